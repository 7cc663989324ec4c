package seldatec.com.bike.selfview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Colours a highlighted part of a text. type "1" marks the default address ("[默认地址] "),
 * "2" the count and the amount of an order total. A tap does nothing.
 */
public class ShuoMClickableSpan extends ClickableSpan {
    String string;
    Context context;
    String type;

    public ShuoMClickableSpan(String str, Context context, String type) {
        string = str;
        this.context = context;
        this.type = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so no underline is drawn.
        ds.setColor(Color.parseColor("1".equals(type) ? "#ff25a5" : "#006690"));
    }

    @Override
    public void onClick(View widget) {
    }
}
