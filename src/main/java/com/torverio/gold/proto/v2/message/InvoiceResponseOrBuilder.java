/*
 * Read accessors common to the invoice response and its builder: the invoice URL, also as bytes.
 */
package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;

public interface InvoiceResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  java.lang.String getInvoiceUrl();

  com.google.protobuf.ByteString getInvoiceUrlBytes();
}
