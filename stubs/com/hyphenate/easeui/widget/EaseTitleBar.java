// Stand-in for EaseUI's EaseTitleBar: a back button, a title and a right button shown once it has a listener, built in code.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out in code a "<" text, a title taking the spare width and a menu icon that stays invisible
 * until setRightLayoutClickListener gives it a listener.
 */
public class EaseTitleBar extends LinearLayout {
    private final TextView left;
    private final TextView title;
    private final ImageView right;

    public EaseTitleBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        left = new TextView(context);
        left.setText("<");
        left.setTextSize(20);
        left.setPadding(pad, pad, pad, pad);
        addView(left);
        title = new TextView(context);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        right = new ImageView(context);
        right.setImageResource(android.R.drawable.ic_menu_more);
        right.setPadding(pad, pad, pad, pad);
        right.setVisibility(INVISIBLE);
        addView(right);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        right.setOnClickListener(listener);
        right.setVisibility(VISIBLE);
    }
}
