/*
 * Read accessors common to a sort option and its builder: its id and name.
 */
package com.torverio.donation.v1.messages;

import com.google.protobuf.ByteString;

public interface SortOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  int getSortId();

  String getSortName();

  ByteString getSortNameBytes();
}
