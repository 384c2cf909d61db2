/*
 * Feeds a ViewPager from two parallel lists: the fragment at each index is the page, and the
 * string at the same index is its tab title. Both lists must have the same length for every page
 * to get a title.
 */
package com.dallafen.shopping.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabMainAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public TabMainAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    /**
     * 获取当前要显示的 Fragment
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * 每次使用完刷新界面
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds all pages
        // instead of keeping the existing fragments.
        return POSITION_NONE;
    }

    /**
     * 获取到底有多少个页面
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
