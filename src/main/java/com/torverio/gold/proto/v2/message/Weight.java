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
 * Weight defines a combination of a base unit and its execution power in fraction.
 * </pre>
 */
public final class Weight extends
        GeneratedMessageLite<Weight, Weight.Builder> implements
        WeightOrBuilder {
    private Weight() {
        category_ = "";
    }
    public static final int CATEGORY_FIELD_NUMBER = 1;
    private String category_;
    /**
     * <pre>
     * Category defines the category for the weight.
     * </pre>
     *
     * <code>string category = 1;</code>
     * @return The category.
     */
    @Override
    public String getCategory() {
        return category_;
    }
    /**
     * <pre>
     * Category defines the category for the weight.
     * </pre>
     *
     * <code>string category = 1;</code>
     * @return The bytes for category.
     */
    @Override
    public ByteString
        getCategoryBytes() {
      return ByteString.copyFromUtf8(category_);
    }
    /**
     * <pre>
     * Category defines the category for the weight.
     * </pre>
     *
     * <code>string category = 1;</code>
     * @param value The category to set.
     */
    private void setCategory(
        String value) {
      value.getClass();
  
      category_ = value;
    }
    /**
     * <pre>
     * Category defines the category for the weight.
     * </pre>
     *
     * <code>string category = 1;</code>
     */
    private void clearCategory() {
  
      category_ = getDefaultInstance().getCategory();
    }
    /**
     * <pre>
     * Category defines the category for the weight.
     * </pre>
     *
     * <code>string category = 1;</code>
     * @param value The bytes for category to set.
     */
    private void setCategoryBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      category_ = value.toStringUtf8();
  
    }
  
    public static final int UNITS_FIELD_NUMBER = 2;
    private long units_;
    /**
     * <pre>
     * Units represents the base units of a weight category.
     * </pre>
     *
     * <code>int64 units = 2;</code>
     * @return The units.
     */
    @Override
    public long getUnits() {
      return units_;
    }
    /**
     * <pre>
     * Units represents the base units of a weight category.
     * </pre>
     *
     * <code>int64 units = 2;</code>
     * @param value The units to set.
     */
    private void setUnits(long value) {
      
      units_ = value;
    }
    /**
     * <pre>
     * Units represents the base units of a weight category.
     * </pre>
     *
     * <code>int64 units = 2;</code>
     */
    private void clearUnits() {
      
      units_  = 0L;
    }
  
    public static final int NANOS_FIELD_NUMBER = 3;
    private int nanos_;
    /**
     * <pre>
     * Nanos denotes the unit&apos;s power in fraction of the base unit.
     * </pre>
     *
     * <code>int32 nanos = 3;</code>
     * @return The nanos.
     */
    @Override
    public int getNanos() {
      return nanos_;
    }
    /**
     * <pre>
     * Nanos denotes the unit&apos;s power in fraction of the base unit.
     * </pre>
     *
     * <code>int32 nanos = 3;</code>
     * @param value The nanos to set.
     */
    private void setNanos(int value) {
      
      nanos_ = value;
    }
    /**
     * <pre>
     * Nanos denotes the unit&apos;s power in fraction of the base unit.
     * </pre>
     *
     * <code>int32 nanos = 3;</code>
     */
    private void clearNanos() {
      
      nanos_ = 0;
    }
  
    public static Weight parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Weight parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Weight parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Weight parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Weight parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Weight parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Weight parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Weight parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Weight parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Weight parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Weight parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Weight parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Weight prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    /**
     * <pre>
     * Weight defines a combination of a base unit and its execution power in fraction.
     * </pre>
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Weight, Builder> implements
        com.torverio.gold.proto.v2.message.WeightOrBuilder {
      // Construct using com.torverio.gold.proto.v2.message.Weight.newBuilder()
      public Builder() {
        super(DEFAULT_INSTANCE);
      }
  
  
      /**
       * <pre>
       * Category defines the category for the weight.
       * </pre>
       *
       * <code>string category = 1;</code>
       * @return The category.
       */
      @Override
      public String getCategory() {
        return instance.getCategory();
      }
      /**
       * <pre>
       * Category defines the category for the weight.
       * </pre>
       *
       * <code>string category = 1;</code>
       * @return The bytes for category.
       */
      @Override
      public ByteString
          getCategoryBytes() {
        return instance.getCategoryBytes();
      }
      /**
       * <pre>
       * Category defines the category for the weight.
       * </pre>
       *
       * <code>string category = 1;</code>
       * @param value The category to set.
       * @return This builder for chaining.
       */
      public Builder setCategory(
          String value) {
        copyOnWrite();
        instance.setCategory(value);
        return this;
      }
      /**
       * <pre>
       * Category defines the category for the weight.
       * </pre>
       *
       * <code>string category = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearCategory() {
        copyOnWrite();
        instance.clearCategory();
        return this;
      }
      /**
       * <pre>
       * Category defines the category for the weight.
       * </pre>
       *
       * <code>string category = 1;</code>
       * @param value The bytes for category to set.
       * @return This builder for chaining.
       */
      public Builder setCategoryBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCategoryBytes(value);
        return this;
      }
  
      /**
       * <pre>
       * Units represents the base units of a weight category.
       * </pre>
       *
       * <code>int64 units = 2;</code>
       * @return The units.
       */
      @Override
      public long getUnits() {
        return instance.getUnits();
      }
      /**
       * <pre>
       * Units represents the base units of a weight category.
       * </pre>
       *
       * <code>int64 units = 2;</code>
       * @param value The units to set.
       * @return This builder for chaining.
       */
      public Builder setUnits(long value) {
        copyOnWrite();
        instance.setUnits(value);
        return this;
      }
      /**
       * <pre>
       * Units represents the base units of a weight category.
       * </pre>
       *
       * <code>int64 units = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearUnits() {
        copyOnWrite();
        instance.clearUnits();
        return this;
      }
  
      /**
       * <pre>
       * Nanos denotes the unit&apos;s power in fraction of the base unit.
       * </pre>
       *
       * <code>int32 nanos = 3;</code>
       * @return The nanos.
       */
      @Override
      public int getNanos() {
        return instance.getNanos();
      }
      /**
       * <pre>
       * Nanos denotes the unit&apos;s power in fraction of the base unit.
       * </pre>
       *
       * <code>int32 nanos = 3;</code>
       * @param value The nanos to set.
       * @return This builder for chaining.
       */
      public Builder setNanos(int value) {
        copyOnWrite();
        instance.setNanos(value);
        return this;
      }
      /**
       * <pre>
       * Nanos denotes the unit&apos;s power in fraction of the base unit.
       * </pre>
       *
       * <code>int32 nanos = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearNanos() {
        copyOnWrite();
        instance.clearNanos();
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
          return new Weight();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "category_",
            "units_",
            "nanos_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002" +
              "\u0002\u0003\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Weight> parser = PARSER;
          if (parser == null) {
            synchronized (Weight.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Weight>(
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
  
    private static final Weight DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new Weight();
      GeneratedMessageLite.registerDefaultInstance(Weight.class, DEFAULT_INSTANCE);
    }
  
    public static Weight getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile com.google.protobuf.Parser<Weight> PARSER;
  
    public static com.google.protobuf.Parser<Weight> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
