/*
 * Callback that receives the privacy agreement outcome as an integer code.
 */
package com.bririnix.baselibrary.event;

public interface ISdkPrivacyAgreementListener {
    /**
     * 0 when the user agreed, 1 on refusal or a failed fetch.
     */
    void privacyAgreementResult(int code);
}
