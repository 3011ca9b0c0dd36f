package com.ralnotec.sdk.vitallibs.utils;

/**
 * Deep links of the SDK's categories.
 */
public final class DeeplinkUtils {

    public static final String LANDING_DEEPLINK = "torverio://torverio/common/landing";

    private DeeplinkUtils() {
    }

    /**
     * @return the link that opens a category's home: the SDK's landing for that category
     */
    public static String getDefaultDeepLink(int categoryId) {
        return LANDING_DEEPLINK + "?category_id=" + categoryId;
    }
}
