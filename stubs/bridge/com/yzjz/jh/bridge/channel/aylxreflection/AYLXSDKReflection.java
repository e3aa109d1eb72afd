/*
 * Stand-in for the channel SDK bridge, which can't be had here. Its init succeeds when it is given
 * an activity. It is a billing stand-in: every payment answers unpaid unless a test's own call
 * has set it paid. The channel has no privacy page of its own here, so the SDK's own page is shown.
 */
package com.yzjz.jh.bridge.channel.aylxreflection;

import android.app.Activity;
import android.content.Context;

import com.bririnix.baselibrary.privacy.event.IJHPrivacyAuthorizationCallback;
import com.bririnix.baselibrary.privacy.interfaceevent.PrivacyAgreementEvent;
import com.yzjz.jh.bridge.callback.IBridgeAllowPrivacyAgreementCallBack;
import com.yzjz.jh.bridge.callback.IBridgeInitCallBack;
import com.yzjz.jh.bridge.callback.IBridgePaymentCallBack;
import com.yzjz.jh.bridge.entity.BridgePaymentEntity;

public class AYLXSDKReflection {
    private static final AYLXSDKReflection INSTANCE = new AYLXSDKReflection();

    private IBridgeInitCallBack initCallBack;
    private IBridgePaymentCallBack paymentCallBack;
    private IBridgeAllowPrivacyAgreementCallBack privacyCallBack;
    private boolean paid;
    private BridgePaymentEntity lastPayment;

    public static AYLXSDKReflection getInstance() {
        return INSTANCE;
    }

    private AYLXSDKReflection() {
    }

    public void setSdkInitListener(IBridgeInitCallBack callBack) {
        this.initCallBack = callBack;
    }

    public void setSdkPayListener(IBridgePaymentCallBack callBack) {
        this.paymentCallBack = callBack;
    }

    public void setSdkAllowPrivacyAgreementListener(IBridgeAllowPrivacyAgreementCallBack callBack) {
        this.privacyCallBack = callBack;
    }

    public void init(Activity activity) {
        if (initCallBack == null) {
            return;
        }
        if (activity == null) {
            initCallBack.onInitFail(-1, "渠道初始化失败：没有 Activity");
        } else {
            initCallBack.onInitSucess("渠道初始化成功");
        }
    }

    public void pay(Activity activity, BridgePaymentEntity entity) {
        lastPayment = entity;
        if (paymentCallBack == null) {
            return;
        }
        if (paid) {
            paymentCallBack.onPaymentSucess();
        } else {
            paymentCallBack.onPaymentFail(-1, "未支付");
        }
    }

    public void privacyAuthorization(Context context) {
        PrivacyAgreementEvent.getInstance().showPrivacyAgreementPage((Activity) context,
                new IJHPrivacyAuthorizationCallback() {
                    @Override
                    public void onAgreeAllowPrivacyAgreement() {
                        if (privacyCallBack != null) {
                            privacyCallBack.onAgreeAllowPrivacyAgreement();
                        }
                    }

                    @Override
                    public void onRefuseAllowPrivacyAgreement() {
                        if (privacyCallBack != null) {
                            privacyCallBack.onRefuseAllowPrivacyAgreement();
                        }
                    }
                });
    }

    /**
     * For tests only: whether the next payments answer paid.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * For tests only: the order the last payment was handed.
     */
    public BridgePaymentEntity getLastPayment() {
        return lastPayment;
    }
}
