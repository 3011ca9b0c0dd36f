/*
 * Read accessors for the registration metadata response: optional terms and conditions, checked
 * with hasTnc.
 */
package com.torverio.gold.proto.v2.message;

public interface RegistrationMetaDataResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasTnc();

  TermsAndConditions getTnc();
}
