// Stand-in for the Hyphenate chat SDK's EMConnectionListener: told when the chat connection is up.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();
}
