/*
 * Shows a vertical list of detail rows taken from the details extra, passing the detailsName extra
 * to DetailedAdapter. The back button only finishes the page.
 */
package com.dallafen.shopping.ui.client.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.DetailedAdapter;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文件描述：商品明细
 */
public class DetailedActivity extends BaseActivity {
    @BindView(R.id.detailed_list)
    RecyclerView detailedList;
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    private LinearLayoutManager layoutManager;
    private DetailedAdapter adapter;
    /**
     * The list the adapter displays. It is filled once in initViews and is never null.
     */
    private List<Map<String, Object>> details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        StatusBarUtils.setStatusBarColor(this, 0xffffffff);
        barTitleTxt.setText("商品明细");
        List<Map<String,Object>> maps = (List<Map<String, Object>>) getIntent().getSerializableExtra("details");
        details = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailedList.setLayoutManager(layoutManager);
        String detailsName = getIntent().getStringExtra("detailsName");
        // A missing or empty extra leaves details empty, so the adapter always gets a list rather
        // than null. Otherwise the rows are copied in their original order.
        if(maps!=null&&maps.size()>0){
            details.addAll(maps);
        }
        // The adapter is created after the list is filled, so it shows all rows from the start
        // without any change notification.
        adapter = new DetailedAdapter(this,details,detailsName);
        detailedList.setAdapter(adapter);
    }

    @OnClick(R.id.bar_return_but)
    public void onViewClicked() {
        finish();
    }
}
