/*
 * Runs the community search screen: it takes a keyword and opens a thread (post) search list or a
 * forum (block) search list, depending on searchType. In block mode every edit feeds the trimmed
 * text to a SearchRelationFragment of live suggestions; picking one opens that forum. In picker
 * mode (hideSearch) the suggestion is instead returned to the calling activity as a result. Past
 * searches are stored per search type through AppProfile and shown by a FbsSearchHistoryFragment,
 * which reports clicks back through onHistoryItemClick. mChildFragmentManager and the views are
 * set in onCreateView, so the child-fragment and view helpers work only after it has run.
 */
package com.jalrarix.library.ui.community;

import android.app.Activity;
import android.app.Service;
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.adapter.PopMenuAdapter;
import com.jalrarix.library.ui.fangboshi.FbsSearchHistoryFragment;
import com.jalrarix.library.ui.fragment.SearchRelationFragment;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.taofang.net.model.CommunityForum;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class CommunitySearchFragment extends BaseFragment implements FbsSearchHistoryFragment.OnItemClickListener, FbsSearchHistoryFragment.OnHistoryLoadFinish {
    private static final boolean DEBUG = false;

    private static final String TAG = "CommunitySearchFragment";

    private FragmentManager mChildFragmentManager;

    /**
     * Builds the fragment with its two arguments, which onCreate reads back under the same keys.
     * isHideSearch = true makes it a picker: the search button is hidden, history is neither shown
     * nor stored, and a chosen forum is handed back as the activity result.
     */
    public static CommunitySearchFragment newInstance(String type, boolean isHideSearch) {
        Bundle bundle = new Bundle();
        bundle.putString("search_type", type);
        bundle.putBoolean("hide_search", isHideSearch);
        CommunitySearchFragment fragment = new CommunitySearchFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private EditText mEditTextSearch;
    private ImageView mDeleteBtn;

    private String searchType;// 搜索类型 community_search_block / community_search_post
    private View layout_history;
    private View mView;
    private ArrayList<KeyItemArray> historyList;
    private SearchListener mSearchListener;
    private InputMethodManager mInputMethodManager;
    private ListView popMenuListView;
    private TextView mSearchTypeTv;
    private ImageView img_type_arrow;
    private PopupWindow popupWindow;
    private PopMenuAdapter<String> popMenuAdapter;

    private final String ItemPost = "帖子";
    private final String ItemBlock = "版块/小区名";

    private View.OnFocusChangeListener mSearchFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };
    /**
     * Read from CityManager at creation and refreshed on each city change event.
     */
    private String cityKey = "";
    private boolean hideSearch;

    /**
     * Shows block suggestions for key. It finds the suggestion fragment by tag, adds or
     * re-attaches it, then sets the listener and passes on the key. executePendingTransactions
     * runs the transaction at once, so the fragment is in place before updateKeyWord is called. It
     * does not change the container's visibility; callers do that with showFrame and hideFrame.
     */
    public void showSearchRelation(String key) {
        SearchRelationFragment searchRelationFragment = (SearchRelationFragment) mChildFragmentManager.findFragmentByTag("SearchRelationFragment");

        // A detached fragment is attached again rather than replaced, so it keeps its state. The
        // listener is set below each time, as a fragment restored after recreation has none.
        if (null == searchRelationFragment || searchRelationFragment.isDetached()) {
            FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
            if (searchRelationFragment == null) {
                searchRelationFragment = SearchRelationFragment.newInstance();
                transaction.replace(R.id.fragment_search_automated_container, searchRelationFragment, "SearchRelationFragment");
            } else {
                transaction.attach(searchRelationFragment);
            }
            transaction.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();
        }
        searchRelationFragment.setOnItemClickListener(mSearchRelationListener);

        searchRelationFragment.updateKeyWord(key, SearchRelationFragment.TYPE.community_block);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityKey = CityManager.getInstance().getCityKey();
        // getArguments() is dereferenced directly, so the fragment must be made through
        // newInstance. A missing type gives null here, which initSearchType turns into the post
        // type.
        searchType = getArguments().getString("search_type");
        hideSearch = getArguments().getBoolean("hide_search");
    }

    @Override
    public void onCityChange(OnCityChange onCityChange) {
        cityKey = CityManager.getInstance().getCityKey();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_community_search, container, false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        mView = view;

        // INVISIBLE rather than GONE, so the title bar keeps its layout while the search button
        // cannot be tapped.
        if (hideSearch) {
            view.findViewById(R.id.textview_right).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.textview_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSearch();
                }
            });
        }

        view.findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mChildFragmentManager = getChildFragmentManager();

        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);

        mEditTextSearch = (EditText) view.findViewById(R.id.search_text);
        // The text watcher is only added further down, so clearing the field here triggers no
        // suggestion lookup.
        mEditTextSearch.setText("");
        mEditTextSearch.requestFocus();

        mDeleteBtn = (ImageView) view.findViewById(R.id.editText_del);
        mDeleteBtn.setVisibility(View.GONE);

        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditTextSearch.setText("");
            }
        });
        layout_history = view.findViewById(R.id.layout_history);

        mSearchListener = new SearchListener();
        mEditTextSearch.setOnEditorActionListener(mSearchListener);
        mEditTextSearch.addTextChangedListener(mSearchListener);

        img_type_arrow = (ImageView) view.findViewById(R.id.img_type_arrow);
        mSearchTypeTv = (TextView) view.findViewById(R.id.search_type);
        mSearchTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(CommunitySearchFragment.class.getName(), "yzsq-ssy-qhan", null);
                showPopMenu(mSearchTypeTv);
            }
        });

        // The popup menu is built before initSearchType, although only the default branch leaves
        // the type selector enabled so that the menu can be opened.
        initPopMenu();

        initSearchType(view);

        return view;
    }

    /**
     * A fixed type from the arguments hides the arrow and disables the type selector. Any other
     * value, null included, falls back to post with the selector enabled. From here on searchType
     * is always one of the two known strings.
     */
    private void initSearchType(View view) {
        if ("community_search_block".equals(searchType)) {
            img_type_arrow.setVisibility(View.GONE);
            mSearchTypeTv.setEnabled(false);
            mEditTextSearch.setHint("请输入版块/小区名称");
        } else if ("community_search_post".equals(searchType)) {
            img_type_arrow.setVisibility(View.GONE);
            mSearchTypeTv.setEnabled(false);
            mEditTextSearch.setHint("请输入帖子名称");
        } else {
            mEditTextSearch.setHint("请输入帖子名称");
            searchType = "community_search_post";
            mSearchTypeTv.setEnabled(true);

            mEditTextSearch.clearFocus();

            // The help overlay is added to this fragment's root view 300 ms after creation. The
            // flag is checked again inside the task, so if two tasks were posted, only the first
            // adds the overlay before the flag is cleared.
            if (AppProfile.instance().isFirstCommunitySearch()) {
                mEditTextSearch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task may run after the activity has begun to close, or after
                        // the fragment has left it, so it stops there.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (AppProfile.instance().isFirstCommunitySearch()) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
                            CommunityUtils.addHelpView((ViewGroup) view, R.layout.help_layout_community_search);
                            AppProfile.instance().setFirstCommunitySearch(false);
                        }
                    }
                }, 300);
            }
        }
    }

    /**
     * Searches with the typed text. For example, "  " trims to empty and only shows a toast, while
     * " park " is saved to history and passed on untrimmed as the keyword extra. In picker mode
     * nothing happens.
     */
    private void startSearch() {
        if (hideSearch) {
            return;
        }
        String keyword = mEditTextSearch.getText().toString();
        if (TextUtils.isEmpty(keyword) || keyword.trim().equals("")) {
            Toast.makeText(getActivity(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
        } else {
            addToHistory(keyword);

            //搜索逻辑
            if (searchType.equals("community_search_block")) {
                Intent intent = new Intent(getActivity(), ForumSearchListActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
            } else if (searchType.equals("community_search_post")) {
                Intent intent = new Intent(getActivity(), ThreadSearchListActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds the two-item type popup, with one zero entry in the icon list per title so that both
     * lists have the same length. Labels come from ItemPost and ItemBlock, and the click handler
     * maps them back to type strings.
     */
    private void initPopMenu() {
        ArrayList<Integer> leftIcons = new ArrayList<>(2);
        ArrayList<String> titles = new ArrayList<>(2);

        leftIcons.add(0);
        leftIcons.add(0);

        titles.add(ItemPost);
        titles.add(ItemBlock);

        popMenuAdapter = new PopMenuAdapter<>(getActivity(), R.id.h_name, titles);
        popMenuAdapter.setLeftIconList(leftIcons);

        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_community_pop_menu, null);
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(customView);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationZoom);
        popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.transparent_common));
        popupWindow.setOutsideTouchable(false);

        popMenuListView = (ListView) customView.findViewById(R.id.list);
        popMenuListView.setAdapter(popMenuAdapter);
        popMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Puts the chosen label on the selector and closes the popup before the type is
                // compared.
                String name = popMenuAdapter.getItem(position);
                mSearchTypeTv.setText(name);
                popupWindow.dismiss();
                String param = "";
                if (ItemPost.equals(name)) {
                    param = "community_search_post";
                    mEditTextSearch.setHint("请输入帖子名称");
                } else if (ItemBlock.equals(name)) {
                    param = "community_search_block";
                    mEditTextSearch.setHint("请输入版块/小区名称");
                }

                // Choosing the type already active keeps the typed text and the history as they
                // are.
                if (searchType.equals(param)) {
                    return;
                }

                // searchType is updated before the text is cleared, so the watcher fired by
                // setText("") sees the new type. Switching to block therefore hides the container
                // and sends "" to the suggestions from there.
                searchType = param;
                refreshHistory(searchType);
                mEditTextSearch.setText("");

                if (searchType.equals("community_search_block")) {
                    if (!TextUtils.isEmpty(mEditTextSearch.getText().toString())) {
                        showSearchRelation(mEditTextSearch.getText().toString());
                    }
                } else {
                    // Switching to post hides any open suggestion list, because the watcher
                    // ignores post mode.
                    hideFrame();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The arrow is set to 180 on dismiss and to 0 in showPopMenu, so it shows whether
                // the menu is open.
                img_type_arrow.setRotation(180);
            }
        });
    }

    /**
     * Opens the type menu below the anchor, at the fixed width of the length85 dimension. It does
     * nothing when the adapter is empty.
     */
    private void showPopMenu(View anchorView) {
        int count = popMenuAdapter.getCount();
        if (count == 0) {
            return;
        }

        int[] points = new int[2];
        anchorView.getLocationOnScreen(points);
        popupWindow.setWidth((int) getResources().getDimension(R.dimen.length85));

        popupWindow.showAsDropDown(anchorView);

        img_type_arrow.setRotation(0);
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
     * Runs on every view creation, with a null bundle the first time, so this is where the history
     * list is first attached. The text saved in onSaveInstanceState under "mEditText" is put back
     * here.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // In block mode this clear, and the restore below, pass through the text watcher, which
        // updates the suggestions and the delete button.
        mEditTextSearch.setText("");

        if (savedInstanceState != null) {
            String text = savedInstanceState.getString("mEditText");
            mEditTextSearch.setText(text);
        }

        if ("".equals(mEditTextSearch.getText().toString().trim())) {
            mDeleteBtn.setVisibility(View.GONE);
        } else {
            mDeleteBtn.setVisibility(View.VISIBLE);
        }

        // searchType is never null by now, because initSearchType has normalised it; a switch on a
        // null String would throw a NullPointerException.
        switch (searchType) {
            case "community_search_post":
                mSearchTypeTv.setText("帖子");
                break;
            case "community_search_block":
                mSearchTypeTv.setText("版块/小区名");
                break;
        }

        showSearchHistroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Guarded because state may be saved when the view, and so the field, was never created.
        if (mEditTextSearch != null) {
            outState.putString("mEditText", mEditTextSearch.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows or hides the suggestion container inside mView, the root kept from onCreateView.
     */
    public void showFrame() {
        mView.findViewById(R.id.fragment_search_automated_container).setVisibility(View.VISIBLE);
    }

    public void hideFrame() {
        mView.findViewById(R.id.fragment_search_automated_container).setVisibility(View.GONE);
    }

    /**
     * Reuses the history fragment found by tag, if there is one, and always sets both listeners
     * again, since a fragment restored by the system comes back without them. The replace keeps
     * the same tag, so the refreshHistory lookups still find it.
     */
    private void showSearchHistroy() {
        if (hideSearch) {
            return;
        }
        FbsSearchHistoryFragment fbsSearchHistoryFragment = (FbsSearchHistoryFragment) mChildFragmentManager.findFragmentByTag("FbsSearchHistoryFragment");
        if (fbsSearchHistoryFragment == null) {
            fbsSearchHistoryFragment = FbsSearchHistoryFragment.newInstance(searchType);
        }
        FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
        fbsSearchHistoryFragment.setOnItemClickListener(this);
        fbsSearchHistoryFragment.setOnHistoryLoadFinish(this);
        transaction.replace(R.id.search_history_container, fbsSearchHistoryFragment, "FbsSearchHistoryFragment");
        transaction.commitAllowingStateLoss();
        mChildFragmentManager.executePendingTransactions();
    }

    /**
     * Stores a plain keyword entry under the current search type, then reloads the visible list.
     */
    private void addToHistory(String key) {
        if (hideSearch) {
            return;
        }
        KeyItemArray keyItemArray = new KeyItemArray(key);
        AppProfile.instance().addKeySearchHistroy(keyItemArray, searchType);
        refreshHistory();
    }

    private void addToHistory(CommunityForum forum) {
        if (hideSearch) {
            return;
        }
        // Stores a forum entry: the label "版块-" plus the forum name, with the forum serialised to
        // JSON by Gson. onHistoryItemClick reads it back through getId().
        KeyItemArray keyItemArray = new KeyItemArray("版块-" + forum.getForumname(), SoapService.getGson().toJson(forum));
        AppProfile.instance().addKeySearchHistroy(keyItemArray, searchType);
        refreshHistory();
    }

    private void deleteHistory(KeyItemArray keyItemArray) {
        AppProfile.instance().delKeyHistory(keyItemArray, searchType);
    }

    /**
     * Passing null leaves the history fragment's type unchanged and only reloads it.
     */
    private void refreshHistory() {
        if (hideSearch) {
            return;
        }
        refreshHistory(null);
    }

    /**
     * If no history fragment has been added yet, for example in picker mode, nothing is refreshed.
     * An empty type is treated like null.
     */
    private void refreshHistory(String type) {
        if (hideSearch) {
            return;
        }
        FbsSearchHistoryFragment fbsSearchHistoryFragment = (FbsSearchHistoryFragment) mChildFragmentManager.findFragmentByTag("FbsSearchHistoryFragment");
        if (fbsSearchHistoryFragment != null) {
            if (!TextUtils.isEmpty(type)) {
                fbsSearchHistoryFragment.setType(type);
            }
            fbsSearchHistoryFragment.refreshHistoryList();
        }
    }

    /**
     * Repeats a stored search. In block mode an entry carrying JSON opens that forum directly;
     * other entries open the matching search list with the stored text. In each case that does not
     * return early, the entry is saved again through addToHistory.
     */
    @Override
    public void onHistoryItemClick(KeyItemArray keyItemArray) {
        if (keyItemArray == null) {
            return;
        }

        //搜索逻辑
        if (searchType.equals("community_search_block")) {
            // 带 id 的记录保存的是版块 JSON
            if (!TextUtils.isEmpty(keyItemArray.getId())) {
                try {
                    CommunityForum communityForum = SoapService.getGson().fromJson(keyItemArray.getId(), CommunityForum.class);

                    Intent intent = new Intent(getActivity(), CommunityForumActivity.class);
                    intent.putExtra("forum", communityForum);
                    startActivity(intent);
                    addToHistory(communityForum);
                } catch (Exception e) {
                    deleteHistory(keyItemArray);
                    refreshHistory();
                }
                return;
            } else {
                Intent intent = new Intent(getActivity(), ForumSearchListActivity.class);
                intent.putExtra("keyword", keyItemArray.getArray());
                startActivity(intent);
            }
        } else if (searchType.equals("community_search_post")) {
            Intent intent = new Intent(getActivity(), ThreadSearchListActivity.class);
            intent.putExtra("keyword", keyItemArray.getArray());
            startActivity(intent);
        }
        // Saves the clicked entry's text again as a plain keyword under the current type.
        addToHistory(keyItemArray.getArray());
    }

    @Override
    public void loadFinish(List<KeyItemArray> list) {

    }

    private class SearchListener implements TextView.OnEditorActionListener, TextWatcher {

        /**
         * Only the keyboard's search action starts a search and is consumed. Other actions return
         * false, so the system handles them as usual.
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 搜索按钮
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Only block mode reacts to edits, so in post mode the delete button keeps the visibility
         * it had before. For example, typing " ab " shows the container and sends "ab" to the
         * suggestions. An empty field hides the container but still sends "" to the relation
         * fragment.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (searchType.equals("community_search_block")) {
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
    }

    /**
     * Handles a chosen block suggestion. It ignores the choice unless the current type is block,
     * because the suggestion list stays attached after a switch to post.
     */
    private SearchRelationFragment.OnSearchItemClickListener mSearchRelationListener = new SearchRelationFragment.OnSearchItemClickListener() {
        @Override
        public void onSearchItemClick(AssociateKeyword keyword) {

            mEditTextSearch.clearFocus();

            if (!searchType.equals("community_search_block")) {
                return;
            }
            // Relies on community_block suggestions carrying a CommunityForum as their info; any
            // other object would fail this cast.
            CommunityForum communityForum = (CommunityForum) keyword.getInfo();

            if (hideSearch) {
                //结束返回
                Intent intent = new Intent();
                intent.putExtra("forum", communityForum);
                // Picker mode ends here: the forum goes back to the caller with RESULT_OK and is
                // not added to history.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                //搜索版块逻辑
                mInputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);

                addToHistory(communityForum);

                Intent intent = new Intent(getActivity(), CommunityForumActivity.class);
                intent.putExtra("forum", communityForum);
                getActivity().startActivity(intent);
            }
        }
    };
}
