/*
 * Collects a merchant application, checks it on the device and sends it to the server through the
 * inherited presenter. onCreate binds the views, styles two labels and loads a three-level region
 * table from an asset. It then asks the server for the inviter binding state and the category
 * list; when categories arrive, fillFromIntent can refill a previously rejected application.
 * Photos are taken or picked, compressed and uploaded one at a time, and pickTarget, set before
 * each pick, decides which of the four image fields receives the returned URL. submit runs its
 * checks in a fixed order and only then calls submitApply, which closes the screen when the server
 * reports success.
 */
package com.dallafen.shopping.ui.client.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.AccountValidator;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.mylhyl.acp.AcpOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * All form state lives in fields; the string fields start empty so that submit can treat an empty
 * value as not yet provided.
 */
public class ShangjiaRuzhuActivity extends BaseActivity {

    @BindView(R.id.tv_bind_state)
    TextView tvBindState;
    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_shop_address)
    EditText etShopAddress;
    @BindView(R.id.tv_shop_area)
    TextView tvShopArea;
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.back_img)
    ImageView ivBack;
    @BindView(R.id.positive_img)
    ImageView ivPositive;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.iv_delete_yyzz)
    ImageView ivDeleteYyzz;
    @BindView(R.id.iv_delete_back)
    ImageView ivDeleteBack;
    @BindView(R.id.iv_delete_positive)
    ImageView ivDeletePositive;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_logo)
    TextView tvLogo;
    @BindView(R.id.yyzz_img)
    ImageView ivYyzz;
    @BindView(R.id.iv_gou)
    ImageView ivGou;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    /**
     * Stays false until a bind-state response reports status true; submit refuses while it is
     * false, and tapping ll_bind opens the binding screen only while it is false.
     */
    private boolean isBound;                       //是否绑定了邀请人
    /**
     * categoryNames and categoryList are filled in the same loop, so index i in one always refers
     * to the same category in the other; showCategoryPicker and fillFromIntent rely on this
     * pairing.
     */
    private List<String> categoryNames;           //所有经营类目名称组成的列表
    private List<Map<String, Object>> categoryList; //所有经营类目的列表
    /**
     * photoUri and photoPath name the same cache file, created once in initViews; the camera
     * writes through the URI and onActivityResult reads the path, so each new shot overwrites the
     * previous one.
     */
    private Uri photoUri;
    private String photoPath = "";
    /**
     * These four hold server URLs returned by uploadImage or restored by fillFromIntent; an empty
     * value means the picture is missing, which is what submit tests and deleteImage sets back.
     */
    private String idPhotoFront = "";
    private String idPhotoBack = "";
    private String businessLicense = "";
    private String shopLogo = "";
    /**
     * Selects the image slot the next upload fills: 0 ID front, 1 ID back, 2 business license, 3
     * shop logo. It is read when the upload response arrives, not when the picture was chosen; the
     * starting -1 matches no slot, so an upload then only shows the server message.
     */
    private int pickTarget = -1;
    /**
     * provinces, cities and districts are parallel: cities.get(i) lists the cities of
     * provinces.get(i), and districts.get(i).get(j) lists the districts of cities.get(i).get(j),
     * so the three picker indices together address one region.
     */
    private List<String> provinces;
    private List<List<String>> cities;
    private List<List<List<String>>> districts = new ArrayList<>();
    //所在地区的显示内容,如"北京市北京市东城区"
    private String fullArea = "";
    /**
     * Shared by both pickers; each show method replaces it with a newly built instance before
     * displaying it.
     */
    private com.bigkoo.pickerview.OptionsPickerView pickerView;
    /**
     * province, city, district and categoryId are the values submitApply sends; they are set by
     * the two pickers or by fillFromIntent.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    private String categoryName = "";
    private String categoryId = "";
    private GeoCoder geoCoder = GeoCoder.newInstance();
    /**
     * Starts true, so the agreement box counts as ticked until the user taps it off.
     */
    private boolean agreedXieyi = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the views must be bound before initViews touches them, the region lists
        // must exist before any picker opens, and the network calls come last because their
        // callbacks write into the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangjiaruzhu);
        ButterKnife.bind(this);
        initViews();
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            photoPath = savedInstanceState.getString("photoPath");
            photoUri = ImageUtils.getFileUri(getApplicationContext(), new File(photoPath));
        }
        initAreaData();
        loadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onDestroy() {
        geoCoder.destroy();
        super.onDestroy();
    }

    private void initViews() {
        StatusBarUtils.setColor(this, Color.WHITE);
        categoryList = new ArrayList<>();
        categoryNames = new ArrayList<>();

        barTitleTxt.setText("商家入驻");
        SpannableString logoStr = new SpannableString(tvLogo.getText().toString());
        // Shrinks the characters at indices 2 through 5 of the logo label to 90% size; the end
        // index 6 is exclusive, and a label shorter than six characters would make setSpan throw.
        logoStr.setSpan(new RelativeSizeSpan(0.9f), 2, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvLogo.setText(logoStr);
        //添加协议内容
        String content = tvXieyi.getText().toString();
        // Characters from index 7 to the end become the colored, clickable agreement link while
        // the first seven stay plain; for a 20-character label the link covers indices 7 to 19.
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)), 7, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link color set by the ForegroundColorSpan but drops the underline a
                // ClickableSpan draws by default.
                ds.setUnderlineText(false); //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                // Opens the agreement screen with state 1 in the extras.
                startActivity(new Intent(ShangjiaRuzhuActivity.this, XieyiActivity.class)
                        .putExtra("state", 1));
            }
        }, 7, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvXieyi.setText(spannableString);
        // Without LinkMovementMethod the TextView would ignore taps on the ClickableSpan.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());

        // The cache file is created up front so the camera intent always has an output URI ready.
        File file = ImageUtils.createCacheImageFile(getApplicationContext());
        photoPath = file.getPath();
        photoUri = ImageUtils.getFileUri(getApplicationContext(), file);
    }

    //获取地区列表,并填充在对应的列表里
    private void initAreaData() {
        // All three lists are rebuilt from scratch, so running this again would not duplicate
        // entries.
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        districts = new ArrayList<>();

        //从json文件中获取
        StringBuilder sb = new StringBuilder();
        AssetManager assets = getAssets();
        BufferedReader br = null;
        try {
            // The asset is read line by line and joined without separators, which is harmless for
            // JSON because line breaks there are only whitespace between tokens.
            br = new BufferedReader
                    (new InputStreamReader(assets.open("a.json")));
            String s;
            while ((s = br.readLine()) != null) {
                sb.append(s);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error the buffer is emptied so no partially read text reaches the parser.
            sb.delete(0, sb.length());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String areaJson = sb.toString().trim();
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        // Expects an object with key p holding the province names, key c mapping each province
        // name to its city list, and key a mapping province-city keys to district lists.
        Map<String, Object> map = gson.fromJson(areaJson, type);
        //获取省级列表的信息,并填充
        List<String> provinceList = (List<String>) map.get("p");
        provinces.addAll(provinceList);

        //获取每个省级下面的信息
        Map<String, Object> citiesByProvince = (Map<String, Object>) map.get("c");
        for (int i = 0; i < provinces.size(); i++) {
            String provinceName = provinces.get(i);
            // Cities are looked up by province name in province order, so cities.get(i) always
            // belongs to provinces.get(i); a name missing from c adds a null entry rather than
            // shifting the indices.
            List<String> cityList = (List<String>) citiesByProvince.get(provinceName);
            cities.add(cityList);
        }

        Map<String, Object> districtsByCity = (Map<String, Object>) map.get("a");
        //获取区县级信息,并填充
        for (int i = 0; i < cities.size(); i++) {
            String provinceName = provinces.get(i);
            List<List<String>> temp = new ArrayList<>();
            for (int j = 0; j < cities.get(i).size(); j++) {
                String cityName = cities.get(i).get(j);
                // District lists are keyed by province and city joined with a hyphen: province P
                // with city C is looked up under "P-C".
                List<String> last = (List<String>) districtsByCity.get(provinceName + "-" + cityName);
                temp.add(last);
            }
            districts.add(temp);
        }
    }

    /**
     * Sends two independent requests with the stored user id; their responses may arrive in either
     * order, and only the category response leads to fillFromIntent.
     */
    private void loadData() {
        //查询是否绑定
        String shopId = "" + SpUtils.get("user_id", "");
        presenter.getInviter(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ShangjiaRuzhuActivity.this, true) {
                    @Override
                    public void onNext(Object o) {
                        // The raw response is cast to the map shape that every handleResponse in
                        // this class expects.
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        // Retrying the bind-state request reruns only that request, so categories
                        // already loaded are not fetched again.
                        showContent();
                        loadBindState();
                    }

                    public void handleResponse(Map<String, Object> result) {
                        // Gson reads JSON numbers into doubles, so a ret of 200 arrives as 200.0
                        // and prints as "200.0"; removing ".0" gives "200" for the switch, and a
                        // code of 0 likewise becomes "0".
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> info = (Map<String, Object>) data.get("info");
                                    // status is read as a boolean; only when it is true is the
                                    // nickname written, so otherwise the label keeps its layout
                                    // text.
                                    isBound = (boolean) info.get("status");
                                    if (isBound) {
                                        tvBindState.setText("" + info.get("nickname"));
                                    }
                                } else {
                                    // A non-zero code and, below, any ret other than 200 both
                                    // surface the server's msg as a toast and change no state.
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });

        //获取经营类目
        presenter.getBusiness(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ShangjiaRuzhuActivity.this, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        // Built after the bind-state subscriber, so the retry button runs this
                        // for a failure of either request; categories already loaded are kept.
                        showContent();
                        if (categoryList.isEmpty()) {
                            loadData();
                        } else {
                            loadBindState();
                        }
                    }

                    public void handleResponse(Map<String, Object> result) {
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> listTemp = (List<Map<String, Object>>) data.get("list");
                                    // A missing or empty list leaves the category picker empty and
                                    // also skips fillFromIntent, so a rejected application is
                                    // restored only when categories exist.
                                    if (listTemp != null && listTemp.size() > 0) {
                                        //获取所有列表信息
                                        categoryList.addAll(listTemp);
                                        //获取列表名称信息
                                        for (int i = 0; i < categoryList.size(); i++) {
                                            // Names are appended in category order, so a picker
                                            // index taken from categoryNames also finds the
                                            // matching id in categoryList.
                                            categoryNames.add("" + categoryList.get(i).get("name"));
                                        }
                                        //从插入的map中获取
                                        fillFromIntent();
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

    /**
     * One handler serves every tap target; the photo targets set pickTarget before opening the
     * source dialog, and the delete targets pass the same slot numbers 0 to 2 to deleteImage.
     */
    @OnClick({R.id.bar_return_but, R.id.ll_bind, R.id.positive_img, R.id.iv_delete_positive, R.id.back_img,
            R.id.iv_delete_back, R.id.ll_agree, R.id.ll_classify, R.id.iv_shop_logo, R.id.ll_area, R.id.btn_submit,
            R.id.yyzz_img, R.id.iv_delete_yyzz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.ll_bind:
                // Hides the keyboard before a toast or another screen covers the form.
                KeyboardUtils.hideKeyboard(ShangjiaRuzhuActivity.this);
                if (isBound) {
                    ToastUtils.showLong(getApplicationContext(), "已成功绑定邀请人");
                } else {
                    // Request code 4 is matched in onActivityResult, which refreshes the bind
                    // state when the binding screen returns RESULT_OK.
                    startActivityForResult(new Intent(ShangjiaRuzhuActivity.this, BindInviteActivity.class), 4);
                }
                break;
            case R.id.positive_img:
                KeyboardUtils.hideKeyboard(ShangjiaRuzhuActivity.this);
                pickTarget = 0;
                showPhotoDialog();
                break;
            case R.id.iv_delete_positive:
                deleteImage(0);
                break;
            case R.id.back_img:
                KeyboardUtils.hideKeyboard(ShangjiaRuzhuActivity.this);
                pickTarget = 1;
                showPhotoDialog();
                break;
            case R.id.iv_delete_back:
                deleteImage(1);
                break;
            case R.id.ll_agree:
                // The icon is chosen from the old value before flipping: when it was agreed, the
                // unticked image is shown and the flag becomes false, and the next tap reverses
                // both.
                ivGou.setImageResource(agreedXieyi ? R.drawable.bugou : R.drawable.gou1);
                agreedXieyi = !agreedXieyi;
                break;
            case R.id.ll_classify:
                KeyboardUtils.hideKeyboard(ShangjiaRuzhuActivity.this);
                showCategoryPicker();
                break;
            case R.id.iv_shop_logo:
                KeyboardUtils.hideKeyboard(ShangjiaRuzhuActivity.this);
                pickTarget = 3;
                showPhotoDialog();
                break;
            case R.id.ll_area:
                KeyboardUtils.hideKeyboard(ShangjiaRuzhuActivity.this);
                showAreaPicker();
                break;
            case R.id.yyzz_img:
                KeyboardUtils.hideKeyboard(ShangjiaRuzhuActivity.this);
                pickTarget = 2;
                showPhotoDialog();
                break;
            case R.id.iv_delete_yyzz:
                deleteImage(2);
                break;
        }
    }

    private void submit() {
        // Every text field is trimmed, so input made only of spaces counts as empty.
        final String shopName = etShopName.getText().toString().trim();
        final String address = etShopAddress.getText().toString().trim();
        final String name = etName.getText().toString().trim();
        final String phone = etPhone.getText().toString().trim();
        final String email = etEmail.getText().toString().trim();

        //验证是否绑定了邀请人
        if (!isBound) {
            // Checks run top to bottom and stop at the first failure, each with its own toast; a
            // form lacking both shop name and phone reports only the shop name. Phone and email
            // are judged by AccountValidator, everything else only has to be non-empty.
            ToastUtils.showLong(getApplicationContext(), "请先绑定邀请人");
            //验证店铺名称
        } else if (shopName.isEmpty()) {
            ToastUtils.showLong(getApplicationContext(), "请先输入店铺名称");
            //验证是否上传了店铺logo
        } else if (shopLogo.isEmpty()) {
            ToastUtils.showLong(getApplicationContext(), "请先上传店铺logo");
            //验证是否选择了所在地区
        } else if (fullArea.isEmpty()) {
            ToastUtils.showLong(getApplicationContext(), "请先选择所在地区");
            //验证是否输入了详细地址
        } else if (address.isEmpty()) {
            ToastUtils.showLong(getApplicationContext(), "请先输入联系地区");
            //验证是否输入了姓名
        } else if (name.isEmpty()) {
            ToastUtils.showLong(getApplicationContext(), "请先输入真实姓名");
            //验证电话格式
        } else if (!AccountValidator.isValidPhone(phone)) {
            ToastUtils.showLong(getApplicationContext(), "请检查输入的手机号码格式是否正确");
            //验证邮箱格式
        } else if (!AccountValidator.isValidEmail(email)) {
            ToastUtils.showLong(getApplicationContext(), "请检查输入的邮箱格式是否正确");
            //验证是否选择了经营类目
        } else if (categoryName.isEmpty()) {
            ToastUtils.showLong(getApplicationContext(), "请先选择经营类目");
        } else if (idPhotoFront.isEmpty()) {
            ToastUtils.showLong(getApplicationContext(), "请先上传正面身份证照片");
        } else if (idPhotoBack.isEmpty()) {
            ToastUtils.showLong(getApplicationContext(), "请先上传反面身份证照片");
        } else if (businessLicense.isEmpty()) {
            ToastUtils.showLong(getApplicationContext(), "请先上传营业执照照片");
        } else if (!agreedXieyi) {
            ToastUtils.showLong(getApplicationContext(), "请先同意《优品汇商家入驻协议》");
        } else {
            // Reached only when every field passed and the agreement box is ticked.
            submitApply(shopName, address, name, phone, email);
        }
    }

    //申请入驻
    private void submitApply(final String shopName, final String address, final String name, final String phone, final String email) {
        // Sends the trimmed text fields together with the stored image URLs, the three region
        // names and the category id chosen earlier.
        presenter.shopEntry("" + SpUtils.get("user_id", ""), shopName,
                shopLogo, province, city, district, address, name, idPhotoFront, idPhotoBack,
                businessLicense, phone, email, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ShangjiaRuzhuActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // The retry resubmits the values captured when submit ran, not whatever
                        // the form holds now.
                        submitApply(shopName, address, name, phone, email);
                    }

                    public void handleResponse(Map<String, Object> result) {
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (ret) {
                            case "200":
                                // For ret 200 the server message is shown whether or not code is
                                // 0; only code 0 closes the screen.
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                if (code.equals("0")) {
                                    //成功以后就关闭此页面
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

    /**
     * Item 0 needs the camera permission and item 1 the two storage permissions; in both, the
     * follow-up runs only from the no-argument success callback, while the list callback just
     * shows a denial toast.
     */
    private void showPhotoDialog() {
        new android.support.v7.app.AlertDialog.Builder(ShangjiaRuzhuActivity.this, R.style.MyAlertDialogStyle)
                .setItems(new String[]{"拍照", "从手机相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                com.mylhyl.acp.Acp.getInstance(ShangjiaRuzhuActivity.this.getApplicationContext())
                                        .request(new AcpOptions.Builder()
                                                .setPermissions(Manifest.permission.CAMERA).build(), new com.mylhyl.acp.AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        // The capture writes into the cache file behind photoUri;
                                        // request code 1 tells onActivityResult to read photoPath
                                        // afterwards.
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                        startActivityForResult(intent, 1);
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                    }
                                });
                                break;
                            case 1:
                                com.mylhyl.acp.Acp.getInstance(ShangjiaRuzhuActivity.this.getApplicationContext())
                                        .request(new AcpOptions.Builder()
                                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                                .build(), new com.mylhyl.acp.AcpListener() {
                                            @Override
                                            public void onGranted() {
                                                com.zhihu.matisse.Matisse.from(ShangjiaRuzhuActivity.this)
                                                        .choose(com.zhihu.matisse.MimeType.ofImage())
                                                        .countable(true)
                                                        .maxSelectable(1)
                                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                                        .thumbnailScale(0.85f)
                                                        .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                                                        .theme(R.style.Matisse_Dracula)
                                                        .forResult(2);
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions) {
                                                ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                            }
                                        });
                                break;
                        }
                    }
                }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == RESULT_OK) {
            loadBindState();
        }

        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // Only the first URI is used; ImageUtils turns it into a file path before the file is
            // built.
            List<Uri> uris = com.zhihu.matisse.Matisse.obtainResult(data);
            File file = new File(ImageUtils.getImagePath(getApplicationContext(), uris.get(0)));
            top.zibin.luban.Luban.with(getApplicationContext())
                    .load(file)
                    .setCompressListener(new top.zibin.luban.OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The file passed to this callback is uploaded, and its URL goes to
                            // whichever slot pickTarget names when the response arrives.
                            uploadImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged, so the slot keeps its previous picture and
                            // URL.
                            LogUtils.e("error", e.toString());
                        }
                    }).launch();
        }

        if (requestCode == 1 && resultCode == RESULT_OK && resultCode == RESULT_OK) {
            // photoPath never changes after initViews, so this always reads the file the camera
            // was told to write.
            File file = new File(photoPath);
            LogUtils.e("jc", photoUri.getPath() + "," + photoPath);
            top.zibin.luban.Luban.with(getApplicationContext())
                    .load(file)
                    .setCompressListener(new top.zibin.luban.OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.e("error", e.toString());
                        }
                    }).launch();
        }
    }

    /**
     * Uploads one file and stores the returned URL in the slot named by pickTarget, updating that
     * slot's preview and delete icon in the same step; a retry sends the same file again.
     */
    private void uploadImage(final File file) {
        //上传图片
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);

        //以form表单形式发起网络请求
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        presenter.upload(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ShangjiaRuzhuActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        uploadImage(file);
                    }

                    public void handleResponse(Map<String, Object> result) {
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (ret) {
                            case "200":
                                // The server message is shown for ret 200 even when code is not 0,
                                // in which case no slot changes.
                                ToastUtils.showShort(getApplicationContext(), msg);
                                if (code.equals("0")) {
                                    Map<String, Object> info = (Map<String, Object>) data.get("info");
                                    String url = "" + info.get("url");
                                    //如果选择的是身份证正面
                                    if (pickTarget == 0) {
                                        idPhotoFront = url;
                                        ivDeletePositive.setVisibility(View.VISIBLE);
                                        Glide.with(getApplicationContext())
                                                .load(url)
                                                .placeholder(R.mipmap.chaoshirenzhen_tupian)
                                                .dontAnimate()
                                                .into(ivPositive);
                                    }
                                    //如果选择的是身份证反面
                                    if (pickTarget == 1) {
                                        idPhotoBack = url;
                                        ivDeleteBack.setVisibility(View.VISIBLE);
                                        Glide.with(getApplicationContext())
                                                .load(url)
                                                .placeholder(R.mipmap.chaoshirenzhen_tupian)
                                                .dontAnimate()
                                                .into(ivBack);
                                    }
                                    //营业执照
                                    if (pickTarget == 2) {
                                        businessLicense = url;
                                        ivDeleteYyzz.setVisibility(View.VISIBLE);
                                        Glide.with(getApplicationContext())
                                                .load(url)
                                                .placeholder(R.mipmap.chaoshirenzhen_tupian)
                                                .dontAnimate()
                                                .into(ivYyzz);
                                    }
                                    //店铺logo
                                    if (pickTarget == 3) {
                                        // The logo slot has no delete icon to reveal; it is only
                                        // ever replaced by another upload.
                                        shopLogo = url;
                                        Glide.with(getApplicationContext())
                                                .load(url)
                                                .placeholder(R.drawable.tianjia1)
                                                .dontAnimate()
                                                .into(ivShopLogo);
                                    }
                                }
                                break;
                            default:
                                // Any ret other than 200 shows a fixed failure text instead of the
                                // server message.
                                ToastUtils.showShort(getApplicationContext(), "上传失败");
                                break;
                        }
                    }
                });
    }

    //删除对应店家图片
    private void deleteImage(final int position) {
        // Clears a slot only after confirmation: the URL is emptied, the placeholder restored and
        // the delete icon hidden, so submit asks for that photo again. Positions follow
        // pickTarget's numbering; any position other than 0 to 2 confirms without changing
        // anything.
        KeyboardUtils.hideKeyboard(ShangjiaRuzhuActivity.this);
        // setCancelable(false) means the dialog closes only through its two buttons, and the
        // cancel button's null listener leaves every field as it was.
        new android.support.v7.app.AlertDialog.Builder(ShangjiaRuzhuActivity.this).setCancelable(false)
                .setMessage("确认要删除该图片吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //身份证正面
                        if (position == 0) {
                            idPhotoFront = "";
                            ivPositive.setImageResource(R.mipmap.chaoshirenzhen_tupian);
                            ivDeletePositive.setVisibility(View.INVISIBLE);
                        }
                        //身份证反面
                        if (position == 1) {
                            idPhotoBack = "";
                            ivBack.setImageResource(R.mipmap.chaoshirenzhen_tupian);
                            ivDeleteBack.setVisibility(View.INVISIBLE);
                        }
                        //营业执照
                        if (position == 2) {
                            businessLicense = "";
                            ivYyzz.setImageResource(R.mipmap.chaoshirenzhen_tupian);
                            ivDeleteYyzz.setVisibility(View.INVISIBLE);
                        }
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    private void showCategoryPicker() {
        // options1 indexes both categoryNames and categoryList, so the shown name and the sent id
        // always come from the same entry; the other two indices are ignored for this single-level
        // list.
        pickerView = new com.bigkoo.pickerview.OptionsPickerView.Builder(ShangjiaRuzhuActivity.this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (categoryNames.isEmpty()) {
                    return;
                }
                categoryName = categoryNames.get(options1);
                categoryId = "" + categoryList.get(options1).get("id");
                tvClassify.setText(categoryName);
                tvClassify.setTextColor(Color.parseColor("#666666"));
            }
        }).build();
        // Built from categoryNames, which is empty until the category response has arrived.
        pickerView.setPicker(categoryNames);
        pickerView.show();
    }

    private void showAreaPicker() {
        // The three indices address provinces, cities and districts in turn; for indices 0, 2, 1
        // the district is districts.get(0).get(2).get(1).
        pickerView = new com.bigkoo.pickerview.OptionsPickerView.Builder(ShangjiaRuzhuActivity.this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                province = provinces.get(options1);
                city = cities.get(options1).get(options2);
                district = districts.get(options1).get(options2).get(options3);
                // fullArea is only displayed and tested by submit; the three parts are what
                // submitApply sends.
                fullArea = province + city + district;
                tvShopArea.setText(fullArea);
                tvShopArea.setTextColor(Color.parseColor("#666666"));
            }
        }).build();
        // The three parallel levels built by initAreaData, passed in province, city, district
        // order.
        pickerView.setPicker(provinces, cities, districts);
        pickerView.show();
    }

    //修改/绑定邀请人以后刷新绑定状态
    private void loadBindState() {
        //查询是否绑定
        String shopId = "" + SpUtils.get("user_id", "");
        // Same request and handling as the bind-state part of loadData, but its retry reruns only
        // this request, so the category list is not fetched a second time.
        presenter.getInviter(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ShangjiaRuzhuActivity.this, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadBindState();
                    }

                    public void handleResponse(Map<String, Object> result) {
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> info = (Map<String, Object>) data.get("info");
                                    isBound = (boolean) info.get("status");
                                    if (isBound) {
                                        tvBindState.setText("" + info.get("nickname"));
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

    //从intent中获取插入的map
    private void fillFromIntent() {
        // Restores a rejected application passed as the serializable extra listMap; without that
        // extra nothing changes. It must run after categories load, because the category name is
        // found by matching business_category against the loaded ids.
        Intent intent = getIntent();
        Map<String, Object> map = (Map<String, Object>) intent.getSerializableExtra("listMap");
        if (map != null) {
            //首先获取基本信息
            etShopName.setText("" + map.get("shop_name"));
            etName.setText("" + map.get("name"));
            etPhone.setText("" + map.get("tel"));
            etEmail.setText("" + map.get("email"));
            etShopAddress.setText("" + map.get("address"));
            // Image URLs go straight into the slot fields, so submit treats these pictures as
            // already uploaded.
            shopLogo = "" + map.get("logo");
            idPhotoFront = "" + map.get("idphoto_front");
            idPhotoBack = "" + map.get("idphoto_back");
            businessLicense = "" + map.get("business_license");
            province = "" + map.get("prov");
            city = "" + map.get("city");
            district = "" + map.get("area");
            // Joined the same way as in the area picker, so submit's area check passes without
            // reopening it.
            fullArea = province + city + district;

            tvShopArea.setText(fullArea);
            tvShopArea.setTextColor(Color.parseColor("#666666"));

            Glide.with(getApplicationContext())
                    .load(idPhotoFront)
                    .placeholder(R.mipmap.chaoshirenzhen_tupian)
                    .dontAnimate()
                    .into(ivPositive);

            Glide.with(getApplicationContext())
                    .load(idPhotoBack)
                    .placeholder(R.mipmap.chaoshirenzhen_tupian)
                    .dontAnimate()
                    .into(ivBack);

            Glide.with(getApplicationContext())
                    .load(businessLicense)
                    .placeholder(R.mipmap.chaoshirenzhen_tupian)
                    .dontAnimate()
                    .into(ivYyzz);

            Glide.with(getApplicationContext())
                    .load(shopLogo)
                    .placeholder(R.drawable.tianjia1)
                    .dontAnimate()
                    .into(ivShopLogo);

            // All three delete icons appear because the restored images count as present; the
            // reason label is made visible only on this path.
            ivDeletePositive.setVisibility(View.VISIBLE);
            ivDeleteBack.setVisibility(View.VISIBLE);
            ivDeleteYyzz.setVisibility(View.VISIBLE);
            tvReason.setVisibility(View.VISIBLE);
            categoryId = "" + map.get("business_category");
            // Both ids are turned into text with the same empty-string prefix before comparing; if
            // none matches, categoryId stays set but categoryName stays empty, so submit still
            // asks for a category.
            for (int index = 0; index < categoryList.size(); index++) {
                if (("" + categoryList.get(index).get("id")).equals(categoryId)) {
                    categoryName = "" + categoryList.get(index).get("name");
                    tvClassify.setText(categoryName);
                    tvClassify.setTextColor(Color.parseColor("#666666"));
                }
            }
            // The reason value is appended by string concatenation after the fixed rejection text.
            tvReason.setText("审核失败，请重新提交资料。失败原因：" + map.get("reason"));
        }
    }
}
