package com.ralnotec.sdk.base.locationpicker.controller;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralnotec.sdk.base.BaseController;
import com.ralnotec.sdk.calendar.model.CalendarRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

/**
 * The search results of a location picker: shows the results of the searches it is handed and
 * emits the city tapped. Each attach is announced, so the picker can search again.
 *
 * @param <SR> the search response
 */
public abstract class BaseSearchResultController<SR> extends BaseController {

    public final PublishSubject<Boolean> controllerAttachedSubject = PublishSubject.create();
    public final PublishSubject<CalendarRequest.Location> searchItemClickSubject = PublishSubject.create();
    public final CompositeDisposable searchDisposables = new CompositeDisposable();

    public BaseSearchResultController() {
    }

    public BaseSearchResultController(Bundle args) {
        super(args);
    }

    @Override
    public void onAttach(@NonNull View view) {
        super.onAttach(view);
        controllerAttachedSubject.onNext(true);
    }

    /**
     * Shows the results of the search; a newer search replaces an older one still running.
     */
    public void fetchSearchResults(Observable<SR> searchResults) {
        searchDisposables.clear();
        searchDisposables.add(searchResults.subscribe(this::onSearchResults, this::onSearchResultsError));
    }

    public PublishSubject<Boolean> getControllerAttachedSubject() {
        return controllerAttachedSubject;
    }

    public PublishSubject<CalendarRequest.Location> getSearchItemClickSubject() {
        return searchItemClickSubject;
    }

    @Override
    public void onDestroy() {
        searchDisposables.clear();
        super.onDestroy();
    }

    public abstract void onSearchResults(SR results);

    public abstract void onSearchResultsError(Throwable error);
}
