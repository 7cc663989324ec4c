/*
 * Binds a user's cars into grid cells. Each cell shows a picture, a name, a start-to-end time
 * range and an icon for whether the car is equipped. getView reuses cells through a ViewHolder
 * kept in the view tag and, depending on the type flag, either binds the whole cell or only the
 * equip icon. Tapping the icon of an unequipped car calls initDatas, which sends the request with
 * the saved token and the car id behind a loading dialog and hands an "ok" response to the
 * UpdataCallback. updateData swaps in a new list and forces full binding from then on.
 */
package seldatec.com.bike.adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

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

public class AutoGvAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; getCount, getItem and getView all index into it, so every position asked
     * for must be below its size.
     */
    private List<MyAutoBean.DataBean.UserCarBean.CarDataBean> data;
    private Dialog dialog;
    /**
     * While false, getView also sizes the image, sets name and time range and loads the picture;
     * updateData sets it to false so every later getView binds the whole cell.
     */
    private Boolean type = false;
    /**
     * Receives the body of an equip response whose status is exactly "ok".
     */
    private UpdataCallback callback;

    public AutoGvAdapter(Context context, List<MyAutoBean.DataBean.UserCarBean.CarDataBean> data, UpdataCallback callback, Boolean type) {
        this.context = context;
        this.data = data;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ContentUtil.makeLog("dcz", "执行getView");
        ViewHolder holder;
        // A cell is inflated only when there is no view to recycle; otherwise the holder saved in
        // its tag is reused, so each field set below carries over to the next position unless it
        // is set again.
        if (view == null) {

            view = View.inflate(context, R.layout.item_auto_gv, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if (!type) {
            ViewGroup.LayoutParams lp = holder.sdv.getLayoutParams();
            // A third of the display width less 170 pixels; on a display 1080 pixels wide that is
            // 360 - 170 = 190.
            lp.height = MyApplication.currDisplay.getWidth() / 3 - 170;
            holder.name.setText(data.get(i).getName());
            holder.price.setText(data.get(i).getStart_time() + "-" + data.get(i).getEnd_time());

            // Addresses ending in .gif go to Fresco with autoplay so the animation runs; any other
            // address is loaded through Glide into the same view.
            if (data.get(i).getImg().endsWith(".gif")) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(data.get(i).getImg()))
                        .setAutoPlayAnimations(true)
                        .build();
                holder.sdv.setController(controller);
            } else {
                Glide.with(context).load(data.get(i).getImg())
                        .into(holder.sdv);
            }
        }
        ContentUtil.makeLog("是否装备", data.get(i).getStatus());
        // Status is compared as a string; any value other than "0" or "1" leaves the icon and
        // click listener as the recycled cell had them.
        switch (data.get(i).getStatus()) {
            case "0":
                holder.ima.setImageResource(R.mipmap.fans_auto4);
                ContentUtil.makeLog("dcz", "未装备");
                holder.ima.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped position is stored in the same MyApplication.postion field
                        // that the equipped case sets while binding.
                        initDatas(data.get(i).getId());
                        MyApplication.postion = i;
                    }
                });
                break;
            case "1":
                holder.ima.setImageResource(R.mipmap.fans_auto5);
                // Clearing the listener stops a recycled cell from keeping the tap handler of the
                // unequipped case.
                holder.ima.setOnClickListener(null);
                // Written during binding, so after a pass over the list this field holds the last
                // equipped position that was bound.
                MyApplication.postion = i;
                ContentUtil.makeLog("dcz", "已装备");
                break;
        }
        return view;
    }

    private void initDatas(String id) {
        // The dialog field is overwritten on every call, and both callbacks dismiss whichever
        // dialog it holds when they run.
        dialog = DialogUtil.createLoadingDialog(context, context.getString(R.string.loaddings));
        dialog.show();
        Call<MyAutoBean> call = HttpServiceClient.getInstance().getauto(MyApplication.token, id);
        call.enqueue(new Callback<MyAutoBean>() {
            @Override
            public void onResponse(Call<MyAutoBean> call, Response<MyAutoBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    // Only a status exactly equal to "ok" reaches the callback; any other status
                    // shows the server's error message.
                    if ("ok".equals(response.body().getStatus())) {
                        MyAutoBean bean = response.body();
                        callback.addAction(bean);
                    } else {
                        ContentUtil.makeToast(context, response.body().getError().getMessage());
                    }
                } else {
                    // A response outside the successful HTTP range shows a fixed failure toast.
                    ContentUtil.makeToast(context, "获取失败");
                }
            }

            @Override
            public void onFailure(Call<MyAutoBean> call, Throwable t) {
                // A network failure only closes the loading dialog, with no message.
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces the list reference without copying and switches to full binding for all later
     * getView calls.
     */
    public void updateData(List<MyAutoBean.DataBean.UserCarBean.CarDataBean> data) {
        this.data = data;
        type = false;
        ContentUtil.makeLog("dcz 正在更新", String.valueOf(data));
        // Every visible cell is rebound, now with full binding.
        notifyDataSetChanged();
    }

    class ViewHolder {
        SimpleDraweeView sdv;
        TextView name;
        TextView price;
        ImageView ima;
        LinearLayout item;

        public ViewHolder(View view) {
            this.sdv = (SimpleDraweeView) view.findViewById(R.id.sdv);
            this.name = (TextView) view.findViewById(R.id.name);
            this.price = (TextView) view.findViewById(R.id.time);
            this.ima = (ImageView) view.findViewById(R.id.status);
            this.item = (LinearLayout) view.findViewById(R.id.item);
        }
    }

    public interface UpdataCallback {
        void addAction(MyAutoBean bean);
    }

}
