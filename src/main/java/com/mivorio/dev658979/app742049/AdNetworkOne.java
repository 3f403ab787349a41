/*
 * Ad network with id 2 in the fallback chain; its behaviour all comes from AdNetworkRoot.
 */
package com.mivorio.dev658979.app742049;

/**
 * Stand-in for ad network 2 of the fallback chain (see AdNetworkRoot).
 */
final class AdNetworkOne extends AdNetworkRoot {
    AdNetworkOne() {
        super(2);
    }
}
