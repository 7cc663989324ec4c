/*
 * Builds one AutoFragment per group of recommended cars and hands it the group through its data
 * field. FragmentStatePagerAdapter, on the activity's fragment manager, creates, saves and removes
 * these fragments as pages move.
 */
package seldatec.com.bike.selfview.banner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import seldatec.com.bike.bean.MyAutoBean;
import seldatec.com.bike.fragment.AutoFragment;

/**
 * Banner pages of recommended cars: each page is an AutoFragment showing one group of cars.
 */
public class FragmentAdapterDemo extends FragmentStatePagerAdapter {
    private ArrayList<ArrayList<MyAutoBean.DataBean.RecommendCarBean>> pages;

    public FragmentAdapterDemo(FragmentActivity activity, ArrayList<ArrayList<MyAutoBean.DataBean.RecommendCarBean>> pages) {
        super(activity.getSupportFragmentManager());
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        AutoFragment fragment = new AutoFragment();
        // The group is assigned directly on the new fragment before the pager attaches it.
        fragment.data = pages.get(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
