/*
 * Builds the order body from a GamePropsInfo and the user id in LoginContants. It posts that body
 * to "order/create" and parses the answer's data object into a PayCreateEntity. orderParams is
 * shared with TestPayCreateRequest, so both requests send the same fields.
 */
package com.bririnix.baselibrary.http.request;

import android.os.Handler;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.http.entity.PayCreateEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates an order on the platform server: what 5 with a PayCreateEntity, what 6 with the error.
 */
public class PayCreateRequest extends BaseRequest {

    public PayCreateRequest(Handler handler) {
        super(handler);
    }

    public void post(GamePropsInfo info) {
        post("order/create", orderParams(info), 5, 6);
    }

    @Override
    protected Object parse(JSONObject answer) throws JSONException {
        return new PayCreateEntity(answer.getJSONObject("data"));
    }

    /**
     * The order's fields and the signed-in user's id.
     */
    static JSONObject orderParams(GamePropsInfo info) {
        JSONObject params = new JSONObject();
        try {
            // Read when the order is posted, so the user id must be set before then; otherwise the
            // empty default is sent.
            params.put("userId", LoginContants.getInstance().getUserId());
            params.put("serverId", info.getServerId());
            params.put("serverName", info.getServerName());
            params.put("propsId", info.getPropsId());
            params.put("propsName", info.getPropsName());
            params.put("propsDesc", info.getPropsDesc());
            params.put("propsPrice", info.getPropsPrice());
            params.put("propsNumber", info.getPropsNumber());
            params.put("roleId", info.getRoleId());
            params.put("roleName", info.getRoleName());
            params.put("roleLevel", info.getRoleLevel());
            params.put("roleVipLevel", info.getRoleVipLevel());
            params.put("roleBalance", info.getRoleBalance());
            params.put("partyName", info.getPartyName());
            params.put("gameOrderId", info.getGameOrderId());
            params.put("extend", info.getExtend());
            params.put("count", info.getCount());
            params.put("goodstDiscount", info.getGoodstDiscount());
            params.put("payCallbackUrl", info.getPayCallbackUrl());
        } catch (JSONException e) {
            // JSONObject.put can throw here for a non-finite number such as the discount. The
            // exception is rethrown unchecked from post on the caller's thread, not delivered as a
            // what 6 message.
            throw new IllegalArgumentException(e);
        }
        return params;
    }
}
