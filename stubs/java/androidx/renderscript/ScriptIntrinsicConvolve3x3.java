/*
 * Stand-in for androidx.renderscript.ScriptIntrinsicConvolve3x3 (see RenderScript).
 */
package androidx.renderscript;

public class ScriptIntrinsicConvolve3x3 extends Script {
    private float[] coefficients = new float[3 * 3];
    private Allocation input;

    public static ScriptIntrinsicConvolve3x3 create(RenderScript rs, Element e) {
        return new ScriptIntrinsicConvolve3x3();
    }

    /**
     * This stores the whole array, while the library copies exactly nine values and ignores any
     * extra ones.
     */
    public void setCoefficients(float[] v) {
        coefficients = v.clone();
    }

    public void setInput(Allocation in) {
        input = in;
    }

    public void forEach(Allocation out) {
        Convolution.apply(input, out, coefficients, 3);
    }
}
