// Stand-in for the ad SDK's load purpose.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
