/*
 * Lists the full-reduction activities (满减活动) available to the current seller and lets the seller
 * join or leave one. onCreate binds the views, initViews builds the adapter over the shared
 * activityList, and loadActivities fetches the list for the seller id stored under "user_id".
 * loadActivities fills activityList in place and moves the seller's own entry to the front. Item
 * clicks reach closeActivity or cancelActivity, and each of these calls loadActivities again on
 * success so the list matches the server. All three requests read the same response shape: a
 * top-level "ret" and a "data" map holding "code", "msg" and, for the list, "result".
 */
package com.dallafen.shopping.ui.seller.activity.manageactivities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.seller.activitymanage.SellerSubtractionActivitiesAdapter;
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

public class SellerSubtractionActivitiesActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;

    /**
     * The adapter is constructed with this same list. The code only changes activityList in place
     * (clear, addAll, remove, add) and never reassigns it after initViews, then calls
     * notifyDataSetChanged on the adapter.
     */
    private SellerSubtractionActivitiesAdapter adapter;
    private List<Map<String, Object>> activityList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must come before initViews, which touches the bound views. initViews must run
        // before loadActivities, whose response handler writes into activityList and the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_subtraction_activities);
        ButterKnife.bind(this);
        initViews();
        loadActivities();
    }

    private void initViews() {
        tvTitle.setText("满减活动");

        StatusBarUtils.setColor(this, Color.WHITE);

        activityList = new ArrayList<>();
        adapter = new SellerSubtractionActivitiesAdapter(activityList);
        adapter.setListener(new SellerSubtractionActivitiesAdapter.ItemClickListener() {
            @Override
            public void onStateClick(int position) {
                // Concatenating with "" turns a missing key into the text "null", so a missing id
                // or status never throws here. An sp_status of "1" (running) or "2" (in review)
                // leads to a request, via closeActivity.
                String activityId = "" + activityList.get(position).get("id");
                String sp_status = "" + activityList.get(position).get("sp_status");
                if(sp_status.equals("1")) {
                    closeActivity(activityId);
                } else if(sp_status.equals("2")) {
                    closeActivity(activityId);
                }
            }

            @Override
            public void onJoinClick(int position) {
                // The flag is read from the entry at index 0, which loadActivities marks "true"
                // when it moves a status 1 or 2 activity there. When that flag is "true" the click
                // does nothing; otherwise cancelActivity runs for the clicked position.
                String sp_status = "" + activityList.get(0).get("isMyActivity");
                if(!sp_status.equals("true")) {
                    String activityId = "" + activityList.get(position).get("id");
                    cancelActivity(activityId);
                }

            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // llEmpty is handed to the list as its empty view, so it is what the seller sees when
        // loadActivities leaves activityList empty.
        recycler.setEmptyView(llEmpty);

    }

    /*
    * 加载满减活动
    * */
    private void loadActivities(){
        // The stored user id is read with "" as default and forced to a String, so a missing id is
        // still sent rather than throwing.
        String strSellerId = SpUtils.get("user_id", "") + "";
        presenter.getPromotion(strSellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this){
                    @Override
                    public void onNext(Object o) {
                        // onNext receives the parsed response as an untyped Object; the cast
                        // assumes a Map and would throw ClassCastException for anything else.
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        // A retry shows the content again and reissues the same request by calling
                        // loadActivities recursively.
                        showContent();
                        loadActivities();
                    }
                    //返回数据
                    public void handleResponse(Map<String, Object> map) {

                        // Dropping ".0" turns numeric fields into plain codes: a ret rendered as
                        // 200.0 becomes "200" and a code of 0.0 becomes "0". A missing ret, data
                        // or code makes toString throw NullPointerException.
                        String ret = (map.get("ret").toString()).replace(".0", "");

                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String code = (dataMap.get("code").toString()).replace(".0", "");
                        String msg = "" + dataMap.get("msg");

                        // Any ret other than "200", or a "200" with a non-zero code, only shows
                        // the server message and leaves the current list untouched.
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    // Clearing first makes a reload replace the old entries
                                    // instead of appending. If result has no list, or an empty
                                    // one, the list stays empty and the empty view appears after
                                    // the notify below.
                                    activityList.clear();

                                    Map<String, Object> resultMap = (Map<String, Object>) dataMap.get("result");
                                    List<Map<String, Object>> listArray = (List<Map<String, Object>>) resultMap.get("list");
                                    if (listArray != null && listArray.size() > 0) {

                                        activityList.addAll(listArray);

                                        // Moves the first entry whose sp_status is "1" or "2" to
                                        // index 0 and flags it with isMyActivity. For statuses [0,
                                        // 2, 1] the result is [2 (flagged), 0, 1]. The break stops
                                        // after the first match, so at most one entry is moved and
                                        // flagged.
                                        for(int i=0;i<activityList.size();i++) {
                                            Map<String, Object> activityMap = activityList.get(i);
                                            String sp_status = "" + activityMap.get("sp_status");
                                            if(sp_status.equals("1") || sp_status.equals("2")) {
                                                //把自己的活动放第一个
                                                activityMap.put("isMyActivity", "true");
                                                activityList.remove(i);
                                                activityList.add(0, activityMap);
                                                break;
                                            }
                                        }

                                    }


                                    // Runs on every code 0 response, including the empty case, so
                                    // the adapter redraws after the clear.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Asks the server to let this seller's shop join the given activity; activityId is final so
     * onRetry can resend the same id.
     */
    private void cancelActivity(final String activityId){
        String sellerId = SpUtils.get("user_id", "") + "";

        presenter.attendPromotion(sellerId, activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this){
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        cancelActivity(activityId);
                    }
                    //返回数据
                    public void handleResponse(Map<String, Object> map) {

                        String ret = (map.get("ret").toString()).replace(".0", "");

                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String code = (dataMap.get("code").toString()).replace(".0", "");
                        String msg = "" + dataMap.get("msg");

                        // On ret "200" the server message is shown whatever the code, and the list
                        // is reloaded only when code is "0". Any other ret just shows the message.
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                if (code.equals("0")) {
                                    loadActivities();
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Same request, retry and response flow as cancelActivity, but through the cancel call, which
     * onStateClick uses for items with sp_status "1" or "2".
     */
    private void closeActivity(final String activityId){
        String sellerId = SpUtils.get("user_id", "") + "";

        presenter.cancelPromotion(sellerId, activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this){
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        closeActivity(activityId);
                    }
                    //返回数据
                    public void handleResponse(Map<String, Object> map) {

                        String ret = (map.get("ret").toString()).replace(".0", "");

                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String code = (dataMap.get("code").toString()).replace(".0", "");
                        String msg = "" + dataMap.get("msg");

                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                if (code.equals("0")) {
                                    loadActivities();
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
