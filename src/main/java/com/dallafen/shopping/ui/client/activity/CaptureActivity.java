/*
 * Hosts a CaptureFragment in fl_zxing_container and returns the scanned text to the caller. On
 * success, the callback puts result_type 1 and result_string into the launching intent and
 * finishes with RESULT_OK. On failure, it shows a toast and restarts the fragment's preview so the
 * user can scan again.
 */
package com.dallafen.shopping.ui.client.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.client.fragment.CaptureFragment;
import com.dallafen.shopping.utils.lib_zxing.ScanUtils.CaptureCallback;
import com.dallafen.shopping.widget.status.StatusBarUtils;

public class CaptureActivity extends BaseActivity {

    CaptureFragment captureFragment;
    /**
     * Created along with the activity but depends on captureFragment, which is assigned in
     * onCreate before this callback is registered.
     */
    CaptureCallback captureCallback = new CaptureCallback() {
        @Override
        public void onScanSuccess(Bitmap bitmap, String result) {

            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            // The launching intent is reused as the result, so any extras it already carried are
            // returned too.
            getIntent().putExtras(bundle);
            setResult(RESULT_OK, getIntent());
            finish();
        }

        @Override
        public void onScanFailed() {
            Toast.makeText(MyApplication.getInstance(), "扫描失败，请重试", Toast.LENGTH_LONG).show();
            captureFragment.restartPreview();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        ButterKnife.bind(this);

        captureFragment=new CaptureFragment();

        //二维码扫码
        captureFragment.setResultListener(captureCallback);
        //替换扫码界面
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container,captureFragment).commit();
        StatusBarUtils.setColor(this, Color.WHITE);
    }

}
