/*
 * Ties a URL to an ImageLoader request and retries the load as the view is laid out. setImageUrl
 * stores the URL and loader and tries to load. onLayout tries again, so a view with no size yet
 * starts its request once layout gives it one. The current request's container is kept so that a
 * repeat for the same URL is skipped and a change of URL cancels the old request.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An ImageView that shows the image at a URL, loaded through an ImageLoader. While the load runs,
 * or when it gives no bitmap, the default image shows; when it fails, the error image.
 */
public class NetworkImageView extends ImageView {
    private String mUrl;
    int mDefaultImageId;
    int mErrorImageId;
    private ImageLoader mImageLoader;
    private ImageLoader.ImageContainer mImageContainer;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        mUrl = url;
        mImageLoader = imageLoader;
        loadImageIfNecessary(false);
    }

    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        mErrorImageId = errorImage;
    }

    /**
     * Starts a load unless the current one is for the same URL. A view with no size yet waits for
     * its layout, unless it wraps its content. During layout an answer that comes at once is
     * posted, since a view must not change its image inside its own layout pass.
     */
    void loadImageIfNecessary(boolean isInLayoutPass) {
        ViewGroup.LayoutParams params = getLayoutParams();
        boolean wrapContent = params != null && (params.width == ViewGroup.LayoutParams.WRAP_CONTENT
                || params.height == ViewGroup.LayoutParams.WRAP_CONTENT);
        // Returns without a request when there is no loader or URL, or when the view has neither
        // width nor height and does not wrap content; the call from onLayout retries once the view
        // is sized.
        if (mImageLoader == null || TextUtils.isEmpty(mUrl)
                || (getWidth() == 0 && getHeight() == 0 && !wrapContent)) {
            return;
        }
        if (mImageContainer != null) {
            if (mUrl.equals(mImageContainer.getRequestUrl())) {
                return;
            }
            // A different URL: the old request is cancelled so its late answer cannot replace the
            // new image.
            mImageContainer.cancelRequest();
        }
        mImageContainer = mImageLoader.get(mUrl,
                new NetworkImageViewListener(this, isInLayoutPass), getWidth(), getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        loadImageIfNecessary(true);
    }
}
