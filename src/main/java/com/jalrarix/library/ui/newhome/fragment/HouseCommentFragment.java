/*
 * Shows the discussion part of a house detail page. It contains promotion groups (joining a QQ
 * group or copying a WeChat id), a preview of online-consultation entries, a preview of forum
 * threads and an embedded BaseCommentFragment. refreshData(House) is the entry point. It refreshes
 * or attaches the child comment fragment and then fills each section from houseData, so the views
 * found in onCreateView must already exist when it runs. The inflated root is kept across view
 * recreation and inflated again only when the city key changes. Touches on the scroll view drive
 * the host listener's to-top button and bottom bar and the base class timer.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.bbs.PostActivity;
import com.jalrarix.library.ui.bbs.ThreadlistActivity;
import com.jalrarix.library.ui.bbs.adapter.ThreadNewAdapter;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.newhome.HouseBdtListActivity;
import com.jalrarix.library.ui.newhome.adapter.HouseCommentGroupAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHouseDetailBdtsAdapter;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseQA;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityThread;

import java.util.List;

//详情 评论 Fragment
public class HouseCommentFragment extends BaseHouseFragment {

    public static final int REQUEST_COMMENT_LOGIN = 15;
    public static final int REQUEST_COMMENT_PUBLISH = 16;

    /*
     * ui define
     */

    private Context mCtx;
    private View rootView;
    private String cityKey;

    /**
     * The scroll view that moveTop, showOrHideTopBtn and the touch listener all read.
     */
    private ScrollView pull_to_refresh_content;

    private NoScrollListView bbs_listview;
    private TextView no_bbs_momo;
    private RelativeLayout more_bbs_layout;
    private View more_bbs_container;

    private NoScrollListView bdts_listview;
    private TextView no_bdts_momo;
    private Button bt_consulting;
    private View bdts_container;

    //qq，微信群
    private View qq_group_container;
    private RecyclerView group_rv;
    private HouseCommentGroupAdapter groupAdapter;

    private RelativeLayout more_bdts_layout;
    private View bottom_ad_placer, bottom_lay_placer;
    /*
     * ui values
     */

    private BaseCommentFragment baseCommentFragment;
    private ThreadNewAdapter bbsAdapter;
    private NewHouseDetailBdtsAdapter bdtsAdapter;
    /**
     * The thread list last loaded by ensureUi. The "more threads" click opens the forum only when
     * this is non-empty.
     */
    List<com.jalrarix.newhouse.model.Thread> threads;
    /**
     * The consultation list last loaded by ensureUi. Both the row clicks and the "more" click
     * build their intent from its first entry.
     */
    private List<HouseQA> bdts;


    public static HouseCommentFragment create() {
        return new HouseCommentFragment();
    }


    @Override
    public void moveTop() {
        // Does nothing before the view is inflated.
        if (pull_to_refresh_content != null) {
            pull_to_refresh_content.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx = getContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // orginCity holds the key from the previous call, which is null on the first call, before
        // cityKey is overwritten with the current one.
        String orginCity = cityKey;
        cityKey = CityManager.getInstance().getCityKey();
        // The cached root is reused when there was no previous key or the city is unchanged. Any
        // other case inflates a new root and runs initView again, which rebuilds every adapter.
        if (rootView != null &&
                (TextUtils.isEmpty(orginCity) || orginCity.equals(cityKey))) {
            // A reused root can still be attached to its old container. Android refuses to add a
            // view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_house_comment, container, false);
            initView(rootView);
        }
        return rootView;
    }

    private void initView(View rootView) {
        // The scroll view must be found before scrollMove, because scrollMove installs nothing
        // when the field is null.
        pull_to_refresh_content = rootView.findViewById(R.id.pull_to_refresh_content);
        pull_to_refresh_content.smoothScrollTo(0, 0);
        scrollMove();

        initGroupQQOrWeixin(rootView);
        initOnLineConsulting(rootView);
        initBbs(rootView);

        bottom_ad_placer = rootView.findViewById(R.id.bottom_ad_placer);
        bottom_lay_placer = rootView.findViewById(R.id.bottom_lay_placer);
    }


    private void initBbs(View rootView) {
        bbsAdapter = new ThreadNewAdapter(mCtx);
        more_bbs_container = rootView.findViewById(R.id.more_bbs_container);
        more_bbs_layout = rootView.findViewById(R.id.more_bbs_layout);
        // The row shown when threads exist opens the house's forum.
        // AppProfile.COMMUNITY_HOUSE_DETAIL equal to 1 routes through CommunityUtils; any other
        // value opens ThreadlistActivity with the name and forum id.
        more_bbs_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsAgent.onCustomClick(getClass().getName(), "NewHouse-Detail-11", null, contextId);
                if (threads != null && threads.size() > 0) {
                    if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {
                        CommunityForum communityForum = new CommunityForum();
                        communityForum.setForumid(houseData.getH_forumid());
                        communityForum.setForumname(houseData.getH_name());
                        CommunityUtils.jumpToForumActivity(mCtx, communityForum);
                    } else {
                        Intent intent = new Intent(mCtx, ThreadlistActivity.class);
                        intent.putExtra("h_name", houseData.getH_name());
                        intent.putExtra("from", true);
                        intent.putExtra("forumId", houseData.getH_forumid());
                        startActivity(intent);
                    }
                }
            }
        });
        no_bbs_momo = rootView.findViewById(R.id.no_bbs_momo);
        bbs_listview = rootView.findViewById(R.id.bbs_listview);
        // Rows map straight to adapter items. The thread is therefore taken from bbsAdapter at the
        // tapped position, which holds at most two threads, and not from threads.
        bbs_listview.setOnItemClickListener((parent, view, position, id) -> {
            if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {
                CommunityThread thread = new CommunityThread();
                thread.setThreadid(bbsAdapter.getItem(position).getTid());
                CommunityUtils.jumpToPostActivity(mCtx, thread);
            } else {
                Intent intent = new Intent(mCtx, PostActivity.class);
                intent.putExtra("thread", bbsAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }


    private void initOnLineConsulting(View rootView) {
        bdtsAdapter = new NewHouseDetailBdtsAdapter(mCtx, "bdtNew");
        bdts_container = rootView.findViewById(R.id.bdts_container);
        bdts_listview = rootView.findViewById(R.id.bdts_listview);
        // Each row click opens the same full consultation list, keyed by the project id of the
        // first entry, whatever row was tapped. With an empty list nothing opens.
        bdts_listview.setOnItemClickListener((parent, view, position, id) -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "NewHouse-Detail-10", null, contextId);
            if (bdts != null && bdts.size() > 0) {
                Intent intent = new Intent(mCtx, HouseBdtListActivity.class);
                intent.putExtra("prj_id", bdts.get(0).getPrjid());
                intent.putExtra("bdtTypeFlag", "bdtNew");
                intent.putExtra("house", houseData);
                startActivity(intent);
            }
        });
        more_bdts_layout = rootView.findViewById(R.id.more_bdts_layout);
        more_bdts_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsAgent.onCustomClick(getClass().getName(), "NewHouse-Detail-10", null, contextId);
                if (bdts != null && bdts.size() > 0) {
                    Intent intent = new Intent(mCtx, HouseBdtListActivity.class);
                    intent.putExtra("prj_id", bdts.get(0).getPrjid());
                    intent.putExtra("bdtTypeFlag", "bdtNew");
                    intent.putExtra("house", houseData);
                    startActivity(intent);
                }
            }
        });
        no_bdts_momo = rootView.findViewById(R.id.no_bdts_momo);
        bt_consulting = rootView.findViewById(R.id.bt_consulting);
        // The consult button leaves the action to the host through fragmentInteractLisener. With
        // no listener set, only the analytics event is sent.
        bt_consulting.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-lpwdwyzx", null, contextId);
            if (fragmentInteractLisener != null) {
                fragmentInteractLisener.onFbsConsultant();
            }
        });
    }


    private void initGroupQQOrWeixin(View rootView) {
        qq_group_container = rootView.findViewById(R.id.qq_group_container);
        group_rv = rootView.findViewById(R.id.group_rv);
        group_rv.setLayoutManager(new CatchLinearLayoutManager(mCtx));
        groupAdapter = createGroupAdapter();
        group_rv.setAdapter(groupAdapter);

    }

    private HouseCommentGroupAdapter createGroupAdapter() {
        // The field is assigned here, not just returned, because the click lambda reads
        // groupAdapter. That field is therefore already set when clicks arrive.
        groupAdapter = new HouseCommentGroupAdapter(mCtx);
        groupAdapter.setOnClickListener(position -> {
            // Ignores positions outside 0 to getItemCount() - 1. For example, position 3 with 3
            // items returns at once.
            if (groupAdapter.getItemCount() <= 0 || position < 0 || position >= groupAdapter.getItemCount()) {
                return;
            }
            House.Promotion promotion = groupAdapter.getItem(position);
            String pp_pmid = promotion.getPp_pmid();
            if (TextUtils.isEmpty(pp_pmid)) {
                return;
            }
            // pp_pmid "1" joins a QQ group using the Android key. "2" copies pp_pmcont and shows a
            // toast. Any other value, or an empty one, does nothing.
            if ("1".equals(pp_pmid)) {
                Utils.joinQQGroup(getActivity(), promotion.getPp_idkey_android());
                // The analytics event depends on which keyword pp_msg contains. The first matching
                // check wins, and a message with neither keyword is not logged.
                if (!TextUtils.isEmpty(promotion.getPp_msg())) {
                    if (promotion.getPp_msg().contains("意向")) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-jyxq", null, contextId);
                    } else if (promotion.getPp_msg().contains("业主")) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-jyzq", null, contextId);
                    }
                }
            } else if ("2".equals(pp_pmid)) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-fzwxh", null, contextId);
                copyToClipboard(promotion.getPp_pmcont());
                ActivityUtil.showToast(mCtx, R.string.text_code_has_copy);
            }
        });
        return groupAdapter;
    }


    @Override
    public void refreshData(House house) {
        // The child comment fragment is refreshed or attached before the sections are drawn.
        // ensureUi receives this.houseData, not the house argument.
        super.refreshData(house);
        refreshData();
        ensureUi(this.houseData);
    }

    private void ensureUi(House house) {
        if (house == null) {
            return;
        }

        // The bottom placer depends only on the house's phone number.
        refreshBottomPlacer(house);

        //显示qq群
        if (house.getAll_promotion() != null && house.getAll_promotion().size() > 0) {
            // The group section is only ever made visible here. An empty promotion list leaves
            // whatever visibility the layout or an earlier call set.
            qq_group_container.setVisibility(View.VISIBLE);
            groupAdapter.setData(house.getAll_promotion());
            groupAdapter.notifyDataSetChanged();
        }

        //在线咨询
        bdts = houseData.getH_bdt();
        // The adapter is cleared first so that a repeated refresh replaces the rows instead of
        // adding to them.
        bdtsAdapter.clear();
        if (bdts != null && bdts.size() > 0) {
            no_bdts_momo.setVisibility(View.GONE);
            bdts_listview.setVisibility(View.VISIBLE);

            // Shows at most two entries: one or two entries are shown in full, three or more are
            // cut to the first two. For example, 5 entries show indices 0 and 1.
            if (bdts.size() < 3) {//显示所有
                bdtsAdapter.addAll(bdts);
            } else {//只显示前2条
                bdtsAdapter.addItem(bdts.get(0));
                bdtsAdapter.addItem(bdts.get(1));
            }
            bdtsAdapter.notifyDataSetChanged();
            bdts_listview.setAdapter(bdtsAdapter);
        } else {//没有咨询
            // With no entries, the whole consultation container is hidden, not only the list. It
            // is not made visible again on a later refresh that has entries.
            no_bdts_momo.setVisibility(View.VISIBLE);
            bdts_listview.setVisibility(View.GONE);
            bdts_container.setVisibility(View.GONE);
        }


        // Threads follow the same rule of at most two, with the same clear-first step.
        threads = houseData.getH_bbs();
        bbsAdapter.clear();
        if (threads != null && threads.size() > 0) {
            no_bbs_momo.setVisibility(View.GONE);
            bbs_listview.setVisibility(View.VISIBLE);

            if (threads.size() < 3) {
                bbsAdapter.addAll(threads);
            } else {
                bbsAdapter.addItem(threads.get(0));
                bbsAdapter.addItem(threads.get(1));
            }

            bbsAdapter.notifyDataSetChanged();
            bbs_listview.setAdapter(bbsAdapter);
        } else {
            // With no threads, the "more" row is hidden. Like the consultation container, it is
            // not shown again here.
            more_bbs_container.setVisibility(View.GONE);
            no_bbs_momo.setVisibility(View.VISIBLE);
            bbs_listview.setVisibility(View.GONE);
        }


    }

    private void refreshBottomPlacer(House house) {
        if (house == null) {
            return;
        }
        // The bottom placer is visible exactly when the house has a non-empty phone number.
        if (!TextUtils.isEmpty(house.getH_tel())) {
            bottom_lay_placer.setVisibility(View.VISIBLE);
        } else {
            bottom_lay_placer.setVisibility(View.GONE);
        }

    }


    @Override
    public void operateBottomAd(int visible) {
        // May be called before or after the view exists. The placer is looked up on demand, and
        // the call is ignored while no root has been inflated.
        if (bottom_ad_placer == null) {
            if (rootView == null) {
                return;
            }
            bottom_ad_placer = rootView.findViewById(R.id.bottom_ad_placer);
        }
        bottom_ad_placer.setVisibility(visible);
    }

    private void refreshData() {
        // The child fragment is created once. channel, hId and contextId from that first call are
        // kept for later refreshes.
        baseCommentFragment = baseCommentFragment == null ?
                BaseCommentFragment.newInstance(channel, hId, contextId) : baseCommentFragment;
        // A fragment that is already added only reloads its data. Otherwise it is attached to
        // layout_new_house_comment. commitAllowingStateLoss lets the add go through even after the
        // state has been saved.
        if (baseCommentFragment.isAdded()) {
            baseCommentFragment.refreshCommentData();
        } else {
            getChildFragmentManager().beginTransaction().add(R.id.layout_new_house_comment, baseCommentFragment).commitAllowingStateLoss();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int showOrHideTopBtn() {
        // Hides the to-top button within 10 pixels of the top. The touch path uses 5, so the two
        // can differ between 6 and 10 pixels.
        if (pull_to_refresh_content.getScrollY() <= 10) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    private void scrollMove() {
        if (pull_to_refresh_content != null) {
            pull_to_refresh_content.setOnTouchListener((v, event) -> {
                // performClick keeps click handling and accessibility in step with this custom
                // touch listener.
                v.performClick();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 开启计时器
                    startTimer();
                    // The scroll position is read 200 ms after the finger lifts, so it includes
                    // movement after release. Within 5 pixels of the top, the host hides its
                    // to-top button.
                    v.postDelayed(() -> {
                        if (fragmentInteractLisener != null) {
                            int visivilbity = v.getScrollY() <= 5 ? View.GONE : View.VISIBLE;
                            fragmentInteractLisener.dispathToTop(visivilbity);
                        }
                    }, 200);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 取消计时器，并设置底布局不可见
                    stopTimer();
                    // During a drag the timer stops and the host hides its bottom bar. The bottom
                    // bar is not shown again here.
                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathBottomLay(View.GONE);
                    }
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // and flings as usual.
                return false;
            });
        }
    }

}
