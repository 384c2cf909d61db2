// Stand-in for the Hyphenate (Easemob) chat SDK, written for this app. It replaces the chat
// server with an in-memory chat inside this process; no real service is contacted. Conversations live in memory only and
// are lost at logout or when the process ends.
package com.hyphenate.chat;

import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> conversations =
            Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** Nothing to load: conversations are kept in memory. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        if (listener != null && !conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    /** The live map of conversations by id (synchronize on it while iterating). */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /**
     * The one-to-one conversation with this id, created (empty) when there is none yet; a new one
     * is told to the conversation listeners (onCoversationUpdate, on the caller's thread).
     */
    public EMConversation getConversation(String id) {
        EMConversation conversation;
        synchronized (conversations) {
            conversation = conversations.get(id);
            if (conversation != null) {
                return conversation;
            }
            conversation = new EMConversation(id, EMConversation.EMConversationType.Chat);
            conversations.put(id, conversation);
        }
        for (EMConversationListener listener : conversationListeners) {
            listener.onCoversationUpdate();
        }
        return conversation;
    }

    /**
     * Stores the message in the conversation with its recipient, then tells the listeners
     * (onMessageDelivered, on the caller's thread): the in-memory server has it at once.
     */
    public void sendMessage(EMMessage message) {
        getConversation(message.conversationId()).appendMessage(message);
        List<EMMessage> list = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageDelivered(list);
        }
    }

    /**
     * Stand-in only: a message arriving for the current user (see
     * EMMessage.createTxtReceiveMessage). Stores it, unread, in the conversation with its sender
     * and tells the listeners (onMessageReceived, on the caller's thread).
     */
    public void receiveMessage(EMMessage message) {
        getConversation(message.conversationId()).appendMessage(message);
        List<EMMessage> list = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(list);
        }
    }

    public void markAllConversationsAsRead() {
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                conversation.markAllMessagesAsRead();
            }
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    void clear() {
        conversations.clear();
    }
}
