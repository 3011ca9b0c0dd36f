package com.torbetra.masterdata.proto;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf message <code>PartnerSdkResponse</code>
 */
public final class PartnerSdkResponse extends
        GeneratedMessageLite<PartnerSdkResponse, PartnerSdkResponse.Builder> implements
    PartnerSdkResponseOrBuilder {
  private PartnerSdkResponse() {
    sdkPartnerKey_ = "";
    partnerAppName_ = "";
    partnerLogoUrl_ = "";
    partnerWalletName_ = "";
    loginType_ = "";
    apiCacheTime_ = "";
    countriesCacheTime_ = "";
    postPaymentScreen_ = "";
    currencySymbol_ = "";
    hamburgerTitle_ = "";
    heartbeatTimeout_ = "";
  }
  public static final int STATUS_FIELD_NUMBER = 1;
  private com.torverio.proto.message.ResponseStatus status_;
  /**
   * <code>.torverio.message.ResponseStatus status = 1;</code>
   */
  @java.lang.Override
  public boolean hasStatus() {
    return status_ != null;
  }
  /**
   * <code>.torverio.message.ResponseStatus status = 1;</code>
   */
  @java.lang.Override
  public com.torverio.proto.message.ResponseStatus getStatus() {
    return status_ == null ? com.torverio.proto.message.ResponseStatus.getDefaultInstance() : status_;
  }
  /**
   * <code>.torverio.message.ResponseStatus status = 1;</code>
   */
  private void setStatus(com.torverio.proto.message.ResponseStatus value) {
    value.getClass();
  status_ = value;
    
    }
  /**
   * <code>.torverio.message.ResponseStatus status = 1;</code>
   */
  private void mergeStatus(com.torverio.proto.message.ResponseStatus value) {
    value.getClass();
  if (status_ != null &&
        status_ != com.torverio.proto.message.ResponseStatus.getDefaultInstance()) {
      status_ =
        com.torverio.proto.message.ResponseStatus.newBuilder(status_).mergeFrom(value).buildPartial();
    } else {
      status_ = value;
    }
    
  }
  /**
   * <code>.torverio.message.ResponseStatus status = 1;</code>
   */
  private void clearStatus() {  status_ = null;
    
  }

  public static final int SDK_PARTNER_KEY_FIELD_NUMBER = 2;
  private java.lang.String sdkPartnerKey_;
  /**
   * <code>string sdk_partner_key = 2;</code>
   * @return The sdkPartnerKey.
   */
  @java.lang.Override
  public java.lang.String getSdkPartnerKey() {
    return sdkPartnerKey_;
  }
  /**
   * <code>string sdk_partner_key = 2;</code>
   * @return The bytes for sdkPartnerKey.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSdkPartnerKeyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(sdkPartnerKey_);
  }
  /**
   * <code>string sdk_partner_key = 2;</code>
   * @param value The sdkPartnerKey to set.
   */
  private void setSdkPartnerKey(
      java.lang.String value) {
    value.getClass();
  
    sdkPartnerKey_ = value;
  }
  /**
   * <code>string sdk_partner_key = 2;</code>
   */
  private void clearSdkPartnerKey() {
    
    sdkPartnerKey_ = getDefaultInstance().getSdkPartnerKey();
  }
  /**
   * <code>string sdk_partner_key = 2;</code>
   * @param value The bytes for sdkPartnerKey to set.
   */
  private void setSdkPartnerKeyBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    sdkPartnerKey_ = value.toStringUtf8();
    
  }

  public static final int PARTNER_APP_NAME_FIELD_NUMBER = 3;
  private java.lang.String partnerAppName_;
  /**
   * <code>string partner_app_name = 3;</code>
   * @return The partnerAppName.
   */
  @java.lang.Override
  public java.lang.String getPartnerAppName() {
    return partnerAppName_;
  }
  /**
   * <code>string partner_app_name = 3;</code>
   * @return The bytes for partnerAppName.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPartnerAppNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(partnerAppName_);
  }
  /**
   * <code>string partner_app_name = 3;</code>
   * @param value The partnerAppName to set.
   */
  private void setPartnerAppName(
      java.lang.String value) {
    value.getClass();
  
    partnerAppName_ = value;
  }
  /**
   * <code>string partner_app_name = 3;</code>
   */
  private void clearPartnerAppName() {
    
    partnerAppName_ = getDefaultInstance().getPartnerAppName();
  }
  /**
   * <code>string partner_app_name = 3;</code>
   * @param value The bytes for partnerAppName to set.
   */
  private void setPartnerAppNameBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    partnerAppName_ = value.toStringUtf8();
    
  }

  public static final int PARTNER_LOGO_URL_FIELD_NUMBER = 7;
  private java.lang.String partnerLogoUrl_;
  /**
   * <code>string partner_logo_url = 7;</code>
   * @return The partnerLogoUrl.
   */
  @java.lang.Override
  public java.lang.String getPartnerLogoUrl() {
    return partnerLogoUrl_;
  }
  /**
   * <code>string partner_logo_url = 7;</code>
   * @return The bytes for partnerLogoUrl.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPartnerLogoUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(partnerLogoUrl_);
  }
  /**
   * <code>string partner_logo_url = 7;</code>
   * @param value The partnerLogoUrl to set.
   */
  private void setPartnerLogoUrl(
      java.lang.String value) {
    value.getClass();
  
    partnerLogoUrl_ = value;
  }
  /**
   * <code>string partner_logo_url = 7;</code>
   */
  private void clearPartnerLogoUrl() {
    
    partnerLogoUrl_ = getDefaultInstance().getPartnerLogoUrl();
  }
  /**
   * <code>string partner_logo_url = 7;</code>
   * @param value The bytes for partnerLogoUrl to set.
   */
  private void setPartnerLogoUrlBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    partnerLogoUrl_ = value.toStringUtf8();
    
  }

  public static final int COUPONS_ENABLED_FIELD_NUMBER = 15;
  private boolean couponsEnabled_;
  /**
   * <code>bool coupons_enabled = 15;</code>
   * @return The couponsEnabled.
   */
  @java.lang.Override
  public boolean getCouponsEnabled() {
    return couponsEnabled_;
  }
  /**
   * <code>bool coupons_enabled = 15;</code>
   * @param value The couponsEnabled to set.
   */
  private void setCouponsEnabled(boolean value) {
    
    couponsEnabled_ = value;
  }
  /**
   * <code>bool coupons_enabled = 15;</code>
   */
  private void clearCouponsEnabled() {
    
    couponsEnabled_ = false;
  }

  public static final int PARTNER_WALLET_ENABLED_FIELD_NUMBER = 16;
  private boolean partnerWalletEnabled_;
  /**
   * <code>bool partner_wallet_enabled = 16;</code>
   * @return The partnerWalletEnabled.
   */
  @java.lang.Override
  public boolean getPartnerWalletEnabled() {
    return partnerWalletEnabled_;
  }
  /**
   * <code>bool partner_wallet_enabled = 16;</code>
   * @param value The partnerWalletEnabled to set.
   */
  private void setPartnerWalletEnabled(boolean value) {
    
    partnerWalletEnabled_ = value;
  }
  /**
   * <code>bool partner_wallet_enabled = 16;</code>
   */
  private void clearPartnerWalletEnabled() {
    
    partnerWalletEnabled_ = false;
  }

  public static final int PARTNER_WALLET_NAME_FIELD_NUMBER = 17;
  private java.lang.String partnerWalletName_;
  /**
   * <code>string partner_wallet_name = 17;</code>
   * @return The partnerWalletName.
   */
  @java.lang.Override
  public java.lang.String getPartnerWalletName() {
    return partnerWalletName_;
  }
  /**
   * <code>string partner_wallet_name = 17;</code>
   * @return The bytes for partnerWalletName.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPartnerWalletNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(partnerWalletName_);
  }
  /**
   * <code>string partner_wallet_name = 17;</code>
   * @param value The partnerWalletName to set.
   */
  private void setPartnerWalletName(
      java.lang.String value) {
    value.getClass();
  
    partnerWalletName_ = value;
  }
  /**
   * <code>string partner_wallet_name = 17;</code>
   */
  private void clearPartnerWalletName() {
    
    partnerWalletName_ = getDefaultInstance().getPartnerWalletName();
  }
  /**
   * <code>string partner_wallet_name = 17;</code>
   * @param value The bytes for partnerWalletName to set.
   */
  private void setPartnerWalletNameBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    partnerWalletName_ = value.toStringUtf8();
    
  }

  public static final int LOGIN_TYPE_FIELD_NUMBER = 21;
  private java.lang.String loginType_;
  /**
   * <code>string login_type = 21;</code>
   * @return The loginType.
   */
  @java.lang.Override
  public java.lang.String getLoginType() {
    return loginType_;
  }
  /**
   * <code>string login_type = 21;</code>
   * @return The bytes for loginType.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getLoginTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(loginType_);
  }
  /**
   * <code>string login_type = 21;</code>
   * @param value The loginType to set.
   */
  private void setLoginType(
      java.lang.String value) {
    value.getClass();
  
    loginType_ = value;
  }
  /**
   * <code>string login_type = 21;</code>
   */
  private void clearLoginType() {
    
    loginType_ = getDefaultInstance().getLoginType();
  }
  /**
   * <code>string login_type = 21;</code>
   * @param value The bytes for loginType to set.
   */
  private void setLoginTypeBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    loginType_ = value.toStringUtf8();
    
  }

  public static final int API_CACHE_TIME_FIELD_NUMBER = 22;
  private java.lang.String apiCacheTime_;
  /**
   * <code>string api_cache_time = 22;</code>
   * @return The apiCacheTime.
   */
  @java.lang.Override
  public java.lang.String getApiCacheTime() {
    return apiCacheTime_;
  }
  /**
   * <code>string api_cache_time = 22;</code>
   * @return The bytes for apiCacheTime.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getApiCacheTimeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(apiCacheTime_);
  }
  /**
   * <code>string api_cache_time = 22;</code>
   * @param value The apiCacheTime to set.
   */
  private void setApiCacheTime(
      java.lang.String value) {
    value.getClass();
  
    apiCacheTime_ = value;
  }
  /**
   * <code>string api_cache_time = 22;</code>
   */
  private void clearApiCacheTime() {
    
    apiCacheTime_ = getDefaultInstance().getApiCacheTime();
  }
  /**
   * <code>string api_cache_time = 22;</code>
   * @param value The bytes for apiCacheTime to set.
   */
  private void setApiCacheTimeBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    apiCacheTime_ = value.toStringUtf8();
    
  }

  public static final int COUNTRIES_CACHE_TIME_FIELD_NUMBER = 23;
  private java.lang.String countriesCacheTime_;
  /**
   * <code>string countries_cache_time = 23;</code>
   * @return The countriesCacheTime.
   */
  @java.lang.Override
  public java.lang.String getCountriesCacheTime() {
    return countriesCacheTime_;
  }
  /**
   * <code>string countries_cache_time = 23;</code>
   * @return The bytes for countriesCacheTime.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCountriesCacheTimeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(countriesCacheTime_);
  }
  /**
   * <code>string countries_cache_time = 23;</code>
   * @param value The countriesCacheTime to set.
   */
  private void setCountriesCacheTime(
      java.lang.String value) {
    value.getClass();
  
    countriesCacheTime_ = value;
  }
  /**
   * <code>string countries_cache_time = 23;</code>
   */
  private void clearCountriesCacheTime() {
    
    countriesCacheTime_ = getDefaultInstance().getCountriesCacheTime();
  }
  /**
   * <code>string countries_cache_time = 23;</code>
   * @param value The bytes for countriesCacheTime to set.
   */
  private void setCountriesCacheTimeBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    countriesCacheTime_ = value.toStringUtf8();
    
  }

  public static final int POST_PAYMENT_SCREEN_FIELD_NUMBER = 24;
  private java.lang.String postPaymentScreen_;
  /**
   * <code>string post_payment_screen = 24;</code>
   * @return The postPaymentScreen.
   */
  @java.lang.Override
  public java.lang.String getPostPaymentScreen() {
    return postPaymentScreen_;
  }
  /**
   * <code>string post_payment_screen = 24;</code>
   * @return The bytes for postPaymentScreen.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPostPaymentScreenBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(postPaymentScreen_);
  }
  /**
   * <code>string post_payment_screen = 24;</code>
   * @param value The postPaymentScreen to set.
   */
  private void setPostPaymentScreen(
      java.lang.String value) {
    value.getClass();
  
    postPaymentScreen_ = value;
  }
  /**
   * <code>string post_payment_screen = 24;</code>
   */
  private void clearPostPaymentScreen() {
    
    postPaymentScreen_ = getDefaultInstance().getPostPaymentScreen();
  }
  /**
   * <code>string post_payment_screen = 24;</code>
   * @param value The bytes for postPaymentScreen to set.
   */
  private void setPostPaymentScreenBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    postPaymentScreen_ = value.toStringUtf8();
    
  }

  public static final int CURRENCY_SYMBOL_FIELD_NUMBER = 25;
  private java.lang.String currencySymbol_;
  /**
   * <pre>
   * *
   * @ desc holds the symbol for this partner currency.
   * </pre>
   *
   * <code>string currency_symbol = 25;</code>
   * @return The currencySymbol.
   */
  @java.lang.Override
  public java.lang.String getCurrencySymbol() {
    return currencySymbol_;
  }
  /**
   * <pre>
   * *
   * @ desc holds the symbol for this partner currency.
   * </pre>
   *
   * <code>string currency_symbol = 25;</code>
   * @return The bytes for currencySymbol.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCurrencySymbolBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(currencySymbol_);
  }
  /**
   * <pre>
   * *
   * @ desc holds the symbol for this partner currency.
   * </pre>
   *
   * <code>string currency_symbol = 25;</code>
   * @param value The currencySymbol to set.
   */
  private void setCurrencySymbol(
      java.lang.String value) {
    value.getClass();
  
    currencySymbol_ = value;
  }
  /**
   * <pre>
   * *
   * @ desc holds the symbol for this partner currency.
   * </pre>
   *
   * <code>string currency_symbol = 25;</code>
   */
  private void clearCurrencySymbol() {
    
    currencySymbol_ = getDefaultInstance().getCurrencySymbol();
  }
  /**
   * <pre>
   * *
   * @ desc holds the symbol for this partner currency.
   * </pre>
   *
   * <code>string currency_symbol = 25;</code>
   * @param value The bytes for currencySymbol to set.
   */
  private void setCurrencySymbolBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    currencySymbol_ = value.toStringUtf8();
    
  }

  public static final int HAMBURGER_TITLE_FIELD_NUMBER = 26;
  private java.lang.String hamburgerTitle_;
  /**
   * <pre>
   * *
   * @ desc holds the title to be displayed in the hamburger menu.
   * </pre>
   *
   * <code>string hamburger_title = 26;</code>
   * @return The hamburgerTitle.
   */
  @java.lang.Override
  public java.lang.String getHamburgerTitle() {
    return hamburgerTitle_;
  }
  /**
   * <pre>
   * *
   * @ desc holds the title to be displayed in the hamburger menu.
   * </pre>
   *
   * <code>string hamburger_title = 26;</code>
   * @return The bytes for hamburgerTitle.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getHamburgerTitleBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(hamburgerTitle_);
  }
  /**
   * <pre>
   * *
   * @ desc holds the title to be displayed in the hamburger menu.
   * </pre>
   *
   * <code>string hamburger_title = 26;</code>
   * @param value The hamburgerTitle to set.
   */
  private void setHamburgerTitle(
      java.lang.String value) {
    value.getClass();
  
    hamburgerTitle_ = value;
  }
  /**
   * <pre>
   * *
   * @ desc holds the title to be displayed in the hamburger menu.
   * </pre>
   *
   * <code>string hamburger_title = 26;</code>
   */
  private void clearHamburgerTitle() {
    
    hamburgerTitle_ = getDefaultInstance().getHamburgerTitle();
  }
  /**
   * <pre>
   * *
   * @ desc holds the title to be displayed in the hamburger menu.
   * </pre>
   *
   * <code>string hamburger_title = 26;</code>
   * @param value The bytes for hamburgerTitle to set.
   */
  private void setHamburgerTitleBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    hamburgerTitle_ = value.toStringUtf8();
    
  }

  public static final int SHOW_POWERED_BY_FIELD_NUMBER = 27;
  private boolean showPoweredBy_;
  /**
   * <pre>
   * *
   * @ desc defines if we need to show PoweredBy bit or
   * @ not.
   * </pre>
   *
   * <code>bool show_powered_by = 27;</code>
   * @return The showPoweredBy.
   */
  @java.lang.Override
  public boolean getShowPoweredBy() {
    return showPoweredBy_;
  }
  /**
   * <pre>
   * *
   * @ desc defines if we need to show PoweredBy bit or
   * @ not.
   * </pre>
   *
   * <code>bool show_powered_by = 27;</code>
   * @param value The showPoweredBy to set.
   */
  private void setShowPoweredBy(boolean value) {
    
    showPoweredBy_ = value;
  }
  /**
   * <pre>
   * *
   * @ desc defines if we need to show PoweredBy bit or
   * @ not.
   * </pre>
   *
   * <code>bool show_powered_by = 27;</code>
   */
  private void clearShowPoweredBy() {
    
    showPoweredBy_ = false;
  }

  public static final int SHOW_ADS_FIELD_NUMBER = 28;
  private boolean showAds_;
  /**
   * <code>bool show_ads = 28;</code>
   * @return The showAds.
   */
  @java.lang.Override
  public boolean getShowAds() {
    return showAds_;
  }
  /**
   * <code>bool show_ads = 28;</code>
   * @param value The showAds to set.
   */
  private void setShowAds(boolean value) {
    
    showAds_ = value;
  }
  /**
   * <code>bool show_ads = 28;</code>
   */
  private void clearShowAds() {
    
    showAds_ = false;
  }

  public static final int HEARTBEAT_TIMEOUT_FIELD_NUMBER = 29;
  private java.lang.String heartbeatTimeout_;
  /**
   * <pre>
   * *
   * @ desc define the time interval between the heartbeat signals.
   * </pre>
   *
   * <code>string heartbeat_timeout = 29;</code>
   * @return The heartbeatTimeout.
   */
  @java.lang.Override
  public java.lang.String getHeartbeatTimeout() {
    return heartbeatTimeout_;
  }
  /**
   * <pre>
   * *
   * @ desc define the time interval between the heartbeat signals.
   * </pre>
   *
   * <code>string heartbeat_timeout = 29;</code>
   * @return The bytes for heartbeatTimeout.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getHeartbeatTimeoutBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(heartbeatTimeout_);
  }
  /**
   * <pre>
   * *
   * @ desc define the time interval between the heartbeat signals.
   * </pre>
   *
   * <code>string heartbeat_timeout = 29;</code>
   * @param value The heartbeatTimeout to set.
   */
  private void setHeartbeatTimeout(
      java.lang.String value) {
    value.getClass();
  
    heartbeatTimeout_ = value;
  }
  /**
   * <pre>
   * *
   * @ desc define the time interval between the heartbeat signals.
   * </pre>
   *
   * <code>string heartbeat_timeout = 29;</code>
   */
  private void clearHeartbeatTimeout() {
    
    heartbeatTimeout_ = getDefaultInstance().getHeartbeatTimeout();
  }
  /**
   * <pre>
   * *
   * @ desc define the time interval between the heartbeat signals.
   * </pre>
   *
   * <code>string heartbeat_timeout = 29;</code>
   * @param value The bytes for heartbeatTimeout to set.
   */
  private void setHeartbeatTimeoutBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    heartbeatTimeout_ = value.toStringUtf8();
    
  }

  public static final int WRITE_TO_US_ENABLED_FIELD_NUMBER = 31;
  private boolean writeToUsEnabled_;
  /**
   * <pre>
   * *
   * @ desc indicates if write to us feature is enabled for the partner.
   * </pre>
   *
   * <code>bool write_to_us_enabled = 31;</code>
   * @return The writeToUsEnabled.
   */
  @java.lang.Override
  public boolean getWriteToUsEnabled() {
    return writeToUsEnabled_;
  }
  /**
   * <pre>
   * *
   * @ desc indicates if write to us feature is enabled for the partner.
   * </pre>
   *
   * <code>bool write_to_us_enabled = 31;</code>
   * @param value The writeToUsEnabled to set.
   */
  private void setWriteToUsEnabled(boolean value) {
    
    writeToUsEnabled_ = value;
  }
  /**
   * <pre>
   * *
   * @ desc indicates if write to us feature is enabled for the partner.
   * </pre>
   *
   * <code>bool write_to_us_enabled = 31;</code>
   */
  private void clearWriteToUsEnabled() {
    
    writeToUsEnabled_ = false;
  }

  public static final int ENCRYPTED_PAYLOAD_GCM_FIELD_NUMBER = 32;
  public static final class EncryptedPayloadGcmDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, java.lang.String> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, java.lang.String>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");

    private EncryptedPayloadGcmDefaultEntryHolder() {}
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.String, java.lang.String> encryptedPayloadGcm_ =
          com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetEncryptedPayloadGcm() {
    return encryptedPayloadGcm_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetMutableEncryptedPayloadGcm() {
    if (!encryptedPayloadGcm_.isMutable()) {
      encryptedPayloadGcm_ = encryptedPayloadGcm_.mutableCopy();
     }
    return encryptedPayloadGcm_;
  }
  @java.lang.Override

  public int getEncryptedPayloadGcmCount() {
    return internalGetEncryptedPayloadGcm().size();
  }
  /**
   * <pre>
   * *
   * @ desc encrypted payload
   * </pre>
   *
   * <code>map&lt;string, string&gt; encrypted_payload_gcm = 32;</code>
   */
  @java.lang.Override

  public boolean containsEncryptedPayloadGcm(
      java.lang.String key) {
    key.getClass();
    return internalGetEncryptedPayloadGcm().containsKey(key);
  }
  /**
   * Use {@link #getEncryptedPayloadGcmMap()} instead.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getEncryptedPayloadGcm() {
    return getEncryptedPayloadGcmMap();
  }
  /**
   * <pre>
   * *
   * @ desc encrypted payload
   * </pre>
   *
   * <code>map&lt;string, string&gt; encrypted_payload_gcm = 32;</code>
   */
  @java.lang.Override

  public java.util.Map<java.lang.String, java.lang.String> getEncryptedPayloadGcmMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetEncryptedPayloadGcm());
  }
  /**
   * <pre>
   * *
   * @ desc encrypted payload
   * </pre>
   *
   * <code>map&lt;string, string&gt; encrypted_payload_gcm = 32;</code>
   */
  @java.lang.Override

  public java.lang.String getEncryptedPayloadGcmOrDefault(
      java.lang.String key,
      java.lang.String defaultValue) {
    key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetEncryptedPayloadGcm();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <pre>
   * *
   * @ desc encrypted payload
   * </pre>
   *
   * <code>map&lt;string, string&gt; encrypted_payload_gcm = 32;</code>
   */
  @java.lang.Override

  public java.lang.String getEncryptedPayloadGcmOrThrow(
      java.lang.String key) {
    key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetEncryptedPayloadGcm();
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }
  private java.util.Map<java.lang.String, java.lang.String>
  getMutableEncryptedPayloadGcmMap() {
    return internalGetMutableEncryptedPayloadGcm();
  }

  public static final int DL_HANDLER_PAYLOAD_FIELD_NUMBER = 33;
  private DeeplinkHandlerPayload dlHandlerPayload_;
  /**
   * <code>.master.DeeplinkHandlerPayload dl_handler_payload = 33;</code>
   */
  @java.lang.Override
  public boolean hasDlHandlerPayload() {
    return dlHandlerPayload_ != null;
  }
  /**
   * <code>.master.DeeplinkHandlerPayload dl_handler_payload = 33;</code>
   */
  @java.lang.Override
  public DeeplinkHandlerPayload getDlHandlerPayload() {
    return dlHandlerPayload_ == null ? DeeplinkHandlerPayload.getDefaultInstance() : dlHandlerPayload_;
  }
  /**
   * <code>.master.DeeplinkHandlerPayload dl_handler_payload = 33;</code>
   */
  private void setDlHandlerPayload(DeeplinkHandlerPayload value) {
    value.getClass();
  dlHandlerPayload_ = value;
    
    }
  /**
   * <code>.master.DeeplinkHandlerPayload dl_handler_payload = 33;</code>
   */
  private void mergeDlHandlerPayload(DeeplinkHandlerPayload value) {
    value.getClass();
  if (dlHandlerPayload_ != null &&
        dlHandlerPayload_ != DeeplinkHandlerPayload.getDefaultInstance()) {
      dlHandlerPayload_ =
        DeeplinkHandlerPayload.newBuilder(dlHandlerPayload_).mergeFrom(value).buildPartial();
    } else {
      dlHandlerPayload_ = value;
    }
    
  }
  /**
   * <code>.master.DeeplinkHandlerPayload dl_handler_payload = 33;</code>
   */
  private void clearDlHandlerPayload() {  dlHandlerPayload_ = null;
    
  }

  public static final int CURRENCY_DECIMALS_FIELD_NUMBER = 34;
  private int currencyDecimals_;
  /**
   * <pre>
   * *
   * @ desc holds the currency precision that currency type supports.
   * </pre>
   *
   * <code>int32 currency_decimals = 34;</code>
   * @return The currencyDecimals.
   */
  @java.lang.Override
  public int getCurrencyDecimals() {
    return currencyDecimals_;
  }
  /**
   * <pre>
   * *
   * @ desc holds the currency precision that currency type supports.
   * </pre>
   *
   * <code>int32 currency_decimals = 34;</code>
   * @param value The currencyDecimals to set.
   */
  private void setCurrencyDecimals(int value) {
    
    currencyDecimals_ = value;
  }
  /**
   * <pre>
   * *
   * @ desc holds the currency precision that currency type supports.
   * </pre>
   *
   * <code>int32 currency_decimals = 34;</code>
   */
  private void clearCurrencyDecimals() {
    
    currencyDecimals_ = 0;
  }

  public static final int GENERIC_METADATA_FIELD_NUMBER = 35;
  public static final class GenericMetadataDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, java.lang.String> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, java.lang.String>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");

    private GenericMetadataDefaultEntryHolder() {}
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.String, java.lang.String> genericMetadata_ =
          com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetGenericMetadata() {
    return genericMetadata_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetMutableGenericMetadata() {
    if (!genericMetadata_.isMutable()) {
      genericMetadata_ = genericMetadata_.mutableCopy();
     }
    return genericMetadata_;
  }
  @java.lang.Override

  public int getGenericMetadataCount() {
    return internalGetGenericMetadata().size();
  }
  /**
   * <pre>
   * *
   * // @ desc holds the generic metadata to be sent to mobile
   * </pre>
   *
   * <code>map&lt;string, string&gt; generic_metadata = 35;</code>
   */
  @java.lang.Override

  public boolean containsGenericMetadata(
      java.lang.String key) {
    key.getClass();
    return internalGetGenericMetadata().containsKey(key);
  }
  /**
   * Use {@link #getGenericMetadataMap()} instead.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getGenericMetadata() {
    return getGenericMetadataMap();
  }
  /**
   * <pre>
   * *
   * // @ desc holds the generic metadata to be sent to mobile
   * </pre>
   *
   * <code>map&lt;string, string&gt; generic_metadata = 35;</code>
   */
  @java.lang.Override

  public java.util.Map<java.lang.String, java.lang.String> getGenericMetadataMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetGenericMetadata());
  }
  /**
   * <pre>
   * *
   * // @ desc holds the generic metadata to be sent to mobile
   * </pre>
   *
   * <code>map&lt;string, string&gt; generic_metadata = 35;</code>
   */
  @java.lang.Override

  public java.lang.String getGenericMetadataOrDefault(
      java.lang.String key,
      java.lang.String defaultValue) {
    key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetGenericMetadata();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <pre>
   * *
   * // @ desc holds the generic metadata to be sent to mobile
   * </pre>
   *
   * <code>map&lt;string, string&gt; generic_metadata = 35;</code>
   */
  @java.lang.Override

  public java.lang.String getGenericMetadataOrThrow(
      java.lang.String key) {
    key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetGenericMetadata();
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }
  private java.util.Map<java.lang.String, java.lang.String>
  getMutableGenericMetadataMap() {
    return internalGetMutableGenericMetadata();
  }

  public static PartnerSdkResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PartnerSdkResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PartnerSdkResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PartnerSdkResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PartnerSdkResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PartnerSdkResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PartnerSdkResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PartnerSdkResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PartnerSdkResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PartnerSdkResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PartnerSdkResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PartnerSdkResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(PartnerSdkResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code PartnerSdkResponse}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        PartnerSdkResponse, Builder> implements
      PartnerSdkResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.torverio.message.ResponseStatus status = 1;</code>
     */
    @java.lang.Override
    public boolean hasStatus() {
      return instance.hasStatus();
    }
    /**
     * <code>.torverio.message.ResponseStatus status = 1;</code>
     */
    @java.lang.Override
    public com.torverio.proto.message.ResponseStatus getStatus() {
      return instance.getStatus();
    }
    /**
     * <code>.torverio.message.ResponseStatus status = 1;</code>
     */
    public Builder setStatus(com.torverio.proto.message.ResponseStatus value) {
      copyOnWrite();
      instance.setStatus(value);
      return this;
      }
    /**
     * <code>.torverio.message.ResponseStatus status = 1;</code>
     */
    public Builder setStatus(
        com.torverio.proto.message.ResponseStatus.Builder builderForValue) {
      copyOnWrite();
      instance.setStatus(builderForValue.build());
      return this;
    }
    /**
     * <code>.torverio.message.ResponseStatus status = 1;</code>
     */
    public Builder mergeStatus(com.torverio.proto.message.ResponseStatus value) {
      copyOnWrite();
      instance.mergeStatus(value);
      return this;
    }
    /**
     * <code>.torverio.message.ResponseStatus status = 1;</code>
     */
    public Builder clearStatus() {  copyOnWrite();
      instance.clearStatus();
      return this;
    }

    /**
     * <code>string sdk_partner_key = 2;</code>
     * @return The sdkPartnerKey.
     */
    @java.lang.Override
    public java.lang.String getSdkPartnerKey() {
      return instance.getSdkPartnerKey();
    }
    /**
     * <code>string sdk_partner_key = 2;</code>
     * @return The bytes for sdkPartnerKey.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSdkPartnerKeyBytes() {
      return instance.getSdkPartnerKeyBytes();
    }
    /**
     * <code>string sdk_partner_key = 2;</code>
     * @param value The sdkPartnerKey to set.
     * @return This builder for chaining.
     */
    public Builder setSdkPartnerKey(
        java.lang.String value) {
      copyOnWrite();
      instance.setSdkPartnerKey(value);
      return this;
    }
    /**
     * <code>string sdk_partner_key = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearSdkPartnerKey() {
      copyOnWrite();
      instance.clearSdkPartnerKey();
      return this;
    }
    /**
     * <code>string sdk_partner_key = 2;</code>
     * @param value The bytes for sdkPartnerKey to set.
     * @return This builder for chaining.
     */
    public Builder setSdkPartnerKeyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSdkPartnerKeyBytes(value);
      return this;
    }

    /**
     * <code>string partner_app_name = 3;</code>
     * @return The partnerAppName.
     */
    @java.lang.Override
    public java.lang.String getPartnerAppName() {
      return instance.getPartnerAppName();
    }
    /**
     * <code>string partner_app_name = 3;</code>
     * @return The bytes for partnerAppName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPartnerAppNameBytes() {
      return instance.getPartnerAppNameBytes();
    }
    /**
     * <code>string partner_app_name = 3;</code>
     * @param value The partnerAppName to set.
     * @return This builder for chaining.
     */
    public Builder setPartnerAppName(
        java.lang.String value) {
      copyOnWrite();
      instance.setPartnerAppName(value);
      return this;
    }
    /**
     * <code>string partner_app_name = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearPartnerAppName() {
      copyOnWrite();
      instance.clearPartnerAppName();
      return this;
    }
    /**
     * <code>string partner_app_name = 3;</code>
     * @param value The bytes for partnerAppName to set.
     * @return This builder for chaining.
     */
    public Builder setPartnerAppNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPartnerAppNameBytes(value);
      return this;
    }

    /**
     * <code>string partner_logo_url = 7;</code>
     * @return The partnerLogoUrl.
     */
    @java.lang.Override
    public java.lang.String getPartnerLogoUrl() {
      return instance.getPartnerLogoUrl();
    }
    /**
     * <code>string partner_logo_url = 7;</code>
     * @return The bytes for partnerLogoUrl.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPartnerLogoUrlBytes() {
      return instance.getPartnerLogoUrlBytes();
    }
    /**
     * <code>string partner_logo_url = 7;</code>
     * @param value The partnerLogoUrl to set.
     * @return This builder for chaining.
     */
    public Builder setPartnerLogoUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setPartnerLogoUrl(value);
      return this;
    }
    /**
     * <code>string partner_logo_url = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearPartnerLogoUrl() {
      copyOnWrite();
      instance.clearPartnerLogoUrl();
      return this;
    }
    /**
     * <code>string partner_logo_url = 7;</code>
     * @param value The bytes for partnerLogoUrl to set.
     * @return This builder for chaining.
     */
    public Builder setPartnerLogoUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPartnerLogoUrlBytes(value);
      return this;
    }

    /**
     * <code>bool coupons_enabled = 15;</code>
     * @return The couponsEnabled.
     */
    @java.lang.Override
    public boolean getCouponsEnabled() {
      return instance.getCouponsEnabled();
    }
    /**
     * <code>bool coupons_enabled = 15;</code>
     * @param value The couponsEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setCouponsEnabled(boolean value) {
      copyOnWrite();
      instance.setCouponsEnabled(value);
      return this;
    }
    /**
     * <code>bool coupons_enabled = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearCouponsEnabled() {
      copyOnWrite();
      instance.clearCouponsEnabled();
      return this;
    }

    /**
     * <code>bool partner_wallet_enabled = 16;</code>
     * @return The partnerWalletEnabled.
     */
    @java.lang.Override
    public boolean getPartnerWalletEnabled() {
      return instance.getPartnerWalletEnabled();
    }
    /**
     * <code>bool partner_wallet_enabled = 16;</code>
     * @param value The partnerWalletEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setPartnerWalletEnabled(boolean value) {
      copyOnWrite();
      instance.setPartnerWalletEnabled(value);
      return this;
    }
    /**
     * <code>bool partner_wallet_enabled = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearPartnerWalletEnabled() {
      copyOnWrite();
      instance.clearPartnerWalletEnabled();
      return this;
    }

    /**
     * <code>string partner_wallet_name = 17;</code>
     * @return The partnerWalletName.
     */
    @java.lang.Override
    public java.lang.String getPartnerWalletName() {
      return instance.getPartnerWalletName();
    }
    /**
     * <code>string partner_wallet_name = 17;</code>
     * @return The bytes for partnerWalletName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPartnerWalletNameBytes() {
      return instance.getPartnerWalletNameBytes();
    }
    /**
     * <code>string partner_wallet_name = 17;</code>
     * @param value The partnerWalletName to set.
     * @return This builder for chaining.
     */
    public Builder setPartnerWalletName(
        java.lang.String value) {
      copyOnWrite();
      instance.setPartnerWalletName(value);
      return this;
    }
    /**
     * <code>string partner_wallet_name = 17;</code>
     * @return This builder for chaining.
     */
    public Builder clearPartnerWalletName() {
      copyOnWrite();
      instance.clearPartnerWalletName();
      return this;
    }
    /**
     * <code>string partner_wallet_name = 17;</code>
     * @param value The bytes for partnerWalletName to set.
     * @return This builder for chaining.
     */
    public Builder setPartnerWalletNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPartnerWalletNameBytes(value);
      return this;
    }

    /**
     * <code>string login_type = 21;</code>
     * @return The loginType.
     */
    @java.lang.Override
    public java.lang.String getLoginType() {
      return instance.getLoginType();
    }
    /**
     * <code>string login_type = 21;</code>
     * @return The bytes for loginType.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLoginTypeBytes() {
      return instance.getLoginTypeBytes();
    }
    /**
     * <code>string login_type = 21;</code>
     * @param value The loginType to set.
     * @return This builder for chaining.
     */
    public Builder setLoginType(
        java.lang.String value) {
      copyOnWrite();
      instance.setLoginType(value);
      return this;
    }
    /**
     * <code>string login_type = 21;</code>
     * @return This builder for chaining.
     */
    public Builder clearLoginType() {
      copyOnWrite();
      instance.clearLoginType();
      return this;
    }
    /**
     * <code>string login_type = 21;</code>
     * @param value The bytes for loginType to set.
     * @return This builder for chaining.
     */
    public Builder setLoginTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setLoginTypeBytes(value);
      return this;
    }

    /**
     * <code>string api_cache_time = 22;</code>
     * @return The apiCacheTime.
     */
    @java.lang.Override
    public java.lang.String getApiCacheTime() {
      return instance.getApiCacheTime();
    }
    /**
     * <code>string api_cache_time = 22;</code>
     * @return The bytes for apiCacheTime.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getApiCacheTimeBytes() {
      return instance.getApiCacheTimeBytes();
    }
    /**
     * <code>string api_cache_time = 22;</code>
     * @param value The apiCacheTime to set.
     * @return This builder for chaining.
     */
    public Builder setApiCacheTime(
        java.lang.String value) {
      copyOnWrite();
      instance.setApiCacheTime(value);
      return this;
    }
    /**
     * <code>string api_cache_time = 22;</code>
     * @return This builder for chaining.
     */
    public Builder clearApiCacheTime() {
      copyOnWrite();
      instance.clearApiCacheTime();
      return this;
    }
    /**
     * <code>string api_cache_time = 22;</code>
     * @param value The bytes for apiCacheTime to set.
     * @return This builder for chaining.
     */
    public Builder setApiCacheTimeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setApiCacheTimeBytes(value);
      return this;
    }

    /**
     * <code>string countries_cache_time = 23;</code>
     * @return The countriesCacheTime.
     */
    @java.lang.Override
    public java.lang.String getCountriesCacheTime() {
      return instance.getCountriesCacheTime();
    }
    /**
     * <code>string countries_cache_time = 23;</code>
     * @return The bytes for countriesCacheTime.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCountriesCacheTimeBytes() {
      return instance.getCountriesCacheTimeBytes();
    }
    /**
     * <code>string countries_cache_time = 23;</code>
     * @param value The countriesCacheTime to set.
     * @return This builder for chaining.
     */
    public Builder setCountriesCacheTime(
        java.lang.String value) {
      copyOnWrite();
      instance.setCountriesCacheTime(value);
      return this;
    }
    /**
     * <code>string countries_cache_time = 23;</code>
     * @return This builder for chaining.
     */
    public Builder clearCountriesCacheTime() {
      copyOnWrite();
      instance.clearCountriesCacheTime();
      return this;
    }
    /**
     * <code>string countries_cache_time = 23;</code>
     * @param value The bytes for countriesCacheTime to set.
     * @return This builder for chaining.
     */
    public Builder setCountriesCacheTimeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCountriesCacheTimeBytes(value);
      return this;
    }

    /**
     * <code>string post_payment_screen = 24;</code>
     * @return The postPaymentScreen.
     */
    @java.lang.Override
    public java.lang.String getPostPaymentScreen() {
      return instance.getPostPaymentScreen();
    }
    /**
     * <code>string post_payment_screen = 24;</code>
     * @return The bytes for postPaymentScreen.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPostPaymentScreenBytes() {
      return instance.getPostPaymentScreenBytes();
    }
    /**
     * <code>string post_payment_screen = 24;</code>
     * @param value The postPaymentScreen to set.
     * @return This builder for chaining.
     */
    public Builder setPostPaymentScreen(
        java.lang.String value) {
      copyOnWrite();
      instance.setPostPaymentScreen(value);
      return this;
    }
    /**
     * <code>string post_payment_screen = 24;</code>
     * @return This builder for chaining.
     */
    public Builder clearPostPaymentScreen() {
      copyOnWrite();
      instance.clearPostPaymentScreen();
      return this;
    }
    /**
     * <code>string post_payment_screen = 24;</code>
     * @param value The bytes for postPaymentScreen to set.
     * @return This builder for chaining.
     */
    public Builder setPostPaymentScreenBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPostPaymentScreenBytes(value);
      return this;
    }

    /**
     * <pre>
     * *
     * @ desc holds the symbol for this partner currency.
     * </pre>
     *
     * <code>string currency_symbol = 25;</code>
     * @return The currencySymbol.
     */
    @java.lang.Override
    public java.lang.String getCurrencySymbol() {
      return instance.getCurrencySymbol();
    }
    /**
     * <pre>
     * *
     * @ desc holds the symbol for this partner currency.
     * </pre>
     *
     * <code>string currency_symbol = 25;</code>
     * @return The bytes for currencySymbol.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCurrencySymbolBytes() {
      return instance.getCurrencySymbolBytes();
    }
    /**
     * <pre>
     * *
     * @ desc holds the symbol for this partner currency.
     * </pre>
     *
     * <code>string currency_symbol = 25;</code>
     * @param value The currencySymbol to set.
     * @return This builder for chaining.
     */
    public Builder setCurrencySymbol(
        java.lang.String value) {
      copyOnWrite();
      instance.setCurrencySymbol(value);
      return this;
    }
    /**
     * <pre>
     * *
     * @ desc holds the symbol for this partner currency.
     * </pre>
     *
     * <code>string currency_symbol = 25;</code>
     * @return This builder for chaining.
     */
    public Builder clearCurrencySymbol() {
      copyOnWrite();
      instance.clearCurrencySymbol();
      return this;
    }
    /**
     * <pre>
     * *
     * @ desc holds the symbol for this partner currency.
     * </pre>
     *
     * <code>string currency_symbol = 25;</code>
     * @param value The bytes for currencySymbol to set.
     * @return This builder for chaining.
     */
    public Builder setCurrencySymbolBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCurrencySymbolBytes(value);
      return this;
    }

    /**
     * <pre>
     * *
     * @ desc holds the title to be displayed in the hamburger menu.
     * </pre>
     *
     * <code>string hamburger_title = 26;</code>
     * @return The hamburgerTitle.
     */
    @java.lang.Override
    public java.lang.String getHamburgerTitle() {
      return instance.getHamburgerTitle();
    }
    /**
     * <pre>
     * *
     * @ desc holds the title to be displayed in the hamburger menu.
     * </pre>
     *
     * <code>string hamburger_title = 26;</code>
     * @return The bytes for hamburgerTitle.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getHamburgerTitleBytes() {
      return instance.getHamburgerTitleBytes();
    }
    /**
     * <pre>
     * *
     * @ desc holds the title to be displayed in the hamburger menu.
     * </pre>
     *
     * <code>string hamburger_title = 26;</code>
     * @param value The hamburgerTitle to set.
     * @return This builder for chaining.
     */
    public Builder setHamburgerTitle(
        java.lang.String value) {
      copyOnWrite();
      instance.setHamburgerTitle(value);
      return this;
    }
    /**
     * <pre>
     * *
     * @ desc holds the title to be displayed in the hamburger menu.
     * </pre>
     *
     * <code>string hamburger_title = 26;</code>
     * @return This builder for chaining.
     */
    public Builder clearHamburgerTitle() {
      copyOnWrite();
      instance.clearHamburgerTitle();
      return this;
    }
    /**
     * <pre>
     * *
     * @ desc holds the title to be displayed in the hamburger menu.
     * </pre>
     *
     * <code>string hamburger_title = 26;</code>
     * @param value The bytes for hamburgerTitle to set.
     * @return This builder for chaining.
     */
    public Builder setHamburgerTitleBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setHamburgerTitleBytes(value);
      return this;
    }

    /**
     * <pre>
     * *
     * @ desc defines if we need to show PoweredBy bit or
     * @ not.
     * </pre>
     *
     * <code>bool show_powered_by = 27;</code>
     * @return The showPoweredBy.
     */
    @java.lang.Override
    public boolean getShowPoweredBy() {
      return instance.getShowPoweredBy();
    }
    /**
     * <pre>
     * *
     * @ desc defines if we need to show PoweredBy bit or
     * @ not.
     * </pre>
     *
     * <code>bool show_powered_by = 27;</code>
     * @param value The showPoweredBy to set.
     * @return This builder for chaining.
     */
    public Builder setShowPoweredBy(boolean value) {
      copyOnWrite();
      instance.setShowPoweredBy(value);
      return this;
    }
    /**
     * <pre>
     * *
     * @ desc defines if we need to show PoweredBy bit or
     * @ not.
     * </pre>
     *
     * <code>bool show_powered_by = 27;</code>
     * @return This builder for chaining.
     */
    public Builder clearShowPoweredBy() {
      copyOnWrite();
      instance.clearShowPoweredBy();
      return this;
    }

    /**
     * <code>bool show_ads = 28;</code>
     * @return The showAds.
     */
    @java.lang.Override
    public boolean getShowAds() {
      return instance.getShowAds();
    }
    /**
     * <code>bool show_ads = 28;</code>
     * @param value The showAds to set.
     * @return This builder for chaining.
     */
    public Builder setShowAds(boolean value) {
      copyOnWrite();
      instance.setShowAds(value);
      return this;
    }
    /**
     * <code>bool show_ads = 28;</code>
     * @return This builder for chaining.
     */
    public Builder clearShowAds() {
      copyOnWrite();
      instance.clearShowAds();
      return this;
    }

    /**
     * <pre>
     * *
     * @ desc define the time interval between the heartbeat signals.
     * </pre>
     *
     * <code>string heartbeat_timeout = 29;</code>
     * @return The heartbeatTimeout.
     */
    @java.lang.Override
    public java.lang.String getHeartbeatTimeout() {
      return instance.getHeartbeatTimeout();
    }
    /**
     * <pre>
     * *
     * @ desc define the time interval between the heartbeat signals.
     * </pre>
     *
     * <code>string heartbeat_timeout = 29;</code>
     * @return The bytes for heartbeatTimeout.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getHeartbeatTimeoutBytes() {
      return instance.getHeartbeatTimeoutBytes();
    }
    /**
     * <pre>
     * *
     * @ desc define the time interval between the heartbeat signals.
     * </pre>
     *
     * <code>string heartbeat_timeout = 29;</code>
     * @param value The heartbeatTimeout to set.
     * @return This builder for chaining.
     */
    public Builder setHeartbeatTimeout(
        java.lang.String value) {
      copyOnWrite();
      instance.setHeartbeatTimeout(value);
      return this;
    }
    /**
     * <pre>
     * *
     * @ desc define the time interval between the heartbeat signals.
     * </pre>
     *
     * <code>string heartbeat_timeout = 29;</code>
     * @return This builder for chaining.
     */
    public Builder clearHeartbeatTimeout() {
      copyOnWrite();
      instance.clearHeartbeatTimeout();
      return this;
    }
    /**
     * <pre>
     * *
     * @ desc define the time interval between the heartbeat signals.
     * </pre>
     *
     * <code>string heartbeat_timeout = 29;</code>
     * @param value The bytes for heartbeatTimeout to set.
     * @return This builder for chaining.
     */
    public Builder setHeartbeatTimeoutBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setHeartbeatTimeoutBytes(value);
      return this;
    }

    /**
     * <pre>
     * *
     * @ desc indicates if write to us feature is enabled for the partner.
     * </pre>
     *
     * <code>bool write_to_us_enabled = 31;</code>
     * @return The writeToUsEnabled.
     */
    @java.lang.Override
    public boolean getWriteToUsEnabled() {
      return instance.getWriteToUsEnabled();
    }
    /**
     * <pre>
     * *
     * @ desc indicates if write to us feature is enabled for the partner.
     * </pre>
     *
     * <code>bool write_to_us_enabled = 31;</code>
     * @param value The writeToUsEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setWriteToUsEnabled(boolean value) {
      copyOnWrite();
      instance.setWriteToUsEnabled(value);
      return this;
    }
    /**
     * <pre>
     * *
     * @ desc indicates if write to us feature is enabled for the partner.
     * </pre>
     *
     * <code>bool write_to_us_enabled = 31;</code>
     * @return This builder for chaining.
     */
    public Builder clearWriteToUsEnabled() {
      copyOnWrite();
      instance.clearWriteToUsEnabled();
      return this;
    }


    @java.lang.Override

    public int getEncryptedPayloadGcmCount() {
      return instance.getEncryptedPayloadGcmMap().size();
    }
    /**
     * <pre>
     * *
     * @ desc encrypted payload
     * </pre>
     *
     * <code>map&lt;string, string&gt; encrypted_payload_gcm = 32;</code>
     */
    @java.lang.Override
    public boolean containsEncryptedPayloadGcm(
        java.lang.String key) {
      key.getClass();
      return instance.getEncryptedPayloadGcmMap().containsKey(key);
    }

    public Builder clearEncryptedPayloadGcm() {
      copyOnWrite();
      instance.getMutableEncryptedPayloadGcmMap().clear();
      return this;
    }
    /**
     * <pre>
     * *
     * @ desc encrypted payload
     * </pre>
     *
     * <code>map&lt;string, string&gt; encrypted_payload_gcm = 32;</code>
     */

    public Builder removeEncryptedPayloadGcm(
        java.lang.String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableEncryptedPayloadGcmMap().remove(key);
      return this;
    }
    /**
     * Use {@link #getEncryptedPayloadGcmMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getEncryptedPayloadGcm() {
      return getEncryptedPayloadGcmMap();
    }
    /**
     * <pre>
     * *
     * @ desc encrypted payload
     * </pre>
     *
     * <code>map&lt;string, string&gt; encrypted_payload_gcm = 32;</code>
     */
    @java.lang.Override

    public java.util.Map<java.lang.String, java.lang.String> getEncryptedPayloadGcmMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getEncryptedPayloadGcmMap());
    }
    /**
     * <pre>
     * *
     * @ desc encrypted payload
     * </pre>
     *
     * <code>map&lt;string, string&gt; encrypted_payload_gcm = 32;</code>
     */
    @java.lang.Override

    public java.lang.String getEncryptedPayloadGcmOrDefault(
        java.lang.String key,
        java.lang.String defaultValue) {
      key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getEncryptedPayloadGcmMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <pre>
     * *
     * @ desc encrypted payload
     * </pre>
     *
     * <code>map&lt;string, string&gt; encrypted_payload_gcm = 32;</code>
     */
    @java.lang.Override

    public java.lang.String getEncryptedPayloadGcmOrThrow(
        java.lang.String key) {
      key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getEncryptedPayloadGcmMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder putEncryptedPayloadGcm(
        java.lang.String key,
        java.lang.String value) {
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutableEncryptedPayloadGcmMap().put(key, value);
      return this;
    }
    /**
     * <pre>
     * *
     * @ desc encrypted payload
     * </pre>
     *
     * <code>map&lt;string, string&gt; encrypted_payload_gcm = 32;</code>
     */

    public Builder putAllEncryptedPayloadGcm(
        java.util.Map<java.lang.String, java.lang.String> values) {
      copyOnWrite();
      instance.getMutableEncryptedPayloadGcmMap().putAll(values);
      return this;
    }

    /**
     * <code>.master.DeeplinkHandlerPayload dl_handler_payload = 33;</code>
     */
    @java.lang.Override
    public boolean hasDlHandlerPayload() {
      return instance.hasDlHandlerPayload();
    }
    /**
     * <code>.master.DeeplinkHandlerPayload dl_handler_payload = 33;</code>
     */
    @java.lang.Override
    public DeeplinkHandlerPayload getDlHandlerPayload() {
      return instance.getDlHandlerPayload();
    }
    /**
     * <code>.master.DeeplinkHandlerPayload dl_handler_payload = 33;</code>
     */
    public Builder setDlHandlerPayload(DeeplinkHandlerPayload value) {
      copyOnWrite();
      instance.setDlHandlerPayload(value);
      return this;
      }
    /**
     * <code>.master.DeeplinkHandlerPayload dl_handler_payload = 33;</code>
     */
    public Builder setDlHandlerPayload(
        DeeplinkHandlerPayload.Builder builderForValue) {
      copyOnWrite();
      instance.setDlHandlerPayload(builderForValue.build());
      return this;
    }
    /**
     * <code>.master.DeeplinkHandlerPayload dl_handler_payload = 33;</code>
     */
    public Builder mergeDlHandlerPayload(DeeplinkHandlerPayload value) {
      copyOnWrite();
      instance.mergeDlHandlerPayload(value);
      return this;
    }
    /**
     * <code>.master.DeeplinkHandlerPayload dl_handler_payload = 33;</code>
     */
    public Builder clearDlHandlerPayload() {  copyOnWrite();
      instance.clearDlHandlerPayload();
      return this;
    }

    /**
     * <pre>
     * *
     * @ desc holds the currency precision that currency type supports.
     * </pre>
     *
     * <code>int32 currency_decimals = 34;</code>
     * @return The currencyDecimals.
     */
    @java.lang.Override
    public int getCurrencyDecimals() {
      return instance.getCurrencyDecimals();
    }
    /**
     * <pre>
     * *
     * @ desc holds the currency precision that currency type supports.
     * </pre>
     *
     * <code>int32 currency_decimals = 34;</code>
     * @param value The currencyDecimals to set.
     * @return This builder for chaining.
     */
    public Builder setCurrencyDecimals(int value) {
      copyOnWrite();
      instance.setCurrencyDecimals(value);
      return this;
    }
    /**
     * <pre>
     * *
     * @ desc holds the currency precision that currency type supports.
     * </pre>
     *
     * <code>int32 currency_decimals = 34;</code>
     * @return This builder for chaining.
     */
    public Builder clearCurrencyDecimals() {
      copyOnWrite();
      instance.clearCurrencyDecimals();
      return this;
    }


    @java.lang.Override

    public int getGenericMetadataCount() {
      return instance.getGenericMetadataMap().size();
    }
    /**
     * <pre>
     * *
     * // @ desc holds the generic metadata to be sent to mobile
     * </pre>
     *
     * <code>map&lt;string, string&gt; generic_metadata = 35;</code>
     */
    @java.lang.Override
    public boolean containsGenericMetadata(
        java.lang.String key) {
      key.getClass();
      return instance.getGenericMetadataMap().containsKey(key);
    }

    public Builder clearGenericMetadata() {
      copyOnWrite();
      instance.getMutableGenericMetadataMap().clear();
      return this;
    }
    /**
     * <pre>
     * *
     * // @ desc holds the generic metadata to be sent to mobile
     * </pre>
     *
     * <code>map&lt;string, string&gt; generic_metadata = 35;</code>
     */

    public Builder removeGenericMetadata(
        java.lang.String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableGenericMetadataMap().remove(key);
      return this;
    }
    /**
     * Use {@link #getGenericMetadataMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getGenericMetadata() {
      return getGenericMetadataMap();
    }
    /**
     * <pre>
     * *
     * // @ desc holds the generic metadata to be sent to mobile
     * </pre>
     *
     * <code>map&lt;string, string&gt; generic_metadata = 35;</code>
     */
    @java.lang.Override

    public java.util.Map<java.lang.String, java.lang.String> getGenericMetadataMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getGenericMetadataMap());
    }
    /**
     * <pre>
     * *
     * // @ desc holds the generic metadata to be sent to mobile
     * </pre>
     *
     * <code>map&lt;string, string&gt; generic_metadata = 35;</code>
     */
    @java.lang.Override

    public java.lang.String getGenericMetadataOrDefault(
        java.lang.String key,
        java.lang.String defaultValue) {
      key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getGenericMetadataMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <pre>
     * *
     * // @ desc holds the generic metadata to be sent to mobile
     * </pre>
     *
     * <code>map&lt;string, string&gt; generic_metadata = 35;</code>
     */
    @java.lang.Override

    public java.lang.String getGenericMetadataOrThrow(
        java.lang.String key) {
      key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getGenericMetadataMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder putGenericMetadata(
        java.lang.String key,
        java.lang.String value) {
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutableGenericMetadataMap().put(key, value);
      return this;
    }
    /**
     * <pre>
     * *
     * // @ desc holds the generic metadata to be sent to mobile
     * </pre>
     *
     * <code>map&lt;string, string&gt; generic_metadata = 35;</code>
     */

    public Builder putAllGenericMetadata(
        java.util.Map<java.lang.String, java.lang.String> values) {
      copyOnWrite();
      instance.getMutableGenericMetadataMap().putAll(values);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PartnerSdkResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "status_",
          "sdkPartnerKey_",
          "partnerAppName_",
          "partnerLogoUrl_",
          "couponsEnabled_",
          "partnerWalletEnabled_",
          "partnerWalletName_",
          "loginType_",
          "apiCacheTime_",
          "countriesCacheTime_",
          "postPaymentScreen_",
          "currencySymbol_",
          "hamburgerTitle_",
          "showPoweredBy_",
          "showAds_",
          "heartbeatTimeout_",
          "writeToUsEnabled_",
          "encryptedPayloadGcm_",
          EncryptedPayloadGcmDefaultEntryHolder.defaultEntry,
          "dlHandlerPayload_",
          "currencyDecimals_",
          "genericMetadata_",
          GenericMetadataDefaultEntryHolder.defaultEntry,
        };
        java.lang.String info =
            "\u0000\u0015\u0000\u0000\u0001#\u0015\u0002\u0000\u0000\u0001\t\u0002\u0208\u0003" +
            "\u0208\u0007\u0208\u000f\u0007\u0010\u0007\u0011\u0208\u0015\u0208\u0016\u0208\u0017" +
            "\u0208\u0018\u0208\u0019\u0208\u001a\u0208\u001b\u0007\u001c\u0007\u001d\u0208\u001f" +
            "\u0007 2!\t\"\u0004#2";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<PartnerSdkResponse> parser = PARSER;
        if (parser == null) {
          synchronized (PartnerSdkResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PartnerSdkResponse>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final PartnerSdkResponse DEFAULT_INSTANCE;
  static {
    PartnerSdkResponse defaultInstance = new PartnerSdkResponse();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      PartnerSdkResponse.class, defaultInstance);
  }

  public static PartnerSdkResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<PartnerSdkResponse> PARSER;

  public static com.google.protobuf.Parser<PartnerSdkResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
