/*
 * Shows a pull-to-refresh list of comments for one live item, whose id arrives in the fragment
 * arguments. onCreateView casts the host to ImgTextLiveDetailActivity, registers as its
 * comment-success listener, then runs initView to wire the views, adapter and listeners, and
 * initData to start the first load. Header pulls, footer pulls and each successful comment start a
 * GetLiveCommentListTask. That task gets the list, the adapter, the no-data view and one shared
 * RefreshInfo, whose refresh flag marks a reload (true) or a load-more (false). When the host is a
 * VideoTextLiveDetailActivity, a header row is added to the list, and setHeader and
 * setLiveStateEnd fill it.
 */
package com.jalrarix.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.GetLiveCommentListTask;
import com.jalrarix.newhouse.model.ImgTextLive;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.ImgTextLiveDetailActivity;
import com.jalrarix.news.activity.VideoTextLiveDetailActivity;
import com.jalrarix.news.adapter.LiveCommentFloorAdapter;

public class LiveCommentFragment extends Fragment implements ImgTextLiveDetailActivity.OnCommentSuccessListener {

    /**
     * Created in initData and shared by every GetLiveCommentListTask; its refresh flag is
     * overwritten just before each task is built.
     */
    private RefreshInfo refreshInfo;
    private LiveCommentFloorAdapter adapter;
    private static final boolean DEBUG = false;
    public static final String INTENT_LIVEID = "live_id";
    public static final String INTENT_NEWSID = "news_id";
    private View noDataView;
    private PullToRefreshListView listView;
    private TextView noDataText;
    private String liveId, newsId;
    private View rootView;
    private ImgTextLiveDetailActivity liveActivity;
    private TextView tv_live_clickrate;
    private ImageView tv_live_state;

    private TextView news_date;
    private View divide_line;

    private ImageButton mBtnBackTop;//回到顶部按钮

    /**
     * Both ids go into the arguments Bundle, and initView reads them back.
     */
    public static LiveCommentFragment newInstance(String liveId, String newsId) {
        LiveCommentFragment doctorFangCrollFragment = new LiveCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_LIVEID, liveId);
        bundle.putString(INTENT_NEWSID, newsId);
        doctorFangCrollFragment.setArguments(bundle);
        return doctorFangCrollFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.live_comment_fragment, container, false);
        // The cast requires an ImgTextLiveDetailActivity host; any other activity throws
        // ClassCastException here.
        liveActivity = (ImgTextLiveDetailActivity) getActivity();
        liveActivity.setOnCommentSuccessListener(this);
        initView();
        initData();
        return rootView;
    }

    /**
     * Writes to the header views, which initView creates only for a VideoTextLiveDetailActivity
     * host.
     */
    public void setHeader(ImgTextLive live) {
        if (!TextUtils.isEmpty(live.getN_addtime())) {
            String time = live.getN_addtime();
            // Keeps only the text before the first space, so a value "A B" shows as "A".
            time = TextUtils.split(time, " ")[0];
            news_date.setText(time);
        } else {
            news_date.setText("");
        }
        tv_live_clickrate.setText(live.getClick_qty() + "人参与");
        // Runs before the showclick check so that a 0 there hides the count even when status 1 has
        // just made it visible.
        setLiveStateEnd(live.getN_status());
        if (live.getN_showclick() == 0) {
            tv_live_clickrate.setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early when no header was inflated. Status 1 shows the count and leaves the divider
     * as it is; 0, 2 and any other value hide both. Status 2 and unknown values share one
     * drawable.
     */
    public void setLiveStateEnd(int status) {
        if (tv_live_state == null) {
            return;
        }
        switch (status) {
            case 0:
                tv_live_state.setBackgroundResource(R.drawable.img_wks);
                tv_live_clickrate.setVisibility(View.GONE);
                divide_line.setVisibility(View.GONE);
                break;

            case 1:
                tv_live_state.setBackgroundResource(R.drawable.img_jxz);
                tv_live_clickrate.setVisibility(View.VISIBLE);
                break;

            case 2:
                tv_live_state.setBackgroundResource(R.drawable.img_yjs);
                tv_live_clickrate.setVisibility(View.GONE);
                divide_line.setVisibility(View.GONE);
                break;

            default:
                tv_live_state.setBackgroundResource(R.drawable.img_yjs);
                tv_live_clickrate.setVisibility(View.GONE);
                divide_line.setVisibility(View.GONE);
        }
    }

    private void initView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.id_doctorfangcrolllayout_innerscrollview);
        listView.isAddFooterView(true);
        if (getActivity() instanceof VideoTextLiveDetailActivity) {
            View header = View.inflate(getActivity(), R.layout.live_listview_header, null);
            listView.getActureListView().addHeaderView(header);
            news_date = (TextView) header.findViewById(R.id.news_date);
            divide_line = header.findViewById(R.id.divide_line);
            tv_live_clickrate = (TextView) header.findViewById(R.id.tv_live_rate);
            tv_live_state = (ImageView) header.findViewById(R.id.tv_live_state);
        }
        noDataView = rootView.findViewById(R.id.nodata_layout);
        noDataText = (TextView) rootView.findViewById(R.id.tv_nodata);
        if (getArguments() != null) {
            newsId = getArguments().getString(INTENT_NEWSID);
            liveId = getArguments().getString(INTENT_LIVEID);
        }
        noDataText.setText(R.string.text_no_comments);

        // Praise callbacks are empty, so praising has no effect in this fragment beyond the
        // adapter itself.
        adapter = new LiveCommentFloorAdapter(liveActivity, AppProfile.instance().getDeviceID(), 2) {
            @Override
            public void onCanceledPraise() {

            }

            @Override
            public void onPraised() {

            }
        };
        listView.setAdapter(adapter);
        // Header rows count as list positions, so a header shifts by one the point where the
        // back-to-top button appears.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (pre_scrollState != SCROLL_STATE_IDLE) {
                    }
                }
                pre_scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button shows from the third row on: firstVisibleItem 2 shows it, while 0 or
                // 1 hides it.
                if (firstVisibleItem > 1) {
                    setBtnBackTopVisible(true);
                } else {
                    setBtnBackTopVisible(false);
                }
            }
        });

        mBtnBackTop = (ImageButton) rootView.findViewById(R.id.live_comment_btn_back_top);
        // Jumps to row 0 without animation; the next onScroll call decides the button's visibility
        // again.
        mBtnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) listView.getRefreshableView()).setSelection(0);
                mBtnBackTop.setVisibility(View.GONE);
            }
        });

        listView.setOnRefreshListener(listViewListener);
    }

    private void setBtnBackTopVisible(boolean isVisible) {
        if (isVisible) {
            mBtnBackTop.setVisibility(View.VISIBLE);
        } else {
            mBtnBackTop.setVisibility(View.GONE);
        }
    }

    /**
     * Although declared after initView, the field is set when the fragment is constructed, so the
     * scroll listener always reads an initialized value.
     */
    private int pre_scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * The top pull reloads from scratch, and the bottom pull asks for the next page.
     */
    private PullToRefreshBase.OnRefreshListener listViewListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onHeaderRefresh() {
            refreshData();
        }

        @Override
        public void onFooterRefresh() {
            getMoreData();
        }
    };

    /**
     * Must run after initView, because refreshData passes listView and adapter to the task.
     */
    private void initData() {
        refreshInfo = new RefreshInfo();
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The flag must be set before the task is constructed, since the task holds the same
        // RefreshInfo object.
        refreshInfo.refresh = true;
        new GetLiveCommentListTask(liveActivity, listView, refreshInfo, adapter, noDataView, liveId, liveActivity.getLiveComment()).execute();
    }

    /**
     * 获取更多
     */
    private void getMoreData() {
        refreshInfo.refresh = false;
        new GetLiveCommentListTask(liveActivity, listView, refreshInfo, adapter, noDataView, liveId, liveActivity.getLiveComment()).execute();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCommentSuccess() {
        if (getActivity() instanceof ImgTextLiveDetailActivity) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity", "NewsDetail-Live-Comment", null, "1");
        } else if (getActivity() instanceof VideoTextLiveDetailActivity) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.VideoTextLiveDetailActivity", "NewsDetail-LiveVedio-Comment", null, "1");
        }
        refreshData();
    }

}
