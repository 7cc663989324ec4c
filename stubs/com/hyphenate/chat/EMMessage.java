// Stand-in for the Hyphenate chat SDK's EMMessage: one message from the logged-in user to another user.
package com.hyphenate.chat;

public class EMMessage {
    public enum Type {
        TXT, CMD
    }

    private final Type type;
    private String from;
    private String to;
    private EMMessageBody body;
    private long msgTime;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setReceipt(username);
        return message;
    }

    public Type getType() {
        return type;
    }

    public void setReceipt(String username) {
        to = username;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /**
     * Called by the chat manager when the message goes out.
     */
    void sent(String from) {
        this.from = from;
        msgTime = System.currentTimeMillis();
    }
}
