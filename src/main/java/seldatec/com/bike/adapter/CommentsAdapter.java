/*
 * Shows a list of comments in a RecyclerView, one row per ComentsBean. Each row has the author's
 * nickname and picture, the comment text and a relative time. Rows read the bean's fields
 * directly, and there is one view type.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.ComentsBean;
import seldatec.com.bike.util.DateUtil;

public class CommentsAdapter extends BaseRecyclerAdapter {

	private List<ComentsBean> list;
	private Context context;

	public CommentsAdapter(Context context, List<ComentsBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getAdapterItemType(int i) {
		return 0;
	}

	@Override
	public int getAdapterItemCount() {
		return list.size();
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(Context context, int i) {
		View convertView = View.inflate(context, R.layout.item_comments, null);
		return new ViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, boolean b) {
		ViewHolder vh = (ViewHolder)viewHolder;
		vh.name.setText(list.get(i).nick_name);
		vh.comment.setText(list.get(i).content);
		vh.pic.setImageURI(Uri.parse(list.get(i).snap));
		// The created value is multiplied by 1000L, which keeps the product a long, before
		// DateUtil.friendly_time turns it into a relative time; a value of 60 becomes 60000.
		vh.time.setText(DateUtil.friendly_time(list.get(i).created * 1000L));

	}


	class ViewHolder extends RecyclerView.ViewHolder{
		private SimpleDraweeView pic;
		private TextView name;
		private TextView comment;
		private TextView time;
		public ViewHolder(View view) {
			super(view);
			pic = (SimpleDraweeView) view.findViewById(R.id.pic);
			name = (TextView) view.findViewById(R.id.name);
			comment = (TextView) view.findViewById(R.id.comment);
			time = (TextView) view.findViewById(R.id.time);
		}
	}
}
