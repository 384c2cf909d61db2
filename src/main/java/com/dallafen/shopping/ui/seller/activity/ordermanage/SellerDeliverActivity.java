/*
 * Lets a seller ship one order. initViews takes orderId from the launching intent, then
 * loadDeliverInfo shows the consignee details and fills two parallel lists, companyList and
 * companyNames, from the server's express company list. The seller picks a company in a picker,
 * which sets companyId, and types or scans a tracking number. btn_deliver checks both before
 * deliverOrder sends them. On success the screen hands a SellerOrderEvent to EventBus and
 * finishes.
 */
package com.dallafen.shopping.ui.seller.activity.ordermanage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.SellerOrderEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.client.activity.CaptureActivity;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/*
* 卖家发货
* */
public class SellerDeliverActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_consignee)
    TextView tvConsignee;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.et_code)
    EditText etCode;

    /**
     * orderId starts as "" but initViews replaces it with the intent extra, which is null when the
     * launcher did not pass "orderId".
     */
    private String orderId = "";
    /**
     * Stays empty until the seller picks a company; btn_deliver refuses to submit while it is
     * empty.
     */
    private String companyId = "";
    private OptionsPickerView pickerView;
    /**
     * These are parallel lists: entry i of companyNames is the name field of entry i of
     * companyList, so one picker index selects both the shown name and the id.
     */
    private List<String> companyNames;
    private List<Map<String, Object>> companyList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initViews must run before loadDeliverInfo: it sets orderId, which the request sends, and
        // creates the lists the response fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_deliver);
        ButterKnife.bind(this);
        initViews();
        loadDeliverInfo();
    }

    private void initViews() {
        tvTitle.setText("发货");

        orderId = getIntent().getStringExtra("orderId");

        StatusBarUtils.setColor(this, Color.WHITE);

        companyNames = new ArrayList<>();
        companyList = new ArrayList<>();

    }

    /*
    * 加载发货数据
    * */
    private void loadDeliverInfo(){
        String strSellerId = SpUtils.get("user_id", "") + "";
        presenter.sellerGetGoodsSend(strSellerId, orderId)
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
                        loadDeliverInfo();
                    }
                    //返回数据
                    public void handleResponse(Map<String, Object> map) {

                        // Dropping ".0" turns 200.0 into "200" and 0.0 into "0"; a missing ret,
                        // data or code throws NullPointerException.
                        String ret = (map.get("ret").toString()).replace(".0", "");

                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String code = (dataMap.get("code").toString()).replace(".0", "");
                        String msg = "" + dataMap.get("msg");

                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> resultMap = (Map<String, Object>) dataMap.get("result");

                                    // Here "list" holds a single order map, not a list. Each shown
                                    // field falls back to the text "null" when its key is absent.
                                    Map<String, Object> orderInfoMap = (Map<String, Object>) resultMap.get("list");

                                    tvConsignee.setText("" +orderInfoMap.get("full_name"));
                                    tvTel.setText("" + orderInfoMap.get("tel"));
                                    tvAddress.setText("" + orderInfoMap.get("address"));
                                    tvRemark.setText("" + orderInfoMap.get("m_desc"));

                                    // Companies are appended and their names added in the same
                                    // order, which keeps the two lists aligned. A null or empty
                                    // list leaves the picker without entries.
                                    List<Map<String, Object>> listArray = (List<Map<String, Object>>) resultMap.get("express_company_list");
                                    if (listArray != null && listArray.size() > 0) {
                                        companyList.addAll(listArray);
                                        for(int i=0;i<companyList.size();i++) {
                                            companyNames.add("" + companyList.get(i).get("name"));
                                        }

                                    }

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

    @OnClick({R.id.ll_back, R.id.iv_scan, R.id.rl_company, R.id.btn_deliver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_scan:
                openScanner();
                break;
            case R.id.rl_company:
                KeyboardUtils.hideKeyboard(this);
                showCompanyPicker();
                break;
            case R.id.btn_deliver:
                // Checks run in order, company first and then tracking number, and each break
                // skips the request after showing its hint.
                if(TextUtils.isEmpty(companyId)) {
                    ToastUtils.showShort(getApplicationContext(), "请先选择物流公司");
                    break;
                }
                // The text is not trimmed, so a number made only of spaces passes the check and is
                // sent as is.
                String logisticsNo = etCode.getText().toString();
                if(TextUtils.isEmpty(logisticsNo)) {
                    ToastUtils.showShort(getApplicationContext(), "请先填写物流单号");
                    break;
                }
                deliverOrder(logisticsNo);
                break;
        }
    }

    /*
    * 显示选择物流公司弹窗
    * */
    private void showCompanyPicker() {
        // A new picker is built on every tap, and only the first index is used. Choosing index 2
        // shows companyNames[2] in tvCompany and sets companyId to the id of companyList[2].
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (options1 < 0 || options1 >= companyNames.size()) {
                    return;
                }
                String roomName = companyNames.get(options1);
                companyId = "" + companyList.get(options1).get("id");
                tvCompany.setText(roomName);
                tvCompany.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
            }
        }).build();
        pickerView.setPicker(companyNames);
        pickerView.show();
    }

    /*
    * 发货
    * */
    private void deliverOrder(final String logisticsNo){
        // Sends the seller id, orderId, companyId and the tracking number; logisticsNo is final so
        // onRetry can resend the same values.
        String strSellerId = SpUtils.get("user_id", "") + "";

        presenter.sendGoods(strSellerId, orderId, companyId, logisticsNo)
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
                        deliverOrder(logisticsNo);
                    }
                    //返回数据
                    public void handleResponse(Map<String, Object> map) {

                        String ret = (map.get("ret").toString()).replace(".0", "");

                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String code = (dataMap.get("code").toString()).replace(".0", "");
                        String msg = "" + dataMap.get("msg");

                        switch (ret) {
                            case "200":
                                // The server message is shown on any ret "200". Only code "0"
                                // raises the event and closes the screen, so a rejected shipment
                                // keeps the form filled for another try.
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                if (code.equals("0")) {
                                    EventBus.getDefault().post(new SellerOrderEvent());
                                    finish();
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    /*
    * 打开扫描二维码页面
    * */
    private void openScanner(){
        // Requests storage and camera permissions through Acp before scanning. The first listener
        // method opens CaptureActivity for a result with request code 0; the other only shows a
        // refusal toast.
        Acp.getInstance(getApplicationContext())
                .request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(SellerDeliverActivity.this,
                                        CaptureActivity.class);
                                // Request code 0 is the value onActivityResult checks for.
                                startActivityForResult(intent, 0);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                            }
                        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a scan started with request code 0 that returned RESULT_OK with data is handled; a
        // cancelled scan leaves the field as it was.
        if(requestCode == 0 && resultCode == RESULT_OK &&  data != null) {
            // A missing result_type reads as 0 and counts as a failed parse. Only type 1 copies
            // result_string into etCode, replacing any typed number.
            int type = data.getIntExtra("result_type", 0);
            if(type == 1) {
                String result = data.getStringExtra("result_string");
                etCode.setText(result);
            } else {
                ToastUtils.showLong(getApplicationContext(), "解析失败");
            }
        }
    }
}
