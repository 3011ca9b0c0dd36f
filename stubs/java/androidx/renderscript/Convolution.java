/*
 * Part of the RenderScript stand-in (see RenderScript): the convolution shared by the intrinsics.
 */
package androidx.renderscript;

final class Convolution {
    private Convolution() {
    }

    /** Applies a size x size kernel to each colour channel; edges repeat the border pixels. */
    static void apply(Allocation in, Allocation out, float[] k, int size) {
        int w = in.getType().getX();
        int h = in.getType().getY();
        int[] src = in.getData();
        int[] dst = out.getData();
        int half = size / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0;
                for (int ky = 0; ky < size; ky++) {
                    int sy = Math.min(h - 1, Math.max(0, y + ky - half));
                    for (int kx = 0; kx < size; kx++) {
                        int sx = Math.min(w - 1, Math.max(0, x + kx - half));
                        int p = src[sy * w + sx];
                        float f = k[ky * size + kx];
                        r += ((p >> 16) & 0xFF) * f;
                        g += ((p >> 8) & 0xFF) * f;
                        b += (p & 0xFF) * f;
                    }
                }
                dst[y * w + x] = (src[y * w + x] & 0xFF000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
            }
        }
    }

    static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
