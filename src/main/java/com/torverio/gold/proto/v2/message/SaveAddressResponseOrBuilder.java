/*
 * Read accessor common to the save address response and its builder: the numeric id.
 */
package com.torverio.gold.proto.v2.message;

public interface SaveAddressResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  int getId();
}
