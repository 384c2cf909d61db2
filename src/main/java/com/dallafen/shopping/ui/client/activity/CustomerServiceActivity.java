/*
 * Loads the customer-service phone number for the current user and dials it when the dial button
 * is pressed. onCreate binds the views, makes the status bar transparent over
 * serviceCustomerLayout and starts loadServiceInfo. loadServiceInfo sends each response to
 * handleResponse, which stores "tel" in serviceTel and shows it on success or shows msg as a toast
 * otherwise.
 * serviceTel is the only state shared between the load and the click handler.
 */
package com.dallafen.shopping.ui.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.PhoneUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 客服页面
 */
public class CustomerServiceActivity extends BaseActivity {

    @BindView(R.id.service_return_but)
    AutoLinearLayout serviceReturnBut;
    @BindView(R.id.service_head_portrait)
    CircleImageView serviceHeadPortrait;
    @BindView(R.id.service_name)
    TextView serviceName;
    @BindView(R.id.service_number)
    TextView serviceNumber;
    @BindView(R.id.service_customer_layout)
    AutoRelativeLayout serviceCustomerLayout;
    @BindView(R.id.service_number_service)
    TextView serviceNumberService;
    @BindView(R.id.service_dial)
    TextView serviceDial;

    /**
     * Starts as an empty string, so pressing dial before a successful response passes "" to
     * PhoneUtils.callPhone.
     */
    private String serviceTel ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        ButterKnife.bind(this);
        StatusBarUtils.setTransparentForView(this,serviceCustomerLayout);
        loadServiceInfo();


    }


    private void loadServiceInfo(){
        // The user id is turned into text, and a missing id becomes "". Each emitted object is
        // cast to a Map in onNext.
        presenter.getServiceTel(SpUtils.get("user_id","")+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this){
                    @Override
                    public void onNext(Object param) {
                        handleResponse((Map<String,Object>) param);

                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadServiceInfo();

                    }
                });

    }

    private void handleResponse(Map<String,Object> map){
        // Same parsing as the other screens: ".0" is removed so a ret of 200.0 compares as "200".
        // A missing ret, data or code throws NullPointerException.
        String result = map.get("ret").toString().replace(".0","");
        Map<String,Object> dataMap = (Map<String, Object>) map.get("data");
        String code = dataMap.get("code").toString().replace(".0","");
        String msg = dataMap.get("msg")+"";
        switch (result){
            case "200":
                if(code.equals("0")){
                    // A missing "tel" is stored as the text "null".
                    serviceTel = dataMap.get("tel")+"";
                    serviceNumberService.setText(serviceTel);
                    }else{
                    // A failed request keeps whatever number was stored earlier.
                    ToastUtils.showShort(MyApplication.getContext(),msg);
                    }
                break;
            default:
                ToastUtils.showShort(MyApplication.getContext(),msg);
                break;
        }
    }
    /**
     * Both ids go to this one method, and the clicked view's id selects the action.
     */
    @OnClick({R.id.service_return_but, R.id.service_dial})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.service_return_but:
                finish();
                break;
            case R.id.service_dial:
                PhoneUtils.callPhone(this,serviceTel);
                break;
        }
    }
}
