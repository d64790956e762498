/*
 * Wraps GPUImage's exposure shader as a one-slider adjustment labelled with the brightness string.
 * applyValue sets each value ParentFilter maps from the slider as the exposure, whatever the
 * index.
 */
package com.galtevio.picstarai.editor.adjustment;

import android.content.Context;

import com.galtevio.picstarai.R;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;

public class ExposureFilter extends ParentFilter {
    public ExposureFilter(ArrayList<AdjustConfig> listConfig, Context context) {
        super(listConfig, new GPUImageExposureFilter(), context.getString(R.string.brightness));
    }

    @Override
    protected void applyValue(int i, float value) {
        ((GPUImageExposureFilter) getFilter()).setExposure(value);
    }
}
