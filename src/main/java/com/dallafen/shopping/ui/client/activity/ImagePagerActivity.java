/*
 * Full-screen viewer that pages through a list of image URLs, one ImageDetailFragment per page.
 * start puts the URLs and the starting index into the intent and launches with a shared-element
 * transition from the tapped view. onCreate reads those extras, fills the pager and keeps a
 * "current / total" indicator in step with the selected page. The current page is saved with the
 * instance state, and on recreation it overrides the intent's index.
 */
package com.dallafen.shopping.ui.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.client.fragment.ImageDetailFragment;

import java.util.ArrayList;

/**
 * 图片的pager
 *
 */
public class ImagePagerActivity extends BaseActivity {

    private ViewPager pager;
    private TextView indicatorView;

    /**
     * Index of the page to open: the image_index extra (default 0), replaced by the saved position
     * when state is restored.
     */
    private int currentPosition;

    public static void start(Activity activity, ArrayList<String> images, int currentPosition, View transitionView) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", images);
        intent.putExtra("image_index", currentPosition);
        Bundle options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionView, "img").toBundle();
        ActivityCompat.startActivity(activity, intent, options);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView, so this call has to come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.image_detail_page);
        //显示的图片的位置
        currentPosition = getIntent().getIntExtra("image_index", 0);
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("image_urls");
        pager = (ViewPager) findViewById(R.id.pager);
        // The offscreen limit equals the number of URLs, so with 10 images every page's fragment
        // stays alive once created.
        pager.setOffscreenPageLimit(imageUrls.size());
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);

        pager.setAdapter(pagerAdapter);

        indicatorView = (TextView) findViewById(R.id.indicator);

        // The indicator starts at page 1. The listener is added before setCurrentItem, so moving
        // to a later start index fires onPageSelected and updates the text.
        CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicatorView.setText(text);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so selecting the third of 5 pages passes 3 and 5 to the
                // format string.
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, pager.getAdapter().getCount());
                indicatorView.setText(text);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // A saved position takes precedence over the intent's index, so recreation keeps the page
        // that was showing.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("STATE_POSITION");
        }

        pager.setCurrentItem(currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current page index is written under the same key onCreate reads back.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list gives a count of 0, which leaves the pager with no pages.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The adapter asks for a fragment whenever it needs a page and builds a fresh one from
            // that page's URL.
            return ImageDetailFragment.newInstance(fileList.get(position));
        }

    }
}
