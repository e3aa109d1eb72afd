/*
 * Immutable fields read once from the data object of an order-create answer.
 */
package com.bririnix.baselibrary.http.entity;

import org.json.JSONObject;

/**
 * An order the platform server created: its number, whether the channel pays it, and the extra
 * param the channel hands back with the payment.
 */
public class PayCreateEntity {
    private final String orderNo;
    private final boolean channelPay;
    private final String extraParam;

    /**
     * A missing orderNo or extraParam becomes an empty string and a missing channelPay becomes
     * false, because the opt getters do not throw.
     */
    public PayCreateEntity(JSONObject data) {
        orderNo = data.optString("orderNo");
        channelPay = data.optBoolean("channelPay");
        extraParam = data.optString("extraParam");
    }

    public String getOrderNo() {
        return orderNo;
    }

    public boolean isChannelPay() {
        return channelPay;
    }

    public String getExtraParam() {
        return extraParam;
    }
}
