/*
 * Shows the user's own cars and a carousel of recommended cars, and reloads both each time the
 * screen resumes. onResume calls initDatas, which shows a loading dialog and requests the data
 * with the user's token. An "ok" body is stored in data, then setViews builds the carousel and the
 * car list and setListener wires the clicks. The carousel groups the recommended cars into pages
 * of three. The back button finishes the activity, and the shop image, shop2, the car area and any
 * carousel page open AutoShopActivity.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.AutoAdapter;
import seldatec.com.bike.adapter.ViewPagerApdate;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.AdverInfo;
import seldatec.com.bike.bean.MyAutoBean;
import seldatec.com.bike.selfview.banner.Banner;
import seldatec.com.bike.selfview.banner.BannerPagerAdapter;
import seldatec.com.bike.selfview.banner.FragmentAdapterDemo;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class MyAutoActivity extends FragmentActivity {
    private MyAutoActivity INSTANCE;
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.lv)
    ListView lv;
    @InjectView(R.id.type1)
    LinearLayout type1;
    @InjectView(R.id.type2)
    LinearLayout type2;
    @InjectView(R.id.shop)
    ImageView shop;
    @InjectView(R.id.shop2)
    LinearLayout shop2;
    @InjectView(R.id.car)
    RelativeLayout car;
    private List<String> list_img;
    private List<AdverInfo> list_carouse;
    private ViewPagerApdate vpadapter;

    private ArrayList<Fragment> list = new ArrayList<Fragment>();
    private AutoAdapter adapter;
    private MyAutoBean data;
    private List<View> dotViewsList = new ArrayList<View>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_auto);
        ButterKnife.inject(this);
        INSTANCE = this;
        // Registers the activity with ActivityUtils, and no data is loaded here because onResume
        // always follows onCreate.
        ActivityUtils.getInstance().pushActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume covers both the first display and every return from
        // AutoShopActivity.
        initDatas();
    }

    private void setViews() {

        lv.setFocusable(false);
        // The banner is looked up before banner() runs, because banner() uses this field.
        banner = (Banner) findViewById(R.id.banner);
        banner();

// A user with no cars sees the type2 section and the list is left without a new adapter; otherwise
// type1 shows the list.
if (data.getData().getUser_car().size() ==0)
    {
        type1.setVisibility(View.GONE);
        type2.setVisibility(View.VISIBLE);

    }else {
        type1.setVisibility(View.VISIBLE);
        type2.setVisibility(View.GONE);
        adapter = new AutoAdapter(INSTANCE, data.getData().getUser_car());
        lv.setAdapter(adapter);
        // Called only after the adapter is set, so the list gets its full height from the rows it
        // now holds.
        setListViewHeightBasedOnChildren2(lv);
    }
    }

    /**
     * Runs after each successful load, and each call replaces the previous click listeners.
     */
    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(INSTANCE,AutoShopActivity.class);
                startActivity(i);
            }
        });
        shop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(INSTANCE,AutoShopActivity.class);
                startActivity(i);
            }
        });
        car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(INSTANCE,AutoShopActivity.class);
                startActivity(i);

            }
        });
    }
    private void initDatas() {
        // A new loading dialog is created on every load and kept in the field that the callback
        // dismisses.
        dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
        dialog.show();
        Call<MyAutoBean> call = HttpServiceClient.getInstance().my_auto(MyApplication.token);
        call.enqueue(new retrofit2.Callback<MyAutoBean>() {
            @Override
            public void onResponse(Call<MyAutoBean> call, Response<MyAutoBean> response) {
                dialog.dismiss();
                if (response.isSuccessful())
                {
                    // Comparing with "ok".equals avoids a NullPointerException when the status is
                    // null.
                    if ("ok".equals(response.body().getStatus()))
                    {
                        data = response.body();

                        setViews();
                        setListener();
                    }else {
                        ContentUtil.makeToast(INSTANCE,response.body().getError().getMessage());
                    }
                }else {
                    // An unsuccessful response shows a generic failure toast, and the screen keeps
                    // the data from the last good load.
                    ContentUtil.makeToast(INSTANCE,"获取失败");
                }

            }

            @Override
            public void onFailure(Call<MyAutoBean> call, Throwable t) {
                // On a network failure the dialog only closes, so the previous content remains.
                dialog.dismiss();
            }
        });

    }

    /**
     * Sets the list's height to the sum of every row's measured height plus 20 px between rows.
     * For example, 3 rows of 100 px give 300 + 20 * 2 = 340 px.
     */
    public static void setListViewHeightBasedOnChildren2(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the height is left as it is.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        // A step of 1 measures every row once.
        final int col = 1;

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i += col) {

            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) uses unspecified size limits, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + 20 * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * The carousel pages, each holding up to three recommended cars, rebuilt on every banner()
     * call.
     */
    private ArrayList<ArrayList<MyAutoBean.DataBean.RecommendCarBean>> zong;


    private void banner() {
        // This is ceiling division. For 7 cars, 7 / 3 = 2 and the remainder 1 adds a page, giving
        // 3 pages: cars 0–2, 3–5 and 6.
        int page = data.getData().getRecommend_car().size()/3;
        if (data.getData().getRecommend_car().size()%3!=0) {
            page++;
        }
           zong = new ArrayList<ArrayList<MyAutoBean.DataBean.RecommendCarBean>>();
        for (int i = 0; i < page;i++) {
             ArrayList<MyAutoBean.DataBean.RecommendCarBean> list = new ArrayList<MyAutoBean.DataBean.RecommendCarBean>();

            // the last page may hold fewer than three cars
            for (int j = i*3;j<(i*3)+3 && j < data.getData().getRecommend_car().size();j++) {
                ContentUtil.makeLog("正在执行j",String.valueOf(j));
                ContentUtil.makeLog("正在执行i",String.valueOf(i));
                list.add(data.getData().getRecommend_car().get(j));
            }
            // A page is added even if it has fewer than three cars, so every recommended car
            // appears exactly once.
            zong.add(list);
        }


        // The banner is set up on the first call. Later calls hand the rebuilt zong to the banner
        // in a new adapter.
        if (ad==null) {
            ad = new FragmentAdapterDemo(INSTANCE, zong);
            // Only this first setup sets the dots, the click listener and auto-play, so the later
            // branch only swaps the adapter.
            banner.setDotGravity(1)
                    .setDot(R.mipmap.guide_dot_white, R.mipmap.guide_dot_yellow)
                    .setAdapter(ad)
                    .setOnItemClickListener(new BannerPagerAdapter.onItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            Intent i = new Intent(INSTANCE,AutoShopActivity.class);
                            startActivity(i);
                        }
                    })
                    .startAutoPlay();

        } else {
            ad = new FragmentAdapterDemo(INSTANCE, zong);
            banner.setAdapter(ad);
        }



        }


    /**
     * Stays null until the first banner() call, and that null check decides between a full setup
     * and an adapter swap.
     */
    private FragmentAdapterDemo ad;
    private Dialog dialog;

    /**
     * Reassigned from findViewById on every setViews call.
     */
    private Banner banner;
    boolean isUp = true;
    private int currentItem = 0;

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        boolean isAutoPlay = false;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            int size = dotViewsList.size();
            int curPos = pos % size;

            for (int i = 0; i < size; i++) {
                if (i == curPos) { // 选中状态
                    dotViewsList.get(i)
                            .setBackgroundResource(R.mipmap.guide_dot_yellow);
                } else {
                    dotViewsList.get(i)
                            .setBackgroundResource(R.mipmap.guide_dot_white);
                }
            }
        }
    }
}
