/*
 * Launch activity that sends the user to a no-network screen whenever an HTTP proxy is configured.
 * On every resume it also checks that the camera permission is granted. On Android 6.0 and later a
 * missing permission is requested from the user; on older versions a tip is shown and the activity
 * closes.
 */
package com.lorranor.www.motu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

public class MainActivity extends io.dcloud.PandoraEntry
{
    private
    Handler handler;
    private List<String> permissions;
    OkHttpProxy request;
    ProgressDialog pBar;//进度条
    private int mNoPermissionIndex = 0;
    private final int PERMISSION_REQUEST_CODE = 1;
    //检查权限名称
    private final String[] permissionManifest = {
            android.Manifest.permission.CAMERA, // 相机权限

    };
    /**
     * Tip string ids, kept parallel to permissionManifest so the same index names the permission
     * and its message.
     */
    private final int[] noPermissionTip = {
            R.string.no_CAMERA_state_permission
    };
    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs on every start, so turning on a proxy while the app is in the background also leads
        // to the no-network screen, and this activity is closed.
        if (isWifiProxy()) {
            Intent intent=new Intent(MainActivity.this,NoNetActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 此处如果高于Android 6.0，则需要动态申请权限
     * */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (!permissionCheck())
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                ActivityCompat.requestPermissions(this, permissionManifest, PERMISSION_REQUEST_CODE);
            }
            else
            {
                // Below 6.0 permissions cannot be asked for at runtime, so the activity closes
                // after showing the tip.
                showNoPermissionTip(getString(noPermissionTip[mNoPermissionIndex]));
                finish();
            }
        }
    }
    private boolean permissionCheck()
    {
        boolean result = true;
        // Every permission is checked even after one fails, and the result is false if any of them
        // is not granted.
        for (int i = 0; i < permissionManifest.length; i++)
        {
            String permission = permissionManifest[i];
            mNoPermissionIndex = i;
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
            {
                result = false;
            }
        }
        return result;
    }
    private void showNoPermissionTip(String text)
    {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
    /**
     * 判断是否使用了代理上网，比如fiddler
     * */
    private boolean isWifiProxy()
    {
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        final String proxyAddress;
        final int proxyPort;
        if (IS_ICS_OR_LATER)
        {
            proxyAddress = System.getProperty("http.proxyHost");
            String portstr = System.getProperty("http.proxyPort");
            // A missing port property means no proxy port, and -1 makes the check below return
            // false.
            if (portstr == null)
            {
                portstr = "-1";
            }
            proxyPort = Integer.parseInt(portstr);
        }
        else
        {
            proxyAddress = android.net.Proxy.getHost(MainActivity.this);
            proxyPort = android.net.Proxy.getPort(MainActivity.this);
        }
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

}
