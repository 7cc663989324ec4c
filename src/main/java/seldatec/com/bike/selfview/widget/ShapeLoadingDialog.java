/*
 * Shows a LoadingView as a dialog's whole content, on a white card with rounded corners and inner
 * padding; the dialog stays open on an outside touch, and its text is set through setLoadingText.
 */
package seldatec.com.bike.selfview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import seldatec.com.bike.R;

/**
 * Loading dialog showing a LoadingView; a touch outside doesn't close it.
 */
public class ShapeLoadingDialog extends Dialog {

    private final LoadingView loadingView;

    public ShapeLoadingDialog(Context context) {
        super(context, R.style.loading_dialogs);
        loadingView = new LoadingView(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        loadingView.setBackgroundDrawable(background);
        int padding = (int) (24 * density);
        // 24 dp on every side keeps the shape and text off the card's rounded edges.
        loadingView.setPadding(padding, padding, padding, padding);
        setContentView(loadingView);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(CharSequence text) {
        loadingView.setLoadingText(text);
    }
}
