/*
 * Shows the no-network layout as a screen the back key cannot leave, and tints the status bar on
 * Android 6.0 and later.
 */
package com.lorranor.www.motu;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

public class NoNetActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_net);
        setStatusBar();

    }
    /**
     * Being empty, this override swallows back presses, so the screen stays up.
     */
    @Override
    public void onBackPressed() {
    }
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.shape1));
            // The light-status-bar flag gives dark icons on the colored bar, and layout-fullscreen
            // lets content draw under the bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
