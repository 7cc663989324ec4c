/*
 * Builds a screen in code: a row with a back arrow and title, a search row, and a list of chat
 * contacts that fills the remaining height. onCreate only builds the views and an empty adapter.
 * onResume fills the shared friends field from DemoHelper's contact list, sorts it and tells the
 * adapter to redraw, so the list stays empty until the first resume. The adapter and the row click
 * listener both read that same field, so a tapped position opens ChatActivity for the username at
 * that index.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.huanxin.utils.DemoHelper;

/**
 * 好友列表: the chat contacts ordered by initial letter; a row opens the chat with that friend.
 * The search row opens SerchFriendActivity over the friends (jia "0"), whose rows open chats too.
 */
public class SelectFriendActivity extends BaseActivity {
    /**
     * Holds this activity for use inside the anonymous listeners, where this means the listener
     * rather than the activity.
     */
    SelectFriendActivity context;
    List<EaseUser> friends = new ArrayList<EaseUser>();
    FriendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Converts 12 dp to pixels, and the cast truncates: density 2.0 gives 24 px, density 1.5
        // gives 18 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout top = new LinearLayout(this);
        TextView back = new TextView(this);
        back.setText("<");
        back.setTextSize(20);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top.addView(back);
        TextView title = new TextView(this);
        title.setText("好友列表");
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, pad);
        top.addView(title);
        layout.addView(top);

        TextView search = new TextView(this);
        search.setText("搜索好友");
        search.setPadding(pad, pad, pad, pad);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SerchFriendActivity.class).putExtra("jia", "0"));
            }
        });
        layout.addView(search);

        ListView list = new ListView(this);
        adapter = new FriendAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes friends as it stands at tap time. onResume replaces the
                // list and then notifies the adapter, so the rows shown and the list read here
                // stay in step.
                startActivity(new Intent(context, ChatActivity.class).putExtra("userId", friends.get(position).getUsername()));
            }
        });
        // A height of 0 with weight 1 makes the list take all the vertical space left below the
        // title and search rows.
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    /**
     * Contacts may have changed in a chat opened from here (a friend deleted), so the list is
     * read again on every return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new list replaces the old one on every resume rather than changing it. The adapter
        // reads the field, not a copy, so it sees the new list once notifyDataSetChanged runs
        // below.
        friends = new ArrayList<EaseUser>(DemoHelper.getInstance().getContactList().values());
        Collections.sort(friends, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser a, EaseUser b) {
                // Sorts by initial letter first, then by nick within the same letter. For example,
                // letters "B" and "A" compare positive, so the "A" friend goes first; two "A"
                // friends "Amy" and "Al" are ordered by nick, putting "Al" first. String.valueOf
                // turns a null letter into "null" instead of throwing.
                int c = String.valueOf(a.getInitialLetter()).compareTo(String.valueOf(b.getInitialLetter()));
                return c != 0 ? c : a.getNick().compareTo(b.getNick());
            }
        });
        adapter.notifyDataSetChanged();
    }

    class FriendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh item_blacklist_yueye row and fills it from friends at
            // this position.
            View view = View.inflate(context, R.layout.item_blacklist_yueye, null);
            EaseUser user = friends.get(position);
            ((TextView) view.findViewById(R.id.name)).setText(user.getNick());
            // The avatar is set only when there is one. Because every row is freshly inflated, a
            // friend without an avatar shows the layout's default image, not someone else's.
            if (user.getAvatar() != null) {
                ((SimpleDraweeView) view.findViewById(R.id.avatar)).setImageURI(Uri.parse(user.getAvatar()));
            }
            return view;
        }
    }
}
