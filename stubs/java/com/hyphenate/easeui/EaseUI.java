// Stand-in for Hyphenate EaseUI (the chat UI kit), written for this app. It goes with the in-memory
// chat stand-in (com.hyphenate.chat); no real service is contacted.
// Holds the app's user profile provider, which EaseUserUtils asks for a user's nickname and avatar.
package com.hyphenate.easeui;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {

    public interface EaseUserProfileProvider {
        /** The user with this chat user name, or null when the app does not know it. */
        EaseUser getUser(String username);
    }

    private static final EaseUI INSTANCE = new EaseUI();

    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }
}
