/*
 * Checks, adds or deletes a favorite for the item named by collectionId and type, chosen by the
 * action string "select", "add" or "del". onDoInBackgroup uses the newer Retrofit service or the
 * older OkHttp API, depending on a global config flag. onAfterDoInBackgroup updates the star image
 * and writes a "1" or "0" tag on the button to record the state. It also shows a toast for add and
 * delete.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.taofang.net.model.FbsCollection;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;

import retrofit2.Call;

public class FbsCollectTask extends CommonAsyncTask<FbsCollection> {

	protected String type, action, collectionId;
	protected ImageButton imageButton;

	public FbsCollectTask(Context context, ImageButton collectBtn, String type,
			String collectionId, int resId, String action) {
		super(context, resId);
		this.type = type;
		this.action = action;
		this.collectionId = collectionId;
		imageButton = collectBtn;
	}

	/**
	 * Stores the state on the button as the tag string "1" or "0", not a boolean, so other code
	 * can read it back from the view.
	 */
	protected void setCollected(boolean isCollect) {
		if (isCollect) {
			imageButton.setTag("1");
		} else {
			imageButton.setTag("0");
		}
	}

	@Override
	public void onAfterDoInBackgroup(FbsCollection resultInfo) {
		if ("select".equals(action)) {
			if (resultInfo != null) {
				// A favorite flag of "1" means collected and shows the white star. A null result
				// leaves both the icon and the tag unchanged.
				if ("1".equals(resultInfo.getFavorite())) {
					imageButton.setImageResource(R.drawable.icon_whitestar);
					this.setCollected(true);
				} else {
					imageButton.setImageResource(R.drawable.icon_filterstar);
					this.setCollected(false);
				}
			}
		} else if ("add".equals(action)) {
			// Add ignores the server message: no reply, or any result other than "1", shows the
			// generic failure text.
			String msg = "收藏失败";
			if (resultInfo == null) {
				msg = "收藏失败";
			} else if ("1".equals(resultInfo.getResult())) {
				msg = "收藏成功，可在“我的-我的房博士”中查看";
				imageButton.setImageResource(R.drawable.icon_whitestar);
				this.setCollected(true);
			} else {
				msg = "收藏失败";
			}
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else if ("del".equals(action)) {
			String msg = "取消收藏失败";
			if (resultInfo == null) {
				msg = "取消收藏失败";
			} else {
				// Unlike add, a failed delete shows the server's message when it is non-empty.
				if ("1".equals(resultInfo.getResult())) {
					msg = "取消收藏";
					imageButton.setImageResource(R.drawable.icon_filterstar);
					this.setCollected(false);
				} else if (TextUtils.isEmpty(resultInfo.getMsg())) {
					msg = "取消收藏失败";
				} else {
					msg = resultInfo.getMsg();
				}
			}
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public FbsCollection onDoInBackgroup() throws IOException {
		FbsCollection detail = null;
		try {
			// A config value of 1 routes the request through FbsNewUrlService via Retrofit. Any
			// other value uses the application's OkHttp API with the same arguments.
			if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
				FbsNewUrlService service = RetrofitSingleton.create(FbsNewUrlService.class);
				Call<FbsCollection> call = service.doNewCollection(((NewHouseApplication)mApplication).userProfile.getUserId(), collectionId, type, action);
				detail = call.execute().body();
			} else {
				detail = ((NewHouseApplication)mApplication).getOkHttpApi().doCollection(((NewHouseApplication)mApplication).userProfile.getUserId(), collectionId, type, action);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return detail;
	}

	@Override
	protected void onParseError() {
		super.onParseError();
	}

	@Override
	protected void onNetworkUnavailable() {
		Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	protected void onHttpRequestError() {
		super.onHttpRequestError();
	}
}
