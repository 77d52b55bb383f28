/*
 * Robolectric tests of RenZhengActivity's face check. A MockWebServer serves as the HTTP proxy, so
 * the app's calls to its fixed hosts land there with absolute URLs in the request line. The RPSDK
 * stub shows a dialog instead of the face check, and verify() presses one of its buttons and reads
 * the activity's result. Without a Tokenneed extra the activity first fetches a token and BizId. A
 * pass then posts the BizId with the login cookie, and the answer to that post decides the status.
 */
package com.lorranor.www.motu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RenZhengTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own server and
     * request queue.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void proxyToServer() throws Exception {
        server.start();
        // Pointing the proxy at the server makes the app send full URLs in its request lines. That
        // is why the tests compare whole request lines, hosts included.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    /**
     * verify() always adds BizId biz1 and the cookie jsid=u1, so a test can tell the intent's
     * BizId apart from one the server returned. The RPSDK stub puts "VerifyToken: " and the token
     * into the dialog text, which lets the token check use contains.
     */
    private static Intent verify(Intent extras, int button, String token) {
        RenZhengActivity activity = Robolectric.buildActivity(RenZhengActivity.class,
                extras.putExtra("BizId", "biz1").putExtra("Logincookie", "jsid=u1")).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(token));
        dialog.getButton(button).performClick();
        // Draining the main looper after the click runs whatever the click posted before the
        // finish and result checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Every outcome, including cancel and failure, is expected to return result code 100. Only
        // the status extra tells the outcomes apart.
        assertEquals(100, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void fetchesTokenThenPassPostsBizId() throws Exception {
        // The responses are taken in queue order, the token reply first and the save reply second.
        server.enqueue(new MockResponse().setBody("{\"VerifyToken\":\"tok2\",\"BizId\":\"biz2\"}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));
        // The dialog shows tok2 from the server, not a token from the intent. In this flow the
        // server's biz2 also replaces the intent's biz1, as the posted body below shows.
        assertEquals("1", verify(new Intent(), AlertDialog.BUTTON_POSITIVE, "tok2").getStringExtra("status"));
        assertEquals("http://api.example/motu/RPBasic_Token.php", server.takeRequest().getRequestLine().split(" ")[1]);
        RecordedRequest saved = server.takeRequest();
        // The request line is compared exactly, including the doubled slash after the host.
        assertEquals("POST http://www.motu.example//a/sys/user/updateRealityFlag HTTP/1.1", saved.getRequestLine());
        assertEquals("jsid=u1", saved.getHeader("cookie"));
        assertEquals("bizId=biz2", saved.getBody().readUtf8());
    }

    @Test
    public void failAndCancelReturnTheirStatus() {
        // A Tokenneed extra lets the activity skip the token fetch. That is why the server must
        // see no requests at all in this test.
        Intent token = new Intent().putExtra("Tokenneed", "tok1");
        // verify() overwrites the same extras on this intent, so reusing it for both runs gives
        // each run the same input. The negative button stands for a failed check and gives "0".
        assertEquals("0", verify(token, AlertDialog.BUTTON_NEGATIVE, "tok1").getStringExtra("status"));
        // The neutral button stands for a cancelled check and gives the cancel text as its status,
        // not a number.
        assertEquals("用户取消", verify(token, AlertDialog.BUTTON_NEUTRAL, "tok1").getStringExtra("status"));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void failedTokenFetchOrSaveIsNoPass() throws Exception {
        // The first call, a 502 with an HTML body, yields no token, so the dialog shows "null".
        // The queued 400 then answers the save sent after the pass, so the result is still no
        // pass.
        server.enqueue(new MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"));
        server.enqueue(new MockResponse().setResponseCode(400));
        assertEquals("0", verify(new Intent(), AlertDialog.BUTTON_POSITIVE, "null").getStringExtra("status"));
        // With the server shut down the proxy connection fails outright. The flow must still end
        // with status "0".
        server.shutdown();
        assertEquals("0", verify(new Intent(), AlertDialog.BUTTON_POSITIVE, "null").getStringExtra("status"));
    }

    @Test
    public void getTokenPostsFreshClientName() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"AccessKeyId\":\"k\"}"));
        // getToken() is read as a completed response whose body is the server's JSON unchanged.
        assertEquals("{\"AccessKeyId\":\"k\"}", new OkHttpProxy().getToken().body().string());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST http://api.example/AssumeRole.php HTTP/1.1", request.getRequestLine());
        // The form must carry exactly ten letters or digits as client_name.
        assertTrue(request.getBody().readUtf8().matches("client_name=[0-9a-zA-Z]{10}"));
    }
}
