/*
 * Bottom-anchored, full-width menu dialog that inflates a caller-supplied layout and maps up to
 * six optional buttons to index codes. Each button whose id, ye_1 to ye_6, exists in the layout
 * reports 0 to 5 to the listener and then closes the dialog. Ids missing from the layout are
 * skipped, so one class serves layouts with any subset of these buttons.
 */
package seldatec.com.bike.selfview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import seldatec.com.bike.R;

public class MenuDialogYe extends Dialog {

    /**
     * Receives the index of the tapped button. It must be non-null whenever the layout holds any
     * of the six buttons.
     */
    public ButtonClickListener listener_b;

    public interface ButtonClickListener{
        void onButtonClick(int flag);
    }

    /**
     * theme and layout are resource ids from the caller, and the layout decides which buttons get
     * wired.
     */
    public MenuDialogYe(Context context, int theme, int layout, String sipNumber, ButtonClickListener listener) {
        super(context, theme);
        View view = View.inflate(context,layout, null);
        listener_b = listener;
        setContentView(view);
        // The back key closes the dialog without calling the listener.
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
        // Zero decor padding, together with the MATCH_PARENT width below, lets the content span
        // the bottom edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed attributes only take effect once they are set back on the window.
        window.setAttributes(attributes);

        if (!"".equals(sipNumber)) {

        }

        if (view.findViewById(R.id.ye_1) != null){
            view.findViewById(R.id.ye_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Codes follow button order, so ye_1 gives 0 and ye_6 gives 5. The listener
                    // runs before the dialog is dismissed.
                    listener_b.onButtonClick(0);
                    dismiss();
                }
            });
        }
        if (view.findViewById(R.id.ye_2) != null){
            findViewById(R.id.ye_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener_b.onButtonClick(1);
                    dismiss();
                }
            });
        }
        if (view.findViewById(R.id.ye_3) != null){
            findViewById(R.id.ye_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener_b.onButtonClick(2);
                    dismiss();
                }
            });
        }
        if (view.findViewById(R.id.ye_4) != null){
            findViewById(R.id.ye_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener_b.onButtonClick(3);
                    dismiss();
                }
            });
        }
        if (view.findViewById(R.id.ye_5) != null){
            findViewById(R.id.ye_5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener_b.onButtonClick(4);
                    dismiss();
                }
            });
        }
        if (view.findViewById(R.id.ye_6) != null){
            findViewById(R.id.ye_6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener_b.onButtonClick(5);
                    dismiss();
                }
            });
        }
    }

}
