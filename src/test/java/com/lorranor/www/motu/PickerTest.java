/*
 * Robolectric tests of the audio and video pickers. Each activity starts a content-picker request
 * when it is set up. The test feeds a two-item result back to that request and expects result code
 * 100, status "1" and the picked paths as a JSON array under an extra named after the picker. A
 * cancelled pick must just finish the activity. The request shapes checked here are those built by
 * the PictureSelector in the stubs folder.
 */
package com.lorranor.www.motu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private static Intent twoPicked() {
        ClipData clip = ClipData.newRawUri(null, Uri.parse("file:///sdcard/a.mp4"));
        clip.addItem(new ClipData.Item(Uri.parse("file:///sdcard/b.mp4")));
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    /**
     * receiveResult looks up the request code of the intent that was actually started for a
     * result, so request must be that same intent. For video that is the chooser, not the inner
     * pick.
     */
    private static void assertReturnsBoth(Activity activity, Intent request, String extra) {
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(request, Activity.RESULT_OK, twoPicked());
        assertEquals(100, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("1", result.getStringExtra("status"));
        // The array keeps the clip's order, with a.mp4 first and b.mp4 second, and each entry
        // holds only a path key.
        assertEquals("[{\"path\":\"/sdcard/a.mp4\"},{\"path\":\"/sdcard/b.mp4\"}]", result.getStringExtra(extra));
        assertTrue(activity.isFinishing());
    }

    private static void assertCancelFinishes(Class<? extends Activity> type) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // The cancel arrives with no data intent at all, so the activity must finish without
        // reading any picked items.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void audioPickReturnsPathsAndCancelFinishes() {
        Activity activity = Robolectric.buildActivity(AudioSelectActivity.class).setup().get();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("audio/*", request.getType());
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertReturnsBoth(activity, request, "audioselect");
        assertCancelFinishes(AudioSelectActivity.class);
    }

    @Test
    public void videoPickOffersRecordingAndCancelFinishes() {
        Activity activity = Robolectric.buildActivity(VideoSelectActivity.class).setup().get();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // With the camera option on, the stub wraps the pick in Intent.createChooser. The pick
        // itself then sits in EXTRA_INTENT and the recording intent is the first of
        // EXTRA_INITIAL_INTENTS.
        Intent pick = request.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent record = (Intent) request.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        assertReturnsBoth(activity, request, "videoselect");
        assertCancelFinishes(VideoSelectActivity.class);
    }
}
