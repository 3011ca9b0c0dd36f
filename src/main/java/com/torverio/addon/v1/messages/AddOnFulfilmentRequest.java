package com.torverio.addon.v1.messages;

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

public final class AddOnFulfilmentRequest
        extends GeneratedMessageLite<AddOnFulfilmentRequest, AddOnFulfilmentRequest.Builder>
        implements AddOnFulfilmentRequestOrBuilder {
    public static final int CATEGORY_DATA_FIELD_NUMBER = 1;
    private static final AddOnFulfilmentRequest DEFAULT_INSTANCE;
    public static final int ORDER_UID_FIELD_NUMBER = 3;
    private static volatile Parser<AddOnFulfilmentRequest> PARSER;
    public static final int PARTNER_ID_FIELD_NUMBER = 2;
    private Internal.ProtobufList<CategoryData> categoryData_ = GeneratedMessageLite.emptyProtobufList();
    private String orderUid_ = "";
    private int partnerId_;

    private AddOnFulfilmentRequest() {
    }

    private void addAllCategoryData(Iterable<? extends CategoryData> iterable) {
        ensureCategoryDataIsMutable();
        AbstractMessageLite.addAll(iterable, this.categoryData_);
    }

    private void addCategoryData(CategoryData categoryData) {
        if (categoryData != null) {
            ensureCategoryDataIsMutable();
            this.categoryData_.add(categoryData);
            return;
        }
        throw new NullPointerException();
    }

    private void addCategoryData(int i, CategoryData categoryData) {
        if (categoryData != null) {
            ensureCategoryDataIsMutable();
            this.categoryData_.add(i, categoryData);
            return;
        }
        throw new NullPointerException();
    }

    private void clearCategoryData() {
        this.categoryData_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearOrderUid() {
        this.orderUid_ = getDefaultInstance().getOrderUid();
    }

    private void clearPartnerId() {
        this.partnerId_ = 0;
    }

    private void ensureCategoryDataIsMutable() {
        Internal.ProtobufList<CategoryData> protobufList = this.categoryData_;
        if (!protobufList.isModifiable()) {
            this.categoryData_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
    }

    public static AddOnFulfilmentRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(AddOnFulfilmentRequest addOnFulfilmentRequest) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(addOnFulfilmentRequest);
    }

    public static AddOnFulfilmentRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AddOnFulfilmentRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static AddOnFulfilmentRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static AddOnFulfilmentRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static AddOnFulfilmentRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static AddOnFulfilmentRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static AddOnFulfilmentRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static AddOnFulfilmentRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static AddOnFulfilmentRequest parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AddOnFulfilmentRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static AddOnFulfilmentRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static AddOnFulfilmentRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Parser<AddOnFulfilmentRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeCategoryData(int i) {
        ensureCategoryDataIsMutable();
        this.categoryData_.remove(i);
    }

    private void setCategoryData(int i, CategoryData categoryData) {
        if (categoryData != null) {
            ensureCategoryDataIsMutable();
            this.categoryData_.set(i, categoryData);
            return;
        }
        throw new NullPointerException();
    }

    private void setOrderUid(String str) {
        if (str != null) {
            this.orderUid_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setOrderUidBytes(ByteString byteString) {
        if (byteString != null) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.orderUid_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setPartnerId(int i) {
        this.partnerId_ = i;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new AddOnFulfilmentRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"categoryData_", CategoryData.class, "partnerId_", "orderUid_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u001b\u0002\u0004\u0003\u0208", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<AddOnFulfilmentRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (AddOnFulfilmentRequest.class) {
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

    @Override // com.torverio.addon.v1.messages.AddOnFulfilmentRequestOrBuilder
    public CategoryData getCategoryData(int i) {
        return this.categoryData_.get(i);
    }

    @Override // com.torverio.addon.v1.messages.AddOnFulfilmentRequestOrBuilder
    public int getCategoryDataCount() {
        return this.categoryData_.size();
    }

    @Override // com.torverio.addon.v1.messages.AddOnFulfilmentRequestOrBuilder
    public List<CategoryData> getCategoryDataList() {
        return this.categoryData_;
    }

    public CategoryDataOrBuilder getCategoryDataOrBuilder(int i) {
        return this.categoryData_.get(i);
    }

    public List<? extends CategoryDataOrBuilder> getCategoryDataOrBuilderList() {
        return this.categoryData_;
    }

    @Override // com.torverio.addon.v1.messages.AddOnFulfilmentRequestOrBuilder
    public String getOrderUid() {
        return this.orderUid_;
    }

    @Override // com.torverio.addon.v1.messages.AddOnFulfilmentRequestOrBuilder
    public ByteString getOrderUidBytes() {
        return ByteString.copyFromUtf8(this.orderUid_);
    }

    @Override // com.torverio.addon.v1.messages.AddOnFulfilmentRequestOrBuilder
    public int getPartnerId() {
        return this.partnerId_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AddOnFulfilmentRequest, Builder> implements AddOnFulfilmentRequestOrBuilder {
        public Builder() {
            super(AddOnFulfilmentRequest.DEFAULT_INSTANCE);
        }

        public Builder addAllCategoryData(Iterable<? extends CategoryData> iterable) {
            copyOnWrite();
            ((AddOnFulfilmentRequest) this.instance).addAllCategoryData(iterable);
            return this;
        }

        public Builder addCategoryData(int i, CategoryData.Builder builder) {
            copyOnWrite();
            ((AddOnFulfilmentRequest) this.instance).addCategoryData(i, builder.build());
            return this;
        }

        public Builder addCategoryData(CategoryData categoryData) {
            copyOnWrite();
            ((AddOnFulfilmentRequest) this.instance).addCategoryData(categoryData);
            return this;
        }

        public Builder addCategoryData(int i, CategoryData categoryData) {
            copyOnWrite();
            ((AddOnFulfilmentRequest) this.instance).addCategoryData(i, categoryData);
            return this;
        }

        public Builder addCategoryData(CategoryData.Builder builder) {
            copyOnWrite();
            ((AddOnFulfilmentRequest) this.instance).addCategoryData(builder.build());
            return this;
        }

        public Builder clearCategoryData() {
            copyOnWrite();
            ((AddOnFulfilmentRequest) this.instance).clearCategoryData();
            return this;
        }

        public Builder clearOrderUid() {
            copyOnWrite();
            ((AddOnFulfilmentRequest) this.instance).clearOrderUid();
            return this;
        }

        public Builder clearPartnerId() {
            copyOnWrite();
            ((AddOnFulfilmentRequest) this.instance).clearPartnerId();
            return this;
        }

        @Override // com.torverio.addon.v1.messages.AddOnFulfilmentRequestOrBuilder
        public CategoryData getCategoryData(int i) {
            return this.instance.getCategoryData(i);
        }

        @Override // com.torverio.addon.v1.messages.AddOnFulfilmentRequestOrBuilder
        public int getCategoryDataCount() {
            return this.instance.getCategoryDataCount();
        }

        @Override // com.torverio.addon.v1.messages.AddOnFulfilmentRequestOrBuilder
        public List<CategoryData> getCategoryDataList() {
            return Collections.unmodifiableList(((AddOnFulfilmentRequest) this.instance).getCategoryDataList());
        }

        @Override // com.torverio.addon.v1.messages.AddOnFulfilmentRequestOrBuilder
        public String getOrderUid() {
            return this.instance.getOrderUid();
        }

        @Override // com.torverio.addon.v1.messages.AddOnFulfilmentRequestOrBuilder
        public ByteString getOrderUidBytes() {
            return this.instance.getOrderUidBytes();
        }

        @Override // com.torverio.addon.v1.messages.AddOnFulfilmentRequestOrBuilder
        public int getPartnerId() {
            return this.instance.getPartnerId();
        }

        public Builder removeCategoryData(int i) {
            copyOnWrite();
            ((AddOnFulfilmentRequest) this.instance).removeCategoryData(i);
            return this;
        }

        public Builder setCategoryData(int i, CategoryData.Builder builder) {
            copyOnWrite();
            ((AddOnFulfilmentRequest) this.instance).setCategoryData(i, builder.build());
            return this;
        }

        public Builder setCategoryData(int i, CategoryData categoryData) {
            copyOnWrite();
            ((AddOnFulfilmentRequest) this.instance).setCategoryData(i, categoryData);
            return this;
        }

        public Builder setOrderUid(String str) {
            copyOnWrite();
            ((AddOnFulfilmentRequest) this.instance).setOrderUid(str);
            return this;
        }

        public Builder setOrderUidBytes(ByteString byteString) {
            copyOnWrite();
            ((AddOnFulfilmentRequest) this.instance).setOrderUidBytes(byteString);
            return this;
        }

        public Builder setPartnerId(int i) {
            copyOnWrite();
            ((AddOnFulfilmentRequest) this.instance).setPartnerId(i);
            return this;
        }
    }

    static {
        AddOnFulfilmentRequest addOnFulfilmentRequest = new AddOnFulfilmentRequest();
        DEFAULT_INSTANCE = addOnFulfilmentRequest;
        GeneratedMessageLite.registerDefaultInstance(AddOnFulfilmentRequest.class, addOnFulfilmentRequest);
    }
}
