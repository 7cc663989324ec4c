/*
 * Collects a text comment for each product in a RecyclerView row that shows the product's picture
 * and name beside an input box. Each position owns a CommentBean whose content follows the typed
 * text and whose id is the product id. Every bean is also appended to the static content list that
 * getContent returns. Because that list is static, constructing a new adapter clears whatever an
 * earlier adapter collected.
 */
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.CommentBean;
import seldatec.com.bike.bean.ProductBean;
import seldatec.com.bike.util.ContentUtil;

public class CommentAdapter extends BaseRecyclerAdapter {

	private Context context;
	private List<ProductBean> list;
	/**
	 * Static and shared by all instances. Beans appear in the order rows are first bound, which
	 * need not match position order, and rows never bound have no entry.
	 */
	public static List<CommentBean> content = new ArrayList<>();
	/**
	 * A per-instance map from position to bean, so a row rebound after scrolling gets back its
	 * earlier text.
	 */
	private Map<Integer, CommentBean> beans = new HashMap<>();

	public CommentAdapter(Context context, List<ProductBean> list) {
		this.context = context;
		this.list = list;
		content.clear();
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
		// Each position keeps one bean, which is added to the shared list the first time it is bound.
		CommentBean bean = beans.get(i);
		if (bean == null) {
			bean = new CommentBean();
			beans.put(i, bean);
			content.add(bean);
		}
		final CommentBean commentBean = bean;
		ViewHolder vh = (ViewHolder) viewHolder;
		vh.sv.setImageURI(Uri.parse(list.get(i).getPic1()));
		vh.name.setText(list.get(i).getName());
		// The watcher from an earlier bind is removed before the text of this row is shown.
		if (vh.watcher != null) {
			vh.input.removeTextChangedListener(vh.watcher);
		}
		// Setting the text only after the old watcher is removed keeps that watcher from writing
		// this row's text into the bean of the row the holder showed before.
		vh.input.setText(commentBean.content);
		vh.watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Each change overwrites the bean's content with the full current text.
				commentBean.content = charSequence.toString();
				ContentUtil.makeLog("文字框", charSequence.toString());
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		};
		vh.input.addTextChangedListener(vh.watcher);
		list.get(i).getId();
		// The id is written on every bind, so it follows the product now at this position.
		commentBean.id = list.get(i).getId();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView sv;
		TextView name;
		EditText input;
		TextWatcher watcher;

		public ViewHolder(View itemView) {
			super(itemView);
			sv = (SimpleDraweeView) itemView.findViewById(R.id.item_comment_sv);
			name = (TextView) itemView.findViewById(R.id.item_comment_name);
			input = (EditText) itemView.findViewById(R.id.item_comment_input);
		}
	}

	/**
	 * Returns the live shared list, not a copy; binds add one bean per newly bound row.
	 */
	public static List<CommentBean> getContent() {
		return content;

	}
}
