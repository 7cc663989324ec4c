/*
 * ListView adapter that shows one row per user car group, with up to three cars per row. Each car
 * shows a name, a start-end time, an image and a status icon. Tapping an icon whose status is not
 * "1" calls initDatas with that car's id. initDatas shows a loading dialog, sends getauto, and on
 * an "ok" reply hands the new user car list to updateData. updateData sets type, and from then on
 * getView skips reloading text and images for a view rebound to the same position, refreshing only
 * the status icons. data2 and data3 are rewritten on every getView call.
 */
package seldatec.com.bike.adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.MyAutoBean;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class AutoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced wholesale by updateData. getCount and getView read it directly.
     */
    private List<MyAutoBean.DataBean.UserCarBean> data;
    /**
     * Points at the car list of the row bound most recently. getView reads it throughout, and
     * rowCars copies the reference for the click listeners.
     */
    private List<MyAutoBean.DataBean.UserCarBean.CarDataBean> data2;
    private List<List<MyAutoBean.DataBean.UserCarBean.CarDataBean>> data3 = new ArrayList<>();
    /**
     * The dialog of the latest initDatas call. Each callback dismisses whatever this field holds
     * when its reply arrives.
     */
    private Dialog dialog;
    private List<AutoGvAdapter> item = new ArrayList<>();
    private int lp=0;
    /**
     * Stays false until updateData sets it. After that, a view rebound to the position it last
     * showed skips names, times and images, and only refreshes the status icons.
     */
    private Boolean type = false;

    public AutoAdapter(Context context, List<MyAutoBean.DataBean.UserCarBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ContentUtil.makeLog("abc item的数量",String.valueOf(item.size()));
        ContentUtil.makeLog("abc postion",String.valueOf(position));
        ContentUtil.makeLog("abc data的数量",String.valueOf(data.size()));
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_auto, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.type.setText(data.get(position).getType());
        // Each image height is set to one third of the display width minus 170 pixels. For
        // example, a width of 1080 gives 1080/3-170 = 190, and integer division drops any
        // remainder.
        ViewGroup.LayoutParams lp = holder.sdv.getLayoutParams();
        lp.height = MyApplication.currDisplay.getWidth()/3-170;
        ViewGroup.LayoutParams lp2 = holder.sdv2.getLayoutParams();
        lp2.height = MyApplication.currDisplay.getWidth()/3-170;
        ViewGroup.LayoutParams lp3 = holder.sdv3.getLayoutParams();
        lp3.height = MyApplication.currDisplay.getWidth()/3-170;
            data2 = data.get(position).getCar_data();
            // data3 holds only the list of the latest getView call.
            data3.clear();
            data3.add(data2);
        // Fixes this row's list for the click listeners. data2 is a field and may point at another
        // row's list by the time a click happens.
        final List<MyAutoBean.DataBean.UserCarBean.CarDataBean> rowCars = data2;
        // Image URLs ending in this suffix go through a Fresco controller with autoplay so the
        // animation runs, and all others load through Glide.
        String GIF = ".gif";
        // Shows only the slots with a car behind them. For example, with two cars ll1 and ll2 show
        // and ll3 is hidden.
        holder.ll1.setVisibility(data2.size() > 0 ? View.VISIBLE : View.GONE);
        holder.ll2.setVisibility(data2.size() > 1 ? View.VISIBLE : View.GONE);
        holder.ll3.setVisibility(data2.size() > 2 ? View.VISIBLE : View.GONE);
        if (data2.size() > 0) {
            // Text and image load when type is false or this view last showed a different
            // position. boundPosition, set at the end of getView, records that position. Example:
            // after updateData, position 3 rebound into the view that last showed 3 goes straight
            // to the status check.
            if (!type || holder.boundPosition != position) {
                holder.ll1.setVisibility(View.VISIBLE);
                holder.name.setText(data2.get(0).getName());
                holder.price.setText(data2.get(0).getStart_time() + "-" + data2.get(0).getEnd_time());
                if(data2.get(0).getImg().endsWith(GIF)){
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(data2.get(0).getImg())).setAutoPlayAnimations(true).build();
                holder.sdv.setController(draweeController);}
                else {
                Glide.with(context).load(data2.get(0).getImg()).into(holder.sdv);}
            }
            // Status "1" shows fans_auto5 and removes the listener. Any other status shows
            // fans_auto4 with a listener. Clearing the listener matters because a recycled view
            // may still carry one from the row it showed before.
            if(data2.get(0).getStatus().equals("1"))
            {
                holder.ima.setImageResource(R.mipmap.fans_auto5);
                holder.ima.setOnClickListener(null);
            }
            else
            {
                holder.ima.setImageResource(R.mipmap.fans_auto4);
                holder.ima.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initDatas(rowCars.get(0).getId());

                    }
                });
            }
        }
        // The second and third slots follow the same rules as the first, using indexes 1 and 2 of
        // data2.
        if (data2.size() > 1) {
            if (!type || holder.boundPosition != position) {
                holder.ll2.setVisibility(View.VISIBLE);
                holder.name2.setText(data2.get(1).getName());
                holder.price2.setText(data2.get(1).getStart_time() + "-" + data2.get(1).getEnd_time());
                if(data2.get(1).getImg().endsWith(GIF)){
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(data2.get(1).getImg())).setAutoPlayAnimations(true).build();
                    holder.sdv2.setController(draweeController);}
                else {
                    Glide.with(context).load(data2.get(1).getImg()).into(holder.sdv2);}
            }
            if(data2.get(1).getStatus().equals("1"))
            {
                holder.ima2.setImageResource(R.mipmap.fans_auto5);
                holder.ima2.setOnClickListener(null);
            }
            else
            {
                holder.ima2.setImageResource(R.mipmap.fans_auto4);
                holder.ima2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initDatas(rowCars.get(1).getId());
                    }
                });
            }
        }
        if (data2.size() > 2) {
            if (!type || holder.boundPosition != position) {
                holder.ll3.setVisibility(View.VISIBLE);
                holder.name3.setText(data2.get(2).getName());
                holder.price3.setText(data2.get(2).getStart_time() + "-" + data2.get(2).getEnd_time());
                if(data2.get(2).getImg().endsWith(GIF)){
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(data2.get(2).getImg())).setAutoPlayAnimations(true).build();
                    holder.sdv3.setController(draweeController);}
                else {
                    Glide.with(context).load(data2.get(2).getImg()).into(holder.sdv3);}
            }
            if(data2.get(2).getStatus().equals("1"))
            {
                holder.ima3.setImageResource(R.mipmap.fans_auto5);
                holder.ima3.setOnClickListener(null);
            }
            else
            {
                holder.ima3.setImageResource(R.mipmap.fans_auto4);
                holder.ima3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initDatas(rowCars.get(2).getId());
                    }
                });
            }
        }
        // Recorded last, so the next bind of this view can tell whether it is showing the same
        // position again.
        holder.boundPosition = position;
        return convertView;
    }

    /**
     * Holds one inflated item_auto row's child views and lives in its tag. The price fields are
     * bound to the time views.
     */
    class ViewHolder {
        GridView gv;
        LinearLayout gv2;
        LinearLayout item;
        TextView type;
        SimpleDraweeView sdv;
        TextView name;
        TextView price;
        ImageView ima;
        SimpleDraweeView sdv2;
        TextView name2;
        TextView price2;
        ImageView ima2;
        SimpleDraweeView sdv3;
        TextView name3;
        TextView price3;
        ImageView ima3;
        LinearLayout ll1;
        LinearLayout ll2;
        LinearLayout ll3;
        /**
         * -1 matches no position, so a freshly inflated view always gets its text and images
         * loaded on the first bind.
         */
        int boundPosition = -1;
        public ViewHolder(View view) {
            gv = (GridView) view.findViewById(R.id.gv);
            gv2 = (LinearLayout) view.findViewById(R.id.gv2);
            item = (LinearLayout) view.findViewById(R.id.item);
            type = (TextView) view.findViewById(R.id.type);
            sdv = (SimpleDraweeView) view.findViewById(R.id.sdv);
            name = (TextView) view.findViewById(R.id.name);
            price = (TextView) view.findViewById(R.id.time);
            ima = (ImageView) view.findViewById(R.id.status);
            sdv2 = (SimpleDraweeView) view.findViewById(R.id.sdv2);
            name2 = (TextView) view.findViewById(R.id.name2);
            price2 = (TextView) view.findViewById(R.id.time2);
            ima2 = (ImageView) view.findViewById(R.id.status2);
            sdv3 = (SimpleDraweeView) view.findViewById(R.id.sdv3);
            name3 = (TextView) view.findViewById(R.id.name3);
            price3 = (TextView) view.findViewById(R.id.time3);
            ima3 = (ImageView) view.findViewById(R.id.status3);
            ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            ll2 = (LinearLayout) view.findViewById(R.id.ll2);
            ll3 = (LinearLayout) view.findViewById(R.id.ll3);

        }
    }

    /**
     * Sets type to true for good. Later binds of a view to the position it last showed keep the
     * names and images already in it, and only the status icons follow the new list.
     */
    public void updateData(final List<MyAutoBean.DataBean.UserCarBean> Datas ) {
        this.data = Datas;
        type = true;
        ContentUtil.makeLog("abc updateData",String.valueOf(data2));
        this.notifyDataSetChanged();
    }

    /**
     * p is the car id from the tapped status icon. The dialog shows before the request and closes
     * in both callbacks. An HTTP success with status "ok" replaces the list. Any other status
     * toasts the error message from the body, and an HTTP error toasts a fixed text. A network
     * failure only closes the dialog.
     */
    private void initDatas(String  p) {
        dialog = DialogUtil.createLoadingDialog(context, context.getString(R.string.loaddings));
        dialog.show();

        Call<MyAutoBean> call = HttpServiceClient.getInstance().getauto(MyApplication.token, p);
        call.enqueue(new Callback<MyAutoBean>() {
            @Override
            public void onResponse(Call<MyAutoBean> call, Response<MyAutoBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    if ("ok".equals(response.body().getStatus())) {
                        List<MyAutoBean.DataBean.UserCarBean> d = response.body().getData().getUser_car();
                        // Going through updateData redraws the list, so every row's status icon
                        // follows the status values in this reply.
                        updateData(d);
                    } else {
                        ContentUtil.makeToast(context,response.body().getError().getMessage());
                    }
                } else {
                    ContentUtil.makeToast(context,"获取失败");
                }
            }

            @Override
            public void onFailure(Call<MyAutoBean> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }
}
