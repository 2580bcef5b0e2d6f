/*
 * Shows live-detail comments as RecyclerView rows for NewsLiveDetailActivity and handles like and
 * unlike on each row. Pages are counted from the item count and pageSize, and add appends items
 * and picks the cheapest change notification. onBindData fills a row and stores the like state as
 * an integer tag on the praise view. PraiseClickListener reads that tag to choose commentPraise or
 * commentPraiseCancel. Each of these sends a GetLiveCommentPraiseAction and, when the result is 1,
 * updates both the item and the row views.
 */
package com.jalrarix.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.model.NewsCommentFloors;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsLiveDetailActivity;
import com.jalrarix.news.task.GetLiveCommentPraiseAction;
import com.jalrarix.news.view.NewsLiveCommentFloorsView;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class LiveCommentFloorNewAdapter extends NormalRecyclerAdapter<NewsCommentFloors, LiveCommentFloorNewAdapter.RewardViewHolder> {
	private String userId;
	private NewsLiveDetailActivity mContext;
	private int newsType;
	private NewsCommentHeaderProxy processor;

	public LiveCommentFloorNewAdapter(NewsLiveDetailActivity mContext, String userId, int newsType, NewsCommentHeaderProxy processor) {
		super(mContext);
		this.mContext = mContext;
		this.userId = userId;
		this.newsType = newsType;
		this.processor = processor;
		// Field initializers run before this constructor body, so this call is what sets the final
		// page size; it also passes the value through the check for zero or less.
		setPageSize(CorePreferences.avgpage);
	}

	private final Object mLock = new Object();
	private int pageSize = CorePreferences.avgpage;

	public void setPageSize(int pageSize) {
		// A page size of zero or less is stored as 0, and getTotalPage then counts all items as
		// one page.
		if (pageSize <= 0) {
			this.pageSize = 0;
		} else {
			this.pageSize = pageSize;
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalPage() {
		if (getItemCount() == 0) {
			return 0;
		}
		if (getPageSize() == 0) {
			return 1;
		}
		// Example: 25 items at 10 per page leave a remainder of 5, so the result is 2 + 1 = 3
		// pages; 20 items give exactly 2.
		boolean pageComplete = getItemCount() % getPageSize() == 0;
		if (pageComplete) {
			return getItemCount() / getPageSize();
		} else {
			return getItemCount() / getPageSize() + 1;
		}
	}

	/**
	 * The list is reused when present and no change notification is sent here, so the caller has
	 * to refresh the view after clearing.
	 */
	public void clear() {
		if (dataList == null) {
			dataList = new ArrayList<>();
		} else {
			dataList.clear();
		}
	}

	public void add(List<NewsCommentFloors> list) {
		if (dataList == null) {
			dataList = new ArrayList<>();
		}
		if (list == null) {
			return;
		}
		// The list is created before the null check, so even add(null) leaves dataList non-null.
		add(list, dataList);
	}

	public final <T> void add(List<T> list, List<T> datalist) {
		try {
			Iterator<T> iter = list.iterator();
			// The start index is read before appending, so it points at the first new row.
			int startIndex = getItemCount();
			synchronized (mLock) {
				while (iter.hasNext()) {
					T d = iter.next();
					datalist.add(datalist.size(), d);
				}
			}
			// Equal sizes mean the data was empty before the call, so a full refresh is sent; for
			// example, 10 existing rows plus 3 new ones give a range insert at 10 with a count of
			// 3.
			if (datalist.size() == list.size()) {
				notifyDataSetChanged();
			} else if (list.size() == 1) {//减少后续动画
				notifyItemInserted(startIndex);
			} else if (list.size() > 1) {
				notifyItemRangeInserted(startIndex, list.size());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBindData(RewardViewHolder holder, int position) {
		NewsCommentFloors item = getItem(position);
		// dateline holds seconds; buildDate multiplies it by 1000 before formatting it as
		// hours:minutes month-day in the default locale.
		if (item.getDateline() > 0) {
			holder.liveDate.setText(buildDate(item.getDateline()));
		} else {
			holder.liveDate.setText("");
		}
		// Both branches set the badge, name and placeholder images, because a recycled holder may
		// keep the other branch's state.
		if ("1".equals(item.getN_reply())) {
			holder.tvOfficail.setVisibility(View.VISIBLE);
			holder.nameView.setText(TextUtils.isEmpty(item.getUname()) ? "365淘房" : item.getUname());
			holder.liveUserImg.setDefaultImageResId(R.drawable.ic_live_365);
			holder.liveUserImg.setErrorImageResId(R.drawable.ic_live_365);
		} else {
			holder.tvOfficail.setVisibility(View.GONE);
			holder.nameView.setText(TextUtils.isEmpty(item.getUname()) ? "365网友" : item.getUname());
			holder.liveUserImg.setDefaultImageResId(R.drawable.ic_live_user);
			holder.liveUserImg.setErrorImageResId(R.drawable.ic_live_user);
		}
		if (item.isTop()){//是否置顶
			holder.img_zhi_ding.setVisibility(View.VISIBLE);
		} else {
			holder.img_zhi_ding.setVisibility(View.GONE);
		}
		holder.liveUserImg.setImageUrl(item.getAvatar());
		holder.contentView.setText(item.getAsk());
		holder.floorView.setContext(mContext);
		holder.floorView.setProxy(processor);
		holder.floorView.setData(item.getPids());
		holder.replyView.setOnClickListener(new ClickListener(item));
		// Tag 1 or 0 mirrors the liked state; PraiseClickListener reads it to choose between
		// unlike and like.
		if ("1".equals(item.getIsvote())) {//是否点赞

			holder.praiseView.setSelected(true);
			holder.praiseNum.setSelected(true);
			holder.praiseView.setTag(1);
		} else {
			holder.praiseView.setSelected(false);
			holder.praiseNum.setSelected(false);
			holder.praiseView.setTag(0);
		}
		//点赞数
		holder.praiseNum.setText(getLikeString(item.getCount()));
		//处理点赞点击事件
		holder.praiseView.setOnClickListener(new PraiseClickListener(holder.praiseView, holder.praiseNum, position));
	}

	private void startActivityForResult(Intent intent, int requestCode){
		// Without a processor the request is dropped; otherwise the processor starts the activity.
		if (processor == null) return;
		processor.startActivitFromHeader(intent, requestCode);
	}

	public static final String ADD_VOTE = "1";
	public static final String CANCEL_VOTE = "2";

	public static String getLikeString(int count) {
		// Zero or negative counts show no number: 0 gives "" and 5 gives "5".
		if (count <= 0) {
			return "";
		}
		return String.valueOf(count);
	}

	/**
	 * Holds the like count read when a request starts; the success callback changes it by one and
	 * writes it back to the item.
	 */
	private int currGoodNum;

	/**
	 * 热议点赞
	 */
	private void commentPraise(Context context, final TextView praiseView, final TextView praiseNum, final int position) {
		String id = getItem(position).getId();
		currGoodNum = getItem(position).getCount();
		// On result 1, a count of 4 becomes 5 in the item and on screen. Otherwise a non-empty
		// server message is shown, then a failure toast is shown.
		GetLiveCommentPraiseAction action = new GetLiveCommentPraiseAction(context, id, ADD_VOTE, new GetLiveCommentPraiseAction.OnVoteListener() {
			@Override
			public void onSuccess(BaseRoot<Object> root) {
				if (root != null) {
					if (root.getResult() == 1) {
						String currGood = getLikeString(++currGoodNum);
						praiseNum.setText(currGood);
						getItem(position).setCount(currGoodNum);
						getItem(position).setIsvote(ADD_VOTE);
						praiseView.setSelected(true);
						praiseNum.setSelected(true);
						praiseView.setTag(1);
						return;
					}
					if (!TextUtils.isEmpty(root.getMsg())) {
						ToastUtils.showShort(root.getMsg());
						return;
					}

					if (root.getResult() == 1) {
						ToastUtils.showShort("点赞成功");
						return;
					}
					ToastUtils.showShort("点赞失败");
				} else {
					ActivityUtil.showToast(context, "点赞失败");
				}
			}
		});
		// The action acts as both the source and the subscriber; the context must be an Activity
		// because of the cast for the progress dialog.
		Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndDialog((Activity) context, "正在点赞...")).subscribe(action);
	}

	/**
	 * 热议取消点赞
	 */
	private void commentPraiseCancel(Context context, final TextView praiseView, final TextView praiseNum, final int position) {

		String id = getItem(position).getId();
		currGoodNum = getItem(position).getCount();
		// On success the stored vote flag becomes "0", which onBindData treats as not liked; "2"
		// is only the request action. A count of 1 drops to 0 and shows as "".
		GetLiveCommentPraiseAction action = new GetLiveCommentPraiseAction(context, id, CANCEL_VOTE, new GetLiveCommentPraiseAction.OnVoteListener() {
			@Override
			public void onSuccess(BaseRoot<Object> root) {
				if (root != null) {
					if (root.getResult() == 1) {
						String currGood = getLikeString(--currGoodNum);
						praiseNum.setText(currGood);
						getItem(position).setCount(currGoodNum);
						getItem(position).setIsvote("0");
						praiseView.setSelected(false);
						praiseNum.setSelected(false);
						praiseView.setTag(0);
						return;
					}

					if (!TextUtils.isEmpty(root.getMsg())) {
						ToastUtils.showShort(root.getMsg());
						return;
					}
					if (root.getResult() == 1) {
						ToastUtils.showShort("取消点赞成功");
						return;
					}
					ToastUtils.showShort("取消点赞失败");
				} else {
					ActivityUtil.showToast(context, "取消点赞失败");
				}
			}
		});
		// Same wiring as commentPraise, with the cancel progress text.
		Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndDialog((Activity) context, "正在取消点赞...")).subscribe(action);
	}

	@Override
	public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
		View view = inflater.inflate(R.layout.comment_item_floor_new, parent, false);
		return new RewardViewHolder(view);
	}

	static class RewardViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
		private TextView liveDate;
		private HouseDraweeView liveUserImg;
		private TextView nameView;
		private TextView replyView;
		private TextView praiseView;
		private TextView praiseNum;
		private TextView contentView;
		private NewsLiveCommentFloorsView floorView;
		private TextView tvOfficail;
		private View img_zhi_ding;

		/**
		 * All child lookups happen once per holder here, not on each bind.
		 */
		RewardViewHolder(View itemView) {
			super(itemView);
			liveDate = (TextView) itemView.findViewById(R.id.tv_live_item_date);
			liveUserImg = (HouseDraweeView) itemView.findViewById(R.id.img_live_item_user);
			nameView = (TextView) itemView.findViewById(R.id.tv_live_item_user);
			replyView = (TextView) itemView.findViewById(R.id.tv_floor_reply);
			praiseView = (TextView) itemView.findViewById(R.id.tv_floor_praise);
			praiseNum = (TextView) itemView.findViewById(R.id.tv_praise_num);
			contentView = (TextView) itemView.findViewById(R.id.tv_content);
			floorView = (NewsLiveCommentFloorsView) itemView.findViewById(R.id.floor_reply_view);
			tvOfficail = (TextView) itemView.findViewById(R.id.tv_officail);
			img_zhi_ding = itemView.findViewById(R.id.img_zhi_ding);
		}
	}

	private class ClickListener implements View.OnClickListener {

		NewsCommentFloors currentComment;

		public ClickListener(NewsCommentFloors currentComment) {
			this.currentComment = currentComment;
		}

		@Override
		public void onClick(View v) {
			// Logged-out users go to login tagged with the comment scene and flag 15; logged-in
			// users get the activity's reply input for this comment.
			if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
				ARouter.getInstance().build("/library/login")
						.withString("pageId", "LiveCommentFloorNewAdapter")
						.withString("intent_login_from_scene", "newHouseNewsDetailComment")
						.withInt("flag", 15)
						.navigation();
			} else {
				mContext.showCommentView(currentComment.getId(),
						currentComment.getIds());
			}
		}
	}

	/**
	 * 点赞事件
	 */
	private class PraiseClickListener implements View.OnClickListener {
		private TextView praiseView;
		private TextView praiseNum;
		private int pos;

		/**
		 * The position is captured at bind time, and both praise methods use it to look up the
		 * item.
		 */
		public PraiseClickListener(TextView praiseView, TextView praiseNum, int pos) {
			this.praiseView = praiseView;
			this.praiseNum = praiseNum;
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			// Login for likes uses a separate scene and flag 203.
			if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
				ARouter.getInstance().build("/library/login")
						.withString("pageId", "LiveCommentFloorNewAdapter")
						.withString("intent_login_from_scene", "newHouseNewsDetailCommentAgree")
						.withInt("flag", 203)
						.navigation();
			} else {
				// The tag is always set to 0 or 1 in onBindData before this listener is attached,
				// so the unboxing cast has a value to read.
				if ((int) v.getTag() == 1) {
					commentPraiseCancel(context, praiseView, praiseNum, pos);
				} else {
					commentPraise(context, praiseView, praiseNum, pos);
				}
			}
		}
	}

	private static String buildDate(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MM-dd", Locale.getDefault());
		return sdf.format(new Date(time * 1000L));
	}
}
