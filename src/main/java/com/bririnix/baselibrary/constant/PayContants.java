/*
 * Singleton holding one flag, false from construction until setPayStatus is called; InitEventTest
 * reads it after init to see the server's value.
 */
package com.bririnix.baselibrary.constant;

/**
 * The pay switch the server gives at init. Off until init has stored it.
 */
public class PayContants {
    private boolean payStatus;

    private static class SingletonHolder {
        private final static PayContants INSTANCE = new PayContants();
    }

    public static PayContants getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PayContants() {
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }
}
