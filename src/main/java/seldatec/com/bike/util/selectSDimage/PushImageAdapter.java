/*
 * Shows each chosen path as an 80dp square SimpleDraweeView, and at index paths.size() a text cell
 * showing "+". It declares two view types so a recycled view is never handed to the wrong kind of
 * cell.
 */
package seldatec.com.bike.util.selectSDimage;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

/**
 * The pictures chosen for a new circle post, followed by a "+" cell to add more while fewer than
 * nine are chosen. Reads the caller's list each time, so notifyDataSetChanged shows its changes.
 */
public class PushImageAdapter extends BaseAdapter {
    private static final int MAX = 9;
    private Context context;
    private List<String> paths;

    public PushImageAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // Below nine paths, one extra slot holds the add cell, so 3 paths give 4 cells. At nine or
        // more paths the count stays 9 and no add cell appears.
        return paths.size() < MAX ? paths.size() + 1 : MAX;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so getItem returns null for it.
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the add cell. This must match the branch in getView, because the casts of
        // convertView there rely on it.
        return position < paths.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 80dp converted to pixels, e.g. 240 at density 3.0.
        int size = (int) (context.getResources().getDisplayMetrics().density * 80);
        if (position == paths.size()) {
            TextView add = convertView != null ? (TextView) convertView : new TextView(context);
            add.setLayoutParams(new AbsListView.LayoutParams(size, size));
            add.setGravity(Gravity.CENTER);
            add.setTextSize(32);
            add.setText("+");
            return add;
        }
        SimpleDraweeView image = convertView != null ? (SimpleDraweeView) convertView : new SimpleDraweeView(context);
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setImageURI(Uri.fromFile(new File(paths.get(position))));
        return image;
    }
}
