/*
 * Stand-in for androidx.renderscript.ScriptC (see RenderScript): the base of the kernels that the
 * build generates from .rs files; here those kernels are written in Java.
 */
package androidx.renderscript;

public class ScriptC extends Script {
    protected ScriptC(RenderScript rs) {
    }
}
