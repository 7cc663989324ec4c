/*
 * Shows the user's riding totals (distance, time, calories) beside two animated rings and an
 * avatar, and sends taps on them to the outdoor ride screen, the video page or the riding data
 * screen. onCreateView inflates and injects the views. Each onResume either finishes the host
 * activity when MyApplication.stype is set or fetches the ride summary with the stored token. Only
 * an "ok" response stores the bean and then runs setViews and setListeners, so the text, the
 * animations and the click handlers all appear after data arrives and all read that same bean.
 */
package seldatec.com.bike.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.BikeDataActivity;
import seldatec.com.bike.activity.BikeOutActivity;
import seldatec.com.bike.activity.MainActivity;
import seldatec.com.bike.activity.PersonMessageActivity;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.RideBean;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 骑行状态的Fragment
 */
public class BikeFargment extends Fragment {


    //环形的imageview
    @InjectView(R.id.mike_video_ring_iv)
    ImageView video_iv;
    @InjectView(R.id.mike_outdoor_ring_iv)
    ImageView outdoor_iv;
    //卡路里
    @InjectView(R.id.mike_car_tv)
    TextView calorie_tv;
    @InjectView(R.id.mike_time_tv)
    TextView time_tv;
    @InjectView(R.id.mike_distance_tv)
    TextView all_tv;
    //头像
    @InjectView(R.id.mike_head_sv)
    SimpleDraweeView head;

    /**
     * Null until the first "ok" ride response; setViews and the outdoor click handler read it,
     * which is why both are set up only from that response.
     */
    private RideBean bean;
    private View view;
    private Boolean state = true;

    private MiddleDialog dialog;
    /**
     * Set once onCreateView has injected the views, so setUserVisibleHint can tell whether head
     * exists yet.
     */
    private boolean isVisible;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_mike_in, null);
        ButterKnife.inject(this, view);
        isVisible = true;

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        if(MyApplication.stype) {
            getActivity().finish();
        }else{
            setData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view is created; checking isVisible keeps this
        // from touching head while it is still null, and otherwise the avatar is reloaded from
        // MyApplication.pic each time the page becomes visible.
        if (isVisibleToUser && isVisible) {
            head.setImageURI(Uri.parse(MyApplication.pic));

        }
    }

    private void setViews() {
        //执行动画
        setAnimation(R.anim.rotate, video_iv);
        // Starts the outdoor ring 300 ms after the video ring, so the two rotations are staggered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setAnimation(R.anim.rotate02, outdoor_iv);
            }
        }, 300);
        // Each total arrives as a string and is parsed here, so a null or non-numeric value makes
        // parseDouble throw; getNumber then shortens it, e.g. 23456.0 becomes "2.35万".
        all_tv.setText(getNumber(Double.parseDouble(bean.getData().getTotal_distance())));
        time_tv.setText(getNumber(Double.parseDouble(bean.getData().getTotal_time())));
        calorie_tv.setText(getNumber(Double.parseDouble(bean.getData().getTotal_calorie())));
        head.setImageURI(Uri.parse(MyApplication.pic));

    }

    private void setListeners() {
        //外骑
        outdoor_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAnimation(R.anim.rotate02, outdoor_iv);
                // The profile check and the navigation run 800 ms after the tap, while the ring
                // animation started above is playing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Only the exact strings "0.00" for weight or "0" for sex count as missing
                        // profile data; either one shows a dialog that leads to
                        // PersonMessageActivity instead of starting the outdoor ride.
                        if ("0.00".equals(bean.getData().getBody_weight())||"0".equals(bean.getData().getSex())) {
                            showDialog("该功能涉及到性别和体重,请前往补充个人资料");
                        } else {

                            Intent intent = new Intent(getActivity(), BikeOutActivity.class);
                            startActivity(intent);
                        }
                    }
                }, 800);

            }
        });
        //视频
        video_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAnimation(R.anim.rotate, video_iv);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Switches MainActivity's static pager to page index 3 without a scroll
                        // animation.
                        MainActivity.vp.setCurrentItem(3, false);

                    }
                }, 800);

            }
        });
        //头像：查看骑行数据
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BikeDataActivity.class);
                // Passes the current user's id; CarFriendFragment opens the same screen with
                // another rider's id.
                intent.putExtra("data", MyApplication.user_id);
                startActivity(intent);
            }
        });


    }

    private void setData() {
        ContentUtil.makeLog("dcz", "执行适配数据");
        // Runs on every resume, so the listeners are set again after each successful response;
        // setOnClickListener replaces the previous handler rather than adding another.
        Call<RideBean> call = HttpServiceClient.getInstance().ride(MyApplication.token);
        call.enqueue(new Callback<RideBean>() {
            @Override
            public void onResponse(Call<RideBean> call, Response<RideBean> response) {
                // The response can arrive after the fragment has left its activity; returning
                // early avoids using views or a context that are gone.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {

                    if ("ok".equals(response.body().getStatus())) {
                        bean = response.body();
                        setViews();
                        setListeners();
                    }else{
                        // A non-"ok" status is passed to ExclusiveYeUtils.isExtrude only when
                        // MyApplication.isEaseMobDown is set; otherwise it is dropped without
                        // feedback.
                        if(MyApplication.isEaseMobDown){
                            ExclusiveYeUtils.isExtrude(getActivity(),response.body().getError());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RideBean> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // A failed call only shows a toast; bean keeps its earlier value, so views and
                // listeners from a previous load stay as they are.
                ContentUtil.makeToast(getActivity(), "网络错误");
            }
        });
    }


    /**
     * 执行动画
     */
    private void setAnimation(int id, ImageView iv) {
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), id);
        LinearInterpolator lin = new LinearInterpolator();
        // Replaces whatever interpolator the animation resource declares, so the rotation runs at
        // constant speed.
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            iv.startAnimation(operatingAnim);
        }
    }


    /**
     * 设置imageview居中并裁剪
     */
    public static void scaleImage(Activity activity, View view, int drawableResId) {
        // 获得Display对象
        Point outSize = new Point();
        activity.getWindow().getWindowManager()
                .getDefaultDisplay().getSize(outSize);
        // 解析将要被处理的图片
        Bitmap resourceBitmap = BitmapFactory.decodeResource(
                activity.getResources(), drawableResId);
        // A resource that cannot be decoded leaves the view unchanged. Otherwise the bitmap is
        // scaled to the screen width with its aspect ratio kept: a 540x400 image on a 1080-wide
        // screen becomes 1080x800.
        if (resourceBitmap == null) {
            return;
        }
        // 开始对图片进行拉伸或者缩放

        // 使用图片的缩放比例计算将要放大的图片的高度
        final int bitmapScaledHeight = Math.round(resourceBitmap.getHeight()
                * outSize.x * 1.0f / resourceBitmap.getWidth());
        // 以屏幕的宽度为基准，如果图片的宽或多或少不屏幕宽，则进行放大或者缩小
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(resourceBitmap,
                outSize.x, bitmapScaledHeight, false);
        // 将拉伸缩放后的图片以当前的View大小为基准进行上下裁剪
        view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener stays registered and runs before every draw; once the
                        // scaled bitmap has been recycled below, later passes skip the crop.
                        if (!scaledBitmap.isRecycled()) {
                            int viewHeight = view.getMeasuredHeight();
                            // Crops equal strips from the top and bottom to fit the view's
                            // measured height: an 800-high bitmap in a 600-high view gives top =
                            // 100 and a 600-high result. top is negative when the view is taller
                            // than the scaled bitmap.
                            int top = (scaledBitmap.getHeight() - viewHeight) / 2;
                            final Bitmap finallyBitmap = Bitmap.createBitmap(
                                    scaledBitmap, 0, top,
                                    scaledBitmap.getWidth(),
                                    scaledBitmap.getHeight() - top * 2);
                            // createBitmap may return the source itself when the crop covers all
                            // of it, so the source is recycled only when a new bitmap was made.
                            if (!finallyBitmap.equals(scaledBitmap)) {
                                scaledBitmap.recycle();
                                System.gc();
                            }

                            view.setBackgroundDrawable(new BitmapDrawable(
                                    activity.getResources(), finallyBitmap));

                        }

                        return true;
                    }
                });
    }

    /**
     * Keeps totals short: below 100 it gives two decimals (5 becomes "5.00"), below 1000 one
     * decimal (123.46 becomes "123.5"), below 10000 a rounded integer (1234.6 becomes "1235"), and
     * from 10000 up the value in units of 10000 with two decimals and 万 (123456 becomes "12.35万").
     * Negative values take the first branch.
     */
    private String getNumber(double number) {
        String value = "";
        if (number < 100) {

            DecimalFormat df = new DecimalFormat("#0.00");//格式化小数，不足的补0
            value = df.format(number);//返回的是String类型

        } else if (number >= 100 && number < 1000) {
            DecimalFormat df = new DecimalFormat("#0.0");//格式化小数，不足的补0
            value = df.format(number);//返回的是String类型

        } else if (number >= 1000 && number < 10000) {
            value = "" + Math.round(number);
        } else {
            double key = number / 10000;
            DecimalFormat df = new DecimalFormat("#0.00");//格式化小数，不足的补0
            value = df.format(key) + "万";
        }

        return value;

    }

    private void showDialog(String value) {
        // Only the active-button callback is handled; it opens PersonMessageActivity so the user
        // can fill in the missing sex or weight.
        new MiddleDialog<>(getActivity(), new MiddleDialog.onButtonCLickListener2() {
            @Override
            public void onActivieButtonClick(Object bean, int position) {
                Intent intent = new Intent(getActivity(), PersonMessageActivity.class);
                startActivity(intent);
            }
        }, R.style.registDialog, value).show();
    }

}
