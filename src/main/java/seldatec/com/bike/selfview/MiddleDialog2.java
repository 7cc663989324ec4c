package seldatec.com.bike.selfview;

import android.content.Context;
import android.text.InputType;

/**
 * Asks for a weight in kg under the given title; 确定 with a value reports it.
 */
public class MiddleDialog2 extends MiddleDialog<String> {

    public interface onButtonCLickListener {
        void onButtonOK(String values);
    }

    public MiddleDialog2(Context context, String title, final onButtonCLickListener listener, int theme) {
        super(context, title, 0, new onUpdateListeners() {
            @Override
            public void onButton(String values) {
                if (!"".equals(values)) {
                    listener.onButtonOK(values);
                }
            }
        }, theme);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit.setHint("kg");
    }
}
