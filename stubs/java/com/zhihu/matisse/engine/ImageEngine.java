// Stand-in for the Matisse image picker (com.zhihu.matisse), written for this app:
// how the picker screen loads its thumbnails.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    /** Loads the image at uri into imageView, scaled to about resize x resize pixels. */
    void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri);
}
