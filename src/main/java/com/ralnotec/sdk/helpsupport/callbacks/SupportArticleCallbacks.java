package com.ralnotec.sdk.helpsupport.callbacks;

import com.ralnotec.sdk.helpsupport.model.ZendeskArticle;

/**
 * Told when an article row is tapped.
 */
public interface SupportArticleCallbacks {
    void onArticleClick(ZendeskArticle article);
}
