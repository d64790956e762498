/*
 * Wraps GPUImage's sharpen shader as a one-slider adjustment labelled with the sharpen string.
 * applyValue sets each value ParentFilter maps from the slider as the sharpness, whatever the
 * index.
 */
package com.galtevio.picstarai.editor.adjustment;

import android.content.Context;

import com.galtevio.picstarai.R;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

public class SharpnessFilter extends ParentFilter {
    public SharpnessFilter(ArrayList<AdjustConfig> listConfig, Context context) {
        super(listConfig, new GPUImageSharpenFilter(), context.getString(R.string.sharpen));
    }

    @Override
    protected void applyValue(int i, float value) {
        ((GPUImageSharpenFilter) getFilter()).setSharpness(value);
    }
}
