/*
 * Read accessors common to the partner SDK request and its builder: the partner key and two
 * version strings, each also as UTF-8 bytes, plus the device type number.
 */
package com.torbetra.masterdata.proto;

public interface PartnerSdkRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  java.lang.String getPartnerKey();

  com.google.protobuf.ByteString getPartnerKeyBytes();

  java.lang.String getPartnerAppVersion();

  com.google.protobuf.ByteString getPartnerAppVersionBytes();

  java.lang.String getNucleiSdkVersion();

  com.google.protobuf.ByteString getNucleiSdkVersionBytes();

  int getDeviceType();
}
