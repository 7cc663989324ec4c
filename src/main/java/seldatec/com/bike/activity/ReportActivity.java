/*
 * Shows seven report reasons, lets the user pick one, and sends it with an id and a type taken
 * from the launching intent. onCreate sets the layout, binds the views, reads the extras and wires
 * the listeners, in that order. Tapping a row stores its label in content and switches the icons
 * so only that row shows as selected. Tapping the confirm row sends content through
 * HttpServiceClient if a reason was picked, then closes the screen; the request callback shows the
 * outcome as a toast.
 */
package seldatec.com.bike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class ReportActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.inject in onCreate and are null before that call.
     * They are package-private so the injector in this package can assign them.
     */
    @InjectView(R.id.title)
    RelativeLayout title;
    @InjectView(R.id.tx_name1)
    TextView txName1;
    @InjectView(R.id.rd_selct1)
    ImageView rdSelct1;
    @InjectView(R.id.ll_top1)
    RelativeLayout llTop1;
    @InjectView(R.id.tx_name2)
    TextView txName2;
    @InjectView(R.id.rd_selct2)
    ImageView rdSelct2;
    @InjectView(R.id.ll_top2)
    RelativeLayout llTop2;
    @InjectView(R.id.tx_name3)
    TextView txName3;
    @InjectView(R.id.rd_selct3)
    ImageView rdSelct3;
    @InjectView(R.id.ll_top3)
    RelativeLayout llTop3;
    @InjectView(R.id.tx_name4)
    TextView txName4;
    @InjectView(R.id.rd_selct4)
    ImageView rdSelct4;
    @InjectView(R.id.ll_top4)
    RelativeLayout llTop4;
    @InjectView(R.id.tx_name5)
    TextView txName5;
    @InjectView(R.id.rd_selct5)
    ImageView rdSelct5;
    @InjectView(R.id.ll_top5)
    RelativeLayout llTop5;
    @InjectView(R.id.tx_name6)
    TextView txName6;
    @InjectView(R.id.rd_selct6)
    ImageView rdSelct6;
    @InjectView(R.id.ll_top6)
    RelativeLayout llTop6;
    @InjectView(R.id.tx_name7)
    TextView txName7;
    @InjectView(R.id.rd_selct7)
    ImageView rdSelct7;
    @InjectView(R.id.ll_top7)
    RelativeLayout llTop7;
    @InjectView(R.id.toAddAddress)
    TextView toAddAddress;
    @InjectView(R.id.activity_report)
    RelativeLayout activityReport;
    /**
     * The confirm row; clicking it submits the chosen reason.
     */
    @InjectView(R.id.ok_bean)
    RelativeLayout ok;
    /**
     * Holds this activity so the anonymous listeners and the network callbacks can pass it as a
     * Context and call finish on it.
     */
    private ReportActivity INSTANCE;
    private Boolean state = true;
    /**
     * The chosen reason label. The empty string means nothing is chosen yet, and the confirm
     * handler checks for it before sending.
     */
    private String content = "";
    /**
     * id and type come from the "data" and "type" extras and are passed unchanged to the report
     * request. Either one is null if the intent lacks that extra.
     */
    private String id;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.inject, because inject looks up the views in
        // the current layout and fails if any of them is missing.
        setContentView(R.layout.activity_report);
        INSTANCE = this;
        ButterKnife.inject(this); // konife注解注入View

        setViews();
        setListeners();
    }

    private void setViews(){
      id = getIntent().getStringExtra("data");
        type = getIntent().getStringExtra("type");
    }

   /**
    * Sends one report with the stored id, the application's token, the given reason and the type.
    * enqueue returns at once, and Retrofit later runs one of the two callbacks on Android's main
    * thread.
    */
   private void topup(String content){
       Call<StatusBean> call = HttpServiceClient.getInstance().user_user_report(id,MyApplication.token,content,type);
       call.enqueue(new Callback<StatusBean>() {
           public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
               // Non-2xx replies show a failure message.
               if(response.isSuccessful()){
                   StatusBean bean = response.body();
                   // A successful HTTP reply still carries its own outcome in status. "ok" thanks
                   // the user and closes the screen; any other status shows the error message from
                   // the body.
                   if("ok".equals(response.body().getStatus())){
                       ContentUtil.makeToast(INSTANCE,"感谢您的举报，我们会及时处理");
                       INSTANCE.finish();
                   }else{
                       ContentUtil.makeToast(INSTANCE,response.body().getError().getMessage());
                   }
               }else{
                   ContentUtil.makeToast(INSTANCE,"举报失败，请稍后重试");
               }
           }
           // Network failures are logged and shown to the user.
           public void onFailure(Call<StatusBean> call, Throwable t) {
               ContentUtil.makeLog("失败", "失败了");
               ContentUtil.makeToast(INSTANCE,"举报失败，请检查网络后重试");
           }
       });
    }


    /**
     * Makes the seven rows act as a single-choice group. Each click sets content to that row's
     * label, turns its own icon on and turns the other six off. Example: clicking row 3 sets
     * content to its label, shows ic_select_on for rdSelct3, and shows ic_select_off for rdSelct1,
     * 2, 4, 5, 6 and 7. Clicking the same row again just repeats that state.
     */
    private void setchangebutton(){
        llTop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = "广告";
                rdSelct1.setImageResource(R.mipmap.ic_select_on);
                rdSelct2.setImageResource(R.mipmap.ic_select_off);
                rdSelct3.setImageResource(R.mipmap.ic_select_off);
                rdSelct4.setImageResource(R.mipmap.ic_select_off);
                rdSelct5.setImageResource(R.mipmap.ic_select_off);
                rdSelct6.setImageResource(R.mipmap.ic_select_off);
                rdSelct7.setImageResource(R.mipmap.ic_select_off);
            }
        });
        // Row 2 follows the same pattern. The order of the off calls does not matter, because all
        // of them run within one click.
        llTop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = "色情";
                rdSelct2.setImageResource(R.mipmap.ic_select_on);
                rdSelct1.setImageResource(R.mipmap.ic_select_off);
                rdSelct3.setImageResource(R.mipmap.ic_select_off);
                rdSelct4.setImageResource(R.mipmap.ic_select_off);
                rdSelct5.setImageResource(R.mipmap.ic_select_off);
                rdSelct6.setImageResource(R.mipmap.ic_select_off);
                rdSelct7.setImageResource(R.mipmap.ic_select_off);
            }
        });
        llTop3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = "政治敏感问题";
                rdSelct3.setImageResource(R.mipmap.ic_select_on);
                rdSelct1.setImageResource(R.mipmap.ic_select_off);
                rdSelct2.setImageResource(R.mipmap.ic_select_off);
                rdSelct4.setImageResource(R.mipmap.ic_select_off);
                rdSelct5.setImageResource(R.mipmap.ic_select_off);
                rdSelct6.setImageResource(R.mipmap.ic_select_off);
                rdSelct7.setImageResource(R.mipmap.ic_select_off);
            }
        });
        llTop4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = "违法乱纪";
                rdSelct4.setImageResource(R.mipmap.ic_select_on);
                rdSelct1.setImageResource(R.mipmap.ic_select_off);
                rdSelct3.setImageResource(R.mipmap.ic_select_off);
                rdSelct2.setImageResource(R.mipmap.ic_select_off);
                rdSelct5.setImageResource(R.mipmap.ic_select_off);
                rdSelct6.setImageResource(R.mipmap.ic_select_off);
                rdSelct7.setImageResource(R.mipmap.ic_select_off);
            }
        });
        llTop5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = "索取隐私";
                rdSelct5.setImageResource(R.mipmap.ic_select_on);
                rdSelct1.setImageResource(R.mipmap.ic_select_off);
                rdSelct3.setImageResource(R.mipmap.ic_select_off);
                rdSelct4.setImageResource(R.mipmap.ic_select_off);
                rdSelct2.setImageResource(R.mipmap.ic_select_off);
                rdSelct6.setImageResource(R.mipmap.ic_select_off);
                rdSelct7.setImageResource(R.mipmap.ic_select_off);
            }
        });
        llTop6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = "人身攻击";
                rdSelct6.setImageResource(R.mipmap.ic_select_on);
                rdSelct1.setImageResource(R.mipmap.ic_select_off);
                rdSelct3.setImageResource(R.mipmap.ic_select_off);
                rdSelct4.setImageResource(R.mipmap.ic_select_off);
                rdSelct5.setImageResource(R.mipmap.ic_select_off);
                rdSelct2.setImageResource(R.mipmap.ic_select_off);
                rdSelct7.setImageResource(R.mipmap.ic_select_off);
            }
        });
        llTop7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = "恶意骚扰";
                rdSelct7.setImageResource(R.mipmap.ic_select_on);
                rdSelct1.setImageResource(R.mipmap.ic_select_off);
                rdSelct3.setImageResource(R.mipmap.ic_select_off);
                rdSelct4.setImageResource(R.mipmap.ic_select_off);
                rdSelct5.setImageResource(R.mipmap.ic_select_off);
                rdSelct6.setImageResource(R.mipmap.ic_select_off);
                rdSelct2.setImageResource(R.mipmap.ic_select_off);
            }
        });
    }

    private void setListeners() {
        // The back view is looked up by id rather than injected. findViewById returns null if the
        // layout lacks it, and the call here would then throw a NullPointerException.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The report is enqueued and the screen finishes right away without waiting for the reply.
        // The callback's toasts and its finish call on INSTANCE run later, once the reply or
        // failure arrives.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // content stays "" until a row is clicked, so this check prevents sending an empty
                // reason and shows a prompt instead.
                if(!"".equals(content)){
                    topup(content);
                    INSTANCE.finish();
                }else{
                    Toast.makeText(INSTANCE,"请选择您要举报的类容！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Registers the seven row listeners that set content, which the confirm handler above
        // reads.
        setchangebutton();
    }

}
