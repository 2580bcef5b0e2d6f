/*
 * Binds the rows of the user's discount list to item_my_discounts through CommonLoadMoreAdapter.
 * Each MyDiscount is shown by the first non-null of its jtt, tfh, azn and esfzt fields, and that
 * choice sets the labels, tag image, value colors, visible controls and click actions. A record
 * with none of these set only has its four key and value views made visible. Dates come from
 * seconds for jtt and esfzt and from milliseconds for tfh.
 */
package com.jalrarix.library.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.ladder.LadderDetailActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.user.UserEventRecordActivity;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.ExpandableTextViewField;
import com.jalrarix.newhouse.model.MyDiscount;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyDiscountAdapter extends CommonLoadMoreAdapter<MyDiscount> {

    public MyDiscountAdapter(Context context, List data) {
        super(context, R.layout.item_my_discounts, data, 0);
    }

    @Override
    public void convert(ViewHolder item, MyDiscount item_data, int position) {

        // Visibility is reset first because a recycled row may have had these views hidden by the
        // esfzt branch.
        item.setVisible(R.id.m_key1, true);
        item.setVisible(R.id.m_value1, true);
        item.setVisible(R.id.m_key2, true);
        item.setVisible(R.id.m_value2, true);
        // The branch order decides precedence: a record with several of these fields set is shown
        // only as the first of them.
        if (item_data.jtt != null) {

            item.setText(R.id.m_key1, "报名时间");
            item.setText(R.id.m_key2, "活动价");

            item.setTextColor(R.id.m_value1, COLOR_DEFAULT);
            item.setTextColor(R.id.m_value2, COLOR_ORANGE);

            item.setVisible(R.id.m_btn, true);
            item.setVisible(R.id.m_copy, false);

            item.setText(R.id.m_btn, "活动咨询");

            item.setVisible(R.id.m_tip, false);

            item.setImageResource(R.id.m_tag, R.drawable.icon_my_discounts_jtt);

            item.setText(R.id.m_title, item_data.jtt.hd_itemname);

            // order_time is in seconds. Multiplying by 1000L gives milliseconds in long
            // arithmetic, so a value such as 1700000000 becomes 1700000000000 with no int
            // overflow.
            item.setText(R.id.m_value1, TimeUtils.millis2String(item_data.jtt.order_time * 1000L, new SimpleDateFormat("yyyy.MM.dd")));
            // Shows empty text when no current offer is attached.
            item.setText(R.id.m_value2, item_data.jtt.hd_cur_yh == null ? "" : item_data.jtt.hd_cur_yh.getYouhuiName());

            // A tap on the whole row records an analytics click with hd_id and then opens the
            // detail screen for that id.
            item.getConvertView().setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick(UserEventRecordActivity.class.getName(), "wdth-jttdj", null, item_data.jtt.hd_id);
                LadderDetailActivity.start(v.getContext(), item_data.jtt.hd_id);
            });

            // The 活动咨询 button passes hd_tel2 and the tag "sell" to TelUtil.getCallIntent.
            item.setOnClickListener(R.id.m_btn, view -> {
                // 活动咨询
                TelUtil.getCallIntent(item_data.jtt.hd_tel2, view.getContext(), "sell");
            });

        } else if (item_data.tfh != null) {

            item.setText(R.id.m_key1, "截止时间");
            item.setText(R.id.m_key2, "活动类型");

            item.setTextColor(R.id.m_value1, COLOR_DEFAULT);
            item.setTextColor(R.id.m_value2, COLOR_ORANGE);

            item.setVisible(R.id.m_btn, true);
            item.setVisible(R.id.m_copy, false);

            item.setText(R.id.m_btn, "查看详情");

            item.setVisible(R.id.m_tip, false);

            item.setImageResource(R.id.m_tag, R.drawable.icon_my_discounts_tfh);

            item.setText(R.id.m_title, item_data.tfh.getHousesName());

            // getEndTime() is used directly as milliseconds, unlike the seconds fields in the jtt
            // and esfzt branches.
            item.setText(R.id.m_value1, TimeUtils.millis2String(item_data.tfh.getEndTime(), new SimpleDateFormat("yyyy.MM.dd")));
            item.setText(R.id.m_value2, item_data.tfh.getSubTitle());

            // Clears any row click left over from a recycled jtt row; the azn and esfzt branches
            // do the same.
            item.getConvertView().setOnClickListener(null);

            item.setOnClickListener(R.id.m_btn, view -> {
                // 查看详情

                Intent intent = new Intent(view.getContext(), NewHouseRefectorActivity.getIntentClass(null));
                // The target class comes from NewHouseRefectorActivity.getIntentClass(null), and
                // the house id goes in the h_id extra.
                intent.putExtra("h_id", item_data.tfh.getNewHouseId());
                view.getContext().startActivity(intent);
            });
        } else if (item_data.azn != null) {
            item.setText(R.id.m_key1, "验证码");
            item.setText(R.id.m_key2, "有效期");


            item.setTextColor(R.id.m_value1, COLOR_DEFAULT);
            item.setTextColor(R.id.m_value2, COLOR_DEFAULT);


            item.setVisible(R.id.m_btn, false);
            item.setVisible(R.id.m_tip, true);
            item.setVisible(R.id.m_copy, false);

            // The tag uses a drawable here and for jtt and tfh, while esfzt loads a remote image
            // into the same view.
            item.setImageResource(R.id.m_tag, R.drawable.icon_my_discounts_gy);

            ((ExpandableTextViewField) item.getView(R.id.m_tip)).setContent(item_data.azn.getCard_description());

            item.setText(R.id.m_title, item_data.azn.getCard_name());

            item.setText(R.id.m_value1, item_data.azn.getCdkey_info());
            // The validity period is the raw start and end values joined by a hyphen, with no date
            // formatting.
            item.setText(R.id.m_value2, item_data.azn.getCard_startTime() + "-" + item_data.azn.getCard_endTime());

            item.getConvertView().setOnClickListener(null);
        } else if (item_data.esfzt != null) {

            item.setVisible(R.id.m_btn, false);

            item.setVisible(R.id.m_tip, true);

            item.setText(R.id.m_key1, "兑换码");
            item.setText(R.id.m_key2, "截止日期");

            // An empty card_num hides the code label, the value and the copy button, so copying is
            // offered only when there is a code.
            if (TextUtils.isEmpty(item_data.esfzt.card_num)) {
                item.setVisible(R.id.m_copy, false);
                item.setVisible(R.id.m_key1, false);
                item.setVisible(R.id.m_value1, false);
            } else {
                item.setVisible(R.id.m_copy, true);
                item.setVisible(R.id.m_key1, true);
                item.setVisible(R.id.m_value1, true);
            }

            // A card_time of 0 hides the deadline pair. Any other value is taken as seconds and
            // converted as in the jtt branch.
            if (0 == item_data.esfzt.card_time) {
                item.setVisible(R.id.m_key2, false);
                item.setVisible(R.id.m_value2, false);
            } else {
                item.setVisible(R.id.m_key2, true);
                item.setVisible(R.id.m_value2, true);
            }

            item.setText(R.id.m_title, item_data.esfzt.name);

            // This cast relies on m_tag in item_my_discounts being a HouseDraweeView, which can
            // load an image from a URL.
            HouseDraweeView tag = (HouseDraweeView) item.getView(R.id.m_tag);
            tag.setImageUrl(item_data.esfzt.pic);

            ((ExpandableTextViewField) item.getView(R.id.m_tip)).setContent(item_data.esfzt.remark);

            item.setText(R.id.m_value1, item_data.esfzt.card_num);

            item.setText(R.id.m_value2, TimeUtils.millis2String(item_data.esfzt.card_time * 1000L, new SimpleDateFormat("yyyy-MM-dd")));


            item.getConvertView().setOnClickListener(null);

            item.setOnClickListener(R.id.m_copy, (View view) -> {
                // 复制
                copyToClipboard(item_data.esfzt.card_num);
            });
        }
    }

    /**
     * Copies the trimmed text through the application context's clipboard service and then shows a
     * short toast. When called from the copy button, card_num is non-empty, because the button is
     * hidden otherwise.
     */
    protected void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text.trim());
        ToastUtils.showShort("复制成功");
    }
    /**
     * Gray is used for plain values, and orange highlights the jtt price and the tfh activity
     * type.
     */
    public static final int COLOR_DEFAULT = Color.parseColor("#999999");
    public static final int COLOR_ORANGE = Color.parseColor("#ff7300");
}
