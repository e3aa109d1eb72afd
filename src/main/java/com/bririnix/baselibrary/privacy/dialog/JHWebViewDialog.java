/*
 * Shows a full-screen dialog fragment that loads a URL from its arguments into an embedded WebView
 * and closes from a button. Builder.show creates the fragment with the host activity and the "url"
 * argument, then commits an add transaction. After that, onCreate picks a frameless style, and
 * onCreateView inflates the layout by resource name, reads the URL and configures the WebView,
 * which starts the first load. onPause and onResume pause and resume the WebView and its timers,
 * and onResume also reloads the page. onDestroyView resumes timers and sets the host window alpha
 * back to 1.0. Navigation to the two app URL schemes checked in the client is handed to an
 * external activity.
 */
package com.bririnix.baselibrary.privacy.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bririnix.baselibrary.util.MCInflaterUtils;
import com.bririnix.baselibrary.util.MyLog;

public class JHWebViewDialog extends DialogFragment {

    private static final String TAG = "JHWebViewDialog";

    private WebView webview;
    /**
     * Replaced in onCreateView by the "url" argument before setUpWebView loads it.
     */
    private String url = "";
    private Context activity;

    public JHWebViewDialog() {

    }

    /**
     * This context, not getActivity(), is used for the style and layout lookups and for resetting
     * the host window alpha in onDestroyView. A dialog that the system recreates through the
     * no-argument constructor takes its host activity in onCreate.
     */
    public JHWebViewDialog(Context context) {
        this.activity = context;
    }

    /**
     * Needs webview and url assigned and the fragment attached, because the cache and geolocation
     * paths come from getActivity().
     */
    private void setUpWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);// 支持内容重新布局
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);// 表示支持js脚本
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setAllowFileAccess(true); // 是否可访问本地文件，默认值 true
        // 是否允许通过file url加载的Javascript读取本地文件，默认值false
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值false
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCachePath(getActivity().getCacheDir().toString()); //appcache路径
        webSettings.setDatabaseEnabled(true);// 启用html5本地存储特性
        webSettings.setDomStorageEnabled(true);// 设置DOM Storage缓存
        webSettings.setGeolocationDatabasePath(getActivity().getFilesDir().toString());// 设置定位的数据库路径
        webSettings.setSupportZoom(true);// 是否支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置缩放按钮
        webSettings.setDisplayZoomControls(false);// 隐藏缩放按钮
        webSettings.setDefaultTextEncodingName("UTF-8");// 设置编码格式
        webview.setWebViewClient(new JHWebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        webview.setHorizontalScrollBarEnabled(false);// 垂直不显示水平滚动比例
        webview.setVerticalScrollBarEnabled(false);// 水平不显示垂直滚动比例
        webview.setScrollbarFadingEnabled(true);
        // Images load automatically only on KITKAT and later; on older versions automatic image
        // loading is switched off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        // Loading starts here, so every setting and client above must already be set to apply to
        // the first page.
        webview.loadUrl(url);
    }

    /**
     * These helpers resolve resource ids by name against getActivity(), unlike onCreate and the
     * layout inflation, which use the activity field.
     */
    protected int getColor(String color) {
        return MCInflaterUtils.getIdByName(getActivity(), "color", color);
    }

    protected int getDrawable(String drawable) {
        return MCInflaterUtils.getDrawable(getActivity(), drawable);
    }

    protected int getId(String id) {
        return MCInflaterUtils.getControl(getActivity(), id);
    }

    protected int getLayout(String layout) {
        return MCInflaterUtils.getLayout(getActivity(), layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            activity = getActivity();
        }
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate, ahead of onCreateView and onStart.
        setStyle(DialogFragment.STYLE_NO_FRAME, MCInflaterUtils.getIdByName(activity, "style", "mch_jh_Dialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MCInflaterUtils.getIdByName(activity, "layout", "mch_jh_dialog_webview"), container, false);

        webview = view.findViewById(getId("mch_webview"));
        // The Bundle comes from Builder.create; the URL must be read before setUpWebView, which
        // loads it.
        url = getArguments().getString("url");

        ImageView btnClose = view.findViewById(getId("btn_close"));
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the close button work even after the host has saved its state, where
                // dismiss() would throw.
                dismissAllowingStateLoss();
            }
        });

        setUpWebView();
        return view;
    }

    /**
     * Each show call replaces the dialog field and writes into the same Bundle, so the last URL
     * passed wins for that Builder.
     */
    public static class Builder {

        private JHWebViewDialog dialog;
        private Bundle mBundle = new Bundle();

        private JHWebViewDialog create(Activity activity, String url) {
            dialog = new JHWebViewDialog(activity);
            mBundle.putString("url", url);
            dialog.setArguments(mBundle);
            return dialog;
        }

        public JHWebViewDialog show(Activity activity, String url, FragmentManager fragmentManager) {
            // Without a fragment manager, nothing is created and the caller gets null.
            if (null == fragmentManager) {
                MyLog.e(TAG, "show error : fragment manager is null.");
                return null;
            }

            JHWebViewDialog dlg = create(activity, url);
            MyLog.d(TAG, "show JHWebViewDialog.");
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The fragment is added under TAG; commitAllowingStateLoss avoids an exception after
            // the host saved its state, and the commit runs later, so onCreate and onCreateView
            // have not run when show returns.
            ft.add(dialog, TAG);
            ft.show(dialog);
            ft.commitAllowingStateLoss();
            return dlg;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webview != null) {
            // onPause paused the timers of every WebView in the process; no onResume follows.
            webview.resumeTimers();
        }
        // The activity field must be an Activity here; alpha 1.0 makes the host window fully
        // opaque again.
        WindowManager.LayoutParams lp = ((Activity) activity).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) activity).getWindow().setAttributes(lp);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webview != null) {
            // Pauses this view and all WebView timers while the dialog is not in the foreground.
            webview.onPause();
            webview.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webview != null) {
            webview.onResume();
            webview.resumeTimers();
            // onResume also follows the first onCreateView, so the page loaded by setUpWebView is
            // reloaded at once, and again on every return to the foreground.
            webview.reload();
        }
    }

    @Override
    public void onStart() {
        // The dialog window exists by onStart; sizing it to MATCH_PARENT before super.onStart
        // makes it full-screen when shown.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.onStart();
    }

    class JHWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the URL itself; if startActivity
            // throws, for example when no app handles the scheme, the error is only logged and the
            // page stays where it was.
            if (url.startsWith("weixin://wap/pay?")) { //判断是微信
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("吊起微信客户端支付异常：", e.toString());
                }
                return true;
            } else if (url.contains("alipays://platformapi")) { //判断是支付宝
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("吊起支付宝客户端支付异常：", e.toString());
                }
                return true;
            }

            // Any other URL gets the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();  // 证书校验失败时停止加载
        }

    }

}
