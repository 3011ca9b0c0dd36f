/*
 * Read accessors common to the global search request and its builder: the search query.
 */
package com.torverio.donation.v1.messages;

import com.google.protobuf.ByteString;

public interface GlobalSearchRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getSearchQuery();

  ByteString getSearchQueryBytes();
}
