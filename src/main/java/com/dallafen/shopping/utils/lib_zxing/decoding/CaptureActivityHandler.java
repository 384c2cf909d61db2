/*
 * The scan runs as two loops on two threads. The camera hands one preview frame to decodeHandler
 * on the "decode" thread. decode posts DECODE_SUCCEEDED or DECODE_FAILED back to this handler on
 * the main looper, and a failure asks CameraManager for one more frame. Focus runs as a second
 * loop, each AUTO_FOCUS message asking for the next run. The scanning flag gates both loops.
 * CameraManager.init must have run before construction, and the camera must be opened with
 * openDriver, or the preview, frame and focus requests do nothing.
 */
package com.dallafen.shopping.utils.lib_zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.dallafen.shopping.ui.client.fragment.CaptureFragment;
import com.dallafen.shopping.utils.lib_zxing.camera.CameraManager;
import com.dallafen.shopping.utils.lib_zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan for a CaptureFragment: starts the preview, has one frame at a time decoded on a
 * thread of its own, asks for the next frame while a frame holds no code, and hands the first
 * code found to the fragment's handleDecode. restartPreviewAndDecode scans again; quit stops.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * DECODE goes to decodeHandler; the other three codes come back to this handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    private static final int AUTO_FOCUS = 4;

    private final CaptureFragment fragment;
    /**
     * Touched only inside decode, which runs on the decode thread.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    /**
     * True from restartPreviewAndDecode until a code is found or quit is called; while false,
     * DECODE_FAILED and AUTO_FOCUS messages ask for nothing more.
     */
    private boolean scanning;

    /** Null formats try every format zxing reads; a null character set lets zxing guess. */
    public CaptureActivityHandler(CaptureFragment fragment, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet, ViewfinderView viewfinderView) {
        // Bound to the main looper, so results and handleDecode arrive on the UI thread whichever
        // thread builds the handler.
        super(Looper.getMainLooper());
        this.fragment = fragment;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // An empty vector is treated like null: no format hint is set, so every format is tried.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        // getLooper returns null for a thread not yet started, so start must come first.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                // arg1 and arg2 are the preview width and height that PreviewCallback put into the
                // message.
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
        };
        // The preview must be running first, because CameraManager ignores frame and focus
        // requests while not previewing.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    /** On the decode thread: reports the frame's code with a picture of it, or that it had none. */
    private void decode(byte[] data, int width, int height) {
        // Only the middle square is read; e.g. a 1280x720 frame gives side 540, cropped from x
        // 370, y 90.
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // The thumbnail of the cropped square becomes the grey picture handed to handleDecode.
            Bitmap picture = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            // obtainMessage on this handler posts to the main looper, which carries the result
            // back off the decode thread.
            obtainMessage(DECODE_SUCCEEDED, Pair.create(result, picture)).sendToTarget();
        } catch (ReaderException noCode) {
            obtainMessage(DECODE_FAILED).sendToTarget();
        } finally {
            // Runs on both paths, so the next frame starts from a reset reader.
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // AutoFocusCallback sends this 1.5 s after each focus run ends; asking again keeps
            // focus running until scanning stops.
            case AUTO_FOCUS:
                if (scanning) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_FAILED:
                // A frame without a code leads to one more one-shot frame request, so frames are
                // decoded one after another.
                if (scanning) {
                    CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                }
                break;
            case DECODE_SUCCEEDED:
                // Cleared before handleDecode, so both loops stop, and a restartPreviewAndDecode
                // call from within handleDecode starts a new scan.
                scanning = false;
                Pair<Result, Bitmap> decoded = (Pair<Result, Bitmap>) message.obj;
                fragment.handleDecode(decoded.first, decoded.second);
                break;
        }
    }

    public void restartPreviewAndDecode() {
        // Does nothing while a scan runs, so repeated calls do not stack frame or focus requests.
        if (!scanning) {
            scanning = true;
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            fragment.drawViewfinder();
        }
    }

    public void quit() {
        scanning = false;
        // stopPreview also drops the handlers held by the preview and focus callbacks.
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most half a second for a decode in progress to end.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops results already posted, so they are not handled after quit.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
