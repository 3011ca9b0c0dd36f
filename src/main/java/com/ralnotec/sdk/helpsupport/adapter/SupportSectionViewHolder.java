/*
 * Binds one section row: the section name goes into categoryTitle, and a click on layout2 passes
 * that section to the callbacks.
 */
package com.ralnotec.sdk.helpsupport.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.databinding.NuItemHelpArticleBinding;
import com.ralnotec.sdk.helpsupport.callbacks.SupportSectionCallbacks;
import com.ralnotec.sdk.helpsupport.model.ZendeskSection;

public class SupportSectionViewHolder extends RecyclerView.ViewHolder {
    public NuItemHelpArticleBinding binding;

    public SupportSectionViewHolder(NuItemHelpArticleBinding itemBinding) {
        super(itemBinding.getRoot());
        binding = itemBinding;
    }

    public void bind(ZendeskSection section, SupportSectionCallbacks callback) {
        binding.categoryTitle.setText(section.name);
        // Each bind replaces the listener from the row's previous section.
        binding.layout2.setOnClickListener(v -> callback.onSectionClick(section));
    }
}
