/*
 * Read accessors for the update address response: an optional user address, checked with
 * hasUserAddress.
 */
package com.torverio.gold.proto.v2.message;

public interface UpdateAddressResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  UserAddress getUserAddress();

  boolean hasUserAddress();
}
