/*
 * Lets a seller edit a commodity's specification rows and returns the edited list to the caller.
 * Each row is a map holding "mSelect" (the chosen attributes, each a map that can gain a
 * "selectValue") plus string values under "sku_no", "store_nums", "market_price", "sell_price" and
 * "weight". start launches the screen for a result with the existing rows, and initView copies
 * them or seeds one default row before wiring two adapters. The attribute picker (request 0) and
 * batch setup (request 1) report back through onActivityResult, which updates every row. Saving
 * validates each row and returns the list under "mSpecs".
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
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.seller.SellerSpecSetAdapter;
import com.dallafen.shopping.adapter.seller.SellerTvSelectAdapter;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.ViewHeightFitter;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellerCommoditySpecificationActivity extends BaseActivity {
  @BindView(R.id.recycler_select)
  RecyclerView recyclerSelect;
  @BindView(R.id.tv_select)
  TextView tvSelect;
  @BindView(R.id.recyclr_spec)
  RecyclerView recyclrSpec;
  private SellerTvSelectAdapter selectAdapter;
  /**
   * Holds the attributes chosen for the commodity, shown horizontally in recyclerSelect. It is
   * seeded from the first row's "mSelect" and replaced whenever the picker returns.
   */
  private List<Map<String, Object>> selectList;
  private SellerSpecSetAdapter specAdapter;
  /**
   * Holds one map per specification row. The adapter edits these maps, and saveSpecs returns this
   * exact list, so it is kept at one row or more.
   */
  private List<Map<String, Object>> specList;

  /**
   * The list goes out as a Serializable extra, so the cast throws if the caller passes a list type
   * that does not implement Serializable.
   */
  public static void start(Activity activity, int requestCode, List<Map<String, Object>> mReturns) {
    Intent intent = new Intent(activity, SellerCommoditySpecificationActivity.class);
    intent.putExtra("specs", (Serializable) mReturns);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.seller_activity_commodity_specification);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    StatusBarUtils.setColor(this, Color.WHITE);
    ViewHeightFitter.fit(findViewById(android.R.id.content));
    specList = new ArrayList<>();
    selectList = new ArrayList<>();
    List<Map<String, Object>> specs = (List<Map<String, Object>>) getIntent().getSerializableExtra("specs");
    if (specs != null && specs.size() > 0) {
      specList.addAll(specs);
      // Only the first row's mSelect seeds selectList; the attribute lists of later rows are not
      // read here.
      List<Map<String, Object>> list = (List<Map<String, Object>>) specs.get(0).get("mSelect");
      if (list != null && list.size() > 0) {
        selectList.addAll(list);
      }
      // Existing rows mean attributes may already be chosen, so the chip list replaces the
      // placeholder text.
      tvSelect.setVisibility(View.GONE);
      recyclerSelect.setVisibility(View.VISIBLE);

    } else {
      // With no incoming rows, one blank row with zero stock and weight and 0.00 prices is
      // created, so the screen always opens with a row; the placeholder stays visible because
      // nothing is selected yet.
      Map<String, Object> mSelect = new HashMap<>();
      mSelect.put("mSelect", new ArrayList<Map<String, Object>>());
      mSelect.put("sku_no", "");
      mSelect.put("store_nums", "0");
      mSelect.put("market_price", "0.00");
      mSelect.put("sell_price", "0.00");
      mSelect.put("weight", "0");
      specList.add(mSelect);
    }
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclrSpec.setLayoutManager(layoutManager);
    specAdapter = new SellerSpecSetAdapter();
    specAdapter.setData(specList);
    specAdapter.setOnSpinnerClickListener(new SellerSpecSetAdapter.OnSpinnerSelectListener() {
      @Override
      public void onSpinnerSelect(int position, int positionList, String selected) {
        // position indexes the row in specList, and positionList indexes the attribute inside that
        // row's mSelect; the picked value is stored in place as "selectValue".
        List<Map<String, Object>> select = (List<Map<String, Object>>) specList.get(position).get("mSelect");
        select.get(positionList).put("selectValue", selected);
      }
    });
    recyclrSpec.setAdapter(specAdapter);
    specAdapter.setOnDeleteClickListener(new SellerSpecSetAdapter.OnDeleteClickListener() {
      @Override
      public void onDelete(int position) {
        KeyboardUtils.hideKeyboard(SellerCommoditySpecificationActivity.this);
        // Deleting the last remaining row is refused with a toast, which keeps specList non-empty.
        if (specList.size() <= 1) {
          ToastUtils.showShort(getApplicationContext(), "规格不少于一个");
        } else {
          specList.remove(position);
          specAdapter.notifyDataSetChanged();
        }
      }
    });
    selectAdapter = new SellerTvSelectAdapter();
    selectAdapter.setData(selectList);
    recyclerSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    recyclerSelect.setAdapter(selectAdapter);
  }

  @OnClick({R.id.ll_back, R.id.tv_save, R.id.rl_select, R.id.ll_add_spec, R.id.ll_batch_setup})
  public void onViewClicked(View view) {
    KeyboardUtils.hideKeyboard(this);
    switch (view.getId()) {
      case R.id.ll_back:
        finish();
        break;
      case R.id.tv_save:
        saveSpecs();
        break;
      case R.id.rl_select:
        // Request code 0 routes the picker's result to the first branch of onActivityResult.
        SellerSelectSpecActivity.start(this, 0, selectList);
        break;
      case R.id.ll_add_spec:
        Map<String, Object> mSelect = new HashMap<>();
        // The new row gets its own copies of the current selectList entries, so it starts with
        // the same attributes but keeps its own chosen values, plus the same defaults as the seed
        // row.
        List<Map<String, Object>> mList = new ArrayList<>();
        for (Map<String, Object> select : selectList) mList.add(new HashMap<>(select));
        mSelect.put("mSelect", mList);
        mSelect.put("sku_no", "");
        mSelect.put("store_nums", "0");
        mSelect.put("market_price", "0.00");
        mSelect.put("sell_price", "0.00");
        mSelect.put("weight", "0");
        specList.add(mSelect);
        specAdapter.notifyDataSetChanged();
        // For example, once a fourth row is added this scrolls to index 3 so the new row is on
        // screen.
        recyclrSpec.scrollToPosition(specList.size() - 1);
        break;
      case R.id.ll_batch_setup:
        // Request code 1 routes the returned values to the branch that overwrites every row.
        SellerBatchSetupActivity.start(this, 1);
        break;
    }

  }

  /**
   * Walks all rows in order. The first row with an empty field stops the save with a toast and
   * returns nothing; if every row passes, the whole list goes back with RESULT_OK.
   */
  private void saveSpecs() {
    recyclrSpec.requestFocus();//触发编辑框事件
    for (int i = 0; i < specList.size(); i++) {
      Map<String, Object> mSelect = specList.get(i);
      String skuNo = mSelect.get("sku_no") + "";
      String storeNum = mSelect.get("store_nums") + "";
      String marketPrice = mSelect.get("market_price") + "";
      String sellPrice = mSelect.get("sell_price") + "";
      String weight = mSelect.get("weight") + "";
      if (TextUtils.isEmpty(skuNo) || TextUtils.isEmpty(storeNum) || TextUtils.isEmpty(marketPrice) || TextUtils.isEmpty(sellPrice) || TextUtils.isEmpty(weight)) {
        ToastUtils.showLong(getApplicationContext(), "请先完善规格");
        return;
      }
      List<Map<String, Object>> list = (List<Map<String, Object>>) mSelect.get("mSelect");
      if (list != null && list.size() > 0) {
        for (int j = 0; j < list.size(); j++) {
          Log.e("jc", list.get(j).get("selectValue") + "");
        }

      }
    }
    Intent intent = new Intent();
    intent.putExtra("mSpecs", (Serializable) specList);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
      List<Map<String, Object>> mReturns = (List<Map<String, Object>>) data.getSerializableExtra("mReturns");
      // The list is cleared and refilled instead of reassigned, which keeps the same reference
      // that was handed to selectAdapter.setData in initView.
      selectList.clear();
      selectList.addAll(mReturns);
      refreshSelected();
    }
    // Batch setup writes the same five strings into every row. For example, a returned sell_price
    // of "9.90" replaces the price in all rows before the adapter redraws.
    if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
      Bundle bundle = data.getExtras();
      String skuNo = bundle.getString("sku_no");
      String storeNum = bundle.getString("store_nums");
      String marketPrice = bundle.getString("market_price");
      String sellPrice = bundle.getString("sell_price");
      String weight = bundle.getString("weight");
      for (int i = 0; i < specList.size(); i++) {
        Map<String, Object> mSelect = specList.get(i);
        mSelect.put("sku_no", skuNo);
        mSelect.put("store_nums", storeNum);
        mSelect.put("market_price", marketPrice);
        mSelect.put("sell_price", sellPrice);
        mSelect.put("weight", weight);
      }
      specAdapter.notifyDataSetChanged();
    }
  }

  /**
   * An empty selection brings the placeholder back in place of the chips; otherwise the chips
   * replace the placeholder. Either way each row's "mSelect" is set to its own copy of
   * selectList's entries, so each row keeps its own chosen values, and both adapters redraw.
   */
  private void refreshSelected() {
    boolean hasSelected = selectList.size() > 0;
    recyclerSelect.setVisibility(hasSelected ? View.VISIBLE : View.GONE);
    tvSelect.setVisibility(hasSelected ? View.GONE : View.VISIBLE);
    selectAdapter.notifyDataSetChanged();
    for (int i = 0; i < specList.size(); i++) {
      Map<String, Object> mSelect = specList.get(i);
      List<Map<String, Object>> own = new ArrayList<>();
      for (Map<String, Object> select : selectList) own.add(new HashMap<>(select));
      mSelect.put("mSelect", own);
    }
    specAdapter.notifyDataSetChanged();
  }
}
