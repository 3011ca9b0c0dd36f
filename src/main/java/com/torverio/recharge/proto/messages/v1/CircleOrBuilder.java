/*
 * Read accessors common to a circle message and its builder: its id and name.
 */
package com.torverio.recharge.proto.messages.v1;

import com.google.protobuf.ByteString;

public interface CircleOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  int getId();

  String getName();

  ByteString getNameBytes();
}
