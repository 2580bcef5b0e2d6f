/*
 * Defines integer code sets for the messaging protocol and two protobuf nano messages built on
 * them. FriendStatusRsp carries a friend's user id and a repeated list of EquipmentStatus entries.
 * Each entry pairs a device code from Equipment with a presence code from Status. Each message
 * writes with writeTo, sizes with computeSerializedSize and reads with mergeFrom, and the three
 * must agree on field numbers. Decoding EquipmentStatus keeps only codes listed in Equipment and
 * Status.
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
 * 所有的枚举 注：枚举数字不允许重复
 */
public interface Enums {
	
	/**
	 * 0-自由验证
	 * 1-需要验证
	 * 2-拒绝任何人
	 */
	static interface ValidateRule {
		public static final int ALLOW_WITHOUT_VALIDATE = 0;
		public static final int ALLOW_AFTER_VALIDATE = 1;
		public static final int DENY = 2;
	}
	
	/**
	 * 0-最近聊天用户
	 * 1-最近聊天群组
	 * 2-最近聊天讨论组
	 */
	static interface RecentContactType {
		public static final int PERSON = 0;
		public static final int GROUP = 1;
		public static final int DISCUSSION = 2;
	}
	
	/**
	 * 0-接受并提示
	 * 1-接受不提示
	 * 2-拒绝
	 */
	static interface MessageSetting {
		public static final int ACCEPT_AND_PROMPT = 0;
		public static final int ACCEPT_NO_PROMPT = 1;
		public static final int REFUSE_MESSAGE = 2;
	}
	
	/**
	 * 0-拒绝
	 * 1-同意
	 * 2-同意并添加好友
	 */
	static interface FriendAnswer {
		public static final int REFUSE = 0;
		public static final int AGREE = 1;
		public static final int AGREE_AND_ADD = 2;
	}
	
	/**
	 * 0-未启用
	 * 1-启用
	 */
	static interface Enable {
		public static final int DISABLE = 0;
		public static final int ENABLE = 1;
	}
	
	/**
	 * 0-文件接受成功
	 * 1-文件拒绝接受
	 */
	static interface ReceiveStatus {
		public static final int FILE_SUCCESS = 0;
		public static final int FILE_REFUSE = 1;
	}
	
	/**
	 * 消息感官(message sense)
	 * 0-对话消息 
	 * 1-群组消息  
	 * 2-讨论组消息
	 */
	static interface MessageSense {
		public static final int MESSAGE = 0;
		public static final int GROUP_MESSAGE = 1;
		public static final int DISCUSSION_MESSAGE = 2;
	}
	
	/**
	 * 0-文字信息
	 * 1-多媒体信息
	 * 2-用户加入
	 * 3-用户退出群
	 * 4-邀请加群
	 * 5-自动回复
	 * 6-添加好友
	 * 7-离线文件
	 * 8-通知消息
	 * 9-滴滴消息
	 */
	static interface MessageType {
		public static final int TEXT = 0;
		public static final int MULTI_MEDIA = 1;
		public static final int USER_ADD = 2;
		public static final int USER_QUIT = 3;
		public static final int INVITE_USER_JOIN = 4;
		public static final int AUTO_REPLY = 5;
		public static final int FRIEND_ADD = 6;
		public static final int OFFLINE_FILE = 7;
		public static final int NOTIFICATION = 8;
		public static final int DIDI = 9;
	}
	
	/**
	 * 讨论组类型
	 * 0-求学无止境 
	 * 1-技术创新工场
	 * 2-吐槽俱乐部
	 * 3-用户体验分享
	 * 4-休闲概念时尚
	 * 5-其它
	 */
	static interface GroupType {
		public static final int LEARNING_IS_LIMITLESS = 0;
		public static final int INNOVATION_WORKS = 1;
		public static final int ALL_SORTS_OF_GOSSIP = 2;
		public static final int USER_EXPERIENCE = 3;
		public static final int CASUAL_FASHION = 4;
		public static final int OTHER = 5;
	}
	
	/**
	 * 0-普通成员
	 * 1-管理员
	 * 2-组主
	 */
	static interface UserType {
		public static final int NORMAL = 0;
		public static final int ADMIN = 1;
		public static final int OWNER = 2;
	}
	
	/**
	 * 头像类别
	 * 0-系统头像
	 * 1-自定义头像
	 */
	static interface HeadType {
		public static final int SYSTEM = 0;
		public static final int CUSTOM = 1;
	}
	
	/**
	 * 此静标代表客户端当前在线状态,对应此模块中的Status(在线状态)
	 *  1在线
	 *	2离开
	 *	3忙碌
	 *	4隐身
	 *	5离线
	 *  6逻辑上线
	 */
	static interface Status {
		/**
		 * Codes run from 1 to 6 with no 0. EquipmentStatus.mergeFrom accepts exactly these six for
		 * field 2, so a new code must also be added to its switch.
		 */
		public static final int ONLINE = 1;
		public static final int BUSY = 3;
		public static final int LEAVE = 2;
		public static final int HIDE = 4;
		public static final int OFFLINE = 5;
		public static final int LOGIC_ONLINE = 6;
	}
	
	/**
	 * Device codes 1–4, also with no 0. EquipmentStatus.mergeFrom keeps field 1 only when it
	 * matches one of these.
	 */
	static interface Equipment
	{
		public static final int PC = 1;// PC
		public static final int WEB = 2;// WEB
		public static final int MOBILE_IOS = 3;// 移动IOS设备
		public static final int MOBILE_ANDROID = 4; // 移动android设备
	}
	
	/**
	 * 表示用户自定义分组时的不同类型.
	 *
	 */
	static interface FriendGroupType {
		/**
		 * 默认分组[无法编辑/删除]
		 */
		public static final int DEFAULT = 0;
		/**
		 * 陌生人分组[无法编辑/删除]
		 */
		public static final int STRANGER = 1;
		/**
		 * 黑名单[无法编辑/删除]
		 */
		public static final int BLACKLIST = 2;
		/**
		 * 自定义分组
		 */
		public static final int USER_CUSTOM = 3;
	}
	
	/**
   	 * 好友在线状态模块数据结构
   	 */
   	public final static class FriendStatusRsp extends
   			ExtendableMessageNano<FriendStatusRsp> {
   		/**
   		 * Created once on first use. It is volatile and checked again inside the lock, so other
   		 * threads see the finished array.
   		 */
   		private static volatile FriendStatusRsp[] _emptyArray;
   		public static FriendStatusRsp[] emptyArray() {
   			// Lazily initializes the empty array
   			if (_emptyArray == null) {
   				synchronized (InternalNano.LAZY_INIT_LOCK) {
   					if (_emptyArray == null) {
   						_emptyArray = new FriendStatusRsp[0];
   					}
   				}
   			}
   			return _emptyArray;
   		}
   
   		/**
   		 * 好友用户ID/
   		 */
   		public String friendUserId;
   	
   		/**
   		 * 对应的设备以及在线状态
   		 */
   		public EquipmentStatus[] status;
   		
   		/**
   		 * 好友当前设备的在线状态
   		 */
   		public FriendStatusRsp() {
   			// Starting from clear() leaves friendUserId null, status empty and the size cache
   			// unset.
   			clear();
   		}
   
   		public FriendStatusRsp clear() {
   			friendUserId = null;
      		// This empty array is shared. mergeFrom never writes into it but builds a new array,
      		// so the shared instance stays empty.
      		status = EquipmentStatus.emptyArray();
   			unknownFieldData = null;
   			// -1 marks the cached size as stale, so the next size request runs
   			// computeSerializedSize again.
   			cachedSize = -1;
   			return this;
   		}
   
   		@Override
   		public void writeTo(CodedOutputByteBufferNano output)
   				throws java.io.IOException {
   			// Field 1 goes first, then each status entry as field 2, matching what
   			// computeSerializedSize counts and the tags mergeFrom reads.
   			output.writeString(1, friendUserId);
   			if (status != null && status.length > 0) {
               for (int i = 0; i < status.length; i++) {
                    EquipmentStatus element = status[i];
                    // Null entries are skipped here and in computeSerializedSize alike, so the
                    // computed size matches the bytes written.
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
               }
           }
   			super.writeTo(output);
   		}
   
   		@Override
   		protected int computeSerializedSize() {
   			// The base size covers the stored unknown fields that super.writeTo emits.
   			int size = super.computeSerializedSize();
   			
   			size += CodedOutputByteBufferNano.computeStringSize(1, friendUserId);
   			if (status != null && status.length > 0) {
               for (int i = 0; i < status.length; i++) {
                    EquipmentStatus element = status[i];
                    if (element != null) {
                    	size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
               }
           }
   			return size;
   		}
   
   		@Override
   		public FriendStatusRsp mergeFrom(CodedInputByteBufferNano input)
   				throws java.io.IOException {
   			while (true) {
   				// A tag is the field number shifted left by 3 plus the wire type, and 0 means the
   				// input is exhausted.
   				int tag = input.readTag();
   				switch (tag) {
   				case 0:
   					return this;
   				default: {
   					// Unrecognized tags are kept in unknownFieldData so that writeTo sends them
   					// again. A false result ends parsing with the fields read so far.
   					if (!storeUnknownField(input, tag)) {
   						return this;
   					}
   					break;
   				}
   				// Tag 10 is field 1 with wire type 2 (1<<3 | 2). A repeated occurrence overwrites
   				// the earlier id.
   				case 10:
   					friendUserId = input.readString();
   		               break;
   				// Tag 18 is field 2 with wire type 2 (2<<3 | 2), one embedded EquipmentStatus per
   				// occurrence.
   				case 18: {
   		               // Counts the run of consecutive tag-18 entries starting here, so the array
   		               // grows once for the whole run.
   		               int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
   		               // Entries from earlier merges are kept and the new ones appended. With 2
   		               // existing and 3 incoming, newArray has 5 slots and indexes 2–4 get filled.
   		               int i = this.status == null ? 0 : this.status.length;
   		               EquipmentStatus[] newArray = new EquipmentStatus[i + arrayLength];
   		               if (i != 0) {
   		                   System.arraycopy(this.status, 0, newArray, 0, i);
   		               }
   		               for (; i < newArray.length - 1; i++) {
   		                   newArray[i] = new EquipmentStatus();
   		                   input.readMessage(newArray[i]);
   		                   // Consumes the next entry's tag, which belongs to the counted run,
   		                   // before its body is read.
   		                   input.readTag();
   		               }
   		               // Last one without readTag.
   		               newArray[i] = new EquipmentStatus();
   		               input.readMessage(newArray[i]);
   		               this.status = newArray;
   		               break;
   		           }
   				}
   			}
   		}
   
   		/**
   		 * 把一个byte Array直接parse为ProtocolBufferModel
   		 */
   		public static FriendStatusRsp parseFrom(byte[] data)
   				throws InvalidProtocolBufferNanoException {
   			// Starts from a fresh instance, so fields missing from the bytes keep their cleared
   			// values.
   			return MessageNano.mergeFrom(new FriendStatusRsp(), data);
   		}
   
   		public static FriendStatusRsp parseFrom(CodedInputByteBufferNano input)
   				throws IOException {
   			return new FriendStatusRsp().mergeFrom(input);
   		}
   	}
   
	/**
	 * 设备与状态
	 *
	 */
   	public final static class EquipmentStatus extends
       ExtendableMessageNano<EquipmentStatus> {
		/**
		 * Same lazily created shared array as in FriendStatusRsp, which uses it as the starting
		 * value of status.
		 */
		private static volatile EquipmentStatus[] _emptyArray;
		public static EquipmentStatus[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EquipmentStatus[0];
					}
				}
			}
			return _emptyArray;
		}

    	/**
    	 * 
    	 * 此静标代表用户登陆的设备,对应此模块中的Equipment(在线设备)
    	 *		1PC
    	 * 		2Web
    	 * 		3移动设备IOS
    	 * 		4移动设备ANDROID
    	 */
    	public Integer equipment;
    	
    	/**
    	 * 此静标代表客户端当前在线状态,对应此模块中的Status(在线状态)
    	 *  1在线
    	 *	2离开
    	 *	3忙碌
    	 *	4隐身
    	 *	5离线
    	 *  6逻辑上线
    	 */
    	public Integer status;
    	
    	/**
    	 * 对应的设备以及在线状态
    	 */
    	public EquipmentStatus() {
    		// Both fields start null, meaning absent.
    		clear();
    	}
    	
    	public  EquipmentStatus clear () {
		    equipment = null;
		    status = null;
		    unknownFieldData = null;
		    cachedSize = -1;
		    return this;
       }
    	
    	@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws java.io.IOException {
    		// A null field is left out of the output, and computeSerializedSize skips it the same
    		// way, so the two stay in step.
    		if(equipment != null) {
    			output.writeInt32(1, equipment);
    		}
			if(status != null) {
				output.writeInt32(2, status);
			}
			super.writeTo(output);
		}
    	
    	@Override
   		protected int computeSerializedSize() {
   			int size = super.computeSerializedSize();
   			if(equipment != null) {
   				size += CodedOutputByteBufferNano.computeInt32Size(1, equipment);
   			}
   			if(status != null) {
   				size +=CodedOutputByteBufferNano
   						.computeInt32Size(2, status);
   			}
   			return size;
   		}
    	
    	@Override
		public EquipmentStatus mergeFrom(CodedInputByteBufferNano input)
				throws java.io.IOException {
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
				// Tag 8 is field 1 as a varint (1<<3 | 0).
				case 8: {
					int value = input.readInt32();
					// Only codes 1–4 are stored. A value such as 0 or 5 is read and dropped, so
					// equipment keeps its earlier value. It is not kept as an unknown field
					// either, so writeTo won't send it again.
					switch (value) {
					case Equipment.PC:
					case Equipment.WEB:
					case Equipment.MOBILE_IOS:
					case Equipment.MOBILE_ANDROID:
						this.equipment = value;
						break;
					default:
						;
					}
					break;
				}
				// Tag 16 is field 2 as a varint (2<<3 | 0).
				case 16: {
					int value = input.readInt32();
					// Accepts the six Status codes 1–6. A value like 7 is read and discarded, so
					// status stays as it was, which is null on a fresh message.
					switch (value) {
					case Status.ONLINE:
					case Status.BUSY:
					case Status.LEAVE:
					case Status.HIDE:
					case Status.OFFLINE:
					case Status.LOGIC_ONLINE:
						this.status = value;
						break;
					default:
						;
					}
					break;
				}
				}
			}
		}
    	
		public static EquipmentStatus parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EquipmentStatus(), data);
		}

		public static EquipmentStatus parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			// Reads until tag 0, or until storeUnknownField stops the loop.
			return new EquipmentStatus().mergeFrom(input);
		}
		
	}
}
