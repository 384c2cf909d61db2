/*
 * Shows a two-tab message screen. The chat tab shows an empty list, and the system tab fetches the
 * user's system messages into a list that falls back to an empty view. onCreate binds the views,
 * builds the list and its adapter around one items list, then selects the chat tab. Tab clicks
 * restyle both labels, then either clear items or start a request whose handler refills items.
 * Tapping a row opens SystemMsgActivity with that row's id.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.SystemMsgAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Class: 消息
 */
public class MsgActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_chat_msg)
    TextView tvChatMsg;
    @BindView(R.id.tv_system_msg)
    TextView tvSystemMsg;
    @BindView(R.id.recycler_sys_msg)
    EmptyRecyclerView recyclerSysMsg;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;

    /**
     * Handed to the adapter and only changed in place (clear, addAll), and every change is
     * followed by notifyDataSetChanged.
     */
    private List<Map<String, Object>> items;
    private SystemMsgAdapter adapter;
    /** True while the system tab is the selected tab. */
    private boolean systemTabShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because it clears items and notifies the adapter, which are both
        // created there, so the screen always opens on the chat tab.
        showChatTab();
    }

    private void initView() {
        StatusBarUtils.setColor(this, Color.WHITE);
        tvTitle.setText("消息");
        recyclerSysMsg.setLayoutManager(new LinearLayoutManager(this));

        items = new ArrayList<>();
        adapter = new SystemMsgAdapter(this, items);
        recyclerSysMsg.setAdapter(adapter);
        adapter.setOnItemClickListener(new SystemMsgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, boolean isRead) {
                // The id is turned into text by concatenation, so it is passed in whatever text
                // form the map value gives, without the ".0" trimming applied to ret and code.
                startActivity(new Intent(MsgActivity.this, SystemMsgActivity.class).putExtra("id", "" + items.get(pos).get("id")));
            }
        });
        recyclerSysMsg.setEmptyView(llEmpty);
    }

    @OnClick({R.id.ll_back, R.id.ll_chat_msg, R.id.ll_system_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_chat_msg:
                showChatTab();
                break;
            case R.id.ll_system_msg:
                showSystemTab();
                break;
        }
    }

    private void showChatTab() {
        tvChatMsg.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        tvChatMsg.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.personal_collection_alpha_bg));

        tvSystemMsg.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
        tvSystemMsg.setBackground(null);
        systemTabShown = false;

        // The chat tab has no data source here, so clearing items keeps rows loaded for the system
        // tab from staying on screen.
        items.clear();
        adapter.notifyDataSetChanged();
    }

    private void showSystemTab() {
        tvSystemMsg.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        tvSystemMsg.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.personal_collection_alpha_bg));

        tvChatMsg.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
        tvChatMsg.setBackground(null);
        systemTabShown = true;
        //加载列表
        loadSystemMessages();
    }

    private void loadSystemMessages() {
        // Requests system messages for the user id read through SpUtils and turned into text, with
        // an empty string as the default when nothing is stored.
        presenter.getMessageList("" + SpUtils.get("user_id", "")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object value) {
                        handleResponse((Map<String, Object>) value);
                    }

                    @Override
                    public void onRetry() {
                        // Calls showContent, then repeats the same request with a fresh
                        // subscriber.
                        showContent();
                        loadSystemMessages();
                    }

                    public void handleResponse(Map<String, Object> response) {
                        // A number can turn into text like "200.0". Removing ".0" makes 200.0 read
                        // "200" and 0.0 read "0", so the string switch and the equals check below
                        // match.
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (ret) {
                            case "200":
                                // Success needs both ret 200 and code 0. Any other combination
                                // only shows msg as a toast and leaves the list untouched.
                                if (code.equals("0")) {
                                    if (!systemTabShown) {
                                        break;
                                    }
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
                                    // Replaces rather than appends, so opening the system tab
                                    // again does not duplicate rows.
                                    items.clear();
                                    items.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }
}
