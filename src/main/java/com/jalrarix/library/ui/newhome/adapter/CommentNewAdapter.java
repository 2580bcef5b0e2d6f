/*
 * Binds house comments into a RecyclerView and lets a logged-in user like or unlike each comment.
 * onBindData fills each row from its HouseCommentItem and attaches a ClickListener to the like
 * area. The ClickListener picks between commentPraise and commentPraiseCancel from the tag on that
 * area: 1 means the user already voted, 0 means not. Both methods send a
 * GetNewsAndLpCommentVoteAction. When the result is 1, the callback updates the count text, the
 * item's praise amount and isvote, and the tag, so the next click reverses the action. Before
 * sending, both methods record the clicked row in shared adapter fields.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.comment.adapter.HouseCommentAdapter;
import com.jalrarix.library.ui.comment.task.GetNewsAndLpCommentVoteAction;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.views.ExpandableTextViewFieldNew;
import com.jalrarix.library.ui.views.ImageViewPager;
import com.jalrarix.library.ui.views.NetworkRoundImageView;
import com.jalrarix.newhouse.model.HouseCommentItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Observable;

public class CommentNewAdapter extends NormalRecyclerAdapter<HouseCommentItem, CommentNewAdapter.CommentViewHolder> {


    private Context mContext;
    private LayoutInflater inflater;
    private Animation animation;
    private Animation animation_good;
    /**
     * Both like paths overwrite these fields from the tapped row, so they describe only the most
     * recent click; the callbacks otherwise work on their own captured parameters.
     */
    private String commentId;
    private RelativeLayout layoutLike;
    private TextView like;
    private ImageView imgLike;
    private TextView textView;
    /**
     * Holds the praise count parsed when the request starts; the success callback adds or
     * subtracts one from this field.
     */
    private int currGoodNum;
    private int position;

    public CommentNewAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row's layout params come from the
        // parent while RecyclerView does the attaching.
        View view = inflater.inflate(R.layout.item_comment_new, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindData(CommentViewHolder holder, int position) {
        HouseCommentItem item = getItem(position);
        // The dashed separator is hidden only on the final row, so the list ends without a
        // trailing line.
        if (position == getItemCount() - 1) {
            holder.dash_line.setVisibility(View.GONE);
        } else {
            holder.dash_line.setVisibility(View.VISIBLE);
        }

        // The reply box appears only when a manager reply exists and has content; an unnamed
        // replier falls back to a fixed label in the formatted string.
        if (item.getManagerReply() == null || TextUtils.isEmpty(item.getManagerReply().getContent())) {
            holder.comment_reply.setVisibility(View.GONE);
            // The text is cleared as well as hidden so that a recycled row never keeps the reply
            // from another comment.
            holder.tv_comment_reply.setText("");
        } else {
            holder.comment_reply.setVisibility(View.VISIBLE);
            holder.tv_comment_reply.setText(mContext.getResources().getString(R.string.text_house_comment_reply,
                    TextUtils.isEmpty(item.getManagerReply().getCriticName()) ? "小编回复" : item.getManagerReply().getCriticName(),
                    item.getManagerReply().getContent()));
        }
        // 点评点赞
        if ("1".equals(item.getIsvote())) {
            // isvote "1" marks the icon and count as selected and sets tag 1 on good_layout;
            // ClickListener reads this tag to choose between like and unlike.
            holder.new_good.setSelected(true);
            holder.view_num.setSelected(true);
            holder.good_layout.setTag(1);
        } else {
            holder.new_good.setSelected(false);
            holder.view_num.setSelected(false);
            holder.good_layout.setTag(0);
        }
        // A new listener is built on every bind, so it always holds this row's current views and
        // adapter position.
        holder.good_layout.setOnClickListener(new ClickListener(holder.good_layout,
                holder.view_num, holder.new_good, holder.textView, position));

        holder.postPeoplePic.setDefaultImageResId(R.drawable.img_mmbig);
        holder.postPeoplePic.setErrorImageResId(R.drawable.img_mmbig);
        holder.postPeoplePic.setScaleType(ImageView.ScaleType.FIT_XY);
        // Anonymous comments get an empty image URL, so the default image set above is shown,
        // along with a fixed display name.
        if ("1".equals(item.getIsAnonymous())) {
            holder.postPeoplePic.setImageUrl("");
            holder.postPeopleName.setText("淘房网友");
        } else {
            holder.postPeoplePic.setImageUrl(item.getUserPhoto());
            // The name falls back in order: critic name, then phone, then a fixed label when both
            // are empty.
            if (!TextUtils.isEmpty(item.getCriticName())) {
                holder.postPeopleName.setText(item.getCriticName());
            } else if (!TextUtils.isEmpty(item.getCriticPhone())) {
                holder.postPeopleName.setText(item.getCriticPhone());
            } else {
                holder.postPeopleName.setText("365网友");
            }
        }
        if (item.getIsExcellent() != null && "1".equals(item.getIsExcellent())) {
            holder.image_excellent.setVisibility(View.VISIBLE);
        } else {
            holder.image_excellent.setVisibility(View.GONE);
        }

        // The picture string is passed under the "pics" key, the key ImageViewPager.setValues is
        // given here; with no pictures the pager is hidden.
        if (!StringUtils.isEmpty(item.getCriticPictures())) {
            Map<String, String> map = new HashMap<>();
            map.put("pics", item.getCriticPictures());
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setValues(map);
        } else {
            holder.img.setVisibility(View.GONE);
        }

//        评论可以回复
        holder.reply_layout.setVisibility(View.VISIBLE);
        holder.reply_num.setText(String.valueOf(item.getReplyTotal()));

        // The content is trimmed, so leading or trailing whitespace from the server does not
        // appear in the expandable text.
        holder.focus_title.setContent(item.getCriticContent().trim());

        holder.view_num.setText(item.getPraiseAmount());
        // The average score string is parsed straight into the rating bar's float.
        holder.room_ratingbar.setRating(Float.parseFloat(item.getAverageScore()));
        // add_time is in seconds; 0 or less leaves the date blank instead of formatting the epoch.
        if (item.getAdd_time() > 0) {
            holder.dateline.setText(getFormatTime("yyyy.MM.dd", item.getAdd_time()));
        } else {
            holder.dateline.setText("");
        }
    }

    /**
     * 按给定格式格式化以秒为单位的时间戳
     */
    private String getFormatTime(String sdf, long pastTime) {
        // Seconds are multiplied by 1000 for Date, so 90 becomes 90000 ms, which is then printed
        // in the default locale with the given pattern.
        SimpleDateFormat sdp = new SimpleDateFormat(sdf, Locale.getDefault());
        return sdp.format(new Date(pastTime * 1000));
    }


    /**
     * Holds the row's like views and position, so one click can be routed to like or unlike on the
     * right row.
     */
    private class ClickListener implements View.OnClickListener {
        private RelativeLayout layoutLike;
        private TextView like;
        private ImageView imgLike;
        private int pos;
        private TextView textView;

        public ClickListener(RelativeLayout layoutLike, TextView like, ImageView imgLike,
                             TextView textViewone, int pos) {
            this.layoutLike = layoutLike;
            this.like = like;
            this.imgLike = imgLike;
            this.pos = pos;
            this.textView = textViewone;

        }

        @Override
        public void onClick(View view) {
            // Without a user id, a click opens the login route instead of voting; this happens
            // only when the inherited context is an Activity.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                if (context instanceof Activity) {
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "BaseCommentFragment")
                            .withInt("flag", 15)
                            .navigation();
                }
            } else if ((int) view.getTag() == 1) {// 已经点过赞了
                // Tag 1 was set by bind or by a successful like, so this click removes the vote.
                commentPraiseCancel(context, layoutLike, like, imgLike, pos);
            } else {
                commentPraise(context, layoutLike, like, imgLike, textView, pos);
            }
        }
    }

    /**
     * Sends a like for the comment at position. On result 1 it raises the count by one and stores
     * it on the item, marks the item as voted and plays the like animations. The count is read
     * from the item before the request; an empty or unreadable count is taken as 0.
     */
    private void commentPraise(final Context context, final RelativeLayout layoutLike, final TextView like, final ImageView imgLike,
                               final TextView textView, final int position) {
        commentId = getItem(position).getId();
        this.layoutLike = layoutLike;
        this.like = like;
        this.imgLike = imgLike;
        this.textView = textView;

        // For example, praise amount "12" gives 12 here; on success the count text and the item
        // both become "13".
        currGoodNum = HouseCommentAdapter.parsePraiseAmount(getItem(position).getPraiseAmount());
        this.position = position;
        GetNewsAndLpCommentVoteAction action = new GetNewsAndLpCommentVoteAction(context, commentId,
                baseRoot -> {
                    if (baseRoot != null) {
                        if (baseRoot.getResult() == 1) {
                            animation = AnimationUtils.loadAnimation(context, R.anim.nn);
                            animation_good = AnimationUtils.loadAnimation(context, R.anim.good_scale);
                            like.setText(String.valueOf(++currGoodNum));

                            // Writing the count and vote flag back to the item keeps the row
                            // correct when it is bound again after scrolling.
                            getItem(position).setPraiseAmount("" + currGoodNum);
                            getItem(position).setIsvote("1");

                            like.setSelected(true);
                            imgLike.setSelected(true);
                            layoutLike.setTag(1);
                            imgLike.startAnimation(animation_good);
                            textView.setVisibility(View.VISIBLE);
                            textView.startAnimation(animation);
                            // The floating text is hidden 1000 ms after its animation starts.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    textView.setVisibility(View.GONE);
                                }
                            }, 1000);
                        } else {
                            if (!TextUtils.isEmpty(baseRoot.getMsg())) {
                                ToastUtils.showShort(baseRoot.getMsg());
                            } else if (baseRoot.getResult() == 1) {
                                ToastUtils.showShort("点赞成功");
                            } else {
                                ToastUtils.showShort("点赞失败");
                            }
                        }
                    } else
                        ActivityUtil.showToast(context, "点赞失败");
                });
        // The action serves both as the Observable's OnSubscribe and as its subscriber, and the
        // RxAndroidUtils transformer is given the Activity and a progress message in between.
        Observable.unsafeCreate(action)
                .compose(RxAndroidUtils.asyncAndDialog((Activity) context, "正在点赞..."))
                .subscribe(action);
    }

    /**
     * Mirrors commentPraise: on result 1 it lowers the count by one, stores it and isvote "0" on
     * the item, and clears the selected state and tag; no animation is played.
     */
    private void commentPraiseCancel(final Context context, final RelativeLayout layoutLike,
                                     final TextView like, final ImageView imgLike, final int position) {
        commentId = getItem(position).getId();
        this.layoutLike = layoutLike;
        this.like = like;
        this.imgLike = imgLike;
        // For example, "13" is parsed to 13 here and becomes "12" on success; an empty or
        // unreadable count parses as 0, as in commentPraise.
        currGoodNum = HouseCommentAdapter.parsePraiseAmount(getItem(position).getPraiseAmount());
        this.position = position;
        GetNewsAndLpCommentVoteAction action = new GetNewsAndLpCommentVoteAction(context, commentId,
                baseRoot -> {
                    if (baseRoot != null) {
                        if (baseRoot.getResult() == 1) {
                            String currentNum = String.valueOf(--currGoodNum);
                            like.setText(currentNum);

                            getItem(position).setPraiseAmount("" + currGoodNum);
                            getItem(position).setIsvote("0");

                            like.setSelected(false);
                            imgLike.setSelected(false);
                            // Resetting the tag to 0 routes the next click on this row back to
                            // commentPraise.
                            layoutLike.setTag(0);
                        } else {
                            if (!TextUtils.isEmpty(baseRoot.getMsg())) {
                                ToastUtils.showShort(baseRoot.getMsg());
                            } else if (baseRoot.getResult() == 1) {
                                ToastUtils.showShort("取消点赞成功");
                            } else {
                                ToastUtils.showShort("取消点赞失败");
                            }
                        }
                    } else
                        ActivityUtil.showToast(context, "取消点赞失败");
                });
        Observable.unsafeCreate(action)
                .compose(RxAndroidUtils.asyncAndDialog((Activity) context, "正在取消点赞..."))
                .subscribe(action);
    }

    /**
     * Looks up every child view once per row; onBindData and ClickListener use these references.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        private ExpandableTextViewFieldNew focus_title;
        private TextView view_num;
        private TextView reply_num;
        private TextView dateline;
        private TextView postPeopleName;
        private ImageView new_good;
        private NetworkRoundImageView postPeoplePic;
        private ImageView image_excellent;
        private ImageViewPager img;
        private RatingBar room_ratingbar;
        private TextView textView;
        private RelativeLayout good_layout;
        private LinearLayout reply_layout;
        private View dash_line;
        TextView tv_comment_reply;
        View comment_reply;

        private CommentViewHolder(View itemView) {
            super(itemView);

            // Several fields use other names than their layout ids, for example focus_title is
            // thread_title and view_num, the praise count, is new_view_num.
            focus_title = (ExpandableTextViewFieldNew) itemView.findViewById(R.id.thread_title);
            view_num = (TextView) itemView.findViewById(R.id.new_view_num);
            reply_num = (TextView) itemView.findViewById(R.id.new_reply_num);
            dateline = (TextView) itemView.findViewById(R.id.new_dateline);
            postPeopleName = (TextView) itemView.findViewById(R.id.post_people_name);
            new_good = (ImageView) itemView.findViewById(R.id.new_good);
            postPeoplePic = (NetworkRoundImageView) itemView.findViewById(R.id.post_people_pic);
            image_excellent = (ImageView) itemView.findViewById(R.id.image_excellent);
            img = (ImageViewPager) itemView.findViewById(R.id.image_view);
            room_ratingbar = (RatingBar) itemView.findViewById(R.id.room_ratingbar);
            textView = (TextView) itemView.findViewById(R.id.tv_one);
            good_layout = (RelativeLayout) itemView.findViewById(R.id.good_layout);
            reply_layout = (LinearLayout) itemView.findViewById(R.id.reply_layout);
            dash_line = itemView.findViewById(R.id.dash_line);
            tv_comment_reply = itemView.findViewById(R.id.tv_comment_reply);
            comment_reply = itemView.findViewById(R.id.comment_reply);
        }
    }
}
