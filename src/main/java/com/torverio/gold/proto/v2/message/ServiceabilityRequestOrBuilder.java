/*
 * Read accessors common to the serviceability request and its builder: the pincode, also as bytes.
 */
package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;

public interface ServiceabilityRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getPincode();

  ByteString getPincodeBytes();
}
