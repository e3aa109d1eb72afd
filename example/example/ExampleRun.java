/*
 * Drives the sample game from start to finish under Robolectric. It starts a PlatformServer and
 * builds GameActivity, then waits for the privacy dialog fragment. It prints the first line of the
 * dialog's message, clicks agree, and waits until the game has recorded a pay result.
 */
package example;

import static com.bririnix.baselibrary.SdkTestBase.idleUntil;

import android.app.Fragment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platform.PlatformServer;

/**
 * Runs GameActivity under Robolectric against the platform server stand-in at the address the
 * manifest names, and agrees to the privacy dialog as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        PlatformServer server = new PlatformServer(PlatformServer.PORT);
        try {
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            // The test idles until the fragment exists instead of looking it up at once, because
            // the dialog may appear only after later looper work.
            idleUntil(() -> game.getFragmentManager().findFragmentByTag("JHAllowPrivacyDialog") != null);
            Fragment dialog = game.getFragmentManager().findFragmentByTag("JHAllowPrivacyDialog");
            TextView text = dialog.getView().findViewById(game.getResources().getIdentifier("tv_msg", "id", game.getPackageName()));
            System.out.println("privacy dialog shows: " + text.getText().toString().split("\n")[0] + " ...");
            dialog.getView().findViewById(game.getResources().getIdentifier("btn_privacy_agree", "id", game.getPackageName())).performClick();
            // Any line starting with "pay: " ends the wait, whatever its code, so a failed payment
            // still finishes the run.
            idleUntil(() -> game.received.stream().anyMatch(line -> line.startsWith("pay: ")));
        } finally {
            // The server is stopped in the finally block even when a wait or lookup throws.
            server.stop();
        }
    }
}
