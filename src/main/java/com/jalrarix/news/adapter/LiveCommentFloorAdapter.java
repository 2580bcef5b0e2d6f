/*
 * Binds NewsCommentFloors comments into comment_item_floor rows for ImgTextLiveDetailActivity,
 * showing the poster's name, the comment text and any nested replies. getView styles the name one
 * way for items whose n_reply is "1" and another way otherwise, fills a FloorView when the item
 * has replies, and attaches a reply listener to the row. That listener sends users without a user
 * id to the login route and otherwise asks the activity to open its comment input for the item.
 * Subclasses must supply onPraised and onCanceledPraise.
 */
package com.jalrarix.news.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.model.NewsCommentFloors;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.ImgTextLiveDetailActivity;
import com.jalrarix.news.view.FloorView;
import com.jalrarix.news.view.SubFloorFactory;

public abstract class LiveCommentFloorAdapter extends BaseListAdapter<NewsCommentFloors> {
	private String userId;
	private LayoutInflater inflater;
	/**
	 * Kept as the concrete activity type because the reply listener calls showCommentView on it
	 * and the FloorView receives it as its context.
	 */
	private ImgTextLiveDetailActivity mContext;
	private int newsType;
	public LiveCommentFloorAdapter(ImgTextLiveDetailActivity context, String userId,int newsType) {
		super(context);
		mContext = context;
		this.userId = userId;
		this.inflater = LayoutInflater.from(context);
		this.newsType = newsType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsCommentFloors item = getItem(position);
		ViewHolder holder;
		// Children are looked up only when a new row is inflated; reused rows get them from the
		// holder in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item_floor, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.replyView = (TextView) convertView
					.findViewById(R.id.tv_reply);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.floorView = (FloorView) convertView
					.findViewById(R.id.floors_parent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set the text, color, background and padding, because a recycled row may
		// still carry the other branch's style.
		if("1".equals(item.getN_reply())){
			holder.nameView.setText(TextUtils.isEmpty(item.getUname()) ? "365淘房" : item.getUname());
			holder.nameView.setTextColor(context.getResources().getColor(R.color.result_text));
			holder.nameView.setBackgroundResource(R.drawable.comment_admin_title_bg);
			// Horizontal padding scales with the truncated density while vertical padding stays 5
			// px: a density of 2.0 gives 10 px on the left and 20 px on the right.
			int padding = (int) ScreenUtil.getScreenDensity(mContext);
			holder.nameView.setPadding(5 * padding, 5, 10 * padding, 5);
		} else {
			holder.nameView.setText(TextUtils.isEmpty(item.getUname()) ? "365网友" : item.getUname());
			holder.nameView.setTextColor(context.getResources().getColor(R.color.text_gray_color));
			holder.nameView.setBackgroundResource(R.color.White);
			holder.nameView.setPadding(0, 5, 0, 5);
		}
		
		holder.contentView.setText(item.getAsk());

		// A null or empty reply list hides the FloorView; otherwise init runs after its context,
		// comments and factory have been set.
		if (item.getPids() != null && item.getPids().size() > 0) {
			holder.floorView.setVisibility(View.VISIBLE);
			holder.floorView.setContext(mContext);
			holder.floorView.setComments(item.getPids());
			holder.floorView.setFactory(new SubFloorFactory());
			holder.floorView.init();
		} else {
			holder.floorView.setVisibility(View.GONE);
		}
		// A new listener is made on each bind, so it holds this position's item rather than the
		// one the recycled row showed before.
		holder.replyView.setOnClickListener(new ClickListener(item));
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		TextView replyView;
		TextView contentView;
		FloorView floorView;
	}

	private class ClickListener implements View.OnClickListener {

		NewsCommentFloors currentComment;

		public ClickListener(NewsCommentFloors currentComment) {
			this.currentComment = currentComment;
		}

		@Override
		public void onClick(View v) {
			// An empty user id counts as logged out, and the login route is given this page's id
			// and flag 15.
			if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
				ARouter.getInstance().build("/library/login")
						.withString("pageId", "LiveCommentFloorAdapter")
						.withInt("flag", 15)
						.navigation();
			}else {
				// The activity receives both the comment's id and its ids value to open the reply
				// input.
				mContext.showCommentView(currentComment.getId(),
						currentComment.getIds());
			}
		}
	}

	public abstract void onPraised();

	public abstract void onCanceledPraise();
}
