/*
 * Read accessors common to a banner message and its builder: numeric id, image URL and deep link,
 * strings also as bytes.
 */
package com.torverio.donation.v1.messages;

public interface BannerOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  int getId();

  String getImageUrl();

  com.google.protobuf.ByteString getImageUrlBytes();

  String getDeepLink();

  com.google.protobuf.ByteString getDeepLinkBytes();
}
