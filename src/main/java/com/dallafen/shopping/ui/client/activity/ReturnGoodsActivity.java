/*
 * Runs the screen where a user applies to return or exchange the goods of one order: they choose a
 * reason, type a refund amount and an optional note, attach photos and review the return address,
 * then the form is sent to the presenter. Photos travel from a camera or gallery pick through
 * onActivityResult, are compressed with Luban, uploaded one by one or as a batch, and their
 * returned URLs are put into imagePaths ahead of a trailing add-image placeholder that the grid
 * adapter shows. imagePaths, the camera file path and the batch counters are state shared by these
 * callbacks. Each server reply in this screen is read the same way, with ret equal to 200 and
 * data.code equal to 0 counting as success.
 */
package com.dallafen.shopping.ui.client.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.EvaluateImageAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.OrderEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ActivityStack;
import com.dallafen.shopping.utils.DecimalInputFilter;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.ViewHeightFitter;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.mylhyl.acp.AcpOptions;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * Gets its views through ButterKnife bindings and its network calls through the inherited
 * presenter, whose Rx results are observed on the main thread so the callbacks can touch views
 * directly.
 */
public class ReturnGoodsActivity extends BaseActivity {

    @BindView(R.id.goods_reason_but)
    TextView goodsReasonBut;
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.goods_reason_txt)
    EditText goodsReasonTxt;
    @BindView(R.id.recycler_imgs)
    RecyclerView recyclerImgs;
    @BindView(R.id.goods_confirmation_request_but)
    TextView goodsConfirmationRequestBut;
    @BindView(R.id.rl_sel_address)
    AutoRelativeLayout rlSelAddress;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_return_name)
    TextView tvReturnName;
    @BindView(R.id.tv_return_tel)
    TextView tvReturnTel;
    @BindView(R.id.tv_return_address)
    TextView tvReturnAddress;

    /**
     * Created anew on each reason or call click, so it only refers to the most recent dialog
     * shown.
     */
    private DialogManager reasonDialog;
    /**
     * Starts at -1 before any reason is picked and is passed back to the reason dialog so a later
     * opening can show the earlier choice.
     */
    private int reasonIndex = -1;
    /**
     * Left empty until a reason is picked; submitting checks it and stops with a toast while it is
     * still empty.
     */
    private String reasonText = "";
    private EvaluateImageAdapter imageAdapter;
    /**
     * Holds uploaded image URLs followed by one last entry, the add_image resource id as a string,
     * which the grid shows as the add tile; new URLs are inserted at index 0 so that entry stays
     * last.
     */
    private List<String> imagePaths;
    private String orderId = "";
    private String phoneNum = "";
    /**
     * Path of the cache file the camera is told to write into; it is saved across recreation
     * because the capture result is read from this file, not from the returned Intent.
     */
    private String cameraFilePath = "";

    /**
     * Uri for the same file as cameraFilePath, built by ImageUtils and handed to the camera app as
     * its output target.
     */
    private Uri photoUri;

    /**
     * The two extra keys must match the ones read in onCreate; the phone number is only used by
     * the call-confirmation flow.
     */
    public static void start(Context context,String order_id,String phone) {
        Intent starter = new Intent(context, ReturnGoodsActivity.class);
        starter.putExtra("orderId", order_id);
        starter.putExtra("phoneNum", phone);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, Color.WHITE);
        ViewHeightFitter.attach(findViewById(android.R.id.content));
        barTitleTxt.setText("申请退换货");
        // Missing extras give null here, replacing the empty-string defaults of the fields.
        orderId = getIntent().getStringExtra("orderId");
        phoneNum = getIntent().getStringExtra("phoneNum");
        // initView creates a fresh camera file, so the restore below must run after it; in the
        // other order the saved path would be overwritten and a photo taken before the activity
        // was recreated would be read from an empty new file.
        initView();
        if (savedInstanceState != null && savedInstanceState.getString("cameraFilePath") != null) {
            cameraFilePath = savedInstanceState.getString("cameraFilePath");
            photoUri = ImageUtils.getFileUri(getApplicationContext(), new File(cameraFilePath));
        }
        // Loads the default address from the server; the user can then replace it through the
        // address picker.
        loadReturnAddress();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so the path of the file the camera was told to write
        // survives recreation while the camera app is in front.
        outState.putString("cameraFilePath", cameraFilePath);
    }

    /**
     * Sets up the money filter, the image grid with its placeholder and click handling, and the
     * camera output file, in that order.
     */
    private void initView() {
        InputFilter[] filters = {new DecimalInputFilter(2)};//设置小数点后两位
        etMoney.setFilters(filters);

        imagePaths = new ArrayList<>();
        // The placeholder must be added before any URL; every later step assumes it is the last
        // element.
        imagePaths.add(String.valueOf(R.mipmap.add_image));
        imageAdapter = new EvaluateImageAdapter();
        imageAdapter.setData(imagePaths);
        imageAdapter.setMaxCount(3);
        // Three columns, so three photos plus the add tile wrap onto a second row.
        recyclerImgs.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerImgs.setAdapter(imageAdapter);
        imageAdapter.setOnItemListener(new EvaluateImageAdapter.ImageActionListener() {
            @Override
            public void onDeleteClick(int index) {
                // The index comes from the adapter, so it is the same index as in imagePaths.
                imagePaths.remove(index);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onImageClick(int position, View view) {

                // Fewer than four entries means at most three uploaded images plus the
                // placeholder; only then can the last position be the add tile that opens the
                // picker.
                if (imagePaths.size() < 4) {
                    // With two images the list has size 3, so a click on position 2 opens the
                    // picker while a click on 0 or 1 opens the pager.
                    if (position == imagePaths.size() - 1) {

                        showPhotoPicker();

                    } else {
                        // subList is a view backed by imagePaths, so its items are copied into a
                        // standalone ArrayList before being passed on; the placeholder at the end
                        // is left out, keeping positions aligned with the image URLs.
                        List<String> pics = imagePaths.subList(0, imagePaths.size() - 1);
                        ArrayList<String> images = new ArrayList<>();
                        for (int i = 0; i < pics.size(); i++) {
                            images.add(pics.get(i));
                        }
                        ImagePagerActivity.start(ReturnGoodsActivity.this, images, position, view);
                    }
                } else {

                    // At four or more entries every click goes to the pager, again without the
                    // last entry.
                    List<String> pics = imagePaths.subList(0, imagePaths.size() - 1);
                    ArrayList<String> images = new ArrayList<>();
                    for (int i = 0; i < pics.size(); i++) {
                        images.add(pics.get(i));
                    }
                    ImagePagerActivity.start(ReturnGoodsActivity.this, images, position, view);
                }
            }

            @Override
            public void onImageLongClick(int position) {

            }
        });
        // One cache file is made per activity instance, so each camera capture writes to this same
        // path and replaces the file's earlier content.
        File cameraFile = ImageUtils.createCacheImageFile(getApplicationContext());
        cameraFilePath = cameraFile.getPath();
        photoUri = ImageUtils.getFileUri(getApplicationContext(), cameraFile);
    }


    /*
 * 加载退换货地址
 * */
    private void loadReturnAddress() {
        // Must come before the request so the loading subscriber has a layout to show progress and
        // the retry state in.
        ensureLoadingLayout();
        // The user id is read from shared preferences with an empty default and concatenated to
        // force a String.
        presenter.getDefaultAddress("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ReturnGoodsActivity.this) {
                    @Override
                    public void onNext(Object returnDTO) {
                        handleResponse((Map<String, Object>) returnDTO);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // Retry shows the content again and reissues the same request, with no
                        // limit on retries.
                        loadReturnAddress();
                    }

                    public void handleResponse(
                            Map<String, Object> resultAll
                    ) {
                        // The number can arrive in floating form; for example "200.0" becomes
                        // "200" and "0.0" becomes "0", letting the string cases below match.
                        String resCode = resultAll.get("ret").toString().replace(".0", "");//200:请求成功
                        Map<String, Object> resultItems = (Map<String, Object>) resultAll.get("data");
                        String code = resultItems.get("code").toString().replace(".0", "");//0：成功
                        String msg = resultItems.get("msg") + "";
                        // Only the ret value chooses the branch; the inner code then decides
                        // between showing the address block and the no-address prompt.
                        switch (resCode) {
                            case "200"://请求成功
                                if (code.equals("0")) {
                                    rlSelAddress.setVisibility(View.VISIBLE);
                                    tvNoAddress.setVisibility(View.GONE);
                                    Map<String, Object> infoItems = (Map<String, Object>) resultItems.get("info");
                                    // Street address and house number are joined with one space; a
                                    // missing key would show as the text null.
                                    String address = infoItems.get("address")+" "+infoItems.get("house_number");
                                    tvReturnAddress.setText(address);
                                    tvReturnTel.setText(infoItems.get("tel") + "");
                                    tvReturnName.setText( infoItems.get("full_name") + "");
                                } else {
                                    // With ret 200 but a non-zero code, the address block is
                                    // hidden and the add-address prompt shown instead.
                                    rlSelAddress.setVisibility(View.GONE);
                                    tvNoAddress.setVisibility(View.VISIBLE);
                                }
                                break;
                            default:
                                // For any ret other than 200 the server's msg is shown and both
                                // address views keep their layout state.
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }


    @OnClick({R.id.bar_return_but, R.id.ll_reason, R.id.goods_reason_call_but,R.id.rl_sel_address,R.id.tv_no_address,
            R.id.goods_confirmation_request_but})
    public void onViewClicked(View view) {
        // Built before the switch but only used by the two address cases, which both open the same
        // picker with request code 0 so onActivityResult can read its result.
        Intent intent = new Intent(this, SelectReceiveLocActivity.class);
        intent.putExtra("isReturn", true);
        switch (view.getId()) {
            case R.id.goods_confirmation_request_but://提交
                // Checks run in order: reason first, then amount; each failure stops with a toast
                // and sends nothing.
                if (TextUtils.isEmpty(reasonText)) {
                    ToastUtils.showShort(getApplicationContext(), "请先选择申请理由");
                    return;
                }
                final String finalMoney = etMoney.getText().toString();
                final String finalRemark = goodsReasonTxt.getText().toString();
                // Remark and note both take the text of goodsReasonTxt, and both become null below
                // when it is empty.
                final String finalNote = goodsReasonTxt.getText().toString();
                if (TextUtils.isEmpty(finalMoney)) {
                    ToastUtils.showShort(getApplicationContext(), "请先输入退款金额");
                    return;
                }
                // Joins the image URLs, without the trailing placeholder, into one comma-separated
                // string.
                StringBuilder imgs = new StringBuilder();
                String images = null;
                if (imagePaths.size()>1) {
                    // 末尾一项是添加图片的占位
                    List<String> subpaths = imagePaths.subList(0, imagePaths.size() - 1);
                    for (int i = 0; i < subpaths.size(); i++) {
                        // Each URL is written with a leading comma; for [u1, u2, placeholder] this
                        // gives ",u1,u2".
                        imgs.append("," + subpaths.get(i));
                    }
                }
                if (imgs.length()>0) {
                    // Drops that first comma, turning ",u1,u2" into "u1,u2".
                    imgs.deleteCharAt(0);
                }

                // With only the placeholder present no images are sent, so the field is null
                // rather than an empty string.
                final String finalImages = imagePaths.size()>1 ? imgs.toString() : images;
                submitApply(finalMoney,
                        TextUtils.isEmpty(finalRemark) ? null : finalRemark,
                        TextUtils.isEmpty(finalNote) ? null : finalNote,
                        finalImages
                );
                break;
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.ll_reason:
                // showReturnDialog receives the last chosen index, and the listener writes the new
                // index and text back into the activity fields.
                reasonDialog = new DialogManager(this);
                reasonDialog.showReturnDialog(reasonIndex);
                reasonDialog.setLoadingDialog(new DialogManager.ReasonListener() {
                    @Override
                    public void onReasonSelected(String reason, int reasonIndex) {
                        ReturnGoodsActivity.this.reasonIndex = reasonIndex;
                        ReturnGoodsActivity.this.reasonText = reason;
                        goodsReasonBut.setText(reasonText);
                    }
                });
                break;
            case R.id.goods_reason_call_but:
                reasonDialog = new DialogManager(this);
                // The delete-style confirmation dialog is reused to ask whether to call the
                // order's phone number; the reason arguments of its listener are ignored.
                reasonDialog.showDeleteDialog("确认要拨打电话" + phoneNum + "吗?");
                reasonDialog.setLoadingDialog(new DialogManager.ReasonListener() {
                    @Override
                    public void onReasonSelected(String reason, int reasonIndex) {
                        // The CALL_PHONE permission is asked through Acp with the application
                        // context, and the call only starts from its onGranted callback.
                        com.mylhyl.acp.Acp.getInstance(MyApplication.getInstance())
                                .request(new AcpOptions.Builder()
                                        .setPermissions(Manifest.permission.CALL_PHONE)
                                        .build(), new com.mylhyl.acp.AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        Uri data = Uri.parse("tel:" + phoneNum);
                                        intent.setData(data);
                                        // The permission is checked once more right before
                                        // ACTION_CALL is started, so the call is skipped if it is
                                        // not granted at that moment.
                                        if (ActivityCompat.checkSelfPermission(ReturnGoodsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> denied) {
                                        // The denied list is shown as its toString output followed
                                        // by the refusal text.
                                        ToastUtils.showShort(MyApplication.getInstance(), denied.toString() + "权限拒绝");
                                    }
                                });
                    }
                });
                break;

            case R.id.rl_sel_address://选择收货地址
                // Same request code as the no-address prompt, so both routes share the result
                // handling in onActivityResult.
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_no_address://添加地址
                startActivityForResult(intent, 0);
                break;

        }
    }

    /*
  * 申请退换货
  * */
    private void submitApply(final String finalMoney, final String finalRemark, final String finalNote, final String finalImages) {
        // Sends the user id, order id, reason text, remark, joined image URLs, note and amount;
        // Float.valueOf parses the amount text entered in etMoney.
        presenter.orderRefund("" + SpUtils.get("user_id", ""),
                orderId, reasonText, finalRemark, finalImages, finalNote, Float.valueOf(finalMoney))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ReturnGoodsActivity.this) {
                    @Override
                    public void onNext(Object returnDTO) {
                        handleResponse((Map<String, Object>) returnDTO);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // Retry reuses the captured arguments, so a resubmission sends exactly the
                        // same form values.
                        submitApply(finalMoney, finalRemark, finalNote, finalImages);
                    }

                    public void handleResponse(
                            Map<String, Object> resultAll
                    ) {
                        String resCode = resultAll.get("ret").toString().replace(".0", "");//200:请求成功
                        Map<String, Object> resultItems = (Map<String, Object>) resultAll.get("data");
                        String code = resultItems.get("code").toString().replace(".0", "");//0：成功
                        String msg = resultItems.get("msg") + "";
                        switch (resCode) {
                            case "200"://数据加载成功
                                // On success the earlier ApplyRefundActivity is closed through
                                // ActivityStack and then this screen, which takes both refund
                                // screens off the back stack together.
                                if (code.equals("0")) {
                                    ToastUtils.showShort(MyApplication.getInstance(), "申请成功");
                                    ActivityStack.getInstance().finishActivity(ApplyRefundActivity.class);
                                    finish();
                                    // Posts an OrderEvent on the default EventBus so registered
                                    // subscribers can react to the new request.
                                    EventBus.getDefault().post(new OrderEvent());
                                } else {
                                    // With ret 200 but a non-zero code, the server message is
                                    // shown and the screen stays open for another try.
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

    /*
   *选择图片
   * */
    private void showPhotoPicker() {
        // Item index 0 takes a photo and index 1 picks from the gallery; each path asks for its
        // permissions through Acp first.
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setItems(new String[]{"拍照", "从手机相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0://拍照
                                com.mylhyl.acp.Acp.getInstance(getApplicationContext())
                                        .request(new AcpOptions.Builder()
                                                .setPermissions(Manifest.permission.CAMERA)
                                                .build(), new com.mylhyl.acp.AcpListener() {
                                            @Override
                                            public void onGranted() {
                                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                // The camera app writes the full image to photoUri,
                                                // so onActivityResult for request 1 reads
                                                // cameraFilePath instead of the result Intent.
                                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                                startActivityForResult(takePictureIntent, 1);
                                            }

                                            @Override
                                            public void onDenied(List<String> denied) {
                                                ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                            }
                                        });
                                break;
                            case 1://相册
                                com.mylhyl.acp.Acp.getInstance(getApplicationContext())
                                        .request(new AcpOptions.Builder()
                                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                                .build(), new com.mylhyl.acp.AcpListener() {
                                            @Override
                                            public void onGranted() {
                                                com.zhihu.matisse.Matisse.from(ReturnGoodsActivity.this)
                                                        .choose(com.zhihu.matisse.MimeType.ofImage())
                                                        .countable(true)
                                                        .maxSelectable(4 - imagePaths.size())
                                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                                        .thumbnailScale(0.85f)
                                                        .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                                                        .theme(R.style.Matisse_Dracula)
                                                        .forResult(2);
                                            }

                                            @Override
                                            public void onDenied(List<String> denied) {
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
        // Request codes: 2 is the gallery pick, 1 the camera capture, 0 the address picker.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            List<Uri> mSelected = com.zhihu.matisse.Matisse.obtainResult(data);
            List<File> files = new ArrayList<>();
            for (int i = 0; i < mSelected.size(); i++) {
                // Each content Uri is turned into a file path by ImageUtils so Luban can load it
                // as a File.
                files.add(new File(ImageUtils.getImagePath(getApplicationContext(), mSelected.get(i))));
            }
            // A single file is compressed and uploaded on its own; several go through the batch
            // path so their URLs are added together and in pick order.
            if (files.size() == 1) {
                top.zibin.luban.Luban.with(getApplicationContext())
                        .load(files.get(0))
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
                                LogUtils.log("error", e.toString());
                            }
                        }).launch();
            } else {
                // Resets the batch state shared with uploadImages before new compressions start,
                // so counts from an earlier batch do not mix in.
                uploadedCount = 0;
                uploadResults.clear();
                for (int i = 0; i < files.size(); i++) {
                    final int position = i;
                    top.zibin.luban.Luban.with(getApplicationContext())
                            .load(files.get(i))
                            .setCompressListener(new top.zibin.luban.OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Compressions finish in any order, so each result is keyed by
                                    // its pick position as a decimal string, which uploadImages
                                    // reads back from "0" up to count minus one.
                                    uploadResults.put(position + "", file);
                                    uploadedCount++;
                                    // Only the callback that brings the count up to the number of
                                    // files starts the batch upload; with three files the third
                                    // finished compression triggers it.
                                    if (uploadedCount == files.size()) {
                                        uploadImages(uploadResults, uploadedCount);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed compression never adds to uploadedCount, so the
                                    // batch upload is not started for that selection.
                                    LogUtils.log("error", e.toString());
                                    ToastUtils.showShort(getApplicationContext(), "上传失败");
                                }
                            }).launch();
                }
            }
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The captured image sits in the cache file the camera was given; this works after
            // recreation because onCreate restored cameraFilePath.
            File file = new File(cameraFilePath);
            LogUtils.log("jc", photoUri.getPath() + "," + cameraFilePath);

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
                            LogUtils.log("error", e.toString());

                        }
                    }).launch();
        }

        // The address picker returns the address, name and phone as extras, which replace what
        // loadReturnAddress had shown.
        if (requestCode == 0 && resultCode == RESULT_OK) {//收货地址返回
            if (data != null) {
                tvReturnAddress.setText(data.getStringExtra("address"));//获取收货地址
                tvReturnName.setText(data.getStringExtra("name"));
                tvReturnTel.setText(data.getStringExtra("tel"));
            }
        }


    }

    /**
     * Compressed files keyed by pick position as "0", "1" and so on, filled during compression and
     * read by uploadImages.
     */
    Map<String,Object> uploadResults = new HashMap<>();//压缩后的图片文件
    /**
     * URLs of finished uploads keyed by the same position strings, so the final order does not
     * depend on which upload answers first.
     */
    Map<String,Object> uploadedUrls = new HashMap<>();//上传成功的图片url
    /**
     * Counts finished compressions of the current batch and is compared with the number of picked
     * files.
     */
    int uploadedCount = 0;//已压缩文件个数
    /**
     * Counts successful uploads of the current batch; URLs are added to the grid only when it
     * equals the batch size.
     */
    int uploadSuccessCount = 0;//上传成功个数

    /*
   * 上传单张图片
   * */
    private void uploadImage(final File file) {

        // Every file is sent with the image/png media type, whatever format the compression
        // produced.
        RequestBody uploadFile = RequestBody.create(MediaType.parse("image/png"), file);//表单类型
        // The multipart field is named file and carries the file's own name.
        MultipartBody.Part formData = MultipartBody.Part.createFormData("file", file.getName(), uploadFile);//表单名、文件名、RequestBody封装
        presenter.upload(formData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ReturnGoodsActivity.this) {
                    @Override
                    public void onNext(Object returnDTO) {
                        handleResponse((Map<String, Object>) returnDTO);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        uploadImage(file);
                    }

                    public void handleResponse(
                            Map<String, Object> resultAll
                    ) {
                        String resCode = resultAll.get("ret").toString().replace(".0", "");//200:请求成功
                        Map<String, Object> resultItems = (Map<String, Object>) resultAll.get("data");
                        String code = resultItems.get("code").toString().replace(".0", "");//0：成功
                        String msg = resultItems.get("msg") + "";
                        switch (resCode) {
                            case "200"://数据加载成功
                                // The server's message is shown for any ret of 200, before the
                                // code is checked.
                                ToastUtils.showShort(getApplicationContext(), msg);
                                if (code.equals("0")) {//成功
                                    Map<String, Object> infoItems = (Map<String, Object>) resultItems.get("info");
                                    String imaUrl = infoItems.get("url") + "";
                                    // Inserting at index 0 keeps the add placeholder last and
                                    // shows the newest upload first.
                                    imagePaths.add(0, imaUrl);
                                    imageAdapter.notifyDataSetChanged();
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), "上传失败");
                                break;
                        }
                    }
                });
    }


    /*
    * 上传多张图片
    * */
    private void uploadImages(final Map<String, Object> files, final int count) {
        // Clears the results of any earlier batch; a retry also lands here and uploads every file
        // of the batch again.
        uploadedUrls.clear();
        uploadSuccessCount = 0;
        LogUtils.log("jc", files.toString());
        for (int i = 0; i < count; i++) {
            final int position = i;
            LogUtils.log("jc", files.toString());
            // Reads the file stored under the position key by the compression callbacks; keys run
            // from "0" to count minus one.
            final File file = (File) files.get(position + "");
            LogUtils.log("jc", file.toString());
            RequestBody uploadFile = RequestBody.create(MediaType.parse("image/png"), file);//表单类型
            MultipartBody.Part formData = MultipartBody.Part.createFormData("file", file.getName(), uploadFile);//表单名、文件名、RequestBody封装
            presenter.upload(formData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber(ReturnGoodsActivity.this) {
                        @Override
                        public void onNext(Object returnDTO) {
                            handleResponse((Map<String, Object>) returnDTO);
                        }

                        @Override
                        public void onRetry() {
                            showContent();
                            // Retry resends the whole batch, resetting the URL map and the success
                            // counter first.
                            uploadImages(files, count);
                        }

                        public void handleResponse(
                                Map<String, Object> resultAll
                        ) {
                            String resCode = resultAll.get("ret").toString().replace(".0", "");//200:请求成功
                            Map<String, Object> resultItems = (Map<String, Object>) resultAll.get("data");
                            String code = resultItems.get("code").toString().replace(".0", "");//0：成功
                            String msg = resultItems.get("msg") + "";
                            switch (resCode) {
                                case "200"://数据加载成功
                                    if (code.equals("0")) {//成功
                                        // Failed uploads never add to this counter, so one failure
                                        // keeps the whole batch out of the grid.
                                        uploadSuccessCount++;
                                        Map<String, Object> infoItems = (Map<String, Object>) resultItems.get("info");
                                        String imaUrl = infoItems.get("url") + "";
                                        uploadedUrls.put("" + position, imaUrl);
                                        // Only the last successful reply of the batch gets here,
                                        // so all positions from 0 to count minus one have a URL.
                                        if (uploadSuccessCount == count) {
                                            ToastUtils.showShort(getApplicationContext(), "上传成功");
                                            // Inserting from the last position down to 0 at the
                                            // front restores pick order; with URLs a, b, c it
                                            // inserts c, then b, then a, giving a, b, c before any
                                            // older images and the placeholder.
                                            for (int i = count-1; i>=0; i--) {
                                                imagePaths.add(0, uploadedUrls.get("" + i).toString());

                                            }
                                            imageAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ToastUtils.showShort(getApplicationContext(), msg);
                                    }
                                    break;
                                default:
                                    ToastUtils.showShort(getApplicationContext(), "上传失败");
                                    break;
                            }
                        }
                    });
        }
    }

}
