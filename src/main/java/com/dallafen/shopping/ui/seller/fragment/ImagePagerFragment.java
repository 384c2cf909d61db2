/*
 * Loads one image URL into a pager page with Glide, but only once the page is both visible to the
 * user and has its view. setUserVisibleHint and onCreateView each set one of two flags and then
 * call loadImage, which goes ahead only when both are set, so whichever call comes second starts
 * the load. Hiding the page clears loadAllowed, and only onCreateView sets it again.
 */
package com.dallafen.shopping.ui.seller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;

public class ImagePagerFragment extends Fragment {

    private ImageView imageView;
    private String imageUrl;
    /**
     * Set once the page's view exists (onCreateView), so loadImage has an ImageView to load into.
     */
    private boolean loadAllowed = false;
    private boolean userVisible = false;

    /**
     * The URL is kept under "url" in the arguments bundle, which onCreate reads back and which the
     * framework restores when it recreates the fragment.
     */
    public static ImagePagerFragment newInstance(String imageUrl) {
        ImagePagerFragment imageDetailFragment = new ImagePagerFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        imageDetailFragment.setArguments(args);
        return imageDetailFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            loadImage();
        } else {
            // With loadAllowed cleared, a later visible hint loads nothing until onCreateView runs
            // again and sets it.
            loadAllowed = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing "url" entry become an empty string, so loadImage never
        // hands Glide a null URL.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
        if (imageUrl == null) {
            imageUrl = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug("jc", "onCreateView");
        final View v = inflater.inflate(R.layout.image_page_fragment, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        // The flag is set before calling loadImage, so a page that is already visible starts
        // loading right away.
        loadAllowed = true;
        loadImage();

        return v;
    }

    private void loadImage() {
        if (!userVisible || !loadAllowed) {
            return;
        }
        // The request is built from the application context, so Glide ties it to the application
        // rather than to this fragment.
        Glide.with(MyApplication.getContext())
                .load(imageUrl)
                .placeholder(R.mipmap.place)
                .dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        ToastUtils.showShort(MyApplication.getContext(), "加载图片异常");
                        // Returning false lets Glide carry on with its own failure handling after
                        // the toast.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                   Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable on the ImageView
                        // itself.
                        return false;
                    }

                })
                .into(imageView);
    }
}
