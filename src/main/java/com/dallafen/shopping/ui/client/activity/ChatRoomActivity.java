/*
 * Shows one chat conversation and sends text messages in it. onCreate reads the extras, fills the
 * header and the optional product card, and wires the input menu to sendTextMessage. It then takes
 * one of two paths: if a chat user is already logged in, it calls initChat at once; otherwise
 * loginChat fetches a chat account from the server, logs in, and only then calls initChat. The
 * message listener is registered in initChat and removed in onDestroy, so incoming messages
 * refresh the list only while the screen exists and after it has been set up.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.UserPrefs;
import com.dallafen.shopping.utils.cache.ChatUserCache;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Chat with one user (a shop's chat account from a product or a shop, or a conversation's partner).
 * Extras: "userId" the partner's chat user name, "shopId" the shop (shows the shop entry),
 * "goodMap" the product being asked about (shows its card, which can be sent), "chatType".
 * Logs in to the chat with the account the server gives when no chat user is logged in yet.
 */
public class ChatRoomActivity extends BaseActivity {

    @BindView(R.id.tv_chat_with)
    TextView tvChatWith;
    @BindView(R.id.tv_in_shop)
    TextView tvInShop;
    @BindView(R.id.iv_good_info)
    ImageView ivGoodInfo;
    @BindView(R.id.tv_good_info_title)
    TextView tvGoodInfoTitle;
    @BindView(R.id.tv_good_info_price)
    TextView tvGoodInfoPrice;
    @BindView(R.id.rl_good_info)
    AutoRelativeLayout rlGoodInfo;
    @BindView(R.id.message_list)
    EaseChatMessageList messageList;
    @BindView(R.id.voice_recorder)
    EaseVoiceRecorderView voiceRecorder;
    @BindView(R.id.input_menu)
    EaseChatInputMenu inputMenu;

    /**
     * The partner's chat user name. It is the conversation id given to messageList and the
     * recipient of every message sent.
     */
    private String toChatUsername;
    private String shopId;
    /**
     * Must contain "image", "name" and a "one_sku_data" map with "sell_price" whenever it is not
     * null. When it is null, the product card and its send button stay hidden.
     */
    private Map<String, Object> goodMap;
    /** The product's price: that of its default SKU. */
    private String goodPrice;
    /**
     * Defaults to 1 when the extra is absent and is passed on unchanged to messageList.init.
     */
    private int chatType;

    /**
     * Chat callbacks can arrive off the main thread, so each one that touches views posts its work
     * to the UI thread.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Because the conversation is open on screen, newly received messages are
                    // marked read at once, and the list jumps to the newest one.
                    messageList.getConversation().markAllMessagesAsRead();
                    messageList.refreshSelectLast();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, Color.WHITE);
        toChatUsername = getIntent().getStringExtra("userId");
        shopId = getIntent().getStringExtra("shopId");
        // An unchecked cast: an extra of another type fails here with a ClassCastException.
        goodMap = (Map<String, Object>) getIntent().getSerializableExtra("goodMap");
        chatType = getIntent().getIntExtra("chatType", 1);

        EaseUser user = ChatUserCache.getInstance().getUsers().get(toChatUsername);
        // Falls back to the raw chat user name when the cache has no profile for it.
        tvChatWith.setText(user != null ? user.getNick() : toChatUsername);
        tvInShop.setVisibility(TextUtils.isEmpty(shopId) ? View.GONE : View.VISIBLE);
        rlGoodInfo.setVisibility(goodMap == null ? View.GONE : View.VISIBLE);
        if (goodMap != null) {
            // Concatenating with "" turns a missing image or name into the text "null" instead of
            // a null reference.
            Glide.with(getApplicationContext()).load("" + goodMap.get("image")).placeholder(R.mipmap.place).dontAnimate().into(ivGoodInfo);
            tvGoodInfoTitle.setText("" + goodMap.get("name"));
            // The price comes from the default SKU map, so a goodMap without "one_sku_data" fails
            // here.
            goodPrice = "" + ((Map<String, Object>) goodMap.get("one_sku_data")).get("sell_price");
            tvGoodInfoPrice.setText("¥" + goodPrice);
        }
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }
        });

        // Chooses between the two setup paths; initChat must not run before a chat user is logged
        // in.
        if (EMClient.getInstance().getCurrentUser() == null) {
            loginChat();
        } else {
            initChat();
        }
    }

    /** Asks the server for the signed-in user's chat account and logs in with it. */
    private void loginChat() {
        // The stored user id is turned into a string, and is empty when nothing is stored.
        presenter.getImUserName("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) o).get("data");
                        // The code is compared as text after removing ".0", so a numeric code
                        // printed as "0.0" becomes "0" and counts as success, while "1.0" becomes
                        // "1" and shows the server's message.
                        if (!data.get("code").toString().replace(".0", "").equals("0")) {
                            ToastUtils.showShort(getApplicationContext(), "" + data.get("msg"));
                            return;
                        }
                        Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) data.get("result")).get("info");
                        // The nickname and avatar are saved first so that sendTextMessage can
                        // attach them to every message.
                        UserPrefs.getInstance().setNick("" + info.get("nickname"));
                        UserPrefs.getInstance().setAvatar("" + info.get("im_headimgurl"));
                        // Login reports back on another thread, so success and failure each post
                        // their work to the UI thread; on failure initChat never runs and sending
                        // is refused.
                        EMClient.getInstance().login("" + info.get("username"), "" + info.get("password"), new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initChat();
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, final String error) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort(getApplicationContext(), "登录聊天失败: " + error);
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                            }
                        });
                    }

                    @Override
                    public void onRetry() {
                        // Returns to the content view and then repeats the whole request.
                        showContent();
                        loginChat();
                    }
                });
    }

    private void initChat() {
        // init must come before getConversation, which reads the conversation that init opens.
        messageList.init(toChatUsername, chatType);
        messageList.getConversation().markAllMessagesAsRead();
        messageList.refreshSelectLast();
        // The listener is added only here, so nothing refreshes the list until setup has finished.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /** Sends the text with the sender's nickname and avatar, which the other side's lists show. */
    private void sendTextMessage(String content) {
        // Refuses to send until a chat user is logged in, for example while login is still pending
        // or after it has failed.
        if (EMClient.getInstance().getCurrentUser() == null) {
            ToastUtils.showShort(getApplicationContext(), "聊天未登录");
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // The attributes travel with the message so the other side can show the sender without
        // looking up a profile.
        message.setAttribute("nickname", UserPrefs.getInstance().getNick());
        message.setAttribute("headimgurl", UserPrefs.getInstance().getAvatar());
        EMClient.getInstance().chatManager().sendMessage(message);
        // Redraws the list so the message just sent appears at the bottom.
        messageList.refreshSelectLast();
    }

    @OnClick({R.id.ll_back, R.id.tv_in_shop, R.id.btn_send_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_in_shop:
                // Named by class name: the shop screen comes into the build with the main screens.
                startActivity(new Intent().setClassName(this, "com.dallafen.shopping.ui.client.activity.ShopInfo2Activity")
                        .putExtra("shopId", shopId));
                break;
            case R.id.btn_send_url:
                // The product is sent as plain text, e.g. name "Tea" and price "12.5" become "[商品]
                // Tea ¥12.5". The button only shows when goodMap is set.
                sendTextMessage("[商品] " + goodMap.get("name") + " ¥" + goodPrice);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops callbacks from reaching this screen's views after it has been destroyed.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
