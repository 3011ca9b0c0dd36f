package com.solvavo.rs;

import androidx.renderscript.Allocation;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptC;

/**
 * The brightness kernel (in the build, generated from its .rs file; here written in Java): each
 * colour channel of a pixel is multiplied by fraction and clamped to 255; alpha is kept.
 */
public class ScriptC_Brightness extends ScriptC {
    private float fraction = 1f;

    public ScriptC_Brightness(RenderScript rs) {
        super(rs);
    }

    public void set_fraction(float value) {
        fraction = value;
    }

    public void forEach_root(Allocation in, Allocation out) {
        int[] src = in.getData();
        int[] dst = out.getData();
        for (int i = 0; i < src.length; i++) {
            int p = src[i];
            int r = clamp(((p >> 16) & 0xff) * fraction);
            int g = clamp(((p >> 8) & 0xff) * fraction);
            int b = clamp((p & 0xff) * fraction);
            dst[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
        }
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : (v > 255 ? 255 : (int) v);
    }
}
