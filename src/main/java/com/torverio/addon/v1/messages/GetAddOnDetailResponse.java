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

public final class GetAddOnDetailResponse extends GeneratedMessageLite<GetAddOnDetailResponse, GetAddOnDetailResponse.Builder> implements GetAddOnDetailResponseOrBuilder {
    public static final int ADD_ON_ITEM_FIELD_NUMBER = 2;
    private static final GetAddOnDetailResponse DEFAULT_INSTANCE = new GetAddOnDetailResponse();
    private static volatile Parser<GetAddOnDetailResponse> PARSER;
    private AddOnItem addOnItem_;

    private GetAddOnDetailResponse() {
    }

    private void clearAddOnItem() {
        this.addOnItem_ = null;
    }

    public static GetAddOnDetailResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeAddOnItem(AddOnItem addOnItem) {
        addOnItem.getClass();
        AddOnItem addOnItem2 = this.addOnItem_;
        if (addOnItem2 == null || addOnItem2 == AddOnItem.getDefaultInstance()) {
            this.addOnItem_ = addOnItem;
        } else {
            this.addOnItem_ = ((AddOnItem.Builder) AddOnItem.newBuilder(this.addOnItem_).mergeFrom(addOnItem)).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GetAddOnDetailResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (GetAddOnDetailResponse) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static GetAddOnDetailResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (GetAddOnDetailResponse) parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<GetAddOnDetailResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAddOnItem(AddOnItem addOnItem) {
        addOnItem.getClass();
        this.addOnItem_ = addOnItem;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new GetAddOnDetailResponse();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = new Object[]{"addOnItem_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0002\u0002\u0001\u0000\u0000\u0000\u0002\t", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (GetAddOnDetailResponse.class) {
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

    public AddOnItem getAddOnItem() {
        AddOnItem addOnItem = this.addOnItem_;
        return addOnItem == null ? AddOnItem.getDefaultInstance() : addOnItem;
    }

    public boolean hasAddOnItem() {
        return this.addOnItem_ != null;
    }

    // Marker type for the Builder constructor used by dynamicMethod.
    public static final class BuilderAccess {
    }

    static {
        registerDefaultInstance(GetAddOnDetailResponse.class, DEFAULT_INSTANCE);
    }

    public static GetAddOnDetailResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (GetAddOnDetailResponse) parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static GetAddOnDetailResponse parseFrom(InputStream inputStream) throws IOException {
        return (GetAddOnDetailResponse) parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Builder newBuilder(GetAddOnDetailResponse getAddOnDetailResponse) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(getAddOnDetailResponse);
    }

    public static GetAddOnDetailResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (GetAddOnDetailResponse) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static GetAddOnDetailResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (GetAddOnDetailResponse) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static GetAddOnDetailResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (GetAddOnDetailResponse) parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static GetAddOnDetailResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (GetAddOnDetailResponse) parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static GetAddOnDetailResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (GetAddOnDetailResponse) parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static GetAddOnDetailResponse parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (GetAddOnDetailResponse) parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static GetAddOnDetailResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (GetAddOnDetailResponse) parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static GetAddOnDetailResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (GetAddOnDetailResponse) parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GetAddOnDetailResponse, Builder> implements GetAddOnDetailResponseOrBuilder {
        public Builder(BuilderAccess access) {
            this();
        }

        public Builder clearAddOnItem() {
            copyOnWrite();
            ((GetAddOnDetailResponse) this.instance).clearAddOnItem();
            return this;
        }

        @Override // com.torverio.addon.v1.messages.GetAddOnDetailResponseOrBuilder
        public AddOnItem getAddOnItem() {
            return ((GetAddOnDetailResponse) this.instance).getAddOnItem();
        }

        @Override // com.torverio.addon.v1.messages.GetAddOnDetailResponseOrBuilder
        public boolean hasAddOnItem() {
            return ((GetAddOnDetailResponse) this.instance).hasAddOnItem();
        }

        public Builder mergeAddOnItem(AddOnItem addOnItem) {
            copyOnWrite();
            ((GetAddOnDetailResponse) this.instance).mergeAddOnItem(addOnItem);
            return this;
        }

        public Builder setAddOnItem(AddOnItem addOnItem) {
            copyOnWrite();
            ((GetAddOnDetailResponse) this.instance).setAddOnItem(addOnItem);
            return this;
        }

        public Builder() {
            super(GetAddOnDetailResponse.DEFAULT_INSTANCE);
        }

        public Builder setAddOnItem(AddOnItem.Builder builder) {
            copyOnWrite();
            ((GetAddOnDetailResponse) this.instance).setAddOnItem((AddOnItem) builder.build());
            return this;
        }
    }
}
