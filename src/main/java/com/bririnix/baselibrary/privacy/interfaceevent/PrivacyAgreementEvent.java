/*
 * Coordinates privacy-agreement consent through one shared instance. showPrivacyAgreementPage
 * stores the activity and callback, then posts a request whose result arrives on a main-looper
 * handler. On success the entity is kept and, on a first run per the preference, the consent
 * dialog is shown; otherwise the callback hears that consent was given. On failure, result 1 goes
 * to the listener and the callback hears a refusal. The name and link getters read the stored
 * entity, and link getters prefer manifest meta-data. setSdkPrivacyAgreementListener also
 * registers a bridge callback that records the outcome and reports 0 or 1.
 */
package com.bririnix.baselibrary.privacy.interfaceevent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bririnix.baselibrary.XGApi;
import com.bririnix.baselibrary.event.ISdkPrivacyAgreementListener;
import com.bririnix.baselibrary.http.entity.PrivacyAgreementInfoEntity;
import com.bririnix.baselibrary.privacy.dialog.JHAllowPrivacyDialog;
import com.bririnix.baselibrary.privacy.event.IJHPrivacyAuthorizationCallback;
import com.bririnix.baselibrary.privacy.request.PrivacyAgreementRequest;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MCSharedPreferencesUtils;
import com.yzjz.jh.bridge.callback.IBridgeAllowPrivacyAgreementCallBack;
import com.yzjz.jh.bridge.channel.aylxreflection.AYLXSDKReflection;

public class PrivacyAgreementEvent {

    private static final String TAG = "dyna_PrivacyAgreementEvent";
    /**
     * Changed only by the bridge callback from setSdkPrivacyAgreementListener, not by the
     * handler's success path.
     */
    private boolean isPrivacyAgreementSucess = false;
    private PrivacyAgreementInfoEntity mPrivacyAgreementInfoEntity;
    private ISdkPrivacyAgreementListener mISdkPrivacyAgreementListener;
    private Activity mActivity;
    private IJHPrivacyAuthorizationCallback mIJHPrivacyAuthorizationCallback;

    /**
     * Bound to the main looper, so the dialog and callbacks run on the UI thread; returning false
     * lets Handler.handleMessage run too, which is empty on a plain Handler.
     */
    Handler privacyHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                // 隐私政策信息获取成功
                case 19: {
                    mPrivacyAgreementInfoEntity = (PrivacyAgreementInfoEntity) msg.obj;
                    // mActivity must have been set by showPrivacyAgreementPage before the request
                    // was posted.
                    if (MCSharedPreferencesUtils.getIsFirstPrivacy(mActivity)) {
                        new JHAllowPrivacyDialog.Builder()
                                .setAuthorizeClick(mIJHPrivacyAuthorizationCallback)
                                .show(mActivity, mActivity.getFragmentManager());
                    } else {
                        if (null != mIJHPrivacyAuthorizationCallback) {
                            mIJHPrivacyAuthorizationCallback.onAgreeAllowPrivacyAgreement();
                        }

                    }
                }
                break;

                // 隐私政策信息获取失败
                case 20: {
                    // A failed fetch reports code 1 to the SDK listener and also signals refusal
                    // to the authorization callback.
                    returnPrivacyAgreementResult(1);
                    if (null != mIJHPrivacyAuthorizationCallback) {
                        mIJHPrivacyAuthorizationCallback.onRefuseAllowPrivacyAgreement();
                    }
                }
                break;
            }

            return false;
        }
    });

    /**
     * INSTANCE is built once, when getInstance first touches the holder class and the JVM
     * initializes it.
     */
    private static class SingletonHolder {
        private final static PrivacyAgreementEvent INSTANCE = new PrivacyAgreementEvent();
    }

    public static PrivacyAgreementEvent getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PrivacyAgreementEvent() {
    }

    /*
     * 从服务器获取隐私政策
     * */
    private void queryPrivacyAgreementInfo(Activity activity) {
        // XGApi receives the activity before the request is built and posted with this handler.
        XGApi.getInstance().setActivity(activity);
        PrivacyAgreementRequest request = new PrivacyAgreementRequest(privacyHandler);
        request.post();
    }

    public String agreeName() {
        if (null == mPrivacyAgreementInfoEntity) {
            return "";
        }
        return mPrivacyAgreementInfoEntity.getAgreement_name();
    }

    public String agreeUrl(Context context) {
        if (null != context) {
            // A non-empty meta-data value wins; otherwise the fetched link is used. With no
            // meta-data and no fetch yet, the result is "".
            String agreement_url = GetMetaData.getInstance().getMetaDataByName(
                    context,
                    "yzyz_agree_url",
                    GetMetaData.MetaDataType.META_DATA_STRING);
            if (!TextUtils.isEmpty(agreement_url)) {
                return agreement_url;
            }
        }
        if (null == mPrivacyAgreementInfoEntity) {
            return "";
        }
        return mPrivacyAgreementInfoEntity.getAgreement_link();
    }

    public boolean isPrivacyAgreementSucess() {
        return isPrivacyAgreementSucess;
    }

    public IJHPrivacyAuthorizationCallback getAuthorizationCallback() {
        return mIJHPrivacyAuthorizationCallback;
    }

    public String privacyTitle() {
        if (null == mPrivacyAgreementInfoEntity) {
            return "";
        }
        return mPrivacyAgreementInfoEntity.getPrivacy_name();
    }

    public String privacyUrl(Context context) {
        // Same lookup order as agreeUrl, using the privacy meta-data key and the entity's privacy
        // link.
        if (null != context) {
            String privacy_url = GetMetaData.getInstance().getMetaDataByName(
                    context,
                    "yzyz_privacy_url",
                    GetMetaData.MetaDataType.META_DATA_STRING);
            if (!TextUtils.isEmpty(privacy_url)) {
                return privacy_url;
            }
        }
        if (null == mPrivacyAgreementInfoEntity) {
            return "";
        }
        return mPrivacyAgreementInfoEntity.getPrivacy_link();
    }

    public void returnPrivacyAgreementResult(int code) {
        if (null != mISdkPrivacyAgreementListener) {
            mISdkPrivacyAgreementListener.privacyAgreementResult(code);
        }
    }

    public void setSdkPrivacyAgreementListener(ISdkPrivacyAgreementListener listener) {
        this.mISdkPrivacyAgreementListener = listener;

        // Each call replaces the bridge callback: agreeing sets the flag and reports 0, refusing
        // clears it and reports 1.
        AYLXSDKReflection.getInstance().setSdkAllowPrivacyAgreementListener(new IBridgeAllowPrivacyAgreementCallBack() {
            @Override
            public void onAgreeAllowPrivacyAgreement() {
                isPrivacyAgreementSucess = true;
                returnPrivacyAgreementResult(0);
            }

            @Override
            public void onRefuseAllowPrivacyAgreement() {
                isPrivacyAgreementSucess = false;
                returnPrivacyAgreementResult(1);
            }
        });

    }

    //显示隐私政策页面
    public void showPrivacyAgreementPage(final Activity activity, IJHPrivacyAuthorizationCallback callback) {
        // Both fields are overwritten per call, so a later call redirects the pending response to
        // the newer activity and callback.
        mActivity = activity;
        mIJHPrivacyAuthorizationCallback = callback;
        queryPrivacyAgreementInfo(activity);
    }

    //拉取隐私权限
    public void startPrivacyAgreement(Activity activity) {
        // A null activity keeps the previous one but is still passed to privacyAuthorization.
        if (null != activity) {
            mActivity = activity;
        }
        AYLXSDKReflection.getInstance().privacyAuthorization(activity);
    }
}
