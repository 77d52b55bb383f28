/*
 * Wraps blocking OkHttp calls to the app's servers. One call posts a real-person verification
 * business id with the login cookie, two calls fetch tokens, and a helper makes random client
 * names. Every call runs synchronously on the caller's thread, so callers must be off the main
 * thread or have relaxed StrictMode. The token methods return the raw Response, or null when the
 * request fails with an IOException.
 */
package com.lorranor.www.motu;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpProxy{
    private HttpUrl domain = HttpUrl.parse("http://www.motu.example");

    /**
     * Shared client with a 60-second connect timeout; only saveShiRenIdentityCardInfo uses it, and
     * the token methods build default clients.
     */
    private final OkHttpClient mOkHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).build();
    /**
     * 实人认证将返回依据存储
     */
    public boolean saveShiRenIdentityCardInfo(String Logincookie,String BizId) {
        RequestBody formBody =
                new FormBody.Builder()
                        .add("bizId", BizId)

                        .build();
        Request request = new Request.Builder().addHeader("cookie",Logincookie).url(domain+ "/a/sys/user/updateRealityFlag").post(formBody).build();

        String responseData =null;
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            responseData = response.body().string();
            // True only for a 2xx status; any IOException, including one while reading the body,
            // ends in false.
            return response.isSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public Response getToken() {
        String clientName = generateString(10);
        RequestBody formBody =
                new FormBody.Builder()
                        .add("client_name", clientName)
                        .build();
        Request request = new Request.Builder().url("http://api.example/AssumeRole.php").post(formBody).build();
        Response response = null;
        try {
            OkHttpClient client=new OkHttpClient();
            //与后台建立联系
            response =client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
      // The caller owns the returned response and must read or close its body, and a non-2xx
      // status is returned as is rather than treated as a failure.
      return response;
    }

    public Response getverifyToken() {
        Request request = new Request.Builder().url("http://api.example/motu/RPBasic_Token.php").build();
        Response response = null;
        try {
            OkHttpClient client=new OkHttpClient();
            //与后台建立联系
            response =client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }
    public static String generateString(int length) {
        StringBuffer sb = new StringBuffer();
        String ALLCHAR="0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new Random();
        for (int i =0 ; i < length; i++) {
            // Each character is drawn uniformly from the 62 digits and letters, so length 10 gives
            // ten random alphanumerics.
            sb.append(ALLCHAR.charAt(random.nextInt(ALLCHAR.length())));
        }
        return sb.toString();
    }


}
