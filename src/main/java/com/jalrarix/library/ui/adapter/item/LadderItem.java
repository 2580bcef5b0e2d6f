/*
 * Binds one Ladder to a home-list card. It shows a status badge, a district-prefixed name, the end
 * date, sign-up and follow counts, the current discount, a read-only progress bar and an apply
 * button. Tapping the whole card opens LadderDetailActivity with the ladder id and logs a click.
 * Each value is set on every bind, and empty branches clear their text, so recycled holders do not
 * show stale data.
 */
package com.jalrarix.library.ui.adapter.item;

import android.text.TextUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.ladder.LadderDetailActivity;
import com.jalrarix.newhouse.model.Ladder;

public class LadderItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_ladder;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof Ladder;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        Ladder ladder = (Ladder) o;

        // The item root is assumed to hold RecyclerView.LayoutParams; the cast fails otherwise.
        RecyclerView.LayoutParams itemLayoutParams = ((RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams());

        itemLayoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
        // Top and right margins are both set to the current left margin and the bottom margin to
        // 0, giving even spacing on three sides.
        itemLayoutParams.setMargins(itemLayoutParams.leftMargin, itemLayoutParams.leftMargin, itemLayoutParams.leftMargin, 0);


        // Returning true consumes every touch, so the seek bar cannot be dragged and only shows
        // ladder.getProgress().
        holder.getView(R.id.m_seekbar).setOnTouchListener((v, event) -> true);
        holder.getConvertView().setOnClickListener(v -> {
            LadderDetailActivity.start(v.getContext(), ladder.hd_id);
            AnalyticsAgent.onCustomClick(holder.getContext().getClass().getName(), "jttjhy-hddj", null,ladder.hd_id);
        });

        ConstraintLayout.LayoutParams imgParams = ((ConstraintLayout.LayoutParams) holder.getView(R.id.m_img).getLayoutParams());
        // The image keeps a 720:310 width-to-height ratio of the screen width. For example, a 1080
        // px screen gives 1080 * 310 / 720 = 465 px. Multiplying before dividing keeps integer
        // precision.
        imgParams.height = (HouseTinkerApplicationLike.getInstance().getScreenWidth() * 310) / 720;

        holder.setBackgroundRes(R.id.m_status, ladder.isGong() ? R.drawable.ladder_status_going : R.drawable.ladder_status_close);
        holder.setText(R.id.m_status, ladder.isGong() ? "进行中" : "已截团");
        String house_District = ladder.hd_distname;
        // The district is wrapped in 【】 and prefixed to the item name only when it is non-empty.
        if (!TextUtils.isEmpty(house_District)) {
            house_District = "【" + house_District + "】";
        }
        holder.setText(R.id.m_name, house_District + ladder.hd_itemname);
        holder.setText(R.id.m_endtime, TimeUtil.toDate(ladder.hd_end));
        holder.setText(R.id.m_enter_num, ladder.getEnterNumNString() + "人报名");
        holder.setText(R.id.m_follow_num, ladder.getFollowNumString() + "人关注");
        // The follow count is made visible before the delayed line-count check, so a row hidden by
        // an earlier bind is laid out again and can be measured.
        holder.setVisible(R.id.m_follow_num, true);

        holder.setText(R.id.m_title, ladder.hd_name);

        // A null picture passes a null URI, which clears any image left from a recycled row.
        if (null != ladder.hd_firstpic) {
            ((HouseDraweeView) holder.getView(R.id.m_img)).setImageURI(ladder.hd_firstpic.pic_href);
        } else {
            ((HouseDraweeView) holder.getView(R.id.m_img)).setImageURI((String) null);
        }

        // The discount text and rule name are shown only when a current rule exists with a
        // non-empty discount. Otherwise both are blanked.
        if (null != ladder.hd_cur_yh
                && !TextUtils.isEmpty(ladder.hd_cur_yh.hd_rule_discount)) {
            holder.setText(R.id.m_discount, ladder.hd_cur_yh.hd_rule_discount);
            holder.setText(R.id.m_discount_name, ladder.hd_cur_yh.hd_rule_name);
        } else {
            holder.setText(R.id.m_discount, "");
            holder.setText(R.id.m_discount_name, "");
        }


        ((SeekBar) holder.getView(R.id.m_seekbar)).setProgress(ladder.getProgress());
        // The apply button is disabled once the ladder is closed. Its label is one of three
        // states: signed up, sign up now, or closed.
        holder.getView(R.id.m_apply).setEnabled(ladder.isGong());
        holder.setText(R.id.m_apply, ladder.isGong() ? (ladder.hd_ordered ? "已报名" : "立即报名") : "已截团");

        // hide the follow count once laid out if it wraps to more than one line
        holder.getView(R.id.m_follow_num).postDelayed(() -> {
            holder.setVisible(R.id.m_follow_num, ((TextView) holder.getView(R.id.m_follow_num)).getLineCount() <= 1);
        }, 150);

    }
}
