/*
 * Collects a new bank card's details and submits them for the logged-in user. At creation it reads
 * a province/city list from the app's assets into two index-aligned lists. The two-level picker
 * opened from the province row uses that pairing to turn a province index and a city index back
 * into a city string. The bank field is filled from the result of a separate bank-choosing screen.
 * The submit button checks that each field is non-empty, in form order, before addBankCard sends
 * them through the presenter. A reply with ret 200 and data code 0 returns RESULT_OK to the caller
 * and closes the screen.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述:添加银行卡
 */
public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.bar_return_but)
    AutoLinearLayout barReturnBut;
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.bar_right_but)
    TextView barRightBut;
    @BindView(R.id.bank_opening_bank)
    TextView bankOpeningBank;
    @BindView(R.id.bank_province)
    TextView bankProvince;
    @BindView(R.id.bank_address)
    EditText bankAddress;
    @BindView(R.id.bank_card_number)
    EditText bankCardNumber;
    @BindView(R.id.bank_card_name)
    EditText bankCardName;
    @BindView(R.id.bank_payment_password)
    EditText bankPaymentPassword;
    @BindView(R.id.bank_add_but)
    TextView bankAddBut;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;

    /**
     * Province names in file order; cities holds, at the same index, that province's city list,
     * which is the pairing setPicker needs for a two-level wheel.
     */
    private List<String> provinces;
    private List<List<String>> cities;
    /**
     * Rebuilt on every tap of the province row, so each show starts from a fresh picker over the
     * same two lists.
     */
    private OptionsPickerView cityPicker;
    /**
     * Holds the last city chosen in the picker, read from the inner city list rather than the
     * province list; it stays empty until a selection is made.
     */
    private String selectedProvince = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        // Binding must run before initView, which writes to the bound title and password views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        barTitleTxt.setText("添加银行卡");
        // A stored type of 2 relabels the password field as a withdrawal password; any other
        // value, including the default 0 when nothing is stored, keeps the payment-password
        // wording. Only the labels change; the value is still sent as the password argument.
        if ((int) SpUtils.get("type", 0) == 2) {
            tvPwd.setText("提现密码");
            bankPaymentPassword.setHint("请输入提现密码");
        }
        // Runs on the main thread during creation, so both picker lists are filled before the user
        // can open the picker.
        loadCityData();
    }

    /**
     * Reads the whole asset a.json line by line into one string, then parses it with Gson as a
     * generic map: key p gives the province list and key c maps each province name to its cities.
     * Joining lines drops the line breaks, which JSON parsing does not need.
     */
    private void loadCityData() {
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(
                    new InputStreamReader(assetManager.open("a.json")));
            String next = "";
            while ((next = bufferedReader.readLine()) != null) {
                stringBuilder.append(next);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Discards any partially read text so a truncated file is not handed to Gson.
            stringBuilder.delete(0, stringBuilder.length());
        } finally {
            // The reader stays null if opening the asset failed, so only an opened reader is
            // closed.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String json = stringBuilder.toString().trim();
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        // With a Map<String, Object> target Gson turns JSON arrays into lists and JSON objects
        // into maps, which these unchecked casts rely on.
        List<String> p = (List<String>) map.get("p");
        provinces.addAll(p);
        Map<String, List<String>> c = (Map<String, List<String>>) map.get("c");
        // Looks up cities by each province name in p's order, so cities stays index-aligned with
        // provinces; a province with no key in c adds a null entry.
        for (int i = 0; i < provinces.size(); i++) {
            List<String> list = c.get(provinces.get(i));
            cities.add(list);
        }


    }


    /**
     * Shared handler for the bank row, the submit button and the back button; the province row has
     * its own no-argument handler below.
     */
    @OnClick({
            R.id.ll_select_bank,
            R.id.bank_add_but,
            R.id.bar_return_but,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_bank:
                KeyboardUtils.hideKeyboard(this);
                Intent intent = new Intent(this,ChoiceBankActivity.class);
                // Request code 45 is not checked on return: onActivityResult takes the bank name
                // from any RESULT_OK result that carries data.
                startActivityForResult(intent,45);
                break;
            case R.id.bank_add_but:
                KeyboardUtils.hideKeyboard(this);
                String opening_bank = bankOpeningBank.getText().toString();
                String province = bankProvince.getText().toString();
                String address = bankAddress.getText().toString();
                String bankCardName_ = bankCardName.getText().toString();
                String bankCardNumber_ = bankCardNumber.getText().toString();
                String paymentPassword = bankPaymentPassword.getText().toString();
                // Checks run in form order and stop at the first empty field: its toast names that
                // field and break leaves the switch without submitting. For example, with bank and
                // province filled but address empty, only the address message shows. Text is not
                // trimmed, so a field holding only spaces passes.
                if (opening_bank.isEmpty()) {
                    ToastUtils.showShort(MyApplication.getContext(), "开户银行不能为空");
                    break;
                }
                if (province.isEmpty()) {
                    ToastUtils.showShort(MyApplication.getContext(), "省份城市不能为空");
                    break;
                }
                if (address.isEmpty()) {
                    ToastUtils.showShort(MyApplication.getContext(), "开户地址不能为空");
                    break;
                }
                if (bankCardName_.isEmpty()) {
                    ToastUtils.showShort(MyApplication.getContext(), "开户人姓名不能为空");
                    break;
                }
                if (bankCardNumber_.isEmpty()) {
                    ToastUtils.showShort(MyApplication.getContext(), "银行卡号不能为空");
                    break;
                }
                if (paymentPassword.isEmpty()) {
                    ToastUtils.showShort(MyApplication.getContext(), "支付密码不能为空");
                    break;
                }
                // Argument order matters: the province/city text goes third and the typed address
                // fourth, matching addBankCard's address and bankAddress parameters.
                addBankCard(bankCardName_, opening_bank, province, address, bankCardNumber_, paymentPassword);
                break;
            case R.id.bar_return_but:
                finish();
                break;
        }
    }

    @OnClick(R.id.ll_province)
    public void onViewClicked() {
        showCityPicker();
    }

    private void showCityPicker() {
    KeyboardUtils.hideKeyboard(this);
        cityPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 picks the province and options2 the city within it; options3 is unused
                // because only two lists are set. For example, indices 2 and 0 give the first city
                // of the third province.
                selectedProvince = cities.get(options1).get(options2);
                bankProvince.setText(selectedProvince);
            }
        }).build();
        cityPicker.setPicker(provinces, cities);
        cityPicker.show();
    }


    /**
     * 添加银行卡
     *
     * @param name 开户姓名
     * @param bankName 开户银行
     * @param address 开户省市
     * @param bankAddress 开户地址
     * @param bankCard 银行卡号
     * @param password 支付密码
     */
    private void addBankCard(String name, String bankName, String address,String bankAddress, String bankCard, String password) {

        // Sends the user id from preferences as text (empty if none), the stored type (0 if none)
        // and the six form values; the request runs on an io thread and the reply is handled on
        // the main thread.
        presenter.addBankCard("" + SpUtils.get("user_id", ""),(int)SpUtils.get("type",0), name, bankName,address, bankAddress, bankCard, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // Retry repeats the submission with the same captured values, not the
                        // current field contents.
                        addBankCard(name, bankName,address, bankAddress, bankCard, password);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        // Gson decodes JSON numbers in untyped maps as doubles, so ret 200 arrives
                        // as 200.0, and stripping .0 gives the string 200 for the switch.
                        String code = response.get("ret").toString().replace(".0", "");
                        switch (code) {
                            case "200":
                                Map<String, Object> data = (Map<String, Object>) response.get("data");
                                ToastUtils.showShort(MyApplication.getContext(), data.get("msg") + "");
                                // ret 200 alone is not success: the server message is always
                                // shown, but the screen closes with RESULT_OK only when data's own
                                // code is 0.
                                if ("0".equals(data.get("code").toString().replace(".0", ""))) {
                                    AddBankCardActivity.this.setResult(RESULT_OK);
                                    AddBankCardActivity.this.finish();
                                }
                                break;
                            default:
                                data = (Map<String, Object>) response.get("data");
                                ToastUtils.showShort(MyApplication.getContext(), data.get("msg") + "");
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(data!=null){
                bankOpeningBank.setText(data.getStringExtra("bankName"));
            }
        }
    }
}
