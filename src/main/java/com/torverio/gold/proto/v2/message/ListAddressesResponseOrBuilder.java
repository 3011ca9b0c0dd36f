/*
 * Read accessors common to the list addresses response and its builder: the repeated user
 * addresses, their count, and one address by index.
 */
package com.torverio.gold.proto.v2.message;

import java.util.List;

public interface ListAddressesResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  List<com.torverio.gold.proto.v2.message.UserAddress> getUserAddressList();

  int getUserAddressCount();

  com.torverio.gold.proto.v2.message.UserAddress getUserAddress(int idx);
}
