/*
 * Binds each published listing to a list row. From the listing's status, its info type, the
 * FunctionConf switches and whether the concrete subclass is the sell or the rent adapter, it
 * decides which action buttons show and what they say, then wires each button to a dialog, popup,
 * screen or analytics event. Actions that change data or leave the list are left to abstract hooks
 * the subclass implements: buying, refreshing, taking down, resending, editing, deleting, opening
 * the detail page and extra per-row setup. Every bind resets the button texts and sets every click
 * listener again, so a recycled row keeps no state from the listing it showed before.
 */
package com.jalrarix.publish.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.type.PublishMethod;
import com.jalrarix.library.type.SurveyStatus;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.popup.select.SingleSelectPopupwindow;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;
import com.jalrarix.library.ui.user.RealNameVerifyActivity;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.publish.AppointmentReFreshActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.mypublish.PublishBuyRefreshActivity;
import com.jalrarix.publish.mypublish.RefreshDetailActivity;
import com.jalrarix.publish.mypublish.SupplementPhotoActivity;
import com.jalrarix.publish.newpublish.PublishIDPhotoActivity;
import com.jalrarix.publish.survey.ApplySurveyActivity;
import com.jalrarix.publish.type.MyPublishStatus;
import com.jalrarix.publish.type.PackageType;
import com.jalrarix.publish.utils.MyPublishUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The runtime subclass picks sell or rent behaviour through isSellAdapter and isRentAdapter. A
 * subclass that is neither gets the rent-side texts and analytics codes wherever the code tests
 * only isSellAdapter.
 */
public abstract class MyPublishAdapter extends CommonLoadMoreAdapter<PublishHouse> {
    /**
     * Listing configuration that MyPublishUtil.getPriceUnit reads on each bind. setConfig replaces
     * it.
     */
    HouseBaseInfo mConfig;
    OnRefreshListener onRefreshListener;
    /**
     * Receives the contact number when the call button of the refusal dialog is pressed. While it
     * is unset, that button only logs the click.
     */
    private MyPublishAdapter.OnCallPermissionListener mListener;

    public MyPublishAdapter(Context context, OnRefreshListener onRefreshListener, HouseBaseInfo config) {
        // Rows start from an empty list and are inflated from the sell item layout for both
        // subclasses.
        super(context, R.layout.item_my_publish_sell, new ArrayList<>(), 0);
        this.onRefreshListener = onRefreshListener;
        this.mConfig = config;
    }

    @Override
    protected void convert(ViewHolder holder, PublishHouse publishHouse, int position) {
        // Status is computed once per bind and captured by the click lambdas below, so every
        // handler acts on the status the row showed when it was bound.
        MyPublishStatus status = MyPublishStatus.getStatus(publishHouse.new_status);

        holder.setText(R.id.m_title, publishHouse.getTitle());
        holder.setText(R.id.m_status, status.getValue());
        holder.setTextColor(R.id.m_status, status.getBtnColor());
        holder.setBackgroundRes(R.id.m_status, status.getBtnBg());
        holder.setText(R.id.m_price, publishHouse.getPrice());
        holder.setText(R.id.m_unit, MyPublishUtil.getPriceUnit(publishHouse, mConfig));
        holder.setText(R.id.m_block_name, publishHouse.getBlockname());
        holder.setText(R.id.m_tsw, publishHouse.getTingShiWei());
        holder.setText(R.id.m_area, publishHouse.getBuildarea() + "㎡");
        holder.setText(R.id.m_view, publishHouse.getyesterday_click_num() + "人");
        // Update time arrives in seconds. Multiplying by 1000L converts it to milliseconds in long
        // arithmetic: 1,000,000,000 s becomes 1,000,000,000,000 ms, which would overflow an int.
        holder.setText(R.id.m_update_time, TimeUtils.millis2String(publishHouse.getUpdatetime() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));

        // The rooms-halls text is hidden when empty, so no blank field shows.
        holder.setVisible(R.id.m_tsw, !TextUtils.isEmpty(publishHouse.getTingShiWei()));
        holder.setVisible(R.id.m_view_line, status == MyPublishStatus.VALID);
        holder.setVisible(R.id.m_survey_status, publishHouse.show_survey_icon != 0);
        // The refresh history link shows only on valid listings with bought refreshes:
        // payrefrashnum 3 shows it, 0 hides it.
        holder.setVisible(R.id.m_detail_list, status == MyPublishStatus.VALID && publishHouse.getPayrefrashnum() > 0);
        boolean isRentPublishEnable = "1".equals(publishHouse.getInfotype()) && FunctionConf.showNewRent();
        // Verification entry is for non-sell rows of info type "1" with showNewRent on that are
        // VALID and still have is_money_house or owner_real at 0. MyPublishRentVerifyDialog then
        // shows only the steps whose flag is not 1.
        holder.setVisible(R.id.m_rent_verify, isRentPublishEnable && status == MyPublishStatus.VALID && !isSellAdapter() && (publishHouse.is_money_house == 0 || publishHouse.owner_real == 0));

        // Defaults are restored on every bind because the GEREN_XIAJIA and DAOQI_XIAJIA branches
        // relabel these buttons, and a recycled row would otherwise keep those labels.
        holder.setText(R.id.m_resend, "再发布");
        holder.setText(R.id.m_refuse, "查看原因");
        // Sell rows of info type "1" in WAIT or VALID get the service layout while
        // showHuimaiInItem is on. WAIT rows here still show refresh and modify, which is why those
        // click handlers reject WAIT with a toast.
        if (FunctionConf.showHuimaiInItem() && "1".equals(publishHouse.getInfotype()) && isSellAdapter()
                && (MyPublishStatus.WAIT == status || MyPublishStatus.VALID == status)) {
            holder.setVisible(R.id.m_refresh, true);
            holder.setVisible(R.id.m_modify, true);
            holder.setVisible(R.id.m_push, FunctionConf.isPublishPromoteEnable());
            holder.setVisible(R.id.m_service, true);
            holder.setVisible(R.id.m_push_time, FunctionConf.isPublishPromoteEnable());

            holder.setVisible(R.id.m_call, false);
            holder.setVisible(R.id.m_resend, false);
            holder.setVisible(R.id.m_refuse, false);

            holder.setVisible(R.id.m_survey, false);
        } else {
            // Outside that case the status alone picks the buttons. setInVisable hides a button
            // but keeps its space. Where the same id is also passed to setVisible later in a
            // branch, that later call decides its final state.
            switch (status) {
                case VALID:
                    holder.setVisible(R.id.m_refresh, true);
                    holder.setVisible(R.id.m_modify, true);
                    // The survey button needs both the listing's own showSurvey and the
                    // showSurveyInItem switch.
                    holder.setVisible(R.id.m_survey, publishHouse.showSurvey() && FunctionConf.showSurveyInItem());
                    holder.setVisible(R.id.m_push, FunctionConf.isPublishPromoteEnable());
                    holder.setVisible(R.id.m_service, false);
                    holder.setVisible(R.id.m_push_time, FunctionConf.isPublishPromoteEnable());

                    holder.setVisible(R.id.m_call, false);
                    holder.setVisible(R.id.m_resend, false);
                    holder.setVisible(R.id.m_refuse, false);
                    break;
                case REFUSE:
                case WEITUO:
                    setInVisable(holder, R.id.m_push);
                    setInVisable(holder, R.id.m_refresh);
                    holder.setVisible(R.id.m_survey, false);
                    setInVisable(holder, R.id.m_resend);
                    setInVisable(holder, R.id.m_push_time);
                    setInVisable(holder, R.id.m_modify);
                    setInVisable(holder, R.id.m_service);

                    // Exactly one of call and refuse shows: with no refusal detail the user can
                    // only phone, and with a detail they can read it.
                    holder.setVisible(R.id.m_call, TextUtils.isEmpty(publishHouse.detail));
                    holder.setVisible(R.id.m_resend, false);
                    holder.setVisible(R.id.m_refuse, !TextUtils.isEmpty(publishHouse.detail));
                    break;
                case WAIT:
                    setInVisable(holder, R.id.m_push);
                    setInVisable(holder, R.id.m_refresh);
                    holder.setVisible(R.id.m_survey, false);
                    setInVisable(holder, R.id.m_resend);
                    setInVisable(holder, R.id.m_push_time);
                    setInVisable(holder, R.id.m_modify);
                    holder.setVisible(R.id.m_service, false);

                    holder.setVisible(R.id.m_call, true);
                    holder.setVisible(R.id.m_resend, false);
                    holder.setVisible(R.id.m_refuse, false);
                    break;
                case COMPLE:
                    setInVisable(holder, R.id.m_push);
                    setInVisable(holder, R.id.m_refresh);
                    holder.setVisible(R.id.m_survey, false);
                    setInVisable(holder, R.id.m_resend);
                    setInVisable(holder, R.id.m_push_time);
                    setInVisable(holder, R.id.m_modify);
                    setInVisable(holder, R.id.m_service);

                    holder.setVisible(R.id.m_call, true);
                    holder.setVisible(R.id.m_resend, false);
                    holder.setVisible(R.id.m_refuse, false);
                    break;
                case GEREN_XIAJIA:
                    setInVisable(holder, R.id.m_push);
                    setInVisable(holder, R.id.m_refresh);
                    holder.setVisible(R.id.m_survey, false);
                    setInVisable(holder, R.id.m_resend);
                    setInVisable(holder, R.id.m_push_time);
                    setInVisable(holder, R.id.m_modify);
                    setInVisable(holder, R.id.m_service);

                    // canRepublish chooses between resend and call, so one of the two is always
                    // visible in this branch.
                    holder.setVisible(R.id.m_call, !publishHouse.canRepublish());
                    holder.setVisible(R.id.m_resend, publishHouse.canRepublish());
                    // Only rent rows with showNewRent on and a non-empty dismount_reason get the
                    // reason button. The m_refuse handler checks the same adapter and switch for
                    // GEREN_XIAJIA and shows that reason instead of the refusal dialog.
                    if (FunctionConf.showNewRent() && isRentAdapter() && !TextUtils.isEmpty(publishHouse.dismount_reason)) {
                        holder.setVisible(R.id.m_refuse, true);
                        holder.setText(R.id.m_refuse, "下架原因");
                    } else {
                        holder.setVisible(R.id.m_refuse, false);
                    }
                    break;
                case DAOQI_XIAJIA:
                    setInVisable(holder, R.id.m_push);
                    setInVisable(holder, R.id.m_refresh);
                    holder.setVisible(R.id.m_survey, false);
                    setInVisable(holder, R.id.m_resend);
                    setInVisable(holder, R.id.m_push_time);
                    setInVisable(holder, R.id.m_modify);
                    setInVisable(holder, R.id.m_service);

                    holder.setVisible(R.id.m_call, !publishHouse.canRepublish());
                    holder.setVisible(R.id.m_resend, publishHouse.canRepublish());
                    // Expired listings always show the reason button. Its handler returns early
                    // only for GEREN_XIAJIA, so here a click runs the refusal dialog path that
                    // follows that early return.
                    holder.setVisible(R.id.m_refuse, true);
                    holder.setText(R.id.m_resend, "重新发布");
                    holder.setText(R.id.m_refuse, "下架原因");
                    break;
            }
        }

        // Passes the table key HouseSell for the sell subclass and HouseRent otherwise, together
        // with the listing id.
        holder.setOnClickListener(R.id.m_detail_list, v -> {
            Intent intent = new Intent(holder.getContext(), RefreshDetailActivity.class);
            intent.putExtra("tbl", isSellAdapter() ? "HouseSell" : "HouseRent");
            intent.putExtra("houseId", publishHouse.getId());
            holder.getContext().startActivity(intent);

        });
        // Only the sell subclass logs this click. The route receives the listing id and whether
        // the row is a sell listing.
        holder.setOnClickListener(R.id.m_service, v -> {
            if (isSellAdapter()) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", "esf-hm", null);
            }
            ARouter.getInstance().build("/publish/serviceList")
                    .withString("houseId", publishHouse.getId())
                    .withBoolean("isSell", isSellAdapter())
                    .navigation();
        });
        holder.setOnClickListener(R.id.m_refresh, v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", isSellAdapter() ? "esf-sx" : "zf_sx", null);
            // This WAIT check matters because the showHuimaiInItem branch shows refresh on WAIT
            // rows.
            if (status == MyPublishStatus.WAIT) {
                ToastUtils.showShort("审核状态，无法刷新");
                return;
            }

            showRefreshDialog(holder.getContext(), publishHouse);
        });
        holder.setOnClickListener(R.id.m_push, v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", isSellAdapter() ? "esf-tg" : "zf-tg", null);
            if (status == MyPublishStatus.WAIT) {
                ToastUtils.showShort("审核状态，无法推广");
                return;
            }

            // A listing already under promotion cannot buy it again. Otherwise startBuy runs with
            // isPush true.
            if (!publishHouse.isPush()) {
                startBuy(holder.getContext(), publishHouse.getId(), true);
            } else {
                ToastUtils.showShort("您已经购买推广服务，请服务结束后再点击查看");
            }
        });
        holder.setOnClickListener(R.id.m_modify, v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", isSellAdapter() ? "esf-xg" : "zf-xg", null);
            if (status == MyPublishStatus.WAIT) {
                ToastUtils.showShort("审核状态，无法修改");
                return;
            }

            onModify(holder.getContext(), publishHouse);
        });
        holder.setOnClickListener(R.id.m_call, v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", isSellAdapter() ? "csfylby-dhzx" : "zffylby-dhzx", null);
            // Falls back to the service_phone string resource when the listing carries no contact
            // number.
            String telNumStr = publishHouse.getPerson_tel();
            if (TextUtils.isEmpty(telNumStr)) {
                telNumStr = holder.getContext().getString(R.string.service_phone);
            }
            CallUtils.call(v.getContext(), telNumStr);
        });

        holder.setOnClickListener(R.id.m_resend, v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", isSellAdapter() ? "esf-zfb" : "zf-zfb", null);
            // Rent rows with showNewRent on skip the real-name check and go straight to a confirm
            // dialog that calls onResend.
            if (this.isRentAdapter() && FunctionConf.showNewRent()) {
                ModalDialog.Builder builder = new ModalDialog.Builder()
                        .title(holder.getContext().getString(R.string.app_title))
                        .content(holder.getContext().getString(R.string.text_mypublish_Rerelease_text))
                        .left("取消")
                        .light(ModalDialog.LightType.RIGHT)
                        .right("确定")
                        .rightClick(v1 -> {
                            onResend(holder.getContext(), publishHouse);
                        });
                builder.build(holder.getContext()).show();
                return;
            }
            // Otherwise, when real-name auth is enabled and the user is not certified, the dialog
            // offers verification instead of a resend.
            if (!UserProfile.instance().isPassportCertStatus() && FunctionConf.isRealNameAuthEnable()) {
                ModalDialog.Builder builder = new ModalDialog.Builder().content("实名认证后房源可再发布")
                        .left("取消").light(ModalDialog.LightType.RIGHT)
                        .right("去认证").rightClick(v12 -> RealNameVerifyActivity.start(holder.getContext()));
                builder.build(holder.getContext()).show();
            } else {
                ModalDialog.Builder builder = new ModalDialog.Builder()
                        .title(holder.getContext().getString(R.string.app_title))
                        .content(holder.getContext().getString(R.string.text_mypublish_Rerelease_text))
                        .left("取消")
                        .light(ModalDialog.LightType.RIGHT)
                        .right("确定")
                        .rightClick(v1 -> {
                            // For isNJ sell listings, a confirmed resend sets the resend flag and
                            // goes through onModify instead of onResend.
                            if (FunctionConf.isNJ() && isSellAdapter()) {
                                publishHouse.setReSend(true);
                                onModify(holder.getContext(), publishHouse);
                            } else {
                                onResend(holder.getContext(), publishHouse);
                            }
                        });
                builder.build(holder.getContext()).show();
            }
        });

        //  右标更多选项
        holder.setOnClickListener(R.id.m_more, v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", isSellAdapter() ? "csfylby-gd" : "zffylby-gd", null);

            showMorePopupWindow(holder, publishHouse, position);
        });

        holder.setOnClickListener(R.id.m_refuse, v -> {
            // GEREN_XIAJIA rent rows with showNewRent on only display dismount_reason and return
            // before any analytics is logged.
            if (FunctionConf.showNewRent() && MyPublishAdapter.this.isRentAdapter() && status == MyPublishStatus.GEREN_XIAJIA) {
                new ModalDialog.Builder()
                        .title("下架原因")
                        .content(publishHouse.dismount_reason)
                        .light(ModalDialog.LightType.RIGHT)
                        .right("确定")
                        .build(holder.getContext()).show();
                return;
            }
            AnalyticsAgent.onCustomClick(
                    "com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment",
                    isSellAdapter() ? "csfylby-cky" : "zffylby-ckyy",
                    null
            );
            // refuseType 1 offers to supply photos. isNJ sell rows open PublishIDPhotoActivity;
            // every other row opens SupplementPhotoActivity with the update method for its type.
            if (publishHouse.refuseType == 1) {
                new ModalDialog.Builder()
                        .title("不通过原因")
                        .content(publishHouse.detail)
                        .left("取消")
                        .light(ModalDialog.LightType.RIGHT)
                        .right("立即补充")
                        .rightClick(v1 -> {
                            AnalyticsAgent.onCustomClick(
                                    "com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment",
                                    isSellAdapter() ? "csfylby-ckyy-sczjz" : "zffylby-ckyy-sczjz",
                                    null
                            );
                            if (FunctionConf.isNJ() && isSellAdapter()) {
                                PublishIDPhotoActivity.start(holder.getContext(), PublishMethod.UPDATE_SELL_HOUSE, publishHouse.getId());
                            } else {
                                SupplementPhotoActivity.start(
                                        holder.getContext(),
                                        isSellAdapter() ? PublishMethod.UPDATE_SELL_HOUSE : PublishMethod.UPDATE_RENT_HOUSE,
                                        publishHouse.getId()
                                );
                            }
                        }).build(holder.getContext()).show();
            } else {
                // Other refusals put the reason in the title. When detail is empty, the title
                // instead carries a prompt with the formatted contact number. The call button
                // hands the raw number to mListener, and the dialog cannot be cancelled.
                new ModalDialog.Builder().content("")
                        .title("不通过原因" + (TextUtils.isEmpty(publishHouse.detail) ? "，详情请咨询" + CallUtils.getShowPhoto(publishHouse.getPerson_tel()) + "!" : ":" + publishHouse.detail))
                        .left("取消")
                        .right("呼叫")
                        .light(ModalDialog.LightType.RIGHT)
                        .rightClick(v1 -> {
                            AnalyticsAgent.onCustomClick(
                                    "com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment",
                                    isSellAdapter() ? "csfylby-ckyy-dhzx" : "zffylby-ckyy-dhzx",
                                    null
                            );
                            if (mListener != null) {
                                mListener.onCallPermission(publishHouse.getPerson_tel());
                            }
                        })
                        .cancelable(false)
                        .build(v.getContext()).show();
            }
        });
        holder.setOnClickListener(R.id.m_survey, v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", "esf-sksq", null);
            // Survey status "0" opens the application screen. Any other value only shows that
            // status's display name.
            if ("0".equals(publishHouse.getSurvey_status())) {
                ApplySurveyActivity.start(holder.getContext(), publishHouse.getId());
            } else {
                ToastUtils.showShort(SurveyStatus.getShowName(publishHouse.getSurvey_status()));
            }
        });
        holder.setOnClickListener(R.id.m_rent_verify, v -> {
            if (!isSellAdapter()) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", "zffylby-wyrz", null);
            }
            // The dialog gets this adapter and the listing so it can show only the unfinished
            // verification steps.
            new MyPublishRentVerifyDialog(this, v.getContext(), R.layout.dialog_rent_verify, publishHouse).show();
        });
        // A whole-row click maps enum ordinals: 2 opens the detail through startDetail, 0 and 1
        // show a no-longer-valid toast, and every other ordinal shows a needs-approval toast.
        // Reordering the MyPublishStatus constants changes this mapping.
        holder.getConvertView().setOnClickListener(v -> {
            // branches follow the status' position in MyPublishStatus
            switch (status.ordinal()) {
                case 2: {
                    startDetail(holder.getContext(), publishHouse);
                    break;
                }
                case 0:
                case 1: {
                    ToastUtils.showShort("房源已失效无法查看房源页面");
                    break;
                }
                default: {
                    ToastUtils.showShort("审核通过才能查看房源页面");
                    break;
                }
            }
        });


        // Runs last, so a subclass can override any visibility or text set above.
        onInitViews(holder, publishHouse);
    }

    /**
     * Picks one refresh path in priority order: free refreshes left today, then normal refreshes
     * on sell rows, then bought refreshes, then a purchase route or a limit toast. For example, a
     * sell row with refrashnum 0, normal_refresh_num 2 and payrefrashnum 0 gets a three-item menu
     * ending in the buy option. The popup paths cast context to Activity, so callers must pass an
     * Activity.
     */
    private void showRefreshDialog(Context context, PublishHouse publishHouse) {
        if (publishHouse.getRefrashnum() > 0) {
            List<SpannableTextView.SpannableItem> items = new ArrayList<>();
            items.add(new SpannableTextView.SpannableItem("今日您有"));
            items.add(new SpannableTextView.SpannableItem(publishHouse.getRefrashnum() + "", context.getResources().getColor(R.color.main_color)));
            items.add(new SpannableTextView.SpannableItem("次免费刷新机会"));
            ModalDialog.Builder builder = new ModalDialog.Builder()
                    .title("立即刷新？")
                    .content(items)
                    .left("确定")
                    .leftClick(v -> onRefresh(context, publishHouse, true))
                    .right("取消")
                    .light(ModalDialog.LightType.LEFT);
            builder.build(context).show();
        } else if (publishHouse.getNormal_refresh_num() > 0 && isSellAdapter()) {
            List<String> items = new ArrayList<>();
            items.add("立即刷新（1次）");
            items.add("预约刷新");
            // The buy option is added only when no bought refreshes remain.
            if (publishHouse.getPayrefrashnum() <= 0) {
                items.add("购买刷新");
            }
            SingleSelectPopupwindow popupwindow = new SingleSelectPopupwindow(context, items);
            popupwindow.setOnSingleSelectListener((OnSingleSelectListener<String>) item -> {
                // Items are matched by label. The immediate-refresh label falls through to
                // onRefresh with isFree false.
                if ("预约刷新".equals(item)) {
                    AppointmentReFreshActivity.start(context, publishHouse.getId());
                } else if ("购买刷新".equals(item)) {
                    startBuy(context, publishHouse.getId(), false);
                } else {
                    onRefresh(context, publishHouse, false);
                }
            });
            popupwindow.showAtBottom((Activity) context);
        } else if (publishHouse.getPayrefrashnum() > 0) {
            // With bought refreshes left, isNJ offers a menu with a buy option. Other builds
            // confirm spending one of the remaining count shown in the dialog.
            if (FunctionConf.isNJ()) {
                List<String> items = new ArrayList<>();
                items.add("立即刷新（1次）");
                items.add("购买刷新");
                SingleSelectPopupwindow popupwindow = new SingleSelectPopupwindow(context, items);
                popupwindow.setOnSingleSelectListener((OnSingleSelectListener<String>) item -> {
                    if ("购买刷新".equals(item)) {
                        startBuy(context, publishHouse.getId(), false);
                    } else {
                        onRefresh(context, publishHouse, false);
                    }
                });
                popupwindow.showAtBottom((Activity) context);
            } else {
                List<SpannableTextView.SpannableItem> items = new ArrayList<>();
                items.add(new SpannableTextView.SpannableItem("今日免费刷新次数已用完，继续刷新将消耗购买的自动刷新\n剩余"));
                items.add(new SpannableTextView.SpannableItem(publishHouse.getPayrefrashnum() + "", context.getResources().getColor(R.color.main_color)));
                items.add(new SpannableTextView.SpannableItem("次"));
                ModalDialog.Builder builder = new ModalDialog.Builder()
                        .title("立即刷新？")
                        .content(items)
                        .left("确定")
                        .leftClick(v -> onRefresh(context, publishHouse, false))
                        .right("取消")
                        .light(ModalDialog.LightType.LEFT);
                builder.build(context).show();
            }
        } else {
            // With nothing left, canBuyRefresh sends rent rows straight to startBuy and shows sell
            // rows a prompt first. Otherwise isWH opens the REFRESH package purchase, and any
            // other build only shows the limit toast.
            if (FunctionConf.canBuyRefresh()) {
                if (isSellAdapter()) {
                    List<SpannableTextView.SpannableItem> items = new ArrayList<>();
                    items.add(new SpannableTextView.SpannableItem("今天你有"));
                    items.add(new SpannableTextView.SpannableItem("0", context.getResources().getColor(R.color.main_color)));
                    items.add(new SpannableTextView.SpannableItem("次免费刷新机会，购买推广可获取刷新次数"));
                    ModalDialog.Builder builder = new ModalDialog.Builder()
                            .title("立即刷新？")
                            .content(items)
                            .left("取消").light(ModalDialog.LightType.RIGHT)
                            .right("了解一下")
                            .rightClick(v -> startBuy(context, publishHouse.getId(), false));
                    builder.build(context).show();
                } else {
                    startBuy(context, publishHouse.getId(), false);
                }
            } else if (FunctionConf.isWH()) {
                List<SpannableTextView.SpannableItem> items = new ArrayList<>();
                items.add(new SpannableTextView.SpannableItem("今天你有"));
                items.add(new SpannableTextView.SpannableItem("0", context.getResources().getColor(R.color.main_color)));
                items.add(new SpannableTextView.SpannableItem("次免费刷新机会，购买推广可获取刷新次数"));
                ModalDialog.Builder builder = new ModalDialog.Builder()
                        .title("立即刷新？")
                        .content(items)
                        .left("取消").light(ModalDialog.LightType.RIGHT)
                        .right("了解一下")
                        .rightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PublishBuyRefreshActivity.start(context,
                                        isSellAdapter() ? "sell" : "rent", publishHouse.getId(), PackageType.REFRESH);
                            }
                        });
                builder.build(context).show();

            } else {
                ToastUtils.showShort("已经达到刷新上限，无法刷新");
            }
        }
    }

    /**
     * Entries come from getMoreMenu and are dispatched by exact label, so a subclass must return
     * these same strings; any other label does nothing when picked. Without an Activity context
     * the menu does not open.
     */
    private void showMorePopupWindow(ViewHolder holder, PublishHouse publishHouse, int position) {
        if (!(holder.getContext() instanceof Activity)) return;

        List<String> menus = new ArrayList<>();
        menus.addAll(getMoreMenu(publishHouse));

        SingleSelectPopupwindow popupwindow = new SingleSelectPopupwindow(holder.getContext(), menus);
        popupwindow.setOnSingleSelectListener((OnSingleSelectListener<String>) item -> {
            if ("分享".equals(item)) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", isSellAdapter() ? "esf-fx" : "zf-fx", null);
                share(holder.getContext(), publishHouse);
            } else if ("删除".equals(item)) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", isSellAdapter() ? "esf-sc" : "zf-sc", null);
                // Deletion is refused while the listing is under review.
                if (isWait(publishHouse)) {
                    ToastUtils.showShort(R.string.text_mypublish_delete_auditing);
                    return;
                }
                String content = "确认删除房源吗？";
                // Rent listings with showNewRent on and return_status 1 get a confirmation text
                // that mentions the deposit refund.
                if (isRentAdapter() && FunctionConf.showNewRent() && publishHouse.return_status == 1) {
                    content = "房源删除后，保证金将在5个工作日内原路退回，请关注微信退款提醒。确定删除吗？";
                }
                ModalDialog.Builder builder = new ModalDialog.Builder()
                        .content(content)
                        .left("取消")
                        .light(ModalDialog.LightType.RIGHT)
                        .right("确定")
                        .rightClick(v -> onDelete(holder.getContext(), publishHouse));
                builder.build(holder.getContext()).show();
            } else if ("电话咨询".equals(item)) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", isSellAdapter() ? "csfylby-dhzx" : "zffylby-dhzx", null);

                // Reuses the m_call click handler, including its fallback number, by clicking that
                // view.
                holder.getView(R.id.m_call).callOnClick();
            } else if ("下架".equals(item)) {
                // The position is the one captured when this row was bound.
                onSoldOut(holder.getContext(), publishHouse.getId(), position);
            }
        });
        popupwindow.showAtBottom((Activity) holder.getContext());
    }

    /**
     * Copies the fields a share needs into a SecondHouse: room and hall parse to 0 when not
     * numeric, the price gets a 万元 suffix, and the listing title is set as the block name. Does
     * nothing unless context is an Activity, whose content root view is passed to ShareOperation.
     */
    private void share(Context context, PublishHouse publishHouse) {
        if (!(context instanceof Activity)) return;

        SecondHouse secondHouse = new SecondHouse();
        secondHouse.setId(publishHouse.getId());
        secondHouse.setRoom(parseInt(publishHouse.getRoom(), 0));
        secondHouse.setHall(parseInt(publishHouse.getHall(), 0));
        secondHouse.setBuildarea(publishHouse.getBuildarea());
        secondHouse.setPrice(publishHouse.getPrice() + "万元");
        secondHouse.setPic(publishHouse.getPic());
        Block block = new Block();
        block.setBlockname(publishHouse.getTitle());
        secondHouse.setBlockinfo(block);

        if (isSellAdapter()) {
            ShareOperation.shareSellHouse(context, ((Activity) context).findViewById(android.R.id.content)
                    , secondHouse, false, null);

        } else {
            ShareOperation.shareRentHouse(context, ((Activity) context).findViewById(android.R.id.content)
                    , secondHouse);
        }
    }

    /**
     * isPush is true from the promote button and false from every refresh-purchase path.
     */
    protected abstract void startBuy(Context context, String publishHouseId, boolean isPush);

    /**
     * isFree is true only when a free daily refresh is being spent.
     */
    protected abstract void onRefresh(Context context, PublishHouse publishHouse, boolean isFree);

    /**
     * Receives the adapter position captured when the row was bound.
     */
    protected abstract void onSoldOut(Context context, String publishHouseId, int position);

    protected abstract void onResend(Context context, PublishHouse publishHouse);

    protected abstract void onModify(Context context, PublishHouse publishHouse);

    /**
     * Only labels that match the strings compared in showMorePopupWindow have an effect.
     */
    protected abstract List<String> getMoreMenu(PublishHouse publishHouse);

    protected abstract void startDetail(Context context, PublishHouse publishHouse);

    protected abstract void onDelete(Context context, PublishHouse publishHouse);

    /**
     * Called at the end of every convert, after all visibility and listeners are set.
     */
    protected abstract void onInitViews(ViewHolder holder, PublishHouse publishHouse);

    /**
     * INVISIBLE hides the button but keeps its layout space, so the row keeps its shape.
     */
    private void setInVisable(ViewHolder holder, int id) {
        holder.getView(id).setVisibility(View.INVISIBLE);
    }

    /**
     * Any parse failure, including null or empty input, returns the default: "3" gives 3, while
     * "3.5" gives defaultValue.
     */
    private int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * convert reads the config for the price unit, so the new value applies to rows bound
     * afterwards.
     */
    public void setConfig(HouseBaseInfo config) {
        mConfig = config;
    }

    /**
     * Decided by the runtime subclass. Both this and isRentAdapter return false for any other
     * subclass.
     */
    public boolean isSellAdapter() {
        return this instanceof MyPublishSellAdapter;
    }

    public boolean isRentAdapter() {
        return this instanceof MyPublishRentAdapter;
    }

    /**
     * A null house counts as GEREN_XIAJIA, so it is invalid here, and isValid and isWait return
     * false for it.
     */
    public boolean isInValid(PublishHouse house) {
        MyPublishStatus status = house == null ? MyPublishStatus.GEREN_XIAJIA : MyPublishStatus.getStatus(house.new_status);
        return MyPublishStatus.GEREN_XIAJIA.equals(status)
                || MyPublishStatus.DAOQI_XIAJIA.equals(status);
    }

    public boolean isValid(PublishHouse house) {
        MyPublishStatus status = house == null ? MyPublishStatus.GEREN_XIAJIA : MyPublishStatus.getStatus(house.new_status);
        return MyPublishStatus.VALID.equals(status);
    }

    public boolean isWait(PublishHouse publishHouse) {
        MyPublishStatus status = publishHouse == null ? MyPublishStatus.GEREN_XIAJIA : MyPublishStatus.getStatus(publishHouse.new_status);
        return MyPublishStatus.WAIT.equals(status);
    }

    /**
     * Only the call button of the refusal dialog uses this listener.
     */
    public void setOnCallListener(MyPublishAdapter.OnCallPermissionListener listener) {
        mListener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnCallPermissionListener {
        void onCallPermission(String phone);
    }
}
