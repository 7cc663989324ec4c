/*
 * Lists a gym's coaches in a RecyclerView. The coach list is read from the GymDetilBean data on
 * every count and bind rather than kept as a separate copy. Each row shows the coach's picture,
 * name, skill text and price per lesson.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.GymDetilBean;
import seldatec.com.bike.util.ExclusiveYeUtils;

public class CoachListAdapter extends BaseRecyclerAdapter{

	private Context context;
	private GymDetilBean.DataBean list;

	public CoachListAdapter(Context context , GymDetilBean.DataBean list){
		this.context = context;
		this.list = list;
	}


	@Override
	public int getAdapterItemType(int i) {
		return 0;
	}

	@Override
	public int getAdapterItemCount() {
		// The count follows the bean's current coach list each time it is asked for.
		return list.getCoach_list().size();
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(Context context, int i) {
		View convertView = View.inflate(context, R.layout.item_coach, null);
		return new ViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, boolean b) {
		ViewHolder vh = (ViewHolder)viewHolder;
		// The price gets a fixed suffix in yuan per lesson.
		vh.price.setText(list.getCoach_list().get(i).getPrice()+"元/课时");
		vh.name.setText(list.getCoach_list().get(i).getName());
		// The skill text comes from getKill.
		vh.skilled.setText(list.getCoach_list().get(i).getKill());
		// The picture is set through ExclusiveYeUtils with the argument 1.
		ExclusiveYeUtils.setYueYeImageUrl(vh.pic,list.getCoach_list().get(i).getSnap(),1);

	}


	class ViewHolder extends RecyclerView.ViewHolder {
		private SimpleDraweeView pic;
		private TextView name;
		private TextView skilled;
		private TextView price;
		public ViewHolder(View view) {
			super(view);
			pic = (SimpleDraweeView) view.findViewById(R.id.pic);
			name = (TextView) view.findViewById(R.id.name);
			skilled = (TextView) view.findViewById(R.id.skilled);
			price = (TextView) view.findViewById(R.id.price);
		}
	}
}
