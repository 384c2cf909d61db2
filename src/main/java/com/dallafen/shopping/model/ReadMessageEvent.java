package com.dallafen.shopping.model;

/**
 * Posted when a system message has been read: its position in the message list, or -1.
 */
public class ReadMessageEvent {

    private final int pos;

    public ReadMessageEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
