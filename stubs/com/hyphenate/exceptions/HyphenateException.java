// Stand-in for the Hyphenate chat SDK's HyphenateException: a chat service call that failed.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String description) {
        super(description);
    }
}
