/*
 * Wires ChatRoomActivity's view fields to views in an inflated layout and sends taps on three
 * views (the in-shop text, the back area and the send-URL button) to the activity's single
 * onViewClicked, then undoes that wiring in unbind. Each view is looked up by resource id. The
 * Butter Knife lookups throw if a required view is absent or has the wrong type, and the quoted
 * string names the field or method in that error. The clickable views are kept in fields so unbind
 * can detach their listeners. unbind may run once; a second call throws because target has been
 * cleared.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ChatRoomActivity_ViewBinding<T extends ChatRoomActivity> implements Unbinder {
    /**
     * The activity being bound; it is null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;
    private View tvInShopView;
    private View llBackView;
    private View btnSendUrlView;

    @UiThread
    public ChatRoomActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvChatWith = Utils.findRequiredViewAsType(source, R.id.tv_chat_with, "field 'tvChatWith'", TextView.class);
        // tv_in_shop is both a field and a click target, so it is found once as a plain View, then
        // cast for the field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.tv_in_shop, "field 'tvInShop' and method 'onViewClicked'");
        target.tvInShop = Utils.castView(view, R.id.tv_in_shop, "field 'tvInShop'", TextView.class);
        tvInShopView = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // calls onViewClicked once; the activity tells the three views apart by the View passed
        // in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivGoodInfo = Utils.findRequiredViewAsType(source, R.id.iv_good_info, "field 'ivGoodInfo'", ImageView.class);
        target.tvGoodInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_good_info_title, "field 'tvGoodInfoTitle'", TextView.class);
        target.tvGoodInfoPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_info_price, "field 'tvGoodInfoPrice'", TextView.class);
        target.rlGoodInfo = Utils.findRequiredViewAsType(source, R.id.rl_good_info, "field 'rlGoodInfo'", AutoRelativeLayout.class);
        target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", EaseChatMessageList.class);
        target.voiceRecorder = Utils.findRequiredViewAsType(source, R.id.voice_recorder, "field 'voiceRecorder'", EaseVoiceRecorderView.class);
        target.inputMenu = Utils.findRequiredViewAsType(source, R.id.input_menu, "field 'inputMenu'", EaseChatInputMenu.class);
        // ll_back has no field in the activity, only a click handler, so the reference is kept
        // only here.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_url, "method 'onViewClicked'");
        btnSendUrlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvChatWith = null;
        target.tvInShop = null;
        target.ivGoodInfo = null;
        target.tvGoodInfoTitle = null;
        target.tvGoodInfoPrice = null;
        target.rlGoodInfo = null;
        target.messageList = null;
        target.voiceRecorder = null;
        target.inputMenu = null;

        // Listeners are detached before the references are dropped, so the views no longer hold
        // the anonymous listeners, which capture target.
        tvInShopView.setOnClickListener(null);
        tvInShopView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        btnSendUrlView.setOnClickListener(null);
        btnSendUrlView = null;

        this.target = null;
    }
}
