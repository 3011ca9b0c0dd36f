package com.ralnotec.sdk.model.filters;

import com.ralnotec.flight.v1.FilterState;

/**
 * One value of a listing filter (an airline, a price bound, a time slot).
 */
public class FilterItemDataModel {
    public String name;
    public String title;
    public String subtitle;
    public String iconUrl;
    public String filterValue;
    public boolean selected;
    private FilterState filterState = FilterState.STATE_IN_ACTIVE;

    public boolean getSelected() {
        return selected;
    }

    public FilterState getFilterState() {
        return filterState;
    }

    public void setFilterState(FilterState filterState) {
        this.filterState = filterState;
    }
}
