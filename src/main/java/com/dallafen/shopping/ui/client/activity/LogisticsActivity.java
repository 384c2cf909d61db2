/*
 * Shows delivery details for one order. start() launches the screen with an order id, initViews
 * reads that id and wires an empty list into the adapter, and loadLogistics asks the presenter for
 * the record using the stored user id. On success the handler fills the name and delivery-code
 * views and refreshes the list rows in place; on failure it clears the rows or shows the server
 * message. A retry runs loadLogistics again from the start.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.SubLogisticsAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class LogisticsActivity extends BaseActivity {

    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.logistics_name)
    TextView logisticsName;
    @BindView(R.id.logistics_odd_numbers)
    TextView logisticsOddNumbers;
    @BindView(R.id.logistics_list)
    RecyclerView logisticsList;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;

    /**
     * Replaced in initViews by the "orderId" extra, which getStringExtra returns as null if the
     * launching intent lacks it.
     */
    private String orderId = "";
    private SubLogisticsAdapter adapter;
    /**
     * One list object for the screen's lifetime: it is handed to the adapter once and afterwards
     * only cleared and refilled, never reassigned.
     */
    private List<Map<String, Object>> logisticsItems;
    private LinearLayoutManager layoutManager;

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        // The extra key must match the one read in initViews.
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("物流信息");
        orderId = getIntent().getStringExtra("orderId");
        logisticsItems = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        logisticsList.setLayoutManager(layoutManager);

        adapter = new SubLogisticsAdapter(logisticsItems);
        logisticsList.setAdapter(adapter);


        // Loading starts at once, after the adapter is attached so a response has somewhere to
        // show.
        loadLogistics();
    }

    private void loadLogistics() {
        // Called on every attempt, including retries from onRetry.
        setLoadingLayout(rooter);
        // Appending "" turns whatever the stored value is into a String, so userId is never null.
        String userId = SpUtils.get("user_id", "") + "";

        presenter
                .getOrderDelivery(userId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(LogisticsActivity.this) {

                    @Override
                    public void onNext(Object data) {
                        Map<String, Object> dataString = (Map<String, Object>) data;
                        handleResponse(dataString);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadLogistics();
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResponse(Map<String, Object> data) {
                        // ret, data, code and msg are all read before the switch, so even a
                        // non-200 response must carry a nested "data" map with a "code"; a
                        // trailing .0 is stripped, e.g. 200.0 becomes "200".
                        String ret = data.get("ret").toString().replace(".0", "");
                        Map<String, Object> subMap = (Map<String, Object>) data.get("data");
                        String code = subMap.get("code").toString().replace(".0", "");
                        String msg = subMap.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> items = (Map<String, Object>) subMap.get("list");
                                    logisticsName.setText(items.get("name") + "");
                                    logisticsOddNumbers.setText(items.get("delivery_code") + "");
                                    // Cleared before refilling so old rows never mix with new
                                    // ones; if "data" is null or empty the list stays empty.
                                    logisticsItems.clear();
                                    List<Map<String, Object>> ld = (List<Map<String, Object>>) items.get("data");
                                    if (ld != null && ld.size() > 0) {
                                        logisticsItems.addAll(ld);
                                    }


                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A non-zero code empties the list and shows the server
                                    // message, while the name and number views keep their previous
                                    // text.
                                    logisticsItems.clear();
                                    adapter.notifyDataSetChanged();
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                // Other ret values only show the message and leave the list as it
                                // was.
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    @OnClick(R.id.bar_return_but)
    public void onViewClicked() {
        finish();
    }
}
