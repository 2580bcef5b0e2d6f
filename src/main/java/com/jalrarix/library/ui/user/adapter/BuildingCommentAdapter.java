/*
 * Binds house comment items into list rows: the house name, the expandable comment text, a
 * read-only star score, the post time, the reply count, the praise count, images and an optional
 * manager reply. A tap on the praise view goes through ClickListener, which opens the login route
 * when there is no user id. Otherwise it reads the view's tag to choose between commentPraise and
 * commentPraiseCancel. Both send the vote action through Rx behind a progress dialog, and on
 * result 1 they update the item and the tapped views. They also overwrite the shared fields
 * commentId, like, textView, currGoodNum and position on each request.
 */
package com.jalrarix.library.ui.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.comment.adapter.HouseCommentAdapter;
import com.jalrarix.library.ui.comment.task.GetNewsAndLpCommentVoteAction;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.views.ExpandableTextViewField;
import com.jalrarix.library.ui.views.ImageViewPager;
import com.jalrarix.newhouse.model.HouseCommentItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Observable;

public class BuildingCommentAdapter extends BaseListAdapter<HouseCommentItem> {

    private LayoutInflater inflater;
    /**
     * Praise count of the comment being voted on. It is read from the item before each request,
     * then incremented or decremented in the success callback and written back to the item as a
     * string.
     */
    private int currGoodNum;
    /**
     * Loaded in the success callback of commentPraise, just before they run.
     */
    private Animation animation, animation_good;
    /**
     * Like like, textView and position below, this is overwritten by every vote request, so it
     * only ever describes the latest one.
     */
    private String commentId;
    private int position;
    private TextView like;
    private TextView textView;
    private Context mContext;
    private Toast toast;

    public BuildingCommentAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HouseCommentItem item = getItem(position);
        ViewHolder holder = null;
        // The holder is cached in the view's tag, so a recycled row skips the findViewById
        // lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.building_comment_item_layout, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.contentView = (ExpandableTextViewField) convertView.findViewById(R.id.content);
            holder.scoreView = (RatingBar) convertView.findViewById(R.id.score);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.imgs = (ImageViewPager) convertView.findViewById(R.id.image_view);
            holder.replyView = (TextView) convertView.findViewById(R.id.reply);
            holder.praiseView = (TextView) convertView.findViewById(R.id.praise);
            holder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
            holder.tv_comment_reply = (TextView) convertView.findViewById(R.id.tv_comment_reply);
            holder.comment_reply = convertView.findViewById(R.id.comment_reply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The reply block shows only when a reply exists and its content is non-empty; the
        // fallback name is used when the critic name is empty. The else branch hides the block and
        // clears its text, so a recycled row does not keep the previous item's reply.
        if (item.getManagerReply() != null && !TextUtils.isEmpty(item.getManagerReply().getContent())) {
            holder.comment_reply.setVisibility(View.VISIBLE);
            holder.tv_comment_reply.setText(mContext.getResources().getString(R.string.text_house_comment_reply,
                    TextUtils.isEmpty(item.getManagerReply().getCriticName()) ? "小编回复" : item.getManagerReply().getCriticName(),
                    item.getManagerReply().getContent()));
        } else {
            holder.comment_reply.setVisibility(View.GONE);
            holder.tv_comment_reply.setText("");
        }

        holder.scoreView.setIsIndicator(true);
        holder.nameView.setText(String.format("楼盘：%s", item.getHouseName()));
        holder.contentView.setContent(item.getCriticContent());
        holder.contentView.setSelect(false);
        holder.scoreView.setRating(Float.parseFloat(item.getAverageScore()));
        // A time of 0 or less leaves the label empty instead of formatting the epoch.
        if (item.getAdd_time() > 0) {
            holder.timeView.setText(getFormatTime("yyyy.MM.dd HH:mm", item.getAdd_time()));
        } else {
            holder.timeView.setText("");
        }
        holder.replyView.setText(String.valueOf(item.getReplyTotal()));
        holder.praiseView.setText(item.getPraiseAmount());
        // Selected state and tag 1 mark an already-praised comment. ClickListener reads this tag
        // to pick cancel over vote, and the vote callbacks keep it in step.
        if ("1".equals(item.getIsvote())) {
            holder.praiseView.setSelected(true);
            holder.praiseView.setTag(1);
        } else {
            holder.praiseView.setSelected(false);
            holder.praiseView.setTag(0);
        }
        // A new listener is built on every bind so that it captures this row's current position
        // rather than the one from a recycled row.
        holder.praiseView.setOnClickListener(new ClickListener(holder.praiseView, holder.tv_one, position));
        // The raw picture string is handed to the pager under the key "pics"; if it is empty, the
        // pager is hidden.
        if (!TextUtils.isEmpty(item.getCriticPictures())) {
            holder.imgs.setVisibility(View.VISIBLE);
            Map<String, String> map = new HashMap<>();
            map.put("pics", item.getCriticPictures());
            holder.imgs.setValues(map);
        } else {
            holder.imgs.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Builds a new formatter on each call using the default locale, and time zone.
     */
    private String getFormatTime(String pattern, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(time * 1000));//time 为秒，*1000 转为毫秒
    }

    /**
     * 评论点赞
     */
    private void commentPraise(final Context context, final TextView tv_one, final TextView praise, final int position) {
        // An empty or unreadable praise count is taken as 0.
        commentId = String.valueOf(getItem(position).getId());
        // Through ClickListener, tv_one receives the row's praise count view and praise receives
        // the row's tv_one overlay. On result 1 the count rises by one, for example "12" becomes
        // 13. The item is then marked voted, the count view gets tag 1 and its scale animation,
        // and the overlay is shown, animated and hidden again after 1000 ms.
        like = tv_one;
        textView = praise;
        currGoodNum = HouseCommentAdapter.parsePraiseAmount(getItem(position).getPraiseAmount());
        this.position = position;
        // The callback gets the response entity; null is treated as a failed request.
        GetNewsAndLpCommentVoteAction getCommentVoteAction = new GetNewsAndLpCommentVoteAction(context, commentId, rootHouseEntity -> {
            if (rootHouseEntity != null) {
                if (rootHouseEntity.getResult() == 1) {
                    animation = AnimationUtils.loadAnimation(context, R.anim.nn);
                    animation_good = AnimationUtils.loadAnimation(context, R.anim.good_scale);
                    tv_one.setText(String.valueOf(++currGoodNum));
                    getItem(position).setPraiseAmount(currGoodNum + "");
                    getItem(position).setIsvote("1");
                    tv_one.setSelected(true);
                    tv_one.setTag(1);
                    tv_one.startAnimation(animation_good);
                    praise.setVisibility(View.VISIBLE);
                    praise.startAnimation(animation);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            praise.setVisibility(View.GONE);
                        }
                    }, 1000);
                    return;
                }

                // A result other than 1 shows the server's message if there is one, or else the
                // fixed failure text.
                if (!TextUtils.isEmpty(rootHouseEntity.getMsg())) {
                    ToastUtils.showShort(rootHouseEntity.getMsg());
                } else {
                    if (rootHouseEntity.getResult() == 1) {
                        ToastUtils.showShort("点赞成功");
                    } else {
                        ToastUtils.showShort("点赞失败");
                    }
                }

            } else {
                ActivityUtil.showToast(context, "点赞失败");
            }
        });
        // The same action object is both the source and the subscriber. The context is cast to
        // Activity for the progress dialog, so the adapter must be built with an Activity.
        Observable.unsafeCreate(getCommentVoteAction)
                .compose(RxAndroidUtils.asyncAndDialog((Activity) context, "正在点赞..."))
                .subscribe(getCommentVoteAction);
    }

    /**
     * 取消点赞
     */
    private void commentPraiseCancel(final Context context, final TextView tv_one, final int position) {
        // This sends the same vote action as commentPraise. On result 1 the count view drops by
        // one, for example 13 becomes 12. The item's isvote becomes "0" and the tag becomes 0, so
        // the next tap votes again; no animation runs.
        commentId = String.valueOf(getItem(position).getId());
        like = tv_one;
        currGoodNum = HouseCommentAdapter.parsePraiseAmount(getItem(position).getPraiseAmount());
        this.position = position;
        GetNewsAndLpCommentVoteAction getCommentVoteAction = new GetNewsAndLpCommentVoteAction(context, commentId, rootHouseEntity -> {
            if (rootHouseEntity != null) {
                if (rootHouseEntity.getResult() == 1) {
                    tv_one.setText(String.valueOf(--currGoodNum));
                    getItem(position).setPraiseAmount(currGoodNum + "");
                    getItem(position).setIsvote("0");
                    tv_one.setSelected(false);
                    tv_one.setTag(0);
                    return;
                }
                if (!TextUtils.isEmpty(rootHouseEntity.getMsg())) {
                    ToastUtils.showShort(rootHouseEntity.getMsg());
                } else {
                    if (rootHouseEntity.getResult() == 1) {
                        ToastUtils.showShort("取消点赞成功");
                    } else {
                        ToastUtils.showShort("取消点赞失败");
                    }
                }
            } else {
                ActivityUtil.showToast(context, "取消点赞失败");
            }
        });
        Observable.unsafeCreate(getCommentVoteAction)
                .compose(RxAndroidUtils.asyncAndDialog((Activity) context, "正在取消点赞..."))
                .subscribe(getCommentVoteAction);
    }

    /**
     * Cancels any toast still showing, so only the latest message is visible.
     */
    private void showToast(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    class ViewHolder {
        TextView nameView;//楼盘名称
        ExpandableTextViewField contentView;//评论内容
        RatingBar scoreView;//星级评分
        TextView timeView;//时间
        ImageViewPager imgs;
        TextView replyView;//回复条数
        TextView praiseView;
        TextView tv_one;
        TextView tv_comment_reply;
        View comment_reply;
    }

    /**
     * The constructor's first argument is the row's praise view and the second is its tv_one, so
     * like holds the count view and comment holds the overlay.
     */
    private class ClickListener implements View.OnClickListener {
        private TextView like, comment;
        private int pos;
        public ClickListener(TextView like, TextView comment, int pos) {
            this.like = like;
            this.comment = comment;
            this.pos = pos;
        }
        @Override
        public void onClick(View v) {
            // Without a user id no vote is sent; the login route opens with this adapter's page
            // id, scene and flag 15 instead.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "BuildingCommentAdapter")
                        .withString("intent_login_from_scene", "newHouseHouseCommentUp")
                        .withInt("flag", 15)
                        .navigation();
            } else {
                // The tag is read from the tapped praise view, which getView and the vote
                // callbacks set to 0 or 1; tag 1 means the comment is already praised, so the tap
                // cancels.
                if ((int) v.getTag() == 1) {
                    commentPraiseCancel(mContext, like, pos);
                } else {
                    commentPraise(mContext, like, comment, pos);
                }
            }
        }
    }
}
