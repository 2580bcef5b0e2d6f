/*
 * Runs one favourite-collection request for an item in the background and shows the result on a
 * single ImageButton. The action string picks the behaviour: "select" reads the current state, and
 * "add" and "del" change it. The same string goes to the server and is checked again after the
 * call. onDoInBackgroup picks one of two endpoints from a global config flag and returns null on
 * IOException. onAfterDoInBackgroup then swaps the icon, stores a "1"/"0" tag on the button and,
 * for add and del, shows a toast.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.FangBoShiUrlService;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;

import okhttp3.CacheControl;

public class FbsCollectTask extends CommonAsyncTask<BaseRoot<String>> {

	protected String type;
	protected String action;
	protected String collectionId;
	protected ImageButton imageButton;

	public FbsCollectTask(Context context, ImageButton button, String type,
						  String collectionId, int loadingResId, String action) {
		super(context, loadingResId);
		this.type = type;
		this.action = action;
		this.collectionId = collectionId;
		this.imageButton = button;
	}

	/**
	 * Records the state as the button's tag, "1" when collected and "0" otherwise; callers set the
	 * matching icon themselves just before.
	 */
	protected void setCollected(boolean value) {
		if (value) {
			imageButton.setTag("1");
		} else {
			imageButton.setTag("0");
		}
	}

	@Override
	public void onAfterDoInBackgroup(BaseRoot<String> root) {
		// "select" only reads the state. A null response leaves icon and tag untouched, and any
		// data other than "1", including null, shows the uncollected icon.
		if ("select".equals(action)) {
			if (root == null) {
				return;
			}
			if ("1".equals(root.getData())) {
				imageButton
						.setImageResource(R.drawable.icon_news_top_shoucang_selected);
				setCollected(true);
			} else {
				imageButton
						.setImageResource(R.drawable.icon_news_top_shoucang);
				setCollected(false);
			}
		} else if ("add".equals(action)) {
			String re = "";
			if (root == null) {
				re = "收藏失败";
			} else if (1 == root.getResult()) {
				re = "收藏成功，可在“我的-我的问答”中查看";
				imageButton
						.setImageResource(R.drawable.icon_news_top_shoucang_selected);
				setCollected(true);
			} else {
				re = "收藏失败";
			}
			Toast.makeText(context, re, Toast.LENGTH_SHORT).show();

		} else if ("del".equals(action)) {
			String re = "";
			if (root == null) {
				re = "取消收藏失败";
			} else if (1 == root.getResult()) {
				re = "取消收藏";
				imageButton
						.setImageResource(R.drawable.icon_news_top_shoucang);
				setCollected(false);

			} else {
				// For a failed delete the server's message is preferred, falling back to the fixed
				// failure text when it is null or empty.
				re = TextUtils.isEmpty(root.getMsg()) ? "取消收藏失败" : root
						.getMsg();
			}
			Toast.makeText(context, re, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public BaseRoot<String> onDoInBackgroup() throws IOException {
		BaseRoot root = null;
		try {
			// Config value 1 selects the new service; any other value uses the old one with
			// FORCE_NETWORK, so the answer comes from the network rather than a cached response.
			if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
				FbsNewUrlService service = RetrofitSingleton.create(FbsNewUrlService.class);
				root = service.doNewCollection(UserProfile.instance().getUserId(), collectionId, type, action).execute().body();
			} else {
				FangBoShiUrlService service = RetrofitSingleton.create(FangBoShiUrlService.class);
				root = service.doCollection(UserProfile.instance().getUserId(), collectionId, type, action).execute(CacheControl.FORCE_NETWORK).body();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return root;
	}

	@Override
	protected void onParseError() {
		super.onParseError();
	}

	/**
	 * Only network loss gets its own long toast here; parse and HTTP errors keep the base class
	 * behaviour.
	 */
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
