/*
 * Hosts a ViewPager holding one CarFriendFragment under a PagerSlidingTabStrip, plus a pop-up
 * filter panel, rl_select, with three options. Tapping select shows the ll2 overlay and animates
 * rl_select in from 80 px up and to the right, growing from scale 0. Tapping the overlay, the
 * panel or an option calls shou, which runs the reverse animation and hides the panel when it
 * ends. Each option writes "0", "1" or "2" into the static CarFriendFragment.sex and also
 * broadcasts it with action ACTION_NAME. closeAnim keeps the latest close animation so that
 * opening again can cancel it.
 */
package seldatec.com.bike.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.PagerFragmentAdapter;
import seldatec.com.bike.fragment.CarFriendFragment;
import seldatec.com.bike.selfview.PagerSlidingTabStrip;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;

public class CarAndGymActivity extends FragmentActivity {
    private CarAndGymActivity INSTANCE;
    @InjectView(R.id.back)
    View back;
    private ArrayList<Fragment> fragmentlist;
    private PagerFragmentAdapter adapter;
    @InjectView(R.id.vp)
    ViewPager vp;
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tab;
    @InjectView(R.id.iv)
    ImageView select;
    @InjectView(R.id.home)
    RelativeLayout line;
    @InjectView(R.id.rl_select)
    RelativeLayout rl_select;
    @InjectView(R.id.ll2)
    LinearLayout ll2;
    @InjectView(R.id.all)
    RelativeLayout all;
    @InjectView(R.id.nan)
    RelativeLayout nan;
    @InjectView(R.id.nv)
    RelativeLayout nv;
    /**
     * Action string of the filter broadcast, and a receiver must register this exact string to get
     * it.
     */
    private final String ACTION_NAME = "发送广播";
    private final String ACTION_NAME2 = "发送广播2";
    /**
     * The most recent close animation from shou, or null before the first close.
     */
    private AnimatorSet closeAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        INSTANCE = this;
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        ActivityUtils.getInstance().pushActivity(this);

        init();
        setViews();
        setListener();
    }

    private void init() {


    }


    private void setViews() {
        fragmentlist = new ArrayList<>();
        fragmentlist.add(new CarFriendFragment());
        // The title array has two entries while fragmentlist holds one fragment.
        adapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragmentlist, new String[]{"骑友", "健身房"});
        vp.setAdapter(adapter);
        tab.setViewPager(vp);
    }

    /**
     * Scales a view from 0 to 1 around a pivot at half its width and at its top edge, decelerating
     * over 500 ms.
     */
    public static Animation getScaleAnimation_popup() {
        Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.0f);
        animation.setInterpolator(new DecelerateInterpolator());
        // duration
        animation.setDuration(500);
        return animation;
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shou();
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shou();
            }
        });
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel calls the listener's onAnimationEnd, which sets rl_select to GONE, so the
                // setVisibility(VISIBLE) at the end of this handler has to run after it.
                if (closeAnim != null) {
                    closeAnim.cancel();
                }
                ll2.setVisibility(View.VISIBLE);
                // Translation is in pixels: the panel starts 80 px up and 80 px right at scale 0
                // and ends at its layout position at scale 1.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rl_select, "TranslationY", -80, 0);
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(rl_select, "TranslationX", 80, 0);
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(rl_select, "scaleY", 0, 1f);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(rl_select, "scaleX", 0, 1f);
                AnimatorSet animSet = new AnimatorSet();
                // play().with() starts all four animators together, so they share the 300 ms
                // duration.
                animSet.play(objectAnimator).with(objectAnimator2).with(objectAnimator1).with(objectAnimator3);
                animSet.setDuration(300);
                animSet.start();
                rl_select.setVisibility(View.VISIBLE);
            }
        });
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the static value before the broadcast, so code reading
                // CarFriendFragment.sex and receivers of the extra see the same value.
                CarFriendFragment.sex = "0";
                Intent bIntent = new Intent();
                bIntent.setAction(ACTION_NAME);
                bIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
                bIntent.putExtra("sex",CarFriendFragment.sex);
                // A global broadcast, so it reaches any receiver registered for ACTION_NAME, not
                // only this screen's fragment.
                sendBroadcast(bIntent);
                // Closes the panel after each choice.
                shou();
            }
        });
        nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarFriendFragment.sex = "1";
                Intent cIntent = new Intent();
                cIntent.setAction(ACTION_NAME);
                cIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
                cIntent.putExtra("sex",CarFriendFragment.sex);
                sendBroadcast(cIntent);
                shou();
            }
        });
        nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarFriendFragment.sex = "2";
                Intent dIntent = new Intent();
                dIntent.setAction(ACTION_NAME);
                dIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
                dIntent.putExtra("sex",CarFriendFragment.sex);
                sendBroadcast(dIntent);
                shou();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContentUtil.makeLog("onResume", "执行了");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ContentUtil.makeLog("onPause", "执行了");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Reverse of the open animation: ll2 hides at once, while rl_select moves to 80 px up and 80
     * px right and shrinks to scale 0 over 300 ms.
     */
    private void shou() {
        ll2.setVisibility(View.GONE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rl_select, "TranslationY", 0, -80);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(rl_select, "TranslationX", 0, 80);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(rl_select, "scaleY", 1, 0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(rl_select, "scaleX", 1, 0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(objectAnimator).with(objectAnimator2).with(objectAnimator1).with(objectAnimator3);
        animSet.setDuration(300);
        animSet.start();
        // Stored so that a tap on select during these 300 ms can cancel it.
        closeAnim = animSet;
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding waits until the shrink has finished so that it stays visible. It also
                // runs after a cancel, which is why the open handler sets VISIBLE again.
                rl_select.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

}
