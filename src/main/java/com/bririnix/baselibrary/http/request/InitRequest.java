/*
 * Init call: posts an empty JSON body to the "init" path and parses the answer's data object into
 * an InitEntity.
 */
package com.bririnix.baselibrary.http.request;

import android.os.Handler;

import com.bririnix.baselibrary.http.entity.InitEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the platform server for its init data: what 1 with an InitEntity, what 2 with the error.
 */
public class InitRequest extends BaseRequest {

    public InitRequest(Handler handler) {
        super(handler);
    }

    public void post() {
        post("init", new JSONObject(), 1, 2);
    }

    @Override
    protected Object parse(JSONObject answer) throws JSONException {
        // getJSONObject throws when data is absent, and BaseRequest turns that into a what 2
        // failure.
        return new InitEntity(answer.getJSONObject("data"));
    }
}
