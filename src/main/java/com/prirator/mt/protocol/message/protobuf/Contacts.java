/*
 * Defines the protobuf nano wire messages for friend and contact traffic: requests, responses and
 * server notifications for adding, answering, deleting, moving and renaming friends, friend rules,
 * online reminders, and friend and friend-group sync. Every class follows one cycle. The
 * constructor calls clear(). mergeFrom() reads tags until the input ends and routes each known tag
 * to a field. computeSerializedSize() and writeTo() emit the same fields under the same
 * conditions, so the cached size matches the bytes written. Unknown tags are kept by the
 * ExtendableMessageNano base and written back after the known fields. FriendGroupsRsp nests
 * FriendGroupRsp, which nests Enums.FriendStatusRsp.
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
 * 联系人相关
 */
public interface Contacts {
    /**
     * Response after moving a friend to another group. It carries the friend's user id as field 1
     * and the new group id as field 2, both length-delimited strings. Neither has a null check in
     * sizing or writing, unlike the optional fields in several later messages, so a sender sets
     * both before serializing.
     */
    final class MoveFriendToRsp extends
            ExtendableMessageNano<MoveFriendToRsp> {

        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile so that a thread
         * which sees it non-null also sees the finished array under double-checked locking.
         */
        private static volatile MoveFriendToRsp[] _emptyArray;
        // 联系人用户id
        public String friendUserId;
        // 新的好友组id
        public String newFriendGourpId;

        /**
         * Returns one shared zero-length instance, so repeated fields of this type can default to
         * it without allocating per message. A zero-length array has no elements to change, so
         * handing the same one to every caller has no visible effect between them.
         */
        public static MoveFriendToRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Locks on the library-wide nano init lock rather than this class. It checks again
                // inside because another thread may have created the array while this one waited
                // for the lock.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MoveFriendToRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from clear(), so every field is null and cachedSize is -1 before any caller
         * touches the message.
         */
        public MoveFriendToRsp() {
            clear();
        }

        /**
         * Resets the message for reuse. Known fields and stored unknown fields are dropped, and
         * cachedSize is set to -1 so the next size request recomputes instead of returning a stale
         * value. Returns this so calls can be chained.
         */
        public MoveFriendToRsp clear() {
            friendUserId = null;
            newFriendGourpId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base size, which covers any unknown fields kept from parsing. Each
            // known field then adds its tag byte, a length varint and its UTF-8 bytes. This method
            // must mirror writeTo field for field, or the cached size would disagree with the
            // bytes actually written.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, friendUserId);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            2, newFriendGourpId);
            return size;
        }

        @Override
        public MoveFriendToRsp
                mergeFrom(CodedInputByteBufferNano input)
                        throws IOException {
            // Reads tag after tag until the input is exhausted. Each tag is the field number
            // shifted left by three, or'd with the wire type. So 10 is field 1 as a
            // length-delimited value (1*8+2), and 18 is field 2 (2*8+2).
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A zero tag means the input has ended, so parsing returns with whatever
                    // fields were read so far. Fields never seen stay null.
                    case 0:
                        return this;
                    default: {
                        // Tags this class does not know are stored by the base class so they
                        // survive a parse and re-serialize round trip. A false return, which the
                        // library gives for an end-group tag, stops parsing.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A second field 1 in the same input overwrites the first, so the last
                        // occurrence wins.
                        friendUserId = input.readString();
                        break;
                    }
                    case 18: {
                        newFriendGourpId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields go out in field-number order. super.writeTo then appends the unknown fields
            // kept from parsing, which keeps them after the known ones.
            output.writeString(1, friendUserId);
            output.writeString(2, newFriendGourpId);
            super.writeTo(output);
        }

        /**
         * Parses a whole byte array into a fresh message. MessageNano.mergeFrom turns truncated or
         * malformed data into InvalidProtocolBufferNanoException.
         */
        public static MoveFriendToRsp parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MoveFriendToRsp(),
                    data);
        }

        /**
         * Reads from an already positioned stream until a zero tag. The caller therefore bounds
         * the stream to this message's bytes, or trailing data from other messages would be
         * absorbed.
         */
        public static MoveFriendToRsp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new MoveFriendToRsp().mergeFrom(input);
        }
    }


    /**
     * Response naming the friend that was removed, as a single string at field 1, tag 10.
     */
    final class DeleteFriendRsp extends
            ExtendableMessageNano<DeleteFriendRsp> {

        private static volatile DeleteFriendRsp[] _emptyArray;
        // 被删除好友id
        public String friendUserId;

        public static DeleteFriendRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteFriendRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeleteFriendRsp() {
            clear();
        }

        /**
         * Nulls the only field and the unknown fields, and marks the size as not yet computed.
         */
        public DeleteFriendRsp clear() {
            friendUserId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // With one field, the size is the base size plus the tag byte, a length varint and the
            // UTF-8 bytes of friendUserId. For a five-character ASCII id that is 1 + 1 + 5 = 7
            // bytes.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, friendUserId);
            return size;
        }

        @Override
        public DeleteFriendRsp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Any tag other than 0 and 10 is stored by the base class, not treated as
                        // an error.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        friendUserId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // friendUserId is written without a null check, then any stored unknown fields follow.
            output.writeString(1, friendUserId);
            super.writeTo(output);
        }

        public static DeleteFriendRsp parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteFriendRsp(),
                    data);
        }

        public static DeleteFriendRsp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new DeleteFriendRsp().mergeFrom(input);
        }
    }


    /**
     * Delete request with the same single-field layout as DeleteFriendRsp, field 1 with tag 10.
     * The bytes of either message therefore parse into the other unchanged.
     */
    final class DeleteFriendReq extends
            ExtendableMessageNano<DeleteFriendReq> {

        private static volatile DeleteFriendReq[] _emptyArray;
        // 删除好友id
        public String friendUserId;

        public static DeleteFriendReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteFriendReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeleteFriendReq() {
            clear();
        }

        public DeleteFriendReq clear() {
            friendUserId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Base size plus the tag, length prefix and UTF-8 bytes of the single id field.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, friendUserId);
            return size;
        }

        @Override
        public DeleteFriendReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // A stray tag such as 18 falls to the default branch and is kept as an unknown
                // field.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        friendUserId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // The id is written first, then super.writeTo appends any unknown fields.
            output.writeString(1, friendUserId);
            super.writeTo(output);
        }

        public static DeleteFriendReq parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteFriendReq(),
                    data);
        }

        public static DeleteFriendReq parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new DeleteFriendReq().mergeFrom(input);
        }
    }


    /**
     * Notification that an add-friend attempt failed. It holds the target's id (field 1) and name
     * (field 2), a timestamp as an unsigned 64-bit varint (field 3), and an optional ext note
     * (field 4). Of these, only ext is null-checked.
     */
    final class AddFriendFailSysNty extends
            ExtendableMessageNano<AddFriendFailSysNty> {

        private static volatile AddFriendFailSysNty[] _emptyArray;
        // 被加的好友的userId
        public String targetFriendUserId;
        // 被加的好友的userName
        public String targetFriendUserName;
        // 通知时间
        public Long timestamp;
        // 回复的一些备注信息
        public String ext;

        public static AddFriendFailSysNty[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddFriendFailSysNty[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AddFriendFailSysNty() {
            clear();
        }

        public AddFriendFailSysNty clear() {
            targetFriendUserId = null;
            targetFriendUserName = null;
            timestamp = null;
            ext = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Counts fields 1 to 3 unconditionally and field 4 only when ext is present. writeTo
            // makes the same choice, so the cached size stays accurate.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, targetFriendUserId);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            2, targetFriendUserName);
            // timestamp is a boxed Long passed where a long is expected. Java unboxes it, so it
            // has to be set before the size is computed; a null raises NullPointerException.
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(3,
                            timestamp);
            // When ext is null it adds nothing here and writeTo skips it too. The field is then
            // absent from the bytes, which differs from sending an empty string.
            if (ext != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4,
                                ext);
            }
            return size;
        }

        @Override
        public AddFriendFailSysNty mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        targetFriendUserId = input.readString();
                        break;
                    }
                    case 18: {
                        targetFriendUserName = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 with wire type 0 (3*8+0), the varint encoding used for the
                    // uint64 timestamp.
                    case 24: {
                        timestamp = input.readUInt64();
                        break;
                    }
                    // Tag 34 is field 4 as a length-delimited string (4*8+2).
                    case 34: {
                        ext = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, targetFriendUserId);
            output.writeString(2, targetFriendUserName);
            // The unsigned write takes the long bits as they are, so a value read back by
            // readUInt64 round-trips unchanged.
            output.writeUInt64(3, timestamp);
            // Same null check as in computeSerializedSize. The two conditions have to stay
            // identical.
            if (ext != null) {
                output.writeString(4, ext);
            }
            super.writeTo(output);
        }

        public static AddFriendFailSysNty parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new AddFriendFailSysNty(), data);
        }

        public static AddFriendFailSysNty parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new AddFriendFailSysNty().mergeFrom(input);
        }
    }


    /**
     * Notification naming the user on the other side, with id and name as strings 1 and 2, plus a
     * uint64 timestamp at field 3. All three are written unconditionally.
     */
    final class AddedFriendSucceededSysNty extends
            ExtendableMessageNano<AddedFriendSucceededSysNty> {

        private static volatile AddedFriendSucceededSysNty[] _emptyArray;
        // 被加的好友的userId
        public String srcFriendUserId;
        // 被加的好友的userName
        public String srcFriendUserName;
        // 通知时间
        public Long timestamp;

        public static AddedFriendSucceededSysNty[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddedFriendSucceededSysNty[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AddedFriendSucceededSysNty() {
            clear();
        }

        public AddedFriendSucceededSysNty clear() {
            srcFriendUserId = null;
            srcFriendUserName = null;
            timestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Sizes all three fields with no null checks. The timestamp is unboxed, so it is set
            // before this runs.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, srcFriendUserId);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            2, srcFriendUserName);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(3,
                            timestamp);
            return size;
        }

        @Override
        public AddedFriendSucceededSysNty mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Recognises tags 10, 18 and 24 and stores everything else as unknown.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        srcFriendUserId = input.readString();
                        break;
                    }
                    case 18: {
                        srcFriendUserName = input.readString();
                        break;
                    }
                    // The varint is read as an unsigned 64-bit value into a long, then boxed into
                    // the Long field.
                    case 24: {
                        timestamp = input.readUInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, srcFriendUserId);
            output.writeString(2, srcFriendUserName);
            // Unboxes timestamp, so writing fails with NullPointerException on a null timestamp,
            // just as sizing does.
            output.writeUInt64(3, timestamp);
            super.writeTo(output);
        }

        public static AddedFriendSucceededSysNty parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(
                            new AddedFriendSucceededSysNty(),
                            data);
        }

        public static AddedFriendSucceededSysNty parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new AddedFriendSucceededSysNty()
                    .mergeFrom(input);
        }
    }


    /**
     * Success notification for an add that needed no validation. It uses the same three-field
     * layout as AddedFriendSucceededSysNty, but names the target instead of the source. The tags
     * 10, 18 and 24 match, so bytes from either message parse into the other.
     */
    final class AddFriendWithoutValidateSucceededSysNty extends
            ExtendableMessageNano<AddFriendWithoutValidateSucceededSysNty> {

        private static volatile AddFriendWithoutValidateSucceededSysNty[] _emptyArray;
        // 被加的好友的userId
        public String targetFriendUserId;
        // 被加的好友的userName
        public String targetFriendUserName;
        // 通知时间
        public Long timestamp;

        public static AddFriendWithoutValidateSucceededSysNty[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddFriendWithoutValidateSucceededSysNty[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AddFriendWithoutValidateSucceededSysNty() {
            clear();
        }

        public AddFriendWithoutValidateSucceededSysNty clear() {
            targetFriendUserId = null;
            targetFriendUserName = null;
            timestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Both strings and the unboxed timestamp are counted unconditionally. All three are
            // set before serializing.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, targetFriendUserId);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            2, targetFriendUserName);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(3,
                            timestamp);
            return size;
        }

        @Override
        public AddFriendWithoutValidateSucceededSysNty mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Each recognised tag replaces its field's previous value. Unknown tags are kept by
            // the base class.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        targetFriendUserId = input.readString();
                        break;
                    }
                    case 18: {
                        targetFriendUserName = input.readString();
                        break;
                    }
                    case 24: {
                        timestamp = input.readUInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes fields 1 to 3 in order, then the unknown fields.
            output.writeString(1, targetFriendUserId);
            output.writeString(2, targetFriendUserName);
            output.writeUInt64(3, timestamp);
            super.writeTo(output);
        }

        public static AddFriendWithoutValidateSucceededSysNty parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(
                            new AddFriendWithoutValidateSucceededSysNty(),
                            data);
        }

        public static AddFriendWithoutValidateSucceededSysNty parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new AddFriendWithoutValidateSucceededSysNty()
                    .mergeFrom(input);
        }
    }


    /**
     * Notification for an add that was also agreed, carrying the source user's id, name and a
     * uint64 timestamp at fields 1 to 3.
     */
    final class AddAndAgreeFriendSucceededSysNty extends
            ExtendableMessageNano<AddAndAgreeFriendSucceededSysNty> {

        private static volatile AddAndAgreeFriendSucceededSysNty[] _emptyArray;
        // 被加的好友的userId
        public String srcFriendUserId;
        // 被加的好友的userName
        public String srcFriendUserName;
        // 通知时间
        public Long timestamp;

        public static AddAndAgreeFriendSucceededSysNty[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddAndAgreeFriendSucceededSysNty[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AddAndAgreeFriendSucceededSysNty() {
            clear();
        }

        public AddAndAgreeFriendSucceededSysNty clear() {
            srcFriendUserId = null;
            srcFriendUserName = null;
            timestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Same unconditional three-field sizing as the other success notifications. This must
            // match writeTo below.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, srcFriendUserId);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            2, srcFriendUserName);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(3,
                            timestamp);
            return size;
        }

        @Override
        public AddAndAgreeFriendSucceededSysNty mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        srcFriendUserId = input.readString();
                        break;
                    }
                    case 18: {
                        srcFriendUserName = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 as a varint, the timestamp.
                    case 24: {
                        timestamp = input.readUInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes both strings and the unboxed timestamp in field order before the unknown
            // fields.
            output.writeString(1, srcFriendUserId);
            output.writeString(2, srcFriendUserName);
            output.writeUInt64(3, timestamp);
            super.writeTo(output);
        }

        public static AddAndAgreeFriendSucceededSysNty parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(
                            new AddAndAgreeFriendSucceededSysNty(),
                            data);
        }

        public static AddAndAgreeFriendSucceededSysNty parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new AddAndAgreeFriendSucceededSysNty()
                    .mergeFrom(input);
        }
    }


    /**
     * Success notification that puts an int32 answer at field 1 ahead of the target id, name and
     * timestamp. This shifts every later tag by one field: 18, 26 and 32 instead of 10, 18 and 24.
     */
    final class AddFriendSucceededSysNty extends
            ExtendableMessageNano<AddFriendSucceededSysNty> {

        private static volatile AddFriendSucceededSysNty[] _emptyArray;
        // 发送方是否同意
        public Integer answer;
        // 被加的好友的userId
        public String targetFriendUserId;
        // 被加的好友的userName
        public String targetFriendUserName;
        // 通知时间
        public Long timestamp;

        public static AddFriendSucceededSysNty[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddFriendSucceededSysNty[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AddFriendSucceededSysNty() {
            clear();
        }

        public AddFriendSucceededSysNty clear() {
            answer = null;
            targetFriendUserId = null;
            targetFriendUserName = null;
            timestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // answer is an Integer unboxed to int, so it is set before sizing. A value from 0 to
            // 127 costs one varint byte plus the one-byte tag.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1,
                            answer);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            2, targetFriendUserId);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            3, targetFriendUserName);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(4,
                            timestamp);
            return size;
        }

        @Override
        public AddFriendSucceededSysNty mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint (1*8+0).
                    case 8: {
                        int value = input.readInt32();
                        // Only 0, 1 and 2 are accepted. Any other value, say 5, is consumed from
                        // the stream and discarded, and it is not stored as an unknown field
                        // either. answer keeps its previous value, which is null on a freshly
                        // built message.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                answer = value;
                                break;
                        }
                        break;
                    }
                    case 18: {
                        targetFriendUserId = input.readString();
                        break;
                    }
                    case 26: {
                        targetFriendUserName = input.readString();
                        break;
                    }
                    // Tag 32 is field 4 as a varint (4*8+0), the timestamp.
                    case 32: {
                        timestamp = input.readUInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // All four fields are written unconditionally, with answer and timestamp unboxed.
            output.writeInt32(1, answer);
            output.writeString(2, targetFriendUserId);
            output.writeString(3, targetFriendUserName);
            output.writeUInt64(4, timestamp);
            super.writeTo(output);
        }

        public static AddFriendSucceededSysNty parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(
                            new AddFriendSucceededSysNty(),
                            data);
        }

        public static AddFriendSucceededSysNty parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new AddFriendSucceededSysNty()
                    .mergeFrom(input);
        }
    }


    /**
     * Reply to a friend request. It carries answer at field 1 and the requester's id and group at
     * fields 2 and 3. Then come three optional strings at fields 4 to 6: the replier's own group,
     * a note, and the server message id.
     */
    final class AddFriendAnswerReq extends
            ExtendableMessageNano<AddFriendAnswerReq> {

        private static volatile AddFriendAnswerReq[] _emptyArray;
        // 验证信息
        public Integer answer;
        // 好友或者陌生人id
        public String srcFriendUserId;
        // 好友或者陌生人加到的好友组id
        public String srcFriendGroupId;
        // 准备自己加到的自己的好友组id,如果为空，则加到默认好友组中
        public String selfFriendGroupId;
        // 回复的一些备注信息
        public String ext;
        // 对系统通知的响应，需要设置为系统通知的msgId,如果置为空，则不影响系统通知
        public String svrMsgId;

        public static AddFriendAnswerReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddFriendAnswerReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AddFriendAnswerReq() {
            clear();
        }

        public AddFriendAnswerReq clear() {
            answer = null;
            srcFriendUserId = null;
            srcFriendGroupId = null;
            selfFriendGroupId = null;
            ext = null;
            svrMsgId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // The first three fields are always counted. The three optional ones are counted only
            // when non-null, matching the same checks in writeTo.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1,
                            answer);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            2, srcFriendUserId);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            3, srcFriendGroupId);
            // Leaving selfFriendGroupId null omits field 4 from the bytes altogether. That is
            // distinct from sending an empty string, which would still produce a tag and a zero
            // length.
            if (selfFriendGroupId != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                4, selfFriendGroupId);
            }
            if (ext != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5,
                                ext);
            }
            if (svrMsgId != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6,
                                svrMsgId);
            }
            return size;
        }

        @Override
        public AddFriendAnswerReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        int value = input.readInt32();
                        // Same 0-to-2 filter as in AddFriendSucceededSysNty. When parsing into a
                        // new message, an out-of-range answer leaves the field null.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                answer = value;
                                break;
                        }
                        break;
                    }
                    case 18: {
                        srcFriendUserId = input.readString();
                        break;
                    }
                    case 26: {
                        srcFriendGroupId = input.readString();
                        break;
                    }
                    case 34: {
                        // Tag 34 is field 4 as a string.
                        selfFriendGroupId = input
                                .readString();
                        break;
                    }
                    case 42: {
                        ext = input.readString();
                        break;
                    }
                    // Tag 50 is field 6 as a string (6*8+2); tag 42 above is field 5 (5*8+2).
                    case 50: {
                        svrMsgId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields 1 to 3 are written unconditionally, so the sender sets answer,
            // srcFriendUserId and srcFriendGroupId. answer is unboxed here.
            output.writeInt32(1, answer);
            output.writeString(2, srcFriendUserId);
            output.writeString(3, srcFriendGroupId);
            if (selfFriendGroupId != null) {
                output.writeString(4, selfFriendGroupId);
            }
            if (ext != null) {
                output.writeString(5, ext);
            }
            // svrMsgId reaches the bytes only when set. A receiver parsing them sees null
            // otherwise.
            if (svrMsgId != null) {
                output.writeString(6, svrMsgId);
            }
            super.writeTo(output);
        }

        public static AddFriendAnswerReq parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddFriendAnswerReq(),
                    data);
        }

        public static AddFriendAnswerReq parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new AddFriendAnswerReq().mergeFrom(input);
        }
    }


    /**
     * Incoming friend request. It carries the requester's id, the target group and the requester's
     * name as strings at fields 1 to 3, the uint64 timestamp at field 4 (tag 32), and optional ext
     * and svrMsgId at fields 5 and 6.
     */
    final class AddFriendSysNty extends
            ExtendableMessageNano<AddFriendSysNty> {

        private static volatile AddFriendSysNty[] _emptyArray;
        // 加好友的Id
        public String srcUserId;
        // 加到的好友组id
        public String srcFriendGroupId;
        // 通知时间
        public Long timestamp;
        // 加好友的名字
        public String srcUserName;
        // 回复的一些备注信息
        public String ext;
        // 对系统通知的响应，需要设置为系统通知的msgId
        public String svrMsgId;

        public static AddFriendSysNty[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddFriendSysNty[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AddFriendSysNty() {
            clear();
        }

        /**
         * Resetting order differs from field order, which has no effect because each assignment is
         * independent.
         */
        public AddFriendSysNty clear() {
            srcUserId = null;
            srcFriendGroupId = null;
            srcUserName = null;
            timestamp = null;
            ext = null;
            svrMsgId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Fields 1 to 4 are sized unconditionally, with timestamp unboxed. Fields 5 and 6 are
            // sized only when present.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, srcUserId);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            2, srcFriendGroupId);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            3, srcUserName);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(4,
                            timestamp);
            if (ext != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5,
                                ext);
            }
            // The null check here mirrors the one in writeTo. Without it, the cached size would
            // disagree with the written bytes.
            if (svrMsgId != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6,
                                svrMsgId);
            }
            return size;
        }

        @Override
        public AddFriendSysNty mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        srcUserId = input.readString();
                        break;
                    }
                    case 18: {
                        srcFriendGroupId = input.readString();
                        break;
                    }
                    case 26: {
                        srcUserName = input.readString();
                        break;
                    }
                    // Tag 32 is field 4 as a varint. Here the timestamp sits one field later than
                    // in the three-field notifications.
                    case 32: {
                        timestamp = input.readUInt64();
                        break;
                    }
                    case 42: {
                        ext = input.readString();
                        break;
                    }
                    case 50: {
                        svrMsgId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, srcUserId);
            output.writeString(2, srcFriendGroupId);
            output.writeString(3, srcUserName);
            // Written as unsigned 64-bit, after the three strings and before the optional fields.
            output.writeUInt64(4, timestamp);
            if (ext != null) {
                output.writeString(5, ext);
            }
            if (svrMsgId != null) {
                output.writeString(6, svrMsgId);
            }
            super.writeTo(output);
        }

        public static AddFriendSysNty parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddFriendSysNty(),
                    data);
        }

        public static AddFriendSysNty parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new AddFriendSysNty().mergeFrom(input);
        }
    }


    /**
     * Friend request sent by the client. It carries the target user id (field 1), the group to
     * place them in (field 2), and an optional note (field 3).
     */
    final class AddFriendReq extends
            ExtendableMessageNano<AddFriendReq> {

        private static volatile AddFriendReq[] _emptyArray;
        // 加好友的Id
        public String targetFriendUserId;
        // 加到的好友组id
        public String srcFriendGroupId;
        // 回复的一些备注信息
        public String ext;

        public static AddFriendReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddFriendReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AddFriendReq() {
            clear();
        }

        public AddFriendReq clear() {
            targetFriendUserId = null;
            srcFriendGroupId = null;
            ext = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, targetFriendUserId);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            2, srcFriendGroupId);
            // ext is the only optional field here, so a request without a note is two string
            // fields plus any unknown fields.
            if (ext != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3,
                                ext);
            }
            return size;
        }

        @Override
        public AddFriendReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        targetFriendUserId = input.readString();
                        break;
                    }
                    case 18: {
                        srcFriendGroupId = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 as a string (3*8+2).
                    case 26: {
                        ext = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, targetFriendUserId);
            output.writeString(2, srcFriendGroupId);
            // Same condition as in sizing. A null ext writes nothing.
            if (ext != null) {
                output.writeString(3, ext);
            }
            super.writeTo(output);
        }

        public static AddFriendReq parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddFriendReq(),
                    data);
        }

        public static AddFriendReq parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new AddFriendReq().mergeFrom(input);
        }
    }


    /**
     * Answer to GetFriendRuleReq. It carries the user id, an int32 rule at field 2 that is limited
     * to 0 through 2 on read, and an optional uint64 result code at field 3.
     */
    final class GetFriendRuleRsp extends
            ExtendableMessageNano<GetFriendRuleRsp> {

        private static volatile GetFriendRuleRsp[] _emptyArray;
        // 用户的Id
        public String userId;
        // 好友验证规则信息
        public Integer friendRule;
        // 业务返回码
        public Long code;

        public static GetFriendRuleRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFriendRuleRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetFriendRuleRsp() {
            clear();
        }

        public GetFriendRuleRsp clear() {
            userId = null;
            friendRule = null;
            code = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, userId);
            // friendRule is always counted and unboxed, so it is set before sizing.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2,
                            friendRule);
            // code is optional. longValue() is reached only after the null check, and writeTo uses
            // the same condition.
            if (code != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(3,
                                code.longValue());
            }
            return size;
        }

        @Override
        public GetFriendRuleRsp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        userId = input.readString();
                        break;
                    }
                    // Tag 16 is field 2 as a varint (2*8+0).
                    case 16: {
                        int value = input.readInt32();
                        // Rule values outside 0 to 2 are read and dropped, leaving friendRule at
                        // its previous value.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                friendRule = value;
                                break;
                        }
                        break;
                    }
                    case 24: {
                        // Tag 24 is field 3 as a varint, stored boxed in code.
                        code = input.readUInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, userId);
            output.writeInt32(2, friendRule);
            // Writes code only when present. The Long is unboxed inside the guarded branch.
            if (code != null) {
                output.writeUInt64(3, code);
            }
            super.writeTo(output);
        }

        public static GetFriendRuleRsp parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFriendRuleRsp(),
                    data);
        }

        public static GetFriendRuleRsp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new GetFriendRuleRsp().mergeFrom(input);
        }
    }


    /**
     * Looks up a user's friend rule by user id, a single string at field 1.
     */
    final class GetFriendRuleReq extends
            ExtendableMessageNano<GetFriendRuleReq> {

        private static volatile GetFriendRuleReq[] _emptyArray;
        // 用户的Id
        public String userId;

        public static GetFriendRuleReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFriendRuleReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetFriendRuleReq() {
            clear();
        }

        public GetFriendRuleReq clear() {
            userId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Base size plus the tag, length prefix and UTF-8 bytes of userId.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, userId);
            return size;
        }

        @Override
        public GetFriendRuleReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        userId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // userId is written without a null check.
            output.writeString(1, userId);
            super.writeTo(output);
        }

        public static GetFriendRuleReq parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFriendRuleReq(),
                    data);
        }

        public static GetFriendRuleReq parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new GetFriendRuleReq().mergeFrom(input);
        }
    }


    /**
     * 好友信息通知
     */
    final class FriendInfoNty extends
            ExtendableMessageNano<FriendInfoNty> {

        /**
         * Shared empty array for this notification type, created once under the library lock.
         */
        private static volatile FriendInfoNty[] _emptyArray;
        // 联系人信息
        public User.UserInfoRsp friend;
        // 好友别名
        public String remark;
        // 最后聊天时间
        public Long lastChatTimestamp;
        // 好友上线提醒【0：不提醒， 1：提醒】
        public Integer onlineRemind;
        // 所属好友组id
        public String friendGroupId;

        public static FriendInfoNty[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendInfoNty[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendInfoNty() {
            clear();
        }

        public FriendInfoNty clear() {
            friend = null;
            remark = null;
            lastChatTimestamp = null;
            onlineRemind = null;
            friendGroupId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Every field in this notification is optional. Each is sized and written only when
            // non-null, so a message can carry any subset of its five fields.
            int size = super.computeSerializedSize();
            // friend is a nested message. Its cost is the tag, a length prefix and its own
            // serialized size, so sizing recurses into User.UserInfoRsp.
            if (friend != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1,
                                friend);
            }
            if (remark != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                remark);
            }
            if (lastChatTimestamp != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(3,
                                lastChatTimestamp);
            }
            // onlineRemind is unboxed only after the null check.
            if (onlineRemind != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4,
                                onlineRemind);
            }
            if (friendGroupId != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5,
                                friendGroupId);
            }
            return size;
        }

        @Override
        public FriendInfoNty mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // If friend already exists, readMessage merges the new bytes into it instead
                    // of replacing it, so a second field 1 adds to the first. A fresh object is
                    // created only when none is present.
                    case 10: {
                        if (friend == null) {
                            friend = new User.UserInfoRsp();
                        }
                        input.readMessage(friend);
                        break;
                    }
                    case 18: {
                        remark = input.readString();
                        break;
                    }
                    case 24: {
                        lastChatTimestamp = input
                                .readUInt64();
                        break;
                    }
                    case 32: {
                        int value = input.readInt32();
                        // onlineRemind accepts only 0 and 1. Any other value is consumed and
                        // discarded without being stored as unknown.
                        switch (value) {
                            case 0:
                            case 1:
                                onlineRemind = value;
                                break;
                        }
                        break;
                    }
                    // Tag 42 is field 5 as a string (5*8+2), the group id.
                    case 42: {
                        friendGroupId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // The nested message is written with its length prefix. getSerializedSize on it relies
            // on the same sizing-matches-writing rule.
            if (friend != null) {
                output.writeMessage(1, friend);
            }
            if (remark != null) {
                output.writeString(2, remark);
            }
            if (lastChatTimestamp != null) {
                output.writeUInt64(3,
                        lastChatTimestamp);
            }
            if (onlineRemind != null) {
                output.writeInt32(4, onlineRemind);
            }
            if (friendGroupId != null) {
                output.writeString(5,
                        friendGroupId);
            }
            super.writeTo(output);
        }

        /**
         * Parses a complete byte array into a new notification. Fields absent from the bytes stay
         * null.
         */
        public static FriendInfoNty parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendInfoNty(), data);
        }

        public static FriendInfoNty parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new FriendInfoNty().mergeFrom(input);
        }
    }


    /**
     * Confirms an online-reminder change. It carries the friend id at field 1 and the new setting
     * as int32 at field 2; on read, the setting is accepted only if it is 0 or 1.
     */
    final class UpdateFriendOnlineRemindRsp extends
            ExtendableMessageNano<UpdateFriendOnlineRemindRsp> {

        private static volatile UpdateFriendOnlineRemindRsp[] _emptyArray;
        // 联系人用户id
        public String friendUserId;
        // 新的上线提醒状态
        public Integer newOnlineRemind;

        public static UpdateFriendOnlineRemindRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateFriendOnlineRemindRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UpdateFriendOnlineRemindRsp() {
            clear();
        }

        public UpdateFriendOnlineRemindRsp clear() {
            friendUserId = null;
            newOnlineRemind = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, friendUserId);
            // newOnlineRemind is unboxed here, so it is set before sizing.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2,
                            newOnlineRemind);
            return size;
        }

        @Override
        public UpdateFriendOnlineRemindRsp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        friendUserId = input.readString();
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        // A value such as 2 is dropped, leaving newOnlineRemind null on a freshly
                        // built message.
                        switch (value) {
                            case 0:
                            case 1:
                                newOnlineRemind = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, friendUserId);
            // Both fields are written unconditionally, with the reminder setting unboxed.
            output.writeInt32(2, newOnlineRemind);
            super.writeTo(output);
        }

        public static UpdateFriendOnlineRemindRsp parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new UpdateFriendOnlineRemindRsp(), data);
        }

        public static UpdateFriendOnlineRemindRsp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new UpdateFriendOnlineRemindRsp()
                    .mergeFrom(input);
        }
    }


    /**
     * Request counterpart of UpdateFriendOnlineRemindRsp, with the identical layout (tags 10 and
     * 16) and the same 0-or-1 filter on read.
     */
    final class UpdateFriendOnlineRemindReq extends
            ExtendableMessageNano<UpdateFriendOnlineRemindReq> {

        private static volatile UpdateFriendOnlineRemindReq[] _emptyArray;
        // 联系人用户id
        public String friendUserId;
        // 新的上线提醒状态
        public Integer newOnlineRemind;

        public static UpdateFriendOnlineRemindReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateFriendOnlineRemindReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UpdateFriendOnlineRemindReq() {
            clear();
        }

        public UpdateFriendOnlineRemindReq clear() {
            friendUserId = null;
            newOnlineRemind = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, friendUserId);
            // Sizes the id string and the unboxed reminder value with no null checks.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2,
                            newOnlineRemind);
            return size;
        }

        @Override
        public UpdateFriendOnlineRemindReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        friendUserId = input.readString();
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        // Values other than 0 and 1 are discarded, not kept as unknown fields.
                        switch (value) {
                            case 0:
                            case 1:
                                newOnlineRemind = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, friendUserId);
            // Writes field 1 then field 2, followed by the unknown fields.
            output.writeInt32(2, newOnlineRemind);
            super.writeTo(output);
        }

        public static UpdateFriendOnlineRemindReq parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new UpdateFriendOnlineRemindReq(), data);
        }

        public static UpdateFriendOnlineRemindReq parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new UpdateFriendOnlineRemindReq()
                    .mergeFrom(input);
        }
    }


    /**
     * Confirms a remark change. It carries the friend id and the new remark as strings at fields 1
     * and 2, both always written.
     */
    final class UpdateFriendRemarkRsp extends
            ExtendableMessageNano<UpdateFriendRemarkRsp> {

        private static volatile UpdateFriendRemarkRsp[] _emptyArray;
        // 联系人用户id
        public String friendUserId;
        // 新的备注信息
        public String newRemark;

        public static UpdateFriendRemarkRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateFriendRemarkRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UpdateFriendRemarkRsp() {
            clear();
        }

        public UpdateFriendRemarkRsp clear() {
            friendUserId = null;
            newRemark = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Each string costs a tag byte, a length varint and its UTF-8 bytes. For friendUserId
            // "u1" and newRemark "Bob" the total is (1+1+2) + (1+1+3) = 9 bytes, plus any unknown
            // fields. A Chinese character in a remark takes 3 UTF-8 bytes.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, friendUserId);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            2, newRemark);
            return size;
        }

        @Override
        public UpdateFriendRemarkRsp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        friendUserId = input.readString();
                        break;
                    }
                    // Tag 18 is field 2 as a string, the new remark.
                    case 18: {
                        newRemark = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Both strings are written in field order with no null checks.
            output.writeString(1, friendUserId);
            output.writeString(2, newRemark);
            super.writeTo(output);
        }

        public static UpdateFriendRemarkRsp parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new UpdateFriendRemarkRsp(), data);
        }

        public static UpdateFriendRemarkRsp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new UpdateFriendRemarkRsp()
                    .mergeFrom(input);
        }
    }


    /**
     * Remark-change request with the same two-string layout as UpdateFriendRemarkResp, so their
     * bytes are interchangeable.
     */
    final class UpdateFriendRemarkReq extends
            ExtendableMessageNano<UpdateFriendRemarkReq> {

        private static volatile UpdateFriendRemarkReq[] _emptyArray;
        // 联系人用户id
        public String friendUserId;
        // 新的备注信息
        public String newRemark;

        public static UpdateFriendRemarkReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateFriendRemarkReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UpdateFriendRemarkReq() {
            clear();
        }

        public UpdateFriendRemarkReq clear() {
            friendUserId = null;
            newRemark = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Same sizing as the response: two unconditional strings on top of the base size.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, friendUserId);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            2, newRemark);
            return size;
        }

        @Override
        public UpdateFriendRemarkReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        friendUserId = input.readString();
                        break;
                    }
                    // A repeated field 2 replaces the earlier remark. The last value in the input
                    // wins.
                    case 18: {
                        newRemark = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // friendUserId then newRemark, then the unknown fields kept from parsing.
            output.writeString(1, friendUserId);
            output.writeString(2, newRemark);
            super.writeTo(output);
        }

        public static UpdateFriendRemarkReq parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new UpdateFriendRemarkReq(), data);
        }

        public static UpdateFriendRemarkReq parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new UpdateFriendRemarkReq()
                    .mergeFrom(input);
        }
    }


    /**
     * Marks the end of a friend-info sync, carrying a single uint64 timestamp at field 1, tag 8.
     */
    final class FriendInfoEndRsp extends
            ExtendableMessageNano<FriendInfoEndRsp> {

        private static volatile FriendInfoEndRsp[] _emptyArray;
        // 同步timestamp
        public Long timestamp;

        public static FriendInfoEndRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendInfoEndRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendInfoEndRsp() {
            clear();
        }

        public FriendInfoEndRsp clear() {
            timestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // timestamp is unboxed, so it is set before sizing. A value below 128 costs 1 byte
            // plus the 1-byte tag.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(1,
                            timestamp);
            return size;
        }

        @Override
        public FriendInfoEndRsp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint (1*8+0).
                    case 8: {
                        timestamp = input.readUInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes the unboxed timestamp, then the unknown fields.
            output.writeUInt64(1, timestamp);
            super.writeTo(output);
        }

        public static FriendInfoEndRsp parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendInfoEndRsp(),
                    data);
        }

        public static FriendInfoEndRsp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new FriendInfoEndRsp().mergeFrom(input);
        }
    }


    /**
     * Carries the same data as FriendInfoNty but numbers it differently. The group id moves to
     * field 2 and is always written, while remark, last chat time and reminder shift to fields 3
     * to 5. The two layouts are not interchangeable: a FriendInfoNty remark at field 2 would be
     * read here as friendGroupId.
     */
    final class FriendInfoRsp extends
            ExtendableMessageNano<FriendInfoRsp> {

        private static volatile FriendInfoRsp[] _emptyArray;
        // 联系人信息
        public User.UserInfoRsp friend;
        // 所在好友组的id
        public String friendGroupId;
        // 备注信息
        public String remark;
        // 最后联系时间
        public Long lastChatTimestamp;
        // 好友上线提醒【0：不提醒， 1：提醒】
        public Integer onlineRemind;

        public static FriendInfoRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendInfoRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendInfoRsp() {
            clear();
        }

        public FriendInfoRsp clear() {
            friend = null;
            friendGroupId = null;
            remark = null;
            lastChatTimestamp = null;
            onlineRemind = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (friend != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1,
                                friend);
            }
            // friendGroupId is the only field sized without a null check.
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            2, friendGroupId);
            if (remark != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3,
                                remark);
            }
            if (lastChatTimestamp != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(4,
                                lastChatTimestamp);
            }
            // onlineRemind is unboxed only after the null check, and writeTo uses the same guard.
            if (onlineRemind != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5,
                                onlineRemind.intValue());
            }
            return size;
        }

        @Override
        public FriendInfoRsp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // An existing friend object absorbs a repeated field 1 by merging. A new
                        // one is created only on the first occurrence.
                        if (friend == null) {
                            friend = new User.UserInfoRsp();
                        }
                        input.readMessage(friend);
                        break;
                    }
                    case 18: {
                        friendGroupId = input.readString();
                        break;
                    }
                    case 26: {
                        remark = input.readString();
                        break;
                    }
                    // Tag 32 is field 4 as a varint, the last chat time.
                    case 32: {
                        lastChatTimestamp = input
                                .readUInt64();
                        break;
                    }
                    // Tag 40 is field 5 as a varint (5*8+0). It is accepted only as 0 or 1.
                    case 40: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                onlineRemind = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (friend != null) {
                output.writeMessage(1, friend);
            }
            // Written unconditionally, between the optional nested friend and the optional
            // trailing fields.
            output.writeString(2, friendGroupId);
            if (remark != null) {
                output.writeString(3, remark);
            }
            if (lastChatTimestamp != null) {
                output.writeUInt64(4,
                        lastChatTimestamp);
            }
            if (onlineRemind != null) {
                output.writeInt32(5, onlineRemind);
            }
            super.writeTo(output);
        }

        public static FriendInfoRsp parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendInfoRsp(), data);
        }

        public static FriendInfoRsp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new FriendInfoRsp().mergeFrom(input);
        }
    }


    /**
     * Asks for the friend list. It carries a uint64 timestamp filter at field 1 and an optional
     * needEndRsp flag at field 2 that is accepted as 0 or 1 on read.
     */
    final class FriendsReq extends
            ExtendableMessageNano<FriendsReq> {

        private static volatile FriendsReq[] _emptyArray;
        // 过滤条件
        public Long timestamp;
        // 客户端可以指定服务端返回结束的响应
        public Integer needEndRsp;

        public static FriendsReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendsReq() {
            clear();
        }

        public FriendsReq clear() {
            timestamp = null;
            needEndRsp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // timestamp is always counted and unboxed. needEndRsp is counted only when set.
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(1,
                            timestamp);
            if (needEndRsp != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2,
                                needEndRsp.intValue());
            }
            return size;
        }

        @Override
        public FriendsReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        timestamp = input.readUInt64();
                        break;
                    }
                    case 16: {
                        // needEndRsp accepts 0 or 1. Other values are consumed and dropped,
                        // leaving the field null on a new message.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                needEndRsp = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeUInt64(1, timestamp);
            // Omitting needEndRsp leaves field 2 out of the bytes entirely.
            if (needEndRsp != null) {
                output.writeInt32(2, needEndRsp);
            }
            super.writeTo(output);
        }

        public static FriendsReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendsReq(), data);
        }

        public static FriendsReq parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new FriendsReq().mergeFrom(input);
        }
    }


    /**
     * List of friend groups as repeated message field 1, each entry a FriendGroupRsp, plus a
     * uint64 timestamp at field 2.
     */
    final class FriendGroupsRsp extends
            ExtendableMessageNano<FriendGroupsRsp> {

        private static volatile FriendGroupsRsp[] _emptyArray;
        // 好友组
        public FriendGroupRsp[] friendGroups;
        // 上次同步timestamp
        public Long timestamp;

        public static FriendGroupsRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendGroupsRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendGroupsRsp() {
            clear();
        }

        public FriendGroupsRsp clear() {
            // Starts with the shared empty array rather than null, so loops and length checks work
            // with no extra case.
            friendGroups = FriendGroupRsp.emptyArray();
            timestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null group adds its tag, length prefix and own size. Null entries are
            // skipped both here and in writeTo, so they vanish from the bytes.
            if (friendGroups != null
                    && friendGroups.length > 0) {
                for (int i = 0; i < friendGroups.length; i++) {
                    FriendGroupRsp element = friendGroups[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(
                                        1, element);
                    }
                }
            }
            // timestamp is counted after the groups and unboxed, so it is set before sizing.
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(2,
                            timestamp);
            return size;
        }

        @Override
        public FriendGroupsRsp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Counts how many field-1 entries follow back to back, starting with the
                        // one whose tag was just read, then rewinds so they can be read in turn.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(
                                        input, 10);
                        // New entries are appended after any already present. Merging twice into
                        // one message therefore concatenates the lists instead of replacing them.
                        int i = friendGroups == null ? 0
                                : friendGroups.length;
                        // With 2 groups already held and 3 consecutive entries ahead, newArray has
                        // 5 slots. Indices 0 and 1 are copied, 2 and 3 are read in the loop, and 4
                        // is read after the loop.
                        FriendGroupRsp[] newArray = new FriendGroupRsp[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(friendGroups, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by a readTag that consumes the next
                        // tag 10, which the count guarantees is there.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FriendGroupRsp();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without consuming the following tag. That tag is
                        // left for the outer loop's readTag, and it may belong to another field or
                        // be 0.
                        newArray[i] = new FriendGroupRsp();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after every entry has been read, so a failure
                        // midway leaves the previous array in place.
                        friendGroups = newArray;
                        break;
                    }
                    // Tag 16 is field 2 as a varint, the sync timestamp.
                    case 16: {
                        timestamp = input.readUInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Groups are written first, in array order, as separate field-1 records. Order is
            // preserved on parse by the append loop.
            if (friendGroups != null
                    && friendGroups.length > 0) {
                for (int i = 0; i < friendGroups.length; i++) {
                    FriendGroupRsp element = friendGroups[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // The timestamp follows the groups and is unboxed here.
            output.writeUInt64(2, timestamp);
            super.writeTo(output);
        }

        public static FriendGroupsRsp parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendGroupsRsp(),
                    data);
        }

        public static FriendGroupsRsp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new FriendGroupsRsp().mergeFrom(input);
        }
    }


    /**
     * One friend group. It carries the id and name as strings at fields 1 and 2, an int32 type at
     * field 3 accepted only in 0 through 3, and repeated Enums.FriendStatusRsp messages at field
     * 4.
     */
    final class FriendGroupRsp extends
            ExtendableMessageNano<FriendGroupRsp> {

        private static volatile FriendGroupRsp[] _emptyArray;
        // 好友组id
        public String friendGroupId;
        // 好友组名称
        public String friendGroupName;
        // 好友组类型
        public Integer friendGroupType;
        // 该组下的好友
        public Enums.FriendStatusRsp[] friends;

        public static FriendGroupRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendGroupRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendGroupRsp() {
            clear();
        }

        public FriendGroupRsp clear() {
            friendGroupId = null;
            friendGroupName = null;
            friendGroupType = null;
            // Defaults to the shared empty array of the nested type, so an empty group has a
            // zero-length friends array rather than null.
            friends = Enums.FriendStatusRsp
                    .emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            1, friendGroupId);
            size += CodedOutputByteBufferNano
                    .computeStringSize(
                            2, friendGroupName);
            // friendGroupType is always counted and unboxed, so it is set before sizing.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3,
                            friendGroupType);
            if (friends != null && friends.length > 0) {
                for (int i = 0; i < friends.length; i++) {
                    Enums.FriendStatusRsp element = friends[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(
                                        4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FriendGroupRsp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        friendGroupId = input.readString();
                        break;
                    }
                    case 18: {
                        friendGroupName = input.readString();
                        break;
                    }
                    case 24: {
                        int value = input.readInt32();
                        // Types 0 through 3 are kept. Any other value is read and discarded,
                        // leaving friendGroupType at its previous value.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                friendGroupType = value;
                                break;
                        }
                        break;
                    }
                    // Tag 34 is field 4 as a length-delimited message. The grow-and-append scheme
                    // used for FriendGroupsRsp.friendGroups applies here too.
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(
                                        input, 34);
                        // Existing friends stay at the front. New ones are appended after them.
                        int i = friends == null ? 0
                                : friends.length;
                        Enums.FriendStatusRsp[] newArray = new Enums.FriendStatusRsp[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(friends, 0, newArray, 0, i);
                        }
                        // Each non-final entry is followed by a readTag that consumes the next tag
                        // 34 counted above.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Enums.FriendStatusRsp();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final entry leaves the next tag unread, so the outer loop sees it.
                        newArray[i] = new Enums.FriendStatusRsp();
                        input.readMessage(newArray[i]);
                        friends = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Scalar fields go first with no null checks, then one field-4 record per non-null
            // friend.
            output.writeString(1, friendGroupId);
            output.writeString(2, friendGroupName);
            output.writeInt32(3, friendGroupType);
            if (friends != null && friends.length > 0) {
                for (int i = 0; i < friends.length; i++) {
                    Enums.FriendStatusRsp element = friends[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static FriendGroupRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendGroupRsp(),
                    data);
        }

        public static FriendGroupRsp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new FriendGroupRsp().mergeFrom(input);
        }
    }


    /**
     * Requests the friend groups relative to the uint64 timestamp at field 1.
     */
    final class FriendGroupsReq extends
            ExtendableMessageNano<FriendGroupsReq> {

        private static volatile FriendGroupsReq[] _emptyArray;
        // 上次同步timestamp
        public Long timestamp;

        public static FriendGroupsReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendGroupsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendGroupsReq() {
            clear();
        }

        public FriendGroupsReq clear() {
            timestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The only field, counted unconditionally, so timestamp is set before sizing.
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(1,
                            timestamp);
            return size;
        }

        @Override
        public FriendGroupsReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint.
                    case 8: {
                        timestamp = input.readUInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes the unboxed timestamp, then any unknown fields kept from parsing.
            output.writeUInt64(1, timestamp);
            super.writeTo(output);
        }

        /**
         * Parses a whole byte array. A missing timestamp leaves the field null.
         */
        public static FriendGroupsReq parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendGroupsReq(),
                    data);
        }

        public static FriendGroupsReq parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new FriendGroupsReq().mergeFrom(input);
        }
    }

}
