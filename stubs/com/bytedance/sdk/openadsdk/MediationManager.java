// Stand-in for the ad SDK's mediation manager; the stand-in mediates nothing, so its ads return none.
package com.bytedance.sdk.openadsdk;

public interface MediationManager {
    void destroy();
}
