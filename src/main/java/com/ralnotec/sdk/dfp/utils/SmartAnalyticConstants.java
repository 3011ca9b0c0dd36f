/*
 * Holds event-name constants as static strings; private constructors keep both classes from being
 * instantiated elsewhere.
 */
package com.ralnotec.sdk.dfp.utils;

/**
 * Names of the smart report's events.
 */
public final class SmartAnalyticConstants {

    private SmartAnalyticConstants() {
    }

    public static final class SmartEventNames {
        public static final String BANNER_ITEM_CLICKED = "banner_item_clicked";

        private SmartEventNames() {
        }
    }
}
