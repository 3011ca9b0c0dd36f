/*
 * Read view of the list addresses request and its builder; it declares no fields.
 */
package com.torverio.gold.proto.v2.message;

public interface ListAddressesRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
