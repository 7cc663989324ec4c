/*
 * Builds rows for gift messages: sender avatar, phone or PC marker, name, two level icons, a gift
 * image chosen by gift id, and a running count. Each getView call inflates a fresh row, so every
 * view starts from the layout's defaults and values set for one item never carry into another.
 * updata swaps in a new list and redraws. Only the row at position 0 plays ExclusiveYeUtils'
 * animation on its count.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.ChatRoomMessageBean;
import seldatec.com.bike.util.ExclusiveYeUtils;

public class YueYeLiveBigGiftAdapter extends BaseAdapter {
	/**
	 * Replaced wholesale by updata; every adapter method indexes it directly by position.
	 */
	private List<ChatRoomMessageBean> data;
	private Context context;


	public YueYeLiveBigGiftAdapter(Context context, List<ChatRoomMessageBean> data) {
		this.data = data;
		this.context = context;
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

		// convertView is ignored, so a new row is built on each call. The holder is created and
		// tagged but never read back in this method.
		convertView = View.inflate(context, R.layout.item_yueye_big_gift, null);

		ViewHolder viewholder = new ViewHolder(convertView);
		convertView.setTag(viewholder);

		ExclusiveYeUtils.setYueYeImageUrl(viewholder.live_carom_snap,data.get(position).giftInfo.fromSnap,1);
		// phone_pc 1 or 2 selects the phone icon; anything else, null included, falls to the PC
		// icon.
		if ("1".equals(data.get(position).phone_pc)||"2".equals(data.get(position).phone_pc)){
			viewholder.pc_phone.setImageResource(R.mipmap.live_phone);
		}else {
			viewholder.pc_phone.setImageResource(R.mipmap.live_pc);
		}
		viewholder.carom_name.setText(data.get(position).fromNick);
		// Each level icon is hidden when its URL is null or empty; otherwise ExclusiveYeUtils
		// loads it into the view.
		if (data.get(position).level != null && !data.get(position).level.equals("")){
			viewholder.carom_icon_1.setVisibility(View.VISIBLE);
			ExclusiveYeUtils.setYueYeImageUrl(viewholder.carom_icon_1,data.get(position).level,1);
		}else {
			viewholder.carom_icon_1.setVisibility(View.GONE);
		}
		if (data.get(position).zblevel != null && !data.get(position).zblevel.equals("")) {
			viewholder.carom_icon_2.setVisibility(View.VISIBLE);
			ExclusiveYeUtils.setYueYeImageUrl(viewholder.carom_icon_2,data.get(position).zblevel,1);
		}else {
			viewholder.carom_icon_2.setVisibility(View.GONE);
		}

		// Only three gift ids also set carom_text. For the other ids, and for an id matching none,
		// the fresh row keeps the layout's own text, and an unmatched id also keeps the layout's
		// gift image.
		if ("634ca726-8b49-4da7-a861-bc1687d2025a".equals(data.get(position).giftInfo.id)){
			viewholder.gift_chat_carom.setImageResource(R.mipmap.live_gift_1);
		}else if ("fdce9947-1bf8-4bf6-a9d2-7d070ca573bc".equals(data.get(position).giftInfo.id)){
			viewholder.gift_chat_carom.setImageResource(R.mipmap.live_gift_2);
		}else if ("a947a8af-cf9f-42c8-9e67-bc6bff171f49".equals(data.get(position).giftInfo.id)){
			viewholder.gift_chat_carom.setImageResource(R.mipmap.live_gift_6);
		}else if ("103fe1f6-517e-4ee2-b7ae-dc3757349925".equals(data.get(position).giftInfo.id)){
			viewholder.gift_chat_carom.setImageResource(R.mipmap.live_gift_10);
		}else if ("f1a61475-ce47-4377-abb8-a821e128b587".equals(data.get(position).giftInfo.id)){
			viewholder.gift_chat_carom.setImageResource(R.mipmap.live_gift_7);
		}else if ("7cfbd961-b251-4dc8-9c1c-4fe0ab5e72e4".equals(data.get(position).giftInfo.id)){
			viewholder.gift_chat_carom.setImageResource(R.mipmap.live_gift_8);
		}else if ("842c6431-40a3-4d71-81dc-0b00ed67337a".equals(data.get(position).giftInfo.id)){
			viewholder.gift_chat_carom.setImageResource(R.mipmap.live_gift_9);
		}else if ("d0b36906-2bbe-453f-a2a4-52a1e971a0d4".equals(data.get(position).giftInfo.id)){
			viewholder.gift_chat_carom.setImageResource(R.mipmap.live_gift_3);
			viewholder.carom_text.setText("送出冲锋头盔");
		}else if ("1657ef50-d0f3-4431-b16c-a322bfaeb2c7".equals(data.get(position).giftInfo.id)){
			viewholder.gift_chat_carom.setImageResource(R.mipmap.live_gift_4);
			viewholder.carom_text.setText("送出打气筒");
		}else if ("7c4cf63d-9d44-4437-aed3-653f715a405d".equals(data.get(position).giftInfo.id)){
			viewholder.gift_chat_carom.setImageResource(R.mipmap.live_gift_5);
			viewholder.carom_text.setText("送出骑行服");
		}
		// The parentheses add 1 to my_num before it is joined to the x prefix: a numeric my_num of
		// 2 shows x3, not x21.
		viewholder.carom_num.setText("x"+(data.get(position).giftInfo.my_num+1));
        // Only the row at position 0 runs the count animation, and it runs each time that row is
        // bound.
        if (position == 0){
            ExclusiveYeUtils.toBigThenSmallAnimation(viewholder.carom_num);
        }

		return convertView;
	}

	/**
	 * Keeps the caller's list itself rather than a copy; notifyDataSetChanged makes the attached
	 * views rebind from it.
	 */
	public void updata(List<ChatRoomMessageBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * Child views of one row, looked up once from the freshly inflated layout.
	 */
	private class ViewHolder {
		private SimpleDraweeView live_carom_snap, carom_icon_1, carom_icon_2;
		private TextView carom_name, carom_text, carom_num;
		ImageView gift_chat_carom, pc_phone;
		public ViewHolder(View p) {
			live_carom_snap = (SimpleDraweeView) p.findViewById(R.id.live_carom_snap);
			carom_name = (TextView) p.findViewById(R.id.carom_name);
			carom_text = (TextView) p.findViewById(R.id.carom_text);
			gift_chat_carom = (ImageView) p.findViewById(R.id.gift_chat_carom);
			pc_phone = (ImageView) p.findViewById(R.id.pc_phone);
			carom_icon_1 = (SimpleDraweeView) p.findViewById(R.id.carom_icon_1);
			carom_icon_2 = (SimpleDraweeView) p.findViewById(R.id.carom_icon_2);
			carom_num = (TextView) p.findViewById(R.id.carom_num);
		}

	}
}
