/*
 * Read accessors common to the user registration request and its builder: name, pincode, email and
 * mobile number, each also as UTF-8 bytes.
 */
package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;

public interface RegisterUserRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getName();

  ByteString getNameBytes();

  String getPincode();

  ByteString getPincodeBytes();

  String getEmail();

  ByteString getEmailBytes();

  String getMobileNo();

  ByteString getMobileNoBytes();
}
