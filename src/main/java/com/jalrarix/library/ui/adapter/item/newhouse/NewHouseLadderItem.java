/*
 * Fills one recycler row for a Ladder item: isForViewType claims only Ladder instances,
 * getItemViewLayoutId supplies the row layout, and convert binds the image, title, a display-only
 * progress bar, the discount texts and the counts. The row's click listener logs an analytics
 * event and opens LadderDetailActivity for the item's hd_id.
 */
package com.jalrarix.library.ui.adapter.item.newhouse;

import android.text.TextUtils;
import android.widget.SeekBar;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.ladder.LadderDetailActivity;
import com.jalrarix.newhouse.model.Ladder;

public class NewHouseLadderItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_new_house_ladder;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof Ladder;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        Ladder item = (Ladder) o;

        HouseDraweeView imageView = (HouseDraweeView) holder.getView(R.id.m_img);
        imageView.setImageURI(item.hd_firstpic.pic_href);
        // The item name is wrapped in 【】 and put before hd_name only when it is non-empty;
        // itemname "A" with name "B" gives "【A】B", and an empty itemname gives just "B".
        holder.setText(R.id.m_title, (TextUtils.isEmpty(item.hd_itemname) ? "" : "【" + item.hd_itemname + "】") + item.hd_name);
        // Returning true consumes every touch, so the seek bar only shows getProgress() and cannot
        // be dragged.
        holder.getView(R.id.m_seekbar).setOnTouchListener((v, event) -> true);
        ((SeekBar) holder.getView(R.id.m_seekbar)).setProgress(item.getProgress());
        // Both discount fields are blanked when there is no current discount or its discount text
        // is empty, so a reused row does not keep an earlier item's texts.
        if (item.hd_cur_yh == null || TextUtils.isEmpty(item.hd_cur_yh.hd_rule_discount)) {
            holder.setText(R.id.m_youhui, "");
            holder.setText(R.id.m_youhui_name, "");
        } else {
            holder.setText(R.id.m_youhui, item.hd_cur_yh.hd_rule_discount);
            holder.setText(R.id.m_youhui_name, item.hd_cur_yh.hd_rule_name);
        }
        holder.setText(R.id.m_baoming, item.getEnterNumNString() + "人已报名");
        holder.setText(R.id.m_guanzhu, item.getFollowNumString() + "人已关注");
        holder.getConvertView().setOnClickListener((v) -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", "xflby-jttdj", null, item.hd_id);
            LadderDetailActivity.start(v.getContext(), item.hd_id);
        });
    }
}
