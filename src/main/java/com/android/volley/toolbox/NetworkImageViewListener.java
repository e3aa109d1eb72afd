/*
 * Passes image loader results to a NetworkImageView. A loaded bitmap is shown; with no bitmap, the
 * view's default image resource is shown; an error shows its error image resource. When
 * postDeferred is set, an immediate response is posted to the view's queue and handled later as
 * non-immediate.
 */
package com.android.volley.toolbox;

import com.android.volley.VolleyError;

class NetworkImageViewListener implements ImageLoader.ImageListener {
    final NetworkImageView imageView;
    final boolean postDeferred;

    NetworkImageViewListener(final NetworkImageView imageView,
                             final boolean postDeferred) {
        this.imageView = imageView;
        this.postDeferred = postDeferred;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A zero resource id means no error image was configured, so the view keeps whatever it
        // currently shows.
        if (imageView.mErrorImageId != 0) {
            imageView.setImageResource(imageView.mErrorImageId);
        }
    }

    @Override
    public void onResponse(final ImageLoader.ImageContainer response,
                           boolean isImmediate) {
        // In Volley, an immediate response is delivered during the loader's get call itself.
        // Posting moves the view update to after that call, and the re-entry passes false so this
        // branch runs at most once per response.
        if (isImmediate && postDeferred) {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(response, false);
                }
            });
            return;
        }
        if (response.getBitmap() != null) {
            imageView.setImageBitmap(response.getBitmap());
        } else if (imageView.mDefaultImageId != 0) {
            imageView.setImageResource(imageView.mDefaultImageId);
        }
    }
}
