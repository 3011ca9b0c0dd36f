/*
 * Read-only accessors shared by an access-token message and its protobuf lite builder. Ids and the
 * token come as a String or as UTF-8 bytes. Expire time and metadata are message fields, checked
 * with has before get.
 */
package synapse.merchant.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;

public interface AccessTokenOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getName();

  com.google.protobuf.ByteString getNameBytes();

  String getAccessTokenId();

  com.google.protobuf.ByteString getAccessTokenIdBytes();

  String getMerchantId();

  com.google.protobuf.ByteString getMerchantIdBytes();

  String getUserId();

  com.google.protobuf.ByteString getUserIdBytes();

  String getToken();

  com.google.protobuf.ByteString getTokenBytes();

  boolean hasExpireTime();

  Timestamp getExpireTime();

  boolean hasMetadata();

  Metadata getMetadata();
}
