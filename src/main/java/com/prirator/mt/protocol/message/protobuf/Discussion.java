/*
 * Defines the wire messages for discussion requests and responses as nested classes under one
 * interface, each able to encode and decode itself with the protobuf nano runtime. All of them
 * follow one cycle: clear() resets fields to null or a shared empty array, mergeFrom() reads tags
 * until the input ends and assigns or appends values, computeSerializedSize() predicts the byte
 * count, and writeTo() emits the same fields in field-number order, followed by any unknown fields
 * kept from parsing. The size and write methods must stay in step, because the length prefix of an
 * embedded message is taken from its computed size. The list messages hold arrays of other message
 * classes, mostly ones declared in this same interface.
 */
package com.prirator.mt.protocol.message.protobuf;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves only as a namespace: it declares no methods of its own, and every nested class is public,
 * static and final, so callers refer to them as Discussion.ClassName.
 */
public interface Discussion {
    /**
     * Request carrying a single uint64 timestamp as field 1; DiscussionsInfoReq has the same wire
     * layout, so bytes written by one parse cleanly as the other.
     */
    public final static class DiscussionsReq extends ExtendableMessageNano<DiscussionsReq> {

        /**
         * Cached zero-length array handed out by emptyArray(); volatile so that a thread seeing a
         * non-null reference also sees the fully built array.
         */
        private static volatile DiscussionsReq[] _emptyArray;

        /**
         * Double-checked locking: the unsynchronized first test keeps the common path free of
         * locking, and the second test inside the lock stops two racing threads from each creating
         * an array. The lock is the runtime's shared InternalNano.LAZY_INIT_LOCK, so all classes
         * here contend on that one monitor, but only until their array exists.
         */
        public static DiscussionsReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiscussionsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Boxed so that null can mean unset after clear(), but computeSerializedSize() and
         * writeTo() both unbox it with no check, so it must be assigned before the message is
         * sized or written.
         */
        public Long timestamp;

        /**
         * Starts from exactly the state clear() produces, so a new instance and a cleared one
         * cannot be told apart.
         */
        public DiscussionsReq() {
            clear();
        }

        /**
         * Returns this so calls can chain, as in msg.clear().mergeFrom(input). Setting cachedSize
         * to -1 marks the stored size as stale, so the next size query recomputes it from the new
         * contents instead of reusing a count for the old ones; unknownFieldData is dropped too,
         * so fields kept from an earlier parse are not written back out.
         */
        public DiscussionsReq clear() {
            timestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the size of any retained unknown fields, which super.writeTo() appends
            // after the known fields.
            int size = super.computeSerializedSize();
            // Field 1 as a varint: one tag byte plus the varint of the value. For timestamp 300
            // that is 1 + 2 = 3 bytes; for 0 it is still 1 + 1 = 2 bytes, since the field is
            // emitted whenever set, even at zero. A negative long takes the full 10-byte varint,
            // so 11 bytes.
            size += CodedOutputByteBufferNano.computeUInt64Size(1, timestamp);
            return size;
        }

        @Override
        public DiscussionsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Assigns onto the current contents rather than a fresh object, so a field absent from
            // the input keeps its old value, and a field that appears twice ends with the last
            // value read.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag() yields 0 once no bytes remain before the current limit, which is
                    // the normal end of a whole buffer or of an embedded, length-limited message.
                    case 0:
                        return this;
                    // A tag is fieldNumber << 3 | wireType, so 8 means field 1 with wire type 0
                    // (varint): 1 << 3 | 0 = 8.
                    case 8: {
                        timestamp = input.readUInt64();
                        break;
                    }
                    // Any other tag, including field 1 arriving with an unexpected wire type, goes
                    // to storeUnknownField, which skips the value and keeps its bytes in
                    // unknownFieldData so they survive re-serialization; a false result, as for an
                    // end-group tag, ends parsing of this message here.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written before the unknown fields, and the bytes must match what
            // computeSerializedSize() counted, because an enclosing message frames this one with
            // that count.
            output.writeUInt64(1, timestamp);
            super.writeTo(output);
        }

        /**
         * Parses a complete buffer into a new instance; MessageNano.mergeFrom reports malformed or
         * truncated bytes as InvalidProtocolBufferNanoException.
         */
        public static DiscussionsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiscussionsReq(), data);
        }

        /**
         * Reads from a stream positioned at this message's first tag and keeps going until
         * readTag() returns 0 or a tag cannot be stored, so an embedded message must already have
         * its length limit pushed by the caller.
         */
        public static DiscussionsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiscussionsReq().mergeFrom(input);
        }

    }

    /**
     * Response listing discussions as repeated field 1, each entry a DiscussionRsp written as its
     * own length-delimited embedded message.
     */
    public final static class DiscussionsRsp extends ExtendableMessageNano<DiscussionsRsp> {

        private static volatile DiscussionsRsp[] _emptyArray;

        public static DiscussionsRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiscussionsRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Never null after clear(), which assigns DiscussionRsp.emptyArray(); callers may still
         * place null elements here, and the size and write loops skip them.
         */
        public DiscussionRsp[] discussions;

        public DiscussionsRsp() {
            clear();
        }

        public DiscussionsRsp clear() {
            // Defaults to the shared empty array rather than null, so readers can iterate without
            // a null check and mergeFrom can append to it.
            discussions = com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionRsp
                .emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null entry costs computeMessageSize(1, element): one tag byte, a varint of
            // the entry's length, then the entry's own bytes. An entry of 5 bytes therefore adds 1
            // + 1 + 5 = 7, and two such entries add 14.
            if (discussions != null && discussions.length > 0) {
                for (int i = 0; i < discussions.length; i++) {
                    com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionRsp element = discussions[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public DiscussionsRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2 = 10.
                    case 10: {
                        // Counts how many tag-10 records follow in an unbroken run, this one
                        // included, without consuming input, so the array is grown once per run
                        // instead of once per entry.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // New entries go after any already held, so merging two inputs into one
                        // instance concatenates their lists.
                        int i = discussions == null ? 0 : discussions.length;
                        com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionRsp[] newArray = new com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionRsp[i
                                + arrayLength];
                        // Copying is skipped when nothing is held, which also covers a null array
                        // left by a caller.
                        if (i != 0) {
                            System.arraycopy(discussions, 0, newArray, 0, i);
                        }
                        // Each pass reads one entry and then consumes the tag of the next entry in
                        // the run, which the count above already included. Example: holding 2
                        // entries and meeting a run of 3, newArray has length 5; the loop fills
                        // indexes 2 and 3, swallowing two tags, and index 4 is read below, leaving
                        // the outer readTag() to fetch whatever follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionRsp();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionRsp();
                        input.readMessage(newArray[i]);
                        // Assigned only after every entry in the run is read, so if readMessage
                        // throws midway the field still holds its earlier array.
                        discussions = newArray;
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits one tag-10 record per non-null entry in array order, matching the per-entry
            // count in computeSerializedSize().
            if (discussions != null && discussions.length > 0) {
                for (int i = 0; i < discussions.length; i++) {
                    com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionRsp element = discussions[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Builds a fresh instance, so nothing from earlier parses leaks into the result; to
         * accumulate into an existing object call its mergeFrom instead.
         */
        public static DiscussionsRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiscussionsRsp(), data);
        }

        public static DiscussionsRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiscussionsRsp().mergeFrom(input);
        }

    }

    /**
     * Same layout as DiscussionsReq: one uint64 timestamp under field 1.
     */
    public final static class DiscussionsInfoReq extends ExtendableMessageNano<DiscussionsInfoReq> {

        private static volatile DiscussionsInfoReq[] _emptyArray;

        public static DiscussionsInfoReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiscussionsInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Unboxed when sized and when written, so it has to be set before either happens.
         */
        public Long timestamp;

        public DiscussionsInfoReq() {
            clear();
        }

        public DiscussionsInfoReq clear() {
            timestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: timestamp 1 costs 2 bytes, tag 8 plus a one-byte varint; values from 128 to
            // 16383 need a two-byte varint, so 3 bytes.
            size += CodedOutputByteBufferNano.computeUInt64Size(1, timestamp);
            return size;
        }

        @Override
        public DiscussionsInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // readUInt64 returns a primitive long, autoboxed into the field; a second
                        // field 1 in the input overwrites the first.
                        timestamp = input.readUInt64();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt64(1, timestamp);
            super.writeTo(output);
        }

        public static DiscussionsInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiscussionsInfoReq(), data);
        }

        public static DiscussionsInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiscussionsInfoReq().mergeFrom(input);
        }

    }

    /**
     * Response listing DiscussionInfoRsp entries under repeated field 1, encoded by the same
     * pattern as DiscussionsRsp with only the element type changed.
     */
    public final static class DiscussionsInfoRsp extends ExtendableMessageNano<DiscussionsInfoRsp> {

        private static volatile DiscussionsInfoRsp[] _emptyArray;

        public static DiscussionsInfoRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiscussionsInfoRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Holds the whole list despite its singular-looking name; reset to
         * DiscussionInfoRsp.emptyArray() by clear().
         */
        public DiscussionInfoRsp[] discussionInfoRsp;

        public DiscussionsInfoRsp() {
            clear();
        }

        public DiscussionsInfoRsp clear() {
            discussionInfoRsp = DiscussionInfoRsp.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The null and length guard means an empty list adds nothing, so an instance with no
            // entries and no unknown fields serializes to zero bytes.
            if (discussionInfoRsp != null && discussionInfoRsp.length > 0) {
                for (int i = 0; i < discussionInfoRsp.length; i++) {
                    com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionInfoRsp element = discussionInfoRsp[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public DiscussionsInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Example with nothing held and a run of 1: i starts at 0, newArray has
                        // length 1, the loop below does not run because 0 is not below 0, and the
                        // single entry is read after it.
                        int i = discussionInfoRsp == null ? 0 : discussionInfoRsp.length;
                        com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionInfoRsp[] newArray = new com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionInfoRsp[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(discussionInfoRsp, 0, newArray, 0, i);
                        }
                        // For a run of n entries this loop runs n - 1 times, consuming n - 1 tags;
                        // the remaining entry is read below without a following readTag().
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionInfoRsp();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionInfoRsp();
                        input.readMessage(newArray[i]);
                        // Replaces the reference rather than filling the old array, so a caller
                        // still holding the previous array does not see the new entries.
                        discussionInfoRsp = newArray;
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (discussionInfoRsp != null && discussionInfoRsp.length > 0) {
                for (int i = 0; i < discussionInfoRsp.length; i++) {
                    com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionInfoRsp element = discussionInfoRsp[i];
                    if (element != null) {
                        // Each record carries field number 1; parsing relies on that, since only
                        // tag 10 is routed to the list case.
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static DiscussionsInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiscussionsInfoRsp(), data);
        }

        /**
         * Creates a new instance per call; for an embedded occurrence the enclosing parser uses
         * readMessage instead.
         */
        public static DiscussionsInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiscussionsInfoRsp().mergeFrom(input);
        }

    }

    /**
     * One discussion: a string id in field 1 and repeated Enums.FriendStatusRsp messages in field
     * 2.
     */
    public final static class DiscussionRsp extends ExtendableMessageNano<DiscussionRsp> {

        private static volatile DiscussionRsp[] _emptyArray;

        /**
         * Used by DiscussionsRsp.clear() as the default list, so every cleared DiscussionsRsp
         * shares this one zero-length instance.
         */
        public static DiscussionRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiscussionRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Passed to the string size and write calls with no null check, unlike the guarded
         * newSetting in UpdateDiscussionUserSettingRsp, so callers set it before serializing.
         */
        public String discussionId;

        /**
         * Defaults to Enums.FriendStatusRsp.emptyArray(), a zero-length array shared across
         * instances.
         */
        public Enums.FriendStatusRsp[] friends;

        public DiscussionRsp() {
            clear();
        }

        public DiscussionRsp clear() {
            discussionId = null;
            friends = Enums.FriendStatusRsp.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A string field costs the tag byte, a varint of its UTF-8 byte length, then the
            // bytes; for "d1" that is 1 + 1 + 2 = 4.
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionId);
            if (friends != null && friends.length > 0) {
                for (int i = 0; i < friends.length; i++) {
                    Enums.FriendStatusRsp element = friends[i];
                    if (element != null) {
                        // Entries sit under field 2, whose tag 18 still fits in one byte, so each
                        // costs 1 plus its length varint plus its size.
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public DiscussionRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Here tag 10 is the string field 1; the same number in the list classes
                    // denotes an embedded message, since a tag carries only field number and wire
                    // type.
                    case 10: {
                        discussionId = input.readString();
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2: 2 << 3 | 2 = 18. A run of consecutive
                    // friend entries is gathered in one pass.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = friends == null ? 0 : friends.length;
                        Enums.FriendStatusRsp[] newArray = new Enums.FriendStatusRsp[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(friends, 0, newArray, 0, i);
                        }
                        // Example with nothing held and a run of 4: indexes 0 to 2 are read here,
                        // each followed by consuming the next tag 18, and index 3 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Enums.FriendStatusRsp();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new Enums.FriendStatusRsp();
                        input.readMessage(newArray[i]);
                        friends = newArray;
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 1 is written before field 2; parsing accepts them in either order, but the
            // output bytes keep this order.
            output.writeString(1, discussionId);
            if (friends != null && friends.length > 0) {
                for (int i = 0; i < friends.length; i++) {
                    Enums.FriendStatusRsp element = friends[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static DiscussionRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiscussionRsp(), data);
        }

        public static DiscussionRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiscussionRsp().mergeFrom(input);
        }

    }

    /**
     * Full details of one discussion in seven fields: strings 1 to 4, uint64 values in fields 5
     * and 7, and an int32 in field 6 that mergeFrom accepts only as 0 or 1.
     */
    public final static class DiscussionInfoRsp extends ExtendableMessageNano<DiscussionInfoRsp> {

        private static volatile DiscussionInfoRsp[] _emptyArray;

        /**
         * Supplies the default for DiscussionsInfoRsp.discussionInfoRsp, so every cleared list
         * response shares this array.
         */
        public static DiscussionInfoRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiscussionInfoRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String discussionId;

        public String discussionName;

        public String userId;

        public String userName;

        /**
         * Unboxed when sized and written, as is lastActiveTimestamp, so both must be set before
         * serializing, whereas discussionEnable may stay null.
         */
        public Long timestamp;

        /**
         * Null means absent and is left out of the output; mergeFrom only ever assigns 0 or 1.
         */
        public Integer discussionEnable;

        public Long lastActiveTimestamp;

        public DiscussionInfoRsp() {
            clear();
        }

        /**
         * Resets all seven fields to null, which makes the unboxed timestamps unset again and so
         * must be followed by new assignments before writing.
         */
        public DiscussionInfoRsp clear() {
            discussionId = null;
            discussionName = null;
            userId = null;
            userName = null;
            timestamp = null;
            discussionEnable = null;
            lastActiveTimestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: discussionId "d1", discussionName "a", userId "u" and userName "n" cost 4 +
            // 3 + 3 + 3 = 13 bytes before the numeric fields.
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionId);
            size += CodedOutputByteBufferNano.computeStringSize(2, discussionName);
            size += CodedOutputByteBufferNano.computeStringSize(3, userId);
            size += CodedOutputByteBufferNano.computeStringSize(4, userName);
            size += CodedOutputByteBufferNano.computeUInt64Size(5, timestamp);
            // The one guarded field here: an unset discussionEnable adds no bytes, while a value
            // of 1 adds 2, tag 48 and a one-byte varint.
            if (discussionEnable != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, discussionEnable);
            }
            size += CodedOutputByteBufferNano.computeUInt64Size(7, lastActiveTimestamp);
            return size;
        }

        @Override
        public DiscussionInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        discussionId = input.readString();
                        break;
                    }
                    // Tags 18, 26 and 34 are fields 2, 3 and 4 with wire type 2, each fieldNumber
                    // << 3 | 2.
                    case 18: {
                        discussionName = input.readString();
                        break;
                    }
                    case 26: {
                        userId = input.readString();
                        break;
                    }
                    case 34: {
                        userName = input.readString();
                        break;
                    }
                    // Tags 40 and 56 are fields 5 and 7 as varints (5 << 3 = 40, 7 << 3 = 56); tag
                    // 48 below is field 6.
                    case 40: {
                        timestamp = input.readUInt64();
                        break;
                    }
                    case 48: {
                        int value = input.readInt32();
                        // Values other than 0 or 1 are consumed and then dropped: the field keeps
                        // what it held, and the value is not kept among unknown fields, so it is
                        // lost on re-serialization. Reading 5 on a fresh instance leaves
                        // discussionEnable null.
                        switch (value) {
                            case 0:
                            case 1:
                                discussionEnable = value;
                                break;
                        }
                        break;
                    }
                    case 56: {
                        lastActiveTimestamp = input.readUInt64();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, discussionId);
            output.writeString(2, discussionName);
            output.writeString(3, userId);
            output.writeString(4, userName);
            output.writeUInt64(5, timestamp);
            // Mirrors the null check in computeSerializedSize(); the two must agree or the counted
            // size and the written bytes differ.
            if (discussionEnable != null) {
                output.writeInt32(6, discussionEnable);
            }
            // Written after field 6, keeping the output in field-number order.
            output.writeUInt64(7, lastActiveTimestamp);
            super.writeTo(output);
        }

        public static DiscussionInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiscussionInfoRsp(), data);
        }

        public static DiscussionInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiscussionInfoRsp().mergeFrom(input);
        }

    }

    /**
     * Request naming a new discussion in string field 1 and listing member user ids as repeated
     * string field 2.
     */
    public final static class AddDiscussionReq extends ExtendableMessageNano<AddDiscussionReq> {

        private static volatile AddDiscussionReq[] _emptyArray;

        public static AddDiscussionReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddDiscussionReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String discussionName;

        /**
         * Defaults to WireFormatNano.EMPTY_STRING_ARRAY, a shared zero-length array; null elements
         * are skipped on output.
         */
        public String[] userIds;

        public AddDiscussionReq() {
            clear();
        }

        public AddDiscussionReq clear() {
            discussionName = null;
            userIds = WireFormatNano.EMPTY_STRING_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionName);
            // Repeated strings are sized in two parts: each non-null element adds its size without
            // a tag, and the tags are added afterwards at one byte each, because tag 18 fits in
            // one byte.
            if (userIds != null && userIds.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < userIds.length; i++) {
                    String element = userIds[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Example: userIds {"ab", null, "c"} gives dataCount 2 and dataSize (1 + 2) + (1 +
                // 1) = 5, so 5 + 2 = 7 bytes; the null costs nothing, matching writeTo(), which
                // skips it.
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public AddDiscussionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        discussionName = input.readString();
                        break;
                    }
                    case 18: {
                        // Strings need no per-entry object, so each slot is filled straight from
                        // readString(); the run is counted the same way as for message lists.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = userIds == null ? 0 : userIds.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(userIds, 0, newArray, 0, i);
                        }
                        // Example with nothing held and a run of 2 ids: newArray has length 2,
                        // index 0 is read here followed by consuming the second tag 18, and index
                        // 1 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        // Set only after the whole run is read, so a failing read leaves the
                        // previous ids in place.
                        userIds = newArray;
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, discussionName);
            if (userIds != null && userIds.length > 0) {
                for (int i = 0; i < userIds.length; i++) {
                    String element = userIds[i];
                    if (element != null) {
                        // Each id becomes its own tag-18 record; the strings are not grouped under
                        // one shared length prefix.
                        output.writeString(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static AddDiscussionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddDiscussionReq(), data);
        }

        public static AddDiscussionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddDiscussionReq().mergeFrom(input);
        }

    }

    /**
     * One member of a discussion: discussion id, user id and user name as string fields 1 to 3.
     */
    public final static class DiscussionUserInfoRsp extends ExtendableMessageNano<DiscussionUserInfoRsp> {

        private static volatile DiscussionUserInfoRsp[] _emptyArray;

        /**
         * Backs the default of DiscussionUserInfosRsp.discussionUserInfos.
         */
        public static DiscussionUserInfoRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiscussionUserInfoRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String discussionId;

        public String userId;

        public String userName;

        public DiscussionUserInfoRsp() {
            clear();
        }

        public DiscussionUserInfoRsp clear() {
            discussionId = null;
            userId = null;
            userName = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each string adds tag, length varint and UTF-8 bytes; a 200-byte user name needs a
            // two-byte length, so it costs 1 + 2 + 200 = 203.
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionId);
            size += CodedOutputByteBufferNano.computeStringSize(2, userId);
            size += CodedOutputByteBufferNano.computeStringSize(3, userName);
            return size;
        }

        @Override
        public DiscussionUserInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        discussionId = input.readString();
                        break;
                    }
                    case 18: {
                        userId = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 with wire type 2: 3 << 3 | 2 = 26.
                    case 26: {
                        userName = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits the three strings in field order, then unknown fields, matching the three
            // terms summed in computeSerializedSize().
            output.writeString(1, discussionId);
            output.writeString(2, userId);
            output.writeString(3, userName);
            super.writeTo(output);
        }

        public static DiscussionUserInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiscussionUserInfoRsp(), data);
        }

        public static DiscussionUserInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiscussionUserInfoRsp().mergeFrom(input);
        }

    }

    /**
     * Lists DiscussionUserInfoRsp entries in repeated field 1 and carries a uint64 timestamp in
     * field 2.
     */
    public final static class DiscussionUserInfosRsp extends ExtendableMessageNano<DiscussionUserInfosRsp> {

        private static volatile DiscussionUserInfosRsp[] _emptyArray;

        public static DiscussionUserInfosRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiscussionUserInfosRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DiscussionUserInfoRsp[] discussionUserInfos;

        /**
         * Unboxed with no null check in sizing and writing, so it must be set even when the list
         * is empty.
         */
        public Long timestamp;

        public DiscussionUserInfosRsp() {
            clear();
        }

        public DiscussionUserInfosRsp clear() {
            discussionUserInfos = com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionUserInfoRsp
                .emptyArray();
            timestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (discussionUserInfos != null && discussionUserInfos.length > 0) {
                for (int i = 0; i < discussionUserInfos.length; i++) {
                    com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionUserInfoRsp element = discussionUserInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            // Counted after the list, matching writeTo(), which writes the list before the
            // timestamp.
            size += CodedOutputByteBufferNano.computeUInt64Size(2, timestamp);
            return size;
        }

        @Override
        public DiscussionUserInfosRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Entries of field 1 may appear in separate runs around field 2 in the input;
                    // each run triggers this case again and is appended after the earlier ones.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = discussionUserInfos == null ? 0 : discussionUserInfos.length;
                        com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionUserInfoRsp[] newArray = new com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionUserInfoRsp[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(discussionUserInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionUserInfoRsp();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionUserInfoRsp();
                        input.readMessage(newArray[i]);
                        discussionUserInfos = newArray;
                        break;
                    }
                    // Tag 16 is field 2 as a varint (2 << 3 | 0); reading it leaves the list
                    // untouched.
                    case 16: {
                        timestamp = input.readUInt64();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (discussionUserInfos != null && discussionUserInfos.length > 0) {
                for (int i = 0; i < discussionUserInfos.length; i++) {
                    com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionUserInfoRsp element = discussionUserInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // Written after every list entry; a reader gets the same result either way, but the
            // byte layout depends on this order.
            output.writeUInt64(2, timestamp);
            super.writeTo(output);
        }

        public static DiscussionUserInfosRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiscussionUserInfosRsp(), data);
        }

        public static DiscussionUserInfosRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiscussionUserInfosRsp().mergeFrom(input);
        }

    }

    /**
     * Request for a discussion's members: string id in field 1 and uint64 timestamp in field 2.
     */
    public final static class DiscussionUserInfosReq extends ExtendableMessageNano<DiscussionUserInfosReq> {

        private static volatile DiscussionUserInfosReq[] _emptyArray;

        public static DiscussionUserInfosReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiscussionUserInfosReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String discussionId;

        /**
         * Unboxed when the message is sized or written, so it needs a value before either.
         */
        public Long timestamp;

        public DiscussionUserInfosReq() {
            clear();
        }

        public DiscussionUserInfosReq clear() {
            discussionId = null;
            timestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionId);
            // Example: discussionId "d1" and timestamp 1 total 4 + 2 = 6 bytes, plus any unknown
            // fields.
            size += CodedOutputByteBufferNano.computeUInt64Size(2, timestamp);
            return size;
        }

        @Override
        public DiscussionUserInfosReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        discussionId = input.readString();
                        break;
                    }
                    // Only a varint field 2 lands here; a length-delimited field 2 (tag 18) falls
                    // to the default branch and is kept as unknown.
                    case 16: {
                        timestamp = input.readUInt64();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, discussionId);
            output.writeUInt64(2, timestamp);
            super.writeTo(output);
        }

        public static DiscussionUserInfosReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiscussionUserInfosReq(), data);
        }

        public static DiscussionUserInfosReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiscussionUserInfosReq().mergeFrom(input);
        }

    }

    /**
     * Carries a list of UpdateDiscussionUserSettingRsp entries under repeated field 1.
     */
    public final static class DiscussionUserSettingRsp extends ExtendableMessageNano<DiscussionUserSettingRsp> {

        private static volatile DiscussionUserSettingRsp[] _emptyArray;

        public static DiscussionUserSettingRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiscussionUserSettingRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Holds the array of setting entries, each with its own newSetting string, despite the
         * singular name.
         */
        public UpdateDiscussionUserSettingRsp[] newSetting;

        public DiscussionUserSettingRsp() {
            clear();
        }

        public DiscussionUserSettingRsp clear() {
            newSetting = com.prirator.mt.protocol.message.protobuf.Discussion.UpdateDiscussionUserSettingRsp
                .emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null entry adds tag, length varint and its own size; an entry holding only
            // discussionId "d1" and messageSetting 0 is 6 bytes, so it adds 8.
            if (newSetting != null && newSetting.length > 0) {
                for (int i = 0; i < newSetting.length; i++) {
                    com.prirator.mt.protocol.message.protobuf.Discussion.UpdateDiscussionUserSettingRsp element = newSetting[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public DiscussionUserSettingRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of tag-10 records so the array is resized once per run
                        // rather than once per entry.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = newSetting == null ? 0 : newSetting.length;
                        com.prirator.mt.protocol.message.protobuf.Discussion.UpdateDiscussionUserSettingRsp[] newArray = new com.prirator.mt.protocol.message.protobuf.Discussion.UpdateDiscussionUserSettingRsp[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(newSetting, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.prirator.mt.protocol.message.protobuf.Discussion.UpdateDiscussionUserSettingRsp();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.prirator.mt.protocol.message.protobuf.Discussion.UpdateDiscussionUserSettingRsp();
                        input.readMessage(newArray[i]);
                        // Published only after the last entry of the run is read.
                        newSetting = newArray;
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // One tag-10 record per non-null entry, each framed by its own computed size.
            if (newSetting != null && newSetting.length > 0) {
                for (int i = 0; i < newSetting.length; i++) {
                    com.prirator.mt.protocol.message.protobuf.Discussion.UpdateDiscussionUserSettingRsp element = newSetting[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static DiscussionUserSettingRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiscussionUserSettingRsp(), data);
        }

        public static DiscussionUserSettingRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiscussionUserSettingRsp().mergeFrom(input);
        }

    }

    /**
     * One per-user setting change: discussion id in field 1, an optional string newSetting in
     * field 2, and messageSetting in field 3, which mergeFrom accepts only as 0, 1 or 2.
     * UpdateDiscussionUserSettingReq encodes identical values to identical bytes.
     */
    public final static class UpdateDiscussionUserSettingRsp extends
            ExtendableMessageNano<UpdateDiscussionUserSettingRsp> {

        private static volatile UpdateDiscussionUserSettingRsp[] _emptyArray;

        /**
         * Backs the default of DiscussionUserSettingRsp.newSetting.
         */
        public static UpdateDiscussionUserSettingRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateDiscussionUserSettingRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String discussionId;

        /**
         * Optional: null leaves field 2 out of both the size and the output.
         */
        public String newSetting;

        /**
         * Unboxed unconditionally when sizing and writing, so it must be set before either.
         */
        public Integer messageSetting;

        public UpdateDiscussionUserSettingRsp() {
            clear();
        }

        public UpdateDiscussionUserSettingRsp clear() {
            discussionId = null;
            newSetting = null;
            messageSetting = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionId);
            // Example: newSetting "on" adds 1 + 1 + 2 = 4 bytes; null adds none.
            if (newSetting != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, newSetting);
            }
            // A messageSetting of 2 adds 2 bytes, tag 24 and a one-byte varint.
            size += CodedOutputByteBufferNano.computeInt32Size(3, messageSetting);
            return size;
        }

        @Override
        public UpdateDiscussionUserSettingRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        discussionId = input.readString();
                        break;
                    }
                    case 18: {
                        newSetting = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 as a varint: 3 << 3 | 0 = 24.
                    case 24: {
                        int value = input.readInt32();
                        // A value outside 0 to 2, say 3, is read and dropped: messageSetting keeps
                        // its prior value and nothing is stored in unknownFieldData.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                messageSetting = value;
                                break;
                        }
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, discussionId);
            // Must mirror the null check in computeSerializedSize(), or the counted size and the
            // written bytes differ.
            if (newSetting != null) {
                output.writeString(2, newSetting);
            }
            output.writeInt32(3, messageSetting);
            super.writeTo(output);
        }

        public static UpdateDiscussionUserSettingRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateDiscussionUserSettingRsp(), data);
        }

        public static UpdateDiscussionUserSettingRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateDiscussionUserSettingRsp().mergeFrom(input);
        }

    }

    /**
     * Request counterpart with the same three fields, tags, null checks and value filter as
     * UpdateDiscussionUserSettingRsp.
     */
    public final static class UpdateDiscussionUserSettingReq extends
            ExtendableMessageNano<UpdateDiscussionUserSettingReq> {

        private static volatile UpdateDiscussionUserSettingReq[] _emptyArray;

        public static UpdateDiscussionUserSettingReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateDiscussionUserSettingReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String discussionId;

        public String newSetting;

        /**
         * Accepted on input only as 0, 1 or 2, and required for output because it is unboxed.
         */
        public Integer messageSetting;

        public UpdateDiscussionUserSettingReq() {
            clear();
        }

        public UpdateDiscussionUserSettingReq clear() {
            discussionId = null;
            newSetting = null;
            messageSetting = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionId);
            // Skipping a null newSetting here is what lets a request carry only discussionId and
            // messageSetting.
            if (newSetting != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, newSetting);
            }
            size += CodedOutputByteBufferNano.computeInt32Size(3, messageSetting);
            return size;
        }

        @Override
        public UpdateDiscussionUserSettingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        discussionId = input.readString();
                        break;
                    }
                    case 18: {
                        newSetting = input.readString();
                        break;
                    }
                    case 24: {
                        int value = input.readInt32();
                        // Same filter as the response class: any other int32 is skipped without
                        // error and without being kept.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                messageSetting = value;
                                break;
                        }
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, discussionId);
            if (newSetting != null) {
                output.writeString(2, newSetting);
            }
            // Written after the optional field 2, so the output stays in field-number order
            // whether or not newSetting is present.
            output.writeInt32(3, messageSetting);
            super.writeTo(output);
        }

        public static UpdateDiscussionUserSettingReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateDiscussionUserSettingReq(), data);
        }

        public static UpdateDiscussionUserSettingReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateDiscussionUserSettingReq().mergeFrom(input);
        }

    }

    /**
     * Carries only a discussion id in string field 1, the same wire layout as ExitDiscussionReq,
     * GetDiscussionUserStatusReq and GetSingleDiscussionInfoReq.
     */
    public final static class DiscussionInvalidRsp extends ExtendableMessageNano<DiscussionInvalidRsp> {

        private static volatile DiscussionInvalidRsp[] _emptyArray;

        public static DiscussionInvalidRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiscussionInvalidRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String discussionId;

        public DiscussionInvalidRsp() {
            clear();
        }

        public DiscussionInvalidRsp clear() {
            discussionId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A discussion id of 10 ASCII characters serializes to 1 + 1 + 10 = 12 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionId);
            return size;
        }

        @Override
        public DiscussionInvalidRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A repeated field 1 replaces the earlier string, so the last one read
                        // wins.
                        discussionId = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, discussionId);
            super.writeTo(output);
        }

        public static DiscussionInvalidRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiscussionInvalidRsp(), data);
        }

        public static DiscussionInvalidRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiscussionInvalidRsp().mergeFrom(input);
        }

    }

    /**
     * Adds users to an existing discussion: id in field 1, repeated user id strings in field 2,
     * encoded as AddDiscussionReq is except that field 1 holds an id rather than a name.
     */
    public final static class InviteDiscussionReq extends ExtendableMessageNano<InviteDiscussionReq> {

        private static volatile InviteDiscussionReq[] _emptyArray;

        public static InviteDiscussionReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteDiscussionReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String discussionId;

        public String[] userIds;

        public InviteDiscussionReq() {
            clear();
        }

        public InviteDiscussionReq clear() {
            discussionId = null;
            userIds = WireFormatNano.EMPTY_STRING_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionId);
            // Same sizing as AddDiscussionReq: one byte per non-null id for tag 18, plus each id's
            // length varint and bytes.
            if (userIds != null && userIds.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < userIds.length; i++) {
                    String element = userIds[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Example: {"u1", "u2"} costs (1 + 2) + (1 + 2) for the ids plus 2 tag bytes, 8 in
                // all.
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public InviteDiscussionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        discussionId = input.readString();
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = userIds == null ? 0 : userIds.length;
                        // Merging appends: an instance already holding 1 id that reads a run of 2
                        // ends with 3, the old one first.
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(userIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        userIds = newArray;
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, discussionId);
            if (userIds != null && userIds.length > 0) {
                for (int i = 0; i < userIds.length; i++) {
                    String element = userIds[i];
                    if (element != null) {
                        // A null element writes nothing, so it disappears from the list after a
                        // round trip.
                        output.writeString(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static InviteDiscussionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteDiscussionReq(), data);
        }

        public static InviteDiscussionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteDiscussionReq().mergeFrom(input);
        }

    }

    /**
     * Request holding only the id of the discussion to leave, as string field 1.
     */
    public final static class ExitDiscussionReq extends ExtendableMessageNano<ExitDiscussionReq> {

        private static volatile ExitDiscussionReq[] _emptyArray;

        public static ExitDiscussionReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExitDiscussionReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String discussionId;

        public ExitDiscussionReq() {
            clear();
        }

        public ExitDiscussionReq clear() {
            discussionId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionId);
            return size;
        }

        @Override
        public ExitDiscussionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        discussionId = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The output is field 1 followed by any unknown fields kept from an earlier parse.
            output.writeString(1, discussionId);
            super.writeTo(output);
        }

        public static ExitDiscussionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExitDiscussionReq(), data);
        }

        public static ExitDiscussionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExitDiscussionReq().mergeFrom(input);
        }

    }

    /**
     * Reports which user left which discussion: discussion id in field 1 and user id in field 2,
     * both strings.
     */
    public final static class ExitDiscussionRsp extends ExtendableMessageNano<ExitDiscussionRsp> {

        private static volatile ExitDiscussionRsp[] _emptyArray;

        public static ExitDiscussionRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExitDiscussionRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String discussionId;

        public String userId;

        public ExitDiscussionRsp() {
            clear();
        }

        public ExitDiscussionRsp clear() {
            discussionId = null;
            userId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionId);
            // Example: ids "d1" and "u1" give 4 + 4 = 8 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(2, userId);
            return size;
        }

        @Override
        public ExitDiscussionRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        discussionId = input.readString();
                        break;
                    }
                    // Tag 18 is field 2 as a length-delimited string.
                    case 18: {
                        userId = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, discussionId);
            output.writeString(2, userId);
            super.writeTo(output);
        }

        public static ExitDiscussionRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExitDiscussionRsp(), data);
        }

        public static ExitDiscussionRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExitDiscussionRsp().mergeFrom(input);
        }

    }

    /**
     * Renames a discussion: id in field 1, new name in field 2; UpdateDiscussionNameRsp uses the
     * same layout byte for byte.
     */
    public final static class UpdateDiscussionNameReq extends ExtendableMessageNano<UpdateDiscussionNameReq> {

        private static volatile UpdateDiscussionNameReq[] _emptyArray;

        public static UpdateDiscussionNameReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateDiscussionNameReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String discussionId;

        public String discussionName;

        public UpdateDiscussionNameReq() {
            clear();
        }

        public UpdateDiscussionNameReq clear() {
            discussionId = null;
            discussionName = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionId);
            // The cost follows the name's UTF-8 length, not its char count: 3 characters outside
            // ASCII may take up to 9 bytes, plus the tag and length bytes.
            size += CodedOutputByteBufferNano.computeStringSize(2, discussionName);
            return size;
        }

        @Override
        public UpdateDiscussionNameReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        discussionId = input.readString();
                        break;
                    }
                    case 18: {
                        // The last field 2 in the input wins if the name appears more than once.
                        discussionName = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, discussionId);
            output.writeString(2, discussionName);
            super.writeTo(output);
        }

        public static UpdateDiscussionNameReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateDiscussionNameReq(), data);
        }

        public static UpdateDiscussionNameReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateDiscussionNameReq().mergeFrom(input);
        }

    }

    /**
     * Echoes the discussion id and new name in the same two string fields as the request.
     */
    public final static class UpdateDiscussionNameRsp extends ExtendableMessageNano<UpdateDiscussionNameRsp> {

        private static volatile UpdateDiscussionNameRsp[] _emptyArray;

        public static UpdateDiscussionNameRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateDiscussionNameRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String discussionId;

        public String discussionName;

        public UpdateDiscussionNameRsp() {
            clear();
        }

        public UpdateDiscussionNameRsp clear() {
            discussionId = null;
            discussionName = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionId);
            size += CodedOutputByteBufferNano.computeStringSize(2, discussionName);
            return size;
        }

        @Override
        public UpdateDiscussionNameRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        discussionId = input.readString();
                        break;
                    }
                    case 18: {
                        // Only a length-delimited field 2 lands here; a varint field 2 is kept
                        // among unknown fields instead.
                        discussionName = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, discussionId);
            output.writeString(2, discussionName);
            super.writeTo(output);
        }

        public static UpdateDiscussionNameRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateDiscussionNameRsp(), data);
        }

        public static UpdateDiscussionNameRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateDiscussionNameRsp().mergeFrom(input);
        }

    }

    /**
     * Asks for the user status of one discussion, identified by the string id in field 1.
     */
    public final static class GetDiscussionUserStatusReq extends ExtendableMessageNano<GetDiscussionUserStatusReq> {

        private static volatile GetDiscussionUserStatusReq[] _emptyArray;

        public static GetDiscussionUserStatusReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetDiscussionUserStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String discussionId;

        public GetDiscussionUserStatusReq() {
            clear();
        }

        public GetDiscussionUserStatusReq clear() {
            discussionId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The whole known payload is this one string, so a 2-character id gives 4 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionId);
            return size;
        }

        @Override
        public GetDiscussionUserStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Tag 10 is the only known field; anything else is kept as unknown and
                        // written back out after the id.
                        discussionId = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, discussionId);
            super.writeTo(output);
        }

        public static GetDiscussionUserStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetDiscussionUserStatusReq(), data);
        }

        public static GetDiscussionUserStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetDiscussionUserStatusReq().mergeFrom(input);
        }

    }

    /**
     * Asks for one discussion's details by the string id in field 1, encoded exactly as
     * GetDiscussionUserStatusReq.
     */
    public final static class GetSingleDiscussionInfoReq extends ExtendableMessageNano<GetSingleDiscussionInfoReq> {

        private static volatile GetSingleDiscussionInfoReq[] _emptyArray;

        public static GetSingleDiscussionInfoReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetSingleDiscussionInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String discussionId;

        public GetSingleDiscussionInfoReq() {
            clear();
        }

        public GetSingleDiscussionInfoReq clear() {
            discussionId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, discussionId);
            return size;
        }

        @Override
        public GetSingleDiscussionInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // An input with no fields ends at once on tag 0, leaving discussionId null.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        discussionId = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, discussionId);
            super.writeTo(output);
        }

        /**
         * An empty byte array parses to an instance whose discussionId is null.
         */
        public static GetSingleDiscussionInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetSingleDiscussionInfoReq(), data);
        }

        public static GetSingleDiscussionInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetSingleDiscussionInfoReq().mergeFrom(input);
        }

    }

}
