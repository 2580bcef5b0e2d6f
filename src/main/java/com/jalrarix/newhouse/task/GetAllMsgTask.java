/*
 * Fetches all messages newer than the last stored push-news id, turns each one into a
 * NotificationDataRec added to the application, and advances the stored id. The stored id is read
 * once, when the task object is built. onDoInBackgroup walks every message type and every item
 * within it. An exception outside the per-item handler is kept in exception, and
 * onAfterDoInBackgroup then calls onError instead of onSuccess. A null response, data or entity
 * returns null without an exception, so the listener gets onSuccess(null).
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.MessageBox;

import java.io.IOException;
import java.util.List;

public class GetAllMsgTask extends CommonAsyncTask<MessageBox> {
	/**
	 * Written on the background thread and read afterwards in onAfterDoInBackgroup. A non-null
	 * value selects onError.
	 */
	private Exception exception = null;
	private OnFinishListener onFinishListener;
	/**
	 * Captured at construction. A task built before the id changes will still request with the
	 * older value.
	 */
	private String recentMsgId = NewHouseApplication.getInstance().appProfile.getLastestPushNewsId();

	public GetAllMsgTask(Context context) {
		super(context);
	}
	public void setOnFinishListener(OnFinishListener onFinishListener) {
		this.onFinishListener = onFinishListener;
	}
	@Override
	public void onAfterDoInBackgroup(MessageBox result) {
		if(exception != null){
			if(onFinishListener != null)
				onFinishListener.onError(exception);
		}else{
			if(onFinishListener != null)
				onFinishListener.onSuccess(result);
		}
	}

	@Override
	public MessageBox onDoInBackgroup() throws IOException {
		// Stays -1 when the stored id is null or not numeric, because Long.valueOf throws and the
		// empty catch swallows it.
		long recentIdLong = -1;
		try {
			recentIdLong = Long.valueOf(recentMsgId);
		} catch (Exception e) {
		}
		// Tracks the largest id among showType 1 items, starting from the stored id.
		long maxNewsId = recentIdLong;
		try {
			BaseRoot<MessageBox> result = NewHouseApplication.getInstance().getOkHttpApi().getAllMessage(recentMsgId);
			if(result == null){
				return null;
			}else if(result.getData() == null){
				return null;
			}else if(result.getData().getEntity() == null){
				return null;
			}else{
			    String phone = NewHouseApplication.getInstance().userProfile.getMobile();
			    List<MessageBox.MessageType> entity = result.getData().getEntity();
				for (MessageBox.MessageType item : entity) {
					int showType = item.getShowType();
					List<MessageBox.MessageItem> list = item.getData();
					for (MessageBox.MessageItem messageItem : list) {
						
						// Per-item guard: a failure, such as a non-numeric message id, is logged
						// and the loop moves on. The record is added before the id is parsed, so
						// that item is still kept.
						try{
							                                
							NotificationDataRec notificationDateRec = new NotificationDataRec();
							notificationDateRec.setTitle(messageItem.getTitle());
							notificationDateRec.setMessage(messageItem.getContent());
							notificationDateRec.setMsgId(messageItem.getMessageId());
							notificationDateRec.setMsgType(showType);
							notificationDateRec.setPhone(phone);
							notificationDateRec.setMark("0");
							if(messageItem.getTime() != null){
								// Stores the time's getTime() value as text, or "" when the item
								// has no time.
								notificationDateRec.setMsgTime(String.valueOf(messageItem.getTime().getTime()));
							}else{
								notificationDateRec.setMsgTime(String.valueOf(""));
							}
							if(messageItem.getExtras() != null){
								notificationDateRec.setRouteType(messageItem.getExtras().getTFRouteType());
								notificationDateRec.setRouteParam(messageItem.getExtras().getTFRouteParm());
							}
							if(messageItem.getShowMessage() != null){
								notificationDateRec.setHouseName(messageItem.getShowMessage().getHouseName());
								notificationDateRec.setHousePushTime(messageItem.getShowMessage().getHousePublishTime());
							}
							NewHouseApplication.getInstance().addNotificationDataRecRec(notificationDateRec);
							// Only showType 1 ids move the stored id. For example, with a stored
							// id of 100 and items 105 and 103, maxNewsId ends at 105.
							if(showType == 1){
								if(!TextUtils.isEmpty(messageItem.getMessageId())){
									long messageId = Long.valueOf(messageItem.getMessageId());
									if(maxNewsId < messageId){
										maxNewsId = messageId;
									}
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						
					}
				}
			}
			// Writes the profile only when some id actually exceeded the stored one.
			if(maxNewsId != recentIdLong){
				NewHouseApplication.getInstance().appProfile.setLastestPushNewsId(String.valueOf(maxNewsId));
			}
			return  result.getData();
		} catch (Exception e) {
			exception = e;
			e.printStackTrace();
		}
		return null;
	}
	public interface OnFinishListener{
		void onSuccess(MessageBox result);
		void onError(Exception e);
	}

}
