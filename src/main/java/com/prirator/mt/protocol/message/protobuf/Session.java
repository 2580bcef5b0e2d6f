/*
 * Defines the session-service messages as protobuf nano classes: login request and reply, mobile
 * reconnect request and reply, mobile logout request, a notice carrying a user id and device type,
 * and single and list MCU address replies. Each class keeps its fields as public nullable members
 * that clear() resets. computeSerializedSize counts exactly the fields that writeTo emits, in
 * ascending field-number order, with unknown fields added last by the base class. mergeFrom reads
 * tags until the input ends, and both parseFrom overloads merge into a fresh instance. McusRsp
 * nests McuRsp as a repeated field, reusing its shared empty array and its per-message encoding.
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
 * 会话服务消息定义
 */
public interface Session {

    /**
     * Login request with credentials and an optional device type and description. User name and
     * password, fields 1 and 2, are written even when null-checked fields are skipped; the device
     * fields 3 and 4 are written only when set.
     */
    public static final class LoginReq extends
            ExtendableMessageNano<LoginReq> {

        /**
         * Zero-length array shared by every caller and created on first use; volatile so the
         * unlocked read in emptyArray sees a fully built array.
         */
        private static volatile LoginReq[] _emptyArray;

        public static LoginReq[] emptyArray() {
            // The first check skips the lock once the array exists. The second check inside the
            // lock stops two threads that both saw null from each creating an array.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LoginReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 登录名
         */
        public String userName;

        /**
         * 登录密码
         */
        public String userPassword;

        /**
         * 设备号类型
         */
        public Integer equipment;

        /**
         * 设备名称
         */
        public String equipmentInfo;

        public LoginReq() {
            // Calling clear() gives a new instance null fields and a cachedSize of -1, the same
            // state a reused instance reaches.
            clear();
        }


        public LoginReq clear() {
            userName = null;
            userPassword = null;
            equipment = null;
            equipmentInfo = null;
            // Dropping unknownFieldData discards fields kept by an earlier mergeFrom, and -1 marks
            // the serialized size as not yet computed so the library works it out again.
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // The base size covers the unknown fields stored by storeUnknownField. Every field
            // counted below must match what writeTo emits, because the library sizes its output
            // buffer from this total.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, userName);
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, userPassword);
            // Optional fields add bytes only when non-null, mirroring the null checks in writeTo.
            if (equipment != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, equipment);
            }
            if (equipmentInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, equipmentInfo);
            }
            return size;
        }

        @Override
        public LoginReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // A tag is the field number shifted left by three plus the wire type, so 10 is field 1
            // length-delimited, 18 is field 2, 24 is field 3 as a varint and 34 is field 4.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A zero tag means the input has no more bytes, so the message built so far is
                    // returned.
                    case 0:
                        return this;
                    default: {
                        // Unrecognised tags are kept in unknownFieldData and written back later by
                        // super.writeTo; a false return, as for an end-group tag, ends this
                        // message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Singular fields are overwritten on each occurrence, so if field 1
                        // appears twice the last value wins.
                        userName = input.readString();
                        break;
                    }
                    case 18: {
                        userPassword = input.readString();
                        break;
                    }
                    case 24: {
                        int value = input.readInt32();
                        // Only device types 1 to 4 are stored. Any other value, such as 7, is read
                        // off the wire and dropped, leaving equipment unchanged instead of keeping
                        // it as unknown data.
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                equipment = value;
                                break;
                        }
                        break;
                    }
                    case 34: {
                        equipmentInfo = input.readString();
                        break;
                    }
                }
            }
        }

        public static LoginReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // MessageNano.mergeFrom treats the whole array as one message and reports malformed
            // bytes as InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new LoginReq(), data);
        }

        public static LoginReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads from the stream's current position until a zero tag or an end-group tag, so
            // the limit set on input decides where this message stops.
            return new LoginReq().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields go out in ascending field-number order, and super.writeTo appends any unknown
            // fields after them.
            output.writeString(1, userName);
            output.writeString(2, userPassword);
            if (equipment != null) {
                output.writeInt32(3, equipment);
            }
            if (equipmentInfo != null) {
                output.writeString(4, equipmentInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Login reply with user id, result code, error message, token and timestamp as fields 1 to 5.
     * User id and message are skipped when null; code, token and timestamp are written
     * unconditionally.
     */
    public static final class LoginRsp extends
            ExtendableMessageNano<LoginRsp> {

        private static volatile LoginRsp[] _emptyArray;

        public static LoginRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Every class in this interface locks on the same InternalNano object, so
                // first-time creation of their empty arrays is serialized together.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LoginRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 用户ID
         */
        public String userId;

        /**
         * 返回码
         */
        public Integer code;

        /**
         * 登入错误返回值
         */
        public String message;

        /**
         * Token
         */
        public String token;

        /**
         * 时间戳
         */
        public Long timestamp;

        public LoginRsp() {
            clear();
        }

        /**
         * Resets all five fields together with the unknown data and cached size, so a reused
         * instance merges as if new.
         */
        public LoginRsp clear() {
            this.userId = null;
            this.code = null;
            this.message = null;
            this.token = null;
            this.timestamp = null;

            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userId != null)
                size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);

            // code is counted as an unsigned varint under field 2, so a code of 0 takes two bytes:
            // the tag 16 and a single zero value byte.
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.code);
            if (this.message != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
            }
            size += CodedOutputByteBufferNano.computeStringSize(4, this.token);
            // timestamp uses the 64-bit unsigned varint form matched by readUInt64; any value
            // below 2^42 takes at most six value bytes plus the one-byte tag 40.
            size += CodedOutputByteBufferNano.computeUInt64Size(5, this.timestamp);
            return size;
        }

        @Override
        public LoginRsp mergeFrom(CodedInputByteBufferNano input)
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
                        this.userId = input.readString();
                        break;
                    }
                    // Tag 16 is field 2 as a varint. readUInt32 yields a Java int, so a value
                    // above Integer.MAX_VALUE comes back negative.
                    case 16: {
                        this.code = input.readUInt32();
                        break;
                    }
                    case 26: {
                        this.message = input.readString();
                        break;
                    }
                    case 34: {
                        this.token = input.readString();
                        break;
                    }
                    // Tag 40 is field 5 as a varint, boxed into the Long timestamp.
                    case 40: {
                        this.timestamp = input.readUInt64();
                        break;
                    }
                }
            }
        }

        public static LoginRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoginRsp(), data);
        }

        public static LoginRsp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new LoginRsp().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A null user id is skipped here, just as computeSerializedSize leaves it out of the
            // total.
            if (this.userId != null)
                output.writeString(1, this.userId);

            output.writeUInt32(2, this.code);
            if (this.message != null) {
                output.writeString(3, this.message);
            }
            output.writeString(4, this.token);
            output.writeUInt64(5, this.timestamp);
            super.writeTo(output);
        }
    }

    /**
     * Reconnect request from a mobile client. The user id is field 1 and written unconditionally,
     * while the device type and description are fields 2 and 3, not 3 and 4 as in LoginReq.
     */
    public static final class MobileReconectReq extends
            ExtendableMessageNano<MobileReconectReq> {

        private static volatile MobileReconectReq[] _emptyArray;

        public static MobileReconectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MobileReconectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String userId;

        /**
         * Device type; mergeFrom stores only values 1 to 4.
         */
        public Integer equipment;

        public String equipmentInfo;


        public MobileReconectReq() {
            clear();
        }

        public MobileReconectReq clear() {
            this.userId = null;
            this.equipment = null;
            this.equipmentInfo = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // userId is counted unconditionally and the two optional fields only when non-null,
            // the same choices writeTo makes.
            int i = super.computeSerializedSize();
            i += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
            if (this.equipment != null) {
                i += CodedOutputByteBufferNano.computeInt32Size(2, this.equipment);
            }
            if (this.equipmentInfo != null) {
                i += CodedOutputByteBufferNano.computeStringSize(3, this.equipmentInfo);
            }
            return i;
        }

        @Override
        public MobileReconectReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int i = input.readTag();
                // Tags in this message: 10 is userId, 16 the device type as a varint, 26 the
                // description as length-delimited data.
                switch (i) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, i))
                            return this;
                        break;
                    }
                    case 10:
                        this.userId = input.readString();
                        break;
                    case 16:
                        int j = input.readInt32();
                        // Codes 1 to 4 are boxed and stored; any other value is consumed and
                        // dropped, so a bad code neither fails the parse nor lands in
                        // unknownFieldData.
                        switch (j) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.equipment = Integer.valueOf(j);
                        }
                        break;
                    // As the last case, this one leaves the switch and returns to the loop without
                    // a break.
                    case 26:
                        this.equipmentInfo = input.readString();
                }
            }
        }

        public static MobileReconectReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Wraps the whole byte array as one message; a new instance starts from clear(), so
            // absent fields stay null.
            return MessageNano.mergeFrom(new MobileReconectReq(),
                    data);
        }

        public static MobileReconectReq parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new MobileReconectReq().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Written unconditionally under field 1, matching the unconditional count in
            // computeSerializedSize.
            output.writeString(1, this.userId);
            if (this.equipment != null) {
                output.writeInt32(2, this.equipment);
            }
            if (this.equipmentInfo != null) {
                output.writeString(3, this.equipmentInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Reconnect reply using the same first four fields and tags as LoginRsp but no timestamp, so
     * LoginRsp bytes decode into it with field 5 kept as unknown data.
     */
    public static final class MobileReconectRsp extends
            ExtendableMessageNano<MobileReconectRsp> {

        private static volatile MobileReconectRsp[] _emptyArray;

        public static MobileReconectRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MobileReconectRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 用户ID
         */
        public String userId;

        /**
         * 返回码
         */
        public Integer code;

        /**
         * 错误信息
         */
        public String message;

        /**
         * Token
         */
        public String token;

        public MobileReconectRsp() {
            clear();
        }

        /**
         * Clears the four fields, the unknown data and the cached size, leaving the instance as a
         * new one would be.
         */
        public MobileReconectRsp clear() {
            this.userId = null;
            this.code = null;
            this.message = null;
            this.token = null;

            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userId != null)
                size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);

            // code is counted unconditionally as an unsigned varint, in step with writeTo; user id
            // and message are counted only when non-null.
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.code);
            if (this.message != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
            }
            size += CodedOutputByteBufferNano.computeStringSize(4, this.token);
            return size;
        }

        @Override
        public MobileReconectRsp mergeFrom(CodedInputByteBufferNano input)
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
                        this.userId = input.readString();
                        break;
                    }
                    case 16: {
                        // Tag 16 carries the code as an unsigned varint read into a Java int.
                        this.code = input.readUInt32();
                        break;
                    }
                    case 26: {
                        this.message = input.readString();
                        break;
                    }
                    case 34: {
                        this.token = input.readString();
                        break;
                    }
                }
            }
        }

        public static MobileReconectRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MobileReconectRsp(), data);
        }

        public static MobileReconectRsp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new MobileReconectRsp().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields go out in the same order and under the same null checks as in
            // computeSerializedSize, with unknown fields added last.
            if (this.userId != null)
                output.writeString(1, this.userId);

            output.writeUInt32(2, this.code);
            if (this.message != null) {
                output.writeString(3, this.message);
            }
            output.writeString(4, this.token);
            super.writeTo(output);
        }
    }

    /**
     * Logout request whose field numbers and wire types match MobileReconectReq, so bytes from
     * either message decode into the other.
     */
    public static final class MobileLogoutReq extends
            ExtendableMessageNano<MobileLogoutReq> {

        private static volatile MobileLogoutReq[] _emptyArray;

        public String userId;

        public Integer equipment;

        public String equipmentInfo;

        public static MobileLogoutReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MobileLogoutReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MobileLogoutReq() {
            clear();
        }

        /**
         * Resets the three fields, drops unknown data and marks the size as not yet computed.
         */
        public MobileLogoutReq clear() {
            this.userId = null;
            this.equipment = null;
            this.equipmentInfo = null;

            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int i = super.computeSerializedSize();
            // userId always adds a tag byte and a length; equipment and equipmentInfo add bytes
            // only when non-null.
            i += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
            if (this.equipment != null) {
                i += CodedOutputByteBufferNano.computeInt32Size(2, this.equipment);
            }
            if (this.equipmentInfo != null) {
                i += CodedOutputByteBufferNano.computeStringSize(3, this.equipmentInfo);
            }
            return i;
        }

        @Override
        public MobileLogoutReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int i = input.readTag();
                switch (i) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, i))
                            return this;
                        break;
                    }
                    case 10:
                        this.userId = input.readString();
                        break;
                    // Device codes outside 1 to 4 are read and dropped, so equipment keeps
                    // whatever value it held before.
                    case 16:
                        int j = input.readInt32();
                        switch (j) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.equipment = Integer.valueOf(j);
                        }
                        break;
                    case 26:
                        this.equipmentInfo = input.readString();
                }
            }
        }

        public static MobileLogoutReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MobileLogoutReq(),
                    data);
        }

        public static MobileLogoutReq parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new MobileLogoutReq().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Output order is userId, equipment, equipmentInfo, then the unknown fields kept by
            // mergeFrom.
            output.writeString(1, this.userId);
            if (this.equipment != null) {
                output.writeInt32(2, this.equipment);
            }
            if (this.equipmentInfo != null) {
                output.writeString(3, this.equipmentInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Notice with a user id as field 1, written unconditionally, and a device type as field 2,
     * written only when set.
     */
    public static final class KickoutNty extends
            ExtendableMessageNano<KickoutNty> {


        private static volatile KickoutNty[] _emptyArray;

        public static KickoutNty[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KickoutNty[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String userId;

        public Integer equipment;

        public KickoutNty() {
            clear();
        }

        /**
         * Clears both fields, the unknown data and the cached size.
         */
        public KickoutNty clear() {
            this.userId = null;
            this.equipment = null;

            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The user id is counted unconditionally, as writeTo writes it unconditionally.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
            if (this.equipment != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.equipment);
            }
            return size;
        }

        @Override
        public KickoutNty mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 10 is the user id as length-delimited data and 16 the device type as a
                // varint; other tags go to unknownFieldData.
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
                    // Case 16 has no break, but as the last case control simply leaves the switch
                    // and the loop reads the next tag.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                // Only codes 1 to 4 are kept; for example a 5 is consumed and
                                // ignored.
                                this.equipment = value;
                        }
                    }
                }
            }
        }

        public static KickoutNty parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KickoutNty(), data);
        }

        public static KickoutNty parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new KickoutNty().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.userId);
            if (this.equipment != null) {
                output.writeInt32(2, this.equipment);
            }
            super.writeTo(output);
        }

    }
    
    /**
     * 获取指定设备MUC地址的通信应答包
     */
    public static final class McuRsp extends ExtendableMessageNano<McuRsp> {

        /**
         * Shared empty array, also used by McusRsp.clear as the initial value of its list.
         */
        private static volatile McuRsp[] _emptyArray;

        public static McuRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new McuRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * MCU服务器ip地址
         */
        public String ip;

        /**
         * MCU服务器端口
         */
        public Integer port;

        public McuRsp() {
            clear();
        }

        /**
         * Resets ip and port to null, clears unknown data and marks the size as not yet computed.
         */
        public McuRsp clear() {
            this.ip = null;
            this.port = null;

            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // ip and port are both counted unconditionally: ip as field 1 length-delimited, port
            // as a field 2 unsigned varint. Port 8080, for example, takes two value bytes plus a
            // one-byte tag.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.ip);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.port);
            return size;
        }

        @Override
        public McuRsp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // Tag 10 is field 1, the address text; tag 16 is field 2, the port as a varint.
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
                        ip = input.readString();
                        break;
                    }
                    case 16: {
                        // The unsigned varint is read into a Java int and boxed into port.
                        this.port = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static McuRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new McuRsp(), data);
        }

        public static McuRsp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new McuRsp().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field order 1 then 2, matching the sizes summed in computeSerializedSize.
            output.writeString(1, this.ip);
            output.writeUInt32(2, this.port);
            super.writeTo(output);
        }

    }
    
    /**
     * 获取MCU地址列表的应答包
     */
    public static final class McusRsp extends ExtendableMessageNano<McusRsp> {

        private static volatile McusRsp[] _emptyArray;

        public static McusRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new McusRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * MCU服务器地址列表
         */
        public McuRsp[] mcus;

        public McusRsp() {
            clear();
        }

        public McusRsp clear() {
            // Starting from McuRsp's shared empty array keeps mcus non-null after clear(), so
            // mergeFrom sees a length of 0.
            this.mcus = McuRsp.emptyArray();

            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null element counts as a length-delimited field 1: a tag byte, a varint
            // length, then the element's own serialized size.
            if (mcus != null && mcus.length > 0) {
                for (int i = 0; i < mcus.length; i++) {
                    McuRsp element = mcus[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public McusRsp mergeFrom(CodedInputByteBufferNano input)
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
                        // getRepeatedFieldArrayLength counts how many consecutive tag-10 entries
                        // start here, including the one just read, then rewinds the input, so the
                        // array grows once for the whole run.
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Existing elements are kept, so a second merge appends to the list
                        // instead of replacing it.
                        int j = mcus == null ? 0 : mcus.length;
                        // With 2 existing entries and a run of 3, newArray has length 5: indices 0
                        // and 1 are copied, 2 and 3 are read in the loop, and 4 after it.
                        McuRsp[] newArray = new McuRsp[i + j];
                        if (j != 0) {
                            System.arraycopy(mcus, 0, newArray, 0, j);
                        }
                        // Each element but the last is followed by a readTag call, which consumes
                        // the next tag 10 already counted above without checking it.
                        for (; j < newArray.length - 1; j++) {
                            newArray[j] = new McuRsp();
                            input.readMessage(newArray[j]);
                            input.readTag();
                        }
                        // The final element is read without consuming the tag after it, leaving
                        // that tag for the outer loop's readTag.
                        newArray[j] = new McuRsp();
                        input.readMessage(newArray[j]);
                        // The new array replaces the field only after every element is read.
                        this.mcus = newArray;
                        break;
                    }
                }
            }
        }

        public static McusRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new McusRsp(), data);
        }

        public static McusRsp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new McusRsp().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null elements are skipped here and in computeSerializedSize alike, so the size and
            // the output agree.
            if (this.mcus != null && this.mcus.length > 0) {
                for (int i = 0; i < this.mcus.length; i++) {
                    McuRsp element = this.mcus[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // Unknown fields kept by mergeFrom follow the list of nested messages.
            super.writeTo(output);
        }

    }
}
