/*
 * Binds PublishHouse records to rows of a user's list of published listings, with one PublishType
 * per adapter, and decides per row which fields, tags and action buttons appear. getView inflates
 * or recycles a row, calls reset to undo changes left by an earlier binding, then applies
 * offer/want, status, prospecting and promotion rules before filling rent or sell fields through
 * the build helpers. Margins read from the first bound row let setOrResetPadding and
 * setOperationLayoutPadding shrink or restore spacing. Button taps pass the row position to
 * OperationListener callbacks, and setConfig supplies the rent-type and price-unit tables.
 */
package com.jalrarix.publish.mypublish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.views.image.Density;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.publish.R;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every row is built by getView; the other private methods are called only from there, and they
 * depend on the state that getView's earlier steps have already set on the row.
 */
public class PublishListAdapter extends BaseListAdapter<PublishHouse> {

    /**
     * Assigned only in the constructor, so every row of one adapter follows the same offer/want
     * and sell/rent branch.
     */
    private PublishType mPublishType;
    /**
     * Each callback may stay null, in which case taps on its button do nothing; click lambdas read
     * these fields at tap time, so a listener set after rows are bound still takes effect.
     */
    private OperationListener mOnRefreshListener = null;
    private OperationListener mOnDetailListener = null;
    private OperationListener mOnModifyListener = null;
    private OperationListener mOnDeleteListener = null;
    private OperationListener mOnMatchListener = null;
    private OperationListener mOnShareListener = null;
    private OperationListener mOnMoreListener = null;
    private OperationListener mOnPromoteListener = null;

    /**
     * Lookup tables for rent type and price unit; stays null until setConfig is called.
     */
    private HouseBaseInfo mConfig;

    /**
     * Cleared after the first getView reads the default margins and paddings of a freshly inflated
     * row into the four fields below.
     */
    private boolean isFirst = true;
    /**
     * Pixel left margins of the promote, modify and share buttons as defined by the layout;
     * setOrResetPadding subtracts from these baselines, so they must come from an unmodified row.
     */
    private float promotePadding;
    private float modifyPadding;
    private float sharePadding;

    /**
     * Pixel horizontal paddings of the newer operation bar, used as baselines by
     * setOperationLayoutPadding.
     */
    private float operationLayoutNewLeftPadding;
    private float operationLayoutNewRightPadding;
    /**
     * Gates match info for want lists, the prospecting UI for sell offers and the promote button
     * for offers.
     */
    private boolean isShouldShowMatchinfo = false;


    public PublishListAdapter(Context context, PublishType publishType, boolean isShouldShowMatchinfo) {
        super(context);
        this.isShouldShowMatchinfo = isShouldShowMatchinfo;

        this.mPublishType = publishType;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        // A new row caches all its child views in a ViewHolder stored as the view tag; recycled
        // rows fetch it back instead of searching again.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_publish, parent, false);
            holder = new ViewHolder();
            holder.match_text = (TextView) view.findViewById(R.id.match_text);
            holder.check_text =(TextView) view.findViewById(R.id.check_text);
            holder.txt_title = (TextView) view.findViewById(R.id.txt_title);
            holder.block_name = (TextView) view.findViewById(R.id.block_name);
            holder.txt_time = (TextView) view.findViewById(R.id.txt_time);
            holder.house_sell_room = (TextView) view.findViewById(R.id.house_sell_room);
            holder.house_rent_room = (TextView) view.findViewById(R.id.house_rent_room);
            holder.build_area = (TextView) view.findViewById(R.id.build_area);
            holder.txt_rentprice = (TextView) view.findViewById(R.id.txt_rentprice);
            holder.txt_renttype = (TextView) view.findViewById(R.id.renttype);
            holder.txt_total_price = (TextView) view.findViewById(R.id.text_total_price);
            holder.text_total_price_want = (TextView) view.findViewById(R.id.text_total_price_want);
            holder.txt_refresh_count = (TextView) view.findViewById(R.id.txt_refresh_count);
            holder.audit_not_passed_text = (TextView) view.findViewById(R.id.audit_not_passed_text);
            holder.txt_status = (TextView) view.findViewById(R.id.txt_status);
            holder.renttype = (TextView) view.findViewById(R.id.renttype);
            //浏览量
            holder.tv_visitors = (TextView) view.findViewById(R.id.tv_visitors);

            holder.sell_layout = view.findViewById(R.id.sell_layout);
            holder.rent_layout = view.findViewById(R.id.rent_layout);

            holder.time_layout = view.findViewById(R.id.time_layout);

            holder.operation_layout = view.findViewById(R.id.operation_layout);
            holder.btn_refresh = (Button) view.findViewById(R.id.btn_refresh);
            holder.btn_detail = (Button) view.findViewById(R.id.btn_detail);
            holder.btn_share = (Button) view.findViewById(R.id.btn_share);
            holder.btn_modify = (Button) view.findViewById(R.id.btn_modify);
            holder.btn_delete = (Button) view.findViewById(R.id.btn_delete);

            holder.divide_line = view.findViewById(R.id.divide_line);

            holder.logo_auto_refresh = (TextView) view.findViewById(R.id.logo_auto_refresh);
            holder.logo_pop = (TextView) view.findViewById(R.id.logo_pop);

            //半角标签
            holder.logo_auto_refresh_1 = (TextView) view.findViewById(R.id.logo_auto_refresh_1);
            holder.logo_pop_1 = (TextView) view.findViewById(R.id.logo_pop_1);

            //气泡置顶
            holder.tv_promote = (TextView) view.findViewById(R.id.tv_promote);

            holder.operation_layout_new = (LinearLayout) view.findViewById(R.id.operation_layout_new);
            holder.btn_refresh_new = (TextView) view.findViewById(R.id.btn_refresh_new);
            holder.btn_share_new = (TextView) view.findViewById(R.id.btn_share_new);
            holder.btn_prospecting = (TextView) view.findViewById(R.id.btn_prospecting);
            holder.btn_more = (TextView) view.findViewById(R.id.btn_more);
            holder.tv_prospecting = view.findViewById(R.id.tv_prospecting);
            holder.btn_promote_new = view.findViewById(R.id.btn_promote_new);
            holder.btn_promote = view.findViewById(R.id.btn_promote);

            holder.refresh_detail = (TextView) view.findViewById(R.id.refresh_detail);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Runs before reset and the padding helpers alter the layout params, so the captured
        // values are the layout's defaults; on the very first call the holder was just inflated.
        if (isFirst) {
            promotePadding = ((LinearLayout.LayoutParams) holder.btn_promote.getLayoutParams()).leftMargin;
            modifyPadding = ((LinearLayout.LayoutParams) holder.btn_modify.getLayoutParams()).leftMargin;
            sharePadding = ((LinearLayout.LayoutParams) holder.btn_share.getLayoutParams()).leftMargin;
            operationLayoutNewLeftPadding = ((float) holder.operation_layout_new.getPaddingLeft());
            operationLayoutNewRightPadding = ((float) holder.operation_layout_new.getPaddingRight());
            isFirst = false;
        }

        final PublishHouse publishHouse = getItem(position);
        // A null item leaves the row as inflated or as last bound, with no listeners rebound.
        if (publishHouse == null) {
            return view;
        }

        CorePreferences.DEBUG("Get view: " + mPublishType);

        // Offers show share buttons in both bars and hide the detail button; wants do the
        // opposite. reset and setMatchNum may change detail visibility again later.
        if (mPublishType.isOffer()) {
            holder.btn_share.setVisibility(View.VISIBLE);
            holder.btn_detail.setVisibility(View.GONE);
            holder.btn_share_new.setVisibility(View.VISIBLE);
        } else {
            holder.btn_share.setVisibility(View.GONE);
            holder.btn_detail.setVisibility(View.VISIBLE);
            holder.btn_share_new.setVisibility(View.GONE);
        }

        long mUpdateValue = 0;
        String time = "";
        // Offers show the update time plus a suffix string, wants the creation time. Both stored
        // values are seconds and are multiplied by 1000 for the formatter, which uses the device's
        // default time zone.
        if (mPublishType.isOffer()) {

            String strPattern = "yyyy-MM-dd HH:mm";
            SimpleDateFormat sdFormatter = new SimpleDateFormat(strPattern);
            mUpdateValue = publishHouse.getUpdatetime();

            time = sdFormatter.format(mUpdateValue * 1000) + context.getResources().getString(R.string.text_mypublish_geng_xin);
        } else {
            String strPattern = "yyyy-MM-dd HH:mm";
            SimpleDateFormat sdFormatter = new SimpleDateFormat(strPattern);
            mUpdateValue = publishHouse.getCreatetime();

            time = sdFormatter.format(mUpdateValue * 1000);
        }
        // 可刷新次数
        int setnum = publishHouse.getRefrashnum();
        // The shown count adds free and paid refreshes, e.g. 2 free and 3 paid give "可刷新5次"; a
        // positive count alone is what shows the count view for offers.
        int payrefrashnum = publishHouse.getPayrefrashnum();
        int refreshCount = setnum + payrefrashnum;
        String refreshText = "可刷新" + (refreshCount) + "次";

        // 付费刷新标记
        if (publishHouse.getPayrefrashnum() > 0) {
            holder.logo_auto_refresh.setVisibility(View.VISIBLE);
        } else {
            holder.logo_auto_refresh.setVisibility(View.GONE);
        }

        //显示刷新记录
        if (publishHouse.getPayrefrashnum() > 0 && publishHouse.getStatus() == 1) {
            holder.refresh_detail.setVisibility(View.VISIBLE);
        } else {
            holder.refresh_detail.setVisibility(View.GONE);
        }
        // Rebound on each call so a recycled row opens the record of the item now shown. The table
        // name sent depends only on isSell, and the house id identifies the row.
        holder.refresh_detail.setOnClickListener(v -> {
            Intent i = new Intent(context, RefreshDetailActivity.class);
            i.putExtra("tbl", mPublishType.isSell() ? "HouseSell" : "HouseRent");
            i.putExtra("houseId", publishHouse.getId());
            context.startActivity(i);
        });

        // 标题
        holder.txt_title.setText(publishHouse.getTitle());
        // 时间
        holder.txt_time.setText(time);
        // 小区名
        holder.block_name.setText(publishHouse.getBlockname());
        // 刷新次数
        holder.txt_refresh_count.setText(refreshText);

        //浏览量 holder.tv_visitors
        String yesterday = publishHouse.getyesterday_click_num();
        // A null or empty click count is shown as 0.
        if (yesterday == null || "".equals(yesterday)) {
            yesterday = "0";
        }
        String content = context.getResources().getString(R.string.ye_visitors_count, yesterday);
        // The highlight span runs from index 2 to three characters before the end, so the resource
        // string must keep two characters before the count and three after it; for a 10-character
        // result the span covers indices 2 to 6.
        int end = content.length() - 3;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ec6c00")), 2, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_visitors.setText(spannableString);

        // A disabled view that has a click listener still consumes touches without reacting, so
        // taps on empty parts of the bars do not fall through to the list row.
        holder.operation_layout.setOnClickListener(v -> {});
        holder.operation_layout.setEnabled(false);
        holder.operation_layout.setVisibility(View.VISIBLE);

        holder.operation_layout_new.setOnClickListener(v -> {});
        holder.operation_layout_new.setEnabled(false);
        // The newer bar starts hidden each time; only setProspectingBottomLayout shows it, and
        // then it hides the older bar.
        holder.operation_layout_new.setVisibility(View.GONE);

        holder.txt_status.setText("");

        // 重置
        reset(holder);

        // Offers show all detail lines and the refresh buttons; wants hide block name, refresh,
        // modify and visitor count.
        if (mPublishType.isOffer()) {
            holder.rent_layout.setVisibility(View.VISIBLE);
            holder.sell_layout.setVisibility(View.VISIBLE);
            holder.block_name.setVisibility(View.VISIBLE);
            if (refreshCount > 0) {
                holder.txt_refresh_count.setVisibility(View.VISIBLE);
            } else {
                holder.txt_refresh_count.setVisibility(View.GONE);
            }
            //刷新按钮
            holder.btn_refresh.setVisibility(View.VISIBLE);
            holder.btn_refresh_new.setVisibility(View.VISIBLE);

            //room num
            holder.house_sell_room.setVisibility(View.VISIBLE);

            holder.house_rent_room.setVisibility(View.VISIBLE);
            holder.renttype.setVisibility(View.VISIBLE);
            holder.build_area.setVisibility(View.VISIBLE);
            holder.tv_visitors.setVisibility(View.VISIBLE);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_delete);
            layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {

            holder.block_name.setVisibility(View.GONE);
            holder.txt_refresh_count.setVisibility(View.GONE);
            holder.btn_refresh.setVisibility(View.GONE);
            holder.logo_auto_refresh.setVisibility(View.GONE);

            holder.btn_refresh_new.setVisibility(View.GONE);
            holder.btn_modify.setVisibility(View.GONE);
            holder.tv_visitors.setVisibility(View.GONE);
            holder.house_sell_room.setVisibility(View.VISIBLE);
            holder.renttype.setVisibility(View.VISIBLE);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_delete);
            layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            //"我想要"时需要将上面的间距调小
            RelativeLayout.LayoutParams lParams1 = (RelativeLayout.LayoutParams) holder.rent_layout.getLayoutParams();
            // Raw pixel values of 2 tighten the spacing for want rows; they are never restored,
            // which holds because an adapter never switches between want and offer.
            lParams1.topMargin = 2;
            holder.rent_layout.setLayoutParams(lParams1);
            RelativeLayout.LayoutParams lParams2 = (RelativeLayout.LayoutParams) holder.time_layout.getLayoutParams();
            lParams2.topMargin = 2;
            holder.time_layout.setLayoutParams(lParams2);
            RelativeLayout.LayoutParams lParams3 = (RelativeLayout.LayoutParams) holder.sell_layout.getLayoutParams();
            lParams3.topMargin = 2;
            holder.sell_layout.setLayoutParams(lParams3);

        }

        // 匹配房源
        setMatchNum(holder, publishHouse, position);

        int status = publishHouse.getStatus();//状态

        // Prospecting applies only to sell offers. The bottom bar is skipped for statuses 2 and 3,
        // while the label is still evaluated for every status.
        if (mPublishType == PublishType.SELL_OFFER && isShouldShowMatchinfo) {
            if (status != 2 && status != 3) {
                setProspectingBottomLayout(holder, publishHouse);
            }
            setProspectingLabelState(holder, publishHouse);
        }
        //非审核中、已失效、审核未通过时显示置顶
        if (isShouldShowMatchinfo && mPublishType.isOffer() && status != 0 && status != 2 && status != 3) {
            holder.btn_promote.setVisibility(View.VISIBLE);
            holder.btn_promote_new.setVisibility(View.VISIBLE);
            // Cuts 5dp from the button margins that reset restored, making room for the extra
            // promote button.
            setOrResetPadding(holder, 5);

            // Remaining promotion time in seconds, comparing the stored end time against the
            // current time in seconds. For example 7200 shows "2小时", and 90000 gives day 1 and
            // hour (90000 − 86400) / 3600 = 1, shown as "1天1小时".
            long now = System.currentTimeMillis() / 1000;
            long end_timer = publishHouse.getOrder_end_time();
            long time_ = end_timer - now;

            // A zero or negative remainder means the promotion has ended, so both countdown tags
            // and the promote marker are hidden.
            if (time_ > 0) {
                holder.logo_pop.setVisibility(View.VISIBLE);
                holder.logo_pop_1.setVisibility(View.VISIBLE);
                holder.tv_promote.setVisibility(View.VISIBLE);

                if (time_ < 3600) {
                    holder.logo_pop.setText("<1小时");
                    holder.logo_pop_1.setText("<1小时");
                } else if (time_ < 24 * 3600) {
                    holder.logo_pop.setText((int) (time_ / 3600) + "小时");
                    holder.logo_pop_1.setText((int) (time_ / 3600) + "小时");
                } else {
                    int day = (int) (time_ / 3600 / 24);
                    int hour = (int) ((time_ - day * 24 * 3600) / 3600);
                    holder.logo_pop.setText(day + "天" + hour + "小时");
                    holder.logo_pop_1.setText(day + "天" + hour + "小时");
                }
            } else {
                holder.logo_pop.setVisibility(View.GONE);
                holder.logo_pop_1.setVisibility(View.GONE);
                holder.tv_promote.setVisibility(View.GONE);
            }
        } else {
            holder.btn_promote.setVisibility(View.GONE);
            holder.btn_promote_new.setVisibility(View.GONE);

            holder.logo_pop.setVisibility(View.GONE);
            holder.logo_pop_1.setVisibility(View.GONE);
            holder.tv_promote.setVisibility(View.GONE);
        }

        // 根据状态进行相关处理
        switch (status) {
            case 0:// 审核
                holder.txt_status.setTextColor(context.getResources().getColor(R.color.auditing_color));
                holder.txt_status.setBackgroundResource(R.drawable.bg_auditing_shape);
                holder.txt_status.setText(R.string.text_mypublish_status_auditing);
                holder.txt_refresh_count.setVisibility(View.GONE);
                holder.tv_visitors.setVisibility(View.GONE);
                holder.logo_auto_refresh.setVisibility(View.GONE);
                break;
            case 1:// 审核通过
            default:
                holder.txt_status.setTextColor(context.getResources().getColor(R.color.OrangePrimary));
                holder.txt_status.setText("审核通过");
                holder.txt_status.setBackgroundResource(R.drawable.tip_line_orange);
                break;
            case 2:// 已失效
                holder.txt_status.setTextColor(context.getResources().getColor(R.color.text_gray_color));
                holder.txt_status.setBackgroundResource(R.drawable.bg_expired_shape);
                holder.txt_status.setText(R.string.text_mypublish_status_invalid);
                holder.txt_refresh_count.setVisibility(View.GONE);
                holder.tv_visitors.setVisibility(View.GONE);
                holder.logo_auto_refresh.setVisibility(View.GONE);
                // Only an expired item whose republish flag is "1" relabels both refresh buttons
                // and hides detail, modify and share; the same refresh listener still receives the
                // tap.
                String myrepublish = publishHouse.getRepublish();
                if (!StringUtils.isEmpty(myrepublish) && myrepublish.equals("1")) {// 重新发布
                    holder.btn_refresh.setText(R.string.text_mypublish_status_Rerelease);

                    holder.btn_refresh_new.setText(R.string.text_mypublish_status_Rerelease);
                    holder.btn_detail.setVisibility(View.GONE);
                    holder.btn_modify.setVisibility(View.GONE);
                    holder.btn_share.setVisibility(View.GONE);
                    holder.btn_share_new.setVisibility(View.GONE);
                }
                break;
            case 3:// 审核未通过
                holder.txt_status.setTextColor(context.getResources().getColor(R.color.audit_not_passed_color));
                holder.txt_status.setBackgroundResource(R.drawable.bg_audit_not_passed_shape);

                holder.txt_status.setText(R.string.text_mypublish_status_Audit_notpassed);
                holder.btn_refresh.setVisibility(View.GONE);

                holder.btn_refresh_new.setVisibility(View.GONE);
                holder.btn_detail.setVisibility(View.GONE);
                holder.btn_modify.setVisibility(View.GONE);
                holder.btn_share.setVisibility(View.GONE);
                holder.btn_share_new.setVisibility(View.GONE);
                holder.tv_visitors.setVisibility(View.GONE);
                holder.txt_refresh_count.setVisibility(View.GONE);
                holder.logo_auto_refresh.setVisibility(View.GONE);
                if (mPublishType.isWant()) {
                    holder.match_text.setVisibility(View.GONE);
                    holder.check_text.setVisibility(View.GONE);
                }
                // The value from getPerson_tel is shown after a prompt to ask for help; reset
                // hides this view, so it stays hidden when that value is empty.
                final String audityMsg = publishHouse.getPerson_tel();
                if (!StringUtils.isEmpty(audityMsg)) {
                    holder.audit_not_passed_text.setVisibility(View.VISIBLE);
                    holder.audit_not_passed_text.setFocusable(false);
                    holder.audit_not_passed_text.setText("如有疑问,请咨询："+audityMsg);
                }
                break;
        }

        // setBackgroundResource can replace a view's padding with the drawable's own, so the
        // horizontal 6dp padding is re-applied after each status background while the vertical
        // padding is kept.
        holder.txt_status.setPadding(Density.dip2px(context, 6), holder.txt_status.getPaddingTop(), Density.dip2px(context, 6), holder.txt_status.getPaddingBottom());

        // Rent lists show rent_layout and sell lists show sell_layout; the price view and the
        // want-range view are swapped the same way.
        if (mPublishType.isRent()) {// 出租
            CorePreferences.DEBUG("Rent " + mPublishType);
            holder.rent_layout.setVisibility(View.VISIBLE);
            holder.sell_layout.setVisibility(View.GONE);
            // Rent wants never show the room line, even though its text is still set below.
            if (mPublishType == PublishType.RENT_WANT) {
                holder.house_rent_room.setVisibility(View.GONE);
            }

            String room = buildRoomStr(publishHouse);
            if (TextUtils.isEmpty(room)) {
                holder.house_rent_room.setVisibility(View.GONE);
            }
            holder.house_rent_room.setText(HouseTinkerApplicationLike.getInstance().getApplication().getResources().getString(R.string.text_roomtype) + room);
            holder.txt_renttype.setText(buildRentTypeStr(publishHouse));
            if (mPublishType.isOffer()) {
                holder.txt_rentprice.setText(buildPriceStr(publishHouse));
                holder.txt_rentprice.setVisibility(View.VISIBLE);
                holder.text_total_price_want.setVisibility(View.GONE);
            } else {
                // A want's price is a range such as "2000-3000元/月"; the last three characters (the
                // unit) are drawn at 11sp.
                String priceStr = publishHouse.getPrice1() + "-" + publishHouse.getPrice2() + "元/月";
                SpannableStringBuilder builder = new SpannableStringBuilder(priceStr);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ConvertUtils.sp2px(11));
                builder.setSpan(sizeSpan, priceStr.length() - 3, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.text_total_price_want.setText(builder);
                holder.txt_rentprice.setVisibility(View.GONE);
                holder.text_total_price_want.setVisibility(View.VISIBLE);
            }

        } else { // 出售
            CorePreferences.DEBUG("Sell " + mPublishType);
            holder.rent_layout.setVisibility(View.GONE);
            holder.sell_layout.setVisibility(View.VISIBLE);
            String room = buildRoomStr(publishHouse);
            if (TextUtils.isEmpty(room)) {
                holder.house_sell_room.setVisibility(View.GONE);
            }
            holder.house_sell_room.setText(HouseTinkerApplicationLike.getInstance().getApplication().getResources().getString(R.string.text_roomtype) + room);
            // buildAreaStr runs once for the text and again for the visibility decision; it has no
            // side effects, so both calls agree.
            holder.build_area.setText(HouseTinkerApplicationLike.getInstance().getApplication().getResources().getString(R.string.text_buildarea) + buildAreaStr(publishHouse));
            holder.build_area.setVisibility(TextUtils.isEmpty(buildAreaStr(publishHouse)) ? View.INVISIBLE : View.VISIBLE);
            if (mPublishType.isOffer()) {
                holder.txt_total_price.setVisibility(View.VISIBLE);
                holder.text_total_price_want.setVisibility(View.GONE);
                holder.txt_total_price.setText(buildPriceStr(publishHouse));
            } else {
                // Sell wants show a range in 万元, such as "100-150万元", with the two unit characters
                // drawn at 11sp.
                String priceStr = publishHouse.getPrice1() + "-" + publishHouse.getPrice2() + "万元";
                SpannableStringBuilder builder = new SpannableStringBuilder(priceStr);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ConvertUtils.sp2px(11));
                builder.setSpan(sizeSpan, priceStr.length() - 2, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.text_total_price_want.setText(builder);
                holder.txt_total_price.setVisibility(View.GONE);
                holder.text_total_price_want.setVisibility(View.VISIBLE);

            }

        }

        // These checks run after all text is set, hiding any detail line that ended up empty.
        if (TextUtils.isEmpty(holder.house_sell_room.getText())) {
            holder.house_sell_room.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(holder.house_rent_room.getText())) {
            holder.house_rent_room.setVisibility(View.GONE);
        }
        //若写字楼，商铺不显示room
        if ("写字楼".equals(publishHouse.getRoom()) || "商铺".equals(publishHouse.getRoom())) {
            holder.house_sell_room.setVisibility(View.GONE);
            holder.house_rent_room.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(holder.renttype.getText())) {
            holder.renttype.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(holder.build_area.getText())) {
            holder.build_area.setVisibility(View.GONE);
        }


        // Each button gets a new listener on each bind, capturing this row's position; the older
        // and newer bars send the same callback for refresh, share and promote.
        holder.btn_refresh.setOnClickListener(v -> {
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onOperation(position);
            }
        });

        holder.btn_refresh_new.setOnClickListener(v -> {
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onOperation(position);
            }
        });

        holder.btn_detail.setOnClickListener(v -> {
            if (mOnDetailListener != null) {
                mOnDetailListener.onOperation(position);
            }
        });

        holder.btn_share.setOnClickListener(v -> {
            if (mOnShareListener != null) {
                mOnShareListener.onOperation(position);
            }
        });

        holder.btn_share_new.setOnClickListener(v -> {
            if (mOnShareListener != null) {
                mOnShareListener.onOperation(position);
            }
        });

        holder.btn_modify.setOnClickListener(v -> {
            if (mOnModifyListener != null) {
                mOnModifyListener.onOperation(position);
            }
        });

        holder.btn_delete.setOnClickListener(v -> {
            if (mOnDeleteListener != null) {
                mOnDeleteListener.onOperation(position);
            }
        });

        holder.btn_more.setOnClickListener(v -> {
            if (mOnMoreListener != null) {
                mOnMoreListener.onOperation(position);
            }
        });

        holder.btn_promote_new.setOnClickListener(v -> {
            if (mOnPromoteListener != null) {
                mOnPromoteListener.onOperation(position);
            }
        });

        holder.btn_promote.setOnClickListener(v -> {
            if (mOnPromoteListener != null) {
                mOnPromoteListener.onOperation(position);
            }
        });


        return view;
    }

    /**
     * Sets each of the three button margins to its captured baseline minus dipPadding converted to
     * pixels; 0 restores the layout's defaults. If any baseline in dp is below dipPadding, nothing
     * changes, which keeps every margin from going negative. Example: a 15dp baseline at density 2
     * is 30px, and dipPadding 5 leaves 30 − 10 = 20px.
     */
    private void setOrResetPadding(ViewHolder holder, float dipPadding) {

        if (dipPadding < 0) {
            dipPadding = 0;
        }

        if (ScreenUtil.px2dip(context, promotePadding) < dipPadding || ScreenUtil.px2dip(context, modifyPadding) < dipPadding || ScreenUtil.px2dip(context, sharePadding) < dipPadding) {
            return;
        }

        //气泡置顶
        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.btn_promote.getLayoutParams();
            params.leftMargin = (int) (promotePadding - ScreenUtil.dip2px(context, dipPadding));
            holder.btn_promote.setLayoutParams(params);
        }

        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.btn_modify.getLayoutParams();
            params.leftMargin = (int) (modifyPadding - ScreenUtil.dip2px(context, dipPadding));
            holder.btn_modify.setLayoutParams(params);
        }

        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.btn_share.getLayoutParams();
            params.leftMargin = (int) (sharePadding - ScreenUtil.dip2px(context, dipPadding));
            holder.btn_share.setLayoutParams(params);
        }
    }

    /**
     * Survey statuses 1, 3, 4 and 5 show the prospecting label and then fit the block name around
     * it; 0, 2, 6 and any other value leave it hidden as reset set it. Nothing happens unless both
     * the survey status and the survey flag are non-empty.
     */
    private void setProspectingLabelState(ViewHolder holder, PublishHouse mPublishHouse) {
        if (!(!TextUtils.isEmpty(mPublishHouse.getSurvey_status()) && !TextUtils.isEmpty(mPublishHouse.getCan_survey()))) {
            return;
        }
        switch (mPublishHouse.getSurvey_status()) {
            case "0"://免费申请
                break;
            case "1"://已申请
                holder.tv_prospecting.setVisibility(View.VISIBLE);
                setProspectingLabelAutomaticity(holder, mPublishHouse);
                break;
            case "2":
                break;
            case "3":
                holder.tv_prospecting.setVisibility(View.VISIBLE);
                setProspectingLabelAutomaticity(holder, mPublishHouse);
                break;
            case "4"://处理中
                holder.tv_prospecting.setVisibility(View.VISIBLE);
                setProspectingLabelAutomaticity(holder, mPublishHouse);
                break;
            case "5"://已上传
                holder.tv_prospecting.setVisibility(View.VISIBLE);
                setProspectingLabelAutomaticity(holder, mPublishHouse);
                break;
            case "6"://用户已取消
                break;
        }
    }

    /**
     * Swaps the older bar for the newer one, but only when both survey fields are non-empty. Items
     * in status 0 get no prospecting button and no half-size auto-refresh tag; other items get an
     * enabled button with the bar padding cut by 5dp.
     */
    private void setProspectingBottomLayout(ViewHolder holder, PublishHouse mPublishHouse) {
        if (!(!TextUtils.isEmpty(mPublishHouse.getSurvey_status()) && !TextUtils.isEmpty(mPublishHouse.getCan_survey()))) {
            return;
        }
        holder.operation_layout.setVisibility(View.GONE);
        holder.operation_layout_new.setVisibility(View.VISIBLE);

        if (mPublishHouse.getStatus() != 0) {
            if (mPublishHouse.getPayrefrashnum() > 0) {
                holder.logo_auto_refresh_1.setVisibility(View.VISIBLE);
            } else {
                holder.logo_auto_refresh_1.setVisibility(View.GONE);
            }
            holder.btn_prospecting.setVisibility(View.VISIBLE);
            holder.btn_prospecting.setTextColor(context.getResources().getColor(R.color.azn_text_color_404040));
            holder.btn_prospecting.setEnabled(true);
            holder.btn_prospecting.setClickable(true);
            setOperationLayoutPadding(holder, 5);
        } else {
            holder.btn_prospecting.setVisibility(View.GONE);
            holder.logo_auto_refresh_1.setVisibility(View.GONE);
        }

        // Statuses 1 to 6 show a fixed gray, disabled label. Status "0" and unknown values offer a
        // free application, which is hidden, with the padding restored to its baseline, when the
        // survey flag is not "1".
        switch (mPublishHouse.getSurvey_status()) {
            case "0"://免费申请
                holder.btn_prospecting.setText("免费申请");
                if (!TextUtils.isEmpty(mPublishHouse.getCan_survey()) && !"1".equals(mPublishHouse.getCan_survey())) {
                    holder.btn_prospecting.setVisibility(View.GONE);
                    setOperationLayoutPadding(holder, 0);
                }

                break;
            case "1"://已申请
                holder.btn_prospecting.setText("审核中");
                holder.btn_prospecting.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                holder.btn_prospecting.setEnabled(false);
                holder.btn_prospecting.setClickable(false);
                break;
            case "2":
                holder.btn_prospecting.setText("审核不通过");
                holder.btn_prospecting.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                holder.btn_prospecting.setEnabled(false);
                holder.btn_prospecting.setClickable(false);
                break;
            case "3":
                holder.btn_prospecting.setText("已预约");
                holder.btn_prospecting.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                holder.btn_prospecting.setEnabled(false);
                holder.btn_prospecting.setClickable(false);
                break;
            case "4"://处理中
                holder.btn_prospecting.setText("处理中");
                holder.btn_prospecting.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                holder.btn_prospecting.setEnabled(false);
                holder.btn_prospecting.setClickable(false);
                break;
            case "5"://已上传
                holder.btn_prospecting.setText("已上传");
                holder.btn_prospecting.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                holder.btn_prospecting.setEnabled(false);
                holder.btn_prospecting.setClickable(false);
                break;
            case "6"://用户已取消
                holder.btn_prospecting.setText("已取消");
                holder.btn_prospecting.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                holder.btn_prospecting.setEnabled(false);
                holder.btn_prospecting.setClickable(false);
                break;
            default:// 免费申请
                holder.btn_prospecting.setText("免费申请");
                if (!TextUtils.isEmpty(mPublishHouse.getCan_survey()) && !"1".equals(mPublishHouse.getCan_survey())) {
                    holder.btn_prospecting.setVisibility(View.GONE);
                    setOperationLayoutPadding(holder, 0);
                }
                break;
        }


    }

    /**
     * Works like setOrResetPadding for the newer bar's left and right padding, but it also forces
     * the top and bottom padding to 0. Nothing changes if either baseline in dp is below
     * dipPadding.
     */
    private void setOperationLayoutPadding(ViewHolder holder, float dipPadding) {
        if (dipPadding < 0) {
            dipPadding = 0;

        }

        if (ScreenUtil.px2dip(context, operationLayoutNewLeftPadding) < dipPadding || ScreenUtil.px2dip(context, operationLayoutNewRightPadding) < dipPadding) {
            return;
        }
        holder.operation_layout_new.setPadding(((int) ((float) operationLayoutNewLeftPadding - ScreenUtil.dip2px(context, dipPadding))), 0, ((int) ((float) operationLayoutNewRightPadding - ScreenUtil.dip2px(context, dipPadding))), 0);
    }

    //限制小区名宽度，给勘察标签留出空间
    private void setProspectingLabelAutomaticity(ViewHolder holder, PublishHouse publishHouse) {
        // Acts only when the prospecting label is visible, since only then does the block name
        // have to share the row with it.
        if (holder == null || publishHouse == null) {
            return;
        }

        if (!(holder.tv_prospecting != null && holder.tv_prospecting.getVisibility() == View.VISIBLE)) {
            return;
        }

        int visitors_len = 0;
        // Reads the visitor count's visibility as it stands now, which is before the status switch
        // in getView runs.
        if (holder.tv_visitors.getVisibility() == View.VISIBLE) {
            visitors_len = ((int) holder.tv_visitors.getPaint().measureText(holder.tv_visitors.getText().toString()));
        }

        //padding+margin
        int total_padding = 0;
        {
            // Fixed spacing around the row: 3dp + 2 × 13dp + 5dp = 34dp.
            total_padding += (ScreenUtil.dip2px(context, 3) + ScreenUtil.dip2px(context, 13) * 2);
            total_padding += ScreenUtil.dip2px(context, 5);
        }

        // Forces a measure pass so the label's width is known even before the row has been laid
        // out.
        ViewUtil.measureView(holder.tv_prospecting);
        int width_measure = holder.tv_prospecting.getMeasuredWidth();
        String blockname = publishHouse.getBlockname();
        if (TextUtils.isEmpty(blockname)) {
            blockname = "";
        }
        int len = ((int) holder.block_name.getPaint().measureText(blockname));

        // Space left for the block name. For example, a 1080px screen at density 3 minus 102px of
        // spacing, a 200px visitor text and a 150px label leaves 628px; a wider name is cut to
        // that width.
        int total_len = ScreenUtil.getScreenWidth(context) - total_padding - visitors_len - width_measure;

        if (len > total_len) {
            holder.block_name.setWidth(total_len);
        }

    }


    /**
     * 重置
     *
     * @param holder
     */
    private void reset(ViewHolder holder) {
        // Restores everything that later steps in getView may hide or relabel on a recycled row,
        // including the refresh labels that expired items replace and button margins at their
        // baselines. For want lists it shows detail again, because setMatchNum hides it.
        holder.btn_refresh.setVisibility(View.VISIBLE);
        holder.btn_refresh.setText(R.string.text_mypublish_update_time);
        holder.btn_refresh.setEnabled(true);

        holder.btn_refresh_new.setVisibility(View.VISIBLE);
        holder.btn_refresh_new.setText(R.string.text_mypublish_update_time);
        holder.btn_refresh_new.setEnabled(true);

        holder.tv_prospecting.setVisibility(View.GONE);

        holder.btn_promote.setVisibility(View.GONE);
        setOrResetPadding(holder, 0);

        if (mPublishType.isWant()) {
            holder.btn_detail.setVisibility(View.VISIBLE);
        }
        holder.btn_modify.setVisibility(View.VISIBLE);
        holder.btn_modify.setEnabled(true);
        holder.btn_delete.setEnabled(true);
        holder.audit_not_passed_text.setVisibility(View.GONE);
    }


    /**
     * Only for want lists with match info enabled. The span covers exactly the number because one
     * character precedes it: "12" gives "有12条匹配房源" with indices 1 to 3 colored. A count of "0"
     * leaves the check link gray and disabled.
     */
    public void setMatchNum(ViewHolder holder, PublishHouse publishHouse, final int position) {

        if (isShouldShowMatchinfo && mPublishType.isWant()) {
            String num = publishHouse.getMatch_num();
            String content = "有" + num + "条匹配房源";
            SpannableStringBuilder spanstr = new SpannableStringBuilder(content);
            spanstr.setSpan(new ForegroundColorSpan(Color.parseColor("#fff88e4d")), 1, num.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            holder.match_text.setText(spanstr);
            holder.btn_detail.setVisibility(View.GONE);

            holder.match_text.setVisibility(View.VISIBLE);
            holder.check_text.setVisibility(View.VISIBLE);
            if (num.equals("0")) {
                holder.check_text.setEnabled(false);
                holder.check_text.setTextColor(Color.GRAY);
            } else {
                holder.check_text.setEnabled(true);
                holder.check_text.setTextColor(Color.parseColor("#448bc4"));
            }


            holder.check_text.setOnClickListener(v -> {
                if (mOnMatchListener != null) {
                    mOnMatchListener.onOperation(position);
                }
            });
        }

    }

    /**
     * Joins the non-empty, non-"0" room, hall and toilet counts with their units, so "3", "2", "1"
     * give "3室2厅1卫". A room value of "不限" is used without the 室 unit, and when nothing is added
     * the result is "不限", so the result is never empty.
     */
    private String buildRoomStr(PublishHouse publishHouse) {
        StringBuilder room = new StringBuilder();
        if (!TextUtils.isEmpty(publishHouse.getRoom()) && !"0".equals(publishHouse.getRoom())) {
            if (!"不限".equals(publishHouse.getRoom())) {
                room.append(publishHouse.getRoom());
                room.append("室");
            } else {
                room.append(publishHouse.getRoom());
            }
        }

        if (!TextUtils.isEmpty(publishHouse.getHall()) && !"0".equals(publishHouse.getHall())) {
            room.append(publishHouse.getHall());
            room.append("厅");
        }

        if (!TextUtils.isEmpty(publishHouse.getToilet()) && !"0".equals(publishHouse.getToilet())) {
            room.append(publishHouse.getToilet());
            room.append("卫");
        }

        if (TextUtils.isEmpty(room.toString())) {
            return "不限";
        } else {
            return room.toString();
        }
    }

    /**
     * A single area gives "X平米". Otherwise the two bounds form a range where "0" means open: both
     * "0" gives "不限", a lower bound of "0" gives "Y平米以下", an upper bound of "0" gives "X平米以上", and
     * "50" and "90" give "50-90平米". Both empty gives "不限".
     */
    private String buildAreaStr(PublishHouse publishHouse) {
        if (!TextUtils.isEmpty(publishHouse.getBuildarea())) {
            return publishHouse.getBuildarea() + "平米";
        } else {
            if ("0".equals(publishHouse.getBuildarea1()) && "0".equals(publishHouse.getBuildarea2())) {
                return "不限";
            } else if ("0".equals(publishHouse.getBuildarea1())) {
                return publishHouse.getBuildarea2() + "平米以下";
            } else if ("0".equals(publishHouse.getBuildarea2())) {
                return publishHouse.getBuildarea1() + "平米以上";
            }
            StringBuilder area = new StringBuilder();
            if (!TextUtils.isEmpty(publishHouse.getBuildarea1())) {
                area.append(publishHouse.getBuildarea1());
            }
            if (!TextUtils.isEmpty(publishHouse.getBuildarea2())) {
                area.append("-");
                area.append(publishHouse.getBuildarea2());
            }

            if (area.length() > 0) {
                area.append("平米");
            } else {
                area.append("不限");
            }
            return area.toString();

        }
    }

    /**
     * Uses the item's rent type as an index into the config's "renttype" list; a value that does
     * not parse becomes 0, so "abc" picks the first entry, and an index outside the list yields an
     * empty string.
     */
    private String buildRentTypeStr(PublishHouse publishHouse) {
        if (mConfig == null || mConfig.getSell_config() == null) {
            return "";
        }

        List<String> renttypeList = (List<String>) mConfig.getSell_config().get("renttype");
        int renttype_index = parseInt(publishHouse.getRenttype(), 0);
        if (renttype_index >= 0 && renttypeList != null && renttype_index < renttypeList.size()) {
            return renttypeList.get(renttype_index);
        }
        return "";
    }


    /**
     * An empty price gives empty text. Without a unit code the price is in 万元, with those two
     * characters drawn at 11sp.
     */
    private SpannableStringBuilder buildPriceStr(PublishHouse publishHouse) {
        if (TextUtils.isEmpty(publishHouse.getPrice())) {
            return new SpannableStringBuilder("");
        }

        if (TextUtils.isEmpty(publishHouse.getPriceunit())) {
            String priceStr = publishHouse.getPrice() + "万元";
            SpannableStringBuilder builder = new SpannableStringBuilder(priceStr);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ConvertUtils.sp2px(11));
            builder.setSpan(sizeSpan, priceStr.length() - 2, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;

        } else {

            String priceunit = "";
            if (mConfig.getPersonPriceUnit() != null) {
                // The map for the item's info type maps display labels to unit codes; the label
                // whose code matches is used, and the last match wins because the loop does not
                // stop. With no match the unit falls back to "元/月", so "3500" becomes "3500元/月"
                // with indices 4 to 7 drawn small.
                LinkedHashMap<String, String> priceUnitMap = (LinkedHashMap<String, String>) mConfig.getPersonPriceUnit().get(publishHouse.getInfotype());
                if (priceUnitMap != null && priceUnitMap.size() > 0) {
                    for (Map.Entry<String, String> entry : priceUnitMap.entrySet()) {
                        if (entry.getValue().equals(publishHouse.getPriceunit())) {
                            priceunit = entry.getKey();
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(priceunit)) {
                priceunit = "元/月";
            }
            String priceStr = publishHouse.getPrice() + priceunit;
            SpannableStringBuilder builder = new SpannableStringBuilder(priceStr);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ConvertUtils.sp2px(11));
            builder.setSpan(sizeSpan, priceStr.length() - priceunit.length(), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;

        }


    }

    /**
     * Returns defValue when the helper reports the value as null or when Integer.parseInt throws,
     * e.g. for "12a" or a value outside the int range.
     */
    protected int parseInt(String val, int defValue) {
        if (com.jalrarix.library.ui.bbs.bucket.StringUtils.isNull(val)) {
            return defValue;
        }

        try {
            return Integer.parseInt(val);
        } catch (Exception e) {
        }

        return defValue;
    }

    /**
     * Until this is called, rent rows show no rent type.
     */
    public void setConfig(HouseBaseInfo mConfig) {
        this.mConfig = mConfig;
    }


    public void setOnRefreshClickListener(OperationListener operationListener) {
        mOnRefreshListener = operationListener;
    }

    public void setOnDetailClickListener(OperationListener operationListener) {
        mOnDetailListener = operationListener;
    }

    public void setOnModifyClickListener(OperationListener operationListener) {
        mOnModifyListener = operationListener;
    }

    public void setOnDeleteClickListener(OperationListener operationListener) {
        mOnDeleteListener = operationListener;
    }

    public void setOnMatchListener(OperationListener listener) {
        mOnMatchListener = listener;
    }

    public void setOnShareListener(OperationListener listener) {
        mOnShareListener = listener;
    }

    public void setOnMoreListener(OperationListener listener) {
        mOnMoreListener = listener;
    }

    public void setOnPromoteListener(OperationListener listener) {
        mOnPromoteListener = listener;
    }

    /**
     * Holds the child views found once per inflated row; it is stored as the row's tag and
     * refilled on each getView.
     */
    private class ViewHolder {
        TextView txt_title;
        TextView block_name;
        TextView txt_refresh_count;
        TextView audit_not_passed_text;
        TextView txt_time;
        TextView txt_status;
        TextView house_sell_room;
        TextView house_rent_room;
        TextView build_area;
        TextView renttype;
        View operation_layout;

        Button btn_refresh;
        Button btn_detail;
        Button btn_modify;
        Button btn_delete;
        Button btn_share;
        TextView btn_refresh_new;
        TextView btn_prospecting;
        TextView btn_promote_new;
        TextView btn_share_new;
        TextView btn_more;


        TextView refresh_detail;


        View sell_layout;

        //浏览量
        TextView tv_visitors;
        // 出租
        View rent_layout;
        // 时间
        View time_layout;
        TextView txt_rentprice;
        TextView txt_renttype;

        // 出售
        TextView txt_total_price;
        TextView text_total_price_want;

        View divide_line;

        TextView match_text;
        TextView check_text;

        TextView logo_auto_refresh;
        TextView logo_pop;

        TextView logo_auto_refresh_1;
        TextView logo_pop_1;


        TextView tv_prospecting;
        TextView tv_promote;
        Button btn_promote;
        LinearLayout operation_layout_new;
    }

    /**
     * Receives the position in the adapter of the row whose button was tapped, as captured when
     * the row was last bound.
     */
    public interface OperationListener {
        void onOperation(int position);
    }
}
