package app.core;

import java.util.Vector;

/**
 * Converts between section/row pairs and flat indices. With several sections, each header holds
 * its own slot in the flat list.
 */
public class PageMapper {

    public boolean dirty = false;
    public boolean locked = false;
    /** Row template clones get their own controller ("enableCloneControllerForRowTemplates"). */
    public boolean cloneControllerEnabled = false;
    public Vector<SegData.SegPageItem> pageItems;
    public Vector<SegConfig.SegSection> sections;
    private SegConfig config;


    public PageMapper(Vector<SegData.SegPageItem> pageItems,
                      Vector<SegConfig.SegSection> sections,
                      SegConfig config) {

        this.pageItems = pageItems;
        this.sections = sections;
        this.config = config;

    }

    /**
     * Maps a row of a section to a page index.
     *
     * @param sectionIndex index of the parent section
     * @param pageIndex index of the row in the section
     * @return mapped segui index or -1 if there is no mapping
     */
    public int toSectionPage(int sectionIndex, int pageIndex) {
        int pageIdx, secCount;

        if (sections.isEmpty()) {
            return -1;
        }
        secCount = sections.size();
        // A single section returns the row unchanged without any range check.
        if (secCount == 1) {
            return pageIndex;
        }
        if ((sectionIndex < 0) || (sectionIndex >= secCount) || (pageIndex < 0)) {
            return -1;
        }
        SegData.SegSectionItem section = (SegData.SegSectionItem) sections.get(sectionIndex);
        if (pageIndex >= section.rows.size()) {
            return -1;
        }
        // This drops one slot per header before this one. For example, header 7 in section 2 with
        // row 1 gives 6.
        pageIdx = section.header.index + pageIndex - sectionIndex;
        return pageIdx;
    }

    /**
     * Calculates the physical index mapped to the section in terms of {@code index}
     *
     * @param sectionIdx index of the section
     * @param index logical row index
     * @return mapped index or -1 if there is no mapping
     */
    public int toAdjustedIndex(int sectionIdx, int index) {
        int pageIdx, secCount;

        if (sections.isEmpty()) {
            return -1;
        }
        secCount = sections.size();
        if (secCount == 1) {
            // Adds one for the header slot only when the config has a header.
            return config.hasHeader ? index + 1 : index;
        }
        if ((sectionIdx < 0) || (sectionIdx >= secCount) || (index < 0)) {
            return -1;
        }
        SegData.SegSectionItem section = (SegData.SegSectionItem) sections.get(sectionIdx);
        if (index >= section.rows.size()) {
            return -1;
        }
        // This keeps header slots, so header 7 with row 1 gives 9.
        pageIdx = section.header.index + 1 + index;
        return pageIdx;
    }

    public int[] getPageCoords(int pageCount, int[] coords) {
        int startPage = findNextPage(pageCount);
        if (startPage == -1) {
            return null;
        }
        // A given array is filled and returned; null means no page was found.
        if (coords == null) {
            coords = new int[2];
        }
        SegData.SegPageItem item = pageItems.get(startPage);
        coords[0] = item.sectionIndex;
        coords[1] = item.rowIndex;
        return coords;
    }

    public int findNextPage(int startPage) {
        int pageNo, pageCnt;
        SegData.SegPageItem item;

        pageCnt = pageItems.size();
        if (sections.isEmpty() || (startPage >= pageCnt)) {
            return -1;
        }
        if (sections.size() == 1) {
            pageNo = config.hasHeader ? startPage + 1 : startPage;
            return pageNo < pageCnt ? pageNo : -1;
        }
        item = pageItems.get(startPage);
        // Steps over the preceding headers. If this lands in another section, it advances by the
        // section difference.
        pageNo = startPage + (item.sectionIndex + 1);
        if (pageNo < pageCnt) {
            SegData.SegPageItem pi = pageItems.get(pageNo);
            if (pi.sectionIndex != item.sectionIndex) {
                pageNo += Math.abs(pi.sectionIndex - item.sectionIndex);
                if (pageNo >= pageCnt) {
                    return -1;
                }
                pi = pageItems.get(pageNo);
            }
            // skip entries that are not rows
            while (pi.rowIndex == -1) {
                // Entries with rowIndex -1 are not rows. Running off the end returns -1.
                if (++pageNo >= pageCnt) {
                    return -1;
                }
                pi = pageItems.get(pageNo);
            }
        }
        return pageNo < pageCnt ? pageNo : -1;
    }
}
