/*
 * Stand-in for the channel SDK bridge, which can't be had here: the callback its privacy
 * authorization answers.
 */
package com.yzjz.jh.bridge.callback;

public interface IBridgeAllowPrivacyAgreementCallBack {
    void onAgreeAllowPrivacyAgreement();

    void onRefuseAllowPrivacyAgreement();
}
