// Stand-in for the web-app runtime SDK's host activity (io.dcloud.PandoraEntryActivity): a plain activity
// standing for the runtime engine, which no registry serves.
package io.dcloud;

import android.app.Activity;

public class PandoraEntryActivity extends Activity {
}
