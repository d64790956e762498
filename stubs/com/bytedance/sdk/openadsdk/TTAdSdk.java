// Stand-in for the ByteDance (Pangle/CSJ) ad SDK entry point: no real ads, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static boolean initialised;
    private static final TTAdManager manager = new TTAdManager();

    private TTAdSdk() {
    }

    /**
     * Ignores context and config and always succeeds, so start fails only when init was never
     * called.
     */
    public static boolean init(Context context, TTAdConfig config) {
        initialised = true;
        return true;
    }

    public static void start(Callback callback) {
        if (initialised) {
            callback.success();
        } else {
            callback.fail(4000, "TTAdSdk.init was not called");
        }
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
