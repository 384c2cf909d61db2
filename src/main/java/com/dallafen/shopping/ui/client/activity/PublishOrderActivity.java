/*
 * Builds the order confirmation screen from an order map passed in the launching Intent, lets the
 * user pick or add a shipping address, and sends the order to the presenter before opening the
 * payment screen. onCreate binds the views, initViews attaches an adapter to the shared orderItems
 * list, and loadData reads the Intent extras and hands the map to bindOrderData, which fills the
 * address block, the shop list and the shown total. Coming back from the address screen with
 * RESULT_OK calls reloadOrderData, which fetches fresh order info and runs it through the same
 * bindOrderData. The confirm click joins per-shop remarks and delivery ids into strings and passes
 * them, with addressId, to submitOrder.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.PublishOrderAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.ViewHeightFitter;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 提交订单
 */

public class PublishOrderActivity extends BaseActivity {

    /**
     * The bound fields are not private because the generated binding class assigns them directly
     * on the activity.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_add_address)
    AutoLinearLayout llAddAddress;
    @BindView(R.id.details_name_txt)
    TextView detailsNameTxt;
    /**
     * Despite the id, this view shows the address's "tel" value.
     */
    @BindView(R.id.details_number_txt)
    TextView detailsTelTxt;
    @BindView(R.id.details_address_txt)
    TextView detailsAddressTxt;
    @BindView(R.id.details_address_layout)
    AutoLinearLayout detailsAddressLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_delivery_mode)
    TextView tvDeliveryMode;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    private PublishOrderAdapter adapter;
    /**
     * Same list instance given to the adapter in initViews; bindOrderData clears and refills it in
     * place, so assigning a new list here would leave the adapter showing stale rows.
     */
    private List<Map<String,Object>> orderItems;//商品列表
    private List<String> deliveryModes;//配送方式
    /**
     * Raw map from the "data" extra, then from the last reload; it is forwarded unchanged to
     * GoodInfoDetailActivity on item clicks.
     */
    private Map<String,Object> orderData;
    /**
     * Parsed in bindOrderData from all_sell_price and all_promotion_price; the price shown on
     * screen comes from time_data instead.
     */
    double allSellPrice;
    double allPromotionPrice;

    /**
     * Remark text per shop, keyed by the adapter position as a string such as "0"; the confirm
     * loop looks entries up with i+"", so both sides must use that key format.
     */
    private Map<String,Object> remarks=new HashMap<>();
    /**
     * An empty value means no address is chosen, and the confirm click then refuses to submit.
     */
    private String addressId="";
    private String buyType = "";           //购买方式
    private String skuId = "";             //商品属性id
    /**
     * Integer rather than int so loadData can turn a missing or zero count into null before it is
     * sent to createOrder and getOrderInfo.
     */
    private Integer goodNum = 0;            //数量
    private int sellCount=0;


    /**
     * setContentView must come before ButterKnife.bind so the ids exist, and initViews before
     * loadData because bindOrderData uses the adapter and list created there.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_order);
        //绑定
        ButterKnife.bind(this);
        //初始化view
        initViews();

        loadData();
    }



    private void initViews() {
        //设置状态栏
        StatusBarUtils.setColor(this, Color.WHITE);
        ViewHeightFitter.fit(findViewById(android.R.id.content));
        //设置数据
        tvTitle.setText("提交订单");
        //购买recycler
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The list is created before setData so the adapter and this activity share one instance.
        orderItems = new ArrayList<>();
        adapter = new PublishOrderAdapter();
        adapter.setData(orderItems);
        adapter.setOnItemListener(new PublishOrderAdapter.OrderActionListener() {
            @Override
            public void onGoodListClick(int position) {
                Intent intent=new Intent(PublishOrderActivity.this,GoodInfoDetailActivity.class);
                intent.putExtra("data", (Serializable) orderData);
                startActivity(intent);
            }

            @Override
            public void onDeliveryModeClick(int position) {

            }

            @Override
            public void onMessageChanged(int position, String message) {
                // A later edit for the same position overwrites the earlier text.
                remarks.put(position+"",message);
            }

            @Override
            public void onGoodClick(int shopPosition, int position) {
                Intent intent=new Intent(PublishOrderActivity.this,GoodInfoDetailActivity.class);
                intent.putExtra("data", (Serializable) orderData);
                startActivity(intent);
            }
        });
        recycler.setAdapter(adapter);
    }

    private void loadData(){
        deliveryModes=new ArrayList<>();
        deliveryModes.add("顺达配送");
        deliveryModes.add("自提");

        // getStringExtra returns null when the extra is absent, replacing the "" defaults.
        buyType= getIntent().getStringExtra("buyType");
        skuId = getIntent().getStringExtra("skuId");
        goodNum = getIntent().getIntExtra("goodNum",0);
        // The default of 0 also covers a missing extra, so both cases end up as null.
        if(goodNum==0){
            goodNum=null;
        }

        // Required extra: bindOrderData reads keys from this map without a null check.
        orderData=(Map<String, Object>) getIntent().getSerializableExtra("data");
        //加载页面数据
        bindOrderData(orderData);
    }

    /**
     * Expects address_data, list, all_sell_price, all_promotion_price, all_sell_price_s and a
     * time_data map holding all_sell_price_x; it is used both for the initial extra and for the
     * "data" map from reloadOrderData.
     */
    private void bindOrderData(Map<String,Object> response){

        // Only a Map counts as an address; absent, null or any other type falls to the add-address
        // prompt below.
        Object addressData=response.get("address_data");
        if(addressData instanceof Map){
            detailsAddressLayout.setVisibility(View.VISIBLE);
            llAddAddress.setVisibility(View.GONE);
            Map<String,Object> address = (Map<String, Object>) addressData;
            if(address==null){//显示添加地址界面
                llAddAddress.setVisibility(View.VISIBLE);
                detailsAddressLayout.setVisibility(View.GONE);

                btnConfirm.setClickable(false);
                btnConfirm.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.gray));
            }else{//有地址
                llAddAddress.setVisibility(View.GONE);
                detailsAddressLayout.setVisibility(View.VISIBLE);

                // With an address present the confirm button is made clickable and turned blue.
                btnConfirm.setClickable(true);
                btnConfirm.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.blue_text));
                //bind address data
                detailsNameTxt.setText(address.get("full_name") + "");
                // The five parts are joined with no separator, and toString is called on each, so
                // every one of these keys must be present; name and tel use +"" and show "null"
                // when missing.
                detailsAddressTxt.setText(address.get("prov").toString() + address.get("city").toString() + address.get("area").toString() + address.get("address").toString() + address.get("house_number").toString());
                detailsTelTxt.setText(address.get("tel") + "");
                // Stored as a string for the empty check and the createOrder call.
                addressId=address.get("id")+"";
            }
        }else{//没有地址数据，显示添加地址界面
            // Only visibility changes here; btnConfirm keeps its earlier state, and the empty
            // addressId is what blocks submission.
            addressId="";
            detailsAddressLayout.setVisibility(View.GONE);
            llAddAddress.setVisibility(View.VISIBLE);
        }

        List<Map<String,Object>> shopDates=(List<Map<String, Object>>) response.get("list");
        // Clearing first makes a reload replace the rows instead of appending to them.
        orderItems.clear();
        // Each price goes through value+"" then Double.valueOf, so a missing key becomes "null"
        // and throws NumberFormatException; 12 or "12.50" parse fine.
        allSellPrice=Double.valueOf(response.get("all_sell_price")+"");
        allPromotionPrice=Double.valueOf(response.get("all_promotion_price")+"");
        double all_sell_price_s=Double.valueOf(response.get("all_sell_price_s") + "");
        Map<String, Object> time_data = ((Map<String, Object>) response.get("time_data"));
        double all_sell_price_x=Double.valueOf(time_data.get("all_sell_price_x") + "");
        if(shopDates!=null&&shopDates.size()>0){
            // addAll copies the map references, so the isOwn and time_data entries added in the
            // loop below are visible through orderItems too.
            orderItems.addAll(shopDates);
            //为每个店铺设置isOwn和time_data
            for(int i=0;i<shopDates.size();i++){
                shopDates.get(i).put("isOwn", false);
                shopDates.get(i).put("time_data",time_data);
            }
        }
        // Notified only after the list is refilled and every shop map is tagged.
        adapter.notifyDataSetChanged();

        // Shows the time_data total with two decimals, for example 12.5 becomes "¥12.50".
        tvPrice.setText("¥" + String.format("%.2f",all_sell_price_x));
    }

    @OnClick({R.id.ll_back, R.id.details_address_layout, R.id.btn_confirm, R.id.ll_add_address, R.id.ll_delivery_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Both address flows use request code 0, which onActivityResult checks before
            // reloading.
            case R.id.details_address_layout://点击收货地址，跳转至地址界面
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("isPublishOrder",true);
                startActivityForResult(intent, 0);
                break;
            // Same screen as above with isAdd also set to true.
            case R.id.ll_add_address://没什么地址，跳转至新增地址界面
                intent=new Intent(this, AddressActivity.class);
                intent.putExtra("isPublishOrder",true);
                intent.putExtra("isAdd",true);
                startActivityForResult(intent, 0);
                break;
            // No action is taken for the delivery mode row.
            case R.id.ll_delivery_mode://点击配送方式
                break;
            case R.id.btn_confirm:
                //点击付款
                if(TextUtils.isEmpty(addressId)){
                    ToastUtils.showShort(getApplicationContext(),"请先选择收货地址");
                    return;
                }
                StringBuilder remarkBuilder=new StringBuilder();
                StringBuilder deliveryIdBuilder=new StringBuilder();
                // For each shop index i, looks up the remark under key i+"" and the shop's m_id
                // and delivery_id.
                for(int i=0;i<orderItems.size();i++){
                    // remarks.get gives null when no text was entered, and +"" turns that into
                    // "null", which is why the check below also rejects "null".
                    String remark=remarks.get(i+"")+"";
                    Map<String,Object>shopData=(Map<String, Object>) orderItems.get(i).get("shop_data");
                    // A delivery id read as 3.0 becomes "3" after the ".0" is removed.
                    String deliveryId=(orderItems.get(i).get("delivery_id")+"").replace(".0","");
                    if(!remark.equals("")&&!remark.equals("null")){
                        // Entries are built as ",m_id|value"; for shops with m_id 7 and 9 and a
                        // remark only on the first, the results are "7|fast" and "7|1,9|2" once
                        // the leading comma is removed.
                        remarkBuilder.append(","+shopData.get("m_id")+"|"+remark);
                    }
                    deliveryIdBuilder.append(","+shopData.get("m_id")+"|"+deliveryId);
                }
                // The leading comma is dropped; with no remarks null is sent, and with no shops
                // the delivery string is "".
                submitOrder(remarkBuilder.length() > 0 ? remarkBuilder.deleteCharAt(0).toString() : null
                        ,deliveryIdBuilder.length() > 0 ? deliveryIdBuilder.deleteCharAt(0).toString() : "");
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder(String remark,String deliveryIds) {

        // The user id comes from SpUtils with a "" default, and the remark and delivery strings
        // are the ones joined in onViewClicked.
        presenter.orderCommit(SpUtils.get("user_id", "")+"", addressId
                , skuId, buyType, goodNum, remark,deliveryIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this){
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    // Retry re-sends the request with the same remark and delivery strings.
                    @Override
                    public void onRetry() {
                        showContent();
                        submitOrder(remark, deliveryIds);
                    }
                    public void handleResponse(Map<String, Object> response){
                        // Removing ".0" lets both 200.0 and "200" match "200".
                        switch (response.get("ret").toString().replace(".0", "")) {
                            case "200":
                                Map<String, Object> data = (Map<String, Object>)response.get("data");
                                // Inside a 200 reply, code "0" means the order was created; any
                                // other code shows data.msg.
                                String code = data.get("code").toString().replace(".0", "");
                                String msg = data.get("msg") + "";
                                if (code.equals("0")) {
                                    String allOrderPrice = data.get("all_order_price")+"";
                                    String orderNo = data.get("order_no")+"";
                                    //跳转支付页面
                                    PaymentActivity.launch(PublishOrderActivity.this,allOrderPrice, orderNo);

                                    // The result is set before finish so the calling screen
                                    // receives RESULT_OK.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                            // For a non-200 ret the message is read from the top-level map, not
                            // from data.
                            ToastUtils.showShort(MyApplication.getContext(), response.get("msg")+"");
                            break;
                        }
                    }
                });

    }

    /**
     * 地址处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned Intent's contents are not read; a non-null result is only the signal to
        // fetch the order again.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
           reloadOrderData();
        }
    }

    /**
     * 重新加载页面数据（包括商品数据和支付金额数据）
     */
    private void reloadOrderData() {
        ensureLoadingLayout();
        // Uses the same skuId, buyType and goodNum read in loadData, so the refetched order
        // matches the first one.
        presenter.orderConfirm(SpUtils.get("user_id", "") + "", skuId, buyType, goodNum, null)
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
                        reloadOrderData();
                    }
                    public void handleResponse(Map<String, Object> response){
                        // Unlike submitOrder, data and its code are read before ret is checked; a
                        // reply without a data map takes its message from the top-level map.
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data=(Map<String, Object>)response.get("data");
                        String code = data != null ? data.get("code").toString().replace(".0", "") : "";
                        String msg = (data != null ? data.get("msg") : response.get("msg")) + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    // The data map replaces the screen contents, including
                                    // address, shop rows and total, and the map the goods rows
                                    // open.
                                    orderData = data;
                                    bindOrderData(data);
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(),msg);
                        }
                    }
                });
    }

}
