/*
 * Shows at most three recent searches for a category in a LinearListView. On view initialization
 * it creates a fresh CompositeDisposable, binds the list adapter and loads the stored searches on
 * the io scheduler, then trims them and delivers them on the main thread to
 * onRecentSearchesSuccess. updateAdapterDataSet fills the list and emits the same locations on
 * searchResultSubject, while a failed load emits an empty list there. List clicks go to
 * onRecentSearchClick, and triggerRecentSearchesClickCallback publishes on searchItemClickSubject,
 * which a parent controller can subscribe to.
 */
package com.ralnotec.sdk.base.locationpicker.controller;

import android.content.Context;
import android.view.View;

import com.linearlistview.LinearListView;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.BaseController;
import com.ralnotec.sdk.base.locationpicker.adapter.LocationSearchesAdapter;
import com.ralnotec.sdk.calendar.model.CalendarRequest;
import com.ralnotec.sdk.db.RecentSearch;
import com.ralnotec.sdk.db.daowrapper.CategoryRecentSearchAdapter;
import com.ralnotec.sdk.provider.RxUtil;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.NuTextView;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecentSearchesController extends BaseController {

  private static final String TAG = "BaseRecentSearchesController";
  /**
   * A PublishSubject does not replay, so only subscribers already present when a click or a list
   * is published receive it.
   */
  private PublishSubject<CalendarRequest.Location> searchItemClickSubject = PublishSubject.create();
  private PublishSubject<List<CalendarRequest.Location>> searchResultSubject = PublishSubject.create();
  private LocationSearchesAdapter adapter;

  private NuTextView tvRecentSearchesTitle;
  protected CompositeDisposable compositeDisposable;
  private CategoryRecentSearchAdapter categoryRecentSearchAdapter;

  @Override
  public int getControllerLayoutResId() {
    return R.layout.nu_recent_searches_controller;
  }

  @Override
  public void onControllerViewInitialized(View v) {
    // Discards subscriptions from a previous view before the reload below adds new ones.
    if (compositeDisposable != null) {
      compositeDisposable.dispose();
    }
    compositeDisposable = new CompositeDisposable();
    initViews(v);
  }

  private void initViews(View v) {
    tvRecentSearchesTitle = v.findViewById(R.id.tv_recent_searches);
    LinearListView llvRecentSearches = v.findViewById(R.id.llv_recent_searches);
    adapter = new LocationSearchesAdapter(getContext());
    llvRecentSearches.setAdapter(adapter);
    // Passes the adapter's item at the clicked position to the subclass hook.
    llvRecentSearches.setOnItemClickListener((parent, view, position, id) -> onRecentSearchClick(adapter.getItem(position)));
    fetchRecentSearches();
  }

  private void fetchRecentSearches() {
    categoryRecentSearchAdapter = new CategoryRecentSearchAdapter();
    int categoryId = getCategoryId();
    // keep at most the first three recent searches
    Maybe<List<RecentSearch>> maybe = categoryRecentSearchAdapter
        .getRecentSearch(categoryId)
        .flatMap(recentSearches -> {
              List<RecentSearch> recentSearchesSubList;
              // Example: five stored searches are cut to the first three, and two are passed
              // through unchanged. toList then copies the chosen items into a new list.
              if (recentSearches != null && recentSearches.size() > 3) {
                recentSearchesSubList = recentSearches.subList(0, 3);
              } else {
                recentSearchesSubList = recentSearches;
              }
              return Observable.fromIterable(recentSearchesSubList).toList().toMaybe();
            }
        );
    // Shown before subscribing and hidden in both the success and error branches.
    showProgress();
    // The database read runs on the io scheduler, and the callbacks run on the main thread because
    // they touch views.
    Disposable d = maybe.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(recentSearches -> {
          hideProgress();
          onRecentSearchesSuccess(recentSearches);
        }, e -> {
          hideProgress();
          onRecentSearchesFailure(e);
          Logger.logException(TAG, e);
          // Emitting an empty list on failure still gives listeners on searchResultSubject a
          // response.
          searchResultSubject.onNext(new ArrayList<>());
        });
    compositeDisposable.add(d);
  }

  public abstract void onRecentSearchesSuccess(List<RecentSearch> recentSearches);

  public abstract void onRecentSearchesFailure(Throwable throwable);

  public abstract int getCategoryId();

  public abstract Context getContext();

  @Override
  public void onDestroy() {
    super.onDestroy();
    RxUtil.onLifeCycleUnsubscribe(compositeDisposable);
  }

  public abstract void onRecentSearchClick(CalendarRequest.Location location);

  private void showProgress() {
    findView(R.id.loadingView).setVisibility(View.VISIBLE);
  }

  private void hideProgress() {
    findView(R.id.loadingView).setVisibility(View.GONE);
  }

  public PublishSubject<CalendarRequest.Location> getSearchItemClickSubject() {
    return searchItemClickSubject;
  }

  public PublishSubject<List<CalendarRequest.Location>> getSearchResultSubject() {
    return searchResultSubject;
  }

  /**
   * Lets subclasses forward a chosen location to whoever subscribed to searchItemClickSubject.
   */
  public void triggerRecentSearchesClickCallback(CalendarRequest.Location location) {
    searchItemClickSubject.onNext(location);
  }

  public void updateAdapterDataSet(List<CalendarRequest.Location> locations) {
    // A null or empty list hides the title and emits an empty list, and the adapter keeps its
    // previous contents.
    if (!BasicUtils.isNullOrEmpty(locations)) {
      tvRecentSearchesTitle.setVisibility(View.VISIBLE);
      adapter.updateList(locations);
      searchResultSubject.onNext(locations);
    } else {
      tvRecentSearchesTitle.setVisibility(View.GONE);
      searchResultSubject.onNext(new ArrayList<>());
    }
  }
}
