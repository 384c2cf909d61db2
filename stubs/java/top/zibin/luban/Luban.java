// Stand-in for the Luban image compression library (top.zibin.luban), written for this app:
// decodes an image on a background thread with a sample size that brings its long side to at
// most about 1280 px, writes it as a JPEG (quality 60) into the cache dir, and reports on the
// main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each launch hands the loaded file and listener to a new thread that decodes the image at a
 * power-of-two sample size, turns the pixels by the EXIF rotation and writes a uniquely named
 * JPEG, then posts onSuccess or onError to the main thread. Every decodable image is re-encoded
 * whatever its file size, while the library by default hands back files below a size threshold
 * unchanged instead of compressing them.
 */
public class Luban {

    private static final int MAX_LONG_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;
    private static final AtomicInteger sCounter = new AtomicInteger();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private File mFile;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        final File source = mFile;
        final OnCompressListener listener = mListener;
        final File cacheDir = mContext.getCacheDir();
        // Posted before the worker starts, so onStart always runs before onSuccess/onError.
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress(source, cacheDir);
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }, "luban-compress").start();
    }

    private static File compress(File source, File cacheDir) throws IOException {
        if (source == null || !source.isFile()) {
            throw new FileNotFoundException("No image file: " + source);
        }
        String path = source.getAbsolutePath();

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not a decodable image: " + path);
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        while (longSide / sampleSize > MAX_LONG_SIDE) {
            sampleSize *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Could not decode image: " + path);
        }

        // The EXIF orientation is lost when re-encoding, so apply it to the pixels.
        int degrees = readRotation(path);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }

        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File target = new File(cacheDir, "luban_" + System.currentTimeMillis() + "_"
                + sCounter.incrementAndGet() + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("Could not encode JPEG: " + target);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    private static int readRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
