/*
 * Binds one article row: the title goes into categoryTitle, and a click on layout2 passes that
 * article to the callbacks.
 */
package com.ralnotec.sdk.helpsupport.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.databinding.NuItemHelpArticleBinding;
import com.ralnotec.sdk.helpsupport.callbacks.SupportArticleCallbacks;
import com.ralnotec.sdk.helpsupport.model.ZendeskArticle;

public class SupportArticleViewHolder extends RecyclerView.ViewHolder {
    public NuItemHelpArticleBinding binding;

    public SupportArticleViewHolder(NuItemHelpArticleBinding itemBinding) {
        super(itemBinding.getRoot());
        binding = itemBinding;
    }

    public void bind(ZendeskArticle article, SupportArticleCallbacks callback) {
        binding.categoryTitle.setText(article.title);
        // Holders are recycled, so each bind replaces the listener from the row's previous
        // article.
        binding.layout2.setOnClickListener(v -> callback.onArticleClick(article));
    }
}
