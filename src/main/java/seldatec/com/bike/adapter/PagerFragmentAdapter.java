/*
 * Same as a plain fragment pager but with titles. Page i uses titles[i], so titles needs at least
 * as many entries as the list, or getPageTitle throws ArrayIndexOutOfBoundsException.
 */
package seldatec.com.bike.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 带标题的fragment页面适配器, 标题给PagerSlidingTabStrip显示
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> list;
    private String[] titles;

    public PagerFragmentAdapter(FragmentManager fm, ArrayList<Fragment> list, String[] titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
