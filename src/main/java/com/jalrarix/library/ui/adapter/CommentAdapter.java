/*
 * Binds house comment items to recycled list rows. Each row shows the author name (with phone
 * masking and an anonymous override), the excellent mark, pictures, rating, date, avatar, and the
 * praise count and state. A row's praise area calls praise(), which sends a vote request behind a
 * progress dialog. On a result of 1 it updates both the item and the row it was bound to, and
 * plays the praise animations.
 */
package com.jalrarix.library.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.comment.adapter.HouseCommentAdapter;
import com.jalrarix.library.ui.comment.task.GetNewsAndLpCommentVoteAction;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.views.ExpandableTextViewField;
import com.jalrarix.library.ui.views.ImageViewPager;
import com.jalrarix.library.ui.views.NetworkRoundImageView;
import com.jalrarix.newhouse.model.HouseCommentItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import rx.Observable;

/**
 * List adapter for the house comments shown on the house detail page. Praising a comment goes
 * through the comment vote action; the praise count and vote flag of the item are updated on
 * success.
 */
public class CommentAdapter extends BaseListAdapter<HouseCommentItem> {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Both animations are loaded anew on every successful praise, and only the latest ones are
     * kept.
     */
    private Animation animation;
    private Animation animation_good;

    public CommentAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            // Inflated without a parent; the holder is stored as the tag so that recycled rows
            // skip the view lookups.
            convertView = inflater.inflate(R.layout.comment_adapter_item, null);
            holder = new ViewHolder();
            holder.focus_title = (ExpandableTextViewField) convertView.findViewById(R.id.thread_title);
            holder.view_num = (TextView) convertView.findViewById(R.id.new_view_num);
            holder.reply_num = (TextView) convertView.findViewById(R.id.new_reply_num);
            holder.dateline = (TextView) convertView.findViewById(R.id.new_dateline);
            holder.postPeopleName = (TextView) convertView.findViewById(R.id.post_people_name);
            holder.new_good = (ImageView) convertView.findViewById(R.id.new_good);
            holder.postPeoplePic = (NetworkRoundImageView) convertView.findViewById(R.id.post_people_pic);
            holder.image_excellent = (ImageView) convertView.findViewById(R.id.image_excellent);
            holder.img = (ImageViewPager) convertView.findViewById(R.id.image_view);
            holder.room_ratingbar = (RatingBar) convertView.findViewById(R.id.room_ratingbar);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_one);
            holder.good_layout = (RelativeLayout) convertView.findViewById(R.id.good_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HouseCommentItem currentItem = getItem(index);

        holder.focus_title.setTextColor();
        // Praised state is reset on every bind because recycled rows keep the colour and icon of
        // their previous item.
        if ("1".equals(currentItem.getIsvote())) {
            holder.new_good.setImageResource(R.drawable.icon_zan_selected);
            holder.view_num.setTextColor(Color.parseColor("#ec6c00"));
        } else {
            holder.new_good.setImageResource(R.drawable.icon_zan_nomal);
            holder.view_num.setTextColor(Color.parseColor("#8A8A8A"));
        }
        // Reset on each bind so a recycled row praises the item at its current position, not the
        // one it showed before.
        holder.good_layout.setOnClickListener(v -> praise(holder, index));

        // A name that looks like a phone number is masked: "13812345678" becomes "138****5678".
        if (!StringUtils.isEmpty(currentItem.getCriticName())) {
            if (PhoneNumberUtils.isGlobalPhoneNumber(currentItem.getCriticName())) {
                holder.postPeopleName.setText(maskPhone(currentItem.getCriticName()));
            } else {
                holder.postPeopleName.setText(currentItem.getCriticName());
            }
        } else if (!StringUtils.isEmpty(currentItem.getCriticPhone())) {
            // With no name, the phone number is shown instead, masked the same way.
            holder.postPeopleName.setText(maskPhone(currentItem.getCriticPhone()));
        }
        // The anonymous flag overrides any name or phone set above.
        if ("1".equals(currentItem.getIsAnonymous())) {
            holder.postPeopleName.setText("淘房网友");
        }
        if ("1".equals(currentItem.getIsExcellent())) {
            holder.image_excellent.setVisibility(View.VISIBLE);
        } else {
            holder.image_excellent.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(currentItem.getCriticPictures())) {
            Map<String, String> pics = new HashMap<>();
            // All pictures go to the pager as one value under the key pics.
            pics.put("pics", currentItem.getCriticPictures());
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setValues(pics);
        } else {
            holder.img.setVisibility(View.GONE);
        }

        holder.reply_num.setText(String.valueOf(currentItem.getReplyTotal()));
        holder.focus_title.setContent(currentItem.getCriticContent().trim());
        holder.focus_title.setSelect(false);
        holder.view_num.setText(currentItem.getPraiseAmount());
        // AverageScore must parse as a float, otherwise this throws.
        holder.room_ratingbar.setRating(Float.parseFloat(currentItem.getAverageScore()));
        // add_time is in seconds; 0 or less means no date.
        if (currentItem.getAdd_time() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Seconds are multiplied by 1000 to get milliseconds for Date, and the text uses the
            // device's default time zone.
            holder.dateline.setText(sdf.format(new Date(currentItem.getAdd_time() * 1000)));
        } else {
            holder.dateline.setText("");
        }
        // The default and error images are set before the URL, so they are in place when loading
        // starts.
        holder.postPeoplePic.setDefaultImageResId(R.drawable.img_man);
        holder.postPeoplePic.setErrorImageResId(R.drawable.img_man);
        holder.postPeoplePic.setImageUrl(currentItem.getUserPhoto());
        holder.postPeoplePic.setScaleType(ImageView.ScaleType.FIT_XY);
        return convertView;
    }

    /**
     * First three characters, then "****", then everything from index 7 on. A value of 4–7
     * characters keeps only its first three, and one of three or fewer becomes empty.
     */
    private static String maskPhone(String phone) {
        // For example, "+8613812345678" becomes "+86****2345678": three characters, the mask, then
        // the rest from index 7.
        StringBuilder buffer = new StringBuilder();
        if (phone != null && phone.length() > 3) {
            buffer.append(phone, 0, 3);
            if (phone.length() > 7) {
                buffer.append("****").append(phone.substring(7));
            }
        }
        return buffer.toString();
    }

    /**
     * Sends one praise for the comment at index. On result 1 the count goes up by one, the item
     * is marked as voted and the "+1" text plays on rows without pictures. An empty or unreadable
     * count is taken as 0.
     */
    private void praise(final ViewHolder holder, final int index) {
        // index is the position captured at bind time. The count is read before the request, so
        // success writes that value plus one: "12" becomes "13".
        final HouseCommentItem item = getList().get(index);
        final int praiseCount = HouseCommentAdapter.parsePraiseAmount(item.getPraiseAmount());
        GetNewsAndLpCommentVoteAction action = new GetNewsAndLpCommentVoteAction(mContext, item.getId(),
                root -> {
                    // A null root means the request failed, and it gets its own toast.
                    if (root == null) {
                        ActivityUtil.showToast(mContext, "点赞失败");
                        return;
                    }
                    // Any server message is shown, even when the result is not 1.
                    if (!StringUtils.isEmpty(root.getMsg())) {
                        ActivityUtil.showToast(mContext, root.getMsg());
                    }
                    // Only result 1 counts as a successful praise; anything else leaves the item
                    // and the row as they were.
                    if (root.getResult() != 1) {
                        return;
                    }
                    animation = AnimationUtils.loadAnimation(mContext, R.anim.nn);
                    animation_good = AnimationUtils.loadAnimation(mContext, R.anim.good_scale);
                    // The item is updated as well as the row, so the next bind shows the praised
                    // state and the new count.
                    item.setPraiseAmount("" + (praiseCount + 1));
                    item.setIsvote("1");
                    holder.view_num.setText("" + (praiseCount + 1));
                    if (StringUtils.isEmpty(item.getCriticPictures())) {
                        holder.textView.setVisibility(View.VISIBLE);
                        holder.textView.startAnimation(animation);
                        // The text is hidden 1000 ms later, using a handler bound to the calling
                        // thread's looper.
                        new Handler().postDelayed(() -> holder.textView.setVisibility(View.GONE), 1000);
                    }
                    holder.new_good.setImageResource(R.drawable.icon_zan_selected);
                    holder.view_num.setTextColor(Color.parseColor("#ec6c00"));
                    holder.new_good.startAnimation(animation_good);
                });
        // The adapter's context must be an Activity for the progress dialog.
        Observable.unsafeCreate(action)
                .compose(RxAndroidUtils.asyncAndDialog((Activity) mContext, "正在点赞..."))
                .subscribe(action);
    }

    /**
     * Views of one row, looked up once on inflation and reused while the row is recycled.
     */
    private static class ViewHolder {
        ExpandableTextViewField focus_title;
        TextView view_num;
        TextView reply_num;
        ImageViewPager img;
        TextView dateline;
        NetworkRoundImageView postPeoplePic;
        TextView postPeopleName;
        ImageView new_good;
        ImageView image_excellent;
        RelativeLayout good_layout;
        RatingBar room_ratingbar;
        TextView textView;
    }
}
