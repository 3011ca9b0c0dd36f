/*
 * Keeps the last loaded article list for the search screen and saves and restores it through
 * Parceler under "arg_articles". On apply it replays the list into the view's setContent.
 */
package com.ralnotec.sdk.helpsupport.search;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;
import com.ralnotec.sdk.helpsupport.model.ZendeskArticle;

import java.util.List;

import org.parceler.Parcels;

/**
 * Used to store data on searching in Zendesk Section
 */
public class HelpSearchViewState implements RestorableViewState<HelpSearchView> {
    public List<ZendeskArticle> articles;

    public List<ZendeskArticle> getArticles() {
        return articles;
    }

    @Override
    public RestorableViewState<HelpSearchView> restoreInstanceState(Bundle in) {
        articles = Parcels.unwrap(in.getParcelable("arg_articles"));
        return this;
    }

    @Override
    public void saveInstanceState(Bundle out) {
        out.putParcelable("arg_articles", Parcels.wrap(articles));
    }

    public void setArticles(List<ZendeskArticle> articles) {
        this.articles = articles;
    }

    @Override
    public void apply(HelpSearchView view, boolean retained) {
        // A restored state feeds the saved list back as content without starting a new load.
        view.setContent(articles);
    }
}
