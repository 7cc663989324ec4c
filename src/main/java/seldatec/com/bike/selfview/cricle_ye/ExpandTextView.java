package seldatec.com.bike.selfview.cricle_ye;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * The text of a circle post. In the feed (not normal) a long text is folded to a few lines with a
 * "全文"/"收起" switch; which posts are unfolded is remembered by post id, so a recycled row keeps
 * its state. The normal form (details) shows the whole text.
 */
public class ExpandTextView extends LinearLayout {
    private static final int MAX_LINES = 6;
    private static final Set<String> expanded = new HashSet<>();
    private final TextView content;
    private final TextView more;
    private boolean normal = true;
    private String postId;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        more = new TextView(context);
        more.setTextColor(0xff58b8d5);
        more.setVisibility(GONE);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded.remove(postId)) {
                    expanded.add(postId);
                }
                fold();
            }
        });
        addView(content);
        addView(more);
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    /** The post whose text this shows. */
    public void setId(String postId) {
        this.postId = postId;
    }

    public void setText(CharSequence text) {
        content.setText(text);
        content.setMaxLines(Integer.MAX_VALUE);
        more.setVisibility(GONE);
        content.post(new Runnable() {
            @Override
            public void run() {
                if (!normal && content.getLineCount() > MAX_LINES) {
                    more.setVisibility(VISIBLE);
                    fold();
                }
            }
        });
    }

    private void fold() {
        boolean open = expanded.contains(postId);
        content.setMaxLines(open ? Integer.MAX_VALUE : MAX_LINES);
        more.setText(open ? "收起" : "全文");
    }
}
