/*
 * Lays out up to four quick-filter tiles under a title, binding the option's first four items in
 * order. Tiles past the item count are hidden. Each tile whose item is not disabled gets a
 * throttled click subscription that toggles its state. Those subscriptions go into the caller's
 * CompositeDisposable, which owns their disposal. Items after the fourth are not shown.
 */
package com.ralnotec.sdk.viewholder;

import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.ralnotec.flight.v1.FilterState;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.model.filters.FilterItemDataModel;
import com.ralnotec.sdk.model.filters.FilterItemModel;
import com.ralnotec.sdk.model.filters.FilterOptionModel;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.QuickFilterItemView;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class GridFilterViewHolder extends BaseFilterViewHolder<FilterOptionModel> {
    public static final String TAG = "GridFilterViewHolder";
    public QuickFilterItemView fourthFilterView;
    public QuickFilterItemView secondFilterView;
    public QuickFilterItemView thirdFilterView;
    public TextView titleView;
    public QuickFilterItemView firstFilterView;

    public GridFilterViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        this.firstFilterView = (QuickFilterItemView) itemView.findViewById(R.id.first_filter);
        this.secondFilterView = (QuickFilterItemView) itemView.findViewById(R.id.second_filter);
        this.thirdFilterView = (QuickFilterItemView) itemView.findViewById(R.id.third_filter);
        this.fourthFilterView = (QuickFilterItemView) itemView.findViewById(R.id.fourth_filter);
    }

    public final void subscribeFilterClicks(CompositeDisposable disposable, QuickFilterItemView filterItemView) {
        // A disabled tile gets no click subscription, so tapping it never toggles its state. The
        // check reads the tile's own filterItemDataModel state.
        if (filterItemView.filterItemDataModel.getFilterState() == FilterState.STATE_DISABLED) {
            return;
        }
        // Every bind adds new subscriptions to the same disposable, so clearing the subscriptions
        // from earlier binds is up to the caller.
        disposable.add(createClickDisposable(filterItemView));
    }

    @Override
    public void populate(FilterOptionModel optionData, int position, CompositeDisposable disposable) {
        FilterItemModel filterItemModel = optionData.getFilterItem();
        // The title and first tile are never hidden. With no items they keep whatever an earlier
        // bind left in them.
        if (optionData.getFilterItem().getFilterItemData().size() > 0) {
            ViewUtils.setText(this.titleView, optionData.getTitle(), 8);
            this.firstFilterView.loadData((FilterItemDataModel) filterItemModel.getFilterItemData().get(0));
            // Each tile's own title is hidden, so only the row title labels the group.
            this.firstFilterView.filterTitle.setVisibility(View.GONE);
            subscribeFilterClicks(disposable, this.firstFilterView);
        }
        if (optionData.getFilterItem().getFilterItemData().size() > 1) {
            // Visibility is set back to VISIBLE because an earlier bind with fewer items may have
            // hidden this tile. For example, two items show tiles one and two and hide three and
            // four; a later bind with four items shows all four again.
            this.secondFilterView.setVisibility(View.VISIBLE);
            this.secondFilterView.loadData((FilterItemDataModel) filterItemModel.getFilterItemData().get(1));
            this.secondFilterView.filterTitle.setVisibility(View.GONE);
            subscribeFilterClicks(disposable, this.secondFilterView);
        } else {
            // With exactly one item, tiles two to four are all hidden here and below.
            ViewUtils.setGone(this.secondFilterView);
        }
        if (optionData.getFilterItem().getFilterItemData().size() > 2) {
            this.thirdFilterView.setVisibility(View.VISIBLE);
            this.thirdFilterView.loadData((FilterItemDataModel) optionData.getFilterItem().getFilterItemData().get(2));
            this.thirdFilterView.filterTitle.setVisibility(View.GONE);
            subscribeFilterClicks(disposable, this.thirdFilterView);
        } else {
            ViewUtils.setGone(this.thirdFilterView);
        }
        if (optionData.getFilterItem().getFilterItemData().size() > 3) {
            this.fourthFilterView.setVisibility(View.VISIBLE);
            this.fourthFilterView.loadData((FilterItemDataModel) optionData.getFilterItem().getFilterItemData().get(3));
            this.fourthFilterView.filterTitle.setVisibility(View.GONE);
            subscribeFilterClicks(disposable, this.fourthFilterView);
        } else {
            ViewUtils.setGone(this.fourthFilterView);
        }
    }

    public final Disposable createClickDisposable(final QuickFilterItemView filterItemView) {
        // Clicks are subscribed and observed on the main thread. throttleFirst passes only the
        // first click in each 300 ms window, so a quick double tap toggles once, not twice. Errors
        // are logged under this class's tag.
        return RxView.clicks(filterItemView).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> filterItemView.toggleState(), throwable -> Logger.logException(TAG, throwable));
    }
}
