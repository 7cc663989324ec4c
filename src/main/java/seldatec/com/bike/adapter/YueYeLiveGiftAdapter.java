package seldatec.com.bike.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import seldatec.com.bike.R;

// 直播间礼物面板
/**
 * The ten gifts of the live room panel. The position is what LiveActivity.sendGift reads: 0 and 1
 * take a count, 2 to 4 are combo gifts and 5 to 9 play a full-screen animation. The price shown
 * is the amount LiveActivity.setNumber adds to the anchor's total for one gift.
 */
public class YueYeLiveGiftAdapter extends BaseAdapter {
	private static final int[] IMAGES = {R.mipmap.live_gift_1, R.mipmap.live_gift_2, R.mipmap.live_gift_3,
			R.mipmap.live_gift_4, R.mipmap.live_gift_5, R.mipmap.live_gift_6, R.mipmap.live_gift_7,
			R.mipmap.live_gift_8, R.mipmap.live_gift_9, R.mipmap.live_gift_10};
	private static final String[] NAMES = {"功能饮料", "运动手环", "冲锋头盔", "打气筒", "骑行服",
			"LOVE气球", "金牌主播", "钻戒", "法拉利", "游艇"};
	private static final int[] PRICES = {1, 5, 10, 50, 100, 520, 888, 1314, 3344, 6666};

	/**
	 * The selected gift, -1 when none is.
	 */
	public int select_position = -1;

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = View.inflate(viewGroup.getContext(), R.layout.item_yueye_live_gift, null);
			viewholder = new ViewHolder(convertView);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		viewholder.gift_iv.setImageResource(IMAGES[position]);
		viewholder.gift_name_tv.setText(NAMES[position]);
		viewholder.gift_price_tv.setText(PRICES[position] + "星钻");
		convertView.setBackgroundColor(position == select_position ? 0x55ffffff : Color.TRANSPARENT);
		return convertView;
	}

	public int getSelect_position() {
		return select_position;
	}

	/**
	 * Selects the gift at position (-1 for none) and redraws.
	 */
	public void updata(int position) {
		select_position = position;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView gift_iv;
		TextView gift_name_tv, gift_price_tv;

		public ViewHolder(View p) {
			gift_iv = (ImageView) p.findViewById(R.id.gift_iv);
			gift_name_tv = (TextView) p.findViewById(R.id.gift_name_tv);
			gift_price_tv = (TextView) p.findViewById(R.id.gift_price_tv);
		}
	}
}
