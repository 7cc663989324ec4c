/*
 * Shows a list of users with avatar, nickname, fan and vote counts, three level badges and a
 * follow toggle. A row opens BikeDataActivity when tapped. Tapping the follow icon sends an async
 * focus request with type "1" while a loading dialog is shown. On an "ok" reply, the returned
 * follow_status is written into that list entry, and updateData rebinds every row so the icon
 * switches to the followed state. dialog and focusBean are adapter fields that each request
 * overwrites.
 */
package seldatec.com.bike.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.BikeDataActivity;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.FansBean;
import seldatec.com.bike.bean.FocusBean;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

public class FansFocusAdapter extends RecyclerView.Adapter<FansFocusAdapter.ViewHolder> {
    private List<FansBean.DataBean> data;
    private Context context;
    /**
     * Loading dialog of the most recent request, dismissed in both network callbacks.
     */
    private Dialog dialog;
    /**
     * Last successful response body, kept only to read its follow status.
     */
    private FocusBean focusBean;

    public FansFocusAdapter(Context context, List<FansBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item;
        private SimpleDraweeView pic;
        private TextView title;
        private TextView content;
        private SimpleDraweeView tag1;
        private SimpleDraweeView tag2;
        private SimpleDraweeView tag3;
        private ImageView iv_select;
        private ImageView iv_focus;

        public ViewHolder(View view) {
            super(view);

            item = (RelativeLayout) view.findViewById(R.id.home);
            pic = (SimpleDraweeView) view.findViewById(R.id.pic);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            tag1 = (SimpleDraweeView) view.findViewById(R.id.tag1);
            tag2 = (SimpleDraweeView) view.findViewById(R.id.tag2);
            tag3 = (SimpleDraweeView) view.findViewById(R.id.tag3);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            iv_focus = (ImageView) view.findViewById(R.id.iv_focus);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row gets default RecyclerView layout params.
        View view = View.inflate(context, R.layout.item_fans_focus, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (data.get(position).getSnap() != null && !data.get(position).getSnap().equals("")) {
            ExclusiveYeUtils.setYueYeImageUrl(holder.pic, data.get(position).getSnap(), 1);
        }
        if (data.get(position).getNickname() != null) {
            holder.title.setText(data.get(position).getNickname());
        }
        // Text is built only when both counts are present, for example 12 fans and 30 votes give
        // "12粉丝  30悦票"; otherwise it is blanked.
        if (data.get(position).getYue_votes() != null && data.get(position).getFans_number() != null) {
            holder.content.setText(data.get(position).getFans_number() + "粉丝" + "  " + data.get(position).getYue_votes() + "悦票");
        } else {
            holder.content.setText("");
        }
        // Each badge is loaded and shown only when its level string is non-empty, and hidden
        // otherwise.
        if (data.get(position).getWealth_level() != null && !data.get(position).getWealth_level().equals("")) {
            holder.tag1.setVisibility(View.VISIBLE);
            ExclusiveYeUtils.setYueYeImageUrl(holder.tag1, data.get(position).getWealth_level(), 1);
        } else {
            holder.tag1.setVisibility(View.GONE);
        }
        if (data.get(position).getSport_level() != null && !data.get(position).getSport_level().equals("")) {
            holder.tag2.setVisibility(View.VISIBLE);
            ExclusiveYeUtils.setYueYeImageUrl(holder.tag2, data.get(position).getSport_level(), 1);
        } else {
            holder.tag2.setVisibility(View.GONE);
        }
        if (data.get(position).getAnchor_level() != null && !data.get(position).getAnchor_level().equals("")) {
            holder.tag3.setVisibility(View.VISIBLE);
            ExclusiveYeUtils.setYueYeImageUrl(holder.tag3, data.get(position).getAnchor_level(), 1);
        } else {
            holder.tag3.setVisibility(View.GONE);
        }

        // Exactly one of the two icons is visible. A status of "1" shows iv_select; null or any
        // other value shows iv_focus.
        if (data.get(position).getFollow_status() != null && data.get(position).getFollow_status().equals("1")) {//1已关注
            holder.iv_focus.setVisibility(View.GONE);
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_focus.setVisibility(View.VISIBLE);
            holder.iv_select.setVisibility(View.GONE);
        }

        // Sends the follow request for this row's user id with type "1" and passes the position so
        // the reply can update this entry.
        holder.iv_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDatas(data.get(position).getId(), "1", position);
            }
        });
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Opens the user's data screen with the id under the "data" extra.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BikeDataActivity.class);
                intent.putExtra("data", data.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Shows a loading dialog, then enqueues the focus call with the user id, MyApplication.token
     * and type. The callbacks later update the list.
     */
    private void initDatas(String id, String type, final int postion) {// 取消或关注接口

        dialog = DialogUtil.createLoadingDialog(context, context.getString(R.string.loaddings));
        dialog.show();
        Call<FocusBean> call = HttpServiceClient.getInstance().focus(id, MyApplication.token, type);
        call.enqueue(new Callback<FocusBean>() {
            @Override
            public void onResponse(Call<FocusBean> call, Response<FocusBean> response) {
                // The dialog is dismissed first in both callbacks, so it closes on success, server
                // error and network failure.
                dialog.dismiss();
                if (response.isSuccessful()) {
                    // Only a body status of "ok" changes data. Any other status shows the server's
                    // error message.
                    if ("ok".equals(response.body().getStatus())) {
                        focusBean = response.body();
                        // The "关注成功" toast appears only when the returned status is "1". The
                        // status is stored in either case.
                        if (focusBean.getData().getFollow_status().equals("1")) {
                            ContentUtil.makeToast(context, "关注成功");

                        }
                        // Writes the new status into the entry at the position captured when the
                        // row was bound.
                        data.get(postion).setFollow_status(focusBean.getData().getFollow_status());
                        // The same list is passed back, so the effect is a full rebind that
                        // redraws the follow icons.
                        updateData(data);
                    } else {
                        ContentUtil.makeToast(context, response.body().getError().getMessage());
                    }
                } else {
                    // A non-successful HTTP response only shows a "获取失败" toast, and the list is
                    // left unchanged.
                    ContentUtil.makeToast(context, "获取失败");

                }
            }

            @Override
            public void onFailure(Call<FocusBean> call, Throwable t) {
                // On a network failure the dialog is closed and nothing else changes.
                dialog.dismiss();

            }
        });

    }

    /**
     * Replaces the list reference and refreshes all rows.
     */
    public void updateData(List<FansBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
