/*
 * Lets a seller keep an ordered list of image URL strings. The list arrives in the launch intent
 * under "mImgs" and is copied into imgs. The user trims and reorders it through the adapter's
 * callbacks, and it grows when a new picture is uploaded. New pictures come from the camera
 * (request code 1, written to the file prepared in onCreate) or from a picker started with request
 * code 2. onActivityResult passes the chosen file to the top.zibin.luban builder, whose
 * onSuccess(File) callback calls uploadImage, and a successful response appends the returned url.
 * Saving returns imgs to the caller under the same key.
 */
package com.dallafen.shopping.ui.seller.activity;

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
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.seller.SellerAddGoodDetailAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import top.zibin.luban.OnCompressListener;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SellerAddGoodDetailImgActivity extends BaseActivity {
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;

    /**
     * The one list shared by the adapter, the move and delete callbacks, the upload handler and
     * the save result; every change to it is followed by notifyDataSetChanged so the rows always
     * match it.
     */
    private List<String> imgs;
    private SellerAddGoodDetailAdapter adapter;

    /**
     * Filled in onCreate with the path of the cache file; the camera branch of onActivityResult
     * reads this same path back, so it must name the file that photoUri points at.
     */
    private String imgPath = "";
    /**
     * Given to the camera as EXTRA_OUTPUT; it points at the same file as imgPath, which is
     * prepared once per onCreate, so every capture in this instance writes to that one file.
     */
    private Uri photoUri;

    /**
     * The list is cast to Serializable for the extra, so the caller must pass a List that is
     * Serializable, such as an ArrayList; any other List type throws ClassCastException here. The
     * edited list comes back in the caller's onActivityResult under requestCode.
     */
    public static void start(Activity activity, int requestCode, List<String> imgs) {
        Intent intent = new Intent(activity, SellerAddGoodDetailImgActivity.class);
        intent.putExtra("mImgs", (Serializable) imgs);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.seller_activity_add_good_details);

        ButterKnife.bind(this);

        // The camera target is prepared in onCreate, before any click can reach
        // showImageSourceDialog, so photoUri is already set when the capture intent is built.
        initViews();

        // 图片缓存位置
        File photoFile = (savedInstanceState != null && savedInstanceState.getString("imgPath") != null)
                ? new File(savedInstanceState.getString("imgPath"))
                : ImageUtils.createCacheImageFile(getApplicationContext());

        // 文件实际路径
        imgPath = photoFile.getPath();

        // 文件uri
        photoUri = ImageUtils.getFileUri(getApplicationContext(), photoFile);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imgPath", imgPath);
    }

    @SuppressWarnings("unchecked")
    private void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);

        // Reads back the list that start stored under "mImgs"; the unchecked cast relies on start
        // having been given a List of Strings.
        List<String> mImgs = (List<String>) getIntent().getSerializableExtra("mImgs");

        // Copying into a new ArrayList means the list that is edited and later returned is always
        // an ArrayList, which passes the Serializable cast in the save branch.
        imgs = new ArrayList<>();
        imgs.addAll(mImgs);

        adapter = new SellerAddGoodDetailAdapter();
        adapter.setData(imgs);
        adapter.setOnItemListener(new SellerAddGoodDetailAdapter.GoodDetailActionListener() {
            @Override
            public void onDelete(int pos) {
                // Removes by adapter position, so every later index shifts down by one; the whole
                // list is then redrawn.
                imgs.remove(pos);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onMoveUp(int pos) {
                // Row 0 cannot move up and only shows a toast; otherwise the item trades places
                // with the one above it, e.g. pos 2 swaps indices 2 and 1 and shows one row
                // higher.
                if (pos == 0) {
                    // 已经移到顶了
                    ToastUtils.showShort(getApplicationContext(), "已经移到顶了");
                } else {
                    Collections.swap(imgs, pos, pos - 1);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onMoveDown(int pos) {
                // The bottom index is size - 1: with 3 images, pos 2 only gets a toast, while pos
                // 0 swaps with index 1.
                if (pos == imgs.size() - 1) {
                    // 已经移到底了
                    ToastUtils.showShort(getApplicationContext(), "已经移到底了");
                } else {
                    Collections.swap(imgs, pos, pos + 1);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        recycler.setEmptyView(llEmpty);
    }

    @OnClick({R.id.ll_back, R.id.tv_save, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Back finishes without setResult, so the caller gets the default cancelled result
                // and keeps its own list unchanged.
                finish();
                break;
            case R.id.tv_save:
                // An empty list cannot be saved; a toast is shown and the screen stays open.
                if (imgs.size() == 0) {
                    ToastUtils.showShort(getApplicationContext(), "请先添加图片");
                } else {
                    Intent intent = new Intent();
                    // Uses the same "mImgs" key as start, so a caller can pass the returned list
                    // straight back into start for another round of edits.
                    intent.putExtra("mImgs", (Serializable) imgs);

                    setResult(Activity.RESULT_OK, intent);

                    finish();
                }
                break;
            case R.id.btn_add:
                // 添加图片
                showImageSourceDialog();
                break;
            default:
                break;
        }
    }

    private void showImageSourceDialog() {
        // The item index picks the source, 0 for the camera and 1 for the album; the cases in
        // onClick must stay in step with this array's order.
        String[] names = {"拍照", "从手机相册选择"};

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Only CAMERA is requested on this path. onGranted() launches the capture,
                        // while onDenied(List) just shows a denial toast and launches nothing.
                        com.mylhyl.acp.Acp.getInstance(getApplicationContext())
                                .request(new AcpOptions.Builder().setPermissions(android.Manifest.permission.CAMERA)
                                        .build(), new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        //打开相机
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // The camera writes into photoUri instead of returning the
                                        // image in the result Intent, which is why the request
                                        // code 1 branch ignores data and reads imgPath.
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                        // Request code 1 is the one the camera branch of
                                        // onActivityResult checks for.
                                        startActivityForResult(intent, 1);
                                    }

                                    @Override
                                    public void onDenied(List<String> list) {
                                        ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                    }
                                });
                        break;
                    case 1:
                        // The album path asks for both storage permissions before the picker is
                        // opened.
                        com.mylhyl.acp.Acp.getInstance(getApplicationContext())
                                .request(new AcpOptions.Builder().setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .build(), new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        // The final .forResult(2) passes request code 2, which
                                        // onActivityResult checks for the album branch; changing
                                        // one means changing the other.
                                        com.zhihu.matisse.Matisse.from(SellerAddGoodDetailImgActivity.this)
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
                                    public void onDenied(List<String> list) {
                                        ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }

        }).create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The album branch needs RESULT_OK and non-null data; each selected Uri is turned into a
        // File through ImageUtils.getImagePath.
        if (requestCode == 2) {
            // 相册
            if ((resultCode == RESULT_OK) && (data != null)) {
                // Matisse
                List<Uri> mSelected = com.zhihu.matisse.Matisse.obtainResult(data);

                List<File> images = new ArrayList<>();

                for (int i = 0; i < mSelected.size(); i++) {
                    File sourceFile = new File(ImageUtils.getImagePath(getApplicationContext(), mSelected.get(i)));

                    images.add(sourceFile);
                }

                // A selection is processed only when it holds exactly one file; with zero or
                // several entries nothing is uploaded.
                if (images.size() == 1) {
                    // 上传单张图片
                    top.zibin.luban.Luban.with(getApplicationContext())
                            .load(images.get(0))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    // 开始压缩
                                }

                                // Only this callback moves the flow on, by calling uploadImage.
                                // The start callback is empty and failures are only logged, so the
                                // user sees no message if this step fails.
                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    uploadImage(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    LogUtils.e("error", e.toString());
                                }
                            }).launch();
                }
            }
        }

        // The camera branch checks only resultCode, because the image was written to the file at
        // imgPath rather than returned in data.
        if (requestCode == 1) {
            // 相机拍照
            if (resultCode == RESULT_OK) {
                File imgFile = new File(imgPath);

                LogUtils.e("jc", photoUri.getPath() + "," + imgPath);

                top.zibin.luban.Luban.with(getApplicationContext())
                        .load(imgFile)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 开始压缩
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                uploadImage(file);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                LogUtils.e("error", e.toString());
                            }
                        }).launch();
            }
        }
    }

    /**
     * Sends the file as a part named "file" under its own file name, with the fixed type string
     * "image/png" whatever the source. The response is read in handleResponse, and on success the
     * returned url is appended to imgs.
     */
    private void uploadImage(final File file) {
        // create the request body from the file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/png"), file);

        // multipart part that also carries the file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        presenter.upload(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object obj) {
                        handleResponse((Map<String, Object>) obj);
                    }

                    @Override
                    public void onRetry() {
                        // Retry restores the content view and sends the same file again by calling
                        // uploadImage, which builds a new request each time.
                        showContent();
                        uploadImage(file);
                    }

                    public void handleResponse(Map<String, Object> result) {
                        // Stripping ".0" turns a value printed as 200.0 into "200" and 0.0 into
                        // "0", so the string comparisons below match either form.
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");

                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");

                        switch (ret) {
                            case "200":
                                // With ret 200 but a code other than "0", the server message is
                                // shown and no image is added.
                                if (code.equals("0")) {
                                    Map<String, Object> info = (Map<String, Object>) data.get("info");

                                    final String url = "" + info.get("url");

                                    // The new url goes to the end of the list, after any images
                                    // already there; the user can then move it with the up and
                                    // down actions.
                                    imgs.add(url);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(getApplicationContext(), msg);
                                }
                                break;
                            default:
                                // Any ret other than "200" only shows the failure toast.
                                ToastUtils.showShort(getApplicationContext(), "上传失败");
                                break;
                        }
                    }
                });
    }
}
