/*
 * Ad network with id 3 in the fallback chain; its behaviour all comes from AdNetworkRoot.
 */
package com.mivorio.dev658979.app742049;

/**
 * Stand-in for ad network 3 of the fallback chain (see AdNetworkRoot).
 */
final class AdNetworkTwo extends AdNetworkRoot {
    AdNetworkTwo() {
        super(3);
    }
}
