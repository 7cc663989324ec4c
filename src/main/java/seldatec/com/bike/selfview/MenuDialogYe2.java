/*
 * Bottom-anchored, full-width menu dialog over a caller-supplied layout with up to three optional
 * report buttons. When present, report_l, report_ll and report_lll send 0, 1 and 2 to the listener
 * and then dismiss the dialog. Ids absent from the layout are skipped.
 */
package seldatec.com.bike.selfview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import seldatec.com.bike.R;

public class MenuDialogYe2 extends Dialog {

    /**
     * Receives the tapped button's index. It must be non-null if the layout has any of the three
     * buttons.
     */
    public ButtonClickListener listener_b;

    public interface ButtonClickListener{
        void onButtonClick(int flag);
    }

    public MenuDialogYe2(Context context, int theme, int layout, String sipNumber, ButtonClickListener listener) {
        super(context, theme);
        View view = View.inflate(context,layout, null);
        listener_b = listener;
        setContentView(view);
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window fills the width and wraps its content height, and with the decor padding
        // cleared above it touches both side edges.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        if (!"".equals(sipNumber)) {

        }

        if (view.findViewById(R.id.report_l) != null){
            view.findViewById(R.id.report_l).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // report_l gives 0. The listener is called before the dialog closes.
                    listener_b.onButtonClick(0);
                    dismiss();
                }
            });
        }
        if (view.findViewById(R.id.report_ll) != null){
            findViewById(R.id.report_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener_b.onButtonClick(1);
                    dismiss();
                }
            });
        }
        if (view.findViewById(R.id.report_lll) != null){
            findViewById(R.id.report_lll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener_b.onButtonClick(2);
                    dismiss();
                }
            });
        }

    }

}
