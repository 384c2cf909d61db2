// Stand-in for the Matisse image picker (com.zhihu.matisse), written for this app:
// entry point; from(Activity).choose(types) starts a SelectionCreator, obtainResult reads the
// picked Uris back from the result Intent.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.ui.MatisseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private final WeakReference<Activity> mActivity;

    private Matisse(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = null;
        if (data != null) {
            result = data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
        }
        return result != null ? result : new ArrayList<Uri>();
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mActivity.get();
    }
}
