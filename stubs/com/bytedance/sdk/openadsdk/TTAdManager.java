// Stand-in for the ad SDK's manager: hands out loaders that deliver placeholder ads on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

public class TTAdManager {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                // Always delivers exactly one ad, with no network and no onError, whatever count
                // the slot asked for.
                MAIN.post(() -> listener.onNativeExpressAdLoad(
                        Collections.singletonList(new TTNativeExpressAd(context, slot))));
            }

            @Override
            public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
                MAIN.post(() -> {
                    CSJSplashAd ad = new CSJSplashAd(context);
                    listener.onSplashLoadSuccess(ad);
                    listener.onSplashRenderSuccess(ad);
                });
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
                MAIN.post(() -> {
                    TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                    listener.onFullScreenVideoAdLoad(ad);
                    listener.onFullScreenVideoCached(ad);
                });
            }
        };
    }

    // The placeholder every ad shows: one solid block with the word "Ad"; a size of 0 fills the parent.
    static View placeholder(Context context, float widthDp, float heightDp) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(
                widthDp > 0 ? (int) (widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? (int) (heightDp * density) : ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
