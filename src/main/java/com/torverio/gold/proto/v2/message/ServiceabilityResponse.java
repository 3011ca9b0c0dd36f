package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ServiceabilityResponse extends GeneratedMessageLite<ServiceabilityResponse, ServiceabilityResponse.Builder> implements ServiceabilityResponseOrBuilder {

    public static final int INFO_TEXT_FIELD_NUMBER = 2;
    public static final int IS_SERVICEABLE_FIELD_NUMBER = 1;
    private static final ServiceabilityResponse DEFAULT_INSTANCE;
    private static volatile Parser<ServiceabilityResponse> PARSER;
    private String infoText_ = "";
    private boolean isServiceable_;

    private ServiceabilityResponse() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ServiceabilityResponse, ServiceabilityResponse.Builder> implements ServiceabilityResponseOrBuilder {
        public Builder() {
            super(ServiceabilityResponse.DEFAULT_INSTANCE);
        }

        public boolean getIsServiceable() {
            return ((ServiceabilityResponse) this.instance).getIsServiceable();
        }

        public Builder setIsServiceable(boolean value) {
            copyOnWrite();
            ((ServiceabilityResponse) this.instance).setIsServiceable(value);
            return this;
        }

        public Builder clearIsServiceable() {
            copyOnWrite();
            ((ServiceabilityResponse) this.instance).clearIsServiceable();
            return this;
        }

        public String getInfoText() {
            return ((ServiceabilityResponse) this.instance).getInfoText();
        }

        public ByteString getInfoTextBytes() {
            return ((ServiceabilityResponse) this.instance).getInfoTextBytes();
        }

        public Builder setInfoText(String value) {
            copyOnWrite();
            ((ServiceabilityResponse) this.instance).setInfoText(value);
            return this;
        }

        public Builder setInfoTextBytes(ByteString value) {
            copyOnWrite();
            ((ServiceabilityResponse) this.instance).setInfoTextBytes(value);
            return this;
        }

        public Builder clearInfoText() {
            copyOnWrite();
            ((ServiceabilityResponse) this.instance).clearInfoText();
            return this;
        }
    }

    public boolean getIsServiceable() {
        return this.isServiceable_;
    }

    private void setIsServiceable(boolean value) {
        this.isServiceable_ = value;
    }

    private void clearIsServiceable() {
        this.isServiceable_ = false;
    }

    public String getInfoText() {
        return this.infoText_;
    }

    public ByteString getInfoTextBytes() {
        return ByteString.copyFromUtf8(this.infoText_);
    }

    private void setInfoText(String value) {
        if (value != null) {
            this.infoText_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setInfoTextBytes(ByteString value) {
        GeneratedMessageLite.checkByteStringIsUtf8(value);
        this.infoText_ = value.toStringUtf8();
    }

    private void clearInfoText() {
        this.infoText_ = getDefaultInstance().getInfoText();
    }

    public static ServiceabilityResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ServiceabilityResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ServiceabilityResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ServiceabilityResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ServiceabilityResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ServiceabilityResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ServiceabilityResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ServiceabilityResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ServiceabilityResponse parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ServiceabilityResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ServiceabilityResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ServiceabilityResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ServiceabilityResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ServiceabilityResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ServiceabilityResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0208", new Object[]{"isServiceable_", "infoText_"});
            case NEW_MUTABLE_INSTANCE:
                return new ServiceabilityResponse();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ServiceabilityResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ServiceabilityResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        ServiceabilityResponse defaultInstance = new ServiceabilityResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ServiceabilityResponse.class, defaultInstance);
    }
}
