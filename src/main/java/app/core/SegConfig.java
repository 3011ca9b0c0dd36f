package app.core;

import java.util.Vector;

/**
 * The layout of a segment's rows: whether a single section keeps a header slot in front of its
 * rows, and the sections with their rows.
 */
public class SegConfig {
    public boolean hasHeader;

    /** One section: its rows (RowData), in order. */
    public static class SegSection {
        public Vector<Object> rows = new Vector<Object>();
    }
}
