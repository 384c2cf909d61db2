/*
 * Shows a red envelope amount passed in the Intent together with the list of claim records fetched
 * for the stored user id. initViews puts the "amount" extra into tvBalance and gives the adapter a
 * records list; loadRecords then calls presenter.getRedEnvelopes and on success refills that list,
 * shows or hides the record heading and loads the sender's avatar. Both the back area and the
 * btn_use button just close the screen.
 */
package com.dallafen.shopping.ui.client.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.RedEnvolopesRecordAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 获取红包
 */
public class ReceiveRedEnvolopesActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.recycler_record)
    RecyclerView recyclerRecord;
    @BindView(R.id.ll_back)
    AutoLinearLayout llBack;

    private String amount="";
    /**
     * Same instance handed to the adapter; loadRecords clears and refills it in place rather than
     * replacing it.
     */
    private List<Map<String,Object>> records;
    private RedEnvolopesRecordAdapter recordAdapter;

    /**
     * The views must be bound and the adapter created in initViews before loadRecords can fill
     * them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_red_envelopes);
        //绑定
        ButterKnife.bind(this);
        //初始化view
        initViews();

        loadRecords();
    }

    private void initViews() {
        // The amount is shown as passed, with no formatting or parsing.
        amount = getIntent().getStringExtra("amount");
        tvBalance.setText(amount);

        StatusBarUtils.setForView(this,llBack);

        recyclerRecord.setLayoutManager(new LinearLayoutManager(this));
        records = new ArrayList<>();
        recordAdapter = new RedEnvolopesRecordAdapter();
        recordAdapter.setData(records);
        recyclerRecord.setAdapter(recordAdapter);
    }

    /**
     * Requests the records with the user id from SpUtils, defaulting to "" when none is stored.
     */
    private void loadRecords() {
        presenter.getUserRedbagsList(SpUtils.get("user_id","") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    // Retry shows the content again and repeats the same request.
                    @Override
                    public void onRetry() {
                        showContent();
                        loadRecords();
                    }

                    public void handleResponse(Map<String, Object> response) {
                        // data and its code are read before ret is checked, so even an error reply
                        // must carry a data map with a code; the ".0" removal lets 200.0 match
                        // "200".
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {

                                    // Cleared first so a retry or repeat load replaces the rows
                                    // instead of adding to them.
                                    records.clear();
                                    // result must be present, while its list may be missing or
                                    // empty, which leaves no rows.
                                    Map<String, Object> result = (Map<String, Object>) data.get("result");
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("list");
                                    if (list != null && list.size() > 0) {
                                        records.addAll(list);
                                    }
                                    // The record heading is shown only when at least one record
                                    // exists.
                                    tvRecord.setVisibility(records.size() > 0 ? View.VISIBLE : View.GONE);
                                    //领取记录
                                    recordAdapter.notifyDataSetChanged();

                                    //红包人头像
                                    Map<String, Object> userRed = (Map<String, Object>) result.get("user_red");
                                    // result must hold a user_red map; a missing headimgurl turns
                                    // into the string "null" through +"".
                                    Glide.with(MyApplication.getContext())
                                            .load(userRed.get("headimgurl") + "")
                                            .placeholder(R.drawable.user_header)
                                            .dontAnimate()
                                            .into(ivHead);
                                } else {
                                    // msg comes from the inner data map in both the non-zero code
                                    // and non-200 ret branches.
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                        }
                    }
                });
    }

    /**
     * Both the back area and the use button only finish the activity.
     */
    @OnClick({R.id.ll_back, R.id.btn_use})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_use:
                finish();
                break;
        }
    }
}
