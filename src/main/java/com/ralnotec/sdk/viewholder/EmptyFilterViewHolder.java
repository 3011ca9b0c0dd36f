/*
 * A filter row holder that binds nothing: populate ignores its model, position and disposable, so
 * the row shows only what its layout already holds.
 */
package com.ralnotec.sdk.viewholder;

import android.view.View;

import com.ralnotec.sdk.model.filters.FilterOptionModel;

import io.reactivex.disposables.CompositeDisposable;

public class EmptyFilterViewHolder extends BaseFilterViewHolder<FilterOptionModel> {
    public EmptyFilterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void populate(FilterOptionModel optionData, int position, CompositeDisposable disposable) {
    }
}
