// Stand-in for EaseUI's EaseConversationList: a ListView of conversations built in code; a row swiped left shows its menu.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.swipemenuleft.SwipeMenu;
import com.hyphenate.easeui.widget.swipemenuleft.SwipeMenuCreator;
import com.hyphenate.easeui.widget.swipemenuleft.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private List<EMConversation> conversations = new ArrayList<EMConversation>();
    private final BaseAdapter adapter = new ConversationAdapter();
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private float downX, downY;
    private View openRow;

    public EaseConversationList(Context context) {
        super(context);
    }

    public void init(List<EMConversation> conversationList) {
        conversations = conversationList;
        setAdapter(adapter);
    }

    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * A horizontal swipe longer than the touch slop opens the row's menu (leftwards) and does not
     * count as a click; every release first closes the menu that was open.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() != MotionEvent.ACTION_UP) {
            return super.dispatchTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        boolean swipe = Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(dx) > Math.abs(ev.getY() - downY);
        if (swipe) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        View open = openRow;
        if (open != null) {
            open.scrollTo(0, 0);
            openRow = null;
        }
        View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
        if (swipe && dx < 0 && row != null && row != open) {
            int width = 0;
            for (int i = 1; i < ((ViewGroup) row).getChildCount(); i++) {
                width += ((ViewGroup) row).getChildAt(i).getWidth();
            }
            row.scrollTo(width, 0);
            openRow = row;
        }
        return handled;
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * convertView is ignored and a fresh row is built on each call, unlike EaseUI's adapter,
         * which reuses the recycled row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = getContext();
            EMConversation conversation = conversations.get(position);
            String username = conversation.getUserName();

            LinearLayout content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER_VERTICAL);
            content.setPadding(dp(12), dp(10), dp(12), dp(10));
            ImageView avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            EaseUserUtils.setUserAvatar(context, username, avatar);
            content.addView(avatar, new LinearLayout.LayoutParams(dp(48), dp(48)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(10), 0, dp(10), 0);
            TextView name = new TextView(context);
            name.setTextSize(16);
            name.setTextColor(Color.BLACK);
            EaseUserUtils.setUserNick(username, name);
            texts.addView(name);
            TextView message = new TextView(context);
            message.setSingleLine(true);
            message.setEllipsize(TextUtils.TruncateAt.END);
            EMMessage last = conversation.getLastMessage();
            // Only text bodies give a preview here, while EaseUI's list shows a short digest, such
            // as a picture tag, for other message types.
            if (last != null && last.getBody() instanceof EMTextMessageBody) {
                message.setText(((EMTextMessageBody) last.getBody()).getMessage());
            }
            texts.addView(message);
            content.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            int unread = conversation.getUnreadMsgCount();
            if (unread > 0) {
                TextView count = new TextView(context);
                count.setText(String.valueOf(unread));
                count.setTextColor(Color.WHITE);
                count.setBackgroundColor(Color.RED);
                count.setPadding(dp(5), 0, dp(5), 0);
                content.addView(count);
            }

            LinearLayout row = new LinearLayout(context);
            row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final SwipeMenu menu = new SwipeMenu(context);
            if (menuCreator != null) {
                menuCreator.create(menu, position);
            }
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextSize(item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackgroundDrawable(item.getBackground());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuItemClickListener != null) {
                            menuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                row.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return row;
        }
    }
}
