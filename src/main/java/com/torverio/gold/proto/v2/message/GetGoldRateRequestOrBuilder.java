/*
 * Read accessors for the gold rate request: the transaction type, also as its raw number.
 */
package com.torverio.gold.proto.v2.message;

public interface GetGoldRateRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  int getTypeValue();

  TransactionType getType();
}
