package seldatec.com.bike.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.activity.DialogActivity;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.ChatRoomMessageBean;
import seldatec.com.bike.bean.ErrorBean;
import seldatec.com.bike.bean.YueYeCricleUnReadNumBean;

/**
 * App-wide helpers: server error handling, image loading, the small show/hide animations and the
 * big image viewer.
 */
public class ExclusiveYeUtils {

    /**
     * Error code the server gives when the token is no longer valid (the account signed in on
     * another device, or the session ended).
     */
    private static final String TOKEN_INVALID = "TOKEN_INVALID";

    /**
     * Unread circle notices, as last read from topic_notice_num.
     */
    public static String yeCricleUnReadNum = "0";

    /**
     * Handles a non-ok reply: an invalid token opens the forced-logout screen, any other error
     * shows its message.
     */
    public static void isExtrude(Context context, ErrorBean error) {
        if (error == null) {
            return;
        }
        if (TOKEN_INVALID.equals(error.getError())) {
            Intent intent = new Intent(context, DialogActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            ContentUtil.makeToast(context, error.getMessage());
        }
    }

    /**
     * Loads url into view. type: -1 full size (QR codes), 0 car image, 1 head or level icon,
     * 2 goods thumbnail, 3 cover or big picture (screen wide, progressive).
     */
    public static void setYueYeImageUrl(SimpleDraweeView view, String url, int type) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url));
        if (type >= 0) {
            int size = type == 1 ? 160 : type == 2 ? 240 : type == 3
                    ? view.getResources().getDisplayMetrics().widthPixels : 400;
            builder.setResizeOptions(new ResizeOptions(size, size));
        }
        builder.setProgressiveRenderingEnabled(type == 3);
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .build());
    }

    private static Animation scale(float from, float to, float pivotX, float pivotY) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        animation.setDuration(300);
        return animation;
    }

    // "out" grows a view into sight, "in" shrinks it away.

    public static Animation getScaleAnimation_snap_out() {
        return scale(0f, 1f, 0.5f, 0.5f);
    }

    public static Animation getScaleAnimation_snap_in() {
        return scale(1f, 0f, 0.5f, 0.5f);
    }

    /**
     * The message menu opens from and closes into its top right corner.
     */
    public static Animation getScaleAnimation_message_out() {
        return scale(0f, 1f, 1f, 0f);
    }

    public static Animation getScaleAnimation_message_in() {
        return scale(1f, 0f, 1f, 0f);
    }

    /**
     * The gift count picker opens from and closes into its bottom right corner.
     */
    public static Animation getScaleAnimation_money_out() {
        return scale(0f, 1f, 1f, 1f);
    }

    public static Animation getScaleAnimation_money_in() {
        return scale(1f, 0f, 1f, 1f);
    }

    /**
     * The gift panel grows up from its bottom edge and retracts into it.
     */
    public static Animation getScaleAnimation_popup() {
        ScaleAnimation animation = new ScaleAnimation(1f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(300);
        return animation;
    }

    public static Animation getScaleAnimation_retract() {
        ScaleAnimation animation = new ScaleAnimation(1f, 1f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(300);
        return animation;
    }

    /**
     * Drives a view in from the right edge of its parent.
     */
    public static Animation getTranslateAnimation_left() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(1000);
        return animation;
    }

    /**
     * Pulses the view: grows to 1.5 times its size and back.
     */
    public static void toBigThenSmallAnimation(View view) {
        Animation animation = scale(1f, 1.5f, 0.5f, 0.5f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * How many gifts with this id the sender with this nickname has in the list, i.e. the combo
     * count before the next one.
     */
    public static int getTheNameNum(List<ChatRoomMessageBean> list, String name, String id) {
        int num = 0;
        for (ChatRoomMessageBean bean : list) {
            if (bean.giftInfo != null && id.equals(bean.giftInfo.id) && name.equals(bean.fromNick)) {
                num++;
            }
        }
        return num;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reads the unread circle notice count again into yeCricleUnReadNum.
     */
    public static void refreshYeCricleUnReadNum() {
        HttpServiceClient.getInstance().topic_notice_num(MyApplication.token).enqueue(new Callback<YueYeCricleUnReadNumBean>() {
            @Override
            public void onResponse(Call<YueYeCricleUnReadNumBean> call, Response<YueYeCricleUnReadNumBean> response) {
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    yeCricleUnReadNum = response.body().data;
                }
            }

            @Override
            public void onFailure(Call<YueYeCricleUnReadNumBean> call, Throwable t) {
            }
        });
    }

    /**
     * Sets the typeface of the font file at path in the assets.
     */
    public static void setFengGe(Context context, TextView textView, String path) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), path));
    }

    /**
     * Shows the pictures full screen, one page each, starting at position. widths and heights
     * give each picture's size, so a long picture fills the width and scrolls. A tap closes it.
     */
    public static void toShowBigImages_yc(Context context, final List<String> urls, int position,
                                          final List<String> widths, final List<String> heights) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        FrameLayout root = new FrameLayout(context);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ScrollView page = new ScrollView(container.getContext());
                page.setOnClickListener(close);
                SimpleDraweeView image = new SimpleDraweeView(container.getContext());
                image.setAspectRatio(ratio(widths.get(i), heights.get(i)));
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                setYueYeImageUrl(image, urls.get(i), -1);
                image.setOnClickListener(close);
                page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        final TextView index = new TextView(context);
        index.setTextColor(Color.WHITE);
        index.setText((position + 1) + "/" + urls.size());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                index.setText((i + 1) + "/" + urls.size());
            }
        });
        pager.setCurrentItem(position);
        root.addView(pager);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.addView(index, params);
        dialog.setContentView(root);
        dialog.show();
    }

    /**
     * Width over height of a picture; 1 when the sizes are missing or zero.
     */
    private static float ratio(String width, String height) {
        try {
            float ratio = Float.parseFloat(width) / Float.parseFloat(height);
            return ratio > 0 && !Float.isInfinite(ratio) ? ratio : 1f;
        } catch (Exception e) {
            return 1f;
        }
    }
}
