// Stand-in for the Acp runtime-permission library (com.mylhyl.acp), written for this app:
// reports onGranted() at once when every permission is held, otherwise asks for the missing
// ones through the invisible AcpActivity and reports its answer.
package com.mylhyl.acp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Acp {

    private static Acp sInstance;

    private final Context mContext;
    /** Requests waiting for AcpActivity; the head is the one being asked. */
    private final LinkedList<Request> mPending = new LinkedList<Request>();
    private boolean mActivityRunning;

    static class Request {
        final String[] permissions;
        final AcpListener listener;

        Request(String[] permissions, AcpListener listener) {
            this.permissions = permissions;
            this.listener = listener;
        }
    }

    private Acp(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Acp getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Acp(context);
        }
        return sInstance;
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<String>();
        for (String permission : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(mContext, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onGranted();
            }
            return;
        }
        mPending.add(new Request(missing.toArray(new String[0]), listener));
        if (!mActivityRunning) {
            mActivityRunning = true;
            Intent intent = new Intent(mContext, AcpActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /** The request AcpActivity should ask for next, or null when none is left. */
    Request nextRequest() {
        return mPending.peek();
    }

    /** Called by AcpActivity with the answer to the head request. */
    void onRequestResult(String[] permissions, int[] grantResults) {
        Request request = mPending.poll();
        if (request == null || request.listener == null) {
            return;
        }
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < request.permissions.length; i++) {
            String permission = request.permissions[i];
            boolean granted = false;
            if (permissions != null && grantResults != null) {
                for (int j = 0; j < permissions.length && j < grantResults.length; j++) {
                    if (permission.equals(permissions[j])) {
                        granted = grantResults[j] == PackageManager.PERMISSION_GRANTED;
                        break;
                    }
                }
            } else {
                granted = ContextCompat.checkSelfPermission(mContext, permission)
                        == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            request.listener.onGranted();
        } else {
            request.listener.onDenied(denied);
        }
    }

    /** Called when AcpActivity goes away; anything still pending gets a fresh activity. */
    void onActivityFinished() {
        mActivityRunning = false;
        if (!mPending.isEmpty()) {
            mActivityRunning = true;
            Intent intent = new Intent(mContext, AcpActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
