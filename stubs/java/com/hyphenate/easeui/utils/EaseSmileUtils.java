// Stand-in for Hyphenate EaseUI (the chat UI kit), written for this app. It goes with the in-memory
// chat stand-in (com.hyphenate.chat); no real service is contacted.
// There are no emoji images here: the text is returned unchanged, as a Spannable.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

public class EaseSmileUtils {

    private EaseSmileUtils() {
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
    }
}
