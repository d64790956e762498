// Stand-in for the ad SDK's splash ad: a placeholder view that closes when tapped (type 1) or
// when its countdown ends (type 2).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * A tap anywhere only closes the ad with type 1; onSplashAdClick is never called, whereas the real
 * SDK reports ad taps through it.
 */
public class CSJSplashAd {
    private static final long COUNTDOWN_MS = 3000;

    private final View view;
    private final Runnable countdown = () -> close(2);
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(Context context) {
        view = TTAdManager.placeholder(context, 0, 0);
        view.setOnClickListener(v -> close(1));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onSplashAdShow(CSJSplashAd.this);
                TTAdManager.MAIN.postDelayed(countdown, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                TTAdManager.MAIN.removeCallbacks(countdown);
            }
        });
    }

    private void close(int type) {
        if (closed) return;
        closed = true;
        TTAdManager.MAIN.removeCallbacks(countdown);
        listener.onSplashAdClose(this, type);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    public MediationManager getMediationManager() {
        return null;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
