/*
 * Read accessors common to the vendor data response and its builder: vendor name, client id and
 * secret, two tokens, several sign-up, OAuth and redirect URLs, scope and retry content, each
 * string also as UTF-8 bytes. The status is a message field, so hasStatus tells whether it was
 * set, while unset string fields read as empty strings, following protobuf's rule.
 */
package com.torverio.userservices.proto.messages;

import com.torverio.proto.message.ResponseStatus;
import com.google.protobuf.ByteString;

public interface VendorDataResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getVendorName();

  ByteString getVendorNameBytes();

  String getClientId();

  ByteString getClientIdBytes();

  String getClientSecret();

  ByteString getClientSecretBytes();

  String getBaseUrlToken();

  ByteString getBaseUrlTokenBytes();

  String getServerToken();

  ByteString getServerTokenBytes();

  ResponseStatus getStatus();

  String getSignUpUrl();

  ByteString getSignUpUrlBytes();

  String getSsoSignUpUrl();

  ByteString getSsoSignUpUrlBytes();

  String getScope();

  ByteString getScopeBytes();

  String getOauthUrl();

  ByteString getOauthUrlBytes();

  String getRedirectUrl();

  ByteString getRedirectUrlBytes();

  String getRetryContent();

  ByteString getRetryContentBytes();

  String getSignUpOauthUrl();

  ByteString getSignUpOauthUrlBytes();

  boolean hasStatus();
}
