/*
 * Color helpers on packed ARGB ints: replacing alpha, clamping, converting between RGB and CMYK,
 * and blending. blendColors converts both inputs to CMYK, interpolates each channel, converts
 * back, and then restores full opacity, because toCmyk and fromCmyk work on the RGB bits only.
 * runOnGlobalLayout is a one-shot layout hook.
 */
package com.belneren.mexue.util;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Various methods for manipulating colors.
 */
public final class ColorUtils {
    private ColorUtils() {
        // Non-instantiable.
    }

    public static float clamp(float value, float min, float max) {
        return Math.min(max, Math.max(min, value));
    }

    public static int withAlpha(float alpha, int baseColor) {
        // alpha is a fraction from 0 to 1 that is scaled, truncated and clamped, so 0.5 gives 127
        // and 1.2 gives 255; the base color's RGB bits are kept.
        int alphaInt = (int) (alpha * 255);
        int a = Math.min(255, Math.max(0, alphaInt));
        return (a << 24) + (baseColor & 0xFFFFFF);
    }

    public static void runOnGlobalLayout(final View view, final Runnable runnable) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        // The listener removes itself before it runs the task, so the runnable runs on the first
        // layout pass only. The API 16 check picks the removal method that exists on the running
        // level.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT < 16) {
                    //noinspection deprecation
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                runnable.run();
            }
        });
    }

    /**
     * Uses the CMYK color scheme to blend two color values.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        // Ratio 0 weights color1 fully and ratio 1 weights color2 fully. For example, black and
        // white at 0.5 give CMYK (0.5, 0.5, 0.5, 0.5), which fromCmyk turns into 63 per channel,
        // so the result is 0xFF3F3F3F.
        final float inverseRatio = 1f - ratio;

        float[] cmyk1 = toCmyk(color1);
        float[] cmyk2 = toCmyk(color2);
        float cyan = Math.min(1f, cmyk1[0] * inverseRatio + cmyk2[0] * ratio);
        float magenta = Math.min(1f, cmyk1[1] * inverseRatio + cmyk2[1] * ratio);
        float yellow = Math.min(1f, cmyk1[2] * inverseRatio + cmyk2[2] * ratio);
        float black = Math.min(1f, cmyk1[3] * inverseRatio + cmyk2[3] * ratio);
        return fromCmyk(new float[]{cyan, magenta, yellow, black}) & 0x00ffffff | 0xFF000000;
    }

    /**
     * Converts an RGB color to CMYK.
     */
    public static float[] toCmyk(int color) {
        final float c0 = ((color & 0x00FF0000) >> 16) / 255f;
        final float c1 = ((color & 0x0000FF00) >> 8) / 255f;
        final float c2 = (color & 0x000000FF) / 255f;
        final float cmy0 = 1 - c0;
        final float cmy1 = 1 - c1;
        final float cmy2 = 1 - c2;
        float cyan = 1;
        float magenta = 1;
        float yellow = 1;
        // For pure black, K is 1 and 1 - K would be zero, so the division is skipped and C, M and
        // Y stay at 1.
        final float black = Math.min(cmy0, Math.min(cmy1, cmy2));
        if (black != 1) {
            final float blackComp = 1 - black;
            cyan = (cmy0 - black) / blackComp;
            magenta = (cmy1 - black) / blackComp;
            yellow = (cmy2 - black) / blackComp;
        }
        return new float[]{cyan, magenta, yellow, black};
    }

    /**
     * Converts a CMYK color into an RGB color.
     */
    public static int fromCmyk(float[] cmyk) {
        final float cyan = cmyk[0];
        final float magenta = cmyk[1];
        final float yellow = cmyk[2];
        final float black = cmyk[3];

        final float blackComp = 1 - black;
        // Channels are truncated rather than rounded, and no alpha is set, so the top byte of the
        // result is 0.
        final int r = (int) ((1 - Math.min(1f, cyan * blackComp + black)) * 255) & 0xff;
        final int g = (int) ((1 - Math.min(1f, magenta * blackComp + black)) * 255) & 0xff;
        final int b = (int) ((1 - Math.min(1f, yellow * blackComp + black)) * 255) & 0xff;

        return (r << 16) + (g << 8) + b;
    }
}
