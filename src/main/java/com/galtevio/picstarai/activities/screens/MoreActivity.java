/*
 * Shows the app version and rows leading to feedback, the user agreement and the privacy policy.
 * onCreate sets the status bar, inflates the layout and calls initListener, which wires the back
 * button to finish and the three rows to FeedBackActivity and the two WebActivity starters.
 */
package com.galtevio.picstarai.activities.screens;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.activities.BaseActivity;
import com.galtevio.picstarai.databinding.ActivityMoreBinding;
import com.galtevio.picstarai.utils.BarUtils;

//更多页面
public class MoreActivity extends BaseActivity {

    ActivityMoreBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {

       //禁用BaseActivity对顶部内间距的应用
        setApplyTopPadding(false);

        // As in other BaseActivity screens, the top padding flag is set before super.onCreate
        // reads it.
        super.onCreate(savedInstanceState);
        binding = ActivityMoreBinding.inflate(getLayoutInflater());

        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));

        setContentView(binding.getRoot());

        // The label is V followed by the package's version name, or V0 when the package lookup
        // fails.
        binding.tvVersion.setText("V" + getVersionName());

        initListener();
    }

    /**
     * Reads versionName for this app's own package; NameNotFoundException yields the string "0".
     */
    public String getVersionName() {
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    private void initListener() {
        binding.backBtn.setOnClickListener(v->finish());
        // These rows are looked up with findViewById rather than the binding, so each id must
        // exist in the inflated layout or the call returns null.
        findViewById(R.id.linearLayoutFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoreActivity.this,FeedBackActivity.class));
            }
        });
        findViewById(R.id.linearLayoutAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startAgreement(MoreActivity.this);
            }
        });
        findViewById(R.id.linearLayoutPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startPrivacy(MoreActivity.this);
            }
        });
    }
}
