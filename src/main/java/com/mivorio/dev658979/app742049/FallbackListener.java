/*
 * Callback through which the fallback chain is restarted or advanced. The banner loader first
 * resets it, then asks it for the next network under a root view.
 */
package com.mivorio.dev658979.app742049;

import android.app.Activity;
import android.view.View;

/**
 * Told by an ad network when the next network of the fallback chain should be tried.
 */
interface FallbackListener {
    void resetFallbackIndex();

    void getNextFallbackNetwork(Activity activity, View rootView);
}
