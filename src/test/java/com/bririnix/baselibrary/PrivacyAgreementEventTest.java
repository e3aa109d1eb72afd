/*
 * Drives the privacy agreement dialog, and the web page dialog it opens, as a game would, through
 * the test activity's platform fragment manager. Each test registers a listener that collects
 * result codes, starts the agreement and drives the main looper until a dialog appears or a code
 * arrives. Code 0 is expected for agreement, and 1 for refusal or a failed fetch. Dialogs and
 * their views are found by fragment tag and by resource name, so the tests can also follow them
 * across an activity recreation.
 */
package com.bririnix.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bririnix.baselibrary.event.ISdkPrivacyAgreementListener;
import com.bririnix.baselibrary.privacy.interfaceevent.PrivacyAgreementEvent;
import com.bririnix.baselibrary.util.JHSdkUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PrivacyAgreementEventTest extends SdkTestBase {
    private static final String PRIVACY_DIALOG = "JHAllowPrivacyDialog";
    /**
     * Holds result codes in the order the listener received them. Tests clear it before starting
     * again.
     */
    private final List<Integer> results = new ArrayList<>();

    private void startPrivacyAgreement() {
        PrivacyAgreementEvent.getInstance().setSdkPrivacyAgreementListener(new ISdkPrivacyAgreementListener() {
            @Override
            public void privacyAgreementResult(int code) {
                results.add(code);
            }
        });
        PrivacyAgreementEvent.getInstance().startPrivacyAgreement(activity);
    }

    private DialogFragment dialog(String tag) {
        // Looks the dialog up by tag in the current activity's fragment manager. It gives null
        // once the dialog is dismissed, and finds the restored instance after recreation.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private View view(DialogFragment dialog, String id) {
        // Resolves the view id by name at run time from the app's resources. A renamed id makes
        // this lookup fail when the test runs, not when it compiles.
        return dialog.getView().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    @Test
    public void agreeingOnceIsRemembered() throws Exception {
        startPrivacyAgreement();
        idleUntil(() -> dialog(PRIVACY_DIALOG) != null);
        TextView text = (TextView) view(dialog(PRIVACY_DIALOG), "tv_msg");
        assertTrue(text.getText().toString().contains("查看《用户协议》和《隐私政策》"));

        // The first link opens the agreement page.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The test expects four clickable spans in the message. The first opens the agreement link
        // that the server's privacy answer lists.
        assertEquals(4, links.length);
        links[0].onClick(text);
        idleUntil(() -> dialog("JHWebViewDialog") != null);
        WebView page = (WebView) view(dialog("JHWebViewDialog"), "mch_webview");
        assertEquals(server.url() + "agreement.html", shadowOf(page).getLastLoadedUrl());

        // Rotating the screen recreates both dialogs, which still show and answer.
        game.recreate();
        // recreate destroys the activity and builds a new one, so the field must be refreshed.
        // Lookups through the old activity would not find the restored dialogs.
        activity = game.get();
        page = (WebView) view(dialog("JHWebViewDialog"), "mch_webview");
        assertEquals(server.url() + "agreement.html", shadowOf(page).getLastLoadedUrl());
        // Clicking agree on the restored dialog must still reach the listener registered before
        // recreation, and must dismiss the dialog.
        view(dialog(PRIVACY_DIALOG), "btn_privacy_agree").performClick();
        idleUntil(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(0), results.get(0));
        assertTrue(PrivacyAgreementEvent.getInstance().isPrivacyAgreementSucess());
        assertNull(dialog(PRIVACY_DIALOG));

        results.clear();
        // Once the user has agreed, a second start is expected to answer 0 without showing the
        // dialog again.
        startPrivacyAgreement();
        idleUntil(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(0), results.get(0));
        assertNull(dialog(PRIVACY_DIALOG));

        // Sets a privacy link in the manifest meta-data. The test expects privacyUrl to return
        // that link, while agreeUrl still gives the server's agreement page.
        setMetaData("yzyz_privacy_url", "https://example.invalid/privacy");
        assertEquals("https://example.invalid/privacy", PrivacyAgreementEvent.getInstance().privacyUrl(activity));
        assertEquals(server.url() + "agreement.html", PrivacyAgreementEvent.getInstance().agreeUrl(activity));
    }

    @Test
    public void backKeyAndFailedFetchReportOne() throws Exception {
        startPrivacyAgreement();
        idleUntil(() -> dialog(PRIVACY_DIALOG) != null);
        // Only a key-down event is dispatched. The test expects that alone to refuse with code 1
        // and dismiss the dialog.
        dialog(PRIVACY_DIALOG).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleUntil(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(1), results.get(0));
        assertNull(dialog(PRIVACY_DIALOG));

        results.clear();
        // With the server stopped, the agreement text can't be fetched. The test expects code 1,
        // no dialog and no agreement recorded.
        server.stop();
        startPrivacyAgreement();
        idleUntil(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(1), results.get(0));
        assertFalse(PrivacyAgreementEvent.getInstance().isPrivacyAgreementSucess());
        assertNull(dialog(PRIVACY_DIALOG));
    }

    @Test
    public void webPageDialogHandsPaymentLinksOnAndCloses() throws Exception {
        // Opens the web page dialog directly, without going through the agreement dialog.
        JHSdkUtils.startWebViewDialog(activity, server.url() + "privacy.html");
        idleUntil(() -> dialog("JHWebViewDialog") != null);
        WebView page = (WebView) view(dialog("JHWebViewDialog"), "mch_webview");
        assertEquals(server.url() + "privacy.html", shadowOf(page).getLastLoadedUrl());

        String wechat = "weixin://wap/pay?prepayid=1";
        // A link with a non-web scheme must be claimed by the client (true) and handed to the
        // system as an ACTION_VIEW intent with the same data. Robolectric records that intent as
        // the next started activity. An http link must return false, so the WebView loads it
        // itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, wechat));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(wechat, intent.getDataString());
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.url()));

        // The close button must dismiss the dialog. idleUntil checks this by waiting for the tag
        // lookup to give null.
        view(dialog("JHWebViewDialog"), "btn_close").performClick();
        idleUntil(() -> dialog("JHWebViewDialog") == null);
    }
}
