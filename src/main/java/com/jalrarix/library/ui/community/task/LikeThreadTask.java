/*
 * Sends a like for a thread post and, on success, updates the like views and records the pair in a
 * persisted cache. onDoInBackground sends the thread id, post id and device id.
 * onAfterDoInBackground returns early on an exception, a null result or a result code other than
 * 1. Otherwise it marks the views selected, may raise their counts, and adds the key
 * threadId_postId to the LikeCache set stored under a fixed key.
 */
package com.jalrarix.library.ui.community.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.ui.community.PostDetailActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.CommunityUrlService;

import java.util.HashSet;

import okhttp3.CacheControl;

public class LikeThreadTask extends BaseAsyncTask<BaseRoot<Object>> {

	private String threadId;
	private String postId;
	private TextView buttonLike;
	/**
	 * When true, the number shown on buttonLike is raised by one on success.
	 */
	private boolean autoInc;
	private TextView buttonLikeRelative;
	private boolean relativeAutoInc;

	public LikeThreadTask(Context context,String threadId, String postId, TextView buttonLike, boolean autoInc ) {
		super(context, R.string.loading);

		this.threadId = threadId;
		this.postId = postId;

		this.buttonLike = buttonLike;
		this.autoInc = autoInc;
	}

	/**
	 * An optional second view that mirrors the like state; relativeAutoInc controls whether its
	 * count is raised too.
	 */
	public void setButtonLikeRelative(TextView relative, boolean relativeAutoInc){
		this.buttonLikeRelative = relative;
		this.relativeAutoInc = relativeAutoInc;
	}

	@Override
	public void onAfterDoInBackground(BaseRoot<Object> result) {
		// exception is inherited from the base task. A failed request changes nothing in the UI or
		// the cache.
		if(exception != null){
			return;
		}
		if(result == null){
			return;
		}
		if(1 != result.getResult()){
			return;
		}
		//点赞成功
		buttonLike.setSelected(true);
		if(buttonLikeRelative != null){
			// Shown in case it was hidden, for example while it had no count yet.
			if(buttonLikeRelative.getVisibility() != View.VISIBLE){
				buttonLikeRelative.setVisibility(View.VISIBLE);
			}
			if(relativeAutoInc) {
				// Text "12" becomes "13", and empty or non-digit text becomes "1". A digit string
				// too large for int makes valueOf throw, and the catch leaves the text unchanged.
				if (!TextUtils.isEmpty(buttonLikeRelative.getText()) && TextUtils.isDigitsOnly(buttonLikeRelative.getText())) {
					String num = buttonLikeRelative.getText().toString();
					try {
						buttonLikeRelative.setText(String.valueOf(Integer.valueOf(num) + 1));
					} catch (Exception e) {
					}
				} else {
					buttonLikeRelative.setText("1");
				}
			}
			buttonLikeRelative.setSelected(true);
		}
		if(autoInc){
			if(!TextUtils.isEmpty(buttonLike.getText()) && TextUtils.isDigitsOnly(buttonLike.getText())){
				String num = buttonLike.getText().toString();
				try{
					buttonLike.setText(String.valueOf(Integer.valueOf(num) + 1));
				}catch (Exception e){}
			}else{
				buttonLike.setText("1");
			}
		}
		// For example, threadId "88" and postId "3" give "88_3". The set means a repeated like
		// adds no new entry.
		String key = threadId + "_" + postId;
		// Load, create the cache or its set if missing, add the key, then save the whole object
		// back under the same key.
		PostDetailActivity.LikeCache likeCache = AppProfile.getCacheJson("com.jalrarix.newhouse_key_like_cache", PostDetailActivity.LikeCache.class);
		if(likeCache == null){
			likeCache = new PostDetailActivity.LikeCache();
		}
		if(likeCache.getLikeList() == null){
			likeCache.setLikeList(new HashSet<String>());
		}
		likeCache.getLikeList().add(key);
		AppProfile.addCacheJson("com.jalrarix.newhouse_key_like_cache", likeCache);
	}
	@Override
	public BaseRoot<Object> onDoInBackground() throws Exception {
		CommunityUrlService service = RetrofitSingleton.create(CommunityUrlService.class);
		// The like is identified by device ID, not by a user session.
		return service.agreeThread(threadId, postId,
				AppProfile.instance().getDeviceID()).execute(CacheControl.FORCE_NETWORK).body();
	}

}
