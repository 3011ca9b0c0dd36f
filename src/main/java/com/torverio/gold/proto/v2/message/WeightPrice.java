package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * WeightPrice
 * DEPRECATED: WeightPrice defines the current weight price of gold.
 * </pre>
 */
@Deprecated
public final class WeightPrice extends
        GeneratedMessageLite<WeightPrice, WeightPrice.Builder> implements
        WeightPriceOrBuilder {
    private WeightPrice() {
    }
    public static final int WEIGHT_IN_GMS_FIELD_NUMBER = 1;
    private double weightInGms_;
    /**
     * <pre>
     * The weight in gms for the weight in fixed price of gold.
     * </pre>
     *
     * <code>double weight_in_gms = 1;</code>
     * @return The weightInGms.
     */
    @Override
    public double getWeightInGms() {
      return weightInGms_;
    }
    /**
     * <pre>
     * The weight in gms for the weight in fixed price of gold.
     * </pre>
     *
     * <code>double weight_in_gms = 1;</code>
     * @param value The weightInGms to set.
     */
    private void setWeightInGms(double value) {
      
      weightInGms_ = value;
    }
    /**
     * <pre>
     * The weight in gms for the weight in fixed price of gold.
     * </pre>
     *
     * <code>double weight_in_gms = 1;</code>
     */
    private void clearWeightInGms() {
      
      weightInGms_ = 0D;
    }
  
    public static final int PRICE_FIELD_NUMBER = 2;
    private double price_;
    /**
     * <pre>
     * The price for the weight.
     * </pre>
     *
     * <code>double price = 2;</code>
     * @return The price.
     */
    @Override
    public double getPrice() {
      return price_;
    }
    /**
     * <pre>
     * The price for the weight.
     * </pre>
     *
     * <code>double price = 2;</code>
     * @param value The price to set.
     */
    private void setPrice(double value) {
      
      price_ = value;
    }
    /**
     * <pre>
     * The price for the weight.
     * </pre>
     *
     * <code>double price = 2;</code>
     */
    private void clearPrice() {
      
      price_ = 0D;
    }
  
    public static WeightPrice parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static WeightPrice parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static WeightPrice parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static WeightPrice parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static WeightPrice parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static WeightPrice parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static WeightPrice parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static WeightPrice parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static WeightPrice parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static WeightPrice parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static WeightPrice parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static WeightPrice parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(WeightPrice prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    /**
     * <pre>
     * WeightPrice
     * DEPRECATED: WeightPrice defines the current weight price of gold.
     * </pre>
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          WeightPrice, Builder> implements
        com.torverio.gold.proto.v2.message.WeightPriceOrBuilder {
      // Construct using com.torverio.gold.proto.v2.message.WeightPrice.newBuilder()
      public Builder() {
        super(DEFAULT_INSTANCE);
      }
  
  
      /**
       * <pre>
       * The weight in gms for the weight in fixed price of gold.
       * </pre>
       *
       * <code>double weight_in_gms = 1;</code>
       * @return The weightInGms.
       */
      @Override
      public double getWeightInGms() {
        return instance.getWeightInGms();
      }
      /**
       * <pre>
       * The weight in gms for the weight in fixed price of gold.
       * </pre>
       *
       * <code>double weight_in_gms = 1;</code>
       * @param value The weightInGms to set.
       * @return This builder for chaining.
       */
      public Builder setWeightInGms(double value) {
        copyOnWrite();
        instance.setWeightInGms(value);
        return this;
      }
      /**
       * <pre>
       * The weight in gms for the weight in fixed price of gold.
       * </pre>
       *
       * <code>double weight_in_gms = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearWeightInGms() {
        copyOnWrite();
        instance.clearWeightInGms();
        return this;
      }
  
      /**
       * <pre>
       * The price for the weight.
       * </pre>
       *
       * <code>double price = 2;</code>
       * @return The price.
       */
      @Override
      public double getPrice() {
        return instance.getPrice();
      }
      /**
       * <pre>
       * The price for the weight.
       * </pre>
       *
       * <code>double price = 2;</code>
       * @param value The price to set.
       * @return This builder for chaining.
       */
      public Builder setPrice(double value) {
        copyOnWrite();
        instance.setPrice(value);
        return this;
      }
      /**
       * <pre>
       * The price for the weight.
       * </pre>
       *
       * <code>double price = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearPrice() {
        copyOnWrite();
        instance.clearPrice();
        return this;
      }
  
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new WeightPrice();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "weightInGms_",
            "price_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0000\u0002" +
              "\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<WeightPrice> parser = PARSER;
          if (parser == null) {
            synchronized (WeightPrice.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<WeightPrice>(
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
  
    private static final WeightPrice DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new WeightPrice();
      GeneratedMessageLite.registerDefaultInstance(WeightPrice.class, DEFAULT_INSTANCE);
    }
  
    public static WeightPrice getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile com.google.protobuf.Parser<WeightPrice> PARSER;
  
    public static com.google.protobuf.Parser<WeightPrice> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
