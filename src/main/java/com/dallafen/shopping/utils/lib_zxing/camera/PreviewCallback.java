package com.dallafen.shopping.utils.lib_zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands one preview frame (data, width, height) to the handler that asked for it, then waits for
 * the next request, so frames that arrive while one is decoded are dropped.
 */
public final class PreviewCallback implements Camera.PreviewCallback {

    private Handler previewHandler;
    private int previewMessage;

    public void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (previewHandler != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
            previewHandler = null;
        }
    }
}
