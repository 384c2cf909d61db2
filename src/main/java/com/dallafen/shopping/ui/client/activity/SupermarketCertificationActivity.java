/*
 * Collects a store owner's real name, ID card number, supermarket name, business licence number
 * and address, plus three photos (ID card front, ID card back and business licence), and submits
 * them for certification. Each photo comes from the camera or the gallery after a runtime
 * permission request. It is compressed with Luban and uploaded through presenter.upload, and the
 * returned URL is kept in that slot's field together with an uploaded flag. currentImageType is
 * set by the tap that opened the picker and decides which slot the upload result fills. checkInput
 * requires every text field and all three flags before submitCertification sends the stored URLs,
 * and the camera output path is saved so a capture result can still be found after recreation.
 */
package com.dallafen.shopping.ui.client.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.dallafen.shopping.utils.AccountValidator;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.mylhyl.acp.AcpOptions;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 超市认证
 */

public class SupermarketCertificationActivity extends BaseActivity {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and must not be touched
     * before that call; the generated binding class assigns them and sets them back to null on
     * unbind.
     */
    @BindView(R.id.bar_return_but)
    AutoLinearLayout barReturnBut;
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.certification_name_edit)
    EditText certificationNameEdit;
    @BindView(R.id.certification_identity_edit)
    EditText certificationIdentityEdit;
    @BindView(R.id.certification_supermarket_name_edit)
    EditText certificationSupermarketNameEdit;
    @BindView(R.id.certification_license_edit)
    EditText certificationLicenseEdit;
    @BindView(R.id.certification_supermarket_address_edit)
    EditText certificationSupermarketAddressEdit;
    @BindView(R.id.certification_positive_img)
    ImageView certificationPositiveImg;
    @BindView(R.id.certification_back_img)
    ImageView certificationBackImg;
    @BindView(R.id.certification_business_card_img)
    ImageView certificationBusinessCardImg;
    @BindView(R.id.iv_delete_positive)
    ImageView ivDeletePositive;
    @BindView(R.id.iv_delete_back)
    ImageView ivDeleteBack;
    @BindView(R.id.iv_delete_business_card)
    ImageView ivDeleteBusinessCard;

    @BindView(R.id.certification_submit_but)
    TextView certificationSubmitBut;

    /**
     * File path and content Uri of the cache file the camera app writes into. initView creates
     * them, and onCreate restores the path after recreation so onActivityResult reads the same
     * file that EXTRA_OUTPUT pointed at.
     */
    private String cameraImagePath = "";
    private Uri cameraImageUri;

    /**
     * Each flag becomes true only when an upload for its slot returns ret 200 with code 0, and the
     * delete dialog resets it; checkInput refuses to submit until all three are true.
     */
    private boolean positiveUploaded;
    private boolean backUploaded;
    private boolean businessCardUploaded;
    //身份证正面照片地址
    private String positiveImageUrl = "";
    //身份证反面照片地址
    private String backImageUrl = "";
    //营业执照照片地址
    private String businessCardImageUrl = "";
    //选取图片类型(0:正面照片 1:反面照片 2:营业执照照片)
    private int currentImageType = -1;
    //进行删除处理的对象标识(0:正面照片 1:反面照片 2:营业执照照片)
    private int deleteTarget = -1;

    /**
     * initView runs before the restore step so that, after recreation, the new cache file it
     * creates is replaced by the saved path; otherwise a photo taken just before recreation would
     * be looked for in a fresh, empty file.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_certification);
        ButterKnife.bind(this);
        initView();
        // On a first launch the bundle is null, so the cache path just created by initView is
        // kept.
        if (savedInstanceState != null && savedInstanceState.getString("cameraImagePath") != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
            // The Uri is rebuilt from the saved path because cameraImageUri itself is not stored
            // in the bundle.
            cameraImageUri = ImageUtils.getFileUri(getApplicationContext(), new File(cameraImagePath));
        }
    }

    /**
     * Only the camera path is written to the bundle; the other fields of this activity are not put
     * in it here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
    }

    /**
     * Sets the white status bar and title, then creates the camera cache file up front so that
     * cameraImageUri already exists when showPickDialog builds the camera intent.
     */
    private void initView() {
        //设置状态栏为白色
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        barTitleTxt.setText("超市认证");

        //缓存拍照图片
        File cacheImageFile = ImageUtils.createCacheImageFile(getApplicationContext());
        cameraImagePath = cacheImageFile.getPath();
        cameraImageUri = ImageUtils.getFileUri(getApplicationContext(), cacheImageFile);
    }

    /**
     * One handler for all eight bound clicks. Image taps record which slot (0 front, 1 back, 2
     * licence) the next upload fills before opening the picker, and delete taps record the slot
     * before the confirm dialog, because both dialogs read these fields later from their
     * callbacks.
     */
    @OnClick({R.id.bar_return_but, R.id.certification_submit_but, R.id.certification_positive_img, R.id.certification_back_img, R.id.certification_business_card_img, R.id.iv_delete_positive, R.id.iv_delete_back, R.id.iv_delete_business_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                onBackPressed();
                break;
            case R.id.certification_submit_but:
                checkInput();
                break;
            //选择正面照片
            case R.id.certification_positive_img:
                //隐藏软键盘
                KeyboardUtils.hideKeyboard(this);
                currentImageType = 0;
                showPickDialog();
                break;
            //选择反面照片
            case R.id.certification_back_img:
                //隐藏软键盘
                KeyboardUtils.hideKeyboard(this);
                currentImageType = 1;
                showPickDialog();
                break;
            //选择营业执照照片
            case R.id.certification_business_card_img:
                //隐藏软键盘
                KeyboardUtils.hideKeyboard(this);
                currentImageType = 2;
                showPickDialog();
                break;
            //正面照片删除
            case R.id.iv_delete_positive:
                //隐藏软键盘
                KeyboardUtils.hideKeyboard(this);
                deleteTarget = 0;
                showDeleteConfirmDialog();
                break;
            //反面照片删除
            case R.id.iv_delete_back:
                //隐藏软键盘
                KeyboardUtils.hideKeyboard(this);
                deleteTarget = 1;
                showDeleteConfirmDialog();
                break;
            //营业执照照片删除
            case R.id.iv_delete_business_card:
                //隐藏软键盘
                KeyboardUtils.hideKeyboard(this);
                deleteTarget = 2;
                showDeleteConfirmDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 检查认证信息输入
     */
    private void checkInput() {
        // Checks run in a fixed order and only the first failure is toasted; for example, an empty
        // name hides an invalid ID number. The ID number must pass AccountValidator.isValidIdCard,
        // the other text fields only need to be non-empty, and the three photo flags are checked
        // last.
        if (TextUtils.isEmpty(certificationNameEdit.getText().toString())) {
            ToastUtils.showShort(MyApplication.getInstance(), "请输入真实姓名");
        } else if (!AccountValidator.isValidIdCard(certificationIdentityEdit.getText().toString())) {
            ToastUtils.showShort(MyApplication.getInstance(), "请输入有效身份证号码");
        } else if (TextUtils.isEmpty(certificationSupermarketNameEdit.getText().toString())) {
            ToastUtils.showShort(MyApplication.getInstance(), "请输入超市名称");
        } else if (TextUtils.isEmpty(certificationLicenseEdit.getText().toString())) {
            ToastUtils.showShort(MyApplication.getInstance(), "请输入营业执照注册号");
        } else if (TextUtils.isEmpty(certificationSupermarketAddressEdit.getText().toString())) {
            ToastUtils.showShort(MyApplication.getInstance(), "请输入超市具体地址");
        } else if (!positiveUploaded) {
            ToastUtils.showShort(MyApplication.getInstance(), "请上传身份证正面照");
        } else if (!backUploaded) {
            ToastUtils.showShort(MyApplication.getInstance(), "请上传身份证反面照");
        } else if (!businessCardUploaded) {
            ToastUtils.showShort(MyApplication.getInstance(), "请上传营业执照照片");
        } else {
            submitCertification();
        }
    }

    /**
     * 提交超市认证
     */
    private void submitCertification() {
        // String concatenation makes id a String; the default for a missing key is an empty
        // string, and a null return would become the text "null".
        String id = "" + SpUtils.getString("user_id", "");
        // Sends the raw text of each field plus the three URLs stored by earlier uploads. The
        // request runs on the io scheduler and the result is handled on the main thread, where
        // views, toasts and setResult may be used.
        presenter.authenticat(id, certificationNameEdit.getText().toString(), certificationIdentityEdit.getText().toString(), certificationSupermarketNameEdit.getText().toString(),
                certificationLicenseEdit.getText().toString(), certificationSupermarketAddressEdit.getText().toString(),
                positiveImageUrl, backImageUrl, businessCardImageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        // The response arrives as a plain Object and is cast to a map keyed by
                        // field name.
                        Map<String, Object> map = (Map<String, Object>) o;
                        handleResponse(map);
                    }

                    @Override
                    public void onRetry() {
                        // A retry calls showContent and runs submitCertification again, which
                        // rereads the text fields as they are at that moment.
                        showContent();
                        submitCertification();
                    }

                    public void handleResponse(Map<String, Object> map) {
                        // ret is compared as text with ".0" removed, so a numeric 200 that arrives
                        // as 200.0 still matches "200".
                        String ret = map.get("ret").toString().replace(".0", "");
                        if ("200".equals(ret)) {
                            Map<String, Object> data = (Map<String, Object>) map.get("data");
                            // The server message is toasted whenever ret is 200, whatever code
                            // turns out to be.
                            ToastUtils.showShort(MyApplication.getInstance(), "" + data.get("msg"));
                            //提交成功
                            String code = data.get("code").toString().replace(".0", "");
                            if ("0".equals(code)) {
                                //设置返回结果
                                Intent intent = getIntent();
                                intent.putExtra("isChange", true);
                                setResult(RESULT_OK, intent);

                                showSubmitSuccessDialog();
                            }
                        } else {
                            // Any ret other than 200 still expects a data map and shows its msg.
                            Map<String, Object> data = (Map<String, Object>) map.get("data");
                            ToastUtils.showShort(MyApplication.getInstance(), "" + data.get("msg"));
                        }
                    }
                });
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteConfirmDialog() {
        // The dialog cannot be cancelled, so the user must pick confirm or cancel. On confirm, the
        // slot named by deleteTarget loses its URL and uploaded flag, gets the placeholder picture
        // back and hides its delete icon, which makes checkInput ask for that photo again; cancel
        // changes nothing.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("确认要删除该图片吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // These are separate ifs, but deleteTarget holds a single value, so at
                        // most one branch runs.
                        if (deleteTarget == 0) {
                            positiveUploaded = false;
                            positiveImageUrl = "";
                            certificationPositiveImg.setImageResource(R.mipmap.chaoshirenzhen_tupian);
                            ivDeletePositive.setVisibility(View.INVISIBLE);
                        }
                        if (deleteTarget == 1) {
                            backUploaded = false;
                            backImageUrl = "";
                            certificationBackImg.setImageResource(R.mipmap.chaoshirenzhen_tupian);
                            ivDeleteBack.setVisibility(View.INVISIBLE);
                        }
                        if (deleteTarget == 2) {
                            businessCardUploaded = false;
                            businessCardImageUrl = "";
                            certificationBusinessCardImg.setImageResource(R.mipmap.chaoshirenzhen_tupian);
                            ivDeleteBusinessCard.setVisibility(View.INVISIBLE);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    /**
     * 显示图片选取对话框
     */
    private void showPickDialog() {
        // Item 0 asks for CAMERA and, once granted, starts the camera under request code 1; item 1
        // asks for the storage permissions and opens the Matisse picker under request code 2.
        // onActivityResult tells the two sources apart by these codes, and a denial only shows a
        // toast.
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setItems(new String[]{"拍照", "从手机相册选择"},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        /**
                                         * 拍照
                                         */
                                        com.mylhyl.acp.Acp.getInstance(getApplicationContext()).request(new AcpOptions.Builder()
                                                        //需要请求的权限
                                                        .setPermissions(Manifest.permission.CAMERA)
                                                        .build(),
                                                new com.mylhyl.acp.AcpListener() {
                                                    public void onGranted() {
                                                        //权限被允许
                                                        Intent intent = new Intent(
                                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                                        // With EXTRA_OUTPUT set, the camera writes the full
                                                        // image into the cache file instead of returning it
                                                        // in the result intent, which is why
                                                        // onActivityResult reads cameraImagePath.
                                                        intent.putExtra(
                                                                MediaStore.EXTRA_OUTPUT,
                                                                cameraImageUri);
                                                        startActivityForResult(
                                                                intent,
                                                                1);
                                                    }

                                                    public void onDenied(List<String>
                                                                           deniedPermissions) {
                                                        //权限被拒绝
                                                        ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                                    }
                                                });
                                        break;
                                    case 1:
                                        /**
                                         * 从相册选择照片
                                         */
                                        com.mylhyl.acp.Acp.getInstance(getApplicationContext()).request(new AcpOptions.Builder()
                                                        //需要请求的权限
                                                        .setPermissions(Manifest.permission.
                                                                        WRITE_EXTERNAL_STORAGE,
                                                                Manifest.permission.
                                                                        READ_EXTERNAL_STORAGE).build(),
                                                new com.mylhyl.acp.AcpListener() {
                                                    // maxSelectable(1) limits the picker to one image,
                                                    // which is why onActivityResult reads only index 0
                                                    // of the result.
                                                    public void onGranted() {
                                                        //权限被允许
                                                        com.zhihu.matisse.Matisse.from(SupermarketCertificationActivity.this)
                                                                .choose(com.zhihu.matisse.MimeType.ofImage())
                                                                .countable(true)
                                                                .maxSelectable(1)
                                                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                                                .thumbnailScale(0.85f)
                                                                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                                                                .theme(R.style.Matisse_Dracula)
                                                                .forResult(2);
                                                    }

                                                    public void onDenied(List<String>
                                                                           deniedPermissions) {
                                                        //权限被拒绝
                                                        ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                                    }
                                                });
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).create().show();
    }

    /**
     * 显示提交成功弹窗
     */
    private void showSubmitSuccessDialog() {
        // Shows the success dialog and finishes the activity when DialogManager calls
        // onReasonSelected, so the RESULT_OK set just before is delivered then; the reason and
        // position arguments are ignored.
        final DialogManager dialogManager = new DialogManager(this);
        dialogManager.showRechargeDialog(R.mipmap.tijiaochengg, "提交成功", "后台正在审核,3日内反馈结果");
        dialogManager.setLoadingDialog(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int pos) {
                SupermarketCertificationActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 选择相册响应
         */
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // Gallery result: the picked content Uri is turned into a file path by
            // ImageUtils.getImagePath before compression.
            List<Uri> selected = com.zhihu.matisse.Matisse.obtainResult(data);
            // Only the first selected Uri is used.
            File file = new File(ImageUtils.getImagePath(getApplicationContext(), selected.get(0)));
            // The picked image is compressed and then uploaded; if compression fails the error is
            // logged, the user is told, and nothing is uploaded.
            top.zibin.luban.Luban.with(getApplicationContext())
                    .load(file)
                    .setCompressListener(new top.zibin.luban.OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            //上传压缩后的图片
                            uploadImage(file);
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.log("error", e.toString());
                            ToastUtils.showShort(getApplicationContext(), "图片处理失败，请重试");
                        }
                    }).launch();
        }

        /**
         * 拍照获得图片缓存地址并上传
         */
        if (requestCode == 1 && resultCode == RESULT_OK && resultCode == RESULT_OK) {
            // Camera result: the returned intent is not read; the image comes from
            // cameraImagePath, the file the camera was told to write through EXTRA_OUTPUT.
            File file = new File(cameraImagePath);
            LogUtils.log("jc", cameraImageUri.getPath() + "," + cameraImagePath);
            // Same compress-then-upload path as the gallery branch, with the same toast on a
            // compression error.
            top.zibin.luban.Luban.with(getApplicationContext())
                    .load(file)
                    .setCompressListener(new top.zibin.luban.OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            //上传压缩后的图片
                            uploadImage(file);
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.log("error", e.toString());
                            ToastUtils.showShort(getApplicationContext(), "图片处理失败，请重试");
                        }
                    }).launch();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(final File file) {
        // Sends the file as multipart form field "file", labelled image/png. The slot is not
        // passed along, so the response fills whichever slot currentImageType names when it
        // arrives.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part upimg = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        presenter.upload(upimg).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this) {
            @Override
            public void onNext(Object o) {
                // The response is cast to a map keyed by field name, as in submitCertification.
                Map<String, Object> map = (Map<String, Object>) o;
                handleResponse(map);
            }

            @Override
            public void onRetry() {
                showContent();
                // A retry reuses the same compressed file, so the image is not compressed again.
                uploadImage(file);
            }


            public void handleResponse(Map<String, Object> map) {
                // data and code are read before ret is checked, so every upload response must
                // carry a data map with a code entry; ".0" is stripped from both, as in the submit
                // handler.
                String ret = map.get("ret").toString().replace(".0", "");
                Map<String, Object> data = (Map<String, Object>) map.get("data");
                String code = data.get("code").toString().replace(".0", "");
                String msg = "" + data.get("msg");

                // With ret 200 the message is toasted, and only a code of 0 stores the URL from
                // data.info.url; a non-zero code leaves the slot unchanged. Any other ret shows a
                // fixed upload-failed toast.
                switch (ret) {
                    case "200":
                        ToastUtils.showShort(getApplicationContext(), msg);
                        if (code.equals("0")) {
                            //上传成功
                            Map<String, Object> infoMap = (Map<String, Object>) data.get("info");
                            // Concatenating with "" yields a String; if info has no url entry, the
                            // result is the text "null".
                            String resultUrl = "" + infoMap.get("url");

                            //正面照
                            if (currentImageType == 0) {
                                // Each branch stores the URL, sets the flag that checkInput tests,
                                // shows the delete icon, and loads the uploaded URL rather than
                                // the local file into the slot's ImageView.
                                positiveImageUrl = resultUrl;
                                positiveUploaded = true;
                                ivDeletePositive.setVisibility(View.VISIBLE);
                                Glide.with(getApplicationContext())
                                        .load(resultUrl)
                                        .placeholder(R.mipmap.place)
                                        .dontAnimate()
                                        .into(certificationPositiveImg);
                            }
                            //反面照
                            if (currentImageType == 1) {
                                backImageUrl = resultUrl;
                                backUploaded = true;
                                ivDeleteBack.setVisibility(View.VISIBLE);
                                Glide.with(getApplicationContext())
                                        .load(resultUrl)
                                        .placeholder(R.mipmap.place)
                                        .dontAnimate()
                                        .into(certificationBackImg);
                            }
                            //营业执照
                            if (currentImageType == 2) {
                                businessCardImageUrl = resultUrl;
                                businessCardUploaded = true;
                                ivDeleteBusinessCard.setVisibility(View.VISIBLE);
                                Glide.with(getApplicationContext())
                                        .load(resultUrl)
                                        .placeholder(R.mipmap.place)
                                        .dontAnimate()
                                        .into(certificationBusinessCardImg);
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
     * Both the system back key and the title bar's return button arrive here, so leaving this way
     * needs confirmation; the activity finishes only from the dialog's confirm button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * 退出提示
     */
    private void showExitDialog() {
        // The dialog cannot be cancelled; the null negative listener means cancel just closes the
        // dialog and leaves the form as it is.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("尚未提交认证，确认要退出吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SupermarketCertificationActivity.this.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
}
