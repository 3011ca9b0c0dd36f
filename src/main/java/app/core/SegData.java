package app.core;

/**
 * The flat list of a segment: one item per section header and per row, and the sections that know
 * their header's slot in that list.
 */
public class SegData {

    /** One slot of the flat list: its index in the list, its section and its row (-1 for a header). */
    public static class SegPageItem {
        public int index;
        public int sectionIndex;
        public int rowIndex;
    }

    /** A section with the slot of its header in the flat list. */
    public static class SegSectionItem extends SegConfig.SegSection {
        public SegPageItem header;
    }
}
