/*
 * RecyclerView adapter over a list of sections, reusing the article row layout
 * nu_item_help_article and its binding type. The list is kept by reference, as in the category
 * adapter, so changes show only after the adapter is notified.
 */
package com.ralnotec.sdk.helpsupport.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.databinding.NuItemHelpArticleBinding;
import com.ralnotec.sdk.helpsupport.callbacks.SupportSectionCallbacks;
import com.ralnotec.sdk.helpsupport.model.ZendeskSection;

import java.util.List;

public class SupportSectionAdapter extends RecyclerView.Adapter<SupportSectionViewHolder> {
    public NuItemHelpArticleBinding binding;
    public List<ZendeskSection> sections;
    public SupportSectionCallbacks callbacks;

    /**
     * The parameter named categories carries the sections, and it is stored as-is without a copy.
     */
    public SupportSectionAdapter(List<ZendeskSection> categories, SupportSectionCallbacks callbacks) {
        this.sections = categories;
        this.callbacks = callbacks;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(SupportSectionViewHolder holder, int position) {
        holder.bind(sections.get(position),callbacks);
    }

    @Override
    public SupportSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Uses the same layout as article rows, so SupportSectionViewHolder binds the same
        // categoryTitle and layout2 views.
        binding = DataBindingUtil.inflate(inflater, R.layout.nu_item_help_article, parent, false);
        return new SupportSectionViewHolder(binding);
    }
}
