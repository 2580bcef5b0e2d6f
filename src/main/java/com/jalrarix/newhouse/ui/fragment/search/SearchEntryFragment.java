/*
 * Implements a search screen: an input field, a type selector and one container that shows either
 * the search history or keyword suggestions. While the field has focus, empty text shows the
 * history child fragment and non-empty text shows the suggestion child fragment, swapped by
 * detaching one and attaching the other under fixed tags. Typed keywords, chosen suggestions and
 * clicked history items all end in the three-argument intentSearch. That method builds a
 * KeyItemArray, may record it in history, and starts a result screen picked by type. The shared
 * field searchType comes from the launch intent, the dropdown or saved state, and decides both the
 * suggestion type and the result screen; onCreate must run before onCreateView because view setup
 * reads searchType and mApplication.
 */
package com.jalrarix.newhouse.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.fragment.AznHouseListFragment;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.adapter.PopMenuAdapter;
import com.jalrarix.newhouse.ui.fragment.SearchFragment;
import com.jalrarix.newhouse.ui.fragment.TabFragment;
import com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.newhouse.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity;
import com.jalrarix.sdk.test.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索总入口
 */
public class SearchEntryFragment extends TabFragment {

    /**
     * Kept true, so every lifecycle callback and listener below writes a verbose log line.
     */
    private final static boolean DEBUG = true;
    private final static String TAG = "SearchEntryFragment";

    /**
     * Extra read from the host activity's intent in onCreate into searchType; the value
     * "all_search_entry" turns on the type dropdown in onCreateView.
     */
    public static final String Intent_Extra_Search_Type = "com.jalrarix.newhouse.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_Type";

    /**
     * Boolean key read in onNewBundle; when true the field takes focus and the soft keyboard is
     * requested.
     */
    public static final String Intent_Extra_Boolean_Open_Keyboard = "com.jalrarix.newhouse.ui.fragment.search.SearchEntryFragment.Intent_Extra_Boolean_Open_Keyboard";

    /**
     * Root view kept so ShowFrame and HideFrame can find the shared history/suggestion container.
     */
    private View mView;
    protected NewHouseApplication mApplication;

    /**
     * Cache used only in onResume to read and clear the stored page index.
     */
    private ACache aCache;

    private EditText mEditTextSearch;
    private ImageView mDeleteBtn;

    /**
     * Outlives view recreation: onCreateView copies the old view's text into the newly inflated
     * one before replacing this reference.
     */
    private TextView mTextViewSearch;

    /**
     * Set in onCreateView; the show and hide helpers return early while it is null or destroyed,
     * so calls before the view exists do nothing.
     */
    private FragmentManager mChildFragmentManager;
    private InputMethodManager mInputMethodManager;

    private SearchListener mSearchListener;

    private Button mSearchTypeBtn;
    private ImageView mTypeChooseArrow;
    /**
     * Holds one of "new_search", "sell_search", "rent_search" or "block_search" once set; onCreate
     * overwrites this initial value with the intent extra.
     */
    private String searchType = "new_search";
    private PopMenuAdapter<String> popMenuAdapter;
    private ListView popMenuListView;
    private PopupWindow popupWindow;
    /**
     * Dropdown labels; the item click handler compares the clicked label with these to map it back
     * to a type string.
     */
    private final String ItemNew = "新房";
    private final String ItemSecond = "二手房";
    private final String ItemRent = "租房";

    /**
     * One instance serves as the field's editor-action listener and text watcher and as the click
     * listener of mTextViewSearch.
     */
    private class SearchListener implements OnEditorActionListener,
            OnClickListener, TextWatcher {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (DEBUG)
                Log.v(TAG, "onEditorAction()");
            // Despite its name, this is the "event handled" result returned to the framework.
            boolean err = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (DEBUG)
                    Log.v(TAG, "onEditorAction(v, IME_ACTION_SEARCH, event)");
                // Trimming makes whitespace-only input count as empty, so "  " hides the keyboard
                // instead of searching.
                String keyword = mEditTextSearch.getText().toString().trim();
                if (keyword != null && !("").equals(keyword)) {
                    intentSearch(keyword);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                err = true;
            } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Hardware Enter path; event can be null for IME actions, so it is checked before
                // reading the key code.
                String keyword = mEditTextSearch.getText().toString().trim();
                if (keyword != null && !("").equals(keyword)) {
                    intentSearch(keyword);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                err = true;
            }
            return err;
        }

        @Override
        public void onClick(View v) {
            if (DEBUG)
                Log.v(TAG, "onClick()");
            getActivity().finish();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            if (DEBUG)
                Log.v(TAG, "beforeTextChanged() s=" + s + ", start=" + start
                        + ". count=" + count + ", after=" + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (DEBUG)
                Log.v(TAG, "onTextChanged() s=" + s + ", start=" + start
                        + ". before=" + before + ", count=" + count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (DEBUG)
                Log.v(TAG, "afterTextChanged() s=" + s);
            if (mEditTextSearch.isFocused()) {
                // Trimmed empty text shows history and hides the delete icon; otherwise the icon
                // appears and suggestions are refreshed for the trimmed text.
                if (s.toString().trim().length() == 0) {
                    showSearchHistroy();
                    mDeleteBtn.setVisibility(View.GONE);
                } else {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                    showSearchRelation(s.toString().trim());
                }
            }
        }
    }

    public SearchEntryFragment() {
        super();
    }

    /**
     * Entry for clicked history items: the stored type string becomes category 1 to 4, then the
     * search runs with sType true (route by the item's own type) and needRecord false (not
     * recorded again). Example: type "sell_search" gives category 2, which gives kia type
     * "sell_search", which opens NewSecondSellResultActivity.
     */
    public void intentSearch(KeyItemArray kItemArray) {
        if (kItemArray != null && !TextUtils.isEmpty(kItemArray.getType())) {
            AssociateKeyword akey = new AssociateKeyword();
            akey.setName(kItemArray.getArray());

            if (("new_search").equals(kItemArray.getType())) {
                akey.setCategory(1);
            } else if (("sell_search").equals(kItemArray.getType())) {
                akey.setCategory(2);
            } else if (("rent_search").equals(kItemArray.getType())) {
                akey.setCategory(3);
            } else if (("block_search").equals(kItemArray.getType())) {
                akey.setCategory(4);
            }

            intentSearch(true, false, akey);
        }
    }

    /**
     * Typed keyword: only the name is set, sType is false so the current searchType picks the
     * result screen, and needRecord true adds it to history.
     */
    private void intentSearch(String associateKeyword) {
        if (!TextUtils.isEmpty(associateKeyword)) {
            AssociateKeyword akey = new AssociateKeyword();
            akey.setName(associateKeyword);
            intentSearch(false, true, akey);
        }
    }

    private void intentSearch(boolean sType, boolean needRecord,
                              AssociateKeyword associateKeyword) {
        if (associateKeyword != null
                && !TextUtils.isEmpty(associateKeyword.getName())) {
            String keyToSearch = associateKeyword.getName();

            // Focus is cleared before setText so afterTextChanged skips its work and the
            // suggestion list is not refreshed for the keyword being searched.
            mEditTextSearch.clearFocus();
            mEditTextSearch.setText(keyToSearch);
            if (!TextUtils.isEmpty(keyToSearch)) {
                // Puts the caret after the last character of the filled-in keyword.
                mEditTextSearch.setSelection(keyToSearch.length());
            }
            mInputMethodManager.hideSoftInputFromWindow(
                    mEditTextSearch.getWindowToken(), 0);

            // Category to type: 4 is block_search, 3 is rent_search, 2 is sell_search only when
            // sType is true and rent_search otherwise, and 1 is new_search. Any other category
            // takes the current searchType.
            KeyItemArray kia = new KeyItemArray(keyToSearch);
            if (associateKeyword.getCategory() == 4) {
                kia.setType("block_search");
                kia.setTypeName("租公寓");
            } else if (associateKeyword.getCategory() == 3) {
                kia.setType("rent_search");
                kia.setTypeName("租房");
            } else if (associateKeyword.getCategory() == 2) {
                if (sType == true) {
                    kia.setType("sell_search");
                    kia.setTypeName("二手房");
                } else {
                    kia.setType("rent_search");
                    kia.setTypeName("租房");
                }

            } else if (associateKeyword.getCategory() == 1) {
                kia.setType("new_search");
                kia.setTypeName("新房");
            } else {
                kia.setType(searchType);

                // A searchType outside these four cases leaves the type name unset.
                switch (searchType) {
                    case "new_search":
                        kia.setTypeName("新房");
                        break;
                    case "sell_search":
                        kia.setTypeName("二手房");
                        break;
                    case "rent_search":
                        kia.setTypeName("租房");
                        break;
                    case "block_search":
                        kia.setTypeName("租公寓");
                        break;
                }
            }

            // The result screen follows the item's own type only for history clicks (sType true);
            // typed keywords and suggestions follow the dropdown. Example: a suggestion with
            // category 1 while searchType is "sell_search" is recorded as new_search but opens the
            // second-hand sell results.
            String skeyType = searchType;
            if (sType) {
                skeyType = kia.getType();
            }

            if (needRecord) {
                // History is stored under kia's type, which is the value
                // intentSearch(KeyItemArray) later maps back to a category when the item is
                // clicked.
                mApplication.appProfile.addKeySearchHistroy(kia, kia.getType());
            }

            Intent intent = null;
            // Stays -1 when skeyType is none of the four strings, so no intent is built and
            // nothing starts, though the field was already updated and the keyboard hidden.
            int resultType = -1;
            switch (skeyType) {
                case "new_search":
                    resultType = 0;
                    break;
                case "sell_search":
                    resultType = 1;
                    break;
                case "rent_search":
                    resultType = 2;
                    break;
                case "block_search":
                    resultType = 3;
                    break;
            }
            switch (resultType) {
                case 0:
                    intent = new Intent(getActivity(),
                            NewNewHouseSearchResultActivity.class);
                    intent.putExtra("from_search", true);
                    break;
                case 1:
                    intent = new Intent(getActivity(),
                            NewSecondSellResultActivity.class);
                    break;
                case 2:
                    // A category-4 keyword reached through the rent route opens the apartment list
                    // through MockActivity and passes the keyword's XqId as the second keyword
                    // extra.
                    if (associateKeyword.getCategory() == 4) {
                        intent = MockActivity.genIntent(AznHouseListFragment.class, null);
                        intent.putExtra(
                                NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword_1,
                                associateKeyword.getXqId());
                    } else {
                        intent = new Intent(getActivity(),
                                NewSecondRentResultActivity.class);
                    }
                    break;
                case 3:
                    // The block route always uses the MockActivity list screen with the keyword's
                    // XqId; the history path sets only name and category on its AssociateKeyword.
                    intent = MockActivity.genIntent(AznHouseListFragment.class, null);
                    intent.putExtra(
                            NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword_1,
                            associateKeyword.getXqId());
                    break;
            }
            if (intent != null) {
                // Every result screen gets the plain keyword under the same extra key.
                intent.putExtra(
                        NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword,
                        keyToSearch);
                mEditTextSearch.clearFocus();
                startActivity(intent);
            }
        }
    }

    private void initSearchTypePop() {
        // Icons and labels are appended together per enabled profile flag, so list positions line
        // up for the adapter. With no flag set the adapter is empty and searchTypePopMenu returns
        // without showing anything.
        ArrayList<Integer> iconList = new ArrayList<>(3);
        ArrayList<String> typeList = new ArrayList<>(3);
        if (mApplication.appProfile.hasNewHouse) {
            iconList.add(R.drawable.icon_top_xf);
            typeList.add(ItemNew);
        }
        if (mApplication.appProfile.hasSellHouse) {
            iconList.add(R.drawable.icon_top_esf);
            typeList.add(ItemSecond);
        }
        if (mApplication.appProfile.hasRentHouse) {
            iconList.add(R.drawable.icon_top_zf);
            typeList.add(ItemRent);
        }
        popMenuAdapter = new PopMenuAdapter<>(getActivity(), R.id.h_name, typeList);
        popMenuAdapter.setLeftIconList(iconList);

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View contentView = layoutInflater.inflate(R.layout.layout_pop_menu, null);

        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        // Focusable and not outside-touchable, so the window stays modal until an item is picked
        // or it is otherwise dismissed.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationZoom);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext().getApplicationContext(), R.color.transparent_common));
        popupWindow.setOutsideTouchable(false);

        popMenuListView = (ListView) contentView.findViewById(R.id.list);
        popMenuListView.setAdapter(popMenuAdapter);
        // Picking an item sets the button label, closes the window, and logs the label as a custom
        // analytics click. It then maps the label to an icon, a type and a field hint.
        popMenuListView.setOnItemClickListener((parent, view, position, id) -> {
            String item = popMenuAdapter.getItem(position);
            mSearchTypeBtn.setText(item);
            popupWindow.dismiss();

            // The analytics payload is a map whose "content" entry holds a JSON object with the
            // selected label.
            Map<String, String> pMap = new HashMap<>();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("yewufenlei", item);
            pMap.put("content", jsonObject.toString());
            AnalyticsAgent.onCustomClickMap(SearchFragment.class.getName(), "yjzf-ywflxz", pMap);

            String tempSearchType = "";
            if (ItemNew.equals(item)) {
                mSearchTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_top_xf, 0, 0, 0);
                tempSearchType = "new_search";
                mEditTextSearch.setHint("请输入新房房源关键字");
            } else if (ItemSecond.equals(item)) {
                mSearchTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_top_esf, 0, 0, 0);
                tempSearchType = "sell_search";
                mEditTextSearch.setHint("输入小区名、位置或房源特性");
            } else if (ItemRent.equals(item)) {
                mSearchTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_top_zf, 0, 0, 0);
                tempSearchType = "rent_search";
                mEditTextSearch.setHint("输入小区名、位置或房源特性");
            }

            // Only a real type change updates searchType. Non-empty text is then re-queried so the
            // suggestions match the new type; picking the same type again does nothing more.
            if (!searchType.equals(tempSearchType)) {
                searchType = tempSearchType;

                if (!TextUtils.isEmpty(mEditTextSearch.getText().toString())) {
                    showSearchRelation(mEditTextSearch.getText().toString());
                }
            }

        });
        // The arrow points one way (0) while the menu is open and turns back to 180 when it
        // closes.
        popupWindow.setOnDismissListener(() -> mTypeChooseArrow.setRotation(180));
    }

    /**
     * Needs initSearchTypePop to have run, since it reads popMenuAdapter and popupWindow. The
     * width is reset from a dimension resource on each call, and the window opens just below the
     * anchor view.
     */
    private void searchTypePopMenu(View v) {
        if (popMenuAdapter.getCount() == 0) {
            return;
        }

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int leftOffset = getContext().getResources().getDimensionPixelSize(R.dimen.length15);
        int x = v.getLeft() - leftOffset;
        int y = v.getTop() + v.getHeight();
        // 设置窗口的大小
        popupWindow.setWidth((int) getResources().getDimension(R.dimen.length80));

        // 设置窗口的相对父视图的显示位置
        popupWindow.showAsDropDown(v);
        mTypeChooseArrow.setRotation(0f);
    }

    public void showSearchRelation(String keyword) {
        // Shows suggestions in the shared container. It makes the container visible, detaches the
        // history fragment, and attaches or adds the suggestion fragment before sending it the
        // keyword.
        if (mChildFragmentManager == null || mChildFragmentManager.isDestroyed()) {
            return;
        }
        if (DEBUG)
            Log.v(TAG, "showSearchRelation(keyword=" + keyword + ")");
        final String TAG_SearchEntryRelationFragment = "SearchEntryRelationFragment";
        ShowFrame();
        hideSearchHistroy();
        SearchEntryRelationFragment fragment = (SearchEntryRelationFragment) mChildFragmentManager
                .findFragmentByTag(TAG_SearchEntryRelationFragment);
        // A detached fragment is reattached rather than replaced, so its state survives. A new
        // one is added by tag so later calls find it.
        if (fragment == null || fragment.isDetached()) {
            FragmentTransaction ft = mChildFragmentManager
                    .beginTransaction();
            if (fragment == null) {
                fragment = SearchEntryRelationFragment.newInstance();
                ft.replace(
                        R.id.fragment_search_history_container,
                        fragment, TAG_SearchEntryRelationFragment);
            } else {
                ft.attach(fragment);
            }
            ft.commitAllowingStateLoss();
            // Runs the transaction at once so the fragment is attached before the listener and
            // keyword are passed to it.
            mChildFragmentManager.executePendingTransactions();
        }
        // Set on one found by tag too, as one restored after the activity is recreated comes back
        // without it.
        fragment.setSearchStatusListener(mSearchRelationListener);

        // block_search shares the rent suggestion type; a searchType outside the four sends no
        // keyword update.
        if (this.searchType.equals("new_search")) {
            fragment.updateKeyWord(keyword,
                    SearchEntryRelationFragment.TYPE.newhouse);
        } else if (this.searchType.equals("sell_search")) {
            fragment.updateKeyWord(keyword,
                    SearchEntryRelationFragment.TYPE.esfhouse);
        } else if (this.searchType.equals("rent_search") || this.searchType.equals("block_search")) {
            fragment.updateKeyWord(keyword, SearchEntryRelationFragment.TYPE.rent);
        }

    }

    private void hideSearchRelation() {
        // Uses the same tag showSearchRelation adds the fragment under, so the lookup finds it.
        final String TAG_SearchEntryRelationFragment = "SearchEntryRelationFragment";
        hideFragmentByTag(TAG_SearchEntryRelationFragment);
    }

    /**
     * Counterpart of showSearchRelation for the empty-query state. The history fragment is created
     * once, then only attached again; its click listener is set each time.
     */
    private void showSearchHistroy() {
        if (mChildFragmentManager == null || mChildFragmentManager.isDestroyed()) {
            return;
        }
        if (DEBUG)
            Log.v(TAG, "showSearchDisplayFragment()");
        final String TAG_SearchEntryHistoryFragment = "SearchEntryHistoryFragment";
        ShowFrame();
        // Both child fragments share one container, so the suggestion fragment is detached before
        // history is attached or added.
        hideSearchRelation();
        SearchEntryHistoryFragment fragment = (SearchEntryHistoryFragment) mChildFragmentManager
                .findFragmentByTag(TAG_SearchEntryHistoryFragment);
        FragmentTransaction ft = mChildFragmentManager
                .beginTransaction();
        if (fragment == null) {
            fragment = SearchEntryHistoryFragment.newInstance();
            ft.replace(R.id.fragment_search_history_container,
                    fragment, TAG_SearchEntryHistoryFragment);
        } else {
            ft.attach(fragment);
        }
        // Forwards only history items with non-empty text to intentSearch(KeyItemArray).
        fragment.setKeyListener(new SearchEntryHistoryFragment.HistoryKeyListener() {

            @Override
            public void onHistoryKeyword(KeyItemArray kItemArray) {
                if (kItemArray != null
                        && !TextUtils.isEmpty(kItemArray.getArray())) {

                    intentSearch(kItemArray);
                }
            }
        });

        if (ft != null) {
            ft.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();
        }
    }

    /**
     * Makes the shared container visible; both show methods call it before swapping fragments in.
     */
    public void ShowFrame() {
        mView.findViewById(R.id.fragment_search_history_container).setVisibility(
                View.VISIBLE);
    }

    public void HideFrame() {
        mView.findViewById(R.id.fragment_search_history_container).setVisibility(
                View.GONE);
    }

    private void hideSearchHistroy() {
        final String TAG_SearchEntryHistroyFragment = "SearchEntryHistoryFragment";
        hideFragmentByTag(TAG_SearchEntryHistroyFragment);
    }

    /**
     * Detaches rather than removes, so the fragment stays in the manager and the show methods can
     * find it by tag and reattach the same instance. The transaction runs synchronously, like the
     * show methods.
     */
    private void hideFragmentByTag(String fragmentTag) {
        if (mChildFragmentManager == null || mChildFragmentManager.isDestroyed()) {
            return;
        }
        Fragment fragment = mChildFragmentManager.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            FragmentTransaction ft = mChildFragmentManager
                    .beginTransaction();
            ft.detach(fragment);
            ft.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();
        }
    }

    /**
     * A chosen suggestion is searched with sType false and needRecord true, so the dropdown type
     * picks the result screen and the keyword is saved to history.
     */
    private SearchEntryRelationFragment.SearchRelationListener mSearchRelationListener = new SearchEntryRelationFragment.SearchRelationListener() {

        @Override
        public void onSearchSelect(AssociateKeyword associateKeyword) {
            if (DEBUG)
                Log.v(TAG, "onSearchSelect()");
            intentSearch(false, true, associateKeyword);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        if (DEBUG)
            Log.v(TAG, "onAttach()");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG)
            Log.v(TAG, "onCreate(savedInstanceState)");
        super.onCreate(savedInstanceState);
        mApplication = (NewHouseApplication) getActivity().getApplication();
        aCache = ACache.get(getActivity().getApplicationContext());
        searchType = getActivity().getIntent().getStringExtra(
                Intent_Extra_Search_Type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (DEBUG)
            Log.v(TAG,
                    "onCreateView(inflater, container, savedInstanceState)");
        View root = inflater.inflate(R.layout.fragment_search_entry, container,
                false);
        mView = root;
        mChildFragmentManager = getChildFragmentManager();
        mInputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mEditTextSearch = (EditText) root
                .findViewById(R.id.fragment_search_editText);
        // This runs before the text watcher is attached at a later step, so clearing the field
        // triggers no history or suggestion display.
        mEditTextSearch.setText("");
        mDeleteBtn = (ImageView) root.findViewById(R.id.fragment_search_editText_del);
        mDeleteBtn.setVisibility(View.GONE);
        // Clearing the field fires afterTextChanged, which shows history and hides this icon if
        // the field is focused.
        mDeleteBtn.setOnClickListener(v -> {
            if (DEBUG)
                Log.v(TAG, "onClick()");
            mEditTextSearch.setText("");
        });
        final TextView textViewSearch = (TextView) root
                .findViewById(R.id.fragment_search_textView);
        if (mTextViewSearch != null) {
            textViewSearch.setText(mTextViewSearch.getText());
        }
        mTextViewSearch = textViewSearch;

        mSearchListener = new SearchListener();
        mEditTextSearch.setOnEditorActionListener(mSearchListener);
        mEditTextSearch.addTextChangedListener(mSearchListener);
        mTextViewSearch.setOnClickListener(mSearchListener);

        mSearchTypeBtn = root.findViewById(R.id.search_type);
        mTypeChooseArrow = root.findViewById(R.id.type_choose_arrow);
        if ("all_search_entry".equals(searchType)) {
            searchType = "new_search";
            mTypeChooseArrow.setVisibility(View.VISIBLE);
            mSearchTypeBtn.setOnClickListener(v -> searchTypePopMenu(mSearchTypeBtn));
            mTypeChooseArrow.setOnClickListener(v -> searchTypePopMenu(mSearchTypeBtn));
        } else {
            mTypeChooseArrow.setVisibility(View.GONE);
        }
        initSearchTypePop();

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG)
            Log.v(TAG, "onActivityResult()");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (DEBUG)
            Log.v(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (DEBUG)
            Log.v(TAG, "onStart()");
        super.onStart();
    }

    @Override
    public void onNewBundle(Bundle newBundle) {
        if (DEBUG)
            Log.v(TAG, "onNewBundle()");
        super.onNewBundle(newBundle);
        if (newBundle != null) {
            boolean openKeyboard = newBundle
                    .getBoolean(Intent_Extra_Boolean_Open_Keyboard, false);
            if (openKeyboard) {
                mEditTextSearch.requestFocus();
                mInputMethodManager.showSoftInput(mEditTextSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        }

        Intent intent = new Intent();
        intent.putExtras(newBundle);
        TestUtils.printIntent(intent);
    }

    @Override
    public void onResume() {
        if (DEBUG)
            Log.v(TAG, "onResume()");
        super.onResume();
        if (CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()) {
            String pagenation = aCache.getAsString("SessionPageIndex");
            if (!TextUtils.isEmpty(pagenation) && "0".equals(pagenation)) {
                BaseApplication.pageNation = 1;
                aCache.remove("SessionPageIndex");
            }
            AnalyticsAgent.onFragmentResume(this, null,
                    BaseApplication.pageNation++);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (DEBUG)
            Log.v(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
        mEditTextSearch.setText("");
        if (savedInstanceState != null) {
            // 恢复文本搜索
            String editInput = savedInstanceState.getString("mEditText");
            mEditTextSearch.setText(editInput);
            searchType = savedInstanceState.getString("mSearchType", searchType);
        }
        switch (searchType) {
            case "new_search":
                mSearchTypeBtn.setText("新房");
                break;
            case "sell_search":
                mSearchTypeBtn.setText("二手房");
                break;
            case "rent_search":
                mSearchTypeBtn.setText("租房");
                break;
            case "block_search":
                mSearchTypeBtn.setText("租房");
                break;
        }
        String text = mEditTextSearch.getText().toString();
        if (text == null || "".equals(text.trim())) {
            mDeleteBtn.setVisibility(View.GONE);
            showSearchHistroy();
        } else {
            mDeleteBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (DEBUG)
            Log.v(TAG, "onSaveInstanceState()");
        // 保存文本搜索
        String editInput = mEditTextSearch.getText().toString();
        // Keys read back in onViewStateRestored to restore the typed text and selected type.
        outState.putString("mEditText", editInput);
        outState.putString("mSearchType", searchType);
    }

    @Override
    public void onDestroyView() {
        if (DEBUG)
            Log.v(TAG, "onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
