/*
 * Shows a splash ad inside the layout's splashContainer and then moves on to HomeScreenActivity.
 * loadAndShowSplashAd builds a slot sized to the whole screen, creates both listeners through
 * initListeners and asks the SDK to load with a timeout of 3500. When rendering succeeds the ad
 * view is moved into the container and the show listener is attached. A load or render failure, or
 * a close of type 1, 2 or 3, opens the home screen and finishes; onDestroy releases the mediation
 * manager of the rendered ad.
 */
package com.galtevio.picstarai.activities.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galtevio.picstarai.ConstantData;
import com.galtevio.picstarai.R;
import com.galtevio.picstarai.databinding.ActivitySplashCsjBinding;

//穿山甲开屏页面
public class CSJSplashActivity extends Activity {

    ActivitySplashCsjBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashCsjBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The status bar is set to white after the content view is in place.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        loadAndShowSplashAd();
    }

    /**
     * 加载过程中广告相关状态的回调函数
     */
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    /**
     * 广告展示过程中相关回调函数
     */
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    /**
     * 开屏广告实例对象
     */
    private CSJSplashAd mCsjSplashAd;


    /**
     * 加载并展示开屏广告
     */
    private void loadAndShowSplashAd() {
        // The accepted image size equals the screen size in pixels, read from the application
        // context's display metrics.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ConstantData.INSTANCE.getCurrentOpenId())
                .setImageAcceptedSize(getScreenWidthInPx(this), getScreenHeightInPx(this))
                .build();

        // initListeners must run before loadSplashAd, because the load listener field is passed to
        // the load call and would otherwise still be null.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);

        //初始化两个监听器
        initListeners();

        // 加载开屏广告
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }

    private void initListeners() {
        // Load success does nothing here; the ad is shown only after render success, which
        // supplies the ad object.
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // goToStartActivity runs before the log and finishes the activity, so every load
                // or render failure leaves the splash screen.
                goToStartActivity();
                Log.d("CSJ_AD_TAG", "splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d("CSJ_AD_TAG", "splash render success");
                // Storing the ad lets onDestroy release its mediation manager later.
                mCsjSplashAd = csjSplashAd;
                mCsjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View view = csjSplashAd.getSplashView();
                // The view is detached from any earlier parent first, since addView throws if the
                // view already has one.
                removeFromParent(view);
                binding.splashContainer.removeAllViews();
                binding.splashContainer.addView(view);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToStartActivity();
                Log.d("CSJ_AD_TAG", "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
            }

            public void onSplashLoadSuccess() {
                Log.d("CSJ_AD_TAG", "splash load success");
            }

        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd splashAd) {
                Log.d("CSJ_AD_TAG", "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd splashAd) {
                Log.d("CSJ_AD_TAG", "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                // Types 1 (skip pressed), 2 (countdown ended) and 3 (ad clicked) each open the
                // home screen; any other type only finishes this activity without opening it.
                if (closeType == 1) {
                    Log.d("CSJ_AD_TAG", "开屏广告点击跳过");
                    goToStartActivity();
                } else if (closeType == 2) {
                    Log.d("CSJ_AD_TAG", "开屏广告点击倒计时结束");
                    goToStartActivity();
                } else if (closeType == 3) {
                    Log.d("CSJ_AD_TAG", "点击跳转");
                    goToStartActivity();
                }
                // finish runs even after goToStartActivity has already finished the activity; a
                // second call has no further effect.
                finish();
            }
        };
    }

    private void goToStartActivity() {
        // Emptying the container first detaches the ad view before leaving for the home screen.
        binding.splashContainer.removeAllViews();
        Intent intent = new Intent(this, HomeScreenActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an ad stored by render success is released; if rendering never succeeded there is
        // nothing to destroy.
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
        }
    }

    public int getScreenWidthInPx(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeightInPx(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Detaches the view from a ViewGroup parent; a null view or a parent that is not a ViewGroup
     * is left as it is.
     */
    public void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(view);
        }
    }
}
