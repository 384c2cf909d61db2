package com.dallafen.shopping.model;

/**
 * Posted when the user's unread state changes: whether any message is unread.
 */
public class MessageEvent {

    private final boolean unread;

    public MessageEvent(boolean unread) {
        this.unread = unread;
    }

    public boolean isUnread() {
        return unread;
    }
}
