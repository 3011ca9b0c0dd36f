/*
 * Holds the values of one listing filter in a list.
 */
package com.ralnotec.sdk.model.filters;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one listing filter.
 */
public class FilterItemModel {
    /**
     * Starts as an empty list rather than null; the getter hands out this same list, not a copy.
     */
    public List<FilterItemDataModel> filterItemData = new ArrayList<>();

    public List<FilterItemDataModel> getFilterItemData() {
        return filterItemData;
    }
}
