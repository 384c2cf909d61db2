/*
 * Lets the user rate and review each product of an order and the store, attach photos to each
 * product, and submit it all in one request. onCreate builds the list and the footer, then
 * loadOrderData fills evaluateItems from the intent's order map. The adapter callbacks and the
 * upload results all edit those same maps in place. Photos come from the camera or a picker, are
 * compressed, then uploaded, and the returned URLs are inserted into the chosen item's imgList.
 * checkAndSubmit validates every item, flattens the maps into three delimited strings and passes
 * them to submitEvaluation.
 */
package com.dallafen.shopping.ui.client.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.PublishEvaluateAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.model.OrderEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.RatingBar;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 添加评价
 */

public class PublishEvaluateActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private PublishEvaluateAdapter adapter;
    /**
     * One mutable map per product, shared by reference with the adapter. loadOrderData adds the
     * keys "imgList", "evaluate", "isDelete" and "star", and checkAndSubmit reads them back.
     */
    private List<Map<String, Object>> evaluateItems;
    private View footerView;
    private RatingBar storeRatingBar;
    private Map<String, Object> orderData;
    private String shopId = "";

    /**
     * Path of the single cache file created in initViews; every camera capture writes to this same
     * file and is read back from it.
     */
    private String photoPath = "";
    private Uri cameraUri;
    /**
     * Set when the picker dialog opens and read when uploads finish, so a later upload result
     * always goes to the item whose dialog was opened last.
     */
    private int currentPosition;//当前评论的位置

    /**
     * Store rating. initViews resets it to 0, so checkAndSubmit refuses to submit until the footer
     * bar has been changed.
     */
    private int storeStar = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_evaluate);
        ButterKnife.bind(this);
        // initViews must run first, because loadOrderData fills evaluateItems and notifies the
        // adapter, and both are created there.
        initViews();
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            photoPath = savedInstanceState.getString("photoPath");
            cameraUri = ImageUtils.getFileUri(getApplicationContext(), new File(photoPath));
        }
        loadOrderData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    private void initViews() {
        tvTitle.setText("发表评价");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        evaluateItems = new ArrayList<>();
        adapter = new PublishEvaluateAdapter();
        adapter.setData(evaluateItems);
        // The footer holds the store rating bar and is added to the adapter after the product
        // rows.
        footerView = getLayoutInflater().inflate(R.layout.footer_shop_evaluate, recycler, false);
        storeRatingBar = (RatingBar) footerView.findViewById(R.id.evaluate_ratingbar);
        storeStar = 0;
        storeRatingBar.setStar(storeStar);
        storeRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(float ratingCount) {
                // Fractional ratings are truncated, e.g. 3.5 becomes 3.
                storeStar = (int) ratingCount;
            }
        });
        adapter.addFooterView(footerView);
        recycler.setAdapter(adapter);
        adapter.setOnEvaluateActionListener(new PublishEvaluateAdapter.OnEvaluateActionListener() {
            @Override
            public void onEvaluateTextChanged(int position, String text) {
                // Writes straight into the shared map, so checkAndSubmit sees the latest text
                // without any refresh.
                evaluateItems.get(position).put("evaluate", text);
            }

            @Override
            public void onImageRemoved(int position, int imagePosition) {

            }

            @Override
            public void onImageClick(int position, int imagePosition, View view) {
                ArrayList<String> currentUrls;
                ArrayList<String> imageUrls;
                currentUrls = (ArrayList<String>) evaluateItems.get(position).get("imgList");
                // imgList always ends with the add-button entry. Size 7 therefore means six real
                // images, and the last slot is then no longer treated as the add button; below 7,
                // tapping the last index opens the picker.
                if (currentUrls.size() < 7) {
                    //最后一项是添加图片的按钮
                    if (imagePosition == currentUrls.size() - 1) {
                        showImagePickerDialog(position);
                    } else {
                        imageUrls = new ArrayList<>();
                        // Only real images are passed to the pager, with the trailing add-button
                        // entry dropped; e.g. a size of 3 gives two URLs.
                        List<String> list = currentUrls.subList(0, currentUrls.size() - 1);
                        for (int i = 0; i < list.size(); i++) {
                            imageUrls.add(list.get(i));
                        }
                        ImagePagerActivity.start(PublishEvaluateActivity.this, imageUrls, imagePosition, view);
                    }
                } else {
                    //直接查看
                    imageUrls = new ArrayList<>();
                    // At the limit the last entry is still the add-button entry, so it is trimmed
                    // the same way before paging.
                    List<String> list = currentUrls.subList(0, currentUrls.size() - 1);
                    for (int i = 0; i < list.size(); i++) {
                        imageUrls.add(list.get(i));
                    }
                    ImagePagerActivity.start(PublishEvaluateActivity.this, imageUrls, imagePosition, view);
                }
            }

            @Override
            public void onImagePreview(int position, int imagePosition) {
                List<String> list = (List<String>) evaluateItems.get(position).get("imgList");
                // Deletes the image at imagePosition from that item's list and redraws only that
                // row; the add-button entry stays last.
                list.remove(imagePosition);
                adapter.notifyItemChanged(position);
            }

        });
        // Created once per activity. Its Uri is handed to the camera as the output target, and
        // photoPath is read back in onActivityResult.
        File photo = ImageUtils.createCacheImageFile(getApplicationContext());
        photoPath = photo.getPath();
        cameraUri = ImageUtils.getFileUri(getApplicationContext(), photo);
    }

    private void loadOrderData() {
        // orderData must carry a "sku_list" of maps. If the extra is absent, orderData is null and
        // the get below throws a NullPointerException.
        orderData = (Map<String, Object>) getIntent().getSerializableExtra("orderData");
        shopId=getIntent().getStringExtra("shopId");
        List<Map<String, Object>> list = (List<Map<String, Object>>) orderData.get("sku_list");
        evaluateItems.clear();
        // The SKU maps themselves are reused, so the keys added below are written into the maps
        // that came from the intent.
        evaluateItems.addAll(list);
        if (evaluateItems.size() > 0) {
            List<String> imageUrls;
            for (int i = 0; i < evaluateItems.size(); i++) {
                imageUrls = new ArrayList<>();
                // Seeds each list with the add-button image's resource id as a string. This entry
                // must stay last, because the click handling, the picker limit and the submit
                // check all treat the final element as the button.
                imageUrls.add(R.mipmap.btn_touxiang + "");
                evaluateItems.get(i).put("imgList", imageUrls);
                evaluateItems.get(i).put("evaluate", "");
                evaluateItems.get(i).put("isDelete", false);
                // A star of 0 is what checkAndSubmit treats as not yet rated.
                evaluateItems.get(i).put("star", 0);
            }
        }
        // Refreshes all rows, including the new lists, because the adapter already holds
        // evaluateItems by reference.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_back, R.id.evaluate_submit_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.evaluate_submit_but:

                checkAndSubmit();
                break;
        }
    }

    /**
     * Checks run in a fixed order: product stars, then text, then the store star, then at least
     * one photo per product. The first failure shows one toast and stops. If all pass, it builds
     * the three strings that submitEvaluation expects.
     */
    private void checkAndSubmit() {
        //判断所有的商品是否都评分并输入了文字
        boolean isInput = true;
        boolean isChoose = true;
        for (int i = 0; i < evaluateItems.size(); i++) {
            if (TextUtils.isEmpty(evaluateItems.get(i).get("evaluate") + "")) {
                isInput = false;
            }
            // The cast requires "star" to still hold an Integer.
            if ((Integer) evaluateItems.get(i).get("star") == 0) {
                isChoose = false;
            }
        }
        if (!isChoose) {
            ToastUtils.showShort(getApplicationContext(), "请先对商品做出评分");
            return;
        }
        if (!isInput) {
            ToastUtils.showShort(getApplicationContext(), "请先输入评论内容");
            return;
        }
        if (storeStar == 0) {
            ToastUtils.showShort(getApplicationContext(), "请先对店铺做出评分");
            return;
        }
        boolean isUpload = true;
        for (int i = 0; i < evaluateItems.size(); i++) {
            // Size 1 means only the add-button entry is present, i.e. no photo has been uploaded.
            if (((List<String>) evaluateItems.get(i).get("imgList")).size() <= 1) {
                isUpload = false;
            }
        }
        if (!isUpload) {
            ToastUtils.showShort(getApplicationContext(), "每个商品请至少上传一张评论图片");
            return;
        }
        // Each builder collects ","+id+"|"+value per product, and the leading comma is removed
        // afterwards. For ids 5 and 8 with stars 4 and 5, stars becomes "5|4,8|5".
        StringBuilder stars = new StringBuilder();
        StringBuilder evals = new StringBuilder();
        StringBuilder imageUrls = new StringBuilder();
        for (int i = 0; i < evaluateItems.size(); i++) {
            String id = evaluateItems.get(i).get("id") + "";
            stars.append("," + id + "|" + (Integer) evaluateItems.get(i).get("star"));
            String evaluate = evaluateItems.get(i).get("evaluate") + "";
            evals.append("," + id + "|" + evaluate);
            StringBuilder sb = new StringBuilder();
            List<String> list = (List<String>) evaluateItems.get(i).get("imgList");
            // Stops before the last entry to skip the add button and joins the URLs with "_". For
            // example, a.jpg and b.jpg give "5|a.jpg_b.jpg" for product 5.
            for (int j = 0; j < list.size() - 1; j++) {
                sb.append("_" + list.get(j));
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(0);
            }
            imageUrls.append("," + id + "|" + sb.toString());
        }
        // With no items the three strings stay empty, and submitEvaluation is still called once
        // the store star is set.
        if (stars.length() > 0) {
            stars.deleteCharAt(0);
        }
        if (evals.length() > 0) {
            evals.deleteCharAt(0);
        }
        if (imageUrls.length() > 0) {
            imageUrls.deleteCharAt(0);
        }
        submitEvaluation(stars.toString(), evals.toString(), imageUrls.toString());
    }

    /**
     * 展示图片获取方式选择
     */
    private void showImagePickerDialog(final int position) {
        // Stored before any permission or picker step, because results arrive later in
        // onActivityResult and in the upload callbacks.
        this.currentPosition = position;
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setItems(new String[]{"拍照", "从手机相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                com.mylhyl.acp.Acp.getInstance(getApplicationContext())
                                        .request(new AcpOptions.Builder().setPermissions(
                                                Manifest.permission.CAMERA).build(),
                                                new AcpListener() {
                                                    @Override
                                                    public void onGranted() {
                                                        // The camera writes its photo into cameraUri, and
                                                        // request code 1 is then handled in onActivityResult
                                                        // through photoPath.
                                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                                                        startActivityForResult(intent, 1);
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> deniedList) {
                                                        ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                                    }
                                                });

                                break;
                            case 1:
                                com.mylhyl.acp.Acp.getInstance(getApplicationContext())
                                        .request(new AcpOptions.Builder().setPermissions(
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE).build(),
                                                new AcpListener() {
                                                    @Override
                                                    public void onGranted() {
                                                        List<String> imageList = (List<String>) evaluateItems.get(position).get("imgList");
                                                        Matisse.from(PublishEvaluateActivity.this)
                                                                .choose(MimeType.ofImage())
                                                                .countable(true)
                                                                .maxSelectable(7 - imageList.size())
                                                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                                                .thumbnailScale(0.85f)
                                                                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                                                                .theme(R.style.Matisse_Dracula)
                                                                .forResult(2);
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> deniedList) {
                                                        ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                                    }
                                                });
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Under request code 2, Matisse.obtainResult(data) yields a list of Uris, and each one is resolved to
        // a file path before compression.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            final List<File> files = new ArrayList<>();
            for (int i = 0; i < mSelected.size(); i++) {
                files.add(new File(ImageUtils.getImagePath(getApplicationContext(), mSelected.get(i))));
            }
            // A single image is uploaded straight from its compression callback. Several images go
            // through the counting path below so they are uploaded as one batch.
            if (files.size() == 1) {
                Luban.with(getApplicationContext())
                        .load(files.get(0))
                        .setCompressListener(new OnCompressListener() {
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
                // The counters are shared fields and are reset here for each new selection.
                compressedCount = 0;
                compressedFiles.clear();
                for (int i = 0; i < files.size(); i++) {
                    final int position = i;
                    //先压缩图片，再上传
                    Luban.with(getApplicationContext())
                            .load(files.get(i))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    //调用回调时先存在map中，计数count++
                                    compressedFiles.put(position + "", file);
                                    compressedCount++;
                                    //判断是否已经压缩完最后一张，然后再一次性上传
                                    if (compressedCount == files.size()) {
                                        // Only the callback that finishes last starts the batch
                                        // upload.
                                        uploadImages(compressedFiles, compressedCount);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtils.log("error", e.toString());
                                    // Falls back to the original file so the batch still completes.
                                    compressedFiles.put(position + "", files.get(position));
                                    compressedCount++;
                                    if (compressedCount == files.size()) {
                                        uploadImages(compressedFiles, compressedCount);
                                    }
                                }
                            }).launch();
                }
            }

        }
        // Camera result: only resultCode is checked, and the photo is read from photoPath rather
        // than from data.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            File file = new File(photoPath);
            LogUtils.log("jc", cameraUri.getPath() + "," + photoPath);
            Luban.with(getApplicationContext())
                    .load(file)
                    .setCompressListener(new OnCompressListener() {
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

    }

    /**
     * 上传图片
     */
    private void uploadImage(final File file) {
        // Sends the file as a multipart part named "file" with type image/png, whatever the file's
        // real format.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        presenter.upload(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object result) {
                        handleResult((Map<String, Object>) result);
                    }

                    @Override
                    public void onRetry() {
                        // Retry restores the content view and repeats the same upload with the
                        // same file.
                        showContent();
                        uploadImage(file);
                    }

                    public void handleResult(Map<String, Object> result) {
                        // Numbers may arrive formatted as doubles. Removing ".0" turns "200.0"
                        // into "200" and "0.0" into "0" for the string comparisons.
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                // The server message is shown for any ret of 200, but the URL is
                                // added only when code is "0".
                                ToastUtils.showShort(getApplicationContext(), msg);
                                if (code.equals("0")) {
                                    Map<String, Object> body = (Map<String, Object>) data.get("info");
                                    String imgPath = body.get("url") + "";
                                    List<String> imageUrls = (List<String>) evaluateItems.get(currentPosition).get("imgList");
                                    // New URLs go in at index 0, so the add-button entry stays
                                    // last and the newest photo is shown first.
                                    imageUrls.add(0, imgPath);
                                    adapter.notifyItemChanged(currentPosition);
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
     * State for the multi-image path: compressedFiles and uploadedUrls map the selection index, as
     * a string, to a file or a URL. The counts tell when every callback has arrived.
     */
    int compressedCount = 0, uploadedCount = 0;
    Map<String, Object> compressedFiles = new HashMap<>(), uploadedUrls = new HashMap<>();

    /**
     * Uploads each compressed file separately and inserts the URLs only after all count uploads
     * report code "0". If any upload fails, uploadedCount never reaches count and the item's list
     * is left unchanged.
     */
    private void uploadImages(final Map<String, Object> list, final int count) {
        uploadedUrls.clear();
        uploadedCount = 0;
        LogUtils.log("jc", list.toString());
        for (int i = 0; i < count; i++) {
            LogUtils.log("jc", list.toString());
            // Keys run from "0" to count-1, matching how onActivityResult stored them.
            final File file = (File) list.get(i + "");
            LogUtils.log("jc", file.toString());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            final int index = i;
            presenter.upload(part)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber(this) {
                        @Override
                        public void onNext(Object result) {
                            handleResult((Map<String, Object>) result);
                        }

                        @Override
                        public void onRetry() {
                            showContent();
                            // Retry restarts the whole batch; uploadImages clears uploadedUrls and
                            // uploadedCount first, so every file is sent again.
                            uploadImages(list, count);
                        }

                        public void handleResult(Map<String, Object> result) {
                            String ret = result.get("ret").toString().replace(".0", "");
                            Map<String, Object> data = (Map<String, Object>) result.get("data");
                            String code = data.get("code").toString().replace(".0", "");
                            String msg = data.get("msg") + "";
                            switch (ret) {
                                case "200":
                                    if (code.equals("0")) {
                                        uploadedCount++;
                                        Map<String, Object> body = (Map<String, Object>) data.get("info");
                                        String imgPath = body.get("url") + "";
                                        uploadedUrls.put(index + "", imgPath);
                                        if (uploadedCount == count) {
                                            ToastUtils.showShort(getApplicationContext(), "上传成功");
                                            List<String> imageUrls=(List<String>)evaluateItems.get(currentPosition).get("imgList");
                                            // Inserting from the highest index down, each at
                                            // position 0, keeps selection order. For u0, u1, u2
                                            // the list ends up as [u0, u1, u2, older images, add
                                            // button].
                                            for(int i=count-1;i>=0;i--){
                                                imageUrls.add(0,uploadedUrls.get(i+"").toString());
                                            }
                                            adapter.notifyItemChanged(currentPosition);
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

    /**
     * 提交订单评论
     */
    private void submitEvaluation(final String stars, final String evals, final String imageUrls) {
        // Sends the user id from SpUtils, the order id, the store rating and the three strings
        // built by checkAndSubmit.
        presenter.subComment(SpUtils.getString("user_id", "") + "",
                orderData.get("id") + "", storeStar, stars, evals, imageUrls)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object result) {
                        handleResult((Map<String, Object>) result);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        submitEvaluation(stars, evals, imageUrls);
                    }

                    public void handleResult(Map<String, Object> result) {
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    ToastUtils.showShort(getApplicationContext(), "评价成功");
                                    // On success, a new OrderEvent is passed to EventBus.getDefault().post and
                                    // RESULT_OK is set, then finish is posted to run 200 ms later.
                                    EventBus.getDefault().post(new OrderEvent());
                                    setResult(RESULT_OK);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 200);
                                } else {
                                    ToastUtils.showShort(getApplicationContext(), msg);
                                }

                                break;
                            default:
                                // Any other ret shows the server's message rather than a fixed
                                // failure text.
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }

                });
    }
}
