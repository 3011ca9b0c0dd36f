/*
 * Declares an empty protobuf extension-registration hook for these services.
 */
package com.torverio.hotels.proto.v1.service;

public final class HotelsServices {
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
