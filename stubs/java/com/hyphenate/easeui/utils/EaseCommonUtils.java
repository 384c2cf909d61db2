// Stand-in for Hyphenate EaseUI (the chat UI kit), written for this app. It goes with the in-memory
// chat stand-in (com.hyphenate.chat); no real service is contacted.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {

    private EaseCommonUtils() {
    }

    /** The message's text ("" for no message). */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message == null || message.getBody() == null) {
            return "";
        }
        return message.getBody().getMessage();
    }
}
