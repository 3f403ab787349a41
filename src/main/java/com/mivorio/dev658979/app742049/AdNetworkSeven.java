/*
 * Ad network with id 7 in the fallback chain; its behaviour all comes from AdNetworkRoot.
 */
package com.mivorio.dev658979.app742049;

/**
 * Stand-in for ad network 7 of the fallback chain (see AdNetworkRoot).
 */
final class AdNetworkSeven extends AdNetworkRoot {
    AdNetworkSeven() {
        super(7);
    }
}
