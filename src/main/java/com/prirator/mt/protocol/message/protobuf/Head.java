/*
 * Defines the protobuf nano header message for the protocol. Domain name, command, version and
 * client sequence id are always serialized. Server sequence id, channel id and client IP are
 * written only when set. writeTo, computeSerializedSize and mergeFrom share field numbers 1–7, and
 * clear() restores the all-null state the constructor starts from.
 */
package com.prirator.mt.protocol.message.protobuf;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * 消息中的头部
 */
public interface Head {
	final static class TMHeadMessage extends
			ExtendableMessageNano<TMHeadMessage> {
		private static volatile TMHeadMessage[] _emptyArray;
		public static TMHeadMessage[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new TMHeadMessage[0];
					}
				}
			}
			return _emptyArray;
		}

		/**
		 * Server IP Domain
		 */
		public String domainName;
		public String cmd;
		public String version;
		/**
		 * Boxed so that a cleared header holds no value. writeTo and computeSerializedSize unbox
		 * it, so it must be set before serializing, or a NullPointerException is thrown.
		 */
		public Integer cliSeqId;
		public String svrSeqId;
		public String channelId;
		public String clientIp;

		public TMHeadMessage() {
			clear();
		}

		public TMHeadMessage clear() {
			domainName = null;
			cmd = null;
			version = null;
			cliSeqId = null;
			svrSeqId = null;
			channelId = null;
			clientIp = null;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws java.io.IOException {
			output.writeString(1, domainName);
			output.writeString(2, cmd);
			output.writeString(3, version);
			output.writeUInt32(4, cliSeqId);
			// Only fields 5–7 are null-checked, here and in computeSerializedSize, so the size and
			// the output agree.
			if (svrSeqId != null) {
				output.writeString(5, svrSeqId);
			}
			if (channelId != null) {
				output.writeString(6, channelId);
			}
			if (clientIp != null) {
				output.writeString(7, clientIp);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano
					.computeStringSize(1, domainName);
			size += CodedOutputByteBufferNano.computeStringSize(2, cmd);
			size += CodedOutputByteBufferNano.computeStringSize(3, version);
			size += CodedOutputByteBufferNano.computeUInt32Size(4, cliSeqId);
			if (svrSeqId != null) {
				size += CodedOutputByteBufferNano.computeStringSize(5,
						svrSeqId);
			}
			if (channelId != null) {
				size += CodedOutputByteBufferNano.computeStringSize(6,
						channelId);
			}
			if (clientIp != null) {
				size += CodedOutputByteBufferNano.computeStringSize(7, clientIp);
			}
			return size;
		}

		@Override
		public TMHeadMessage mergeFrom(CodedInputByteBufferNano input)
				throws java.io.IOException {
			while (true) {
				// Strings use wire type 2, giving tags 10, 18, 26, 42, 50 and 58 for fields 1, 2,
				// 3, 5, 6 and 7. cliSeqId is a varint (type 0), so field 4 has tag 32.
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					// Unmatched tags are stored so they are written again, and a false result ends
					// parsing.
					if (!storeUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				case 10: {
					domainName = input.readString();
					break;
				}
				case 18: {
					cmd = input.readString();
					break;
				}
				case 26: {
					version = input.readString();
					break;
				}
				case 32: {
					// A field seen twice keeps its last value, as with every field here.
					cliSeqId = input.readUInt32();
					break;
				}
				case 42: {
					svrSeqId = input.readString();
					break;
				}
				case 50: {
					channelId = input.readString();
					break;
				}
				case 58: {
					clientIp  =  input.readString();
					break;
				}
				}
			}
		}

		public static TMHeadMessage parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			// Throws InvalidProtocolBufferNanoException when the bytes can't be parsed.
			return MessageNano.mergeFrom(new TMHeadMessage(), data);
		}

		public static TMHeadMessage parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new TMHeadMessage().mergeFrom(input);
		}
	}
	
}
