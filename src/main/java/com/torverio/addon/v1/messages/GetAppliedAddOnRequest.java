package com.torverio.addon.v1.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class GetAppliedAddOnRequest extends GeneratedMessageLite<GetAppliedAddOnRequest, GetAppliedAddOnRequest.Builder> implements GetAppliedAddOnRequestOrBuilder {
    public static final int CATEGORY_ID_FIELD_NUMBER = 2;
    private static final GetAppliedAddOnRequest DEFAULT_INSTANCE = new GetAppliedAddOnRequest();
    public static final int ORDER_UID_FIELD_NUMBER = 1;
    private static volatile Parser<GetAppliedAddOnRequest> PARSER;
    private int categoryId_;
    private String orderUid_ = "";

    private GetAppliedAddOnRequest() {
    }

    private void clearCategoryId() {
        this.categoryId_ = 0;
    }

    private void clearOrderUid() {
        this.orderUid_ = getDefaultInstance().getOrderUid();
    }

    public static GetAppliedAddOnRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GetAppliedAddOnRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (GetAppliedAddOnRequest) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static GetAppliedAddOnRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (GetAppliedAddOnRequest) parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<GetAppliedAddOnRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCategoryId(int i) {
        this.categoryId_ = i;
    }

    private void setOrderUid(String str) {
        str.getClass();
        this.orderUid_ = str;
    }

    private void setOrderUidBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.orderUid_ = byteString.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new GetAppliedAddOnRequest();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = new Object[]{"orderUid_", "categoryId_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001Ȉ\u0002\u0004", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (GetAppliedAddOnRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public int getCategoryId() {
        return this.categoryId_;
    }

    public String getOrderUid() {
        return this.orderUid_;
    }

    public ByteString getOrderUidBytes() {
        return ByteString.copyFromUtf8(this.orderUid_);
    }

    // Marker type for the Builder constructor used by dynamicMethod.
    public static final class BuilderAccess {
    }

    static {
        registerDefaultInstance(GetAppliedAddOnRequest.class, DEFAULT_INSTANCE);
    }

    public static GetAppliedAddOnRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (GetAppliedAddOnRequest) parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static GetAppliedAddOnRequest parseFrom(InputStream inputStream) throws IOException {
        return (GetAppliedAddOnRequest) parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Builder newBuilder(GetAppliedAddOnRequest getAppliedAddOnRequest) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(getAppliedAddOnRequest);
    }

    public static GetAppliedAddOnRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (GetAppliedAddOnRequest) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static GetAppliedAddOnRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (GetAppliedAddOnRequest) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static GetAppliedAddOnRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (GetAppliedAddOnRequest) parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static GetAppliedAddOnRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (GetAppliedAddOnRequest) parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static GetAppliedAddOnRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (GetAppliedAddOnRequest) parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static GetAppliedAddOnRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (GetAppliedAddOnRequest) parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static GetAppliedAddOnRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (GetAppliedAddOnRequest) parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static GetAppliedAddOnRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (GetAppliedAddOnRequest) parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GetAppliedAddOnRequest, Builder> implements GetAppliedAddOnRequestOrBuilder {
        public Builder(BuilderAccess access) {
            this();
        }

        public Builder clearCategoryId() {
            copyOnWrite();
            ((GetAppliedAddOnRequest) this.instance).clearCategoryId();
            return this;
        }

        public Builder clearOrderUid() {
            copyOnWrite();
            ((GetAppliedAddOnRequest) this.instance).clearOrderUid();
            return this;
        }

        @Override // com.torverio.addon.v1.messages.GetAppliedAddOnRequestOrBuilder
        public int getCategoryId() {
            return ((GetAppliedAddOnRequest) this.instance).getCategoryId();
        }

        @Override // com.torverio.addon.v1.messages.GetAppliedAddOnRequestOrBuilder
        public String getOrderUid() {
            return ((GetAppliedAddOnRequest) this.instance).getOrderUid();
        }

        @Override // com.torverio.addon.v1.messages.GetAppliedAddOnRequestOrBuilder
        public ByteString getOrderUidBytes() {
            return ((GetAppliedAddOnRequest) this.instance).getOrderUidBytes();
        }

        public Builder setCategoryId(int i) {
            copyOnWrite();
            ((GetAppliedAddOnRequest) this.instance).setCategoryId(i);
            return this;
        }

        public Builder setOrderUid(String str) {
            copyOnWrite();
            ((GetAppliedAddOnRequest) this.instance).setOrderUid(str);
            return this;
        }

        public Builder setOrderUidBytes(ByteString byteString) {
            copyOnWrite();
            ((GetAppliedAddOnRequest) this.instance).setOrderUidBytes(byteString);
            return this;
        }

        public Builder() {
            super(GetAppliedAddOnRequest.DEFAULT_INSTANCE);
        }
    }
}
