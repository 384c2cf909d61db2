/*
 * Checks the message screens: the system message list and its detail page, the older profile
 * page's message entry, the chat conversation list and the chat room. The class-level screen
 * height gives room to lay out every row the tests read through row(). Before each test, user 1 is
 * signed in through SpUtils and any chat session is logged out, so tests that log in to chat start
 * with no current user. Tests seed the server store or send and receive chat messages first, then
 * start the screen and wait for its rows.
 */
package com.dallafen.shopping.ui.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.ui.client.fragment.PersonalFragment;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.utils.cache.ChatUserCache;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// a tall screen, so that every message row is laid out
@Config(qualifiers = "h1000dp")
public class MessagesTest extends AppTestBase {

    @Before
    public void signIn() {
        SpUtils.put("user_id", "1");
        // Logging out clears any chat user left by an earlier test; the chat tests depend on the
        // current user starting as null.
        EMClient.getInstance().logout(true, null);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws for an off-screen row; hence the tall screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void openingASystemMessageMarksItReadAndShowsIt() {
        AllSystemMsgActivity activity = start(AllSystemMsgActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recycler_sys_msg);
        // Three laid-out children means every seeded system message has a row.
        waitFor(() -> list.getChildCount() == 3);
        // newest first: a promotion, an order message, a promotion already read
        assertEquals("双十二满减活动", text(row(list, 0), R.id.tv_title));
        assertEquals("订单已发货", text(row(list, 1), R.id.tv_order_state));
        assertEquals("运单编号：202311150001", text(row(list, 1), R.id.tv_num));
        // The read promotion in row 2 shows no new-message marker.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.iv_new_msg).getVisibility());

        row(list, 0).performClick();
        // Opening the unread promotion hides its marker and lowers unread_size from 2 to 1;
        // opening the order message below brings it to 0.
        waitFor(() -> row(list, 0).findViewById(R.id.iv_new_msg).getVisibility() == View.GONE);
        assertEquals(1, SpUtils.get("unread_size", -1));
        // The server's message row, id "3", is marked read as well.
        assertEquals("1", server.store.find("messages", "id", "3").get("is_read"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("3", detail.getStringExtra("id"));

        row(list, 1).performClick();
        waitFor(() -> (Integer) SpUtils.get("unread_size", -1) == 0);
        Intent order = shadowOf(activity).getNextStartedActivity();
        // An order message opens the order details page with the order id, not the message detail
        // page.
        assertEquals("com.dallafen.shopping.ui.client.activity.OrderDetailsActivity", order.getComponent().getClassName());
        assertEquals("1001", order.getStringExtra("orderId"));

        // The detail page is started with the intent the list produced, so it loads message "3".
        SystemMsgActivity message = start(SystemMsgActivity.class, detail);
        TextView title = message.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().toString().equals("双十二满减活动"));
        // The message body is put into the WebView as HTML through loadDataWithBaseURL, unchanged.
        assertEquals("<p>全场满100减20</p>", shadowOf((WebView) message.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void msgActivityListsSystemMessagesOnItsSystemTab() {
        PersonalFragment profile = olderProfileTab();
        tap(profile.getView().findViewById(R.id.personal_news_layout));
        MsgActivity activity = start(MsgActivity.class, shadowOf(profile.getActivity()).getNextStartedActivity());
        RecyclerView list = activity.findViewById(R.id.recycler_sys_msg);
        // The empty view is visible before the system tab is chosen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        activity.findViewById(R.id.ll_system_msg).performClick();
        waitFor(() -> list.getChildCount() == 3);
        row(list, 1).performClick();
        // Row 1 of the system tab opens message "2".
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void conversationsShowEachPartnersNameFromTheServerAndWhatIsUnread() throws InterruptedException {
        // User 3's avatar is set so the test can check it reaches ChatUserCache.
        server.store.find("users", "userid", 3).put("headimgurl", "http://127.0.0.1:1/a.png");
        EMClient.getInstance().login("u1", "im123456", null);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗", "u4"));
        // The short sleep gives the received message a later timestamp than the sent one, which
        // puts u3's conversation in row 1, above u4's in row 2.
        Thread.sleep(5);
        EMClient.getInstance().chatManager().receiveMessage(EMMessage.createTxtReceiveMessage("苹果到货了", "u3"));

        AllMsgActivity activity = start(AllMsgActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recycler_chat_list);
        // Row 0 is the system-message header, and rows 1 and 2 are the chat conversations, named
        // from the server's users.
        waitFor(() -> list.getChildCount() == 3 && text(row(list, 2), R.id.tv_name).equals("代理商阿张")
                && text(row(list, 1), R.id.tv_name).equals("鲜果铺"));
        assertEquals("苹果到货了", text(row(list, 1), R.id.tv_content));
        // Only the conversation with a received message is marked; one with just a sent message
        // keeps its marker INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_new_msg).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.iv_new_msg).getVisibility());
        assertEquals(true, SpUtils.get("unread_hx", false));
        assertEquals("http://127.0.0.1:1/a.png", ChatUserCache.getInstance().getUsers().get("u3").getAvatar());
        // the header: the newest system message, marked while any is unread
        waitFor(() -> text(row(list, 0), R.id.tv_content).startsWith("全场满100减20"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_new_msg).getVisibility());

        row(list, 1).performClick();
        assertEquals("u3", shadowOf(activity).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void chatLogsInWithTheServersAccountSendsAndShowsReplies() {
        Map<String, Object> sku = new HashMap<>();
        sku.put("sell_price", "12.50");
        HashMap<String, Object> good = new HashMap<>();
        good.put("name", "新鲜苹果");
        good.put("one_sku_data", sku);
        ChatRoomActivity activity = start(ChatRoomActivity.class, new Intent().putExtra("userId", "u3")
                .putExtra("shopId", "3").putExtra("goodMap", (Serializable) good));
        // The chat room logs in with the account the server gives for user 1, which arrives
        // asynchronously.
        waitFor(() -> "u1".equals(EMClient.getInstance().getCurrentUser()));
        // The good's price is read from the nested one_sku_data map and shown with a yen sign.
        assertEquals("¥12.50", ((TextView) activity.findViewById(R.id.tv_good_info_price)).getText().toString());

        EaseChatInputMenu input = activity.findViewById(R.id.input_menu);
        input.getEditText().setText("苹果甜吗");
        input.getSendButton().performClick();
        // The conversation's last message is the one just sent, so its sender and attributes can
        // be checked.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("u3").getLastMessage();
        assertEquals("u1", sent.getFrom());
        // The sender's nickname from the server travels with the message as an attribute.
        assertEquals("顾客小王", sent.getStringAttribute("nickname", null));

        EMClient.getInstance().chatManager().receiveMessage(EMMessage.createTxtReceiveMessage("很甜", "u3"));
        List<String> lines = ((EaseChatMessageList) activity.findViewById(R.id.message_list)).getShownLines();
        assertTrue(lines.get(0).endsWith("u1: 苹果甜吗"));
        assertTrue(lines.get(1).endsWith("u3: 很甜"));
        // A message received while the conversation is open leaves no unread count.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("u3").getUnreadMsgCount());
    }

    @Test
    public void chatWithoutAnAccountOnTheServerSaysSo() {
        // User 99 has no row on the server, so the chat login cannot start.
        SpUtils.put("user_id", "99");
        start(ChatRoomActivity.class, new Intent().putExtra("userId", "u3"));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        // The failed lookup leaves the chat client with no current user.
        assertEquals(null, EMClient.getInstance().getCurrentUser());
    }
}
