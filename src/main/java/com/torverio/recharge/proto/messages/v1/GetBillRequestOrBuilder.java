/*
 * Read accessors common to the get bill request and its builder: the mobile number, plus the
 * operator and subcategory ids as ints.
 */
package com.torverio.recharge.proto.messages.v1;

import com.google.protobuf.ByteString;

public interface GetBillRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getMobileNumber();

  ByteString getMobileNumberBytes();

  int getOperator();

  int getSubcategoryId();
}
