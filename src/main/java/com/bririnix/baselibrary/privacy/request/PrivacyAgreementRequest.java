/*
 * Posts an empty body to the "privacy" path and parses the answer's data object. When the data
 * object is missing, parse throws, and BaseRequest delivers the error as what 20.
 */
package com.bririnix.baselibrary.privacy.request;

import android.os.Handler;

import com.bririnix.baselibrary.http.entity.PrivacyAgreementInfoEntity;
import com.bririnix.baselibrary.http.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the agreement and privacy names and links: what 19 with a PrivacyAgreementInfoEntity,
 * what 20 with the error.
 */
public class PrivacyAgreementRequest extends BaseRequest {

    public PrivacyAgreementRequest(Handler handler) {
        super(handler);
    }

    public void post() {
        post("privacy", new JSONObject(), 19, 20);
    }

    @Override
    protected Object parse(JSONObject answer) throws JSONException {
        return new PrivacyAgreementInfoEntity(answer.getJSONObject("data"));
    }
}
