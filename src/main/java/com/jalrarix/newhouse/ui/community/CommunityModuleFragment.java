/*
 * Shows the forums of one community module as an alphabetically sectioned list with pinned headers
 * and a letter index, and lets the user open a forum or toggle its favourite state. setForumId
 * either reuses a list cached in moduleMap or starts a GetForumTask, whose result is cached and
 * handed to setForumList. setCityUI then rebuilds the sections with initPineData and refills the
 * adapter. Favourite changes go through FavForumActivity, and a broadcast keeps other screens in
 * sync. The view must exist before setForumList is called, because setCityUI uses the adapter and
 * the views built in initView.
 */
package com.jalrarix.newhouse.ui.community;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.pinned.BaseSectionListAdapter;
import com.jalrarix.core.view.pinned.PinnedHeaderListView;
import com.jalrarix.core.view.pinned.SectionListItem;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.newhouse.ui.QuickAlphabeticView;
import com.jalrarix.newhouse.ui.community.adapter.ModuleSectionAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.views.progressbutton.CircularProgressButton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityAllForum;
import com.jalrarix.taofang.net.model.CommunityForum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityModuleFragment extends BaseFragment {
    /**
     * Tested against a single lowercased character to decide whether a forum files under a letter
     * section or under "#".
     */
    private static final String FORMAT = "^[A-Z,a-z]";
    private ModuleSectionAdapter forumAdapter;
    private PinnedHeaderListView pinnedlistView;
    private QuickAlphabeticView letterView;
    private CircularProgressButton progressButton;
    private GetForumTask getForumTask;
    private NewHouseApplication newApp;
    private String forumId;
    private View noDataLayout;

    /**
     * Section key mapped to its forums; rebuilt on each initPineData call.
     */
    private Map<String, List<CommunityForum>> mMap;
    private List<String> mSections;
    private List<Integer> mPositions;
    /**
     * Section key mapped to the flat adapter position of that section's first row; handed to the
     * letter index for jumping.
     */
    private HashMap<String, Integer> mIndex;
    private List<CommunityForum> forumList;
    private List<SectionListItem> sectionS;

    private static final int REQUEST_CODE_FAV = 2001;

    /**
     * Reloads the current module when favourites change elsewhere. Broadcasts sent by this
     * fragment carry from="community_module" and are skipped, so its own broadcast does not
     * trigger a second load.
     */
    private BroadcastReceiver favReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String from = intent.getStringExtra("from");
            if(!"community_module".equals(from)) {
                loadData();
            }
        }
    };

    /**
     * Cache of forum lists keyed by module id, filled by GetForumTask and read by setForumId so
     * that switching back to a module needs no request.
     */
    private Map<String, List<CommunityForum>> moduleMap = new HashMap<>();

    public static CommunityModuleFragment newInstance() {
        CommunityModuleFragment fragment = new CommunityModuleFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newApp = NewHouseApplication.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_module, container, false);

        initView(view);
        // Paired with unregisterReceiver in onDestroyView, so each created view registers exactly
        // once.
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
     * Groups forumList into sections, orders them, computes each section's start offset and
     * flattens everything into sectionS in display order.
     */
    private void initPineData() {
        mSections = new ArrayList<String>();
        mMap = new HashMap<String, List<CommunityForum>>();
        mPositions = new ArrayList<Integer>();
        mIndex = new HashMap<String, Integer>();
        CommunityForum forum;
        int size = forumList.size();
        for (int i = 0; i < size; i++) {
            forum = forumList.get(i);
            // Entries without a pinyin or a name are dropped and get no row.
            if (forum == null || TextUtils.isEmpty(forum.getForum_PinYin()) || TextUtils.isEmpty(forum.getForumname())) {
                continue;
            }
            String word = forum.getForum_PinYin().substring(0, 1).toLowerCase();
            // Any forum whose is_xiaoqu is not "1" goes into a single " " section, whatever its
            // pinyin.
            if (!"1".equals(forum.getIs_xiaoqu())) {
                if (mSections.contains(" ")) {
                    // The get cannot return null here, because a key is added to mSections only
                    // together with its list in mMap.
                    mMap.get(" ").add(forum);
                } else {
                    mSections.add(" ");
                    List<CommunityForum> list = new ArrayList<CommunityForum>();
                    list.add(forum);
                    mMap.put(" ", list);
                }
            } else {
                if (word.matches(FORMAT)) {
                    if (mSections.contains(word)) {
                        mMap.get(word).add(forum);
                    } else {
                        mSections.add(word);
                        List<CommunityForum> list = new ArrayList<CommunityForum>();
                        list.add(forum);
                        mMap.put(word, list);
                    }
                } else {
                    if (mSections.contains("#")) {
                        mMap.get("#").add(forum);
                    } else {
                        mSections.add("#");
                        List<CommunityForum> list = new ArrayList<CommunityForum>();
                        list.add(forum);
                        mMap.put("#", list);
                    }
                }
            }
        }
        // "#" always sorts last and the other keys sort by string order. Because a space sorts
        // before letters, " " comes first. For example, keys {"c", "#", " ", "a"} end up as " ",
        // "a", "c", "#".
        Collections.sort(mSections, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                lhs = lhs.toLowerCase();
                rhs = rhs.toLowerCase();
                if (lhs.equals("#")) {
                    return 1;
                }
                if (rhs.equals("#")) {
                    return -1;
                }
                return lhs.compareTo(rhs);
            }
        });

        // Running total of rows before each section. If " " has 2 forums and "a" has 3, then " "
        // maps to 0, "a" to 2 and the next section to 5.
        int tmp_Size = 0;
        for (int i = 0; i < mSections.size(); i++) {
            mIndex.put(mSections.get(i), tmp_Size);
            mPositions.add(tmp_Size);
            tmp_Size += mMap.get(mSections.get(i)).size();
        }
        sectionS = new ArrayList<SectionListItem>();
        SectionListItem item;
        // Walks sections in sorted order, so rows are grouped and ordered the same way as the
        // headers and offsets computed above.
        for (int i = 0; i < mSections.size(); i++) {
            String head_letters = mSections.get(i);
            for (Map.Entry<String, List<CommunityForum>> entry : mMap.entrySet()) {
                if (entry.getKey().equals(head_letters)) {
                    List<CommunityForum> temp = entry.getValue();
                    for (int j = 0; j < temp.size(); j++) {
                        item = new SectionListItem(temp.get(j), head_letters);
                        sectionS.add(item);
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        setCityUI();
    }

    private void initView(View rootView) {
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        TextView tv_noData = (TextView)rootView.findViewById(R.id.tv_nodata);
        tv_noData.setText("暂无内容");

        pinnedlistView = (PinnedHeaderListView) rootView.findViewById(R.id.pinned_listview);
        letterView = (QuickAlphabeticView) rootView.findViewById(R.id.fast_scroll);
        // Height and view type 1 are passed as given to the letter view.
        letterView.setHeightType(1);
        letterView.setViewType(1);
        letterView.setListView(pinnedlistView);
        letterView.setVisibility(View.VISIBLE);
        forumAdapter = new ModuleSectionAdapter(getActivity());
        forumAdapter.setOnFavListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores the row position in the button's tag; the cast fails if no
                // Integer tag was set.
                int position = (Integer)v.getTag();
                final SectionListItem sectionListItem = (SectionListItem)forumAdapter.getItem(position);
                final CommunityForum forum = (CommunityForum)sectionListItem.getItem();
                final Map<String, String> pMap = new HashMap<String, String>();
                JsonObject jsonObject = new JsonObject();

                // A fav value of "1" means already favourited, so removing it asks for
                // confirmation first. Adding a favourite goes straight through.
                if("1".equals(forum.getFav())) {
                    // The analytics payload records the state being requested: "0" for removal and
                    // "1" for adding.
                    jsonObject.addProperty("yezhushequbankuaishoucang", "0");
                    pMap.put("content", jsonObject.toString());
                    CustomDialogUtil.showCustomerDialog(getActivity(), "是否取消收藏？", "确认", "取消", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialogInterface) {
                            AnalyticsAgent.onCustomClickMap(CommunityAllActivity.class.getName(), "yzsq-qbbk-scan", pMap);
                            callFavActivity(forum);
                        }

                        @Override
                        public void onNegative(DialogInterface dialogInterface) {

                        }
                    });
                } else {
                    jsonObject.addProperty("yezhushequbankuaishoucang", "1");
                    pMap.put("content", jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap(CommunityAllActivity.class.getName(), "yzsq-qbbk-scan", pMap);
                    callFavActivity(forum);
                }
            }
        });
        pinnedlistView.setAdapter(forumAdapter);

        progressButton = (CircularProgressButton) rootView.findViewById(R.id.refresh_button);
        progressButton.setVisibility(View.GONE);
        progressButton.setProgress(0);
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getForumTask is non-null only while a load is running, so taps during a load are
                // ignored.
                if (getForumTask == null) {
                    loadData();
                }
            }
        });
    }

    /**
     * Passes the forum's current fav state; the result comes back in onActivityResult under
     * REQUEST_CODE_FAV.
     */
    private void callFavActivity(CommunityForum forum) {
        Intent intent = new Intent(getActivity(), FavForumActivity.class);
        intent.putExtra("forum_id", forum.getForumid());
        intent.putExtra("fav_state", forum.getFav());
        startActivityForResult(intent, REQUEST_CODE_FAV);
    }

    /**
     * Replaces the displayed list and redraws at once; needs initView to have run.
     */
    public void setForumList(List<CommunityForum> forumList) {
        this.forumList = forumList;
        setCityUI();
    }

    /**
     * Also called from onResume, so the list is rebuilt from forumList every time the fragment
     * resumes.
     */
    private void setCityUI(){
        // Cleared up front so that an empty or null list leaves no stale rows behind the no-data
        // view.
        forumAdapter.clear();

        if (forumList != null && forumList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            initPineData();
            letterView.setmLetter(mSections.toArray(new String[mSections.size()]));
            letterView.init(getView());
            letterView.setAlphaIndexer(mIndex);
            // The letter index is only worth showing for longer lists, so it is hidden below 30
            // forums, counting raw entries including any that initPineData skipped.
            if (forumList.size() < 30) {
                letterView.setVisibility(View.GONE);
            } else {
                letterView.setVisibility(View.VISIBLE);
            }
            forumAdapter.addAll(sectionS);
            forumAdapter.setOnItemClickListener(new BaseSectionListAdapter.SectionListItemClickListener() {

                @Override
                public void onHeaderItemClick(View convertView, int position,
                                              int section) {

                }

                @Override
                public void onSubItemClick(AdapterView<?> parent, View item,
                                           int position, long id) {
                    // Click positions include list header views, so they are shifted back to
                    // adapter positions and clamped at 0.
                    position = position - pinnedlistView.getHeaderViewsCount();// 减去列表头部数量
                    if (position < 0) {
                        position = 0;
                    }
                    CommunityForum forum = (CommunityForum) ((SectionListItem) forumAdapter.getItem(position)).getItem();
                    Intent intent = new Intent(getActivity(), CommunityForumActivity.class);
                    intent.putExtra("forum", forum);
                    getActivity().startActivity(intent);
                }
            });
        } else {
            letterView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

        }
        forumAdapter.notifyDataSetChanged();
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
        // A cached non-empty list is shown at once. A missing or empty one triggers a network
        // load.
        List<CommunityForum> forumList = moduleMap.get(forumId);
        if (forumList != null && forumList.size() > 0) {
            setForumList(forumList);
        } else {
            loadData();
        }
    }

    private void loadData() {
        // The field getForumTask is not set here; the task stores itself in onPreExecute.
        GetForumTask getForumTask = new GetForumTask(getActivity(), forumId);
        getForumTask.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_FAV:
                if(resultCode == Activity.RESULT_OK) {
                    String forumIdTo = data.getStringExtra("forum_id");
                    String currentFav = data.getStringExtra("fav_state");

                    // Updates only the first row with the returned id whose state differs, then
                    // redraws the list.
                    for(SectionListItem sectionListItem : sectionS) {
                        CommunityForum communityForum = (CommunityForum) sectionListItem.getItem();
                        if(communityForum.getForumid().equals(forumIdTo) && !communityForum.getFav().equals(currentFav)) {
                            communityForum.setFav(currentFav);
                            forumAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_FAV");
                    // Tagged with the source so this fragment's own receiver ignores the
                    // broadcast, while other listeners refresh.
                    intent.putExtra("from", "community_module");
                    getActivity().sendBroadcast(intent);

                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Loads one module's forums. Only the most recent task is tracked in getForumTask, and
     * starting a new one cancels the old one.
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
            // Cancels any load still running, so only one task updates the UI at a time.
            if (getForumTask != null) {
                getForumTask.cancel(true);
            }
            forumAdapter.clear();
            forumAdapter.notifyDataSetChanged();
            getForumTask = this;
            // Clears the error left over from the previous run, which onAfterDoInBackground checks
            // to choose the button state.
            exception = null;
            // Resetting to 0 before switching to indeterminate mode at 50 shows the spinning
            // state, faded in over 500 ms.
            progressButton.setProgress(0);
            progressButton.setIndeterminateProgressMode(true);
            progressButton.setProgress(50);
            progressButton.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(progressButton, "alpha", 0f, 1f).setDuration(500).start();
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<CommunityAllForum> result) {
            getForumTask = null;
            if (!isCancelled()) {
                if (exception == null) {
                    progressButton.setProgress(0);
                    progressButton.setVisibility(View.GONE);
                } else {
                    // Progress -1 with the button visible shows the error state, and a tap on the
                    // button retries through loadData.
                    progressButton.setProgress(-1);
                    progressButton.setVisibility(View.VISIBLE);
                }
                if (result == null || result.getData() == null || result.getData().getList() == null) {
                    return;
                }

                noDataLayout.setVisibility(View.GONE);

                // The result is cached under the module the task was started for, even if the user
                // has switched modules since.
                moduleMap.put(forumId, result.getData().getList().getDefault_forum());
                // It is only displayed if that module is still the current one, so a late response
                // cannot overwrite another module's list.
                if (TextUtils.equals(forumId, CommunityModuleFragment.this.forumId)) {
                    setForumList(result.getData().getList().getDefault_forum());
                }
            }
        }

        @Override
        public BaseRoot<CommunityAllForum> onDoInBackground() throws Exception {
            // Reads the task's own forumId, not the fragment's, because the fragment's id may
            // change while the request runs.
            return NewHouseApplication.getInstance().getOkHttpApi().getForum(forumId, true);
        }

        @Override
        protected void onException(Exception exception) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(favReceiver);
    }
}
