// Stand-in for Hyphenate EaseUI (the chat UI kit), written for this app. It goes with the in-memory
// chat stand-in (com.hyphenate.chat); no real service is contacted.
// Shows one conversation's messages as text lines, oldest first: "HH:mm sender: text" (the
// time as com.hyphenate.util.DateUtils gives it). init names the conversation; refresh() re-reads
// it from EMClient; refreshSelectLast() also scrolls to the newest line.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EaseChatMessageList extends ScrollView {

    private LinearLayout lines;
    private String conversationId;
    private int chatType;

    public EaseChatMessageList(Context context) {
        super(context);
        build(context);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
    }

    private void build(Context context) {
        lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        addView(lines, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Names the conversation to show (the other user's id) and shows it. */
    public void init(String toChatUsername, int chatType) {
        this.conversationId = toChatUsername;
        this.chatType = chatType;
        refresh();
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getChatType() {
        return chatType;
    }

    /** The conversation shown, or null before init. */
    public EMConversation getConversation() {
        if (conversationId == null) {
            return null;
        }
        return EMClient.getInstance().chatManager().getConversation(conversationId);
    }

    /** Re-reads the conversation and rebuilds the lines (call on the main thread). */
    public void refresh() {
        lines.removeAllViews();
        for (String line : getShownLines()) {
            TextView text = new TextView(getContext());
            text.setText(line);
            lines.addView(text);
        }
    }

    /** refresh(), then scroll to the newest line. */
    public void refreshSelectLast() {
        refresh();
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_DOWN);
            }
        });
    }

    /** The lines for the conversation's current messages, oldest first. */
    public List<String> getShownLines() {
        List<String> result = new ArrayList<>();
        EMConversation conversation = getConversation();
        if (conversation == null) {
            return result;
        }
        for (EMMessage message : conversation.getAllMessages()) {
            result.add(DateUtils.getTimestampString(new Date(message.getMsgTime())) + " "
                    + message.getFrom() + ": " + EaseCommonUtils.getMessageDigest(message, getContext()));
        }
        return result;
    }
}
