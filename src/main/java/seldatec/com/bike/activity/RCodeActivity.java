/*
 * Shows the QR image named by the intent's "data" extra, with the user's picture and name from
 * static fields of MyApplication; the back button closes the screen.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ExclusiveYeUtils;

/**
 * 二维码
 */
public class RCodeActivity  extends  Activity {
    /**
     * Null when the starting intent has no "data" extra; setViews passes it on unchanged.
     */
    private String qrcode;

    @InjectView(R.id.rcode_qr_iv)
    SimpleDraweeView qr_iv;
    @InjectView(R.id.rcode_head_iv)
    SimpleDraweeView head_iv;
    @InjectView(R.id.rcode_name_tv)
    TextView name_tv;
    private RCodeActivity INSTANCE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcode);
        // Must follow setContentView so the ids resolve, and precede setViews, which reads the
        // bound fields.
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        qrcode=getIntent().getStringExtra("data");
        setViews();
        setListeners();
    }

    private void setViews() {
        ExclusiveYeUtils.setYueYeImageUrl(qr_iv , qrcode ,-1);
        ExclusiveYeUtils.setYueYeImageUrl(head_iv , MyApplication.pic ,1);
        name_tv.setText(MyApplication.name);
    }

    private void setListeners() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
