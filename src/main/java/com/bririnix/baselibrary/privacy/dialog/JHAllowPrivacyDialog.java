/*
 * Shows a privacy consent dialog that cannot be cancelled by tapping outside it. Its message is a
 * template filled with the agreement and privacy titles from PrivacyAgreementEvent, and each
 * bracketed title is a tappable link that opens its URL in a web view dialog. Builder creates the
 * dialog with the caller's activity and callback and adds it through a fragment transaction.
 * onCreate picks the style, onCreateView builds the text, buttons and back-key handling, and
 * onStart sizes the window. Agreeing stores that the first privacy prompt is answered and reports
 * agreement; rejecting or pressing back reports refusal through the shared callback field.
 */
package com.bririnix.baselibrary.privacy.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bririnix.baselibrary.privacy.event.IJHPrivacyAuthorizationCallback;
import com.bririnix.baselibrary.privacy.interfaceevent.PrivacyAgreementEvent;
import com.bririnix.baselibrary.util.JHSdkUtils;
import com.bririnix.baselibrary.util.MCInflaterUtils;
import com.bririnix.baselibrary.util.MCSharedPreferencesUtils;
import com.bririnix.baselibrary.util.MyLog;

/**
 * @类名 JHAllowPrivacyDialog
 * @作用 隐私政策弹窗
 */
public class JHAllowPrivacyDialog extends DialogFragment {
    private static final String TAG = "JHAllowPrivacyDialog";

    /**
     * Has five %s slots, filled in onCreateView with the privacy title, then the agreement and
     * privacy titles twice. The last sentence holds 《agreement》和《privacy》 twice, and the span
     * offsets in onCreateView depend on that layout.
     */
    private final String privacyStr = "感谢您的信任和使用。\n" +
            "1. 您在使用我们的产品或服务时，我们可能会收集和使用您的下列相关信息：\n" +
            "存储-用于缓存图片数据，上传头像、发布动态时访问相册，但不会主动读取您的存储数据；\n" +
            "电话-用于获取IMEI、MAC地址等设备识别符以判断用户身份，保障您的账号安全；\n" +
            "位置信息-用于帮助您查找附近的群组、附近的人，以及提供基于地里位置的推送服务。\n" +
            "2. 在使用我们的产品或服务时，您有权访问、更正、删除您的个人信息，您也可以更改您的授权范围，或注销账号。\n" +
            "3. 我们非常重视用户的隐私和个人信息保护，您在使用我们的产品和服务时所提供的个人信息将只用于本《%s》中规定的用途。\n" +
            "欢迎您点击查看《%s》和《%s》，当您点击“同意”即表示您已充分阅读、理解并接受《%s》和《%s》，请点击“同意”开始使用我们的产品和服务。";

    /**
     * Set by the one-argument constructor, which the Builder always uses. A dialog that the system
     * recreates through the no-argument constructor takes its host activity in onCreate.
     */
    private Context activity;

    public JHAllowPrivacyDialog(Context activity) {
        this.activity = activity;
    }

    public JHAllowPrivacyDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (activity == null) {
            activity = getActivity();
        }
        // The style resource is looked up by name at run time, so activity must be non-null by
        // this point; STYLE_NO_FRAME drops the default dialog frame.
        int idByName = MCInflaterUtils.getIdByName(activity, "style", "mch_jh_MCTipDialog");
        setStyle(DialogFragment.STYLE_NO_FRAME, idByName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // 获取布局
        int idByName = MCInflaterUtils.getIdByName(activity, "layout", "mch_jh_dialog_allowprivacy");
        View view = inflater.inflate(idByName, container, false);

        // 设置遮罩透明度
        WindowManager.LayoutParams lp = ((Activity) activity).getWindow().getAttributes();
        // Lowers the host activity window's alpha while the dialog is up; onDestroyView sets it
        // back to 1.
        lp.alpha = 0.5f;//阴影透明度
        ((Activity) activity).getWindow().setAttributes(lp);

        // 初始化界面数据
        TextView tvMsg = view.findViewById(MCInflaterUtils.getIdByName(activity, "id", "tv_msg"));

        String agreeName = String.format("%s", PrivacyAgreementEvent.getInstance().agreeName());
        // Span length counts the two 《》 brackets as well, so a four-character title gives 6.
        int agreeSpanLength = agreeName.length() + 2;
        String privacyTitle = String.format("%s", PrivacyAgreementEvent.getInstance().privacyTitle());
        int privacySpanLength = privacyTitle.length() + 2;
        String text = String.format(privacyStr,
                privacyTitle,
                agreeName,
                privacyTitle,
                agreeName,
                privacyTitle);

        // Finds the first bracketed agreement title, then searches past it for the second. Both
        // offsets assume the title occurs as the template lays it out. Example: a 4-character
        // title found at 100 gives end 106, where 和 sits, so the privacy span starts at 107.
        int start = text.indexOf("《" + agreeName + "》");
        int end = start + agreeSpanLength;
        int start1 = text.indexOf("《" + agreeName + "》", end + 1);
        int end1 = start1 + agreeSpanLength;

        // 隐私政策标题紧跟在协议标题及“和”字之后
        int start2 = end + 1;
        // Same step for the second pair: skips the 和 right after the second agreement span.
        int start3 = end1 + 1;

        // Each range gets its own span object, because setting one span instance on a second range
        // would move it off the first.
        ClickableSpan span1_agree = new SdkClickableSpan(PrivacyAgreementEvent.getInstance().agreeUrl(getContext()));
        ClickableSpan span2_agree = new SdkClickableSpan(PrivacyAgreementEvent.getInstance().agreeUrl(getContext()));
        ClickableSpan span3_privacy = new SdkClickableSpan(PrivacyAgreementEvent.getInstance().privacyUrl(getContext()));
        ClickableSpan span4_privacy = new SdkClickableSpan(PrivacyAgreementEvent.getInstance().privacyUrl(getContext()));

        SpannableString spanString = new SpannableString(text);//SpannableString=后期修改UI显示
        spanString.setSpan(span1_agree, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(span2_agree, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(span3_privacy, start2, start2 + privacySpanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(span4_privacy, start3, start3 + privacySpanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps on the text to the ClickableSpan onClick handlers.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setText(spanString);

        Button btn_reject = view.findViewById(MCInflaterUtils.getControl(activity, "btn_privacy_reject"));
        Button btn_agree = view.findViewById(MCInflaterUtils.getControl(activity, "btn_privacy_agree"));
        if (mAuthorizeClick == null) {
            // A recreated dialog answers the callback that the privacy flow holds now.
            mAuthorizeClick = PrivacyAgreementEvent.getInstance().getAuthorizationCallback();
        }
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // The flag is saved before the callback runs, so it is already stored when the
                // caller reacts to agreement.
                MCSharedPreferencesUtils.setIsFirstPrivacy(getActivity(), false);
                if (mAuthorizeClick != null)
                    mAuthorizeClick.onAgreeAllowPrivacyAgreement();
            }
        });

        btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject leaves the first-privacy flag untouched and only reports refusal.
                dismissAllowingStateLoss();
                if (mAuthorizeClick != null)
                    mAuthorizeClick.onRefuseAllowPrivacyAgreement();
                // Rejecting then ends the whole process.
                System.exit(0);
            }
        });

        //点击空白处不能取消
        setCancelable(false);
        //监听返回按钮
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog without storing agreement and refuses through the
                // callback; returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss();
                    if (mAuthorizeClick != null)
                        mAuthorizeClick.onRefuseAllowPrivacyAgreement();
                    return true;
                }
                // Other keys go on to the dialog's default handling.
                return false;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the alpha lowered in onCreateView, casting activity to Activity as onCreateView
        // does.
        WindowManager.LayoutParams lp = ((Activity) activity).getWindow().getAttributes();
        lp.alpha = 1f;//阴影透明度
        ((Activity) activity).getWindow().setAttributes(lp);
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        WindowManager manager = window.getWindowManager();
        Point size = new Point();
        Display display = manager.getDefaultDisplay();
        display.getSize(size);

        int screenWidth = size.x;
        int screenHeight = size.y;

        // 以屏幕较短的一边为基准
        double shortSide;
        // Width is 85% and height 88% of the shorter screen side in either orientation; for
        // example, 1080x2340 gives 918 by 950 pixels.
        if (screenWidth >= screenHeight) {
            shortSide = screenHeight;
            window.getAttributes().width = (int) (shortSide * 0.85);        // 设置宽和高
        } else {
            shortSide = screenWidth;
            window.getAttributes().width = (int) (shortSide * 0.85);// 设置宽和高
        }
        window.getAttributes().height = (int) (shortSide * 0.88);// 设置宽和高
        window.setGravity(Gravity.CENTER);
        // The attributes are changed before super.onStart(), which is where the dialog is shown.
        super.onStart();
    }

    /**
     * Set by the Builder or, when still null, taken from PrivacyAgreementEvent in onCreateView;
     * each button and back-key handler checks it for null before calling it.
     */
    private IJHPrivacyAuthorizationCallback mAuthorizeClick;

    public void setmAuthorizeClick(IJHPrivacyAuthorizationCallback authorizeClick) {
        this.mAuthorizeClick = authorizeClick;
    }


    /**
     * An inner, non-static class, so onClick can use the dialog's activity to open the URL in a
     * web view dialog; updateDrawState colors the link and removes its underline.
     */
    public class SdkClickableSpan extends ClickableSpan {

        String url;

        public SdkClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            JHSdkUtils.startWebViewDialog((Activity) activity, url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#21b1eb"));
            ds.setUnderlineText(false);
        }
    }

    public static class Builder {

        private JHAllowPrivacyDialog dialog;
        private Bundle mBundle = new Bundle();
        private IJHPrivacyAuthorizationCallback mAuthorizeClick;

        /**
         * Passes the activity through the one-argument constructor and hands over the callback
         * before the fragment is added.
         */
        private JHAllowPrivacyDialog create(Activity activity) {
            dialog = new JHAllowPrivacyDialog(activity);
            dialog.setArguments(mBundle);
            dialog.setmAuthorizeClick(mAuthorizeClick);
            return dialog;
        }

        public Builder setAuthorizeClick(IJHPrivacyAuthorizationCallback authorizeClick) {
            this.mAuthorizeClick = authorizeClick;
            return this;
        }

        public JHAllowPrivacyDialog show(Activity activity, FragmentManager fragmentManager) {
            // Returns null without creating a dialog when no fragment manager is given.
            if (fragmentManager == null) {
                MyLog.e(TAG, "show error : fragment manager is null.");
                return null;
            }
            JHAllowPrivacyDialog dialog = create(activity);
            MyLog.d(TAG, "show JHAllowPrivacyDialog.");
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Added under TAG with no container, as a dialog fragment; commitAllowingStateLoss
            // lets the commit go through even after the activity's state has been saved.
            ft.add(dialog, TAG);
            ft.show(dialog);
            ft.commitAllowingStateLoss();
            return dialog;
        }
    }
}
