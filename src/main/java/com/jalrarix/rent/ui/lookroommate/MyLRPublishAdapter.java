/*
 * Binds each listing item to a row, colouring its status label and choosing which action buttons
 * appear from the item's numeric status. Each button either opens a confirmation or reason dialog
 * or navigates by route. Take-down, delete and put-up all call changeLRHouseStatus with the user
 * id, the house id and an action code of 1, 2 or 3, showing a progress dialog on the hosting
 * Activity. On success the adapter updates its own data list for the bound position and notifies
 * only that row. On failure it shows the server message as a toast.
 */
package com.jalrarix.rent.ui.lookroommate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.rent.R;
import com.jalrarix.taofang.net.model.MyLRPublish;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.List;

/**
 * The row actions reach the adapter's backing list through getDatas(), so server results change
 * rows in place without reloading the list.
 */
public class MyLRPublishAdapter extends CommonAdapter<MyLRPublish> {

    /**
     * Kept for drawables, dialogs and navigation, and cast to Activity by the network calls, so
     * the adapter must be built with an Activity context or those casts throw ClassCastException.
     */
    private Context mContext;

    public MyLRPublishAdapter(Context context, List<MyLRPublish> datas) {
        super(context, R.layout.item_my_lr_publish, datas);
        mContext = context;
    }

    /**
     * Rebinds a recycled row. Both menu groups and their buttons have their visibility, text, icon
     * and click listener set again for statuses 0 to 4, which replaces the previous item's
     * handlers.
     */
    @Override
    protected void convert(ViewHolder holder, MyLRPublish data, int position) {
        holder.setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_price, data.getPrice_str())
                .setText(R.id.tv_location, "所在位置：" + data.getBlock_name())
                .setText(R.id.tv_update_time, "更新时间：" + data.getPublish_time());

        ConstraintLayout clGroupMenu13 = (ConstraintLayout) holder.getView(R.id.cl_group_menu_13);
        ConstraintLayout clGroupMenu2 = (ConstraintLayout) holder.getView(R.id.cl_group_menu_2);
        TextView tvMenu1 = (TextView) holder.getView(R.id.tv_menu_1);
        TextView tvMenu2 = (TextView) holder.getView(R.id.tv_menu_2);
        TextView tvMenu3 = (TextView) holder.getView(R.id.tv_menu_3);
        TextView tvMenu21 = (TextView) holder.getView(R.id.tv_menu_2_1);
        TextView tvMenu22 = (TextView) holder.getView(R.id.tv_menu_2_2);

        // These defaults survive only when the status is outside 0 to 4, because no case matches;
        // the label then gets orange text on an orange background.
        String statusChColor = "#FF8928";
        String bgColor = "#FF8928";
        TextView tvState = (TextView) holder.getView(R.id.tv_state);
        tvState.setText(data.getStatus_ch());

        // Statuses 0 and 3 use the three-button group with only the middle button shown. Statuses
        // 1 uses all three buttons. Statuses 2 and 4 use the two-button group instead.
        switch (data.getStatus()) {
            case 0:
            case 3:
                clGroupMenu13.setVisibility(View.VISIBLE);
                clGroupMenu2.setVisibility(View.GONE);

                statusChColor = "#FF8928";
                bgColor = "#FFF3E9";

                tvMenu1.setVisibility(View.GONE);
                tvMenu2.setVisibility(View.VISIBLE);
                tvMenu3.setVisibility(View.GONE);

                tvMenu2.setText("电话咨询");
                setDrawable(tvMenu2, R.drawable.kefu);
                // Each listener captures this bind's data and position. A later removal only stays
                // correct because delete rebinds the rows after it.
                tvMenu2.setOnClickListener(v -> this.call(data));
                break;
            case 1:
                // 发布成功
                clGroupMenu13.setVisibility(View.VISIBLE);
                clGroupMenu2.setVisibility(View.GONE);

                statusChColor = "#6BAD5B";
                bgColor = "#F0F7EE";

                tvMenu1.setVisibility(View.VISIBLE);
                tvMenu2.setVisibility(View.VISIBLE);
                tvMenu3.setVisibility(View.VISIBLE);

                tvMenu1.setText("下架");
                setDrawable(tvMenu1, R.drawable.xiajia);
                tvMenu1.setOnClickListener(v -> this.soldOut(data, position));

                tvMenu2.setText("修改");
                setDrawable(tvMenu2, R.drawable.xiugai);
                tvMenu2.setOnClickListener(v -> this.modify(data));

                tvMenu3.setText("删除");
                setDrawable(tvMenu3, R.drawable.shanchu);
                tvMenu3.setOnClickListener(v -> this.delete(data, position));
                break;
            case 2:
                // 审核不通过
                clGroupMenu13.setVisibility(View.GONE);
                clGroupMenu2.setVisibility(View.VISIBLE);

                statusChColor = "#DB3333";
                bgColor = "#FBEAEA";

                tvMenu21.setVisibility(View.VISIBLE);
                tvMenu22.setVisibility(View.VISIBLE);

                tvMenu21.setText("查看原因");
                setDrawable(tvMenu21, R.drawable.chakan);
                tvMenu21.setOnClickListener(v -> this.lookReason(data, position));

                tvMenu22.setText("删除");
                setDrawable(tvMenu22, R.drawable.shanchu);
                tvMenu22.setOnClickListener(v -> this.delete(data, position));
                break;
            case 4:
                // 已下架
                clGroupMenu13.setVisibility(View.GONE);
                clGroupMenu2.setVisibility(View.VISIBLE);

                statusChColor = "#9F9F9F";
                bgColor = "#F1F1F1";

                tvMenu21.setVisibility(View.VISIBLE);
                tvMenu22.setVisibility(View.VISIBLE);

                tvMenu21.setText("上架");
                setDrawable(tvMenu21, R.drawable.shangjia);
                tvMenu21.setOnClickListener(v -> this.putAway(data, position));

                tvMenu22.setText("删除");
                setDrawable(tvMenu22, R.drawable.shanchu);
                tvMenu22.setOnClickListener(v -> this.delete(data, position));
                break;
        }

        // The colours picked in the switch are applied last, so every branch only has to assign
        // the two strings.
        tvState.setTextColor(Color.parseColor(statusChColor));
        // The layout must give tv_state a shape background, or this cast fails. Setting its colour
        // tints the pill behind the status text.
        GradientDrawable backgroundDrawable = (GradientDrawable) tvState.getBackground();
        backgroundDrawable.setColor(Color.parseColor(bgColor));
    }

    private void setDrawable(TextView tv, int id) {
        Drawable drawable = mContext.getResources().getDrawable(id);
        // Compound drawables need explicit bounds. Using the minimum width and height keeps the
        // icon at its intrinsic size to the left of the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    // 电话咨询 call
    private void call(MyLRPublish data) {
        // Hands the customer-service number from the item to TranslucentCallActivity to start the
        // call.
        TranslucentCallActivity.call(mContext, data.getKefu_telno());
    }

    // 下架 soldOut
    private void soldOut(MyLRPublish data, int position) {
        // The request is sent only when the user taps the right-hand confirm button. Cancel just
        // closes the dialog.
        new ModalDialog.Builder()
                .content("确认下架房源吗？")
                .left("取消")
                .light(ModalDialog.LightType.RIGHT)
                .right("确定")
                .rightClick((v) -> RetrofitSingleton.create(NewRentUrlService.class).
                        changeLRHouseStatus(UserProfile.instance().getUserId(), data.getHouse_id(), 1)
                        .compose(RxAndroidUtils.asyncAndDialog((Activity) mContext, "房源下架中..."))
                        .subscribe(root -> {
                            // The server response supplies the new status, its label and publish
                            // time, so the row re-renders with whatever menu that returned status
                            // selects.
                            if (ApiUtils.isSuccess(root)) {
                                getDatas().get(position).setStatus(root.getData().getStatus());
                                getDatas().get(position).setStatus_ch(root.getData().getStatus_ch());
                                getDatas().get(position).setPublish_time(root.getData().getPublish_time());
                                notifyItemChanged(position);
                            } else {
                                ToastUtils.showShort(root.getMsg());
                            }
                        }))
                .build(mContext).show();
    }

    // 修改 modify
    private void modify(MyLRPublish data) {
        // The publish type comes from the title prefix. For example, a title beginning with the
        // "有房" prefix sends "1", and any other title sends "2".
        ARouter.getInstance()
                .build("/publish/lookRoommate")
                .withString("houseId", data.getHouse_id())
                .withString("publishType", data.getTitle().startsWith("有房") ? "1" : "2")
                .navigation();
    }

    // 删除 delete
    private void delete(MyLRPublish data, int position) {
        // Uses action code 2 with the same confirm-then-request flow as taking down. Here a
        // success removes the row rather than updating it.
        new ModalDialog.Builder()
                .content("确认删除房源吗？")
                .left("取消")
                .light(ModalDialog.LightType.RIGHT)
                .right("确定")
                .rightClick((v) -> RetrofitSingleton.create(NewRentUrlService.class).
                        changeLRHouseStatus(UserProfile.instance().getUserId(), data.getHouse_id(), 2)
                        .compose(RxAndroidUtils.asyncAndDialog((Activity) mContext, "房源删除中..."))
                        .subscribe(root -> {
                            if (ApiUtils.isSuccess(root)) {
                                // The row is removed from the backing list first, so the list size
                                // used below is already the shortened size.
                                getDatas().remove(position);
                                notifyItemRemoved(position);
                                // Rebinds every row after the removed one so their click listeners
                                // capture their new positions. With five items and position 1
                                // removed, this rebinds positions 1 to 3.
                                notifyItemRangeChanged(position, getDatas().size() - position);
                            } else {
                                ToastUtils.showShort(root.getMsg());
                            }
                        }))
                .build(mContext).show();
    }

    // 查看原因 lookReason
    private void lookReason(MyLRPublish data, int position) {
        // The dialog's right-button label depends on fail_type. Types 1, 2 and 4 lead to the
        // publish page and type 3 to the verification page. Any other value shows a toast and
        // opens no dialog.
        String rightString;
        if (data.getFail_type() == 1) {
            rightString = "重新上传";
        } else if (data.getFail_type() == 2 || data.getFail_type() == 4) {
            rightString = "修改信息";
        } else if (data.getFail_type() == 3) {
            rightString = "上传认证材料";
        } else {
            ToastUtils.showShort("审核未通过原因不明");
            return;
        }

        new ModalDialog.Builder()
                .title("不通过原因")
                .content(data.getFail_reason())
                .left("取消")
                .light(ModalDialog.LightType.RIGHT)
                .right(rightString)
                .rightClick((v) -> {
                    // 重新上传图片 / 信息修改，都跳发布页
                    if (data.getFail_type() == 1 || data.getFail_type() == 2 || data.getFail_type() == 4) {
                        // Uses the same route and title-based publish type as modify, so fixing a
                        // rejected listing reopens the publish form for that house.
                        ARouter.getInstance()
                                .build("/publish/lookRoommate")
                                .withString("houseId", data.getHouse_id())
                                .withString("publishType", data.getTitle().startsWith("有房") ? "1" : "2")
                                .navigation();
                    } else if (data.getFail_type() == 3) {
                        // 上传认证材料
                        ARouter.getInstance()
                                .build("/rent/lookRoommateVerify")
                                .withString("houseId", data.getHouse_id())
                                .navigation();
                    }
                })
                .build(mContext).show();
    }

    // 上架 putAway
    private void putAway(MyLRPublish data, int position) {
        // Unlike take-down and delete, putting a listing back up sends action code 3 straight away
        // with no confirmation dialog.
        RetrofitSingleton.create(NewRentUrlService.class).
                changeLRHouseStatus(UserProfile.instance().getUserId(), data.getHouse_id(), 3)
                .compose(RxAndroidUtils.asyncAndDialog((Activity) mContext, "房源上架中..."))
                .subscribe(root -> {
                    // On success the row is patched exactly as in soldOut, so a returned status
                    // switches the row to that status's buttons and colours.
                    if (ApiUtils.isSuccess(root)) {
                        getDatas().get(position).setStatus(root.getData().getStatus());
                        getDatas().get(position).setStatus_ch(root.getData().getStatus_ch());
                        getDatas().get(position).setPublish_time(root.getData().getPublish_time());
                        notifyItemChanged(position);
                    } else {
                        ToastUtils.showShort(root.getMsg());
                    }
                });
    }
}
