/*
 * Base for filter-list row holders. It keeps the item view's context for subclasses and makes each
 * subclass bind a filter option model with its position and a CompositeDisposable that collects
 * any subscriptions it opens.
 */
package com.ralnotec.sdk.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.model.filters.FilterOptionModel;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFilterViewHolder<T extends FilterOptionModel> extends RecyclerView.ViewHolder {
    protected Context context;

    public abstract void populate(T t, int i, CompositeDisposable compositeDisposable);

    public BaseFilterViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }
}
