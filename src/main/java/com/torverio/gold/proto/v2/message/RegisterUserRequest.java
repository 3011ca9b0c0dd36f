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

public final class RegisterUserRequest extends GeneratedMessageLite<RegisterUserRequest, RegisterUserRequest.Builder> implements RegisterUserRequestOrBuilder {
    public static final int EMAIL_FIELD_NUMBER = 3;
    public static final int MOBILE_NO_FIELD_NUMBER = 4;
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser<RegisterUserRequest> PARSER = null;
    public static final int PINCODE_FIELD_NUMBER = 2;
    private static final RegisterUserRequest DEFAULT_INSTANCE = new RegisterUserRequest();
    private String name_ = "";
    private String pincode_ = "";
    private String email_ = "";
    private String mobileNo_ = "";

    private RegisterUserRequest() {
    }

    private void clearEmail() {
        this.email_ = getDefaultInstance().getEmail();
    }

    private void clearMobileNo() {
        this.mobileNo_ = getDefaultInstance().getMobileNo();
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void clearPincode() {
        this.pincode_ = getDefaultInstance().getPincode();
    }

    public static RegisterUserRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(RegisterUserRequest registerUserRequest) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(registerUserRequest);
    }

    public static RegisterUserRequest parseDelimitedFrom(InputStream input) throws IOException {
        return (RegisterUserRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RegisterUserRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RegisterUserRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RegisterUserRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (RegisterUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RegisterUserRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RegisterUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RegisterUserRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (RegisterUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RegisterUserRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RegisterUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<RegisterUserRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static RegisterUserRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (RegisterUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RegisterUserRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RegisterUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RegisterUserRequest parseFrom(InputStream input) throws IOException {
        return (RegisterUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RegisterUserRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RegisterUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RegisterUserRequest parseFrom(CodedInputStream input) throws IOException {
        return (RegisterUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RegisterUserRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RegisterUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void setEmail(String value) {
        value.getClass();
        this.email_ = value;
    }

    private void setEmailBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.email_ = value.toStringUtf8();
    }

    private void setMobileNo(String value) {
        value.getClass();
        this.mobileNo_ = value;
    }

    private void setMobileNoBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.mobileNo_ = value.toStringUtf8();
    }

    private void setName(String value) {
        value.getClass();
        this.name_ = value;
    }

    private void setNameBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.name_ = value.toStringUtf8();
    }

    private void setPincode(String value) {
        value.getClass();
        this.pincode_ = value;
    }

    private void setPincodeBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.pincode_ = value.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RegisterUserRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004Ȉ", new Object[]{"name_", "pincode_", "email_", "mobileNo_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RegisterUserRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (RegisterUserRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    static {
        GeneratedMessageLite.registerDefaultInstance(RegisterUserRequest.class, DEFAULT_INSTANCE);
    }

    @Override
    public String getName() {
        return this.name_;
    }

    @Override
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    @Override
    public String getPincode() {
        return this.pincode_;
    }

    @Override
    public ByteString getPincodeBytes() {
        return ByteString.copyFromUtf8(this.pincode_);
    }

    @Override
    public String getEmail() {
        return this.email_;
    }

    @Override
    public ByteString getEmailBytes() {
        return ByteString.copyFromUtf8(this.email_);
    }

    @Override
    public String getMobileNo() {
        return this.mobileNo_;
    }

    @Override
    public ByteString getMobileNoBytes() {
        return ByteString.copyFromUtf8(this.mobileNo_);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RegisterUserRequest, Builder> implements RegisterUserRequestOrBuilder {
        private Builder() {
            super(RegisterUserRequest.DEFAULT_INSTANCE);
        }

        public Builder clearName() {
            copyOnWrite();
            ((RegisterUserRequest) instance).clearName();
            return this;
        }

        @Override
        public String getName() {
            return ((RegisterUserRequest) instance).getName();
        }

        @Override
        public ByteString getNameBytes() {
            return ((RegisterUserRequest) instance).getNameBytes();
        }

        public Builder setName(String value) {
            copyOnWrite();
            ((RegisterUserRequest) instance).setName(value);
            return this;
        }

        public Builder setNameBytes(ByteString value) {
            copyOnWrite();
            ((RegisterUserRequest) instance).setNameBytes(value);
            return this;
        }

        public Builder clearPincode() {
            copyOnWrite();
            ((RegisterUserRequest) instance).clearPincode();
            return this;
        }

        @Override
        public String getPincode() {
            return ((RegisterUserRequest) instance).getPincode();
        }

        @Override
        public ByteString getPincodeBytes() {
            return ((RegisterUserRequest) instance).getPincodeBytes();
        }

        public Builder setPincode(String value) {
            copyOnWrite();
            ((RegisterUserRequest) instance).setPincode(value);
            return this;
        }

        public Builder setPincodeBytes(ByteString value) {
            copyOnWrite();
            ((RegisterUserRequest) instance).setPincodeBytes(value);
            return this;
        }

        public Builder clearEmail() {
            copyOnWrite();
            ((RegisterUserRequest) instance).clearEmail();
            return this;
        }

        @Override
        public String getEmail() {
            return ((RegisterUserRequest) instance).getEmail();
        }

        @Override
        public ByteString getEmailBytes() {
            return ((RegisterUserRequest) instance).getEmailBytes();
        }

        public Builder setEmail(String value) {
            copyOnWrite();
            ((RegisterUserRequest) instance).setEmail(value);
            return this;
        }

        public Builder setEmailBytes(ByteString value) {
            copyOnWrite();
            ((RegisterUserRequest) instance).setEmailBytes(value);
            return this;
        }

        public Builder clearMobileNo() {
            copyOnWrite();
            ((RegisterUserRequest) instance).clearMobileNo();
            return this;
        }

        @Override
        public String getMobileNo() {
            return ((RegisterUserRequest) instance).getMobileNo();
        }

        @Override
        public ByteString getMobileNoBytes() {
            return ((RegisterUserRequest) instance).getMobileNoBytes();
        }

        public Builder setMobileNo(String value) {
            copyOnWrite();
            ((RegisterUserRequest) instance).setMobileNo(value);
            return this;
        }

        public Builder setMobileNoBytes(ByteString value) {
            copyOnWrite();
            ((RegisterUserRequest) instance).setMobileNoBytes(value);
            return this;
        }
    }
}
