/*
 * Drives the school-district search screen, where the user picks a school or residential-block
 * search mode from a popup menu and types a keyword. Suggestions appear in a child
 * SearchRelationFragment, popular items arrive from a background task into a horizontal
 * RecyclerView, and past picks show in a child FbsSearchHistoryFragment. Picking a suggestion,
 * popular item or history entry stores it in history as Gson JSON and opens XueQuMapSearchActivity
 * with an "XQSchool" or "XQBlock" extra. The searchType string chooses the endpoint, adapter and
 * suggestion type. The cached popular lists are dropped when the city key changes, and
 * onCreateView must run before onViewStateRestored because the restore step uses the views it
 * binds.
 */
package com.jalrarix.library.ui.mapsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.adapter.PopMenuAdapter;
import com.jalrarix.library.ui.fangboshi.FbsSearchHistoryFragment;
import com.jalrarix.library.ui.fragment.SearchRelationFragment;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.progressbutton.CircularProgressButton;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.XQBlock;
import com.jalrarix.taofang.net.model.XQSchool;
import com.jalrarix.taofang.net.service.XQDTUrlService;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives clicks on history entries and their load-finished callback from the history fragment,
 * because showSearchHistroy registers this fragment as both listeners.
 */
public class XueQuSearchFragment extends BaseFragment implements FbsSearchHistoryFragment.OnHistoryItemClickListner, FbsSearchHistoryFragment.OnHistoryLoadFinish {
    private static final String TAG = "XueQuSearchFragment";
    private static final boolean DEBUG = false;

    /**
     * The popup menu's labels; its item click compares the chosen label with these two strings to
     * pick searchType, hint and heading.
     */
    private final String ItemSchool = "学校";
    private final String ItemBlock = "小区";
    private ArrayList<KeyItemArray> historyList;
    private android.view.inputmethod.InputMethodManager mInputMethodManager;
    private EditText mEditTextSearch;
    private ImageView mDeleteBtn;//删除一个
    private View mView;//根的view
    private FragmentManager mChildFragmentManager;


    private View.OnFocusChangeListener mSearchFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };
    private SearchListener mSearchListener;
    private RecyclerView recyclerView;
    private TextView popularSearchText;
    private View popularWordsLayout;
    private View layout_history;
    private CircularProgressButton circularProgressButton;
    /**
     * Non-null only while a popular-search fetch is pending. getPopularConfig assigns it,
     * onAfterDoInBackgroup clears it, and the retry button ignores clicks while it is set.
     */
    private GetPopularSearchTask searchConfigTask;
    /**
     * Adapter for popular XQSchool items, built on the first school bind and reused with new data
     * afterward.
     */
    private XQPopularSchoolAdapter blockAdapter;
    private XQPopularXiaoQuAdapter xiaoQuAdapter;
    /**
     * Cached popular lists per mode; null or empty means the next getPopularConfig for that mode
     * goes to the network.
     */
    private List<XQSchool> popularSearchSchools;
    private List<XQBlock> popularSearchBlocks;
    /**
     * Either "xqdt_school_search" or "xqdt_block_search"; the same strings tag history entries and
     * choose the fetch endpoint and suggestion type.
     */
    private String searchType = "xqdt_school_search";//搜索类型
    private TextView mSearchTypeTv;
    private ImageView img_type_arrow;
    private PopupWindow popupWindow;
    private ListView popMenuListView;
    private PopMenuAdapter<String> popMenuAdapter;
    /**
     * City the cached popular lists belong to, compared with CityManager in onViewStateRestored to
     * detect a switch made while away.
     */
    private String cityKey = "";

    public static XueQuSearchFragment newInstance() {
        XueQuSearchFragment fragment = new XueQuSearchFragment();
        return fragment;
    }

    /**
     * Handles a tapped suggestion: hides the keyboard, records the pick in history for the current
     * mode, then opens the map screen.
     */
    SearchRelationFragment.OnSearchItemClickListener mSearchRelationListener = new SearchRelationFragment.OnSearchItemClickListener() {
        @Override
        public void onSearchItemClick(AssociateKeyword associateKeyword) {
            mEditTextSearch.clearFocus();
            mInputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
            // The history helpers return early on null, so a suggestion without the matching
            // object adds nothing to history.
            if ("xqdt_block_search".equals(searchType)){
                addBlockToHistory(associateKeyword.getXqBlock());
            }else {
                addSchoolToHistory(associateKeyword.getXqSchool());
            }
            Intent intent = new Intent(getActivity(), XueQuMapSearchActivity.class);
            // The extra is added only when the object is non-null, so the activity can start with
            // neither "XQSchool" nor "XQBlock".
            if(searchType.equals("xqdt_school_search")){
                AnalyticsAgent.onCustomClick(XueQuSearchFragment.class.getName(), "xqfdt-ssxx", null);
                if (associateKeyword.getXqSchool() != null){
                     intent.putExtra("XQSchool",associateKeyword.getXqSchool());
                }
            }else if(searchType.equals("xqdt_block_search")){
                AnalyticsAgent.onCustomClick(XueQuSearchFragment.class.getName(), "xqfdt-ssxq", null);
                if (associateKeyword.getXqBlock() != null){
                    intent.putExtra("XQBlock",associateKeyword.getXqBlock());
                }
            }
            getActivity().startActivity(intent);
        }
    };

    /**
     * 搜索联想
     *
     * @param query
     */
    public void showSearchRelation(String query) {
        // Reuses the suggestion fragment by tag so repeated keystrokes do not stack new instances.
        SearchRelationFragment mSearchRelationFragement = (SearchRelationFragment) mChildFragmentManager.findFragmentByTag("SearchRelationFragment");
        // Three cases: absent, so it is created, wired and put into the container; detached, so it
        // is reattached; attached, so no transaction runs.
        if (mSearchRelationFragement == null || mSearchRelationFragement.isDetached()) {
            FragmentTransaction fragmentTransaction = mChildFragmentManager.beginTransaction();
            if (mSearchRelationFragement == null) {
                mSearchRelationFragement = SearchRelationFragment.newInstance();
                mSearchRelationFragement.setOnItemClickListener(mSearchRelationListener);
                fragmentTransaction.replace(R.id.fragment_search_automated_container, mSearchRelationFragement, "SearchRelationFragment");
            } else {
                fragmentTransaction.attach(mSearchRelationFragement);
            }
            fragmentTransaction.commitAllowingStateLoss();
            // Applies the transaction at once so the fragment is in place before updateKeyWord is
            // called on it below.
            mChildFragmentManager.executePendingTransactions();
        }
        // Any searchType other than the two known strings skips the keyword update.
        if(searchType.equals("xqdt_school_search")){
            mSearchRelationFragement.updateKeyWord(query, SearchRelationFragment.TYPE.xqschool);
        }else if(searchType.equals("xqdt_block_search")){
            mSearchRelationFragement.updateKeyWord(query, SearchRelationFragment.TYPE.xqblock);
        }

    }


    public XueQuSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the city at creation so onViewStateRestored can tell whether cached popular
        // lists belong to another city.
        cityKey = CityManager.getInstance().getCityKey();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_xue_qu_search, container, false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(),Color.WHITE);
        this.mView = rootView;
        rootView.findViewById(R.id.textview_right).setOnClickListener(new View.OnClickListener() {  //学区top20排行榜入口
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(XueQuSearchFragment.class.getName(),"xqfdt-topxxrk",null);
                Intent intent = new Intent(getActivity(),XQTop20Activity.class);
                // Opens the top-20 ranking screen with type "1"; CLEAR_TOP reuses an existing
                // instance further up the stack if one exists.
                intent.putExtra("type","1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity( intent);
            }
        });
        rootView.findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mChildFragmentManager = getChildFragmentManager();
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        popularSearchText = rootView.findViewById(R.id.popular_search_text);
        mEditTextSearch = rootView.findViewById(R.id.search_text);
        mEditTextSearch.setText("");
        mEditTextSearch.requestFocus();

        mDeleteBtn = rootView.findViewById(R.id.editText_del);
        // Hidden at start; SearchListener.afterTextChanged and onViewStateRestored show it only
        // when the trimmed text is non-empty.
        mDeleteBtn.setVisibility(View.GONE);
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button and the
                // suggestion frame in turn.
                mEditTextSearch.setText("");
            }
        });

        layout_history = rootView.findViewById(R.id.layout_history);

        popularWordsLayout = rootView.findViewById(R.id.layout_popular_search);
        recyclerView = rootView.findViewById(R.id.popular_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Popular items scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // One object serves as both the editor-action listener and the text watcher.
        mSearchListener = new SearchListener();
        mEditTextSearch.setOnEditorActionListener(mSearchListener);
        mEditTextSearch.addTextChangedListener(mSearchListener);
        img_type_arrow = rootView.findViewById(R.id.img_type_arrow);
        mSearchTypeTv = rootView.findViewById(R.id.search_type);
        mSearchTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenu(mSearchTypeTv);
            }
        });
        circularProgressButton = rootView.findViewById(R.id.refresh_button);
        // The retry button stays hidden until a fetch starts; a failed fetch leaves it visible
        // with progress -1 so the user can tap to retry.
        circularProgressButton.setVisibility(View.GONE);
        circularProgressButton.setProgress(0);

        circularProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap during a pending fetch does nothing, so only one popular request runs at a
                // time from this button.
                if (searchConfigTask != null) {
                    return;
                }
                getPopularConfig();
            }
        });
        // Builds the mode popup once per view creation; showPopMenu only displays it.
        initPopMenu();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCityChange(OnCityChange onCityChange) {
        cityKey=CityManager.getInstance().getCityKey();
        popularSearchBlocks = null;
        popularSearchSchools = null;
        getPopularConfig();
    }

    private void initPopMenu() {
        // Parallel lists: index 0 is the school label, index 1 the block label, and both get icon
        // id 0.
        ArrayList<String> itemNameList = new ArrayList<>(2);
        ArrayList<Integer> itemIdList = new ArrayList<>(2);
        itemIdList.add(0);
        itemIdList.add(0);
        itemNameList.add(ItemSchool);
        itemNameList.add(ItemBlock);

        popMenuAdapter = new PopMenuAdapter<String>(getActivity(), R.id.h_name, itemNameList);
        popMenuAdapter.setLeftIconList(itemIdList);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_xqdt_pop_menu, null);
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationZoom);
        popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.transparent_common));
        // Focusable with outside touches off; the dismiss listener below resets the arrow however
        // the popup closes.
        popupWindow.setOutsideTouchable(false);

        popMenuListView = contentView.findViewById(R.id.list);
        popMenuListView.setAdapter(popMenuAdapter);
        popMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label is applied to the mode view and the hint and heading are updated
                // before the early return, so reselecting the current mode only refreshes text.
                String name = popMenuAdapter.getItem(position);
                mSearchTypeTv.setText(name);
                popupWindow.dismiss();
                String mSearchType = "";
                if (ItemSchool.equals(name)) {
                    mSearchType = "xqdt_school_search";
                    mEditTextSearch.setHint("请输入学校名称");
                    popularSearchText.setText("热门搜索学校");
                } else if (ItemBlock.equals(name)) {
                    mSearchType = "xqdt_block_search";
                    mEditTextSearch.setHint("请输入小区名称");
                    popularSearchText.setText("热门搜索小区");
                }
                // Reselecting the current mode returns here, so no fetch or suggestion refresh
                // happens.
                if (searchType.equals(mSearchType)) {
                    return;
                }
                searchType = mSearchType;

                // Serves the new mode's cached list if it has items, otherwise starts a fetch.
                getPopularConfig();

                // Typed text is searched again so suggestions match the new mode.
                if (!TextUtils.isEmpty(mEditTextSearch.getText().toString())) {
                    showSearchRelation(mEditTextSearch.getText().toString());
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The arrow rotates to 180 while closed and to 0 while open, as showPopMenu sets.
                img_type_arrow.setRotation(180);
            }
        });
    }

    private void showPopMenu(View anchor) {
        // An empty adapter has nothing to show, so the popup is not opened.
        if (popMenuAdapter.getCount() == 0) {
            return;
        }

        int[] loc_int = new int[2];
        anchor.getLocationOnScreen(loc_int);
        // The popup width comes from a dimension resource and overrides the WRAP_CONTENT set in
        // initPopMenu.
        int x = (int) getResources().getDimension(R.dimen.length80);
        popupWindow.setWidth(x);
        popupWindow.showAsDropDown(anchor);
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
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Clearing first means no text is kept when there is no saved state; each setText here
        // also runs afterTextChanged, so the suggestion frame follows the restored text.
        mEditTextSearch.setText("");
        if (null != savedInstanceState) {
            // Key "mEditText" matches the one written in onSaveInstanceState.
            String saveText = savedInstanceState.getString("mEditText");
            mEditTextSearch.setText(saveText);
        }
        // The city changed while the fragment was away, so both caches are dropped and the switch
        // below fetches fresh data.
        if(!cityKey.equals(CityManager.getInstance().getCityKey())){//city change
            cityKey=CityManager.getInstance().getCityKey();
            popularSearchSchools = null;
            popularSearchBlocks = null;
        }
        if (!"".equals(mEditTextSearch.getText().toString().trim())) {
                mDeleteBtn.setVisibility(View.VISIBLE);
        }else{
            mDeleteBtn.setVisibility(View.GONE);
        }
        // The mode label follows searchType; for example block mode with popularSearchBlocks
        // holding 8 items binds them directly, while null or 0 items calls getPopularConfig.
        switch (searchType){
            case "xqdt_school_search":
                mSearchTypeTv.setText("学校");
                if (popularSearchSchools == null || popularSearchSchools.size() == 0){
                    getPopularConfig();
                }else {
                    bindHotSearchSchool(popularSearchSchools);
                }
                break;
            case "xqdt_block_search":
                mSearchTypeTv.setText("小区");
                if (popularSearchBlocks == null || popularSearchBlocks.size() == 0){
                    getPopularConfig();
                }else {
                    bindHotSearchBlock(popularSearchBlocks);
                }
                break;
        }
        showSearchHistroy();
    }

    /**
     * Cancels any pending fetch, then binds the current mode's cached list if it has items, else
     * starts a new GetPopularSearchTask. Example: in school mode with 5 cached schools it binds
     * them and returns without a request.
     */
    private void getPopularConfig(){
        if (searchConfigTask != null) {
            // The cancel runs even when the cache is then used, so a pending fetch for the other
            // mode does not go on to bind its result.
            searchConfigTask.cancel(true);
        }
       if ("xqdt_school_search".equals(searchType) && popularSearchSchools != null&& !popularSearchSchools.isEmpty()){
            bindHotSearchSchool(popularSearchSchools);
            return;
        }
        if ("xqdt_block_search".equals(searchType) && popularSearchBlocks != null && !popularSearchBlocks.isEmpty()){
            bindHotSearchBlock(popularSearchBlocks);
            return;
        }
        searchConfigTask = new GetPopularSearchTask(getActivity());
        searchConfigTask.execute();
    }

    /**
     * The type is the mode when the fetch began. If it no longer equals searchType, both caches
     * are cleared, and the list is still bound under the type it was fetched for.
     */
    private void bindHotSearchData(List list, String type) {
        if(!type.equals(searchType)){
            popularSearchSchools = null;
            popularSearchBlocks = null;
        }
        // The raw List is passed to the typed binders without a check; the endpoint chosen by type
        // decides its element class.
        if(type.equals("xqdt_school_search")){
            bindHotSearchSchool(list);
        }else if(type.equals("xqdt_block_search")){
            bindHotSearchBlock(list);
        }

    }

    /**
     * Stores the list as the school cache even when null or empty; in that case the popular
     * section is hidden and the adapter is left unchanged.
     */
    private void bindHotSearchSchool(List<XQSchool> mPopularSearchSchool) {
        this.popularSearchSchools = mPopularSearchSchool;
        if(mPopularSearchSchool ==null || mPopularSearchSchool.size() == 0){
            popularWordsLayout.setVisibility(View.GONE);
            return;
        }
        popularWordsLayout.setVisibility(View.VISIBLE);
        // The adapter is built once; later binds swap its data and notify it.
        if(blockAdapter == null) {
            blockAdapter = new XQPopularSchoolAdapter(getActivity(), mPopularSearchSchool);
            blockAdapter.setListener(new XQPopularSchoolAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, XQSchool popularSearchSchool) {
                    addSchoolToHistory(popularSearchSchool);
                    Intent intent = new Intent(getActivity(), XueQuMapSearchActivity.class);
                    intent.putExtra("XQSchool", popularSearchSchool);
                    getActivity().startActivity(intent);
                    AnalyticsAgent.onCustomClick(XueQuSearchFragment.class.getName(), "xqfdt-rmxx", null);
                }
            });
        }else {
            blockAdapter.setData(mPopularSearchSchool);
            blockAdapter.notifyDataSetChanged();
        }
        // The adapter is set each time because the one RecyclerView switches between the school
        // and block adapters.
        recyclerView.setAdapter(blockAdapter);
    }

    private void bindHotSearchBlock(List<XQBlock> mPopularSearchBlock) {
        // Stores the list as the block cache even when null or empty; in that case the popular
        // section is hidden.
        this.popularSearchBlocks = mPopularSearchBlock;
        if(mPopularSearchBlock ==null || mPopularSearchBlock.size() == 0){
            popularWordsLayout.setVisibility(View.GONE);
            return;
        }
        popularWordsLayout.setVisibility(View.VISIBLE);
        if(xiaoQuAdapter == null) {
            xiaoQuAdapter = new XQPopularXiaoQuAdapter(getActivity(), mPopularSearchBlock);
            xiaoQuAdapter.setListener(new XQPopularXiaoQuAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, XQBlock popularSearchBlock) {
                    // A popular block tap records history, opens the map screen with the block,
                    // then logs the click.
                    addBlockToHistory(popularSearchBlock);
                    Intent intent = new Intent(getActivity(), XueQuMapSearchActivity.class);
                    intent.putExtra("XQBlock", popularSearchBlock);
                    getActivity().startActivity(intent);
                    AnalyticsAgent.onCustomClick(XueQuSearchFragment.class.getName(), "xqfdt-rmxq", null);
                }
            });
        }else {
            xiaoQuAdapter.setData(mPopularSearchBlock);
            xiaoQuAdapter.notifyDataSetChanged();
        }
        // Puts the block adapter back on the shared RecyclerView, replacing the school adapter if
        // it was showing.
        recyclerView.setAdapter(xiaoQuAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
		// Guarded because the state can be saved when onCreateView has not yet run; the key is
		// read back in onViewStateRestored.
		if (null != mEditTextSearch) {
			outState.putString("mEditText", mEditTextSearch.getText().toString());
		}
    }

    /**
     * Watches the search box: text changes toggle the delete button and suggestion frame and feed
     * the suggestion fragment.
     */
    private class SearchListener implements TextView.OnEditorActionListener, TextWatcher {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The keyboard's search action is consumed without starting a search; other actions
            // return false so default handling applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                return true;
            }


            return false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //这里当文字变化时执行
            String key_word = s.toString().trim();
            // Trimmed text is checked, so whitespace-only input counts as empty.
            if (key_word.length() == 0) {
                mDeleteBtn.setVisibility(View.GONE);
                hideFrame();
                // An empty keyword is still sent, so the suggestion fragment is updated with ""
                // while its container is hidden.
                showSearchRelation("");
            } else {
                mDeleteBtn.setVisibility(View.VISIBLE);
                showFrame();
                showSearchRelation(s.toString().trim());
            }
        }

    }


    /**
     * Fetches popular schools or blocks for the mode current when the background step starts, then
     * binds them and updates the retry button.
     */
    public class GetPopularSearchTask extends CommonAsyncTask<BaseRoot<List>> {
        private static final String TAG = "SearchTrendTask";
        private static final boolean DEBUG = false;
        /**
         * Set when the request throws; onAfterDoInBackgroup uses it to show the retry button in
         * its failed state.
         */
        private Exception exception;
        /**
         * Snapshot of searchType taken in the background step; bindHotSearchData compares it with
         * the mode at completion.
         */
        private String type;

        public GetPopularSearchTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            exception = null;
            // The button is reset, switched to indeterminate and shown for the whole fetch;
            // onAfterDoInBackgroup hides it on success.
            circularProgressButton.setProgress(0);
            circularProgressButton.setIndeterminateProgressMode(true);
            circularProgressButton.setProgress(50);
            circularProgressButton.setVisibility(View.VISIBLE);
        }

        @Override
        public BaseRoot<List> onDoInBackgroup() {
            BaseRoot<List> baseRoot = null;
            // If the mode is switched while the request runs, the check below sees the change and
            // returns null so the stale list is not bound.
            type = searchType;
            try {
                if("xqdt_school_search".equals(searchType)) {
                    // Synchronous Retrofit call run off the main thread; the body is cast to the
                    // raw BaseRoot so either endpoint fits the task's type.
                    baseRoot = (BaseRoot) RetrofitSingleton.create(XQDTUrlService.class).getSchoolHotSearchWordList().execute().body();
                }else if("xqdt_block_search".equals(searchType)) {
                    baseRoot = (BaseRoot) RetrofitSingleton.create(XQDTUrlService.class).getBlockHotSearchWordList().execute().body();
                }
                if(!type.equals(searchType)){
                    return null;
                }
            } catch (Exception e) {
                // On failure baseRoot stays null and the exception is kept for the button state.
                exception = e;
                e.printStackTrace();
            }

            return baseRoot;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<List> trends) {
            // Cleared first so the retry button and later getPopularConfig calls can start a new
            // fetch.
            searchConfigTask = null;
            // A null result from failure or a mode change binds nothing and leaves the current
            // list shown.
            if (trends != null && trends.getData() != null) {
                bindHotSearchData(trends.getData(), type);
            }
            // Success hides the button; failure leaves it visible with progress -1 as a
            // tap-to-retry target.
            if (null == exception) {
                circularProgressButton.setProgress(0);
                circularProgressButton.setVisibility(View.GONE);
            } else {
                circularProgressButton.setProgress(-1);
                circularProgressButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending popular fetch whose completion would update this view's widgets.
        if (searchConfigTask != null) {
            searchConfigTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows the container holding the suggestion fragment; afterTextChanged calls it for non-empty
     * text.
     */
    public void showFrame() {
        mView.findViewById(R.id.fragment_search_automated_container).setVisibility(View.VISIBLE);
    }

    public void hideFrame() {
        mView.findViewById(R.id.fragment_search_automated_container).setVisibility(View.GONE);
    }

    /**
     * Finds the history fragment by tag or creates it with key "xqdt_search", the same key
     * addToHistory stores under, then puts it in its container.
     */
    private void showSearchHistroy() {
        // 搜索历史
        FbsSearchHistoryFragment mHistoryFragement = (FbsSearchHistoryFragment) mChildFragmentManager
                .findFragmentByTag("FbsSearchHistoryFragment");
        if (mHistoryFragement == null) {
            mHistoryFragement = FbsSearchHistoryFragment.newInstance("xqdt_search");
        }

        FragmentTransaction fragmentTransaction = mChildFragmentManager.beginTransaction();
        // Listeners are set on every call, including on an instance found by tag.
        mHistoryFragement.setOnHistoryItemClickListner(this);
        mHistoryFragement.setOnHistoryLoadFinish(this);
        // Replace runs even when the fragment is already present, and the pending transaction is
        // applied at once.
        fragmentTransaction.replace(R.id.search_history_container, mHistoryFragement, "FbsSearchHistoryFragment");
        fragmentTransaction.commitAllowingStateLoss();
        mChildFragmentManager.executePendingTransactions();
    }

    /**
     * Wraps the display name and JSON in a KeyItemArray tagged with the mode, saves it under
     * "xqdt_search", then asks a visible history fragment to reload.
     */
    private void addToHistory(String name, String data, String type) {
        KeyItemArray history = new KeyItemArray(name, data);
        history.setType(type);
        AppProfile.instance().addKeySearchHistroy(history,"xqdt_search");
        FbsSearchHistoryFragment mHistoryFragement = (FbsSearchHistoryFragment) mChildFragmentManager
                .findFragmentByTag("FbsSearchHistoryFragment");
        if (mHistoryFragement != null) {
            mHistoryFragement.refreshHistoryList();
        }
    }

    private void addBlockToHistory(XQBlock block) {
        // Null picks are ignored; the block is stored as Gson JSON so onItemClick can read its id
        // back.
        if (block == null) {
            return;
        }
        String value = SoapService.getGson().toJson(block);
        addToHistory(block.getBlockname(), value, "xqdt_block_search");
    }
    private void addSchoolToHistory(XQSchool school) {
        // Null picks are ignored; the school is stored as Gson JSON so onItemClick can read its id
        // back.
        if (school == null) {
            return;
        }
        String value = SoapService.getGson().toJson(school);
        addToHistory(school.getSchoolname(), value, "xqdt_school_search");
    }

    @Override
    public void onItemClick(String data) {
        // History data is JSON; the mode is guessed by substring, tested for "school" first, so
        // data holding both words takes the school path and data holding neither does nothing.
        if (data.contains("school")) {
            final XQSchool mCurrentXQSchool = SoapService.getGson().fromJson(data, XQSchool.class);
            // Only the id is taken from the stored JSON; the full record is fetched again by id
            // before the map screen opens.
            new GetSchoolTask(getActivity(), mCurrentXQSchool.getId()).execute();
        } else if (data.contains("block")) {
            final XQBlock mCurrentXQBlock = SoapService.getGson().fromJson(data, XQBlock.class);
            new GetBlockTask(getActivity(), mCurrentXQBlock.getId()).execute();
        }
    }

    @Override
    public void loadFinish(List<KeyItemArray> items) {
    }

    /**
     * Loads one school by id with a loading message, then opens the map screen and records the
     * result in history again.
     */
    public class GetSchoolTask extends CommonAsyncTask<BaseRoot<XQSchool>>{
        private String schoolId;
        private Exception exception;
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
        public void onAfterDoInBackgroup(BaseRoot<XQSchool> xqSchoolBaseRoot) {
            // A null result or null data ends silently, even when the request threw.
            if (xqSchoolBaseRoot == null || xqSchoolBaseRoot.getData() == null){
                return;
            }
            if (exception == null){
                Intent intent = new Intent(getActivity(), XueQuMapSearchActivity.class);
                intent.putExtra("XQSchool", xqSchoolBaseRoot.getData());
                getActivity().startActivity(intent);
                // History is written after the activity starts, using the freshly fetched school.
                addSchoolToHistory(xqSchoolBaseRoot.getData());
            }

        }

        @Override
        public BaseRoot<XQSchool> onDoInBackgroup() {
            BaseRoot<XQSchool> baseRoot = null;
            try {
                // Synchronous request on the background step; a thrown error leaves baseRoot null.
                baseRoot = RetrofitSingleton.create(XQDTUrlService.class).getSchoolById(this.schoolId).execute().body();
            } catch (Exception e) {
                exception = e;
                e.printStackTrace();
            }
            return baseRoot;
        }
    }

    /**
     * Loads one block by id with a loading message, then opens the map screen and records the
     * result in history again.
     */
    public class GetBlockTask extends CommonAsyncTask<BaseRoot<XQBlock>>{
        private String blockId;
        private Exception exception;
        GetBlockTask(Context context, String blockId) {
            super(context, R.string.loading);
            this.blockId = blockId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            exception = null;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<XQBlock> xqBlockBaseRoot) {
            // A null result or null data ends silently, even when the request threw.
            if (xqBlockBaseRoot == null || xqBlockBaseRoot.getData() == null){
                return;
            }
            if (exception == null){
                Intent intent = new Intent(getActivity(), XueQuMapSearchActivity.class);
                intent.putExtra("XQBlock", xqBlockBaseRoot.getData());
                getActivity().startActivity(intent);
                // History is written after the activity starts, using the freshly fetched block.
                addBlockToHistory(xqBlockBaseRoot.getData());
            }

        }

        @Override
        public BaseRoot<XQBlock> onDoInBackgroup() {
            BaseRoot<XQBlock> baseRoot = null;
            try {
                // Synchronous request on the background step; a thrown error leaves baseRoot null.
                baseRoot = RetrofitSingleton.create(XQDTUrlService.class).getBlockById(this.blockId).execute().body();
            } catch (Exception e) {
                exception = e;
                e.printStackTrace();
            }
            return baseRoot;
        }
    }
}
