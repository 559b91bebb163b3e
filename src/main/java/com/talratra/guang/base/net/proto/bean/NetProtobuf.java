/*
 * Generated protocol buffer code for one message, Response, which has an optional string msg
 * (field 1), an optional int32 code (field 2) and optional bytes data (field 3). A static block
 * builds the file descriptor and the reflection accessor table, and Response and its Builder both
 * hand these to the protobuf runtime. Incoming bytes go through PARSER, which calls the private
 * stream constructor. Messages are assembled through Builder, whose buildPartial copies values and
 * presence bits into a new immutable Response. Each field's presence is tracked in a bit mask (0x1
 * msg, 0x2 code, 0x4 data), and equals, hashCode, writeTo and getSerializedSize all consult that
 * mask.
 */
package com.talratra.guang.base.net.proto.bean;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class NetProtobuf {
    private NetProtobuf() {
    }

    /**
     * Resolved once in the static block below; Response and Builder return these same instances
     * from their descriptor and accessor-table methods.
     */
    private static final Descriptors.Descriptor internal_static_Response_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Response_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        // The file descriptor has to exist before the message type and the accessor table can be
        // looked up from it, so this assignment comes first.
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{
        }, new Descriptors.FileDescriptor[]{
        });
        internal_static_Response_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The accessor table resolves its reflective getters and setters lazily, on the first
        // ensureFieldAccessorsInitialized call.
        internal_static_Response_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_Response_descriptor,
                new String[]{});
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * No extensions are declared here, so there is nothing to add to the registry.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The full-registry overload delegates to the lite one, so both entry points behave the
        // same.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Immutable message value; instances come from the parsing constructor, from
     * Builder.buildPartial, or from the shared DEFAULT_INSTANCE.
     */
    public static final class Response extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:Response)
            ResponseOrBuilder {
        private static final long serialVersionUID = 0L;

        // Use Response.newBuilder() to construct.
        private Response(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * In this default state, msg and data hold their proto defaults and the presence mask is
         * zero, so every has method returns false.
         */
        private Response() {
            msg_ = "";
            data_ = ByteString.EMPTY;
        }

        @Override
        @SuppressWarnings({"unused"})
        public Object newInstance(
                UnusedPrivateParameter unused) {
            // The runtime calls this to create an empty instance reflectively.
            return new Response();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        private Response(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Fields start at their defaults first, so any field missing from the input keeps its
            // default value.
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // Each tag packs the field number and wire type as (field << 3) | type; a tag
                    // of 0 marks the end of the input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Field 1, length-delimited: 1<<3|2 = 10. The value is stored as a raw
                        // ByteString and is only decoded to a String when getMsg is called.
                        case 10: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000001;
                            this.msg_ = bs;
                            break;
                        }
                        // Field 2, varint: 2<<3|0 = 16.
                        case 16: {
                            this.bitField0_ |= 0x00000002;
                            this.code_ = input.readInt32();
                            break;
                        }
                        // Field 3, length-delimited: 3<<3|2 = 26. If a field appears more than
                        // once, the later value overwrites the earlier one.
                        case 26: {
                            this.bitField0_ |= 0x00000004;
                            this.data_ = input.readBytes();
                            break;
                        }
                        // Unrecognized fields are kept in unknownFields so they survive
                        // re-serialization; parseUnknownField returns false on an end-group tag,
                        // which ends this message.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly filled message lets Builder.mergeFrom recover the fields
                // that were read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O failures are wrapped so callers see a single exception type, and it
                // still carries the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // This runs on both success and failure, so an unfinished message handed out with
                // an exception still has its unknown fields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return NetProtobuf.internal_static_Response_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return NetProtobuf.internal_static_Response_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            NetProtobuf.Response.class, NetProtobuf.Response.Builder.class);
        }

        /**
         * Presence mask with bit 0x1 for msg, 0x2 for code and 0x4 for data; only the parsing
         * constructor and buildPartial set it on a Response.
         */
        private int bitField0_;
        public static final int MSG_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString; it is volatile so that a String cached by getMsg
         * on one thread is visible to others.
         */
        private volatile Object msg_;

        @Override
        public boolean hasMsg() {
            // This reports presence, not value, so a msg parsed as an explicitly empty string
            // still returns true.
            return ((this.bitField0_ & 0x00000001) != 0);
        }

        /**
         * <code>optional string msg = 1;</code>
         *
         * @return The msg.
         */
        @Override
        public String getMsg() {
            // Decodes lazily. The decoded String replaces the bytes only when they are valid
            // UTF-8, so invalid input keeps its original bytes for getMsgBytes and writeTo.
            Object ref = msg_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    msg_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string msg = 1;</code>
         *
         * @return The bytes for msg.
         */
        @Override
        public ByteString getMsgBytes() {
            // The reverse conversion: a String is encoded once and the resulting ByteString is
            // cached for later serialization.
            Object ref = msg_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                msg_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int CODE_FIELD_NUMBER = 2;
        /**
         * Stays 0 when absent; use hasCode to tell an absent value from an explicit 0.
         */
        private int code_;

        @Override
        public boolean hasCode() {
            return ((this.bitField0_ & 0x00000002) != 0);
        }

        /**
         * <code>optional int32 code = 2;</code>
         *
         * @return The code.
         */
        @Override
        public int getCode() {
            return this.code_;
        }

        public static final int DATA_FIELD_NUMBER = 3;
        private ByteString data_;

        @Override
        public boolean hasData() {
            return ((this.bitField0_ & 0x00000004) != 0);
        }

        /**
         * <code>optional bytes data = 3;</code>
         *
         * @return The data.
         */
        @Override
        public ByteString getData() {
            // ByteString is immutable, so it is returned directly without a copy.
            return this.data_;
        }

        /**
         * Cached result: -1 means not yet computed, 1 means initialized, 0 means not initialized.
         * No field is required, so the first call stores 1 and every later call returns true at
         * once.
         */
        private byte memoizedIsInitialized = -1;

        @Override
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

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Only fields whose presence bit is set are written, in field-number order, followed
            // by the unknown fields kept from parsing.
            if (((this.bitField0_ & 0x00000001) != 0)) {
                GeneratedMessageV3.writeString(output, 1, this.msg_);
            }
            if (((this.bitField0_ & 0x00000002) != 0)) {
                output.writeInt32(2, this.code_);
            }
            if (((this.bitField0_ & 0x00000004) != 0)) {
                output.writeBytes(3, this.data_);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize is -1 until computed; the message is immutable, so the cached size
            // stays valid. Example: with only code = 5 set, the size is one tag byte plus one
            // varint byte, which is 2.
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((this.bitField0_ & 0x00000001) != 0)) {
                size += GeneratedMessageV3.computeStringSize(1, this.msg_);
            }
            if (((this.bitField0_ & 0x00000002) != 0)) {
                size += CodedOutputStream
                        .computeInt32Size(2, this.code_);
            }
            if (((this.bitField0_ & 0x00000004) != 0)) {
                size += CodedOutputStream
                        .computeBytesSize(3, this.data_);
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // Objects that are not a Response fall back to the superclass comparison.
            if (!(obj instanceof NetProtobuf.Response other)) {
                return super.equals(obj);
            }

            // Presence is compared before values, so a message with code explicitly set to 0 does
            // not equal one where code is absent.
            if (hasMsg() != other.hasMsg()) {
                return false;
            }
            if (hasMsg()) {
                if (!getMsg()
                        .equals(other.getMsg())) {
                    return false;
                }
            }
            if (hasCode() != other.hasCode()) {
                return false;
            }
            if (hasCode()) {
                if (getCode()
                        != other.getCode()) {
                    return false;
                }
            }
            if (hasData() != other.hasData()) {
                return false;
            }
            if (hasData()) {
                if (!getData()
                        .equals(other.getData())) {
                    return false;
                }
            }
            // Unknown fields count as well, so two messages that differ only in unrecognized
            // fields are unequal.
            return this.unknownFields.equals(other.unknownFields);
        }

        @Override
        public int hashCode() {
            // memoizedHashCode is 0 until it is computed; a hash that happens to be 0 is simply
            // recomputed on each call.
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            // Each set field mixes in its field number and its value with fixed primes, consistent
            // with equals, and absent fields contribute nothing. Example: with only code = 5 set
            // and h the value after the descriptor step, the hash becomes 53*(37*h + 2) + 5 before
            // the unknown fields are mixed in.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (hasMsg()) {
                hash = (37 * hash) + 1;
                hash = (53 * hash) + getMsg().hashCode();
            }
            if (hasCode()) {
                hash = (37 * hash) + 2;
                hash = (53 * hash) + getCode();
            }
            if (hasData()) {
                hash = (37 * hash) + 3;
                hash = (53 * hash) + getData().hashCode();
            }
            hash = (29 * hash) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static NetProtobuf.Response parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Every parseFrom overload goes through PARSER. The byte-based ones throw
            // InvalidProtocolBufferException, and the stream-based ones below use
            // parseWithIOException so that plain I/O errors reach the caller unwrapped.
            return PARSER.parseFrom(data);
        }

        public static NetProtobuf.Response parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static NetProtobuf.Response parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static NetProtobuf.Response parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static NetProtobuf.Response parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static NetProtobuf.Response parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static NetProtobuf.Response parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static NetProtobuf.Response parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static NetProtobuf.Response parseDelimitedFrom(
                InputStream input)
                throws IOException {
            // Delimited variants read a varint length prefix first, so several messages can be
            // read one after another from the same stream.
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static NetProtobuf.Response parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static NetProtobuf.Response parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static NetProtobuf.Response parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public NetProtobuf.Response.Builder newBuilderForType() {
            return NetProtobuf.Response.newBuilder();
        }

        public static NetProtobuf.Response.Builder newBuilder() {
            // Starting from the default instance yields an empty builder via toBuilder.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static NetProtobuf.Response.Builder newBuilder(
                NetProtobuf.Response prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public NetProtobuf.Response.Builder toBuilder() {
            // The default instance has nothing to copy, so merging is skipped for it.
            return (this == DEFAULT_INSTANCE)
                    ? new NetProtobuf.Response.Builder() :
                    new NetProtobuf.Response.Builder().mergeFrom(this);
        }

        @Override
        public NetProtobuf.Response.Builder newBuilderForType(
                BuilderParent parent) {
            return new NetProtobuf.Response.Builder(parent);
        }

        /**
         * Mutable counterpart with its own fields and presence mask; build or buildPartial takes a
         * snapshot of them as a new Response.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<NetProtobuf.Response.Builder> implements
                // @@protoc_insertion_point(builder_implements:Response)
                NetProtobuf.ResponseOrBuilder {
            private int bitField0_;
            /**
             * Uses the same String-or-ByteString scheme as Response.msg_, converting lazily in
             * getMsg and getMsgBytes.
             */
            private Object msg_ = "";

            /**
             * <code>optional string msg = 1;</code>
             *
             * @return Whether the msg field is set.
             */
            @Override
            public boolean hasMsg() {
                return ((this.bitField0_ & 0x00000001) != 0);
            }

            /**
             * <code>optional string msg = 1;</code>
             *
             * @return The msg.
             */
            @Override
            public String getMsg() {
                Object ref = this.msg_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.msg_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string msg = 1;</code>
             *
             * @return The bytes for msg.
             */
            @Override
            public ByteString getMsgBytes() {
                Object ref = this.msg_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    this.msg_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string msg = 1;</code>
             *
             * @param value The msg to set.
             * @return This builder for chaining.
             */
            public Builder setMsg(String value) {
                // Null is rejected; use clearMsg to unset the field instead.
                Objects.requireNonNull(value);
                this.bitField0_ |= 0x00000001;
                this.msg_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string msg = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearMsg() {
                this.bitField0_ = (this.bitField0_ & ~0x00000001);
                // Resetting to the default instance's value makes a cleared field match a fresh
                // builder.
                this.msg_ = getDefaultInstance().getMsg();
                onChanged();
                return this;
            }

            /**
             * <code>optional string msg = 1;</code>
             *
             * @param value The bytes for msg to set.
             * @return This builder for chaining.
             */
            public Builder setMsgBytes(
                    ByteString value) {
                // The bytes are stored without a UTF-8 check; getMsg decodes them later.
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000001;
                this.msg_ = value;
                onChanged();
                return this;
            }

            private int code_;

            /**
             * <code>optional int32 code = 2;</code>
             *
             * @return Whether the code field is set.
             */
            @Override
            public boolean hasCode() {
                return ((this.bitField0_ & 0x00000002) != 0);
            }

            /**
             * <code>optional int32 code = 2;</code>
             *
             * @return The code.
             */
            @Override
            public int getCode() {
                return this.code_;
            }

            /**
             * <code>optional int32 code = 2;</code>
             *
             * @param value The code to set.
             * @return This builder for chaining.
             */
            public Builder setCode(int value) {
                this.bitField0_ |= 0x00000002;
                this.code_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional int32 code = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearCode() {
                this.bitField0_ = (this.bitField0_ & ~0x00000002);
                // The value is reset to 0 along with the cleared presence bit, matching what the
                // parsing path leaves for an absent code.
                this.code_ = 0;
                onChanged();
                return this;
            }

            private ByteString data_ = ByteString.EMPTY;

            /**
             * <code>optional bytes data = 3;</code>
             *
             * @return Whether the data field is set.
             */
            @Override
            public boolean hasData() {
                return ((this.bitField0_ & 0x00000004) != 0);
            }

            /**
             * <code>optional bytes data = 3;</code>
             *
             * @return The data.
             */
            @Override
            public ByteString getData() {
                return this.data_;
            }

            /**
             * <code>optional bytes data = 3;</code>
             *
             * @param value The data to set.
             * @return This builder for chaining.
             */
            public Builder setData(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ |= 0x00000004;
                this.data_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional bytes data = 3;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearData() {
                this.bitField0_ = (this.bitField0_ & ~0x00000004);
                // The default instance's data is used so that a cleared field matches a fresh
                // builder.
                this.data_ = NetProtobuf.Response
                        .getDefaultInstance().getData();
                onChanged();
                return this;
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return NetProtobuf.internal_static_Response_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return NetProtobuf.internal_static_Response_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                NetProtobuf.Response.class, NetProtobuf.Response.Builder.class);
            }

            // Construct using NetProtobuf.Response.newBuilder()
            private Builder() {
                // The builder constructors are private, so builders are created only through
                // newBuilder, toBuilder or newBuilderForType.
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                // When this builder is nested, the parent is notified of changes through
                // onChanged.
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            @Override
            public NetProtobuf.Response.Builder clear() {
                // super.clear resets the unknown fields; then each field returns to its default
                // and its presence bit is dropped.
                super.clear();
                this.msg_ = "";
                this.bitField0_ = (this.bitField0_ & ~0x00000001);
                this.code_ = 0;
                this.bitField0_ = (this.bitField0_ & ~0x00000002);
                this.data_ = ByteString.EMPTY;
                this.bitField0_ = (this.bitField0_ & ~0x00000004);
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return NetProtobuf.internal_static_Response_descriptor;
            }

            @Override
            public NetProtobuf.Response getDefaultInstanceForType() {
                return NetProtobuf.Response.getDefaultInstance();
            }

            @Override
            public NetProtobuf.Response build() {
                // Response has no required fields, so this check passes for every message built
                // here.
                NetProtobuf.Response result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public NetProtobuf.Response buildPartial() {
                NetProtobuf.Response result = new NetProtobuf.Response(this);
                // msg_ and data_ are copied whether or not their bits are set, because unset
                // builder fields already hold defaults; code_ is copied only when set, which
                // leaves the result's code_ at 0 otherwise. Example: after only setCode(7),
                // to_bitField0_ is 0x2 and result.getCode() returns 7.
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.msg_ = this.msg_;
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    result.code_ = this.code_;
                    to_bitField0_ |= 0x00000002;
                }
                if (((from_bitField0_ & 0x00000004) != 0)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.data_ = this.data_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public NetProtobuf.Response.Builder clone() {
                return super.clone();
            }

            @Override
            public NetProtobuf.Response.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public NetProtobuf.Response.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public NetProtobuf.Response.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public NetProtobuf.Response.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public NetProtobuf.Response.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public final NetProtobuf.Response.Builder setUnknownFields(
                    UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final NetProtobuf.Response.Builder mergeUnknownFields(
                    UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public NetProtobuf.Response.Builder mergeFrom(Message other) {
                // Messages of the same type take the typed path below; any other message goes
                // through the reflective superclass merge.
                if (other instanceof NetProtobuf.Response) {
                    return this.mergeFrom((NetProtobuf.Response) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public NetProtobuf.Response.Builder mergeFrom(NetProtobuf.Response other) {
                // Merging the default instance changes nothing, so the method returns early.
                if (other == NetProtobuf.Response
                        .getDefaultInstance()) {
                    return this;
                }
                // The raw String or ByteString is copied without decoding, and only fields that
                // are set on other overwrite this builder's values.
                if (other.hasMsg()) {
                    this.bitField0_ |= 0x00000001;
                    this.msg_ = other.msg_;
                    onChanged();
                }
                if (other.hasCode()) {
                    setCode(other.getCode());
                }
                if (other.hasData()) {
                    setData(other.getData());
                }
                // Unknown fields are merged into the existing set rather than replacing it.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // No field is required, so a builder is always ready to build.
                return true;
            }

            @Override
            public NetProtobuf.Response.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // On a parse error, the partly read message is still merged in the finally block
                // before the underlying exception is rethrown, so fields read before the failure
                // remain in this builder.
                NetProtobuf.Response parsedMessage = null;
                try {
                    parsedMessage = NetProtobuf.Response.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (NetProtobuf.Response) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }

        /**
         * One shared parser; the parseFrom overloads and Builder.mergeFrom all use it, and it
         * delegates to the private parsing constructor.
         */
        @Deprecated
        public static final Parser<Response>
                PARSER = new AbstractParser<Response>() {
            @Override
            public NetProtobuf.Response parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new NetProtobuf.Response(input, extensionRegistry);
            }
        };

        public static Parser<Response> parser() {
            return PARSER;
        }

        @Override
        public Parser<Response> getParserForType() {
            return PARSER;
        }

        @Override
        public NetProtobuf.Response getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * A shared all-defaults message used by newBuilder, by clearMsg and clearData, and by the
         * early return in mergeFrom. It is created once in the static block below.
         */
        private static final NetProtobuf.Response DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new NetProtobuf.Response();
        }

        public static NetProtobuf.Response getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Read-only view implemented by both Response and Builder, so code can read fields from either
     * one without building first.
     */
    public interface ResponseOrBuilder extends
            // @@protoc_insertion_point(interface_extends:Response)
            MessageOrBuilder {

        /**
         * <code>optional string msg = 1;</code>
         *
         * @return Whether the msg field is set.
         */
        boolean hasMsg();

        /**
         * <code>optional string msg = 1;</code>
         *
         * @return The msg.
         */
        String getMsg();

        /**
         * <code>optional string msg = 1;</code>
         *
         * @return The bytes for msg.
         */
        ByteString getMsgBytes();

        /**
         * <code>optional int32 code = 2;</code>
         *
         * @return Whether the code field is set.
         */
        boolean hasCode();

        /**
         * <code>optional int32 code = 2;</code>
         *
         * @return The code.
         */
        int getCode();

        /**
         * <code>optional bytes data = 3;</code>
         *
         * @return Whether the data field is set.
         */
        boolean hasData();

        /**
         * <code>optional bytes data = 3;</code>
         *
         * @return The data.
         */
        ByteString getData();
    }

}
