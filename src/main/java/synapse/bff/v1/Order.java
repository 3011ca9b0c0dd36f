package synapse.bff.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * Details of order to be paid for
 * </pre>
 *
 * Protobuf type {@code synapse.bff.v1.Order}
 */
public final class Order extends
    GeneratedMessageLite<Order, Order.Builder> implements
    // @@protoc_insertion_point(message_implements:synapse.bff.v1.Order)
    OrderOrBuilder {
  private Order() {
    payload_ = MapFieldLite.emptyMapField();
    name_ = "";
    orderId_ = "";
    merchantPayload_ = "";
    merchantPaymentPayload_ = "";
    merchantOrderDetailsUrl_ = "";
    merchantClientId_ = "";
  }
  public static final int NAME_FIELD_NUMBER = 1;
  private String name_;
  /**
   * <pre>
   * order name
   * </pre>
   *
   * <code>string name = 1;</code>
   * @return The name.
   */
  @Override
  public String getName() {
    return name_;
  }
  /**
   * <pre>
   * order name
   * </pre>
   *
   * <code>string name = 1;</code>
   * @return The bytes for name.
   */
  @Override
  public ByteString
      getNameBytes() {
    return ByteString.copyFromUtf8(name_);
  }
  /**
   * <pre>
   * order name
   * </pre>
   *
   * <code>string name = 1;</code>
   * @param value The name to set.
   */
  private void setName(
      String value) {
    value.getClass();
  
    name_ = value;
  }
  /**
   * <pre>
   * order name
   * </pre>
   *
   * <code>string name = 1;</code>
   */
  private void clearName() {
    
    name_ = getDefaultInstance().getName();
  }
  /**
   * <pre>
   * order name
   * </pre>
   *
   * <code>string name = 1;</code>
   * @param value The bytes for name to set.
   */
  private void setNameBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();
    
  }

  public static final int ORDER_ID_FIELD_NUMBER = 2;
  private String orderId_;
  /**
   * <pre>
   * order id
   * </pre>
   *
   * <code>string order_id = 2;</code>
   * @return The orderId.
   */
  @Override
  public String getOrderId() {
    return orderId_;
  }
  /**
   * <pre>
   * order id
   * </pre>
   *
   * <code>string order_id = 2;</code>
   * @return The bytes for orderId.
   */
  @Override
  public ByteString
      getOrderIdBytes() {
    return ByteString.copyFromUtf8(orderId_);
  }
  /**
   * <pre>
   * order id
   * </pre>
   *
   * <code>string order_id = 2;</code>
   * @param value The orderId to set.
   */
  private void setOrderId(
      String value) {
    value.getClass();
  
    orderId_ = value;
  }
  /**
   * <pre>
   * order id
   * </pre>
   *
   * <code>string order_id = 2;</code>
   */
  private void clearOrderId() {
    
    orderId_ = getDefaultInstance().getOrderId();
  }
  /**
   * <pre>
   * order id
   * </pre>
   *
   * <code>string order_id = 2;</code>
   * @param value The bytes for orderId to set.
   */
  private void setOrderIdBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    orderId_ = value.toStringUtf8();
    
  }

  public static final int PAYLOAD_FIELD_NUMBER = 3;
  public static final class PayloadDefaultEntryHolder {
    static final MapEntryLite<
        String, String> defaultEntry =
            MapEntryLite.<String, String>newDefaultInstance(
                WireFormat.FieldType.STRING,
                "",
                WireFormat.FieldType.STRING,
                "");

    private PayloadDefaultEntryHolder() {}
  }
  private MapFieldLite<
      String, String> payload_;
  private MapFieldLite<String, String>
  internalGetPayload() {
    return payload_;
  }
  private MapFieldLite<String, String>
  internalGetMutablePayload() {
    if (!payload_.isMutable()) {
      payload_ = payload_.mutableCopy();
    }
    return payload_;
  }
  /**
   * <pre>
   * optional payload
   * </pre>
   *
   * <code>map&lt;string, string&gt; payload = 3;</code>
   */

  @Override
  public int getPayloadCount() {
    return internalGetPayload().size();
  }
  /**
   * <pre>
   * optional payload
   * </pre>
   *
   * <code>map&lt;string, string&gt; payload = 3;</code>
   */

  @Override
  public boolean containsPayload(
      String key) {
    if (key == null) { throw new NullPointerException(); }
    return internalGetPayload().containsKey(key);
  }
  /**
   * Use {@link #getPayloadMap()} instead.
   */
  @Override
  @Deprecated
  public java.util.Map<String, String> getPayload() {
    return getPayloadMap();
  }
  /**
   * <pre>
   * optional payload
   * </pre>
   *
   * <code>map&lt;string, string&gt; payload = 3;</code>
   */
  @Override

  public java.util.Map<String, String> getPayloadMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetPayload());
  }
  /**
   * <pre>
   * optional payload
   * </pre>
   *
   * <code>map&lt;string, string&gt; payload = 3;</code>
   */
  @Override

  public String getPayloadOrDefault(
      String key,
      String defaultValue) {
    if (key == null) { throw new NullPointerException(); }
    java.util.Map<String, String> map =
        internalGetPayload();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <pre>
   * optional payload
   * </pre>
   *
   * <code>map&lt;string, string&gt; payload = 3;</code>
   */
  @Override

  public String getPayloadOrThrow(
      String key) {
    if (key == null) { throw new NullPointerException(); }
    java.util.Map<String, String> map =
        internalGetPayload();
    if (!map.containsKey(key)) {
      throw new IllegalArgumentException();
    }
    return map.get(key);
  }
  private java.util.Map<String, String>
  getMutablePayloadMap() {
    return internalGetMutablePayload();
  }

  public static final int MERCHANT_PAYLOAD_FIELD_NUMBER = 4;
  private String merchantPayload_;
  /**
   * <pre>
   * merchant payload
   * </pre>
   *
   * <code>string merchant_payload = 4;</code>
   * @return The merchantPayload.
   */
  @Override
  public String getMerchantPayload() {
    return merchantPayload_;
  }
  /**
   * <pre>
   * merchant payload
   * </pre>
   *
   * <code>string merchant_payload = 4;</code>
   * @return The bytes for merchantPayload.
   */
  @Override
  public ByteString
      getMerchantPayloadBytes() {
    return ByteString.copyFromUtf8(merchantPayload_);
  }
  /**
   * <pre>
   * merchant payload
   * </pre>
   *
   * <code>string merchant_payload = 4;</code>
   * @param value The merchantPayload to set.
   */
  private void setMerchantPayload(
      String value) {
    value.getClass();
  
    merchantPayload_ = value;
  }
  /**
   * <pre>
   * merchant payload
   * </pre>
   *
   * <code>string merchant_payload = 4;</code>
   */
  private void clearMerchantPayload() {
    
    merchantPayload_ = getDefaultInstance().getMerchantPayload();
  }
  /**
   * <pre>
   * merchant payload
   * </pre>
   *
   * <code>string merchant_payload = 4;</code>
   * @param value The bytes for merchantPayload to set.
   */
  private void setMerchantPayloadBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    merchantPayload_ = value.toStringUtf8();
    
  }

  public static final int MERCHANT_PAYMENT_PAYLOAD_FIELD_NUMBER = 5;
  private String merchantPaymentPayload_;
  /**
   * <pre>
   * merchant payment payload
   * </pre>
   *
   * <code>string merchant_payment_payload = 5;</code>
   * @return The merchantPaymentPayload.
   */
  @Override
  public String getMerchantPaymentPayload() {
    return merchantPaymentPayload_;
  }
  /**
   * <pre>
   * merchant payment payload
   * </pre>
   *
   * <code>string merchant_payment_payload = 5;</code>
   * @return The bytes for merchantPaymentPayload.
   */
  @Override
  public ByteString
      getMerchantPaymentPayloadBytes() {
    return ByteString.copyFromUtf8(merchantPaymentPayload_);
  }
  /**
   * <pre>
   * merchant payment payload
   * </pre>
   *
   * <code>string merchant_payment_payload = 5;</code>
   * @param value The merchantPaymentPayload to set.
   */
  private void setMerchantPaymentPayload(
      String value) {
    value.getClass();
  
    merchantPaymentPayload_ = value;
  }
  /**
   * <pre>
   * merchant payment payload
   * </pre>
   *
   * <code>string merchant_payment_payload = 5;</code>
   */
  private void clearMerchantPaymentPayload() {
    
    merchantPaymentPayload_ = getDefaultInstance().getMerchantPaymentPayload();
  }
  /**
   * <pre>
   * merchant payment payload
   * </pre>
   *
   * <code>string merchant_payment_payload = 5;</code>
   * @param value The bytes for merchantPaymentPayload to set.
   */
  private void setMerchantPaymentPayloadBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    merchantPaymentPayload_ = value.toStringUtf8();
    
  }

  public static final int MERCHANT_ORDER_DETAILS_URL_FIELD_NUMBER = 6;
  private String merchantOrderDetailsUrl_;
  /**
   * <pre>
   * order details url for user
   * </pre>
   *
   * <code>string merchant_order_details_url = 6;</code>
   * @return The merchantOrderDetailsUrl.
   */
  @Override
  public String getMerchantOrderDetailsUrl() {
    return merchantOrderDetailsUrl_;
  }
  /**
   * <pre>
   * order details url for user
   * </pre>
   *
   * <code>string merchant_order_details_url = 6;</code>
   * @return The bytes for merchantOrderDetailsUrl.
   */
  @Override
  public ByteString
      getMerchantOrderDetailsUrlBytes() {
    return ByteString.copyFromUtf8(merchantOrderDetailsUrl_);
  }
  /**
   * <pre>
   * order details url for user
   * </pre>
   *
   * <code>string merchant_order_details_url = 6;</code>
   * @param value The merchantOrderDetailsUrl to set.
   */
  private void setMerchantOrderDetailsUrl(
      String value) {
    value.getClass();
  
    merchantOrderDetailsUrl_ = value;
  }
  /**
   * <pre>
   * order details url for user
   * </pre>
   *
   * <code>string merchant_order_details_url = 6;</code>
   */
  private void clearMerchantOrderDetailsUrl() {
    
    merchantOrderDetailsUrl_ = getDefaultInstance().getMerchantOrderDetailsUrl();
  }
  /**
   * <pre>
   * order details url for user
   * </pre>
   *
   * <code>string merchant_order_details_url = 6;</code>
   * @param value The bytes for merchantOrderDetailsUrl to set.
   */
  private void setMerchantOrderDetailsUrlBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    merchantOrderDetailsUrl_ = value.toStringUtf8();
    
  }

  public static final int MERCHANT_CLIENT_ID_FIELD_NUMBER = 7;
  private String merchantClientId_;
  /**
   * <pre>
   * merchant client id
   * </pre>
   *
   * <code>string merchant_client_id = 7;</code>
   * @return The merchantClientId.
   */
  @Override
  public String getMerchantClientId() {
    return merchantClientId_;
  }
  /**
   * <pre>
   * merchant client id
   * </pre>
   *
   * <code>string merchant_client_id = 7;</code>
   * @return The bytes for merchantClientId.
   */
  @Override
  public ByteString
      getMerchantClientIdBytes() {
    return ByteString.copyFromUtf8(merchantClientId_);
  }
  /**
   * <pre>
   * merchant client id
   * </pre>
   *
   * <code>string merchant_client_id = 7;</code>
   * @param value The merchantClientId to set.
   */
  private void setMerchantClientId(
      String value) {
    value.getClass();
  
    merchantClientId_ = value;
  }
  /**
   * <pre>
   * merchant client id
   * </pre>
   *
   * <code>string merchant_client_id = 7;</code>
   */
  private void clearMerchantClientId() {
    
    merchantClientId_ = getDefaultInstance().getMerchantClientId();
  }
  /**
   * <pre>
   * merchant client id
   * </pre>
   *
   * <code>string merchant_client_id = 7;</code>
   * @param value The bytes for merchantClientId to set.
   */
  private void setMerchantClientIdBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    merchantClientId_ = value.toStringUtf8();
    
  }


  public static Order parseFrom(
      ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Order parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Order parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Order parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Order parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Order parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Order parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Order parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Order parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
  }

  public static Order parseFrom(
      ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Order prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code synapse.bff.v1.Order}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Order, Builder> implements
      // @@protoc_insertion_point(builder_implements:synapse.bff.v1.Order)
      OrderOrBuilder {
    // Construct using synapse.bff.v1.Order.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <pre>
     * order name
     * </pre>
     *
     * <code>string name = 1;</code>
     * @return The name.
     */
    @Override
    public String getName() {
      return instance.getName();
    }
    /**
     * <pre>
     * order name
     * </pre>
     *
     * <code>string name = 1;</code>
     * @return The bytes for name.
     */
    @Override
    public ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <pre>
     * order name
     * </pre>
     *
     * <code>string name = 1;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <pre>
     * order name
     * </pre>
     *
     * <code>string name = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <pre>
     * order name
     * </pre>
     *
     * <code>string name = 1;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    /**
     * <pre>
     * order id
     * </pre>
     *
     * <code>string order_id = 2;</code>
     * @return The orderId.
     */
    @Override
    public String getOrderId() {
      return instance.getOrderId();
    }
    /**
     * <pre>
     * order id
     * </pre>
     *
     * <code>string order_id = 2;</code>
     * @return The bytes for orderId.
     */
    @Override
    public ByteString
        getOrderIdBytes() {
      return instance.getOrderIdBytes();
    }
    /**
     * <pre>
     * order id
     * </pre>
     *
     * <code>string order_id = 2;</code>
     * @param value The orderId to set.
     * @return This builder for chaining.
     */
    public Builder setOrderId(
        String value) {
      copyOnWrite();
      instance.setOrderId(value);
      return this;
    }
    /**
     * <pre>
     * order id
     * </pre>
     *
     * <code>string order_id = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearOrderId() {
      copyOnWrite();
      instance.clearOrderId();
      return this;
    }
    /**
     * <pre>
     * order id
     * </pre>
     *
     * <code>string order_id = 2;</code>
     * @param value The bytes for orderId to set.
     * @return This builder for chaining.
     */
    public Builder setOrderIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setOrderIdBytes(value);
      return this;
    }


    @Override
    public int getPayloadCount() {
      return instance.getPayloadMap().size();
    }
    /**
     * <pre>
     * optional payload
     * </pre>
     *
     * <code>map&lt;string, string&gt; payload = 3;</code>
     */
    @Override

    public boolean containsPayload(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      return instance.getPayloadMap().containsKey(key);
    }
    /**
     * Use {@link #getPayloadMap()} instead.
     */
    @Override
    @Deprecated
    public java.util.Map<String, String> getPayload() {
      return getPayloadMap();
    }
    /**
     * <pre>
     * optional payload
     * </pre>
     *
     * <code>map&lt;string, string&gt; payload = 3;</code>
     */
    @Override

    public java.util.Map<String, String> getPayloadMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getPayloadMap());
    }
    /**
     * <pre>
     * optional payload
     * </pre>
     *
     * <code>map&lt;string, string&gt; payload = 3;</code>
     */
    @Override

    public String getPayloadOrDefault(
        String key,
        String defaultValue) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<String, String> map =
          instance.getPayloadMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <pre>
     * optional payload
     * </pre>
     *
     * <code>map&lt;string, string&gt; payload = 3;</code>
     */
    @Override

    public String getPayloadOrThrow(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<String, String> map =
          instance.getPayloadMap();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder clearPayload() {
      copyOnWrite();
      instance.getMutablePayloadMap().clear();
      return this;
    }
    /**
     * <pre>
     * optional payload
     * </pre>
     *
     * <code>map&lt;string, string&gt; payload = 3;</code>
     */

    public Builder removePayload(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      copyOnWrite();
      instance.getMutablePayloadMap().remove(key);
      return this;
    }
    /**
     * <pre>
     * optional payload
     * </pre>
     *
     * <code>map&lt;string, string&gt; payload = 3;</code>
     */
    public Builder putPayload(
        String key,
        String value) {
      if (key == null) { throw new NullPointerException(); }
      if (value == null) { throw new NullPointerException(); }
      copyOnWrite();
      instance.getMutablePayloadMap().put(key, value);
      return this;
    }
    /**
     * <pre>
     * optional payload
     * </pre>
     *
     * <code>map&lt;string, string&gt; payload = 3;</code>
     */

    public Builder putAllPayload(
        java.util.Map<String, String> values) {
      copyOnWrite();
      instance.getMutablePayloadMap().putAll(values);
      return this;
    }

    /**
     * <pre>
     * merchant payload
     * </pre>
     *
     * <code>string merchant_payload = 4;</code>
     * @return The merchantPayload.
     */
    @Override
    public String getMerchantPayload() {
      return instance.getMerchantPayload();
    }
    /**
     * <pre>
     * merchant payload
     * </pre>
     *
     * <code>string merchant_payload = 4;</code>
     * @return The bytes for merchantPayload.
     */
    @Override
    public ByteString
        getMerchantPayloadBytes() {
      return instance.getMerchantPayloadBytes();
    }
    /**
     * <pre>
     * merchant payload
     * </pre>
     *
     * <code>string merchant_payload = 4;</code>
     * @param value The merchantPayload to set.
     * @return This builder for chaining.
     */
    public Builder setMerchantPayload(
        String value) {
      copyOnWrite();
      instance.setMerchantPayload(value);
      return this;
    }
    /**
     * <pre>
     * merchant payload
     * </pre>
     *
     * <code>string merchant_payload = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearMerchantPayload() {
      copyOnWrite();
      instance.clearMerchantPayload();
      return this;
    }
    /**
     * <pre>
     * merchant payload
     * </pre>
     *
     * <code>string merchant_payload = 4;</code>
     * @param value The bytes for merchantPayload to set.
     * @return This builder for chaining.
     */
    public Builder setMerchantPayloadBytes(
        ByteString value) {
      copyOnWrite();
      instance.setMerchantPayloadBytes(value);
      return this;
    }

    /**
     * <pre>
     * merchant payment payload
     * </pre>
     *
     * <code>string merchant_payment_payload = 5;</code>
     * @return The merchantPaymentPayload.
     */
    @Override
    public String getMerchantPaymentPayload() {
      return instance.getMerchantPaymentPayload();
    }
    /**
     * <pre>
     * merchant payment payload
     * </pre>
     *
     * <code>string merchant_payment_payload = 5;</code>
     * @return The bytes for merchantPaymentPayload.
     */
    @Override
    public ByteString
        getMerchantPaymentPayloadBytes() {
      return instance.getMerchantPaymentPayloadBytes();
    }
    /**
     * <pre>
     * merchant payment payload
     * </pre>
     *
     * <code>string merchant_payment_payload = 5;</code>
     * @param value The merchantPaymentPayload to set.
     * @return This builder for chaining.
     */
    public Builder setMerchantPaymentPayload(
        String value) {
      copyOnWrite();
      instance.setMerchantPaymentPayload(value);
      return this;
    }
    /**
     * <pre>
     * merchant payment payload
     * </pre>
     *
     * <code>string merchant_payment_payload = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearMerchantPaymentPayload() {
      copyOnWrite();
      instance.clearMerchantPaymentPayload();
      return this;
    }
    /**
     * <pre>
     * merchant payment payload
     * </pre>
     *
     * <code>string merchant_payment_payload = 5;</code>
     * @param value The bytes for merchantPaymentPayload to set.
     * @return This builder for chaining.
     */
    public Builder setMerchantPaymentPayloadBytes(
        ByteString value) {
      copyOnWrite();
      instance.setMerchantPaymentPayloadBytes(value);
      return this;
    }

    /**
     * <pre>
     * order details url for user
     * </pre>
     *
     * <code>string merchant_order_details_url = 6;</code>
     * @return The merchantOrderDetailsUrl.
     */
    @Override
    public String getMerchantOrderDetailsUrl() {
      return instance.getMerchantOrderDetailsUrl();
    }
    /**
     * <pre>
     * order details url for user
     * </pre>
     *
     * <code>string merchant_order_details_url = 6;</code>
     * @return The bytes for merchantOrderDetailsUrl.
     */
    @Override
    public ByteString
        getMerchantOrderDetailsUrlBytes() {
      return instance.getMerchantOrderDetailsUrlBytes();
    }
    /**
     * <pre>
     * order details url for user
     * </pre>
     *
     * <code>string merchant_order_details_url = 6;</code>
     * @param value The merchantOrderDetailsUrl to set.
     * @return This builder for chaining.
     */
    public Builder setMerchantOrderDetailsUrl(
        String value) {
      copyOnWrite();
      instance.setMerchantOrderDetailsUrl(value);
      return this;
    }
    /**
     * <pre>
     * order details url for user
     * </pre>
     *
     * <code>string merchant_order_details_url = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearMerchantOrderDetailsUrl() {
      copyOnWrite();
      instance.clearMerchantOrderDetailsUrl();
      return this;
    }
    /**
     * <pre>
     * order details url for user
     * </pre>
     *
     * <code>string merchant_order_details_url = 6;</code>
     * @param value The bytes for merchantOrderDetailsUrl to set.
     * @return This builder for chaining.
     */
    public Builder setMerchantOrderDetailsUrlBytes(
        ByteString value) {
      copyOnWrite();
      instance.setMerchantOrderDetailsUrlBytes(value);
      return this;
    }

    /**
     * <pre>
     * merchant client id
     * </pre>
     *
     * <code>string merchant_client_id = 7;</code>
     * @return The merchantClientId.
     */
    @Override
    public String getMerchantClientId() {
      return instance.getMerchantClientId();
    }
    /**
     * <pre>
     * merchant client id
     * </pre>
     *
     * <code>string merchant_client_id = 7;</code>
     * @return The bytes for merchantClientId.
     */
    @Override
    public ByteString
        getMerchantClientIdBytes() {
      return instance.getMerchantClientIdBytes();
    }
    /**
     * <pre>
     * merchant client id
     * </pre>
     *
     * <code>string merchant_client_id = 7;</code>
     * @param value The merchantClientId to set.
     * @return This builder for chaining.
     */
    public Builder setMerchantClientId(
        String value) {
      copyOnWrite();
      instance.setMerchantClientId(value);
      return this;
    }
    /**
     * <pre>
     * merchant client id
     * </pre>
     *
     * <code>string merchant_client_id = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearMerchantClientId() {
      copyOnWrite();
      instance.clearMerchantClientId();
      return this;
    }
    /**
     * <pre>
     * merchant client id
     * </pre>
     *
     * <code>string merchant_client_id = 7;</code>
     * @param value The bytes for merchantClientId to set.
     * @return This builder for chaining.
     */
    public Builder setMerchantClientIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setMerchantClientIdBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:synapse.bff.v1.Order)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Order();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "name_",
            "orderId_",
            "payload_",
            PayloadDefaultEntryHolder.defaultEntry,
            "merchantPayload_",
            "merchantPaymentPayload_",
            "merchantOrderDetailsUrl_",
            "merchantClientId_",
          };
          String info =
              "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0001\u0000\u0000\u0001\u0208\u0002" +
              "\u0208\u00032\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Order> parser = PARSER;
        if (parser == null) {
          synchronized (Order.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Order>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:synapse.bff.v1.Order)
  private static final Order DEFAULT_INSTANCE;
  static {
    Order defaultInstance = new Order();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Order.class, defaultInstance);
  }

  public static Order getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Order> PARSER;

  public static Parser<Order> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
