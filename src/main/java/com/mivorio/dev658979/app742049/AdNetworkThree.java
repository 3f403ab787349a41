/*
 * Ad network with id 4 in the fallback chain; its behaviour all comes from AdNetworkRoot.
 */
package com.mivorio.dev658979.app742049;

/**
 * Stand-in for ad network 4 of the fallback chain (see AdNetworkRoot).
 */
final class AdNetworkThree extends AdNetworkRoot {
    AdNetworkThree() {
        super(4);
    }
}
