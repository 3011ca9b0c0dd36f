/*
 * Defines a request message with no fields on the protobuf-lite runtime. A single default instance
 * is created when the class loads and registered with GeneratedMessageLite. Every static factory
 * and parse method hands that instance to the runtime helpers as the type template. The runtime
 * calls dynamicMethod to get new instances, builders, schema info and the parser, which is built
 * on first use and then cached in a volatile static.
 */
package com.torverio.gold.proto.v2.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Request for listing the user's addresses */
public final class ListAddressesRequest extends GeneratedMessageLite<ListAddressesRequest, ListAddressesRequest.Builder> implements com.torverio.gold.proto.v2.message.ListAddressesRequestOrBuilder{
	/**
	 * Private, so instances come only from the default instance, builders and parsers; with no
	 * fields there is nothing to initialize.
	 */
	private ListAddressesRequest(){}
	public static com.torverio.gold.proto.v2.message.ListAddressesRequest getDefaultInstance(){return DEFAULT_INSTANCE;}
	/**
	 * The builder starts from the shared default instance, and with no fields to set, building
	 * yields a message equal to the default.
	 */
	public static Builder newBuilder(){return (Builder) DEFAULT_INSTANCE.createBuilder();}
	/**
	 * The runtime merges the prototype into the new builder; with no fields here, the result still
	 * equals the default instance.
	 */
	public static Builder newBuilder(ListAddressesRequest prototype){return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);}
	/**
	 * Each parseFrom overload passes DEFAULT_INSTANCE as the template; malformed bytes raise
	 * InvalidProtocolBufferException.
	 */
	public static ListAddressesRequest parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException{return parseFrom(DEFAULT_INSTANCE, data);}
	public static ListAddressesRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);}
	public static ListAddressesRequest parseFrom(byte[] data) throws InvalidProtocolBufferException{return parseFrom(DEFAULT_INSTANCE, data);}
	public static ListAddressesRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);}
	/**
	 * Stream-based variants can also raise IOException from the underlying stream.
	 */
	public static ListAddressesRequest parseFrom(InputStream input) throws IOException{return parseFrom(DEFAULT_INSTANCE, input);}
	public static ListAddressesRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);}
	public static ListAddressesRequest parseFrom(ByteBuffer input) throws InvalidProtocolBufferException{return parseFrom(DEFAULT_INSTANCE, input);}
	public static ListAddressesRequest parseFrom(ByteBuffer input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);}
	public static ListAddressesRequest parseFrom(CodedInputStream input) throws IOException{return parseFrom(DEFAULT_INSTANCE, input);}
	public static ListAddressesRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);}
	/**
	 * Reads a varint length prefix, then exactly that many bytes, so several messages can be read
	 * in turn from one stream; returns null if the stream is already at its end.
	 */
	public static ListAddressesRequest parseDelimitedFrom(InputStream input) throws IOException{return parseDelimitedFrom(DEFAULT_INSTANCE, input);}
	public static ListAddressesRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);}
	public static com.google.protobuf.Parser<ListAddressesRequest> parser(){return DEFAULT_INSTANCE.getParserForType();}
	/** The default instance of this Protocol Buffer message */
	private static final ListAddressesRequest DEFAULT_INSTANCE = new ListAddressesRequest();

	static {
		// Lets the runtime look up the default instance by class; this block runs after
		// DEFAULT_INSTANCE is assigned because the field is declared above it.
		GeneratedMessageLite.registerDefaultInstance(ListAddressesRequest.class, DEFAULT_INSTANCE);
	}

	/** Builder for ListAddressesRequest */
	public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ListAddressesRequest, Builder> implements com.torverio.gold.proto.v2.message.ListAddressesRequestOrBuilder{
		/**
		 * Every builder begins from the default instance and is copied on its first write.
		 */
		public Builder(){super(DEFAULT_INSTANCE);}
	}

	/** Reflection information */
	@Override public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
		// The runtime chooses the operation through MethodToInvoke; no case here reads arg0 or
		// arg1.
		switch (method) {
			case NEW_MUTABLE_INSTANCE: return new ListAddressesRequest();
			case NEW_BUILDER: return new Builder();
			// The runtime reads the encoded schema string together with the null object array; if
			// fields are added, both must be changed together to match the new members.
			case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE, "\000\000", null);
			case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
			case GET_PARSER:
				// Double-checked locking: the volatile PARSER is read once without a lock, then
				// checked again under the class lock, so concurrent first callers create only one
				// parser.
				com.google.protobuf.Parser<ListAddressesRequest> parser = PARSER;
				if (parser == null) {
					synchronized (ListAddressesRequest.class) {
						parser = PARSER;
						if (parser == null) {
							parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				}
				return parser;
			// There are no required fields, so the message always reports itself initialized (1).
			case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
			// Nothing needs storing, because the value returned above never changes.
			case SET_MEMOIZED_IS_INITIALIZED: return null;
			default: break;
		}
		// Any MethodToInvoke value that no case above handles ends here.
		throw new UnsupportedOperationException();
	}

	/** Lazily created parser */
	private static volatile com.google.protobuf.Parser<ListAddressesRequest> PARSER;
}
