/*
 * Checks that the common deep-link registry's match index resolves the help link and the
 * help-category link to their two activities, and finds no entry for an unknown path under the
 * same scheme and host.
 */
package com.ralnotec.sdk;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.DeepLinkUri;
import com.ralnotec.sdk.helpsupport.activity.HelpSupportActivity;
import com.ralnotec.sdk.helpsupport.activity.SupportSectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's common deep links match their screens through the registry's match index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkRegistryTest {

    @Test
    public void helpLinksMatchTheirScreensAndUnknownLinksNothing() {
        CommonDeepLinkModuleRegistry registry = new CommonDeepLinkModuleRegistry();

        DeepLinkEntry help = registry.idxMatch(DeepLinkUri.parse("torverio://torverio/common/help"));
        // The query string category_id=5 does not stop the match, and the entry found is the
        // category one, not the plain help one.
        DeepLinkEntry category = registry.idxMatch(DeepLinkUri.parse("torverio://torverio/common/help/category?category_id=5"));

        assertEquals(HelpSupportActivity.class, help.getActivityClass());
        assertEquals(SupportSectionActivity.class, category.getActivityClass());
        // An unmatched path gives null rather than an entry, so a caller must check for null
        // before using the result.
        assertNull(registry.idxMatch(DeepLinkUri.parse("torverio://torverio/common/unknown")));
    }
}
