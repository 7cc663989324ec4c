/*
 * Hosts a two-page pager, with MyVideoFragment on page 0 and MyCollectVideoFragment on page 1. The
 * two header rows jump to their page without animation. The page-change listener swaps the tab
 * icons and decides which edit label may show, based on whether the selected page's fragment list
 * is non-empty. onCreate builds the pages before the listeners, so the listener only reacts to
 * selections made after setup.
 */
package seldatec.com.bike.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.PagerAdapter;
import seldatec.com.bike.fragment.MyCollectVideoFragment;
import seldatec.com.bike.fragment.MyVideoFragment;
import seldatec.com.bike.util.ActivityUtils;

public class MyVideoActivity extends FragmentActivity {
    private MyVideoActivity INSTANCE;
    @InjectView(R.id.mycollctvideo_rl)
    RelativeLayout mycollctvideo_rl;
    @InjectView(R.id.myvideo_rl)
    RelativeLayout myvideo_rl;
    @InjectView(R.id.video_action_iv)
    ImageView action_iv;

    @InjectView(R.id.video_hot_iv)
    ImageView hot_iv;
    @InjectView(R.id.video_vp)
    ViewPager vp;

    /**
     * Kept as fields so the page listener can read each fragment's list size.
     */
    MyVideoFragment myVideoFragment;
    MyCollectVideoFragment myCollectVideoFragment;


    /**
     * Public, unlike the other bound views, so code outside this class can reach them.
     */
    @InjectView(R.id.my_video_edit_tv)
    public TextView my_video_edit_tv;
    @InjectView(R.id.my_collect_video_edit_tv)
    public TextView my_collect_video_edit_tv;


    private PagerAdapter adapter;
    /**
     * The order of this list sets the pager positions used by setSelectedItem and onPageSelected.
     */
    private ArrayList<android.support.v4.app.Fragment> list = new ArrayList<android.support.v4.app.Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvideo);
        ButterKnife.inject(this);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        setViews();
        initData();
        setListeners();
    }

    private void initData() {


    }

    private void setViews() {

        myVideoFragment = new MyVideoFragment();
        myCollectVideoFragment = new MyCollectVideoFragment();
        list.add(myVideoFragment);
        list.add(myCollectVideoFragment);
        adapter = new PagerAdapter(getSupportFragmentManager(), list);
        // A limit equal to the page count, 2, keeps both fragments alive while the other page is
        // shown.
        vp.setOffscreenPageLimit(list.size());

        // Runs before setAdapter, so getCurrentItem returns 0 and the labels are set from
        // MyVideoFragment's list as it stands right after construction.
        if (vp.getCurrentItem() == 0) {
            if (myVideoFragment.list.size() != 0) {
                my_video_edit_tv.setVisibility(View.VISIBLE);
                my_collect_video_edit_tv.setVisibility(View.GONE);
            } else {
                my_video_edit_tv.setVisibility(View.GONE);
                my_collect_video_edit_tv.setVisibility(View.GONE);
            }

        }

        vp.setAdapter(adapter);
        // The page listener is not yet attached at this point, so this call triggers no icon or
        // label change.
        setSelectedItem(0);
    }



    private void setListeners() {

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyVideoActivity.this.finish();
            }
        });
        myvideo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedItem(0);
            }
        });
        mycollctvideo_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setSelectedItem(1);
            }
        });
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    hot_iv.setImageResource(R.mipmap.myvideo);
                    action_iv.setImageResource(R.mipmap.mycollect_un);

                    // A non-empty list shows the edit label, and an empty one leaves its
                    // visibility as it was.
                    if (myVideoFragment.list.size() != 0) {
                        my_video_edit_tv.setVisibility(View.VISIBLE);
                    }
                    my_collect_video_edit_tv.setVisibility(View.GONE);
                }

                if (position == 1) {
                    hot_iv.setImageResource(R.mipmap.myvideo_un);
                    action_iv.setImageResource(R.mipmap.mycollect);

                    my_video_edit_tv.setVisibility(View.GONE);
                    if (myCollectVideoFragment.list.size() != 0) {
                        my_collect_video_edit_tv.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setSelectedItem(int pos) {
        // Passing false as smoothScroll jumps straight to the page. onPageSelected still fires
        // when the page actually changes.
        vp.setCurrentItem(pos, false);
    }

}
