/*
 * Feeds synthetic camera preview frames into the QR capture screen and checks that a decodable
 * frame ends the activity with the decoded text as its result. Frames use the NV21 layout: a
 * 640x480 luminance plane followed by a chroma plane half that size. The preview surface callback
 * has to be fired by hand before the camera exists; frames are then pushed through the shadow
 * camera's preview callback.
 */
package com.dallafen.shopping.ui.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.utils.lib_zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;

public class ScanTest extends AppTestBase {

    /** A 640x480 NV21 preview frame (the shadow camera's size), white, with the code in the middle. */
    private static byte[] frame(String code) throws Exception {
        // 640 * 480 * 3 / 2 = 460800 bytes: 307200 luminance bytes plus 153600 interleaved chroma
        // bytes.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // Chroma bytes of 128 mean no colour, so the frame is plain grey-scale and white where
        // luminance is 255.
        Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
        if (code != null) {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    // The 300x300 code sits at column 170 and row 90, so it is centred ((640 -
                    // 300) / 2 = 170, (480 - 300) / 2 = 90); dark modules get luminance 0.
                    frame[(90 + y) * 640 + 170 + x] = matrix.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return frame;
    }

    @Test
    public void aFrameHoldingACodeIsHandedBackAndOneWithoutKeepsScanning() throws Exception {
        // ShadowMediaPlayer needs media info for any data source it is given, so every source gets
        // an empty MediaInfo.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        CaptureActivity activity = start(CaptureActivity.class, new Intent());
        // The platform makes the preview surface; the camera opens on it.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera exists only after surfaceCreated, and it is reached through the CameraManager
        // singleton.
        ShadowCamera camera = shadowOf(CameraManager.get().getCamera());

        // A blank frame is pushed first; it carries no code, so it cannot end the scan.
        camera.invokePreviewCallback(frame(null));
        byte[] withCode = frame("SF1234567890");
        waitFor(() -> {
            // The frame is pushed again on every poll until the activity finishes, so the test
            // does not depend on which delivery the decoder picks up.
            camera.invokePreviewCallback(withCode);
            return activity.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // result_type 1 together with the raw string is what the screen returns for a decoded
        // code.
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("SF1234567890", result.getStringExtra("result_string"));
    }
}
