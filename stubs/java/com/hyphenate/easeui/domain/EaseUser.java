// Stand-in for Hyphenate EaseUI (the chat UI kit), written for this app. It goes with the in-memory
// chat stand-in (com.hyphenate.chat); no real service is contacted.
// A chat user: user name, nickname and avatar URL.
package com.hyphenate.easeui.domain;

import java.io.Serializable;

public class EaseUser implements Serializable {

    private final String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /** The nickname, or the user name when none was set. */
    public String getNick() {
        return nick != null ? nick : username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** The avatar URL, or null when none was set. */
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "EaseUser{" + username + ", nick=" + nick + ", avatar=" + avatar + "}";
    }
}
