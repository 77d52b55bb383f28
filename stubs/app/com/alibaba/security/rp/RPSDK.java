// Plain stand-in for the face verification SDK (com.alibaba.security.rp.RPSDK), a camera and cloud service
// that no registry serves: start shows a dialog standing for the face check, whose buttons give its answer.
package com.alibaba.security.rp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class RPSDK {
    public enum AUDIT { AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    public static void initialize(Context context) {
    }

    public static void start(String verifyToken, Context context, final RPCompletedListener listener) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.onAuditResult(AUDIT.AUDIT_PASS, "0");
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    listener.onAuditResult(AUDIT.AUDIT_FAIL, "1");
                } else {
                    listener.onAuditResult(AUDIT.AUDIT_NOT, "-1");
                }
            }
        };
        new AlertDialog.Builder(context).setTitle("人脸核验（替身）").setMessage("VerifyToken: " + verifyToken)
                .setPositiveButton("通过", answer).setNegativeButton("不通过", answer).setNeutralButton("取消", answer)
                .setCancelable(false).show();
    }
}
