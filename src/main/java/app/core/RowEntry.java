package app.core;

/**
 * One slot of a segment's flat list as the adapter sees it: the row it shows (RowData, null for a
 * section header), the key its recycled view is cached under, whether it is checked (selected),
 * and what the row template's clone registered (touch events, doLayout).
 */
public class RowEntry extends SegData.SegPageItem {
    public int key;
    public Object row;
    public boolean checked;
    public boolean touchRegistered;
    public boolean doLayoutRegistered;
}
