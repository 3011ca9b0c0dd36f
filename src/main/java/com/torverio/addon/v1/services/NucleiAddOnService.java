/*
 * Provides an extension-registration hook whose body adds nothing to the registry.
 */
package com.torverio.addon.v1.services;

public final class NucleiAddOnService {

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
