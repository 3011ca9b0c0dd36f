/*
 * Read accessors common to the update address request and its builder: address id, optional user
 * address, and the address action as enum or raw number.
 */
package com.torverio.gold.proto.v2.message;

public interface UpdateAddressRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  int getId();

  boolean hasUserAddress();

  com.torverio.gold.proto.v2.message.UserAddress getUserAddress();

  int getAddressActionValue();

  com.torverio.gold.proto.v2.message.AddressAction getAddressAction();
}
