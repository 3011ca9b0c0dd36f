package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.torverio.gold.proto.v2.message.RegistrationMetaDataResponse}
 */
public final class RegistrationMetaDataResponse extends
        GeneratedMessageLite<RegistrationMetaDataResponse, RegistrationMetaDataResponse.Builder>
        implements
        // @@protoc_insertion_point(message_implements:com.torverio.gold.proto.v2.message.RegistrationMetaDataResponse)
        RegistrationMetaDataResponseOrBuilder {
    private RegistrationMetaDataResponse() {
    }

    public static final int TNC_FIELD_NUMBER = 1;
    private static final RegistrationMetaDataResponse DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<RegistrationMetaDataResponse> PARSER;
    private TermsAndConditions tnc_;

    /**
     * <code>.com.torverio.gold.proto.v2.message.TermsAndConditions tnc = 1;</code>
     */
    @Override
    public boolean hasTnc() {
        return tnc_ != null;
    }

    /**
     * <code>.com.torverio.gold.proto.v2.message.TermsAndConditions tnc = 1;</code>
     */
    @Override
    public TermsAndConditions getTnc() {
        return tnc_ == null ? TermsAndConditions.getDefaultInstance() : tnc_;
    }

    /**
     * <code>.com.torverio.gold.proto.v2.message.TermsAndConditions tnc = 1;</code>
     */
    private void setTnc(TermsAndConditions value) {
        value.getClass();
        tnc_ = value;
    }

    /**
     * <code>.com.torverio.gold.proto.v2.message.TermsAndConditions tnc = 1;</code>
     */
    private void mergeTnc(TermsAndConditions value) {
        value.getClass();
        if (
                tnc_ != null
                        && tnc_ != TermsAndConditions.getDefaultInstance()) {
            tnc_ = TermsAndConditions.newBuilder(tnc_).mergeFrom(value).buildPartial();
        } else {
            tnc_ = value;
        }
    }

    /**
     * <code>.com.torverio.gold.proto.v2.message.TermsAndConditions tnc = 1;</code>
     */
    private void clearTnc() {
        tnc_ = null;
    }

    public static RegistrationMetaDataResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RegistrationMetaDataResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static RegistrationMetaDataResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RegistrationMetaDataResponse parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder(RegistrationMetaDataResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static RegistrationMetaDataResponse parseDelimitedFrom(InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RegistrationMetaDataResponse parseFrom(ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RegistrationMetaDataResponse parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RegistrationMetaDataResponse parseFrom(ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RegistrationMetaDataResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RegistrationMetaDataResponse parseFrom(byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RegistrationMetaDataResponse parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RegistrationMetaDataResponse parseFrom(InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RegistrationMetaDataResponse parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RegistrationMetaDataResponse parseFrom(CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    @SuppressWarnings({ "unchecked", "fallthrough" })
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RegistrationMetaDataResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "tnc_",
                };
                String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<RegistrationMetaDataResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (RegistrationMetaDataResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<RegistrationMetaDataResponse>(
                                            DEFAULT_INSTANCE);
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
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Protobuf type {@code com.torverio.gold.proto.v2.message.RegistrationMetaDataResponse}
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<RegistrationMetaDataResponse, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.torverio.gold.proto.v2.message.RegistrationMetaDataResponse)
            RegistrationMetaDataResponseOrBuilder {
        // Construct using com.torverio.gold.proto.v2.message.RegistrationMetaDataResponse.newBuilder()
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>.com.torverio.gold.proto.v2.message.TermsAndConditions tnc = 1;</code>
         */
        @Override
        public boolean hasTnc() {
            return instance.hasTnc();
        }

        /**
         * <code>.com.torverio.gold.proto.v2.message.TermsAndConditions tnc = 1;</code>
         */
        @Override
        public TermsAndConditions getTnc() {
            return instance.getTnc();
        }

        /**
         * <code>.com.torverio.gold.proto.v2.message.TermsAndConditions tnc = 1;</code>
         */
        public Builder setTnc(TermsAndConditions value) {
            copyOnWrite();
            instance.setTnc(value);
            return this;
        }

        /**
         * <code>.com.torverio.gold.proto.v2.message.TermsAndConditions tnc = 1;</code>
         */
        public Builder setTnc(
                TermsAndConditions.Builder builderForValue) {
            copyOnWrite();
            instance.setTnc(builderForValue.build());
            return this;
        }

        /**
         * <code>.com.torverio.gold.proto.v2.message.TermsAndConditions tnc = 1;</code>
         */
        public Builder mergeTnc(TermsAndConditions value) {
            copyOnWrite();
            instance.mergeTnc(value);
            return this;
        }

        /**
         * <code>.com.torverio.gold.proto.v2.message.TermsAndConditions tnc = 1;</code>
         */
        public Builder clearTnc() {
            copyOnWrite();
            instance.clearTnc();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.torverio.gold.proto.v2.message.RegistrationMetaDataResponse)
    }

    static {
        DEFAULT_INSTANCE = new RegistrationMetaDataResponse();
        GeneratedMessageLite.registerDefaultInstance(RegistrationMetaDataResponse.class,
                DEFAULT_INSTANCE);
    }
}
