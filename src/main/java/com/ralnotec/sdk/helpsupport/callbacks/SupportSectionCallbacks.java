package com.ralnotec.sdk.helpsupport.callbacks;

import com.ralnotec.sdk.helpsupport.model.ZendeskSection;

/**
 * Told when a section row is tapped.
 */
public interface SupportSectionCallbacks {
    void onSectionClick(ZendeskSection section);
}
