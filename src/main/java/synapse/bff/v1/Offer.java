package synapse.bff.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Offer extends GeneratedMessageLite<Offer, Offer.Builder> implements OfferOrBuilder {
    public static final int CODE_FIELD_NUMBER = 2;
    private static final Offer DEFAULT_INSTANCE = new Offer();
    public static final int ICON_FIELD_NUMBER = 3;
    private static volatile Parser<Offer> PARSER = null;
    public static final int TITLE_FIELD_NUMBER = 1;
    private String code_ = "";
    private Image icon_;
    private String title_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<Offer, Builder> implements OfferOrBuilder {
        private Builder() {
            super(Offer.DEFAULT_INSTANCE);
        }

        public Builder clearCode() {
            copyOnWrite();
            ((Offer) this.instance).clearCode();
            return this;
        }

        public Builder clearIcon() {
            copyOnWrite();
            ((Offer) this.instance).clearIcon();
            return this;
        }

        public Builder clearTitle() {
            copyOnWrite();
            ((Offer) this.instance).clearTitle();
            return this;
        }

        public String getCode() {
            return ((Offer) this.instance).getCode();
        }

        public ByteString getCodeBytes() {
            return ((Offer) this.instance).getCodeBytes();
        }

        public Image getIcon() {
            return ((Offer) this.instance).getIcon();
        }

        public String getTitle() {
            return ((Offer) this.instance).getTitle();
        }

        public ByteString getTitleBytes() {
            return ((Offer) this.instance).getTitleBytes();
        }

        public boolean hasIcon() {
            return ((Offer) this.instance).hasIcon();
        }

        public Builder mergeIcon(Image value) {
            copyOnWrite();
            ((Offer) this.instance).mergeIcon(value);
            return this;
        }

        public Builder setCode(String value) {
            copyOnWrite();
            ((Offer) this.instance).setCode(value);
            return this;
        }

        public Builder setCodeBytes(ByteString value) {
            copyOnWrite();
            ((Offer) this.instance).setCodeBytes(value);
            return this;
        }

        public Builder setIcon(Image value) {
            copyOnWrite();
            ((Offer) this.instance).setIcon(value);
            return this;
        }

        public Builder setIcon(Image.Builder builderForValue) {
            copyOnWrite();
            ((Offer) this.instance).setIcon((Image) builderForValue.build());
            return this;
        }

        public Builder setTitle(String value) {
            copyOnWrite();
            ((Offer) this.instance).setTitle(value);
            return this;
        }

        public Builder setTitleBytes(ByteString value) {
            copyOnWrite();
            ((Offer) this.instance).setTitleBytes(value);
            return this;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Offer.class, DEFAULT_INSTANCE);
    }

    private Offer() {
    }

    private void clearCode() {
        this.code_ = getDefaultInstance().getCode();
    }

    private void clearIcon() {
        this.icon_ = null;
    }

    private void clearTitle() {
        this.title_ = getDefaultInstance().getTitle();
    }

    public static Offer getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeIcon(Image value) {
        value.getClass();
        if (this.icon_ == null || this.icon_ == Image.getDefaultInstance()) {
            this.icon_ = value;
        } else {
            this.icon_ = (Image) Image.newBuilder(this.icon_).mergeFrom(value).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Offer prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.createBuilder(prototype));
    }

    public static Offer parseDelimitedFrom(InputStream input) throws IOException {
        return (Offer) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Offer parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Offer) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Offer parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (Offer) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Offer parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Offer) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Offer parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Offer) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Offer parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Offer) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Offer parseFrom(CodedInputStream input) throws IOException {
        return (Offer) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Offer parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Offer) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Offer parseFrom(InputStream input) throws IOException {
        return (Offer) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Offer parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Offer) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Offer parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Offer) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Offer parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Offer) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Offer> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCode(String value) {
        value.getClass();
        this.code_ = value;
    }

    private void setCodeBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.code_ = value.toStringUtf8();
    }

    private void setIcon(Image value) {
        value.getClass();
        this.icon_ = value;
    }

    private void setTitle(String value) {
        value.getClass();
        this.title_ = value;
    }

    private void setTitleBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.title_ = value.toStringUtf8();
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Offer();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003\t", new Object[]{"title_", "code_", "icon_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Offer> parser = PARSER;
                if (parser == null) {
                    synchronized (Offer.class) {
                        parser = PARSER;
                        if (parser == null) {
                            Parser<Offer> defaultInstanceBasedParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            parser = defaultInstanceBasedParser;
                            PARSER = defaultInstanceBasedParser;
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

    public String getCode() {
        return this.code_;
    }

    public ByteString getCodeBytes() {
        return ByteString.copyFromUtf8(this.code_);
    }

    public Image getIcon() {
        return this.icon_ == null ? Image.getDefaultInstance() : this.icon_;
    }

    public String getTitle() {
        return this.title_;
    }

    public ByteString getTitleBytes() {
        return ByteString.copyFromUtf8(this.title_);
    }

    public boolean hasIcon() {
        return this.icon_ != null;
    }
}
