package com.solvavo.rs;

import androidx.renderscript.Allocation;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptC;

/**
 * The blur kernel (in the build, generated from its .rs file; here written in Java): for each
 * packed index (column << 16 | row) the output pixel is the mean of the pixels of pixelAlloc within
 * radius of that position, clipped at the borders.
 */
public class ScriptC_Convolve extends ScriptC {
    private int width;
    private int height;
    private int radius;
    private Allocation pixelAlloc;

    public ScriptC_Convolve(RenderScript rs) {
        super(rs);
    }

    public void set_width(int value) {
        width = value;
    }

    public void set_height(int value) {
        height = value;
    }

    public void set_radius(int value) {
        radius = value;
    }

    public void set_pixelAlloc(Allocation value) {
        pixelAlloc = value;
    }

    public void forEach_root(Allocation indices, Allocation out) {
        int[] idx = indices.getData();
        int[] src = pixelAlloc.getData();
        int[] dst = out.getData();
        for (int i = 0; i < idx.length; i++) {
            int col = idx[i] >>> 16;
            int row = idx[i] & 0xffff;
            long a = 0, r = 0, g = 0, b = 0;
            int n = 0;
            for (int y = Math.max(0, row - radius); y <= Math.min(height - 1, row + radius); y++) {
                for (int x = Math.max(0, col - radius); x <= Math.min(width - 1, col + radius); x++) {
                    int p = src[y * width + x];
                    a += (p >>> 24) & 0xff;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
            }
            dst[row * width + col] = n == 0 ? 0
                    : (int) ((a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n));
        }
    }
}
