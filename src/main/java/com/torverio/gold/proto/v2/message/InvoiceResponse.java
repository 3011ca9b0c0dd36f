package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class InvoiceResponse extends
    com.google.protobuf.GeneratedMessageLite<
        InvoiceResponse, InvoiceResponse.Builder> implements
    InvoiceResponseOrBuilder {
  private InvoiceResponse() {
    invoiceUrl_ = "";
  }
  public static final int INVOICE_URL_FIELD_NUMBER = 1;
  private java.lang.String invoiceUrl_;
  /**
   * @return The invoiceUrl.
   */
  @java.lang.Override
  public java.lang.String getInvoiceUrl() {
    return invoiceUrl_;
  }
  /**
   * @return The bytes for invoiceUrl.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getInvoiceUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(invoiceUrl_);
  }
  /**
   * @param value The invoiceUrl to set.
   */
  private void setInvoiceUrl(
      java.lang.String value) {
    value.getClass();
  invoiceUrl_ = value;
  }
  private void clearInvoiceUrl() {
    invoiceUrl_ = getDefaultInstance().getInvoiceUrl();
  }
  /**
   * @param value The bytes for invoiceUrl to set.
   */
  private void setInvoiceUrlBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    invoiceUrl_ = value.toStringUtf8();
  }

  public static com.torverio.gold.proto.v2.message.InvoiceResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static InvoiceResponse parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static InvoiceResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static InvoiceResponse parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static InvoiceResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static InvoiceResponse parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static InvoiceResponse parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static InvoiceResponse parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static InvoiceResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static InvoiceResponse parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static InvoiceResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static InvoiceResponse parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.torverio.gold.proto.v2.message.InvoiceResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.torverio.gold.proto.v2.message.InvoiceResponse, Builder> implements
      com.torverio.gold.proto.v2.message.InvoiceResponseOrBuilder {
    // Construct using com.torverio.gold.proto.v2.message.InvoiceResponse.newBuilder()
    public Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * @return The invoiceUrl.
     */
    @java.lang.Override
    public java.lang.String getInvoiceUrl() {
      return instance.getInvoiceUrl();
    }
    /**
     * @return The bytes for invoiceUrl.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getInvoiceUrlBytes() {
      return instance.getInvoiceUrlBytes();
    }
    /**
     * @param value The invoiceUrl to set.
     * @return This builder for chaining.
     */
    public Builder setInvoiceUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setInvoiceUrl(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearInvoiceUrl() {
      copyOnWrite();
      instance.clearInvoiceUrl();
      return this;
    }
    /**
     * @param value The bytes for invoiceUrl to set.
     * @return This builder for chaining.
     */
    public Builder setInvoiceUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setInvoiceUrlBytes(value);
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
        return new com.torverio.gold.proto.v2.message.InvoiceResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "invoiceUrl_",
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.torverio.gold.proto.v2.message.InvoiceResponse> parser = PARSER;
        if (parser == null) {
          synchronized (com.torverio.gold.proto.v2.message.InvoiceResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.torverio.gold.proto.v2.message.InvoiceResponse>(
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


  private static final com.torverio.gold.proto.v2.message.InvoiceResponse DEFAULT_INSTANCE;
  static {
    InvoiceResponse defaultInstance = new InvoiceResponse();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      InvoiceResponse.class, defaultInstance);
  }

  public static com.torverio.gold.proto.v2.message.InvoiceResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<InvoiceResponse> PARSER;

  public static com.google.protobuf.Parser<InvoiceResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
