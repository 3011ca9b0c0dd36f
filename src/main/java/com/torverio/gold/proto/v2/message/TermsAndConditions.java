package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TermsAndConditions extends
    com.google.protobuf.GeneratedMessageLite<
        TermsAndConditions, TermsAndConditions.Builder> implements
    TermsAndConditionsOrBuilder {
  private TermsAndConditions() {
    contentUrl_ = "";
  }
  public static final int ENABLED_FIELD_NUMBER = 1;
  private boolean enabled_;
  @java.lang.Override
  public boolean getEnabled() {
    return enabled_;
  }
  private void clearEnabled() {
    
    enabled_ = false;
  }

  private void setEnabled(boolean value) {
    
    enabled_ = value;
  }

  public static final int CONTENT_URL_FIELD_NUMBER = 2;
  private java.lang.String contentUrl_;
  @java.lang.Override
  public java.lang.String getContentUrl() {
    return contentUrl_;
  }
  /**
   * <code>string content_url = 2;</code>
   * @return The bytes for contentUrl.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getContentUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(contentUrl_);
  }
  private void clearContentUrl() {
    
    contentUrl_ = getDefaultInstance().getContentUrl();
  }

  private void setContentUrl(
      java.lang.String value) {
    value.getClass();
  
    contentUrl_ = value;
  }

  private void setContentUrlBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    contentUrl_ = value.toStringUtf8();
    
  }

  public static TermsAndConditions parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TermsAndConditions parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TermsAndConditions parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TermsAndConditions parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TermsAndConditions parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TermsAndConditions parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TermsAndConditions parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static TermsAndConditions parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TermsAndConditions parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static TermsAndConditions parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TermsAndConditions parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static TermsAndConditions parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.google.protobuf.Parser<TermsAndConditions> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
  public static TermsAndConditions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(TermsAndConditions prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        TermsAndConditions, Builder> implements
      TermsAndConditionsOrBuilder {
    // Construct using com.torverio.gold.proto.v2.message.TermsAndConditions.newBuilder()
    public Builder() {
      super(DEFAULT_INSTANCE);
    }


    @java.lang.Override
    public boolean getEnabled() {
      return instance.getEnabled();
    }
    public Builder setEnabled(boolean value)  {
      copyOnWrite();
      instance.setEnabled(value);
      return this;
    }
    public Builder clearEnabled()  {
      copyOnWrite();
      instance.clearEnabled();
      return this;
    }

    @java.lang.Override
    public java.lang.String getContentUrl() {
      return instance.getContentUrl();
    }
    /**
     * <code>string content_url = 2;</code>
     * @return The bytes for contentUrl.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getContentUrlBytes() {
      return instance.getContentUrlBytes();
    }
    /**
     * <code>string content_url = 2;</code>
     * @param value The contentUrl to set.
     * @return This builder for chaining.
     */
    public Builder setContentUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setContentUrl(value);
      return this;
    }
    /**
     * <code>string content_url = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearContentUrl() {
      copyOnWrite();
      instance.clearContentUrl();
      return this;
    }
    /**
     * <code>string content_url = 2;</code>
     * @param value The bytes for contentUrl to set.
     * @return This builder for chaining.
     */
    public Builder setContentUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setContentUrlBytes(value);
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
        return new com.torverio.gold.proto.v2.message.TermsAndConditions();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "enabled_",
            "contentUrl_",
          };
          java.lang.String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<com.torverio.gold.proto.v2.message.TermsAndConditions> parser = PARSER;
        if (parser == null) {
          synchronized (com.torverio.gold.proto.v2.message.TermsAndConditions.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<com.torverio.gold.proto.v2.message.TermsAndConditions>(DEFAULT_INSTANCE);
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


  private static final com.torverio.gold.proto.v2.message.TermsAndConditions DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new TermsAndConditions();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      TermsAndConditions.class, DEFAULT_INSTANCE);
  }

  private static volatile com.google.protobuf.Parser<TermsAndConditions> PARSER;
}
