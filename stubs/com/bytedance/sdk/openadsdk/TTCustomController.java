// Stand-in for the ad SDK's privacy controller, which the app overrides to refuse permissions.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean alist() {
        return true;
    }
}
