/*
 * Wraps GPUImage's highlight and shadow shader as a two-slider adjustment whose labels follow the
 * applyValue order. Index 0 sets highlights and every other index sets shadows, each from the
 * value ParentFilter maps out of that slider's AdjustConfig.
 */
package com.galtevio.picstarai.editor.adjustment;

import android.content.Context;

import com.galtevio.picstarai.R;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;

public class HighlightShadowFilter extends ParentFilter {
    public HighlightShadowFilter(ArrayList<AdjustConfig> listConfig, Context context) {
        super(listConfig, new GPUImageHighlightShadowFilter(), context.getString(R.string.highlight),
                context.getString(R.string.shadow));
    }

    @Override
    protected void applyValue(int i, float value) {
        GPUImageHighlightShadowFilter f = (GPUImageHighlightShadowFilter) getFilter();
        if (i == 0) {
            f.setHighlights(value);
        } else {
            f.setShadows(value);
        }
    }
}
