/*
 * Wraps a fixed list of fragments for a ViewPager. Page i is list element i, and the page count is
 * the list size. As a FragmentPagerAdapter, getItem is only asked for a page that has no fragment
 * yet.
 */
package seldatec.com.bike.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in list order.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public PagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The list must already hold a fragment for every position up to getCount.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
