// Stand-in for the Hyphenate chat SDK's EMContactListener: told of friend invitations sent to the logged-in user.
package com.hyphenate;

public interface EMContactListener {
    void onContactInvited(String username, String reason);
}
