// Stand-in for the second copy of the Matisse image picker (com.zhihu.matisseutil), written for
// this app: entry point; it hands its settings to com.zhihu.matisse, which opens the picker screen.
package com.zhihu.matisseutil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.SelectionCreator;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        return com.zhihu.matisse.Matisse.obtainResult(data);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        Set<com.zhihu.matisse.MimeType> base = EnumSet.noneOf(com.zhihu.matisse.MimeType.class);
        for (MimeType type : mimeTypes) {
            base.add(type.toBase());
        }
        return com.zhihu.matisse.Matisse.from(mActivity).choose(base);
    }
}
