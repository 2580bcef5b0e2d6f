/*
 * Binds a list of house publish services to rows and turns taps on those rows into apply and
 * cancel requests. For each row, convert picks the button text, colors and background, and which
 * hints and preview button show, from the service type and status. Tapping the apply button shows
 * a confirm dialog, a toast or the broker list, depending on type and status. A long press can
 * open a cancel dialog. Confirmed actions go through one of three private request methods, which
 * send houseId and the sell/rent tab and then notify the listener so the host can reload the list.
 */
package com.jalrarix.publish.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishServiceType;
import com.jalrarix.publish.type.SurveyServiceStatus;
import com.jalrarix.publish.type.VipServiceStatus;
import com.jalrarix.taofang.net.model.PublishServiceBean;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.util.List;

public class PublishServiceAdapter extends CommonAdapter<PublishServiceBean.PublishService> {
    /**
     * Picks the tab string that getTab sends with every request.
     */
    boolean isSell;
    /**
     * Sent with every apply and cancel request, and passed to the broker list route.
     */
    String houseId;
    /**
     * May be null; every use checks it first. It is called after each response and on each request
     * error.
     */
    OnServiceChangeListener onServiceChangeListener;

    /**
     * Every row uses the item_publish_service layout; the list and the listener come from the
     * host.
     */
    public PublishServiceAdapter(Context context, List<PublishServiceBean.PublishService> mDatas, boolean isSell, String houseId, OnServiceChangeListener onServiceChangeListener) {
        super(context, R.layout.item_publish_service, mDatas);
        this.isSell = isSell;
        this.houseId = houseId;
        this.onServiceChangeListener = onServiceChangeListener;
    }

    @Override
    protected void convert(ViewHolder holder, PublishServiceBean.PublishService service, int position) {
        holder.setText(R.id.m_service_name, service.title);
        holder.setText(R.id.m_tip, service.remark);
        // The remaining count is always written into the hint text; whether the hint shows is
        // decided further down.
        holder.setText(R.id.m_surplus, String.format("仅剩%s个名额", service.remain_count));
        //通用
        holder.setText(R.id.m_apply, service.status_name);
        // Sets an initial color from the survey status table for SURVEY and from the VIP table for
        // any other type. The switch below sets the color again for SURVEY, VIP and PUSH rows.
        holder.setTextColor(R.id.m_apply, PublishServiceType.getStatus(service.type) == PublishServiceType.SURVEY ? SurveyServiceStatus.getStatus(service.status).textColor : VipServiceStatus.getStatus(service.status).textColor);
        //初始化
        holder.setVisible(R.id.m_surplus, true);
        holder.setVisible(R.id.m_tip, true);
        //实勘已完成
        if (PublishServiceType.SURVEY.equals(PublishServiceType.getStatus(service.type)) && SurveyServiceStatus.SHANGCHUAN.equals(SurveyServiceStatus.getStatus(service.status))) {
            if (service.img_list != null && service.img_list.size() > 0) {
                holder.setVisible(R.id.m_down_img, true);
                holder.setOnClickListener(R.id.m_down_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full-screen album at index 0 with this service's images.
                        AlbumFullScreenActivity.start(v.getContext(), null, 0, service.img_list);
                    }
                });
            } else {
                holder.setVisible(R.id.m_down_img, false);
            }
        } else {
            holder.setVisible(R.id.m_down_img, false);
        }

        // The hint shows only for a non-survey service with status 0 and 1 to 4 places left. With
        // 3 left it shows "仅剩3个名额". With 7 left it is hidden. With 0 left it is hidden and the
        // button text is replaced.
        if (service.status == 0 && PublishServiceType.getStatus(service.type) != PublishServiceType.SURVEY) {
            if (service.remain_count == 0) {
                holder.getView(R.id.m_surplus).setVisibility(View.INVISIBLE);
                holder.setText(R.id.m_apply, "今日名额已抢完");
            } else if (service.remain_count < 5) {
                holder.getView(R.id.m_surplus).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.m_surplus).setVisibility(View.INVISIBLE);
            }
        } else {
            holder.getView(R.id.m_surplus).setVisibility(View.INVISIBLE);
        }

        //按钮颜色
        switch (PublishServiceType.getStatus(service.type)) {
            case SURVEY:
                holder.setTextColor(R.id.m_apply, SurveyServiceStatus.getStatus(service.status).textColor);
                holder.setBackgroundRes(R.id.m_apply, SurveyServiceStatus.getStatus(service.status).bgImg);
                break;
            case VIP:
            case PUSH:
                // For VIP and PUSH, the status colors are used when places remain or the status is
                // not DEFAULT. A DEFAULT service with no places left gets the main color text and
                // outline instead.
                if (service.remain_count > 0 || VipServiceStatus.getStatus(service.status) != VipServiceStatus.DEFAULT) {
                    holder.setTextColor(R.id.m_apply, VipServiceStatus.getStatus(service.status).textColor);
                    holder.setBackgroundRes(R.id.m_apply, VipServiceStatus.getStatus(service.status).bgDrawable);
                } else {
                    holder.setTextColor(R.id.m_apply, holder.getContext().getResources().getColor(R.color.main_color));
                    holder.setBackgroundRes(R.id.m_apply, R.drawable.stroke_maincolor_radius_5);
                }
                break;
            case BROKER:
                // For BROKER, count decides the button text, and both hints are hidden. This
                // overrides the visibility set above.
                if (service.count > 0) {
                    holder.setText(R.id.m_apply, "查看经纪人");
                } else {
                    holder.setText(R.id.m_apply, "正在寻找经纪人");
                }
                holder.setVisible(R.id.m_surplus, false);
                holder.setVisible(R.id.m_tip, false);
                break;
        }


        // The long-press and click lambdas call the private request methods through this
        // reference.
        PublishServiceAdapter adapter = this;
        //长按取消申请
        holder.getConvertView().setOnLongClickListener(view -> {
            switch (PublishServiceType.getStatus(service.type)) {
                case SURVEY:
                    switch (SurveyServiceStatus.getStatus(service.status)) {
                        case SHENHE:
                            new ModalDialog.Builder()
                                .content(service.cancel_count == 0 ? "确定取消免费实勘申请吗？" : "您已申请过取消操作，若再次取消，将失去免费实勘服务的机会")
                                .right("我再想想")
                                .left("立即取消")
                                .light(ModalDialog.LightType.RIGHT)
                                .leftClick(view1 -> adapter.cancelService(service))
                                .build(view.getContext())
                                .show();
                            return false;
                        case DEFAULT:
                        case CANCEL:
                        case PAIQI:
                        default:
                            return false;
                    }
                case VIP:
                case PUSH:
                    switch (VipServiceStatus.getStatus(service.status)) {
                        case APPLY:
                            new ModalDialog.Builder()
                                .content(String.format("确定取消%s吗？", service.title))
                                .right("我再想想")
                                .left("立即取消")
                                .light(ModalDialog.LightType.RIGHT)
                                .leftClick(view1 -> adapter.cancelService(service))
                                .build(view.getContext())
                                .show();
                            return false;
                        case DEFAULT:
                        case CANCEL:
                        case REFUSE:
                        case PUSH:
                        case COMPLETE:
                        default:
                            return false;
                    }
                case BROKER:
                default:
                    return false;
            }
        });
        //申请
        holder.setOnClickListener(R.id.m_apply, view -> {

            // The button's action depends on type and status: a confirm dialog, a toast, or
            // navigation.
            switch (PublishServiceType.getStatus(service.type)) {
                case SURVEY:
                    switch (SurveyServiceStatus.getStatus(service.status)) {
                        // A survey application needs no service argument, because the request
                        // carries only houseId and the tab.
                        case DEFAULT:
                            new ModalDialog.Builder()
                                .content("确定申请实勘服务吗？")
                                .left("取消")
                                .right("确定")
                                .light(ModalDialog.LightType.RIGHT)
                                .rightClick(view1 -> adapter.applySurvey())
                                .build(view.getContext())
                                .show();
                            break;
                        case PAIQI:
                            ToastUtils.showShort("正在排期中，请稍等哦～");
                            break;
                        case YUYUE:
                            ToastUtils.showShort("已为您预约，工作人员将联系您～");
                            break;
                        case SHENHE:
                            ToastUtils.showShort("正在审核中，请稍等哦～");
                            break;
                        case SHANGCHUAN:
                            ToastUtils.showShort("恭喜您，实勘素材已上传～");
                            break;
                        // Shows a dialog with one button and no click handler, so nothing is sent.
                        case CANCEL:
                            new ModalDialog.Builder()
                                .content("您已2次取消实勘服务，无法再申请")
                                .left("确定")
                                .build(view.getContext())
                                .show();
                            break;
                        case REFUSE:
                            ToastUtils.showShort("很遗憾，您的实勘申请未通过");
                            break;
                    }
                    break;
                case VIP:
                case PUSH:
                    switch (VipServiceStatus.getStatus(service.status)) {
                        case DEFAULT:
                            // A DEFAULT VIP or PUSH service can be applied for only while places
                            // remain; otherwise a toast is shown and no request is made.
                            if (service.remain_count > 0) {
                                new ModalDialog.Builder()
                                    .content(String.format("确定申请%s吗？", service.title))
                                    .left("取消")
                                    .right("确定")
                                    .light(ModalDialog.LightType.RIGHT)
                                    .rightClick(view1 -> adapter.applyVip(service))
                                    .build(view.getContext())
                                    .show();
                            } else {
                                ToastUtils.showShort("今天名额已经用完啦，明天再来吧～");
                            }

                            break;
                        case APPLY:
                            ToastUtils.showShort("正在申请中，请稍等哦～");
                            break;
                        case PUSH:
                            ToastUtils.showShort("您的服务正在推广中～");
                            break;
                        case COMPLETE:
                            ToastUtils.showShort(String.format("恭喜您，您的%s已完成", service.title));
                            break;
                        case CANCEL:
                            ToastUtils.showShort("您已取消该服务");
                            break;
                        case REFUSE:
                            ToastUtils.showShort("很遗憾，您的申请未通过");
                            break;
                    }
                    break;
                case BROKER:
                    // With at least one broker, opens the broker list route for this houseId;
                    // otherwise it shows a waiting toast.
                    if (service.count > 0) {
                        ARouter.getInstance().build("/publish/recommendBrokerList")
                            .withString("houseId", adapter.houseId)
                            .navigation();
                    } else {
                        ToastUtils.showShort("正在为您寻找经纪人，请耐心等待～");
                    }
                    break;
                default:
                    break;
            }
        });

    }

    //实勘服务申请
    private void applySurvey() {
        // The loading dialog needs an Activity. With any other context the method returns quietly:
        // no request is sent and the listener is not called.
        if (!(mContext instanceof Activity)) {
            return;
        }
        PublishServiceAdapter adapter = this;
        // Sends the survey application for this house and tab, with a loading dialog and onRxError
        // as the error handler.
        RetrofitSingleton.create(NewRentTFUrlService.class)
            .applySurvey(houseId, getTab())
            .compose(RxAndroidUtils.asyncAndDialog((Activity) mContext, "实勘申请中", 1, this::onRxError))
            .subscribe(root -> {
                // The listener fires before the result is checked, so the host reloads on a
                // business failure as well as on success.
                if (adapter.onServiceChangeListener != null) {
                    adapter.onServiceChangeListener.onServiceChange();
                }
                // A result of 1 means success; any other value shows the server's message.
                if (root.getResult() == 1) {
                    ToastUtils.showShort("实勘服务申请成功");
                } else {
                    ToastUtils.showShort(root.getMsg());
                }
            });
    }

    //取消服务
    private void cancelService(PublishServiceBean.PublishService publishService) {
        // Same Activity guard as applySurvey: with another context, nothing is sent and nothing is
        // notified.
        if (!(mContext instanceof Activity)) {
            return;
        }
        PublishServiceAdapter adapter = this;
        RetrofitSingleton.create(NewRentTFUrlService.class)
            .cancelPublishService(houseId, publishService.type, publishService.applay_id, getTab())
            .compose(RxAndroidUtils.asyncAndDialog((Activity) mContext, "正在取消...", 1, this::onRxError))
            .subscribe(root -> {
                // Notifies the host before the result check, so the list reloads whether or not
                // the cancel succeeded.
                if (adapter.onServiceChangeListener != null) {
                    adapter.onServiceChangeListener.onServiceChange();
                }
                if (root.getResult() == 1) {
                    ToastUtils.showShort("服务取消成功");
                } else {
                    ToastUtils.showShort(root.getMsg());
                }
            });
    }

    //申请vip类
    private void applyVip(PublishServiceBean.PublishService publishService) {
        // Same Activity guard as the other requests.
        if (!(mContext instanceof Activity)) {
            return;
        }
        PublishServiceAdapter adapter = this;
        RetrofitSingleton.create(NewRentTFUrlService.class)
            .applyVip(houseId, getTab(), publishService.type)
            .compose(RxAndroidUtils.asyncAndDialog((Activity) mContext, publishService.title + "申请中", 1, PublishServiceAdapter.this::onRxError))
            .subscribe(root -> {
                // As in the other requests, the host is notified before the result is checked.
                if (adapter.onServiceChangeListener != null) {
                    adapter.onServiceChangeListener.onServiceChange();
                }
                if (root.getResult() == 1) {
                    ToastUtils.showShort(publishService.title + "申请成功");
                } else {
                    ToastUtils.showShort(root.getMsg());
                }
            });
    }

    /**
     * Ignores the code, the network flag and the error type; it only notifies the listener so the
     * list reloads after a failed request.
     */
    public void onRxError(int code, boolean isNetworkError, RxAndroidUtils.RxErrorType type) {
        if (onServiceChangeListener != null) {
            onServiceChangeListener.onServiceChange();
        }
    }

    /**
     * Maps isSell to the tab value sent with each request, for example true gives "sell" and false
     * gives "rent".
     */
    private String getTab() {
        return isSell ? "sell" : "rent";
    }

    /**
     * Implemented by the host to reload services after an apply or cancel request succeeds, fails
     * or errors.
     */
    public interface OnServiceChangeListener {
        void onServiceChange();
    }
}
