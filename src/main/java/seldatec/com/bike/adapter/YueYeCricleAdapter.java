/*
 * Shows a feed of ride-circle posts in a RecyclerView: author avatar and nickname, text, relative
 * post time, photos, location, praise count and a preview of up to three comments. Each bind fills
 * a recycled holder from one post and wires click handlers that open the profile, map, image
 * viewer or post detail screens, or pass deletion to the owning activity. A praise tap sends a
 * toggle request whose reply updates the shared post list in place and, when the user praises
 * another person's post, looks up that author's messaging account and sends them a command
 * message. The post list is shared by reference with the activity and can be swapped with
 * updateData.
 */
package seldatec.com.bike.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.BikeDataActivity;
import seldatec.com.bike.activity.ShowMapActivity;
import seldatec.com.bike.activity.YueYeCricleActivity;
import seldatec.com.bike.activity.YueYeCricleDetailsActivity;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.HuanXinBean;
import seldatec.com.bike.bean.RecommendJsonBean;
import seldatec.com.bike.bean.YueYeCricleBean;
import seldatec.com.bike.selfview.cricle_ye.CommentListView;
import seldatec.com.bike.selfview.cricle_ye.ExpandTextView;
import seldatec.com.bike.selfview.cricle_ye.MultiImageView;
import seldatec.com.bike.selfview.cricle_ye.UrlUtils;
import seldatec.com.bike.util.BitmapImageUtil;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DateUtil;
import seldatec.com.bike.util.DisplayUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * The comment-related click handlers cast context to YueYeCricleActivity, so the context given to
 * the four-argument constructor must be that activity and not an application context.
 */
public class YueYeCricleAdapter extends RecyclerView.Adapter<YueYeCricleAdapter.ViewHolder> {
    private YueYeCricleAdapter.ViewHolder viewHolder;
    YueYeCricleActivity activity;
    Context context;
    /**
     * Posts in display order; every position handled here indexes straight into this list, and
     * praise replies change its entries in place.
     */
    List<YueYeCricleBean> data;
    RelativeLayout line;


    /**
     * Leaves every field null; getItemCount then reports 0 until updateData supplies a list.
     */
    public YueYeCricleAdapter() {
        super();
    }

    private static String status = "";


    /**
     * Keeps the caller's list reference, so changes the activity makes to the same list show up
     * here after a notify call.
     */
    public YueYeCricleAdapter(Context context, YueYeCricleActivity activity, List<YueYeCricleBean> data, RelativeLayout line) {
        this.context = context;
        this.data = data;
        this.line = line;
        this.activity = activity;

    }

    @Override
    public YueYeCricleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflated with no parent, so the RecyclerView does not take part in resolving the item
        // root's layout params.
        View v = View.inflate(context, R.layout.item_yueye_cricle, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final YueYeCricleAdapter.ViewHolder vh, final int positions) {

        /**
         * 加载速度统计
         * **/
        ContentUtil.makeLog("yc", "执行了骑行圈 onBindViewHolder 时间：" + BitmapImageUtil.getTempFileName());
        // Stored in a field, so it holds the most recently bound holder of this adapter.
        viewHolder = vh;
        // The top divider is hidden only for the first row; the else branch is needed because a
        // recycled holder may still have it hidden from position 0.
        if (positions == 0) {
            vh.xian_top.setVisibility(View.GONE);
        } else {
            vh.xian_top.setVisibility(View.VISIBLE);
        }
        vh.tv_text.setNormal(false);
        vh.tv_text.setId(data.get(positions).id);
        vh.tv_text.setText
                (UrlUtils.formatUrlString(data.get(positions).text));
        // add_time is in seconds and is scaled to milliseconds in long arithmetic, e.g. 1500000000
        // s becomes 1500000000000 ms instead of overflowing an int.
        ContentUtil.makeLog("dev", "time:" + DateUtil.friendly_time(data.get(positions).add_time * 1000L));
        vh.tv_pushtime.setText(DateUtil.friendly_time(data.get(positions).add_time * 1000L));
        // With no pictures both image views are hidden; otherwise showPhotos decides which one of
        // the two is visible.
        if (data.get(positions).pics == null || data.get(positions).pics.size() == 0) {
            vh.one_image.setVisibility(View.GONE);
            vh.show_images.setVisibility(View.GONE);
        } else {
            vh.show_images.setVisibility(View.VISIBLE);
            showPhotos(vh, positions);
        }
        vh.tv_nikename.setText(data.get(positions).nick_name);

        //头像
        ImageRequest heardRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(DisplayUtil.pic2Small(data.get(positions).snap)))
                .setLocalThumbnailPreviewsEnabled(true).build();
        // The avatar loads the small variant of the snap URL; passing the old controller lets
        // Fresco reuse it when the holder is recycled.
        DraweeController heardController = Fresco.newDraweeControllerBuilder().setImageRequest(heardRequest)
                .setOldController(vh.iv_heard.getController()).build();
        vh.iv_heard.setController(heardController);
        //点击头像到详情
        vh.iv_heard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user_id goes under the extra key "data"; the new-task flag lets
                // startActivity run from a context that is not an activity.
                Intent intent = new Intent(context, BikeDataActivity.class);
                intent.putExtra("data", data.get(positions).user_id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        //点击昵称到详情
        vh.tv_nikename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BikeDataActivity.class);
                intent.putExtra("data", data.get(positions).user_id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // is_praise "1" shows the filled icon and "2" the empty one; any other value leaves the
        // icon from this holder's previous bind.
        if ("1".equals(data.get(positions).is_praise)) {
            vh.iv_zan.setImageResource(R.mipmap.zan_1);
        } else if ("2".equals(data.get(positions).is_praise)) {
            vh.iv_zan.setImageResource(R.mipmap.zan_0);
        }

        //点赞数目
        if (data.get(positions).praises.size() == 0) {
            // A post with no praises shows the label text rather than "0".
            vh.zan_num.setText("点赞");
        } else {
            vh.zan_num.setText(data.get(positions).praises.size() + "");
        }


        //当前地址
        if ("".equals(data.get(positions).locate_address)) {
            // Only an exact empty string hides the address row; any other value, including the
            // text shown, keeps it visible.
            vh.address_now.setVisibility(View.GONE);
            vh.tv_tonowmap.setText("");
        } else {
            vh.address_now.setVisibility(View.VISIBLE);
            vh.tv_tonowmap.setVisibility(View.VISIBLE);
            vh.tv_tonowmap.setText(data.get(positions).locate_address);
        }
        //去当前地址
        vh.tv_tonowmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Missing coordinates are sent as the string "0", so the map screen always
                // receives both extras as strings.
                Intent intent = new Intent(context, ShowMapActivity.class);
                intent.putExtra("lat", data.get(positions).lat == null ? "0" : data.get(positions).lat);
                intent.putExtra("lng", data.get(positions).lng == null ? "0" : data.get(positions).lng);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        //删除
        if ("1".equals(data.get(positions).is_self)) {
            // The delete control appears only on posts whose is_self is "1".
            vh.del_tv.setVisibility(View.VISIBLE);
        } else {
            vh.del_tv.setVisibility(View.GONE);
        }

        vh.del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion goes to the activity with the post id, its position, the shared list
                // and this adapter, so the activity can do the removal and refresh.
                activity.delectCricle(data.get(positions).id, positions, data, YueYeCricleAdapter.this);

            }
        });
        //点赞
        vh.zan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The holder is passed along so the reply can refresh this row if it still shows
                // the same post.
                zan(positions, vh);

            }
        });

        //评论数据加载进adapter
        if (data.get(positions).comments.size() > 3) {
            // At most the first three comments are previewed; subList is a view of the post's own
            // list, not a copy.
            vh.lv_friend_comments.setDatas(data.get(positions).comments.subList(0, 3));
        } else {
            vh.lv_friend_comments.setDatas(data.get(positions).comments);
        }

        ContentUtil.makeLog("yc", data.get(positions).nick_name + " comments size:" + vh.lv_friend_comments.getDatas().size());
        //评论数目，显示更多评论
        if (data.get(positions).comments.size() == 0) {
            // With no comments the link reads as an empty notice; with one to three and with more
            // than three it reads the same, e.g. 5 comments shows "5" with a three-comment
            // preview.
            vh.see_other_commt.setText("暂无评论");
            vh.see_other_commt.setVisibility(View.VISIBLE);
            vh.commt_num.setText("评论");
        } else if (data.get(positions).comments.size() <= 3) {
            vh.see_other_commt.setVisibility(View.VISIBLE);
            vh.see_other_commt.setText("显示全部评论");
            vh.commt_num.setText(data.get(positions).comments.size() + "");
        } else {
            vh.see_other_commt.setVisibility(View.VISIBLE);
            vh.see_other_commt.setText("显示全部评论");
            vh.commt_num.setText(data.get(positions).comments.size() + "");
        }

        //点击显示全部评论
        vh.see_other_commt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail entry points differ only in the intent_isMoreCommt extra: its own key
                // as the value here, "to_commt" for the comment button, an empty string for the
                // whole item and the comment area, and none for the comment list. Each starts
                // through the activity's yueyeStartActivityForResult so the result returns there.
                Intent intent = new Intent(context, YueYeCricleDetailsActivity.class);
                intent.putExtra(YueYeCricleDetailsActivity.INTENTSTRING_1, data.get(positions).id);
                intent.putExtra(YueYeCricleDetailsActivity.intent_isMoreCommt, YueYeCricleDetailsActivity.intent_isMoreCommt);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((YueYeCricleActivity) context).yueyeStartActivityForResult(intent);

            }
        });
        //点击评论
        vh.to_commt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YueYeCricleDetailsActivity.class);
                intent.putExtra(YueYeCricleDetailsActivity.INTENTSTRING_1, data.get(positions).id);
                intent.putExtra(YueYeCricleDetailsActivity.intent_isMoreCommt, "to_commt");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((YueYeCricleActivity) context).yueyeStartActivityForResult(intent);

            }
        });
        //点整个item跳转到评论界面
        vh.all_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YueYeCricleDetailsActivity.class);
                intent.putExtra(YueYeCricleDetailsActivity.INTENTSTRING_1, data.get(positions).id);
                intent.putExtra(YueYeCricleDetailsActivity.intent_isMoreCommt, "");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((YueYeCricleActivity) context).yueyeStartActivityForResult(intent);
            }
        });
        vh.commentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YueYeCricleDetailsActivity.class);
                intent.putExtra(YueYeCricleDetailsActivity.INTENTSTRING_1, data.get(positions).id);
                intent.putExtra(YueYeCricleDetailsActivity.intent_isMoreCommt, "");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((YueYeCricleActivity) context).yueyeStartActivityForResult(intent);
            }
        });
        // This entry point puts no intent_isMoreCommt extra at all.
        vh.lv_friend_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YueYeCricleDetailsActivity.class);
                intent.putExtra(YueYeCricleDetailsActivity.INTENTSTRING_1, data.get(positions).id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((YueYeCricleActivity) context).yueyeStartActivityForResult(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so a list without data can be attached safely.
        return data == null ? 0 : data.size();
    }

    /**
     * Replaces the list reference and redraws every row, since no changed range is reported.
     */
    public void updateData(List<YueYeCricleBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Inner class so handlers set during binding can reach the adapter's list and context; it
     * looks up each child view once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        LinearLayout commentsLayout;
        public LinearLayout all_view;
        public LinearLayout to_commt;
        public LinearLayout address_now;
        View xian_top;
        TextView tv_zan;
        TextView tv_lun;
        TextView tv_tonowmap;
        CommentListView lv_friend_comments;
        public SimpleDraweeView iv_heard;
        ExpandTextView tv_text;
        public LinearLayout ll_all;
        TextView tv_send;
        TextView tv_pushtime;
        TextView tv_nikename;
        ImageView iv_zan;
        TextView del_tv;
        public SimpleDraweeView one_image;
        public MultiImageView show_images;
        TextView see_other_commt;
        TextView commt_num;
        TextView zan_num;
        LinearLayout zan_ll;


        public ViewHolder(View view) {
            super(view);

            commentsLayout = (LinearLayout) view.findViewById(R.id.commentsLayout);
            all_view = (LinearLayout) view.findViewById(R.id.all_view);
            to_commt = (LinearLayout) view.findViewById(R.id.to_commt);
            address_now = (LinearLayout) view.findViewById(R.id.address_now);
            xian_top = view.findViewById(R.id.xian_top);
            tv_zan = (TextView) view.findViewById(R.id.tv_zan);
            // tv_lun and commt_num both look up R.id.commt_num, so they refer to the same view.
            tv_lun = (TextView) view.findViewById(R.id.commt_num);

            tv_tonowmap = (TextView) view.findViewById(R.id.tv_tonowmap);

            lv_friend_comments = (CommentListView) view.findViewById(R.id.lv_friend_comments);


            iv_heard = (SimpleDraweeView) view.findViewById(R.id.iv_heard);
            tv_text = (ExpandTextView) view.findViewById(R.id.tv_text);
            ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            tv_send = (TextView) view.findViewById(R.id.tv_send);
            tv_pushtime = (TextView) view.findViewById(R.id.tv_pushtime);
            tv_nikename = (TextView) view.findViewById(R.id.tv_nikename);
            iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
            del_tv = (TextView) view.findViewById(R.id.del_tv);
            one_image = (SimpleDraweeView) view.findViewById(R.id.one_image);
            show_images = (MultiImageView) view.findViewById(R.id.show_images);
            see_other_commt = (TextView) view.findViewById(R.id.see_other_commt);
            commt_num = (TextView) view.findViewById(R.id.commt_num);
            zan_num = (TextView) view.findViewById(R.id.zan_num);
            // The praise tap target is the whole layout with id yueye_zan_ll, not just the icon or
            // count.
            zan_ll = (LinearLayout) view.findViewById(R.id.yueye_zan_ll);
        }
    }

    /**
     * Asynchronously asks the server for the messaging account tied to user_id, then sends that
     * account a command message naming my_nick as the one who praised.
     */
    private void sendChuanTouMessage(String user_id, final String my_nick, String text) {
        Call<HuanXinBean> call2 = HttpServiceClient.getInstance().gethuanxin_info(user_id);
        call2.enqueue(new Callback<HuanXinBean>() {
            @Override
            public void onResponse(Call<HuanXinBean> call, Response<HuanXinBean> response) {
                // A message goes out only on a successful "ok" reply; the receiver is the first
                // entry of data. A reply with another status but a body logs the server's error
                // message.
                if (response.isSuccessful() && response.body().status.equals("ok")) {
                    //创建消息
                    EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    String action = "骑行圈评论:" + my_nick + " 赞了你";//action可以自定义
                    EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                    String toUsername = response.body().data.get(0).hx_account;//发送给某个人
                    // setReceipt sets the receiving account of the command message.
                    cmdMsg.setReceipt(toUsername);
                    cmdMsg.addBody(cmdBody);
                    EMClient.getInstance().chatManager().sendMessage(cmdMsg);
                    ContentUtil.makeLog("yc", "发送了穿透消息");


                } else if (response.body() != null) {
                    ContentUtil.makeLog("yc", "err:" + response.body().error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<HuanXinBean> call, Throwable t) {

            }
        });
    }

    /**
     * A single picture taller than 13000 goes to the large one_image view as a small variant; any
     * other set goes to the grid, e.g. one picture of height "15000" uses one_image, while one of
     * "800" or two pictures use the grid. The height string is parsed with Integer.valueOf, which
     * throws NumberFormatException on non-numeric text.
     */
    private void showPhotos(ViewHolder vh, final int i) {
        if (data.get(i).pics.size() == 1 && Integer.valueOf(data.get(i).pics.get(0).height) > 13000) {
            vh.one_image.setVisibility(View.VISIBLE);
            vh.show_images.setVisibility(View.GONE);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(DisplayUtil.pic2Small(data.get(i).pics.get(0).pic)))
                    .setLocalThumbnailPreviewsEnabled(true).build();
            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                    .setOldController(vh.one_image.getController()).build();
            vh.one_image.setController(draweeController);

        } else {
            vh.one_image.setVisibility(View.GONE);
            vh.show_images.setVisibility(View.VISIBLE);
            List<String> uils = new ArrayList<>();
            for (int n = 0; n < data.get(i).pics.size(); n++) {
                uils.add(data.get(i).pics.get(n).pic);
            }
            vh.show_images.setList(uils);
        }



        // Listeners are set on both views on every bind, whichever is visible, and capture the
        // post index i. A tap rebuilds parallel URL, width and height lists in the same order and
        // opens the viewer at the tapped index.
        vh.show_images.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ArrayList<String> urls = new ArrayList<>();
                ArrayList<String> urls_with = new ArrayList<>();
                ArrayList<String> urls_hight = new ArrayList<>();
                for (int m = 0; m < data.get(i).pics.size(); m++) {
                    urls.add(data.get(i).pics.get(m).pic);
                    urls_with.add(data.get(i).pics.get(m).width);
                    urls_hight.add(data.get(i).pics.get(m).height);
                }

                // The context is cast to Activity to apply the custom enter and exit transition
                // after the viewer is opened.
                ExclusiveYeUtils.toShowBigImages_yc(context, urls, position, urls_with, urls_hight);
                ((Activity) context).overridePendingTransition(R.anim.yueye_activity_in, R.anim.yueye_activity_out);
            }


        });
        vh.one_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urls = new ArrayList<>();
                ArrayList<String> urls_with = new ArrayList<>();
                ArrayList<String> urls_hight = new ArrayList<>();
                for (int m = 0; m < data.get(i).pics.size(); m++) {
                    urls.add(data.get(i).pics.get(m).pic);
                    urls_with.add(data.get(i).pics.get(m).width);
                    urls_hight.add(data.get(i).pics.get(m).height);
                }
                // The single large image always opens the viewer at index 0.
                ExclusiveYeUtils.toShowBigImages_yc(context, urls, 0, urls_with, urls_hight);
            }
        });
    }

    /**
     * Sends a praise toggle for the post with the session token; the server answers with the new
     * state in data[0].is_praise. On "1" a local praise entry for the current user is added and
     * the flag set; on "2" the current user's entries are taken out and the flag cleared. Failures
     * leave the list and row unchanged.
     */
    private void zan(final int position, final ViewHolder vh) {
        Call<RecommendJsonBean> call = HttpServiceClient.getInstance().circlezan(MyApplication.token, data.get(position).id);
        call.enqueue(new Callback<RecommendJsonBean>() {
            @Override
            public void onResponse(Call<RecommendJsonBean> call, Response<RecommendJsonBean> response) {
                if (response.isSuccessful()) {
                    if (response.body().status.equals("ok")) {

                        if ("1".equals(response.body().data.get(0).is_praise)) {

                            // The local entry carries only the current user's id and avatar, which
                            // is enough for the count and the removal match on a later toggle.
                            YueYeCricleBean.PraiseBean praiseBean = new YueYeCricleBean.PraiseBean();
                            praiseBean.id = MyApplication.user_id;
                            praiseBean.snap = MyApplication.pic;

                            data.get(position).praises.add(praiseBean);
                            data.get(position).is_praise = "1";

                            // The holder may have been recycled for another post while the request
                            // was pending, so the row is redrawn only if it still sits at the same
                            // adapter position.
                            if (vh.getAdapterPosition() == position) {
                                vh.iv_zan.setImageResource(R.mipmap.zan_1);
                                // The displayed count comes from the server's praise list in the
                                // reply, not from the local list that was just changed.
                                if (response.body().data.get(0).praises.size() == 0) {
                                    vh.zan_num.setText("点赞");
                                } else {
                                    vh.zan_num.setText(response.body().data.get(0).praises.size() + "");
                                }
                            }
                            // Only a praise on someone else's post triggers the notification to
                            // its author; praising one's own post sends nothing.
                            if (!MyApplication.user_id.equals(data.get(position).user_id)) {
                                sendChuanTouMessage(data.get(position).user_id, MyApplication.name, "");
                            }
                        } else if ("2".equals(response.body().data.get(0).is_praise)) {
                            // Every praise entry whose id equals the current user id is a
                            // candidate for removal from the post's local list.
                            for (int i = 0; i < data.get(position).praises.size(); i++) {
                                if (MyApplication.user_id.equals(data.get(position).praises.get(i).id)) {
                                    data.get(position).praises.remove(i);
                                }
                            }


                            data.get(position).is_praise = "2";
                            // Same recycling check as the praise branch before showing the empty
                            // icon and the server-reported count.
                            if (vh.getAdapterPosition() == position) {
                                vh.iv_zan.setImageResource(R.mipmap.zan_0);
                                if (response.body().data.get(0).praises.size() == 0) {
                                    vh.zan_num.setText("点赞");
                                } else {
                                    vh.zan_num.setText(response.body().data.get(0).praises.size() + "");
                                }
                            }
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<RecommendJsonBean> call, Throwable t) {

            }
        });
    }


}
