/*
 * Binds a Ladder into the item_user_event_ladder row: cover image, title, a spanned price line,
 * order time and an optional deposit label with an explanation button. Tapping the row logs an
 * analytics click and opens the ladder detail page, the explanation button shows the refund notice
 * in a dialog, and the consult button starts a call. The price line is capped by maxPriceWidth,
 * which is computed from the screen width on first use and reused for every later row bound by
 * this instance.
 */
package com.jalrarix.library.ui.adapter.item;

import android.graphics.Color;
import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.ladder.LadderDetailActivity;
import com.jalrarix.library.ui.user.UserEventRecordActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.model.Ladder;

import java.util.Date;

public class UserEventLadderItem implements ItemViewDelegate {
    /**
     * Zero means not yet computed; showPriceAndDiscount fills it once and keeps it.
     */
    int maxPriceWidth = 0;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_user_event_ladder;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof Ladder;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        Ladder ladder = (Ladder) item;
        if (ladder.hd_prjinfo != null) {
            HouseDraweeView dvPrj = (HouseDraweeView) holder.getView(R.id.m_img);
            // When hd_prjinfo is null the image view is not touched, so it keeps whatever it last
            // displayed.
            dvPrj.setImageURI(ladder.hd_prjinfo.getCoverPic());
        }
        holder.setText(R.id.m_title, ladder.hd_itemname);
        showPriceAndDiscount(holder.getView(R.id.m_price), ladder);
        // order_time is in seconds; multiplying by 1000L keeps the product in long arithmetic,
        // e.g. 1,700,000,000 becomes 1,700,000,000,000 ms for the Date.
        holder.setText(R.id.m_time, TimeUtil.toDateStrWithFormat(new Date(ladder.order_time * 1000L), "yyyy.MM.dd HH:mm"));
        // The deposit label and its explanation button appear together only for a positive amount;
        // zero or negative hides both.
        if (ladder.hd_bzj_money > 0) {
            holder.setVisible(R.id.m_earnest, true);
            holder.setVisible(R.id.m_shuoming, true);
            holder.setText(R.id.m_earnest, "意向金￥" + ladder.hd_bzj_money);
        } else {
            holder.setVisible(R.id.m_earnest, false);
            holder.setVisible(R.id.m_shuoming, false);
        }
        // The listener captures the Ladder of this bind, and each bind replaces it, so a recycled
        // row opens its current item.
        holder.getConvertView().setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(UserEventRecordActivity.class.getName(), "wdth-jttdj", null, ladder.hd_id);
            LadderDetailActivity.start(v.getContext(), ladder.hd_id);
        });
        holder.setOnClickListener(R.id.m_shuoming, v -> {
            AnalyticsAgent.onCustomClick(UserEventRecordActivity.class.getName(), "wdth-jtt-tksm", null);
            CustomDialogUtil.showNoticeDialog(v.getContext(), ladder.hd_declare_refund, "我知道了", null);
        });

        holder.setOnClickListener(R.id.m_zixun, v -> {
            try {
                // Any exception from building the call is caught and printed, and the analytics
                // click is skipped because it comes after the call.
                TelUtil.getCallIntent(ladder.hd_tel2, v.getContext(), "sell");
                AnalyticsAgent.onCustomClick(UserEventRecordActivity.class.getName(), "wdth-jtt-hdzx", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds the grey "活动价：" label, the red price and, when there is an offer name, a dark "
     * (name)" suffix; without a current offer or price the text is cleared.
     */
    private void showPriceAndDiscount(SpannableTextView textView, Ladder ladder) {
        // Multiplying before dividing keeps precision in integer math, e.g. a 1080-pixel screen
        // gives 1080 * 411 / 720 = 616.
        maxPriceWidth = maxPriceWidth == 0 ? HouseTinkerApplicationLike.getInstance().getScreenWidth() * 411 / 720 : maxPriceWidth;
        if (ladder.hd_cur_yh != null && !TextUtils.isEmpty(ladder.hd_cur_yh.hd_rule_curprice)) {
            SpannableTextView.SpannableItem wenzi = new SpannableTextView.SpannableItem("活动价：", Color.parseColor("#888888"), 12);
            SpannableTextView.SpannableItem jiage = new SpannableTextView.SpannableItem(ladder.hd_cur_yh.hd_rule_curprice,
                    Color.RED, 15);
            if (TextUtils.isEmpty(ladder.hd_cur_yh.getYouhuiName())) {
                textView.setSpannableText(wenzi);
                textView.appendSpannable(jiage);
            } else {
                SpannableTextView.SpannableItem zhekou = new SpannableTextView.SpannableItem(" (" + ladder.hd_cur_yh.getYouhuiName() + ")",
                        Color.parseColor("#212121"), 12);
                textView.setSpannableText(wenzi);
                textView.appendSpannable(jiage);
                textView.appendSpannable(zhekou);
                // Width is measured in pixels with the view's own paint over the whole composed
                // text.
                float widthNow = textView.getPaint().measureText(textView.getText(), 0, textView.getText().toString().length());
                if (widthNow > maxPriceWidth) {
                    // The discount is cleared on the model itself before rebuilding, so the
                    // shorter form also persists for later binds of the same Ladder; the rebuild
                    // skips the width check once getYouhuiName() is empty.
                    ladder.hd_cur_yh.hd_rule_discount = null;
                    showPriceAndDiscount(textView, ladder);
                }
            }
        } else {
            textView.setText("");
        }
    }
}
