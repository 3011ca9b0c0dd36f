/*
 * Read accessors common to the registration response and its builder: the user id.
 */
package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;

public interface RegisterUserResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getUserId();

  ByteString getUserIdBytes();
}
