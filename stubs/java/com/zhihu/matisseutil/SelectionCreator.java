// Stand-in for the second copy of the Matisse image picker (com.zhihu.matisseutil), written for
// this app: collects the picker settings; forResult(int) opens com.zhihu.matisse's picker screen.
package com.zhihu.matisseutil;

import android.app.Activity;

import com.zhihu.matisse.ui.MatisseActivity;
import com.zhihu.matisseutil.engine.ImageEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private boolean mCountable;
    private int mMaxSelectable = 1;
    private int mOrientation = -1;
    private float mThumbnailScale = 0.5f;
    private ImageEngine mImageEngine;
    private int mThemeId;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        mThumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        mThemeId = themeId;
        return this;
    }

    public SelectionCreator forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity != null) {
            List<String> mimes = new ArrayList<String>();
            if (mMimeTypes != null) {
                for (MimeType type : mMimeTypes) {
                    Collections.addAll(mimes, type.toBase().getMimeTypes());
                }
            }
            MatisseActivity.startForResult(activity, requestCode, mimes.toArray(new String[0]),
                    mMaxSelectable, mCountable, mOrientation, mThumbnailScale, mImageEngine, mThemeId);
        }
        return this;
    }
}
