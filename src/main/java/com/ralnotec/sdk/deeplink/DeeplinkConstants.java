package com.ralnotec.sdk.deeplink;

import java.util.regex.Pattern;

/**
 * Shape of the SDK's deeplinks. A link is the SDK's when its path holds the "torverio" segment:
 * group 1 is the scheme, 2 the host, 3 the marker and 4 the SDK path, so
 * "partner://app.example/torverio/common/landing" stands for torverio://torverio/common/landing.
 */
public final class DeeplinkConstants {

    public static final String BASE_DEEPLINK = "torverio://torverio";

    public static final Pattern deepLinkRegexPattern = Pattern.compile("^([^:/]+)://(.*?)(/?torverio)(/.*)$");

    private DeeplinkConstants() {
    }
}
