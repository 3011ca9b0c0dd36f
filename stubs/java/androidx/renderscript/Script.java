/*
 * Stand-in for androidx.renderscript.Script (see RenderScript): the base of the kernels.
 */
package androidx.renderscript;

public class Script {
    public void destroy() {
    }
}
