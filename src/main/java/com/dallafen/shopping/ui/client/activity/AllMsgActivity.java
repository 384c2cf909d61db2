/*
 * Shows the chat conversation list below a system-message header row. onCreate binds views, builds
 * the adapter from conversations loaded from the EMClient chat manager, registers SDK listeners
 * and fetches system messages from the server. Connection, message and conversation callbacks all
 * reach the UI through messageHandler, whose what codes select the action: 0 and 1 set the title,
 * 2 reloads and re-sorts conversations, and 3 only redraws once missing user names and avatars
 * arrive. The conflict flag, set by certain disconnect codes and carried across recreation in the
 * saved state, stops onResume from refreshing.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.ChatConversationListAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.MessageEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.DateUtils2;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.cache.ChatUserCache;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.RoundImageView;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class AllMsgActivity extends BaseActivity {

    @BindView(R.id.recycler_chat_list)
    RecyclerView recyclerChatList;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Views inside the system-message header row, which initView inflates and looks up by hand
     * rather than through ButterKnife.
     */
    private RoundImageView headImage;
    private TextView timeText, contentText;
    private ImageView newMsgIcon;
    private View sysMsgView;
    private ChatConversationListAdapter chatAdapter;

    /**
     * The same list instance is handed to the adapter in initView, and case 2 refills it in place
     * with clear and addAll before notifying.
     */
    protected List<EMConversation> conversations = new ArrayList<>();
    /**
     * Any conversation change asks for a coalesced reload through refreshConversations.
     */
    protected EMConversationListener conversationListener = new EMConversationListener() {
        @Override
        public void onCoversationUpdate() {
            refreshConversations();
        }
    };

    /**
     * Set by onDisconnected for the listed error codes or restored from the saved state in
     * onCreate; while it is true, onResume skips the reload.
     */
    protected boolean conflict;

    /**
     * Created while the activity is constructed, so it runs on the main thread, and every list and
     * title change passes through it. Case 2 rebuilds the list from the SDK, which may also start
     * user-info requests, while case 3 only redraws the current list.
     */
    protected Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateTitle();
                    break;
                case 0:
                    updateTitleOffline();
                    break;
                case 2:
                    conversations.clear();
                    conversations.addAll(loadConversations());
                    chatAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    chatAdapter.notifyDataSetChanged();
                default:
                    break;
            }
        }
    };
    /**
     * Count finished user-info requests against the number started by the latest loadUserInfos
     * call.
     */
    private int loadIndex = 0;
    private int loadTotal = 0;

    protected EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {
            // 这些错误码按冲突处理，不再提示未连接
            if (error == 207 || error == 206 || error == 305
                || error == 216 || error == 217) {
                conflict = true;
            } else {
                // Any other disconnect posts what 0 so the title shows the offline text.
                messageHandler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            messageHandler.sendEmptyMessage(1);
        }
    };

    protected EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // 根据消息附带的昵称和头像更新聊天用户缓存，然后刷新会话列表
            LogUtils.debug("jc", "onMessageReceived");
            // The cache map is edited in place and saved once after the loop, and only when at
            // least one entry was added or changed.
            Map<String, EaseUser> users = ChatUserCache.getInstance().getUsers();
            boolean isChange = false;
            for (int i = 0; i < messages.size(); i++) {
                String id = messages.get(i).getFrom();
                Log.e("jc", id);

                String nick = messages.get(i).getStringAttribute("nickname", null);
                String avatar = messages.get(i).getStringAttribute("headimgurl", null);
                // Messages lacking either attribute leave the cache untouched; their senders can
                // still be fetched from the server later, when loadConversations finds their ids
                // missing from the cache.
                if (nick != null && avatar != null) {
                    if (users.containsKey(id)) {
                        EaseUser user = users.get(id);
                        // 如果id找到，但 头像或昵称不匹配，更新 头像昵称
                        if (!user.getNick().equals(nick)
                                || !user.getAvatar().equals(avatar)) {
                            user.setAvatar(avatar);
                            user.setNick(nick);
                            users.put(id, user);
                            isChange = true;
                        }
                    } else {
                        // 如果id没找到，新增用户
                        EaseUser easeUser = new EaseUser(id);
                        easeUser.setAvatar(avatar);
                        easeUser.setNick(nick);
                        users.put(id, easeUser);
                        isChange = true;
                    }
                }
            }
            // isChange==true表示缓存有变化，需要保存
            if (isChange) ChatUserCache.getInstance().saveUsers(users);
            // Runs whether or not the cache changed, so the list picks up the new messages.
            refreshConversations();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> message) {
            refreshConversations();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void
        onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            LogUtils.debug("jc", "onMessageChanged");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // unread_size is the stored system-message unread count, and it sets the header's dot each
        // time the activity resumes; a later server answer in loadSystemMessages can override that
        // dot.
        int unreadSize = (Integer) SpUtils.get("unread_size", 0);
        newMsgIcon.setVisibility(unreadSize > 0 ? View.VISIBLE : View.GONE);
        if (!conflict) {
            refreshConversations();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate and initView so the flag is already in place by the first
        // onResume.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            conflict = true;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_msg);
        ButterKnife.bind(this);
        initView();
        loadSystemMessages();
    }

    private void initView() {
        StatusBarUtils.setColor(this, -1);
        /*  title bar  */
        tvTitle.setText("消息");

        /*  消息列表  */
        sysMsgView = getLayoutInflater().inflate(R.layout.item_chat_sys_msg, null);
        // The header row was inflated just above with a null parent, so it is attached only when
        // the adapter adds it as a header; a tap on it opens AllSystemMsgActivity.
        sysMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AllMsgActivity.this, AllSystemMsgActivity.class));
            }
        });
        headImage = (RoundImageView) sysMsgView.findViewById(R.id.iv_head);
        newMsgIcon = (ImageView) sysMsgView.findViewById(R.id.iv_new_msg);
        timeText = (TextView) sysMsgView.findViewById(R.id.tv_time);
        contentText = (TextView) sysMsgView.findViewById(R.id.tv_content);
        headImage.setImageResource(R.drawable.xitongxiaoxi);

        recyclerChatList.setLayoutManager(new LinearLayoutManager(this));
        // The first load runs directly on the UI thread, and later reloads go through message 2.
        conversations.addAll(loadConversations());
        chatAdapter = new ChatConversationListAdapter();
        chatAdapter.setData(conversations);
        chatAdapter.addHeaderView(sysMsgView);
        chatAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int pos, Object bean) {
                EMConversation conversation = conversations.get(pos);
                String username = conversation.conversationId();
                if (username.equals(EMClient.getInstance().getCurrentUser())) {
                    Toast.makeText(getApplicationContext(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                } else {
                    // start chat acitivity
                    Intent intent = new Intent(AllMsgActivity.this, ChatRoomActivity.class);
                    // it is group chat
                    if (conversation.isGroup()) {
                        // Chat rooms get chatType 3 and other group conversations get 2;
                        // one-to-one conversations get no chatType extra at all.
                        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                            intent.putExtra("chatType", 3);
                        } else {
                            intent.putExtra("chatType", 2);

                        }
                    }
                    intent.putExtra("userId", username);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(int pos, Object bean) {

            }
        });
        recyclerChatList.setAdapter(chatAdapter);

        /*  环信   */
        EMClient.getInstance().addConnectionListener(connectionListener);
        // 添加消息接收监听
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // These three registrations are undone in onDestroy, and both places must stay paired so
        // callbacks stop once the activity is gone.
        EMClient.getInstance().chatManager().addConversationListener(conversationListener);
    }

    protected void updateTitle() {
        tvTitle.setText("消息");
    }

    protected void updateTitleOffline() {
        tvTitle.setText("消息(未连接)");
    }

    private void loadSystemMessages() {
        // The stored user_id is joined with an empty string to make a String; the request runs on
        // an io thread and its result arrives on the main thread.
        presenter.getMessageList(SpUtils.get("user_id", "") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Map<String, Object>>(this) {
                    @Override
                    public void onNext(Map<String, Object> map) {
                        handleResult(map);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadSystemMessages();
                    }

                    public void handleResult(Map<String, Object> data) {
                        // A numeric ret printed as 200.0 becomes 200 here, so the string switch
                        // below can match; code is normalised the same way.
                        String ret = data.get("ret").toString().replace(".0", "");
                        Map<String, Object> map = (Map<String, Object>) data.get("data");
                        String code = map.get("code").toString().replace(".0", "");
                        String msg = map.get("msg") + "";

                        // Only ret 200 with code 0 can show messages; any other code shows the
                        // empty text, and any ret other than 200 shows msg as a toast.
                        switch (ret) {
                            case "200":
                                switch (code) {
                                    case "0":
                                        List<Map<String, Object>> messages = (List<Map<String, Object>>) map.get("list");
                                        if (messages != null && messages.size() > 0) {
                                            timeText.setVisibility(View.VISIBLE);
                                            // The first entry of the server list is the one shown
                                            // in the header row.
                                            Map<String, Object> latestMsg = messages.get(0);
                                            bindSystemMsg(latestMsg);
                                            // 只要有一个没读，那么就显示未读标签
                                            boolean isHasNoReadMsg = false;
                                            // Example: is_read values 1, 1, 0 stop at the third
                                            // entry and show the dot; if every value is 1 the dot
                                            // is hidden, overriding what onResume set.
                                            for (int i = 0; i < messages.size(); i++) {
                                                String isRead = messages.get(i).get("is_read") + "";
                                                if (!isRead.equals("1")) {
                                                    isHasNoReadMsg = true;
                                                    break;
                                                }
                                            }
                                            newMsgIcon.setVisibility(isHasNoReadMsg ? View.VISIBLE : View.GONE);
                                        } else {
                                            timeText.setVisibility(View.GONE);
                                            contentText.setText("暂无系统消息");
                                        }
                                        break;
                                    default:
                                        timeText.setVisibility(View.GONE);
                                        contentText.setText("暂无系统消息");
                                        break;
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }

    private void bindSystemMsg(Map<String, Object> msg) {
        timeText.setText(DateUtils2.formatTime(msg.get("creation_time") + ""));
        // Type 1 content carries HTML tags, so it is rendered as spans; any other type, including
        // a missing one that becomes the text null, is shown as plain text.
        if ((msg.get("type") + "").equals("1")) {
            // 带html标签
            Spanned spanned = Html.fromHtml(msg.get("content") + "");
            contentText.setText(spanned);
        } else {
            contentText.setText(msg.get("content") + "");
        }
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Builds the newest-first list of non-empty conversations and, along the way, starts fetching
     * unknown users, stores unread_hx and posts a MessageEvent. It is called from initView and
     * from the handler's case 2.
     */
    protected List<EMConversation> loadConversations() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // The SDK's map is iterated while holding its monitor, and conversations without messages
        // are skipped because they have no last-message time to sort by.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(
                            conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // A sort failure is only logged, which leaves the list in the map's iteration order.
        try {
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        List<String> ids = new ArrayList<>();
        // size is the stored system-message unread count, combined below with the chat unread
        // state for the posted event.
        int size = (Integer) SpUtils.get("unread_size", 0);
        boolean hasUnreadMsg = false;
        for (Pair<Long, EMConversation> sortItem : sortList) {
            EMConversation conversation = sortItem.second;
            if (conversation.getUnreadMsgCount() > 0) {
                hasUnreadMsg = true;
            }

            String userId = conversation.conversationId();
            // A conversation whose id is missing from ChatUserCache is queued for a server lookup,
            // but it is still listed right away.
            if (!ChatUserCache.getInstance().getUsers().containsKey(userId)) {
                ids.add(userId);
            }
            list.add(conversation);

        }
        if (ids.size() > 0) {
            // 加载列表用户信息
            loadUserInfos(ids);
        }

        // 通知是否有未读消息 (the other screens' message badges read the chat part as unread_hx)
        SpUtils.put("unread_hx", hasUnreadMsg);
        // Example: size 0 with one conversation holding unread messages posts true, while size 0
        // with no unread chats posts false.
        EventBus.getDefault().post(new MessageEvent(size > 0 || hasUnreadMsg));
        return list;
    }

    /**
     * sort conversations according time stamp of last message
     */
    private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
        // Newest first: for last-message times 100 and 200, compare on the 100 and 200 pairs
        // returns 1, so the 200 pair sorts ahead. Equal times return 0 and keep their relative
        // order, since Collections.sort is stable.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first.longValue() > con1.first.longValue()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * refresh ui
     */
    private void refreshConversations() {
        // Coalesces bursts: if a reload is already queued no second one is added, so many
        // callbacks in a row cause a single rebuild.
        if (!messageHandler.hasMessages(2)) {
            messageHandler.sendEmptyMessage(2);
        }
    }

    private void loadUserInfos(List<String> ids) {
        // Each request adds one to loadIndex when it ends, by completion or by error, so reaching
        // loadTotal means the whole batch is done. Example: three ids set loadTotal to 3, and the
        // third request to finish posts what 3 once.
        loadTotal = ids.size();
        loadIndex = 0;
        for (int i = 0; i < ids.size(); i++) {
            String userId = ids.get(i);
            presenter.getHxcallNameAva(SpUtils.get("user_id", "") + "", userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Map<String, Object>>() {
                        @Override
                        public void onCompleted() {
                            // In RxJava a stream ends with either onCompleted or onError, never
                            // both, so each request is counted exactly once.
                            loadIndex++;
                            LogUtils.debug("jc", "loadIndex" + loadIndex);
                            if (loadIndex == loadTotal) {
                                notifyDataChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadIndex++;
                            LogUtils.debug("jc", "loadIndex" + loadIndex);
                            if (loadIndex == loadTotal) {
                                notifyDataChanged();
                            }
                        }

                        @Override
                        public void onNext(Map<String, Object> map) {
                            handleUserInfo(map);
                        }

                        // userId is captured from the loop, so each answer is saved under the id
                        // it was requested for; only ret 200 with code 0 writes to the cache, and
                        // any other answer is dropped without notice.
                        public void handleUserInfo(Map<String, Object> data) {
                            String ret = data.get("ret").toString().replace(".0", "");
                            Map<String, Object> map = (Map<String, Object>) data.get("data");
                            String code = map.get("code").toString().replace(".0", "");
                            String msg = map.get("msg") + "";

                            switch (ret) {
                                case "200":
                                    switch (code) {
                                        case "0":
                                            Map<String, Object> result = (Map<String, Object>) map.get("result");
                                            Map<String, Object> info = (Map<String, Object>) result.get("info");
                                            String username = info.get("nickname") + "";
                                            String avatar = info.get("im_headimgurl") + "";
                                            EaseUser user = new EaseUser(userId);
                                            user.setNick(username);
                                            user.setAvatar(avatar);
                                            ChatUserCache.getInstance().saveUser(user);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                            }
                        }
                    });
        }
    }

    private void notifyDataChanged() {
        LogUtils.debug("jc", "notifyFromServer");
        // Same coalescing as refreshConversations, applied to the redraw-only message.
        if (!messageHandler.hasMessages(3)) {
            messageHandler.sendEmptyMessage(3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the three listeners that initView added.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().removeConversationListener(conversationListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a true flag is written, because onCreate treats a missing key as false.
        if (conflict) {
            outState.putBoolean("isConflict", true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The persistable overload stores the flag the same way, so both save paths bring back the
        // conflict state.
        super.onSaveInstanceState(outState, outPersistentState);
        if (conflict) {
            outState.putBoolean("isConflict", true);
        }
    }
}
