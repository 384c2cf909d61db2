package com.dallafen.shopping.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Files for photos: where the camera writes one, and the file behind a picked image.
 */
public class ImageUtils {

    /** A new file in the app's cache for the camera to write a photo into. */
    public static File createCacheImageFile(Context context) {
        return new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public static Uri getFileUri(Context context, File file) {
        return Uri.fromFile(file);
    }

    /** The path of the image a Uri names: a file Uri's own path, or the media store's file. */
    public static String getImagePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
