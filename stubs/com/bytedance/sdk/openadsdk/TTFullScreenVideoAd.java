// Stand-in for the ad SDK's full-screen video ad: showing it reports the show, then closes it on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    // 0: a plain full-screen video.
    public int getFullVideoAdType() {
        return 0;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    // No downloads happen, so the listener is never called.
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        FullScreenVideoAdInteractionListener l = listener;
        l.onAdShow();
        TTAdManager.MAIN.post(l::onAdClose);
    }

    public MediationManager getMediationManager() {
        return null;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
