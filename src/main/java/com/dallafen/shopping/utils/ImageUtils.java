package com.dallafen.shopping.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Picture files: the cache file a camera shot goes to, the Uri the camera writes it through, and
 * a file path for a picked image's Uri; screenshots and PNG bytes.
 */
public class ImageUtils {

    /**
     * The pictures of a picked batch, keyed "0" to total-1, that are present (those that
     * compressed), renumbered from "0" in the same order.
     */
    public static Map<String, Object> withoutGaps(Map<String, Object> batch, int total) {
        Map<String, Object> ordered = new HashMap<>();
        for (int i = 0; i < total; i++) {
            if (batch.containsKey(i + "")) {
                ordered.put(ordered.size() + "", batch.get(i + ""));
            }
        }
        return ordered;
    }

    /** What the activity's window shows now, as a bitmap. */
    public static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** A new file name in the app's cache folder for one camera shot; the camera creates it. */
    public static File createCacheImageFile(Context context) {
        return new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
    }

    /** The content Uri, through the app's FileProvider, that lets the camera write the file. */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * The path of a file Uri; a content Uri (as the picker returns) is copied into the cache
     * folder first, so the path is readable whatever provider serves the image.
     */
    public static String getImagePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            LogUtils.e("ImageUtils", e.toString());
            // The partial copy is deleted, so the path names no file and reading it fails.
            file.delete();
        }
        return file.getPath();
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        return bitmapToPngBytes(bitmap, recycle);
    }

    /** A picture of the app's resources (a drawable or raw image) as a bitmap. */
    public static Bitmap loadRawBitmap(int resId) {
        return android.graphics.BitmapFactory.decodeResource(
                com.dallafen.shopping.application.MyApplication.getContext().getResources(), resId);
    }

    public interface ImageLoadCallback {
        void onStart();

        void onSuccess(Bitmap bitmap);

        void onError();
    }

    /** Loads the image at the address as a bitmap and hands it to the callback on the main thread. */
    public static void loadBitmap(String url, final ImageLoadCallback callback) {
        callback.onStart();
        com.bumptech.glide.Glide.with(com.dallafen.shopping.application.MyApplication.getContext()).load(url).asBitmap()
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap,
                            com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                        callback.onSuccess(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                        callback.onError();
                    }
                });
    }

    /** The QR (or other) code in the picture at that path, or null when it holds none. */
    public static Result decodeQrFromPath(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        } catch (NotFoundException e) {
            return null;
        }
    }
}
