/*
 * Wraps GPUImage's contrast shader as a one-slider adjustment. ParentFilter maps each slider
 * position through its AdjustConfig, and applyValue sets that mapped value as the contrast
 * whatever the index.
 */
package com.galtevio.picstarai.editor.adjustment;

import android.content.Context;

import com.galtevio.picstarai.R;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

public class ContrastFilter extends ParentFilter {
    public ContrastFilter(ArrayList<AdjustConfig> listConfig, Context context) {
        super(listConfig, new GPUImageContrastFilter(), context.getString(R.string.contrast));
    }

    @Override
    protected void applyValue(int i, float value) {
        ((GPUImageContrastFilter) getFilter()).setContrast(value);
    }
}
