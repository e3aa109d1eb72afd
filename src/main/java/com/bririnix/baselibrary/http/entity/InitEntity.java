/*
 * Immutable copy of the init answer's data object, read once in the constructor.
 */
package com.bririnix.baselibrary.http.entity;

import org.json.JSONObject;

/**
 * The platform server's init data: the login and pay switches and the game's share URL.
 */
public class InitEntity {
    private final boolean loginStatus;
    private final boolean payStatus;
    private final String gameBagShareUrl;

    /**
     * optBoolean and optString do not throw: a missing key gives false or an empty string, so
     * switches the server leaves out read as off and a missing URL reads as empty.
     */
    public InitEntity(JSONObject data) {
        loginStatus = data.optBoolean("loginStatus");
        payStatus = data.optBoolean("payStatus");
        gameBagShareUrl = data.optString("gameBagShareUrl");
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public String getGameBagShareUrl() {
        return gameBagShareUrl;
    }

    @Override
    public String toString() {
        return "InitEntity{" +
                "loginStatus=" + loginStatus +
                ", payStatus=" + payStatus +
                ", gameBagShareUrl='" + gameBagShareUrl + '\'' +
                '}';
    }
}
