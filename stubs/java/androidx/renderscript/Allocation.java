/*
 * Stand-in for androidx.renderscript.Allocation (see RenderScript): a 2D block of 32-bit cells
 * (ARGB pixels or plain ints) held in an int array.
 */
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    public static final int USAGE_SCRIPT = 0x0001;
    public static final int USAGE_SHARED = 0x0080;

    public enum MipmapControl {
        MIPMAP_NONE
    }

    private final Type type;
    private final int[] data;

    private Allocation(Type type) {
        this.type = type;
        this.data = new int[type.x * type.y];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
        Allocation a = new Allocation(new Type(Element.U8_4(rs), b.getWidth(), b.getHeight()));
        a.copyFrom(b);
        return a;
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b, MipmapControl mips, int usage) {
        return createFromBitmap(rs, b);
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public static Allocation createTyped(RenderScript rs, Type type, int usage) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    /** The cells, row by row; kernels read and write them in place. */
    public int[] getData() {
        return data;
    }

    public void copyFrom(Bitmap b) {
        b.getPixels(data, 0, type.x, 0, 0, type.x, type.y);
    }

    public void copyTo(Bitmap b) {
        b.setPixels(data, 0, type.x, 0, 0, type.x, type.y);
    }

    public void copy2DRangeFrom(int xoff, int yoff, int w, int h, int[] values) {
        for (int row = 0; row < h; row++) {
            System.arraycopy(values, row * w, data, (yoff + row) * type.x + xoff, w);
        }
    }
}
