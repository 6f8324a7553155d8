/*
 * Defines three protobuf message types and the read-only interfaces each message shares with its
 * Builder: a top-level message holding an optional user sub-message and a repeated list of role
 * sub-messages, a user record of eleven single strings and ten repeated string lists, and a role
 * record of three strings. Bytes come in through the static parseFrom overloads, which go through
 * each type's PARSER into a private stream constructor that loops over wire tags. Bytes go out
 * through writeTo, and getSerializedSize gives their length. Apart from the parsing constructor,
 * field values are chosen only through the nested Builders, whose buildPartial hands their values
 * to a new message that does not change afterwards. Every message type reads its Descriptor and
 * FieldAccessorTable from static fields of the outer class. Those fields are filled from a
 * serialized file descriptor at the end, so that setup must finish before any reflective access.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder class with a private constructor, so it cannot be instantiated and serves only as the
 * namespace for the nested message types, their interfaces and the shared descriptor statics.
 */
public final class SimpleAuthenticationProto {
	private SimpleAuthenticationProto() {
	}

	/**
	 * The body is empty, so calling it leaves the registry unchanged; no message here declares
	 * extension fields that would need registering.
	 */
	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	/**
	 * Casting to the lite type routes a full registry to the overload above, so both overloads
	 * behave the same way and change nothing.
	 */
	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	/**
	 * Immutable top-level message: field 1 holds at most one AuthUserDTO and field 2 an ordered
	 * list of AuthRole. Instances come from the parsing constructor, from Builder.buildPartial, or
	 * are the shared DEFAULT_INSTANCE.
	 */
	public static final class SimpleAuthentication extends GeneratedMessageV3 implements SimpleAuthenticationOrBuilder {
		private static final long serialVersionUID = 0L;
		/**
		 * Field numbers match the tag cases in the parsing constructor, where tag = (field number
		 * << 3) | 2 for length-delimited data, so field 1 reads as tag 10 and field 2 as tag 18.
		 */
		public static final int USER_FIELD_NUMBER = 1;
		/**
		 * Null means the user field is absent: hasUser tests this reference, and getUser
		 * substitutes AuthUserDTO's default instance when it is null.
		 */
		private AuthUserDTO user_;
		public static final int ROLES_FIELD_NUMBER = 2;
		/**
		 * Starts as the shared immutable empty list. After a parse that saw roles, it is an
		 * unmodifiable wrapper around the ArrayList the parse filled.
		 */
		private List<AuthRole> roles_;

		/**
		 * Used by Builder.buildPartial, which assigns user_ and roles_ directly on the new object
		 * right after this call.
		 */
		private SimpleAuthentication(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		/**
		 * No-argument form used for DEFAULT_INSTANCE and as the first step of parsing; user_ is
		 * left null, meaning no user.
		 */
		private SimpleAuthentication() {
			this.roles_ = Collections.emptyList();
		}

		/**
		 * Hook through which the GeneratedMessageV3 base obtains a fresh empty instance; it
		 * returns a new object each time rather than DEFAULT_INSTANCE.
		 */
		protected Object newInstance(UnusedPrivateParameter unused) {
			return new SimpleAuthentication();
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Stream constructor behind PARSER. It reads tag after tag until tag 0, which marks the
		 * end of input, or until parseUnknownField returns false. Each field-1 occurrence is
		 * merged into the user read so far, and each field-2 occurrence appends one role in wire
		 * order.
		 */
		private SimpleAuthentication(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			this();
			// A null registry is rejected here, before any bytes are consumed, rather than failing
			// later inside a nested readMessage call.
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}

			// Bit 0x1 records that roles_ has been swapped for a private ArrayList during this
			// parse. The finally block uses it to know the list must be wrapped as unmodifiable.
			int mutable_bitField0_ = 0;
			// Fields whose numbers this code does not handle are collected here and later written
			// back by writeTo, so a parse-then-write round trip keeps them.
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					AuthUserDTO.Builder subBuilder;
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					// Tag 10 is field 1 with wire type 2. If a user was already read, the newly
					// read one is merged into it instead of replacing it. For example, a first
					// user with only id "a" followed by a second with only username "b" yields one
					// user carrying both id "a" and username "b".
					case 10:
						subBuilder = null;
						if (this.user_ != null) {
							subBuilder = this.user_.toBuilder();
						}
						this.user_ = input
								.<AuthUserDTO>readMessage(AuthUserDTO.parser(), extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(this.user_);
							this.user_ = subBuilder.buildPartial();
						}
						break;
					// Tag 18 is field 2. The first role swaps the shared immutable empty list for
					// a fresh ArrayList and sets bit 0x1; later roles append in the order they
					// appear on the wire.
					case 18:
						if ((mutable_bitField0_ & 0x1) == 0) {
							this.roles_ = new ArrayList();
							mutable_bitField0_ |= 0x1;
						}
						this.roles_.add(input
								.<AuthRole>readMessage(AuthRole.parser(), extensionRegistry));
						break;
					// Any other tag is handed to parseUnknownField, which stores the field in the
					// unknown set; a false return stops the loop without reading further.
					default:
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// On malformed input, the partly filled message is attached to the exception.
				// Builder.mergeFrom(CodedInputStream) relies on this to keep whatever was read
				// before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Plain I/O failures are wrapped so callers see a single exception type, again
				// carrying the partial message.
				throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
			} finally {
				// Runs on success and on failure alike. Even the partial message attached to an
				// exception therefore ends up with an unmodifiable roles list and a built
				// unknown-field set.
				if ((mutable_bitField0_ & 0x1) != 0) {
					this.roles_ = Collections.unmodifiableList(this.roles_);
				}
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		/**
		 * Reads a static of the outer class; touching it triggers the outer class's static
		 * initialization, which builds the descriptor first.
		 */
		public static final Descriptors.Descriptor getDescriptor() {
			return SimpleAuthenticationProto.internal_static_SimpleAuthentication_descriptor;
		}

		/**
		 * The accessor table links the names User and Roles to this class and its Builder by
		 * reflection on first use. Later calls find it already initialized and return it as is.
		 */
		protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return SimpleAuthenticationProto.internal_static_SimpleAuthentication_fieldAccessorTable
					.ensureFieldAccessorsInitialized(SimpleAuthentication.class,
							SimpleAuthentication.Builder.class);
		}

		/**
		 * Presence is tracked only by nullness. A user explicitly set to an empty AuthUserDTO
		 * still counts as present, is compared by equals and is written by writeTo as an empty
		 * field 1.
		 */
		public boolean hasUser() {
			return (this.user_ != null);
		}

		/**
		 * Never returns null: an absent user reads as AuthUserDTO's default instance, whose
		 * strings are all empty and whose lists are all empty.
		 */
		public AuthUserDTO getUser() {
			return (this.user_ == null) ? AuthUserDTO.getDefaultInstance() : this.user_;
		}

		/**
		 * The immutable message serves as its own OrBuilder view, so this is the same object
		 * getUser returns.
		 */
		public AuthUserDTOOrBuilder getUserOrBuilder() {
			return getUser();
		}

		/**
		 * Returns the stored list itself without copying; the role at each index is the one at
		 * that position on the wire or in the builder.
		 */
		public List<AuthRole> getRolesList() {
			return this.roles_;
		}

		public List<? extends AuthRoleOrBuilder> getRolesOrBuilderList() {
			return this.roles_;
		}

		public int getRolesCount() {
			return this.roles_.size();
		}

		/**
		 * An index outside 0..getRolesCount()-1 throws IndexOutOfBoundsException straight from
		 * List.get.
		 */
		public AuthRole getRoles(int index) {
			return this.roles_.get(index);
		}

		public AuthRoleOrBuilder getRolesOrBuilder(int index) {
			return this.roles_.get(index);
		}

		/**
		 * Cache for isInitialized, where -1 means not yet checked and 1 means checked and
		 * initialized.
		 */
		private byte memoizedIsInitialized = -1;

		/**
		 * No field of this message is required, so the first call stores 1 and returns true, and
		 * later calls return the cached answer.
		 */
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes field 1 only when a user is present, then one field-2 entry per role in list
		 * order, then the unknown fields. Whatever is written here must match what
		 * getSerializedSize counts, or a buffer sized from that method would be too small or too
		 * large.
		 */
		public void writeTo(CodedOutputStream output) throws IOException {
			if (this.user_ != null) {
				output.writeMessage(1, getUser());
			}
			for (int i = 0; i < this.roles_.size(); i++) {
				output.writeMessage(2, this.roles_.get(i));
			}
			this.unknownFields.writeTo(output);
		}

		/**
		 * memoizedSize holds -1 until the first call computes the size and caches it; the cache
		 * stays valid because the message does not change afterwards. For example, one role whose
		 * body is 5 bytes contributes 1 tag byte, 1 length byte and 5 body bytes, 7 in all.
		 */
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (this.user_ != null) {
				size += CodedOutputStream.computeMessageSize(1, getUser());
			}
			for (int i = 0; i < this.roles_.size(); i++) {
				size += CodedOutputStream.computeMessageSize(2, this.roles_
						.get(i));
			}
			size += this.unknownFields.getSerializedSize();
			this.memoizedSize = size;
			return size;
		}

		/**
		 * Checks user presence before the user value, so an absent user and a present but empty
		 * user are unequal. Roles must match element by element in the same order, and unknown
		 * fields must match too.
		 */
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof SimpleAuthentication)) {
				// Objects that are not SimpleAuthentication are handed to the base class
				// comparison instead of being rejected here.
				return super.equals(obj);
			}
			SimpleAuthentication other = (SimpleAuthentication) obj;

			if (hasUser() != other.hasUser()) {
				return false;
			}
			if (hasUser() && !getUser().equals(other.getUser())) {
				return false;
			}
			if (!getRolesList().equals(other.getRolesList())) {
				return false;
			}
			if (!this.unknownFields.equals(other.unknownFields)) {
				return false;
			}
			return true;
		}

		/**
		 * The result is cached in memoizedHashCode, where 0 means not yet computed. The descriptor
		 * is mixed in first, then each present field is keyed by its field number (37 * hash +
		 * number) before its value (53 * hash + value hash), and unknown fields come last.
		 */
		public int hashCode() {
			if (this.memoizedHashCode != 0) {
				return this.memoizedHashCode;
			}
			int hash = 41;
			hash = 19 * hash + getDescriptor().hashCode();
			if (hasUser()) {
				hash = 37 * hash + 1;
				hash = 53 * hash + getUser().hashCode();
			}
			if (getRolesCount() > 0) {
				hash = 37 * hash + 2;
				hash = 53 * hash + getRolesList().hashCode();
			}
			hash = 29 * hash + this.unknownFields.hashCode();
			this.memoizedHashCode = hash;
			return hash;
		}

		/**
		 * The byte-array, ByteString and ByteBuffer overloads go straight to PARSER and report bad
		 * input as InvalidProtocolBufferException.
		 */
		public static SimpleAuthentication parseFrom(ByteBuffer data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static SimpleAuthentication parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static SimpleAuthentication parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static SimpleAuthentication parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static SimpleAuthentication parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static SimpleAuthentication parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		/**
		 * Stream overloads go through parseWithIOException, which unwraps an underlying I/O
		 * failure so it surfaces as the original IOException.
		 */
		public static SimpleAuthentication parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static SimpleAuthentication parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix first and then exactly that many bytes as one message, so
		 * several messages can follow each other in one stream.
		 */
		public static SimpleAuthentication parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static SimpleAuthentication parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static SimpleAuthentication parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static SimpleAuthentication parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * DEFAULT_INSTANCE.toBuilder takes the path that returns a fresh empty Builder without
		 * merging anything.
		 */
		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		/**
		 * Starts empty and merges prototype in: its user, if present, is merged and its roles are
		 * appended, so the result holds a copy of prototype's values.
		 */
		public static Builder newBuilder(SimpleAuthentication prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/**
		 * The default instance has nothing to copy, so the identity check skips mergeFrom; any
		 * other message is copied by merging it into an empty Builder.
		 */
		public Builder toBuilder() {
			return (this == DEFAULT_INSTANCE) ? new Builder() : new Builder().mergeFrom(this);
		}

		/**
		 * Used when this message is nested inside another builder; the parent passed here is
		 * notified through onChanged when this builder changes.
		 */
		protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Mutable counterpart of SimpleAuthentication. Each field is held either as a plain value
		 * (user_, roles_) or, once a nested builder is requested, inside a SingleFieldBuilderV3 or
		 * RepeatedFieldBuilderV3. Every accessor checks which of the two is active, and switching
		 * to the field builder nulls the plain value so only one holder is live.
		 */
		public static final class Builder extends GeneratedMessageV3.Builder<Builder>
				implements SimpleAuthenticationProto.SimpleAuthenticationOrBuilder {
			/**
			 * Bit 0x1 set means roles_ is a private ArrayList this builder may change in place.
			 * Clear means it may be shared with a built message, or be the immutable empty list,
			 * and must be copied before any write.
			 */
			private int bitField0_;
			private AuthUserDTO user_;
			/**
			 * Non-null once getUserBuilder has been called; from then on it holds the user value
			 * and user_ stays null, until clear or clearUser drops it.
			 */
			private SingleFieldBuilderV3<AuthUserDTO, AuthUserDTO.Builder, AuthUserDTOOrBuilder> userBuilder_;

			public static final Descriptors.Descriptor getDescriptor() {
				return SimpleAuthenticationProto.internal_static_SimpleAuthentication_descriptor;
			}

			protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return SimpleAuthenticationProto.internal_static_SimpleAuthentication_fieldAccessorTable
						.ensureFieldAccessorsInitialized(SimpleAuthenticationProto.SimpleAuthentication.class,
								SimpleAuthenticationProto.SimpleAuthentication.Builder.class);
			}

			/**
			 * Roles start as the shared empty list with bit 0x1 clear, so the first write copies
			 * it into a new ArrayList instead of writing into the shared list.
			 */
			private Builder() {
				this.roles_ = Collections.emptyList();

				maybeForceBuilderInitialization();
			}

			/**
			 * Variant with a parent that receives change notifications when this builder is nested
			 * in another builder.
			 */
			private Builder(BuilderParent parent) {
				super(parent);
				this.roles_ = Collections.emptyList();

				maybeForceBuilderInitialization();
			}

			/**
			 * When the runtime's alwaysUseFieldBuilders flag is set, roles start in field-builder
			 * mode at once; otherwise they stay a plain list until a nested builder is requested.
			 */
			private void maybeForceBuilderInitialization() {
				if (SimpleAuthentication.alwaysUseFieldBuilders) {
					getRolesFieldBuilder();
				}
			}

			/**
			 * Returns every field to its default. The user is dropped from whichever holder has
			 * it. Roles either go back to the shared empty list with bit 0x1 cleared or, in
			 * field-builder mode, have the repeated builder emptied in place. super.clear also
			 * discards the unknown fields.
			 */
			public Builder clear() {
				super.clear();
				if (this.userBuilder_ == null) {
					this.user_ = null;
				} else {
					this.user_ = null;
					this.userBuilder_ = null;
				}
				if (this.rolesBuilder_ == null) {
					this.roles_ = Collections.emptyList();
					this.bitField0_ &= 0xFFFFFFFE;
				} else {
					this.rolesBuilder_.clear();
				}
				return this;
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return SimpleAuthenticationProto.internal_static_SimpleAuthentication_descriptor;
			}

			public SimpleAuthenticationProto.SimpleAuthentication getDefaultInstanceForType() {
				return SimpleAuthenticationProto.SimpleAuthentication.getDefaultInstance();
			}

			/**
			 * buildPartial followed by the isInitialized check; a fresh result has no required
			 * fields and passes the check, so build returns the same value buildPartial would.
			 */
			public SimpleAuthenticationProto.SimpleAuthentication build() {
				SimpleAuthenticationProto.SimpleAuthentication result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Hands the current values to a new message without copying the list. The roles
			 * ArrayList is first wrapped unmodifiable and bit 0x1 cleared, so the next write
			 * through this builder copies the list instead of changing the one the message now
			 * shares. In field-builder mode, the nested builders produce the values instead.
			 */
			public SimpleAuthenticationProto.SimpleAuthentication buildPartial() {
				SimpleAuthenticationProto.SimpleAuthentication result = new SimpleAuthenticationProto.SimpleAuthentication(
						this);
				int from_bitField0_ = this.bitField0_;
				if (this.userBuilder_ == null) {
					result.user_ = this.user_;
				} else {
					result.user_ = (AuthUserDTO) this.userBuilder_.build();
				}
				if (this.rolesBuilder_ == null) {
					if ((this.bitField0_ & 0x1) != 0) {
						this.roles_ = Collections.unmodifiableList(this.roles_);
						this.bitField0_ &= 0xFFFFFFFE;
					}
					result.roles_ = this.roles_;
				} else {
					result.roles_ = this.rolesBuilder_.build();
				}
				// Marks this builder as clean, which re-arms change notification to a parent
				// builder for the next edit.
				onBuilt();
				return result;
			}

			/**
			 * This override and the reflective setters below only narrow the return type to this
			 * Builder so calls chain without casts. The base implementations do the work through
			 * the accessor table.
			 */
			public Builder clone() {
				return (Builder) super.clone();
			}

			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}

			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			/**
			 * A message of this same type takes the typed merge below; any other Message goes to
			 * the base reflective merge.
			 */
			public Builder mergeFrom(Message other) {
				if (other instanceof SimpleAuthenticationProto.SimpleAuthentication) {
					return mergeFrom((SimpleAuthenticationProto.SimpleAuthentication) other);
				}
				super.mergeFrom(other);
				return this;
			}

			/**
			 * Merge rules: a present user in other is merged into this builder's user, other's
			 * roles are appended after the existing ones, and unknown fields are combined. Merging
			 * the default instance returns early and changes nothing.
			 */
			public Builder mergeFrom(SimpleAuthenticationProto.SimpleAuthentication other) {
				if (other == SimpleAuthenticationProto.SimpleAuthentication.getDefaultInstance()) {
					return this;
				}
				if (other.hasUser()) {
					mergeUser(other.getUser());
				}
				if (this.rolesBuilder_ == null) {
					if (!other.roles_.isEmpty()) {
						// If this builder holds no roles yet, it adopts other's list by reference
						// and clears bit 0x1. That list belongs to an immutable message, so the
						// clear bit forces a copy before any later write here.
						if (this.roles_.isEmpty()) {
							this.roles_ = other.roles_;
							this.bitField0_ &= 0xFFFFFFFE;
						} else {
							// Otherwise the list is made private, copied if it was shared, and
							// other's roles appended; for example, [a] merged with [b, c] gives
							// [a, b, c].
							ensureRolesIsMutable();
							this.roles_.addAll(other.roles_);
						}
						onChanged();
					}
				} else if (!other.roles_.isEmpty()) {
					// In field-builder mode with no elements, the empty repeated builder is
					// disposed and other's list adopted as in the plain case. The field builder is
					// recreated at once only when alwaysUseFieldBuilders forces it.
					if (this.rolesBuilder_.isEmpty()) {
						this.rolesBuilder_.dispose();
						this.rolesBuilder_ = null;
						this.roles_ = other.roles_;
						this.bitField0_ &= 0xFFFFFFFE;
						this.rolesBuilder_ = SimpleAuthenticationProto.SimpleAuthentication.alwaysUseFieldBuilders
								? getRolesFieldBuilder()
								: null;
					} else {
						// A repeated builder that already holds elements appends other's messages
						// after its own.
						this.rolesBuilder_.addAllMessages(other.roles_);
					}
				}
				mergeUnknownFields(other.unknownFields);
				onChanged();
				return this;
			}

			/**
			 * No field is required, so the builder reports itself initialized at every stage of
			 * construction.
			 */
			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Parses a whole message from the stream first and only then merges it. On a parse
			 * error, the finally block still merges the partial message carried by the exception
			 * before the exception propagates, so fields read before the error are kept.
			 */
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				SimpleAuthenticationProto.SimpleAuthentication parsedMessage = null;
				try {
					parsedMessage = (SimpleAuthenticationProto.SimpleAuthentication) SimpleAuthenticationProto.SimpleAuthentication.PARSER
							.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (SimpleAuthenticationProto.SimpleAuthentication) e.getUnfinishedMessage();
					// unwrapIOException rethrows the original IOException when the failure came
					// from the stream, and the protobuf exception itself otherwise.
					throw e.unwrapIOException();
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Present if either holder has a value. Once getUserBuilder has been called, the field
			 * counts as present even if nothing was set through the returned builder.
			 */
			public boolean hasUser() {
				return (this.userBuilder_ != null || this.user_ != null);
			}

			/**
			 * Reads whichever holder is active; in plain mode an absent user reads as
			 * AuthUserDTO's default instance instead of null.
			 */
			public AuthUserDTO getUser() {
				if (this.userBuilder_ == null) {
					return (this.user_ == null) ? AuthUserDTO.getDefaultInstance() : this.user_;
				}
				return (AuthUserDTO) this.userBuilder_.getMessage();
			}

			/**
			 * In plain mode, null is rejected and the reference stored, and onChanged notifies any
			 * parent. In field-builder mode, the value is handed to the nested builder instead.
			 */
			public Builder setUser(AuthUserDTO value) {
				if (this.userBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					this.user_ = value;

					onChanged();
				} else {
					this.userBuilder_.setMessage(value);
				}

				return this;
			}

			/**
			 * Builds builderForValue immediately, so later edits to that builder do not reach this
			 * field.
			 */
			public Builder setUser(AuthUserDTO.Builder builderForValue) {
				if (this.userBuilder_ == null) {
					this.user_ = builderForValue.build();

					onChanged();
				} else {
					this.userBuilder_.setMessage(builderForValue.build());
				}

				return this;
			}

			/**
			 * With a user already held, the two are combined through
			 * AuthUserDTO.newBuilder(existing).mergeFrom(value), so value's non-empty strings
			 * override and its lists are appended. For example, an existing id "x" merged with a
			 * value holding only username "y" gives id "x" and username "y". With no user held,
			 * value is stored as is.
			 */
			public Builder mergeUser(AuthUserDTO value) {
				if (this.userBuilder_ == null) {
					if (this.user_ != null) {
						this.user_ = AuthUserDTO.newBuilder(this.user_).mergeFrom(value).buildPartial();
					} else {
						this.user_ = value;
					}

					onChanged();
				} else {
					this.userBuilder_.mergeFrom(value);
				}

				return this;
			}

			/**
			 * Drops the nested builder as well, so a later getUserBuilder starts from the default
			 * instance rather than the old value.
			 */
			public Builder clearUser() {
				if (this.userBuilder_ == null) {
					this.user_ = null;

					onChanged();
				} else {
					this.user_ = null;
					this.userBuilder_ = null;
				}

				return this;
			}

			/**
			 * Switches the user into field-builder mode and returns the nested builder, whose
			 * edits appear in this builder's next build; the field becomes present even if the
			 * returned builder is never touched.
			 */
			public AuthUserDTO.Builder getUserBuilder() {
				onChanged();
				return (AuthUserDTO.Builder) getUserFieldBuilder().getBuilder();
			}

			/**
			 * Returns the nested builder's live view when one exists, so reads see edits made
			 * through getUserBuilder before the next build.
			 */
			public AuthUserDTOOrBuilder getUserOrBuilder() {
				if (this.userBuilder_ != null) {
					return (AuthUserDTOOrBuilder) this.userBuilder_.getMessageOrBuilder();
				}

				return (this.user_ == null) ? AuthUserDTO.getDefaultInstance() : this.user_;
			}

			/**
			 * Moves the current user, or the default instance when none is set, into a new
			 * SingleFieldBuilderV3 and nulls user_, leaving the field builder as the only holder.
			 * isClean tells it whether this builder currently needs change notifications.
			 */
			private SingleFieldBuilderV3<AuthUserDTO, AuthUserDTO.Builder, AuthUserDTOOrBuilder> getUserFieldBuilder() {
				if (this.userBuilder_ == null) {
					this.userBuilder_ = new SingleFieldBuilderV3<>(getUser(),
							getParentForChildren(), isClean());

					this.user_ = null;
				}

				return this.userBuilder_;
			}

			/**
			 * Plain list storage used until getRolesFieldBuilder is called; after that it is null
			 * and rolesBuilder_ holds the roles.
			 */
			private List<AuthRole> roles_ = Collections.emptyList();
			private RepeatedFieldBuilderV3<AuthRole, AuthRole.Builder, AuthRoleOrBuilder> rolesBuilder_;

			/**
			 * Copy-on-write guard: while bit 0x1 is clear, roles_ may be shared with a built
			 * message or be the immutable empty list, so it is copied into a new ArrayList before
			 * the first write.
			 */
			private void ensureRolesIsMutable() {
				if ((this.bitField0_ & 0x1) == 0) {
					this.roles_ = new ArrayList<>(this.roles_);
					this.bitField0_ |= 0x1;
				}
			}

			/**
			 * Wraps the plain list so a caller cannot change it directly and thereby get around
			 * the bit 0x1 copy rule.
			 */
			public List<AuthRole> getRolesList() {
				if (this.rolesBuilder_ == null) {
					return Collections.unmodifiableList(this.roles_);
				}
				return this.rolesBuilder_.getMessageList();
			}

			public int getRolesCount() {
				if (this.rolesBuilder_ == null) {
					return this.roles_.size();
				}
				return this.rolesBuilder_.getCount();
			}

			public AuthRole getRoles(int index) {
				if (this.rolesBuilder_ == null) {
					return this.roles_.get(index);
				}
				return (AuthRole) this.rolesBuilder_.getMessage(index);
			}

			/**
			 * The index must lie in 0..getRolesCount()-1, following List.set; null is rejected
			 * before the list is copied or touched.
			 */
			public Builder setRoles(int index, AuthRole value) {
				if (this.rolesBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureRolesIsMutable();
					this.roles_.set(index, value);
					onChanged();
				} else {
					this.rolesBuilder_.setMessage(index, value);
				}

				return this;
			}

			/**
			 * builderForValue is built at call time, so the stored role does not follow later
			 * edits to that builder.
			 */
			public Builder setRoles(int index, AuthRole.Builder builderForValue) {
				if (this.rolesBuilder_ == null) {
					ensureRolesIsMutable();
					this.roles_.set(index, builderForValue.build());
					onChanged();
				} else {
					this.rolesBuilder_.setMessage(index, builderForValue.build());
				}

				return this;
			}

			/**
			 * Appends at the end. The positional overloads below shift later roles right; for
			 * example, adding b at index 1 to [a, c] gives [a, b, c].
			 */
			public Builder addRoles(AuthRole value) {
				if (this.rolesBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureRolesIsMutable();
					this.roles_.add(value);
					onChanged();
				} else {
					this.rolesBuilder_.addMessage(value);
				}

				return this;
			}

			public Builder addRoles(int index, AuthRole value) {
				if (this.rolesBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureRolesIsMutable();
					this.roles_.add(index, value);
					onChanged();
				} else {
					this.rolesBuilder_.addMessage(index, value);
				}

				return this;
			}

			public Builder addRoles(AuthRole.Builder builderForValue) {
				if (this.rolesBuilder_ == null) {
					ensureRolesIsMutable();
					this.roles_.add(builderForValue.build());
					onChanged();
				} else {
					this.rolesBuilder_.addMessage(builderForValue.build());
				}

				return this;
			}

			public Builder addRoles(int index, AuthRole.Builder builderForValue) {
				if (this.rolesBuilder_ == null) {
					ensureRolesIsMutable();
					this.roles_.add(index, builderForValue.build());
					onChanged();
				} else {
					this.rolesBuilder_.addMessage(index, builderForValue.build());
				}

				return this;
			}

			/**
			 * The list is made private first and then the values are appended in iteration order;
			 * AbstractMessageLite.Builder.addAll rejects null elements with NullPointerException.
			 */
			public Builder addAllRoles(Iterable<? extends AuthRole> values) {
				if (this.rolesBuilder_ == null) {
					ensureRolesIsMutable();
					AbstractMessageLite.Builder.addAll(values, this.roles_);
					onChanged();
				} else {
					this.rolesBuilder_.addAllMessages(values);
				}

				return this;
			}

			/**
			 * Resets to the shared empty list with bit 0x1 cleared, so the next add allocates a
			 * fresh ArrayList instead of writing into the immutable empty list.
			 */
			public Builder clearRoles() {
				if (this.rolesBuilder_ == null) {
					this.roles_ = Collections.emptyList();
					this.bitField0_ &= 0xFFFFFFFE;
					onChanged();
				} else {
					this.rolesBuilder_.clear();
				}

				return this;
			}

			/**
			 * Later roles shift left by one; an out-of-range index throws from List.remove, after
			 * the list has already been made private.
			 */
			public Builder removeRoles(int index) {
				if (this.rolesBuilder_ == null) {
					ensureRolesIsMutable();
					this.roles_.remove(index);
					onChanged();
				} else {
					this.rolesBuilder_.remove(index);
				}

				return this;
			}

			/**
			 * Moves all roles into field-builder mode for the rest of this builder's life and
			 * returns an editable builder for one element, whose edits appear in the next build.
			 */
			public AuthRole.Builder getRolesBuilder(int index) {
				return (AuthRole.Builder) getRolesFieldBuilder().getBuilder(index);
			}

			public AuthRoleOrBuilder getRolesOrBuilder(int index) {
				if (this.rolesBuilder_ == null) {
					return this.roles_.get(index);
				}
				return (AuthRoleOrBuilder) this.rolesBuilder_.getMessageOrBuilder(index);
			}

			public List<? extends AuthRoleOrBuilder> getRolesOrBuilderList() {
				if (this.rolesBuilder_ != null) {
					return this.rolesBuilder_.getMessageOrBuilderList();
				}
				return Collections.unmodifiableList(this.roles_);
			}

			/**
			 * Appends a default AuthRole and returns its builder, so the new role is present with
			 * empty strings even if the returned builder is left untouched.
			 */
			public AuthRole.Builder addRolesBuilder() {
				return (AuthRole.Builder) getRolesFieldBuilder()
						.addBuilder(AuthRole.getDefaultInstance());
			}

			public AuthRole.Builder addRolesBuilder(int index) {
				return (AuthRole.Builder) getRolesFieldBuilder()
						.addBuilder(index, AuthRole.getDefaultInstance());
			}

			/**
			 * Also switches to field-builder mode; the returned builders stay connected to this
			 * builder, so edits through them change the next build.
			 */
			public List<AuthRole.Builder> getRolesBuilderList() {
				return (List<AuthRole.Builder>) getRolesFieldBuilder().getBuilderList();
			}

			/**
			 * Hands roles_ to a new RepeatedFieldBuilderV3 along with whether bit 0x1 is set,
			 * which tells the field builder whether it owns the list or must copy it before
			 * changing it; roles_ is then nulled.
			 */
			private RepeatedFieldBuilderV3<AuthRole, AuthRole.Builder, AuthRoleOrBuilder> getRolesFieldBuilder() {
				if (this.rolesBuilder_ == null) {
					this.rolesBuilder_ = new RepeatedFieldBuilderV3<>(this.roles_,
							((this.bitField0_ & 0x1) != 0), getParentForChildren(), isClean());

					this.roles_ = null;
				}

				return this.rolesBuilder_;
			}

			/**
			 * Replaces or merges the unknown-field set that the built message writes after its
			 * known fields.
			 */
			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.setUnknownFields(unknownFields);
			}

			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.mergeUnknownFields(unknownFields);
			}
		}

		/**
		 * Shared empty message with no user and no roles. toBuilder and mergeFrom compare against
		 * it by identity to skip work, and getDefaultInstanceForType returns it.
		 */
		private static final SimpleAuthentication DEFAULT_INSTANCE = new SimpleAuthentication();

		public static SimpleAuthentication getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Each parse runs the private stream constructor. AbstractParser supplies the byte-array,
		 * ByteString, ByteBuffer and stream entry points that the parseFrom overloads above call.
		 */
		private static final Parser<SimpleAuthentication> PARSER = (Parser<SimpleAuthentication>) new AbstractParser<SimpleAuthentication>() {
			public SimpleAuthenticationProto.SimpleAuthentication parsePartialFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new SimpleAuthenticationProto.SimpleAuthentication(input, extensionRegistry);
			}
		};

		public static Parser<SimpleAuthentication> parser() {
			return PARSER;
		}

		public Parser<SimpleAuthentication> getParserForType() {
			return PARSER;
		}

		public SimpleAuthenticationProto.SimpleAuthentication getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}
	}

	/**
	 * Read view implemented by both the message and its Builder, so code that only reads fields
	 * can accept either one.
	 */
	public interface SimpleAuthenticationOrBuilder extends MessageOrBuilder {
		boolean hasUser();

		AuthUserDTO getUser();

		AuthUserDTOOrBuilder getUserOrBuilder();

		List<AuthRole> getRolesList();

		AuthRole getRoles(int index);

		int getRolesCount();

		List<? extends AuthRoleOrBuilder> getRolesOrBuilderList();

		AuthRoleOrBuilder getRolesOrBuilder(int index);
	}

	/**
	 * Immutable user record. Fields 1 to 11 are single UTF-8 strings, where the empty string means
	 * unset and is not written. Fields 12 to 21 are repeated string lists kept in arrival order.
	 */
	public static final class AuthUserDTO extends GeneratedMessageV3 implements AuthUserDTOOrBuilder {
		private static final long serialVersionUID = 0L;
		public static final int ID_FIELD_NUMBER = 1;
		/**
		 * Holds either a String or a ByteString. getId and getIdBytes convert on demand and store
		 * the converted form back. The field is volatile so the swapped-in form is published to
		 * other threads reading the same message. The other ten single-string fields below use the
		 * same scheme.
		 */
		private volatile Object id_;
		public static final int USERNAME_FIELD_NUMBER = 2;
		private volatile Object username_;
		public static final int IDENTITY_FIELD_NUMBER = 3;
		private volatile Object identity_;
		public static final int NAME_FIELD_NUMBER = 4;
		private volatile Object name_;
		public static final int CODE_FIELD_NUMBER = 5;
		private volatile Object code_;
		public static final int SEX_FIELD_NUMBER = 6;
		private volatile Object sex_;
		public static final int POSITION_FIELD_NUMBER = 7;
		private volatile Object position_;
		public static final int DEPTCODE_FIELD_NUMBER = 8;
		private volatile Object deptCode_;
		public static final int DEPTID_FIELD_NUMBER = 9;
		private volatile Object deptId_;
		public static final int DEPTNAME_FIELD_NUMBER = 10;
		private volatile Object deptName_;
		public static final int DEPTPATH_FIELD_NUMBER = 11;
		private volatile Object deptPath_;
		public static final int CASCADEDDEPTCODES_FIELD_NUMBER = 12;
		/**
		 * Repeated string fields use LazyStringList, which can hold String and ByteString elements
		 * side by side; getRaw lets writeTo and getSerializedSize use either form without
		 * converting. The other nine lists below work the same way.
		 */
		private LazyStringList cascadedDeptCodes_;
		public static final int CHARGEDDEPTCODES_FIELD_NUMBER = 13;
		private LazyStringList chargedDeptCodes_;
		public static final int CASCADEDANDCHARGEDDEPTCODES_FIELD_NUMBER = 14;
		private LazyStringList cascadedAndChargedDeptCodes_;
		public static final int CASCADEDDEPTIDS_FIELD_NUMBER = 15;
		private LazyStringList cascadedDeptIds_;
		public static final int CHARGEDDEPTIDS_FIELD_NUMBER = 16;
		private LazyStringList chargedDeptIds_;
		public static final int CASCADEDANDCHARGEDDEPTIDS_FIELD_NUMBER = 17;
		private LazyStringList cascadedAndChargedDeptIds_;
		public static final int CASCADEDEPTPATHS_FIELD_NUMBER = 18;
		private LazyStringList cascadeDeptPaths_;
		public static final int CHARGEDDEPTPATHS_FIELD_NUMBER = 19;
		private LazyStringList chargedDeptPaths_;
		public static final int CASCADEANDCHARGEDEPTPATHS_FIELD_NUMBER = 20;
		private LazyStringList cascadeAndChargeDeptPaths_;
		public static final int SNIPPETS_FIELD_NUMBER = 21;
		private LazyStringList snippets_;

		private AuthUserDTO(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		/**
		 * Strings start empty and lists start as LazyStringArrayList.EMPTY, the proto3 defaults
		 * that the getters return for absent fields.
		 */
		private AuthUserDTO() {
			this.id_ = "";
			this.username_ = "";
			this.identity_ = "";
			this.name_ = "";
			this.code_ = "";
			this.sex_ = "";
			this.position_ = "";
			this.deptCode_ = "";
			this.deptId_ = "";
			this.deptName_ = "";
			this.deptPath_ = "";
			this.cascadedDeptCodes_ = LazyStringArrayList.EMPTY;
			this.chargedDeptCodes_ = LazyStringArrayList.EMPTY;
			this.cascadedAndChargedDeptCodes_ = LazyStringArrayList.EMPTY;
			this.cascadedDeptIds_ = LazyStringArrayList.EMPTY;
			this.chargedDeptIds_ = LazyStringArrayList.EMPTY;
			this.cascadedAndChargedDeptIds_ = LazyStringArrayList.EMPTY;
			this.cascadeDeptPaths_ = LazyStringArrayList.EMPTY;
			this.chargedDeptPaths_ = LazyStringArrayList.EMPTY;
			this.cascadeAndChargeDeptPaths_ = LazyStringArrayList.EMPTY;
			this.snippets_ = LazyStringArrayList.EMPTY;
		}

		protected Object newInstance(UnusedPrivateParameter unused) {
			return new AuthUserDTO();
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Tags follow (field number << 3) | 2: field 1 is 10, field 12 is 98, field 16 is 130 and
		 * field 21 is 170. A later occurrence of a single string overwrites the earlier one, and
		 * readStringRequireUtf8 fails the whole parse on invalid UTF-8.
		 */
		private AuthUserDTO(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			this();
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}

			// One bit per repeated field, 0x1 for field 12 up to 0x200 for field 21, marking which
			// lists this parse has replaced with a private LazyStringArrayList.
			int mutable_bitField0_ = 0;
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 10:
						// A single string keeps only its last value: id read first as "a" and then
						// as "b" leaves "b".
						this.id_ = input.readStringRequireUtf8();
						break;
					case 18:
						this.username_ = input.readStringRequireUtf8();
						break;
					case 26:
						this.identity_ = input.readStringRequireUtf8();
						break;
					case 34:
						this.name_ = input.readStringRequireUtf8();
						break;
					case 42:
						this.code_ = input.readStringRequireUtf8();
						break;
					case 50:
						this.sex_ = input.readStringRequireUtf8();
						break;
					case 58:
						this.position_ = input.readStringRequireUtf8();
						break;
					case 66:
						this.deptCode_ = input.readStringRequireUtf8();
						break;
					case 74:
						this.deptId_ = input.readStringRequireUtf8();
						break;
					case 82:
						this.deptName_ = input.readStringRequireUtf8();
						break;
					case 90:
						this.deptPath_ = input.readStringRequireUtf8();
						break;
					// The first element of field 12 swaps the shared EMPTY list for a fresh
					// LazyStringArrayList. Bit 0x1 then prevents a new list for later elements and
					// tells the finally block to freeze this one.
					case 98:
						String s = input.readStringRequireUtf8();
						if ((mutable_bitField0_ & 0x1) == 0) {
							this.cascadedDeptCodes_ = (LazyStringList) new LazyStringArrayList();
							mutable_bitField0_ |= 0x1;
						}
						this.cascadedDeptCodes_.add(s);
						break;
					case 106:
						s = input.readStringRequireUtf8();
						if ((mutable_bitField0_ & 0x2) == 0) {
							this.chargedDeptCodes_ = (LazyStringList) new LazyStringArrayList();
							mutable_bitField0_ |= 0x2;
						}
						this.chargedDeptCodes_.add(s);
						break;
					case 114:
						s = input.readStringRequireUtf8();
						if ((mutable_bitField0_ & 0x4) == 0) {
							this.cascadedAndChargedDeptCodes_ = (LazyStringList) new LazyStringArrayList();
							mutable_bitField0_ |= 0x4;
						}
						this.cascadedAndChargedDeptCodes_.add(s);
						break;
					case 122:
						s = input.readStringRequireUtf8();
						if ((mutable_bitField0_ & 0x8) == 0) {
							this.cascadedDeptIds_ = (LazyStringList) new LazyStringArrayList();
							mutable_bitField0_ |= 0x8;
						}
						this.cascadedDeptIds_.add(s);
						break;
					// From field 16 on, tag values are 128 or more and take two bytes as varints;
					// the parse is unaffected, but getSerializedSize counts two tag bytes per
					// element for these fields.
					case 130:
						s = input.readStringRequireUtf8();
						if ((mutable_bitField0_ & 0x10) == 0) {
							this.chargedDeptIds_ = (LazyStringList) new LazyStringArrayList();
							mutable_bitField0_ |= 0x10;
						}
						this.chargedDeptIds_.add(s);
						break;
					case 138:
						s = input.readStringRequireUtf8();
						if ((mutable_bitField0_ & 0x20) == 0) {
							this.cascadedAndChargedDeptIds_ = (LazyStringList) new LazyStringArrayList();
							mutable_bitField0_ |= 0x20;
						}
						this.cascadedAndChargedDeptIds_.add(s);
						break;
					case 146:
						s = input.readStringRequireUtf8();
						if ((mutable_bitField0_ & 0x40) == 0) {
							this.cascadeDeptPaths_ = (LazyStringList) new LazyStringArrayList();
							mutable_bitField0_ |= 0x40;
						}
						this.cascadeDeptPaths_.add(s);
						break;
					case 154:
						s = input.readStringRequireUtf8();
						if ((mutable_bitField0_ & 0x80) == 0) {
							this.chargedDeptPaths_ = (LazyStringList) new LazyStringArrayList();
							mutable_bitField0_ |= 0x80;
						}
						this.chargedDeptPaths_.add(s);
						break;
					case 162:
						s = input.readStringRequireUtf8();
						if ((mutable_bitField0_ & 0x100) == 0) {
							this.cascadeAndChargeDeptPaths_ = (LazyStringList) new LazyStringArrayList();
							mutable_bitField0_ |= 0x100;
						}
						this.cascadeAndChargeDeptPaths_.add(s);
						break;
					case 170:
						s = input.readStringRequireUtf8();
						if ((mutable_bitField0_ & 0x200) == 0) {
							this.snippets_ = (LazyStringList) new LazyStringArrayList();
							mutable_bitField0_ |= 0x200;
						}
						this.snippets_.add(s);
						break;
					default:
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The partly filled user is attached to the exception, as in the outer message, so
				// a builder merge can keep fields read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
			} finally {
				// Every list filled during this parse is replaced by its unmodifiable view, on
				// success and on failure alike, so even a partial message attached to an exception
				// cannot be edited.
				if ((mutable_bitField0_ & 0x1) != 0) {
					this.cascadedDeptCodes_ = this.cascadedDeptCodes_.getUnmodifiableView();
				}
				if ((mutable_bitField0_ & 0x2) != 0) {
					this.chargedDeptCodes_ = this.chargedDeptCodes_.getUnmodifiableView();
				}
				if ((mutable_bitField0_ & 0x4) != 0) {
					this.cascadedAndChargedDeptCodes_ = this.cascadedAndChargedDeptCodes_.getUnmodifiableView();
				}
				if ((mutable_bitField0_ & 0x8) != 0) {
					this.cascadedDeptIds_ = this.cascadedDeptIds_.getUnmodifiableView();
				}
				if ((mutable_bitField0_ & 0x10) != 0) {
					this.chargedDeptIds_ = this.chargedDeptIds_.getUnmodifiableView();
				}
				if ((mutable_bitField0_ & 0x20) != 0) {
					this.cascadedAndChargedDeptIds_ = this.cascadedAndChargedDeptIds_.getUnmodifiableView();
				}
				if ((mutable_bitField0_ & 0x40) != 0) {
					this.cascadeDeptPaths_ = this.cascadeDeptPaths_.getUnmodifiableView();
				}
				if ((mutable_bitField0_ & 0x80) != 0) {
					this.chargedDeptPaths_ = this.chargedDeptPaths_.getUnmodifiableView();
				}
				if ((mutable_bitField0_ & 0x100) != 0) {
					this.cascadeAndChargeDeptPaths_ = this.cascadeAndChargeDeptPaths_.getUnmodifiableView();
				}
				if ((mutable_bitField0_ & 0x200) != 0) {
					this.snippets_ = this.snippets_.getUnmodifiableView();
				}
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return SimpleAuthenticationProto.internal_static_AuthUserDTO_descriptor;
		}

		protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return SimpleAuthenticationProto.internal_static_AuthUserDTO_fieldAccessorTable
					.ensureFieldAccessorsInitialized(SimpleAuthenticationProto.AuthUserDTO.class,
							SimpleAuthenticationProto.AuthUserDTO.Builder.class);
		}

		/**
		 * A parsed message stores the raw ByteString; the first call decodes it as UTF-8 and
		 * caches the String in id_, so later calls return that cached object. The other
		 * single-string getters below work the same way.
		 */
		public String getId() {
			Object ref = this.id_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.id_ = s;
			return s;
		}

		/**
		 * The reverse direction: a String is encoded once and the ByteString cached. writeTo and
		 * getSerializedSize use this form to test for emptiness. Alternating getId and getIdBytes
		 * swaps the cached form each time.
		 */
		public ByteString getIdBytes() {
			Object ref = this.id_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.id_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public String getUsername() {
			Object ref = this.username_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.username_ = s;
			return s;
		}

		public ByteString getUsernameBytes() {
			Object ref = this.username_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.username_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public String getIdentity() {
			Object ref = this.identity_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.identity_ = s;
			return s;
		}

		public ByteString getIdentityBytes() {
			Object ref = this.identity_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.identity_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public String getName() {
			Object ref = this.name_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.name_ = s;
			return s;
		}

		public ByteString getNameBytes() {
			Object ref = this.name_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.name_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public String getCode() {
			Object ref = this.code_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.code_ = s;
			return s;
		}

		public ByteString getCodeBytes() {
			Object ref = this.code_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.code_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public String getSex() {
			Object ref = this.sex_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.sex_ = s;
			return s;
		}

		public ByteString getSexBytes() {
			Object ref = this.sex_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.sex_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public String getPosition() {
			Object ref = this.position_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.position_ = s;
			return s;
		}

		public ByteString getPositionBytes() {
			Object ref = this.position_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.position_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public String getDeptCode() {
			Object ref = this.deptCode_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.deptCode_ = s;
			return s;
		}

		public ByteString getDeptCodeBytes() {
			Object ref = this.deptCode_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.deptCode_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public String getDeptId() {
			Object ref = this.deptId_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.deptId_ = s;
			return s;
		}

		public ByteString getDeptIdBytes() {
			Object ref = this.deptId_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.deptId_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public String getDeptName() {
			Object ref = this.deptName_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.deptName_ = s;
			return s;
		}

		public ByteString getDeptNameBytes() {
			Object ref = this.deptName_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.deptName_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public String getDeptPath() {
			Object ref = this.deptPath_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.deptPath_ = s;
			return s;
		}

		public ByteString getDeptPathBytes() {
			Object ref = this.deptPath_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.deptPath_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		/**
		 * Returns the stored list cast to ProtocolStringList. After a parse that saw elements it
		 * is an unmodifiable view; an absent list is the shared EMPTY list.
		 */
		public ProtocolStringList getCascadedDeptCodesList() {
			return (ProtocolStringList) this.cascadedDeptCodes_;
		}

		public int getCascadedDeptCodesCount() {
			return this.cascadedDeptCodes_.size();
		}

		/**
		 * List.get returns the element as a String, converting a byte element when needed; the
		 * index must be in 0..count-1.
		 */
		public String getCascadedDeptCodes(int index) {
			return (String) this.cascadedDeptCodes_.get(index);
		}

		/**
		 * getByteString gives the same element in byte form, encoding a String element as UTF-8
		 * when needed.
		 */
		public ByteString getCascadedDeptCodesBytes(int index) {
			return this.cascadedDeptCodes_.getByteString(index);
		}

		public ProtocolStringList getChargedDeptCodesList() {
			return (ProtocolStringList) this.chargedDeptCodes_;
		}

		public int getChargedDeptCodesCount() {
			return this.chargedDeptCodes_.size();
		}

		public String getChargedDeptCodes(int index) {
			return (String) this.chargedDeptCodes_.get(index);
		}

		public ByteString getChargedDeptCodesBytes(int index) {
			return this.chargedDeptCodes_.getByteString(index);
		}

		public ProtocolStringList getCascadedAndChargedDeptCodesList() {
			return (ProtocolStringList) this.cascadedAndChargedDeptCodes_;
		}

		public int getCascadedAndChargedDeptCodesCount() {
			return this.cascadedAndChargedDeptCodes_.size();
		}

		public String getCascadedAndChargedDeptCodes(int index) {
			return (String) this.cascadedAndChargedDeptCodes_.get(index);
		}

		public ByteString getCascadedAndChargedDeptCodesBytes(int index) {
			return this.cascadedAndChargedDeptCodes_.getByteString(index);
		}

		public ProtocolStringList getCascadedDeptIdsList() {
			return (ProtocolStringList) this.cascadedDeptIds_;
		}

		public int getCascadedDeptIdsCount() {
			return this.cascadedDeptIds_.size();
		}

		public String getCascadedDeptIds(int index) {
			return (String) this.cascadedDeptIds_.get(index);
		}

		public ByteString getCascadedDeptIdsBytes(int index) {
			return this.cascadedDeptIds_.getByteString(index);
		}

		public ProtocolStringList getChargedDeptIdsList() {
			return (ProtocolStringList) this.chargedDeptIds_;
		}

		public int getChargedDeptIdsCount() {
			return this.chargedDeptIds_.size();
		}

		public String getChargedDeptIds(int index) {
			return (String) this.chargedDeptIds_.get(index);
		}

		public ByteString getChargedDeptIdsBytes(int index) {
			return this.chargedDeptIds_.getByteString(index);
		}

		public ProtocolStringList getCascadedAndChargedDeptIdsList() {
			return (ProtocolStringList) this.cascadedAndChargedDeptIds_;
		}

		public int getCascadedAndChargedDeptIdsCount() {
			return this.cascadedAndChargedDeptIds_.size();
		}

		public String getCascadedAndChargedDeptIds(int index) {
			return (String) this.cascadedAndChargedDeptIds_.get(index);
		}

		public ByteString getCascadedAndChargedDeptIdsBytes(int index) {
			return this.cascadedAndChargedDeptIds_.getByteString(index);
		}

		public ProtocolStringList getCascadeDeptPathsList() {
			return (ProtocolStringList) this.cascadeDeptPaths_;
		}

		public int getCascadeDeptPathsCount() {
			return this.cascadeDeptPaths_.size();
		}

		public String getCascadeDeptPaths(int index) {
			return (String) this.cascadeDeptPaths_.get(index);
		}

		public ByteString getCascadeDeptPathsBytes(int index) {
			return this.cascadeDeptPaths_.getByteString(index);
		}

		public ProtocolStringList getChargedDeptPathsList() {
			return (ProtocolStringList) this.chargedDeptPaths_;
		}

		public int getChargedDeptPathsCount() {
			return this.chargedDeptPaths_.size();
		}

		public String getChargedDeptPaths(int index) {
			return (String) this.chargedDeptPaths_.get(index);
		}

		public ByteString getChargedDeptPathsBytes(int index) {
			return this.chargedDeptPaths_.getByteString(index);
		}

		public ProtocolStringList getCascadeAndChargeDeptPathsList() {
			return (ProtocolStringList) this.cascadeAndChargeDeptPaths_;
		}

		public int getCascadeAndChargeDeptPathsCount() {
			return this.cascadeAndChargeDeptPaths_.size();
		}

		public String getCascadeAndChargeDeptPaths(int index) {
			return (String) this.cascadeAndChargeDeptPaths_.get(index);
		}

		public ByteString getCascadeAndChargeDeptPathsBytes(int index) {
			return this.cascadeAndChargeDeptPaths_.getByteString(index);
		}

		public ProtocolStringList getSnippetsList() {
			return (ProtocolStringList) this.snippets_;
		}

		public int getSnippetsCount() {
			return this.snippets_.size();
		}

		public String getSnippets(int index) {
			return (String) this.snippets_.get(index);
		}

		public ByteString getSnippetsBytes(int index) {
			return this.snippets_.getByteString(index);
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * No field is required, so the first call caches 1 and returns true, and later calls
		 * return the cached answer.
		 */
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Single strings are written only when non-empty. The check goes through the Bytes
		 * getters, so each String is encoded once and the cached ByteString is reused by
		 * writeString. Lists follow with one tagged entry per element, in ascending field order,
		 * then the unknown fields.
		 */
		public void writeTo(CodedOutputStream output) throws IOException {
			if (!getIdBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 1, this.id_);
			}
			if (!getUsernameBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 2, this.username_);
			}
			if (!getIdentityBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 3, this.identity_);
			}
			if (!getNameBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 4, this.name_);
			}
			if (!getCodeBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 5, this.code_);
			}
			if (!getSexBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 6, this.sex_);
			}
			if (!getPositionBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 7, this.position_);
			}
			if (!getDeptCodeBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 8, this.deptCode_);
			}
			if (!getDeptIdBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 9, this.deptId_);
			}
			if (!getDeptNameBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 10, this.deptName_);
			}
			if (!getDeptPathBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 11, this.deptPath_);
			}
			// getRaw returns the element in the form stored, String or ByteString, and writeString
			// accepts both, so nothing is converted just for writing.
			for (int i = 0; i < this.cascadedDeptCodes_.size();
					i++) {
				GeneratedMessageV3.writeString(output, 12, this.cascadedDeptCodes_
						.getRaw(i));
			}
			for (int j = 0; j < this.chargedDeptCodes_.size();
					j++) {
				GeneratedMessageV3.writeString(output, 13, this.chargedDeptCodes_
						.getRaw(j));
			}
			for (int k = 0; k < this.cascadedAndChargedDeptCodes_.size();
					k++) {
				GeneratedMessageV3.writeString(output, 14, this.cascadedAndChargedDeptCodes_
						.getRaw(k));
			}
			for (int m = 0; m < this.cascadedDeptIds_.size();
					m++) {
				GeneratedMessageV3.writeString(output, 15, this.cascadedDeptIds_
						.getRaw(m));
			}
			for (int n = 0; n < this.chargedDeptIds_.size();
					n++) {
				GeneratedMessageV3.writeString(output, 16, this.chargedDeptIds_
						.getRaw(n));
			}
			for (int ii = 0; ii < this.cascadedAndChargedDeptIds_.size();
					ii++) {
				GeneratedMessageV3.writeString(output, 17, this.cascadedAndChargedDeptIds_
						.getRaw(ii));
			}
			for (int jj = 0; jj < this.cascadeDeptPaths_.size(); jj++) {
				GeneratedMessageV3.writeString(output, 18, this.cascadeDeptPaths_
						.getRaw(jj));
			}
			for (int kk = 0; kk < this.chargedDeptPaths_.size();
					kk++) {
				GeneratedMessageV3.writeString(output, 19, this.chargedDeptPaths_
						.getRaw(kk));
			}
			for (int mm = 0; mm < this.cascadeAndChargeDeptPaths_.size();
					mm++) {
				GeneratedMessageV3.writeString(output, 20, this.cascadeAndChargeDeptPaths_
						.getRaw(mm));
			}
			for (int nn = 0; nn < this.snippets_.size(); nn++) {
				GeneratedMessageV3.writeString(output, 21, this.snippets_
						.getRaw(nn));
			}
			this.unknownFields.writeTo(output);
		}

		/**
		 * For a repeated string field, the size is the sum of each element's length-prefixed body
		 * plus the tag bytes per element: 1 for fields 12 to 15 and 2 for fields 16 to 21. For
		 * example, two 3-byte ASCII codes in field 12 count (1+3)*2 bytes of data plus 1*2 tag
		 * bytes, 10 in all.
		 */
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (!getIdBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(1, this.id_);
			}
			if (!getUsernameBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(2, this.username_);
			}
			if (!getIdentityBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(3, this.identity_);
			}
			if (!getNameBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(4, this.name_);
			}
			if (!getCodeBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(5, this.code_);
			}
			if (!getSexBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(6, this.sex_);
			}
			if (!getPositionBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(7, this.position_);
			}
			if (!getDeptCodeBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(8, this.deptCode_);
			}
			if (!getDeptIdBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(9, this.deptId_);
			}
			if (!getDeptNameBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(10, this.deptName_);
			}
			if (!getDeptPathBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(11, this.deptPath_);
			}
			// dataSize is reset before each list so it holds just that list's bodies before being
			// added to size together with the tag bytes.
			int dataSize = 0;
			for (int i = 0; i < this.cascadedDeptCodes_.size();
					i++) {
				dataSize += computeStringSizeNoTag(this.cascadedDeptCodes_.getRaw(i));
			}
			size += dataSize;
			size += 1 * getCascadedDeptCodesList().size();

			dataSize = 0;
			for (int j = 0; j < this.chargedDeptCodes_.size();
					j++) {
				dataSize += computeStringSizeNoTag(this.chargedDeptCodes_.getRaw(j));
			}
			size += dataSize;
			size += 1 * getChargedDeptCodesList().size();

			dataSize = 0;
			for (int k = 0; k < this.cascadedAndChargedDeptCodes_.size();
					k++) {
				dataSize += computeStringSizeNoTag(this.cascadedAndChargedDeptCodes_
						.getRaw(k));
			}
			size += dataSize;
			size += 1 * getCascadedAndChargedDeptCodesList().size();

			dataSize = 0;
			for (int m = 0; m < this.cascadedDeptIds_.size();
					m++) {
				dataSize += computeStringSizeNoTag(this.cascadedDeptIds_.getRaw(m));
			}
			size += dataSize;
			size += 1 * getCascadedDeptIdsList().size();

			dataSize = 0;
			for (int n = 0; n < this.chargedDeptIds_.size();
					n++) {
				dataSize += computeStringSizeNoTag(this.chargedDeptIds_.getRaw(n));
			}
			size += dataSize;
			// Field 16's tag is 130, which needs two varint bytes, hence the multiplier 2 for this
			// and every later list.
			size += 2 * getChargedDeptIdsList().size();

			dataSize = 0;
			for (int ii = 0; ii < this.cascadedAndChargedDeptIds_.size();
					ii++) {
				dataSize += computeStringSizeNoTag(this.cascadedAndChargedDeptIds_
						.getRaw(ii));
			}
			size += dataSize;
			size += 2 * getCascadedAndChargedDeptIdsList().size();

			dataSize = 0;
			for (int jj = 0; jj < this.cascadeDeptPaths_.size(); jj++) {
				dataSize += computeStringSizeNoTag(this.cascadeDeptPaths_.getRaw(jj));
			}
			size += dataSize;
			size += 2 * getCascadeDeptPathsList().size();

			dataSize = 0;
			for (int kk = 0; kk < this.chargedDeptPaths_.size();
					kk++) {
				dataSize += computeStringSizeNoTag(this.chargedDeptPaths_.getRaw(kk));
			}
			size += dataSize;
			size += 2 * getChargedDeptPathsList().size();

			dataSize = 0;
			for (int mm = 0; mm < this.cascadeAndChargeDeptPaths_.size();
					mm++) {
				dataSize += computeStringSizeNoTag(this.cascadeAndChargeDeptPaths_
						.getRaw(mm));
			}
			size += dataSize;
			size += 2 * getCascadeAndChargeDeptPathsList().size();

			dataSize = 0;
			for (int nn = 0; nn < this.snippets_.size(); nn++) {
				dataSize += computeStringSizeNoTag(this.snippets_.getRaw(nn));
			}
			size += dataSize;
			size += 2 * getSnippetsList().size();

			// Unknown fields are counted last, matching the order writeTo emits them in.
			size += this.unknownFields.getSerializedSize();
			this.memoizedSize = size;
			return size;
		}

		/**
		 * Strings compare by decoded value, so a String and a ByteString holding the same text are
		 * equal. Lists compare element by element in order, so the same codes in a different order
		 * make the messages unequal.
		 */
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof AuthUserDTO)) {
				return super.equals(obj);
			}
			AuthUserDTO other = (AuthUserDTO) obj;

			if (!getId().equals(other.getId())) {
				return false;
			}
			if (!getUsername().equals(other.getUsername())) {
				return false;
			}
			if (!getIdentity().equals(other.getIdentity())) {
				return false;
			}
			if (!getName().equals(other.getName())) {
				return false;
			}
			if (!getCode().equals(other.getCode())) {
				return false;
			}
			if (!getSex().equals(other.getSex())) {
				return false;
			}
			if (!getPosition().equals(other.getPosition())) {
				return false;
			}
			if (!getDeptCode().equals(other.getDeptCode())) {
				return false;
			}
			if (!getDeptId().equals(other.getDeptId())) {
				return false;
			}
			if (!getDeptName().equals(other.getDeptName())) {
				return false;
			}
			if (!getDeptPath().equals(other.getDeptPath())) {
				return false;
			}
			if (!getCascadedDeptCodesList().equals(other.getCascadedDeptCodesList())) {
				return false;
			}
			if (!getChargedDeptCodesList().equals(other.getChargedDeptCodesList())) {
				return false;
			}
			if (!getCascadedAndChargedDeptCodesList().equals(other.getCascadedAndChargedDeptCodesList())) {
				return false;
			}
			if (!getCascadedDeptIdsList().equals(other.getCascadedDeptIdsList())) {
				return false;
			}
			if (!getChargedDeptIdsList().equals(other.getChargedDeptIdsList())) {
				return false;
			}
			if (!getCascadedAndChargedDeptIdsList().equals(other.getCascadedAndChargedDeptIdsList())) {
				return false;
			}
			if (!getCascadeDeptPathsList().equals(other.getCascadeDeptPathsList())) {
				return false;
			}
			if (!getChargedDeptPathsList().equals(other.getChargedDeptPathsList())) {
				return false;
			}
			if (!getCascadeAndChargeDeptPathsList().equals(other.getCascadeAndChargeDeptPathsList())) {
				return false;
			}
			if (!getSnippetsList().equals(other.getSnippetsList())) {
				return false;
			}
			if (!this.unknownFields.equals(other.unknownFields)) {
				return false;
			}
			return true;
		}

		/**
		 * Every single string is mixed in even when empty, but a list only when it has elements.
		 * The cached value in memoizedHashCode is returned on later calls.
		 */
		public int hashCode() {
			if (this.memoizedHashCode != 0) {
				return this.memoizedHashCode;
			}
			int hash = 41;
			hash = 19 * hash + getDescriptor().hashCode();
			hash = 37 * hash + 1;
			hash = 53 * hash + getId().hashCode();
			hash = 37 * hash + 2;
			hash = 53 * hash + getUsername().hashCode();
			hash = 37 * hash + 3;
			hash = 53 * hash + getIdentity().hashCode();
			hash = 37 * hash + 4;
			hash = 53 * hash + getName().hashCode();
			hash = 37 * hash + 5;
			hash = 53 * hash + getCode().hashCode();
			hash = 37 * hash + 6;
			hash = 53 * hash + getSex().hashCode();
			hash = 37 * hash + 7;
			hash = 53 * hash + getPosition().hashCode();
			hash = 37 * hash + 8;
			hash = 53 * hash + getDeptCode().hashCode();
			hash = 37 * hash + 9;
			hash = 53 * hash + getDeptId().hashCode();
			hash = 37 * hash + 10;
			hash = 53 * hash + getDeptName().hashCode();
			hash = 37 * hash + 11;
			hash = 53 * hash + getDeptPath().hashCode();
			if (getCascadedDeptCodesCount() > 0) {
				hash = 37 * hash + 12;
				hash = 53 * hash + getCascadedDeptCodesList().hashCode();
			}
			if (getChargedDeptCodesCount() > 0) {
				hash = 37 * hash + 13;
				hash = 53 * hash + getChargedDeptCodesList().hashCode();
			}
			if (getCascadedAndChargedDeptCodesCount() > 0) {
				hash = 37 * hash + 14;
				hash = 53 * hash + getCascadedAndChargedDeptCodesList().hashCode();
			}
			if (getCascadedDeptIdsCount() > 0) {
				hash = 37 * hash + 15;
				hash = 53 * hash + getCascadedDeptIdsList().hashCode();
			}
			if (getChargedDeptIdsCount() > 0) {
				hash = 37 * hash + 16;
				hash = 53 * hash + getChargedDeptIdsList().hashCode();
			}
			if (getCascadedAndChargedDeptIdsCount() > 0) {
				hash = 37 * hash + 17;
				hash = 53 * hash + getCascadedAndChargedDeptIdsList().hashCode();
			}
			if (getCascadeDeptPathsCount() > 0) {
				hash = 37 * hash + 18;
				hash = 53 * hash + getCascadeDeptPathsList().hashCode();
			}
			if (getChargedDeptPathsCount() > 0) {
				hash = 37 * hash + 19;
				hash = 53 * hash + getChargedDeptPathsList().hashCode();
			}
			if (getCascadeAndChargeDeptPathsCount() > 0) {
				hash = 37 * hash + 20;
				hash = 53 * hash + getCascadeAndChargeDeptPathsList().hashCode();
			}
			if (getSnippetsCount() > 0) {
				hash = 37 * hash + 21;
				hash = 53 * hash + getSnippetsList().hashCode();
			}
			hash = 29 * hash + this.unknownFields.hashCode();
			this.memoizedHashCode = hash;
			return hash;
		}

		/**
		 * Same entry points as SimpleAuthentication's: byte sources go straight to PARSER, and
		 * stream sources go through parseWithIOException so I/O failures surface as IOException.
		 */
		public static AuthUserDTO parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AuthUserDTO parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AuthUserDTO parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AuthUserDTO parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AuthUserDTO parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AuthUserDTO parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AuthUserDTO parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static AuthUserDTO parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix and then that many bytes as one user record.
		 */
		public static AuthUserDTO parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static AuthUserDTO parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static AuthUserDTO parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static AuthUserDTO parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(SimpleAuthenticationProto.AuthUserDTO prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/**
		 * The default instance yields a fresh empty Builder; any other instance is copied in by
		 * mergeFrom, which skips its empty strings.
		 */
		public Builder toBuilder() {
			return (this == DEFAULT_INSTANCE) ? new Builder() : new Builder().mergeFrom(this);
		}

		protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Mutable counterpart of AuthUserDTO. Single strings are plain fields holding a String or
		 * ByteString. Each repeated list has its own bit in bitField0_, 0x1 for field 12 up to
		 * 0x200 for field 21, marking lists this builder owns and may change in place.
		 */
		public static final class Builder extends GeneratedMessageV3.Builder<Builder>
				implements SimpleAuthenticationProto.AuthUserDTOOrBuilder {
			private int bitField0_;
			private Object id_;
			private Object username_;
			private Object identity_;
			private Object name_;
			private Object code_;
			private Object sex_;
			private Object position_;
			private Object deptCode_;
			private Object deptId_;
			private Object deptName_;
			private Object deptPath_;
			private LazyStringList cascadedDeptCodes_;
			private LazyStringList chargedDeptCodes_;
			private LazyStringList cascadedAndChargedDeptCodes_;
			private LazyStringList cascadedDeptIds_;
			private LazyStringList chargedDeptIds_;
			private LazyStringList cascadedAndChargedDeptIds_;
			private LazyStringList cascadeDeptPaths_;
			private LazyStringList chargedDeptPaths_;
			private LazyStringList cascadeAndChargeDeptPaths_;
			private LazyStringList snippets_;

			public static final Descriptors.Descriptor getDescriptor() {
				return SimpleAuthenticationProto.internal_static_AuthUserDTO_descriptor;
			}

			protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return SimpleAuthenticationProto.internal_static_AuthUserDTO_fieldAccessorTable
						.ensureFieldAccessorsInitialized(SimpleAuthenticationProto.AuthUserDTO.class,
								SimpleAuthenticationProto.AuthUserDTO.Builder.class);
			}

			private Builder() {
				this.id_ = "";

				this.username_ = "";

				this.identity_ = "";

				this.name_ = "";

				this.code_ = "";

				this.sex_ = "";

				this.position_ = "";

				this.deptCode_ = "";

				this.deptId_ = "";

				this.deptName_ = "";

				this.deptPath_ = "";

				this.cascadedDeptCodes_ = LazyStringArrayList.EMPTY;

				this.chargedDeptCodes_ = LazyStringArrayList.EMPTY;

				this.cascadedAndChargedDeptCodes_ = LazyStringArrayList.EMPTY;

				this.cascadedDeptIds_ = LazyStringArrayList.EMPTY;

				this.chargedDeptIds_ = LazyStringArrayList.EMPTY;

				this.cascadedAndChargedDeptIds_ = LazyStringArrayList.EMPTY;

				this.cascadeDeptPaths_ = LazyStringArrayList.EMPTY;

				this.chargedDeptPaths_ = LazyStringArrayList.EMPTY;

				this.cascadeAndChargeDeptPaths_ = LazyStringArrayList.EMPTY;

				this.snippets_ = LazyStringArrayList.EMPTY;

				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				this.id_ = "";

				this.username_ = "";

				this.identity_ = "";

				this.name_ = "";

				this.code_ = "";

				this.sex_ = "";

				this.position_ = "";

				this.deptCode_ = "";

				this.deptId_ = "";

				this.deptName_ = "";

				this.deptPath_ = "";

				this.cascadedDeptCodes_ = LazyStringArrayList.EMPTY;

				this.chargedDeptCodes_ = LazyStringArrayList.EMPTY;

				this.cascadedAndChargedDeptCodes_ = LazyStringArrayList.EMPTY;

				this.cascadedDeptIds_ = LazyStringArrayList.EMPTY;

				this.chargedDeptIds_ = LazyStringArrayList.EMPTY;

				this.cascadedAndChargedDeptIds_ = LazyStringArrayList.EMPTY;

				this.cascadeDeptPaths_ = LazyStringArrayList.EMPTY;

				this.chargedDeptPaths_ = LazyStringArrayList.EMPTY;

				this.cascadeAndChargeDeptPaths_ = LazyStringArrayList.EMPTY;

				this.snippets_ = LazyStringArrayList.EMPTY;

				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (SimpleAuthenticationProto.AuthUserDTO.alwaysUseFieldBuilders);
			}

			/**
			 * Strings go back to empty, and each list goes back to EMPTY with its ownership bit
			 * cleared, so a later add allocates instead of writing into the shared constant. Each
			 * mask clears one bit: 0xFFFFFFFE clears 0x1, 0xFFFFFFFD clears 0x2, and so on up to
			 * 0xFFFFFDFF for 0x200.
			 */
			public Builder clear() {
				super.clear();
				this.id_ = "";

				this.username_ = "";

				this.identity_ = "";

				this.name_ = "";

				this.code_ = "";

				this.sex_ = "";

				this.position_ = "";

				this.deptCode_ = "";

				this.deptId_ = "";

				this.deptName_ = "";

				this.deptPath_ = "";

				this.cascadedDeptCodes_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFFFE;
				this.chargedDeptCodes_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFFFD;
				this.cascadedAndChargedDeptCodes_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFFFB;
				this.cascadedDeptIds_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFFF7;
				this.chargedDeptIds_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFFEF;
				this.cascadedAndChargedDeptIds_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFFDF;
				this.cascadeDeptPaths_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFFBF;
				this.chargedDeptPaths_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFF7F;
				this.cascadeAndChargeDeptPaths_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFEFF;
				this.snippets_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFDFF;
				return this;
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return SimpleAuthenticationProto.internal_static_AuthUserDTO_descriptor;
			}

			public SimpleAuthenticationProto.AuthUserDTO getDefaultInstanceForType() {
				return SimpleAuthenticationProto.AuthUserDTO.getDefaultInstance();
			}

			/**
			 * buildPartial followed by the isInitialized check, which a fresh result passes
			 * because no field is required.
			 */
			public SimpleAuthenticationProto.AuthUserDTO build() {
				SimpleAuthenticationProto.AuthUserDTO result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Strings pass by reference. Each owned list is frozen to an unmodifiable view and its
			 * bit cleared before being shared, so later builder edits copy the list rather than
			 * change the built message. For example, after addSnippets("x") and buildPartial, a
			 * second addSnippets copies ["x"] first, and the built message keeps one snippet.
			 */
			public SimpleAuthenticationProto.AuthUserDTO buildPartial() {
				SimpleAuthenticationProto.AuthUserDTO result = new SimpleAuthenticationProto.AuthUserDTO(this);
				int from_bitField0_ = this.bitField0_;
				result.id_ = this.id_;
				result.username_ = this.username_;
				result.identity_ = this.identity_;
				result.name_ = this.name_;
				result.code_ = this.code_;
				result.sex_ = this.sex_;
				result.position_ = this.position_;
				result.deptCode_ = this.deptCode_;
				result.deptId_ = this.deptId_;
				result.deptName_ = this.deptName_;
				result.deptPath_ = this.deptPath_;
				if ((this.bitField0_ & 0x1) != 0) {
					this.cascadedDeptCodes_ = this.cascadedDeptCodes_.getUnmodifiableView();
					this.bitField0_ &= 0xFFFFFFFE;
				}
				result.cascadedDeptCodes_ = this.cascadedDeptCodes_;
				if ((this.bitField0_ & 0x2) != 0) {
					this.chargedDeptCodes_ = this.chargedDeptCodes_.getUnmodifiableView();
					this.bitField0_ &= 0xFFFFFFFD;
				}
				result.chargedDeptCodes_ = this.chargedDeptCodes_;
				if ((this.bitField0_ & 0x4) != 0) {
					this.cascadedAndChargedDeptCodes_ = this.cascadedAndChargedDeptCodes_.getUnmodifiableView();
					this.bitField0_ &= 0xFFFFFFFB;
				}
				result.cascadedAndChargedDeptCodes_ = this.cascadedAndChargedDeptCodes_;
				if ((this.bitField0_ & 0x8) != 0) {
					this.cascadedDeptIds_ = this.cascadedDeptIds_.getUnmodifiableView();
					this.bitField0_ &= 0xFFFFFFF7;
				}
				result.cascadedDeptIds_ = this.cascadedDeptIds_;
				if ((this.bitField0_ & 0x10) != 0) {
					this.chargedDeptIds_ = this.chargedDeptIds_.getUnmodifiableView();
					this.bitField0_ &= 0xFFFFFFEF;
				}
				result.chargedDeptIds_ = this.chargedDeptIds_;
				if ((this.bitField0_ & 0x20) != 0) {
					this.cascadedAndChargedDeptIds_ = this.cascadedAndChargedDeptIds_.getUnmodifiableView();
					this.bitField0_ &= 0xFFFFFFDF;
				}
				result.cascadedAndChargedDeptIds_ = this.cascadedAndChargedDeptIds_;
				if ((this.bitField0_ & 0x40) != 0) {
					this.cascadeDeptPaths_ = this.cascadeDeptPaths_.getUnmodifiableView();
					this.bitField0_ &= 0xFFFFFFBF;
				}
				result.cascadeDeptPaths_ = this.cascadeDeptPaths_;
				if ((this.bitField0_ & 0x80) != 0) {
					this.chargedDeptPaths_ = this.chargedDeptPaths_.getUnmodifiableView();
					this.bitField0_ &= 0xFFFFFF7F;
				}
				result.chargedDeptPaths_ = this.chargedDeptPaths_;
				if ((this.bitField0_ & 0x100) != 0) {
					this.cascadeAndChargeDeptPaths_ = this.cascadeAndChargeDeptPaths_.getUnmodifiableView();
					this.bitField0_ &= 0xFFFFFEFF;
				}
				result.cascadeAndChargeDeptPaths_ = this.cascadeAndChargeDeptPaths_;
				if ((this.bitField0_ & 0x200) != 0) {
					this.snippets_ = this.snippets_.getUnmodifiableView();
					this.bitField0_ &= 0xFFFFFDFF;
				}
				result.snippets_ = this.snippets_;
				onBuilt();
				return result;
			}

			public Builder clone() {
				return (Builder) super.clone();
			}

			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}

			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			/**
			 * A message of this same type takes the typed merge below; any other Message goes to
			 * the base reflective merge.
			 */
			public Builder mergeFrom(Message other) {
				if (other instanceof SimpleAuthenticationProto.AuthUserDTO) {
					return mergeFrom((SimpleAuthenticationProto.AuthUserDTO) other);
				}
				super.mergeFrom(other);
				return this;
			}

			/**
			 * Proto3 merge rules: each non-empty string in other overwrites this builder's value
			 * and an empty one leaves it, so merging cannot clear a string. Lists are appended, or
			 * adopted by reference with the ownership bit cleared when this builder's list is
			 * empty. Merging the default instance returns early.
			 */
			public Builder mergeFrom(SimpleAuthenticationProto.AuthUserDTO other) {
				if (other == SimpleAuthenticationProto.AuthUserDTO.getDefaultInstance()) {
					return this;
				}
				if (!other.getId().isEmpty()) {
					// Copies the raw stored form, String or ByteString, rather than the decoded
					// getter result, so no conversion is needed here.
					this.id_ = other.id_;
					onChanged();
				}
				if (!other.getUsername().isEmpty()) {
					this.username_ = other.username_;
					onChanged();
				}
				if (!other.getIdentity().isEmpty()) {
					this.identity_ = other.identity_;
					onChanged();
				}
				if (!other.getName().isEmpty()) {
					this.name_ = other.name_;
					onChanged();
				}
				if (!other.getCode().isEmpty()) {
					this.code_ = other.code_;
					onChanged();
				}
				if (!other.getSex().isEmpty()) {
					this.sex_ = other.sex_;
					onChanged();
				}
				if (!other.getPosition().isEmpty()) {
					this.position_ = other.position_;
					onChanged();
				}
				if (!other.getDeptCode().isEmpty()) {
					this.deptCode_ = other.deptCode_;
					onChanged();
				}
				if (!other.getDeptId().isEmpty()) {
					this.deptId_ = other.deptId_;
					onChanged();
				}
				if (!other.getDeptName().isEmpty()) {
					this.deptName_ = other.deptName_;
					onChanged();
				}
				if (!other.getDeptPath().isEmpty()) {
					this.deptPath_ = other.deptPath_;
					onChanged();
				}
				// Adopting other's list shares it with an immutable message; the cleared bit makes
				// the next write here copy it first. When this side already has elements, other's
				// are appended after them.
				if (!other.cascadedDeptCodes_.isEmpty()) {
					if (this.cascadedDeptCodes_.isEmpty()) {
						this.cascadedDeptCodes_ = other.cascadedDeptCodes_;
						this.bitField0_ &= 0xFFFFFFFE;
					} else {
						ensureCascadedDeptCodesIsMutable();
						this.cascadedDeptCodes_.addAll(other.cascadedDeptCodes_);
					}
					onChanged();
				}
				if (!other.chargedDeptCodes_.isEmpty()) {
					if (this.chargedDeptCodes_.isEmpty()) {
						this.chargedDeptCodes_ = other.chargedDeptCodes_;
						this.bitField0_ &= 0xFFFFFFFD;
					} else {
						ensureChargedDeptCodesIsMutable();
						this.chargedDeptCodes_.addAll(other.chargedDeptCodes_);
					}
					onChanged();
				}
				if (!other.cascadedAndChargedDeptCodes_.isEmpty()) {
					if (this.cascadedAndChargedDeptCodes_.isEmpty()) {
						this.cascadedAndChargedDeptCodes_ = other.cascadedAndChargedDeptCodes_;
						this.bitField0_ &= 0xFFFFFFFB;
					} else {
						ensureCascadedAndChargedDeptCodesIsMutable();
						this.cascadedAndChargedDeptCodes_.addAll(other.cascadedAndChargedDeptCodes_);
					}
					onChanged();
				}
				if (!other.cascadedDeptIds_.isEmpty()) {
					if (this.cascadedDeptIds_.isEmpty()) {
						this.cascadedDeptIds_ = other.cascadedDeptIds_;
						this.bitField0_ &= 0xFFFFFFF7;
					} else {
						ensureCascadedDeptIdsIsMutable();
						this.cascadedDeptIds_.addAll(other.cascadedDeptIds_);
					}
					onChanged();
				}
				if (!other.chargedDeptIds_.isEmpty()) {
					if (this.chargedDeptIds_.isEmpty()) {
						this.chargedDeptIds_ = other.chargedDeptIds_;
						this.bitField0_ &= 0xFFFFFFEF;
					} else {
						ensureChargedDeptIdsIsMutable();
						this.chargedDeptIds_.addAll(other.chargedDeptIds_);
					}
					onChanged();
				}
				if (!other.cascadedAndChargedDeptIds_.isEmpty()) {
					if (this.cascadedAndChargedDeptIds_.isEmpty()) {
						this.cascadedAndChargedDeptIds_ = other.cascadedAndChargedDeptIds_;
						this.bitField0_ &= 0xFFFFFFDF;
					} else {
						ensureCascadedAndChargedDeptIdsIsMutable();
						this.cascadedAndChargedDeptIds_.addAll(other.cascadedAndChargedDeptIds_);
					}
					onChanged();
				}
				if (!other.cascadeDeptPaths_.isEmpty()) {
					if (this.cascadeDeptPaths_.isEmpty()) {
						this.cascadeDeptPaths_ = other.cascadeDeptPaths_;
						this.bitField0_ &= 0xFFFFFFBF;
					} else {
						ensureCascadeDeptPathsIsMutable();
						this.cascadeDeptPaths_.addAll(other.cascadeDeptPaths_);
					}
					onChanged();
				}
				if (!other.chargedDeptPaths_.isEmpty()) {
					if (this.chargedDeptPaths_.isEmpty()) {
						this.chargedDeptPaths_ = other.chargedDeptPaths_;
						this.bitField0_ &= 0xFFFFFF7F;
					} else {
						ensureChargedDeptPathsIsMutable();
						this.chargedDeptPaths_.addAll(other.chargedDeptPaths_);
					}
					onChanged();
				}
				if (!other.cascadeAndChargeDeptPaths_.isEmpty()) {
					if (this.cascadeAndChargeDeptPaths_.isEmpty()) {
						this.cascadeAndChargeDeptPaths_ = other.cascadeAndChargeDeptPaths_;
						this.bitField0_ &= 0xFFFFFEFF;
					} else {
						ensureCascadeAndChargeDeptPathsIsMutable();
						this.cascadeAndChargeDeptPaths_.addAll(other.cascadeAndChargeDeptPaths_);
					}
					onChanged();
				}
				if (!other.snippets_.isEmpty()) {
					if (this.snippets_.isEmpty()) {
						this.snippets_ = other.snippets_;
						this.bitField0_ &= 0xFFFFFDFF;
					} else {
						ensureSnippetsIsMutable();
						this.snippets_.addAll(other.snippets_);
					}
					onChanged();
				}
				mergeUnknownFields(other.unknownFields);
				onChanged();
				return this;
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Parses a whole message first and merges it afterwards. On a parse error, the partial
			 * message from the exception is still merged in the finally block before the exception
			 * propagates.
			 */
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				SimpleAuthenticationProto.AuthUserDTO parsedMessage = null;
				try {
					parsedMessage = (SimpleAuthenticationProto.AuthUserDTO) SimpleAuthenticationProto.AuthUserDTO.PARSER
							.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (SimpleAuthenticationProto.AuthUserDTO) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Same lazy conversion as the message getter, but the cache lives in the builder's
			 * field and is copied into the next built message.
			 */
			public String getId() {
				Object ref = this.id_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.id_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getIdBytes() {
				Object ref = this.id_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.id_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			/**
			 * Any non-null string is accepted, including the empty one, which means unset: the
			 * built message will not write it, and a merge will not copy it over another value.
			 */
			public Builder setId(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.id_ = value;
				onChanged();
				return this;
			}

			/**
			 * Resets to the default instance's value, the empty string, which the built message
			 * treats as unset.
			 */
			public Builder clearId() {
				this.id_ = SimpleAuthenticationProto.AuthUserDTO.getDefaultInstance().getId();
				onChanged();
				return this;
			}

			/**
			 * checkByteStringIsUtf8 throws IllegalArgumentException for invalid UTF-8, so only
			 * decodable bytes are stored. They stay a ByteString until getId decodes them.
			 */
			public Builder setIdBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				this.id_ = value;
				onChanged();
				return this;
			}

			public String getUsername() {
				Object ref = this.username_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.username_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getUsernameBytes() {
				Object ref = this.username_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.username_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setUsername(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.username_ = value;
				onChanged();
				return this;
			}

			public Builder clearUsername() {
				this.username_ = SimpleAuthenticationProto.AuthUserDTO.getDefaultInstance().getUsername();
				onChanged();
				return this;
			}

			public Builder setUsernameBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				this.username_ = value;
				onChanged();
				return this;
			}

			public String getIdentity() {
				Object ref = this.identity_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.identity_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getIdentityBytes() {
				Object ref = this.identity_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.identity_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setIdentity(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.identity_ = value;
				onChanged();
				return this;
			}

			public Builder clearIdentity() {
				this.identity_ = SimpleAuthenticationProto.AuthUserDTO.getDefaultInstance().getIdentity();
				onChanged();
				return this;
			}

			public Builder setIdentityBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				this.identity_ = value;
				onChanged();
				return this;
			}

			public String getName() {
				Object ref = this.name_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.name_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getNameBytes() {
				Object ref = this.name_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.name_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.name_ = value;
				onChanged();
				return this;
			}

			public Builder clearName() {
				this.name_ = SimpleAuthenticationProto.AuthUserDTO.getDefaultInstance().getName();
				onChanged();
				return this;
			}

			public Builder setNameBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				this.name_ = value;
				onChanged();
				return this;
			}

			public String getCode() {
				Object ref = this.code_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.code_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getCodeBytes() {
				Object ref = this.code_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.code_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setCode(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.code_ = value;
				onChanged();
				return this;
			}

			public Builder clearCode() {
				this.code_ = SimpleAuthenticationProto.AuthUserDTO.getDefaultInstance().getCode();
				onChanged();
				return this;
			}

			public Builder setCodeBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				this.code_ = value;
				onChanged();
				return this;
			}

			public String getSex() {
				Object ref = this.sex_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.sex_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getSexBytes() {
				Object ref = this.sex_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.sex_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setSex(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.sex_ = value;
				onChanged();
				return this;
			}

			public Builder clearSex() {
				this.sex_ = SimpleAuthenticationProto.AuthUserDTO.getDefaultInstance().getSex();
				onChanged();
				return this;
			}

			public Builder setSexBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				this.sex_ = value;
				onChanged();
				return this;
			}

			public String getPosition() {
				Object ref = this.position_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.position_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getPositionBytes() {
				Object ref = this.position_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.position_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setPosition(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.position_ = value;
				onChanged();
				return this;
			}

			public Builder clearPosition() {
				this.position_ = SimpleAuthenticationProto.AuthUserDTO.getDefaultInstance().getPosition();
				onChanged();
				return this;
			}

			public Builder setPositionBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				this.position_ = value;
				onChanged();
				return this;
			}

			public String getDeptCode() {
				Object ref = this.deptCode_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.deptCode_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getDeptCodeBytes() {
				Object ref = this.deptCode_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.deptCode_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setDeptCode(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.deptCode_ = value;
				onChanged();
				return this;
			}

			public Builder clearDeptCode() {
				this.deptCode_ = SimpleAuthenticationProto.AuthUserDTO.getDefaultInstance().getDeptCode();
				onChanged();
				return this;
			}

			public Builder setDeptCodeBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				this.deptCode_ = value;
				onChanged();
				return this;
			}

			public String getDeptId() {
				Object ref = this.deptId_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.deptId_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getDeptIdBytes() {
				Object ref = this.deptId_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.deptId_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setDeptId(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.deptId_ = value;
				onChanged();
				return this;
			}

			public Builder clearDeptId() {
				this.deptId_ = SimpleAuthenticationProto.AuthUserDTO.getDefaultInstance().getDeptId();
				onChanged();
				return this;
			}

			public Builder setDeptIdBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				this.deptId_ = value;
				onChanged();
				return this;
			}

			public String getDeptName() {
				Object ref = this.deptName_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.deptName_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getDeptNameBytes() {
				Object ref = this.deptName_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.deptName_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setDeptName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.deptName_ = value;
				onChanged();
				return this;
			}

			public Builder clearDeptName() {
				this.deptName_ = SimpleAuthenticationProto.AuthUserDTO.getDefaultInstance().getDeptName();
				onChanged();
				return this;
			}

			public Builder setDeptNameBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				this.deptName_ = value;
				onChanged();
				return this;
			}

			public String getDeptPath() {
				Object ref = this.deptPath_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.deptPath_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getDeptPathBytes() {
				Object ref = this.deptPath_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.deptPath_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setDeptPath(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.deptPath_ = value;
				onChanged();
				return this;
			}

			public Builder clearDeptPath() {
				this.deptPath_ = SimpleAuthenticationProto.AuthUserDTO.getDefaultInstance().getDeptPath();
				onChanged();
				return this;
			}

			public Builder setDeptPathBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				this.deptPath_ = value;
				onChanged();
				return this;
			}

			/**
			 * Copy-on-write: a LazyStringArrayList copy of the current list is made only while bit
			 * 0x1 is clear, that is when the list is EMPTY or shared with a built or merged
			 * message. Each of the ten lists has a helper of this shape with its own bit.
			 */
			private void ensureCascadedDeptCodesIsMutable() {
				if ((this.bitField0_ & 0x1) == 0) {
					this.cascadedDeptCodes_ = (LazyStringList) new LazyStringArrayList(this.cascadedDeptCodes_);
					this.bitField0_ |= 0x1;
				}
			}

			/**
			 * Returns an unmodifiable view, so a caller cannot edit the builder's list directly
			 * and skip the copy rule.
			 */
			public ProtocolStringList getCascadedDeptCodesList() {
				return this.cascadedDeptCodes_.getUnmodifiableView();
			}

			public int getCascadedDeptCodesCount() {
				return this.cascadedDeptCodes_.size();
			}

			public String getCascadedDeptCodes(int index) {
				return (String) this.cascadedDeptCodes_.get(index);
			}

			public ByteString getCascadedDeptCodesBytes(int index) {
				return this.cascadedDeptCodes_.getByteString(index);
			}

			/**
			 * The index must lie in 0..count-1. The list is made private before set, so a list
			 * shared with a built message keeps its old element.
			 */
			public Builder setCascadedDeptCodes(int index, String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureCascadedDeptCodesIsMutable();
				this.cascadedDeptCodes_.set(index, value);
				onChanged();
				return this;
			}

			public Builder addCascadedDeptCodes(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureCascadedDeptCodesIsMutable();
				this.cascadedDeptCodes_.add(value);
				onChanged();
				return this;
			}

			/**
			 * The list is made private first, then the values are appended in iteration order;
			 * AbstractMessageLite.Builder.addAll rejects null elements.
			 */
			public Builder addAllCascadedDeptCodes(Iterable<String> values) {
				ensureCascadedDeptCodesIsMutable();
				AbstractMessageLite.Builder.addAll(values, (List) this.cascadedDeptCodes_);
				onChanged();
				return this;
			}

			/**
			 * Going back to EMPTY with bit 0x1 cleared makes the next add allocate a new list
			 * rather than write into the shared constant.
			 */
			public Builder clearCascadedDeptCodes() {
				this.cascadedDeptCodes_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFFFE;
				onChanged();
				return this;
			}

			/**
			 * The value is validated as UTF-8 and stored as a ByteString element;
			 * getCascadedDeptCodes decodes it when read.
			 */
			public Builder addCascadedDeptCodesBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				ensureCascadedDeptCodesIsMutable();
				this.cascadedDeptCodes_.add(value);
				onChanged();
				return this;
			}

			private void ensureChargedDeptCodesIsMutable() {
				if ((this.bitField0_ & 0x2) == 0) {
					this.chargedDeptCodes_ = (LazyStringList) new LazyStringArrayList(this.chargedDeptCodes_);
					this.bitField0_ |= 0x2;
				}
			}

			public ProtocolStringList getChargedDeptCodesList() {
				return this.chargedDeptCodes_.getUnmodifiableView();
			}

			public int getChargedDeptCodesCount() {
				return this.chargedDeptCodes_.size();
			}

			public String getChargedDeptCodes(int index) {
				return (String) this.chargedDeptCodes_.get(index);
			}

			public ByteString getChargedDeptCodesBytes(int index) {
				return this.chargedDeptCodes_.getByteString(index);
			}

			public Builder setChargedDeptCodes(int index, String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureChargedDeptCodesIsMutable();
				this.chargedDeptCodes_.set(index, value);
				onChanged();
				return this;
			}

			public Builder addChargedDeptCodes(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureChargedDeptCodesIsMutable();
				this.chargedDeptCodes_.add(value);
				onChanged();
				return this;
			}

			public Builder addAllChargedDeptCodes(Iterable<String> values) {
				ensureChargedDeptCodesIsMutable();
				AbstractMessageLite.Builder.addAll(values, (List) this.chargedDeptCodes_);
				onChanged();
				return this;
			}

			public Builder clearChargedDeptCodes() {
				this.chargedDeptCodes_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFFFD;
				onChanged();
				return this;
			}

			public Builder addChargedDeptCodesBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				ensureChargedDeptCodesIsMutable();
				this.chargedDeptCodes_.add(value);
				onChanged();
				return this;
			}

			private void ensureCascadedAndChargedDeptCodesIsMutable() {
				if ((this.bitField0_ & 0x4) == 0) {
					this.cascadedAndChargedDeptCodes_ = (LazyStringList) new LazyStringArrayList(this.cascadedAndChargedDeptCodes_);

					this.bitField0_ |= 0x4;
				}
			}

			public ProtocolStringList getCascadedAndChargedDeptCodesList() {
				return this.cascadedAndChargedDeptCodes_.getUnmodifiableView();
			}

			public int getCascadedAndChargedDeptCodesCount() {
				return this.cascadedAndChargedDeptCodes_.size();
			}

			public String getCascadedAndChargedDeptCodes(int index) {
				return (String) this.cascadedAndChargedDeptCodes_.get(index);
			}

			public ByteString getCascadedAndChargedDeptCodesBytes(int index) {
				return this.cascadedAndChargedDeptCodes_.getByteString(index);
			}

			public Builder setCascadedAndChargedDeptCodes(int index, String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureCascadedAndChargedDeptCodesIsMutable();
				this.cascadedAndChargedDeptCodes_.set(index, value);
				onChanged();
				return this;
			}

			public Builder addCascadedAndChargedDeptCodes(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureCascadedAndChargedDeptCodesIsMutable();
				this.cascadedAndChargedDeptCodes_.add(value);
				onChanged();
				return this;
			}

			public Builder addAllCascadedAndChargedDeptCodes(Iterable<String> values) {
				ensureCascadedAndChargedDeptCodesIsMutable();
				AbstractMessageLite.Builder.addAll(values, (List) this.cascadedAndChargedDeptCodes_);
				onChanged();
				return this;
			}

			public Builder clearCascadedAndChargedDeptCodes() {
				this.cascadedAndChargedDeptCodes_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFFFB;
				onChanged();
				return this;
			}

			public Builder addCascadedAndChargedDeptCodesBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				ensureCascadedAndChargedDeptCodesIsMutable();
				this.cascadedAndChargedDeptCodes_.add(value);
				onChanged();
				return this;
			}

			private void ensureCascadedDeptIdsIsMutable() {
				if ((this.bitField0_ & 0x8) == 0) {
					this.cascadedDeptIds_ = (LazyStringList) new LazyStringArrayList(this.cascadedDeptIds_);
					this.bitField0_ |= 0x8;
				}
			}

			public ProtocolStringList getCascadedDeptIdsList() {
				return this.cascadedDeptIds_.getUnmodifiableView();
			}

			public int getCascadedDeptIdsCount() {
				return this.cascadedDeptIds_.size();
			}

			public String getCascadedDeptIds(int index) {
				return (String) this.cascadedDeptIds_.get(index);
			}

			public ByteString getCascadedDeptIdsBytes(int index) {
				return this.cascadedDeptIds_.getByteString(index);
			}

			public Builder setCascadedDeptIds(int index, String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureCascadedDeptIdsIsMutable();
				this.cascadedDeptIds_.set(index, value);
				onChanged();
				return this;
			}

			public Builder addCascadedDeptIds(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureCascadedDeptIdsIsMutable();
				this.cascadedDeptIds_.add(value);
				onChanged();
				return this;
			}

			public Builder addAllCascadedDeptIds(Iterable<String> values) {
				ensureCascadedDeptIdsIsMutable();
				AbstractMessageLite.Builder.addAll(values, (List) this.cascadedDeptIds_);
				onChanged();
				return this;
			}

			public Builder clearCascadedDeptIds() {
				this.cascadedDeptIds_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFFF7;
				onChanged();
				return this;
			}

			public Builder addCascadedDeptIdsBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				ensureCascadedDeptIdsIsMutable();
				this.cascadedDeptIds_.add(value);
				onChanged();
				return this;
			}

			/**
			 * Bit 0x10 guards field 16, the first list whose tag takes two bytes on the wire; the
			 * builder's copy rule is the same as for the earlier lists.
			 */
			private void ensureChargedDeptIdsIsMutable() {
				if ((this.bitField0_ & 0x10) == 0) {
					this.chargedDeptIds_ = (LazyStringList) new LazyStringArrayList(this.chargedDeptIds_);
					this.bitField0_ |= 0x10;
				}
			}

			public ProtocolStringList getChargedDeptIdsList() {
				return this.chargedDeptIds_.getUnmodifiableView();
			}

			public int getChargedDeptIdsCount() {
				return this.chargedDeptIds_.size();
			}

			public String getChargedDeptIds(int index) {
				return (String) this.chargedDeptIds_.get(index);
			}

			public ByteString getChargedDeptIdsBytes(int index) {
				return this.chargedDeptIds_.getByteString(index);
			}

			public Builder setChargedDeptIds(int index, String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureChargedDeptIdsIsMutable();
				this.chargedDeptIds_.set(index, value);
				onChanged();
				return this;
			}

			public Builder addChargedDeptIds(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureChargedDeptIdsIsMutable();
				this.chargedDeptIds_.add(value);
				onChanged();
				return this;
			}

			public Builder addAllChargedDeptIds(Iterable<String> values) {
				ensureChargedDeptIdsIsMutable();
				AbstractMessageLite.Builder.addAll(values, (List) this.chargedDeptIds_);
				onChanged();
				return this;
			}

			public Builder clearChargedDeptIds() {
				this.chargedDeptIds_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFFEF;
				onChanged();
				return this;
			}

			public Builder addChargedDeptIdsBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				ensureChargedDeptIdsIsMutable();
				this.chargedDeptIds_.add(value);
				onChanged();
				return this;
			}

			private void ensureCascadedAndChargedDeptIdsIsMutable() {
				if ((this.bitField0_ & 0x20) == 0) {
					this.cascadedAndChargedDeptIds_ = (LazyStringList) new LazyStringArrayList(this.cascadedAndChargedDeptIds_);

					this.bitField0_ |= 0x20;
				}
			}

			public ProtocolStringList getCascadedAndChargedDeptIdsList() {
				return this.cascadedAndChargedDeptIds_.getUnmodifiableView();
			}

			public int getCascadedAndChargedDeptIdsCount() {
				return this.cascadedAndChargedDeptIds_.size();
			}

			public String getCascadedAndChargedDeptIds(int index) {
				return (String) this.cascadedAndChargedDeptIds_.get(index);
			}

			public ByteString getCascadedAndChargedDeptIdsBytes(int index) {
				return this.cascadedAndChargedDeptIds_.getByteString(index);
			}

			public Builder setCascadedAndChargedDeptIds(int index, String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureCascadedAndChargedDeptIdsIsMutable();
				this.cascadedAndChargedDeptIds_.set(index, value);
				onChanged();
				return this;
			}

			public Builder addCascadedAndChargedDeptIds(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureCascadedAndChargedDeptIdsIsMutable();
				this.cascadedAndChargedDeptIds_.add(value);
				onChanged();
				return this;
			}

			public Builder addAllCascadedAndChargedDeptIds(Iterable<String> values) {
				ensureCascadedAndChargedDeptIdsIsMutable();
				AbstractMessageLite.Builder.addAll(values, (List) this.cascadedAndChargedDeptIds_);
				onChanged();
				return this;
			}

			public Builder clearCascadedAndChargedDeptIds() {
				this.cascadedAndChargedDeptIds_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFFDF;
				onChanged();
				return this;
			}

			public Builder addCascadedAndChargedDeptIdsBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				ensureCascadedAndChargedDeptIdsIsMutable();
				this.cascadedAndChargedDeptIds_.add(value);
				onChanged();
				return this;
			}

			private void ensureCascadeDeptPathsIsMutable() {
				if ((this.bitField0_ & 0x40) == 0) {
					this.cascadeDeptPaths_ = (LazyStringList) new LazyStringArrayList(this.cascadeDeptPaths_);
					this.bitField0_ |= 0x40;
				}
			}

			public ProtocolStringList getCascadeDeptPathsList() {
				return this.cascadeDeptPaths_.getUnmodifiableView();
			}

			public int getCascadeDeptPathsCount() {
				return this.cascadeDeptPaths_.size();
			}

			public String getCascadeDeptPaths(int index) {
				return (String) this.cascadeDeptPaths_.get(index);
			}

			public ByteString getCascadeDeptPathsBytes(int index) {
				return this.cascadeDeptPaths_.getByteString(index);
			}

			public Builder setCascadeDeptPaths(int index, String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureCascadeDeptPathsIsMutable();
				this.cascadeDeptPaths_.set(index, value);
				onChanged();
				return this;
			}

			public Builder addCascadeDeptPaths(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureCascadeDeptPathsIsMutable();
				this.cascadeDeptPaths_.add(value);
				onChanged();
				return this;
			}

			public Builder addAllCascadeDeptPaths(Iterable<String> values) {
				ensureCascadeDeptPathsIsMutable();
				AbstractMessageLite.Builder.addAll(values, (List) this.cascadeDeptPaths_);
				onChanged();
				return this;
			}

			public Builder clearCascadeDeptPaths() {
				this.cascadeDeptPaths_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFFBF;
				onChanged();
				return this;
			}

			public Builder addCascadeDeptPathsBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				ensureCascadeDeptPathsIsMutable();
				this.cascadeDeptPaths_.add(value);
				onChanged();
				return this;
			}

			private void ensureChargedDeptPathsIsMutable() {
				if ((this.bitField0_ & 0x80) == 0) {
					this.chargedDeptPaths_ = (LazyStringList) new LazyStringArrayList(this.chargedDeptPaths_);
					this.bitField0_ |= 0x80;
				}
			}

			public ProtocolStringList getChargedDeptPathsList() {
				return this.chargedDeptPaths_.getUnmodifiableView();
			}

			public int getChargedDeptPathsCount() {
				return this.chargedDeptPaths_.size();
			}

			public String getChargedDeptPaths(int index) {
				return (String) this.chargedDeptPaths_.get(index);
			}

			public ByteString getChargedDeptPathsBytes(int index) {
				return this.chargedDeptPaths_.getByteString(index);
			}

			public Builder setChargedDeptPaths(int index, String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureChargedDeptPathsIsMutable();
				this.chargedDeptPaths_.set(index, value);
				onChanged();
				return this;
			}

			public Builder addChargedDeptPaths(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureChargedDeptPathsIsMutable();
				this.chargedDeptPaths_.add(value);
				onChanged();
				return this;
			}

			public Builder addAllChargedDeptPaths(Iterable<String> values) {
				ensureChargedDeptPathsIsMutable();
				AbstractMessageLite.Builder.addAll(values, (List) this.chargedDeptPaths_);
				onChanged();
				return this;
			}

			public Builder clearChargedDeptPaths() {
				this.chargedDeptPaths_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFF7F;
				onChanged();
				return this;
			}

			public Builder addChargedDeptPathsBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				ensureChargedDeptPathsIsMutable();
				this.chargedDeptPaths_.add(value);
				onChanged();
				return this;
			}

			private void ensureCascadeAndChargeDeptPathsIsMutable() {
				if ((this.bitField0_ & 0x100) == 0) {
					this.cascadeAndChargeDeptPaths_ = (LazyStringList) new LazyStringArrayList(this.cascadeAndChargeDeptPaths_);

					this.bitField0_ |= 0x100;
				}
			}

			public ProtocolStringList getCascadeAndChargeDeptPathsList() {
				return this.cascadeAndChargeDeptPaths_.getUnmodifiableView();
			}

			public int getCascadeAndChargeDeptPathsCount() {
				return this.cascadeAndChargeDeptPaths_.size();
			}

			public String getCascadeAndChargeDeptPaths(int index) {
				return (String) this.cascadeAndChargeDeptPaths_.get(index);
			}

			public ByteString getCascadeAndChargeDeptPathsBytes(int index) {
				return this.cascadeAndChargeDeptPaths_.getByteString(index);
			}

			public Builder setCascadeAndChargeDeptPaths(int index, String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureCascadeAndChargeDeptPathsIsMutable();
				this.cascadeAndChargeDeptPaths_.set(index, value);
				onChanged();
				return this;
			}

			public Builder addCascadeAndChargeDeptPaths(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureCascadeAndChargeDeptPathsIsMutable();
				this.cascadeAndChargeDeptPaths_.add(value);
				onChanged();
				return this;
			}

			public Builder addAllCascadeAndChargeDeptPaths(Iterable<String> values) {
				ensureCascadeAndChargeDeptPathsIsMutable();
				AbstractMessageLite.Builder.addAll(values, (List) this.cascadeAndChargeDeptPaths_);
				onChanged();
				return this;
			}

			public Builder clearCascadeAndChargeDeptPaths() {
				this.cascadeAndChargeDeptPaths_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFEFF;
				onChanged();
				return this;
			}

			public Builder addCascadeAndChargeDeptPathsBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				ensureCascadeAndChargeDeptPathsIsMutable();
				this.cascadeAndChargeDeptPaths_.add(value);
				onChanged();
				return this;
			}

			/**
			 * Bit 0x200 is the tenth and last list bit; clear and buildPartial clear it with the
			 * mask 0xFFFFFDFF.
			 */
			private void ensureSnippetsIsMutable() {
				if ((this.bitField0_ & 0x200) == 0) {
					this.snippets_ = (LazyStringList) new LazyStringArrayList(this.snippets_);
					this.bitField0_ |= 0x200;
				}
			}

			public ProtocolStringList getSnippetsList() {
				return this.snippets_.getUnmodifiableView();
			}

			public int getSnippetsCount() {
				return this.snippets_.size();
			}

			public String getSnippets(int index) {
				return (String) this.snippets_.get(index);
			}

			public ByteString getSnippetsBytes(int index) {
				return this.snippets_.getByteString(index);
			}

			public Builder setSnippets(int index, String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureSnippetsIsMutable();
				this.snippets_.set(index, value);
				onChanged();
				return this;
			}

			public Builder addSnippets(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureSnippetsIsMutable();
				this.snippets_.add(value);
				onChanged();
				return this;
			}

			public Builder addAllSnippets(Iterable<String> values) {
				ensureSnippetsIsMutable();
				AbstractMessageLite.Builder.addAll(values, (List) this.snippets_);
				onChanged();
				return this;
			}

			/**
			 * Resets snippets to EMPTY and clears bit 0x200, so the built message neither writes
			 * nor hashes this list.
			 */
			public Builder clearSnippets() {
				this.snippets_ = LazyStringArrayList.EMPTY;
				this.bitField0_ &= 0xFFFFFDFF;
				onChanged();
				return this;
			}

			public Builder addSnippetsBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthUserDTO.checkByteStringIsUtf8(value);
				ensureSnippetsIsMutable();
				this.snippets_.add(value);
				onChanged();
				return this;
			}

			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.setUnknownFields(unknownFields);
			}

			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.mergeUnknownFields(unknownFields);
			}
		}

		/**
		 * All-empty user record. SimpleAuthentication.getUser returns it when no user is present,
		 * and toBuilder and mergeFrom compare against it by identity to skip work.
		 */
		private static final AuthUserDTO DEFAULT_INSTANCE = new AuthUserDTO();

		public static AuthUserDTO getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Each parse runs the private stream constructor above; SimpleAuthentication's parser also
		 * uses this one through AuthUserDTO.parser() for nested users.
		 */
		private static final Parser<AuthUserDTO> PARSER = (Parser<AuthUserDTO>) new AbstractParser<AuthUserDTO>() {
			public SimpleAuthenticationProto.AuthUserDTO parsePartialFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new SimpleAuthenticationProto.AuthUserDTO(input, extensionRegistry);
			}
		};

		public static Parser<AuthUserDTO> parser() {
			return PARSER;
		}

		public Parser<AuthUserDTO> getParserForType() {
			return PARSER;
		}

		public SimpleAuthenticationProto.AuthUserDTO getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}
	}

	/**
	 * Read view shared by AuthUserDTO and its Builder. Each single string has a String and a
	 * ByteString accessor over the same value, and each list has list, count, element and
	 * element-bytes accessors.
	 */
	public interface AuthUserDTOOrBuilder extends MessageOrBuilder {
		String getId();

		ByteString getIdBytes();

		String getUsername();

		ByteString getUsernameBytes();

		String getIdentity();

		ByteString getIdentityBytes();

		String getName();

		ByteString getNameBytes();

		String getCode();

		ByteString getCodeBytes();

		String getSex();

		ByteString getSexBytes();

		String getPosition();

		ByteString getPositionBytes();

		String getDeptCode();

		ByteString getDeptCodeBytes();

		String getDeptId();

		ByteString getDeptIdBytes();

		String getDeptName();

		ByteString getDeptNameBytes();

		String getDeptPath();

		ByteString getDeptPathBytes();

		List<String> getCascadedDeptCodesList();

		int getCascadedDeptCodesCount();

		String getCascadedDeptCodes(int index);

		ByteString getCascadedDeptCodesBytes(int index);

		List<String> getChargedDeptCodesList();

		int getChargedDeptCodesCount();

		String getChargedDeptCodes(int index);

		ByteString getChargedDeptCodesBytes(int index);

		List<String> getCascadedAndChargedDeptCodesList();

		int getCascadedAndChargedDeptCodesCount();

		String getCascadedAndChargedDeptCodes(int index);

		ByteString getCascadedAndChargedDeptCodesBytes(int index);

		List<String> getCascadedDeptIdsList();

		int getCascadedDeptIdsCount();

		String getCascadedDeptIds(int index);

		ByteString getCascadedDeptIdsBytes(int index);

		List<String> getChargedDeptIdsList();

		int getChargedDeptIdsCount();

		String getChargedDeptIds(int index);

		ByteString getChargedDeptIdsBytes(int index);

		List<String> getCascadedAndChargedDeptIdsList();

		int getCascadedAndChargedDeptIdsCount();

		String getCascadedAndChargedDeptIds(int index);

		ByteString getCascadedAndChargedDeptIdsBytes(int index);

		List<String> getCascadeDeptPathsList();

		int getCascadeDeptPathsCount();

		String getCascadeDeptPaths(int index);

		ByteString getCascadeDeptPathsBytes(int index);

		List<String> getChargedDeptPathsList();

		int getChargedDeptPathsCount();

		String getChargedDeptPaths(int index);

		ByteString getChargedDeptPathsBytes(int index);

		List<String> getCascadeAndChargeDeptPathsList();

		int getCascadeAndChargeDeptPathsCount();

		String getCascadeAndChargeDeptPaths(int index);

		ByteString getCascadeAndChargeDeptPathsBytes(int index);

		List<String> getSnippetsList();

		int getSnippetsCount();

		String getSnippets(int index);

		ByteString getSnippetsBytes(int index);
	}

	/**
	 * Immutable message of three strings: id (field 1), name (field 2) and sign (field 3), where
	 * empty means unset. Instances fill SimpleAuthentication's role list.
	 */
	public static final class AuthRole extends GeneratedMessageV3 implements AuthRoleOrBuilder {
		private static final long serialVersionUID = 0L;
		public static final int ID_FIELD_NUMBER = 1;
		/**
		 * Holds a String or a ByteString, converted and cached by the getters in the same way as
		 * AuthUserDTO's single strings.
		 */
		private volatile Object id_;
		public static final int NAME_FIELD_NUMBER = 2;
		private volatile Object name_;
		public static final int SIGN_FIELD_NUMBER = 3;
		private volatile Object sign_;

		private AuthRole(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		private AuthRole() {
			this.id_ = "";
			this.name_ = "";
			this.sign_ = "";
		}

		protected Object newInstance(UnusedPrivateParameter unused) {
			return new AuthRole();
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Only string fields, so there is no list bookkeeping. Tags 10, 18 and 26 are fields 1 to
		 * 3, a later occurrence overwrites an earlier one, and any other tag is kept as an unknown
		 * field.
		 */
		private AuthRole(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			this();
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 10:
						this.id_ = input.readStringRequireUtf8();
						break;
					case 18:
						this.name_ = input.readStringRequireUtf8();
						break;
					case 26:
						this.sign_ = input.readStringRequireUtf8();
						break;
					default:
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
			} finally {
				// Runs on failure too, so the partial role attached to an exception still has its
				// unknown-field set built.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return SimpleAuthenticationProto.internal_static_AuthRole_descriptor;
		}

		protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return SimpleAuthenticationProto.internal_static_AuthRole_fieldAccessorTable
					.ensureFieldAccessorsInitialized(SimpleAuthenticationProto.AuthRole.class,
							SimpleAuthenticationProto.AuthRole.Builder.class);
		}

		public String getId() {
			Object ref = this.id_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.id_ = s;
			return s;
		}

		public ByteString getIdBytes() {
			Object ref = this.id_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.id_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public String getName() {
			Object ref = this.name_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.name_ = s;
			return s;
		}

		public ByteString getNameBytes() {
			Object ref = this.name_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.name_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public String getSign() {
			Object ref = this.sign_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.sign_ = s;
			return s;
		}

		public ByteString getSignBytes() {
			Object ref = this.sign_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.sign_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * No field is required, so the first call caches 1 and returns true.
		 */
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Each string is written only when non-empty, in field order, followed by the unknown
		 * fields.
		 */
		public void writeTo(CodedOutputStream output) throws IOException {
			if (!getIdBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 1, this.id_);
			}
			if (!getNameBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 2, this.name_);
			}
			if (!getSignBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 3, this.sign_);
			}
			this.unknownFields.writeTo(output);
		}

		/**
		 * Each non-empty string costs a 1-byte tag, a varint length and its UTF-8 bytes; for
		 * example, name "abc" adds 1+1+3 = 5 bytes. The total is cached in memoizedSize.
		 */
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (!getIdBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(1, this.id_);
			}
			if (!getNameBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(2, this.name_);
			}
			if (!getSignBytes().isEmpty()) {
				size += GeneratedMessageV3.computeStringSize(3, this.sign_);
			}
			size += this.unknownFields.getSerializedSize();
			this.memoizedSize = size;
			return size;
		}

		/**
		 * Strings compare by decoded value, so the stored String or ByteString form does not
		 * affect equality; unknown fields must match too.
		 */
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof AuthRole)) {
				return super.equals(obj);
			}
			AuthRole other = (AuthRole) obj;

			if (!getId().equals(other.getId())) {
				return false;
			}
			if (!getName().equals(other.getName())) {
				return false;
			}
			if (!getSign().equals(other.getSign())) {
				return false;
			}
			if (!this.unknownFields.equals(other.unknownFields)) {
				return false;
			}
			return true;
		}

		/**
		 * All three strings are mixed in even when empty, each keyed by its field number, and the
		 * result is cached in memoizedHashCode.
		 */
		public int hashCode() {
			if (this.memoizedHashCode != 0) {
				return this.memoizedHashCode;
			}
			int hash = 41;
			hash = 19 * hash + getDescriptor().hashCode();
			hash = 37 * hash + 1;
			hash = 53 * hash + getId().hashCode();
			hash = 37 * hash + 2;
			hash = 53 * hash + getName().hashCode();
			hash = 37 * hash + 3;
			hash = 53 * hash + getSign().hashCode();
			hash = 29 * hash + this.unknownFields.hashCode();
			this.memoizedHashCode = hash;
			return hash;
		}

		/**
		 * Same entry points as the other two messages: byte sources go straight to PARSER, and
		 * stream sources go through parseWithIOException.
		 */
		public static AuthRole parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AuthRole parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AuthRole parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AuthRole parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AuthRole parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AuthRole parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AuthRole parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static AuthRole parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static AuthRole parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static AuthRole parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static AuthRole parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static AuthRole parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(SimpleAuthenticationProto.AuthRole prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/**
		 * The default instance yields a fresh empty Builder; any other instance is copied in by
		 * mergeFrom.
		 */
		public Builder toBuilder() {
			return (this == DEFAULT_INSTANCE) ? new Builder() : new Builder().mergeFrom(this);
		}

		protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Mutable counterpart of AuthRole: three plain string fields and no lists, so it needs no
		 * ownership bits.
		 */
		public static final class Builder extends GeneratedMessageV3.Builder<Builder>
				implements SimpleAuthenticationProto.AuthRoleOrBuilder {
			private Object id_;
			private Object name_;
			private Object sign_;

			public static final Descriptors.Descriptor getDescriptor() {
				return SimpleAuthenticationProto.internal_static_AuthRole_descriptor;
			}

			protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return SimpleAuthenticationProto.internal_static_AuthRole_fieldAccessorTable
						.ensureFieldAccessorsInitialized(SimpleAuthenticationProto.AuthRole.class,
								SimpleAuthenticationProto.AuthRole.Builder.class);
			}

			private Builder() {
				this.id_ = "";

				this.name_ = "";

				this.sign_ = "";

				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				this.id_ = "";

				this.name_ = "";

				this.sign_ = "";

				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (SimpleAuthenticationProto.AuthRole.alwaysUseFieldBuilders);
			}

			/**
			 * super.clear drops the unknown fields; the three strings go back to empty, the unset
			 * value.
			 */
			public Builder clear() {
				super.clear();
				this.id_ = "";

				this.name_ = "";

				this.sign_ = "";

				return this;
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return SimpleAuthenticationProto.internal_static_AuthRole_descriptor;
			}

			public SimpleAuthenticationProto.AuthRole getDefaultInstanceForType() {
				return SimpleAuthenticationProto.AuthRole.getDefaultInstance();
			}

			public SimpleAuthenticationProto.AuthRole build() {
				SimpleAuthenticationProto.AuthRole result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies the three references into the new message. Strings do not change, so later
			 * setters on this builder replace references without affecting the built role.
			 */
			public SimpleAuthenticationProto.AuthRole buildPartial() {
				SimpleAuthenticationProto.AuthRole result = new SimpleAuthenticationProto.AuthRole(this);
				result.id_ = this.id_;
				result.name_ = this.name_;
				result.sign_ = this.sign_;
				onBuilt();
				return result;
			}

			public Builder clone() {
				return (Builder) super.clone();
			}

			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}

			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			public Builder mergeFrom(Message other) {
				if (other instanceof SimpleAuthenticationProto.AuthRole) {
					return mergeFrom((SimpleAuthenticationProto.AuthRole) other);
				}
				super.mergeFrom(other);
				return this;
			}

			/**
			 * Non-empty strings in other overwrite this builder's values and empty ones leave
			 * them, so merging cannot clear a role field; the default instance returns early.
			 */
			public Builder mergeFrom(SimpleAuthenticationProto.AuthRole other) {
				if (other == SimpleAuthenticationProto.AuthRole.getDefaultInstance()) {
					return this;
				}
				if (!other.getId().isEmpty()) {
					this.id_ = other.id_;
					onChanged();
				}
				if (!other.getName().isEmpty()) {
					this.name_ = other.name_;
					onChanged();
				}
				if (!other.getSign().isEmpty()) {
					this.sign_ = other.sign_;
					onChanged();
				}
				mergeUnknownFields(other.unknownFields);
				onChanged();
				return this;
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Parses a whole role first and merges it afterwards; on a parse error the partial
			 * role from the exception is merged before the exception propagates.
			 */
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				SimpleAuthenticationProto.AuthRole parsedMessage = null;
				try {
					parsedMessage = (SimpleAuthenticationProto.AuthRole) SimpleAuthenticationProto.AuthRole.PARSER
							.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (SimpleAuthenticationProto.AuthRole) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			public String getId() {
				Object ref = this.id_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.id_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getIdBytes() {
				Object ref = this.id_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.id_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setId(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.id_ = value;
				onChanged();
				return this;
			}

			public Builder clearId() {
				this.id_ = SimpleAuthenticationProto.AuthRole.getDefaultInstance().getId();
				onChanged();
				return this;
			}

			public Builder setIdBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthRole.checkByteStringIsUtf8(value);
				this.id_ = value;
				onChanged();
				return this;
			}

			public String getName() {
				Object ref = this.name_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.name_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getNameBytes() {
				Object ref = this.name_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.name_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.name_ = value;
				onChanged();
				return this;
			}

			public Builder clearName() {
				this.name_ = SimpleAuthenticationProto.AuthRole.getDefaultInstance().getName();
				onChanged();
				return this;
			}

			public Builder setNameBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthRole.checkByteStringIsUtf8(value);
				this.name_ = value;
				onChanged();
				return this;
			}

			public String getSign() {
				Object ref = this.sign_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.sign_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getSignBytes() {
				Object ref = this.sign_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.sign_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			/**
			 * Any non-null string is accepted; an empty one means unset and is left out when the
			 * built role is written.
			 */
			public Builder setSign(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.sign_ = value;
				onChanged();
				return this;
			}

			public Builder clearSign() {
				this.sign_ = SimpleAuthenticationProto.AuthRole.getDefaultInstance().getSign();
				onChanged();
				return this;
			}

			/**
			 * Invalid UTF-8 is rejected with IllegalArgumentException before the bytes are stored.
			 */
			public Builder setSignBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				SimpleAuthenticationProto.AuthRole.checkByteStringIsUtf8(value);
				this.sign_ = value;
				onChanged();
				return this;
			}

			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.setUnknownFields(unknownFields);
			}

			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.mergeUnknownFields(unknownFields);
			}
		}

		/**
		 * All-empty role used by addRolesBuilder as the starting value and by toBuilder and
		 * mergeFrom as the identity check.
		 */
		private static final AuthRole DEFAULT_INSTANCE = new AuthRole();

		public static AuthRole getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Each parse runs the private stream constructor; SimpleAuthentication reads each nested
		 * role through AuthRole.parser().
		 */
		private static final Parser<AuthRole> PARSER = (Parser<AuthRole>) new AbstractParser<AuthRole>() {
			public SimpleAuthenticationProto.AuthRole parsePartialFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new SimpleAuthenticationProto.AuthRole(input, extensionRegistry);
			}
		};

		public static Parser<AuthRole> parser() {
			return PARSER;
		}

		public Parser<AuthRole> getParserForType() {
			return PARSER;
		}

		public SimpleAuthenticationProto.AuthRole getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}
	}

	/**
	 * Read view shared by AuthRole and its Builder, with a String and a ByteString accessor for
	 * each of the three fields.
	 */
	public interface AuthRoleOrBuilder extends MessageOrBuilder {
		String getId();

		ByteString getIdBytes();

		String getName();

		ByteString getNameBytes();

		String getSign();

		ByteString getSignBytes();
	}

	/**
	 * File-level descriptor built once in the static block below; the message descriptors and
	 * accessor tables that follow are taken from it.
	 */
	private static Descriptors.FileDescriptor descriptor;

	// The file descriptor must be built before the message descriptors below read it.
	static {
		// Serialized schema for the three message types, passed as-is to the descriptor builder
		// below.
		String[] descriptorData = {
				"\n\032SimpleAuthentication.proto\"L\n\024SimpleAuthentication\022\032\n\004user\030\001 \001(\0132\f.AuthUserDTO\022\030\n\005roles\030\002 \003(\0132\t.AuthRole\"\325\003\n\013AuthUserDTO\022\n\n\002id\030\001 \001(\t\022\020\n\busername\030\002 \001(\t\022\020\n\bidentity\030\003 \001(\t\022\f\n\004name\030\004 \001(\t\022\f\n\004code\030\005 \001(\t\022\013\n\003sex\030\006 \001(\t\022\020\n\bposition\030\007 \001(\t\022\020\n\bdeptCode\030\b \001(\t\022\016\n\006deptId\030\t \001(\t\022\020\n\bdeptName\030\n \001(\t\022\020\n\bdeptPath\030\013 \001(\t\022\031\n\021cascadedDeptCodes\030\f \003(\t\022\030\n\020chargedDeptCodes\030\r \003(\t\022#\n\033cascadedAndChargedDeptCodes\030\016 \003(\t\022\027\n\017cascadedDeptIds\030\017 \003(\t\022\026\n\016chargedDeptIds\030\020 \003(\t\022!\n\031cascadedAndChargedDeptIds\030\021 \003(\t\022\030\n\020cascadeDeptPaths\030\022 \003(\t\022\030\n\020chargedDeptPaths\030\023 \003(\t\022!\n\031cascadeAndChargeDeptPaths\030\024 \003(\t\022\020\n\bsnippets\030\025 \003(\t\"2\n\bAuthRole\022\n\n\002id\030\001 \001(\t\022\f\n\004name\030\002 \001(\t\022\f\n\004sign\030\003 \001(\tBC\n&com.dallalix.ctsp.authz.oauth2.core.voB\031SimpleAuthenticationProtob\006proto3"};

		// The empty array means the schema depends on no other descriptor files. If building
		// fails, the outer class cannot initialize, and every message type that reads its
		// descriptor fails with it.
		descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[0]);
	}

	/**
	 * Indices 0, 1 and 2 select the message types in the schema's order. Each index must match the
	 * class that reads the resulting descriptor: SimpleAuthentication, AuthUserDTO and AuthRole
	 * respectively.
	 */
	private static final Descriptors.Descriptor internal_static_SimpleAuthentication_descriptor = getDescriptor()
			.getMessageTypes().get(0);
	/**
	 * The names are field names in camel case that the reflective accessors turn into method names
	 * such as getUser, hasUser and getRolesList. Their order must follow the descriptor's field
	 * order.
	 */
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_SimpleAuthentication_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
			internal_static_SimpleAuthentication_descriptor, new String[] {"User", "Roles"});
	private static final Descriptors.Descriptor internal_static_AuthUserDTO_descriptor = getDescriptor()
			.getMessageTypes().get(1);
	/**
	 * Twenty-one names, one per field 1 to 21 in order. Renaming an accessor in AuthUserDTO
	 * without changing this list breaks reflective access such as setField and getField.
	 */
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_AuthUserDTO_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
			internal_static_AuthUserDTO_descriptor, new String[] {"Id", "Username", "Identity",
					"Name", "Code", "Sex", "Position", "DeptCode", "DeptId", "DeptName", "DeptPath",
					"CascadedDeptCodes", "ChargedDeptCodes", "CascadedAndChargedDeptCodes",
					"CascadedDeptIds", "ChargedDeptIds", "CascadedAndChargedDeptIds",
					"CascadeDeptPaths", "ChargedDeptPaths", "CascadeAndChargeDeptPaths", "Snippets"});
	private static final Descriptors.Descriptor internal_static_AuthRole_descriptor = getDescriptor()
			.getMessageTypes().get(2);
	/**
	 * Three names for id, name and sign, matching the accessors of AuthRole and its Builder.
	 */
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_AuthRole_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
			internal_static_AuthRole_descriptor, new String[] {"Id", "Name", "Sign"});

	/**
	 * Returns the descriptor built in the static block; every nested type's getDescriptor reaches
	 * its message descriptor through the statics derived from it.
	 */
	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}
}
