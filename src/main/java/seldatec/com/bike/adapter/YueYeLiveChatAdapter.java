/*
 * Binds live-room chat messages to rows. Each row has a sender line with a name and level icons,
 * followed by either a gift notice with its image and count or the message text split over two
 * text views. getView reuses rows through the ViewHolder tag and sets colors in a fixed order:
 * userType first, then a custom textColor, then the gift color, so each later step that applies
 * overrides the earlier ones. updata swaps the whole list and redraws. initUserInfo is separate
 * from row binding: it fetches a user's profile through HttpServiceClient and opens a LiveDialog
 * when the server answers ok.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.ChatRoomMessageBean;
import seldatec.com.bike.bean.HomepageBean;
import seldatec.com.bike.selfview.LiveDialog;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

// 直播间聊天
public class YueYeLiveChatAdapter extends BaseAdapter {
	/**
	 * Read by position in every adapter method and replaced wholesale by updata.
	 */
	List<ChatRoomMessageBean> data;
	private Context context;
	private View view;

	public YueYeLiveChatAdapter(Context context, List<ChatRoomMessageBean> data,View view) {
		this.data = data;
		this.context = context;
		this.view = view;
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
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewholder;
		// There is no row to recycle, so one is inflated and its child lookups are kept in the
		// tag; later binds skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_yueye_live_chat, null);

			viewholder = new ViewHolder(convertView);
			convertView.setTag(viewholder);

		} else {

			viewholder = (ViewHolder) convertView.getTag();
		}

		// userType 1 gets the host icon and yellow text. -2 gets white text and a phone or PC icon
		// from phone_pc, where 1 or 2 mean phone. Other values set neither icon nor color, so they
		// keep whatever the reused row last had.
		if ("1".equals(data.get(position).userType)) {
			viewholder.pc_phone.setImageResource(R.mipmap.zhubo_icon);
			viewholder.chat_name.setTextColor(Color.parseColor("#fdfa29"));
			viewholder.chat_text.setTextColor(Color.parseColor("#fdfa29"));
			viewholder.chat_text_more.setTextColor(Color.parseColor("#fdfa29"));
		} else if ("-2".equals(data.get(position).userType)) {
			viewholder.chat_name.setTextColor(Color.parseColor("#ffffff"));
			viewholder.chat_text.setTextColor(Color.parseColor("#ffffff"));
			viewholder.chat_text_more.setTextColor(Color.parseColor("#ffffff"));
			if ("1".equals(data.get(position).phone_pc)||"2".equals(data.get(position).phone_pc)){
				viewholder.pc_phone.setImageResource(R.mipmap.live_phone);
			}else {
				viewholder.pc_phone.setImageResource(R.mipmap.live_pc);
			}
		}
		// A non-empty textColor overrides the userType colors. It is stored without the leading #,
		// so ff0000 becomes #ff0000, and Color.parseColor throws IllegalArgumentException on a
		// value it cannot parse.
		if (data.get(position).textColor != null && !"".equals(data.get(position).textColor)){
			viewholder.chat_name.setTextColor(Color.parseColor("#"+data.get(position).textColor));
			viewholder.chat_text.setTextColor(Color.parseColor("#"+data.get(position).textColor));
			viewholder.chat_text_more.setTextColor(Color.parseColor("#"+data.get(position).textColor));
		}
        // The colon is appended to the name so the row reads as name: text.
        viewholder.chat_name.setText(data.get(position).fromNick + ":");
		// Each level icon is hidden for a null or empty URL, so a reused row drops the badges of
		// its previous message.
		if (data.get(position).level != null && !data.get(position).level.equals("")){
			viewholder.chat_icon_1.setVisibility(View.VISIBLE);
			ExclusiveYeUtils.setYueYeImageUrl(viewholder.chat_icon_1,data.get(position).level,1);
		}else {
			viewholder.chat_icon_1.setVisibility(View.GONE);
		}
		if (data.get(position).zblevel != null && !data.get(position).zblevel.equals("")) {
            viewholder.chat_icon_2.setVisibility(View.VISIBLE);
            ExclusiveYeUtils.setYueYeImageUrl(viewholder.chat_icon_2,data.get(position).zblevel,1);
        }else {
			viewholder.chat_icon_2.setVisibility(View.GONE);
		}
		ExclusiveYeUtils.setYueYeImageUrl(viewholder.chat_icon_2,data.get(position).zblevel,1);


        // Gift messages hide the overflow line and force cyan on all three texts, overriding both
        // the userType colors and textColor.
        if ("gift".equals(data.get(position).type)) {
			viewholder.gift_chat.setVisibility(View.VISIBLE);
			viewholder.chat_text_more.setVisibility(View.GONE);
			viewholder.chat_name.setTextColor(Color.parseColor("#00f7ff"));
			viewholder.chat_text.setTextColor(Color.parseColor("#00f7ff"));
			viewholder.chat_text_more.setTextColor(Color.parseColor("#00f7ff"));
            // Each known gift id picks its own image and name. Other ids show no image and only the count.
            if ("634ca726-8b49-4da7-a861-bc1687d2025a".equals(data.get(position).giftInfo.id)){
                viewholder.gift_chat.setImageResource(R.mipmap.live_gift_1);
                viewholder.chat_text.setText("送出"+data.get(position).giftInfo.gnum+"个功能饮料");
            }else if ("fdce9947-1bf8-4bf6-a9d2-7d070ca573bc".equals(data.get(position).giftInfo.id)){
                viewholder.gift_chat.setImageResource(R.mipmap.live_gift_2);
                viewholder.chat_text.setText("送出"+data.get(position).giftInfo.gnum+"个运动手环");
            }else if ("a947a8af-cf9f-42c8-9e67-bc6bff171f49".equals(data.get(position).giftInfo.id)){
                viewholder.gift_chat.setImageResource(R.mipmap.live_gift_6);
                viewholder.chat_text.setText("送出"+data.get(position).giftInfo.gnum+"个LOVE气球");
            }else if ("103fe1f6-517e-4ee2-b7ae-dc3757349925".equals(data.get(position).giftInfo.id)){
                viewholder.gift_chat.setImageResource(R.mipmap.live_gift_10);
                viewholder.chat_text.setText("送出"+data.get(position).giftInfo.gnum+"个游艇");
            }else if ("f1a61475-ce47-4377-abb8-a821e128b587".equals(data.get(position).giftInfo.id)){
                viewholder.gift_chat.setImageResource(R.mipmap.live_gift_7);
                viewholder.chat_text.setText("送出"+data.get(position).giftInfo.gnum+"个金牌主播");
            }else if ("7cfbd961-b251-4dc8-9c1c-4fe0ab5e72e4".equals(data.get(position).giftInfo.id)){
                viewholder.gift_chat.setImageResource(R.mipmap.live_gift_8);
                viewholder.chat_text.setText("送出"+data.get(position).giftInfo.gnum+"个钻戒");
            }else if ("842c6431-40a3-4d71-81dc-0b00ed67337a".equals(data.get(position).giftInfo.id)){
                viewholder.gift_chat.setImageResource(R.mipmap.live_gift_9);
                viewholder.chat_text.setText("送出"+data.get(position).giftInfo.gnum+"个法拉利");
            }else if ("d0b36906-2bbe-453f-a2a4-52a1e971a0d4".equals(data.get(position).giftInfo.id)){
                viewholder.gift_chat.setImageResource(R.mipmap.live_gift_3);
                viewholder.chat_text.setText("送出"+data.get(position).giftInfo.gnum+"个冲锋头盔");
            }else if ("1657ef50-d0f3-4431-b16c-a322bfaeb2c7".equals(data.get(position).giftInfo.id)){
                viewholder.gift_chat.setImageResource(R.mipmap.live_gift_4);
                viewholder.chat_text.setText("送出"+data.get(position).giftInfo.gnum+"个打气筒");
            }else if ("7c4cf63d-9d44-4437-aed3-653f715a405d".equals(data.get(position).giftInfo.id)){
                viewholder.gift_chat.setImageResource(R.mipmap.live_gift_5);
                viewholder.chat_text.setText("送出"+data.get(position).giftInfo.gnum+"个骑行服");
            }else {
                // Clearing the drawable stops a reused row from showing an earlier gift's image
                // for an unknown id.
                viewholder.gift_chat.setImageDrawable(null);
                viewholder.chat_text.setText("送出"+data.get(position).giftInfo.gnum+"个");
            }

		} else {
			// Text of up to 17 characters fits on the first line. Longer text is split after 17
			// characters: with 20 characters, indices 0 to 16 go to chat_text and 17 to 19 to
			// chat_text_more.
			if (data.get(position).text.length()<=17){
				viewholder.chat_text.setText(data.get(position).text);
				viewholder.chat_text_more.setVisibility(View.GONE);
			}else {
				viewholder.chat_text.setText(data.get(position).text.substring(0,17));
				viewholder.chat_text_more.setVisibility(View.VISIBLE);
				viewholder.chat_text_more.setText(data.get(position).text.substring(17));
			}
			// The gift image is hidden for text messages, because a reused row may have shown a
			// gift before.
			viewholder.gift_chat.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Stores the caller's list itself, not a copy; notifyDataSetChanged makes the attached views
	 * rebind their rows from it.
	 */
	public void updata(List<ChatRoomMessageBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}


	/**
	 * Child views of one chat row, looked up once per inflated layout.
	 */
	private class ViewHolder {
		private TextView chat_name, chat_text, chat_text_more;
		private SimpleDraweeView chat_icon_1,chat_icon_2,chat_icon_3;
		private LinearLayout chat_ll;
		ImageView pc_phone,gift_chat; // pc/phone
		public ViewHolder(View p) {
			chat_name = (TextView) p.findViewById(R.id.chat_name);
			chat_text = (TextView) p.findViewById(R.id.chat_text);
			gift_chat = (ImageView) p.findViewById(R.id.gift_chat);
			chat_text_more = (TextView) p.findViewById(R.id.chat_text_more);
			pc_phone = (ImageView) p.findViewById(R.id.pc_phone);
			chat_icon_1 = (SimpleDraweeView) p.findViewById(R.id.chat_icon_1);
			chat_icon_2 = (SimpleDraweeView) p.findViewById(R.id.chat_icon_2);
			chat_icon_3 = (SimpleDraweeView) p.findViewById(R.id.chat_icon_3);
			chat_ll = (LinearLayout) p.findViewById(R.id.live_chat_ll);
		}

	}


	/**
	 * Logs the request, then fetches the profile of user_id with the app token. A 2xx reply with
	 * status ok opens a LiveDialog on the given view with the registDialog style, and a 2xx reply
	 * with any other status shows an error dialog.
	 */
	public void initUserInfo(String user_id, final View view) {

		ContentUtil.makeLog("yc","initUserInfo"+" fromId:"+user_id);
		HttpServiceClient.getInstance().person_data(MyApplication.token,user_id).enqueue(new Callback<HomepageBean>() {
			@Override
			public void onResponse(Call<HomepageBean> call, Response<HomepageBean> response) {

				// Non-2xx replies fall through here without any message to the user.
				if(response.isSuccessful()){
					// A 2xx reply can still carry a status other than ok, which gets the failure
					// dialog below instead of the profile dialog.
					if ("ok".equals(response.body().status)) {
						HomepageBean homepageBean = response.body();
						LiveDialog dialog = new LiveDialog(context,homepageBean,view,R.style.registDialog);
						dialog.show();
					} else {
						DialogUtil.show(context, "获取数据失败", false).show();
					}
				}

			}

			// Network or conversion failures end here and show the user nothing.
			@Override
			public void onFailure(Call<HomepageBean> call, Throwable t) {

			}
		});
	}

}
