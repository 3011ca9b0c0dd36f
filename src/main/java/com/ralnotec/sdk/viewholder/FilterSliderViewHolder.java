/*
 * Fills a price-range filter row. It sets the title, then a subtitle taken from the first item,
 * then reads the minimum and maximum from the first two items' titles. All parsing runs inside one
 * try, so any failure is logged and leaves the row only partly filled. populate does not write the
 * fare views.
 */
package com.ralnotec.sdk.viewholder;

import android.view.View;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.model.filters.FilterItemDataModel;
import com.ralnotec.sdk.model.filters.FilterItemModel;
import com.ralnotec.sdk.model.filters.FilterOptionModel;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.NuTextView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class FilterSliderViewHolder extends BaseFilterViewHolder<FilterOptionModel> {
    public NuTextView cheapestFareView;
    public NuTextView cheapestSubtitleView;
    public NuTextView highestFareView;
    /**
     * Set by parsePriceRange. When parsing fails partway, these keep their earlier values; if only
     * the second title fails, minValue is already updated.
     */
    public float maxValue;
    public float minValue;
    public NuTextView titleView;

    public FilterSliderViewHolder(View itemView) {
        super(itemView);
        this.cheapestFareView = (NuTextView) itemView.findViewById(R.id.cheapest_fare);
        this.cheapestSubtitleView = (NuTextView) itemView.findViewById(R.id.cheapest_subtitle);
        this.highestFareView = (NuTextView) itemView.findViewById(R.id.highest_fare);
        this.titleView = (NuTextView) itemView.findViewById(R.id.title);
    }

    // Parses the filter values only to make sure they are numeric; results are not kept.
    public final void validateFilterValues(List<FilterItemDataModel> filterItemDataModels) {
        Float.parseFloat(filterItemDataModels.get(0).filterValue);
        Float.parseFloat(filterItemDataModels.get(1).filterValue);
    }

    /**
     * The first character of each title is dropped before parsing, so "$120" gives 120.0. It needs
     * at least two items, or get(1) throws.
     */
    public final void parsePriceRange(List<FilterItemDataModel> filterItemDataModels) {
        this.minValue = Float.parseFloat(filterItemDataModels.get(0).title.substring(1));
        this.maxValue = Float.parseFloat(filterItemDataModels.get(1).title.substring(1));
    }

    @Override
    public void populate(FilterOptionModel optionData, int position, CompositeDisposable disposable) {
        FilterItemModel filterItemModel = optionData.getFilterItem();
        this.titleView.setText(optionData.title);
        // Only a size above zero is checked. With a single item, the subtitle is set, then get(1)
        // throws and is caught below.
        if (filterItemModel.getFilterItemData().size() > 0) {
            try {
                // Wraps the first item's subtitle in spaced parentheses, for example "( Non-stop
                // )".
                this.cheapestSubtitleView.setText(String.format("( %s )",
                        ((FilterItemDataModel) filterItemModel.getFilterItemData().get(0)).subtitle));
                ((FilterItemDataModel) filterItemModel.getFilterItemData().get(0)).title.substring(0, 1);
                parsePriceRange(filterItemModel.getFilterItemData());
                validateFilterValues(filterItemModel.getFilterItemData());
            } catch (Exception e) {
                // Index and number-format errors all end up here, so malformed item data is logged
                // rather than breaking the bind.
                Logger.logException(e);
            }
        }
    }
}
