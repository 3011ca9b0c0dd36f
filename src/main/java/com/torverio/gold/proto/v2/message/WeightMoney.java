package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.type.v1.Money;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * WeightMoney defines the combination of weight and its respective monetary price value.
 * </pre>
 */
public final class WeightMoney extends
        GeneratedMessageLite<WeightMoney, WeightMoney.Builder> implements
        WeightMoneyOrBuilder {
    private WeightMoney() {
    }
    public static final int WEIGHT_FIELD_NUMBER = 1;
    private Weight weight_;
    /**
     * <pre>
     * Weight represents the weight associated with the price.
     * </pre>
     */
    @Override
    public boolean hasWeight() {
      return weight_ != null;
    }
    /**
     * <pre>
     * Weight represents the weight associated with the price.
     * </pre>
     *
     * @return The weight.
     */
    @Override
    public Weight getWeight() {
      return weight_ == null ? Weight.getDefaultInstance() : weight_;
    }
    /**
     * <pre>
     * Weight represents the weight associated with the price.
     * </pre>
     */
    private void setWeight(Weight value) {
      value.getClass();
    weight_ = value;
      }
    /**
     * <pre>
     * Weight represents the weight associated with the price.
     * </pre>
     */
    private void mergeWeight(Weight value) {
      value.getClass();
    if (weight_ != null &&
        weight_ != Weight.getDefaultInstance()) {
      weight_ =
          Weight.newBuilder(weight_).mergeFrom(value).buildPartial();
    } else {
      weight_ = value;
    }
      
    }
    /**
     * <pre>
     * Weight represents the weight associated with the price.
     * </pre>
     */
    private void clearWeight() {  weight_ = null;
      }
  
    public static final int PRICE_FIELD_NUMBER = 2;
    private Money price_;
    /**
     * <pre>
     * Price represents the monetary value associated with the weight.
     * </pre>
     */
    @Override
    public boolean hasPrice() {
      return price_ != null;
    }
    /**
     * <pre>
     * Price represents the monetary value associated with the weight.
     * </pre>
     *
     * @return The price.
     */
    @Override
    public Money getPrice() {
      return price_ == null ? Money.getDefaultInstance() : price_;
    }
    /**
     * <pre>
     * Price represents the monetary value associated with the weight.
     * </pre>
     */
    private void setPrice(Money value) {
      value.getClass();
    price_ = value;
      }
    /**
     * <pre>
     * Price represents the monetary value associated with the weight.
     * </pre>
     */
    private void mergePrice(Money value) {
      value.getClass();
    if (price_ != null &&
        price_ != Money.getDefaultInstance()) {
      price_ =
          Money.newBuilder(price_).mergeFrom(value).buildPartial();
    } else {
      price_ = value;
    }
      
    }
    /**
     * <pre>
     * Price represents the monetary value associated with the weight.
     * </pre>
     */
    private void clearPrice() {  price_ = null;
      }
  
    public static WeightMoney parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static WeightMoney parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static WeightMoney parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static WeightMoney parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static WeightMoney parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static WeightMoney parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static WeightMoney parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static WeightMoney parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static WeightMoney parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static WeightMoney parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static WeightMoney parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static WeightMoney parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(WeightMoney prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    /**
     * <pre>
     * WeightMoney defines the combination of weight and its respective monetary price value.
     * </pre>
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          WeightMoney, Builder> implements
        com.torverio.gold.proto.v2.message.WeightMoneyOrBuilder {
      // Construct using com.torverio.gold.proto.v2.message.WeightMoney.newBuilder()
      public Builder() {
        super(DEFAULT_INSTANCE);
      }
  
  
      /**
       * <pre>
       * Weight represents the weight associated with the price.
       * </pre>
       */
      @Override
      public boolean hasWeight() {
        return instance.hasWeight();
      }
      /**
       * <pre>
       * Weight represents the weight associated with the price.
       * </pre>
       *
       * @return The weight.
       */
      @Override
      public Weight getWeight() {
        return instance.getWeight();
      }
      /**
       * <pre>
       * Weight represents the weight associated with the price.
       * </pre>
       */
      public Builder setWeight(Weight value) {
        copyOnWrite();
        instance.setWeight(value);
        return this;
        }
      /**
       * <pre>
       * Weight represents the weight associated with the price.
       * </pre>
       */
      public Builder setWeight(
          Weight.Builder builderForValue) {
        copyOnWrite();
        instance.setWeight(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Weight represents the weight associated with the price.
       * </pre>
       */
      public Builder mergeWeight(Weight value) {
        copyOnWrite();
        instance.mergeWeight(value);
        return this;
        }
      /**
       * <pre>
       * Weight represents the weight associated with the price.
       * </pre>
       */
      public Builder clearWeight() {  copyOnWrite();
        instance.clearWeight();
        return this;
      }
  
      /**
       * <pre>
       * Price represents the monetary value associated with the weight.
       * </pre>
       */
      @Override
      public boolean hasPrice() {
        return instance.hasPrice();
      }
      /**
       * <pre>
       * Price represents the monetary value associated with the weight.
       * </pre>
       *
       * @return The price.
       */
      @Override
      public Money getPrice() {
        return instance.getPrice();
      }
      /**
       * <pre>
       * Price represents the monetary value associated with the weight.
       * </pre>
       */
      public Builder setPrice(Money value) {
        copyOnWrite();
        instance.setPrice(value);
        return this;
        }
      /**
       * <pre>
       * Price represents the monetary value associated with the weight.
       * </pre>
       */
      public Builder setPrice(
          Money.Builder builderForValue) {
        copyOnWrite();
        instance.setPrice(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Price represents the monetary value associated with the weight.
       * </pre>
       */
      public Builder mergePrice(Money value) {
        copyOnWrite();
        instance.mergePrice(value);
        return this;
        }
      /**
       * <pre>
       * Price represents the monetary value associated with the weight.
       * </pre>
       */
      public Builder clearPrice() {  copyOnWrite();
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
          return new WeightMoney();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "weight_",
            "price_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<WeightMoney> parser = PARSER;
          if (parser == null) {
            synchronized (WeightMoney.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<WeightMoney>(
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
  
    private static final WeightMoney DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new WeightMoney();
      GeneratedMessageLite.registerDefaultInstance(WeightMoney.class, DEFAULT_INSTANCE);
    }
  
    public static WeightMoney getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile com.google.protobuf.Parser<WeightMoney> PARSER;
  
    public static com.google.protobuf.Parser<WeightMoney> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
