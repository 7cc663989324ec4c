/*
 * Dialog with two uses, chosen by constructor: a profile card built from a HomepageBean, and a
 * cancel/ok confirmation that reports the tapped button to an OnClickListener. The profile card
 * fills the avatar, name, user-type badge, three optional level images and four counts from
 * homepageBean.data. It offers a follow button only when the shown user is not
 * MyApplication.user_id. Tapping follow while follow_status is "0" sends a focus request with the
 * token. On an ok response it updates the label, hides the caller's isView and writes "1" back
 * into the shared bean, so later dialogs built from it show the followed state.
 */
package seldatec.com.bike.selfview;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.FocusBean;
import seldatec.com.bike.bean.HomepageBean;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class LiveDialog extends Dialog{

    /**
     * Set only by the confirmation constructor and null for the other two.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener{
        void OnOkListener();
        void OnCancelListener();
    }

    /**
     * Bare form with no content view, leaving only the Dialog defaults.
     */
    public LiveDialog(Context context) {
        super(context);
    }

    /**
     * homepageBean.data must be filled, since every field below is read from it without checks.
     */
    public LiveDialog(final Context context, final HomepageBean homepageBean, final View isView, int theme) {
        super(context, theme);
        View view = View.inflate(context, R.layout.dialog_live,null);
        setContentView(view);
        setCancelable(true);

        // 约票
        TextView yuepao_tv = (TextView)view.findViewById(R.id.dialog_yuepiao_tv);
        // 星钻
        TextView xingzuan_tv = (TextView)view.findViewById(R.id.dialog_xingzuan_tv);
        // 关注
        TextView attion_tv = (TextView)view.findViewById(R.id.dialog_attion_tv);
        // 粉丝
        TextView fans_tv = (TextView)view.findViewById(R.id.dialog_fans_tv);
        final TextView attion_iv = (TextView)view.findViewById(R.id.attion_tv);
        final RelativeLayout attion = (RelativeLayout) view.findViewById(R.id.dialog_attion);

        SimpleDraweeView head = (SimpleDraweeView) view.findViewById(R.id.dialog_head_iv);
        head.setImageURI(Uri.parse(homepageBean.data.snap));
        TextView name = (TextView) view.findViewById(R.id.dialog_name_tv);
        name.setText(homepageBean.data.nickname);
        ImageView is_rl = (ImageView) view.findViewById(R.id.iv001);
        // type "1" picks the first badge. Every other value, null included, picks the second.
        is_rl.setImageResource("1".equals(homepageBean.data.type)?R.mipmap.yueye_user_type_1:R.mipmap.yueye_user_type_2);

        SimpleDraweeView live_wealth_level = (SimpleDraweeView)view.findViewById(R.id.live_wealth_level);
        SimpleDraweeView live_sport_level = (SimpleDraweeView)view.findViewById(R.id.live_sport_level);
        SimpleDraweeView live_auchor_level = (SimpleDraweeView)view.findViewById(R.id.live_auchor_level);
        // An empty level string hides that image, and any other value is parsed as an image URI.
        if (!"".equals(homepageBean.data.wealth_level))
            live_wealth_level.setImageURI(Uri.parse(homepageBean.data.wealth_level));
        else
            live_wealth_level.setVisibility(View.GONE);
        if (!"".equals(homepageBean.data.sport_level))
            live_sport_level.setImageURI(Uri.parse(homepageBean.data.sport_level));
        else
            live_sport_level.setVisibility(View.GONE);
        if (!"".equals(homepageBean.data.anchor_level))
            live_auchor_level.setImageURI(Uri.parse(homepageBean.data.anchor_level));
        else
            live_auchor_level.setVisibility(View.GONE);

        yuepao_tv.setText(homepageBean.data.yue_votes_total);
        xingzuan_tv.setText(homepageBean.data.consumption);
        attion_tv.setText(homepageBean.data.follow_number);
        fans_tv.setText(homepageBean.data.fans_number);

        // Hides the follow button on the signed-in user's own profile. user_id must not be null
        // here.
        attion.setVisibility(MyApplication.user_id.equals(homepageBean.data.id)?View.GONE:View.VISIBLE);
        attion_iv.setText("1".endsWith(homepageBean.data.follow_status)?"已关注":"+ 关注");

        view.findViewById(R.id.dialog_head_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        attion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击后关注
                if ("0".equals(homepageBean.data.follow_status)){
                    // Only the unfollowed state "0" sends a request, so once follow_status becomes
                    // "1" further taps do nothing.
                    HttpServiceClient.getInstance().focus(homepageBean.data.id,MyApplication.token,"1").enqueue(new Callback<FocusBean>() {
                        @Override
                        public void onResponse(Call<FocusBean> call, Response<FocusBean> response) {
                            if (response.isSuccessful()){
                                if (response.body().status.equals("ok")){
                                    attion_iv.setText("已关注");
                                    DialogUtil.show(context,"关注成功",false).show();
                                    // isView belongs to the caller, so hiding it updates the
                                    // screen that opened this dialog.
                                    isView.setVisibility(View.GONE);
                                    // Writing back into the passed bean keeps it in step with the
                                    // server and blocks a second follow request.
                                    homepageBean.data.follow_status = "1";
                                    // Returning here stops the failure message below from also
                                    // showing after a success.
                                    return;
                                }
                            }
                            DialogUtil.show(context,"关注失败",false).show();
                        }

                        @Override
                        public void onFailure(Call<FocusBean> call, Throwable t) {
                            DialogUtil.show(context,"关注失败",false).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Confirmation form over dialog_middle9, with an ok and a cancel button.
     */
    public LiveDialog(Context context,OnClickListener onClickListener,int theme) {
        super(context, theme);
        View view = View.inflate(context, R.layout.dialog_middle9,null);
        setContentView(view);
        // Not cancellable, so the only way out is one of the two buttons, and each one always
        // reaches the listener.
        setCancelable(false);
        this.onClickListener = onClickListener;

        TextView view1 = (TextView)view.findViewById(R.id.middle_tv);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss and must not be null, since the constructor
                // stores whatever it is given.
                LiveDialog.this.onClickListener.OnCancelListener();
                LiveDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveDialog.this.onClickListener.OnOkListener();
                LiveDialog.this.dismiss();
            }
        });
    }
}
