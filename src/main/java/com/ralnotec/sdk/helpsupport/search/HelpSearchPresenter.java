/*
 * Loads one help-center section's articles from the Zendesk Support SDK and manages that section's
 * recent-search history for the search screen. Each loadFromServer creates a new PublishSubject,
 * starts the SDK request and returns the subject's observable side. That observable receives the
 * mapped articles or an error. Recent-search reads and writes go through
 * CategoryRecentSearchAdapter with the section id narrowed to int by intValue(). Their
 * subscriptions share compositeDisposable, which is cleared on destroy.
 */
package com.ralnotec.sdk.helpsupport.search;

import com.ralnotec.archbase.base.MvpLcePresenter;
import com.ralnotec.sdk.ZendeskHelperUtils;
import com.ralnotec.sdk.db.daowrapper.CategoryRecentSearchAdapter;
import com.ralnotec.sdk.helpsupport.model.ZendeskArticle;
import com.ralnotec.sdk.utilities.CommonUtils;
import com.ralnotec.sdk.utilities.Logger;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import zendesk.support.Article;
import zendesk.support.Support;

public class HelpSearchPresenter extends MvpLcePresenter<HelpSearchView, List<ZendeskArticle>> {
    public PublishSubject<List<ZendeskArticle>> articleSubject;
    public Long sectionId;
    public CategoryRecentSearchAdapter recentSearchAdapter;

    public HelpSearchPresenter(Long sectionId) {
        this.sectionId = sectionId;
        recentSearchAdapter = new CategoryRecentSearchAdapter();
    }

    public void loadRecentSearchData(Long sectionId) {
        // The query runs on the io scheduler, and results are delivered on the main thread only
        // while a view is attached; errors are only logged.
        compositeDisposable.add(recentSearchAdapter.getRecentSearch(sectionId.intValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((recentSearches) ->
                                ifViewAttached((view) -> view.onRecentSearchesSuccess(recentSearches))
                        , this::logError));
    }

    public void addArticleToRecents(ZendeskArticle article, Long sectionId) {
        // The article is stored as serialized bytes keyed by its id string; the controller's
        // toArticles reverses this. compositeDisposable is passed in so the write's subscription
        // is tracked with the rest.
        recentSearchAdapter.addRecentSearch(sectionId.intValue(),
                CommonUtils.convertDataObjectToByteArray(article),
                article.id.toString(), compositeDisposable);
    }

    public final void logError(Throwable throwable) {
        Logger.logException(throwable);
    }

    @Override
    public void destroy() {
        super.destroy();
        compositeDisposable.clear();
    }

    @Override
    public boolean isNoContent(List<ZendeskArticle> data) {
        return data.isEmpty();
    }

    public void getArticles(Long sectionId) {
        final PublishSubject<List<ZendeskArticle>> subject = articleSubject;
        if(ZendeskHelperUtils.isZenDeskInitialised()) {
            Support.INSTANCE.provider().helpCenterProvider().getArticles(sectionId, new ZendeskCallback<List<Article>>() {
                @Override
                public void onSuccess(List<Article> articles) {
                    // Each SDK Article is copied into a ZendeskArticle with its id, URL, section
                    // id, title and body. An empty SDK list yields an empty list, which
                    // isNoContent treats as no content.
                    List<ZendeskArticle> supportArticles = new ArrayList<>();
                    for (Article article : articles) {
                        supportArticles.add(new ZendeskArticle(article.getId(),
                                article.getHtmlUrl(), article.getSectionId(),
                                article.getTitle(), article.getBody()));
                    }
                    subject.onNext(supportArticles);
                }

                @Override
                public void onError(ErrorResponse errorResponse) {
                    // The SDK error's reason becomes the message of a plain Throwable.
                    subject.onError(new Throwable(errorResponse.getReason()));
                }
            });
        }else{
            // Without an initialised SDK, the load fails at once and no request is made.
            articleSubject.onError(new Throwable("Zendesk in not initialised"));
        }

    }

    @Override
    public Observable<List<ZendeskArticle>> loadFromServer() {
        // A fresh subject is created for each load before the request starts, so callbacks always
        // target the load that started them.
        articleSubject = PublishSubject.create();
        getArticles(sectionId);
        return articleSubject.hide();
    }

}
