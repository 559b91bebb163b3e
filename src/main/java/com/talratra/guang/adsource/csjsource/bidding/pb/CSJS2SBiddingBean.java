/*
 * Defines two protobuf message types, Req and Resp, each with a Builder and a read interface
 * shared by message and builder. The file descriptor is built once when the class loads, and every
 * message descriptor and reflection accessor table is taken from it. Messages come from parsing (a
 * private constructor that reads tags until end of input) or from a Builder whose buildPartial
 * hands its fields to a new message. Repeated string fields are copied on write: builders and
 * messages share frozen lists, and a builder copies a list before its first change. Req requires
 * its token field, so building or fully parsing a Req without one fails. Resp has no required
 * fields.
 */
package com.talratra.guang.adsource.csjsource.bidding.pb;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Holder class that is never instantiated; it owns the file descriptor and the per-message
 * descriptors and accessor tables that Req and Resp look up through static references.
 */
public final class CSJS2SBiddingBean {
    /**
     * Built from the serialized descriptor strings in the array with no dependency files; static
     * initializers run in textual order, so this must stay above the next field, which already
     * calls getDescriptor().
     */
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{}, new Descriptors.FileDescriptor[0]);
    /**
     * Message types are indexed in declaration order within the descriptor: index 0 is used as Req
     * here and index 1 as Resp in the static block, so reordering the descriptor's messages would
     * swap them.
     */
    private static final Descriptors.Descriptor internal_static_Req_descriptor = (Descriptors.Descriptor) getDescriptor()
            .getMessageTypes().get(0);
    /**
     * Assigned in the static block below; reflection helpers bind it to the concrete classes
     * lazily through ensureFieldAccessorsInitialized.
     */
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Req_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_Resp_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Resp_fieldAccessorTable;

    static {
        // Camel-case field names, in descriptor field order, that the accessor table uses to find
        // each field's reflective getter and setter on Req and its Builder.
        String[] reqFieldNames = {};
        internal_static_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_Req_descriptor,
                reqFieldNames);
        // Resolved after the Req table, inside the same static block, so both descriptors exist
        // before either message class is first used.
        internal_static_Resp_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
        // Same role as the Req names array, but for Resp's fields.
        String[] respFieldNames = {};
        internal_static_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_Resp_descriptor,
                respFieldNames);
    }

    /**
     * Private so the holder can only be used through its static members.
     */
    private CSJS2SBiddingBean() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Forwards to the lite overload so both registry kinds take the same path.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Empty because the descriptor declares no extensions; callers may still call it uniformly.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Immutable message; presence of the five singular fields is kept in bitField0_, while the two
     * repeated string lists have no presence bits and are tested by emptiness.
     */
    public static final class Resp extends GeneratedMessageV3 implements RespOrBuilder {
        /**
         * Field-number constants match the numbers used in the wire tags below, for example field
         * 5 paired with tag 42 in the parsing constructor.
         */
        public static final int ADM_FIELD_NUMBER = 5;
        public static final int DESC_FIELD_NUMBER = 3;
        public static final int LOSSNOTICEURL_FIELD_NUMBER = 7;
        public static final int PRICE_FIELD_NUMBER = 4;
        public static final int REASON_FIELD_NUMBER = 2;
        public static final int STATUSCODE_FIELD_NUMBER = 1;
        public static final int WINNOTICEURL_FIELD_NUMBER = 6;
        private static final long serialVersionUID = 0L;
        /**
         * Shared instance with every field unset; toBuilder and mergeFrom compare against it by
         * identity to skip work.
         */
        private static final Resp DEFAULT_INSTANCE = new Resp();
        /**
         * Direct field access is marked deprecated in favour of parser(); parsePartialFrom runs
         * the parsing constructor without checking isInitialized.
         */
        @Deprecated
        public static final Parser<Resp> PARSER = new AbstractParser<Resp>() {
            @Override
            public Resp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Resp(input, extensionRegistry);
            }
        };
        /**
         * Tri-state cache for isInitialized: -1 not yet computed, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Holds either a String or a ByteString; the getters below convert between them and cache
         * the result, and volatile makes the swapped reference visible to other threads reading
         * the same message.
         */
        private volatile Object desc_;
        private volatile Object adm_;
        /**
         * Either the shared empty list or an unmodifiable view, both when parsed and when built.
         */
        private LazyStringList winNoticeUrl_;
        private LazyStringList lossNoticeUrl_;
        /**
         * Presence bits: 1 statusCode, 2 reason, 4 desc, 8 price, 0x10 adm.
         */
        private int bitField0_;
        /**
         * Unset scalars read as their zero values, so hasPrice, not a zero check, tells whether
         * price was sent.
         */
        private double price_;
        private int reason_;
        private long statusCode_;

        public static Resp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return CSJS2SBiddingBean.internal_static_Resp_descriptor;
        }

        /**
         * Calling toBuilder on the default instance yields a fresh Builder without running a
         * merge.
         */
        public static Resp.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * be read one after another from one stream; at a clean end of stream it returns null
         * instead of throwing.
         */
        public static Resp parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        /**
         * The parseFrom overloads go through PARSER and check isInitialized after parsing; for
         * Resp that check cannot fail because it has no required fields.
         */
        public static Resp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Parser<Resp> parser() {
            return PARSER;
        }

        /**
         * Compares presence first and values only for present fields, so an unset reason and a set
         * reason of 0 are not equal; other message types fall back to the descriptor-based
         * comparison in super.equals.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Resp)) {
                return super.equals(obj);
            }
            Resp other = (Resp) obj;
            if (hasStatusCode() != other.hasStatusCode()) {
                return false;
            }
            if (hasStatusCode() && getStatusCode() != other.getStatusCode()) {
                return false;
            }
            if (hasReason() != other.hasReason()) {
                return false;
            }
            if (hasReason() && getReason() != other.getReason()) {
                return false;
            }
            if (hasDesc() != other.hasDesc()) {
                return false;
            }
            if (hasDesc() && !getDesc().equals(other.getDesc())) {
                return false;
            }
            if (hasPrice() != other.hasPrice()) {
                return false;
            }
            // Comparing raw bit patterns makes NaN equal to a NaN with the same bits, and makes
            // 0.0 differ from -0.0, unlike the == operator.
            if (hasPrice() && Double.doubleToLongBits(getPrice()) != Double.doubleToLongBits(other.getPrice())) {
                return false;
            }
            if (hasAdm() != other.hasAdm()) {
                return false;
            }
            if (hasAdm() && !getAdm().equals(other.getAdm())) {
                return false;
            }
            // List equality is order-sensitive: ["a","b"] and ["b","a"] differ.
            if (!getWinNoticeUrlList().equals(other.getWinNoticeUrlList())) {
                return false;
            }
            if (!getLossNoticeUrlList().equals(other.getLossNoticeUrlList())) {
                return false;
            }
            // Unknown fields take part in equality, so two messages with the same known fields but
            // different unrecognised fields are not equal.
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        /**
         * Decodes lazily: after parsing, adm_ holds raw bytes, and the decoded String replaces
         * them only when the bytes are valid UTF-8; invalid bytes are decoded again on each call,
         * while getAdmBytes keeps returning the original bytes.
         */
        @Override
        public String getAdm() {
            Object ref = this.adm_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.adm_ = s;
            }
            return s;
        }

        /**
         * The inverse conversion: a String is encoded once and the ByteString cached in adm_, so
         * repeated serialization does not re-encode.
         */
        @Override
        public ByteString getAdmBytes() {
            Object ref = this.adm_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.adm_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Same lazy String and byte caching as getAdm, applied to desc_.
         */
        @Override
        public String getDesc() {
            Object ref = this.desc_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.desc_ = s;
            }
            return s;
        }

        @Override
        public ByteString getDescBytes() {
            Object ref = this.desc_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.desc_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Indexes straight into the list; an index outside 0 to count minus 1 throws
         * IndexOutOfBoundsException.
         */
        @Override
        public String getLossNoticeUrl(int index) {
            return lossNoticeUrl_.get(index);
        }

        @Override
        public ByteString getLossNoticeUrlBytes(int index) {
            return lossNoticeUrl_.getByteString(index);
        }

        @Override
        public int getLossNoticeUrlCount() {
            return lossNoticeUrl_.size();
        }

        @Override
        public Parser<Resp> getParserForType() {
            return PARSER;
        }

        /**
         * Returns 0.0 both when price is unset and when it was explicitly set to 0.0.
         */
        @Override
        public double getPrice() {
            return price_;
        }

        @Override
        public int getReason() {
            return reason_;
        }

        /**
         * Cached in memoizedSize, where -1 means not computed; the value must agree byte for byte
         * with what writeTo emits. Example: statusCode 200 takes 1 tag byte plus 2 varint bytes =
         * 3, price takes 1 + 8 = 9, and two 10-byte winNoticeUrl entries take (1 + 10) * 2 = 22
         * plus 2 tag bytes = 24, for a total of 36.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) != 0) {
                // Int64 is varint-coded, so a negative statusCode always costs 10 bytes plus the
                // tag.
                size += CodedOutputStream.computeInt64Size(1, statusCode_);
            }
            if ((bitField0_ & 2) != 0) {
                // A negative int32 is sign-extended on the wire, so reason -1 also takes 10 varint
                // bytes.
                size += CodedOutputStream.computeInt32Size(2, reason_);
            }
            if ((bitField0_ & 4) != 0) {
                // Accepts desc_ as either String or ByteString and sizes its UTF-8 length prefix
                // plus payload plus tag.
                size += GeneratedMessageV3.computeStringSize(3, desc_);
            }
            if ((bitField0_ & 8) != 0) {
                size += CodedOutputStream.computeDoubleSize(4, price_);
            }
            if ((bitField0_ & 0x10) != 0) {
                size += GeneratedMessageV3.computeStringSize(5, adm_);
            }
            // Element payloads are sized without tags; the tags are added once per element in the
            // next statement.
            int winDataSize = 0;
            for (int i = 0; i < winNoticeUrl_.size(); i++) {
                winDataSize += GeneratedMessageV3.computeStringSizeNoTag(winNoticeUrl_.getRaw(i));
            }
            // Tag 50 for field 6 fits in one varint byte, hence one byte per element.
            size += winDataSize + getWinNoticeUrlList().size() * 1;
            int lossDataSize = 0;
            for (int i = 0; i < lossNoticeUrl_.size(); i++) {
                lossDataSize += GeneratedMessageV3.computeStringSizeNoTag(lossNoticeUrl_.getRaw(i));
            }
            // Tag 58 for field 7 likewise costs one byte per element.
            size += lossDataSize + getLossNoticeUrlList().size() * 1;
            size += unknownFields.getSerializedSize();
            // Caching is valid because a built message's fields are not reassigned afterwards;
            // only the String or ByteString form of a string field is swapped, which does not
            // change its encoded length.
            this.memoizedSize = size;
            return size;
        }

        @Override
        public long getStatusCode() {
            return statusCode_;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public String getWinNoticeUrl(int index) {
            return winNoticeUrl_.get(index);
        }

        @Override
        public ByteString getWinNoticeUrlBytes(int index) {
            return winNoticeUrl_.getByteString(index);
        }

        @Override
        public int getWinNoticeUrlCount() {
            return winNoticeUrl_.size();
        }

        /**
         * Each has-method tests the bit that the parser, buildPartial and writeTo use for the same
         * field.
         */
        @Override
        public boolean hasAdm() {
            return (bitField0_ & 0x10) != 0;
        }

        @Override
        public boolean hasDesc() {
            return (bitField0_ & 4) != 0;
        }

        @Override
        public boolean hasPrice() {
            return (bitField0_ & 8) != 0;
        }

        @Override
        public boolean hasReason() {
            return (bitField0_ & 2) != 0;
        }

        @Override
        public boolean hasStatusCode() {
            return (bitField0_ & 1) != 0;
        }

        /**
         * Cached in memoizedHashCode with 0 meaning not computed, so a hash that happens to be 0
         * is recomputed on every call. Each present field mixes in its number times 37 and its
         * value times 53, and absent fields are skipped, matching equals, which ignores values of
         * unset fields.
         */
        @Override
        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            hash = getDescriptor().hashCode() + 779;
            if (hasStatusCode()) {
                hash = (hash * 37 + 1) * 53 + Internal.hashLong(getStatusCode());
            }
            if (hasReason()) {
                hash = (hash * 37 + 2) * 53 + getReason();
            }
            if (hasDesc()) {
                hash = (hash * 37 + 3) * 53 + getDesc().hashCode();
            }
            if (hasPrice()) {
                // Hashes the double's bit pattern, consistent with the bit-pattern comparison in
                // equals.
                hash = (hash * 37 + 4) * 53 + Internal.hashLong(Double.doubleToLongBits(getPrice()));
            }
            if (hasAdm()) {
                hash = (hash * 37 + 5) * 53 + getAdm().hashCode();
            }
            // Empty lists are skipped, so an empty list hashes the same as one that was never
            // touched, matching list equality.
            if (getWinNoticeUrlCount() > 0) {
                hash = (hash * 37 + 6) * 53 + getWinNoticeUrlList().hashCode();
            }
            if (getLossNoticeUrlCount() > 0) {
                hash = (hash * 37 + 7) * 53 + getLossNoticeUrlList().hashCode();
            }
            hash = hash * 29 + unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        /**
         * Binds the reflective accessors to Resp and Resp.Builder on first use; descriptor-based
         * calls such as setField go through this table.
         */
        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return CSJS2SBiddingBean.internal_static_Resp_fieldAccessorTable.ensureFieldAccessorsInitialized(Resp.class,
                    Resp.Builder.class);
        }

        /**
         * Resp has no required fields, so the first call stores 1 and returns true; this class
         * only ever stores 1, so the 0 branch does not occur for Resp.
         */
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

        /**
         * Lets the library create an empty instance through the private no-argument constructor.
         */
        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Resp();
        }

        /**
         * Writes present fields in ascending field-number order, each guarded by the same presence
         * bit that getSerializedSize checks; the two methods must be changed together.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((bitField0_ & 1) != 0) {
                output.writeInt64(1, statusCode_);
            }
            if ((bitField0_ & 2) != 0) {
                output.writeInt32(2, reason_);
            }
            if ((bitField0_ & 4) != 0) {
                GeneratedMessageV3.writeString(output, 3, desc_);
            }
            if ((bitField0_ & 8) != 0) {
                output.writeDouble(4, price_);
            }
            if ((bitField0_ & 0x10) != 0) {
                GeneratedMessageV3.writeString(output, 5, adm_);
            }
            // Each element gets its own tag-6 record, because strings cannot be packed; the raw
            // element is passed so cached bytes are reused.
            for (int i = 0; i < winNoticeUrl_.size(); i++) {
                GeneratedMessageV3.writeString(output, 6, winNoticeUrl_.getRaw(i));
            }
            for (int i = 0; i < lossNoticeUrl_.size(); i++) {
                GeneratedMessageV3.writeString(output, 7, lossNoticeUrl_.getRaw(i));
            }
            // Unrecognised fields kept from parsing are written back last, so passing a Resp
            // through this code does not drop fields it does not know.
            unknownFields.writeTo(output);
        }

        /**
         * Starts from an empty builder and merges the prototype's present fields and list contents
         * into it.
         */
        public static Resp.Builder newBuilder(Resp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Resp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Returns the internal list itself, not a copy; after parsing or building it is the shared
         * empty list or an unmodifiable view, so callers must not try to modify it.
         */
        @Override
        public ProtocolStringList getLossNoticeUrlList() {
            return lossNoticeUrl_;
        }

        @Override
        public ProtocolStringList getWinNoticeUrlList() {
            return winNoticeUrl_;
        }

        /**
         * Used only by buildPartial, which assigns every field directly after this super call.
         */
        private Resp(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public static Resp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Resp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        @Override
        public Resp getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Resp.Builder toBuilder() {
            // Skips the merge for the default instance since there is nothing to copy.
            return this == DEFAULT_INSTANCE ? new Resp.Builder() : new Resp.Builder().mergeFrom(this);
        }

        public static Resp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public Resp.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Defaults for an unset message: empty strings and the shared immutable empty list; the
         * parsing constructor calls this first and overwrites only what it reads.
         */
        private Resp() {
            desc_ = "";
            adm_ = "";
            // Both lists may point at the same empty instance because it cannot be modified; code
            // that adds elements replaces the reference first.
            lossNoticeUrl_ = winNoticeUrl_ = LazyStringArrayList.EMPTY;
        }

        public static Resp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        @Override
        public Resp.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Resp.Builder(parent);
        }

        public static Resp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Resp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Resp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Parses tag by tag until the end of input or an end-group tag; whatever was read before
         * an error is kept and attached to the thrown exception.
         */
        private Resp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // The registry is required even though the descriptor declares no extensions; it is
            // passed on to parseUnknownField.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            // Local bits 0x20 and 0x40 record whether each repeated list has been replaced by a
            // fresh mutable list, so the finally block knows which lists to freeze.
            int mutableBitField0 = 0;
            try {
                while (!done) {
                    // readTag returns 0 at end of input, which the first case treats as normal
                    // completion.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 is field 1 with wire type 0 (1 << 3 | 0); if the field occurs more
                        // than once, the last value wins.
                        case 8:
                            bitField0_ |= 1;
                            statusCode_ = input.readInt64();
                            break;
                        case 16:
                            bitField0_ |= 2;
                            reason_ = input.readInt32();
                            break;
                        // Tag 26 is field 3 with wire type 2, length-delimited; the bytes are
                        // stored undecoded and UTF-8 is only checked when getDesc is first called.
                        case 26: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 4;
                            desc_ = bs;
                            break;
                        }
                        // Tag 33 is field 4 with wire type 1, a fixed 8-byte double.
                        case 33:
                            bitField0_ |= 8;
                            price_ = input.readDouble();
                            break;
                        case 42: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x10;
                            adm_ = bs;
                            break;
                        }
                        // Tag 50 is field 6; the first occurrence swaps the shared empty list for
                        // a new one, and later occurrences append, preserving wire order.
                        case 50: {
                            ByteString bs = input.readBytes();
                            if ((mutableBitField0 & 0x20) == 0) {
                                winNoticeUrl_ = new LazyStringArrayList();
                                mutableBitField0 |= 0x20;
                            }
                            winNoticeUrl_.add(bs);
                            break;
                        }
                        // Tag 58 is field 7, handled like field 6 with its own local bit.
                        case 58: {
                            ByteString bs = input.readBytes();
                            if ((mutableBitField0 & 0x40) == 0) {
                                lossNoticeUrl_ = new LazyStringArrayList();
                                mutableBitField0 |= 0x40;
                            }
                            lossNoticeUrl_.add(bs);
                            break;
                        }
                        // Any other tag is kept in the unknown-field set; parseUnknownField
                        // returns false on an end-group tag, which stops the loop.
                        default:
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches this partially filled message so a caller such as Builder.mergeFrom can
                // still use the fields read so far.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O failures are wrapped so callers only deal with
                // InvalidProtocolBufferException, again carrying the partial message.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even a partial message exposes only
                // unmodifiable lists and a built unknown-field set.
                if ((mutableBitField0 & 0x20) != 0) {
                    winNoticeUrl_ = winNoticeUrl_.getUnmodifiableView();
                }
                if ((mutableBitField0 & 0x40) != 0) {
                    lossNoticeUrl_ = lossNoticeUrl_.getUnmodifiableView();
                }
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        public static Resp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Resp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Mutable counterpart of Resp; each setter records presence in bitField0_, and repeated
         * lists are shared with built messages until the builder copies them.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Resp.Builder> implements RespOrBuilder {
            /**
             * Bits 1 to 0x10 mirror the message's presence bits; 0x20 and 0x40 mean the builder
             * owns a private mutable copy of winNoticeUrl_ or lossNoticeUrl_.
             */
            private int bitField0_;
            private double price_;
            private int reason_;
            private long statusCode_;
            private Object desc_ = "";
            /**
             * Builder string fields also hold either String or ByteString, but are not volatile
             * because a builder is used from one thread at a time.
             */
            private Object adm_ = "";
            private LazyStringList winNoticeUrl_;
            /**
             * Both lists start as the shared immutable empty list; the ensure-mutable methods
             * replace them before the first change.
             */
            private LazyStringList lossNoticeUrl_ = winNoticeUrl_ = LazyStringArrayList.EMPTY;

            /**
             * Copy-on-write: when the builder does not yet own the list (bit 0x40 clear), it
             * copies the current one, which may be shared with a built message, and marks it as
             * owned.
             */
            private void ensureLossNoticeUrlIsMutable() {
                if ((bitField0_ & 0x40) == 0) {
                    lossNoticeUrl_ = new LazyStringArrayList(lossNoticeUrl_);
                    bitField0_ |= 0x40;
                }
            }

            /**
             * Same copy-on-write step for winNoticeUrl_ using bit 0x20.
             */
            private void ensureWinNoticeUrlIsMutable() {
                if ((bitField0_ & 0x20) == 0) {
                    winNoticeUrl_ = new LazyStringArrayList(winNoticeUrl_);
                    bitField0_ |= 0x20;
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return CSJS2SBiddingBean.internal_static_Resp_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                // No nested message fields, so there are no field builders to create.
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Makes the list mutable first and then appends every element of the iterable through
             * the library helper, in iteration order.
             */
            public Resp.Builder addAllLossNoticeUrl(Iterable<String> values) {
                ensureLossNoticeUrlIsMutable();
                AbstractMessageLite.Builder.addAll(values, lossNoticeUrl_);
                onChanged();
                return this;
            }

            public Resp.Builder addAllWinNoticeUrl(Iterable<String> values) {
                ensureWinNoticeUrlIsMutable();
                AbstractMessageLite.Builder.addAll(values, winNoticeUrl_);
                onChanged();
                return this;
            }

            /**
             * The null check runs before the list is copied, so a rejected value leaves the
             * builder unchanged.
             */
            public Resp.Builder addLossNoticeUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureLossNoticeUrlIsMutable();
                lossNoticeUrl_.add(value);
                onChanged();
                return this;
            }

            /**
             * Stores the bytes as given, without checking UTF-8; decoding happens on read.
             */
            public Resp.Builder addLossNoticeUrlBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureLossNoticeUrlIsMutable();
                lossNoticeUrl_.add(value);
                onChanged();
                return this;
            }

            public Resp.Builder addWinNoticeUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureWinNoticeUrlIsMutable();
                winNoticeUrl_.add(value);
                onChanged();
                return this;
            }

            public Resp.Builder addWinNoticeUrlBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureWinNoticeUrlIsMutable();
                winNoticeUrl_.add(value);
                onChanged();
                return this;
            }

            /**
             * After clearing, hasAdm is false and getAdm returns the default instance's empty
             * string.
             */
            public Resp.Builder clearAdm() {
                bitField0_ &= ~0x10;
                adm_ = Resp.getDefaultInstance().getAdm();
                onChanged();
                return this;
            }

            public Resp.Builder clearDesc() {
                bitField0_ &= ~4;
                desc_ = Resp.getDefaultInstance().getDesc();
                onChanged();
                return this;
            }

            /**
             * Going back to the shared empty list also drops the owned bit, so the next add makes
             * a fresh copy instead of writing into the shared instance.
             */
            public Resp.Builder clearLossNoticeUrl() {
                lossNoticeUrl_ = LazyStringArrayList.EMPTY;
                bitField0_ &= ~0x40;
                onChanged();
                return this;
            }

            /**
             * Clearing differs from setPrice(0.0): both read as 0.0, but only the set field is
             * serialized.
             */
            public Resp.Builder clearPrice() {
                bitField0_ &= ~8;
                price_ = 0.0;
                onChanged();
                return this;
            }

            public Resp.Builder clearReason() {
                bitField0_ &= ~2;
                reason_ = 0;
                onChanged();
                return this;
            }

            public Resp.Builder clearStatusCode() {
                bitField0_ &= ~1;
                statusCode_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Same reset as clearLossNoticeUrl, for winNoticeUrl_ and bit 0x20.
             */
            public Resp.Builder clearWinNoticeUrl() {
                winNoticeUrl_ = LazyStringArrayList.EMPTY;
                bitField0_ &= ~0x20;
                onChanged();
                return this;
            }

            /**
             * Same lazy decoding as the message's getAdm, caching the String only for valid UTF-8.
             */
            @Override
            public String getAdm() {
                Object ref = this.adm_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.adm_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }

            /**
             * Encodes a String value once and caches the bytes in the builder.
             */
            @Override
            public ByteString getAdmBytes() {
                Object ref = this.adm_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.adm_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            /**
             * Decodes desc_ with the same rule as getAdm.
             */
            @Override
            public String getDesc() {
                Object ref = this.desc_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.desc_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getDescBytes() {
                Object ref = this.desc_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.desc_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return CSJS2SBiddingBean.internal_static_Resp_descriptor;
            }

            /**
             * Reads whatever list the builder currently holds, owned or shared.
             */
            @Override
            public String getLossNoticeUrl(int index) {
                return lossNoticeUrl_.get(index);
            }

            @Override
            public ByteString getLossNoticeUrlBytes(int index) {
                return lossNoticeUrl_.getByteString(index);
            }

            @Override
            public int getLossNoticeUrlCount() {
                return lossNoticeUrl_.size();
            }

            @Override
            public double getPrice() {
                return price_;
            }

            @Override
            public int getReason() {
                return reason_;
            }

            @Override
            public long getStatusCode() {
                return statusCode_;
            }

            @Override
            public String getWinNoticeUrl(int index) {
                return winNoticeUrl_.get(index);
            }

            @Override
            public ByteString getWinNoticeUrlBytes(int index) {
                return winNoticeUrl_.getByteString(index);
            }

            @Override
            public int getWinNoticeUrlCount() {
                return winNoticeUrl_.size();
            }

            /**
             * Presence checks use the same bits that buildPartial copies into the result.
             */
            @Override
            public boolean hasAdm() {
                return (bitField0_ & 0x10) != 0;
            }

            @Override
            public boolean hasDesc() {
                return (bitField0_ & 4) != 0;
            }

            @Override
            public boolean hasPrice() {
                return (bitField0_ & 8) != 0;
            }

            @Override
            public boolean hasReason() {
                return (bitField0_ & 2) != 0;
            }

            @Override
            public boolean hasStatusCode() {
                return (bitField0_ & 1) != 0;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return CSJS2SBiddingBean.internal_static_Resp_fieldAccessorTable.ensureFieldAccessorsInitialized(Resp.class,
                        Resp.Builder.class);
            }

            /**
             * Each string setter rejects null and marks the field present, including for an empty
             * string, so setAdm("") still makes hasAdm true and serializes field 5.
             */
            public Resp.Builder setAdm(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x10;
                this.adm_ = value;
                onChanged();
                return this;
            }

            /**
             * Accepts raw bytes without validating UTF-8; they reach the wire unchanged.
             */
            public Resp.Builder setAdmBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x10;
                this.adm_ = value;
                onChanged();
                return this;
            }

            public Resp.Builder setDesc(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 4;
                this.desc_ = value;
                onChanged();
                return this;
            }

            public Resp.Builder setDescBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 4;
                this.desc_ = value;
                onChanged();
                return this;
            }

            /**
             * Copies the list if it is shared, then replaces one element; an index outside the
             * current range throws IndexOutOfBoundsException from the list.
             */
            public Resp.Builder setLossNoticeUrl(int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureLossNoticeUrlIsMutable();
                lossNoticeUrl_.set(index, value);
                onChanged();
                return this;
            }

            /**
             * Marks price present even for 0.0, so a later writeTo emits field 4 with 9 bytes.
             */
            public Resp.Builder setPrice(double value) {
                bitField0_ |= 8;
                this.price_ = value;
                onChanged();
                return this;
            }

            public Resp.Builder setReason(int value) {
                bitField0_ |= 2;
                this.reason_ = value;
                onChanged();
                return this;
            }

            /**
             * Any long is accepted; negative values are still written as 10-byte varints.
             */
            public Resp.Builder setStatusCode(long value) {
                bitField0_ |= 1;
                this.statusCode_ = value;
                onChanged();
                return this;
            }

            /**
             * Same copy-then-replace steps as setLossNoticeUrl, for winNoticeUrl_.
             */
            public Resp.Builder setWinNoticeUrl(int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureWinNoticeUrlIsMutable();
                winNoticeUrl_.set(index, value);
                onChanged();
                return this;
            }

            /**
             * Returns a read-only view, so callers cannot change the builder's list through it.
             */
            @Override
            public ProtocolStringList getLossNoticeUrlList() {
                return lossNoticeUrl_.getUnmodifiableView();
            }

            @Override
            public ProtocolStringList getWinNoticeUrlList() {
                return winNoticeUrl_.getUnmodifiableView();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * These overrides forward descriptor-based edits to the superclass, which reaches the
             * typed setters through the accessor table.
             */
            @Override
            public Resp.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Checks isInitialized on the result and throws UninitializedMessageException if it
             * fails; Resp's check has no required fields, so only buildPartial's behaviour matters
             * here.
             */
            @Override
            public Resp build() {
                Resp result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies present scalars and their bits into a new Resp, then hands over the lists by
             * freezing them and giving up ownership.
             */
            @Override
            public Resp buildPartial() {
                Resp result = new Resp(this);
                int fromBitField0 = this.bitField0_;
                int toBitField0 = 0;
                // Scalars are copied only when present; an unset field keeps the result's zero
                // default.
                if ((fromBitField0 & 1) != 0) {
                    result.statusCode_ = statusCode_;
                    toBitField0 |= 1;
                }
                if ((fromBitField0 & 2) != 0) {
                    result.reason_ = reason_;
                    toBitField0 |= 2;
                }
                // desc_ is copied whether or not its bit is set, since an unset builder field
                // still holds an empty string; only the bit decides presence.
                if ((fromBitField0 & 4) != 0) {
                    toBitField0 |= 4;
                }
                result.desc_ = desc_;
                if ((fromBitField0 & 8) != 0) {
                    result.price_ = price_;
                    toBitField0 |= 8;
                }
                if ((fromBitField0 & 0x10) != 0) {
                    toBitField0 |= 0x10;
                }
                result.adm_ = adm_;
                // Freezes the owned list and clears bit 0x20, so the builder and the result share
                // one read-only list and the next builder change copies it again instead of
                // altering the built message.
                if ((this.bitField0_ & 0x20) != 0) {
                    winNoticeUrl_ = winNoticeUrl_.getUnmodifiableView();
                    this.bitField0_ &= ~0x20;
                }
                result.winNoticeUrl_ = winNoticeUrl_;
                if ((this.bitField0_ & 0x40) != 0) {
                    lossNoticeUrl_ = lossNoticeUrl_.getUnmodifiableView();
                    this.bitField0_ &= ~0x40;
                }
                result.lossNoticeUrl_ = lossNoticeUrl_;
                // The result receives only presence bits; the ownership bits 0x20 and 0x40 stay
                // with the builder.
                result.bitField0_ = toBitField0;
                // Tells the builder machinery that the current state has been built, so a parent
                // builder is told about later changes.
                onBuilt();
                return result;
            }

            @Override
            public Resp.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Resp getDefaultInstanceForType() {
                return Resp.getDefaultInstance();
            }

            @Override
            public Resp.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Resp.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public final Resp.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public Resp.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public final Resp.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            /**
             * Resets every field and its bit, bringing the builder back to the state of a new one.
             */
            @Override
            public Resp.Builder clear() {
                super.clear();
                statusCode_ = 0L;
                bitField0_ &= ~1;
                reason_ = 0;
                bitField0_ &= ~2;
                desc_ = "";
                bitField0_ &= ~4;
                price_ = 0.0;
                bitField0_ &= ~8;
                adm_ = "";
                bitField0_ &= ~0x10;
                winNoticeUrl_ = LazyStringArrayList.EMPTY;
                bitField0_ &= ~0x20;
                // Reuses the shared empty list that was just assigned to winNoticeUrl_.
                lossNoticeUrl_ = winNoticeUrl_;
                bitField0_ &= ~0x40;
                return this;
            }

            @Override
            public Resp.Builder clone() {
                return super.clone();
            }

            /**
             * A Resp takes the typed merge below; any other message type is merged field by field
             * through descriptors in super.mergeFrom.
             */
            @Override
            public Resp.Builder mergeFrom(Message other) {
                if (other instanceof Resp) {
                    return mergeFrom((Resp) other);
                }
                super.mergeFrom(other);
                return this;
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * Merges present scalars (other's value replaces this one) and appends list contents.
             * Example: this has statusCode 1 and winNoticeUrl ["a"], other has reason 3 and
             * winNoticeUrl ["b"]; the result has statusCode 1, reason 3 and ["a","b"].
             */
            public Resp.Builder mergeFrom(Resp other) {
                if (other == Resp.getDefaultInstance()) {
                    return this;
                }
                if (other.hasStatusCode()) {
                    setStatusCode(other.getStatusCode());
                }
                if (other.hasReason()) {
                    setReason(other.getReason());
                }
                // Copies the raw String or ByteString reference, avoiding a decode and re-encode
                // of the value.
                if (other.hasDesc()) {
                    bitField0_ |= 4;
                    desc_ = other.desc_;
                    onChanged();
                }
                if (other.hasPrice()) {
                    setPrice(other.getPrice());
                }
                if (other.hasAdm()) {
                    bitField0_ |= 0x10;
                    adm_ = other.adm_;
                    onChanged();
                }
                if (!other.winNoticeUrl_.isEmpty()) {
                    // When this list is empty, other's read-only list is adopted as is and
                    // ownership is cleared, so a later add copies it instead of writing into the
                    // other message's list.
                    if (winNoticeUrl_.isEmpty()) {
                        winNoticeUrl_ = other.winNoticeUrl_;
                        bitField0_ &= ~0x20;
                    } else {
                        ensureWinNoticeUrlIsMutable();
                        winNoticeUrl_.addAll(other.winNoticeUrl_);
                    }
                    onChanged();
                }
                if (!other.lossNoticeUrl_.isEmpty()) {
                    if (lossNoticeUrl_.isEmpty()) {
                        lossNoticeUrl_ = other.lossNoticeUrl_;
                        bitField0_ &= ~0x40;
                    } else {
                        ensureLossNoticeUrlIsMutable();
                        lossNoticeUrl_.addAll(other.lossNoticeUrl_);
                    }
                    onChanged();
                }
                // Unknown fields are merged too, so they survive a merge and a rebuild.
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * Parses a whole Resp from the stream and merges it; on a parse error the partial
             * message is still merged in the finally block before the unwrapped exception
             * propagates, so fields read before the error remain in the builder.
             */
            @Override
            public Resp.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Resp parsedMessage = null;
                try {
                    parsedMessage = Resp.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Resp) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Resp has no required fields, so the builder is always ready to build.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }
        }
    }

    /**
     * Read API shared by Resp and Resp.Builder, so code can inspect either one without building.
     */
    public interface RespOrBuilder extends MessageOrBuilder {
        String getAdm();

        ByteString getAdmBytes();

        String getDesc();

        ByteString getDescBytes();

        String getLossNoticeUrl(int index);

        ByteString getLossNoticeUrlBytes(int index);

        int getLossNoticeUrlCount();

        /**
         * Implementations return a ProtocolStringList, which also gives access to the raw
         * ByteString of each element.
         */
        List<String> getLossNoticeUrlList();

        double getPrice();

        int getReason();

        long getStatusCode();

        String getWinNoticeUrl(int index);

        ByteString getWinNoticeUrlBytes(int index);

        int getWinNoticeUrlCount();

        List<String> getWinNoticeUrlList();

        boolean hasAdm();

        boolean hasDesc();

        boolean hasPrice();

        boolean hasReason();

        boolean hasStatusCode();
    }

    /**
     * Immutable message holding a repeated adsLots string list and a required token; the token is
     * the only field with a presence bit.
     */
    public static final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
        /**
         * Field 1 pairs with tag 10 and field 2 with tag 18 in the parsing constructor.
         */
        public static final int ADSLOTS_FIELD_NUMBER = 1;
        public static final int TOKEN_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        /**
         * Shared instance with no adsLots and no token; as a Req it fails isInitialized.
         */
        private static final Req DEFAULT_INSTANCE = new Req();
        /**
         * Parses without enforcing the required token; the parseFrom overloads that go through it
         * do enforce it.
         */
        @Deprecated
        public static final Parser<Req> PARSER = new AbstractParser<Req>() {
            @Override
            public Req parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Req(input, extensionRegistry);
            }
        };
        /**
         * Same -1, 0, 1 cache as Resp, but here 0 can actually be stored when the token is
         * missing.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Shared empty list or an unmodifiable view, never changed after construction.
         */
        private LazyStringList adsLots_;
        /**
         * String or ByteString, converted and cached by getToken and getTokenBytes.
         */
        private volatile Object token_;
        /**
         * In the message, bit 1 means token is present; the builder uses bit 2 for this, and
         * buildPartial translates between the two.
         */
        private int bitField0_;

        public static Req getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return CSJS2SBiddingBean.internal_static_Req_descriptor;
        }

        public static Req.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Length-prefixed read; a missing token makes it throw InvalidProtocolBufferException
         * because the full parse checks isInitialized.
         */
        public static Req parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Req parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Parser<Req> parser() {
            return PARSER;
        }

        /**
         * The adsLots list is compared whole and in order; token is compared only when both sides
         * have it.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Req)) {
                return super.equals(obj);
            }
            Req other = (Req) obj;
            if (!getAdsLotsList().equals(other.getAdsLotsList())) {
                return false;
            }
            if (hasToken() != other.hasToken()) {
                return false;
            }
            if (hasToken() && !getToken().equals(other.getToken())) {
                return false;
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public String getAdsLots(int index) {
            // Out-of-range indexes throw from the list.
            return adsLots_.get(index);
        }

        @Override
        public ByteString getAdsLotsBytes(int index) {
            return adsLots_.getByteString(index);
        }

        @Override
        public int getAdsLotsCount() {
            return adsLots_.size();
        }

        @Override
        public Parser<Req> getParserForType() {
            return PARSER;
        }

        /**
         * Example: adsLots ["x","yz"] takes (1 + 1) + (1 + 2) = 5 payload bytes plus 2 one-byte
         * tags = 7, and token "abc" adds 1 + 1 + 3 = 5, so the result is 12 plus any unknown
         * fields.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int dataSize = 0;
            for (int i = 0; i < adsLots_.size(); i++) {
                dataSize += GeneratedMessageV3.computeStringSizeNoTag(adsLots_.getRaw(i));
            }
            // Tag 10 needs one byte, hence one byte per element; the list comes first because it
            // is field 1.
            size = dataSize + getAdsLotsList().size() * 1;
            if ((bitField0_ & 1) != 0) {
                size += GeneratedMessageV3.computeStringSize(2, token_);
            }
            size += unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        /**
         * Stores the decoded String only if the raw bytes are valid UTF-8, so invalid bytes are
         * decoded again on every call.
         */
        @Override
        public String getToken() {
            Object ref = this.token_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.token_ = s;
            }
            return s;
        }

        /**
         * Encodes and caches the bytes once, so repeated serialization reuses them.
         */
        @Override
        public ByteString getTokenBytes() {
            Object ref = this.token_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.token_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public boolean hasToken() {
            return (bitField0_ & 1) != 0;
        }

        /**
         * Zero in the cache means not computed; field 1 (the list) is mixed in only when non-empty
         * and field 2 only when present, matching equals.
         */
        @Override
        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            hash = getDescriptor().hashCode() + 779;
            if (getAdsLotsCount() > 0) {
                hash = (hash * 37 + 1) * 53 + getAdsLotsList().hashCode();
            }
            if (hasToken()) {
                hash = (hash * 37 + 2) * 53 + getToken().hashCode();
            }
            hash = hash * 29 + unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return CSJS2SBiddingBean.internal_static_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class,
                    Req.Builder.class);
        }

        /**
         * The token is required: if it is missing, 0 is cached and false returned, which makes
         * build() throw and parseFrom fail with InvalidProtocolBufferException.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!hasToken()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Req();
        }

        /**
         * Writes every adsLots element as its own field-1 record before the token, in ascending
         * field order, matching getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < adsLots_.size(); i++) {
                GeneratedMessageV3.writeString(output, 1, adsLots_.getRaw(i));
            }
            if ((bitField0_ & 1) != 0) {
                GeneratedMessageV3.writeString(output, 2, token_);
            }
            unknownFields.writeTo(output);
        }

        public static Req.Builder newBuilder(Req prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Req parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Returns the internal list itself; it is read-only, so callers cannot modify it.
         */
        @Override
        public ProtocolStringList getAdsLotsList() {
            return adsLots_;
        }

        /**
         * Used only by buildPartial, which then assigns the list, token and bits directly.
         */
        private Req(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public static Req parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Req parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        @Override
        public Req getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * The default instance maps to a fresh builder without merging.
         */
        @Override
        public Req.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Req.Builder() : new Req.Builder().mergeFrom(this);
        }

        public static Req parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public Req.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Unset defaults: the shared empty list and an empty token string with no presence bit.
         */
        private Req() {
            this.adsLots_ = LazyStringArrayList.EMPTY;
            this.token_ = "";
        }

        public static Req parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        @Override
        public Req.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Req.Builder(parent);
        }

        public static Req parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Req parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        /**
         * Reads tags until end of input or an end-group tag; any error carries the partial
         * message.
         */
        private Req(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // The registry argument must be non-null even though no extensions are declared.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            // Local bit 1 records whether adsLots_ was replaced by a fresh list and must be frozen
            // in the finally block.
            int mutableBitField0 = 0;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1, length-delimited; each occurrence appends one
                        // element, keeping wire order.
                        case 10: {
                            ByteString bs = input.readBytes();
                            if ((mutableBitField0 & 1) == 0) {
                                this.adsLots_ = new LazyStringArrayList();
                                mutableBitField0 |= 1;
                            }
                            this.adsLots_.add(bs);
                            break;
                        }
                        // Tag 18 is field 2; a repeated token overwrites the earlier one, so the
                        // last occurrence wins.
                        case 18: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 1;
                            this.token_ = bs;
                            break;
                        }
                        // Unrecognised tags go to the unknown-field set, and an end-group tag
                        // stops the loop.
                        default:
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Partial results are attached so Builder.mergeFrom can still merge what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on every exit path, so even a failed parse leaves a read-only list behind.
                if ((mutableBitField0 & 1) != 0) {
                    this.adsLots_ = this.adsLots_.getUnmodifiableView();
                }
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }
        }

        public static Req parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Req parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Req parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Mutable counterpart of Req. Its bit 1 means the builder owns a private copy of adsLots_
         * and bit 2 means token is present, a different layout from the message's bitField0_.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Req.Builder> implements ReqOrBuilder {
            private int bitField0_;
            private LazyStringList adsLots_ = LazyStringArrayList.EMPTY;
            private Object token_ = "";

            /**
             * Copy-on-write for adsLots_: the first change after building, merging or clearing
             * copies the shared list into one the builder owns.
             */
            private void ensureAdsLotsIsMutable() {
                if ((bitField0_ & 1) == 0) {
                    adsLots_ = new LazyStringArrayList(adsLots_);
                    bitField0_ |= 1;
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return CSJS2SBiddingBean.internal_static_Req_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                // No nested message fields, so there are no field builders to create.
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            /**
             * The null check comes before the copy, so a rejected value leaves the builder
             * unchanged.
             */
            public Req.Builder addAdsLots(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAdsLotsIsMutable();
                adsLots_.add(value);
                onChanged();
                return this;
            }

            /**
             * Appends raw bytes with no UTF-8 check; decoding is deferred to reads.
             */
            public Req.Builder addAdsLotsBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAdsLotsIsMutable();
                adsLots_.add(value);
                onChanged();
                return this;
            }

            /**
             * Copies the list if needed and appends the iterable's elements in order through the
             * library helper.
             */
            public Req.Builder addAllAdsLots(Iterable<String> values) {
                ensureAdsLotsIsMutable();
                AbstractMessageLite.Builder.addAll(values, adsLots_);
                onChanged();
                return this;
            }

            /**
             * Returning to the shared empty list clears ownership bit 1, so the next add copies
             * instead of writing into the shared instance.
             */
            public Req.Builder clearAdsLots() {
                adsLots_ = LazyStringArrayList.EMPTY;
                bitField0_ &= ~1;
                onChanged();
                return this;
            }

            /**
             * Clears presence bit 2 and restores the default's empty string; the builder then
             * fails isInitialized until a token is set again.
             */
            public Req.Builder clearToken() {
                bitField0_ &= ~2;
                token_ = Req.getDefaultInstance().getToken();
                onChanged();
                return this;
            }

            @Override
            public String getAdsLots(int index) {
                return adsLots_.get(index);
            }

            @Override
            public ByteString getAdsLotsBytes(int index) {
                return adsLots_.getByteString(index);
            }

            @Override
            public int getAdsLotsCount() {
                return adsLots_.size();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return CSJS2SBiddingBean.internal_static_Req_descriptor;
            }

            /**
             * Same lazy decoding as the message's getToken, on a non-volatile builder field.
             */
            @Override
            public String getToken() {
                Object ref = this.token_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.token_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getTokenBytes() {
                Object ref = this.token_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.token_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            /**
             * Tests bit 2, the builder's token bit, not bit 1, which marks list ownership here.
             */
            @Override
            public boolean hasToken() {
                return (bitField0_ & 2) != 0;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return CSJS2SBiddingBean.internal_static_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class,
                        Req.Builder.class);
            }

            /**
             * Mirrors the message rule so callers can check before build(); only token presence
             * matters, not its content.
             */
            @Override
            public final boolean isInitialized() {
                if (!hasToken()) {
                    return false;
                }
                return true;
            }

            /**
             * Copies the list if shared and replaces one element; the index must already exist.
             */
            public Req.Builder setAdsLots(int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAdsLotsIsMutable();
                adsLots_.set(index, value);
                onChanged();
                return this;
            }

            /**
             * Setting an empty string still counts as present and satisfies isInitialized.
             */
            public Req.Builder setToken(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 2;
                this.token_ = value;
                onChanged();
                return this;
            }

            /**
             * Stores raw bytes without a UTF-8 check; the wire gets them unchanged.
             */
            public Req.Builder setTokenBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 2;
                this.token_ = value;
                onChanged();
                return this;
            }

            /**
             * Read-only view over the builder's current list.
             */
            @Override
            public ProtocolStringList getAdsLotsList() {
                return adsLots_.getUnmodifiableView();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Descriptor-based edits are forwarded to the superclass, which reaches the typed
             * methods through the accessor table.
             */
            @Override
            public Req.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Example: Req.newBuilder().addAdsLots("a").build() throws
             * UninitializedMessageException because no token is set, while buildPartial returns a
             * Req whose hasToken is false.
             */
            @Override
            public Req build() {
                Req result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Hands the list over by freezing it and giving up ownership, then copies the token
             * and translates its presence bit.
             */
            @Override
            public Req buildPartial() {
                Req result = new Req(this);
                int fromBitField0 = this.bitField0_;
                // After freezing, the builder and the result share the read-only list; the next
                // builder change copies it again, so the built Req is not affected.
                if ((fromBitField0 & 1) != 0) {
                    adsLots_ = adsLots_.getUnmodifiableView();
                    this.bitField0_ &= ~1;
                }
                result.adsLots_ = adsLots_;
                // Builder bit 2 becomes message bit 1; the ownership bit is not carried over.
                int toBitField0 = (fromBitField0 & 2) != 0 ? 1 : 0;
                // The token reference is copied even when unset, since an unset field holds an
                // empty string and only the bit marks presence.
                result.token_ = token_;
                result.bitField0_ = toBitField0;
                onBuilt();
                return result;
            }

            @Override
            public Req.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Req getDefaultInstanceForType() {
                return Req.getDefaultInstance();
            }

            @Override
            public Req.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Req.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public final Req.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public Req.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public final Req.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            /**
             * Resets both fields and both bits to the state of a new builder.
             */
            @Override
            public Req.Builder clear() {
                super.clear();
                adsLots_ = LazyStringArrayList.EMPTY;
                bitField0_ &= ~1;
                token_ = "";
                bitField0_ &= ~2;
                return this;
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            @Override
            public Req.Builder clone() {
                return super.clone();
            }

            /**
             * A Req goes to the typed merge; other message types are merged reflectively by
             * descriptor.
             */
            @Override
            public Req.Builder mergeFrom(Message other) {
                if (other instanceof Req) {
                    return mergeFrom((Req) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Appends other's adsLots to this builder's and takes other's token only when it is
             * present, replacing this one. Example: this has ["a"] and token "t", other has ["b"]
             * and no token; the result has ["a","b"] and token "t".
             */
            public Req.Builder mergeFrom(Req other) {
                if (other == Req.getDefaultInstance()) {
                    return this;
                }
                if (!other.adsLots_.isEmpty()) {
                    // An empty local list simply adopts other's read-only list and clears
                    // ownership, so the next add copies it instead of changing the other message.
                    if (adsLots_.isEmpty()) {
                        adsLots_ = other.adsLots_;
                        bitField0_ &= ~1;
                    } else {
                        ensureAdsLotsIsMutable();
                        adsLots_.addAll(other.adsLots_);
                    }
                    onChanged();
                }
                if (other.hasToken()) {
                    bitField0_ |= 2;
                    token_ = other.token_;
                    onChanged();
                }
                // Unknown fields from other are merged as well, so they survive a rebuild.
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * On a parse error, the partially read Req is merged in the finally block before the
             * unwrapped exception propagates; the required-token check is not applied here.
             */
            @Override
            public Req.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Req parsedMessage = null;
                try {
                    parsedMessage = Req.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Req) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }
    }

    /**
     * Read API shared by Req and Req.Builder; hasToken is the only presence test because the list
     * has none.
     */
    public interface ReqOrBuilder extends MessageOrBuilder {
        String getAdsLots(int index);

        ByteString getAdsLotsBytes(int index);

        int getAdsLotsCount();

        List<String> getAdsLotsList();

        String getToken();

        ByteString getTokenBytes();

        boolean hasToken();
    }
}
