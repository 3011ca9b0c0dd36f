/*
 * Read accessors common to the place-id request and its builder; each string field can also be
 * read as its UTF-8 bytes.
 */
package com.torbetra.commonservice.proto.messages;

import com.google.protobuf.ByteString;

public interface PlaceIdRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  int getCategoryId();

  int getPartnerId();

  String getPlaceId();

  ByteString getPlaceIdBytes();

  String getSessionToken();

  ByteString getSessionTokenBytes();
}
