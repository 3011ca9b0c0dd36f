/*
 * Holds an extension-registration hook that adds nothing to the given registry.
 */
package com.torverio.creditscore.v1.service;

import com.google.protobuf.ExtensionRegistryLite;

public final class CreditScoreServices {

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
