/*
 * Shows and edits the signed-in user's profile: a nickname typed into a text field, and an avatar
 * taken with the camera or picked from the gallery. At start the screen is filled from values
 * stored in SpUtils. Saving the nickname calls one of three presenter endpoints, chosen by the
 * "state" intent extra; fetchUserInfo then refreshes the chat user cache and closes the page. An
 * avatar goes through a permission request, then the camera or the Matisse picker, then Luban
 * compression in onActivityResult, then uploadAvatar, and finally submitAvatar with the returned
 * URL, after which fetchUserInfo runs without closing. Every server reply is a map whose "ret" and
 * nested "data.code" are compared as strings after stripping ".0", and every request reruns itself
 * with the same arguments on onRetry.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.cache.ChatUserCache;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.mylhyl.acp.AcpOptions;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 类描述：个人资料界面
 */

public class PersonalDataActivity extends BaseActivity {
    // 主页面控件
    @BindView(R.id.bar_return_but)
    AutoLinearLayout barReturnBut;
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.tv_set_passpwd)
    TextView tvSetPasspwd;
    @BindView(R.id.bar_right_but)
    TextView barRightBut;
    @BindView(R.id.personal_user_photo)
    CircleImageView personalUserPhoto;
    @BindView(R.id.personal_user_name)
    EditText personalUserName;
    @BindView(R.id.personal_modify_layout)
    AutoLinearLayout personalModifyLayout;
    @BindView(R.id.personal_payment_password_layout)
    AutoLinearLayout personalPaymentPasswordLayout;
    // 全局变量
    private String nickname = "";
    /**
     * File path the camera writes to. It is shared by loadUserInfo, the camera intent and
     * onActivityResult, and it is saved across recreation so it survives while the camera app is
     * in front.
     */
    private String photoPath = "";
    /**
     * Uri of the photoPath file, handed to the camera as EXTRA_OUTPUT; it must point at the same
     * file that onActivityResult later reads through photoPath.
     */
    private Uri photoUri;
    /**
     * URL returned by a successful upload, kept so that submitAvatar and its retries send and
     * display the same value.
     */
    private String headImageUrl = "";
    /**
     * Copied from the "state" extra, default 0. The values 3 and 2 pick alternative nickname and
     * avatar endpoints; any other value picks the default ones.
     */
    private int pageState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        ButterKnife.bind(this);
        initPage();
        // initPage runs loadUserInfo, which creates a fresh cache file and overwrites photoPath.
        // The saved path must therefore be restored after it, or a pending camera result would be
        // looked for in the new, empty file.
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            photoPath = savedInstanceState.getString("photoPath");
            photoUri = ImageUtils.getFileUri(getApplicationContext(), new File(photoPath));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path, because the activity can be destroyed while the camera app
        // runs; onCreate reads it back under the same key.
        outState.putString("photoPath", photoPath);
    }

    private int selectedIndex = -1;

    private void initPage() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        barTitleTxt.setText("个人资料");
        pageState = getIntent().getIntExtra("state", 0);
        // Prefixing an empty string turns whatever is stored into text, so a missing key becomes
        // "" rather than null. Only "1" switches the label to the reset text.
        if (("" + SpUtils.get("has_paypswd", "")).equals("1")) {
            tvSetPasspwd.setText("重新设置");
        }
        loadUserInfo();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Both values are read with an empty default and turned into strings by concatenation, so
        // an absent avatar URL simply leaves the placeholder showing.
        String headimgUrl = "" + SpUtils.get("user_head_img", "");
        String username = "" + SpUtils.get("user_nickname", "");

        // The placeholder shows while the URL loads or when it cannot be loaded; dontAnimate skips
        // the transition when the image arrives.
        Glide.with(this).load(headimgUrl).placeholder(R.mipmap.place).dontAnimate().into(personalUserPhoto);  // 加载网络图片

        personalUserName.setText(username);

        // Only the Done action is consumed, and it closes the keyboard; other actions return false
        // so the field's default handling still runs.
        personalUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        
        // 选择图片，统一路径
        File photoFile = ImageUtils.createCacheImageFile(getApplicationContext());
        // A new cache file is created on every load, and its path and Uri are stored together so
        // the camera output and the later compression use one and the same file.
        photoPath = photoFile.getPath();
        photoUri = ImageUtils.getFileUri(getApplicationContext(), photoFile);
    }

    @OnClick({R.id.personal_user_photo, R.id.personal_modify_layout,
            R.id.personal_payment_password_layout, R.id.personal_user_layout, R.id.bar_return_but, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_user_photo:          // 选择头像
                hideKeyboard();
                showPhotoPickerDialog();
                break;
            case R.id.personal_user_name:          // 用户设置昵称
                personalUserName.setFocusable(true);
                personalUserName.setFocusableInTouchMode(true);
                personalUserName.requestFocus();
                break;
            case R.id.personal_modify_layout:   // 修改密码
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.personal_payment_password_layout: // 支付密码
                startActivity(new Intent(this, PaymentPasswordActivity.class).putExtra("formTxt","支付"));
                break;
            case R.id.bar_return_but:       // 返回键
                finish();
                break;
            case R.id.btn_save:             // 保存，提交服务器
                // The name is trimmed before the empty check, so a name of only spaces counts as
                // empty and shows a toast instead of sending a request.
                nickname = personalUserName.getText().toString().trim();
                LogUtils.log(nickname);
                if (nickname.isEmpty()) {
                    ToastUtils.showShort(getApplicationContext(), "昵称不可为空");
                } else {
                    submitNickname();
                }
                break;
            case R.id.personal_user_layout:  // 点击其他地方隐藏键盘
                hideKeyboard();
                break;
        }
    }

    private void hideKeyboard() {
        // Focus is cleared as well as the keyboard hidden, so the field no longer shows as being
        // edited.
        personalUserName.clearFocus();
        // 隐藏键盘
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * 提交昵称
     */
    private void submitNickname() {
        // A missing stored id becomes an empty string rather than null. pageState 3 sends to
        // sellerModifyName, 2 to modifyName, and any other value (such as the default 0) to
        // modifyNickname; the call runs on an IO thread and delivers its result on the main
        // thread.
        String userId = "" + SpUtils.get("user_id", "");
        // 根据页面状态选择接口
        (pageState == 3 ? presenter.sellerModifyName(userId, nickname)
                : pageState == 2 ? presenter.modifyName(userId, nickname)
                : presenter.modifyNickname(userId, nickname))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, true) {
                    @Override
                    public void onNext(Object o) {
                        // The presenter observable emits an untyped object, which is treated here
                        // as the parsed reply map.
                        handleResult((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        // A retry restores the content view and sends the same nickname again,
                        // through the same endpoint choice.
                        showContent();
                        submitNickname();
                    }

                    public void handleResult(Map<String, Object> response) {
                        // Numbers parsed from JSON can arrive as doubles, so "200.0" becomes "200"
                        // once ".0" is removed, and it then matches.
                        if ("200".equals(response.get("ret").toString().replace(".0", ""))) {
                            Map<String, Object> data = (Map<String, Object>) response.get("data");
                            String code = data.get("code").toString().replace(".0", "");
                            // Only data.code "0" counts as success. The activity then marks its
                            // result as changed with isChange and RESULT_OK, and
                            // fetchUserInfo(true) refreshes the cache and closes the page; any
                            // other code only shows the server's msg.
                            if ("0".equals(code)) {
                                ToastUtils.showShort(MyApplication.getInstance(), "" + data.get("msg"));
                                Intent intent = getIntent();
                                intent.putExtra("isChange", true);
                                setResult(RESULT_OK, intent);
                                fetchUserInfo(true);
                            } else {
                                ToastUtils.showShort(MyApplication.getInstance(), "" + data.get("msg"));
                            }
                        } else {
                            // When ret is not 200, the msg from the data map is still shown, so
                            // this path expects the reply to carry a data object.
                            Map<String, Object> data = (Map<String, Object>) response.get("data");
                            ToastUtils.showShort(MyApplication.getInstance(), "" + data.get("msg"));
                        }
                    }
                });
    }

    /**
     * 选择图片，从手机相册获取或使用拍照获取图片
     */
    private void showPhotoPickerDialog() {
        // The item index picks the source: 0 for the camera, 1 for the gallery.
        new AlertDialog.Builder(this,R.style.MyAlertDialogStyle)
                .setItems(new String[]{"拍照", "从手机相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:     // 拍照
                                // The camera opens only after the CAMERA permission is granted;
                                // request code 1 identifies its result in onActivityResult.
                                com.mylhyl.acp.Acp.getInstance(getApplicationContext())
                                        .request(new AcpOptions.Builder()
                                                .setPermissions(android.Manifest.permission.CAMERA)
                                                .build(), new com.mylhyl.acp.AcpListener() {
                                            @Override
                                            public void onGranted() {
                                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                // EXTRA_OUTPUT makes the camera write the full image
                                                // into photoUri, so the returned Intent is not read
                                                // and the file at photoPath holds the photo.
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                                startActivityForResult(intent, 1);
                                            }

                                            @Override
                                            public void onDenied(List<String> deniedPermissions) {
                                                ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                            }
                                        });
                                break;
                            case 1:     // 从相册选择
                                // Gallery selection asks for both storage permissions; once they
                                // are granted, Matisse opens with request code 2.
                                com.mylhyl.acp.Acp.getInstance(getApplicationContext())
                                        .request(new AcpOptions.Builder()
                                                .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                                .build(), new com.mylhyl.acp.AcpListener() {
                                            @Override
                                            public void onGranted() {
                                                com.zhihu.matisse.Matisse.from(PersonalDataActivity.this)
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
                                            public void onDenied(List<String> deniedPermissions) {
                                                ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                            }
                                        });
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 获取选取的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery result: the single Uri is turned into a file path, compressed by Luban, and the
        // compressed file is uploaded. A compression error is only logged, and nothing is
        // uploaded.
        if ((requestCode == 2) && (resultCode == RESULT_OK) && (data != null)) {
            List<Uri> uriList = com.zhihu.matisse.Matisse.obtainResult(data);
            Uri uri = uriList.get(0);
            String imagePath = ImageUtils.getImagePath(getApplicationContext(), uri);
            File file = new File(imagePath);
            top.zibin.luban.Luban.with(getApplicationContext())
                    .load(file)
                    .setCompressListener(new top.zibin.luban.OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadAvatar(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.log("error", e.toString());
                        }
                    }).launch();
        }

        // Camera result: only the result code is checked, because the image sits at photoPath
        // rather than in data. It then takes the same compress-then-upload path as the gallery.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                File file = new File(photoPath);
                LogUtils.log("jc", photoUri.getPath() + "," + photoPath);
                top.zibin.luban.Luban.with(getApplicationContext())
                        .load(file)
                        .setCompressListener(new top.zibin.luban.OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                uploadAvatar(file);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.log("error", e.toString());
                            }
                        }).launch();
            }
        }
    }

    /**
     * 上传文件
     *
     * @param file 压缩后的图片
     */
    private void uploadAvatar(File file) {
        // The compressed file is sent as a multipart part named "file" with the image/png type,
        // under its own file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        presenter.upload(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // A retry sends the same compressed file again, without recompressing.
                        uploadAvatar(file);
                    }

                    public void handleResult(Map<String, Object> result) {
                        String stateCode = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> resultData = (Map<String, Object>) result.get("data");
                        String code = resultData.get("code").toString().replace(".0", "");
                        String msg = "" + resultData.get("msg");
                        Map<String, Object> map_info;
                        // With ret "200" the server message is shown, and code "0" takes info.url
                        // as the new avatar URL and goes on to submitAvatar, so the profile is
                        // updated only after a successful upload. Any other ret shows a fixed
                        // upload-failure toast.
                        switch (stateCode) {
                            case "200":
                                ToastUtils.showShort(getApplicationContext(), msg);
                                switch (code) {
                                    case "0":
                                        map_info = (Map<String, Object>) resultData.get("info");
                                        headImageUrl = "" + map_info.get("url");
                                        submitAvatar();
                                        break;
                                    default:
                                        ToastUtils.showShort(getApplicationContext(), msg);
                                        break;
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), "上传失败");
                                break;
                        }
                    }
                });
    }

    /**
     * 提交头像
     */
    private void submitAvatar() {
        // Same endpoint choice as submitNickname: pageState 3 uses sellerModifyHeadimgurl, 2 uses
        // modifyAgentHeadimgurl, and anything else uses modifyHeadimgurl, each sending the
        // uploaded URL.
        String userid = "" + SpUtils.get("user_id", "");
        // 根据页面状态选择接口
        (pageState == 3 ? presenter.sellerModifyHeadimgurl(userid, headImageUrl)
                : pageState == 2 ? presenter.modifyAgentHeadimgurl(userid, headImageUrl)
                : presenter.modifyHeadimgurl(userid, headImageUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // A retry resends the same headImageUrl, so the file upload is not
                        // repeated.
                        submitAvatar();
                    }

                    public void handleResult(Map<String, Object> response) {
                        // data is read before ret is checked, because both failure branches show
                        // its msg.
                        Map<String, Object> data = (Map<String, Object>) response.get("data");

                        if ("200".equals(response.get("ret").toString().replace(".0", ""))) {
                            // On success the new URL is shown in the avatar view, the result is
                            // marked as changed, and fetchUserInfo(false) refreshes the cache
                            // while the page stays open.
                            if ("0".equals(data.get("code").toString().replace(".0", ""))) {
                                // 加载图片
                                Glide.with(getApplicationContext()).load(headImageUrl).placeholder(R.mipmap.place).dontAnimate().into(personalUserPhoto);
                                // 标记头像已更改
                                Intent intent = getIntent();
                                intent.putExtra("isChange", true);
                                setResult(RESULT_OK, intent);

                                fetchUserInfo(false);
                            } else {
                                ToastUtils.showShort(MyApplication.getInstance(), "" + data.get("msg"));
                            }
                        } else {
                            ToastUtils.showShort(MyApplication.getInstance(), "" + data.get("msg"));
                        }
                    }
                });
    }

    /**
     * 请求用户信息
     *
     * @param finishAfter 请求头像时不关闭本页
     */
    private void fetchUserInfo(final boolean finishAfter) {
        String user_id = "" + SpUtils.get("user_id", "");
        // Requests the profile for the stored user id. On success, its nickname and im_headimgurl
        // are written into the ChatUserCache user store, so later readers of that store see the
        // new values.
        presenter.getImUserName(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // finishAfter is passed on, so a retried call still closes or keeps the
                        // page as the first call asked.
                        fetchUserInfo(finishAfter);
                    }

                    public void handleResult(Map<String, Object> result) {
                        String stateCode = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataResult = (Map<String, Object>) result.get("data");
                        String code = dataResult.get("code").toString().replace(".0", "");
                        String msg = "" + dataResult.get("msg");
                        Map<String, Object> info;
                        Map<String, Object> tempResult;
                        String username;
                        String password;
                        String nickname;
                        String avatar;
                        switch (stateCode) {
                            case "200":
                                switch (code) {
                                    case "0":
                                        // The profile sits under data.result.info. Each field is
                                        // made a string by concatenation, so a missing field
                                        // becomes the text "null" rather than a null reference.
                                        tempResult = (Map<String, Object>) dataResult.get("result");
                                        info = (Map<String, Object>) tempResult.get("info");
                                        username = ("" + info.get("username"));
                                        password = ("" + info.get("password"));
                                        nickname = ("" + info.get("nickname"));
                                        avatar = ("" + info.get("im_headimgurl"));
                                        // 保存昵称和头像
                                        ChatUserCache.getInstance().getUserStore().saveUser(nickname, avatar);
                                        // 退出页面
                                        if (finishAfter) {
                                            // Only the nickname path asks to finish, so the page
                                            // stays open after an avatar change; on any failure
                                            // the page also stays and the server msg is shown.
                                            finish();
                                        }
                                        break;
                                    default:
                                        ToastUtils.showShort(getApplicationContext(), msg);
                                        break;
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }
                });
    }
}
