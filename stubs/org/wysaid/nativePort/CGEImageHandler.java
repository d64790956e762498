// Stand-in for CGE's GL image handler, on the CPU: "@blur lerp t" mixes the image with a blurred
// copy (t in 0..1), "@adjust saturation s" scales saturation (0 gives grey); other rules leave the image as is.
package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

public class CGEImageHandler {
    private Bitmap source;
    private String config = "";
    private Bitmap result;

    public void initWithBitmap(Bitmap bitmap) {
        source = bitmap;
        result = null;
    }

    public void setFilterWithConfig(String config) {
        this.config = config;
    }

    public void processFilters() {
        String[] rule = config.trim().split("\\s+");
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        // Only a config holding exactly one three-word rule is applied; a chain of several rules,
        // which real CGE runs in turn, passes through unfiltered.
        if (rule.length == 3 && rule[0].equals("@blur") && rule[1].equals("lerp")) {
            float t = Math.max(0f, Math.min(1f, Float.parseFloat(rule[2])));
            // The blur radius grows with the image, one fiftieth of its longer side and at least
            // 1, so a 1000x800 image gets radius 20.
            int[] blurred = blur(px, w, h, Math.max(1, Math.max(w, h) / 50));
            for (int i = 0; i < px.length; i++) px[i] = mix(px[i], blurred[i], t);
        } else if (rule.length == 3 && rule[0].equals("@adjust") && rule[1].equals("saturation")) {
            float s = Float.parseFloat(rule[2]);
            for (int i = 0; i < px.length; i++) {
                int c = px[i];
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                float grey = 0.299f * r + 0.587f * g + 0.114f * b;
                px[i] = Color.argb(Color.alpha(c), clamp(grey + (r - grey) * s),
                        clamp(grey + (g - grey) * s), clamp(grey + (b - grey) * s));
            }
        }
        result = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Null until processFilters has run, and again after release.
     */
    public Bitmap getResultBitmap() {
        return result;
    }

    public void release() {
        source = null;
        result = null;
    }

    // Box blur of the given radius, one pass across and one down (each channel, alpha included).
    private static int[] blur(int[] px, int w, int h, int radius) {
        int[] tmp = new int[px.length];
        int[] out = new int[px.length];
        boxPass(px, tmp, w, h, radius, 1, w);
        boxPass(tmp, out, h, w, radius, w, 1);
        return out;
    }

    // Running average along lines of `len` pixels `step` apart; the lines start `lineStep` apart.
    private static void boxPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        int[] sum = new int[4];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            Arrays.fill(sum, 0);
            int n = 0;
            for (int j = 0; j < radius && j < len; j++, n++) add(sum, in[base + j * step], 1);
            for (int i = 0; i < len; i++) {
                if (i + radius < len) {
                    add(sum, in[base + (i + radius) * step], 1);
                    n++;
                }
                if (i - radius - 1 >= 0) {
                    add(sum, in[base + (i - radius - 1) * step], -1);
                    n--;
                }
                out[base + i * step] = Color.argb(sum[0] / n, sum[1] / n, sum[2] / n, sum[3] / n);
            }
        }
    }

    private static void add(int[] sum, int c, int sign) {
        sum[0] += sign * (c >>> 24);
        sum[1] += sign * ((c >> 16) & 0xff);
        sum[2] += sign * ((c >> 8) & 0xff);
        sum[3] += sign * (c & 0xff);
    }

    private static int mix(int c1, int c2, float t) {
        return Color.argb(
                clamp(Color.alpha(c1) + (Color.alpha(c2) - Color.alpha(c1)) * t),
                clamp(Color.red(c1) + (Color.red(c2) - Color.red(c1)) * t),
                clamp(Color.green(c1) + (Color.green(c2) - Color.green(c1)) * t),
                clamp(Color.blue(c1) + (Color.blue(c2) - Color.blue(c1)) * t));
    }

    static int clamp(float v) {
        return Math.round(Math.max(0f, Math.min(255f, v)));
    }
}
