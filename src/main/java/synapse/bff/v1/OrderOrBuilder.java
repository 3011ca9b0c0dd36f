package synapse.bff.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-side view shared by Order and Order.Builder, so code that only reads fields can take either
 * one. In both implementations the string getters return "" when unset, never null. Each *Bytes
 * getter encodes the string to UTF-8 anew on every call. Payload lookups throw
 * NullPointerException on a null key. getPayloadOrThrow throws IllegalArgumentException for a
 * missing key, and getPayloadOrDefault returns the given default instead. getPayloadMap returns an
 * unmodifiable view, so changes must go through the builder's put and remove methods. getPayload
 * only forwards to getPayloadMap.
 */
public interface OrderOrBuilder extends
    // @@protoc_insertion_point(interface_extends:synapse.bff.v1.Order)
    MessageLiteOrBuilder {

  /**
   * <pre>
   * order name
   * </pre>
   *
   * <code>string name = 1;</code>
   * @return The name.
   */
  String getName();
  /**
   * <pre>
   * order name
   * </pre>
   *
   * <code>string name = 1;</code>
   * @return The bytes for name.
   */
  ByteString
      getNameBytes();

  /**
   * <pre>
   * order id
   * </pre>
   *
   * <code>string order_id = 2;</code>
   * @return The orderId.
   */
  String getOrderId();
  /**
   * <pre>
   * order id
   * </pre>
   *
   * <code>string order_id = 2;</code>
   * @return The bytes for orderId.
   */
  ByteString
      getOrderIdBytes();

  /**
   * <pre>
   * optional payload
   * </pre>
   *
   * <code>map&lt;string, string&gt; payload = 3;</code>
   */
  int getPayloadCount();
  /**
   * <pre>
   * optional payload
   * </pre>
   *
   * <code>map&lt;string, string&gt; payload = 3;</code>
   */
  boolean containsPayload(
      String key);
  /**
   * Use {@link #getPayloadMap()} instead.
   */
  @Deprecated
  java.util.Map<String, String>
  getPayload();
  /**
   * <pre>
   * optional payload
   * </pre>
   *
   * <code>map&lt;string, string&gt; payload = 3;</code>
   */
  java.util.Map<String, String>
  getPayloadMap();
  /**
   * <pre>
   * optional payload
   * </pre>
   *
   * <code>map&lt;string, string&gt; payload = 3;</code>
   */

  String getPayloadOrDefault(
      String key,
      String defaultValue);
  /**
   * <pre>
   * optional payload
   * </pre>
   *
   * <code>map&lt;string, string&gt; payload = 3;</code>
   */

  String getPayloadOrThrow(
      String key);

  /**
   * <pre>
   * merchant payload
   * </pre>
   *
   * <code>string merchant_payload = 4;</code>
   * @return The merchantPayload.
   */
  String getMerchantPayload();
  /**
   * <pre>
   * merchant payload
   * </pre>
   *
   * <code>string merchant_payload = 4;</code>
   * @return The bytes for merchantPayload.
   */
  ByteString
      getMerchantPayloadBytes();

  /**
   * <pre>
   * merchant payment payload
   * </pre>
   *
   * <code>string merchant_payment_payload = 5;</code>
   * @return The merchantPaymentPayload.
   */
  String getMerchantPaymentPayload();
  /**
   * <pre>
   * merchant payment payload
   * </pre>
   *
   * <code>string merchant_payment_payload = 5;</code>
   * @return The bytes for merchantPaymentPayload.
   */
  ByteString
      getMerchantPaymentPayloadBytes();

  /**
   * <pre>
   * order details url for user
   * </pre>
   *
   * <code>string merchant_order_details_url = 6;</code>
   * @return The merchantOrderDetailsUrl.
   */
  String getMerchantOrderDetailsUrl();
  /**
   * <pre>
   * order details url for user
   * </pre>
   *
   * <code>string merchant_order_details_url = 6;</code>
   * @return The bytes for merchantOrderDetailsUrl.
   */
  ByteString
      getMerchantOrderDetailsUrlBytes();

  /**
   * <pre>
   * merchant client id
   * </pre>
   *
   * <code>string merchant_client_id = 7;</code>
   * @return The merchantClientId.
   */
  String getMerchantClientId();
  /**
   * <pre>
   * merchant client id
   * </pre>
   *
   * <code>string merchant_client_id = 7;</code>
   * @return The bytes for merchantClientId.
   */
  ByteString
      getMerchantClientIdBytes();
}
