/*
 * Read accessors common to the gold config response and its builder: a banner flag and image, and
 * an optional category SDK config checked with hasCategorySdkConfig.
 */
package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;

public interface GetGoldConfigResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean getIsSafegoldBannerEnabled();

  String getSafegoldBannerImg();

  ByteString getSafegoldBannerImgBytes();

  boolean hasCategorySdkConfig();

  CategorySdkConfig getCategorySdkConfig();
}
