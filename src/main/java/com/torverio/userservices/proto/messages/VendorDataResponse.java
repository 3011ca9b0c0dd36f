/*
 * Holds one response message made of twelve text fields and one nested ResponseStatus, in an
 * object that the protobuf lite runtime encodes, decodes and copies. Callers get instances from
 * the static parseFrom and parseDelimitedFrom overloads, which all pass DEFAULT_INSTANCE to the
 * runtime as the prototype. They can also use newBuilder, whose Builder forwards each getter to
 * its current instance and calls copyOnWrite before each private setter, merge or clear. The
 * runtime reaches this class through dynamicMethod, which supplies fresh instances, builders, the
 * field layout and a lazily created shared parser. The static block creates and registers
 * DEFAULT_INSTANCE when the class loads, and every static entry point relies on it.
 */
package com.torverio.userservices.proto.messages;

import com.torverio.proto.message.ResponseStatus;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

// @formatter:off
public final class VendorDataResponse extends GeneratedMessageLite<VendorDataResponse, VendorDataResponse.Builder>
    implements VendorDataResponseOrBuilder
{

    /**
     * Shared empty message, with every string "" and status null. Its setters are private and the
     * Builder copies before writing, so it is not changed through this class. It is the prototype
     * for parsing and for builders, and the clear methods read their reset values from it.
     */
    private static final VendorDataResponse DEFAULT_INSTANCE;
    /**
     * These constants are the tag numbers used on the wire, so changing one makes this class
     * unable to read data encoded with the old number.
     */
    public static final int VENDOR_NAME_FIELD_NUMBER = 1;
    private String vendorName_;
    public static final int CLIENT_ID_FIELD_NUMBER = 2;
    private String clientId_;
    public static final int CLIENT_SECRET_FIELD_NUMBER = 3;
    private String clientSecret_;
    public static final int BASE_URL_TOKEN_FIELD_NUMBER = 4;
    private String baseUrlToken_;
    public static final int SERVER_TOKEN_FIELD_NUMBER = 5;
    private String serverToken_;
    public static final int STATUS_FIELD_NUMBER = 6;
    /**
     * The only field that may hold null; null means the field is absent, which hasStatus reports
     * and getStatus hides.
     */
    private ResponseStatus status_;
    public static final int SIGN_UP_URL_FIELD_NUMBER = 7;
    private String signUpUrl_;
    public static final int SSO_SIGN_UP_URL_FIELD_NUMBER = 8;
    private String ssoSignUpUrl_;
    public static final int SCOPE_FIELD_NUMBER = 9;
    private String scope_;
    public static final int OAUTH_URL_FIELD_NUMBER = 10;
    private String oauthUrl_;
    public static final int REDIRECT_URL_FIELD_NUMBER = 11;
    private String redirectUrl_;
    public static final int RETRY_CONTENT_FIELD_NUMBER = 12;
    private String retryContent_;
    public static final int SIGN_UP_OAUTH_URL_FIELD_NUMBER = 13;
    private String signUpOauthUrl_;
    /**
     * Volatile so that the double-checked creation in the GET_PARSER case shows other threads a
     * fully built parser, not a half-initialized one.
     */
    private static volatile Parser<VendorDataResponse> PARSER;

    /**
     * Private so instances come only from the runtime or the static block. Strings start as ""
     * rather than null, so every string getter returns a non-null value, and the default
     * instance's "" values are what the clear methods copy back. status_ is left null.
     */
    private VendorDataResponse()
    {
        vendorName_ = "";
        clientId_ = "";
        clientSecret_ = "";
        baseUrlToken_ = "";
        serverToken_ = "";
        signUpUrl_ = "";
        ssoSignUpUrl_ = "";
        scope_ = "";
        oauthUrl_ = "";
        redirectUrl_ = "";
        retryContent_ = "";
        signUpOauthUrl_ = "";
    }

    /**
     * Returns the stored reference directly. The constructor, setters and clears only ever assign
     * non-null strings, so callers need no null check.
     */
    @Override
    public String getVendorName()
    {
        return vendorName_;
    }


    /**
     * Encodes the string to UTF-8 on every call and returns a new ByteString each time; for
     * example, a one-character value such as "é" gives two bytes.
     */
    @Override
    public ByteString getVendorNameBytes()
    {
        return ByteString.copyFromUtf8(vendorName_);
    }

    /**
     * value.getClass() throws NullPointerException on null before the assignment, so the field
     * never becomes null. The method is private and reached only through the Builder.
     */
    private void setVendorName(String value)
    {
        value.getClass();
        vendorName_ = value;
    }

    /**
     * Resets to the default instance's value, which the constructor set to "", so a cleared field
     * reads as "" and not null.
     */
    private void clearVendorName()
    {
        vendorName_ = getDefaultInstance().getVendorName();
    }

    /**
     * checkByteStringIsUtf8 throws IllegalArgumentException on malformed UTF-8 before decoding, so
     * on bad input the field keeps its previous value.
     */
    private void setVendorNameBytes(ByteString value)
    {
        checkByteStringIsUtf8(value);
        vendorName_ = value.toStringUtf8();
    }

    /**
     * The string fields from clientId_ to signUpOauthUrl_ below follow the same getter, bytes
     * getter, setter, clear and bytes setter pattern as vendorName_, with the same null and UTF-8
     * checks.
     */
    @Override
    public String getClientId()
    {
        return clientId_;
    }


    @Override
    public ByteString getClientIdBytes()
    {
        return ByteString.copyFromUtf8(clientId_);
    }

    private void setClientId(String value)
    {
        value.getClass();
        clientId_ = value;
    }

    private void clearClientId()
    {
        clientId_ = getDefaultInstance().getClientId();
    }

    private void setClientIdBytes(ByteString value)
    {
        checkByteStringIsUtf8(value);
        clientId_ = value.toStringUtf8();
    }

    @Override
    public String getClientSecret()
    {
        return clientSecret_;
    }


    @Override
    public ByteString getClientSecretBytes()
    {
        return ByteString.copyFromUtf8(clientSecret_);
    }

    private void setClientSecret(String value)
    {
        value.getClass();
        clientSecret_ = value;
    }

    private void clearClientSecret()
    {
        clientSecret_ = getDefaultInstance().getClientSecret();
    }

    private void setClientSecretBytes(ByteString value)
    {
        checkByteStringIsUtf8(value);
        clientSecret_ = value.toStringUtf8();
    }

    @Override
    public String getBaseUrlToken()
    {
        return baseUrlToken_;
    }


    @Override
    public ByteString getBaseUrlTokenBytes()
    {
        return ByteString.copyFromUtf8(baseUrlToken_);
    }

    private void setBaseUrlToken(String value)
    {
        value.getClass();
        baseUrlToken_ = value;
    }

    private void clearBaseUrlToken()
    {
        baseUrlToken_ = getDefaultInstance().getBaseUrlToken();
    }

    private void setBaseUrlTokenBytes(ByteString value)
    {
        checkByteStringIsUtf8(value);
        baseUrlToken_ = value.toStringUtf8();
    }

    @Override
    public String getServerToken()
    {
        return serverToken_;
    }


    @Override
    public ByteString getServerTokenBytes()
    {
        return ByteString.copyFromUtf8(serverToken_);
    }

    private void setServerToken(String value)
    {
        value.getClass();
        serverToken_ = value;
    }

    private void clearServerToken()
    {
        serverToken_ = getDefaultInstance().getServerToken();
    }

    private void setServerTokenBytes(ByteString value)
    {
        checkByteStringIsUtf8(value);
        serverToken_ = value.toStringUtf8();
    }

    /**
     * Never returns null. When nothing is stored it returns the ResponseStatus default instance,
     * so callers can read its fields without a null check, but they cannot tell unset from
     * set-to-empty this way.
     */
    @Override
    public ResponseStatus getStatus()
    {
        return status_ != null ? status_ : ResponseStatus.getDefaultInstance();
    }

    /**
     * Distinguishes unset from set. It is true after setStatus or mergeStatus even if the value is
     * an empty ResponseStatus, and false after clearStatus or when parsed input carried no field
     * 6.
     */
    public @SuppressWarnings("unused") boolean hasStatus()
    {
        return status_ != null;
    }

    /**
     * Replaces the whole nested message rather than merging into it; null is rejected by
     * getClass() before the field changes.
     */
    private void setStatus(ResponseStatus value)
    {
        value.getClass();
        status_ = value;
    }

    /**
     * Combines value into the current status instead of replacing it. If the current status has
     * one field set and value sets a different one, the result carries both; if both set the same
     * single-valued field, value's copy wins.
     */
    private void mergeStatus(ResponseStatus value)
    {
        value.getClass();
        // The identity check against the shared default means that merging into an empty status
        // would just equal value, so that case skips the copy and stores value directly.
        if (status_ != null && status_ != ResponseStatus.getDefaultInstance())
        {
            // Copies the existing status into a new builder before merging, so the previous
            // ResponseStatus object is not altered. buildPartial skips the initialization check.
            status_ = ResponseStatus.newBuilder(status_).mergeFrom(value).buildPartial();
        }
        else
        {
            status_ = value;
        }
    }

    /**
     * Sets null rather than the default instance so that hasStatus reports false again.
     */
    private void clearStatus()
    {
        status_ = null;
    }

    @Override
    public String getSignUpUrl()
    {
        return signUpUrl_;
    }


    @Override
    public ByteString getSignUpUrlBytes()
    {
        return ByteString.copyFromUtf8(signUpUrl_);
    }

    private void setSignUpUrl(String value)
    {
        value.getClass();
        signUpUrl_ = value;
    }

    private void clearSignUpUrl()
    {
        signUpUrl_ = getDefaultInstance().getSignUpUrl();
    }

    private void setSignUpUrlBytes(ByteString value)
    {
        checkByteStringIsUtf8(value);
        signUpUrl_ = value.toStringUtf8();
    }

    @Override
    public String getSsoSignUpUrl()
    {
        return ssoSignUpUrl_;
    }


    @Override
    public ByteString getSsoSignUpUrlBytes()
    {
        return ByteString.copyFromUtf8(ssoSignUpUrl_);
    }

    private void setSsoSignUpUrl(String value)
    {
        value.getClass();
        ssoSignUpUrl_ = value;
    }

    private void clearSsoSignUpUrl()
    {
        ssoSignUpUrl_ = getDefaultInstance().getSsoSignUpUrl();
    }

    private void setSsoSignUpUrlBytes(ByteString value)
    {
        checkByteStringIsUtf8(value);
        ssoSignUpUrl_ = value.toStringUtf8();
    }

    @Override
    public String getScope()
    {
        return scope_;
    }


    @Override
    public ByteString getScopeBytes()
    {
        return ByteString.copyFromUtf8(scope_);
    }

    private void setScope(String value)
    {
        value.getClass();
        scope_ = value;
    }

    private void clearScope()
    {
        scope_ = getDefaultInstance().getScope();
    }

    private void setScopeBytes(ByteString value)
    {
        checkByteStringIsUtf8(value);
        scope_ = value.toStringUtf8();
    }

    @Override
    public String getOauthUrl()
    {
        return oauthUrl_;
    }


    @Override
    public ByteString getOauthUrlBytes()
    {
        return ByteString.copyFromUtf8(oauthUrl_);
    }

    private void setOauthUrl(String value)
    {
        value.getClass();
        oauthUrl_ = value;
    }

    private void clearOauthUrl()
    {
        oauthUrl_ = getDefaultInstance().getOauthUrl();
    }

    private void setOauthUrlBytes(ByteString value)
    {
        checkByteStringIsUtf8(value);
        oauthUrl_ = value.toStringUtf8();
    }

    @Override
    public String getRedirectUrl()
    {
        return redirectUrl_;
    }


    @Override
    public ByteString getRedirectUrlBytes()
    {
        return ByteString.copyFromUtf8(redirectUrl_);
    }

    private void setRedirectUrl(String value)
    {
        value.getClass();
        redirectUrl_ = value;
    }

    private void clearRedirectUrl()
    {
        redirectUrl_ = getDefaultInstance().getRedirectUrl();
    }

    private void setRedirectUrlBytes(ByteString value)
    {
        checkByteStringIsUtf8(value);
        redirectUrl_ = value.toStringUtf8();
    }

    @Override
    public String getRetryContent()
    {
        return retryContent_;
    }


    @Override
    public ByteString getRetryContentBytes()
    {
        return ByteString.copyFromUtf8(retryContent_);
    }

    private void setRetryContent(String value)
    {
        value.getClass();
        retryContent_ = value;
    }

    private void clearRetryContent()
    {
        retryContent_ = getDefaultInstance().getRetryContent();
    }

    private void setRetryContentBytes(ByteString value)
    {
        checkByteStringIsUtf8(value);
        retryContent_ = value.toStringUtf8();
    }

    @Override
    public String getSignUpOauthUrl()
    {
        return signUpOauthUrl_;
    }


    @Override
    public ByteString getSignUpOauthUrlBytes()
    {
        return ByteString.copyFromUtf8(signUpOauthUrl_);
    }

    private void setSignUpOauthUrl(String value)
    {
        value.getClass();
        signUpOauthUrl_ = value;
    }

    private void clearSignUpOauthUrl()
    {
        signUpOauthUrl_ = getDefaultInstance().getSignUpOauthUrl();
    }

    private void setSignUpOauthUrlBytes(ByteString value)
    {
        checkByteStringIsUtf8(value);
        signUpOauthUrl_ = value.toStringUtf8();
    }

    /**
     * Hands parsing to the runtime with DEFAULT_INSTANCE as the prototype. Malformed input throws
     * InvalidProtocolBufferException. Fields missing from the data keep their defaults: "" for
     * strings and null for status.
     */
    public static VendorDataResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException
    {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Passes its buffer argument and its registry argument on to the runtime in that order.
     */
    public static VendorDataResponse parseFrom(ByteBuffer extensionRegistryLite,
                                               ExtensionRegistryLite data) throws InvalidProtocolBufferException
    {
        return parseFrom(DEFAULT_INSTANCE, extensionRegistryLite, data);
    }

    public static VendorDataResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException
    {
        return parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static VendorDataResponse parseFrom(ByteString byteString,
                                               ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException
    {
        return parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    /**
     * An empty array is valid input and yields a message whose fields all equal the defaults.
     */
    public static VendorDataResponse parseFrom(byte[] content) throws InvalidProtocolBufferException
    {
        return parseFrom(DEFAULT_INSTANCE, content);
    }

    public static VendorDataResponse parseFrom(byte[] extensionRegistryLite,
                                               ExtensionRegistryLite content)
            throws InvalidProtocolBufferException
    {
        return parseFrom(DEFAULT_INSTANCE, extensionRegistryLite, content);
    }

    /**
     * Reads the stream to its end as one message. Read failures surface as IOException.
     */
    public static VendorDataResponse parseFrom(InputStream input) throws IOException
    {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VendorDataResponse parseFrom(InputStream extensionRegistryLite,
                                               ExtensionRegistryLite input) throws IOException
    {
        return parseFrom(DEFAULT_INSTANCE, extensionRegistryLite, input);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages written
     * one after another can be read from one stream in turn. It returns null when the stream is
     * already at its end.
     */
    public static VendorDataResponse parseDelimitedFrom(InputStream input) throws IOException
    {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static VendorDataResponse parseDelimitedFrom(
            InputStream extensionRegistryLite,
            ExtensionRegistryLite builder) throws IOException
    {
        return parseDelimitedFrom(DEFAULT_INSTANCE, extensionRegistryLite, builder);
    }

    /**
     * Reads from the caller's stream at its current position.
     */
    public static VendorDataResponse parseFrom(CodedInputStream content) throws IOException
    {
        return parseFrom(DEFAULT_INSTANCE, content);
    }

    public static VendorDataResponse parseFrom(CodedInputStream extensionRegistryLite,
                                               ExtensionRegistryLite input) throws IOException
    {
        return parseFrom(DEFAULT_INSTANCE, extensionRegistryLite, input);
    }

    /**
     * The returned builder starts from DEFAULT_INSTANCE, and its first mutation copies that
     * instance before changing anything.
     */
    public static Builder newBuilder()
    {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * The builder starts with data's field values merged in. Later builder calls work on the
     * builder's own instance, so data itself is not altered.
     */
    public static Builder newBuilder(VendorDataResponse data)
    {
        return DEFAULT_INSTANCE.createBuilder(data);
    }

    public @SuppressWarnings("unused") static VendorDataResponse getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the single parser object that the GET_PARSER case below creates on first use.
     */
    public static Parser<VendorDataResponse> parser()
    {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The one dispatch point the runtime calls for instance creation, field layout, the parser and
     * the initialization flag. The two extra arguments are not read by any case here, and any
     * other operation throws UnsupportedOperationException.
     */
    @Override
    public final Object dynamicMethod(MethodToInvoke method,
                                      Object additionalObjOne,
                                      Object additionalObjTwo)
    {

        switch (method)
        {
            case NEW_MUTABLE_INSTANCE:
                // Returns a fresh instance whose strings are all "" and whose status is null. The
                // runtime uses it as the target when parsing or copying.
                return new VendorDataResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // The string describes the field layout to the runtime, and the array names the
                // Java fields in the same order as the field-number constants 1 to 13. The runtime
                // finds the fields by these names, so renaming a field or reordering this array
                // must be matched in both places.
                return newMessageInfo(
                    DEFAULT_INSTANCE,
                    "\0\r\0\0\001\r\r\0\0\0\001Ȉ\002Ȉ\003Ȉ\004Ȉ\005Ȉ"
                            + "\006\t\007Ȉ\bȈ\tȈ\nȈ\013Ȉ\fȈ\rȈ",
                    new Object[]{
                            "vendorName_",
                            "clientId_",
                            "clientSecret_",
                            "baseUrlToken_",
                            "serverToken_",
                            "status_",
                            "signUpUrl_",
                            "ssoSignUpUrl_",
                            "scope_",
                            "oauthUrl_",
                            "redirectUrl_",
                            "retryContent_",
                            "signUpOauthUrl_",
                    }
                );
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
            {
                // Reads the volatile field once into a local so that, once the parser exists, the
                // fast path costs a single volatile read.
                Parser<VendorDataResponse> parser = PARSER;
                if (parser == null)
                {
                    // Locks on the class and checks again, so when two threads race on the first
                    // call only one parser is created and both return it.
                    synchronized (VendorDataResponse.class)
                    {
                        parser = PARSER;
                        if (parser == null)
                        {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always 1, so every instance counts as initialized and the initialization check
                // in build never fails. The SET case therefore has nothing to store.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Runs once when the class loads. It creates the shared empty message and registers it with
     * the runtime, which can then find the default instance by class.
     */
    static
    {
        DEFAULT_INSTANCE = new VendorDataResponse();
        registerDefaultInstance(VendorDataResponse.class, DEFAULT_INSTANCE);
    }

    /**
     * Mutable front for building a message. Getters read the current instance, and each mutator
     * calls copyOnWrite before calling the message's private method of the same name, then returns
     * this so calls can be chained.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<VendorDataResponse, Builder>
            implements VendorDataResponseOrBuilder
    {
        /**
         * Reads the builder's current instance, so the value reflects any earlier set or clear on
         * this builder.
         */
        @Override
        public String getVendorName()
        {
            return instance.getVendorName();
        }


        @Override
        public ByteString getVendorNameBytes()
        {
            return instance.getVendorNameBytes();
        }

        /**
         * copyOnWrite runs first, so a message returned by an earlier build() keeps its values
         * when this builder is changed afterwards. A null value then throws NullPointerException
         * and leaves the field as it was.
         */
        public Builder setVendorName(String value)
        {
            copyOnWrite();
            instance.setVendorName(value);
            return this;
        }

        public Builder clearVendorName()
        {
            copyOnWrite();
            instance.clearVendorName();
            return this;
        }

        /**
         * Input that is not valid UTF-8 throws IllegalArgumentException, and the field keeps its
         * previous value.
         */
        public Builder setVendorNameBytes(ByteString value)
        {
            copyOnWrite();
            instance.setVendorNameBytes(value);
            return this;
        }

        /**
         * The string-field methods from here to the end of the class repeat the vendorName
         * pattern: getters read through instance, and setters, clears and bytes setters copy first
         * and then delegate.
         */
        @Override
        public String getClientId()
        {
            return instance.getClientId();
        }


        @Override
        public ByteString getClientIdBytes()
        {
            return instance.getClientIdBytes();
        }

        public Builder setClientId(String value)
        {
            copyOnWrite();
            instance.setClientId(value);
            return this;
        }

        public Builder clearClientId()
        {
            copyOnWrite();
            instance.clearClientId();
            return this;
        }

        public Builder setClientIdBytes(ByteString value)
        {
            copyOnWrite();
            instance.setClientIdBytes(value);
            return this;
        }

        @Override
        public String getClientSecret()
        {
            return instance.getClientSecret();
        }


        @Override
        public ByteString getClientSecretBytes()
        {
            return instance.getClientSecretBytes();
        }

        public Builder setClientSecret(String value)
        {
            copyOnWrite();
            instance.setClientSecret(value);
            return this;
        }

        public Builder clearClientSecret()
        {
            copyOnWrite();
            instance.clearClientSecret();
            return this;
        }

        public Builder setClientSecretBytes(ByteString value)
        {
            copyOnWrite();
            instance.setClientSecretBytes(value);
            return this;
        }

        @Override
        public String getBaseUrlToken()
        {
            return instance.getBaseUrlToken();
        }


        @Override
        public ByteString getBaseUrlTokenBytes()
        {
            return instance.getBaseUrlTokenBytes();
        }

        public Builder setBaseUrlToken(String value)
        {
            copyOnWrite();
            instance.setBaseUrlToken(value);
            return this;
        }

        public Builder clearBaseUrlToken()
        {
            copyOnWrite();
            instance.clearBaseUrlToken();
            return this;
        }

        public Builder setBaseUrlTokenBytes(ByteString value)
        {
            copyOnWrite();
            instance.setBaseUrlTokenBytes(value);
            return this;
        }

        @Override
        public String getServerToken()
        {
            return instance.getServerToken();
        }


        @Override
        public ByteString getServerTokenBytes()
        {
            return instance.getServerTokenBytes();
        }

        public Builder setServerToken(String value)
        {
            copyOnWrite();
            instance.setServerToken(value);
            return this;
        }

        public Builder clearServerToken()
        {
            copyOnWrite();
            instance.clearServerToken();
            return this;
        }

        public Builder setServerTokenBytes(ByteString value)
        {
            copyOnWrite();
            instance.setServerTokenBytes(value);
            return this;
        }

        /**
         * Like the message's getter, this returns the ResponseStatus default instance rather than
         * null when no status is set.
         */
        @Override
        public ResponseStatus getStatus()
        {
            return instance.getStatus();
        }

        @Override
        public boolean hasStatus()
        {
            return instance.hasStatus();
        }

        public Builder setStatus(ResponseStatus value)
        {
            copyOnWrite();
            instance.setStatus(value);
            return this;
        }

        /**
         * Calls build() once, at this point, so later changes to builderForValue do not reach this
         * message unless setStatus is called again.
         */
        public Builder setStatus(ResponseStatus.Builder builderForValue)
        {
            copyOnWrite();
            instance.setStatus(builderForValue.build());
            return this;
        }

        /**
         * Follows the message's merge rules: fields set in value override, other fields already in
         * the status are kept, and an unset or empty status is replaced by value outright.
         */
        public Builder mergeStatus(ResponseStatus value)
        {
            copyOnWrite();
            instance.mergeStatus(value);
            return this;
        }

        /**
         * Afterwards hasStatus returns false and getStatus returns the ResponseStatus default
         * instance.
         */
        public Builder clearStatus()
        {
            copyOnWrite();
            instance.clearStatus();
            return this;
        }

        @Override
        public String getSignUpUrl()
        {
            return instance.getSignUpUrl();
        }


        @Override
        public ByteString getSignUpUrlBytes()
        {
            return instance.getSignUpUrlBytes();
        }

        public Builder setSignUpUrl(String value)
        {
            copyOnWrite();
            instance.setSignUpUrl(value);
            return this;
        }

        public Builder clearSignUpUrl()
        {
            copyOnWrite();
            instance.clearSignUpUrl();
            return this;
        }

        public Builder setSignUpUrlBytes(ByteString value)
        {
            copyOnWrite();
            instance.setSignUpUrlBytes(value);
            return this;
        }

        @Override
        public String getSsoSignUpUrl()
        {
            return instance.getSsoSignUpUrl();
        }


        @Override
        public ByteString getSsoSignUpUrlBytes()
        {
            return instance.getSsoSignUpUrlBytes();
        }

        public Builder setSsoSignUpUrl(String value)
        {
            copyOnWrite();
            instance.setSsoSignUpUrl(value);
            return this;
        }

        public Builder clearSsoSignUpUrl()
        {
            copyOnWrite();
            instance.clearSsoSignUpUrl();
            return this;
        }

        public Builder setSsoSignUpUrlBytes(ByteString value)
        {
            copyOnWrite();
            instance.setSsoSignUpUrlBytes(value);
            return this;
        }

        @Override
        public String getScope()
        {
            return instance.getScope();
        }


        @Override
        public ByteString getScopeBytes()
        {
            return instance.getScopeBytes();
        }

        public Builder setScope(String value)
        {
            copyOnWrite();
            instance.setScope(value);
            return this;
        }

        public Builder clearScope()
        {
            copyOnWrite();
            instance.clearScope();
            return this;
        }

        public Builder setScopeBytes(ByteString value)
        {
            copyOnWrite();
            instance.setScopeBytes(value);
            return this;
        }

        @Override
        public String getOauthUrl()
        {
            return instance.getOauthUrl();
        }


        @Override
        public ByteString getOauthUrlBytes()
        {
            return instance.getOauthUrlBytes();
        }

        public Builder setOauthUrl(String value)
        {
            copyOnWrite();
            instance.setOauthUrl(value);
            return this;
        }

        public Builder clearOauthUrl()
        {
            copyOnWrite();
            instance.clearOauthUrl();
            return this;
        }

        public Builder setOauthUrlBytes(ByteString value)
        {
            copyOnWrite();
            instance.setOauthUrlBytes(value);
            return this;
        }

        @Override
        public String getRedirectUrl()
        {
            return instance.getRedirectUrl();
        }


        @Override
        public ByteString getRedirectUrlBytes()
        {
            return instance.getRedirectUrlBytes();
        }

        public Builder setRedirectUrl(String value)
        {
            copyOnWrite();
            instance.setRedirectUrl(value);
            return this;
        }

        public Builder clearRedirectUrl()
        {
            copyOnWrite();
            instance.clearRedirectUrl();
            return this;
        }

        public Builder setRedirectUrlBytes(ByteString value)
        {
            copyOnWrite();
            instance.setRedirectUrlBytes(value);
            return this;
        }

        @Override
        public String getRetryContent()
        {
            return instance.getRetryContent();
        }


        @Override
        public ByteString getRetryContentBytes()
        {
            return instance.getRetryContentBytes();
        }

        public Builder setRetryContent(String value)
        {
            copyOnWrite();
            instance.setRetryContent(value);
            return this;
        }

        public Builder clearRetryContent()
        {
            copyOnWrite();
            instance.clearRetryContent();
            return this;
        }

        public Builder setRetryContentBytes(ByteString value)
        {
            copyOnWrite();
            instance.setRetryContentBytes(value);
            return this;
        }

        @Override
        public String getSignUpOauthUrl()
        {
            return instance.getSignUpOauthUrl();
        }


        @Override
        public ByteString getSignUpOauthUrlBytes()
        {
            return instance.getSignUpOauthUrlBytes();
        }

        public Builder setSignUpOauthUrl(String value)
        {
            copyOnWrite();
            instance.setSignUpOauthUrl(value);
            return this;
        }

        /**
         * Resets the field to "" from the default instance. A later build() then carries the empty
         * string, not the value set before.
         */
        public Builder clearSignUpOauthUrl()
        {
            copyOnWrite();
            instance.clearSignUpOauthUrl();
            return this;
        }

        public Builder setSignUpOauthUrlBytes(ByteString value)
        {
            copyOnWrite();
            instance.setSignUpOauthUrlBytes(value);
            return this;
        }

        /**
         * Private so builders come only from newBuilder or the NEW_BUILDER case. It starts from
         * DEFAULT_INSTANCE, and copyOnWrite copies that shared object before the first change, so
         * the default is not modified.
         */
        private Builder()
        {
            super(DEFAULT_INSTANCE);
        }
    }
}
