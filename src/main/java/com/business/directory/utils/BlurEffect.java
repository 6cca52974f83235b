package com.business.directory.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurEffect {

    /**
     * Returns a blurred copy of the bitmap: each pixel becomes the mean of the pixels within
     * radius, horizontally and then vertically (a box blur). The source stays as it is.
     */
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        int w = sentBitmap.getWidth();
        int h = sentBitmap.getHeight();
        int[] pixels = new int[w * h];
        sentBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = blurPass(blurPass(pixels, w, h, radius, 1, w), h, w, radius, w, 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages along lines of length n (pixels step apart), for count lines that start lineStep
     * apart.
     */
    private static int[] blurPass(int[] in, int n, int count, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < count; line++) {
            int start = line * lineStep;
            for (int i = 0; i < n; i++) {
                int a = 0, r = 0, g = 0, b = 0, taken = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(n - 1, i + radius); k++) {
                    int p = in[start + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    taken++;
                }
                out[start + i * step] = (a / taken) << 24 | (r / taken) << 16 | (g / taken) << 8 | b / taken;
            }
        }
        return out;
    }
}
