/*
 * Looks up a network's ad container by id under a root view. AdPlacement has a single value,
 * CONTENT.
 */
package com.mivorio.dev658979.app742049;

import android.view.View;

/**
 * Finds where an ad network places its ad.
 */
final class ViewResolver {
    enum AdPlacement {
        CONTENT
    }

    /**
     * Returns the container with the network's id under the root view, or null when there is none.
     */
    static View resolve(View rootView, int networkId) {
        // rootView must not be null. findViewById checks the root itself as well as all its
        // descendants.
        return rootView.findViewById(networkId);
    }
}
