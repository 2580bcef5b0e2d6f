/*
 * Binds floor replies under a live comment, each with a floor number, author name, question text,
 * reply button and like toggle. onBindData stores whether the user has liked as a 0 or 1 tag on
 * the like view, and PraiseClickListener reads that tag to send either a like or an undo request
 * through GetLiveCommentPraiseAction. On success the callback updates both the views and the
 * stored item, so later binds agree with what was shown. Replying and liking need a signed-in
 * user, and replying also needs setLiveDetailActivity to have been called.
 */
package com.jalrarix.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.model.NewsCommentFloors;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsLiveDetailActivity;
import com.jalrarix.news.task.GetLiveCommentPraiseAction;

import rx.Observable;

public class NewsLiveCommentReplyAdapter extends NormalRecyclerAdapter<NewsCommentFloors, NewsLiveCommentReplyAdapter
        .ColumnViewHolder> {

    private NewsCommentHeaderProxy proxy;
    private NewsLiveDetailActivity liveDetailActivity;
    /**
     * Like count for the request in flight, shared by the like and undo methods and read again in
     * their callbacks.
     */
    private int currGoodNum;

    public NewsLiveCommentReplyAdapter(Context context) {
        super(context);
    }

    public void setLiveDetailActivity(NewsLiveDetailActivity liveDetailActivity) {
        this.liveDetailActivity = liveDetailActivity;
    }

    public void setProxy(NewsCommentHeaderProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onBindData(ColumnViewHolder holder, int position) {
        NewsCommentFloors newsLiveCommentFloors = this.getItem(position);
        // Floor numbers start at 4: position 0 shows 4 and position 2 shows 6.
        holder.tv_floor_num.setText(String.valueOf(position + 4));
        // When n_reply is "1" an empty name falls back to a fixed account name; otherwise it falls
        // back to a generic visitor label.
        if ("1".equals(newsLiveCommentFloors.getN_reply())) {
            holder.tv_floor_name.setText(TextUtils.isEmpty(newsLiveCommentFloors.getUname()) ? "365淘房" :
                    newsLiveCommentFloors.getUname());
        } else {
            holder.tv_floor_name.setText(TextUtils.isEmpty(newsLiveCommentFloors.getUname()) ? "365网友" :
                    newsLiveCommentFloors.getUname());
        }
        holder.tv_floor_content.setText(newsLiveCommentFloors.getAsk());
        holder.tv_floor_reply.setOnClickListener(view -> {
            // With no user id the reply button opens the login route instead of the comment input.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "NewsLiveCommentReplyAdapter")
                        .withString("intent_login_from_scene", "newHouseNewsDetailComment")
                        .withInt("flag", 15)
                        .navigation();
            } else {
                liveDetailActivity.showCommentView(newsLiveCommentFloors.getId(), newsLiveCommentFloors.getIds());
            }
        });

        // The selected state drives the look, while the tag is what the click listener checks to
        // choose like or undo.
        if ("1".equals(newsLiveCommentFloors.getIsvote())) {
            holder.praiseView.setSelected(true);
            holder.praiseNum.setSelected(true);
            holder.praiseView.setTag(1);
        } else {
            holder.praiseView.setSelected(false);
            holder.praiseNum.setSelected(false);
            holder.praiseView.setTag(0);
        }
        holder.praiseNum.setText(LiveCommentFloorNewAdapter.getLikeString(newsLiveCommentFloors.getCount()));

        // A new listener is set on each bind, capturing the current position and this holder's
        // views.
        holder.praiseView.setOnClickListener(new PraiseClickListener(holder.praiseView, holder.praiseNum, position));
    }

    /**
     * Forwards to the proxy when one is set; with no proxy the call is dropped.
     */
    private void startActivityForResult(Intent intent, int requestCode) {
        if (proxy == null) {
            return;
        }
        proxy.startActivitFromHeader(intent, requestCode);
    }

    private void commentPraise(Context context, TextView praiseView, TextView praiseNum, int pos) {
        String Htid = getItem(pos).getId();
        // The count is captured here and changed in the callback, so a stored count of 9 shows
        // getLikeString(10) after a successful like.
        currGoodNum = getItem(pos).getCount();
        GetLiveCommentPraiseAction action = new GetLiveCommentPraiseAction(context, Htid, "1", result -> {
            if (result != null) {
                if (result.getResult() == 1) {//点赞成功
                    String likeNum = LiveCommentFloorNewAdapter.getLikeString(++currGoodNum);
                    praiseNum.setText(likeNum);
                    // Writing back to the item keeps a later rebind of this row consistent with
                    // the updated views.
                    getItem(pos).setCount(currGoodNum);
                    getItem(pos).setIsvote("1");
                    praiseView.setSelected(true);
                    praiseNum.setSelected(true);
                    praiseView.setTag(1);
                } else {//点赞失败
                    // A server message is shown when present; otherwise a fixed failure toast.
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        ToastUtils.showShort(result.getMsg());
                    } else {
                        if (result.getResult() == 1) {
                            ToastUtils.showShort("点赞成功");
                        } else {
                            ToastUtils.showShort("点赞失败");
                        }
                    }
                }
            } else {
                // A null result means no response was parsed, and a fixed failure toast is shown.
                ActivityUtil.showToast(context, "点赞失败");
            }
        });
        // The action serves both as the subscribe function and as the subscriber; the adapter's
        // context must be an Activity for the cast that asyncAndDialog receives.
        Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndDialog((Activity) context, "正在点赞...")).subscribe
                (action);
    }


    private void commentPraiseCancel(Context context, TextView praiseView, TextView praiseNum, int pos) {
        String Htid = getItem(pos).getId();
        currGoodNum = getItem(pos).getCount();
        GetLiveCommentPraiseAction action = new GetLiveCommentPraiseAction(context, Htid, "2", result -> {
            if (result != null) {
                if (result.getResult() == 1) {//成功
                    // Undo lowers the captured count by one, so a count of 10 shows
                    // getLikeString(9) and is written back to the item.
                    String likeNum = LiveCommentFloorNewAdapter.getLikeString(--currGoodNum);
                    praiseNum.setText(likeNum);
                    getItem(pos).setCount(currGoodNum);
                    getItem(pos).setIsvote("0");
                    praiseView.setSelected(false);
                    praiseNum.setSelected(false);
                    praiseView.setTag(0);
                } else {//失败
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        ToastUtils.showShort(result.getMsg());
                    } else {
                        if (result.getResult() == 1) {
                            ToastUtils.showShort("取消点赞成功");
                        } else {
                            ToastUtils.showShort("取消点赞失败");
                        }
                    }
                }
            } else {
                ActivityUtil.showToast(context, "取消点赞失败");
            }
        });
        // Same pipeline as the like request, with its own progress message.
        Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndDialog((Activity) context, "正在取消点赞...")).subscribe
                (action);

    }


    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_news_live_reply_floors, parent, false);
        // The inflated root's params are replaced with RelativeLayout params of full width and
        // content height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        root.setLayoutParams(layoutParams);
        return new ColumnViewHolder(root);
    }

    static class ColumnViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        private TextView tv_floor_num;
        private TextView tv_floor_name;
        private TextView tv_floor_reply;
        private TextView tv_floor_content;
        private TextView praiseView;
        private TextView praiseNum;


        ColumnViewHolder(View view) {
            super(view);
            tv_floor_num = (TextView) view.findViewById(R.id.tv_floor_num);
            tv_floor_name = (TextView) view.findViewById(R.id.tv_floor_name);
            tv_floor_reply = (TextView) view.findViewById(R.id.tv_floor_reply);
            tv_floor_content = (TextView) view.findViewById(R.id.tv_floor_content);
            praiseView = (TextView) view.findViewById(R.id.tv_floor_praise);
            praiseNum = (TextView) view.findViewById(R.id.tv_praise_num);

        }
    }

    private class PraiseClickListener implements View.OnClickListener {
        private TextView praiseView;
        private TextView praiseNum;
        private int pos;

        public PraiseClickListener(TextView praiseView, TextView praiseNum, int pos) {
            this.praiseView = praiseView;
            this.praiseNum = praiseNum;
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "NewsLiveCommentReplyAdapter")
                        .withString("intent_login_from_scene", "newHouseNewsDetailCommentAgree")
                        .withInt("flag", 203)
                        .navigation();
            } else {
                // A tag of 1, set in onBindData or by a successful like, sends an undo; any other
                // value sends a like.
                if (((int) v.getTag()) == 1) {
                    commentPraiseCancel(context, praiseView, praiseNum, pos);
                } else {
                    commentPraise(context, praiseView, praiseNum, pos);
                }
            }
        }
    }
}
