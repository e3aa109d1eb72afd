/*
 * Checks the SDK's payment flow from the game's side. Each payment initialises first, registers a
 * listener that collects answers, starts the payment and drives the main looper until an answer
 * comes back. The channel bridge records the order it was handed and answers paid or unpaid as the
 * test sets it, so the tests check both what the channel received and what the game's listener was
 * told. Login state and the paid flag live in shared instances, so the @After step resets them.
 */
package com.bririnix.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.SdkInitResult;
import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.event.ISdkPayListener;
import com.bririnix.baselibrary.interfaceevent.PayCreateEvent;
import com.yzjz.jh.bridge.channel.aylxreflection.AYLXSDKReflection;
import com.yzjz.jh.bridge.entity.BridgePaymentEntity;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PayCreateEventTest extends SdkTestBase {
    /**
     * Holds the answers the listener has received. payAfterInit clears it before each payment, so
     * results.get(0) is that payment's answer.
     */
    private final List<SdkPayResult> results = new ArrayList<>();

    @After
    public void signOut() {
        // This runs before the base class's @After, which stops the server. Both objects are
        // reached through getInstance and keep their values between calls, so without this reset a
        // later test would start logged in, or with payments answering paid.
        LoginContants.getInstance().setUserId("");
        AYLXSDKReflection.getInstance().setPaid(false);
    }

    private GamePropsInfo props() throws Exception {
        // The assertions below expect filled to put "v" in text fields such as the product id, the
        // role name and the test packet's extra field. Price 600 and order id game-42 are set here
        // so they can be traced into the channel's order.
        GamePropsInfo props = DataChecksTest.filled(new GamePropsInfo());
        props.setPropsPrice(600);
        props.setGameOrderId("game-42");
        return props;
    }

    /**
     * Initialises as a game does, then pays and returns the listener's answer.
     */
    private SdkPayResult pay(GamePropsInfo props) throws Exception {
        // Initialising before every payment means each payment sees the server's current login and
        // pay switches. refusedOrdersReachTheListener relies on this when it turns payStatus off.
        InitEventTest.init(activity, new ArrayList<SdkInitResult>());
        return payAfterInit(props);
    }

    private SdkPayResult payAfterInit(GamePropsInfo props) throws Exception {
        results.clear();
        // The listener is replaced on every call, so only this payment's answer is collected.
        PayCreateEvent.getInstance().setSdkPayListener(new ISdkPayListener() {
            @Override
            public void payResult(SdkPayResult result) {
                results.add(result);
            }
        });
        PayCreateEvent.getInstance().startPayCreate(props);
        // The answer arrives through the main looper. If it never comes, idleUntil fails the test
        // rather than returning.
        idleUntil(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void channelPaysTheServersOrder() throws Exception {
        LoginContants.getInstance().setUserId("user-1");
        SdkPayResult unpaid = pay(props());
        // Error code 1 here is the channel's unpaid answer reaching the game, not a refused order:
        // the order was created and handed on.
        assertEquals(1, unpaid.getErrorCode());
        BridgePaymentEntity payment = AYLXSDKReflection.getInstance().getLastPayment();
        // The order id is the server's order number, not game-42. The extra field joins that
        // number to the game's order id with a bar, for example "JH…|game-42".
        assertTrue(payment.getOrderId().startsWith("JH"));
        assertEquals(payment.getOrderId() + "|game-42", payment.getExtra());
        assertEquals("v", payment.getProductId());
        assertEquals("v", payment.getRoleName());
        assertEquals(600, payment.getAmount());

        AYLXSDKReflection.getInstance().setPaid(true);
        SdkPayResult paid = pay(props());
        assertEquals(0, paid.getErrorCode());
        assertEquals("支付成功", paid.getErrorMesage());
    }

    @Test
    public void testPacketPaysTheGamesOwnOrder() throws Exception {
        // The test packet setting is on and the server is stopped. The test still expects the
        // channel to be handed the game's own order id, game-42, and the extra "v", so this path
        // needs no server order.
        setMetaData("yzyz_test_packet", true);
        server.stop();
        pay(props());
        BridgePaymentEntity payment = AYLXSDKReflection.getInstance().getLastPayment();
        assertEquals("game-42", payment.getOrderId());
        assertEquals("v", payment.getExtra());
    }

    @Test
    public void refusedOrdersReachTheListener() throws Exception {
        // No user id has been set yet, so the first refusal is the login one.
        assertEquals("请先登录再进行支付", pay(props()).getErrorMesage());

        LoginContants.getInstance().setUserId("user-1");
        GamePropsInfo noPrice = props();
        noPrice.setPropsPrice(0);
        // The expected message is the parameter check's wording, not the server's order error.
        assertEquals("订单参数：propsPrice赋值必须大于0", pay(noPrice).getErrorMesage());

        // pay initialises again, so the switched-off pay status reaches the SDK before this
        // payment starts.
        server.payStatus = false;
        assertEquals("当前支付已被禁用", pay(props()).getErrorMesage());

        server.payStatus = true;
        // Initialise while the server is still up, then stop it, so the failure comes from the
        // order request and not from init. Calling pay here would re-initialise against a stopped
        // server.
        InitEventTest.init(activity, new ArrayList<SdkInitResult>());
        server.stop();
        SdkPayResult noServer = payAfterInit(props());
        assertEquals(1, noServer.getErrorCode());
        assertTrue(noServer.getErrorMesage().startsWith("网络请求失败"));
    }
}
