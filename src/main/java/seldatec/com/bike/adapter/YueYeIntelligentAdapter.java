/*
 * Fills one ranked list row per YueYeIntelligentBean.DataBean: avatar, up to three level badge
 * images, an optional room cover, name, fan and point counts, and a rank marker. getView reuses
 * inflated rows through the ViewHolderM kept in the view tag, which is why each optional part is
 * shown in one branch and hidden in the other. Tapping the follow button calls attention, which
 * sends a follow request through HttpServiceClient. The row's data and views switch to the
 * followed state at once, without waiting for the reply.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.FocusBean;
import seldatec.com.bike.bean.YueYeIntelligentBean;
import seldatec.com.bike.util.HttpServiceClient;

public class YueYeIntelligentAdapter extends BaseAdapter {
	/**
	 * Backing list read by position in getCount, getItem and getView; the click handler also
	 * writes follow_status back into its items.
	 */
	List<YueYeIntelligentBean.DataBean> data;
	Context context;


	public YueYeIntelligentAdapter(Context context, List<YueYeIntelligentBean.DataBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	/**
	 * The position doubles as the id, so an id only names the same item while the list order stays
	 * unchanged.
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolderM viewholder;
		// A null view means there is no row to recycle, so one is inflated and its child lookups
		// are cached in the tag; later calls skip findViewById.
		if (view == null) {
			view = View.inflate(context, R.layout.yueye_live_daren_item, null);
			viewholder = new ViewHolderM(view);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolderM) view.getTag();
		}
		// follow_status 0 shows the follow button and 1 shows the followed mark; any other value
		// leaves both as the reused row last had them.
		if ("0".equals(data.get(i).follow_status)){
			viewholder.attention.setVisibility(View.VISIBLE);
			viewholder.right.setVisibility(View.GONE);
		}else if ("1".equals(data.get(i).follow_status)){
			viewholder.attention.setVisibility(View.GONE);
			viewholder.right.setVisibility(View.VISIBLE);
		}
		viewholder.iv_heard.setImageURI(Uri.parse(data.get(i).snap));

		// Each badge has its own fixed width-to-height ratio (2.5, 2 and 2.25) and is hidden when
		// its URL is null or empty, so a recycled row never keeps an earlier item's badge.
		if (data != null && data.get(i) != null &&data.get(i).sport_level != null && !"".equals(data.get(i).sport_level)) {
			viewholder.label_1.setAspectRatio(2.5f);
			viewholder.label_1.setVisibility(View.VISIBLE);
			viewholder.label_1.setImageURI(Uri.parse(data.get(i).sport_level));
		} else {
			viewholder.label_1.setVisibility(View.GONE);
		}

		if (data != null && data.get(i) != null && data.get(i).wealth_level != null && !"".equals(data.get(i).wealth_level)) {
			viewholder.label_2.setAspectRatio(2f);
			viewholder.label_2.setVisibility(View.VISIBLE);
			viewholder.label_2.setImageURI(Uri.parse(data.get(i).wealth_level));
		} else {
			viewholder.label_2.setVisibility(View.GONE);
		}

		if (data != null && data.get(i) != null && data.get(i).anchor_level != null && !"".equals(data.get(i).anchor_level)) {
			viewholder.label_3.setAspectRatio(2.25f);
			viewholder.label_3.setVisibility(View.VISIBLE);
			viewholder.label_3.setImageURI(Uri.parse(data.get(i).anchor_level));
		} else {
			viewholder.label_3.setVisibility(View.GONE);
		}

		// The whole card container is hidden, not just the image, when the room or its cover is
		// missing.
		if (data != null && data.get(i) != null && data.get(i).room != null && data.get(i).room.cover != null && !"".equals(data.get(i).room.cover)) {
			viewholder.room_pic_background.setVisibility(View.VISIBLE);
			viewholder.room_pic.setImageURI(Uri.parse(data.get(i).room.cover));
		} else {
			viewholder.room_pic_background.setVisibility(View.GONE);
		}

		viewholder.name.setText(data.get(i).nickname);
		viewholder.num_fans.setText(data.get(i).fans_number+"粉丝");
		viewholder.num_yuepiao.setText(data.get(i).anchor_points+"悦票");

		// The first three positions get medal images; from the fourth on, the rank is text. i+1 is
		// added before the empty string is joined, so i = 5 shows 6, not 51.
		if (i == 0){
			viewholder.top_num_other.setVisibility(View.GONE);
			viewholder.top_num_123.setVisibility(View.VISIBLE);
			viewholder.top_num_123.setImageResource(R.mipmap.yueye_top_1);
		}else if (i == 1){
			viewholder.top_num_other.setVisibility(View.GONE);
			viewholder.top_num_123.setVisibility(View.VISIBLE);
			viewholder.top_num_123.setImageResource(R.mipmap.yueye_top_2);
		}else if (i == 2){
			viewholder.top_num_other.setVisibility(View.GONE);
			viewholder.top_num_123.setVisibility(View.VISIBLE);
			viewholder.top_num_123.setImageResource(R.mipmap.yueye_top_3);
		}else {
			viewholder.top_num_other.setVisibility(View.VISIBLE);
			viewholder.top_num_123.setVisibility(View.GONE);
			viewholder.top_num_other.setText(i+1+"");
		}
		// The listener is replaced on every bind, so the captured i and holder always belong to
		// the item this row currently shows.
		final ViewHolderM m = viewholder;
		viewholder.attention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				attention(i);
				// The item is marked as followed before any reply arrives, so the next bind of
				// this position also shows the followed mark.
				data.get(i).follow_status = "1";
				m.attention.setVisibility(View.GONE);
				m.right.setVisibility(View.VISIBLE);
			}
		});

		return view;
	}

	/**
	 * Sends the follow request for item i with the app token and 1 as the last argument. Both
	 * callbacks are empty, so neither a failure nor the reply's content changes the row, which was
	 * already switched.
	 */
	private void attention(int i) {
		HttpServiceClient.getInstance().focus(data.get(i).id, MyApplication.token,"1").enqueue(new Callback<FocusBean>() {
			@Override
			public void onResponse(Call<FocusBean> call, Response<FocusBean> response) {
			}

			@Override
			public void onFailure(Call<FocusBean> call, Throwable t) {

			}
		});

	}

	/**
	 * Caches the row's child views, looked up once when the row is inflated.
	 */
	class ViewHolderM {
			SimpleDraweeView label_1,label_2,label_3;
			SimpleDraweeView room_pic,iv_heard;
			TextView name,num_fans,num_yuepiao,top_num_other;
			ImageView attention,right,top_num_123;
			CardView room_pic_background;
			

			ViewHolderM(View p) {
				room_pic_background = (CardView) p.findViewById(R.id.room_pic_background);
				name = (TextView) p.findViewById(R.id.name);
				num_fans = (TextView) p.findViewById(R.id.num_fans);
				num_yuepiao = (TextView) p.findViewById(R.id.num_yuepiao);
				top_num_other = (TextView) p.findViewById(R.id.top_num_other);
				iv_heard = (SimpleDraweeView) p.findViewById(R.id.iv_heard);
				label_1 = (SimpleDraweeView) p.findViewById(R.id.label_1);
				label_2 = (SimpleDraweeView) p.findViewById(R.id.label_2);
				label_3 = (SimpleDraweeView) p.findViewById(R.id.label_3);
				room_pic = (SimpleDraweeView) p.findViewById(R.id.room_pic);
				top_num_123 = (ImageView)p.findViewById(R.id.top_num_123);
				attention = (ImageView) p.findViewById(R.id.attention);
				right = (ImageView) p.findViewById(R.id.right);
			}

		}
}
