/*
 * Stand-in for androidx.renderscript.Element (see RenderScript): the cell type of an Allocation.
 */
package androidx.renderscript;

public class Element {
    final int bytes;

    private Element(int bytes) {
        this.bytes = bytes;
    }

    /** Four unsigned bytes: one ARGB pixel. */
    public static Element U8_4(RenderScript rs) {
        return new Element(4);
    }

    public static Element U32(RenderScript rs) {
        return new Element(4);
    }
}
