package com.torverio.donation.v1.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CauseDetailsRequest extends
    GeneratedMessageLite<CauseDetailsRequest, CauseDetailsRequest.Builder> implements
    CauseDetailsRequestOrBuilder {

  public static final int PROGRAM_NGO_ID_FIELD_NUMBER = 7;
  private static final CauseDetailsRequest DEFAULT_INSTANCE;
  private static volatile Parser<CauseDetailsRequest> PARSER;
  private int programNgoId_;

  private CauseDetailsRequest() {
  }

  public static CauseDetailsRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(CauseDetailsRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static CauseDetailsRequest parseDelimitedFrom(InputStream input) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static CauseDetailsRequest parseDelimitedFrom(InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CauseDetailsRequest parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CauseDetailsRequest parseFrom(ByteBuffer data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CauseDetailsRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CauseDetailsRequest parseFrom(ByteString data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CauseDetailsRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CauseDetailsRequest parseFrom(byte[] data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CauseDetailsRequest parseFrom(InputStream input) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CauseDetailsRequest parseFrom(InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CauseDetailsRequest parseFrom(CodedInputStream input) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CauseDetailsRequest parseFrom(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Parser<CauseDetailsRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  static {
    CauseDetailsRequest causeDetailsRequest = new CauseDetailsRequest();
    DEFAULT_INSTANCE = causeDetailsRequest;
    GeneratedMessageLite.registerDefaultInstance(CauseDetailsRequest.class, causeDetailsRequest);
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CauseDetailsRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{"programNgoId_"};
        String info = "\u0000\u0001\u0000\u0000\u0007\u0007\u0001\u0000\u0000\u0000\u0007\u0006";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<CauseDetailsRequest> parser = PARSER;
        if (parser == null) {
          synchronized (CauseDetailsRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<CauseDetailsRequest>(DEFAULT_INSTANCE);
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
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }

  public int getProgramNgoId() {
    return programNgoId_;
  }

  private void setProgramNgoId(int value) {

    programNgoId_ = value;
  }

  private void clearProgramNgoId() {

    programNgoId_ = 0;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<CauseDetailsRequest, Builder> implements
      CauseDetailsRequestOrBuilder {

    // Construct using com.torverio.donation.v1.messages.CauseDetailsRequest.newBuilder()
    public Builder() {
      super(DEFAULT_INSTANCE);
    }


    public int getProgramNgoId() {
      return instance.getProgramNgoId();
    }

    public Builder setProgramNgoId(int value) {
      copyOnWrite();
      instance.setProgramNgoId(value);
      return this;
    }

    public Builder clearProgramNgoId() {
      copyOnWrite();
      instance.clearProgramNgoId();
      return this;
    }
  }
}
