/*
 * Checks how NetworkImageView switches images, using a real RequestQueue whose Network answers
 * locally. URLs ending in "missing.png" fail, and every other URL returns a 4×4 PNG. A cache that
 * never hits sends every load through the queue, and color resources make the default and error
 * images easy to tell apart.
 */
package com.android.volley.toolbox;

import static com.bririnix.baselibrary.SdkTestBase.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NetworkImageViewTest {

    /**
     * Returns the color of a ColorDrawable, or 0 for no drawable or any other kind, such as the
     * loaded BitmapDrawable.
     */
    private static int color(NetworkImageView view) {
        return view.getDrawable() instanceof ColorDrawable ? ((ColorDrawable) view.getDrawable()).getColor() : 0;
    }

    @Test
    public void showsTheDefaultTheErrorOrTheLoadedImage() throws Exception {
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestQueue queue = new RequestQueue(new NoCache(), new Network() {
            @Override
            public NetworkResponse performRequest(Request<?> request) throws VolleyError {
                if (request.getUrl().endsWith("missing.png")) {
                    throw new VolleyError("not found");
                }
                return new NetworkResponse(png.toByteArray());
            }
        });
        queue.start();
        ImageLoader loader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
            }
        });

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final NetworkImageView view = new NetworkImageView(activity);
        view.setDefaultImageResId(android.R.color.white);
        view.setErrorImageResId(android.R.color.black);
        activity.setContentView(view);

        // No size yet: the load starts in the layout pass, and its answer with no bitmap is posted.
        view.setImageUrl("http://images/missing.png", loader);
        assertNull(view.getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(Color.WHITE, color(view));
        // The failure comes back from the queue's network thread, so the test polls until the
        // error color replaces the default.
        idleUntil(() -> color(view) == Color.BLACK);

        view.setImageUrl("http://images/ok.png", loader);
        // The view is laid out by now, so the new URL starts its request at once and the default
        // replaces the black error image straight away.
        assertEquals(Color.WHITE, color(view));
        idleUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        // Width 4 matches the bitmap the network encodes.
        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // Stops the queue's threads so they do not outlive the test.
        queue.stop();
    }
}
