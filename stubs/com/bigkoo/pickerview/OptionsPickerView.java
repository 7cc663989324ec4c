/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), written for this
 * project: a dialog with up to three linked wheels (NumberPickers showing the items' toString) and
 * 取消 / 确定; 确定 reports the three chosen indexes to the OnOptionsSelectListener.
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

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends Dialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker[] wheels = new NumberPicker[3];
    private final TextView title;
    private ArrayList<T> items1;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(TimePickerView.button(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(TimePickerView.button(context, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                }
            }
        }));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(picker == wheels[0] ? 1 : 2);
            }
        };
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if (i < 2) {
                wheels[i].setOnValueChangedListener(relink);
            }
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(row);
        setContentView(root);
    }

    /** With linkage the second and third wheels show the lists under the current first (and second) choice. */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        this.linkage = linkage;
        fill(0);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setWrapSelectorWheel(cyclic1);
        wheels[1].setWrapSelectorWheel(cyclic2);
        wheels[2].setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheels[0].setValue(option1);
        fill(1);
        wheels[1].setValue(option2);
        fill(2);
        wheels[2].setValue(option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /** Refills the wheels from index {@code from} on, keeping each one's choice where it still fits. */
    private void fill(int from) {
        int a = linkage ? wheels[0].getValue() : 0;
        int b = linkage ? wheels[1].getValue() : 0;
        for (int i = from; i < 3; i++) {
            List<T> list = null;
            if (i == 0) {
                list = items1;
            } else if (i == 1 && items2 != null && a < items2.size()) {
                list = items2.get(a);
            } else if (i == 2 && items3 != null && a < items3.size() && b < items3.get(a).size()) {
                list = items3.get(a).get(b);
            }
            NumberPicker wheel = wheels[i];
            wheel.setVisibility(list == null ? View.GONE : View.VISIBLE);
            String[] names = new String[list == null || list.isEmpty() ? 1 : list.size()];
            names[0] = "";
            for (int k = 0; list != null && k < list.size(); k++) {
                names[k] = String.valueOf(list.get(k));
            }
            boolean wrap = wheel.getWrapSelectorWheel();
            int value = Math.min(wheel.getValue(), names.length - 1);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(names.length - 1);
            wheel.setDisplayedValues(names);
            wheel.setValue(value);
            wheel.setWrapSelectorWheel(wrap);
            if (i == 1) {
                b = linkage ? wheel.getValue() : 0;
            }
        }
    }
}
