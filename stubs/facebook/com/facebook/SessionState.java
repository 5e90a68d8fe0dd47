/* Stand-in for Facebook sign-in (Facebook Android SDK 3): the states a Session goes through. */
package com.facebook;

public enum SessionState {
    OPENED, CLOSED_LOGIN_FAILED, CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }
}
