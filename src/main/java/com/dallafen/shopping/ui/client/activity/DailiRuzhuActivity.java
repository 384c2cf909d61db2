/*
 * Lets a user apply to become an agent by entering a name and phone number, attaching front and
 * back ID photos, accepting an agreement and submitting. Each photo comes from the camera or the
 * gallery. It is compressed with Luban and uploaded through the presenter, and the returned URL is
 * kept in idPhotoFront or idPhotoBack. pickSide is set when a photo slot is tapped and decides
 * which slot the upload fills once the server answers. Submission is refused until loadBindState
 * has reported a bound inviter. A map passed in the listMap extra pre-fills the form with an
 * earlier, rejected application.
 */
package com.dallafen.shopping.ui.client.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.AccountValidator;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.RoundImageView;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 文件描述：  申请代理商 - 代理商入驻 页面
 */
public class DailiRuzhuActivity extends BaseActivity {

    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.tv_bind_state)
    TextView tvBindState;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.positive_img)
    RoundImageView ivPositive;
    @BindView(R.id.iv_delete_positive)
    ImageView ivDeletePositive;
    @BindView(R.id.back_img)
    RoundImageView ivBack;
    @BindView(R.id.iv_delete_back)
    ImageView ivDeleteBack;
    @BindView(R.id.iv_gou)
    ImageView ivGou;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_reason)
    TextView tvReason;

    /**
     * Set only from the server's inviter status in loadBindState. It stays false until that call
     * answers, so submitForm rejects every attempt made before then.
     */
    private boolean bound;
    /**
     * Set once in initViews, together with photoUri, to the same cache file. The camera writes
     * through photoUri and onActivityResult reads this path, so every capture overwrites the
     * previous one.
     */
    private String photoPath = "";
    private Uri photoUri;
    /**
     * Holds the server URL of the uploaded front photo, not a local path. Empty means no photo:
     * submitForm checks for that and confirmDeletePhoto restores it; idPhotoBack follows the same
     * rule.
     */
    private String idPhotoFront = "";
    private String idPhotoBack = "";
    /**
     * Must still name the tapped slot when the upload answers, because uploadIdPhoto reads it only
     * then. With -1 neither slot matches, so an upload updates nothing.
     */
    private int pickSide = -1;      //选择图片的面（0:正面,1:反面）
    /**
     * Starts true, so the agreement counts as accepted until the user toggles it off.
     */
    private boolean agreed = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailiruzhu);
        // Binding must happen before initViews and showRejectedInfo, since both use the bound
        // views.
        ButterKnife.bind(this);
        initViews();
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            photoPath = savedInstanceState.getString("photoPath");
            photoUri = ImageUtils.getFileUri(getApplicationContext(), new File(photoPath));
        }
        showRejectedInfo();
        // Runs last and answers asynchronously; until then bound is false and submit is refused.
        loadBindState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    /**
     * Runs only when the listMap extra is present. Each value is turned into text by
     * concatenation, and the photo URLs are stored directly as the current uploads, so an
     * unchanged resubmission passes the photo checks without new uploads. Both delete icons are
     * shown so either photo can be replaced. Without the extra the form starts empty.
     */
    private void showRejectedInfo() {
        Intent intent = getIntent();
        Map listMap = (Map) intent.getSerializableExtra("listMap");
        if (listMap != null) {
            etName.setText(listMap.get("agent_name") + "");
            etPhone.setText(listMap.get("mobile") + "");
            idPhotoFront = listMap.get("idphoto_front") + "";
            idPhotoBack = listMap.get("idphoto_back") + "";
            Glide.with(getApplicationContext()).load(idPhotoFront).placeholder(R.mipmap.chaoshirenzhen_tupian).dontAnimate().into(ivPositive);
            Glide.with(getApplicationContext()).load(idPhotoBack).placeholder(R.mipmap.chaoshirenzhen_tupian).dontAnimate().into(ivBack);
            ivDeletePositive.setVisibility(View.VISIBLE);
            ivDeleteBack.setVisibility(View.VISIBLE);
            tvReason.setVisibility(View.VISIBLE);
            // The server's reason is appended after a fixed message saying the review failed and
            // the details must be resubmitted.
            tvReason.setText("审核失败，请重新提交资料。失败原因：" + listMap.get("reason"));
        }
    }


    /**
     * Styles the agreement text as a link and prepares the single file the camera will write to.
     */
    private void initViews() {
        StatusBarUtils.setStatusBarColor(this, 0xffffffff);
        barTitleTxt.setText("代理商入驻");
        String xieyiStr = tvXieyi.getText().toString();
        SpannableString spannableString = new SpannableString(xieyiStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        // Both spans cover from character 7 to the end, so for a 15-character text, characters 7
        // through 14 are coloured and clickable and the first seven stay plain. With
        // SPAN_EXCLUSIVE_INCLUSIVE, text appended at the end would also fall inside the span.
        spannableString.setSpan(colorSpan, 7, xieyiStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link marked by colour only by switching off the default underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens the agreement page, passing state 2 so XieyiActivity knows which text to
                // show.
                startActivity(new Intent(DailiRuzhuActivity.this, XieyiActivity.class).putExtra("state", 2));
            }
        };
        spannableString.setSpan(clickableSpan, 7, xieyiStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvXieyi.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        // Created once per activity instance. The path is used to read the capture back and the
        // URI is handed to the camera app.
        File imageFile = ImageUtils.createCacheImageFile(getApplicationContext());
        photoPath = imageFile.getPath();
        photoUri = ImageUtils.getFileUri(getApplicationContext(), imageFile);

    }


    /**
     * One handler for every bound click, dispatched on view id. The two photo taps set pickSide
     * before opening the picker, so the later upload knows which slot it fills.
     */
    @OnClick({R.id.bar_return_but, R.id.ll_bind, R.id.positive_img, R.id.iv_delete_positive, R.id.back_img, R.id.iv_delete_back, R.id.ll_agree, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bind:
                KeyboardUtils.hideKeyboard(this);
                if (bound) {
                    ToastUtils.showLong(this.getApplicationContext(), "已成功绑定邀请人");
                } else {
                    // Request code 4 is matched in onActivityResult, where a RESULT_OK result
                    // triggers a fresh bind-state query instead of reading the returned intent.
                    startActivityForResult(new Intent(this, BindInviteActivity.class), 4);
                }
                break;
            case R.id.iv_delete_positive:
                confirmDeletePhoto(0);
                break;
            case R.id.positive_img:
                KeyboardUtils.hideKeyboard(this);
                pickSide = 0;
                showPickDialog();
                break;
            case R.id.iv_delete_back:
                confirmDeletePhoto(1);
                break;
            case R.id.back_img:
                KeyboardUtils.hideKeyboard(this);
                pickSide = 1;
                showPickDialog();
                break;
            case R.id.ll_agree:
                // The icon is chosen from the value before the flip. When agreed is true the
                // unticked image is shown and agreed becomes false, and the reverse when it is
                // false.
                ivGou.setImageResource(agreed ? R.drawable.bugou : R.drawable.gou1);
                agreed = !agreed;
                break;
            case R.id.btn_submit:
                //提交
                submitForm();
                break;
            case R.id.bar_return_but:
                finish();
                break;
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast: inviter bound,
     * trimmed name not empty, phone accepted by AccountValidator.isMobileNumber, front photo URL
     * present, back photo URL present, agreement accepted. The request is sent only when all of
     * them pass.
     */
    private void submitForm() {
        final String name = etName.getText().toString().trim();
        final String phoneNum = etPhone.getText().toString().trim();

        if (!bound) {
            ToastUtils.showLong(getApplicationContext(), "请先绑定邀请人");
            return;
        }
        if (name.isEmpty()) {
            ToastUtils.showLong(getApplicationContext(), "请先输入真实姓名");
            return;
        }
        if (!AccountValidator.isMobileNumber(phoneNum)) {
            ToastUtils.showLong(getApplicationContext(), "请检查输入的手机号码格式是否正确");
            return;
        }
        if (idPhotoFront.isEmpty()) {
            ToastUtils.showLong(getApplicationContext(), "请先上传正面身份证照片");
            return;
        }
        if (idPhotoBack.isEmpty()) {
            ToastUtils.showLong(getApplicationContext(), "请先上传反面身份证照片");
            return;
        }
        if (!agreed) {
            ToastUtils.showLong(getApplicationContext(), "请先同意《悦购代理商入驻协议》");
            return;
        }
        submitApply(name, phoneNum);
    }

    private void submitApply(final String name, final String phoneNum) {
        // The stored user_id is prefixed with an empty string so that whatever SpUtils returns is
        // sent as text. The two photo arguments are the uploaded URLs, not files.
        presenter.agentEntry("" + SpUtils.get("user_id", ""), name, idPhotoFront, idPhotoBack, phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this) {
            @Override
            public void onRetry() {
                // Restores the content view and repeats the same request with the same name and
                // number.
                showContent();
                submitApply(name, phoneNum);
            }

            @Override
            public void onNext(Object o) {
                Map object = (Map) o;
                handleResponse(object);
            }

            public void handleResponse(Map<String, Object> response) {
                // The numbers arrive in a form that prints like 200.0, so stripping .0 gives 200,
                // which the string cases can match. code gets the same treatment, so 0.0 becomes
                // 0.
                String ret = response.get("ret").toString().replace(".0", "");
                Map<String, Object> data = (Map) response.get("data");
                String code = ((Map) data).get("code").toString().replace(".0", "");
                String msg = data.get("msg") + "";
                switch (ret) {
                    case "200":
                        ToastUtils.showShort(MyApplication.getInstance(), msg);
                        // Only code 0 closes the page. Any other code leaves the form open after
                        // showing the server's message, which is shown in both cases.
                        if (code.equals("0")) {
                            finish();
                        }
                        break;

                    default:
                        ToastUtils.showShort(MyApplication.getInstance(), msg);
                        break;
                }
            }
        });

    }

    /**
     * Offers two choices: taking a photo or picking one from the gallery. Each choice first
     * requests its runtime permissions through Acp, and if they are denied only a toast is shown
     * and nothing is picked.
     */
    private void showPickDialog() {
        String items[] = {"拍照", "从手机相册选择"};
        new android.support.v7.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Acp.getInstance(getApplicationContext())
                                        .request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA).build()
                                                , new AcpListener() {
                                                    @Override
                                                    public void onGranted() {
                                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                        // The camera writes the full image to photoUri, so
                                                        // onActivityResult reads the capture from photoPath
                                                        // rather than from the result intent. Request code 1
                                                        // routes the result there.
                                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                                        startActivityForResult(intent, 1);
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> deniedPermissions) {
                                                        ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                                    }
                                                });
                                break;
                            case 1:
                                Acp.getInstance(getApplicationContext())
                                        .request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE).build()
                                                , new AcpListener() {
                                                    @Override
                                                    public void onGranted() {
                                                        // The selection comes back to onActivityResult under
                                                        // request code 2, where only the first returned URI
                                                        // is used.
                                                        Matisse.from(DailiRuzhuActivity.this)
                                                                .choose(MimeType.ofImage())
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
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 4 is the bind page. On success the bind state is queried again, so bound
        // and the inviter name reflect the server.
        if (requestCode == 4 && resultCode == RESULT_OK) loadBindState();
        // Gallery result. The chosen image is compressed and uploaded. A compression error is only
        // logged, and the slot keeps its previous photo.
        if (requestCode == 2 && resultCode == RESULT_OK && intent != null) {
            List<Uri> uris = Matisse.obtainResult(intent);
            // The selected URI is turned into a file path by ImageUtils because Luban is given a
            // File.
            File oldFile = new File(ImageUtils.getImagePath(getApplicationContext(), uris.get(0)));
            Luban.with(getApplicationContext())
                    .load(oldFile)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadIdPhoto(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.log("error", e.toString());
                        }
                    })
                    .launch();


        }

        // Camera result. It reads the file written at the path prepared in initViews, then
        // compresses and uploads it like a gallery pick.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                final File oldFile = new File(photoPath);
                LogUtils.log("jc", photoUri.getPath() + "," + photoPath);
                Luban.with(getApplicationContext())
                        .load(oldFile)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                uploadIdPhoto(file);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.log("error", e.toString());
                                ToastUtils.showShort(getApplicationContext(), "图片压缩失败");
                            }
                        })
                        .launch();
            }
        }

    }

    /**
     * Sends the compressed file through presenter.uploadImage with the type text image/png, the
     * form field name "file" and the file's own name. onRetry sends the same file again.
     */
    private void uploadIdPhoto(final File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        presenter.upload(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onRetry() {
                        showContent();
                        uploadIdPhoto(file);
                    }

                    @Override
                    public void onNext(Object result) {
                        Map<String, Object> response = (Map<String, Object>) result;
                        handleResponse(response);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        // When ret is 200, the server's message is shown whether or not code is 0.
                        // Any other ret shows a generic upload-failed toast and leaves both slots
                        // unchanged.
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(DailiRuzhuActivity.this.getApplicationContext(), msg);
                                if (code.equals("0")) {
                                    // On code 0, info.url becomes the photo for the slot named by
                                    // pickSide, its delete icon is revealed and the image is
                                    // loaded from that URL.
                                    Map<String, Object> info = (Map<String, Object>) data.get("info");
                                    String imageUrl = info.get("url") + "";
                                    if (pickSide == 0) {
                                        idPhotoFront = imageUrl;
                                        ivDeletePositive.setVisibility(View.VISIBLE);
                                        Glide.with(getApplicationContext()).load(imageUrl).placeholder(R.mipmap.chaoshirenzhen_tupian).dontAnimate().into(ivPositive);
                                    }
                                    if (pickSide == 1) {
                                        idPhotoBack = imageUrl;
                                        ivDeleteBack.setVisibility(View.VISIBLE);
                                        Glide.with(getApplicationContext()).load(imageUrl).placeholder(R.mipmap.chaoshirenzhen_tupian).dontAnimate().into(ivBack);
                                    }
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
     * Asks for confirmation before clearing a slot, where position 0 is the front and 1 is the
     * back. Clearing empties the URL so submitForm requires a new upload, restores the placeholder
     * image and hides the delete icon as INVISIBLE so the layout keeps its space. The dialog
     * cannot be dismissed by back or outside taps, and the cancel button changes nothing.
     */
    private void confirmDeletePhoto(final int position) {
        KeyboardUtils.hideKeyboard(this);
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("确认要删除该图片吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (position == 0) {
                            idPhotoFront = "";
                            ivPositive.setImageResource(R.mipmap.chaoshirenzhen_tupian);
                            ivDeletePositive.setVisibility(View.INVISIBLE);
                        }
                        if (position == 1) {
                            idPhotoBack = "";
                            ivBack.setImageResource(R.mipmap.chaoshirenzhen_tupian);
                            ivDeleteBack.setVisibility(View.INVISIBLE);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Asks the server whether the stored user_id has a bound inviter. It is called at startup and
     * again after the bind page returns RESULT_OK, and onRetry repeats it unchanged.
     */
    private void loadBindState() {
        presenter.getInviter("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(DailiRuzhuActivity.this, true) {
                    @Override
                    public void onRetry() {
                        showContent();
                        loadBindState();
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map) response);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> info = (Map<String, Object>) data.get("info");
                                    // status is assigned to bound directly. When it is true, the
                                    // inviter's nickname replaces the bind-state text. A false
                                    // status leaves that text as it was.
                                    bound = (Boolean) info.get("status");
                                    if (bound) tvBindState.setText("" + info.get("nickname"));
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), msg);
                                }
                                break;

                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }

                    }

                });

    }
}
