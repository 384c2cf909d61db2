package com.dallafen.shopping.ui.client.fragment;

import android.support.v4.app.Fragment;

import com.dallafen.shopping.ui.seller.fragment.ImagePagerFragment;

/**
 * One page of ImagePagerActivity: the full-size image at a URL, which ImagePagerFragment loads
 * while the page is shown.
 */
public class ImageDetailFragment {

    public static Fragment newInstance(String url) {
        return ImagePagerFragment.newInstance(url);
    }
}
