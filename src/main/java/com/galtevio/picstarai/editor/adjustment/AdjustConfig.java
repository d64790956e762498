package com.galtevio.picstarai.editor.adjustment;

/**
 * One adjustable value of a filter: its range (min, original, max), the slider's range and the
 * slider's current position (intensity). Position 0 gives the original value.
 */
public class AdjustConfig {
    public final float min;
    public final float original;
    public final float max;
    public float intensity;
    public final float minSlider;
    public final float maxSlider;

    public AdjustConfig(float min, float original, float max, float intensity, float minSlider, float maxSlider) {
        this.min = min;
        this.original = original;
        this.max = max;
        this.intensity = intensity;
        this.minSlider = minSlider;
        this.maxSlider = maxSlider;
    }

    /**
     * Maps the slider position linearly: 0 to original, maxSlider to max, minSlider to min.
     */
    public float getValue() {
        if (intensity >= 0) {
            return original + (max - original) * intensity / maxSlider;
        }
        return original + (min - original) * intensity / minSlider;
    }
}
