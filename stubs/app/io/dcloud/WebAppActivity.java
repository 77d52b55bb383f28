// Stand-in for the web-app runtime SDK's stream-app activity (io.dcloud.WebAppActivity): a plain activity
// standing for the runtime engine, which no registry serves.
package io.dcloud;

import android.app.Activity;

public class WebAppActivity extends Activity {
}
