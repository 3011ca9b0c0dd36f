/*
 * RecyclerView adapter that owns its own list of articles, starting empty and replaced as a whole
 * through updateArticle. Each row is inflated from nu_item_help_article and handed to
 * SupportArticleViewHolder, which fills it in and wires clicks to the shared callbacks.
 */
package com.ralnotec.sdk.helpsupport.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.databinding.NuItemHelpArticleBinding;
import com.ralnotec.sdk.helpsupport.callbacks.SupportArticleCallbacks;
import com.ralnotec.sdk.helpsupport.model.ZendeskArticle;

import java.util.ArrayList;
import java.util.List;

public class SupportArticleAdapter extends RecyclerView.Adapter<SupportArticleViewHolder> {
    /**
     * Holds only the binding of the most recently created row, because onCreateViewHolder
     * overwrites it every time.
     */
    public NuItemHelpArticleBinding binding;
    public List<ZendeskArticle> articles;
    public SupportArticleCallbacks callbacks;

    public SupportArticleAdapter(SupportArticleCallbacks callbacks) {
        this.articles = new ArrayList<>();
        this.callbacks = callbacks;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * The list must be non-null because addAll would throw on null. Passing this adapter's own
     * articles list leaves it empty, since clear runs before the copy.
     */
    public void updateArticle(List<ZendeskArticle> list) {
        articles.clear();
        this.articles.addAll(list);
        // Redraws every row, with no per-item animations.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SupportArticleViewHolder holder, int position) {
        holder.bind(articles.get(position),callbacks);
    }

    @Override
    public SupportArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.nu_item_help_article, parent, false);
        return new SupportArticleViewHolder(binding);
    }
}
