/*
 * Lets the user create a new address or edit an existing one, chosen by the "address" intent
 * extra. onCreate binds the views, sets up the mode and the shared text watcher in initViews, then
 * reads a three-level province, city and area table from the a.json asset into index-aligned lists
 * for the picker. In edit mode the stored address is fetched first, and its values become the
 * baseline the watcher compares against to enable saving and set addressModified. Saving calls
 * editAddress or addAddress; a reply with ret 200 and code 0 returns RESULT_OK and closes the
 * screen, and unsaved edits trigger a save prompt on back.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.AccountValidator;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加地址 或 编辑地址
 */

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_province)
    TextView etProvince;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.activity_address)
    AutoLinearLayout activityAddress;

    private String placeholder = "";
    /**
     * province, city and area hold the selection that is sent to the server; they are filled
     * either by loadAddressInfo or by the picker.
     */
    private String province = "";//省份
    private String city = "";//地级市或自治州
    private String area = "";//区/县/市
    private GeoCoder geoCoder = GeoCoder.newInstance();
    /**
     * Only the exact string "编辑" selects edit mode; any other value, including null when the extra
     * is absent, means add mode.
     */
    private String mode;
    /**
     * Set by the text watcher and by the picker, and read by both back paths to decide whether to
     * ask about saving.
     */
    private boolean addressModified = false;

    /**
     * Baseline values from the server in edit mode; in add mode they stay empty and are never
     * compared.
     */
    private String originalName = "";
    private String originalPhone = "";
    private String fullProvince = "";
    private String originalAddressDetail = "";

    /**
     * The three lists are index-aligned: cities.get(i) holds the cities of provinces.get(i), and
     * areas.get(i).get(j) holds the areas of that city, so the picker's three selected positions
     * index straight into them.
     */
    private List<String> provinces;//省份列表
    private List<List<String>> cities;//地级市或自治州列表
    private List<List<List<String>>> areas = new ArrayList<>();//区/县列表
    private OptionsPickerView pickerView;
    private String addressId;
    /**
     * The position of the place picked on the map, sent with the address; null (left out) until
     * a place is picked.
     */
    private String latitude;
    private String longitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        initViews();
        // The table must be filled before the province row can open the picker, which indexes
        // these lists.
        loadCityData();//加载城市数据
    }

    @OnClick({R.id.ll_back, R.id.ll_province, R.id.btn_save, R.id.tv_map})

    public void onViewClicked(View view) {
        Intent intent = new Intent(this, SelectLocationOnMapActivity.class);
        switch (view.getId()) {
            case R.id.ll_back:
                // With unsaved edits the dialog decides: confirming runs the save, which closes
                // the screen only on success, and cancelling discards the changes and closes.
                if ("编辑".equals(mode) && addressModified) {
                    DialogManager dm = new DialogManager(this);
                    dm.showConfirmDialog("是否保存修改");
                    dm.setConfirmListener(new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            onViewClicked(btnSave);
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
                break;
            case R.id.ll_province:
                KeyboardUtils.hideKeyboard(this);
                showAreaPicker();
                break;
            case R.id.tv_map:
                // The place picked on the map fills the street; see onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_save:
                // The phone is checked first; an invalid number only shows a toast and sends
                // nothing.
                if (!AccountValidator.isValidPhone(etPhone.getText().toString())) {
                    KeyboardUtils.hideKeyboard(this);
                    ToastUtils.showLong(getApplicationContext(), "请检验手机号码是否正确输入");
                } else {
                    if ("编辑".equals(mode)) {
                        saveEditedAddress();
                    } else {
                        saveNewAddress();
                    }

                }
                break;
        }
    }

    //保存修改过后的地址信息
    private void saveEditedAddress() {
        // The user id comes from SpUtils with an empty default and is turned into a string by the
        // + "" concatenation. The request runs on the io scheduler and its result is delivered on
        // the main thread, because the handler touches views and finishes the activity.
        presenter.editAddress(SpUtils.get("user_id", "") + "", addressId, etName.getText().toString(),
                etPhone.getText().toString(), province, city, area, etAddressDetail.getText().toString(),
                null, latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object data) {
                        Map<String, Object> result = (Map<String, Object>) data;
                        handleResponse(result);
                    }

                    // Resets the loading UI and sends the request again, reading the fields
                    // afresh.
                    @Override
                    public void onRetry() {
                        showContent();
                        saveEditedAddress();
                    }

                    public void handleResponse(Map<String, Object> result) {
                        // Stripping ".0" turns a number rendered as 200.0 into "200", so it can
                        // match the string cases below; ret is checked first, then the code inside
                        // data.
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(getApplicationContext(), msg);
                                // The server message is shown on any 200 reply, but only code "0"
                                // closes the screen with RESULT_OK and the launching intent;
                                // otherwise the user stays to correct the input.
                                if (code.equals("0")) {
                                    setResult(RESULT_OK, getIntent());
                                    finish();
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Same flow as saveEditedAddress but without an addressId, so the server creates a new record.
     */
    private void saveNewAddress() {
        //保存新增地址信息
        presenter.addShopAddress(SpUtils.get("user_id", "") + "", etName.getText().toString(),
                etPhone.getText().toString(), province, city, area, etAddressDetail.getText().toString(),
                null, latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object data) {
                        Map<String, Object> result = (Map<String, Object>) data;
                        handleResponse(result);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        saveNewAddress();
                    }

                    public void handleResponse(Map<String, Object> result) {
                        // Same ".0" stripping as in saveEditedAddress, e.g. 200.0 becomes "200".
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(getApplicationContext(), msg);
                                if (code.equals("0")) {
                                    setResult(RESULT_OK, getIntent());
                                    finish();
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }
                });
    }

    private void initViews() {
        // One watcher serves all three text fields. etProvince is not watched, so the picker sets
        // addressModified itself.
        AddressTextWatcher watcher = new AddressTextWatcher();
        StatusBarUtils.setColor(this, Color.WHITE);
        tvTitle.setText("添加地址");
        etName.addTextChangedListener(watcher);
        etPhone.addTextChangedListener(watcher);
        etAddressDetail.addTextChangedListener(watcher);

        mode = getIntent().getStringExtra("address");
        if ("编辑".equals(mode)) {
            tvTitle.setText("编辑地址");
            addressId = getIntent().getStringExtra("addressId");
            // The root layout is registered as the loading layout before the fetch starts.
            setLoadingLayout(activityAddress);
            loadAddressInfo();
        } else {
            tvTitle.setText("添加地址");
        }
    }

    private void loadAddressInfo() {
        presenter.getAddress(SpUtils.get("user_id", "") + "", addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object data) {
                        Map<String, Object> result = (Map<String, Object>) data;
                        handleResponse(result);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadAddressInfo();
                    }

                    public void handleResponse(Map<String, Object> result) {
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                // The baselines are stored before any setText, because each
                                // setText fires the watcher, which compares against them. Missing
                                // keys become the text "null" through the + "" concatenation.
                                if (code.equals("0")) {
                                    Map<String, Object> info = (Map<String, Object>) data.get("info");
                                    originalName = info.get("full_name") + "";
                                    originalPhone = info.get("tel") + "";
                                    originalAddressDetail = info.get("address") + "";
                                    etName.setText(originalName);
                                    etPhone.setText(originalPhone);
                                    etAddressDetail.setText(originalAddressDetail);
                                    province = info.get("prov") + "";
                                    city = info.get("city") + "";
                                    area = info.get("area") + "";
                                    // Built in the same province + city + area form the picker
                                    // writes, so the watcher's comparison with etProvince holds
                                    // until the user picks again.
                                    fullProvince = province + city + area;
                                    etProvince.setText(fullProvince);
                                    etProvince.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                                    // Reset after filling, because the watcher ran between the
                                    // setText calls: once the name is set, the phone field is
                                    // still empty and differs from originalPhone, which sets the
                                    // flag to true.
                                    addressModified = false;
                                } else {
                                    ToastUtils.showShort(getApplicationContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }
                });
    }

    private class AddressTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // In edit mode, save is enabled when any of the four shown values differs from its
            // baseline; in add mode, it is enabled only when all four are non-empty.
            if ("编辑".equals(mode)) {
                if (originalName.equals(etName.getText().toString()) && originalPhone.equals(etPhone.getText().toString())
                        && fullProvince.equals(etProvince.getText().toString())
                        && originalAddressDetail.equals(etAddressDetail.getText().toString())) { //信息没有任何修改
                    btnSave.setEnabled(false);
                    btnSave.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_btn_save_disenable3dp));
                    addressModified = false;
                } else {
                    btnSave.setEnabled(true);
                    btnSave.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_btn_save_enable3dp));
                    addressModified = true;
                }
            } else {
                if (TextUtils.isEmpty(etName.getText().toString()) || TextUtils.isEmpty(etPhone.getText().toString()) ||
                        TextUtils.isEmpty(etProvince.getText().toString()) || TextUtils.isEmpty(etAddressDetail.getText().toString())) {
                    btnSave.setEnabled(false);
                    btnSave.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_btn_save_disenable3dp));
                } else {
                    btnSave.setEnabled(true);
                    btnSave.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_btn_save_enable3dp));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            etAddressDetail.setText(data.getStringExtra("address"));
            latitude = data.getDoubleExtra("latY", 0) + "";
            longitude = data.getDoubleExtra("lngX", 0) + "";
        }
    }

    //按下返回键时
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same save prompt as the on-screen back row; for this key super.onKeyDown is
        // never reached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的是回退键
            if ("编辑".equals(mode) && addressModified) {
                DialogManager dm = new DialogManager(this);
                dm.showConfirmDialog("是否保存修改");
                dm.setConfirmListener(new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        onViewClicked(btnSave);
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            } else {
                finish();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    //加载城市数据
    private void loadCityData() {
        provinces = new ArrayList<>();//省份
        cities = new ArrayList<>();//城市
        areas = new ArrayList<>();//区县
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("a.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure the buffer is emptied, so the text handed to Gson is empty.
            sb.delete(0, sb.length());
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String json = sb.toString().trim();
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        // The asset is read as an object with key "p" for the province list, "c" for a map from
        // province to its cities, and "a" for a map from "province-city" to its areas.
        Map<String, Object> jsonObject = gson.fromJson(json, type);

        List tempProvinces = (List) jsonObject.get("p");
        provinces.addAll(tempProvinces);
        Map<String, List> tempCities = (Map<String, List>) jsonObject.get("c");
        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> list = (ArrayList<String>) tempCities.get(provinces.get(i));
            cities.add(list);
        }
        Map<String, List> tempAreas = (Map<String, List>) jsonObject.get("a");
        for (int i = 0; i < cities.size(); i++) {
            String province = provinces.get(i);
            List<List<String>> temp = new ArrayList<>();
            for (int j = 0; j < cities.get(i).size(); j++) {
                // Keys join the names with a hyphen, e.g. province P and city C look up "P-C"; a
                // missing key adds null at that position.
                temp.add(tempAreas.get(province + "-" + cities.get(i).get(j)));
            }
            areas.add(temp);
        }

    }

    private void showAreaPicker() {
        // A new picker is built on each open; a selection updates the three fields and the shown
        // text, and marks the address as modified.
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = provinces.get(options1);
                city = cities.get(options1).get(options2);
                area = areas.get(options1).get(options2).get(options3);
                // Shown in the same concatenated form as fullProvince, so the edit-mode comparison
                // stays meaningful.
                etProvince.setText(province + city + area);
                etProvince.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                new AddressTextWatcher().afterTextChanged(null);
                addressModified = true;
            }
        })
                .build();

        //三级联动效果
        pickerView.setPicker(provinces, cities, areas);
        pickerView.show();
    }
}
