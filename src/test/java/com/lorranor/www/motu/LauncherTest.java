/*
 * Robolectric tests of the app's start-up screens: MainActivity hands off to the web-app runtime,
 * or to NoNetActivity when an HTTP proxy is set. They also check that MainActivity asks for the
 * camera permission only while it is missing, that NoNetActivity ignores the back key, and that
 * PandoraEntry routes stream apps to WebAppActivity and finishes at once when brought to front.
 * The proxy is set through JVM-wide system properties, so every test that sets them depends on
 * clearProxy running afterwards.
 */
package com.lorranor.www.motu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.WebAppActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * System properties outlive a single test. If the proxy values set in
     * proxyOpensNoNetAndFinishes stayed in place, later tests would see a proxy and their
     * MainActivity would go to NoNetActivity instead.
     */
    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * The grant is made on the shadow application, so only activities built after this call see
     * CAMERA as granted. Robolectric gives each test a fresh application, so a grant does not
     * carry over between tests.
     */
    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void launcherOpensRuntimeAndFinishes() {
        grantCamera();
        // The launcher action and category are given as a real home-screen launch would give them.
        // setup() drives the activity through create, start and resume before anything is checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // getNextStartedActivity removes the recorded start from the shadow's queue, so each start
        // can be read only once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PandoraEntryActivity.class.getName(), started.getComponent().getClassName());
        // The extra must name the io.dcloud subclass, not the app's own PandoraEntry it extends.
        assertEquals(io.dcloud.PandoraEntry.class.getName(), started.getStringExtra("short_cut_class_name"));
        // Advancing the main looper by 20 ms of virtual time lets a finish that was posted with a
        // delay up to that length run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void proxyOpensNoNetAndFinishes() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        grantCamera();
        // No looper idling happens here, unlike the launcher test, so the proxy path must finish
        // the activity during setup itself.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(NoNetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraPermissionRequestedOnlyWhenMissing() {
        // Camera is not granted yet, so setup records a permission request.
        // getLastRequestedPermission gives null when the activity asked for nothing, which the
        // second build relies on.
        ShadowActivity.PermissionsRequest request =
                shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        grantCamera();
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission());
    }

    @Test
    public void noNetScreenStaysOnBack() {
        NoNetActivity activity = Robolectric.buildActivity(NoNetActivity.class).setup().get();
        // The no-network text is expected as the first child of the window's content frame, so
        // adding a view in front of it breaks this lookup.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(activity.getString(R.string.no_net), ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals(activity.getColor(R.color.shape1), activity.getWindow().getStatusBarColor());
        // Pressing back must leave the screen open. A finishing activity here would fail the next
        // line.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void entryOpensStreamAppOrFinishesWhenBroughtToFront() {
        // With is_stream_app true, the entry must forward to WebAppActivity and pass the flag
        // along unchanged.
        PandoraEntry stream = Robolectric.buildActivity(PandoraEntry.class,
                new Intent().putExtra("is_stream_app", true)).setup().get();
        Intent started = shadowOf(stream).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("is_stream_app", false));

        // The brought-to-front flag alone must make the entry finish without starting anything.
        // That is why the next started activity is null.
        PandoraEntry front = Robolectric.buildActivity(PandoraEntry.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
        assertTrue(front.isFinishing());
        assertNull(shadowOf(front).getNextStartedActivity());
    }
}
