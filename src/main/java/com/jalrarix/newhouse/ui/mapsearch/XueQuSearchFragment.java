/*
 * Lets the user look up a school or a residential block and opens XueQuMapSearchActivity with the
 * chosen XQSchool or XQBlock as an intent extra. Typed text goes through SearchListener to a child
 * SearchRelationFragment for suggestions, a horizontal RecyclerView shows popular items loaded by
 * GetPopularSearchTask, and a child FbsSearchHistoryFragment lists earlier picks. All of these
 * branch on the shared searchType string, which the popup menu switches between
 * "xqdt_school_search" and "xqdt_block_search". Popular lists are cached per type in
 * popularSearchSchools and popularSearchBlocks and dropped when the city key changes. Every
 * successful pick is first written to history as JSON, and choosing a history entry fetches the
 * item again by id before opening the map.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.ui.adapter.PopMenuAdapter;
import com.jalrarix.newhouse.ui.fangboshi.FbsSearchHistoryFragment;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.fragment.SearchRelationFragment;
import com.jalrarix.newhouse.ui.views.progressbutton.CircularProgressButton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.XQBlock;
import com.jalrarix.taofang.net.model.XQSchool;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both history listener interfaces for the child FbsSearchHistoryFragment;
 * showSearchHistroy registers this instance each time it shows that fragment.
 */
public class XueQuSearchFragment extends BaseFragment implements FbsSearchHistoryFragment.OnHistoryItemClickListner, FbsSearchHistoryFragment.OnHistoryLoadFinish {

    private static final String TAG        = "XueQuSearchFragment";
    private static final boolean DEBUG     = false;
    private View mView;
    private FragmentManager mChildFragmentManager;
    private RecyclerView recyclerView;
    private View layout_history;
    private ImageView mDeleteBtn;
    private EditText mEditTextSearch;
    private SearchListener mSearchListener;
    private InputMethodManager mInputMethodManager;
    private ListView popMenuListView;
    private ImageView img_type_arrow;
    private TextView mSearchTypeTv;
    private TextView popularSearchText;
    private View popularWordsLayout;
    private CircularProgressButton circularProgressButton;
    /**
     * A null or empty cache makes getPopularConfig fetch from the network. A non-empty cache is
     * rebound without a request. bindHotSearchSchool and bindHotSearchBlock fill the caches, and a
     * city change clears both.
     */
    private List<XQSchool> popularSearchSchools;
    private List<XQBlock> popularSearchBlocks;
    protected NewHouseApplication application;
    private PopupWindow popupWindow;
    /**
     * The popup item click compares the adapter's label text to these two constants to pick
     * searchType, so the labels passed in initPopMenu must be these same strings.
     */
    private final String ItemSchool = "学校";
    private final String ItemBlock = "小区";

    private PopMenuAdapter<String> popMenuAdapter;
    private View.OnFocusChangeListener mSearchFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    /**
     * The entry's data is the Gson JSON written by addBlockToHistory or addSchoolToHistory, and
     * the type is found by substring. "school" is tested first, so a string containing both words
     * is parsed as a school. A string with neither word does nothing.
     */
    @Override
    public void onItemClick(String str) {
        if (str.contains("school")) {
            XQSchool xqSchool = SoapService.getGson().fromJson(str, XQSchool.class);
            new GetSchoolTask(getActivity(), xqSchool.getId()).execute();
        } else if (str.contains("block")) {
            XQBlock xqBlock = SoapService.getGson().fromJson(str, XQBlock.class);
            new GetBlockTask(getActivity(), xqBlock.getId()).execute();
        }
    }

    @Override
    public void loadFinish(List<KeyItemArray> history) {

    }

    /**
     * Fetches one block by id off the main thread, then opens the map with the fresh data and
     * records it in history again. Nothing is opened when the call throws or returns no data.
     */
    public class GetBlockTask extends CommonAsyncTask<BaseRoot<XQBlock>> {
        private Exception exception;
        private String blockId;

        GetBlockTask(Context context, String blockId) {
            super(context, R.string.loading);
            this.blockId = blockId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before the background work so that onAfterDoInBackgroup sees only a failure
            // from this run.
            exception = null;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<XQBlock> result) {
            // All three checks must pass. A thrown exception leaves baseRoot null, and a response
            // with null data is also ignored.
            if (result != null && result.getData() != null && exception == null) {
                Intent intent = new Intent(getActivity(), XueQuMapSearchActivity.class);
                intent.putExtra("XQBlock", result.getData());
                getActivity().startActivity(intent);
                addBlockToHistory(result.getData());
            }
        }

        @Override
        public BaseRoot<XQBlock> onDoInBackgroup() {
            BaseRoot<XQBlock> baseRoot = null;
            try {
                baseRoot = application.getOkHttpApi().getXQDTBlockById(blockId);
            } catch (Exception e) {
                exception = e;
                e.printStackTrace();
            }
            return baseRoot;
        }
    }

    /**
     * Mirrors GetBlockTask for schools: it fetches by id, then opens the map with the "XQSchool"
     * extra and re-adds the school to history.
     */
    public class GetSchoolTask extends CommonAsyncTask<BaseRoot<XQSchool>> {
        private Exception exception;
        private String schoolId;

        GetSchoolTask(Context context, String schoolId) {
            super(context, R.string.loading);
            this.schoolId = schoolId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            exception = null;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<XQSchool> result) {
            // The same guard as in GetBlockTask: the map opens only for non-null data fetched
            // without an exception.
            if (result != null && result.getData() != null && exception == null) {
                Intent intent = new Intent(getActivity(), XueQuMapSearchActivity.class);
                intent.putExtra("XQSchool", result.getData());
                getActivity().startActivity(intent);
                addSchoolToHistory(result.getData());
            }
        }

        @Override
        public BaseRoot<XQSchool> onDoInBackgroup() {
            BaseRoot<XQSchool> baseRoot = null;
            try {
                baseRoot = application.getOkHttpApi().getXQDTSchoolById(schoolId);
            } catch (Exception e) {
                exception = e;
                e.printStackTrace();
            }
            return baseRoot;
        }
    }

    /**
     * One object serves as both the editor-action listener and the text watcher of the search box
     * (wired in onCreateView).
     */
    private class SearchListener implements TextView.OnEditorActionListener, TextWatcher {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true for the IME search action marks it as handled without starting any
            // search, since suggestions already follow the text. Every other action returns false
            // and gets the default handling.
            return actionId == EditorInfo.IME_ACTION_SEARCH;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed, so whitespace-only input counts as empty. An empty box hides
            // the delete button and the suggestion container and passes "" to the suggestions. For
            // "  abc ", the button and container are shown and "abc" is passed.
            if (s.toString().trim().length() == 0) {
                mDeleteBtn.setVisibility(View.GONE);
                hideFrame();
                showSearchRelation("");
            } else {
                mDeleteBtn.setVisibility(View.VISIBLE);
                showFrame();
                showSearchRelation(s.toString().trim());
            }
        }
    }

    /**
     * Finds the suggestion fragment by tag or creates it, attaching it again if it was detached.
     * executePendingTransactions runs the transaction at once, so updateKeyWord below reaches a
     * fragment that is already in place. The suggestion type follows searchType, and any other
     * value leaves the fragment without a new keyword.
     */
    public void showSearchRelation(String keyWord) {
        SearchRelationFragment searchRelationFragment = (SearchRelationFragment) mChildFragmentManager.findFragmentByTag("SearchRelationFragment");
        if (searchRelationFragment == null || searchRelationFragment.isDetached()) {
            FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
            if (searchRelationFragment == null) {
                searchRelationFragment = SearchRelationFragment.newInstance();
                searchRelationFragment.setOnItemClickListener(mSearchRelationListener);
                transaction.replace(R.id.fragment_search_automated_container, searchRelationFragment, "SearchRelationFragment");
            } else {
                transaction.attach(searchRelationFragment);
            }
            transaction.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();
        }

        if (searchType.equals("xqdt_school_search"))
            searchRelationFragment.updateKeyWord(keyWord, SearchRelationFragment.TYPE.xqschool);
        else if (searchType.equals("xqdt_block_search"))
            searchRelationFragment.updateKeyWord(keyWord, SearchRelationFragment.TYPE.xqblock);
    }


    /**
     * Hides the keyboard, records the pick in history and opens the map. When the suggestion's
     * school or block object is null, history is skipped (the add methods return early) and the
     * activity starts without that extra.
     */
    private SearchRelationFragment.OnSearchItemClickListener mSearchRelationListener = new SearchRelationFragment.OnSearchItemClickListener() {
        @Override
        public void onSearchItemClick(AssociateKeyword associateKeyword) {
            mEditTextSearch.clearFocus();
            mInputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);

            // Any type other than block is recorded as a school.
            if ("xqdt_block_search".equals(searchType))
                addBlockToHistory(associateKeyword.getXqBlock());
            else
                addSchoolToHistory(associateKeyword.getXqSchool());
            Intent intent = new Intent(getActivity(), XueQuMapSearchActivity.class);
            if (searchType.equals("xqdt_school_search")) {
                AnalyticsAgent.onCustomClick(XueQuSearchFragment.class.getName(), "xqfdt-ssxx", null);
                if (associateKeyword.getXqSchool() != null) {
                    intent.putExtra("XQSchool", associateKeyword.getXqSchool());
                }

            } else if (searchType.equals("xqdt_block_search")) {
                AnalyticsAgent.onCustomClick(XueQuSearchFragment.class.getName(), "xqfdt-ssxq", null);
                if (associateKeyword.getXqBlock() != null) {
                    intent.putExtra("XQBlock", associateKeyword.getXqBlock());
                }
            }
            getActivity().startActivity(intent);
        }
    };


    public XueQuSearchFragment() {
        // Required empty public constructor
    }


    public static XueQuSearchFragment newInstance() {

        XueQuSearchFragment fragment = new XueQuSearchFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application reference supplies getOkHttpApi for every task in this fragment. cityKey
        // is captured here so that onViewStateRestored can detect a city change that happened
        // while the view was gone.
        application = (NewHouseApplication) getActivity().getApplication();
        cityKey = CityManager.getInstance().getCityKey();
    }

    /**
     * The mode shared by suggestions, popular loading, history writes and the map intent extras.
     * Only the popup menu changes it.
     */
    private String searchType = "xqdt_school_search";
    private String cityKey = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on each view creation and unregistered in onDestroyView, so each view
        // lifetime holds exactly one registration.
        getActivity().registerReceiver(changeCityReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
        View v = inflater.inflate(R.layout.fragment_xue_qu_search, container, false);
        mView = v;
        v.findViewById(R.id.textview_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(XueQuSearchFragment.class.getName(), "xqfdt-topxxrk", null);
                Intent intent = new Intent(getActivity(), XQTop20Activity.class);
                // Passes "1" under "type" to XQTop20Activity. CLEAR_TOP means that if that
                // activity is already in the task, the activities above it are finished instead of
                // a new copy being stacked.
                intent.putExtra("type", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        v.findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mChildFragmentManager = getChildFragmentManager();
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        popularSearchText = (TextView) v.findViewById(R.id.popular_search_text);
        mEditTextSearch = (EditText) v.findViewById(R.id.search_text);
        mEditTextSearch.setText("");
        // Focus goes straight to the search box when the view opens.
        mEditTextSearch.requestFocus();
        mDeleteBtn = (ImageView) v.findViewById(R.id.editText_del);
        // Starts hidden. afterTextChanged and onViewStateRestored then show or hide it to match
        // the text.
        mDeleteBtn.setVisibility(View.GONE);
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button and the
                // suggestion container and resets the suggestions to "".
                mEditTextSearch.setText("");
            }
        });

        layout_history = v.findViewById(R.id.layout_history);

        popularWordsLayout = v.findViewById(R.id.layout_popular_search);
        recyclerView = (RecyclerView) v.findViewById(R.id.popular_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);


        mSearchListener = new SearchListener();
        mEditTextSearch.setOnEditorActionListener(mSearchListener);
        mEditTextSearch.addTextChangedListener(mSearchListener);

        img_type_arrow = (ImageView) v.findViewById(R.id.img_type_arrow);
        mSearchTypeTv = (TextView) v.findViewById(R.id.search_type);
        mSearchTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenu(mSearchTypeTv);
            }
        });
        circularProgressButton = (CircularProgressButton) v.findViewById(R.id.refresh_button);
        // Hidden until a popular load starts. A tap retries only when no load is running, because
        // searchConfigTask is null only between loads.
        circularProgressButton.setVisibility(View.GONE);
        circularProgressButton.setProgress(0);
        circularProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchConfigTask == null) {
                    getPopularConfig();
                }
            }
        });

        // Must run after mSearchTypeTv, img_type_arrow, mEditTextSearch and popularSearchText are
        // assigned, because the menu's listeners use them.
        initPopMenu();

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initPopMenu() {
        // The icon list and label list are filled in the same order, so index 0 is the school
        // entry and index 1 is the block entry in both.
        ArrayList<Integer> imgResList = new ArrayList<>(2);
        ArrayList<String> moduleList = new ArrayList<>(2);
        imgResList.add(R.drawable.icon_top_school);
        moduleList.add(ItemSchool);
        imgResList.add(R.drawable.icon_xqdt_block);
        moduleList.add(ItemBlock);

        popMenuAdapter = new PopMenuAdapter<>(getActivity(), R.id.h_name, moduleList);
        popMenuAdapter.setLeftIconList(imgResList);

        View popMenuView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_xqdt_pop_menu,null);
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popMenuView);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationZoom);
        popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.transparent_common));
        popupWindow.setOutsideTouchable(false);

        popMenuListView = (ListView) popMenuView.findViewById(R.id.list);
        popMenuListView.setAdapter(popMenuAdapter);

        popMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label, hint and popular heading are updated before the change check. This
                // keeps reselecting the current type harmless.
                String tv = popMenuAdapter.getItem(position);
                mSearchTypeTv.setText(tv);
                popupWindow.dismiss();
                String tempSearchType = "";
                if (ItemSchool.equals(tv)) {
                    tempSearchType = "xqdt_school_search";
                    mEditTextSearch.setHint("请输入学校名称");
                    popularSearchText.setText("热门搜索学校");
                } else if (ItemBlock.equals(tv)) {
                    tempSearchType = "xqdt_block_search";
                    mEditTextSearch.setHint("请输入小区名称");
                    popularSearchText.setText("热门搜索小区");
                }
                // Reselecting the current type stops here, with no reload and no suggestion
                // refresh.
                if (searchType.equals(tempSearchType)) {
                    return;
                }
                searchType = tempSearchType;
                // Loads the popular list for the new type (from cache or network), then reruns
                // suggestions for any text already typed so they match the new type.
                getPopularConfig();
                if (!TextUtils.isEmpty(mEditTextSearch.getText().toString())) {
                    showSearchRelation(mEditTextSearch.getText().toString());
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The arrow is turned to 180 when the menu closes and to 0 when showPopMenu opens
                // it, so it points the same way only while the menu is open.
                img_type_arrow.setRotation(180);
            }
        });

    }

    /**
     * Does nothing when the adapter has no items. Otherwise the popup is sized to the length80
     * dimension and dropped below the type label.
     */
    private void showPopMenu(View v) {
        if (popMenuAdapter.getCount() == 0)
            return;
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.setWidth((int) getResources().getDimension(R.dimen.length80));
        popupWindow.showAsDropDown(v);
        img_type_arrow.setRotation(0);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Refreshes the whole screen each time the view state is restored. The text is restored from
     * "mEditText" (written in onSaveInstanceState), which fires afterTextChanged and so brings the
     * suggestions in line. Both caches are dropped if the city changed. The popular list for
     * searchType is then rebound or fetched, and the history fragment is shown.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The box is emptied first, so with no saved state it stays empty instead of keeping
        // earlier text.
        mEditTextSearch.setText("");
        if (savedInstanceState != null)
            mEditTextSearch.setText(savedInstanceState.getString("mEditText"));
        // A city change while the view was away clears both caches, which forces the switch below
        // to fetch.
        if (!cityKey.equals(CityManager.getInstance().getCityKey())) {
            cityKey = CityManager.getInstance().getCityKey();
            popularSearchSchools = null;
            popularSearchBlocks = null;
        }

        if (!"".equals(mEditTextSearch.getText().toString().trim())) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }

        // Only the two known types are handled. The label is reset here because the popup's label
        // change does not survive view recreation.
        switch (searchType) {
            case "xqdt_school_search":
                mSearchTypeTv.setText("学校");
                if (popularSearchSchools == null || popularSearchSchools.size() == 0) {
                    getPopularConfig();
                } else {
                    bindHotSearchSchool(popularSearchSchools);
                }
                break;

            case "xqdt_block_search":
                mSearchTypeTv.setText("小区");
                if (popularSearchBlocks == null || popularSearchBlocks.size() == 0) {
                    getPopularConfig();
                } else {

                    bindHotSearchBlock(popularSearchBlocks);
                }
                break;

        }
        showSearchHistroy();
    }

    /**
     * Any running load is cancelled first. Then the non-empty cache for the current type is used
     * if there is one; otherwise a new GetPopularSearchTask starts.
     */
    private void getPopularConfig() {
        if (searchConfigTask != null) {
            searchConfigTask.cancel(true);
        }
        if ("xqdt_school_search".equals(searchType) && popularSearchSchools != null && !popularSearchSchools.isEmpty()) {
            bindHotSearchSchool(popularSearchSchools);
        } else if ("xqdt_block_search".equals(searchType) && popularSearchBlocks != null && !popularSearchBlocks.isEmpty()) {
            bindHotSearchBlock(popularSearchBlocks);
        } else {
            searchConfigTask = new GetPopularSearchTask(getActivity());
            searchConfigTask.execute();
        }
    }

    /**
     * type is the searchType the task captured when its background work began. If the user has
     * since switched, both caches are cleared, yet the list is still bound under its own type. For
     * example, a school load that finishes after a switch to block clears both caches, then
     * bindHotSearchSchool stores and shows the school list.
     */
    private void bindHotSearchData(List list,String type) {
        if(!type.equals(searchType)){
            popularSearchBlocks = null;
            popularSearchSchools = null;
        }
        if (type.equals("xqdt_school_search")) {
            bindHotSearchSchool(list);
        } else if (type.equals("xqdt_block_search")) {
            bindHotSearchBlock(list);
        }
    }

    /**
     * The list is stored as the cache even when it is null or empty, and in that case the popular
     * section is hidden.
     */
    private void bindHotSearchSchool(List<XQSchool> schoolList) {
        popularSearchSchools = schoolList;
        if (schoolList == null || schoolList.size() == 0) {
            popularWordsLayout.setVisibility(View.GONE);
        } else {
            popularWordsLayout.setVisibility(View.VISIBLE);
            // The adapter is created once with its click handler. Later calls only swap its data.
            if (blockAdapter == null) {
                blockAdapter = new XQPopularSchoolAdapter(getActivity(), schoolList);
                blockAdapter.setListener(new XQPopularSchoolAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, XQSchool xqSchool) {
                        addSchoolToHistory(xqSchool);
                        Intent intent = new Intent(getActivity(), XueQuMapSearchActivity.class);
                        intent.putExtra("XQSchool", xqSchool);
                        getActivity().startActivity(intent);
                        AnalyticsAgent.onCustomClick(XueQuSearchFragment.class.getName(), "xqfdt-rmxx", null);
                    }
                });
            } else {
                blockAdapter.setData(schoolList);
                blockAdapter.notifyDataSetChanged();
            }
            // The adapter is set on every call because the same RecyclerView alternates between
            // the school and block adapters.
            recyclerView.setAdapter(blockAdapter);


        }

    }

    /**
     * Holds the XQPopularSchoolAdapter, created on the first non-empty school bind.
     */
    private XQPopularSchoolAdapter blockAdapter;

    /**
     * The block counterpart of bindHotSearchSchool: it caches the list, hides the section when the
     * list is empty, and otherwise reuses or creates the block adapter.
     */
    private void bindHotSearchBlock(List<XQBlock> blockList) {
        popularSearchBlocks = blockList;
        if (blockList == null || blockList.size() == 0) {
            popularWordsLayout.setVisibility(View.GONE);
        } else {
            popularWordsLayout.setVisibility(View.VISIBLE);
            if (xiaoQuAdapter == null) {
                xiaoQuAdapter = new XQPopularXiaoQuAdapter(getActivity(), blockList);
                xiaoQuAdapter.setListener(new XQPopularXiaoQuAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, XQBlock xqBlock) {
                        addBlockToHistory(xqBlock);
                        Intent intent = new Intent(getActivity(), XueQuMapSearchActivity.class);
                        intent.putExtra("XQBlock", xqBlock);
                        getActivity().startActivity(intent);
                        AnalyticsAgent.onCustomClick(XueQuSearchFragment.class.getName(), "xqfdt-rmxq", null);
                    }
                });
            } else {
                xiaoQuAdapter.setData(blockList);
                xiaoQuAdapter.notifyDataSetChanged();
            }
            // The view is switched back to the block adapter, which may have been replaced by the
            // school adapter.
            recyclerView.setAdapter(xiaoQuAdapter);

        }
    }

    /**
     * Created on the first non-empty block bind and reused after that.
     */
    private XQPopularXiaoQuAdapter xiaoQuAdapter;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The null check covers a save that happens before onCreateView has assigned the box. The
        // key matches the one read in onViewStateRestored.
        if (mEditTextSearch != null)
            outState.putString("mEditText", mEditTextSearch.getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. Cancelling the running popular load keeps
        // its result from being bound to views that no longer exist.
        getContext().unregisterReceiver(changeCityReceiver);
        if (searchConfigTask != null) {
            searchConfigTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Keeps cityKey current and drops both caches, so getPopularConfig always fetches fresh
     * popular items for the current type.
     */
    private BroadcastReceiver changeCityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cityKey = CityManager.getInstance().getCityKey();
            popularSearchBlocks = null;
            popularSearchSchools = null;
            getPopularConfig();
        }
    };

    /**
     * The container is looked up on each call instead of being cached. It is shown for non-empty
     * input and hidden for empty input by afterTextChanged.
     */
    public void showFrame() {
        mView.findViewById(R.id.fragment_search_automated_container).setVisibility(View.VISIBLE);
    }

    public void hideFrame() {
        mView.findViewById(R.id.fragment_search_automated_container).setVisibility(View.GONE);
    }

    /**
     * Reuses the tagged history fragment or creates one under the "xqdt_search" key, which is the
     * same key addToHistory writes to. The fragment is replaced on every call and this instance is
     * registered again as its listener.
     */
    private void showSearchHistroy() {
        FbsSearchHistoryFragment searchHistoryFragment = (FbsSearchHistoryFragment) mChildFragmentManager.findFragmentByTag("FbsSearchHistoryFragment");

        if (searchHistoryFragment == null) {
            searchHistoryFragment = FbsSearchHistoryFragment.newInstance("xqdt_search");
        }

        FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
        searchHistoryFragment.setOnHistoryItemClickListner(this);
        searchHistoryFragment.setOnHistoryLoadFinish(this);
        transaction.replace(R.id.search_history_container, searchHistoryFragment, "FbsSearchHistoryFragment");
        transaction.commitAllowingStateLoss();
        mChildFragmentManager.executePendingTransactions();
    }


    /**
     * Stores the display name, the item's JSON and its type in the app profile under
     * "xqdt_search", then refreshes the visible history list if the fragment exists. onItemClick
     * later parses this JSON back.
     */
    private void addToHistory(String name, String data, String type) {
        KeyItemArray keyItemArray = new KeyItemArray(name, data);
        keyItemArray.setType(type);
        ((NewHouseApplication) (getActivity().getApplicationContext())).appProfile.addKeySearchHistroy(keyItemArray, "xqdt_search");
        FbsSearchHistoryFragment searchHistoryFragment = (FbsSearchHistoryFragment) mChildFragmentManager.findFragmentByTag("FbsSearchHistoryFragment");
        if (searchHistoryFragment != null)
            searchHistoryFragment.refreshHistoryList();
    }

    /**
     * A null block is skipped, so a suggestion or response without a block never creates a history
     * entry.
     */
    private void addBlockToHistory(XQBlock info) {
        if (info == null) {
            return;
        }
        String name = info.getBlockname();
        String data = SoapService.getGson().toJson(info);
        addToHistory(name, data, "xqdt_block_search");
    }

    /**
     * The school counterpart: it skips null and records the school name with its JSON under the
     * school type.
     */
    private void addSchoolToHistory(XQSchool info) {
        if (info == null) {
            return;
        }
        String name = info.getSchoolname();
        String data = SoapService.getGson().toJson(info);
        addToHistory(name, data, "xqdt_school_search");
    }

    /**
     * 加载当前搜索类型的热门学校或小区
     */
    public class GetPopularSearchTask extends CommonAsyncTask<BaseRoot<List>> {
        private static final boolean DEBUG = false;
        private static final String TAG = "SearchTrendTask";
        private Exception exception;
        /**
         * Set at the start of the background work and handed to bindHotSearchData, so the result
         * is bound according to the type it was fetched for.
         */
        private String type;

        public GetPopularSearchTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            exception = null;

            // The button is reset to 0 and then switched to indeterminate mode at 50. It stays
            // visible while loading and ends at 0 (hidden) on success or -1 (shown, tap to retry)
            // on failure.
            circularProgressButton.setProgress(0);
            circularProgressButton.setIndeterminateProgressMode(true);
            circularProgressButton.setProgress(50);
            circularProgressButton.setVisibility(View.VISIBLE);


        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<List> result) {
            // Cleared first so the refresh button's null check allows a retry after this load
            // ends.
            searchConfigTask = null;

            // A null result, whether from failure or from a stale type, binds nothing and leaves
            // the current list on screen.
            if (result != null && result.getData() != null) {
                bindHotSearchData(result.getData(), type);
            }
            if (exception == null) {
                circularProgressButton.setProgress(0);
                circularProgressButton.setVisibility(View.GONE);
            } else {
                circularProgressButton.setProgress(-1);
                circularProgressButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public BaseRoot<List> onDoInBackgroup() {
            type = searchType;
            BaseRoot baseRoot = null;
            try {
                // If searchType is neither known value, no request is made and null is returned.
                if ("xqdt_school_search".equals(searchType))
                    baseRoot = application.getOkHttpApi().getXQDTSchoolHotSearch();
                else if ("xqdt_block_search".equals(searchType))
                    baseRoot = application.getOkHttpApi().getXQDTBlockHotSearch();
                // the search type changed while loading, so drop the stale result
                if (!type.equals(searchType)) {
                    baseRoot = null;
                }
            } catch (Exception e) {
                exception = e;
                e.printStackTrace();
            }
            return baseRoot;
        }

    }

    /**
     * The single popular load in flight. It is non-null from getPopularConfig until
     * onAfterDoInBackgroup resets it.
     */
    private GetPopularSearchTask searchConfigTask;
}
