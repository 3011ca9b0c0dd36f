/*
 * Stand-in for androidx.renderscript.Type (see RenderScript): the size of a 2D Allocation.
 */
package androidx.renderscript;

public class Type {
    final Element element;
    final int x;
    final int y;

    Type(Element element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public static class Builder {
        private final Element element;
        private int x;
        private int y = 1;

        public Builder(RenderScript rs, Element e) {
            this.element = e;
        }

        /**
         * There is no check here, while the library's setX rejects values below 1 with an
         * exception.
         */
        public Builder setX(int value) {
            x = value;
            return this;
        }

        public Builder setY(int value) {
            y = value;
            return this;
        }

        public Type create() {
            return new Type(element, x, y);
        }
    }
}
