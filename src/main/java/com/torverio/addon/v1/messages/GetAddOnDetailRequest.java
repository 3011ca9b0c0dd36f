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

public final class GetAddOnDetailRequest extends GeneratedMessageLite<GetAddOnDetailRequest, GetAddOnDetailRequest.Builder> implements GetAddOnDetailRequestOrBuilder {
    private static final GetAddOnDetailRequest DEFAULT_INSTANCE = new GetAddOnDetailRequest();
    public static final int ITEM_ID_FIELD_NUMBER = 1;
    private static volatile Parser<GetAddOnDetailRequest> PARSER = null;
    private String itemId_ = "";

    private GetAddOnDetailRequest() {
    }

    private void clearItemId() {
        this.itemId_ = getDefaultInstance().getItemId();
    }

    public static GetAddOnDetailRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GetAddOnDetailRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (GetAddOnDetailRequest) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static GetAddOnDetailRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (GetAddOnDetailRequest) parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<GetAddOnDetailRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setItemId(String str) {
        str.getClass();
        this.itemId_ = str;
    }

    private void setItemIdBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.itemId_ = byteString.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new GetAddOnDetailRequest();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = new Object[]{"itemId_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001Ȉ", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (GetAddOnDetailRequest.class) {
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

    public String getItemId() {
        return this.itemId_;
    }

    public ByteString getItemIdBytes() {
        return ByteString.copyFromUtf8(this.itemId_);
    }

    // Marker type for the Builder constructor used by dynamicMethod.
    public static final class BuilderAccess {
    }

    static {
        registerDefaultInstance(GetAddOnDetailRequest.class, DEFAULT_INSTANCE);
    }

    public static GetAddOnDetailRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (GetAddOnDetailRequest) parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static GetAddOnDetailRequest parseFrom(InputStream inputStream) throws IOException {
        return (GetAddOnDetailRequest) parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Builder newBuilder(GetAddOnDetailRequest getAddOnDetailRequest) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(getAddOnDetailRequest);
    }

    public static GetAddOnDetailRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (GetAddOnDetailRequest) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static GetAddOnDetailRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (GetAddOnDetailRequest) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static GetAddOnDetailRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (GetAddOnDetailRequest) parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static GetAddOnDetailRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (GetAddOnDetailRequest) parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static GetAddOnDetailRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (GetAddOnDetailRequest) parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static GetAddOnDetailRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (GetAddOnDetailRequest) parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static GetAddOnDetailRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (GetAddOnDetailRequest) parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static GetAddOnDetailRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (GetAddOnDetailRequest) parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GetAddOnDetailRequest, Builder> implements GetAddOnDetailRequestOrBuilder {
        public Builder(BuilderAccess access) {
            this();
        }

        public Builder clearItemId() {
            copyOnWrite();
            ((GetAddOnDetailRequest) this.instance).clearItemId();
            return this;
        }

        @Override // com.torverio.addon.v1.messages.GetAddOnDetailRequestOrBuilder
        public String getItemId() {
            return ((GetAddOnDetailRequest) this.instance).getItemId();
        }

        @Override // com.torverio.addon.v1.messages.GetAddOnDetailRequestOrBuilder
        public ByteString getItemIdBytes() {
            return ((GetAddOnDetailRequest) this.instance).getItemIdBytes();
        }

        public Builder setItemId(String str) {
            copyOnWrite();
            ((GetAddOnDetailRequest) this.instance).setItemId(str);
            return this;
        }

        public Builder setItemIdBytes(ByteString byteString) {
            copyOnWrite();
            ((GetAddOnDetailRequest) this.instance).setItemIdBytes(byteString);
            return this;
        }

        public Builder() {
            super(GetAddOnDetailRequest.DEFAULT_INSTANCE);
        }
    }
}
