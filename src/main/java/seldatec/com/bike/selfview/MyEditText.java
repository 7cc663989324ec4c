/*
 * Adds nothing to EditText: both constructors pass straight to the platform ones, so it can be
 * made from code or from an XML layout.
 */
package seldatec.com.bike.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The comment box of the video screens.
 */
public class MyEditText extends EditText {
    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
