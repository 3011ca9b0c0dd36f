/*
 * Read accessors common to the serviceability response and its builder: the serviceable flag and
 * the info text.
 */
package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;

public interface ServiceabilityResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean getIsServiceable();

  String getInfoText();

  ByteString getInfoTextBytes();
}
