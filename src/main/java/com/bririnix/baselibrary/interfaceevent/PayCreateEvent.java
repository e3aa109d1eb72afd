/*
 * Places in-game orders and routes every payment outcome to the game's listener. setSdkPayListener
 * stores that listener and installs bridge callbacks that turn channel results into SdkPayResult
 * objects. On a test packet, startPayCreate hands the order straight to the channel. Otherwise it
 * requires a logged-in user and a valid GamePropsInfo, stores the order and posts a create
 * request. A reply with what 5 goes to handleResult, which checks the pay switch, the test-packet
 * flag and the order number before doPay starts channel payment. All outcomes leave through
 * payCallBack on the singleton, with 0 meaning success and 1 failure.
 */
package com.bririnix.baselibrary.interfaceevent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.constant.PayContants;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.event.ISdkPayListener;
import com.bririnix.baselibrary.http.entity.PayCreateEntity;
import com.bririnix.baselibrary.http.request.PayCreateRequest;
import com.bririnix.baselibrary.http.request.TestPayCreateRequest;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;
import com.yzjz.jh.bridge.callback.IBridgePaymentCallBack;
import com.yzjz.jh.bridge.channel.aylxreflection.AYLXSDKReflection;
import com.yzjz.jh.bridge.entity.BridgePaymentEntity;

public class PayCreateEvent {
    private static final String TAG = "dyna_PayCreateEvent";
    /**
     * Assigned only by the public constructor; the shared instance from getInstance is built by
     * the private one, so its value stays null.
     */
    private Activity mActivity;
    private ISdkPayListener sdkPayListener;
    /**
     * Saved by startPayCreate before the request is posted and read by handleResult when the reply
     * arrives. A second order placed before that reply replaces it.
     */
    private GamePropsInfo gamePropsInfo;

    public static final PayCreateEvent getInstance() {
        return PayCreateEvent.InstanceHolder.instance;
    }

    private PayCreateEvent() {

    }

    public PayCreateEvent(Activity activity) {
        if (activity != null) {
            this.mActivity = activity;
        }
    }

    /**
     * what 5 maps to error code 0 and any other code to 1, so a reply of 6 with the text "x"
     * reports failure with message "x". msg.obj is always treated as the message string.
     */
    private final Handler mTestHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SdkPayResult result = new SdkPayResult();
            result.setErrorCode(msg.what == 5 ? 0 : 1);
            result.setErrorMesage((String) msg.obj);
            PayCreateEvent.getInstance().payCallBack(result);
        }
    };
    /**
     * what 5 carries a PayCreateEntity and what 6 carries an error string; other codes are
     * ignored.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 下单成功
                case 5:
                    PayCreateEntity result = (PayCreateEntity) msg.obj;
                    handleResult(result);
                    break;

                // 下单失败
                case 6:
                    String error = (String) msg.obj;
                    MyLog.w(TAG, error);
                    SdkPayResult payResult = new SdkPayResult();
                    payResult.setErrorCode(1);
                    payResult.setErrorMesage(error);
                    // Results go to the singleton's listener, not to whichever instance owns this
                    // handler.
                    PayCreateEvent.getInstance().payCallBack(payResult);
                    break;
            }
        }
    };

    /**
     * 处理下单结果
     */
    private void handleResult(PayCreateEntity result) {
        // The pay switch is set from the init reply. When it is off, every order is refused here,
        // after the server has already created it.
        if (!PayContants.getInstance().isPayStatus()) {
            SdkPayResult payResult = new SdkPayResult();
            payResult.setErrorCode(1);
            payResult.setErrorMesage("当前支付已被禁用");
            PayCreateEvent.getInstance().payCallBack(payResult);
        } else if (GetMetaData.getInstance().isTestPacket()) {
            SdkPayResult payResult = new SdkPayResult();
            payResult.setErrorCode(0);
            payResult.setErrorMesage("支付成功");
            PayCreateEvent.getInstance().payCallBack(payResult);
        } else {
            if (!TextUtils.isEmpty(result.getOrderNo())) {
                // Channel payment starts only when the reply has an order number and marks channel
                // pay.
                if (result.isChannelPay()) {
                    doPay(result, gamePropsInfo);
                }
            } else {
                SdkPayResult payResult = new SdkPayResult();
                payResult.setErrorCode(1);
                payResult.setErrorMesage("支付失败，分发订单信息为空");
                PayCreateEvent.getInstance().payCallBack(payResult);
            }
        }
    }

    /**
     * 开始支付，通过反射调用渠道支付接口
     */
    private void doPay(PayCreateEntity result, GamePropsInfo gamePropsInfo) {
        BridgePaymentEntity paymentEntity = new BridgePaymentEntity();

        String gameOrder;
        // A null result means the test-packet path, where the game's own order id and extend
        // string are used. Otherwise the server's order number and extra parameter are used.
        if (result != null) {
            gameOrder = result.getOrderNo();
        } else {
            gameOrder = gamePropsInfo.getGameOrderId();
        }

        paymentEntity.setProductId(gamePropsInfo.getPropsId());
        paymentEntity.setProductName(gamePropsInfo.getPropsName());
        paymentEntity.setProductDesc(gamePropsInfo.getPropsDesc());

        // The amount is passed in cents exactly as stored, not converted with getPropsPriceAtYuan.
        paymentEntity.setAmount(gamePropsInfo.getPropsPrice());

        paymentEntity.setProductSum(gamePropsInfo.getPropsNumber());

        paymentEntity.setRolenId(gamePropsInfo.getRoleId());
        paymentEntity.setRoleName(gamePropsInfo.getRoleName());
        paymentEntity.setRoleLevel(gamePropsInfo.getRoleLevel());
        paymentEntity.setGameServerId(gamePropsInfo.getServerId());

        paymentEntity.setGameServerName(gamePropsInfo.getServerName());

        paymentEntity.setOrderId(gameOrder);

        String extParam;
        if (result != null) {
            extParam = result.getExtraParam();
        } else {
            extParam = gamePropsInfo.getExtend();
        }

        paymentEntity.setExtra(extParam);

        paymentEntity.setCount(gamePropsInfo.getCount());

        paymentEntity.setRoleVipLevel(gamePropsInfo.getRoleVipLevel());

        paymentEntity.setPartyName(gamePropsInfo.getPartyName());
        paymentEntity.setRoleBalance(gamePropsInfo.getRoleBalance());

        paymentEntity.setPayCallbackUrl(gamePropsInfo.getPayCallbackUrl());
        paymentEntity.setGoodstDiscount(gamePropsInfo.getGoodstDiscount());

        // The outcome arrives later through the bridge callback installed by setSdkPayListener.
        AYLXSDKReflection.getInstance().pay(mActivity, paymentEntity);
    }

    /**
     * 支付结果回调
     */
    public void payCallBack(SdkPayResult result) {
        // Without a listener, the result is only logged and the game never hears of it.
        if (null != sdkPayListener) {
            sdkPayListener.payResult(result);
        } else {
            MyLog.w(TAG, "未设置支付回调");
        }
    }

    /**
     * 支付结果监听器
     */
    public void setSdkPayListener(ISdkPayListener sdkPayListener) {
        this.sdkPayListener = sdkPayListener;
        // Only onPaymentSucess reports code 0. Cancel, still-checking and failure all report 1,
        // and they differ only in the message.
        AYLXSDKReflection.getInstance().setSdkPayListener(new IBridgePaymentCallBack() {
            @Override
            public void onPaymentCancel() {
                SdkPayResult result = new SdkPayResult();
                result.setErrorCode(1);
                result.setErrorMesage("支付取消");
                PayCreateEvent.getInstance().payCallBack(result);
            }

            @Override
            public void onPaymentChecking() {
                SdkPayResult result = new SdkPayResult();
                result.setErrorCode(1);
                result.setErrorMesage("支付结果查询中");
                PayCreateEvent.getInstance().payCallBack(result);
            }

            @Override
            public void onPaymentFail(int i, String s) {
                SdkPayResult result = new SdkPayResult();
                result.setErrorCode(1);
                result.setErrorMesage(s);
                PayCreateEvent.getInstance().payCallBack(result);
            }

            @Override
            public void onPaymentSucess() {
                SdkPayResult result = new SdkPayResult();
                result.setErrorCode(0);
                result.setErrorMesage("支付成功");
                PayCreateEvent.getInstance().payCallBack(result);
            }
        });
    }

    public void startPayCreate(GamePropsInfo gamePropsInfo) {
        // The test packet skips the login check, validation and server order, and does not store
        // gamePropsInfo.
        if (GetMetaData.getInstance().isTestPacket()) {
            doPay(null, gamePropsInfo);
        } else {

            // The user id comes from the login constants; an empty or null id stops here with a
            // prompt to log in first.
            if (TextUtils.isEmpty(LoginContants.getInstance().getUserId())) {
                SdkPayResult result = new SdkPayResult();
                result.setErrorCode(1);
                result.setErrorMesage("请先登录再进行支付");
                PayCreateEvent.getInstance().payCallBack(result);
                return;
            }

            this.gamePropsInfo = gamePropsInfo;

            String checkResult = gamePropsInfo.dataNotEmpty();
            // A failed check is returned with a prefix. For example, a price of 0 reports the
            // prefix followed by the propsPrice message, and no request is sent.
            if (!checkResult.equals(GamePropsInfo.NOTEMPTY)) {
                SdkPayResult result = new SdkPayResult();
                result.setErrorCode(1);
                result.setErrorMesage("订单参数：" + checkResult);
                PayCreateEvent.getInstance().payCallBack(result);
                MyLog.i(TAG, "订单参数：" + checkResult);
                return;
            } else {
                MyLog.i(TAG, "订单参数：验证完毕");
            }

            if (GetMetaData.getInstance().isTestPacket()) {
                TestPayCreateRequest request = new TestPayCreateRequest(mTestHandler);
                request.post(gamePropsInfo);
            } else {
                PayCreateRequest request = new PayCreateRequest(mHandler);
                request.post(gamePropsInfo);
            }
        }
    }

    /**
     * The instance is created when getInstance first loads this holder class, using the private
     * constructor.
     */
    private static class InstanceHolder {
        private static final PayCreateEvent instance = new PayCreateEvent();
    }
}
