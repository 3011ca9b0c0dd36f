package com.torverio.donation.v1.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class GlobalSearchRequest extends GeneratedMessageLite<GlobalSearchRequest, GlobalSearchRequest.Builder> implements GlobalSearchRequestOrBuilder {
    private static final GlobalSearchRequest DEFAULT_INSTANCE;
    private static volatile Parser<GlobalSearchRequest> PARSER;
    public static final int SEARCH_QUERY_FIELD_NUMBER = 1;
    private String searchQuery_ = "";

    private GlobalSearchRequest() {
    }

    private void clearSearchQuery() {
        this.searchQuery_ = getDefaultInstance().getSearchQuery();
    }

    @Override // com.torverio.donation.v1.messages.GlobalSearchRequestOrBuilder
    public String getSearchQuery() {
        return this.searchQuery_;
    }

    @Override // com.torverio.donation.v1.messages.GlobalSearchRequestOrBuilder
    public ByteString getSearchQueryBytes() {
        return ByteString.copyFromUtf8(this.searchQuery_);
    }

    public static GlobalSearchRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setSearchQuery(String value) {
        value.getClass();
        this.searchQuery_ = value;
    }

    private void setSearchQueryBytes(ByteString value) {
        GeneratedMessageLite.checkByteStringIsUtf8(value);
        this.searchQuery_ = value.toStringUtf8();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GlobalSearchRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001Ȉ", new Object[]{"searchQuery_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<GlobalSearchRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (GlobalSearchRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GlobalSearchRequest, Builder> implements GlobalSearchRequestOrBuilder {
        public Builder() {
            super(GlobalSearchRequest.DEFAULT_INSTANCE);
        }

        @Override // com.torverio.donation.v1.messages.GlobalSearchRequestOrBuilder
        public String getSearchQuery() {
            return ((GlobalSearchRequest) this.instance).getSearchQuery();
        }

        @Override // com.torverio.donation.v1.messages.GlobalSearchRequestOrBuilder
        public ByteString getSearchQueryBytes() {
            return ((GlobalSearchRequest) this.instance).getSearchQueryBytes();
        }

        public Builder setSearchQuery(String value) {
            copyOnWrite();
            ((GlobalSearchRequest) this.instance).setSearchQuery(value);
            return this;
        }

        public Builder setSearchQueryBytes(ByteString value) {
            copyOnWrite();
            ((GlobalSearchRequest) this.instance).setSearchQueryBytes(value);
            return this;
        }

        public Builder clearSearchQuery() {
            copyOnWrite();
            ((GlobalSearchRequest) this.instance).clearSearchQuery();
            return this;
        }
    }

    static {
        GlobalSearchRequest globalSearchRequest = new GlobalSearchRequest();
        DEFAULT_INSTANCE = globalSearchRequest;
        GeneratedMessageLite.registerDefaultInstance(GlobalSearchRequest.class, globalSearchRequest);
    }

    public static Builder newBuilder(GlobalSearchRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static GlobalSearchRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GlobalSearchRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GlobalSearchRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GlobalSearchRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GlobalSearchRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GlobalSearchRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GlobalSearchRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GlobalSearchRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GlobalSearchRequest parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GlobalSearchRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GlobalSearchRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GlobalSearchRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<GlobalSearchRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
