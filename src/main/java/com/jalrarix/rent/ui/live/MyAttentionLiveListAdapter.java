/*
 * Binds each RentLiveBean to a card row and runs the list in one of two modes held in the mode
 * field. In normal mode, tapping a row opens a house detail screen, and tapping the status button
 * runs an async validity check before navigating to the live entry. In delete mode, either tap
 * toggles the item's selected flag and tells the listener. convert reads the mode at bind time to
 * show or hide checkboxes, and the click lambdas read it at tap time. changeMode, setAllItemState
 * and showInvalidHouse rewrite the selected flags that the id getters then collect, and every one
 * of them ends in notifyDataWithFooterSetChanged so the rows rebind.
 */
package com.jalrarix.rent.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.CommonLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.navigator.LiveNavigator;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.task.CheckRentZbValidAction;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.type.RentLiveStatus;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.model.RentLiveBean;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.rent.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MyAttentionLiveListAdapter extends CommonLoadMoreAdapter<RentLiveBean> {
    /**
     * Values compared against mode in convert, the click lambdas and setAllItemState. changeMode
     * accepts any int, and a value matching neither constant hides the checkboxes and makes both
     * click handlers do nothing.
     */
    public static final int MODE_NORMAL = 1;//普通模式
    public static final int MODE_DELETE = 2;//删除模式
    /**
     * Called with no arguments after each delete-mode row toggle. It may stay null, which the
     * click handler checks before calling it.
     */
    private OnSyncAllSelectBtnStatusListener listener;
    /**
     * Starts in normal mode. The click lambdas read it through getCurrentMode when tapped, so a
     * row bound before a mode switch still follows the current mode.
     */
    private int mode = MODE_NORMAL;

    public MyAttentionLiveListAdapter(Context mContext, List<RentLiveBean> datas) {
        super(mContext, R.layout.item_my_live_list, datas, 0);
        this.mContext=mContext;
    }

    /**
     * Recycled holders keep the visibility and colours of the last item they showed. So every text
     * colour and every status view is reset first, and only the views for this item's status are
     * turned back on. Dropping a reset would let a previous row's badge, button or grey mask leak
     * into this one.
     */
    @Override
    protected void convert(ViewHolder holder, final RentLiveBean item, int position) {

        HouseDraweeView iv_my_live = holder.getView(R.id.iv_my_live);
        iv_my_live.setImageUrl(item.getH_image());

        // The info line fills the rent_live_house_desc1 resource with room, hall and toilet counts
        // plus build area and its unit. The area line joins area and street with one space, and
        // the price goes through subZeroAndDot before its unit is appended.
        holder.setText(R.id.tv_my_live_title, item.getH_title())
                .setText(R.id.tv_my_live_info,
                        mContext.getResources().getString(R.string.rent_live_house_desc1, item.getH_room(), item.getH_hall(), item.getH_toilet(), item.getH_buildarea(), item.getH_buildarea_unit()))
                .setText(R.id.tv_my_live_area, item.getH_area() + " " + item.getH_street())
                .setText(R.id.tv_my_live_house_price, StringUtils.subZeroAndDot(item.getH_price()) + item.getH_priceunit())
                .setVisible(R.id.tv_my_live_house_price, true)
                .setTextColor(R.id.tv_my_live_title, holder.getContext().getResources().getColor(R.color.azn_text_color_333333))
                .setTextColor(R.id.tv_my_live_info, holder.getContext().getResources().getColor(R.color.color_656565))
                .setTextColor(R.id.tv_my_live_area, holder.getContext().getResources().getColor(R.color.color_656565))
                .setTextColor(R.id.tv_my_live_house_price, holder.getContext().getResources().getColor(R.color.color_ff9000));

        //重置各视图的显示状态
        holder.setVisible(R.id.iv_selected, false);
        holder.setVisible(R.id.tv_my_live_apply_live_time, false);
        holder.setVisible(R.id.tv_my_live_house_price, true);
        holder.setVisible(R.id.iv_my_live_audit_status, false);
        holder.setVisible(R.id.tv_my_live_zhibo_status, false);
        holder.setVisible(R.id.tv_my_live_zhibo_status_1, false);
        holder.setVisible(R.id.tv_my_live_yugao_share, false);
        holder.setVisible(R.id.tv_my_live_yugao_edit, false);
        holder.setVisible(R.id.ll_my_live_zhibo_status_label, false);
        holder.setVisible(R.id.iv_my_live_zhibo_status_label, false);
        holder.setVisible(R.id.tv_my_live_zhibo_status_label, false);
        holder.setVisible(R.id.iv_my_live_zhibo_huifang_center, false);
        holder.setVisible(R.id.ll_my_live_zhibo_status_bottom, false);
        holder.setVisible(R.id.tv_my_live_zhibo_status_bottom_huifang_time1, false);
        holder.setVisible(R.id.tv_my_live_zhibo_status_bottom_huifang_time2, false);
        holder.setVisible(R.id.tv_my_live_zhibo_status_bottom_huifang_generation, false);
        holder.setVisible(R.id.mask_my_live_invalid, false);

        // The status is mapped once per bind. The final local is captured by the status button's
        // lambda, so that handler acts on the status seen at bind time, while the row handler
        // re-reads it from the list.
        final RentLiveStatus status = RentLiveStatus.getStatus(item.getZb_status());
        switch (status) {
            // Shows the badge with its label and puts the date from getZb_date in the bottom
            // strip. No action button is shown for this status.
            case VALID:
                holder.setVisible(R.id.ll_my_live_zhibo_status_label, true);
                holder.setBackgroundRes(R.id.ll_my_live_zhibo_status_label, R.drawable.bg_rent_my_live_yugao);

                holder.setVisible(R.id.tv_my_live_zhibo_status_label, true);
                holder.setText(R.id.tv_my_live_zhibo_status_label, "预告");

                holder.setVisible(R.id.ll_my_live_zhibo_status_bottom, true);
                holder.setVisible(R.id.tv_my_live_zhibo_status_bottom_huifang_time2, true);
                holder.setText(R.id.tv_my_live_zhibo_status_bottom_huifang_time2, item.getZb_date());
                break;
            // Only LIVING and RECORDED make tv_my_live_zhibo_status visible. That is why the
            // button's success callback navigates only for these two statuses.
            case LIVING:

                holder.setVisible(R.id.ll_my_live_zhibo_status_label, true);
                holder.setBackgroundRes(R.id.ll_my_live_zhibo_status_label, R.drawable.bg_rent_my_live_living);

                holder.setVisible(R.id.iv_my_live_zhibo_status_label, true);
                ((HouseDraweeView) holder.getView(R.id.iv_my_live_zhibo_status_label)).setImageResource(R.drawable.icon_rent_dynamic_my_live_living_white);

                holder.setVisible(R.id.tv_my_live_zhibo_status_label, true);
                holder.setText(R.id.tv_my_live_zhibo_status_label, "直播中");
                holder.setVisible(R.id.tv_my_live_zhibo_status, true);
                holder.setText(R.id.tv_my_live_zhibo_status, "进入直播");
                holder.setBackgroundRes(R.id.tv_my_live_zhibo_status, R.drawable.shape_bg_ff3366_corner10);
                holder.setTextColor(R.id.tv_my_live_zhibo_status, holder.getContext().getResources().getColor(R.color.White));
                break;
            case RECORDED:

                holder.setVisible(R.id.ll_my_live_zhibo_status_label, true);
                holder.setBackgroundRes(R.id.ll_my_live_zhibo_status_label, R.drawable.bg_rent_my_live_huifang);

                holder.setVisible(R.id.tv_my_live_zhibo_status_label, true);
                holder.setText(R.id.tv_my_live_zhibo_status_label, "回放");
                holder.setVisible(R.id.tv_my_live_zhibo_status, true);
                holder.setText(R.id.tv_my_live_zhibo_status, "查看回放");
                holder.setBackgroundRes(R.id.tv_my_live_zhibo_status, R.drawable.shape_bg_ffffff_singlelineff9000_corner10);
                holder.setTextColor(R.id.tv_my_live_zhibo_status, holder.getContext().getResources().getColor(R.color.color_ff9000));

                // The centre image view is shown only for recorded items; the reset above hides it
                // for every other status.
                holder.setVisible(R.id.iv_my_live_zhibo_huifang_center, true);
                break;
            // CLOSED, OVER and HOUSE_INVALID share the bottom text view and differ only in the
            // text they set.
            case CLOSED:
                holder.setVisible(R.id.ll_my_live_zhibo_status_bottom, true);
                holder.setVisible(R.id.tv_my_live_zhibo_status_bottom_huifang_generation, true);
                holder.setText(R.id.tv_my_live_zhibo_status_bottom_huifang_generation, "直播已关闭");
                break;
            case OVER:
                holder.setVisible(R.id.ll_my_live_zhibo_status_bottom, true);
                holder.setVisible(R.id.tv_my_live_zhibo_status_bottom_huifang_generation, true);
                holder.setText(R.id.tv_my_live_zhibo_status_bottom_huifang_generation, "回放生成中");
                break;
            // Besides the bottom text, this shows the invalid mask and greys all four text lines.
            // The normal colours come back at the next bind through the setTextColor chain at the
            // top.
            case HOUSE_INVALID:

                holder.setVisible(R.id.ll_my_live_zhibo_status_bottom, true);
                holder.setVisible(R.id.tv_my_live_zhibo_status_bottom_huifang_generation, true);
                holder.setText(R.id.tv_my_live_zhibo_status_bottom_huifang_generation, "房源已失效");

                //房源已失效
                holder.setVisible(R.id.mask_my_live_invalid, true);
                holder.setTextColor(R.id.tv_my_live_title, holder.getContext().getResources().getColor(R.color.gray_999999))
                        .setTextColor(R.id.tv_my_live_info, holder.getContext().getResources().getColor(R.color.gray_999999))
                        .setTextColor(R.id.tv_my_live_house_price, holder.getContext().getResources().getColor(R.color.gray_999999))
                        .setTextColor(R.id.tv_my_live_area, holder.getContext().getResources().getColor(R.color.gray_999999));
                break;
            // Any status not listed leaves every status view hidden after the reset.
            default:
                break;
        }


        // The checkbox appears only in delete mode, where its selected state mirrors the item's
        // flag. That flag is set by row taps and by the bulk methods below.
        ImageView iv_selected = holder.getView(R.id.iv_selected);
        if (mode == MODE_DELETE) {
            iv_selected.setVisibility(View.VISIBLE);
            iv_selected.setSelected(item.isSelected());
        } else {
            iv_selected.setVisibility(View.GONE);
        }


        // In normal mode the button runs checkRentZb and navigates only from its success callback,
        // and only when mContext is an Activity. In delete mode the tap is forwarded to the row
        // view, so it toggles selection exactly like a row tap.
        holder.setOnClickListener(R.id.tv_my_live_zhibo_status, v -> {
            switch (getCurrentMode()) {
                case MODE_NORMAL:
                    checkRentZb(item.getH_id(), item.getZb_id(), () -> {
                        switch (status) {
                            case LIVING:
                                if (mContext instanceof Activity) {
                                    LiveNavigator.navagator((Activity) mContext, item.getZb_id());
                                }
                                break;
                            case RECORDED:
                                if (mContext instanceof Activity) {
                                    LiveNavigator.navagator((Activity) mContext, item.getZb_id());
                                }
                                break;
                            default:
                                break;
                        }
                    });
                    break;
                case MODE_DELETE:
                    if (holder.getConvertView() != null) {
                        holder.getConvertView().performClick();
                    }
                    break;
                default:
                    break;
            }
        });

        // The row handler re-reads the item at the bound position rather than using the captured
        // status. In normal mode an invalid house only shows a toast; any other status starts
        // SecondRentDetailActivity with h_id as the "id" extra. In delete mode it flips that
        // item's flag, rebinds so the checkbox updates, and then notifies the listener.
        holder.getConvertView().setOnClickListener(v -> {
            switch (getCurrentMode()) {
                case MODE_NORMAL:


                    switch (RentLiveStatus.getStatus(getDatas().get(position).getZb_status())) {
                        case HOUSE_INVALID:
                            ToastUtils.showLong("房源已失效");
                            break;
                        default:
                            Intent intent = new Intent(mContext, SecondRentDetailActivity.class);
                            intent.putExtra("id", item.getH_id());
                            mContext.startActivity(intent);
                            break;
                    }

                    notifyDataWithFooterSetChanged();
                    break;
                case MODE_DELETE:
                    getDatas().get(position).setSelected(!getDatas().get(position).isSelected());
                    notifyDataWithFooterSetChanged();
                    if (listener != null) {
                        listener.onClick();
                    }
                    break;
                default:
                    break;
            }
        });
    }

    public void setListener(OnSyncAllSelectBtnStatusListener listener) {
        this.listener = listener;
    }

    public int getCurrentMode() {
        return mode;
    }

    /**
     * 改变模式
     */
    public void changeMode(int mode) {
        // Asking for the current mode returns early, so existing selections survive. A real switch
        // clears every item's flag, so no earlier choice carries into or out of delete mode.
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;
        List<RentLiveBean> data = getDatas();
        if (CollectionUtil.hasData(data)) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelected(false);
            }
        }
        notifyDataWithFooterSetChanged();
    }

    /**
     * 设置所有item状态
     */
    public void setAllItemState(boolean b) {
        // Ignored outside delete mode, where the checkboxes are hidden. With b true every item is
        // selected; with false every item is cleared.
        if (mode != MODE_DELETE) {
            return;
        }
        List<RentLiveBean> data = getDatas();
        if (CollectionUtil.hasData(data)) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelected(b);
            }
        }
        notifyDataWithFooterSetChanged();
    }

    /**
     * 显示失效房源
     */
    public void showInvalidHouse() {
        // Replaces the whole selection: items whose raw zb_status equals the HOUSE_INVALID type
        // code are selected, and all others are cleared. It does not check the mode, and an empty
        // list skips the refresh.
        List<RentLiveBean> data = getDatas();
        if (CollectionUtil.hasData(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getZb_status() == RentLiveStatus.HOUSE_INVALID.getType()) {
                    data.get(i).setSelected(true);
                } else {
                    data.get(i).setSelected(false);
                }
            }
            notifyDataWithFooterSetChanged();
        }
    }

    /**
     * 获取失效房源h_id集合
     */
    public List<String> getInvalidHouseIds() {
        // Collects h_id of every HOUSE_INVALID item in list order, whether or not it is selected.
        // It returns an empty list when there is no data.
        List<String> ids = new ArrayList<>();
        List<RentLiveBean> data = getDatas();
        if (CollectionUtil.hasData(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getZb_status() == RentLiveStatus.HOUSE_INVALID.getType()) {
                    ids.add(data.get(i).getH_id());
                }
            }
        }
        notifyDataWithFooterSetChanged();
        return ids;
    }

    /**
     * 获取选中zb_id集合
     */
    public List<String> getSelectedZbIds() {
        // Returns zb_id of the selected items in list order; it is empty when nothing is selected
        // or the list is empty.
        List<String> ids = new ArrayList<>();
        List<RentLiveBean> data = getDatas();
        if (CollectionUtil.hasData(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected()) {
                    ids.add(data.get(i).getZb_id());
                }
            }
        }
        notifyDataWithFooterSetChanged();
        return ids;
    }

    /**
     * 获取选中h_id集合
     */
    public List<String> getSelectedHouseIds() {
        // Walks the list the same way as getSelectedZbIds but takes h_id. On unchanged data the
        // two results line up index by index.
        List<String> ids = new ArrayList<>();
        List<RentLiveBean> data = getDatas();
        if (CollectionUtil.hasData(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected()) {
                    ids.add(data.get(i).getH_id());
                }
            }
        }
        notifyDataWithFooterSetChanged();
        return ids;
    }

    /**
     * The passed listener fires only from the action's success callback. The action is both the Rx
     * source and its subscriber, run through the async transformer. The cast of mContext to
     * Activity means the adapter must be built with an Activity context.
     */
    private void checkRentZb(String house_id, String zb_id, CheckRentZbValidAction.OnCheckResultListener listener) {
        CheckRentZbValidAction mCheckRentZbValidAction = new CheckRentZbValidAction(mContext, house_id, zb_id, () -> {
            if (listener != null) {
                listener.onSuccess();
            }
        });
        Observable.unsafeCreate(mCheckRentZbValidAction)
                .compose(RxAndroidUtils.asyncAndError((Activity) mContext, -1, (errorHttpCode, error, defaultErrorMessage) -> {
                }))
                .subscribe(mCheckRentZbValidAction);
    }

    /**
     * Lets the host react, with no arguments, after each delete-mode toggle.
     */
    public interface OnSyncAllSelectBtnStatusListener {
        void onClick();
    }
}
