/*
 * Adds or removes a forum favorite through a network request and reports the outcome in the UI.
 * The constructor picks the loading text from the action. onDoInBackground maps the action to a
 * request code and sends it with the current forum user's session key, forcing a network fetch.
 * onAfterDoInBackground notifies the optional listener, sets the given view's selected state, and
 * shows a toast; onException shows a failure toast instead.
 */
package com.jalrarix.library.ui.community.task;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.CommunityUrlService;

import okhttp3.CacheControl;

public class FavForumTask extends BaseAsyncTask<BaseRoot<Object>> {

	public enum FavAction {
		ADD("add"), DELETE("delete");

		/**
		 * toString returns this word, "add" or "delete".
		 */
		private String type = "";

		FavAction(String type) {
			this.type = type;
		}

		@Override
		public String toString() {
			return this.type;
		}
	}

	public interface OnFinishListener {
		void onFinish(BaseRoot<Object> root);
	}

	private Context context;
	private FavAction action;
	private View favView;
	private String forumId;
	private OnFinishListener listener;

	public FavForumTask(Context context, FavAction action, String forumId, View favView) {
		this(context, action, forumId,favView, null);
	}


	public FavForumTask(Context context, FavAction action, String forumId, View favView, OnFinishListener listener) {
		super(context);
		// A null action matches neither branch, so the loading text is not set here.
		if (action == FavAction.ADD) {
			this.setLoadingresid(R.string.fav_loading);
		} else if (action == FavAction.DELETE) {
			this.setLoadingresid(R.string.fav_cancel_loading);
		}
		this.context = context;
		this.action = action;
		this.forumId = forumId;
		this.favView = favView;
		this.listener = listener;
	}


	private void setListener(OnFinishListener listener){
		this.listener = listener;
	}


	private void showToast() {
		if (action == FavAction.DELETE) {
			Toast.makeText(context, R.string.fav_cancel_failure,
					Toast.LENGTH_SHORT).show();
		} else if (action == FavAction.ADD) {
			Toast.makeText(context, R.string.fav_add_failure,
					Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onAfterDoInBackground(BaseRoot<Object> result) {
		// The listener runs first and gets every result, including null and failure results.
		if(listener != null){
			listener.onFinish(result);
		}
		if (action == FavAction.ADD) {
			String info;
			if (result == null) {
				info = "收藏失败";
			} else if (1 == result.getResult()) {
				info = TextUtils.isEmpty(result.getMsg()) ? "收藏成功" : result.getMsg();
				if(favView != null) {
					favView.setSelected(true);
				}
			} else {
				info = TextUtils.isEmpty(result.getMsg()) ? "收藏失败" : result.getMsg();
			}
			Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
		} else if (action == FavAction.DELETE) {
			String info;
			if (result == null) {
				info = "取消收藏失败";
			} else if (1 == result.getResult()) {
				// Delete success always shows the fixed text and ignores the server's message.
				info = "取消收藏成功";
				if(favView != null) {
					favView.setSelected(false);
				}
			} else {
				info = TextUtils.isEmpty(result.getMsg()) ? "取消收藏失败" : result.getMsg();
			}
			Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public BaseRoot<Object> onDoInBackground() throws Exception {
		String action = null;
		if (this.action == FavAction.ADD) {
			// "1" requests adding and "2" requests deleting.
			action = "1";
		} else if (this.action == FavAction.DELETE) {
			action = "2";
		} else {
			// With a null action no request is sent, and onAfterDoInBackground then shows no
			// toast.
			return null;
		}

		String session = UserProfile.instance().getBBSUser().getUser()
				.getSession_key();

		CommunityUrlService service = RetrofitSingleton.create(CommunityUrlService.class);
		// FORCE_NETWORK skips the HTTP cache. Retrofit's body() is null for a non-2xx response,
		// which leads to the result == null branches.
		return service.favForum(session, forumId, action).execute(CacheControl.FORCE_NETWORK).body();
	}

	@Override
	protected void onException(Exception e) {
		// 收藏异常
		showToast();
	}

	private void showFavoriteDialog() {

		Dialog dialog = CustomDialogUtil.showCustomerDialog(context, "", "收藏成功", "查看我的收藏", "继续看", new ConfirmDialogListener() {
			@Override
			public void onPositive(DialogInterface dialog)
			{
				Intent intent = new Intent(context, MyFavoriteActivity.class);
				intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "newhouse");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}

			@Override
			public void onNegative(DialogInterface dialog)
			{

			}
		});
		if(dialog != null){

			((TextView)dialog.findViewById(R.id.positiveButton)).setTextColor(context.getResources().getColor(R.color.gray4_common));
		}
	}
}
