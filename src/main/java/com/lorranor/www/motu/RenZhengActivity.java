/*
 * Runs a real-person identity check through RPSDK and returns its outcome to the caller. It reads
 * the verify token, business id and login cookie from the extras, fetching a token from the server
 * when none was passed. The SDK callback sets a status extra on the launching intent, which comes
 * back with result code 100. On a pass, the business id is first saved on the server.
 */
package com.lorranor.www.motu;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import com.alibaba.security.rp.RPSDK;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RenZhengActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permitting everything lets the blocking HTTP calls below run on the main thread without
        // StrictMode raising NetworkOnMainThreadException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }
        setContentView(R.layout.activity_parameters);
        RPSDK.initialize(this.getApplicationContext());
        Bundle bundle= getIntent().getExtras();
        String verifyToken =bundle.getString("Tokenneed");
        String BizId =bundle.getString("BizId");

        OkHttpProxy req=new OkHttpProxy();
        // This only happens when the caller passed no token. Both the token and BizId then come
        // from the VerifyToken and BizId fields of the server's JSON reply, replacing any BizId
        // from the extras.
        if(verifyToken==null){
            Response response = req.getverifyToken();
            try {
                if (response == null) throw new IOException("no token response");
                String responseData = response.body().string();
                JSONObject jsonObject=new JSONObject(responseData);
                verifyToken = String.valueOf(jsonObject.get("VerifyToken"));
                BizId = String.valueOf(jsonObject.get("BizId"));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final String Logincookie =bundle.getString("Logincookie");
        // A final copy is needed because BizId may be reassigned above and the listener can only
        // capture effectively final locals.
        final String finalBizId = BizId;
        RPSDK.start(verifyToken, RenZhengActivity.this, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, String audits) {
                System.out.println("audit"+audit);
                System.out.println("audits"+audits);
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    //验证通过
                    boolean saved = req.saveShiRenIdentityCardInfo(Logincookie, finalBizId);
                    Intent intent=getIntent();
                    // The status is "1" only when the server accepted the saved business id, so a
                    // passed audit whose save fails still reports "0".
                    intent.putExtra("status",saved ? "1" : "0");
                    setResult(100,intent);

                    finish();

                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                    //验证不通过
                    Intent intent=getIntent();
                    intent.putExtra("status","0");
                    setResult(100,intent);
                    finish();
                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                    //未认证，audits 对应错误码
                    Intent intent=getIntent();
                    // This status is a literal text message, not a code like the other branches.
                    intent.putExtra("status","用户取消");
                    setResult(100,intent);
                    finish();
                }
            }
        }
        );
    }

}
