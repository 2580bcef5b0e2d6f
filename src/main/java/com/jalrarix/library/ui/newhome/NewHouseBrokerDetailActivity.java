/*
 * Shows one broker's profile and contact bar for a House passed in through the launching Intent,
 * plus two paged lists below it: recommended buildings and user comments. The lifecycle hooks run
 * in order: preparedCreate reads the extras, initView binds the views, fills the header from
 * curHouse and builds both adapters, and initData does nothing. Data loads only through fetchData,
 * which is reached from swipe refresh, tab clicks and each adapter's load-more and reload
 * listeners. The shared listType and page fields decide which request runs and which page it asks
 * for. Responses are shown only until the activity is destroyed.
 */
package com.jalrarix.library.ui.newhome;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.adapter.NewHouseRecyclerAdapter;
import com.jalrarix.library.ui.newhome.adapter.UserCommentAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.ExpandableTextView;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.TabStrip;
import com.jalrarix.library.ui.views.image.Density;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.RecommendData;
import com.jalrarix.newhouse.model.UserCommentData;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.ZxUrlService;

import java.util.ArrayList;

public class NewHouseBrokerDetailActivity extends BaseCompatActivity {

    private HeadNavigateViewNew headView;
    private HouseDraweeView person_photo;
    private TextView btn_person_name_business;
    private RatingBar star_bar;
    private TextView person_company_tv;
    private TextView look_num_tv;
    private TextView evaluate_num_tv;
    private TextView all_point_tv;
    private ExpandableTextView house_project_detail;
    private TabStrip tab_strip;
    private LinearLayout bottom_ly;
    private TextView tel_num_tv;
    private TextView btn_call_business;
    private TextView btn_im_business;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout nodata_layout;
    private TextView tv_nodata;

    private NewHouseRecyclerAdapter newHouseRecyclerAdapter;
    private UserCommentAdapter userCommentAdapter;

    /**
     * Read from the "house" extra. Every request and most of the header use its
     * getHgs().getEntry() record, which initViewsData checks for null before the header is filled.
     */
    private House curHouse;//传过来的数据
    /**
     * Taken from the "endScore" extra, or 0 when missing. The star bar uses it, and it is handed
     * to UserCommentAdapter when that adapter is built.
     */
    private double endScore;//评分

    // 1 表示推荐楼盘 ，2 表示用户评价
    private int listType = 1;
    /**
     * The page number for the next request. fetchData sets it just before calling doTaskRcommend
     * or doTaskComment, which read it when they build the request.
     */
    private int page = 1;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_house_broker);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // Read before initView runs, because initViewsData and the UserCommentAdapter constructor
        // both use curHouse and endScore.
        curHouse = (House) this.getIntent().getSerializableExtra("house");
        endScore = this.getIntent().getDoubleExtra("endScore",0);
    }

    @Override
    protected void initView() {
        headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> NewHouseBrokerDetailActivity.this.finish());
        person_photo = (HouseDraweeView) findViewById(R.id.person_photo);
        btn_person_name_business = (TextView) findViewById(R.id.btn_person_name_business);
        star_bar = (RatingBar) findViewById(R.id.star_bar);
        person_company_tv = (TextView) findViewById(R.id.person_company_tv);
        look_num_tv = (TextView) findViewById(R.id.look_num_tv);
        evaluate_num_tv = (TextView) findViewById(R.id.evaluate_num_tv);
        all_point_tv =  (TextView) findViewById(R.id.all_point_tv);
        house_project_detail = (ExpandableTextView) findViewById(R.id.house_project_detail);
        initTabInfo();
        bottom_ly = (LinearLayout) findViewById(R.id.bottom_ly);
        tel_num_tv = (TextView) findViewById(R.id.tel_num_tv);
        btn_call_business = (TextView) findViewById(R.id.btn_call_business);
        btn_im_business = (TextView) findViewById(R.id.btn_im_business);

        // The hotline is read again when the button is clicked, not taken from the text shown in
        // tel_num_tv.
        btn_call_business.setOnClickListener(v->{
            AnalyticsAgent.onCustomClick(NewHouseBrokerDetailActivity.this.getClass().getName(), "zxryxq-dbzxdh",
                    null);
            CallUtils.call(v.getContext(), NewHouseBrokerDetailActivity.this.curHouse.getHgs().getEntry().getPersonHotline());
        });

        btn_im_business.setOnClickListener(v->{
            // The analytics extra is the broker's real name. It is gathered with its own null
            // checks before the chat precondition, so the click is recorded even when chat cannot
            // open.
            String accId = "";
            if (curHouse != null && curHouse.getHgs() != null && curHouse.getHgs().getEntry() != null) {
                accId = curHouse.getHgs().getEntry().getRealName();
            }
            AnalyticsAgent.onCustomClick(NewHouseBrokerDetailActivity.this.getClass().getName(), "zxryxq-im",
                    null, accId);
            // Chat needs a non-empty accId. Without one, a toast is shown instead of starting the
            // chat screen.
            if(curHouse == null || curHouse.getHgs() == null || curHouse.getHgs().getEntry() == null ||
                    TextUtils.isEmpty(curHouse.getHgs().getEntry().getAccId())){
                showToast("未获取到对方信息，请重试");
                return;
            }
            IMUtils.startTipsChatActivity(NewHouseBrokerDetailActivity.this, curHouse.getHgs().getEntry().getAccId(), true, "newHouseIMNormal");
        });

        // Runs after the header and bottom-bar views are bound, since it writes into them. If it
        // calls finish, the rest of initView still runs.
        initViewsData();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_content);
        nodata_layout = (LinearLayout) findViewById(R.id.nodata_layout);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        initRecycleView();

    }

    /**
     * Builds both adapters over one shared layout manager and divider. Only the recommendation
     * adapter is attached here; the fetch handlers swap the attached adapter after a successful
     * refresh.
     */
    private void initRecycleView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull-to-refresh reloads page 1 of whichever list listType currently selects.
        swipeRefreshLayout.setOnRefreshListener(() -> NewHouseBrokerDetailActivity.this.fetchData(true));
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        RecyclerDividerDecoration divider = new RecyclerDividerDecoration(Color.parseColor("#f6f6f6"), ScreenUtil.dip2px(this, 1));
        // The 1dp divider in #f6f6f6 is drawn between items but not after the last one.
        divider.setExcludeLast(true);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(linearLayoutManager);
        newHouseRecyclerAdapter = new NewHouseRecyclerAdapter(this);
        newHouseRecyclerAdapter.setLinearLayoutManager(linearLayoutManager);
        // The load-more and reload callbacks of both adapters go through fetchData(false). They
        // append the next page to whichever list listType currently selects.
        newHouseRecyclerAdapter.setOnLoadMoreListener(() -> NewHouseBrokerDetailActivity.this.fetchData(false));
        newHouseRecyclerAdapter.setOnReloadListener(() -> NewHouseBrokerDetailActivity.this.fetchData(false));
        userCommentAdapter = new UserCommentAdapter(this, curHouse, endScore);
        userCommentAdapter.setLinearLayoutManager(linearLayoutManager);
        userCommentAdapter.setOnLoadMoreListener(() -> NewHouseBrokerDetailActivity.this.fetchData(false));
        userCommentAdapter.setOnReloadListener(() -> NewHouseBrokerDetailActivity.this.fetchData(false));
        // Only the comment list is set to have a header view.
        userCommentAdapter.setHasHeaderView(true);

        recyclerView.setAdapter(newHouseRecyclerAdapter);
    }

    /**
     * Refresh always asks for page 1. Otherwise the page is one past the active adapter's
     * getTotalPage(). For example, if the comment adapter reports 3, page becomes 4. The
     * empty-state text is set before the request so it matches the list being loaded.
     */
    private void fetchData(boolean isRefresh) {
        page = 1;
        if (!isRefresh) {
            if (listType == 1) {
                page = newHouseRecyclerAdapter.getTotalPage() + 1;
            } else {
                page = userCommentAdapter.getTotalPage() + 1;
            }
        }
        if (listType == 1) {
            tv_nodata.setText("暂无推荐楼盘");
            doTaskRcommend(isRefresh);
        } else {
            tv_nodata.setText("暂无客户评价");
            doTaskComment(isRefresh);
        }

    }

    /**
     * The tab titles are in a fixed order, so position 0 maps to listType 1 and position 1 maps to
     * listType 2.
     */
    private void initTabInfo() {
        ArrayList<String> list = new ArrayList<>(2);
        list.add("推荐楼盘");
        list.add("用户评价");
        tab_strip = (TabStrip) findViewById(R.id.newhouse_nav);
        tab_strip.setTitleList(list);
        tab_strip.setOnTabClickListner((position, id) -> {
            // Tabs do nothing when no House was passed in, because both requests read the broker
            // id from curHouse.
            if (curHouse == null) {
                return;
            }
            if (position == 0) {
                AnalyticsAgent.onCustomClick(NewHouseBrokerDetailActivity.this.getClass().getName(), "zxryxq-tjlptab",
                        null);
                listType = 1;
                // listType must be set before fetchData, since fetchData and the load-more
                // callbacks branch on it. The spinner is turned on here by hand because a
                // programmatic refresh does not show it.
                fetchData(true);
                swipeRefreshLayout.setRefreshing(true);
            } else if (position == 1) {
                AnalyticsAgent.onCustomClick(NewHouseBrokerDetailActivity.this.getClass().getName(), "zxryxq-yhpjtab",
                        null);
                listType = 2;
                fetchData(true);
                swipeRefreshLayout.setRefreshing(true);
            }
            tab_strip.invalidate();
        });
        tab_strip.notifyDataSetChanged();
    }

    /**
     * Fills the profile header and decides what the contact bar shows. If the broker record is
     * missing, it shows a toast and finishes the activity before touching any view.
     */
    private void initViewsData() {

        if (curHouse == null || curHouse.getHgs() == null || curHouse.getHgs().getEntry() == null) {
            this.showToast("暂无数据！");
            this.finish();
            return;
        }

        person_photo.setImageUrl(curHouse.getHgs().getEntry().getFullImgURL());
        btn_person_name_business.setText(curHouse.getHgs().getEntry().getRealName());
        star_bar.setRating((float) endScore);
        // Both texts go through changeText with a five-character label, which matches the fixed
        // 0..5 span range that changeText styles.
        person_company_tv.setText(changeText("业务专长：", curHouse.getHgs().getEntry().getGoodat(), Color.parseColor("#242424"), 13));
        look_num_tv.setText(curHouse.getHgs().getEntry().getSeeCount());
        evaluate_num_tv.setText(curHouse.getHgs().getEntry().getEvaluateCount());
        // getScore is turned into a string with String.valueOf. The see and evaluate counts are
        // passed straight to setText.
        all_point_tv.setText(String.valueOf(curHouse.getHgs().getEntry().getScore()));
        house_project_detail.setContent(changeText("个人介绍：", curHouse.getHgs().getEntry().getDescription(), Color.parseColor("#242424"), 13));


        String phone = curHouse.getHgs().getEntry().getPersonHotline();
        String isIm = curHouse.getHgs().getEntry().getImshow();
        // The whole bar is hidden only when there is no phone and imshow is not "1". For example,
        // an empty phone with imshow "1" keeps the bar visible, hides the phone number and call
        // button, and the IM button's own rule below then decides whether it shows.
        if (TextUtils.isEmpty(phone) && !"1".equals(isIm)) {
            bottom_ly.setVisibility(View.GONE);
        } else {
            bottom_ly.setVisibility(View.VISIBLE);
        }
        //经纪人电话
        if (!TextUtils.isEmpty(phone)) {
            tel_num_tv.setVisibility(View.VISIBLE);
            tel_num_tv.setText(curHouse.getHgs().getEntry().getPersonHotline());
            btn_call_business.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the phone slot keeps its space in the bar.
            tel_num_tv.setVisibility(View.INVISIBLE);
            btn_call_business.setVisibility(View.INVISIBLE);
        }
        //im按钮是否显示
        if ("1".equals(isIm) && !AppProfile.im_switch) {
            btn_im_business.setVisibility(View.VISIBLE);
        } else {
            btn_im_business.setVisibility(View.GONE);
        }
    }

    /**
     * Always styles characters 0 to 5, whatever the length of label. This fits five-character
     * labels such as "业务专长：" and "个人介绍：". A shorter prefix would style part of content. If label +
     * content is under five characters, setSpan throws. Both spans use SPAN_INCLUSIVE_INCLUSIVE, so
     * text inserted at the edges inherits the label style.
     */
    public SpannableStringBuilder changeText(String label, String content, int color1, int labelSizeDp) {
        String str = label + content;
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(str);
        // styles the first five characters (the label prefix)
        spannableStr.setSpan(new ForegroundColorSpan(color1), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStr.setSpan(new AbsoluteSizeSpan(Density.dip2px(this, labelSizeDp)), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStr;
    }

    //type = 1  推荐楼盘   type = 2  用户评价
    private void doTaskRcommend(final boolean isRefresh) {
        RetrofitSingleton.create(ZxUrlService.class).getRecommendHouseList(curHouse.getHgs().getEntry().getId(), page)
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe((BaseRoot<RecommendData> ret) -> {

                    // The spinner is stopped on every result, whether it succeeded, failed or came
                    // back empty.
                    swipeRefreshLayout.setRefreshing(false);

                    // A result code of 1 counts as success. A null body or any other code goes to
                    // the failure branch below.
                    if (ret != null && ret.getResult() == 1) {
                        if (isRefresh) {
                            if (ret.getData() != null && ret.getData().getList() != null && ret.getData().getList().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                nodata_layout.setVisibility(View.GONE);
                                newHouseRecyclerAdapter.clear();
                                // Clears the adapter's sparse boolean array as well as its items,
                                // so per-position flags from the old list do not carry over to the
                                // new rows.
                                newHouseRecyclerAdapter.clearSparseBooleanArray();
                                newHouseRecyclerAdapter.add(ret.getData().getList());
                                // The adapter is attached again here because the comment tab may
                                // have swapped in the other adapter. An empty or failed refresh
                                // leaves the attached adapter alone and hides the RecyclerView
                                // instead.
                                recyclerView.setAdapter(newHouseRecyclerAdapter);
                                newHouseRecyclerAdapter.notifyDataSetChanged();

                            } else {
                                newHouseRecyclerAdapter.clear();
                                recyclerView.setVisibility(View.GONE);
                                nodata_layout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // A load-more appends to the current items without the null and size
                            // checks used on refresh.
                            newHouseRecyclerAdapter.add(ret.getData().getList());
                            newHouseRecyclerAdapter.notifyDataSetChanged();
                        }

                    } else {
                        if (isRefresh) {
                            newHouseRecyclerAdapter.clear();
                            recyclerView.setVisibility(View.GONE);
                            nodata_layout.setVisibility(View.VISIBLE);
                        } else {
                            // On a failed page load the list stays visible, and the adapter's
                            // reload listener retries through fetchData(false).
                            newHouseRecyclerAdapter.loadFailed();
                        }
                    }
                });
    }

    //type = 1  推荐楼盘   type = 2  用户评价
    private void doTaskComment(final boolean isRefresh) {
        RetrofitSingleton.create(ZxUrlService.class).getUserCommentList(curHouse.getHgs().getEntry().getId(), page)
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe((BaseRoot<UserCommentData> ret) -> {
                    swipeRefreshLayout.setRefreshing(false);
                    if (ret != null && ret.getResult() == 1) {
                        if (isRefresh) {

                            if (ret.getData() != null && ret.getData().getList() != null && ret.getData().getList().size() > 0) {

                                recyclerView.setVisibility(View.VISIBLE);
                                nodata_layout.setVisibility(View.GONE);
                                userCommentAdapter.clear();
                                userCommentAdapter.clearSparseBooleanArray();
                                userCommentAdapter.add(ret.getData().getList());
                                // Attaching this adapter is what switches the shared RecyclerView
                                // over to comments after the tab changes.
                                recyclerView.setAdapter(userCommentAdapter);
                                userCommentAdapter.notifyDataSetChanged();

                            } else {
                                userCommentAdapter.clear();
                                nodata_layout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            userCommentAdapter.add(ret.getData().getList());
                            userCommentAdapter.notifyDataSetChanged();
                        }

                    } else {
                        if (isRefresh) {
                            userCommentAdapter.clear();
                            recyclerView.setVisibility(View.GONE);
                            nodata_layout.setVisibility(View.VISIBLE);
                        } else {
                            userCommentAdapter.loadFailed();
                        }
                    }
                });
    }

    @Override
    protected void initData() {

    }
}
