package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.torverio.gold.proto.v2.message.SaveAddressRequest}
 */
public final class SaveAddressRequest
        extends GeneratedMessageLite<SaveAddressRequest, SaveAddressRequest.Builder>
        implements
        // @@protoc_insertion_point(message_implements:com.torverio.gold.proto.v2.message.SaveAddressRequest)
        SaveAddressRequestOrBuilder {
    private SaveAddressRequest() {
    }

    public static final int USER_ADDRESS_FIELD_NUMBER = 1;
    private static final SaveAddressRequest DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<SaveAddressRequest> PARSER;
    private UserAddress userAddress_;

    /**
     * <code>.com.torverio.gold.proto.v2.message.UserAddress user_address = 1;</code>
     */
    @Override
    public boolean hasUserAddress() {
        return userAddress_ != null;
    }

    /**
     * <code>.com.torverio.gold.proto.v2.message.UserAddress user_address = 1;</code>
     */
    @Override
    public UserAddress getUserAddress() {
        return userAddress_ == null ? UserAddress.getDefaultInstance() : userAddress_;
    }

    /**
     * <code>.com.torverio.gold.proto.v2.message.UserAddress user_address = 1;</code>
     */
    private void setUserAddress(UserAddress value) {
        value.getClass();
        userAddress_ = value;
    }

    /**
     * <code>.com.torverio.gold.proto.v2.message.UserAddress user_address = 1;</code>
     */
    private void mergeUserAddress(UserAddress value) {
        value.getClass();
        if (
                userAddress_ != null
                        && userAddress_ != UserAddress.getDefaultInstance()) {
            userAddress_ =
                    UserAddress.newBuilder(userAddress_).mergeFrom(value).buildPartial();
        } else {
            userAddress_ = value;
        }
    }

    /**
     * <code>.com.torverio.gold.proto.v2.message.UserAddress user_address = 1;</code>
     */
    private void clearUserAddress() {
        userAddress_ = null;
    }

    public static SaveAddressRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SaveAddressRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static SaveAddressRequest parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SaveAddressRequest parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder(SaveAddressRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static SaveAddressRequest parseDelimitedFrom(InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SaveAddressRequest parseFrom(ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SaveAddressRequest parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SaveAddressRequest parseFrom(ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SaveAddressRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SaveAddressRequest parseFrom(byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SaveAddressRequest parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SaveAddressRequest parseFrom(InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SaveAddressRequest parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SaveAddressRequest parseFrom(CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    @SuppressWarnings({ "unchecked", "fallthrough" })
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SaveAddressRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "userAddress_",
                };
                String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<SaveAddressRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (SaveAddressRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<SaveAddressRequest>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Protobuf type {@code com.torverio.gold.proto.v2.message.SaveAddressRequest}
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<SaveAddressRequest, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.torverio.gold.proto.v2.message.SaveAddressRequest)
            SaveAddressRequestOrBuilder {
        // Construct using com.torverio.gold.proto.v2.message.SaveAddressRequest.newBuilder()
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>.com.torverio.gold.proto.v2.message.UserAddress user_address = 1;</code>
         */
        @Override
        public boolean hasUserAddress() {
            return instance.hasUserAddress();
        }

        /**
         * <code>.com.torverio.gold.proto.v2.message.UserAddress user_address = 1;</code>
         */
        @Override
        public UserAddress getUserAddress() {
            return instance.getUserAddress();
        }

        /**
         * <code>.com.torverio.gold.proto.v2.message.UserAddress user_address = 1;</code>
         */
        public Builder setUserAddress(UserAddress value) {
            copyOnWrite();
            instance.setUserAddress(value);
            return this;
        }

        /**
         * <code>.com.torverio.gold.proto.v2.message.UserAddress user_address = 1;</code>
         */
        public Builder setUserAddress(
                UserAddress.Builder builderForValue) {
            copyOnWrite();
            instance.setUserAddress(builderForValue.build());
            return this;
        }

        /**
         * <code>.com.torverio.gold.proto.v2.message.UserAddress user_address = 1;</code>
         */
        public Builder mergeUserAddress(UserAddress value) {
            copyOnWrite();
            instance.mergeUserAddress(value);
            return this;
        }

        /**
         * <code>.com.torverio.gold.proto.v2.message.UserAddress user_address = 1;</code>
         */
        public Builder clearUserAddress() {
            copyOnWrite();
            instance.clearUserAddress();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.torverio.gold.proto.v2.message.SaveAddressRequest)
    }

    static {
        DEFAULT_INSTANCE = new SaveAddressRequest();
        GeneratedMessageLite.registerDefaultInstance(SaveAddressRequest.class,
                DEFAULT_INSTANCE);
    }
}
