package com.dallafen.shopping.utils.lib_zxing;

import android.graphics.Bitmap;

public class ScanUtils {

    /**
     * Told what the scanner made of a code: its text with a grey picture of the scanned area, or
     * that it held no text.
     */
    public interface CaptureCallback {

        void onScanSuccess(Bitmap bitmap, String result);

        void onScanFailed();
    }
}
