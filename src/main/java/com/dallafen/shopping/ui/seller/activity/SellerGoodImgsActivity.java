/*
 * Lets a seller review, reorder, delete and add product images, then hands the edited list back to
 * the screen that opened it. Two lists are shared: goodImgs feeds the four-column grid and carries
 * a trailing placeholder, and imageUrls feeds the full-size ViewPager and holds only image URLs.
 * Every edit updates both lists and then calls refreshPager, which rebuilds the pages, redraws the
 * page indicator and marks the screen modified. New images come from the camera or from Matisse;
 * they are compressed with Luban and uploaded through presenter.uploadFile, and the returned URLs
 * are inserted at the front of both lists. Save returns the list and the current page through
 * setResult; back asks for confirmation once anything has changed.
 */
package com.dallafen.shopping.ui.seller.activity;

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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.seller.SellerSelectGoodImgsAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.seller.fragment.ImagePagerFragment;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SellerGoodImgsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_img)
    ViewPager vpImg;
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Outside a drag in progress, imageUrls is always goodImgs minus its last entry, so a grid
     * position before the placeholder points at the same image in both lists. onDelete, clearView
     * and both upload handlers change the two lists together to keep this true.
     */
    private ArrayList<String> goodImgs;//列表数据，末尾为添加图片的占位项
    private ArrayList<String> imageUrls;//处理后的数据，只含Url
    private SellerSelectGoodImgsAdapter imgsAdapter;
    private int currentIndex;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Set by refreshPager on any change to the list, and read only by the back button to decide
     * whether to ask before leaving.
     */
    private boolean modified;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Points at the cache file created in onCreate and is handed to the camera as EXTRA_OUTPUT, so
     * the photo lands there and cameraFilePath can be read back when request code 1 returns.
     */
    private Uri cameraUri;
    private String cameraFilePath = "";
    /**
     * Compressed files from one multi-image pick, keyed by the image's index as a string ("0",
     * "1", ...), so uploadImages reads them back in selection order whatever order compression
     * finished in.
     */
    Map<String, Object> compressedFiles = new HashMap<>();
    Map<String, Object> uploadedUrls = new HashMap<>();
    /**
     * Counts finished compressions and uploads for the current batch; each is reset before a batch
     * starts and compared with the batch size to tell when every callback has arrived.
     */
    int compressedCount = 0;
    int uploadedCount = 0;
    /**
     * Incremented by each uploadImages call; responses from an earlier call are ignored.
     */
    int uploadBatch = 0;

    /**
     * Opens the editor for a result with the current URLs and the page to show; the result comes
     * back under the same two extra keys, holding the edited list and the page in view at save
     * time.
     */
    public static void start(Activity context, ArrayList<String> imageUrls, int index, int requestCode) {
        Intent intent = new Intent(context, SellerGoodImgsActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", index);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_good_imgs);
        ButterKnife.bind(this);

        initView();
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("STATE_POSITION");
            vpImg.setCurrentItem(currentIndex);
        }

        // A fresh cache file is made on a first onCreate and the saved one is reused on
        // recreation; its path and content URI are kept so a later capture writes into it and
        // onActivityResult can compress it.
        String savedCameraPath = savedInstanceState != null ? savedInstanceState.getString("STATE_CAMERA_PATH") : null;
        File cacheImageFile = savedCameraPath != null ? new File(savedCameraPath) : ImageUtils.createCacheImageFile(getApplicationContext());
        cameraFilePath = cacheImageFile.getPath();
        cameraUri = ImageUtils.getFileUri(getApplicationContext(), cacheImageFile);
    }

    private void initView() {
        tvTitle.setText("商品图片");
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        currentIndex = getIntent().getIntExtra("image_index", 0);
        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        // goodImgs is a separate copy of imageUrls, so the placeholder appended below never
        // reaches the pager or the returned result.
        goodImgs = new ArrayList<>();
        goodImgs.addAll(imageUrls);
        // 末尾的添加图片占位项
        goodImgs.add(String.valueOf(R.mipmap.add_image));
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        imgsAdapter = new SellerSelectGoodImgsAdapter();
        imgsAdapter.setData(goodImgs);
        imgsAdapter.setMaxCount(5);
        imgsAdapter.setOnItemListener(new SellerSelectGoodImgsAdapter.OnImgActionListener() {

            @Override
            public void onDelete(int position) {
                // Removes the same index from both lists, which works because the placeholder sits
                // at the end and never shifts earlier positions. Deleting the last image closes
                // the screen without setResult; otherwise refreshPager(-1) moves the pager to its
                // new last page.
                goodImgs.remove(position);
                imageUrls.remove(position);
                if (imageUrls.isEmpty()) {
                    finish();
                    return;
                }
                imgsAdapter.notifyDataSetChanged();
                refreshPager(-1);
            }

            @Override
            public void onImageClick(int position) {
                // Only the last tile opens the source picker, and only while goodImgs has fewer
                // than six entries, that is at most four images plus the placeholder; with five
                // images no tap opens it.
                if (goodImgs.size() < 6 && position == goodImgs.size() - 1) {
                    showImageSourceDialog();
                }
            }

            @Override
            public void onImageLongPress(RecyclerView.ViewHolder viewHolder) {
                // Drag is started by hand because isLongPressDragEnabled returns false. Below six
                // entries the placeholder in the last position cannot be dragged; at six entries
                // any tile can.
                if (goodImgs.size() < 6) {
                    if (viewHolder.getLayoutPosition() != goodImgs.size() - 1) {
                        itemTouchHelper.startDrag(viewHolder);
                    }
                } else {
                    itemTouchHelper.startDrag(viewHolder);
                }
            }
        });
        recycler.setAdapter(imgsAdapter);

        // The pager is built from imageUrls, not goodImgs, so the placeholder never gets a page.
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        vpImg.setAdapter(pagerAdapter);
        String text = getString(R.string.viewpager_indicator, 1, pagerAdapter.getCount());
        indicator.setText(text);
        vpImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String text = getString(R.string.viewpager_indicator, position + 1, pagerAdapter.getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vpImg.setCurrentItem(currentIndex);
        //拖拽排序的Callback
        ItemTouchHelper.Callback callback = new ItemDragCallback();
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recycler);
    }

    private void showImageSourceDialog() {
        // Index 0 takes a photo and index 1 picks from the gallery; each first asks Acp for the
        // runtime permissions it needs and shows a permission-denied toast if they are refused.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setItems(new String[]{"拍照", "从手机相册选择"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                Acp.getInstance(getApplicationContext())
                                        .request(new AcpOptions
                                                        .Builder()
                                                        .setPermissions(Manifest.permission.CAMERA)
                                                        .build()
                                                , new AcpListener() {
                                                    @Override
                                                    public void onGranted() {
                                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                                                        // 请求码 1：拍照
                                                        startActivityForResult(intent, 1);
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions) {
                                                        ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                                    }
                                                }
                                        );
                                break;
                            case 1:
                                Acp.getInstance(getApplicationContext())
                                        .request(new AcpOptions
                                                        .Builder()
                                                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                                        .build()
                                                , new AcpListener() {
                                                    @Override
                                                    public void onGranted() {
                                                        // 请求码 2：相册
                                                        Matisse.from(SellerGoodImgsActivity.this)
                                                                .choose(MimeType.ofImage())
                                                                .countable(true)
                                                                .maxSelectable(6 - goodImgs.size())
                                                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                                                .thumbnailScale(0.85f)
                                                                .imageEngine(new GlideEngine())
                                                                .theme(R.style.Matisse_Dracula)
                                                                .forResult(2);
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions) {
                                                        ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                                                    }
                                                }
                                        );
                                break;
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    //拖动更换位置的Callback
    private class ItemDragCallback extends ItemTouchHelper.Callback {
        /**
         * Allows dragging in all four directions in a grid and only vertically in other layouts;
         * swiping is off because the swipe flags are zero, which is why onSwiped is empty.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        }

        /**
         * Refuses any move from or onto the placeholder while one is present, then shifts the
         * dragged item by adjacent swaps so the others slide one place instead of trading places.
         * Example on [a, b, c, +] moving 0 to 2: swap(0,1) gives [b, a, c, +], then swap(1,2)
         * gives [b, c, a, +]. Only goodImgs changes here; imageUrls catches up in clearView.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            if (goodImgs.size() < 6 && (fromPosition == goodImgs.size() - 1 || toPosition == goodImgs.size() - 1)) {
                return false;
            }
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(goodImgs, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(goodImgs, i, i - 1);
                }
            }
            imgsAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Tints the held tile grey during any active drag; clearView puts the transparent
            // background back when it is released.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            imageUrls.clear();
            imageUrls.addAll(goodImgs);
            imageUrls.remove(imageUrls.size() - 1);
            refreshPager(0);
        }
    }

    /**
     * Back leaves at once when nothing has changed and asks first otherwise; leaving this way sets
     * no result, so the caller gets the default canceled result. Save goes through returnResult.
     */
    @OnClick({R.id.ll_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                if (modified) {
                    new AlertDialog.Builder(this)
                            .setMessage("未保存，是否确认退出？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                } else {
                    finish();
                }
                break;
            case R.id.tv_save:
                returnResult();
                break;
        }
    }

    //Fragment适配ViewPager
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragments;

        public ImagePagerAdapter(FragmentManager fm, List<String> imageUrls) {
            super(fm);
            setImages(imageUrls);
        }

        /**
         * Builds one ImagePagerFragment per URL, in order, and swaps the whole list in; this is
         * called by the constructor and by refreshPager after every edit.
         */
        public void setImages(List<String> imageUrls) {
            ArrayList<Fragment> imagePagerFragments = new ArrayList<>();
            int size = imageUrls.size();
            for (int i = 0; i < size; i++) {
                imagePagerFragments.add(ImagePagerFragment.newInstance(imageUrls.get(i)));
            }
            setFragments(imagePagerFragments);
        }

        private void setFragments(ArrayList<Fragment> fragments) {
            if (this.fragments != null) {
                this.fragments.clear();
            }
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Returning POSITION_NONE for every page makes the ViewPager drop and re-create all pages
         * on notifyDataSetChanged, so the fragments built by setImages actually show after a
         * reorder, insert or delete.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("STATE_POSITION", vpImg.getCurrentItem());
        outState.putString("STATE_CAMERA_PATH", cameraFilePath);
    }

    // 返回修改结果
    private void returnResult() {
        // Refuses an empty list. Otherwise the result carries the edited imageUrls, which has no
        // placeholder, and the page in view, under the keys start uses.
        if (imageUrls.isEmpty()) {
            ToastUtils.showShort(getApplicationContext(), "请至少选择一张图片");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", vpImg.getCurrentItem());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Gallery result: each picked URI is turned into a file path with ImageUtils.getImagePath.
        // A single file is compressed and sent through uploadImage; several files go through the
        // batch path below. Compression errors are logged; in a batch the files that compressed are
        // still sent.
        if (requestCode == 2 && resultCode == RESULT_OK && intent != null) {

            //压缩图片
            List<Uri> uris = Matisse.obtainResult(intent);
            List<File> files = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) {
                File imageFile = new File(ImageUtils.getImagePath(getApplicationContext(), uris.get(i)));
                files.add(imageFile);
            }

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
                // Resets the batch state, then starts one compression per file. Each success
                // stores its file under the file's original index, each success or failure
                // increments compressedCount, and the callback that brings the count to
                // files.size() hands the compressed files to uploadImages. Example: three picks
                // finishing in the order 2, 0, 1 still give keys "0", "1" and "2", and the upload
                // starts on the third one to finish.
                compressedCount = 0;
                compressedFiles.clear();
                for (int i = 0; i < files.size(); i++) {
                    final int key = i;
                    Luban.with(getApplicationContext())
                            .load(files.get(i))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    compressedFiles.put(key + "", file);
                                    compressedCount++;
                                    if (compressedCount == files.size()) {
                                        uploadCompressed(files.size());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtils.log("error", e.toString());
                                    compressedCount++;
                                    if (compressedCount == files.size()) {
                                        uploadCompressed(files.size());
                                    }
                                }
                            }).launch();
                }
            }
        }
        // Camera result: the intent is not checked because the photo was written to the file given
        // as EXTRA_OUTPUT. That file is compressed and uploaded like a single gallery pick.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            // 拍照
            final File imageFile = new File(cameraFilePath);
            LogUtils.log("jc", cameraUri.getPath() + "," + cameraFilePath);
            Luban
                    .with(getApplicationContext())
                    .load(imageFile)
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

    private void uploadImage(final File imgFile) {
        // Sends the compressed file as a multipart part named "file". The request runs on the IO
        // scheduler and its result is observed on the main thread, where the lists and views are
        // changed.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), imgFile);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", imgFile.getName(), requestBody);
        presenter
                .upload(photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(SellerGoodImgsActivity.this) {
                    @Override
                    public void onNext(Object object) {
                        handleResult((Map<String, Object>) object);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        uploadImage(imgFile);
                    }

                    public void handleResult(Map<String, Object> resultMap) {
                        // Numbers in the response map may be doubles whose text ends in ".0", so
                        // that suffix is stripped before comparing: 200.0 becomes "200" and 0.0
                        // becomes "0".
                        String ret = resultMap.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) resultMap.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                // On success the URL goes to index 0 of both lists, making it the
                                // first tile and the first page. refreshPager(1) adds one to the
                                // current page index to match the one-place shift of every
                                // existing page. Other codes under ret 200 show the returned
                                // message, and any other ret shows an upload-failed toast.
                                if (code.equals("0")) {
                                    Map<String, Object> info = (Map<String, Object>) data.get("info");
                                    String url = info.get("url") + "";
                                    goodImgs.add(0, url);
                                    imageUrls.add(0, url);
                                    imgsAdapter.notifyDataSetChanged();
                                    refreshPager(1);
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

    /**
     * Uploads the files of this batch that compressed, renumbered from "0" in selection order.
     */
    private void uploadCompressed(int total) {
        Map<String, Object> ordered = ImageUtils.withoutGaps(compressedFiles, total);
        uploadImages(ordered, ordered.size());
    }

    /**
     * 上传多张图片
     */
    private void uploadImages(final Map<String, Object> imgFiles, final int size) {
        // Starts one upload per compressed file at once. Files are read by their string keys from
        // 0 to size-1, and each URL is stored under the same key, so the final order follows the
        // selection order however the responses arrive.
        uploadedUrls.clear();
        uploadedCount = 0;
        uploadBatch++;
        final int batch = uploadBatch;
        LogUtils.log("jc", imgFiles.toString());
        for (int i = 0; i < size; i++) {
            LogUtils.log("jc", imgFiles.toString());
            final File imgFile = (File) imgFiles.get(i + "");
            LogUtils.log("jc", imgFile.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), imgFile);
            MultipartBody.Part photo = MultipartBody.Part.createFormData("file", imgFile.getName(), requestBody);
            final int finalI = i;
            presenter
                    .upload(photo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber(SellerGoodImgsActivity.this) {
                        @Override
                        public void onNext(Object object) {
                            if (batch != uploadBatch) {
                                return;
                            }
                            handleResult((Map<String, Object>) object);
                        }

                        @Override
                        public void onRetry() {
                            showContent();
                            // Retry resubmits the whole batch; uploadImages clears uploadedUrls
                            // and uploadedCount first.
                            uploadImages(imgFiles, size);
                        }

                        public void handleResult(Map<String, Object> resultMap) {
                            String ret = resultMap.get("ret").toString().replace(".0", "");
                            Map<String, Object> data = (Map<String, Object>) resultMap.get("data");
                            String code = data.get("code").toString().replace(".0", "");
                            String msg = data.get("msg") + "";
                            switch (ret) {
                                case "200":
                                    // Counts every answer, so the insert below runs once each
                                    // file has answered; only the successful URLs are inserted.
                                    uploadedCount++;
                                    if (code.equals("0")) {
                                        Map<String, Object> info = (Map<String, Object>) data.get("info");
                                        String url = info.get("url") + "";
                                        uploadedUrls.put(finalI + "", url);
                                    } else {
                                        ToastUtils.showShort(getApplicationContext(), msg);
                                    }
                                    //如果都传完了
                                    if (uploadedCount == size && uploadedUrls.size() > 0) {
                                        // Inserts from the last index down to 0, each at the
                                        // front, so the batch keeps its order ahead of the
                                        // existing images. Example with u0, u1, u2: j=2 gives
                                        // [u2, ...], j=1 gives [u1, u2, ...], and j=0 gives
                                        // [u0, u1, u2, ...].
                                        for (int j = size - 1; j >= 0; j--) {
                                            if (uploadedUrls.containsKey(j + "")) {
                                                goodImgs.add(0, uploadedUrls.get(j + "").toString());
                                                imageUrls.add(0, uploadedUrls.get(j + "").toString());
                                            }
                                        }
                                        imgsAdapter.notifyDataSetChanged();
                                        refreshPager(uploadedUrls.size());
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
     * Rebuilds the pages from imageUrls, then picks the page to show. A negative num jumps to the
     * last page, which is used after a delete. Otherwise num is added to the current index: 0
     * after a drag, and the number of inserted images after an upload. The indicator is then
     * redrawn from the final position.
     */
    private void refreshPager(int num) {
        pagerAdapter.setImages(imageUrls);
        if (num < 0) {
            vpImg.setCurrentItem(pagerAdapter.getCount() - 1);
        } else {
            vpImg.setCurrentItem(vpImg.getCurrentItem() + num);
        }
        String text = getString(R.string.viewpager_indicator,
                vpImg.getCurrentItem() + 1, pagerAdapter.getCount());
        indicator.setText(text);
        modified = true;
    }

}
