/*
 * Read accessors for the save address request: an optional user address, checked with
 * hasUserAddress.
 */
package com.torverio.gold.proto.v2.message;

public interface SaveAddressRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasUserAddress();

  UserAddress getUserAddress();
}
