/*
 * Binds live-room entries to cards and, when a card is tapped, takes the user into that room. A
 * tap flashes the card overlay and calls ChatRopmIn. ChatRopmIn asks the server for the room
 * through Retrofit and builds the chat room enter data with a JSON notify extension describing the
 * current user. It then logs in to NIM, enters the chat room, and only then starts LiveActivity
 * with the room data. Each stage reports its failure with a dialog or toast and stops there.
 * Tapping the avatar instead opens BikeDataActivity for the anchor.
 */
package seldatec.com.bike.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.BikeDataActivity;
import seldatec.com.bike.activity.LiveActivity;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.ChatRoomCarBean;
import seldatec.com.bike.bean.LiveBean;
import seldatec.com.bike.bean.RoomBean;
import seldatec.com.bike.selfview.banner.AdapterDemo;
import seldatec.com.bike.selfview.banner.Banner;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.ExtensionHelper;
import seldatec.com.bike.util.HttpServiceClient;

public class HotAdapter extends RecyclerView.Adapter<HotAdapter.ViewHolder> {
    private static List<String> data;
    private List<LiveBean.DataEntity> list;
    private Context context;
    private AdapterDemo ad;

    /**
     * Room status values compared against the room data. A room whose status equals
     * ROOM_STATUS_CLOSE is not entered.
     */
    public static final String ROOM_STATUS_OPEN = "1";
    public static final String ROOM_STATUS_CLOSE = "0";
    /**
     * Futures of the latest login and enter requests. Each tap that reaches those steps replaces
     * them.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    private AbortableFuture<EnterChatRoomResultData> enterRequest;

    public HotAdapter(Context context, List<LiveBean.DataEntity> list) {
        this.context = context;
       this.list=list;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root gets the RecyclerView's default layout
        // params rather than ones from a parent.
        View v = View.inflate(context, R.layout.item_voide_hot, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ExclusiveYeUtils.setYueYeImageUrl(holder.bg_iv,list.get(position).getCover(),3);
        ExclusiveYeUtils.setYueYeImageUrl(holder.head_iv,list.get(position).getAnchor().getSnap(),1);
        holder.number.setText(list.get(position).getViewers_number());
        holder.name.setText(list.get(position).getAnchor().getNickname());
        // The type string picks the badge: "2" gives icon_show, "1" gives video_all, "3" gives
        // high_definition. Any other value leaves the badge image as it was.
        if ("2".equals(list.get(position).getType())){
            holder.voide_iv.setImageResource(R.mipmap.icon_show);
        }
        else  if ("1".equals(list.get(position).getType())){
            holder.voide_iv.setImageResource(R.mipmap.video_all);
        }
        else if ("3".equals(list.get(position).getType())){
            holder.voide_iv.setImageResource(R.mipmap.high_definition);
        }
        // The listener captures position at bind time. It is set again on every bind, so a
        // recycled holder gets the new position.
        holder.item_hot_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.iv_start.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.start_anim_first));
                // Fades the overlay from transparent to 0.6 alpha and back over 600 ms as tap
                // feedback. The room request starts at once and does not wait for this animation.
                ObjectAnimator oa = ObjectAnimator.ofFloat (holder.fl_bg, "alpha", 0.0f, 0.6f,0f);
                oa.setDuration(600);
                oa.start();
                ChatRopmIn(position);
            }
        });
        holder.head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the anchor's profile screen with the anchor id under the key "data".
                Intent intent = new Intent(context, BikeDataActivity.class);
                intent.putExtra("data", list.get(position).getAnchor().getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    public void updateData(List<LiveBean.DataEntity> data) {
        // Replaces the list reference rather than copying into it, then redraws all items.
        list = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, number, title;
        private SimpleDraweeView head_iv, bg_iv;
        private ImageView voide_iv;
        private ImageView iv_start;
        private FrameLayout fl_bg;
        private View video_v, item_hot_view;
        private Banner banner;

        public ViewHolder(View itemView) {
            super(itemView);
            item_hot_view = itemView.findViewById(R.id.item_hot_view);
            head_iv = (SimpleDraweeView) itemView.findViewById(R.id.item_voide_head_sv);
            bg_iv = (SimpleDraweeView) itemView.findViewById(R.id.item_video_sv);
            name = (TextView) itemView.findViewById(R.id.item_hot_nickname);
            number = (TextView) itemView.findViewById(R.id.voide_number_tv);
            title = (TextView) itemView.findViewById(R.id.voide_title_tv);
            voide_iv = (ImageView) itemView.findViewById(R.id.item_voide);
            iv_start = (ImageView) itemView.findViewById(R.id.item_voide_start);
            banner = (Banner) itemView.findViewById(R.id.banner);
            fl_bg = (FrameLayout) itemView.findViewById(R.id.fl_back);
        }
    }

    // Loads the room, logs in to NIM and enters the chat room before opening LiveActivity
    private void ChatRopmIn(final int position) {
        // The request carries the session token and the tapped entry's id and type. Retrofit
        // delivers onResponse or onFailure on the Android main thread, which the dialogs and
        // startActivity below rely on.
        Call<RoomBean> call = HttpServiceClient.getInstance().live_room(MyApplication.token, list.get(position).getId(), list.get(position).getType());
        call.enqueue(new Callback<RoomBean>() {
            @Override
            public void onResponse(Call<RoomBean> call, final Response<RoomBean> response) {
                // Only a successful HTTP response whose status is "ok" goes further. A response
                // that is not successful shows a network error toast.
                if (response.isSuccessful()) {
                    if ("ok".equals(response.body().getStatus())) {
                        // The enter data is built with the chat room id here. Its notify extension
                        // and room id are set below, before login uses it.
                        final EnterChatRoomData data = new EnterChatRoomData(response.body().getData().getChatroomsid());
                        Gson gson = new Gson();
                        RoomBean roomBean = response.body();
                        // A closed room stops here with a dialog, before any login is attempted.
                        if (roomBean.getData().getStatus().equals(ROOM_STATUS_CLOSE)) {
                            DialogUtil.show(context, "该主播未开播", false).show();
                            return;
                        }
                        String json=null;
                        // The notify extension is the JSON of a ChatRoomCarBean. It holds the
                        // user's nickname, id, wealth and anchor levels, and the flag "1" when the
                        // room's anchor is the current user, else "-1". With car data, the nested
                        // entity carries the car image, the user's snap and the car name; without
                        // car data, an empty entity is used.
                        if (roomBean.getData().getUserinfo().getCar_data()!=null){
                             json = gson.toJson(new ChatRoomCarBean(roomBean.getData().getUserinfo().getNick_name(),
                                    roomBean.getData().getUserinfo().getId(),
                                    roomBean.getData().getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-1",
                                    roomBean.getData().getUserinfo().getWealth_level(),
                                    roomBean.getData().getUserinfo().getAnchor_level(),
                                    roomBean.getData().getUserinfo().getId(),
                                    new ChatRoomCarBean.DataEntity(
                                            roomBean.getData().getUserinfo().getCar_data().getImg(),
                                            roomBean.getData().getUserinfo().getSnap(),
                                            roomBean.getData().getUserinfo().getCar_data().getName()
                                    )));
                            ContentUtil.makeLog("lzz", "json:" + json);
                            // ExtensionHelper turns the JSON string into the map the enter request
                            // takes.
                            data.setNotifyExtension(ExtensionHelper.getMapFromJsonString(json));
                        }
                        else {
                            json = gson.toJson(new ChatRoomCarBean(roomBean.getData().getUserinfo().getNick_name(),
                                    roomBean.getData().getUserinfo().getId(),
                                    roomBean.getData().getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-1",
                                    roomBean.getData().getUserinfo().getWealth_level(),
                                    roomBean.getData().getUserinfo().getAnchor_level(),
                                    roomBean.getData().getUserinfo().getId(),
                                    new ChatRoomCarBean.DataEntity(
                                    )));
                            ContentUtil.makeLog("lzz", "json:" + json);
                            data.setNotifyExtension(ExtensionHelper.getMapFromJsonString(json));
                        }
                        data.setRoomId(roomBean.getData().getChatroomsid());
                        // Logs in to NIM with the account stored in MyApplication. The chat room
                        // is entered only from this login's success callback.
                        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(MyApplication.accId, MyApplication.accToken));
                        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {
                                // data is the final enter data built above, with its extension and
                                // room id already set.
                                enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
                                enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
                                    @Override
                                    public void onSuccess(final EnterChatRoomResultData result) {
                                        ContentUtil.makeLog("lzz", "进入直播间");
                                        Intent intent = new Intent(context, LiveActivity.class);
                                        // Passes the room data from the HTTP response captured as
                                        // final, not anything from the NIM result.
                                        intent.putExtra("data", response.body().getData());
                                        context.startActivity(intent);
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        ContentUtil.makeLog("lzz", code + "");
                                        DialogUtil.show(context, "进入房间失败!", false).show();
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        // An exception on enter is logged and shows a dialog.
                                        ContentUtil.makeLog("lzz", exception.getMessage());
                                        DialogUtil.show(context, "进入房间失败!", false).show();
                                    }
                                });
                            }

                            @Override
                            public void onFailed(int code) {
                                // A failed login is logged and shows a dialog. The user stays
                                // on the list.
                                ContentUtil.makeLog("lzz", "error:" + code);
                                DialogUtil.show(context, "进入房间失败!", false).show();
                            }

                            @Override
                            public void onException(Throwable exception) {
                                // A login exception is handled the same way as a failed login.
                                ContentUtil.makeLog("lzz", "error:" + exception);
                                DialogUtil.show(context, "进入房间失败!", false).show();
                            }
                        });

                    } else {
                        // A status other than "ok" shows the server's error message taken from the
                        // body.
                        DialogUtil.show(context, response.body().getError().getMessage(), false).show();
                    }
                } else {
                    ContentUtil.makeToast(context,"网络错误");
                }
            }

            @Override
            public void onFailure(Call<RoomBean> call, Throwable t) {
                // A transport failure shows the same network error toast as an unsuccessful HTTP
                // response.
                ContentUtil.makeToast(context,"网络错误");
            }
        });

    }
}
