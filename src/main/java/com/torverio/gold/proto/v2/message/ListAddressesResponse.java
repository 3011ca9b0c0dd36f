/*
 * Defines a response message holding one repeated field of UserAddress messages on the
 * protobuf-lite runtime. The entries live in userAddress_, which starts as a shared empty list and
 * is swapped for a modifiable copy the first time a list-changing mutator runs. The mutators are
 * private. The nested Builder exposes them and calls copyOnWrite first, so it changes its own
 * instance and not a message already handed out. Parsing and builder creation start from one
 * registered default instance, and dynamicMethod gives the runtime instances, schema info and a
 * parser that is built lazily and then cached.
 */
package com.torverio.gold.proto.v2.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/** Response holding a list of user addresses */
public final class ListAddressesResponse extends GeneratedMessageLite<ListAddressesResponse, ListAddressesResponse.Builder> implements com.torverio.gold.proto.v2.message.ListAddressesResponseOrBuilder{
	/**
	 * Starts with the runtime's shared empty list, so a message with no entries needs no
	 * allocation of its own.
	 */
	private ListAddressesResponse(){this.userAddress_ = emptyProtobufList();}
	/**
	 * This number identifies the field in encoded data; changing it breaks reading data encoded
	 * with the old number.
	 */
	public static final int USER_ADDRESS_FIELD_NUMBER = 1;
	/**
	 * Keeps the entries in order. It is either a list whose isModifiable() is false, such as the
	 * shared empty one, or a modifiable copy owned by this instance.
	 */
	@SuppressWarnings("serial")
	private com.google.protobuf.Internal.ProtobufList<com.torverio.gold.proto.v2.message.UserAddress> userAddress_;
	@Override
	public List<com.torverio.gold.proto.v2.message.UserAddress> getUserAddressList() {
		// Returns the backing list directly; the Builder's getter wraps it in an unmodifiable
		// view.
		return userAddress_;
	}
	/**
	 * Returns the same list under the OrBuilder element type, which UserAddress satisfies.
	 */
	public List<? extends com.torverio.gold.proto.v2.message.UserAddressOrBuilder> getUserAddressOrBuilderList(){return userAddress_;}
	public int getUserAddressCount(){return userAddress_.size();}
	/**
	 * The index must lie in 0..count-1, or the list throws IndexOutOfBoundsException.
	 */
	public com.torverio.gold.proto.v2.message.UserAddress getUserAddress(int idx){return userAddress_.get(idx);}
	public com.torverio.gold.proto.v2.message.UserAddressOrBuilder getUserAddressOrBuilder(int idx){return userAddress_.get(idx);}
	/**
	 * Copy on first write: if the current list cannot be modified, it is replaced by a mutable
	 * copy, so a shared list is never changed. Every mutator below except clearUserAddress calls
	 * this before touching the list.
	 */
	private void ensureUserAddressIsMutable(){
		com.google.protobuf.Internal.ProtobufList<com.torverio.gold.proto.v2.message.UserAddress> tmp = userAddress_;
		if (!tmp.isModifiable()){userAddress_ = GeneratedMessageLite.mutableCopy(tmp);}
	}
	private void setUserAddress(int idx, com.torverio.gold.proto.v2.message.UserAddress val){
		// getClass() throws NullPointerException for a null value before the list is touched, so a
		// null never enters the list.
		val.getClass();
		ensureUserAddressIsMutable();
		userAddress_.set(idx, val);
	}
	private void addUserAddress(com.torverio.gold.proto.v2.message.UserAddress val){
		// Same null check as in setUserAddress.
		val.getClass();
		ensureUserAddressIsMutable();
		userAddress_.add(val);
	}
	private void addUserAddress(int idx, com.torverio.gold.proto.v2.message.UserAddress val){
		// Same null check; inserting at idx shifts later entries up, e.g. adding D at index 1 of
		// [A, B] gives [A, D, B].
		val.getClass();
		ensureUserAddressIsMutable();
		userAddress_.add(idx, val);
	}
	/**
	 * Element checks are left to AbstractMessageLite.addAll; for example, 2 entries plus an
	 * iterable of 3 gives a count of 5.
	 */
	private void addAllUserAddress(Iterable<? extends com.torverio.gold.proto.v2.message.UserAddress> val){
		ensureUserAddressIsMutable();
		AbstractMessageLite.addAll(val, userAddress_);
	}
	/**
	 * Swaps in the shared empty list instead of emptying the current one, so no copy is made.
	 */
	private void clearUserAddress(){userAddress_ = emptyProtobufList();}
	/**
	 * Later entries shift down by one; for example, removing index 0 from [A, B, C] leaves [B, C].
	 */
	private void removeUserAddress(int idx){
		ensureUserAddressIsMutable();
		userAddress_.remove(idx);
	}
	public static com.torverio.gold.proto.v2.message.ListAddressesResponse getDefaultInstance(){return DEFAULT_INSTANCE;}
	public static Builder newBuilder(){return (Builder) DEFAULT_INSTANCE.createBuilder();}
	public static Builder newBuilder(ListAddressesResponse prototype){return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);}
	/**
	 * Entries of the repeated field are appended in the order they are read, each parsed as a
	 * UserAddress.
	 */
	public static ListAddressesResponse parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException{return parseFrom(DEFAULT_INSTANCE, data);}
	public static ListAddressesResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);}
	public static ListAddressesResponse parseFrom(byte[] data) throws InvalidProtocolBufferException{return parseFrom(DEFAULT_INSTANCE, data);}
	public static ListAddressesResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);}
	public static ListAddressesResponse parseFrom(InputStream input) throws IOException{return parseFrom(DEFAULT_INSTANCE, input);}
	public static ListAddressesResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);}
	public static ListAddressesResponse parseFrom(ByteBuffer input) throws InvalidProtocolBufferException{return parseFrom(DEFAULT_INSTANCE, input);}
	public static ListAddressesResponse parseFrom(ByteBuffer input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);}
	public static ListAddressesResponse parseFrom(CodedInputStream input) throws IOException{return parseFrom(DEFAULT_INSTANCE, input);}
	public static ListAddressesResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);}
	/**
	 * Reads a varint length prefix first, then one message of that length; returns null if the
	 * stream is already at its end.
	 */
	public static ListAddressesResponse parseDelimitedFrom(InputStream input) throws IOException{return parseDelimitedFrom(DEFAULT_INSTANCE, input);}
	public static ListAddressesResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);}
	public static com.google.protobuf.Parser<ListAddressesResponse> parser(){return DEFAULT_INSTANCE.getParserForType();}
	/** The default instance of this Protocol Buffer message */
	private static final ListAddressesResponse DEFAULT_INSTANCE = new ListAddressesResponse();

	static {
		// Registers the default instance so the runtime can look it up by class. It runs after
		// DEFAULT_INSTANCE is assigned because the field comes first.
		GeneratedMessageLite.registerDefaultInstance(ListAddressesResponse.class, DEFAULT_INSTANCE);
	}

	/** Builder for ListAddressesResponse */
	public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ListAddressesResponse, Builder> implements com.torverio.gold.proto.v2.message.ListAddressesResponseOrBuilder{
		/**
		 * The builder's instance starts as the default instance; copyOnWrite gives it its own
		 * instance, and ensureUserAddressIsMutable then copies the list before the first change.
		 */
		public Builder(){super(DEFAULT_INSTANCE);}
		/**
		 * The unmodifiable wrapper stops callers from editing the builder's list directly and
		 * bypassing copyOnWrite.
		 */
		@Override public List<com.torverio.gold.proto.v2.message.UserAddress> getUserAddressList(){return Collections.unmodifiableList(instance.getUserAddressList());}
		@Override public int getUserAddressCount(){return instance.getUserAddressCount();}
		/**
		 * Reads from the builder's current instance under the same index rules as the message
		 * getter.
		 */
		@Override public com.torverio.gold.proto.v2.message.UserAddress getUserAddress(int idx){return instance.getUserAddress(idx);}
		/**
		 * An addresses list
		 * @return This builder for chaining.
		 **/
		public Builder setUserAddress(int idx, com.torverio.gold.proto.v2.message.UserAddress val){copyOnWrite();instance.setUserAddress(idx, val);return this;}
		/**
		 * An addresses list
		 * @return This builder for chaining.
		 **/
		public Builder setUserAddress(int idx, com.torverio.gold.proto.v2.message.UserAddress.Builder builderForValue){copyOnWrite();instance.setUserAddress(idx, builderForValue.build());return this;}
		/**
		 * An addresses list
		 * @return This builder for chaining.
		 **/
		public Builder addUserAddress(com.torverio.gold.proto.v2.message.UserAddress val){copyOnWrite();instance.addUserAddress(val);return this;}
		/**
		 * An addresses list
		 * @return This builder for chaining.
		 **/
		public Builder addUserAddress(int idx, com.torverio.gold.proto.v2.message.UserAddress val){copyOnWrite();instance.addUserAddress(idx, val);return this;}
		/**
		 * An addresses list
		 * @return This builder for chaining.
		 **/
		public Builder addUserAddress(com.torverio.gold.proto.v2.message.UserAddress.Builder builderForValue){copyOnWrite();instance.addUserAddress(builderForValue.build());return this;}
		/**
		 * An addresses list
		 * @return This builder for chaining.
		 **/
		public Builder addUserAddress(int idx, com.torverio.gold.proto.v2.message.UserAddress.Builder builderForValue){copyOnWrite();instance.addUserAddress(idx, builderForValue.build());return this;}
		/**
		 * An addresses list
		 * @return This builder for chaining.
		 **/
		public Builder addAllUserAddress(Iterable<? extends com.torverio.gold.proto.v2.message.UserAddress> val){copyOnWrite();instance.addAllUserAddress(val);return this;}
		/**
		 * An addresses list
		 * @return This builder for chaining.
		 **/
		public Builder clearUserAddress(){copyOnWrite();instance.clearUserAddress();return this;}
		/**
		 * An addresses list
		 * @return This builder for chaining.
		 **/
		public Builder removeUserAddress(int idx){copyOnWrite();instance.removeUserAddress(idx);return this;}
	}

	/** Reflection information */
	@Override public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
		// The runtime chooses the operation through MethodToInvoke; no case here reads arg0 or
		// arg1.
		switch (method) {
			case NEW_MUTABLE_INSTANCE: return new ListAddressesResponse();
			case NEW_BUILDER: return new Builder();
			// The encoded schema string is paired with the field name userAddress_ and the element
			// class UserAddress; renaming the field or changing its element type means updating
			// all three together.
			case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\001\000\001\033", new Object[]{"userAddress_",com.torverio.gold.proto.v2.message.UserAddress.class});
			case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
			case GET_PARSER:
				// Double-checked locking on the volatile PARSER, so concurrent first callers share
				// a single parser instance.
				com.google.protobuf.Parser<ListAddressesResponse> parser = PARSER;
				if (parser == null) {
					synchronized (ListAddressesResponse.class) {
						parser = PARSER;
						if (parser == null) {
							parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				}
				return parser;
			// Reports the message as initialized (1) without checking the entries, and nothing is
			// memoized.
			case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
			case SET_MEMOIZED_IS_INITIALIZED: return null;
			default: break;
		}
		// Any MethodToInvoke value that no case above handles ends here.
		throw new UnsupportedOperationException();
	}

	/** Lazily created parser */
	private static volatile com.google.protobuf.Parser<ListAddressesResponse> PARSER;
}
