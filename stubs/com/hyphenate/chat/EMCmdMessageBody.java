// Stand-in for the Hyphenate chat SDK's EMCmdMessageBody: the action string of a command (CMD) message.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
