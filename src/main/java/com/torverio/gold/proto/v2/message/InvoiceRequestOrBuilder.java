/*
 * Read accessors common to the invoice request and its builder: transaction id, transaction type
 * as enum or raw number, and cart uid, strings also as UTF-8 bytes.
 */
package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;

public interface InvoiceRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  java.lang.String getTransactionId();

  com.google.protobuf.ByteString getTransactionIdBytes();

  int getTransactionTypeValue();

  com.torverio.gold.proto.v2.message.TransactionType getTransactionType();

  java.lang.String getCartUid();

  com.google.protobuf.ByteString getCartUidBytes();
}
