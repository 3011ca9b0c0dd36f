/*
 * Treats null, empty and whitespace-only strings alike as blank, using trim.
 */
package com.wellato.sdkcommons.CommonUtility;

public class KNYCommonUtility {

    public static boolean isNullOrEmptyString(String value) {
        return value == null || value.trim().isEmpty();
    }
}
