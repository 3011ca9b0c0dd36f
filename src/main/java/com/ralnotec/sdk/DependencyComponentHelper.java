package com.ralnotec.sdk;

/**
 * Marker the graph injects into NucleiApplication: once it is set, the members of the
 * application have been injected.
 */
public class DependencyComponentHelper {
}
