package seldatec.com.bike.huanxin.ui;

import android.content.Intent;
import android.view.View;

import com.hyphenate.easeui.ui.EaseChatFragment;

import seldatec.com.bike.activity.UserDetailsActivity;
import seldatec.com.bike.huanxin.utils.Constant;

/**
 * The chat of ChatActivity. In a one-to-one chat the title bar's right button opens the friend's
 * chat settings (UserDetailsActivity); it answers 22 when the friend was deleted there, and
 * ChatActivity then closes too.
 */
public class ChatFragment extends EaseChatFragment {

    @Override
    protected void setUpView() {
        super.setUpView();
        if (chatType == Constant.CHATTYPE_SINGLE) {
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
                    intent.putExtra("username", toChatUsername);
                    getActivity().startActivityForResult(intent, 1);
                }
            });
        }
    }
}
