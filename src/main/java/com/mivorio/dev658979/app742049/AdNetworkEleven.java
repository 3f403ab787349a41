/*
 * Ad network with id 11 in the fallback chain; its behaviour all comes from AdNetworkRoot.
 */
package com.mivorio.dev658979.app742049;

/**
 * Stand-in for ad network 11 of the fallback chain (see AdNetworkRoot).
 */
final class AdNetworkEleven extends AdNetworkRoot {
    AdNetworkEleven() {
        super(11);
    }
}
