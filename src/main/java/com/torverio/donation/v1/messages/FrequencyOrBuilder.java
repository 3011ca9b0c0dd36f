/*
 * Read accessors common to a frequency message and its builder: its id and name.
 */
package com.torverio.donation.v1.messages;

import com.google.protobuf.ByteString;

public interface FrequencyOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  int getId();

  String getName();

  ByteString getNameBytes();
}
