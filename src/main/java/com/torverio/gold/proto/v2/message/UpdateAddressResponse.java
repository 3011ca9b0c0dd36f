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
import java.util.Objects;

public final class UpdateAddressResponse extends GeneratedMessageLite<UpdateAddressResponse, UpdateAddressResponse.Builder> implements UpdateAddressResponseOrBuilder {
    private static final UpdateAddressResponse DEFAULT_INSTANCE;
    public static final int USER_ADDRESS_FIELD_NUMBER = 1;
    private static volatile Parser<UpdateAddressResponse> PARSER;
    private UserAddress userAddress_;

    private UpdateAddressResponse() {
    }

    private void clearUserAddress() {
        this.userAddress_ = null;
    }

    public static UpdateAddressResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeUserAddress(UserAddress userAddress) {
        Objects.requireNonNull(userAddress);
        UserAddress userAddress2 = this.userAddress_;
        if (userAddress2 == null || userAddress2 == UserAddress.getDefaultInstance()) {
            this.userAddress_ = userAddress;
        } else {
            this.userAddress_ = UserAddress.newBuilder(this.userAddress_).mergeFrom(userAddress).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static UpdateAddressResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (UpdateAddressResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static UpdateAddressResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (UpdateAddressResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<UpdateAddressResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setUserAddress(UserAddress userAddress) {
        Objects.requireNonNull(userAddress);
        this.userAddress_ = userAddress;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new UpdateAddressResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objArr = {"userAddress_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objArr);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<UpdateAddressResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (UpdateAddressResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.torverio.gold.proto.v2.message.UpdateAddressResponseOrBuilder
    public UserAddress getUserAddress() {
        UserAddress userAddress = this.userAddress_;
        return userAddress == null ? UserAddress.getDefaultInstance() : userAddress;
    }

    @Override // com.torverio.gold.proto.v2.message.UpdateAddressResponseOrBuilder
    public boolean hasUserAddress() {
        return this.userAddress_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UpdateAddressResponse, Builder> implements UpdateAddressResponseOrBuilder {
        public Builder() {
            super(UpdateAddressResponse.DEFAULT_INSTANCE);
        }

        public Builder clearUserAddress() {
            copyOnWrite();
            ((UpdateAddressResponse) this.instance).clearUserAddress();
            return this;
        }

        @Override // com.torverio.gold.proto.v2.message.UpdateAddressResponseOrBuilder
        public UserAddress getUserAddress() {
            return ((UpdateAddressResponse) this.instance).getUserAddress();
        }

        @Override // com.torverio.gold.proto.v2.message.UpdateAddressResponseOrBuilder
        public boolean hasUserAddress() {
            return ((UpdateAddressResponse) this.instance).hasUserAddress();
        }

        public Builder mergeUserAddress(UserAddress userAddress) {
            copyOnWrite();
            ((UpdateAddressResponse) this.instance).mergeUserAddress(userAddress);
            return this;
        }

        public Builder setUserAddress(UserAddress userAddress) {
            copyOnWrite();
            ((UpdateAddressResponse) this.instance).setUserAddress(userAddress);
            return this;
        }

        public Builder setUserAddress(UserAddress.Builder builder) {
            copyOnWrite();
            ((UpdateAddressResponse) this.instance).setUserAddress(builder.build());
            return this;
        }
    }

    static {
        UpdateAddressResponse updateAddressResponse = new UpdateAddressResponse();
        DEFAULT_INSTANCE = updateAddressResponse;
        GeneratedMessageLite.registerDefaultInstance(UpdateAddressResponse.class, updateAddressResponse);
    }

    public static UpdateAddressResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (UpdateAddressResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static UpdateAddressResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (UpdateAddressResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static UpdateAddressResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (UpdateAddressResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Builder newBuilder(UpdateAddressResponse updateAddressResponse) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(updateAddressResponse);
    }

    public static UpdateAddressResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (UpdateAddressResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static UpdateAddressResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (UpdateAddressResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static UpdateAddressResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (UpdateAddressResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static UpdateAddressResponse parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (UpdateAddressResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static UpdateAddressResponse parseFrom(InputStream inputStream) throws IOException {
        return (UpdateAddressResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static UpdateAddressResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (UpdateAddressResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static UpdateAddressResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (UpdateAddressResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }
}
