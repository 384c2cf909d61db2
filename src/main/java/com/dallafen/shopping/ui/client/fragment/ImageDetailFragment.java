/*
 * Builds one full-page image view that loads its url with Glide.
 */
package com.dallafen.shopping.ui.client.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;

/**
 * One page of ImagePagerActivity: the image at the url of its arguments, fitted to the screen.
 */
public class ImageDetailFragment extends Fragment {

    /**
     * The url is stored in the arguments so it survives the fragment being recreated.
     */
    public static Fragment newInstance(String url) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ImageView itself is the page; no layout is inflated and container is not used.
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // getArguments is set only by newInstance, so the fragment must be created through it.
        Glide.with(this).load(getArguments().getString("url")).placeholder(R.mipmap.place).into(image);
        return image;
    }
}
