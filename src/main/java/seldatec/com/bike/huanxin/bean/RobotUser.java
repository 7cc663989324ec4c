/*
 * Chat user whose constructor lowercases the given username before passing it on.
 */
package seldatec.com.bike.huanxin.bean;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
