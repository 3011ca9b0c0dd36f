/*
 * Stand-in for androidx.renderscript.ScriptIntrinsicConvolve5x5 (see RenderScript).
 */
package androidx.renderscript;

public class ScriptIntrinsicConvolve5x5 extends Script {
    private float[] coefficients = new float[5 * 5];
    private Allocation input;

    public static ScriptIntrinsicConvolve5x5 create(RenderScript rs, Element e) {
        return new ScriptIntrinsicConvolve5x5();
    }

    /**
     * This stores the whole array, while the library copies exactly 25 values and ignores any
     * extra ones.
     */
    public void setCoefficients(float[] v) {
        coefficients = v.clone();
    }

    public void setInput(Allocation in) {
        input = in;
    }

    public void forEach(Allocation out) {
        Convolution.apply(input, out, coefficients, 5);
    }
}
