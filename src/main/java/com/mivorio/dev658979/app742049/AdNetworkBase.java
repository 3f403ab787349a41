/*
 * Ad network with id 1 in the fallback chain; its behaviour all comes from AdNetworkRoot.
 */
package com.mivorio.dev658979.app742049;

/**
 * Stand-in for ad network 1 of the fallback chain (see AdNetworkRoot).
 */
final class AdNetworkBase extends AdNetworkRoot {
    AdNetworkBase() {
        super(1);
    }
}
