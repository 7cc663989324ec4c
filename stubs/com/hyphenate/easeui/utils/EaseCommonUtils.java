// Stand-in for EaseUI's EaseCommonUtils: sets the letter a contact is grouped under.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseCommonUtils {
    /**
     * The upper-cased first letter of the nick when it is a Latin letter, otherwise "#".
     */
    public static void setUserInitialLetter(EaseUser user) {
        String nick = user.getNick();
        char c = nick == null || nick.length() == 0 ? '#' : Character.toUpperCase(nick.charAt(0));
        user.setInitialLetter(c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#");
    }
}
