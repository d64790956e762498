/*
 * Holds the shared state of one slider-driven adjustment: its AdjustConfig list, the parameter
 * labels, and the GPUImage filter that subclasses set in applyValue. Each slider change goes
 * through setFilterValue, which stores the position in the config and pushes the mapped value to
 * the filter. storePreviousFilterIntensity snapshots every position so that undoAllFilterValue can
 * replay them later.
 */
package com.galtevio.picstarai.editor.adjustment;

import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * An adjustment shown with one slider per config, driving one GPUImage filter. filterIndex is the
 * adjustment's position in the tool list.
 */
public abstract class ParentFilter {
    private final List<AdjustConfig> listConfig;
    private final List<String> listParameter;
    private final GPUImageFilter filter;
    private final float[] previousIntensity;
    private int filterIndex;

    protected ParentFilter(List<AdjustConfig> listConfig, GPUImageFilter filter, String... listParameter) {
        this.listConfig = listConfig;
        this.listParameter = Arrays.asList(listParameter);
        this.filter = filter;
        // previousIntensity starts at zero, so an undo before any snapshot returns each slider to
        // position 0, which maps to the original value.
        previousIntensity = new float[listConfig.size()];
        for (int i = 0; i < listConfig.size(); i++) {
            // The fields are assigned before this loop because subclasses' applyValue reads them
            // through getFilter and getListConfig while the superclass constructor is still
            // running.
            applyValue(i, listConfig.get(i).getValue());
        }
    }

    /**
     * Sets value i of the filter.
     */
    protected abstract void applyValue(int i, float value);

    public List<AdjustConfig> getListConfig() {
        return listConfig;
    }

    public List<String> getListParameter() {
        return listParameter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public float getSliderValue(int i) {
        return listConfig.get(i).intensity;
    }

    public void setFilterValue(int i, float sliderValue) {
        AdjustConfig config = listConfig.get(i);
        config.intensity = sliderValue;
        applyValue(i, config.getValue());
    }

    public void storePreviousFilterIntensity() {
        for (int i = 0; i < listConfig.size(); i++) {
            previousIntensity[i] = listConfig.get(i).intensity;
        }
    }

    public void undoAllFilterValue() {
        for (int i = 0; i < listConfig.size(); i++) {
            setFilterValue(i, previousIntensity[i]);
        }
    }
}
