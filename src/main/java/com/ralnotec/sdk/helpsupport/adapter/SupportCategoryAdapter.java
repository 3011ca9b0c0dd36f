/*
 * RecyclerView adapter over a category list that the caller supplies, with rows inflated from
 * nu_item_help_category and bound by SupportCategoryViewHolder. The list is kept by reference, not
 * copied, so a change the caller makes shows only after the caller notifies the adapter.
 */
package com.ralnotec.sdk.helpsupport.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.databinding.NuItemHelpCategoryBinding;
import com.ralnotec.sdk.helpsupport.callbacks.SupportCategoryClickCallbacks;
import com.ralnotec.sdk.helpsupport.model.ZendeskCategory;

import java.util.List;

public class SupportCategoryAdapter extends RecyclerView.Adapter<SupportCategoryViewHolder> {
    public NuItemHelpCategoryBinding binding;
    /**
     * Shared with the caller; getItemCount reads its size at the moment it is called.
     */
    public List<ZendeskCategory> categories;
    public SupportCategoryClickCallbacks callbacks;

    public SupportCategoryAdapter(List<ZendeskCategory> categories, SupportCategoryClickCallbacks callbacks) {
        this.categories = categories;
        this.callbacks = callbacks;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(SupportCategoryViewHolder holder, int position) {
        holder.bind(categories.get(position),callbacks);
    }

    @Override
    public SupportCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The binding field is overwritten on each inflation and so refers only to the latest row.
        binding = DataBindingUtil.inflate(inflater, R.layout.nu_item_help_category, parent, false);
        return new SupportCategoryViewHolder(binding);
    }
}
