/*
 * Sends the same body as PayCreateRequest to "order/test". On success the answer's msg is the
 * result, so what 5 carries a String here, not a PayCreateEntity.
 */
package com.bririnix.baselibrary.http.request;

import android.os.Handler;

import com.bririnix.baselibrary.entity.GamePropsInfo;

import org.json.JSONObject;

/**
 * Sends the order to the platform server's test order, which pays it at once: what 5 with the
 * server's success text, what 6 with the error.
 */
public class TestPayCreateRequest extends BaseRequest {

    public TestPayCreateRequest(Handler handler) {
        super(handler);
    }

    public void post(GamePropsInfo info) {
        post("order/test", PayCreateRequest.orderParams(info), 5, 6);
    }

    @Override
    protected Object parse(JSONObject answer) {
        return answer.optString("msg");
    }
}
