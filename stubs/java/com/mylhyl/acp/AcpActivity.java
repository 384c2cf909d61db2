// Stand-in for the Acp runtime-permission library (com.mylhyl.acp), written for this app:
// the invisible screen that shows the system permission prompt for Acp's pending requests.
// Declare it in the manifest with a translucent theme.
package com.mylhyl.acp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class AcpActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int REQUEST_CODE = 0x4163;
    private static final String STATE_ASKING = "acp_asking";

    private Acp mAcp;
    /** True while the system prompt for the head request is open. */
    private boolean mAsking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAcp = Acp.getInstance(this);
        mAsking = savedInstanceState != null && savedInstanceState.getBoolean(STATE_ASKING);
        if (!mAsking) {
            askNext();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_ASKING, mAsking);
    }

    private void askNext() {
        Acp.Request request = mAcp.nextRequest();
        if (request == null) {
            finish();
            return;
        }
        mAsking = true;
        ActivityCompat.requestPermissions(this, request.permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        mAsking = false;
        mAcp.onRequestResult(permissions, grantResults);
        askNext();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isChangingConfigurations()) {
            if (mAsking) {
                // Gone before the answer came: report what is actually held now.
                mAsking = false;
                mAcp.onRequestResult(null, null);
            }
            mAcp.onActivityFinished();
        }
    }
}
