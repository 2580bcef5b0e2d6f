/*
 * Prepares the lottery page: it settles on an Event, then downloads each award's picture into the
 * application profile's award-pic list. When no Event was passed in, the parent GetEventInfoTask
 * fetches one and its e_awards are used; otherwise the awards come from the given event's
 * e_lottery. Failing to load any picture is rethrown as an IOException carrying the load-fail
 * text, and onHttpRequestError toasts that text and finishes the activity.
 */
package com.jalrarix.newhouse.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AwardInfo;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.ui.award.TaofangImageLoader;

import java.io.IOException;
import java.util.List;

/**
 * 抽奖页面初始化数据task
 * 	如果成功则保存event和奖品pic
 * 	如果失败则提示并finish
 *
 */
public class AwardEventTask extends GetEventInfoTask {

	private TaofangImageLoader imageLoader;
 	private Context context;
	private List<AwardInfo> list;
	private Event event;

	public AwardEventTask(Context context, String cid, String ctype, Event object) {
		super(context, cid, ctype);
		this.loadingresid = R.string.award_info_load;
		this.context = context;
		imageLoader = new TaofangImageLoader(context);
		this.event = object;
	}

	@Override
	public Event onDoInBackgroup() throws IOException {
		((NewHouseApplication) context.getApplicationContext()).appProfile
				.getAwardPics().clear();
		// The pic list was cleared first, so its entries line up in order with this award list; a
		// failure part-way leaves only the earlier awards' pics.
		if(null == event){
			event = super.onDoInBackgroup();
			list = event.getE_awards();
		}else {
			list = event.getE_lottery().getE_awards();
		}

		// 下载奖品的pic保存至缓存中
		for (AwardInfo info : list) {

			try {
				@SuppressWarnings("deprecation")
				Bitmap bitmap = imageLoader
						.loadBitmap(info.getA_pic(), (int) context
								.getResources().getDimension(
										R.dimen.award_image_width),
								(int) context.getResources().getDimension(
										R.dimen.award_image_height),
								8);
				((NewHouseApplication) context.getApplicationContext())
						.appProfile.addAwardPic(bitmap);
			} catch (Exception e) {

				throw new IOException(
						context.getString(R.string.award_info_load_fail), e);
			}

		}
		return event;
	}

	@Override
	protected void onHttpRequestError() {
	    // Casts context to Activity, so this task must be created with an Activity context.
	    ActivityUtil.showToast(context,R.string.award_info_load_fail);
		((Activity) context).finish();
	}

}
