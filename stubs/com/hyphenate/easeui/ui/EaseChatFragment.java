// Stand-in for EaseUI's EaseChatFragment: one conversation's messages and a text input with a send button, built in code.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {
    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    private EMConversation conversation;
    private ListView messageList;
    private EditText inputView;
    private Button sendButton;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private ArrayAdapter<EMMessage> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(getActivity());
        layout.addView(titleBar);
        messageList = new ListView(getActivity());
        layout.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(getActivity());
        inputView = new EditText(getActivity());
        input.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(getActivity());
        sendButton.setText("发送");
        input.addView(sendButton);
        layout.addView(input);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        chatType = getArguments().getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = getArguments().getString(EaseConstant.EXTRA_USER_ID);
        setUpView();
    }

    protected void setUpView() {
        // Every chat type is titled with the nick looked up for the id, while EaseUI's own
        // fragment titles a group chat with the group's name.
        titleBar.setTitle(EaseUserUtils.getUserInfo(toChatUsername).getNick());
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EMConversation.EMConversationType.values()[chatType - 1], true);
        adapter = new ArrayAdapter<EMMessage>(getActivity(), 0, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                EMMessage message = getItem(position);
                TextView view = new TextView(getContext());
                int pad = (int) (10 * getResources().getDisplayMetrics().density);
                view.setPadding(pad, pad, pad, pad);
                view.setGravity(EMClient.getInstance().getCurrentUser().equals(message.getFrom()) ? Gravity.RIGHT : Gravity.LEFT);
                // Bodies other than text show as an empty line here, while EaseUI's fragment draws
                // images, voice and other message types.
                String text = message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
                view.setText(EaseUserUtils.getUserInfo(message.getFrom()).getNick() + ": " + text);
                return view;
            }
        };
        messageList.setAdapter(adapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString().trim();
                if (content.length() > 0) {
                    inputView.setText("");
                    sendTextMessage(content);
                }
            }
        });
        refreshMessages();
    }

    private void sendTextMessage(String content) {
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
        refreshMessages();
    }

    /**
     * Runs only at setup and after a send, so an arriving message shows up at the next send;
     * EaseUI's fragment listens for new messages and refreshes when they come.
     */
    private void refreshMessages() {
        conversation.markAllMessagesAsRead();
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        messageList.setSelection(messages.size() - 1);
    }
}
