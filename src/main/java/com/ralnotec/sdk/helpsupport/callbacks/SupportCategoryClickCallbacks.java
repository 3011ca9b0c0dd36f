package com.ralnotec.sdk.helpsupport.callbacks;

import com.ralnotec.sdk.helpsupport.model.ZendeskCategory;

/**
 * Told when a category row is tapped.
 */
public interface SupportCategoryClickCallbacks {
    void onClickCategory(ZendeskCategory category);
}
