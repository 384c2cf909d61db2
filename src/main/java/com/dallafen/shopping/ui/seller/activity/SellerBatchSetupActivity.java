/*
 * Collects five values for a spec variant (item number, stock, weight, market price and sell
 * price) and returns them to the caller as string extras on RESULT_OK. Nothing is sent to a server
 * here; the caller reads the result keys in its onActivityResult.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;

public class SellerBatchSetupActivity extends BaseActivity {
    @BindView(R.id.et_good_no)
    EditText etGoodNo;
    @BindView(R.id.et_good_stock)
    EditText etGoodStock;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.et_market_price)
    EditText etMarketPrice;
    @BindView(R.id.et_sell_price)
    EditText etSellPrice;


    /**
     * No extras are passed; the caller's onActivityResult receives requestCode, with the values
     * only when the user saved.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SellerBatchSetupActivity.class);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.seller_activity_batch_setup);

        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @OnClick({R.id.ll_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Back finishes without a result, so the caller sees a cancelled result and no
                // extras.
                finish();
                break;
            case R.id.tv_save:
                // 保存待选规格
                String no = etGoodNo.getText().toString();
                String stock = etGoodStock.getText().toString();
                String marketPrice = etMarketPrice.getText().toString();
                String sellPrice = etSellPrice.getText().toString();
                String weight = etWeight.getText().toString();

                // The fields are checked in this fixed order and only the first empty one is
                // reported. Only emptiness is tested; the text is not parsed as a number here.
                if (no.isEmpty()) {
                    ToastUtils.showShort(getApplicationContext(), "请输入货号");
                } else if (stock.isEmpty()) {
                    ToastUtils.showShort(getApplicationContext(), "请输入库存");
                } else if (marketPrice.isEmpty()) {
                    ToastUtils.showShort(getApplicationContext(), "请输入市价");
                } else if (sellPrice.isEmpty()) {
                    ToastUtils.showShort(getApplicationContext(), "请输入售价");
                } else if (weight.isEmpty()) {
                    ToastUtils.showShort(getApplicationContext(), "请输入重量");
                } else {
                    Bundle bundle = new Bundle();
                    // The result keys differ from the field names (no becomes sku_no, stock
                    // becomes store_nums), so the caller must read these exact keys.
                    bundle.putString("sku_no", no);
                    bundle.putString("store_nums", stock);
                    bundle.putString("market_price", marketPrice);
                    bundle.putString("sell_price", sellPrice);
                    bundle.putString("weight", weight);

                    Intent intent = new Intent();
                    intent.putExtras(bundle);

                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
