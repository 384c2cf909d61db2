// Stand-in for the second copy of the Matisse image picker (com.zhihu.matisseutil), written for
// this app: thumbnail loading with Glide (the app ships Glide 3.7.0, so that API is used).
package com.zhihu.matisseutil.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisseutil.engine.ImageEngine;

public class Glide4Engine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }
}
