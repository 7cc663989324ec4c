/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), written for this project:
 * a dialog with year / month / day wheels (NumberPickers) and 取消 / 确定; 确定 reports the chosen date
 * to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends Dialog {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private OnTimeSelectListener listener;

    /**
     * The type argument is ignored and the wheels are always year, month and day, unlike
     * Android-PickerView, where the type chooses which wheels appear.
     */
    public TimePickerView(Context context, Type type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button(context, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(year.getValue(), month.getValue() - 1, day.getValue());
                    listener.onTimeSelect(c.getTime());
                }
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        year = wheel(wheels, 1900, 2100);
        month = wheel(wheels, 1, 12);
        day = wheel(wheels, 1, 31);
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
        root.addView(wheels);
        setContentView(root);
    }

    public void setRange(int startYear, int endYear) {
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        fitDays();
    }

    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        fitDays();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** The day wheel ends at the last day of the chosen month. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        boolean wrap = day.getWrapSelectorWheel();
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setWrapSelectorWheel(wrap);
    }

    private static NumberPicker wheel(LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, -2, 1));
        return picker;
    }

    static TextView button(Context context, String text, View.OnClickListener click) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(click);
        return button;
    }
}
