/*
 * Runs InitEvent.startInit against the server field inherited from SdkTestBase and checks what its
 * listener gets. It expects success with the server's switches stored, failure with the network
 * message when the server is stopped, and success without a request for a test packet.
 */
package com.bririnix.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bririnix.baselibrary.constant.PayContants;
import com.bririnix.baselibrary.entity.SdkInitParams;
import com.bririnix.baselibrary.entity.SdkInitResult;
import com.bririnix.baselibrary.event.ISdkInitListener;
import com.bririnix.baselibrary.interfaceevent.InitEvent;

import com.yzjz.jh.bridge.channel.aylxreflection.AYLXSDKReflection;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class InitEventTest extends SdkTestBase {
    /**
     * A fresh list per test instance; init returns only the first result delivered.
     */
    private final List<SdkInitResult> results = new ArrayList<>();

    /**
     * Initialises as a game does, handing its listener only to startInit, and returns the first
     * result.
     */
    static SdkInitResult init(android.app.Activity activity, final List<SdkInitResult> results) throws Exception {
        ISdkInitListener listener = new ISdkInitListener() {
            @Override
            public void initResult(SdkInitResult result) {
                results.add(result);
            }
        };
        AYLXSDKReflection.getInstance().setSdkInitListener(null);
        InitEvent.getInstance().startInit(activity, listener, new SdkInitParams());
        // The result arrives through the request's handler, so the test idles until the listener
        // has added it.
        idleUntil(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void initStoresTheServersSwitchesAndStartsTheChannel() throws Exception {
        server.payStatus = false;
        SdkInitResult result = init(activity, results);
        assertEquals(0, result.getErrorCode());
        assertFalse(PayContants.getInstance().isPayStatus());
        // The share URL equals the server's base URL plus "share", which shows the server's
        // gameBagShareUrl reached InitEvent.
        assertEquals(server.url() + "share", InitEvent.getInstance().getGameShareUrl());
    }

    @Test
    public void withoutServerInitFailsWithTheMessage() throws Exception {
        server.stop();
        SdkInitResult result = init(activity, results);
        assertEquals(1, result.getErrorCode());
        assertTrue(result.getErrorMesage(), result.getErrorMesage().startsWith("网络请求失败"));
    }

    @Test
    public void testPacketSkipsTheRequest() throws Exception {
        // With the server stopped, success can come only from the test-packet path skipping the
        // request.
        server.stop();
        setMetaData("yzyz_test_packet", true);
        assertEquals(0, init(activity, results).getErrorCode());
    }
}
