package com.torbetra.masterdata.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class PartnerSdkRequest extends GeneratedMessageLite<
    PartnerSdkRequest, PartnerSdkRequest.Builder> implements
    PartnerSdkRequestOrBuilder {
  private PartnerSdkRequest() {
    partnerKey_ = "";
    partnerAppVersion_ = "";
    nucleiSdkVersion_ = "";
  }
  public static final int PARTNER_KEY_FIELD_NUMBER = 1;
  private String partnerKey_;
  /**
   * <code>string partner_key = 1;</code>
   * @return The partnerKey.
   */
  @java.lang.Override
  public java.lang.String getPartnerKey() {
    return partnerKey_;
  }
  /**
   * <code>string partner_key = 1;</code>
   * @return The bytes for partnerKey.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPartnerKeyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(partnerKey_);
  }
  /**
   * <code>string partner_key = 1;</code>
   * @param value The partnerKey to set.
   */
  private void setPartnerKey(
      java.lang.String value) {
    value.getClass();
  
    partnerKey_ = value;
  }
  /**
   * <code>string partner_key = 1;</code>
   */
  private void clearPartnerKey() {
    
    partnerKey_ = getDefaultInstance().getPartnerKey();
  }
  /**
   * <code>string partner_key = 1;</code>
   * @param value The bytes for partnerKey to set.
   */
  private void setPartnerKeyBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    partnerKey_ = value.toStringUtf8();
    
  }

  public static final int PARTNER_APP_VERSION_FIELD_NUMBER = 2;
  private String partnerAppVersion_;
  /**
   * <code>string partner_app_version = 2;</code>
   * @return The partnerAppVersion.
   */
  @java.lang.Override
  public java.lang.String getPartnerAppVersion() {
    return partnerAppVersion_;
  }
  /**
   * <code>string partner_app_version = 2;</code>
   * @return The bytes for partnerAppVersion.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPartnerAppVersionBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(partnerAppVersion_);
  }
  /**
   * <code>string partner_app_version = 2;</code>
   * @param value The partnerAppVersion to set.
   */
  private void setPartnerAppVersion(
      java.lang.String value) {
    value.getClass();
  
    partnerAppVersion_ = value;
  }
  /**
   * <code>string partner_app_version = 2;</code>
   */
  private void clearPartnerAppVersion() {
    
    partnerAppVersion_ = getDefaultInstance().getPartnerAppVersion();
  }
  /**
   * <code>string partner_app_version = 2;</code>
   * @param value The bytes for partnerAppVersion to set.
   */
  private void setPartnerAppVersionBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    partnerAppVersion_ = value.toStringUtf8();
    
  }

  public static final int NUCLEI_SDK_VERSION_FIELD_NUMBER = 3;
  private String nucleiSdkVersion_;
  /**
   * <code>string nuclei_sdk_version = 3;</code>
   * @return The nucleiSdkVersion.
   */
  @java.lang.Override
  public java.lang.String getNucleiSdkVersion() {
    return nucleiSdkVersion_;
  }
  /**
   * <code>string nuclei_sdk_version = 3;</code>
   * @return The bytes for nucleiSdkVersion.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNucleiSdkVersionBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(nucleiSdkVersion_);
  }
  /**
   * <code>string nuclei_sdk_version = 3;</code>
   * @param value The nucleiSdkVersion to set.
   */
  private void setNucleiSdkVersion(
      java.lang.String value) {
    value.getClass();
  
    nucleiSdkVersion_ = value;
  }
  /**
   * <code>string nuclei_sdk_version = 3;</code>
   */
  private void clearNucleiSdkVersion() {
    
    nucleiSdkVersion_ = getDefaultInstance().getNucleiSdkVersion();
  }
  /**
   * <code>string nuclei_sdk_version = 3;</code>
   * @param value The bytes for nucleiSdkVersion to set.
   */
  private void setNucleiSdkVersionBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    nucleiSdkVersion_ = value.toStringUtf8();
    
  }

  public static final int DEVICE_TYPE_FIELD_NUMBER = 4;
  private int deviceType_;
  /**
   * <code>int32 device_type = 4;</code>
   * @return The deviceType.
   */
  @java.lang.Override
  public int getDeviceType() {
    return deviceType_;
  }
  /**
   * <code>int32 device_type = 4;</code>
   * @param value The deviceType to set.
   */
  private void setDeviceType(int value) {
    
    deviceType_ = value;
  }
  /**
   * <code>int32 device_type = 4;</code>
   */
  private void clearDeviceType() {
    
    deviceType_ = 0;
  }

  public static PartnerSdkRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PartnerSdkRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PartnerSdkRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PartnerSdkRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PartnerSdkRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PartnerSdkRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PartnerSdkRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PartnerSdkRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PartnerSdkRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PartnerSdkRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PartnerSdkRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PartnerSdkRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(PartnerSdkRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code com.torbetra.masterdata.proto.PartnerSdkRequest}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        PartnerSdkRequest, Builder> implements
      PartnerSdkRequestOrBuilder {
    // Construct using com.torbetra.masterdata.proto.PartnerSdkRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string partner_key = 1;</code>
     * @return The partnerKey.
     */
    @java.lang.Override
    public java.lang.String getPartnerKey() {
      return instance.getPartnerKey();
    }
    /**
     * <code>string partner_key = 1;</code>
     * @return The bytes for partnerKey.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPartnerKeyBytes() {
      return instance.getPartnerKeyBytes();
    }
    /**
     * <code>string partner_key = 1;</code>
     * @param value The partnerKey to set.
     * @return This builder for chaining.
     */
    public Builder setPartnerKey(
        java.lang.String value) {
      copyOnWrite();
      instance.setPartnerKey(value);
      return this;
    }
    /**
     * <code>string partner_key = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearPartnerKey() {
      copyOnWrite();
      instance.clearPartnerKey();
      return this;
    }
    /**
     * <code>string partner_key = 1;</code>
     * @param value The bytes for partnerKey to set.
     * @return This builder for chaining.
     */
    public Builder setPartnerKeyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPartnerKeyBytes(value);
      return this;
    }

    /**
     * <code>string partner_app_version = 2;</code>
     * @return The partnerAppVersion.
     */
    @java.lang.Override
    public java.lang.String getPartnerAppVersion() {
      return instance.getPartnerAppVersion();
    }
    /**
     * <code>string partner_app_version = 2;</code>
     * @return The bytes for partnerAppVersion.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPartnerAppVersionBytes() {
      return instance.getPartnerAppVersionBytes();
    }
    /**
     * <code>string partner_app_version = 2;</code>
     * @param value The partnerAppVersion to set.
     * @return This builder for chaining.
     */
    public Builder setPartnerAppVersion(
        java.lang.String value) {
      copyOnWrite();
      instance.setPartnerAppVersion(value);
      return this;
    }
    /**
     * <code>string partner_app_version = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearPartnerAppVersion() {
      copyOnWrite();
      instance.clearPartnerAppVersion();
      return this;
    }
    /**
     * <code>string partner_app_version = 2;</code>
     * @param value The bytes for partnerAppVersion to set.
     * @return This builder for chaining.
     */
    public Builder setPartnerAppVersionBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPartnerAppVersionBytes(value);
      return this;
    }

    /**
     * <code>string nuclei_sdk_version = 3;</code>
     * @return The nucleiSdkVersion.
     */
    @java.lang.Override
    public java.lang.String getNucleiSdkVersion() {
      return instance.getNucleiSdkVersion();
    }
    /**
     * <code>string nuclei_sdk_version = 3;</code>
     * @return The bytes for nucleiSdkVersion.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNucleiSdkVersionBytes() {
      return instance.getNucleiSdkVersionBytes();
    }
    /**
     * <code>string nuclei_sdk_version = 3;</code>
     * @param value The nucleiSdkVersion to set.
     * @return This builder for chaining.
     */
    public Builder setNucleiSdkVersion(
        java.lang.String value) {
      copyOnWrite();
      instance.setNucleiSdkVersion(value);
      return this;
    }
    /**
     * <code>string nuclei_sdk_version = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearNucleiSdkVersion() {
      copyOnWrite();
      instance.clearNucleiSdkVersion();
      return this;
    }
    /**
     * <code>string nuclei_sdk_version = 3;</code>
     * @param value The bytes for nucleiSdkVersion to set.
     * @return This builder for chaining.
     */
    public Builder setNucleiSdkVersionBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNucleiSdkVersionBytes(value);
      return this;
    }

    /**
     * <code>int32 device_type = 4;</code>
     * @return The deviceType.
     */
    @java.lang.Override
    public int getDeviceType() {
      return instance.getDeviceType();
    }
    /**
     * <code>int32 device_type = 4;</code>
     * @param value The deviceType to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceType(int value) {
      copyOnWrite();
      instance.setDeviceType(value);
      return this;
    }
    /**
     * <code>int32 device_type = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearDeviceType() {
      copyOnWrite();
      instance.clearDeviceType();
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
        return new PartnerSdkRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "partnerKey_",
            "partnerAppVersion_",
            "nucleiSdkVersion_",
            "deviceType_",
          };
          java.lang.String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
              "\u0003\u0208\u0004\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<PartnerSdkRequest> parser = PARSER;
        if (parser == null) {
          synchronized (PartnerSdkRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PartnerSdkRequest>(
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


  private static final PartnerSdkRequest DEFAULT_INSTANCE;
  static {
    PartnerSdkRequest defaultInstance = new PartnerSdkRequest();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      PartnerSdkRequest.class, defaultInstance);
  }

  public static PartnerSdkRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<PartnerSdkRequest> PARSER;

  public static com.google.protobuf.Parser<PartnerSdkRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
