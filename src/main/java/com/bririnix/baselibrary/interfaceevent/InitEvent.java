/*
 * Runs SDK startup as a process-wide singleton. startInit records the activity and listener. It
 * then either initializes the channel SDK at once (test packet) or posts an init request whose
 * reply reaches mHandler on the main thread. A successful reply is stored, applies the server's
 * login and pay switches, and then initializes the channel SDK. A failed reply is reported as
 * error code 1. The channel bridge reports its own success or failure through the callback
 * installed in setmInitListener, and every result reaches the game through returnInitResult.
 */
package com.bririnix.baselibrary.interfaceevent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bririnix.baselibrary.XGApi;
import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.constant.PayContants;
import com.bririnix.baselibrary.entity.SdkInitParams;
import com.bririnix.baselibrary.entity.SdkInitResult;
import com.bririnix.baselibrary.event.ISdkInitListener;
import com.bririnix.baselibrary.http.entity.InitEntity;
import com.bririnix.baselibrary.http.request.InitRequest;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;
import com.yzjz.jh.bridge.callback.IBridgeInitCallBack;
import com.yzjz.jh.bridge.channel.aylxreflection.AYLXSDKReflection;

public class InitEvent {
    private static final String TAG = "dyna_InitEvent";
    private Activity mActivity;
    private ISdkInitListener mInitListener;
    private InitEntity initEntity;

    public static InitEvent getInstance() {
        return InstanceHolder.instance;
    }

    private InitEvent() {

    }


    /**
     * Bound to the main looper so request replies are handled on the UI thread. what 1 carries an
     * InitEntity and what 2 carries an error string.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 初始化请求成功
                case 1:
                    // Kept so getGameShareUrl can read it later.
                    initEntity = (InitEntity) msg.obj;
                    handleResult(initEntity);
                    break;

                // 初始化请求失败
                case 2:
                    String error = (String) msg.obj;
                    SdkInitResult result = new SdkInitResult();
                    // 1 marks failure; the bridge success callback below uses 0.
                    result.setErrorCode(1);
                    result.setErrorMesage(error);
                    InitEvent.getInstance().returnInitResult(result);
                    MyLog.w(TAG, "error:" + error);
                    break;
            }
        }
    };

    private void handleResult(InitEntity result) {
        MyLog.e(TAG, result.toString());
        // Stored before the channel SDK starts, so later payment checks such as
        // PayCreateEvent.handleResult see the server's switches.
        LoginContants.getInstance().setLoginStatus(result.isLoginStatus());
        PayContants.getInstance().setPayStatus(result.isPayStatus());
        initChannelSdk();
    }

    public String getGameShareUrl() {
        // Empty until a successful init reply arrives. It stays empty on the test-packet path,
        // which never sends the request.
        if (initEntity != null) {
            return initEntity.getGameBagShareUrl();
        }
        return "";
    }

    /**
     * 初始化渠道Sdk
     */
    public void initChannelSdk() {
        // Uses whatever activity startInit last recorded; a call that passed null keeps the
        // previous one.
        AYLXSDKReflection.getInstance().init(mActivity);
    }

    /**
     * 初始回调结果
     */
    public void returnInitResult(SdkInitResult result) {
        // Results produced before a listener is set, or null results, are dropped without notice.
        if (null != mInitListener && result != null) {
            mInitListener.initResult(result);
        }
    }

    public void setmInitListener(ISdkInitListener mInitListener) {
        this.mInitListener = mInitListener;
        // Each call replaces the bridge callback. The callbacks route through getInstance, so they
        // always report to the singleton's listener.
        AYLXSDKReflection.getInstance().setSdkInitListener(new IBridgeInitCallBack() {
            @Override
            public void onInitFail(int i, String s) {
                SdkInitResult result = new SdkInitResult();
                result.setErrorCode(1);
                result.setErrorMesage(s);
                InitEvent.getInstance().returnInitResult(result);
            }

            @Override
            public void onInitSucess(String s) {
                SdkInitResult result = new SdkInitResult();
                result.setErrorCode(0);
                result.setErrorMesage(s);
                InitEvent.getInstance().returnInitResult(result);
            }
        });
    }

    /**
     * 开始初始化
     */
    public void startInit(Activity activity, ISdkInitListener sdkInitListener, SdkInitParams params) {
        if (activity != null) {
            this.mActivity = activity;
            // The requests and GetMetaData read the game's settings through this activity.
            XGApi.getInstance().setActivity(activity);
        }

        // Passing null keeps any listener and bridge callback registered earlier.
        if (sdkInitListener != null) {
            setmInitListener(sdkInitListener);
        }

        // The test packet skips the server request, so initEntity and the login and pay switches
        // are never set on this path.
        if (GetMetaData.getInstance().isTestPacket()) {
            initChannelSdk();
        } else {
            InitRequest request = new InitRequest(mHandler);
            request.post();
        }
    }

    /**
     * The instance is created when getInstance first loads this holder class.
     */
    private static class InstanceHolder {
        private static final InitEvent instance = new InitEvent();
    }
}
