/*
 * Shows the saved delivery addresses in a ListView, where each row has contact, phone, full
 * address and buttons to set it as default, edit it or delete it. The row at the select index is
 * drawn as the default, and that index starts at 0. setting() asks the server to change the
 * default and moves select only after the server answers "ok". delete() runs only after the user
 * confirms in a dialog, and on "ok" it hands control to the host through FoodActionCallback
 * instead of removing the row itself. Edit opens AddAddressActivity with the row's bean and id.
 */
package seldatec.com.bike.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.AddAddressActivity;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.AddAddressBean;
import seldatec.com.bike.bean.OneAddressBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 配送地址
 */


public class MyAddress2Adapter extends BaseAdapter {

    private Context context;
    private List<OneAddressBean.DataBean> data;
    private String type;
    /**
     * Position of the row drawn as default. It starts at 0, so the first row is highlighted until
     * a set-default request succeeds.
     */
    private int select=0;
    /**
     * Called only after the server confirms a delete. The adapter never removes the row from data
     * itself, so the host has to reload or call refresh().
     */
    private FoodActionCallback mCallback = null;
    public MyAddress2Adapter(Context context, List<OneAddressBean.DataBean> data, String type,FoodActionCallback callback) {
        this.context = context;
        this.data = data;
        this.type = type;

        this.mCallback = callback;
    }

    /**
     * Replaces the list reference and redraws. select is left as it is, so if the new list has
     * fewer rows than select + 1, no row matches it and none is highlighted.
     */
    public void refresh(List<OneAddressBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position boxed as an Integer, not the address bean, so callers that need the
     * bean must read it from their own list.
     */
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
        // A new row inflates the layout and caches its views in a MyHolder tag. A recycled row
        // reuses that holder, so every field below must be set again on each call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_myaddress2, null);
            myHolder = new MyHolder(convertView);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        myHolder.tv_shouhuoren.setText(data.get(i).getLinkman());
        myHolder.tv_dianhua.setText(data.get(i).getTel());
        // The province, city, region and street parts are joined with no separator after the
        // label.
        myHolder.tv_dizhi.setText("收货地址： " + data.get(i).getProvince_name() + data.get(i).getCity_name() + data.get(i).getRegion_name() + data.get(i).getAddress());
        // Only the row equal to select gets the selected icon and the fixed label. Its click
        // listener is cleared so that a recycled view does not keep a listener bound to another
        // row's position.
        if (select==i){
            myHolder.iv_setting.setImageResource(R.mipmap.select_2);
            myHolder.tv_setting.setTextColor(Color.parseColor("#00f7fe"));
            myHolder.tv_setting.setText("默认地址");
            myHolder.dafalut_linear.setOnClickListener(null);
        }else{
            myHolder.iv_setting.setImageResource(R.mipmap.select_3);
            myHolder.tv_setting.setTextColor(Color.parseColor("#9badd1"));
            myHolder.tv_setting.setText("设为默认");
            myHolder.dafalut_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The highlight moves only when the server replies "ok". MyApplication.select
                    // is reset to 0 right away, whatever the result, and MyAddressAdapter reads
                    // that shared index for its checked row.
                    setting(i);
                    MyApplication.select=0;
                }
            });
        }
        myHolder.ll_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is cast to Serializable, so DataBean must implement it or this throws
                // ClassCastException. The "adapter" state marker and the id are sent alongside the
                // bean.
                Intent in = new Intent(context, AddAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", (Serializable) data.get(i));
                bundle.putSerializable("state", "adapter");
                bundle.putSerializable("id",data.get(i).getId());
                in.putExtras(bundle);
                context.startActivity(in);
            }
        });
        myHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm callback ignores its bean and position arguments and deletes the
                // captured row index i.
                new MiddleDialog<String>(context, new MiddleDialog.onButtonCLickListener2<String>() {
                    @Override
                    public void onActivieButtonClick(String bean, int position) {
                            delete(i);
                    }
                }, R.style.registDialog, "确定要删除该地址吗").show();
            }
        });


        return convertView;
    }


    /**
     * Shows a loading dialog, then sends the token and the row's id asynchronously. Both
     * onResponse and onFailure dismiss the dialog first.
     */
    private void setting(final int postion) {
        final Dialog dialog = DialogUtil.createLoadingDialog(context, context.getString(R.string.loaddings));
        dialog.show();
        Call<AddAddressBean> call = HttpServiceClient.getInstance().setting(
                MyApplication.token,data.get(postion).getId());
        call.enqueue(new Callback<AddAddressBean>() {
            @Override
            public void onResponse(Call<AddAddressBean> call, Response<AddAddressBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    AddAddressBean userBean = response.body();
                    // A non-"ok" status shows the body's error message in a dialog. An HTTP-level
                    // failure is only logged.
                    if (userBean.getStatus().toString().equals("ok")) {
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
                dialog.dismiss();
                ContentUtil.makeLog("失败", "失败了");
            }
        });
    }



    /**
     * Follows the same flow as setting(), but on success the adapter leaves data untouched and
     * relies on mCallback to refresh the list.
     */
    private void delete(final int postion) {
        final Dialog dialog = DialogUtil.createLoadingDialog(context, context.getString(R.string.loaddings));
        dialog.show();
        Call<StatusBean> call = HttpServiceClient.getInstance().delate_address(
                MyApplication.token,data.get(postion).getId());
        call.enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    StatusBean userBean = response.body();
                    // On "ok", mCallback must be non-null here. The constructor stores whatever
                    // the caller passed in.
                    if (userBean.getStatus().toString().equals("ok")) {
                        mCallback.addAction();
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
            public void onFailure(Call<StatusBean> call, Throwable t) {
                dialog.dismiss();
                ContentUtil.makeLog("失败", "失败了");
            }
        });
    }


    /**
     * Looks up each row's child views once per inflated view, so getView can reuse them through
     * the view tag.
     */
    class MyHolder {
        public TextView tv_shouhuoren;
        public TextView tv_dianhua;
        public TextView tv_dizhi;
        public RelativeLayout ll_setting;
        public ImageView iv_setting;
        public TextView tv_setting;
        public LinearLayout ll_bianji;
        public LinearLayout ll_delete;
        public LinearLayout dafalut_linear;
        public MyHolder(View view) {
            this.tv_shouhuoren = (TextView) view.findViewById(R.id.tv_shouhuoren);
            this.tv_dianhua = (TextView) view.findViewById(R.id.tv_dianhua);
            this.tv_dizhi = (TextView) view.findViewById(R.id.tv_dizhi666);
            this.ll_setting = (RelativeLayout) view.findViewById(R.id.ll_setting);
            this.iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
            this.tv_setting = (TextView) view.findViewById(R.id.tv_setting);
            this.ll_bianji = (LinearLayout) view.findViewById(R.id.ll_bianji);
            this.ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
            this.dafalut_linear = (LinearLayout) view.findViewById(R.id.dafault_ll);
        }
    }

    /**
     * Implemented by the host so it can react after a delete is confirmed by the server.
     */
    public  interface FoodActionCallback {
            void addAction();
    }
}
