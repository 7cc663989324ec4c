/*
 * Shows the user's achievement rows. onCreate binds the views, and initData shows a loading dialog
 * and asks the HTTP API for the user's achievements with the app token. On an "ok" response the
 * returned list replaces list, and setViews copies each entry into the row its type selects,
 * setting images, title color, totals and progress, then making that row visible. The back button
 * only closes the screen.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.AchiverMentBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class MyAchieverActivity extends BaseActivity {

    /**
     * Assigned in onCreate before initData, which uses it as the context for the dialog and the
     * toasts.
     */
    private MyAchieverActivity INSTANCE ;

    /**
     * Starts empty and is replaced, not merged, by the response data; setViews reads only this
     * field.
     */
    private List<AchiverMentBean.DataBean> list = new ArrayList<>();

    @InjectView(R.id.icon_01)
    SimpleDraweeView icon01;
    @InjectView(R.id.title1)
    TextView title1;
    @InjectView(R.id.icon_icon1)
    SimpleDraweeView iconIcon1;
    @InjectView(R.id.bike_total)
    TextView bike_total;
    @InjectView(R.id.bike_experience)
    TextView bike_experience;
    @InjectView(R.id.icon_02)
    SimpleDraweeView icon02;
    @InjectView(R.id.title2)
    TextView title2;
    @InjectView(R.id.icon_icon2)
    SimpleDraweeView iconIcon2;
    @InjectView(R.id.icon_03)
    SimpleDraweeView icon03;
    @InjectView(R.id.title3)
    TextView title3;
    @InjectView(R.id.icon_icon3)
    SimpleDraweeView iconIcon3;
    @InjectView(R.id.money_total)
    TextView money_total;
    @InjectView(R.id.money_experience)
    TextView money_experience;
    @InjectView(R.id.zhubo_total)
    TextView zhubo_total;
    @InjectView(R.id.zhubo_experience)
    TextView zhubo_experience;
    @InjectView(R.id.bike_l)
    LinearLayout bikeL;
    @InjectView(R.id.money_l)
    LinearLayout moneyL;
    @InjectView(R.id.zhubo_l)
    LinearLayout zhuboL;
    @InjectView(R.id.progressBar1)
    ProgressBar progressBar1;
    @InjectView(R.id.progressBar2)
    ProgressBar progressBar2;
    @InjectView(R.id.progressBar3)
    ProgressBar progressBar3;


    /**
     * ButterKnife.inject must run before initData, because the response callback calls setViews,
     * which writes to the injected views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_achiever);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        ButterKnife.inject(this);
        initData();
        setListeners();

    }

    private void setListeners() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * The type chooses which row to fill, and that row reads the current entry, so the list may
     * arrive in any order and need not hold all three types.
     */
    private void setViews() {
        // An empty list leaves every row as the layout defines it.
        if (list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                // A type other than "1", "2" or "3" matches no case and is skipped; a repeated
                // type overwrites the row filled from the earlier entry.
                switch (list.get(i).getType()) {
                    case "1":
                        icon01.setImageURI(Uri.parse(list.get(i).getCurrent_level()));
                        // Each row sets the same width-to-height ratio on both of its images: 2.5
                        // here, 2.0 in row 2 and 2.25 in row 3.
                        icon01.setAspectRatio(2.5f);
                        title1.setText(list.get(i).getTitle());
                        // The color arrives without '#', so "ff8800" becomes "#ff8800"; an empty
                        // string keeps the title color from the layout.
                        if (!"".equals(list.get(i).getColor())) {
                            title1.setTextColor(Color.parseColor("#" + list.get(i).getColor()));
                        }
                        iconIcon1.setImageURI(Uri.parse(list.get(i).getNext_level()));
                        iconIcon1.setAspectRatio(2.5f);
                        bike_total.setText(list.get(i).getTotal());
                        // Appending "" turns the value into a String, so setText always receives
                        // text, whatever type the getter returns.
                        bike_experience.setText(list.get(i).getUpgrade_experience() + "");
                        // The fraction is scaled to a percentage and truncated: 0.456 gives 45.6,
                        // which the cast turns into 45.
                        progressBar1.setProgress((int) (list.get(i).getExperience_percentage()*100.0));
                        // A row is revealed only when its type appears in the list.
                        bikeL.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        icon02.setImageURI(Uri.parse(list.get(i).getCurrent_level()));
                        icon02.setAspectRatio(2.0f);
                        title2.setText(list.get(i).getTitle());
                        if (!"".equals(list.get(i).getColor())) {
                            title2.setTextColor(Color.parseColor("#" + list.get(i).getColor()));
                        }
                        iconIcon2.setImageURI(Uri.parse(list.get(i).getNext_level()));
                        iconIcon2.setAspectRatio(2.0f);
                        money_total.setText(list.get(i).getTotal());
                        money_experience.setText(list.get(i).getUpgrade_experience() + "");
                        progressBar2.setProgress((int) (list.get(i).getExperience_percentage()*100.0));
                        moneyL.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        icon03.setImageURI(Uri.parse(list.get(i).getCurrent_level()));
                        icon03.setAspectRatio(2.25f);
                        title3.setText(list.get(i).getTitle());
                        if (!"".equals(list.get(i).getColor())) {
                            title3.setTextColor(Color.parseColor("#" + list.get(i).getColor()));
                        }
                        iconIcon3.setImageURI(Uri.parse(list.get(i).getNext_level()));
                        iconIcon3.setAspectRatio(2.25f);
                        zhubo_total.setText(list.get(i).getTotal());
                        zhubo_experience.setText(list.get(i).getUpgrade_experience() + "");
                        progressBar3.setProgress((int) (list.get(i).getExperience_percentage()*100.0));
                        zhuboL.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }
    private void initData() {
        // Local and final so both callbacks can dismiss it; each of them dismisses it before doing
        // anything else.
        final Dialog dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
        dialog.show();
        Call<AchiverMentBean> Call1 = HttpServiceClient.getInstance().user_achievement(MyApplication.token);
        Call1.enqueue(new Callback<AchiverMentBean>() {
            @Override
            public void onResponse(Call<AchiverMentBean> call, Response<AchiverMentBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()){
                    // A status other than "ok" leaves the rows untouched and shows nothing; only
                    // an HTTP or network error shows the toast.
                    if ("ok".equals(response.body().getStatus())){
                        // Retrofit delivers these callbacks on Android's main thread, so setViews
                        // may update the views directly.
                        list = response.body().getData();
                        setViews();
                    }
                }else{
                    ContentUtil.makeToast(INSTANCE,"网络错误!");
                }
            }

            @Override
            public void onFailure(Call<AchiverMentBean> call, Throwable t) {
                // A network failure or a response that cannot be converted ends here, and the rows
                // stay as they were.
                dialog.dismiss();
                ContentUtil.makeToast(INSTANCE,"网络错误!");
            }
        });
    }
}
