/*
 * Wraps GPUImage's vibrance shader as a one-slider adjustment. applyValue sets each value
 * ParentFilter maps from the slider's AdjustConfig as the vibrance, whatever the index.
 */
package com.galtevio.picstarai.editor.adjustment;

import android.content.Context;

import com.galtevio.picstarai.R;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;

public class VibranceFilter extends ParentFilter {
    public VibranceFilter(ArrayList<AdjustConfig> listConfig, Context context) {
        super(listConfig, new GPUImageVibranceFilter(), context.getString(R.string.vibrance));
    }

    @Override
    protected void applyValue(int i, float value) {
        ((GPUImageVibranceFilter) getFilter()).setVibrance(value);
    }
}
