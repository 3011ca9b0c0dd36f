/*
 * Read accessors common to the location identifier message and its builder; getIdentifierCase
 * tells which one of geolocation, place id or address is set.
 */
package com.torbetra.commonservice.proto.messages;

import com.google.protobuf.ByteString;

public interface LocationIdentifierOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  LocationIdentifier.IdentifierCase getIdentifierCase();

  boolean hasGeolocation();

  Geolocation getGeolocation();

  String getPlaceId();

  ByteString getPlaceIdBytes();

  String getAddress();

  ByteString getAddressBytes();
}
