/*
 * Lists addresses so the user can pick one for delivery. Tapping a row stores its contact, phone,
 * full address and id both in MyApplication fields and in the MyApplication.sf preferences, then
 * closes the hosting Activity. The checked icon follows the shared MyApplication.select index, not
 * this adapter's own select field, so it stays in step with MyAddress2Adapter, which resets that
 * index to 0. Row 0 is marked as the default address with a clickable tag. Other rows get a plain
 * label in a fixed grey.
 */
package seldatec.com.bike.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.AddAddressBean;
import seldatec.com.bike.bean.OneAddressBean;
import seldatec.com.bike.selfview.ShuoMClickableSpan;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 配送地址
 */


public class MyAddressAdapter extends BaseAdapter {

    private Context context;
    private List<OneAddressBean.DataBean> data;
    private String type;
    private int select=0;

    public MyAddressAdapter(Context context, List<OneAddressBean.DataBean> data, String type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    public void refresh(List<OneAddressBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final MyHolder myHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_myaddress, null);
            myHolder = new MyHolder(convertView);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        // MyApplication.select outlives this adapter, so reopening the list shows the last picked
        // row as checked.
        if (i==MyApplication.select){
            myHolder.iv.setImageResource(R.mipmap.select_2);
        }else {
            myHolder.iv.setImageResource(R.mipmap.select_3);
        }
        myHolder.tv_shouhuoren.setText(data.get(i).getLinkman());
        myHolder.tv_dianhua.setText(data.get(i).getTel());

        // Position 0 is treated as the default by its place in the list alone. Its text is built
        // in pieces so that the tag can be a ShuoMClickableSpan in mode "1".
        if (i==0){
            String ttt = "[默认地址] ";
            SpannableString spanttt = new SpannableString(ttt);
            ClickableSpan clickttt = new ShuoMClickableSpan(ttt, context, "1");
            spanttt.setSpan(clickttt, 0, ttt.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Cleared first because append adds to whatever a recycled view already shows.
            myHolder.tv_dizhi.setText("");
            // Restores the layout's original colors saved in the holder. The else branch
            // overwrites the color on views that may later be reused for row 0.
            myHolder.tv_dizhi.setTextColor(myHolder.dizhiColors);
            myHolder.tv_dizhi.append(spanttt);
            myHolder.tv_dizhi.append(data.get(i).getProvince_name() + data.get(i).getCity_name() + data.get(i).getRegion_name() + data.get(i).getAddress());
            // Without this movement method the span would not receive clicks.
            myHolder.tv_dizhi.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            myHolder.tv_dizhi.setText("收货地址： " + data.get(i).getProvince_name() + data.get(i).getCity_name() + data.get(i).getRegion_name() + data.get(i).getAddress());
            myHolder.tv_dizhi.setTextColor(Color.parseColor("#9badd1"));
        }
        myHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ContentUtil.makeLog("正在执行","点击item");
                    // Every value is stored before finish(), so the screen that comes back can
                    // read the new selection.
                    MyApplication.select=i;

                MyApplication.address_name=data.get(i).getLinkman();
                // Each write uses commit(), which writes synchronously before the next step. The
                // phone and full address go under the keys shown here, and readers must use those
                // exact keys.
                MyApplication.sf.edit().putString( "address_name",data.get(i).getLinkman()).commit();
                MyApplication.address_phone=data.get(i).getTel();
                MyApplication.sf.edit().putString("请添加",data.get(i).getTel()).commit();
                MyApplication.address=data.get(i).getProvince_name() + data.get(i).getCity_name() + data.get(i).getRegion_name() + data.get(i).getAddress();

                MyApplication.sf.edit().putString("请添加收货地址",data.get(i).getProvince_name() + data.get(i).getCity_name() + data.get(i).getRegion_name() + data.get(i).getAddress()).commit();

                MyApplication.address_id=data.get(i).getId();

                MyApplication.sf.edit().putString("address_id",data.get(i).getId()).commit();
                    // Redraws so the check icon moves to the tapped row before the Activity
                    // closes.
                    notifyDataSetChanged();
                // Assumes the Context given to the constructor is an Activity. Any other Context
                // makes this cast throw ClassCastException.
                Activity activity= (Activity) context;
                activity.finish();
            }
        });
        return convertView;
    }


    private void setting(final int postion) {
        final Dialog dialog = DialogUtil.createLoadingDialog(context, context.getString(R.string.loaddings));
        dialog.show();
        Call<AddAddressBean> call = HttpServiceClient.getInstance().setting(
                MyApplication.token,data.get(postion).getId());
        call.enqueue(new Callback<AddAddressBean>() {
            @Override
            public void onResponse(Call<AddAddressBean> call, Response<AddAddressBean> response) {
                if (response.isSuccessful()) {
                    AddAddressBean userBean = response.body();
                    if (userBean.getStatus().toString().equals("ok")) {
                        dialog.dismiss();
                        select=postion;
                        notifyDataSetChanged();
                    } else {
                        final Dialog dialog = DialogUtil.show(context,
                                userBean.getError().getMessage().toString(), false);
                        dialog.show();
                    }
                } else {
                    ContentUtil.makeLog("dev", "ok:" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<AddAddressBean> call, Throwable throwable) {
                ContentUtil.makeLog("失败", "失败了");
            }
        });
    }



    class MyHolder {
        public TextView tv_shouhuoren;
        public TextView tv_dianhua;
        public TextView tv_dizhi;
        public RelativeLayout rl;
        public RelativeLayout item;
        public ImageView iv;
        /**
         * The text colors read from the layout before any change. They are used to undo the grey
         * that the else branch sets on rows other than 0.
         */
        public ColorStateList dizhiColors;
        public MyHolder(View view) {
            this.tv_shouhuoren = (TextView) view.findViewById(R.id.tv_shouhuoren);
            this.tv_dianhua = (TextView) view.findViewById(R.id.tv_dianhua);
            this.tv_dizhi = (TextView) view.findViewById(R.id.tv_dizhi666);
            this.dizhiColors = this.tv_dizhi.getTextColors();
            this.rl = (RelativeLayout) view.findViewById(R.id.rl);
            this.item = (RelativeLayout) view.findViewById(R.id.item);
            this.iv = (ImageView) view.findViewById(R.id.iv_setting);
        }
    }

}
