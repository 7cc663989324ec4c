/*
 * Inflates the given layout into a dialog pinned to the bottom of the screen at full width, then
 * wires its ye_1 and ye_2 views when the layout has them.
 */
package seldatec.com.bike.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import seldatec.com.bike.R;

/**
 * Full-width bottom menu offering a phone number: ye_1 shows the number and reports flag 0 (the
 * caller places the call), ye_2 only closes the menu.
 */
public class MenuDialogUtils extends Dialog {

    public interface ButtonClickListener {
        void onButtonClick(int position);
    }

    public MenuDialogUtils(Context context, int theme, int layout, String phoneNumber, final ButtonClickListener listener) {
        super(context, theme);
        View view = View.inflate(context, layout, null);
        setContentView(view);
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Removes the decor view's padding so that the MATCH_PARENT width set below runs from edge
        // to edge of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        View call = view.findViewById(R.id.ye_1);
        // The number is written only when ye_1 is a TextView; any other view under that id still
        // gets the click handler.
        if (call instanceof TextView) {
            ((TextView) call).setText(phoneNumber);
        }
        if (call != null) {
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is called before dismiss and is not checked for null, so a caller
                    // must pass one whenever the layout contains ye_1.
                    listener.onButtonClick(0);
                    dismiss();
                }
            });
        }
        View cancel = view.findViewById(R.id.ye_2);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
