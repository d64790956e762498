/*
 * Wraps GPUImage's hue shader as one slider. applyValue sets each value ParentFilter maps from the
 * slider's AdjustConfig as the hue, whatever the index.
 */
package com.galtevio.picstarai.editor.adjustment;

import android.content.Context;

import com.galtevio.picstarai.R;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

public class HueFilter extends ParentFilter {
    public HueFilter(ArrayList<AdjustConfig> listConfig, Context context) {
        super(listConfig, new GPUImageHueFilter(), context.getString(R.string.hue));
    }

    @Override
    protected void applyValue(int i, float value) {
        ((GPUImageHueFilter) getFilter()).setHue(value);
    }
}
