/*
 * Read accessors for the add-on detail response; hasAddOnItem tells whether the item is set.
 */
package com.torverio.addon.v1.messages;

public interface GetAddOnDetailResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  AddOnItem getAddOnItem();

  boolean hasAddOnItem();
}
