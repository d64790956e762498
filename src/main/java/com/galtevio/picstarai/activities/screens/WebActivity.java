/*
 * Shows an agreement page in a WebView, titled from the "title" extra and loading the "url" extra.
 * startPrivacy and startAgreement fill both extras with a fixed address and title and start the
 * activity. The WebViewClient reloads http and https links in the same view and ignores links with
 * any other scheme.
 */
package com.galtevio.picstarai.activities.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.activities.BaseActivity;
import com.galtevio.picstarai.databinding.ActivityWebBinding;
import com.galtevio.picstarai.utils.BarUtils;

// web 界面 用于显示协议内容
public class WebActivity extends BaseActivity {

    ActivityWebBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebBinding.inflate(getLayoutInflater());

        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));

        setContentView(binding.getRoot());

        binding.backBtn.setOnClickListener(v->finish());

        // Without a title extra getStringExtra returns null and the title shows empty.
        binding.title.setText(getIntent().getStringExtra("title"));
        //以handler为名称向页面注册Javascript接口
        binding.webView.addJavascriptInterface(this, "handler");
        WebSettings webSettings = binding.webView.getSettings();
        //设置可以执行Javascript
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        binding.webView.setWebViewClient(new WebViewClient() {
            // Every branch returns true, so the WebView never handles a link by itself: http and
            // https links are loaded again through loadUrl here, and other schemes such as mailto
            // are dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理http和https开头的url，其他的一律拦截
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }
        });

        // Both static starters always set this extra; other callers must set it too for a page to
        // load.
        String url = getIntent().getStringExtra("url");
        binding.webView.loadUrl(url);
    }

    /**
     * 隐私政策
     *
     * @param context
     */
    public static void startPrivacy(Context context) {
        // Both starters set the same two extras that onCreate reads; only the address and title
        // differ.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", "http://www.app-site.example/protocol/picstar_privacy.html");
        intent.putExtra("title", "隐私协议");
        context.startActivity(intent);
    }

    /**
     * 用户协议
     *
     * @param context
     */
    public static void startAgreement(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", "http://www.app-site.example/protocol/user_agreement.html");
        intent.putExtra("title", "用户协议");
        context.startActivity(intent);
    }
}
