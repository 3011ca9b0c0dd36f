package com.ralnotec.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotec.flight.v1.FilterState;
import com.ralnotec.sdk.model.filters.FilterItemDataModel;

/**
 * A tile of a grid filter: shows one filter value (its title and name) and switches it on and
 * off when tapped.
 */
public class QuickFilterItemView extends LinearLayout {

    public FilterItemDataModel filterItemDataModel;
    public final TextView filterTitle;
    private final TextView filterName;

    public QuickFilterItemView(Context context) {
        this(context, null);
    }

    public QuickFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        filterTitle = new TextView(context);
        filterName = new TextView(context);
        addView(filterTitle);
        addView(filterName);
    }

    public void loadData(FilterItemDataModel model) {
        filterItemDataModel = model;
        filterTitle.setText(model.title);
        filterName.setText(model.name);
        setEnabled(model.getFilterState() != FilterState.STATE_DISABLED);
        setSelected(model.selected);
    }

    /** An applied value becomes not applied and the other way round. */
    public void toggleState() {
        if (filterItemDataModel == null || filterItemDataModel.getFilterState() == FilterState.STATE_DISABLED) {
            return;
        }
        filterItemDataModel.selected = !filterItemDataModel.selected;
        filterItemDataModel.setFilterState(filterItemDataModel.selected ? FilterState.STATE_ACTIVE : FilterState.STATE_IN_ACTIVE);
        setSelected(filterItemDataModel.selected);
    }
}
