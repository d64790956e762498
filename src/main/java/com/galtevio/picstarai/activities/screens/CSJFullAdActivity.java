/*
 * Loads a full-screen video ad for the slot id taken from ConstantData, shows it once the SDK
 * reports it cached, and closes itself with RESULT_FULL_AD_CODE_HOME when loading fails or when
 * the ad is closed or completes. The cached callback passes the ad to handleAd, which stores it in
 * mAd and attaches the interaction and download listeners, then shows mAd and clears the field.
 * onDestroy releases the mediation manager of any ad still held. start uses plain startActivity,
 * so the result code reaches a caller only if the activity is started for a result some other way.
 */
package com.galtevio.picstarai.activities.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.galtevio.picstarai.ConstantData;
import com.galtevio.picstarai.databinding.ActivityCsjFullAdBinding;

//穿山甲全屏广告
public class CSJFullAdActivity extends AppCompatActivity {

    ActivityCsjFullAdBinding binding;

    /**
     * Result code that finishPage passes to setResult on every exit path of this page.
     */
    public static final int RESULT_FULL_AD_CODE_HOME = 105;
    public static final int RESULT_FULL_AD_CODE = 106;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCsjFullAdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Loading starts right after the layout is set, so only this activity's own layout is
        // visible until the ad is cached and shown.
        loadFullAd();
    }

    /**
     * Holds the ad between handleAd and showing it; null means no ad is waiting to be shown.
     */
    private TTFullScreenVideoAd mAd;

    /**
     * 加载广告
     */
    private void loadFullAd() {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

        // The code id is read from ConstantData on each load, and orientation 1 and the PRELOAD
        // load type are passed straight to the SDK.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ConstantData.INSTANCE.getCurrentNewScreenId())
                .setOrientation(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d("CSJ_AD_TAG", "Callback -->" + "FullVideoAd" + " onError: " + code + ", " + message);
                // A load error ends the page with the same result code as a normal close, so the
                // caller gets one code either way.
                finishPage();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("CSJ_AD_TAG", "Callback --> onFullScreenVideoAdLoad 广告类型：" + getAdType(ad.getFullVideoAdType()));
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("CSJ_AD_TAG", "Callback --> onFullScreenVideoCached()");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d("CSJ_AD_TAG", "Callback --> onFullScreenVideoCached(TTFullScreenVideoAd ad)");
                // handleAd keeps the first ad it receives, so a second cached callback arriving
                // while an ad is still held does not replace it.
                handleAd(ad);
                if (mAd == null) {
                    Log.d("CSJ_AD_TAG", "Callback --> onFull" + "当前广告未加载好，请先点击加载广告");
                    return;
                }

                mAd.showFullScreenVideoAd(CSJFullAdActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                // Clearing mAd after showing lets a later cached callback store and show a new ad;
                // the listeners stay attached to the ad already shown.
                mAd = null;
            }
        });
    }

    /**
     * Returns without changes while another ad is held; otherwise stores the ad and attaches both
     * listeners before it can be shown.
     */
    private void handleAd(TTFullScreenVideoAd ad) {
        if (mAd != null) {
            return;
        }
        mAd = ad;
        mAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
        mAd.setDownloadListener(new DownloadStatusListener());
    }

    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

        @Override
        public void onAdShow() {
            Log.d("CSJ_AD_TAG", "Callback --> " + "FullVideoAd" + " show");
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d("CSJ_AD_TAG", "Callback --> " + "FullVideoAd" + " bar click");
        }

        @Override
        public void onAdClose() {
            Log.d("CSJ_AD_TAG", "Callback --> " + "FullVideoAd" + " close");
            finishPage();
        }

        @Override
        public void onVideoComplete() {
            Log.d("CSJ_AD_TAG", "Callback --> " + "FullVideoAd" + " complete");
            finishPage();
        }

        // Skipping only logs; the page ends only when close or complete is reported.
        @Override
        public void onSkippedVideo() {
            Log.d("CSJ_AD_TAG", "Callback --> " + "FullVideoAd" + " skipped");
        }
    };

    /**
     * Turns the SDK's numeric ad type into a log label: 0 to 3 get names, and any other value
     * falls to the default, e.g. 7 gives the unknown label followed by type=7.
     */
    private static String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通全屏视频，type=" + type;
            case 1:
                return "Playable全屏视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            case 3:
                return "直播流，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }

    /**
     * Static nested class, so it keeps no reference to the activity; it only logs download
     * progress reported for the ad.
     */
    private static class DownloadStatusListener implements TTAppDownloadListener {
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
        }
    }

    private void finishPage() {
        // setResult runs before finish so the code is delivered along with this finish.
        setResult(RESULT_FULL_AD_CODE_HOME);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The mediation manager is checked on its own because getMediationManager can return null
        // even when an ad is held.
        if (this.mAd != null && this.mAd.getMediationManager() != null) {
            this.mAd.getMediationManager().destroy();
        }
        if (this.mAd != null) {
            this.mAd = null;
        }
    }

    /**
     * Starts the page without requesting a result.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, CSJFullAdActivity.class);
        context.startActivity(intent);
    }
}
