/*
 * Read accessors common to the add-on detail request and its builder: the item id.
 */
package com.torverio.addon.v1.messages;

import com.google.protobuf.ByteString;

public interface GetAddOnDetailRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getItemId();

  ByteString getItemIdBytes();
}
