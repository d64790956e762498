/*
 * Wraps GPUImage's white balance shader as a two-slider adjustment, with temperature at index 0
 * and tint at any other index. Temperature is shifted so that the first config's original value
 * lands on neutral; for example, original 0 and value 500 set 5500.
 */
package com.galtevio.picstarai.editor.adjustment;

import android.content.Context;

import com.galtevio.picstarai.R;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class WhiteBalanceFilter extends ParentFilter {
    private static final float NEUTRAL_TEMPERATURE = 5000f;

    public WhiteBalanceFilter(ArrayList<AdjustConfig> listConfig, Context context) {
        super(listConfig, new GPUImageWhiteBalanceFilter(), context.getString(R.string.temperature),
                context.getString(R.string.tint));
    }

    @Override
    protected void applyValue(int i, float value) {
        GPUImageWhiteBalanceFilter f = (GPUImageWhiteBalanceFilter) getFilter();
        if (i == 0) {
            // GPUImage leaves the image unchanged at 5000 K, so the config's original maps there.
            f.setTemperature(NEUTRAL_TEMPERATURE + value - getListConfig().get(0).original);
        } else {
            // Tint gets the mapped value without any shift.
            f.setTint(value);
        }
    }
}
