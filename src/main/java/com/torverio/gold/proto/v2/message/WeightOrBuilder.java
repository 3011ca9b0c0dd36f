/*
 * Read accessors for a weight: a category text, a units number and a nanos number.
 */
package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;

public interface WeightOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getCategory();

  ByteString getCategoryBytes();

  long getUnits();

  int getNanos();
}
