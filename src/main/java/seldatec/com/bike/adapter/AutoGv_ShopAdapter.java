/*
 * Binds shop cars into grid cells that use the same item_auto_gv layout. Each cell shows a
 * picture, a name, a monthly price and an icon for buying or renewing. getView always binds the
 * whole cell, sizing the picture and choosing Fresco for .gif addresses and Glide for the rest.
 * Tapping the icon opens a MiddleDialog, and its confirm button sends the shopauto request with
 * the saved token and the car id while a loading dialog is shown. The buy path handles the
 * response inline and switches the icon to the renew image. The renew path goes through initDatas
 * and shows the message passed to it. Both paths share the dialog field.
 */
package seldatec.com.bike.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.AutoBean;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class AutoGv_ShopAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; getCount, getItem and getView index into it by position.
     */
    private List<AutoBean.DataBean.CarShopBean.CarDataBean> data;
    private Dialog dialog;
    private UpdataCallback callback;

    public AutoGv_ShopAdapter(Context context, List<AutoBean.DataBean.CarShopBean.CarDataBean> data, UpdataCallback callback) {
        this.context = context;
        this.data = data;
        this.callback = callback;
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New cells are inflated only when no view is recycled; a reused cell brings back the
        // holder stored in its tag.
        if (view == null) {

            view = View.inflate(context, R.layout.item_auto_gv, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ViewGroup.LayoutParams lp = holder.sdv.getLayoutParams();
        // The picture height is a third of the display width less 170 pixels, for example 1440 / 3
        // - 170 = 310 on a display 1440 pixels wide.
        lp.height = MyApplication.currDisplay.getWidth() / 3 - 170;
        holder.name.setText(data.get(i).getName());
        // The price is followed by a fixed text giving the unit per month.
        holder.price.setText(data.get(i).getPrice() + "星钻/每月");
        //判断加载gif/一般
        if (data.get(i).getImg().endsWith(".gif")) {
            // Animated images are built from an explicit ImageRequest and autoplayed, while still
            // images go through Glide.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.get(i).getImg()))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            holder.sdv.setController(controller);
        } else {
            Glide.with(context).load(data.get(i).getImg())
                    .into(holder.sdv);
        }
        // Only "1" and "0" set the icon and listener; any other status keeps what the recycled
        // cell showed.
        switch (data.get(i).getStatus()) {
            case "1":
                // 续费
                holder.ima.setImageResource(R.mipmap.fans_auto6);
                        holder.ima.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The holder is copied into a final local so the confirm callback
                                // can change this cell's icon.
                                final ViewHolder holderRef = holder;
                                new MiddleDialog(context, new MiddleDialog.onButtonCLickListener2() {
                                    @Override
                                    public void onActivieButtonClick(Object clickObject, int clickPosition) {
                                        // Renewal sends the same shopauto request as buying and
                                        // passes the toast text for success; the icon is set to
                                        // the renew image at once, before the request answers.
                                        initDatas(data.get(i).getId(), "续费成功");
                                        holderRef.ima.setImageResource(R.mipmap.fans_auto6);
                                    }
                                }, R.style.registDialog, "是否确定续费" + data.get(i).getName() + "座驾？").show();
                            }
                        });
                break;
            case "0":
                holder.ima.setImageResource(R.mipmap.fans_auto7);
                        holder.ima.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final ViewHolder holderRef = holder;
                                new MiddleDialog(context, new MiddleDialog.onButtonCLickListener2() {


                                        @Override
                                        public void onActivieButtonClick(Object clickObject, int clickPosition) {
                                            // The same loading-dialog and request flow as
                                            // initDatas, written inline so that a success can also
                                            // change this cell's icon.
                                            dialog = DialogUtil.createLoadingDialog(context, context.getString(R.string.loaddings));
                                            dialog.show();
                                            Call<AutoBean> call = HttpServiceClient.getInstance().shopauto(MyApplication.token, data.get(i).getId());
                                            call.enqueue(new Callback<AutoBean>() {
                                                @Override
                                                public void onResponse(Call<AutoBean> call, Response<AutoBean> response) {
                                                    dialog.dismiss();
                                                    if (response.isSuccessful()) {
                                                        if ("ok".equals(response.body().getStatus())) {
                                                            ContentUtil.makeToast(context, "购买成功");
                                                            // After a successful purchase the cell shows the
                                                            // renew image.
                                                            holderRef.ima.setImageResource(R.mipmap.fans_auto6);
                                                        } else {
                                                            ContentUtil.makeToast(context, response.body().getError().getMessage());
                                                        }
                                                    } else {
                                                        // A response outside the successful HTTP range shows
                                                        // a fixed failure toast.
                                                        ContentUtil.makeToast(context, "获取失败");
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<AutoBean> call, Throwable t) {
                                                    // A network failure only closes the loading dialog.
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }, R.style.registDialog
                                    , "是否确定购买" + data.get(i).getName() + "座驾？").show();

                            }
                        });
                break;
        }
        return view;
    }

    /**
     * Reads a full bitmap for a content URI through the content resolver; any exception is printed
     * and null is returned.
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bm = null;
        try {
            bm = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Shows a loading dialog and sends the shopauto request for the id. On an "ok" status it
     * toasts the given content; any other status toasts the server's error message.
     */
    private void initDatas(String id, final String content) {
        dialog = DialogUtil.createLoadingDialog(context, context.getString(R.string.loaddings));
        dialog.show();
        Call<AutoBean> call = HttpServiceClient.getInstance().shopauto(MyApplication.token, id);
        call.enqueue(new Callback<AutoBean>() {
            @Override
            public void onResponse(Call<AutoBean> call, Response<AutoBean> response) {
                // The dialog is dismissed first in each callback, so it closes whatever the
                // outcome.
                dialog.dismiss();
                if (response.isSuccessful()) {
                    if ("ok".equals(response.body().getStatus())) {
                        ContentUtil.makeToast(context, content);
                    } else {
                        ContentUtil.makeToast(context, response.body().getError().getMessage());
                    }
                } else {
                    ContentUtil.makeToast(context, "获取失败");
                }
            }

            @Override
            public void onFailure(Call<AutoBean> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The price view is found by the id time, the same id that AutoGvAdapter uses for its time
     * range.
     */
    class ViewHolder {
        SimpleDraweeView sdv;
        TextView name;
        TextView price;
        ImageView ima;

        public ViewHolder(View view) {
            this.sdv = (SimpleDraweeView) view.findViewById(R.id.sdv);
            this.name = (TextView) view.findViewById(R.id.name);
            this.price = (TextView) view.findViewById(R.id.time);
            this.ima = (ImageView) view.findViewById(R.id.status);
        }
    }

    public interface UpdataCallback {
        void addAction(AutoBean bean);
    }

}
