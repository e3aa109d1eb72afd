/*
 * Lazily created singleton that keeps the login switch and the signed-in user's id for the rest of
 * the SDK to read.
 */
package com.bririnix.baselibrary.constant;

/**
 * Login state: the switch the server gives at init, and the user id of the channel's sign-in.
 */
public class LoginContants {
    private boolean loginStatus;
    /**
     * Starts empty rather than null, so an order created before any sign-in sends an empty userId.
     */
    private String userId = "";

    private static class SingletonHolder {
        private final static LoginContants INSTANCE = new LoginContants();
    }

    public static LoginContants getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LoginContants() {
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
