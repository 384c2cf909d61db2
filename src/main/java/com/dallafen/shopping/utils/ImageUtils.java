package com.dallafen.shopping.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Files for pictures: the cache file a camera writes into, its address, and the path of a picked
 * picture.
 */
public class ImageUtils {

    /** A new, empty file in the app's cache folder, named by the time. */
    public static File createCacheImageFile(Context context) {
        return new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                : context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public static Uri getFileUri(Context context, File file) {
        return Uri.fromFile(file);
    }

    /** The file path of a picked picture: a file address as it is, a media address looked up. */
    public static String getImagePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        }
    }
}
