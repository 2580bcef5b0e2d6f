/*
 * Contract for one auction phase: it builds the bottom toolbar, bid records and prompt fragments
 * for the detail page and reports updates back through OnUpdateListener. Callers set the Context
 * and bid state before asking for fragments, since implementations such as the live bidding state
 * read them while building.
 */
package com.jalrarix.library.ui.auction.detail.state;

import android.content.Context;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.jalrarix.newhouse.model.AuctionBidRecord;

/***
 * 组装当前状态下页面信息
 */
public interface IAuctionState {

    /**
     * 设置Context
     * 该Context 实现IAuctionLogin 接口时用于登录等操作
     * @param context
     */
    public void setContext(Context context);

    /**
     * 求情拍押金退款
     */
    public void refund()throws Exception;
    /**
     * 底部视图
     */
    public Fragment addBottomToolBar() throws Exception;

    /**
     * 竞拍记录界面
     *
     * @return
     */
    public Fragment addAuctionBidRecordsView() throws Exception;

    /**
     * 竞拍提示界面
     *
     * @return
     */
    public Fragment addBidPromptView() throws Exception;

    /**
     * 设置用户的报名缴费状态
     */
    public void setBidState(int bidState);

    /**
     * 页面更新监听
     *
     * @param onUpdateListener
     */
    public void setOnUpdateListener(OnUpdateListener onUpdateListener);

    /**
     * May return null when the implementation keeps no listener.
     */
    public OnUpdateListener getOnUpdateListener();

    /**
     * 下一步
     */
    void nextStep();


    /**
     * Implemented by the page hosting the fragments; states forward fragment refresh, bid-over,
     * top-record and threshold events through it.
     */
    interface OnUpdateListener {
        /**
         * 通知列表更新
         */
        public void onUpdate();

        /**
         * 通知列表更新 - 带message对象
         */
        public void onUpdate(Message message);

        /**
         * 仅更新报名页上 竞拍记录
         *
         * @param auctionBidRecord
         */
        public void onUpdateTopRecord(AuctionBidRecord auctionBidRecord);

        /**
         * 阈值到达
         */
        public void onThresholdArrive();
    }

}
