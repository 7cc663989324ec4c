/*
 * Builds two styled dialogs without showing them. createLoadingDialog wraps a frame-animated
 * spinner and message in a dialog that runs the animation only while shown; show builds a message
 * dialog that plays a fade animation and dismisses itself when it ends, optionally finishing the
 * activity.
 */
package seldatec.com.bike.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import seldatec.com.bike.R;

public class DialogUtil {
    //加载
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loaddialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.text);
        //设置动画
        spaceshipImage.setImageResource(R.drawable.progress_round);
        //获取动画的背景
        final AnimationDrawable spaceshipAnimation = (AnimationDrawable) spaceshipImage.getDrawable();

        tipTextView.setText(msg);// 设置加载信息
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialogs);// 创建自定义样式dialog
        // Touching outside or cancel() won't close it, but the key listener below still lets Back
        // dismiss.
        loadingDialog.setCancelable(false);// 不可取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局

        loadingDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses and stops the frame animation; returning true consumes the key,
                // other keys fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    spaceshipAnimation.stop();
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        // Starting in onShow rather than at build time runs the animation only once the dialog is
        // on screen.
        loadingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                //在dialog show出来的时候调用动画
                spaceshipAnimation.start();
            }
        });
        return loadingDialog;
    }

    /**
     * The caller must call show() on the result; finish needs context to be an Activity, since it
     * is cast on animation end.
     */
    public static Dialog show(final Context context, String mes, final boolean finish) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog2, null);
        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.dialog_rl);
        TextView tv = (TextView) v.findViewById(R.id.dialog_tv);
        tv.setText(mes);
        final Dialog loadingDialog = new Dialog(context, R.style.loading_dialogs);// 创建自定义样式dialog
        loadingDialog.setContentView(rl, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_fade);
        // Animation starts here, before the caller shows the dialog; its end is the only place
        // this dialog dismisses itself.
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadingDialog.dismiss();
                // With finish true, the hosting activity closes right after the dialog.
                if (finish) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return loadingDialog;
    }

}
