package com.dallafen.shopping.utils.lib_zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Tells the handler that asked for a focus run, a little later, that the run is over, so that it
 * can ask for the next one.
 */
public final class AutoFocusCallback implements Camera.AutoFocusCallback {

    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private Handler autoFocusHandler;
    private int autoFocusMessage;

    public void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
        this.autoFocusHandler = autoFocusHandler;
        this.autoFocusMessage = autoFocusMessage;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (autoFocusHandler != null) {
            autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success),
                    AUTO_FOCUS_INTERVAL_MS);
            autoFocusHandler = null;
        }
    }
}
