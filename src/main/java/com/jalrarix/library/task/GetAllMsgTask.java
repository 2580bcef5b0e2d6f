/*
 * Downloads push messages newer than the last stored message id, stores each one as a
 * NotificationDataRec in the application object and advances the stored id. The id is read once in
 * the constructor and sent with the device id, city key and mobile number. The response is then
 * walked per message type and per item. Each item is converted inside its own try, so one bad item
 * is logged and skipped while the rest are kept. Any other failure is kept in the exception field
 * and goes to OnFinishListener.onError; a null or empty response reaches onSuccess with null.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HouseMsg;
import com.jalrarix.taofang.net.model.MessageBox;
import com.jalrarix.taofang.net.service.MessageBoxUrlService;

import java.io.IOException;

import okhttp3.CacheControl;

public class GetAllMsgTask extends CommonAsyncTask<MessageBox> {

	/**
	 * Set only by the outer catch in onDoInBackgroup and checked in onAfterDoInBackgroup to choose
	 * onError over onSuccess.
	 */
	private Exception exception = null;
	private String recentMsgId;
	private OnFinishListener onFinishListener;

	public void setOnFinishListener(OnFinishListener onFinishListener) {
		this.onFinishListener = onFinishListener;
	}

	public GetAllMsgTask(Context context) {
		super(context);
		// Captured once at construction; changes to the stored id after that do not affect this
		// run.
		recentMsgId = AppProfile.instance(context).getLastestPushNewsId();
	}

	@Override
	public void onAfterDoInBackgroup(MessageBox messageBox) {
		if (exception != null) {
			if (onFinishListener != null)
				onFinishListener.onError(exception);
			return;
		}

		if (onFinishListener != null)
			onFinishListener.onSuccess(messageBox);
	}


	@Override
	public MessageBox onDoInBackgroup() throws IOException {
		// -1 stays as the baseline when the stored id is null or not numeric; for example "" makes
		// Long.valueOf throw, and the empty catch keeps -1.
		long tempId = -1;
		try {
			tempId = Long.valueOf(recentMsgId);
		} catch (Exception e) {
		}

		try {

			String latestMessage = recentMsgId;
			// A null or blank id is sent as "-1", the same value the numeric baseline falls back
			// to.
			if (latestMessage == null || latestMessage.trim().equals(""))
				latestMessage = "-1";
			String mobile = UserProfile.instance().getMobile();
			// An empty mobile number is sent as null rather than "".
			String param = TextUtils.isEmpty(mobile) ? null : mobile;

			MessageBoxUrlService service = RetrofitSingleton.create(MessageBoxUrlService.class);
			BaseRoot<MessageBox> root = service
					.getMessages("1", AppProfile.instance().getDeviceID(), CityManager.getInstance().getCityKey(), latestMessage, param)
					.execute(CacheControl.FORCE_NETWORK).body();
			// A missing body, data or entity list ends the run with null and no exception, which
			// the listener receives as onSuccess(null).
			if (root == null || root.getData() == null || root.getData().getEntity() == null) {
				return null;
			}
			String mPhone = UserProfile.instance().getMobile();
			MessageBox messageBox = root.getData();
			long newestId = tempId;
			for (MessageBox.MessageType type : messageBox.getEntity()) {
				int showtype = type.getShowType();
				for (MessageBox.MessageItem data : type.getData()) {
					try {

						NotificationDataRec dataRec = new NotificationDataRec();
						dataRec.setTitle(data.getTitle());
						dataRec.setMessage(data.getContent());
						dataRec.setMsgId(data.getMessageId());
						dataRec.setMsgType(showtype);
						dataRec.setPhone(mPhone);
						dataRec.setMark("0");
						if (data.getTime() != null) {
							// Time is stored as epoch milliseconds in a string, or "" when absent.
							dataRec.setMsgTime(String.valueOf(data.getTime().getTime()));
						} else {
							dataRec.setMsgTime(String.valueOf(""));
						}
						String routeType = "";
						if (data.getExtras() != null) {
							routeType = data.getExtras().getTFRouteType();
							dataRec.setRouteType(data.getExtras().getTFRouteType());
							dataRec.setRouteParam(data.getExtras().getTFRouteParm());
						}
						// For the listed route types, and for any item without a house name, the
						// whole HouseMsg is serialized to JSON and kept in the house-name field.
						// Otherwise only the name and the publish time, or "", are copied.
						if (data.getShowMessage() != null) {
							HouseMsg house = data.getShowMessage();
							if (String.valueOf(1022).equals(routeType) ||
									String.valueOf(1023).equals(routeType) ||
									String.valueOf(1024).equals(routeType) ||
									String.valueOf(1030).equals(routeType) ||
									String.valueOf(1055).equals(routeType) ||
									String.valueOf(1060).equals(routeType) ||
									String.valueOf(1067).equals(routeType) ||
									String.valueOf(1053).equals(routeType) ||
									String.valueOf(1015).equals(routeType) ||
									String.valueOf(1025).equals(routeType) ||
									String.valueOf(1087).equals(routeType)) {
								//sharebean中所有字段序列化为字符串存储在housename中
								String json = SoapService.getGson().toJson(house);
								dataRec.setHouseName(json);
							} else if (!TextUtils.isEmpty(house.getHouseName())) {
								dataRec.setHouseName(data.getShowMessage().getHouseName());
								if (!TextUtils.isEmpty(house.getHousePublishTime())) {
									dataRec.setHousePushTime(data.getShowMessage().getHousePublishTime());
								} else {
									dataRec.setHousePushTime("");
								}
							} else {
								//sharebean中所有字段序列化为字符串存储在housename中
								String json = SoapService.getGson().toJson(house);
								dataRec.setHouseName(json);
							}
						}
						// The record is stored before its id is parsed. An item with a non-numeric
						// id is therefore kept, but its exception skips the id update.
						HouseTinkerApplicationLike.getInstance().addNotificationDataRecRec(dataRec);
						//保存最新的一条
						if (!TextUtils.isEmpty(data.getMessageId())) {
							long templong = Long.valueOf(data.getMessageId());
							if (newestId < templong) {
								newestId = templong;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
			// Writes only when some item exceeded the baseline, so a run with no newer messages
			// leaves the stored id unchanged.
			if (newestId != tempId) {
				AppProfile.instance().setLastestPushNewsId(String.valueOf(newestId));
			}

			return messageBox;
		} catch (Exception ex) {
			exception = ex;
			ex.printStackTrace();
		}
		return null;
	}

	public interface OnFinishListener {
		void onSuccess(MessageBox messageBox);

		void onError(Exception exception);
	}
}
