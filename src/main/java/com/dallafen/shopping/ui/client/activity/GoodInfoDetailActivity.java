/*
 * Shows a vertical list of detail rows handed over by the launching screen. onCreate inflates the
 * layout and binds the views. initViews then sets the status bar and title, attaches a
 * GoodInfoDetailAdapter, and fills its item list from the "list" entry of the intent's "data" map.
 */
package com.dallafen.shopping.ui.client.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.GoodInfoDetailAdapter;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodInfoDetailActivity extends BaseActivity {
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;

    @BindView(R.id.detailed_list)
    RecyclerView detailedList;

    private List<Map<String, Object>> items;
    private GoodInfoDetailAdapter adapter;
    private Map<String, Object> data;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed);
        // bind must run after setContentView so the ids resolve. initViews uses the bound fields,
        // so it must come after both.
        ButterKnife.bind(this);
        initViews();
    }


    private void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        barTitleTxt.setText("商品明细");
        // Expects the "data" extra to be a serialized Map. The cast is unchecked, as is the later
        // cast of its "list" entry to a list of maps.
        data = (Map<String, Object>) getIntent().getSerializableExtra("data");
        // items is the list object passed to the adapter. Later steps refill this same list
        // instead of assigning a new one.
        items = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailedList.setLayoutManager(layoutManager);
        adapter = new GoodInfoDetailAdapter(this, items);
        detailedList.setAdapter(adapter);
        List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
        // A null or empty "list" leaves items empty. The adapter is notified either way, so it
        // shows zero rows.
        items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reached through the generated binding's back-button listener. It takes no View because this
     * is the only click target.
     */
    @OnClick(R.id.bar_return_but)
    public void onViewClicked() {
        finish();
    }
}
