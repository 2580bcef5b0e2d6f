/*
 * A RecyclerView header holder for house comments. It shows an animated donut with the overall
 * score, a five-axis radar chart of sub-scores, a nested list of hot comments, and a no-data
 * placeholder. The constructor stores fromType, dataType and the proxy before initView runs,
 * because initView reads them to build the adapter and to pick which sections show. setLpScoreData
 * drives the donut through a java.util.Timer whose ticks are posted to the UI thread. setData and
 * setLpHotCommentData replace the hot-comment contents, and the visibility setters post their
 * changes to the view queue.
 */
package com.jalrarix.library.ui.comment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.comment.adapter.HouseCommentAdapter;
import com.jalrarix.library.ui.comment.view.RadarView;
import com.jalrarix.library.ui.newhome.HouseCommentDetailActivity;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.DonutProgress;
import com.jalrarix.newhouse.model.HouseComment;
import com.jalrarix.newhouse.model.HouseCommentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HouseCommentHeader extends CommonRecyclerAdapter.CommonViewHolder implements View.OnClickListener {

    public final static String LP_SCORE_DATA = "lp_score_data";
    public final static String LP_HOT_COMMENT_DATA = "lp_hot_comment_data";

    private HouseCommentAdapter hotCommentAdapter;

    private View nodata_layout, include_top_layout, layout_comment_hot, layout_lp_score_top, layout_reply;
    private RecyclerView hotCommentList;
    /**
     * Holds the current score-animation timer so the next bind can cancel it before starting a new
     * one.
     */
    private Timer timer;
    private int clickPostion;
    private LinearLayout layout_newest;
    private DonutProgress donutProgress;
    private RadarView rdv;
    private String fromType, dataType;
    private NewsCommentHeaderProxy headerProxy;

    @Override
    public void onClick(View v) {
    }

    /**
     * The formType argument is stored as fromType. All fields must be assigned before initView,
     * which reads them.
     */
    public HouseCommentHeader(View itemView, String formType, String dataType, NewsCommentHeaderProxy headerProxy) {
        super(itemView);
        this.fromType = formType;
        this.dataType = dataType;
        this.headerProxy = headerProxy;
        initView();
    }

    private void initView() {
        layout_newest = (LinearLayout) itemView.findViewById(R.id.layout_newest);
        layout_reply = (LinearLayout) itemView.findViewById(R.id.layout_reply);
        layout_lp_score_top = (LinearLayout) itemView.findViewById(R.id.layout_lp_score_top);
        donutProgress = (DonutProgress) itemView.findViewById(R.id.donut_progress);
        // Converts the stroke widths and text size from dp to pixels so the donut scales with
        // screen density.
        donutProgress.setFinishedStrokeWidth(ScreenUtil.dip2px(itemView.getContext(), 2));
        donutProgress.setFinishedStrokeColor(itemView.getContext().getResources().getColor(R.color.main_color));
        donutProgress.setUnfinishedStrokeWidth(ScreenUtil.dip2px(itemView.getContext(), 2));
        donutProgress.setTextSize(ScreenUtil.dip2px(itemView.getContext(), 22));
        donutProgress.setTextColor(itemView.getContext().getResources().getColor(R.color.main_color));
        // Clears both prefix and suffix, so only the progress number is drawn inside the donut.
        donutProgress.setSuffixText("");
        donutProgress.setPrefixText("");
        rdv = (RadarView) itemView.findViewById(R.id.rdv);
        nodata_layout = itemView.findViewById(R.id.nodata_layout);
        ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.laping);
        ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_comment_tips);
        // The grey placeholder background applies only when the header is hosted by
        // HouseCommentDetailActivity.
        if (itemView.getContext() instanceof HouseCommentDetailActivity) {
            nodata_layout.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_f9f9f9));
        }
        include_top_layout = itemView.findViewById(R.id.include_top_layout);


        layout_comment_hot = itemView.findViewById(R.id.layout_comment_hot);

        hotCommentList = (RecyclerView) itemView.findViewById(R.id.top_comments_listview);
        hotCommentList.setLayoutManager(new CatchLinearLayoutManager(itemView.getContext()));
        // Creates the hot-comment adapter when none exists. Otherwise it reattaches the existing
        // adapter and shows the top section only if that adapter holds items.
        if (hotCommentAdapter == null) {
            hotCommentAdapter = createHotCommentAdapter(fromType, dataType);
            hotCommentList.setAdapter(hotCommentAdapter);
        } else {
            hotCommentList.setAdapter(hotCommentAdapter);
            if (hotCommentAdapter.getAdapterItemCount() == 0) {
                include_top_layout.setVisibility(View.GONE);
            } else {
                include_top_layout.setVisibility(View.VISIBLE);
            }
        }
        hotCommentList.setLayoutManager(hotCommentList.getLayoutManager());
        // In "comment_detail" mode the reply header is shown and the hot, newest and score
        // sections are hidden. Any other fromType, including null, gives the reverse.
        if ("comment_detail".equals(fromType)) {
            layout_reply.setVisibility(View.VISIBLE);
            layout_comment_hot.setVisibility(View.GONE);
            layout_newest.setVisibility(View.GONE);
            layout_lp_score_top.setVisibility(View.GONE);
        } else {
            layout_newest.setVisibility(View.VISIBLE);
            layout_lp_score_top.setVisibility(View.VISIBLE);
            layout_reply.setVisibility(View.GONE);
            layout_comment_hot.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 本地数据替换接口数据
     */
    private void initLocalData(List<HouseCommentItem> topData) {
        // A non-empty list replaces the adapter contents and shows the top section. A null or
        // empty list only hides the section and leaves the old items in the adapter.
        if (topData != null && !topData.isEmpty()) {
            include_top_layout.setVisibility(View.VISIBLE);
            if (hotCommentAdapter != null) {
                hotCommentAdapter.clear();
            }
            hotCommentAdapter.add(topData);
        } else {
            include_top_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry point for the score section. The scoreKey argument is passed through to
     * bindLpDataData.
     */
    public void setLpScoreData(HouseComment houseComment, String scoreKey) {
        bindLpDataData(houseComment, scoreKey);
    }

    private void bindLpDataData(final HouseComment houseComment, String scoreKey) {
        // With no data, the score section is hidden and the method returns before the timer or
        // radar chart is touched.
        if (houseComment == null) {
            layout_lp_score_top.setVisibility(View.GONE);
            return;
        }
        layout_lp_score_top.setVisibility(View.VISIBLE);
        // 动画
        if (timer != null) {
            timer.cancel();
        }
        float target = 0;
        // A missing or unparseable overall score leaves the target at 0.
        try {
            if (!TextUtils.isEmpty(houseComment.getIntegrationScore())) {
                target = Float.parseFloat(houseComment.getIntegrationScore());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        final float targetScore = target;
        // The task captures this local reference, so it cancels its own timer even after a later
        // bind has replaced the field.
        final Timer animTimer = new Timer();
        timer = animTimer;
        animTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // If the context is not an Activity, nothing is posted and the timer is cancelled.
                if (itemView.getContext() instanceof Activity) {
                    ((Activity) itemView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick adds 0.1 to the current progress and rounds to one decimal
                            // to stop float drift. For example, 3.2999 becomes round(33.999) / 10
                            // = 3.4. The count starts from whatever the donut already shows, not
                            // from 0. With a target of 4.25 starting at 0, progress reaches 4.3 on
                            // tick 43, which is at least 4.25, so the timer stops and the donut is
                            // set to exactly 4.25. If the donut already shows more than the
                            // target, the first tick snaps it down.
                            float s = donutProgress.getProgress() + (float) 0.1;
                            s = Math.round(s * 10) / (float) 10.0;
                            donutProgress.setProgress(s);
                            // An empty, missing or unparseable score gives a target of 0, so the
                            // first tick at 0.1 stops the timer and snaps the donut to 0.
                            if (donutProgress.getProgress() >= targetScore) {
                                animTimer.cancel();
                                donutProgress.setProgress(targetScore);
                            }
                        }
                    });
                } else {
                    animTimer.cancel();
                }
            }
        }, 1000, 20);

        // Axis titles pair with values by index, so this order must match the order in which the
        // five scores are added below.
        List<String> titles = new ArrayList<>();
        titles.add("价格");
        titles.add("地段");
        titles.add("交通");
        titles.add("配套");
        titles.add("环境");

        List<Double> values = new ArrayList<>(titles.size());
        double value1 = 0;
        double value2 = 0;
        double value3 = 0;
        double value4 = 0;
        double value5 = 0;
        // Each sub-score is parsed on its own. An empty or unparseable value stays 0 and does not
        // affect the others.
        try {
            if (!TextUtils.isEmpty(houseComment.getPriceScore())) {
                value1 = Double.parseDouble(houseComment.getPriceScore());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        values.add(value1);
        try {
            if (!TextUtils.isEmpty(houseComment.getPlaceScore())) {
                value2 = Double.parseDouble(houseComment.getPlaceScore());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        values.add(value2);
        try {
            if (!TextUtils.isEmpty(houseComment.getTrafficScore())) {
                value3 = Double.parseDouble(houseComment.getTrafficScore());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        values.add(value3);
        try {
            if (!TextUtils.isEmpty(houseComment.getInfrastructureScore())) {
                value4 = Double.parseDouble(houseComment.getInfrastructureScore());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        values.add(value4);
        try {
            if (!TextUtils.isEmpty(houseComment.getEnvironmentScore())) {
                value5 = Double.parseDouble(houseComment.getEnvironmentScore());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        values.add(value5);

        // With the maximum set to 5, a score of 5 reaches the outer edge of the radar and larger
        // scores go past it.
        rdv.setInnerPolygonEqualsOthers(false);
        rdv.setTitles(titles);
        rdv.setMaxValue(5);
        rdv.setYStart(true);
        rdv.setData(values);
    }

    /**
     * 本地数据替换接口数据
     */
    public void setLpHotCommentData(List<HouseCommentItem> topData, String houseCommentTitle) {
        // Uses the same replace-or-hide rule as initLocalData. An empty list hides the section
        // without clearing the adapter.
        if (topData != null && !topData.isEmpty()) {
            include_top_layout.setVisibility(View.VISIBLE);
            if (hotCommentAdapter != null) {
                hotCommentAdapter.clear();
            }
            hotCommentAdapter.add(topData);
        } else {
            include_top_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Also assigns the field as a side effect. The adapter gets the device id from AppProfile plus
     * this header's fromType, dataType and proxy, and its praise callbacks and long-click listener
     * do nothing here.
     */
    private HouseCommentAdapter createHotCommentAdapter(String fromType, String dataType) {
        hotCommentAdapter = new HouseCommentAdapter(itemView.getContext(), AppProfile.instance().getDeviceID(), fromType, dataType, headerProxy) {
            @Override
            public void onPraised() {
            }

            @Override
            public void onCanceledPraise() {
            }

        };

        hotCommentAdapter.setOnItemLongClickListener((position) -> {

        });
        return hotCommentAdapter;
    }

    /**
     * Routes external data through initLocalData, so null or empty input hides the top section.
     */
    public void setData(List<HouseCommentItem> mData) {
        initLocalData(mData);
    }

    /**
     * post defers the change to the view's UI-thread queue, so it can be called from any thread
     * and takes effect after pending UI work.
     */
    public void setHeaderViewGone() {
        itemView.post(()-> itemView.setVisibility(View.GONE));
    }

    public void setHeaderViewVisible() {
        itemView.post(()->itemView.setVisibility(View.VISIBLE));
    }

    /**
     * Posted like the other visibility setters, so several calls in a row apply in call order.
     */
    public void setNoDataViewVisible() {
        nodata_layout.post(()->nodata_layout.setVisibility(View.VISIBLE));
    }

    public void setNoDataViewGone() {
        nodata_layout.post(()->nodata_layout.setVisibility(View.GONE));
    }

    public void setNewestLayoutGone() {
        layout_newest.post(()->layout_newest.setVisibility(View.GONE));
    }

    /**
     * Returns false when no adapter exists. Otherwise it returns the adapter's own answer.
     */
    public boolean HasPraise() {
        return hotCommentAdapter != null && hotCommentAdapter.HasPraise();
    }
}
