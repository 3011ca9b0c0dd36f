/*
 * Read accessors common to the applied add-on request and its builder: category id and order uid.
 */
package com.torverio.addon.v1.messages;

import com.google.protobuf.ByteString;

public interface GetAppliedAddOnRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  int getCategoryId();

  String getOrderUid();

  ByteString getOrderUidBytes();
}
