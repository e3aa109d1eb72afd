/*
 * Two callbacks for the user's choice on the privacy agreement.
 */
package com.bririnix.baselibrary.privacy.event;

public interface IJHPrivacyAuthorizationCallback {
    void onAgreeAllowPrivacyAgreement();

    void onRefuseAllowPrivacyAgreement();
}
