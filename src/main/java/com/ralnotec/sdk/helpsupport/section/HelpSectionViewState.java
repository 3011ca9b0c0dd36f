/*
 * Keeps the loaded section list so the section screen can be rebuilt after its state is lost.
 * saveInstanceState wraps the list with Parceler under ARG_SECTION, restoreInstanceState unwraps
 * it, and apply hands it back to the view's setContent. The controller fills it through
 * setSections each time content arrives.
 */
package com.ralnotec.sdk.helpsupport.section;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;
import com.ralnotec.sdk.helpsupport.model.ZendeskSection;

import java.util.List;

import org.parceler.Parcels;

public class HelpSectionViewState implements RestorableViewState<HelpSectionView> {
    public static final String ARG_SECTION = "arg_section";

    public List<ZendeskSection> sections;

    public List<ZendeskSection> getSections() {
        return sections;
    }

    @Override
    public RestorableViewState<HelpSectionView> restoreInstanceState(Bundle state) {
        sections = Parcels.unwrap(state.getParcelable(ARG_SECTION));
        return this;
    }

    @Override
    public void saveInstanceState(Bundle out) {
        out.putParcelable(ARG_SECTION, Parcels.wrap(sections));
    }

    public void setSections(List<ZendeskSection> sections) {
        this.sections = sections;
    }

    @Override
    public void apply(HelpSectionView view, boolean retained) {
        view.setContent(sections);
    }
}
