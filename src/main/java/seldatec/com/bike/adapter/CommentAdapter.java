package seldatec.com.bike.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.CommentBean;
import seldatec.com.bike.bean.ProductBean;
import seldatec.com.bike.util.ContentUtil;

public class CommentAdapter extends BaseRecyclerAdapter {

	private Context context;
	private List<ProductBean> list;
	/**
	 * Static, so every instance and getContent share this one list.
	 */
	public static List<CommentBean> content = new ArrayList<>();

	public CommentAdapter(Context context, List<ProductBean> list) {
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
		View convertView = View.inflate(context, R.layout.item_comment, null);
		return new ViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i, boolean b) {
		final CommentBean commentBean = new CommentBean();
		// Each bind clears the shared list and then adds one bean, so afterwards it holds only the
		// bean of the most recently bound row.
		content.clear();
		ViewHolder vh = (ViewHolder) viewHolder;
		vh.sv.setImageURI(Uri.parse(list.get(i).getPic1()));
		vh.name.setText(list.get(i).getName());
		// addTextChangedListener adds to the existing listeners, so a recycled EditText keeps the
		// watchers from its earlier binds, and each of them still writes to its own bean.
		vh.input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// The whole current text is stored on every change, not just the edited part.
				commentBean.content = charSequence.toString();
				ContentUtil.makeLog("文字框", charSequence.toString());
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		list.get(i).getId();
		commentBean.id = list.get(i).getId();
		content.add(commentBean);
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView sv;
		TextView name;
		EditText input;

		public ViewHolder(View itemView) {
			super(itemView);
			sv = (SimpleDraweeView) itemView.findViewById(R.id.item_comment_sv);
			name = (TextView) itemView.findViewById(R.id.item_comment_name);
			input = (EditText) itemView.findViewById(R.id.item_comment_input);
		}
	}

	/**
	 * Returns the live shared list, not a copy; the next bind clears and refills it.
	 */
	public static List<CommentBean> getContent() {
		return content;

	}
}
