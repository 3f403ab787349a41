package com.mivorio.dev658979.app742049;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Starts an animation on a view, provided the view still exists and is not gone.
 */
final class AnimationStarter implements Runnable {
    /**
     * The reference is weak so a pending run does not keep its view from being collected.
     */
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        View view = viewRef.get();
        // Between posting and running, the view may have been collected or set to GONE. In either
        // case the animation is skipped.
        if (view != null && animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }
    }
}
