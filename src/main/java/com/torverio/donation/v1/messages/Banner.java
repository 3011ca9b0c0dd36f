package com.torverio.donation.v1.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Banner extends
        GeneratedMessageLite<Banner, Banner.Builder> implements
        BannerOrBuilder {
    private Banner() {
        imageUrl_ = "";
        deepLink_ = "";
    }

    public static final int ID_FIELD_NUMBER = 1;
    private int id_;
    /**
     * <pre>
     * Identifier of the banner.
     * </pre>
     */
    public int getId() {
        return id_;
    }

    /**
     * <pre>
     * Identifier of the banner.
     * </pre>
     */
    private void setId(int value) {

        id_ = value;
    }

    /**
     * <pre>
     * Identifier of the banner.
     * </pre>
     */
    private void clearId() {

        id_ = 0;
    }

    public static final int IMAGE_URL_FIELD_NUMBER = 2;
    private String imageUrl_;
    /**
     * <pre>
     * Url of the image.
     * </pre>
     *
     * <code>string image_url = 2;</code>
     */
    public String getImageUrl() {
        return imageUrl_;
    }

    /**
     * <pre>
     * Url of the image.
     * </pre>
     *
     * <code>string image_url = 2;</code>
     */
    public com.google.protobuf.ByteString
            getImageUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(imageUrl_);
    }

    /**
     * <pre>
     * Url of the image.
     * </pre>
     *
     * <code>string image_url = 2;</code>
     */
    private void setImageUrl(
            String value) {
        value.getClass();

        imageUrl_ = value;
    }

    /**
     * <pre>
     * Url of the image.
     * </pre>
     *
     * <code>string image_url = 2;</code>
     */
    private void clearImageUrl() {

        imageUrl_ = getDefaultInstance().getImageUrl();
    }

    /**
     * <pre>
     * Url of the image.
     * </pre>
     *
     * <code>string image_url = 2;</code>
     */
    private void setImageUrlBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);

        imageUrl_ = value.toStringUtf8();

    }

    public static final int DEEP_LINK_FIELD_NUMBER = 3;
    private String deepLink_;
    /**
     * <pre>
     * Deep link of the banner.
     * </pre>
     *
     * <code>string deep_link = 3;</code>
     */
    public String getDeepLink() {
        return deepLink_;
    }

    /**
     * <pre>
     * Deep link of the banner.
     * </pre>
     *
     * <code>string deep_link = 3;</code>
     */
    public com.google.protobuf.ByteString
            getDeepLinkBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(deepLink_);
    }

    /**
     * <pre>
     * Deep link of the banner.
     * </pre>
     *
     * <code>string deep_link = 3;</code>
     */
    private void setDeepLink(
            String value) {
        value.getClass();

        deepLink_ = value;
    }

    /**
     * <pre>
     * Deep link of the banner.
     * </pre>
     *
     * <code>string deep_link = 3;</code>
     */
    private void clearDeepLink() {

        deepLink_ = getDefaultInstance().getDeepLink();
    }

    /**
     * <pre>
     * Deep link of the banner.
     * </pre>
     *
     * <code>string deep_link = 3;</code>
     */
    private void setDeepLinkBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);

        deepLink_ = value.toStringUtf8();

    }

    public static Banner parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }


    public static Banner parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Banner parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Banner parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Banner parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Banner parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Banner parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Banner parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Banner parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Banner parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Banner parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Banner parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Banner prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * The banner.
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Banner, Builder> implements
            BannerOrBuilder {
        // Construct using com.torverio.donation.v1.messages.Banner.newBuilder()
        public Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * Identifier of the banner.
         * </pre>
         */
        @Override
        public int getId() {
            return instance.getId();
        }
        /**
         * <pre>
         * Identifier of the banner.
         * </pre>
         */
        public Builder setId(int value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }
        /**
         * <pre>
         * Identifier of the banner.
         * </pre>
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * <pre>
         * Url of the image.
         * </pre>
         *
         * <code>string image_url = 2;</code>
         */
        @Override
        public String getImageUrl() {
            return instance.getImageUrl();
        }
        /**
         * <pre>
         * Url of the image.
         * </pre>
         *
         * <code>string image_url = 2;</code>
         */
        @Override
        public com.google.protobuf.ByteString
                getImageUrlBytes() {
            return instance.getImageUrlBytes();
        }
        /**
         * <pre>
         * Url of the image.
         * </pre>
         *
         * <code>string image_url = 2;</code>
         */
        public Builder setImageUrl(
                String value) {
            copyOnWrite();
            instance.setImageUrl(value);
            return this;
        }
        /**
         * <pre>
         * Url of the image.
         * </pre>
         *
         * <code>string image_url = 2;</code>
         */
        public Builder clearImageUrl() {
            copyOnWrite();
            instance.clearImageUrl();
            return this;
        }
        /**
         * <pre>
         * Url of the image.
         * </pre>
         *
         * <code>string image_url = 2;</code>
         */
        public Builder setImageUrlBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setImageUrlBytes(value);
            return this;
        }

        /**
         * <pre>
         * Deep link of the banner.
         * </pre>
         *
         * <code>string deep_link = 3;</code>
         */
        @Override
        public String getDeepLink() {
            return instance.getDeepLink();
        }
        /**
         * <pre>
         * Deep link of the banner.
         * </pre>
         *
         * <code>string deep_link = 3;</code>
         */
        @Override
        public com.google.protobuf.ByteString
                getDeepLinkBytes() {
            return instance.getDeepLinkBytes();
        }
        /**
         * <pre>
         * Deep link of the banner.
         * </pre>
         *
         * <code>string deep_link = 3;</code>
         */
        public Builder setDeepLink(
                String value) {
            copyOnWrite();
            instance.setDeepLink(value);
            return this;
        }
        /**
         * <pre>
         * Deep link of the banner.
         * </pre>
         *
         * <code>string deep_link = 3;</code>
         */
        public Builder clearDeepLink() {
            copyOnWrite();
            instance.clearDeepLink();
            return this;
        }
        /**
         * <pre>
         * Deep link of the banner.
         * </pre>
         *
         * <code>string deep_link = 3;</code>
         */
        public Builder setDeepLinkBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDeepLinkBytes(value);
            return this;
        }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Banner();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "id_",
                        "imageUrl_",
                        "deepLink_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0006\u0002" +
                        "\u0208\u0003\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }

            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Banner> parser = PARSER;
                if (parser == null) {
                    synchronized (Banner.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Banner>(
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


    private static final Banner DEFAULT_INSTANCE;
    static {
        Banner defaultInstance = new Banner();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Banner.class, defaultInstance);
    }

    public static Banner getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Banner> PARSER;

    public static com.google.protobuf.Parser<Banner> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
