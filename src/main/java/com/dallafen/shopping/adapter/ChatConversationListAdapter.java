package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.util.DateUtils;
import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.RoundImageView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Date;

/**
 * Shows chat conversations: the avatar, the nickname, an unread dot, and the last message with its
 * time.
 */
public class ChatConversationListAdapter extends BaseRecyclerAdapter<EMConversation> {

    private Context context;
    /**
     * The helper is never assigned in this class, so the secondary-text override stays off unless
     * it is set elsewhere.
     */
    private EaseConversationList.EaseConversationListHelper conversationListHelper;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new ChatConversationListHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_list_msg, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, EMConversation item) {
        if (holder instanceof ChatConversationListHolder) {
            ChatConversationListHolder vh = (ChatConversationListHolder) holder;
            String username = item.conversationId();
            EaseUserUtils.setUserAvatar(context, username, vh.ivHead, R.drawable.chathead);
            EaseUserUtils.setUserNick(username, vh.tvName);
            if (item.getUnreadMsgCount() > 0) {
                // show the unread message indicator
                vh.ivNewMsg.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the dot's space in the layout so the row does not shift when the
                // unread state changes.
                vh.ivNewMsg.setVisibility(View.INVISIBLE);
            }

            // Conversations with no messages keep whatever text and time were left on a recycled
            // holder.
            if (item.getAllMsgCount() != 0) {
                // show the content of latest message
                EMMessage lastMessage = item.getLastMessage();
                String content = null;
                if (conversationListHelper != null) {
                    content = conversationListHelper.onSetItemSecondaryText(lastMessage);
                }
                // The message digest is always set first with smileys expanded; any helper text
                // then replaces it as plain text.
                vh.tvContent.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessage, (context))),
                        TextView.BufferType.SPANNABLE);
                if (content != null) {
                    vh.tvContent.setText(content);
                }

                // The message time is in epoch milliseconds and is formatted by the chat SDK's
                // date utility.
                vh.tvTime.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            }
        }
    }

    class ChatConversationListHolder extends Holder {

        @BindView(R.id.iv_head)
        RoundImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_new_msg)
        ImageView ivNewMsg;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.rl_msg)
        AutoRelativeLayout rlMsg;

        public ChatConversationListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
