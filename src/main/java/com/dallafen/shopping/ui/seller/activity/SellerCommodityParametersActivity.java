/*
 * Edits a list of goods parameters, each a map holding "attr_key" and "attr_value". It starts from
 * the list passed in by start and returns the edited list under "datas" with RESULT_OK. The
 * adapter draws paramList and reports deletions, while this activity adds blank rows, removes
 * deleted ones and checks every row on confirm. Before each change to the list or read of it,
 * focus moves to the RecyclerView, away from any row field being edited.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.seller.SellerGoodParamAdapter;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellerCommodityParametersActivity extends BaseActivity {

    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    private SellerGoodParamAdapter paramAdapter;
    private List<Map<String, Object>> paramList;

    /**
     * The caller's list must be Serializable, such as an ArrayList, because it travels in the
     * "params" extra.
     */
    public static void start(Activity context, int requestCode, List<Map<String, Object>> paramList) {
        Intent starter = new Intent(context, SellerCommodityParametersActivity.class);
        starter.putExtra("params", (Serializable) paramList);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_commodity_parameters);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {

        // 修改状态栏的颜色
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);

        // Expects the "params" extra set by start; addAll below would fail on a null list.
        List<Map<String, Object>> params = (List<Map<String, Object>>) getIntent().getSerializableExtra("params");

        paramList = new ArrayList<>();
        paramList.addAll(params);
        // An empty list starts with one blank row, so there is always a row to fill in.
        if (paramList.size() == 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("attr_key", "");
            map.put("attr_value", "");
            paramList.add(map);
        }

        recycler.setLayoutManager(new LinearLayoutManager(this));
        paramAdapter = new SellerGoodParamAdapter();
        paramAdapter.setData(paramList);
        paramAdapter.setListener(new SellerGoodParamAdapter.ParamDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Focus leaves the row fields before the row is removed and the whole list is
                // redrawn.
                recycler.requestFocus();
                paramList.remove(position);
                paramAdapter.notifyDataSetChanged();
            }
        });
        recycler.setAdapter(paramAdapter);

    }

    private void initData() {

    }

    @OnClick({R.id.ll_back, R.id.btn_confirm, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_confirm:
                saveParams();
                break;
            case R.id.tv_add:
                addParam();
                break;
        }
    }

    private void addParam() {
        // The keyboard is hidden and focus is moved before the blank row is appended at the end.
        KeyboardUtils.hideKeyboard(this);
        recycler.requestFocus();
        Map<String, Object> map = new HashMap<>();
        map.put("attr_key", "");
        map.put("attr_value", "");
        paramList.add(map);
        paramAdapter.notifyDataSetChanged();
        // Scrolls so the new blank row, always last, is visible.
        recycler.scrollToPosition(paramList.size() - 1);
    }

    private void saveParams() {
        recycler.requestFocus();
        // This case is reached only after every row has been deleted, since initView always starts
        // with at least one row.
        if (paramList.size() == 0) {
            ToastUtils.showShort(getApplicationContext(), "请至少添加一个参数");
        } else {
            // Checking stops at the first incomplete row. For example, rows {"color","red"} and
            // {"size",""} fail on the second, and nothing is returned until every key and value is
            // filled.
            for (int i = 0; i < paramList.size(); i++) {
                String key = "" + paramList.get(i).get("attr_key");
                String value = "" + paramList.get(i).get("attr_value");
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    ToastUtils.showShort(getApplicationContext(), "请先完善信息");
                    return;
                }
            }

            Intent intent = new Intent();
            // The rows go back in their on-screen order under "datas", which the caller reads in
            // onActivityResult.
            intent.putExtra("datas", (Serializable) paramList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
