/*
 * Shows one board's forums as a sectioned list with a letter index and lets the user toggle a
 * forum's favourite state. setForumId serves a list cached in moduleMap or starts GetForumTask,
 * whose result is cached per board id and passed to setForumList. setCityUI then rebuilds the
 * sections through initPineData and refills the adapter. Favourite changes go through
 * FavForumActivity; onActivityResult updates the shown row and broadcasts the change, and
 * favReceiver reloads on that broadcast when it was sent from elsewhere. The receiver is
 * registered in onCreateView and unregistered in onDestroyView, so those two must stay paired.
 */
package com.jalrarix.library.ui.community;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.pinned.BaseSectionListAdapter;
import com.jalrarix.core.view.pinned.SectionListItem;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.ui.QuickAlphabeticView;
import com.jalrarix.library.ui.community.adapter.ModuleSectionAdapter;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.views.progressbutton.CircularProgressButton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityAllForum;
import com.jalrarix.taofang.net.model.CommunityForum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 版块列表
 */

public class CommunityModuleFragment extends BaseFragment {

    /**
     * Side index bar, fed the section keys and section start positions built by initPineData.
     */
    private QuickAlphabeticView letterView;
    private View noDataLayout;
    /**
     * Forums to show, as last passed to setForumList; null or empty shows the no-data layout
     * instead.
     */
    private List<CommunityForum> forumList;
    private ListView listView;
    private ModuleSectionAdapter forumAdapter;
    /**
     * Flattened rows, one per kept forum, in section order; this is what the adapter holds and
     * what onActivityResult searches to update a favourite.
     */
    private List<SectionListItem> sectionS; //纯数据

    /**
     * Section keys in display order after sorting: " " first, then letters, "#" last.
     */
    private List<String> mSections;
    /**
     * Forums for each section key, kept in the order they appear in forumList.
     */
    private Map<String, List<CommunityForum>> mMap;
    /**
     * Maps a section key to the flat row index where that section starts; for example, sections "
     * " (2 forums), "a" (3) and "#" (1) give 0, 2 and 5.
     */
    private HashMap<String, Integer> mIndex;
    private List<Integer> mPositions;
    /**
     * Hidden while idle and shown spinning during a load; after a failed load it stays visible,
     * and tapping it starts a new load.
     */
    private CircularProgressButton progressButton;

    /**
     * The load in flight, set in onPreExecute and cleared when it finishes; while it is non-null,
     * taps on the refresh button are ignored.
     */
    private GetForumTask getForumTask;

    public static CommunityModuleFragment newInstance() {
        CommunityModuleFragment fragment = new CommunityModuleFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_module, container, false);
        initView(view);
        // The action is the same one this class and the favourites screen broadcast on when a
        // favourite changes.
        getActivity().registerReceiver(favReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_FAV"));
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds every grouping structure from forumList on each call, and skips forums with a
     * missing pinyin or name. Forums whose is_xiaoqu is not "1" all go into the " " section. The
     * rest are keyed by the lower-cased first pinyin character, or by "#" when that character does
     * not match FORMAT. For example, pinyin "Beijing" with is_xiaoqu "1" lands in "b".
     */
    private void initPineData() {
        mSections = new ArrayList<>();
        mMap = new HashMap<>();
        mPositions = new ArrayList<>();
        mIndex = new HashMap<>();
        int size = forumList.size();
        for (int i = 0; i < size; i++) {
            CommunityForum member = forumList.get(i);
            if (member == null || TextUtils.isEmpty(member.getForum_PinYin()) || TextUtils.isEmpty(member.getForumname())) {
                continue;
            }
            String key = member.getForum_PinYin().substring(0, 1).toLowerCase();
            if (!"1".equals(member.getIs_xiaoqu())) {
                if (mSections.contains(" ")) {
                    mMap.get(" ").add(member);
                } else {
                    mSections.add(" ");
                    List<CommunityForum> tmp = new ArrayList<>();
                    tmp.add(member);
                    mMap.put(" ", tmp);
                }
            } else {
                if (key.matches(FORMAT)) {
                    if (mSections.contains(key)) {
                        mMap.get(key).add(member);
                    } else {
                        mSections.add(key);
                        List<CommunityForum> tmp = new ArrayList<>();
                        tmp.add(member);
                        mMap.put(key, tmp);
                    }
                } else {
                    if (mSections.contains("#")) {
                        mMap.get("#").add(member);
                    } else {
                        mSections.add("#");
                        List<CommunityForum> tmp = new ArrayList<>();
                        tmp.add(member);
                        mMap.put("#", tmp);
                    }
                }
            }
        }
        // "#" is forced last; other keys compare as plain strings, so " " comes before every
        // letter.
        Collections.sort(mSections, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                String lhs1 = lhs.toLowerCase();
                String rhs1 = rhs.toLowerCase();
                if (lhs1.equals("#"))
                    return 1;
                else if (rhs1.equals("#"))
                    return -1;
                return lhs1.compareTo(rhs1);
            }
        });
        // A running total of section sizes gives each section's first flat row.
        int index = 0;
        for (int i = 0; i < mSections.size(); i++) {
            mIndex.put(mSections.get(i), index);
            mPositions.add(index);
            index += mMap.get(mSections.get(i)).size();
        }
        // Appends each section's forums in sorted section order, so row positions agree with
        // mIndex.
        sectionS = new ArrayList<>();
        for (int i = 0; i < mSections.size(); i++) {
            String name = mSections.get(i);
            Iterator<Map.Entry<String, List<CommunityForum>>> iter = mMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, List<CommunityForum>> entry = iter.next();
                if (entry.getKey().equals(name)) {
                    List<CommunityForum> tmp = entry.getValue();
                    for (int j = 0; j < tmp.size(); j++) {
                        SectionListItem listItem = new SectionListItem(tmp.get(j), name);
                        sectionS.add(listItem);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list on every resume, which also shows the no-data layout before any list
        // has arrived.
        setCityUI();

    }

    private void initView(View view) {
        noDataLayout = view.findViewById(R.id.no_data_layout);
        ((TextView) view.findViewById(R.id.tv_nodata)).setText("暂无内容");
        listView = (ListView) view.findViewById(R.id.city_list);

        letterView = (QuickAlphabeticView) view.findViewById(R.id.fast_scroll);
        letterView.setHeightType(1);
        letterView.setViewType(1);
        letterView.setListView(listView);
        letterView.setVisibility(View.VISIBLE);
        forumAdapter = new ModuleSectionAdapter(getActivity());
        // The clicked view's tag carries the adapter row position. Removing a favourite (fav "1")
        // asks for confirmation first, while adding one goes straight to FavForumActivity. Both
        // paths log the analytics event with the target state, "0" or "1".
        forumAdapter.setOnFavListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                final CommunityForum communityForum = (CommunityForum) forumAdapter.getItem(position).getItem();
                final Map<String, String> params = new HashMap<>();
                final JsonObject jsonObject = new JsonObject();
                if ("1".equals(communityForum.getFav())) {
                    jsonObject.addProperty("yezhushequbankuaishoucang", "0");
                    params.put("content", jsonObject.toString());
                    CustomDialogUtil.showCustomerDialog(getActivity(), "是否取消收藏？", "确认", "取消", new ConfirmDialogListener() {
                        public void onPositive(DialogInterface dialog) {
                            AnalyticsAgent.onCustomClickMap(CommunityAllActivity.class.getName(), "yzsq-qbbk-scan", params);
                            callFavActivity(communityForum);
                        }

                        public void onNegative(DialogInterface dialog) {
                        }
                    });

                } else {
                    jsonObject.addProperty("yezhushequbankuaishoucang", "1");
                    params.put("content", jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap(CommunityAllActivity.class.getName(), "yzsq-qbbk-scan", params);
                    callFavActivity(communityForum);
                }
            }
        });
        listView.setAdapter(forumAdapter);
        listView.setOnItemClickListener(forumAdapter);
        listView.setOnScrollListener(forumAdapter);
        progressButton = (CircularProgressButton)view.findViewById(R.id.refresh_button);
        progressButton.setVisibility(View.GONE);
        progressButton.setProgress(0);
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a load is already running.
                if(getForumTask != null){
                    return;
                }
                loadData();
            }
        });
    }

    /**
     * Passes the current fav state; FavForumActivity returns the new state with RESULT_OK, which
     * onActivityResult handles.
     */
    private void callFavActivity(CommunityForum communityForum) {
        Intent intent = new Intent(getActivity(), FavForumActivity.class);
        intent.putExtra("forum_id", communityForum.getForumid());
        intent.putExtra("fav_state", communityForum.getFav());
        intent.putExtra("intent_login_from_scene","newHouseBbsAllPlateStarCollect");
        startActivityForResult(intent, REQUEST_CODE_FAV);
    }

    public void setForumList(List<CommunityForum> list) {
        forumList = list;
        setCityUI();
    }

    /**
     * Clears the adapter before refilling, so repeated calls do not duplicate rows.
     */
    private void setCityUI() {
        forumAdapter.clear();
        if (forumList != null && forumList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            initPineData();
            //设置右侧[A-Z]快速导航栏触摸监听
            letterView.setmLetter(mSections.toArray(new String[mSections.size()]));
            letterView.init(getView());
            letterView.setAlphaIndexer(mIndex);

            // Counts every forum in forumList, including those initPineData skipped; below 30 the
            // index bar is hidden.
            if (forumList.size() < 30) {
                letterView.setVisibility(View.GONE);
            } else {
                letterView.setVisibility(View.VISIBLE);
            }
            forumAdapter.addAll(sectionS);
            forumAdapter.setOnItemClickListener(new BaseSectionListAdapter.SectionListItemClickListener() {
                @Override
                public void onSubItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Converts the list position to an adapter index by removing header rows,
                    // clamped at 0.
                    int adjustPos = position - listView.getHeaderViewsCount();
                    int index = adjustPos < 0 ? 0 : adjustPos;
                    CommunityForum communityForum = (CommunityForum) forumAdapter.getItem(index).getItem();

                    Intent intent = new Intent(getActivity(), CommunityForumActivity.class);
                    intent.putExtra("forum", communityForum);
                    getActivity().startActivity(intent);
                }

                @Override
                public void onHeaderItemClick(View view, int section, int position) {

                }
            });
        } else {
            letterView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        forumAdapter.notifyDataSetChanged();
    }

    /**
     * The board whose list is currently wanted; each task compares its own id against this before
     * showing its result.
     */
    private String forumId;
    /**
     * A non-empty list cached by an earlier load is shown without a request; otherwise a new load
     * starts.
     */
    public void setForumId(String forumId) {
        this.forumId = forumId;
        List<CommunityForum> list = moduleMap.get(forumId);
        if (list != null && list.size() > 0) {
            setForumList(list);
        } else {
            loadData();
        }
    }

    /**
     * Each call creates a new task, and its onPreExecute cancels the one before it.
     */
    private void loadData() {
        GetForumTask newTask = new GetForumTask(getActivity(), forumId);
        newTask.execute();
    }

    private static final int REQUEST_CODE_FAV = 2001;
    /**
     * String.matches tests the whole one-character key against this pattern.
     */
    private static final String FORMAT = "^[A-Z,a-z]";
    /**
     * Loaded lists per board id, filled by GetForumTask and read by setForumId.
     */
    private Map<String, List<CommunityForum>> moduleMap = new HashMap<>();
    private BroadcastReceiver favReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts tagged "community_module" come from this class's own onActivityResult,
            // which has already updated the rows, so only broadcasts from elsewhere trigger a
            // reload.
            if (!"community_module".equals(intent.getStringExtra("from"))) {
                loadData();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FAV) {
            if (resultCode == Activity.RESULT_OK) {
                String forumId = data.getStringExtra("forum_id");
                String favState = data.getStringExtra("fav_state");

                // Updates the first row whose forum id matches and whose state differs, then
                // stops.
                Iterator<SectionListItem> iterator = sectionS.iterator();
                while (iterator.hasNext()) {
                    SectionListItem listItem = iterator.next();
                    CommunityForum forum = (CommunityForum) listItem.getItem();
                    if (forum.getForumid().equals(forumId) && !forum.getFav().equals(favState)) {
                        forum.setFav(favState);
                        forumAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                // Tagged with "from" so that this fragment's own receiver skips the reload while
                // other receivers refresh.
                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_FAV");
                intent.putExtra("from", "community_module");
                getActivity().sendBroadcast(intent);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(favReceiver);

    }

    /**
     * Loads one board's forum list; the shared getForumTask field lets a new load cancel the
     * previous one.
     */
    class GetForumTask extends BaseAsyncTask<BaseRoot<CommunityAllForum>> {
        private String forumId;

        GetForumTask(Context context, String forumId) {
            super(context);
            this.forumId = forumId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The previous load is cancelled before this task takes its place, so that load's
            // result is dropped by the isCancelled check.
            if(getForumTask != null){
                getForumTask.cancel(true);
            }

            forumAdapter.clear();
            forumAdapter.notifyDataSetChanged();
            getForumTask = this;
            this.exception = null;

            progressButton.setProgress(0);
            progressButton.setIndeterminateProgressMode(true);
            progressButton.setProgress(50);
            progressButton.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(progressButton,"alpha",0f, 1f).setDuration(500).start();
        }

        @Override
        public BaseRoot<CommunityAllForum> onDoInBackground() throws Exception {
            return HouseTinkerApplicationLike.getInstance().getOkHttpApi().getForum(forumId, true);
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<CommunityAllForum> result) {
            getForumTask = null;
            if(isCancelled()){
                return;
            }

            // Success hides the button; failure leaves it visible at progress -1, and tapping it
            // calls loadData again.
            if(exception == null){
                progressButton.setProgress(0);
                progressButton.setVisibility(View.GONE);
            }else{
                progressButton.setProgress(-1);
                progressButton.setVisibility(View.VISIBLE);
            }

            // An empty response returns without caching, which leaves the rows as onPreExecute
            // cleared them.
            if (result == null || result.getData() == null || result.getData().getList() == null) {
                return;
            }
            noDataLayout.setVisibility(View.GONE);
            // Caches under this task's id even if the user has since switched boards; the screen
            // is updated only when that id still equals the fragment's current forumId.
            moduleMap.put(forumId, result.getData().getList().getDefault_forum());
            if (TextUtils.equals(forumId, CommunityModuleFragment.this.forumId)) {
                setForumList(result.getData().getList().getDefault_forum());
            }
        }

        @Override
        protected void onException(Exception e) {
        }
    }
}
