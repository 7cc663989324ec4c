/*
 * Shows the outcome of a payment or a top-up and sends the user onward when they tap the button.
 * onCreate inflates the layout, injects the views and reads the "data" string array from the
 * launching intent, then setViews picks the message and icon and setListeners wires the button.
 * The array must be present with at least two entries, and a third entry is read only for
 * payments.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import seldatec.com.bike.R;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;

public class TopUp_OkActivity extends BaseActivity {

    @InjectView(R.id.button)
    TextView button;
    @InjectView(R.id.top_up_Tv)
    TextView tv;
    @InjectView(R.id.top_up_Iv)
    ImageView iv;
    /**
     * Self reference used as the Context for the Intent inside the anonymous click listener, where
     * this would mean the listener.
     */
    private TopUp_OkActivity INSTANCE;
    private String[] datas ;//  0为支付(1)或充值标识， 1为成功(1)、失败(2)或取消标识，2为1时进入订单列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up__ok);
        INSTANCE = this;
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        datas = getIntent().getStringArrayExtra("data");
        ActivityUtils.getInstance().pushActivity(this);
        setViews();
        setListeners();
    }

    private void setViews() {
        // Any first entry other than "1" is treated as a top-up, and any status other than "1" or
        // "2" as cancelled. For example, {"1","2"} shows payment failed with the close icon, and
        // {"0","3"} shows top-up cancelled.
        if("1".equals(datas[0])){
            if ("1".equals(datas[1])){
                tv.setText("支付成功");
                iv.setImageResource(R.mipmap.icon_pay_succ);
            }else if ("2".equals(datas[1])){
                tv.setText("支付失败");
                iv.setImageResource(R.mipmap.pay_close_iv);
            }else {
                tv.setText("支付取消");
                iv.setImageResource(R.mipmap.pay_close_iv);
            }
        }else{
            if ("1".equals(datas[1])){
                tv.setText("充值成功");
                iv.setImageResource(R.mipmap.icon_pay_succ);
            }else if ("2".equals(datas[1])){
                tv.setText("充值失败");
                iv.setImageResource(R.mipmap.pay_close_iv);
            }else {
                tv.setText("充值取消");
                iv.setImageResource(R.mipmap.pay_close_iv);
            }
        }
    }

    private void setListeners() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                    // Short-circuit evaluation means datas[2] is read only for payments. For
                    // example, {"1","1","1"} opens the order list, while any top-up just closes
                    // this screen.
                    if ("1".equals(datas[0]) &&"1".equals(datas[2])) {
                        Intent intent = new Intent(INSTANCE,MyMakeOrderActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        finish();
                    }
            }
        });
    }
}
