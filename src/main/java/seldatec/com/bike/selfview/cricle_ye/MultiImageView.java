/*
 * Rebuilds the picture grid on each setList call. A new horizontal row starts at every index
 * divisible by three, and each picture gets a 96 dp square with a small margin at its right and
 * bottom. Each tap handler captures its own index and calls whichever listener is set at tap time.
 */
package seldatec.com.bike.selfview.cricle_ye;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.util.DisplayUtil;

/**
 * The pictures of a circle post, three to a row; a tap reports the picture's index.
 */
public class MultiImageView extends LinearLayout {
    private static final int PER_ROW = 3;
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<String> urls) {
        removeAllViews();
        // Converts 96 dp to pixels: at density 2.0 each picture is 192 px square.
        int size = (int) (getResources().getDisplayMetrics().density * 96);
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            // Index 0 always opens the first row, so row is never null when a picture is added.
            // With 7 addresses, indexes 0, 3 and 6 open three rows holding 3, 3 and 1 pictures.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setImageURI(Uri.parse(DisplayUtil.pic2Small(urls.get(i))));
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(0, 0, 4, 4);
            row.addView(image, lp);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
