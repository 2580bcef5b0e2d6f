/*
 * Sends a like for a thread post through the app's HTTP API. On success it updates the like button
 * and an optional related button, and records the thread and post pair in a persisted like cache.
 * The related button must be set through setButtonLikeRelative before the result arrives, and each
 * button's count is bumped only if its auto-increment flag is set.
 */
package com.jalrarix.newhouse.ui.community.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.newhouse.ui.community.PostDetailActivity;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.HashSet;

/**
 * Thread点赞task
 */
public class LikeThreadTask extends BaseAsyncTask<BaseRoot<Object>> {
    private String threadId;
    private String postId;
    private TextView buttonLike;
    private TextView buttonLikeRelative;
    private boolean autoInc;
    private boolean relativeAutoInc;

    public LikeThreadTask(Context context, String threadId, String postId, TextView buttonLike, boolean autoInc) {
        super(context, R.string.loading);
        this.threadId = threadId;
        this.postId = postId;
        this.buttonLike = buttonLike;
        this.autoInc = autoInc;
    }

    public void setButtonLikeRelative(TextView buttonLikeRelative,boolean relativeAutoInc) {
        this.buttonLikeRelative = buttonLikeRelative;
        this.relativeAutoInc = relativeAutoInc;
    }

    /**
     * 执行操作，缓存点击操作，
     * @param result
     */
    @Override
    public void onAfterDoInBackground(BaseRoot<Object> result) {
        // Success needs no exception recorded by the base task, a non-null result and a result
        // code of 1; otherwise no view or cache changes.
        if (null == exception && result != null && 1 == result.getResult()) {

            buttonLike.setSelected(true);
            if (buttonLikeRelative != null) {
                // The related button is forced visible, while the main button's visibility is left
                // as it is.
                if (buttonLikeRelative.getVisibility() != View.VISIBLE) {
                    buttonLikeRelative.setVisibility(View.VISIBLE);
                }
                if (relativeAutoInc) {
                    // Empty or non-numeric text starts the count at "1"; otherwise "12" becomes
                    // "13". A digit string too large for an int throws in Integer.valueOf, and the
                    // text is left unchanged.
                    if (TextUtils.isEmpty(buttonLikeRelative.getText()) || !TextUtils.isDigitsOnly(buttonLikeRelative.getText())) {
                        buttonLikeRelative.setText("1");
                    } else {
                        String const_text = buttonLikeRelative.getText().toString();
                        try {
                            int result_text = Integer.valueOf(const_text).intValue() + 1;
                            buttonLikeRelative.setText(String.valueOf(result_text));
                        } catch (Exception e) {

                        }
                    }
                }
                buttonLikeRelative.setSelected(true);
            }
            if (autoInc) {
                if (TextUtils.isEmpty(buttonLike.getText()) || !TextUtils.isDigitsOnly(buttonLike.getText())) {
                    buttonLike.setText("1");
                } else {
                    String const_text = buttonLike.getText().toString();
                    try {
                        int result_text = Integer.valueOf(const_text).intValue() + 1;
                        buttonLike.setText(String.valueOf(result_text));
                    } catch (Exception e) {

                    }
                }
            }

            // The key joins the two ids with an underscore, e.g. thread "10" and post "7" give
            // "10_7"; the set ignores a key that is already present.
            String cacheData = threadId + "_" + postId;
            // Reads the cache, adds the key and writes it back under the same name, creating the
            // cache and its set when absent, so earlier likes are kept.
            PostDetailActivity.LikeCache likeCache = (PostDetailActivity.LikeCache) AppProfile.getCacheJson("com.jalrarix.newhouse_key_like_cache", PostDetailActivity.LikeCache.class);
            if (likeCache == null) {
                likeCache = new PostDetailActivity.LikeCache();
            }
            if (likeCache.getLikeList() == null) {
                likeCache.setLikeList(new HashSet<String>());
            }
            likeCache.getLikeList().add(cacheData);
            AppProfile.addCacheJson("com.jalrarix.newhouse_key_like_cache", likeCache);
        }
    }
    @Override
    public BaseRoot<Object> onDoInBackground() throws Exception {
        return NewHouseApplication.getInstance().getOkHttpApi().likeThread(threadId, postId);
    }
}
