/*
 * Stand-in for androidx.renderscript.ScriptIntrinsicBlur (see RenderScript): a Gaussian blur.
 */
package androidx.renderscript;

public class ScriptIntrinsicBlur extends Script {
    private Allocation input;
    private float radius = 5f;

    /**
     * The element is ignored here, while the library's create rejects elements other than U8 and
     * U8_4 with an exception.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setInput(Allocation in) {
        input = in;
    }

    /** 0 < radius <= 25, as the platform's blur accepts. */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void forEach(Allocation out) {
        int r = (int) Math.ceil(radius);
        int size = 2 * r + 1;
        float sigma = radius / 2f;
        float[] line = new float[size];
        float sum = 0;
        for (int i = 0; i < size; i++) {
            float d = i - r;
            line[i] = (float) Math.exp(-(d * d) / (2 * sigma * sigma));
            sum += line[i];
        }
        float[] kernel = new float[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                kernel[y * size + x] = line[y] * line[x] / (sum * sum);
            }
        }
        Convolution.apply(input, out, kernel, size);
    }
}
