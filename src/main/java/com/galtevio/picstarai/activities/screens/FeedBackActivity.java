/*
 * Feedback screen where the back button closes the page and the submit button only shows a success
 * toast and then closes it; status bar light mode and a white status bar are applied before the
 * content view is set.
 */
package com.galtevio.picstarai.activities.screens;

import android.os.Bundle;
import android.widget.Toast;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.activities.BaseActivity;
import com.galtevio.picstarai.databinding.ActivityFeedbackBinding;
import com.galtevio.picstarai.utils.BarUtils;

public class FeedBackActivity extends BaseActivity {

    ActivityFeedbackBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());

        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(binding.getRoot());

        binding.backBtn.setOnClickListener(v -> finish());

        binding.submitBtn.setOnClickListener(v ->{
            Toast.makeText(FeedBackActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
