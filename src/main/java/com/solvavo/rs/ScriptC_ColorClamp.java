package com.solvavo.rs;

import androidx.renderscript.Allocation;
import androidx.renderscript.Float4;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptC;

/**
 * The colour clamp kernel (in the build, generated from its .rs file; here written in Java): each
 * channel of a pixel, as a fraction 0..1 (x red, y green, z blue, w alpha), is kept between the
 * channel's minimum and maximum.
 */
public class ScriptC_ColorClamp extends ScriptC {
    private Float4 min = new Float4(0f, 0f, 0f, 0f);
    private Float4 max = new Float4(1f, 1f, 1f, 1f);

    public ScriptC_ColorClamp(RenderScript rs) {
        super(rs);
    }

    public void set_minVector(Float4 value) {
        min = value;
    }

    public void set_maxVector(Float4 value) {
        max = value;
    }

    public void forEach_root(Allocation in, Allocation out) {
        int[] src = in.getData();
        int[] dst = out.getData();
        for (int i = 0; i < src.length; i++) {
            int p = src[i];
            int a = clamp((p >>> 24) & 0xff, min.w, max.w);
            int r = clamp((p >> 16) & 0xff, min.x, max.x);
            int g = clamp((p >> 8) & 0xff, min.y, max.y);
            int b = clamp(p & 0xff, min.z, max.z);
            dst[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
    }

    private static int clamp(int channel, float lo, float hi) {
        float v = channel / 255f;
        v = v < lo ? lo : (v > hi ? hi : v);
        return Math.round(v * 255f);
    }
}
