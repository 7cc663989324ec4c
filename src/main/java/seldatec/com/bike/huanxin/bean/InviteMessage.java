package seldatec.com.bike.huanxin.bean;

/**
 * A friend invitation received over the chat: who sent it, its text and when it came.
 */
public class InviteMessage {
    private String from;
    private String reason;
    private long time;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
