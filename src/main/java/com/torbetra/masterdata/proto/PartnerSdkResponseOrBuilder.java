package com.torbetra.masterdata.proto;

import com.torverio.proto.message.ResponseStatus;

/**
 * Shared read view of the response message and its builder. Only status and dlHandlerPayload have
 * has-methods, so only those two can tell an unset field from a default value.
 */
public interface PartnerSdkResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return Whether the status field is set.
   */
  boolean hasStatus();
  /**
   * @return The status.
   */
  ResponseStatus getStatus();

  /**
   * @return The sdkPartnerKey.
   */
  java.lang.String getSdkPartnerKey();
  /**
   * @return The bytes for sdkPartnerKey.
   */
  com.google.protobuf.ByteString
      getSdkPartnerKeyBytes();

  /**
   * @return The partnerWalletEnabled.
   */
  boolean getPartnerWalletEnabled();

  /**
   * @return The partnerWalletName.
   */
  java.lang.String getPartnerWalletName();
  /**
   * @return The bytes for partnerWalletName.
   */
  com.google.protobuf.ByteString
      getPartnerWalletNameBytes();

  /**
   * @return The couponsEnabled.
   */
  boolean getCouponsEnabled();

  /**
   * @return The currencySymbol.
   */
  java.lang.String getCurrencySymbol();
  /**
   * @return The bytes for currencySymbol.
   */
  com.google.protobuf.ByteString
      getCurrencySymbolBytes();

  /**
   * @return The currencyDecimals.
   */
  int getCurrencyDecimals();

  /**
   * @return The hamburgerTitle.
   */
  java.lang.String getHamburgerTitle();
  /**
   * @return The bytes for hamburgerTitle.
   */
  com.google.protobuf.ByteString
      getHamburgerTitleBytes();

  /**
   * @return The showPoweredBy.
   */
  boolean getShowPoweredBy();

  /**
   * @return The partnerLogoUrl.
   */
  java.lang.String getPartnerLogoUrl();
  /**
   * @return The bytes for partnerLogoUrl.
   */
  com.google.protobuf.ByteString
      getPartnerLogoUrlBytes();

  /**
   * @return The writeToUsEnabled.
   */
  boolean getWriteToUsEnabled();

  /**
   * Counts distinct keys in the encrypted_payload_gcm map. When a key repeats on the wire, only
   * the last value is kept.
   */
  int getEncryptedPayloadGcmCount();

  /**
   * Use this to test whether a key is present. The map holds no null values, so a null from a
   * lookup cannot be used as that test.
   */
  boolean containsEncryptedPayloadGcm(
      java.lang.String key);
  /**
   * Use {@link #getEncryptedPayloadGcmMap()} instead.
   */
  @java.lang.Deprecated
  java.util.Map<java.lang.String, java.lang.String>
  getEncryptedPayloadGcm();

  /**
   * The returned map cannot be changed; copy it before editing.
   */
  java.util.Map<java.lang.String, java.lang.String>
  getEncryptedPayloadGcmMap();

  /**
   * Returns defaultValue only when the key is missing. A key mapped to an empty string returns
   * that empty string.
   */
  java.lang.String getEncryptedPayloadGcmOrDefault(
      java.lang.String key,
      java.lang.String defaultValue);

  /**
   * Throws IllegalArgumentException when the key is missing.
   */
  java.lang.String getEncryptedPayloadGcmOrThrow(
      java.lang.String key);

  /**
   * @return The showAds.
   */
  boolean getShowAds();

  /**
   * @return The heartbeatTimeout.
   */
  java.lang.String getHeartbeatTimeout();
  /**
   * @return The bytes for heartbeatTimeout.
   */
  com.google.protobuf.ByteString
      getHeartbeatTimeoutBytes();

  /**
   * @return The partnerAppName.
   */
  java.lang.String getPartnerAppName();
  /**
   * @return The bytes for partnerAppName.
   */
  com.google.protobuf.ByteString
      getPartnerAppNameBytes();

  /**
   * @return The countriesCacheTime.
   */
  java.lang.String getCountriesCacheTime();
  /**
   * @return The bytes for countriesCacheTime.
   */
  com.google.protobuf.ByteString
      getCountriesCacheTimeBytes();

  /**
   * @return The apiCacheTime.
   */
  java.lang.String getApiCacheTime();
  /**
   * @return The bytes for apiCacheTime.
   */
  com.google.protobuf.ByteString
      getApiCacheTimeBytes();

  /**
   * @return The loginType.
   */
  java.lang.String getLoginType();
  /**
   * @return The bytes for loginType.
   */
  com.google.protobuf.ByteString
      getLoginTypeBytes();

  /**
   * @return Whether the dlHandlerPayload field is set.
   */
  boolean hasDlHandlerPayload();
  /**
   * @return The dlHandlerPayload.
   */
  DeeplinkHandlerPayload getDlHandlerPayload();

  /**
   * The generic_metadata accessors below follow the same map rules as encrypted_payload_gcm.
   */
  int getGenericMetadataCount();

  boolean containsGenericMetadata(
      java.lang.String key);
  /**
   * Use {@link #getGenericMetadataMap()} instead.
   */
  @java.lang.Deprecated
  java.util.Map<java.lang.String, java.lang.String>
  getGenericMetadata();

  java.util.Map<java.lang.String, java.lang.String>
  getGenericMetadataMap();

  java.lang.String getGenericMetadataOrDefault(
      java.lang.String key,
      java.lang.String defaultValue);

  java.lang.String getGenericMetadataOrThrow(
      java.lang.String key);

  /**
   * @return The postPaymentScreen.
   */
  java.lang.String getPostPaymentScreen();
  /**
   * @return The bytes for postPaymentScreen.
   */
  com.google.protobuf.ByteString
      getPostPaymentScreenBytes();
}
