package synapse.merchant.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Proto type {@code synapse.merchant.v1.AccessToken} */
public final class AccessToken extends GeneratedMessageLite<AccessToken, AccessToken.Builder>
        implements AccessTokenOrBuilder {
    private AccessToken() {
        name_ = "";
        accessTokenId_ = "";
        merchantId_ = "";
        userId_ = "";
        token_ = "";
    }

    public static final int NAME_FIELD_NUMBER = 1;
    private String name_;

    /**
     * @return The name.
     */
    @java.lang.Override
    public String getName() {
        return name_;
    }

    /**
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }

    /**
     * @param value The name to set.
     */
    private void setName(String value) {
        java.lang.Class<?> valueClass = value.getClass();

        name_ = value;
    }

    private void clearName() {
        name_ = getDefaultInstance().getName();
    }
    /**
     * @param value The bytes for name to set.
     */
    private void setNameBytes(com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();
    }

    public static final int ACCESS_TOKEN_ID_FIELD_NUMBER = 2;
    private String accessTokenId_;

    /**
     * @return The accessTokenId.
     */
    @java.lang.Override
    public String getAccessTokenId() {
        return accessTokenId_;
    }

    /**
     * @return The bytes for accessTokenId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getAccessTokenIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(accessTokenId_);
    }

    /**
     * @param value The accessTokenId to set.
     */
    private void setAccessTokenId(
            String value) {
        java.lang.Class<?> valueClass = value.getClass();

        accessTokenId_ = value;
    }

    private void clearAccessTokenId() {
        accessTokenId_ = getDefaultInstance().getAccessTokenId();
    }
    /**
     * @param value The bytes for accessTokenId to set.
     */
    private void setAccessTokenIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        accessTokenId_ = value.toStringUtf8();
    }

    public static final int MERCHANT_ID_FIELD_NUMBER = 3;
    private String merchantId_;

    /**
     * @return The merchantId.
     */
    @java.lang.Override
    public String getMerchantId() {
        return merchantId_;
    }

    /**
     * @return The bytes for merchantId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getMerchantIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(merchantId_);
    }

    /**
     * @param value The merchantId to set.
     */
    private void setMerchantId(String value) {
        java.lang.Class<?> valueClass = value.getClass();

        merchantId_ = value;
    }

    private void clearMerchantId() {
        merchantId_ = getDefaultInstance().getMerchantId();
    }
    /**
     * @param value The bytes for merchantId to set.
     */
    private void setMerchantIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        merchantId_ = value.toStringUtf8();
    }

    public static final int USER_ID_FIELD_NUMBER = 4;
    private String userId_;

    /**
     * @return The userId.
     */
    @java.lang.Override
    public String getUserId() {
        return userId_;
    }

    /**
     * @return The bytes for userId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getUserIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userId_);
    }

    /**
     * @param value The userId to set.
     */
    private void setUserId(String value) {
        java.lang.Class<?> valueClass = value.getClass();

        userId_ = value;
    }

    private void clearUserId() {
        userId_ = getDefaultInstance().getUserId();
    }
    /**
     * @param value The bytes for userId to set.
     */
    private void setUserIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        userId_ = value.toStringUtf8();
    }

    public static final int TOKEN_FIELD_NUMBER = 5;
    private String token_;

    /**
     * @return The token.
     */
    @java.lang.Override
    public String getToken() {
        return token_;
    }

    /**
     * @return The bytes for token.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getTokenBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(token_);
    }

    /**
     * @param value The token to set.
     */
    private void setToken(
            String value) {
        java.lang.Class<?> valueClass = value.getClass();

        token_ = value;
    }

    private void clearToken() {
        token_ = getDefaultInstance().getToken();
    }
    /**
     * @param value The bytes for token to set.
     */
    private void setTokenBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        token_ = value.toStringUtf8();
    }

    public static final int EXPIRE_TIME_FIELD_NUMBER = 6;
    private Timestamp expireTime_;

    @java.lang.Override
    public boolean hasExpireTime() {
        return expireTime_ != null;
    }

    @java.lang.Override
    public Timestamp getExpireTime() {
        return expireTime_ == null ? Timestamp.getDefaultInstance() : expireTime_;
    }

    private void setExpireTime(
            Timestamp value) {
        value.getClass();
        expireTime_ = value;
    }

    private void mergeExpireTime(Timestamp value) {
        value.getClass();
        if (expireTime_ != null &&
                expireTime_ != Timestamp.getDefaultInstance()) {
            expireTime_ =
                    Timestamp.newBuilder(expireTime_).mergeFrom(value).buildPartial();
        } else {
            expireTime_ = value;
        }
    }

    private void clearExpireTime() {
        expireTime_ = null;
    }

    public static final int METADATA_FIELD_NUMBER = 31;
    private Metadata metadata_;

    @java.lang.Override
    public boolean hasMetadata() {
        return metadata_ != null;
    }

    @java.lang.Override
    public Metadata getMetadata() {
        return metadata_ == null ? Metadata.getDefaultInstance() : metadata_;
    }

    private void setMetadata(
            Metadata value) {
        value.getClass();
        metadata_ = value;
    }

    private void mergeMetadata(Metadata value) {
        value.getClass();
        if (metadata_ != null &&
                metadata_ != Metadata.getDefaultInstance()) {
            metadata_ =
                    Metadata.newBuilder(metadata_).mergeFrom(value).buildPartial();
        } else {
            metadata_ = value;
        }
    }

    private void clearMetadata() {
        metadata_ = null;
    }

    public static AccessToken parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AccessToken parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AccessToken parseFrom(
            ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AccessToken parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AccessToken parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AccessToken parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AccessToken parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AccessToken parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AccessToken parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AccessToken parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AccessToken parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AccessToken parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(AccessToken prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @java.lang.Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AccessToken();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "name_",
                        "accessTokenId_",
                        "merchantId_",
                        "userId_",
                        "token_",
                        "expireTime_",
                        "metadata_",
                };
                String info = "\u0000\u0007\u0000\u0000\u0001\u001f\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005"
                        +
                        "\u0208\u0006\t\u001f\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<AccessToken> parser = PARSER;
                if (parser == null) {
                    synchronized (AccessToken.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<AccessToken>(
                                    DEFAULT_INSTANCE);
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

    private static final AccessToken DEFAULT_INSTANCE;
    static {
        AccessToken defaultInstance = new AccessToken();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                AccessToken.class, defaultInstance);
    }

    public static AccessToken getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AccessToken> PARSER;

    public static Parser<AccessToken> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /** Proto type {@code synapse.merchant.v1.AccessToken} */
    public static final class Builder extends GeneratedMessageLite.Builder<AccessToken, Builder>
            implements AccessTokenOrBuilder {
        // Construct using synapse.merchant.v1.AccessToken.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * @return The name.
         */
        @java.lang.Override
        public String getName() {
            return instance.getName();
        }

        /**
         * @return The bytes for name.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getNameBytes() {
            return instance.getNameBytes();
        }

        /**
         * @param value The name to set.
         * @return This builder for chaining.
         */
        public Builder
                setName(
                        String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }
        /**
         * @param value The bytes for name to set.
         * @return This builder for chaining.
         */
        public Builder setNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * @return The accessTokenId.
         */
        @java.lang.Override
        public String getAccessTokenId() {
            return instance.getAccessTokenId();
        }

        /**
         * @return The bytes for accessTokenId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getAccessTokenIdBytes() {
            return instance.getAccessTokenIdBytes();
        }

        /**
         * @param value The accessTokenId to set.
         * @return This builder for chaining.
         */
        public Builder setAccessTokenId(
                String value) {
            copyOnWrite();
            instance.setAccessTokenId(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearAccessTokenId() {
            copyOnWrite();
            instance.clearAccessTokenId();
            return this;
        }
        /**
         * @param value The bytes for accessTokenId to set.
         * @return This builder for chaining.
         */
        public Builder setAccessTokenIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setAccessTokenIdBytes(value);
            return this;
        }

        /**
         * @return The merchantId.
         */
        @java.lang.Override
        public String getMerchantId() {
            return instance.getMerchantId();
        }

        /**
         * @return The bytes for merchantId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getMerchantIdBytes() {
            return instance.getMerchantIdBytes();
        }

        /**
         * @param value The merchantId to set.
         * @return This builder for chaining.
         */
        public Builder setMerchantId(
                String value) {
            copyOnWrite();
            instance.setMerchantId(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearMerchantId() {
            copyOnWrite();
            instance.clearMerchantId();
            return this;
        }
        /**
         * @param value The bytes for merchantId to set.
         * @return This builder for chaining.
         */
        public Builder setMerchantIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMerchantIdBytes(value);
            return this;
        }

        /**
         * @return The userId.
         */
        @java.lang.Override
        public String getUserId() {
            return instance.getUserId();
        }

        /**
         * @return The bytes for userId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getUserIdBytes() {
            return instance.getUserIdBytes();
        }

        /**
         * @param value The userId to set.
         * @return This builder for chaining.
         */
        public Builder setUserId(
                String value) {
            copyOnWrite();
            instance.setUserId(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearUserId() {
            copyOnWrite();
            instance.clearUserId();
            return this;
        }
        /**
         * @param value The bytes for userId to set.
         * @return This builder for chaining.
         */
        public Builder setUserIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUserIdBytes(value);
            return this;
        }

        /**
         * @return The token.
         */
        @java.lang.Override
        public String getToken() {
            return instance.getToken();
        }

        /**
         * @return The bytes for token.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getTokenBytes() {
            return instance.getTokenBytes();
        }

        /**
         * @param value The token to set.
         * @return This builder for chaining.
         */
        public Builder setToken(
                String value) {
            copyOnWrite();
            instance.setToken(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearToken() {
            copyOnWrite();
            instance.clearToken();
            return this;
        }
        /**
         * @param value The bytes for token to set.
         * @return This builder for chaining.
         */
        public Builder setTokenBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTokenBytes(value);
            return this;
        }

        @java.lang.Override
        public boolean hasExpireTime() {
            return instance.hasExpireTime();
        }

        @java.lang.Override
        public Timestamp getExpireTime() {
            return instance.getExpireTime();
        }

        public Builder setExpireTime(Timestamp value) {
            copyOnWrite();
            instance.setExpireTime(value);
            return this;
        }

        public Builder setExpireTime(
                Timestamp.Builder builderForValue) {
            copyOnWrite();
            instance.setExpireTime(builderForValue.build());
            return this;
        }

        public Builder mergeExpireTime(Timestamp value) {
            copyOnWrite();
            instance.mergeExpireTime(value);
            return this;
        }

        public Builder clearExpireTime() {
            copyOnWrite();
            instance.clearExpireTime();
            return this;
        }

        @java.lang.Override
        public boolean hasMetadata() {
            return instance.hasMetadata();
        }

        @java.lang.Override
        public Metadata getMetadata() {
            return instance.getMetadata();
        }

        public Builder setMetadata(Metadata value) {
            copyOnWrite();
            instance.setMetadata(value);
            return this;
        }

        public Builder setMetadata(
                Metadata.Builder builderForValue) {
            copyOnWrite();
            instance.setMetadata(builderForValue.build());
            return this;
        }

        public Builder mergeMetadata(Metadata value) {
            copyOnWrite();
            instance.mergeMetadata(value);
            return this;
        }

        public Builder clearMetadata() {
            copyOnWrite();
            instance.clearMetadata();
            return this;
        }
    }
}
