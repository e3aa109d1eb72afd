/*
 * Stand-in for the channel SDK bridge, which can't be had here: the callback its payment answers.
 */
package com.yzjz.jh.bridge.callback;

public interface IBridgePaymentCallBack {
    void onPaymentCancel();

    void onPaymentChecking();

    void onPaymentFail(int code, String msg);

    void onPaymentSucess();
}
