/*
 * Shows the details of one goods entry. The map passed in the launching intent under "data" is
 * wrapped in a one-element list and handed to a vertical RecyclerView adapter, under a fixed
 * title, and the return button closes the screen.
 */
package com.dallafen.shopping.ui.deliver.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.DeliverGoodInfoDetailAdapter;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeliverGoodInfoDetailActivity extends BaseActivity {


    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.detailed_list)
    RecyclerView detailedList;
    private LinearLayoutManager layoutManager;
    private List<Map<String, Object>> dataList;
    private DeliverGoodInfoDetailAdapter adapter;
    private Map<String, Object> detailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed);
        // Binding must follow setContentView so the annotated views exist; initView then relies on
        // barTitleTxt and detailedList being filled.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("商品明细");
        detailData = (Map<String, Object>) getIntent().getSerializableExtra("data");
        dataList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailedList.setLayoutManager(layoutManager);
        // The list always holds exactly one entry; it is null when the intent carries no "data"
        // extra, since the cast passes null through.
        dataList.add(detailData);
        adapter = new DeliverGoodInfoDetailAdapter(this,dataList);
        detailedList.setAdapter(adapter);
    }

    @OnClick(R.id.bar_return_but)
    public void onViewClicked() {
        finish();
    }
}
