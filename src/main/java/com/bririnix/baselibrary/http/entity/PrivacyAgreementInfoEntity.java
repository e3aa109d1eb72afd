/*
 * Immutable copy of four strings from the privacy answer's data object, each taken with optString
 * so that none is null.
 */
package com.bririnix.baselibrary.http.entity;

import org.json.JSONObject;

/**
 * Names and links of the user agreement and the privacy policy, as the platform server gives them.
 */
public class PrivacyAgreementInfoEntity {
    private final String agreement_name;
    private final String agreement_link;
    private final String privacy_name;
    private final String privacy_link;

    /**
     * The keys match the field names exactly, and a key the server leaves out becomes an empty
     * string rather than an error.
     */
    public PrivacyAgreementInfoEntity(JSONObject data) {
        agreement_name = data.optString("agreement_name");
        agreement_link = data.optString("agreement_link");
        privacy_name = data.optString("privacy_name");
        privacy_link = data.optString("privacy_link");
    }

    public String getAgreement_name() {
        return agreement_name;
    }

    public String getAgreement_link() {
        return agreement_link;
    }

    public String getPrivacy_name() {
        return privacy_name;
    }

    public String getPrivacy_link() {
        return privacy_link;
    }
}
