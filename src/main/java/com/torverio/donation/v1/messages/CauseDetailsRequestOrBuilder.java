/*
 * Read accessor common to the cause details request and its builder: getProgramNgoId.
 */
package com.torverio.donation.v1.messages;

public interface CauseDetailsRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  int getProgramNgoId();
}
