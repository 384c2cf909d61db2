// Stand-in for the Hyphenate (Easemob) chat SDK, written for this app. It replaces the chat
// server with an in-memory chat inside this process; no real service is contacted. A text message with string attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Direct {
        SEND,
        RECEIVE
    }

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final String msgId;
    private final String from;
    private final String to;
    private final Direct direct;
    private final EMTextMessageBody body;
    private final long msgTime;
    private final Map<String, String> attributes = new HashMap<>();
    private volatile boolean unread;

    private EMMessage(String from, String to, Direct direct, String content) {
        this.msgId = String.valueOf(NEXT_ID.getAndIncrement());
        this.from = from;
        this.to = to;
        this.direct = direct;
        this.body = new EMTextMessageBody(content);
        this.msgTime = System.currentTimeMillis();
        this.unread = direct == Direct.RECEIVE;
    }

    /** A text message from the current user to the given user id (read, as it is our own). */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, Direct.SEND, content);
    }

    /**
     * Stand-in only: a text message from the given user to the current user (unread), for
     * EMChatManager.receiveMessage, since no server can send one.
     */
    public static EMMessage createTxtReceiveMessage(String content, String from) {
        return new EMMessage(from, EMClient.getInstance().getCurrentUser(), Direct.RECEIVE, content);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Direct direct() {
        return direct;
    }

    /** The id of the conversation this message belongs to: the other user. */
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    /** Epoch milliseconds when the message was made. */
    public long getMsgTime() {
        return msgTime;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public void setAttribute(String name, String value) {
        synchronized (attributes) {
            attributes.put(name, value);
        }
    }

    /** The attribute, or defaultValue when it was never set. */
    public String getStringAttribute(String name, String defaultValue) {
        synchronized (attributes) {
            return attributes.containsKey(name) ? attributes.get(name) : defaultValue;
        }
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
