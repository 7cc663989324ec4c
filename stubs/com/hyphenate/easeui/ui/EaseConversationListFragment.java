// Stand-in for EaseUI's EaseConversationListFragment: the logged-in user's conversations, newest first, in views built in code.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends Fragment {
    protected final List<EMConversation> conversationList = new ArrayList<EMConversation>();
    protected EaseConversationList conversationListView;
    protected FrameLayout errorItemContainer;
    protected ImageView iv_add;
    protected LinearLayout ll_xitong;
    protected TextView tv_message;
    protected View is_have_message;
    private FrameLayout root;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * An app overrides the kit's layout ease_fragment_conversation_list; when the app has one it
     * lies over the kit's own views, which initView builds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(getActivity());
        int layout = getResources().getIdentifier("ease_fragment_conversation_list", "layout", getActivity().getPackageName());
        if (layout != 0) {
            inflater.inflate(layout, root, true);
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    /**
     * Builds the title row with the add button, the system-notice row, the error container and
     * the list.
     */
    protected void initView() {
        Context context = getActivity();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("会话");
        title.setTextSize(18);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        iv_add = new ImageView(context);
        iv_add.setImageResource(android.R.drawable.ic_input_add);
        top.addView(iv_add);
        column.addView(top);

        ll_xitong = new LinearLayout(context);
        ll_xitong.setGravity(Gravity.CENTER_VERTICAL);
        ll_xitong.setPadding(pad, pad, pad, pad);
        tv_message = new TextView(context);
        ll_xitong.addView(tv_message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        is_have_message = new View(context);
        is_have_message.setBackgroundColor(Color.RED);
        ll_xitong.addView(is_have_message, new LinearLayout.LayoutParams(pad / 2, pad / 2));
        column.addView(ll_xitong);

        // Nothing here fills or shows this container, while EaseUI's fragment shows a
        // connection-error item in it when the connection drops.
        errorItemContainer = new FrameLayout(context);
        column.addView(errorItemContainer);
        conversationListView = new EaseConversationList(context);
        column.addView(conversationListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(column, 0);
    }

    protected void setUpView() {
        conversationList.addAll(loadConversationList());
        conversationListView.init(conversationList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, while EaseUI's fragment skips the reload while it is hidden.
        refresh();
    }

    /**
     * Reloads the list on the main thread; callable from any thread.
     */
    public void refresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (conversationListView != null) {
                    conversationList.clear();
                    conversationList.addAll(loadConversationList());
                    conversationListView.refresh();
                }
            }
        });
    }

    private List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                return ta == tb ? 0 : ta > tb ? -1 : 1;
            }
        });
        return list;
    }
}
