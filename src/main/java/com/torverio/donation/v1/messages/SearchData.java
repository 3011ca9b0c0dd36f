package com.torverio.donation.v1.messages;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class SearchData extends GeneratedMessageLite<SearchData, SearchData.Builder> implements SearchDataOrBuilder {
    public static final int CONTENT_FIELD_NUMBER = 2;
    private static final SearchData DEFAULT_INSTANCE = new SearchData();
    public static final int HEADING_FIELD_NUMBER = 1;
    public static final int LIST_TYPE_FIELD_NUMBER = 3;
    private static volatile Parser<SearchData> PARSER;
    private Internal.ProtobufList<Content> content_;
    private String heading_;
    private int listType_;

    public static final class Builder extends GeneratedMessageLite.Builder<SearchData, Builder> implements SearchDataOrBuilder {

        public Builder addAllContent(Iterable<? extends Content> iterable) {
            copyOnWrite();
            ((SearchData) this.instance).addAllContent(iterable);
            return this;
        }

        public Builder addContent(Content content) {
            copyOnWrite();
            ((SearchData) this.instance).addContent(content);
            return this;
        }

        public Builder clearContent() {
            copyOnWrite();
            ((SearchData) this.instance).clearContent();
            return this;
        }

        public Builder clearHeading() {
            copyOnWrite();
            ((SearchData) this.instance).clearHeading();
            return this;
        }

        public Builder clearListType() {
            copyOnWrite();
            ((SearchData) this.instance).clearListType();
            return this;
        }

        @Override
        public Content getContent(int i) {
            return this.instance.getContent(i);
        }

        @Override
        public int getContentCount() {
            return this.instance.getContentCount();
        }

        @Override
        public List<Content> getContentList() {
            return Collections.unmodifiableList(((SearchData) this.instance).getContentList());
        }

        @Override
        public String getHeading() {
            return this.instance.getHeading();
        }

        @Override
        public ByteString getHeadingBytes() {
            return this.instance.getHeadingBytes();
        }

        @Override
        public ListType getListType() {
            return this.instance.getListType();
        }

        @Override
        public int getListTypeValue() {
            return this.instance.getListTypeValue();
        }

        public Builder removeContent(int i) {
            copyOnWrite();
            ((SearchData) this.instance).removeContent(i);
            return this;
        }

        public Builder setContent(int i, Content content) {
            copyOnWrite();
            ((SearchData) this.instance).setContent(i, content);
            return this;
        }

        public Builder setHeading(String str) {
            copyOnWrite();
            ((SearchData) this.instance).setHeading(str);
            return this;
        }

        public Builder setHeadingBytes(ByteString byteString) {
            copyOnWrite();
            ((SearchData) this.instance).setHeadingBytes(byteString);
            return this;
        }

        public Builder setListType(ListType listType) {
            copyOnWrite();
            ((SearchData) this.instance).setListType(listType);
            return this;
        }

        public Builder setListTypeValue(int i) {
            copyOnWrite();
            ((SearchData) this.instance).setListTypeValue(i);
            return this;
        }

        public Builder() {
            super(SearchData.DEFAULT_INSTANCE);
        }

        public Builder addContent(int i, Content content) {
            copyOnWrite();
            ((SearchData) this.instance).addContent(i, content);
            return this;
        }

        public Builder setContent(int i, com.torverio.donation.v1.messages.Content.Builder builder) {
            copyOnWrite();
            ((SearchData) this.instance).setContent(i, builder.build());
            return this;
        }

        public Builder addContent(com.torverio.donation.v1.messages.Content.Builder builder) {
            copyOnWrite();
            ((SearchData) this.instance).addContent(builder.build());
            return this;
        }

        public Builder addContent(int i, com.torverio.donation.v1.messages.Content.Builder builder) {
            copyOnWrite();
            ((SearchData) this.instance).addContent(i, builder.build());
            return this;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(SearchData.class, DEFAULT_INSTANCE);
    }

    private SearchData() {
        this.heading_ = "";
        this.content_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addAllContent(Iterable<? extends Content> iterable) {
        ensureContentIsMutable();
        AbstractMessageLite.addAll(iterable, this.content_);
    }

    private void addContent(Content content) {
        content.getClass();
        ensureContentIsMutable();
        this.content_.add(content);
    }

    private void clearContent() {
        this.content_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearHeading() {
        this.heading_ = getDefaultInstance().getHeading();
    }

    private void clearListType() {
        this.listType_ = 0;
    }

    private void ensureContentIsMutable() {
        Internal.ProtobufList<Content> protobufList = this.content_;
        if (!protobufList.isModifiable()) {
            this.content_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
    }

    public static SearchData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SearchData parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static SearchData parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<SearchData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeContent(int i) {
        ensureContentIsMutable();
        this.content_.remove(i);
    }

    private void setContent(int i, Content content) {
        content.getClass();
        ensureContentIsMutable();
        this.content_.set(i, content);
    }

    private void setHeading(String str) {
        str.getClass();
        this.heading_ = str;
    }

    private void setHeadingBytes(ByteString byteString) {
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.heading_ = byteString.toStringUtf8();
    }

    private void setListType(ListType listType) {
        this.listType_ = listType.getNumber();
    }

    private void setListTypeValue(int i) {
        this.listType_ = i;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new SearchData();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\u001b\u0003\f", new Object[]{"heading_", "content_", Content.class, "listType_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (SearchData.class) {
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
    public Content getContent(int i) {
        return this.content_.get(i);
    }

    @Override
    public int getContentCount() {
        return this.content_.size();
    }

    @Override
    public List<Content> getContentList() {
        return this.content_;
    }

    public ContentOrBuilder getContentOrBuilder(int i) {
        return this.content_.get(i);
    }

    public List<? extends ContentOrBuilder> getContentOrBuilderList() {
        return this.content_;
    }

    @Override
    public String getHeading() {
        return this.heading_;
    }

    @Override
    public ByteString getHeadingBytes() {
        return ByteString.copyFromUtf8(this.heading_);
    }

    @Override
    public ListType getListType() {
        ListType forNumber = ListType.forNumber(this.listType_);
        return forNumber == null ? ListType.UNRECOGNIZED : forNumber;
    }

    @Override
    public int getListTypeValue() {
        return this.listType_;
    }

    public static Builder newBuilder(SearchData searchData) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(searchData);
    }

    public static SearchData parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static SearchData parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static SearchData parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    private void addContent(int i, Content content) {
        content.getClass();
        ensureContentIsMutable();
        this.content_.add(i, content);
    }

    public static SearchData parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static SearchData parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static SearchData parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static SearchData parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static SearchData parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static SearchData parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static SearchData parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
