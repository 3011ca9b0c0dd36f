/*
 * Read accessors common to a terms and conditions message and its builder: the enabled flag and
 * the content URL with its bytes.
 */
package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;

public interface TermsAndConditionsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean getEnabled();

  java.lang.String getContentUrl();

  com.google.protobuf.ByteString getContentUrlBytes();
}
