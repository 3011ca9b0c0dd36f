/*
 * Loads the sections of one help-center category from the Zendesk Support SDK and exposes them as
 * an Rx stream for the loading controller. loadFromServer creates a new PublishSubject, starts the
 * asynchronous SDK request and returns a hidden view of the subject. The SDK callback converts
 * each Section into a ZendeskSection and emits the list, or emits an error that carries the SDK's
 * reason.
 */
package com.ralnotec.sdk.helpsupport.section;

import com.ralnotec.archbase.base.MvpLcePresenter;
import com.ralnotec.sdk.ZendeskHelperUtils;
import com.ralnotec.sdk.helpsupport.model.ZendeskSection;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import zendesk.support.Section;
import zendesk.support.Support;

public class HelpSectionPresenter extends MvpLcePresenter<HelpSectionView, List<ZendeskSection>> {

    /**
     * Replaced on each loadFromServer call; a request in flight keeps the subject it captured.
     */
    public PublishSubject<List<ZendeskSection>> sectionsSubject;
    public Long categoryId;

    public HelpSectionPresenter(Long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Captures the current subject first, so a late callback emits to the subject of its own
     * request and not to one made by a later load. If Zendesk is not initialised, the error is
     * emitted at once and no request is made.
     */
    public void getSections(Long categoryId) {
        final PublishSubject<List<ZendeskSection>> subject = sectionsSubject;
        if (!ZendeskHelperUtils.isZenDeskInitialised()) {
            sectionsSubject.onError(new Throwable("Zendesk in not initialised"));
            return;
        }
        Support.INSTANCE
                .provider()
                .helpCenterProvider()
                .getSections(categoryId,
                        new ZendeskCallback<List<Section>>() {
                            @Override
                            public void onSuccess(List<Section> sections) {
                                List<ZendeskSection> zendeskSections = new ArrayList<>();
                                // Keeps only the id, category id and name of each SDK section, in
                                // the SDK's order.
                                for (Section section : sections) {
                                    zendeskSections.add(new ZendeskSection(section.getId(),
                                            section.getCategoryId(),
                                            section.getName()));
                                }
                                // Emits a single list and never completes the stream.
                                subject.onNext(zendeskSections);
                            }

                            @Override
                            public void onError(ErrorResponse errorResponse) {
                                // The error response is reduced to its reason text.
                                subject.onError(new Throwable(errorResponse.getReason()));
                            }
                        });
    }

    @Override
    public Observable<List<ZendeskSection>> loadFromServer() {
        sectionsSubject = PublishSubject.create();
        getSections(categoryId);
        return sectionsSubject.hide();
    }

    /**
     * An empty list marks the no-content state.
     */
    @Override
    public boolean isNoContent(List<ZendeskSection> sections) {
        return sections.isEmpty();
    }
}
