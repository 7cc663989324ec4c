/*
 * Inflates a loading layout and returns its LoadingView with the given text; the inflated tree has
 * no parent, so the caller must attach the view to show it.
 */
package seldatec.com.bike.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import seldatec.com.bike.R;
import seldatec.com.bike.selfview.widget.LoadingView;

public class DialogShowView {

    /**
     * 得到自定义的LoadingView
     */
    public static LoadingView createLoadingDialog(Context context, String msg) {
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.activity_view_demo, null);
        LoadingView loadView = (LoadingView) dialogView.findViewById(R.id.loadView);
        loadView.setLoadingText(msg);
        return loadView;
    }
}
