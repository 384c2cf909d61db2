/*
 * Lets a user write feedback text, attach up to three images and submit both. Images come from the
 * camera (request code 1) or a multi-select gallery picker (request code 2). onActivityResult
 * compresses each picked or captured file, and uploadImage or uploadImages sends it. Each returned
 * URL is inserted at the front of imagePaths, the list that backs the grid adapter. imagePaths
 * always ends with one fixed entry that the grid shows after the real images, and viewing and
 * submission leave it out. On submit, the real entries are joined with commas and sent with the
 * stored user id; a reply whose data code is 0 closes the screen.
 */
package com.dallafen.shopping.ui.client.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.evaluate_edit_txt)
    EditText evaluateEditTxt;
    @BindView(R.id.recycler_img)
    RecyclerView recyclerImg;

    private EvaluateImageAdapter imageAdapter;
    /**
     * Real image URLs come first and the single fixed entry added in initView stays last, so the
     * number of real images is always size() - 1.
     */
    private List<String> imagePaths;
    /**
     * Path of the cache file the camera writes into; set once in initView and read back when
     * request code 1 returns.
     */
    private String imagePath = "";
    /**
     * URI of that same cache file, handed to the capture intent as its output target.
     */
    private Uri imageUri;
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;

    /**
     * Compressed files from one multi-image gallery pick, keyed by pick index as a string ("0",
     * "1", ...), so uploadImages can read them back in pick order.
     */
    Map<String, Object> pendingImages = new HashMap<>();
    /**
     * Returned URLs keyed by the same index strings, so they can be inserted in pick order even
     * though upload replies arrive in any order.
     */
    Map<String, Object> uploadedUrls = new HashMap<>();
    /**
     * Counts finished compressions in the current gallery pick; when it reaches the number of
     * picked files, the batch upload starts.
     */
    int compressedCount = 0;
    /**
     * Counts successful uploads in the current batch; when it reaches total, all URLs are added to
     * the grid at once.
     */
    int uploadedCount = 0;
    /**
     * Identifies the current batch upload round; replies from an earlier round are ignored.
     */
    int uploadRound = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initView();
        if (savedInstanceState != null && savedInstanceState.getString("imagePath") != null) {
            imagePath = savedInstanceState.getString("imagePath");
            imageUri = ImageUtils.getFileUri(getApplicationContext(), new File(imagePath));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    private void initView() {
        StatusBarUtils.setColor(FeedbackActivity.this, Color.WHITE);
        barTitleTxt.setText("意见反馈");
        // The camera file is created once per screen, so every photo taken here overwrites the
        // same path.
        File photoFile = ImageUtils.createCacheImageFile(getApplicationContext());
        imagePath = photoFile.getPath();
        imageUri = ImageUtils.getFileUri(getApplicationContext(), photoFile);

        imagePaths = new ArrayList<>();
        // Seeds the list with its fixed trailing entry; every later insert uses index 0, so this
        // entry stays last.
        imagePaths.add(String.valueOf(R.mipmap.add_image));
        imageAdapter = new EvaluateImageAdapter();
        imageAdapter.setData(imagePaths);
        // Three real images plus the fixed last entry give the size of 4 that onImageClick and the
        // picker limit compare against.
        imageAdapter.setMaxCount(3);
        imageAdapter.setOnItemListener(new EvaluateImageAdapter.ImageActionListener() {
            @Override
            public void onDeleteClick(int position) {
                KeyboardUtils.hideKeyboard(FeedbackActivity.this);
                // position indexes imagePaths directly, and the whole grid is redrawn because no
                // ranged change is reported.
                imagePaths.remove(position);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onImageClick(int position, View view) {
                KeyboardUtils.hideKeyboard(FeedbackActivity.this);
                // Below 4 entries there is still room, so a tap on the last (fixed) entry opens
                // the source dialog; at 4 entries every tap opens the viewer.
                if (imagePaths.size() < 4) {
                    if (position == imagePaths.size() - 1) {
                        showImageSourceDialog();
                    } else {
                        // Only the real images, without the fixed last entry, are copied into a
                        // new ArrayList for the pager; position passes through unchanged because
                        // it indexes the same prefix.
                        List<String> subList = imagePaths.subList(0, imagePaths.size() - 1);
                        ArrayList<String> imgs = new ArrayList<>();
                        for (int i = 0; i < subList.size(); i++) {
                            imgs.add(subList.get(i));
                        }
                        ImagePagerActivity.start(FeedbackActivity.this, imgs, position, view);
                    }
                } else {
                    // With the list full, every tap lands on a real image or the fixed entry, and
                    // the viewer opens with the same real-image prefix.
                    List<String> subList = imagePaths.subList(0, imagePaths.size() - 1);
                    ArrayList<String> imgs = new ArrayList<>();
                    for (int i = 0; i < subList.size(); i++) {
                        imgs.add(subList.get(i));
                    }
                    ImagePagerActivity.start(FeedbackActivity.this, imgs, position, view);
                }
            }

            @Override
            public void onImageLongClick(int position) {

            }
        });
        // Three columns hold three real images plus the fixed entry in two rows.
        recyclerImg.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerImg.setAdapter(imageAdapter);

    }

    /**
     * Both buttons route here, and the clicked view's id picks the action.
     */
    @OnClick({R.id.bar_return_but, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.btn_submit:
                // Text is trimmed first, so input that is only spaces counts as empty.
                String content = evaluateEditTxt.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtils.showShort(getApplicationContext(), "请先输入反馈内容");
                    return;
                }
                // A size of 1 means only the fixed entry is present and no real image has been
                // added yet.
                if (imagePaths.size() == 1) {
                    ToastUtils.showShort(getApplicationContext(), "请先添加图片");
                    return;
                }
                StringBuilder sb = new StringBuilder();
                // Each real image is prefixed with a comma, and substring(1) drops the leading
                // one: for URLs a and b, ",a,b" becomes "a,b".
                for (int i = 0; i < imagePaths.size() - 1; i++) {
                    sb.append("," + imagePaths.get(i));
                }
                String imgs = sb.toString().substring(1, sb.length());
                submitFeedback(content, imgs);
                break;
            default:
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback(final String content, final String images) {
        // The stored user id falls back to an empty default and is concatenated into a string. On
        // retry the subscriber is reset and the same captured text and image list are sent again.
        presenter.addFeedback(SpUtils.get("user_id", "")+"",content,images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(FeedbackActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }
                    @Override
                    public void onRetry() {
                        showContent();
                        submitFeedback(content,images);
                    }
                    public void handleResponse(final Map<String, Object> result) {
                        // Numeric fields may print with a trailing ".0" (for example 200.0), so
                        // that suffix is stripped before comparing against "200" and "0".
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(getApplicationContext(), msg);
                                // A 200 reply always shows the server's msg, but the screen closes
                                // only when data code is also 0; otherwise the user stays to edit.
                                if (code.equals("0")) {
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
     * 获取图片
     */
    private void showImageSourceDialog() {
        // The item index passed as which follows this array: 0 is the camera, 1 is the gallery.
        AlertDialog dialog = new AlertDialog.Builder(FeedbackActivity.this,R.style.MyAlertDialogStyle).setItems(new
                        String[]{"拍照", "从手机相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // The capture intent starts only after camera permission is
                                // granted; denial just shows a toast and nothing is launched.
                                Acp.getInstance(getApplicationContext()).request(new AcpOptions.Builder().setPermissions
                                        (Manifest.permission.CAMERA).build(), new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        // Request code 1 is matched in onActivityResult, which
                                        // reads the photo from imagePath.
                                        startActivityForResult(intent, 1);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedList) {
                                        ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                    }
                                });
                                break;
                            case 1:
                                // The gallery picker needs both storage permissions before it
                                // opens.
                                Acp.getInstance(getApplicationContext()).request(new AcpOptions.Builder().setPermissions
                                        (Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                                                .READ_EXTERNAL_STORAGE).build(), new AcpListener() {
                                    // The picker limit is 4 - size(), which is the number of free
                                    // slots: with one real image (size 2), two more may be chosen.
                                    @Override
                                    public void onGranted() {
                                            // 多选
                                            Matisse.from(FeedbackActivity.this)
                                                    .choose(MimeType.ofImage())
                                                    // 显示选中序号
                                                    .countable(true)
                                                    // 设置选择的最大数目
                                                    .maxSelectable(4 - imagePaths.size())
                                                    // 图片方向
                                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                                    // 缩略图大小
                                                    .thumbnailScale(0.85f)
                                                    // 图片加载器
                                                    .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                                                    // 主题
                                                    .theme(R.style.Matisse_Dracula)
                                                    // 请求码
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
                }).create();
        dialog.show();
    }

    /**
     * 获取图片回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: each picked URI is resolved to a file path before compression.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            // 图片选择结果回调
            List<Uri> fileUris = Matisse.obtainResult(data);
            final List<File> files = new ArrayList<>();
            for (int i = 0; i < fileUris.size(); i++) {
                files.add(new File(ImageUtils.getImagePath(FeedbackActivity.this.getApplicationContext(), fileUris
                        .get(i))));
            }
            // A single pick takes the direct path: compress, then upload alone, without the batch
            // counters or map.
            if (files.size() == 1) {
                Luban.with(FeedbackActivity.this.getApplicationContext())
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
                // The counter and map are reset for every pick so files from an earlier batch are
                // not counted toward this one.
                compressedCount = 0;
                pendingImages.clear();
                for (int i = 0; i < files.size(); i++) {
                    // j holds the pick index, so each file is stored under its original position
                    // even if compressions finish in another order.
                    final int j = i;
                    Luban.with(FeedbackActivity.this.getApplicationContext())
                            .load(files.get(i))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    pendingImages.put(j + "", file);
                                    compressedCount++;
                                    // Only the compression that brings the count up to the number
                                    // picked starts the batch upload. A failed compression only
                                    // logs, which leaves the count short and starts no upload.
                                    if (compressedCount == files.size()) {
                                        uploadImages(pendingImages, compressedCount);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtils.log("error", e.toString());
                                }
                            }).launch();
                }
            }
        }
        // Camera result: the photo is read back from imagePath, the file whose URI was given to
        // the camera; data is not consulted here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 拍照图片结果回调
            File file = new File(imagePath);
            LogUtils.log("jc", imageUri.getPath() + "," + imagePath);
            Luban.with(getApplicationContext()).load(file).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File compressedFile) {
                    uploadImage(compressedFile);
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.log("error", e.toString());
                    ToastUtils.showShort(getApplicationContext(), "图片压缩失败");
                }
            }).launch();
        }

    }

    /**
     * 上传一张图片
     */
    private void uploadImage(final File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file
                .getName(), requestFile);
        // On retry the subscriber is reset and the same compressed file is uploaded again.
        presenter.upload(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(FeedbackActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }
                    @Override
                    public void onRetry() {
                        showContent();
                        uploadImage(file);
                    }
                    public void handleResponse(final Map<String, Object> result) {
                        // Same ".0" stripping as in submitFeedback, so "200" and "0" compare as
                        // text.
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(getApplicationContext(), msg);
                                // On success the returned info.url goes in at index 0, which keeps
                                // the fixed entry last and puts the newest upload first.
                                if (code.equals("0")) {
                                    Map<String, Object> info = (Map<String, Object>) data.get("info");
                                    String url = info.get("url") + "";
                                    imagePaths.add(0, url);
                                    imageAdapter.notifyDataSetChanged();
                                }
                                break;
                            default:
                                // Any reply other than 200 shows a generic failure toast rather
                                // than the server's msg.
                                ToastUtils.showShort(getApplicationContext(), "上传失败");
                                break;
                        }
                    }

                });
    }

    /**
     * 上传多张图片
     */
    private void uploadImages(final Map<String, Object> files, final int total) {
        // Clearing here means a retry starts the count over, and onRetry re-sends every file of
        // the batch, not only the one whose request failed.
        uploadedUrls.clear();
        uploadedCount = 0;
        uploadRound++;
        final int round = uploadRound;
        LogUtils.log("jc", files.toString());
        for (int i = 0; i < total; i++) {
            LogUtils.log("jc", files.toString());
            // Files are read by the string keys "0" to total - 1 that onActivityResult wrote.
            final File file = (File) files.get(i + "");
            LogUtils.log("jc", file.toString());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file
                    .getName(), requestFile);
            // j keeps this file's index so its URL is stored under the same key it was read from.
            final int j = i;
            presenter.upload(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber(FeedbackActivity.this) {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((Map<String, Object>) o);
                        }
                        @Override
                        public void onRetry() {
                            showContent();
                            uploadImages(files,total);
                        }

                        public void handleResponse(final Map<String, Object> result) {
                            if (round != uploadRound) {
                                return;
                            }
                            String ret = result.get("ret").toString().replace(".0", "");
                            Map<String, Object> data = (Map<String, Object>) result.get("data");
                            String code = data.get("code").toString().replace(".0", "");
                            String msg = data.get("msg") + "";
                            switch (ret) {
                                case "200":
                                    if (code.equals("0")) {
                                        // Only replies with ret 200 and code 0 count, so the grid
                                        // updates only when every file in the batch has succeeded.
                                        uploadedCount++;
                                        Map<String, Object> info = (Map<String, Object>) data.get("info");
                                        String url = info.get("url") + "";
                                        uploadedUrls.put(j + "", url);
                                        // When the last success arrives, URLs are inserted at
                                        // index 0 from the highest key down, so they end up in
                                        // pick order: for keys 0, 1, 2, inserting 2, then 1, then
                                        // 0 yields 0, 1, 2 ahead of earlier images.
                                        if (uploadedCount == total) {
                                            ToastUtils.showShort(getApplicationContext(), "上传成功");
                                            for (int i = total - 1; i >= 0; i--) {
                                                imagePaths.add(0, uploadedUrls.get(i + "").toString());
                                            }
                                            imageAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // A 200 reply with a nonzero code shows the server's msg
                                        // and does not advance the count.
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
