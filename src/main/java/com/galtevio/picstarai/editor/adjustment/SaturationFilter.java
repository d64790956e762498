/*
 * Wraps GPUImage's saturation shader as a one-slider adjustment. applyValue sets each value
 * ParentFilter maps from the slider's AdjustConfig as the saturation, whatever the index.
 */
package com.galtevio.picstarai.editor.adjustment;

import android.content.Context;

import com.galtevio.picstarai.R;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

public class SaturationFilter extends ParentFilter {
    public SaturationFilter(ArrayList<AdjustConfig> listConfig, Context context) {
        super(listConfig, new GPUImageSaturationFilter(), context.getString(R.string.saturation));
    }

    @Override
    protected void applyValue(int i, float value) {
        ((GPUImageSaturationFilter) getFilter()).setSaturation(value);
    }
}
