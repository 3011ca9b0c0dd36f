package com.torbetra.commonservice.proto.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PlaceIdRequest extends GeneratedMessageLite<PlaceIdRequest, PlaceIdRequest.Builder> implements PlaceIdRequestOrBuilder {
   public static final int CATEGORY_ID_FIELD_NUMBER = 4;
   private static final PlaceIdRequest DEFAULT_INSTANCE = new PlaceIdRequest();
   public static final int PARTNER_ID_FIELD_NUMBER = 3;
   private static volatile Parser<PlaceIdRequest> PARSER;
   public static final int PLACE_ID_FIELD_NUMBER = 1;
   public static final int SESSION_TOKEN_FIELD_NUMBER = 2;
   private int categoryId_;
   private int partnerId_;
   private String placeId_;
   private String sessionToken_;

   static {
      GeneratedMessageLite.registerDefaultInstance(PlaceIdRequest.class, DEFAULT_INSTANCE);
   }

   private PlaceIdRequest() {
      this.placeId_ = "";
      this.sessionToken_ = "";
   }

   private void clearCategoryId() {
      this.categoryId_ = 0;
   }

   private void clearPartnerId() {
      this.partnerId_ = 0;
   }

   private void clearPlaceId() {
      this.placeId_ = getDefaultInstance().getPlaceId();
   }

   private void clearSessionToken() {
      this.sessionToken_ = getDefaultInstance().getSessionToken();
   }

   public static PlaceIdRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static PlaceIdRequest.Builder newBuilder() {
      return (PlaceIdRequest.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static PlaceIdRequest.Builder newBuilder(PlaceIdRequest prototype) {
      return (PlaceIdRequest.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static PlaceIdRequest parseDelimitedFrom(InputStream stream) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static PlaceIdRequest parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static PlaceIdRequest parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static PlaceIdRequest parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, buffer, registry);
   }

   public static PlaceIdRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static PlaceIdRequest parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static PlaceIdRequest parseFrom(CodedInputStream stream) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static PlaceIdRequest parseFrom(CodedInputStream stream, ExtensionRegistryLite registry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static PlaceIdRequest parseFrom(InputStream stream) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static PlaceIdRequest parseFrom(InputStream stream, ExtensionRegistryLite registry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static PlaceIdRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static PlaceIdRequest parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Parser<PlaceIdRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setCategoryId(int categoryId) {
      this.categoryId_ = categoryId;
   }

   private void setPartnerId(int partnerId) {
      this.partnerId_ = partnerId;
   }

   private void setPlaceId(String placeId) {
      if(placeId != null) {
         this.placeId_ = placeId;
      } else {
         throw new NullPointerException();
      }
   }

   private void setPlaceIdBytes(ByteString placeId) {
      if(placeId != null) {
         checkByteStringIsUtf8(placeId);
         this.placeId_ = placeId.toStringUtf8();
      } else {
         throw new NullPointerException();
      }
   }

   private void setSessionToken(String sessionToken) {
      if(sessionToken != null) {
         this.sessionToken_ = sessionToken;
      } else {
         throw new NullPointerException();
      }
   }

   private void setSessionTokenBytes(ByteString sessionToken) {
      if(sessionToken != null) {
         checkByteStringIsUtf8(sessionToken);
         this.sessionToken_ = sessionToken.toStringUtf8();
      } else {
         throw new NullPointerException();
      }
   }

   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new PlaceIdRequest();
      case NEW_BUILDER:
         return new PlaceIdRequest.Builder();
      case BUILD_MESSAGE_INFO:
         Object[] fieldNames = {"placeId_", "sessionToken_", "partnerId_", "categoryId_"};
         return newMessageInfo(DEFAULT_INSTANCE,
               "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0208\u0002\u0208\u0003\u0004\u0004\u0004", fieldNames);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<PlaceIdRequest> parser = PARSER;
         if(parser == null) {
            synchronized(PlaceIdRequest.class) {
               parser = PARSER;
               if(parser == null) {
                  parser = new DefaultInstanceBasedParser<PlaceIdRequest>(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         return Byte.valueOf((byte)1);
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public int getCategoryId() {
      return this.categoryId_;
   }

   public int getPartnerId() {
      return this.partnerId_;
   }

   public String getPlaceId() {
      return this.placeId_;
   }

   public ByteString getPlaceIdBytes() {
      return ByteString.copyFromUtf8(this.placeId_);
   }

   public String getSessionToken() {
      return this.sessionToken_;
   }

   public ByteString getSessionTokenBytes() {
      return ByteString.copyFromUtf8(this.sessionToken_);
   }

   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<PlaceIdRequest, PlaceIdRequest.Builder> implements PlaceIdRequestOrBuilder {
      private Builder() {
         super(PlaceIdRequest.DEFAULT_INSTANCE);
      }

      public PlaceIdRequest.Builder clearCategoryId() {
         this.copyOnWrite();
         ((PlaceIdRequest)this.instance).clearCategoryId();
         return this;
      }

      public PlaceIdRequest.Builder clearPartnerId() {
         this.copyOnWrite();
         ((PlaceIdRequest)this.instance).clearPartnerId();
         return this;
      }

      public PlaceIdRequest.Builder clearPlaceId() {
         this.copyOnWrite();
         ((PlaceIdRequest)this.instance).clearPlaceId();
         return this;
      }

      public PlaceIdRequest.Builder clearSessionToken() {
         this.copyOnWrite();
         ((PlaceIdRequest)this.instance).clearSessionToken();
         return this;
      }

      public int getCategoryId() {
         return this.instance.getCategoryId();
      }

      public int getPartnerId() {
         return this.instance.getPartnerId();
      }

      public String getPlaceId() {
         return this.instance.getPlaceId();
      }

      public ByteString getPlaceIdBytes() {
         return this.instance.getPlaceIdBytes();
      }

      public String getSessionToken() {
         return this.instance.getSessionToken();
      }

      public ByteString getSessionTokenBytes() {
         return this.instance.getSessionTokenBytes();
      }

      public PlaceIdRequest.Builder setCategoryId(int categoryId) {
         this.copyOnWrite();
         ((PlaceIdRequest)this.instance).setCategoryId(categoryId);
         return this;
      }

      public PlaceIdRequest.Builder setPartnerId(int partnerId) {
         this.copyOnWrite();
         ((PlaceIdRequest)this.instance).setPartnerId(partnerId);
         return this;
      }

      public PlaceIdRequest.Builder setPlaceId(String placeId) {
         this.copyOnWrite();
         ((PlaceIdRequest)this.instance).setPlaceId(placeId);
         return this;
      }

      public PlaceIdRequest.Builder setPlaceIdBytes(ByteString placeId) {
         this.copyOnWrite();
         ((PlaceIdRequest)this.instance).setPlaceIdBytes(placeId);
         return this;
      }

      public PlaceIdRequest.Builder setSessionToken(String sessionToken) {
         this.copyOnWrite();
         ((PlaceIdRequest)this.instance).setSessionToken(sessionToken);
         return this;
      }

      public PlaceIdRequest.Builder setSessionTokenBytes(ByteString sessionToken) {
         this.copyOnWrite();
         ((PlaceIdRequest)this.instance).setSessionTokenBytes(sessionToken);
         return this;
      }
   }
}
