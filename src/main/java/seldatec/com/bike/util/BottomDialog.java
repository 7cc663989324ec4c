/*
 * Shows a full-screen popup whose content panel slides up from the bottom, and reports a delete
 * tap back through a callback. Tapping the backdrop slides the panel down and dismisses the popup
 * when that animation ends, while the cancel view dismisses it at once. The popup lives in a
 * static field that each show call replaces.
 */
package seldatec.com.bike.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import seldatec.com.bike.R;

public class BottomDialog {

    public static PopupWindow popupWindow;
    private onButtonCLickListener listener;

    public View show(final Context context, View view, final onButtonCLickListener listener) {
        View views = LayoutInflater.from(context).inflate(R.layout.bottom_dialog, null);
        popupWindow = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it, so an empty
        // BitmapDrawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);
        final View mainView = views.findViewById(R.id.share_view);
        final RelativeLayout share_main = (RelativeLayout) views.findViewById(R.id.bottom_dialog_del);
        // Background alpha 220 of 255 leaves the delete panel slightly see-through.
        share_main.getBackground().setAlpha(220);
        float scale1 = context.getResources().getDisplayMetrics().density;
        // Slide-in starts 161dp below its final place, converted to pixels and rounded; at density
        // 3 that is 161*3+0.5 = 483.5, cast to 483.
        final TranslateAnimation animation = new TranslateAnimation(
                0.0f, 0.0f,
                (int) (161 * scale1 + 0.5f),
                0.0f);
        animation.setDuration(150);
        animation.setInterpolator(new LinearInterpolator());
        mainView.startAnimation(animation);
        final TranslateAnimation animation2 = new TranslateAnimation(
                0.0f, 0.0f,
                0.0f,
                (int) (161 * scale1 + 0.5f)
        );
        animation2.setDuration(150);
        animation2.setInterpolator(new LinearInterpolator());
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                popupWindow.dismiss();
            }
        });
        // Taps on the root that no child consumes start the slide-out.
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainView.startAnimation(animation2);
            }
        });
        views.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        views.findViewById(R.id.bottom_dialog_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the listener passed to show, not the field; DelButton runs before the
                // popup is dismissed.
                listener.DelButton();
                popupWindow.dismiss();
            }
        });
        return views;
    }

    public interface onButtonCLickListener {

        void DelButton();
    }

}
