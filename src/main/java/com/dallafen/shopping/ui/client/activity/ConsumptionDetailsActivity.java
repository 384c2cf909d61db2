/*
 * Shows the current user's consumption records or income/expense records in one list, depending on
 * a stored type of 1 or 2. onCreate binds the views, sets the title from the type and calls
 * setupRecycler, which builds an empty dataList, gives it to ConsumptionAdapter and starts
 * loadData. loadData requests the endpoint that matches the type and passes each emitted map to
 * handleResponse. handleResponse refills dataList in place and calls notifyDataSetChanged.
 * setLoadingLayout is called before each request, and a tapped retry runs showContent and loads again.
 */
package com.dallafen.shopping.ui.client.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.ConsumptionAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 消费明细
 */
public class ConsumptionDetailsActivity extends BaseActivity {

    @BindView(R.id.bar_return_but)
    AutoLinearLayout barReturnBut;
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.bar_right_but)
    TextView barRightBut;
    @BindView(R.id.consumption_recycler)
    EmptyRecyclerView consumptionRecycler;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;

    private List<Map<String,Object>> dataList;
    private LinearLayoutManager layoutManager;
    private ConsumptionAdapter adapter;

    /*1：消费明细 2：收支明细*/
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_details);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this,Color.WHITE);
        // The consumption title is set first, so a type other than 1 or 2 still leaves a title on
        // screen.
        barTitleTxt.setText("消费明细");
        // Defaults to 0 when nothing is stored under "type". The cast requires the stored value to
        // be an Integer.
        type = (int) SpUtils.get("type",0);
        if(type==1){
            barTitleTxt.setText("消费明细");
        }else if(type==2){
            barTitleTxt.setText("收支明细");
        }
        setupRecycler();
    }

    private void setupRecycler(){
        // Must be created before loadData runs, because handleResponse clears and fills this list.
        dataList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        consumptionRecycler.setLayoutManager(layoutManager);
        consumptionRecycler.setEmptyView(llEmpty);
        adapter = new ConsumptionAdapter(this,dataList);
        consumptionRecycler.setAdapter(adapter);
        loadData();
    }

    private void loadData(){
        // The loading layout covers rooter for as long as the request runs; a tapped retry shows the
        // content again through showContent in onRetry and repeats the load.
        setLoadingLayout(rooter);
        Observable observable = null;
        if(type==1){
            // Appending "" turns whatever is stored under user_id into a String. A missing id
            // becomes "", which is the default given here.
            observable = presenter.getAccountLog(SpUtils.get("user_id","")+"");
        }else if(type==2){
            observable = presenter.deliveryGetAccountLog(SpUtils.get("user_id","")+"");
        }
        if(observable==null){
            return;
        }

        // Each object the subscriber receives in onNext is cast to a Map, so the endpoint must
        // emit maps.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this){
                    @Override
                    public void onNext(Object param) {
                        handleResponse((Map<String,Object>) param);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadData();
                    }
                });

    }

    /**
     * "ret", "data" and data's "code" must all be present, because calling toString on a missing
     * one throws NullPointerException. Numbers are compared as text with ".0" removed, so a ret
     * whose text is 200.0 becomes "200" and a code of 0.0 becomes "0". A missing "msg" becomes the
     * text "null".
     */
    private void handleResponse(Map<String, Object> resultMap){
        String result = resultMap.get("ret").toString().replace(".0","");
        Map<String,Object> dataMap = (Map<String, Object>) resultMap.get("data");
        String code = dataMap.get("code").toString().replace(".0","");
        String msg = dataMap.get("msg")+"";
        List<Map<String,Object>> subDataList;
        // Only "200" reaches the list update. Every other ret shows msg as a toast and leaves the
        // current rows in place.
        switch (result){
            case "200"://请求连接成功
                if(code.equals("0")){
                    subDataList = (List<Map<String, Object>>) dataMap.get("list");
                    // The list is cleared before refilling, so a reload replaces the old rows
                    // instead of appending to them. A null or empty "list" leaves the screen with
                    // no rows.
                    dataList.clear();
                    if(subDataList!=null && subDataList.size()>0){
                        dataList.addAll(subDataList);
                    }
                    adapter.notifyDataSetChanged();
                }else{//请求成功，但返回码不为0
                    ToastUtils.showShort(getApplicationContext(),msg);
                }
                break;
            default:
                ToastUtils.showShort(getApplicationContext(),msg);
                break;
        }
    }

    @OnClick(R.id.bar_return_but)
    public void onViewClicked() {
        finish();
    }
}
