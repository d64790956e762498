// Stand-in for the ad SDK's express (banner) ad: render() hands over a placeholder view of the slot's size.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    // The placeholder never changes, so there is nothing to rotate.
    public void setSlideIntervalTime(int millis) {
    }

    public void render() {
        View view = TTAdManager.placeholder(context, slot.expressWidth, slot.expressHeight);
        listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
    }

    // Holds no resources.
    public void destroy() {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
