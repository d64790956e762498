/*
 * Manages full-screen video ads through TTAdSdk as a single shared instance. initAd sets up the
 * SDK with a fixed configuration. loadFullAd requests a preloaded ad; when the SDK reports the
 * video cached, handleAd stores it in mAd with the shared interaction and download listeners, and
 * it is shown at once on the calling Activity. The caller hears back only through the
 * AdFullScreenListener given to setAdListener: error on a failed load, success when a shown ad is
 * closed. mAd holds at most one pending ad and is cleared right after it is shown.
 */
package com.galtevio.picstarai.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.galtevio.picstarai.ConstantData;
import com.galtevio.picstarai.R;

public class AdManage {
    /**
     * Marked volatile so that a thread seeing a non-null instance also sees it fully constructed,
     * which the unlocked first check in getInstance relies on.
     */
    private volatile static AdManage instance;

    /**
     * The ad waiting to be shown, or null. It is set only by handleAd and reset right after
     * showFullScreenVideoAd, so at most one ad is ever pending.
     */
    private TTFullScreenVideoAd mAd;
    /**
     * Receives load errors and close events and is used without a null check, so setAdListener
     * must run before any load callback or close event fires.
     */
    private AdFullScreenListener adFullScreenListener;

    /**
     * Uses double-checked locking: the outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public static AdManage getInstance() {
        if (instance == null) {
            synchronized (AdManage.class) {
                if (instance == null) {
                    instance = new AdManage();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private AdManage() {
    }

    //初始化穿山甲SDK
    public void initAd(Context context) {
        //初始化sdk
        boolean isInit = TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .customController(getTTCustomController())
                .build());
        // Only logs whether init succeeded; a false result is not reported to any listener.
        Log.d("CSJ_AD_TAG", "isInit --> " + isInit);
    }

    /**
     * Supplies the custom controller passed into the SDK config. Only alist is overridden,
     * returning false, and every other method keeps what TTCustomController itself provides.
     */
    private TTCustomController getTTCustomController() {
        return new TTCustomController() {
            @Override
            public boolean alist() {
                return false;
            }
        };
    }

    /**
     * Releases the mediation manager of the held ad. Both null checks make this a no-op when no ad
     * is pending or the ad has no mediation manager.
     */
    public void destroyFullScreenAd() {
        if (mAd != null && mAd.getMediationManager() != null) {
            mAd.getMediationManager().destroy();
        }
    }

    /**
     * Requests one full-screen video for the code id currently held by ConstantData, marked as a
     * preload. Nothing is returned; the outcome arrives later through the listener below. context
     * must be an Activity, because the cached callback casts it in order to show the ad.
     */
    private void loadFullAd(Context context) {
        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(new AdSlot.Builder()
                .setCodeId(ConstantData.INSTANCE.getCurrentNewScreenId())
                .setOrientation(1)//期望视频的播放方向：竖屏
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求用途为预加载
                .build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("CSJ_AD_TAG", "Callback -->FullVideoAd onError: " + code + ", " + message);
                // Failures reach the caller as error(null); the code and message are only logged
                // above.
                adFullScreenListener.error(null);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Only logs the load. The ad is not stored here, so nothing is shown until the SDK
                // reports the video cached.
                Log.d("CSJ_AD_TAG", "Callback --> onFullScreenVideoAdLoad 广告类型：" + getAdType(ad.getFullVideoAdType()));
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("CSJ_AD_TAG", "Callback --> onFullScreenVideoCached()");
            }

            //广告缓存完成后立即展示
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d("CSJ_AD_TAG", "Callback --> onFullScreenVideoCached(TTFullScreenVideoAd ad)");
                // handleAd keeps the first ad it sees. If an earlier ad is still in mAd, this new
                // one is ignored and the earlier one is shown below.
                handleAd(ad);
                if (mAd == null) {
                    Log.d("CSJ_AD_TAG", "Callback --> onFull当前广告未加载好，请先点击加载广告");
                    return;
                }
                // The cast requires the context given to loadFullAd to be an Activity; any other
                // Context throws ClassCastException here.
                mAd.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                // Clearing mAd right after showing lets handleAd store the next cached ad instead
                // of dropping it.
                mAd = null;
            }
        });
    }


    /**
     * One listener is shared by every ad stored in mAd. Only onAdClose reports back, as
     * success(null); skip and completion are just logged.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        //广告投放在屏幕上时回调
        @Override
        public void onAdShow() {
            Log.d("CSJ_AD_TAG", "Callback --> FullVideoAd show");
        }

        //视频栏被点击回调
        @Override
        public void onAdVideoBarClick() {
            Log.d("CSJ_AD_TAG", "Callback --> FullVideoAd bar click");
        }

        //广告被关闭时回调
        @Override
        public void onAdClose() {
            Log.d("CSJ_AD_TAG", "Callback --> FullVideoAd close");
            adFullScreenListener.success(null);
        }

        //视频播放完毕时回调（仅视频素材有此回调）
        @Override
        public void onVideoComplete() {
            Log.d("CSJ_AD_TAG", "Callback --> FullVideoAd complete");
        }

        //视频被跳过时回调
        @Override
        public void onSkippedVideo() {
            Log.d("CSJ_AD_TAG", "Callback --> FullVideoAd skipped");
        }
    };

    //保存广告并设置监听
    private void handleAd(TTFullScreenVideoAd ad) {
        if (mAd != null) {
            //已有待展示的广告，直接return
            return;
        }
        mAd = ad;
        //设置广告互动监听回调
        mAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
        //设置下载监听，若不需要可不添加；
        mAd.setDownloadListener(new DownloadStatusListener());
    }

    /**
     * Logs the SDK's download events under the DML tag. onIdle does nothing, and no event is
     * passed on to the caller.
     */
    private static class DownloadStatusListener implements TTAppDownloadListener {

        @Override
        public void onIdle() {}

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes  + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes+ ",currBytes=" + currBytes +  ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes +  ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes  + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
        }
    }


    /**
     * Turns the SDK's full-video type code into a log label that always ends with the raw number.
     * Codes 0 to 3 get a named label; any other value, say 7, falls to default and reads as the
     * unknown-type label followed by type=7.
     */
    private static String getAdType(int type) {
        String result = "";
        switch (type) {
            case 0:
                result = "普通全屏视频，type=" + type;
                break;
            case 1:
                result = "Playable全屏视频，type=" + type;
                break;
            case 2:
                result = "纯Playable，type=" + type;
                break;
            case 3:
                result = "直播流，type=" + type;
                break;
            default:
                result = "未知类型+type=" + type;
                break;
        }
        return result;
    }

    /**
     * Replaces any earlier listener. This single field serves every load and show, so the listener
     * set last receives all later results.
     */
    public void setAdListener(AdFullScreenListener adFullScreenListener) {
        this.adFullScreenListener = adFullScreenListener;
    }

}
