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

public final class Sort extends GeneratedMessageLite<Sort, Sort.Builder> implements SortOrBuilder {
    private static final Sort DEFAULT_INSTANCE = new Sort();
    private static volatile Parser<Sort> PARSER = null;
    public static final int SORT_ID_FIELD_NUMBER = 1;
    public static final int SORT_NAME_FIELD_NUMBER = 2;
    private int sortId_;
    private String sortName_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<Sort, Builder> implements SortOrBuilder {

        public Builder clearSortId() {
            copyOnWrite();
            ((Sort) this.instance).clearSortId();
            return this;
        }

        public Builder clearSortName() {
            copyOnWrite();
            ((Sort) this.instance).clearSortName();
            return this;
        }

        @Override
        public int getSortId() {
            return this.instance.getSortId();
        }

        @Override
        public String getSortName() {
            return this.instance.getSortName();
        }

        @Override
        public ByteString getSortNameBytes() {
            return this.instance.getSortNameBytes();
        }

        public Builder setSortId(int i) {
            copyOnWrite();
            ((Sort) this.instance).setSortId(i);
            return this;
        }

        public Builder setSortName(String str) {
            copyOnWrite();
            ((Sort) this.instance).setSortName(str);
            return this;
        }

        public Builder setSortNameBytes(ByteString byteString) {
            copyOnWrite();
            ((Sort) this.instance).setSortNameBytes(byteString);
            return this;
        }

        public Builder() {
            super(Sort.DEFAULT_INSTANCE);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Sort.class, DEFAULT_INSTANCE);
    }

    private Sort() {
    }

    private void clearSortId() {
        this.sortId_ = 0;
    }

    private void clearSortName() {
        this.sortName_ = getDefaultInstance().getSortName();
    }

    public static Sort getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Sort parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Sort parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<Sort> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setSortId(int i) {
        this.sortId_ = i;
    }

    private void setSortName(String str) {
        str.getClass();
        this.sortName_ = str;
    }

    private void setSortNameBytes(ByteString byteString) {
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.sortName_ = byteString.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        Parser parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Sort();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0006\u0002\u0208", new Object[]{"sortId_", "sortName_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                parser = PARSER;
                if (parser == null) {
                    synchronized (Sort.class) {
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

    @Override
    public int getSortId() {
        return this.sortId_;
    }

    @Override
    public String getSortName() {
        return this.sortName_;
    }

    @Override
    public ByteString getSortNameBytes() {
        return ByteString.copyFromUtf8(this.sortName_);
    }

    public static Builder newBuilder(Sort sort) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(sort);
    }

    public static Sort parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Sort parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Sort parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Sort parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Sort parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Sort parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Sort parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Sort parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Sort parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Sort parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
