package com.ralnotec.sdk.base.locationpicker.controller;

import android.os.Bundle;

import com.ralnotec.sdk.base.BaseController;
import com.ralnotec.sdk.calendar.model.CalendarRequest;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * The suggested cities of a location picker: it learns the recent searches (to leave them out)
 * and emits the city tapped.
 *
 * @param <SC> the suggested cities data
 */
public abstract class BaseSuggestedCitiesController<SC> extends BaseController {

    public final PublishSubject<CalendarRequest.Location> suggestedItemClickSubject = PublishSubject.create();

    public BaseSuggestedCitiesController() {
    }

    public BaseSuggestedCitiesController(Bundle args) {
        super(args);
    }

    public abstract void populateRecentSearchesResponse(List<CalendarRequest.Location> recentSearches);

    public PublishSubject<CalendarRequest.Location> getSuggestedItemClickSubject() {
        return suggestedItemClickSubject;
    }
}
