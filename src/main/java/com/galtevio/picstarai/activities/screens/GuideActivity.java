/*
 * Shows the first-launch guide as a ViewPager2 of three drawables with a row of indicator dots,
 * one dot per image. onPageSelected resets every dot to a light grey tint, tints the current one
 * with the primary color and shows the start button only on the last page. The start button
 * records in SPManager that the first start is over and opens SplashActivity. If SPManager reports
 * that privacy was not agreed, AgreeDialog is shown over the guide when the activity is created.
 */
package com.galtevio.picstarai.activities.screens;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.activities.BaseActivity;
import com.galtevio.picstarai.adapters.ImagePagerAdapter;
import com.galtevio.picstarai.databinding.ActivityGuideBinding;
import com.galtevio.picstarai.dialog.AgreeDialog;
import com.galtevio.picstarai.utils.SPManager;

import java.util.Arrays;
import java.util.List;

// 指南 页面
public class GuideActivity extends BaseActivity {

    ActivityGuideBinding binding;

    //adapter
    private ImagePagerAdapter adapter;

    // 图片列表
    private List<Integer> guideImageList = Arrays.asList(
            R.drawable.guide2,
            R.drawable.guide3,
            R.drawable.guide1
    );


    @Override
    public void onCreate(Bundle savedInstanceState) {

        //禁用BaseActivity对顶部内间距的应用
        setApplyTopPadding(false);

        // setApplyTopPadding is called before super.onCreate, so the flag is already set when
        // BaseActivity's onCreate runs.
        super.onCreate(savedInstanceState);
        binding = ActivityGuideBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // The fullscreen and stable layout flags let content draw under the status bar, which is
        // then made transparent so the guide images reach the top edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        //初始化点列表
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // One dot is added per image so dot count equals page count; onPageSelected relies on this
        // when it calls getChildAt for every index and for the selected position.
        for (int i = 0; i < guideImageList.size(); i++) {
            // 添加底部创建点
            ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.guide_point, null);
            // Every dot shares one params object, 60 pixels wide and wrap-content high.
            imageView.setLayoutParams(params);
            binding.layoutPoint.addView(imageView);
        }

        //初始化adapter
        adapter = new ImagePagerAdapter(this, guideImageList);
        binding.viewpager.setAdapter(adapter);

        //注册监听器
        binding.viewpager.registerOnPageChangeCallback(onPageChangeCallback);

        binding.startBtn.setOnClickListener(v -> {

            // 标记已不是首次启动
            SPManager.INSTANCE.setFirstStartFalse();
            // The first-start flag is cleared before leaving, and the guide is finished so back
            // does not return to it.
            Intent intent = new Intent(GuideActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        });

        //判断是否已经同意隐私政策,若没有同意就弹出隐私政策相应提示窗口
        if (!SPManager.INSTANCE.isAgreePrivacy()){
            // Checked on every creation, so the dialog shows again each time until isAgreePrivacy
            // reports true.
            showAgreeDialog();
        }
    }

    private void showAgreeDialog(){
        AgreeDialog agreeDialog = new AgreeDialog();
        // The class name is used as the fragment tag.
        agreeDialog.show(getSupportFragmentManager(), GuideActivity.class.getName());
    }

    // 屏幕切换监听器
    private ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        // With three images, selecting position 2 tints dot 2 with the primary color and dots 0
        // and 1 grey, and shows the start button because 2 equals size minus 1; positions 0 and 1
        // make it INVISIBLE, which keeps its layout space.
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            // 修改指示器显示选中图片
            // 循环设置未选中状态
            for (int i = 0; i < guideImageList.size(); i++) {
                ((ImageView) binding.layoutPoint.getChildAt(i)).setImageResource(R.mipmap.point_f);
                ((ImageView) binding.layoutPoint.getChildAt(i)).setImageTintList(ColorStateList.valueOf(Color.parseColor("#f2f2f2")));
            }

            // 设置选中状态
            ((ImageView) binding.layoutPoint.getChildAt(position)).setImageResource(R.mipmap.point_f);
            ((ImageView) binding.layoutPoint.getChildAt(position)).setImageTintList(ColorStateList.valueOf(getColor(R.color.colorPrimary)));

            // 切换到最后显示开始按钮
            if (position == guideImageList.size() - 1) {
                binding.startBtn.setVisibility(View.VISIBLE);
            } else {
                binding.startBtn.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the page callback registered in onCreate; binding still refers to the pager at
        // this point.
        binding.viewpager.unregisterOnPageChangeCallback(onPageChangeCallback);
    }
}
