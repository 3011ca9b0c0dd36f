/*
 * Binds one category row: it shows the name, forwards clicks on categoryLayout with that category,
 * and loads the icon from iconUrl into the logo with Glide.
 */
package com.ralnotec.sdk.helpsupport.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralnotec.sdk.databinding.NuItemHelpCategoryBinding;
import com.ralnotec.sdk.helpsupport.callbacks.SupportCategoryClickCallbacks;
import com.ralnotec.sdk.helpsupport.model.ZendeskCategory;

public class SupportCategoryViewHolder extends RecyclerView.ViewHolder {
    public NuItemHelpCategoryBinding binding;

    public SupportCategoryViewHolder(NuItemHelpCategoryBinding itemHelpCategoryBinding) {
        super(itemHelpCategoryBinding.getRoot());
        binding = itemHelpCategoryBinding;
    }

    public void bind(ZendeskCategory category, SupportCategoryClickCallbacks callback) {
        binding.categoryTitle.setText(category.name);
        // Each bind replaces any listener left from the previous category this recycled row
        // showed.
        binding.categoryLayout.setOnClickListener(v -> callback.onClickCategory(category));
        // With a null iconUrl no load is started, and any image or pending load left on the
        // logo is cleared.
        if (category.iconUrl != null) {
            // Glide cancels any earlier request on the same ImageView, so a recycled row's pending
            // load for another category cannot land here.
            Glide.with(binding.logo.getContext()).load(category.iconUrl).into(binding.logo);
        } else {
            Glide.with(binding.logo.getContext()).clear(binding.logo);
        }
    }
}
