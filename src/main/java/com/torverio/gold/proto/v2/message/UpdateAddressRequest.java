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

public final class UpdateAddressRequest extends
    com.google.protobuf.GeneratedMessageLite<
        UpdateAddressRequest, UpdateAddressRequest.Builder> implements
    UpdateAddressRequestOrBuilder {
  private UpdateAddressRequest() {
  }
  public static final int ID_FIELD_NUMBER = 1;
  private int id_;
  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  @java.lang.Override
  public int getId() {
    return id_;
  }
  /**
   * <code>int32 id = 1;</code>
   * @param value The id to set.
   */
  private void setId(int value) {
    
    id_ = value;
  }
  /**
   * <code>int32 id = 1;</code>
   */
  private void clearId() {
    
    id_ = 0;
  }

  public static final int USER_ADDRESS_FIELD_NUMBER = 2;
  private com.torverio.gold.proto.v2.message.UserAddress userAddress_;
  /**
   * <code>UserAddress user_address = 2;</code>
   */
  @java.lang.Override
  public boolean hasUserAddress() {
    return userAddress_ != null;
  }
  /**
   * <code>UserAddress user_address = 2;</code>
   * @return The userAddress.
   */
  @java.lang.Override
  public com.torverio.gold.proto.v2.message.UserAddress getUserAddress() {
    return userAddress_ == null ? com.torverio.gold.proto.v2.message.UserAddress.getDefaultInstance() : userAddress_;
  }
  /**
   * <code>UserAddress user_address = 2;</code>
   */
  private void setUserAddress(com.torverio.gold.proto.v2.message.UserAddress value) {
    value.getClass();
    userAddress_ = value;
    
  }
  /**
   * <code>UserAddress user_address = 2;</code>
   */
  private void mergeUserAddress(com.torverio.gold.proto.v2.message.UserAddress value) {
    value.getClass();
    if (userAddress_ != null &&
        userAddress_ != com.torverio.gold.proto.v2.message.UserAddress.getDefaultInstance()) {
      userAddress_ =
        com.torverio.gold.proto.v2.message.UserAddress.newBuilder(userAddress_).mergeFrom(value).buildPartial();
    } else {
      userAddress_ = value;
    }
    
  }
  /**
   * <code>UserAddress user_address = 2;</code>
   */
  private void clearUserAddress() {  userAddress_ = null;
    
  }

  public static final int ADDRESS_ACTION_FIELD_NUMBER = 3;
  private int addressAction_;
  /**
   * <code>AddressAction address_action = 3;</code>
   * @return The enum numeric value on the wire for addressAction.
   */
  @java.lang.Override
  public int getAddressActionValue() {
    return addressAction_;
  }
  /**
   * <code>AddressAction address_action = 3;</code>
   * @return The addressAction.
   */
  @java.lang.Override
  public com.torverio.gold.proto.v2.message.AddressAction getAddressAction() {
    com.torverio.gold.proto.v2.message.AddressAction result = com.torverio.gold.proto.v2.message.AddressAction.forNumber(addressAction_);
    return result == null ? com.torverio.gold.proto.v2.message.AddressAction.UNRECOGNIZED : result;
  }
  /**
   * <code>AddressAction address_action = 3;</code>
   * @param value The enum numeric value on the wire for addressAction to set.
   */
  private void setAddressActionValue(int value) {
      addressAction_ = value;
  }
  /**
   * <code>AddressAction address_action = 3;</code>
   * @param value The addressAction to set.
   */
  private void setAddressAction(com.torverio.gold.proto.v2.message.AddressAction value) {
    addressAction_ = value.getNumber();
    
  }
  /**
   * <code>AddressAction address_action = 3;</code>
   */
  private void clearAddressAction() {
    
    addressAction_ = 0;
  }

  public static com.torverio.gold.proto.v2.message.UpdateAddressRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UpdateAddressRequest parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UpdateAddressRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UpdateAddressRequest parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UpdateAddressRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UpdateAddressRequest parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UpdateAddressRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UpdateAddressRequest parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UpdateAddressRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static UpdateAddressRequest parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UpdateAddressRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UpdateAddressRequest parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.google.protobuf.Parser<UpdateAddressRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
  public static UpdateAddressRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(UpdateAddressRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.torverio.gold.proto.v2.message.UpdateAddressRequest, Builder> implements
      UpdateAddressRequestOrBuilder {
    // Construct using com.torverio.gold.proto.v2.message.UpdateAddressRequest.newBuilder()
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>int32 id = 1;</code>
     * @return The id.
     */
    @java.lang.Override
    public int getId() {
      return instance.getId();
    }
    /**
     * <code>int32 id = 1;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(int value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <code>int32 id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }

    /**
     * <code>UserAddress user_address = 2;</code>
     */
    @java.lang.Override
    public boolean hasUserAddress() {
      return instance.hasUserAddress();
    }
    /**
     * <code>UserAddress user_address = 2;</code>
     * @return The userAddress.
     */
    @java.lang.Override
    public com.torverio.gold.proto.v2.message.UserAddress getUserAddress() {
      return instance.getUserAddress();
    }
    /**
     * <code>UserAddress user_address = 2;</code>
     */
    public Builder setUserAddress(com.torverio.gold.proto.v2.message.UserAddress value) {
      copyOnWrite();
      instance.setUserAddress(value);
      return this;
      }
    /**
     * <code>UserAddress user_address = 2;</code>
     */
    public Builder setUserAddress(
        com.torverio.gold.proto.v2.message.UserAddress.Builder builderForValue) {
      copyOnWrite();
      instance.setUserAddress(builderForValue.build());
      return this;
    }
    /**
     * <code>UserAddress user_address = 2;</code>
     */
    public Builder mergeUserAddress(com.torverio.gold.proto.v2.message.UserAddress value) {
      copyOnWrite();
      instance.mergeUserAddress(value);
      return this;
    }
    /**
     * <code>UserAddress user_address = 2;</code>
     */
    public Builder clearUserAddress() {  copyOnWrite();
      instance.clearUserAddress();
      return this;
    }

    /**
     * <code>AddressAction address_action = 3;</code>
     * @return The enum numeric value on the wire for addressAction.
     */
    @java.lang.Override
    public int getAddressActionValue() {
      return instance.getAddressActionValue();
    }
    /**
     * <code>AddressAction address_action = 3;</code>
     * @param value The enum numeric value on the wire for addressAction to set.
     * @return This builder for chaining.
     */
    public Builder setAddressActionValue(int value) {
      copyOnWrite();
      instance.setAddressActionValue(value);
      return this;
    }
    /**
     * <code>AddressAction address_action = 3;</code>
     * @return The addressAction.
     */
    @java.lang.Override
    public com.torverio.gold.proto.v2.message.AddressAction getAddressAction() {
      return instance.getAddressAction();
    }
    /**
     * <code>AddressAction address_action = 3;</code>
     * @param value The addressAction to set.
     * @return This builder for chaining.
     */
    public Builder setAddressAction(com.torverio.gold.proto.v2.message.AddressAction value) {
      copyOnWrite();
      instance.setAddressAction(value);
      return this;
    }
    /**
     * <code>AddressAction address_action = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearAddressAction() {
      copyOnWrite();
      instance.clearAddressAction();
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
        return new com.torverio.gold.proto.v2.message.UpdateAddressRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "id_",
            "userAddress_",
            "addressAction_",
          };
          java.lang.String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\t" +
              "\u0003\f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<com.torverio.gold.proto.v2.message.UpdateAddressRequest> parser = PARSER;
        if (parser == null) {
          synchronized (com.torverio.gold.proto.v2.message.UpdateAddressRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<com.torverio.gold.proto.v2.message.UpdateAddressRequest>(DEFAULT_INSTANCE);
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


  private static final com.torverio.gold.proto.v2.message.UpdateAddressRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new UpdateAddressRequest();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UpdateAddressRequest.class, DEFAULT_INSTANCE);
  }

  private static volatile com.google.protobuf.Parser<UpdateAddressRequest> PARSER;
}
