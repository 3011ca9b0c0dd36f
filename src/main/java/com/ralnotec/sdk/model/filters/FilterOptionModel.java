package com.ralnotec.sdk.model.filters;

/**
 * One filter of a listing screen: its title, its values and how it is shown.
 */
public class FilterOptionModel {

    /** How a filter is shown; the number is the adapter's view type. */
    public enum ViewType {
        UNKNOWN(0),
        GRID(1),
        CHECKBOX_LIST(2);

        private final int number;

        ViewType(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    public String title;
    public FilterItemModel filterItem;
    public ViewType viewType = ViewType.UNKNOWN;

    public String getTitle() {
        return title;
    }

    public FilterItemModel getFilterItem() {
        return filterItem;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
