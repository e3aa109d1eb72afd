/*
 * Gives each Robolectric test a fresh HTTP server on a free port, the manifest's server setting
 * pointed at it, and a started plain Activity. Tests drive the SDK through that activity and wait
 * for its answers with idleUntil. setMetaData edits the installed package's meta-data in place, so
 * later reads see changed settings.
 */
package com.bririnix.baselibrary;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import platform.PlatformServer;

/**
 * A game activity and the platform server stand-in, which the manifest's server setting is
 * pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected PlatformServer server;
    protected ActivityController<Activity> game;
    protected Activity activity;

    @Before
    public void startServerAndGame() throws Exception {
        // Port 0 binds a free port, so tests don't collide with one another or with a server on
        // the fixed port.
        server = new PlatformServer(0);
        // This is set before the activity is built, so everything that runs in the activity sees
        // this test's server address.
        setMetaData("yzyz_server_url", server.url());
        // setup takes the activity through create, start and resume, as a running game would be.
        game = Robolectric.buildActivity(Activity.class).setup();
        activity = game.get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void setMetaData(String name, Object value) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        android.os.Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName).applicationInfo.metaData;
        if (value instanceof Boolean) {
            metaData.putBoolean(name, (Boolean) value);
        } else {
            // Any value that isn't a Boolean is cast to String, so an Integer value would throw
            // ClassCastException.
            metaData.putString(name, (String) value);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Runs every task queued on the main looper. Answers posted from other threads arrive
            // later, which is why the loop sleeps and drains again.
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            if (condition.call()) {
                return;
            }
            // Fails with "timed out" once the deadline passes. The condition is checked before
            // this, so an answer already drained passes even with no time left.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
