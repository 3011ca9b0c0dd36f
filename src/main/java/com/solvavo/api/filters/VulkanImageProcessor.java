package com.solvavo.api.filters;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The image filters that VulkanBlurWrapper runs on a bitmap: configure an input, run a filter into
 * the output, release both. The filters are computed on the CPU; there is no GPU context to keep.
 */
public class VulkanImageProcessor {
    private Bitmap input;
    private Bitmap output;

    public VulkanImageProcessor(Context context) {
    }

    /** Takes the bitmap to filter; bufferCount is the number of output buffers the caller cycles. */
    public void configureInputAndOutput(Bitmap bitmap, int bufferCount) {
        input = bitmap;
        output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * A box blur of the input with the given radius in pixels (two passes, horizontal then
     * vertical), written into the output buffer; bufferIndex selects the buffer (one is kept).
     */
    public Bitmap blur(float radius, int bufferIndex) {
        int w = input.getWidth();
        int h = input.getHeight();
        int r = Math.max(1, Math.round(radius));
        int[] src = new int[w * h];
        int[] tmp = new int[w * h];
        input.getPixels(src, 0, w, 0, 0, w, h);
        boxPass(src, tmp, w, h, r, 1, w);
        boxPass(tmp, src, h, w, r, w, 1);
        output.setPixels(src, 0, w, 0, 0, w, h);
        return output;
    }

    /** Averages each line of len pixels over a window of 2r+1; step walks the line, next the lines. */
    private static void boxPass(int[] in, int[] out, int len, int lines, int r, int step, int next) {
        for (int line = 0; line < lines; line++) {
            int base = line * next;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
    }

    public void cleanup() {
        input = null;
        output = null;
    }
}
