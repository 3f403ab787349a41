/*
 * Callback that pairs an image view with the path it was asked to show. When the loader finishes,
 * the bitmap is applied only if the view's tag still equals that path, and the tag is then
 * cleared.
 */
package com.mivorio.dev658979.app742049;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into the view that asked for it.
 */
final class ThumbnailLoadRequest implements BitmapLoader.LoadCallback {
    private final ImageView imageView;
    private final String path;

    ThumbnailLoadRequest(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    /**
     * A recycled view may have been bound to another photo since the request; its tag names the
     * path it still waits for, so a stale bitmap is dropped.
     */
    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as filled and makes any repeat callback for the same
            // path a no-op.
            imageView.setTag(null);
        }
    }
}
