// Stand-in for the Matisse image picker (com.zhihu.matisse), written for this app:
// collects the picker settings; forResult(int) opens the picker screen.
package com.zhihu.matisse;

import android.app.Activity;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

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

    /** An ActivityInfo.SCREEN_ORIENTATION_* value; -1 leaves the orientation free. */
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
            MatisseActivity.startForResult(activity, requestCode, mimeStrings(mMimeTypes),
                    mMaxSelectable, mCountable, mOrientation, mThumbnailScale, mImageEngine, mThemeId);
        }
        return this;
    }

    private static String[] mimeStrings(Set<MimeType> types) {
        List<String> out = new ArrayList<String>();
        if (types != null) {
            for (MimeType type : types) {
                Collections.addAll(out, type.getMimeTypes());
            }
        }
        return out.toArray(new String[0]);
    }
}
