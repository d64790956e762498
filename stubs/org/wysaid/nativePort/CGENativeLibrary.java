// Stand-in for CGE's native filter entry, on the CPU: "@selcolor <colour>(c,m,y,k)" shifts the cyan,
// magenta, yellow and black of pixels of that colour, mixed with the input by intensity.
package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CGENativeLibrary {
    private static final Pattern SELCOLOR =
            Pattern.compile("@selcolor\\s+(\\w+)\\(([^,]+),([^,]+),([^,]+),([^)]+)\\)");

    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        Matcher m = SELCOLOR.matcher(config.trim());
        if (m.matches()) {
            String colour = m.group(1);
            float[] shift = new float[4];
            for (int i = 0; i < 4; i++) shift[i] = Float.parseFloat(m.group(i + 2).trim());
            for (int i = 0; i < px.length; i++) px[i] = selectiveColour(px[i], colour, shift, intensity);
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int selectiveColour(int c, String colour, float[] shift, float intensity) {
        float r = Color.red(c) / 255f, g = Color.green(c) / 255f, b = Color.blue(c) / 255f;
        float weight = weight(colour, r, g, b);
        if (weight <= 0) return c;
        // Inks are 1 - channel; black adds to all three.
        float[] rgb = {r, g, b};
        int[] out = new int[3];
        for (int i = 0; i < 3; i++) {
            float ink = 1 - rgb[i];
            float shifted = Math.max(0f, Math.min(1f, ink + weight * (shift[i] + shift[3])));
            out[i] = CGEImageHandler.clamp((1 - (ink + (shifted - ink) * intensity)) * 255);
        }
        return Color.argb(Color.alpha(c), out[0], out[1], out[2]);
    }

    // How much a pixel belongs to the colour: for red, green and blue the lead of that channel over
    // the next; for cyan, magenta and yellow the lead of the other two over the lowest channel.
    private static float weight(String colour, float r, float g, float b) {
        switch (colour) {
            case "red":
                return r - Math.max(g, b);
            case "green":
                return g - Math.max(r, b);
            case "blue":
                return b - Math.max(r, g);
            case "cyan":
                return Math.min(g, b) - r;
            case "magenta":
                return Math.min(r, b) - g;
            case "yellow":
                return Math.min(r, g) - b;
            default:
                return 0;
        }
    }
}
