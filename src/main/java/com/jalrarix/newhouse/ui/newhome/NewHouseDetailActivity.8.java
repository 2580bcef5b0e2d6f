/*
 * Shows a new-house listing's detail screen. It loads floor-plan photos, comments, an SMS
 * subscription toggle, a price trend chart, and coupon and cash-back offers, each through its own
 * background task whose completion callback writes into the activity's views and fields. Those
 * tasks share fields such as curHouse, h_id, channel and mApplication, and dereference them, so
 * these must be set before any task runs. A touch listener with a gesture helper turns horizontal
 * drags on the floor-plan pager into one-page steps that wrap around at both ends. A successful
 * coupon application chains into a reload of the offers, so the coupon card shows the new state.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.interfaces.OnPageReturnListener;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.Album;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HousePriceTrendData;
import com.jalrarix.newhouse.model.HousePriceTrendList;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.adapter.CommentAdapter;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PromotionAndReturncash;
import com.jalrarix.taofang.net.model.PromotionDetail;
import com.jalrarix.taofang.net.model.ReturnCash;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class NewHouseDetailActivity extends BaseCommonActivity implements View.OnClickListener, TaskFinishListener<CommonResultInfo>, OnPageReturnListener {
    /**
     * Progress dialog. CouponBackCashTask has no dialog field of its own, so its dismiss-and-clear
     * code acts on this field.
     */
    private CustomProgressDialog dialog;

    /**
     * House id sent by the comment tasks and the SMS request. The photo task uses
     * curHouse.getH_id() instead.
     */
    private String h_id;

    private String channel;

    /**
     * House being shown. offlineRequest, the photo task and CouponBackCashTask dereference it
     * without a null check, while GetSmsTask falls back to an empty channel when it is null.
     */
    private House curHouse;

    private View detail_msg_container;
    private ImageView detail_msg_iv;
    /**
     * Next action for the SMS subscription request. It starts as select, which only queries the
     * state; GetSmsTask then sets it to add or away, so the next request toggles.
     */
    private String actionSMS = "select";
    private CommentAdapter commentAdapter;

    private ListView comment_listview;

    private ViewPager flats_viewPager;
    /**
     * Set by GetHousePhotosList from the first album, and left unchanged when the server returns
     * no album.
     */
    private List<Photo> flatPhotos; //户型

    private ScrollView detail_info_scroll;

    /***户型滑动***/
    class FlatsGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Running horizontal drag in pixels, positive when the finger moves left. Being an int,
         * the compound assignment converts the float sum back to int and drops the fraction each
         * time.
         */
        public int sumDistanceX = 0;//横向滑动总距离
        /**
         * Set by ACTION_DOWN, so the first scroll of a new gesture only resets the sum and records
         * a starting x.
         */
        public boolean reTrack = true;
        public float velocityX;//横向速度
        /**
         * Raw x of the previous scroll event. The -1 start value never reaches the sum, because
         * reTrack skips accumulation on the first scroll.
         */
        float lastRawX = -1;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only a mostly horizontal fling overwrites velocityX; a vertical one leaves the
            // earlier value. Returning false leaves the event unconsumed.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                this.velocityX = velocityX;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first scroll after a down starts at zero instead of using a stale lastRawX. Each
            // later step adds previous minus current raw x, so moving from 500 to 440 adds 60.
            if (reTrack) {
                sumDistanceX = 0;
                reTrack = false;
            } else {
                sumDistanceX += lastRawX - e2.getRawX();
            }

            lastRawX = e2.getRawX();

            return false;
        }
    }

    //跳转离线申购
    private void offlineRequest() {
        // Opens the offline request screen with the house id, the name and the new-channel value.
        // curHouse must be non-null here.
        Intent intent = new Intent();
        intent.setClass(this, NewHouseOfflineRequestActivity.class);

        intent.putExtra("house_id", curHouse.getH_id());
        intent.putExtra("build_name", curHouse.getH_name());
        intent.putExtra("house_type", curHouse.getH_channel_new());

        startActivity(intent);
    }


    /**
     * Makes the view clickable so it receives the full touch stream, then installs a listener that
     * moves flats_viewPager by one page on each qualifying horizontal swipe.
     */
    private void registTouchEvent(View view) {
        view.setClickable(true);
        //监听滑动事件
        FlatsGestureListener listener = new FlatsGestureListener();
        // The detector is fed only ACTION_MOVE events below; down and up are handled by hand in
        // the switch.
        GestureDetector mGestureDetector = new GestureDetector(this, listener);


        View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

            @TargetApi(13)
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                float screenWidth;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Start of a gesture: clear the fling speed and make the next scroll
                        // restart the distance sum.
                        listener.reTrack = true;
                        listener.velocityX = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mGestureDetector.onTouchEvent(event);
                        ViewParent parent = view.getParent();
                        if (parent != null) {
                            // Stops an enclosing parent, such as the scroll view, from taking over
                            // the drag while the finger moves. Returning true consumes the move.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Display.getSize needs API 13, so older devices fall back to getWidth.
                        if (Build.VERSION.SDK_INT >= 13) {
                            Point outSize = new Point();
                            getWindowManager().getDefaultDisplay().getSize(outSize);
                            screenWidth = outSize.x;
                        } else {
                            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                        }

                        //滑动距离超过屏幕宽度的十分之一或横向速度足够大时翻页
                        if (Math.abs(listener.sumDistanceX) > screenWidth / 10f || Math.abs(listener.velocityX) > 2000) {
                            // On a 1080-pixel-wide screen the threshold is 108. A drag summing 150
                            // pages forward even with zero velocity, while a 50-pixel drag pages
                            // only if the absolute velocityX exceeds 2000.
                            int rawX;
                            // A positive distance always gives 1. The fling direction is only
                            // consulted when the distance is zero or negative.
                            if (listener.sumDistanceX > 0) {
                                rawX = 1;
                            } else {
                                if (listener.velocityX > 0) {
                                    rawX = -1;
                                } else {
                                    rawX = 1;
                                }
                            }
                            // Both ends wrap. At or past the adapter's item count it goes to 0, and
                            // below 0 it goes to the last item.
                            int tempId = flats_viewPager.getCurrentItem() + rawX;
                            // With 5 photos, stepping forward from index 4 gives 5, which wraps to
                            // 0. Stepping back from 0 gives -1, which wraps to 4.
                            int itemCount = flats_viewPager.getAdapter().getCount();
                            if (tempId >= itemCount) {
                                tempId = 0;
                            } else if (tempId < 0) {
                                tempId = itemCount - 1;
                            }
                            flats_viewPager.setCurrentItem(tempId);
                            // Returning true consumes the up, so the view's own touch handling,
                            // including its click, is skipped. Swipes under the threshold fall
                            // through and return false.
                            return true;
                        }
                }
                return false;
            }
        };
        view.setOnTouchListener(mOnTouchListener);
    }

    public void refreshCommentData() {
        // Requests the first page of all comments, ten per page, with the refresh flag set. It
        // then starts a second task for the house's own comment list.
        RefreshInfo refreshInfo_all = new RefreshInfo();
        refreshInfo_all.refresh = true;
        refreshInfo_all.setAvgpage(10);
        new GetCommentListTask(this, comment_listview, refreshInfo_all, commentAdapter, "all", h_id, "2", null, channel).execute();

        new GetHouseCommentListById(this, h_id, channel).execute();
    }

    private NewHouseApplication mApplication;
    /**
     * Parallel lists filled by GetHousePhotosList: index i holds the url and the caption of
     * flatPhotos entry i.
     */
    ArrayList<String> imgList = new ArrayList();
    ArrayList<String> descList = new ArrayList();

    private class GetHousePhotosList extends CommonAsyncTask<List<Photo>> {

        public GetHousePhotosList(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onAfterDoInBackgroup(List<Photo> result) {
            // The result is ignored; this only resets the detail scroll view to the top.
            detail_info_scroll.scrollTo(0, 0);

        }

        @Override
        public List<Photo> onDoInBackgroup() throws IOException {
            BaseUrlService server = RetrofitSingleton.create(BaseUrlService.class);
            Call<List<Album>> reslut = server.getHousePhotoById(curHouse.getH_id(), "hx", "");
            List<Album> list = reslut.execute().body();
            if (list != null && list.size() > 0) {
                Album album = list.get(0);
                if (album != null)
                    flatPhotos = album.getA_photos();
            }
            if (flatPhotos != null && flatPhotos.size() > 0) {
                // The lists are cleared only when there are photos, so an empty response keeps the
                // previous lists.
                imgList.clear();
                descList.clear();
                for (int i = 0; i < flatPhotos.size(); i++) {
                    imgList.add(flatPhotos.get(i).getP_url());
                    // The caption is the name, a blank line, then the tag or nothing. Name A with
                    // no tag gives A followed by two newlines.
                    descList.add(flatPhotos.get(i).getP_name() + "\n" + "\n" + (TextUtils.isEmpty(flatPhotos.get(i).getP_tag()) ? "" : flatPhotos.get(i).getP_tag()));
                }
            }
            return flatPhotos;
        }

        @Override
        protected void onNetworkUnavailable() {

        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
        }


    }


    /**
     * Queries or toggles the SMS subscription for h_id using actionSMS, then updates the subscribe
     * icon and the next action from the reply.
     */
    private class GetSmsTask extends AsyncTask<String, Boolean, MessageSend> {


        @Override
        protected MessageSend doInBackground(String... params) {
            // mApplication, its user profile and its city manager must already be set. The mobile
            // number is sent as the user id.
            String uid = mApplication.userProfile.getMobile();
            String city = mApplication.cityManager.getCityKey();
            MessageSend msg = null;
            String h_channelType = "";
            if (curHouse != null) {
                h_channelType = curHouse.getH_channel();
            }
            try {
                msg = ((NewHouseApplication) getApplication()).getApi().GetSms(uid, h_id, h_channelType, actionSMS, city);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return msg;
        }

        @Override
        protected void onPostExecute(MessageSend msg) {
            // The container becomes clickable again on every outcome, so another request can be
            // made.
            detail_msg_container.setClickable(true);
            if (msg != null) {
                // Result 1 is success. Any other value shows the server's message and leaves
                // actionSMS and the icon unchanged.
                if ("1".equals(msg.getResult())) {
                    //成功
                    actionSMS = msg.getAction();
                    if (!TextUtils.isEmpty(actionSMS)) {
                        if ("select".equals(actionSMS)) {
                            if (!TextUtils.isEmpty(msg.getIssms())) {
                                if ("1".equals(msg.getIssms())) {
                                    detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
                                } else {
                                    detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
                                }

                                // An issms of 1 means already subscribed, so the next request is
                                // away; any other non-empty value makes it add.
                                actionSMS = "1".equals(msg.getIssms()) ? "away" : "add";
                            } else {
                                // An empty issms is treated as not subscribed, in the icon and the
                                // next action.
                                detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
                                actionSMS = "add";
                            }

                        } else {
                            // Reply to a toggle: add means the subscription was just added, so the
                            // cancel icon shows and away becomes the next action. A reply of away
                            // switches back to the plain icon and add.
                            if ("add".equals(actionSMS)) {
                                detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
                            } else {
                                detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
                            }
                            actionSMS = "add".equals(actionSMS) ? "away" : "add";
                            showNoticeDialog(msg.getMsg());
                        }
                    } else {
                        // An empty action shows the cancel icon, yet sets add as the next action.
                        detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
                        actionSMS = "add";
                    }
                } else {
                    //失败
                    showNoticeDialog(msg.getMsg());
                }
            } else {
                // With no reply, the error text depends on the pending action; a failed select
                // query shows nothing.
                if ("add".equals(actionSMS)) {
                    showNoticeDialog(getString(R.string.text_operate_failed));
                } else if ("away".equals(actionSMS)) {
                    showNoticeDialog(getString(R.string.text_operate_away_failed));
                }
            }
        }


        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
        }


    }

    private LineChart h_price_trend_graph;
    private LinearLayout privateLayout;
    /**
     * Cleared when the chart is drawn or when the data is missing, but not on the exception path.
     */
    private boolean firstPriceTrend = true;

    protected void hidePriceTrend() {
        privateLayout.setVisibility(View.GONE);
    }

    private void showPriceTrendGraph(HousePriceTrendData priceTrendInfo) {
        try {
            // Hides the section when there is no data, a total below 1 or no list. A non-null but
            // empty list gets past this check, throws at get(0), and is then hidden by the catch.
            if (priceTrendInfo == null || priceTrendInfo.getTotal() < 1
                    || priceTrendInfo.getList() == null) {
                hidePriceTrend();
                firstPriceTrend = false;
                return;
            }

            h_price_trend_graph.animateX(1500);

            // The first entry's unit labels the chart and filters the points: units A, A, B keep
            // the first two. An empty first unit matches nothing, so no points are passed on.
            final String unit = priceTrendInfo.getList().get(0).getPriceMore();
            List<HousePriceTrendList> list = new ArrayList<HousePriceTrendList>(priceTrendInfo.getList().size());

            for (HousePriceTrendList data : priceTrendInfo.getList()) {
                if (!TextUtils.isEmpty(data.getPriceMore()) && data.getPriceMore().equals(unit)) {
                    list.add(data);
                }
            }

            ((TextView) findViewById(R.id.h_price_trend_unit)).setText(unit);

            ChartUtil.setChartByNew(h_price_trend_graph, list);

            // If the chart is gone after drawing, the surrounding layout is hidden as well.
            if (h_price_trend_graph.getVisibility() == View.GONE) {
                hidePriceTrend();
            }

            firstPriceTrend = false;
        } catch (Exception e) {
            Log.e("NewHouseDetailActivity", e.getMessage(), e);
            hidePriceTrend();
        }
    }

    private void showNoticeDialog(String msg) {
        CustomDialogUtil.showNoticeDialog(this, msg, getString(R.string.dialog_button_ok), null);
    }

    /**
     * Offers from the last CouponBackCashTask. The list is cleared and refilled on each successful
     * load, and only element 0 is displayed.
     */
    private List<PromotionDetail> couponList = new ArrayList<PromotionDetail>();
    private TextView couponTitle;//优惠title
    private TextView tenYearDiscount;//优惠内容描述
    private TextView tenYearLP;
    private TextView tenYearLimit;//优惠限制区间
    private TextView tenYearDeadLine;//活动时间
    private TextView backCashMoney;//返现金额
    private LinearLayout backCashLayout;
    private TextView participateRemain;//剩余名额
    private TextView tenYearParticipate;//多少人领取
    /**
     * Kept from the last offers load, together with the cash-back entry in returncash.
     */
    private String returnFlag;
    private ReturnCash returncash;

    private ImageView couponStatus; // 优惠券状态图标
    private LinearLayout bgTop; // 优惠券背景
    private LinearLayout bgBottom;

    /**
     * Submits a coupon application with queryMap. On success it closes the given dialog and
     * reloads the offers; otherwise it only shows a toast and leaves the dialog open.
     */
    class CouponApplyTask extends CommonAsyncTask<BaseRoot> {

        Map<String, String> queryMap;
        AlertDialog dialog;

        public CouponApplyTask(Context context, Map<String, String> queryMap, AlertDialog dialogNotice) {
            super(context);
            this.queryMap = queryMap;
            this.dialog = dialogNotice;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot root) {
            // All UI work is skipped if the task was cancelled, since onCancelled has already
            // closed the dialog.
            if (!isCancelled()) {
                if (root != null) {
                    if (1 == root.getResult()) {
                        Toast.makeText(thisInstance, root.getMsg(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss(); // 申请成功，关闭弹窗
                        // Reloads so the count, status icon and cash-back text reflect the new
                        // application.
                        new CouponBackCashTask(thisInstance).execute();
                    } else {
                        Toast.makeText(thisInstance, root.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(thisInstance, "申请失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public BaseRoot<PromotionAndReturncash> onDoInBackgroup() throws IOException {
            // Any exception is printed and the dialog is dismissed, then null is returned, which
            // shows the fixed failure toast.
            BaseRoot app = null;
            if (!isCancelled()) {
                try {
                    app = ((NewHouseApplication) mApplication).getOkHttpApi().applyPromotion(queryMap);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
            return app;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The null check and clearing make a repeated call do nothing.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * Loads the promotions and the cash-back entry for the project and channel, then fills the
     * coupon card and the cash-back row.
     */
    class CouponBackCashTask extends CommonAsyncTask<BaseRoot<PromotionAndReturncash>> {

        public CouponBackCashTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<PromotionAndReturncash> result) {
            if (!isCancelled()) {
                if (result != null && result.getData() != null) {
                    tenYearParticipate.setText(String.format("已有%s人领取", result.getData().getTotal()));//多少人领取
                    couponTitle.setText(result.getData().getTitle());
                    returnFlag = result.getData().getReturn_flag();
                    if (result.getData().getPromotion() != null && result.getData().getPromotion().size() > 0) {
                        // The coupon card is shown only when at least one promotion exists; it is
                        // not hidden again when none arrive.
                        findViewById(R.id.ten_year_layout).setVisibility(View.VISIBLE);

                        couponList.clear();
                        couponList.addAll(result.getData().getPromotion());
                        PromotionDetail promotionDetail = couponList.get(0);
                        tenYearDiscount.setText(promotionDetail.getPromotion_desc());
                        tenYearLP.setText(promotionDetail.getPromotion_lpShortName());
                        tenYearLimit.setText(promotionDetail.getPromotion_rangerDesc());
                        tenYearDeadLine.setText(promotionDetail.getPromotion_dateDesc());
                        // 优惠券状态
                        if ("1".equals(promotionDetail.getPromotion_status())) {// 可领取优惠券

                            // Status 1 hides the icon without touching the backgrounds. Only
                            // status 3 greys the card, and no branch turns a grey card back. Any
                            // other status changes nothing.
                            couponStatus.setVisibility(View.GONE);
                        } else if ("2".equals(promotionDetail.getPromotion_status())) {// 已领取优惠券

                            couponStatus.setVisibility(View.VISIBLE);
                            couponStatus.setImageResource(R.drawable.icon_ylq_small);
                        } else if ("3".equals(promotionDetail.getPromotion_status())) {// 过期无效

                            couponStatus.setVisibility(View.VISIBLE);
                            couponStatus.setImageResource(R.drawable.icon_ysx_small);
                            bgTop.setBackgroundResource(R.drawable.img_yhq_bg_grey_top);
                            bgBottom.setBackgroundResource(R.drawable.img_yhq_bg_grey_foot);
                        }
                    }
                    // The cash-back row appears only with a non-empty returncash id.
                    if (result.getData().getReturncash() != null && !TextUtils.isEmpty(result.getData().getReturncash().getReturncash_id())) {
                        backCashLayout.setVisibility(View.VISIBLE);
                        returncash = result.getData().getReturncash();
                        backCashMoney.setText(returncash.getReturncash_desc());
                        participateRemain.setText(String.format("剩余名额：%s", returncash.getReturncash_allowance()));
                    }
                }
            }
        }

        @Override
        public BaseRoot<PromotionAndReturncash> onDoInBackgroup() throws IOException {
            BaseRoot<PromotionAndReturncash> app = null;
            if (!isCancelled()) {
                try {
                    // This request is keyed by curHouse's prj_id, not by h_id.
                    app = ((NewHouseApplication) mApplication).getOkHttpApi().getActivitiesByLp(curHouse.getPrj_id(), channel);
                } catch (Exception e) {
                    e.printStackTrace();
                    // This class has no dialog field, so this code and onCancelled act on the
                    // activity's progress dialog.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
            return app;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }


}
