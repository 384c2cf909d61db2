/*
 * Shows the seller's spec list loaded from the server, lets the user tick at most three entries
 * and hands the ticked ones back to the caller. start passes the specs the product already uses,
 * and onCreate binds the views, creates the adapter over mList and then loads. Each load rebuilds
 * mList and pre-ticks every entry whose name matches a passed-in spec, keeping selectCount equal
 * to the number of "isSelect" flags that read true. A tap toggles one flag, the add button packs
 * the ticked entries into the result Intent, and an OK result from the manage screen triggers a
 * reload.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.seller.SellerSelectSpecAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 选择商品属性
 */

public class SellerSelectSpecActivity extends BaseActivity {
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.btn_add)
    TextView btnAdd;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;

    /**
     * The three-item cap in the tap handler and the empty check in submitSelection read only this
     * counter, so every change to an "isSelect" flag must adjust it too.
     */
    private int selectCount;//已经选择的属性
    private SellerSelectSpecAdapter adapter;
    /**
     * Null when the caller put no "mSelect" extra; the matching loop in the load handler checks
     * for this before using it.
     */
    private List<Map<String, Object>> selectList;//已经在使用的属性列表

    /**
     * The adapter holds this same instance, so loads clear and refill it in place instead of
     * assigning a new list.
     */
    private List<Map<String, Object>> mList;//属性列表

    /**
     * The caller receives the result in its onActivityResult under the given code, with the chosen
     * specs under the "mReturns" extra.
     */
    public static void start(Activity v, int code, List<Map<String, Object>> list) {
        Intent intent = new Intent(v, SellerSelectSpecActivity.class);
        intent.putExtra("mSelect", (Serializable) list);
        v.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_spec_select);
        ButterKnife.bind(this);
        // initView must run first because the response handler writes into mList and the adapter
        // that it creates.
        initView();
        loadSpecs();
    }

    private void initView() {
        StatusBarUtils.setColor(this, 0xffffffff);
        selectList = (List<Map<String, Object>>) getIntent().getSerializableExtra("mSelect");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        adapter = new SellerSelectSpecAdapter();
        adapter.setData(mList);
        adapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int i, Object o) {
                Map<String, Object> mMap = (Map<String, Object>) o;
                // Concatenation turns a missing key into "null", and a Boolean true or the string
                // "true" both into "true", so entries ticked during a load and entries ticked by a
                // tap compare the same way.
                String mSelect = mMap.get("isSelect") + "";
                if (mSelect.equals("null") || mSelect.equals("false")) {
                    // With three ticked, a tap on a fourth unticked entry shows a toast and
                    // changes nothing, while a tap on a ticked entry always unticks it.
                    if (selectCount == 3) {
                        ToastUtils.showShort(getApplicationContext(), "最多选择三项");
                        return;
                    }
                    mMap.put("isSelect", "true");
                    selectCount++;
                    adapter.notifyItemChanged(i);
                } else {
                    mMap.put("isSelect", false + "");
                    selectCount--;
                    adapter.notifyItemChanged(i);
                }
            }

            @Override
            public void onItemLongClick(int i, Object o) {

            }
        });
        recycler.setAdapter(adapter);
        // The empty layout is shown while the adapter has no items, for example after a load that
        // returns no result.
        recycler.setEmptyView(llEmpty);
    }

    private void loadSpecs() {
        // With no stored user id this becomes an empty string and is still sent.
        String user_id = SpUtils.get("user_id", "") + "";
        presenter.getShopSpec(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onRetry() {
                        // Switches the screen back to content first, then repeats the same
                        // request.
                        showContent();
                        loadSpecs();
                    }

                    public void handleResponse(Map<String, Object> map) {
                        // Numbers can arrive as doubles, so 200.0 becomes "200" and a code of 0.0
                        // becomes "0" before the comparisons below.
                        String res_ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String res_code = data.get("code").toString().replace(".0", "");
                        String res_msg = data.get("msg") + "";
                        switch (res_ret) {
                            case "200":
                                if (res_code.equals("0")) {
                                    // A null or empty result leaves mList empty, so the empty view
                                    // appears.
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("result");
                                    mList.clear();
                                    // the list is rebuilt, so the selections counted before are gone
                                    selectCount = 0;
                                    if (list != null && list.size() > 0) {
                                        mList.addAll(list);
                                        //去对比当前商品中现有规格
                                        if (selectList != null && selectList.size() > 0) {
                                            for (int i = 0; i < mList.size(); i++) {
                                                String mName = mList.get(i).get("name") + "";
                                                for (int a = 0; a < selectList.size(); a++) {
                                                    String aName = selectList.get(a).get("name") + "";
                                                    // Entries match by name alone, and break stops at
                                                    // the first match so one entry is counted once.
                                                    // Example: the server returns A, B, C and the caller
                                                    // passed B, so only B is ticked and selectCount
                                                    // becomes 1.
                                                    if (aName.equals(mName)) {
                                                        mList.get(i).put("isSelect", true);
                                                        selectCount++;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // This runs even when the list stayed empty, so old rows do
                                    // not remain on screen.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), res_msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), res_msg);
                                break;
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }
                });
    }


    @OnClick({R.id.ll_back, R.id.tv_edit, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_edit:
                // Request code 0 is the code onActivityResult checks before it reloads.
                SellerManageSpecActivity.start(this, 0);//管理属性列表
                break;
            case R.id.btn_add:
                submitSelection();
                break;
        }
    }

    private void submitSelection() {
        // With nothing ticked, only a toast is shown and the screen stays open.
        if (selectCount == 0) {
            ToastUtils.showShort(getApplicationContext(), "请至少选择一项");
        } else {
            List<Map<String, Object>> returnList = new ArrayList<>();//返回的数据：最多三条
            for (int i = 0; i < mList.size(); i++) {
                String mSelect = mList.get(i).get("isSelect") + "";
                if (mSelect.equals("true")) {
                    // Each returned entry is a new map holding only name, content and a
                    // "selectValue" that starts empty, so the caller gets no mList entries and no
                    // "isSelect" flags.
                    Map<String, Object> mMap = new HashMap<>();
                    mMap.put("name", mList.get(i).get("name") + "");
                    mMap.put("content", (List<String>) mList.get(i).get("content"));
                    mMap.put("selectValue", "");
                    returnList.add(mMap);
                }
            }

            Intent intent = new Intent();
            intent.putExtra("mReturns", (Serializable) returnList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the manage screen reloads; the load resets and rebuilds the ticks
        // from the passed-in specs.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            loadSpecs();
        }
    }
}
