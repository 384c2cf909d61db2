/*
 * Hosts a barcode scanner: it keeps a camera preview on a SurfaceView, hands decoding to a
 * CaptureActivityHandler, and reports each decode result to a ScanUtils.CaptureCallback with a
 * beep and a vibration. The camera can open only when the fragment is resumed and the preview
 * surface exists. Whichever of onResume or surfaceCreated comes second calls initCamera, with
 * hasSurface deciding which. onPause quits the handler and closes the camera driver, so every
 * resume builds a new handler. CameraManager is a shared singleton that is initialised in onCreate
 * and used throughout.
 */
package com.dallafen.shopping.ui.client.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.utils.lib_zxing.ScanUtils;
import com.dallafen.shopping.utils.lib_zxing.camera.CameraManager;
import com.dallafen.shopping.utils.lib_zxing.decoding.CaptureActivityHandler;
import com.dallafen.shopping.utils.lib_zxing.decoding.InactivityTimer;
import com.dallafen.shopping.utils.lib_zxing.view.ViewfinderView;
import com.dallafen.shopping.utils.ToastUtils;

import java.io.IOException;
import java.util.Vector;

public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {

    /**
     * Rewinds the beep to its start after each playback, so the next start() call plays it again
     * from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume uses it to decide between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private String characterSet;
    private TextView scanHintView;
    private ImageView flashLightView;
    private Vector<BarcodeFormat> decodeFormats;
    private SurfaceHolder surfaceHolder;
    private SurfaceView previewView;
    private View returnButton;
    private Camera camera;
    private ScanUtils.CaptureCallback resultListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any CameraManager.get() call in onResume, initCamera or the surface
        // callbacks.
        CameraManager.init(MyApplication.getInstance());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        Bundle args = getArguments();
        // A layout passed in the layout_id argument replaces the default one unless it is -1.
        // Whichever layout is used must contain every id looked up below, because the lookups are
        // used without null checks.
        if (args != null) {
            int layoutId = args.getInt("layout_id");
            if (layoutId != -1) {
                rootView = inflater.inflate(layoutId, null);
            }
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_capture, null);
        }
        viewfinderView = rootView.findViewById(R.id.viewfinder_view);
        previewView = rootView.findViewById(R.id.preview_view);
        surfaceHolder = previewView.getHolder();
        scanHintView = rootView.findViewById(R.id.tv_scan);
        ((TextView) rootView.findViewById(R.id.bar_title_txt)).setText("扫描二维码");
        returnButton = rootView.findViewById(R.id.bar_return_but);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        flashLightView = rootView.findViewById(R.id.iv_light);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The surface can outlive a pause, so the camera is reopened directly here; otherwise
        // surfaceCreated opens it once the surface is ready.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Older platform versions need a push-buffer surface for camera preview; newer
            // versions set this type themselves.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Null formats and character set are what initCamera passes to the CaptureActivityHandler
        // it creates.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The beep is suppressed whenever the ringer is silent or set to vibrate; vibration stays
        // on regardless.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            ToastUtils.showShort(MyApplication.getInstance(), "你的手机没有闪光灯!");
            flashLightView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The handler is stopped before the driver closes and is then nulled, so that initCamera
        // creates a fresh one on the next resume.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 处理扫描结果
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // The beep and vibration happen on every call. A null result or empty text goes to
        // onScanFailed, and anything else goes to onScanSuccess. With no listener set, only the
        // feedback happens.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        if (rawResult == null || TextUtils.isEmpty(rawResult.getText())) {
            if (resultListener != null) {
                resultListener.onScanFailed();
            }
        } else {
            if (resultListener != null) {
                resultListener.onScanSuccess(barcode, rawResult.getText());
            }
        }
    }

    /**
     * If opening the driver throws, the method returns quietly: camera keeps its old value and no
     * handler is created, so no decoding starts.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            camera = CameraManager.get().getCamera();
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Only one handler exists per resume cycle; onPause clears it.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet, viewfinderView);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if the surface is created again while it is
        // already marked present.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        // Stops the preview and detaches the preview and autofocus callbacks from any handler, so
        // no frames or focus results are delivered once the surface is gone. It also marks the
        // manager as not previewing.
        if (camera != null && camera != null && CameraManager.get().isPreviewing()) {
            // In one-shot mode no persistent preview callback is installed, so there is none to
            // clear.
            if (!CameraManager.get().isUseOneShotPreviewCallback()) {
                camera.setPreviewCallback(null);
            }
            camera.stopPreview();
            CameraManager.get().getPreviewCallback().setHandler(null, 0);
            CameraManager.get().getAutoFocusCallback().setHandler(null, 0);
            CameraManager.get().setPreviewing(false);
        }
    }

    /**
     * Returns null between onPause and the next successful initCamera.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public void restartPreview() {
        if (handler != null) {
            handler.restartPreviewAndDecode();
        }
    }

    private void initBeepSound() {
        // The player is built only once and only while beeping is allowed. Volume keys then
        // control the music stream that the beep uses.
        if (playBeep && mediaPlayer == null) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // The raw resource descriptor is closed once the data source is set. If this
                // fails, the player is released and nulled, so playBeepAndVibrate stays silent.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds.
            vibrator.vibrate(200L);
        }
    }

    public void setResultListener(ScanUtils.CaptureCallback resultListener) {
        this.resultListener = resultListener;
    }

}
