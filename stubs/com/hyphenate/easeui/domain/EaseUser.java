// Stand-in for EaseUI's EaseUser (with this app's ye_id field): a chat user's name, nick, avatar and app user id.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;
    private String initialLetter;
    private String ye_id = "";

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The nick, or the username while no nick is set.
     */
    public String getNick() {
        return nick == null ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getYe_id() {
        return ye_id;
    }

    public void setYe_id(String ye_id) {
        this.ye_id = ye_id;
    }
}
