/*
 * Trampoline activity that forwards its launching intent either to the web app activity for stream
 * apps or to the runtime's entry activity. It then finishes itself shortly after.
 */
package com.lorranor.www.motu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.WebAppActivity;

public class PandoraEntry extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if( (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 ){
			//If an existing task was brought to the front, finish this one.
			finish();
			return;
		}
		Intent intent = getIntent();
		boolean isStreamApp = false;
		try {
			// A failure reading the extra closes the activity without launching anything.
			isStreamApp = intent.getBooleanExtra("is_stream_app", false);
		} catch (Exception e1) {
			e1.printStackTrace();
			finish();
			return;
		}
		if( isStreamApp ){
			intent.setClass(PandoraEntry.this, WebAppActivity.class);
			intent.putExtra("is_stream_app", true);
		}else{
			// Records io.dcloud.PandoraEntry, not this class, as the shortcut class name for the
			// entry activity.
			intent.putExtra("short_cut_class_name", io.dcloud.PandoraEntry.class.getName());
			intent.setClass(this, PandoraEntryActivity.class);
		}
		startActivity(intent);
		// Finishing is posted on the main thread to run 20 ms later, rather than being done right
		// after startActivity.
		new Handler().postDelayed(new Runnable() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				finish();
			}
		}, 20);
	}
}
