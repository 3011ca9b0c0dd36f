package com.ralnotec.sdk.enums;

/**
 * First path segments of the SDK's deeplinks (torverio://torverio/<prefix>/...), by which a host
 * blocks parts of the SDK for a profile mode.
 */
public enum CategoryDeepLinkPrefix {
    COMMON("common"),
    USER("user"),
    SERVICE("service");

    public final String value;

    CategoryDeepLinkPrefix(String value) {
        this.value = value;
    }
}
