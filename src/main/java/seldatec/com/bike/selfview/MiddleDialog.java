/*
 * Builds a centred dialog wholly in code. Each constructor picks a title, an optional icon, up to
 * two message lines, an optional text field and whether a cancel button appears, then calls build.
 * build lays these out in a white rounded column 80% of the screen wide. The OK action runs before
 * the dialog dismisses itself, and cancel only dismisses. The edit field must exist before build
 * runs, since build adds it only when it is non-null; subclasses can still change it after the
 * super constructor.
 */
package seldatec.com.bike.selfview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Centered message dialog. Confirm forms have 取消 and 确定 and report 确定 to an
 * onButtonCLickListener2; the notice form has only 确定 (onOKListeners); input forms hand the
 * entered text to their listener.
 */
public class MiddleDialog<E> extends Dialog {

    /**
     * Null in the message-only forms; created before build in the input forms.
     */
    protected EditText edit;

    public interface onButtonCLickListener2<E> {
        /**
         * Every button in this class reports position 0.
         */
        void onActivieButtonClick(E bean, int position);
    }

    public interface onOKListeners {
        void onOkButton();
    }

    public interface onUpdateListeners {
        void onButton(String password);
    }

    public MiddleDialog(Context context, onButtonCLickListener2<E> listener, int theme) {
        // No second line and no bean, so 确定 reports (null, 0).
        this(context, listener, theme, "是否确定离开?", null, null);
    }

    /**
     * Asks to clear the cache of the given size.
     */
    public MiddleDialog(Context context, String size, onButtonCLickListener2<E> listener, int theme) {
        this(context, listener, theme, "缓存大小为" + size, "确定清除缓存吗?", null);
    }

    public MiddleDialog(Context context, onButtonCLickListener2<E> listener, int theme, String message) {
        this(context, listener, theme, message, null, null);
    }

    public MiddleDialog(Context context, onButtonCLickListener2<E> listener, int theme, String message, String message2) {
        this(context, listener, theme, message, message2, null);
    }

    /**
     * Two message lines (message2 may be null); 确定 reports bean and position 0.
     */
    public MiddleDialog(Context context, final onButtonCLickListener2<E> listener, int theme, String message,
                        String message2, final E bean) {
        super(context, theme);
        // The title is always 提示 and there is no icon; listener is called without a null check, so
        // it must be non-null when 确定 is tapped.
        build("提示", 0, message, message2, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActivieButtonClick(bean, 0);
            }
        });
    }

    /**
     * Unlike the other forms, message comes before title here.
     */
    public MiddleDialog(Context context, String message, String title, final onButtonCLickListener2<E> listener, int theme) {
        super(context, theme);
        build(title, 0, message, null, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActivieButtonClick(null, 0);
            }
        });
    }

    /**
     * Notice with an icon and only 确定; it can't be cancelled, so its action always runs.
     */
    public MiddleDialog(Context context, String message, String title, int icon, final onOKListeners listener, int theme) {
        super(context, theme);
        setCancelable(false);
        // Passing false leaves out 取消, so 确定 is the only way to close.
        build(title, icon, message, null, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOkButton();
            }
        });
    }

    /**
     * Input under a title; type 1 takes digits only, other types any text.
     */
    public MiddleDialog(Context context, String title, int type, final onUpdateListeners listener, int theme) {
        super(context, theme);
        edit = new EditText(context);
        // Type 1 allows digits only; a subclass such as MiddleDialog2 can replace this after the
        // call.
        edit.setInputType(type == 1 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        build(title, 0, null, null, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is reported as typed, untrimmed and possibly empty.
                listener.onButton(edit.getText().toString());
            }
        });
    }

    /**
     * Asks for the current password.
     */
    public MiddleDialog(Context context, onUpdateListeners listener, int theme) {
        this(context, "请输入原密码", 0, listener, theme);
        // Replaces the input type set by the delegated constructor with masked text; this still
        // works after build because the field is already in the layout.
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Edits a text: it opens with oldvalue, or value while oldvalue is empty. Type 0 is one line
     * (a name), type 1 several (a signature). 确定 reports the text.
     */
    public MiddleDialog(Context context, String title, String value, String oldvalue, int type,
                        final onButtonCLickListener2<String> listener, int theme) {
        super(context, theme);
        edit = new EditText(context);
        if (type == 1) {
            edit.setMinLines(3);
            edit.setGravity(Gravity.TOP);
        } else {
            edit.setSingleLine(true);
        }
        // TextUtils.isEmpty treats null and "" alike, so a null oldvalue falls back to value.
        edit.setText(TextUtils.isEmpty(oldvalue) ? value : oldvalue);
        // Puts the cursor after the prefilled text.
        edit.setSelection(edit.getText().length());
        build(title, 0, null, null, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the listener typed on String, the bean is the edited text.
                listener.onActivieButtonClick(edit.getText().toString(), 0);
            }
        });
    }

    /**
     * Adds views in a fixed order: title, icon, messages, field, buttons. A null or empty title
     * and an icon of 0 are left out, but message lines are left out only when null, so an empty
     * string still adds a padded line.
     */
    private void build(String title, int icon, String message, String message2, boolean cancel,
                       View.OnClickListener ok) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackgroundDrawable(background);
        if (!TextUtils.isEmpty(title)) {
            root.addView(text(title, 18));
        }
        if (icon != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(icon);
            root.addView(image);
        }
        if (message != null) {
            root.addView(text(message, 15));
        }
        if (message2 != null) {
            root.addView(text(message2, 15));
        }
        if (edit != null) {
            root.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout buttons = new LinearLayout(context);
        if (cancel) {
            // Each button has width 0 and weight 1, so with 取消 the two split the row in half and
            // 确定 alone fills it; the height is three paddings, 48dp.
            buttons.addView(button("取消", null), new LinearLayout.LayoutParams(0, padding * 3, 1));
        }
        buttons.addView(button("确定", ok), new LinearLayout.LayoutParams(0, padding * 3, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // E.g. a 1080px-wide screen gives an 864px dialog.
        setContentView(root, new ViewGroup.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView text(String value, int sp) {
        TextView text = new TextView(getContext());
        text.setText(value);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(0xFF333333);
        text.setGravity(Gravity.CENTER);
        // 12dp below each line spaces the lines apart; button() clears it.
        text.setPadding(0, 0, 0, (int) (12 * getContext().getResources().getDisplayMetrics().density));
        return text;
    }

    /**
     * A button that runs action (if any) and then closes the dialog.
     */
    private TextView button(String value, final View.OnClickListener action) {
        TextView button = text(value, 16);
        button.setPadding(0, 0, 0, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    // The action runs before dismiss, so it can still read the field.
                    action.onClick(v);
                }
                dismiss();
            }
        });
        return button;
    }
}
