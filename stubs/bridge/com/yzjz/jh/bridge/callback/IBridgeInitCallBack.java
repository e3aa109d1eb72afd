/*
 * Stand-in for the channel SDK bridge, which can't be had here: the callback its init answers.
 */
package com.yzjz.jh.bridge.callback;

public interface IBridgeInitCallBack {
    void onInitFail(int code, String msg);

    void onInitSucess(String msg);
}
