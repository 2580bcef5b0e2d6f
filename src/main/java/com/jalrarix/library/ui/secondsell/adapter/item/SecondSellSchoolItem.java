/*
 * Binds one school card in the second-hand listing for any Block.Blockinfo.SchoolArr item, with
 * the school name and district as its title and a for-sale count line. Tapping the card logs an
 * analytics event and opens the school detail screen. It does so only when the feature switch
 * allows it and the school has an id; otherwise a toast explains why.
 */
package com.jalrarix.library.ui.secondsell.adapter.item;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.secondsell.SecondSellSchoolDetailActivity;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.model.Block;

public class SecondSellSchoolItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_list_house_school_new;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof Block.Blockinfo.SchoolArr;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        final Block.Blockinfo.SchoolArr schoolArr = (Block.Blockinfo.SchoolArr) object;

        holder.setText(R.id.title, schoolArr.getSchoolname() + "·" + schoolArr.getDistrict());

        SpannableTextView subTitleTV = holder.getView(R.id.sub_title);

        // A count that is empty or "0" shows the no-listings text. Otherwise the count is set in
        // bold dark text, so "15" reads 约15套在售房源.
        if (!TextUtils.isEmpty(schoolArr.getSellNum()) && !"0".equals(schoolArr.getSellNum())) {
            subTitleTV.setSpannableText(new SpannableTextView.SpannableItem("约"));
            subTitleTV.appendSpannable(new SpannableTextView.SpannableItem(schoolArr.getSellNum(), Color.parseColor("#212121")).setStyle(Typeface.BOLD));
            subTitleTV.appendSpannable(new SpannableTextView.SpannableItem("套在售房源"));
        }else {
            subTitleTV.setSpannableText(new SpannableTextView.SpannableItem("暂无在售房源"));
        }
        holder.getConvertView().setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(holder.getContext().getClass().getName(),"esflb-xxkp",null);
            // The feature switch is checked before the id, so where school detail is disabled the
            // toast shows even for schools that have an id.
            if (FunctionConf.isSchoolDetailEnable()) {
                if (!TextUtils.isEmpty(schoolArr.getId())) {
                    SecondSellSchoolDetailActivity.actionActivity(holder.getContext(), schoolArr.getSchoolname(), schoolArr.getId());
                } else {
                    ActivityUtil.showToast(holder.getContext(), "学校ID不可以为空");
                }
            } else {
                ActivityUtil.showToast(holder.getContext(), "对不起，该城市暂未开放学校详情查看^^_^^");
            }

        });
    }
}
