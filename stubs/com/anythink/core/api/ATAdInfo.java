/* Stand-in for the TopOn ad SDK's ad info: the placement an event belongs to. */
package com.anythink.core.api;

public class ATAdInfo {
    private final String networkPlacementId;

    public ATAdInfo(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{networkPlacementId=" + networkPlacementId + '}';
    }
}
