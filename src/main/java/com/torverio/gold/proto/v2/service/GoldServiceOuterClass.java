/*
 * Provides an extension-registration hook whose empty body leaves the registry unchanged.
 */
package com.torverio.gold.proto.v2.service;

import com.google.protobuf.ExtensionRegistryLite;

public final class GoldServiceOuterClass {

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }
}
