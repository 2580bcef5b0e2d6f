/*
 * Runs a search entry screen: a text field with the soft keyboard, a single container that swaps
 * between a search-history list and a keyword-suggestion list, and an optional popup for picking
 * the search category. Typing, Enter, a history item, a hot keyword or a suggestion tap all end in
 * the private intentSearch, which writes the keyword back into the field and records or adopts its
 * category. It then either returns the keyword to a map caller as an activity result or opens the
 * result screen for the category. The fields searchType, fromMap and searchHintword are read from
 * the host intent in onCreate, saved and restored with the instance state, and steer the hint
 * text, the suggestion type and the routing. The history list first appears from
 * onViewStateRestored, and later swaps are driven by text changes.
 */
package com.jalrarix.library.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.R;
import com.jalrarix.library.fragment.mazn.AznHouseListFragment;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.adapter.PopMenuAdapter;
import com.jalrarix.library.ui.fragment.InputRelationFragment;
import com.jalrarix.library.ui.fragment.TabFragment;
import com.jalrarix.library.ui.map.MapActivity;
import com.jalrarix.library.ui.newhome.NewHouseRecommendListActivity;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.library.ui.newhome.SchoolNearbyHouseActivity;
import com.jalrarix.library.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.library.ui.shop.ShopMallListActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.sdk.test.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Child fragments are held in one container and swapped by detaching and attaching, so at most one
 * of history or suggestions is attached after each swap.
 */
public class SearchEntryFragment extends TabFragment {

    private static final String TAG = "SearchEntryFragment";

    /**
     * These keys are used both ways: Type, Keyword, From and Channel are read from the host
     * activity intent in onCreate, while Type, Keyword, LNG and LAT are written into the result
     * intent in map mode. There Type is put as an int tab code, not the type string read in
     * onCreate.
     */
    public final static String Intent_Extra_Search_Type = "com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_Type";
    public final static String Intent_Extra_Search_Keyword = "com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_Keyword";
    public final static String Intent_Extra_Search_LNG = "com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_LNG";
    public final static String Intent_Extra_Search_LAT = "com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_LAT";
    public final static String Intent_Extra_Search_From = "com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_From";
    public final static String Intent_Extra_Search_Channel = "com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_Channel";
    /**
     * Read only in onNewBundle; when true there, the field takes focus and the soft keyboard is
     * shown.
     */
    public final static String Intent_Extra_Boolean_Open_Keyboard = "com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Boolean_Open_Keyboard";
    private View mView;

    private InputMethodManager mInputMethodManager;
    private SearchListener mSearchListener;
    private EditText mEditTextSearch;
    private ImageView mDeleteBtn;
    private TextView mTextViewSearch;
    private TextView mSearchTypeBtn;
    private ImageView mTypeChooseArrow;

    private FragmentManager mChildFragmentManager;
    /**
     * Both child fragments are looked up again by tag before use, so these fields may point at
     * instances the manager has since replaced or restored.
     */
    private SearchEntryHistoryFragment searchEntryHistoryFragment;
    private InputRelationFragment searchEntryRelationFragment;
    /**
     * The popup, its adapter and its list are built once in initSearchTypePop and reused each time
     * the category button is tapped.
     */
    private PopupWindow popupWindow;
    private PopMenuAdapter<String> popMenuAdapter;
    private ListView popMenuListView;
    private ACache aCache;

    /**
     * Menu labels for the category popup; the item click handler compares the picked label back
     * against them to choose searchType, and onViewStateRestored shows them on the category
     * button.
     */
    final private String ItemNew = "新房";
    final private String ItemSecond = "二手房";
    final private String ItemRent = "租房";
    final private String ItemShop = "商铺";
    final private String ItemBlock = "找小区";

    /**
     * Entry point for a history item: maps its type string to a category from 1 to 6 and searches
     * with isChangeType true, so the screen switches to the item's category instead of re-adding
     * it to history. A null item or empty type does nothing, and an unrecognized type sets no
     * category.
     */
    public void intentSearch(final KeyItemArray keyItemArray) {
        if (keyItemArray == null || TextUtils.isEmpty(keyItemArray.getType())) {
            return;
        }
        AssociateKeyword keyi = new AssociateKeyword();
        keyi.setName(keyItemArray.getArray());
        keyi.setLng(keyItemArray.getLng());
        keyi.setLat(keyItemArray.getLat());

        // This chain is the inverse of the category-to-type chain in the private intentSearch, so
        // both must change together; for example "rent_search" becomes category 3, which maps back
        // to "rent_search".
        if ("new_search".equals(keyItemArray.getType())) {
            keyi.setCategory(1);
        } else if ("sell_search".equals(keyItemArray.getType())) {
            keyi.setCategory(2);
        } else if ("rent_search".equals(keyItemArray.getType())) {
            keyi.setCategory(3);
        } else if ("block_search".equals(keyItemArray.getType())) {
            keyi.setCategory(4);
        } else if ("shop_search".equals(keyItemArray.getType())) {
            keyi.setCategory(5);
        } else if ("xqdt_search".equals(keyItemArray.getType())) {
            keyi.setCategory(6);
        }

        intentSearch(true, keyi, true);

    }

    /**
     * Used for typed keywords and hot keywords: no category, coordinates or id are set, so the
     * search runs under the current searchType and is added to history.
     */
    private void intentSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        final AssociateKeyword keyi = new AssociateKeyword();
        keyi.setName(keyword);
        intentSearch(false, keyi, true);
    }

    /**
     * Shared search path. An empty name is ignored. Otherwise it puts the keyword in the field,
     * hides the keyboard, builds a KeyItemArray whose type comes from the category or else from
     * searchType, then either adopts that type or records history, and finally routes. isClickItem
     * only travels to the result screen as "search_fudai_check".
     */
    private void intentSearch(boolean isChangeType, final AssociateKeyword keyi, boolean isClickItem) {
        if (keyi == null || TextUtils.isEmpty(keyi.getName())) {
            return;
        }
        String keyword = keyi.getName();
        // Focus is cleared before setText so afterTextChanged returns early and does not reopen
        // the suggestion list over a search that is already leaving the screen.
        mEditTextSearch.clearFocus();
        mEditTextSearch.setText(keyword);
        if (!TextUtils.isEmpty(keyword)) {
            mEditTextSearch.setSelection(keyword.length());
        }

        mInputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);

        KeyItemArray keyItemArray = new KeyItemArray(keyword);
        keyItemArray.setLng(keyi.getLng());
        keyItemArray.setLat(keyi.getLat());
        // Category 4 maps to "block_search" with type name "租公寓", which the type-change branch
        // below displays as "租房". For example, a history item of type "block_search" sets the
        // category button to "租房" while searchType becomes "block_search".
        if (keyi.getCategory() == 6) {
            keyItemArray.setType("xqdt_search");
            keyItemArray.setTypeName("小区");
        } else if (keyi.getCategory() == 5) {
            keyItemArray.setType("shop_search");
            keyItemArray.setTypeName("商铺");
        } else if (keyi.getCategory() == 4) {
            keyItemArray.setType("block_search");
            keyItemArray.setTypeName("租公寓");
        } else if (keyi.getCategory() == 3) {
            keyItemArray.setType("rent_search");
            keyItemArray.setTypeName("租房");
        } else if (keyi.getCategory() == 2) {
            keyItemArray.setType("sell_search");
            keyItemArray.setTypeName("二手房");
        } else if (keyi.getCategory() == 1) {
            keyItemArray.setType("new_search");
            keyItemArray.setTypeName("新房");
        } else {
            keyItemArray.setType(searchType);
            switch (searchType) {
                case "new_search":
                    keyItemArray.setTypeName("新房");
                    break;
                case "sell_search":
                    keyItemArray.setTypeName("二手房");
                    break;
                case "rent_search":
                    keyItemArray.setTypeName("租房");
                    break;
                case "block_search":
                    keyItemArray.setTypeName("租公寓");
                    break;
                case "shop_search":
                    keyItemArray.setTypeName(ItemShop);
                    break;
                case "xqdt_search":
                    keyItemArray.setTypeName("小区");
                    break;
            }
        }
        // Marks the entry as coming from the map so history records it that way.
        if (fromMap)
            keyItemArray.setFrom(1);

        // A history item already in history moves the screen to its category and updates the
        // button label; every other search is stored in history under its resolved type.
        if (isChangeType) {
            searchType = keyItemArray.getType();
            String type = keyItemArray.getTypeName();
            if (!TextUtils.isEmpty(type)) {
                if ("租公寓".equals(type)) {
                    type = "租房";
                }
                mSearchTypeBtn.setText(type);
            }
        } else {
            AppProfile.instance().addKeySearchHistroy(keyItemArray, keyItemArray.getType());
        }
        // Map mode never starts a result screen: it maps searchType to the map's tab code (0 new,
        // 1 sell, 2 for both rent and block; shop and "xqdt_search" keep 0), returns the keyword
        // and coordinates as RESULT_OK, and finishes the activity.
        if (fromMap) {
            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(searchType)) {
                int type = 0;
                switch (searchType) {
                    case "new_search":
                        type = 0;
                        break;
                    case "sell_search":
                        type = 1;
                        break;
                    case "rent_search":
                        type = 2;
                        break;
                    case "block_search":
                        type = 2;
                        break;
                }
                Intent intent = new Intent();
                intent.putExtra(Intent_Extra_Search_Type, type);
                intent.putExtra(Intent_Extra_Search_Keyword, keyword);
                intent.putExtra(Intent_Extra_Search_LNG, keyi.getLng());
                intent.putExtra(Intent_Extra_Search_LAT, keyi.getLat());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } else {
            Intent intent = null;

            // Codes 0 to 5 select the destination; an unknown searchType gives -1, which matches
            // no case below, so intent stays null and nothing is started.
            int type = 0;
            switch (searchType) {
                case "new_search":
                    type = 0;
                    break;
                case "sell_search":
                    type = 1;
                    break;
                case "rent_search":
                    type = 2;
                    break;
                case "block_search":
                    type = 3;
                    break;
                case "shop_search":
                    type = 4;
                    break;
                case "xqdt_search":
                    type = 5;
                    break;
                default:
                    type = -1;
                    break;
            }
            // Cases 1 and 5, and case 2 when the new rent list is on, navigate by ARouter route
            // and return early, so they skip the shared extras added after this switch and carry
            // their own.
            switch (type) {
                case 0:
                    intent = new Intent(getActivity(), NewNewHouseSearchResultActivity.class);
                    break;
                case 1:
                    mEditTextSearch.clearFocus();
                    // FunctionConf.showNewSecondSell() chooses between the two second-hand list
                    // routes; both get the same keyword and flags.
                    ARouter.getInstance().build(FunctionConf.showNewSecondSell() ? "/secondhouse/secondlistnew" : "/secondhouse/secondlist")
                            .withBoolean("from_search", true)
                            .withString("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword", keyword)
                            .withBoolean("search_fudai_check", isClickItem)
                            .navigation();
                    return;
                case 2:
                    // Reached when a suggestion of category 4 is tapped while searchType is still
                    // rent; for example, searchType "rent_search" with a category 4 suggestion
                    // opens AznHouseListFragment with the suggestion's getXqId(), just like code
                    // 3.
                    if (keyi.getCategory() == 4) {
                        intent = MockActivity.genIntent(AznHouseListFragment.class, null);
                        intent.putExtra("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword_1", keyi.getXqId());
                    } else {
                        if (FunctionConf.showNewRent()) {
                            //新租房列表
                            mEditTextSearch.clearFocus();
                            // The rent list route receives only the keyword inside a
                            // FiltrateTransBean, not the from_search or search_fudai_check flags.
                            FiltrateTransBean requestBean = new FiltrateTransBean();
                            requestBean.keyWord = keyword;
                            ARouter.getInstance().build("/rent/rentList")
                                    .withSerializable("request", requestBean)
                                    .navigation();
                            return;
                        } else {
                            intent = new Intent(getActivity(), NewSecondRentResultActivity.class);
                        }
                    }
                    break;
                case 3:
                    intent = MockActivity.genIntent(AznHouseListFragment.class, null);
                    intent.putExtra("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword_1", keyi.getXqId());
                    break;
                case 4:
                    intent = new Intent(getActivity(), ShopMallListActivity.class);
                    break;
                case 5:
                    mEditTextSearch.clearFocus();
                    ARouter.getInstance().build("/block/list")
                            .withString("keyword", keyword)
                            .navigation();
                    return;
            }
            // Shared extras for the intent-based screens: a search flag, the keyword under the
            // result activity's key, and the click flag.
            if (intent != null) {
                intent.putExtra("from_search", true);
                intent.putExtra("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword", keyword);
                intent.putExtra("search_fudai_check", isClickItem);
                mEditTextSearch.clearFocus();
                startActivity(intent);
            }
        }
    }

    /**
     * Handles taps in the suggestion list. In new-house mode a suggestion carrying district,
     * developer or school info opens that filtered screen directly; every other tap falls through
     * to a normal search with isClickItem false and isChangeType false.
     */
    private InputRelationFragment.OnSearchItemClickListener mSearchRelationListener = new InputRelationFragment.OnSearchItemClickListener() {

        @Override
        public void onSearchItemClick(AssociateKeyword keyi) {
            mInputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
            if (searchType.equals(NEW_SEARCH) && keyi.getInfo() != null) {
                //新房模糊搜索
                if (keyi.getInfo() instanceof Search.DistInfo) {
                    Search.DistInfo distInfo = (Search.DistInfo) keyi.getInfo();

                    // The district search is a one-entry filter map keyed "dist" holding the
                    // district id.
                    HashMap<String, String> filterMap = new HashMap<>(1);

                    filterMap.put("dist", distInfo.getDistId());
                    Intent intent1 = NewNewHouseSearchResultActivity.getIntent(getActivity(), filterMap);
                    startActivity(intent1);
                    return;
                } else if (keyi.getInfo() instanceof Search.BrandInfo) {
                    AnalyticsAgent.onCustomClick(SearchEntryFragment.class.getName(), "ss-kfsgjclx", null);
                    Search.BrandInfo brandInfo = (Search.BrandInfo) keyi.getInfo();

                    Intent intent = NewHouseRecommendListActivity.getCompanyIntent(getActivity(), brandInfo.getName(), brandInfo.getH_id());
                    startActivity(intent);
                    return;
                } else if (keyi.getInfo() instanceof Search.SchoolInfo) {
                    AnalyticsAgent.onCustomClick(SearchEntryFragment.class.getName(), "ss-xxgjclx", null);
                    Search.SchoolInfo schoolInfo = (Search.SchoolInfo) keyi.getInfo();
                    Intent intent = SchoolNearbyHouseActivity.getSchoolNeabyIntent(getActivity(), schoolInfo.getDistId(), schoolInfo.getTypeId(), schoolInfo.getH_id());
                    startActivity(intent);
                    return;
                }
            }
            intentSearch(false, keyi, false);
        }
    };
    /**
     * searchHintword is the keyword preset from the intent; in new-house mode it doubles as the
     * search term when the field is submitted empty.
     */
    private String searchHintword = "";
    /**
     * Only "all_search_entry" enables the category switcher in onCreateView; onCreate overwrites
     * this default with the intent extra, which may be null.
     */
    private String searchChannel = "new_search";
    private static final String NEW_SEARCH = "new_search", SELL_SEARCH = "sell_search", RENT_SEARCH = "rent_search";
    private boolean fromMap;
    private String searchType = "new_search";
    private Map<String, Boolean> inputManual = new HashMap<>();

    public SearchEntryFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        Log.v(TAG, "onAttach()");
        super.onAttach(activity);
    }

    /**
     * Reads its setup from the host activity intent: fromMap is true only when the From extra
     * equals MapActivity's simple name, and a missing type falls back to NEW_SEARCH so later
     * switch statements on searchType do not receive null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate(savedInstanceState)");
        super.onCreate(savedInstanceState);
        aCache = ACache.get(getActivity().getApplicationContext());
        searchChannel = getActivity().getIntent().getStringExtra(Intent_Extra_Search_Channel);
        String searchFrom = getActivity().getIntent().getStringExtra(Intent_Extra_Search_From);
        fromMap = !TextUtils.isEmpty(searchFrom)
                && searchFrom
                .equals(MapActivity.class.getSimpleName());
        searchType = getActivity().getIntent().getStringExtra(Intent_Extra_Search_Type);
        if (TextUtils.isEmpty(searchType)) {
            searchType = NEW_SEARCH;
        }
        searchHintword = getActivity().getIntent().getStringExtra(Intent_Extra_Search_Keyword);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView(inflater, container, savedInstanceState)");

        View v = inflater.inflate(R.layout.fragment_search_entry, container, false);
        mView = v;
        mChildFragmentManager = getChildFragmentManager();


        // The input manager is kept for every later show and hide of the keyboard, including those
        // in the listeners.
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        mEditTextSearch = (EditText) v.findViewById(R.id.fragment_search_editText);
        // In map mode the action key reports DONE, which onEditorAction only handles when the
        // event carries the Enter key.
        if (fromMap) {
            mEditTextSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        // Cleared before the text listener is attached, so this does not trigger afterTextChanged.
        mEditTextSearch.setText("");

        // open the soft keyboard once the view has settled
        mEditTextSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focus is requested before showing the keyboard, which also lets later edits pass
                // the isFocused check in afterTextChanged.
                mEditTextSearch.requestFocus();
                mInputMethodManager.showSoftInput(mEditTextSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);

        mDeleteBtn = (ImageView) v.findViewById(R.id.fragment_search_editText_del);
        // Hidden until the field has text; afterTextChanged and onViewStateRestored toggle it.
        mDeleteBtn.setVisibility(View.GONE);
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.v(TAG, "onClick()");
                // Clearing goes through afterTextChanged, which shows history and hides this
                // button if the field has focus.
                mEditTextSearch.setText("");
            }
        });

        TextView v2 = (TextView) v.findViewById(R.id.fragment_search_textView);
        // mTextViewSearch outlives the view, so when the view is recreated the new text view takes
        // over the old one's text.
        if (mTextViewSearch != null) {
            v2.setText(mTextViewSearch.getText());
        }
        mTextViewSearch = v2;

        // One listener object serves the editor action, the text watcher and the click on the text
        // view, which finishes the activity.
        mSearchListener = new SearchListener();

        mEditTextSearch.setOnEditorActionListener(mSearchListener);
        mEditTextSearch.addTextChangedListener(mSearchListener);

        mTextViewSearch.setOnClickListener(mSearchListener);

        //searchType
        mSearchTypeBtn = (TextView) v.findViewById(R.id.search_type);
        mTypeChooseArrow = (ImageView) v.findViewById(R.id.type_choose_arrow);
        // Only the "all_search_entry" channel sets a type-specific hint and makes the button and
        // arrow open the category popup; other channels hide the arrow, though the popup is still
        // built below.
        if ("all_search_entry".equals(searchChannel)) {
            searchHintByType();
            mTypeChooseArrow.setVisibility(View.VISIBLE);
            mSearchTypeBtn.setOnClickListener(view -> searchTypePopMenu(mSearchTypeBtn));
            mTypeChooseArrow.setOnClickListener(view -> searchTypePopMenu(mSearchTypeBtn));
        } else {
            mTypeChooseArrow.setVisibility(View.GONE);
        }
        initSearchTypePop();

        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        return v;
    }

    /**
     * Sets the field hint from searchType. In new-house mode a preset keyword wins, then a
     * map-specific hint, then the default resource; unknown types leave the hint unchanged.
     */
    private void searchHintByType() {
        if (!TextUtils.isEmpty(searchType)) {
            switch (searchType) {
                case NEW_SEARCH:
                    mEditTextSearch.setHint(R.string.text_home_search_hint);
                    if (!TextUtils.isEmpty(searchHintword)) {
                        mEditTextSearch.setHint(searchHintword);
                    } else if (fromMap) {
                        mEditTextSearch.setHint("输入楼盘名");
                    } else {
                        mEditTextSearch.setHint(R.string.text_home_search_hint);
                    }
                    break;
                case SELL_SEARCH:
                    mEditTextSearch.setHint("输入小区名、位置或房源特性");
                    break;
                case RENT_SEARCH:
                    mEditTextSearch.setHint("输入小区名、位置或房源特性");
                    break;
                case "shop_search":
                    if (fromMap) {
                        mEditTextSearch.setHint("输入楼盘名");
                    } else {
                        mEditTextSearch.setHint(R.string.text_home_search_hint);
                    }
                    break;
                case "xqdt_search":
                    mEditTextSearch.setHint("输入小区名或区域");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the category list from AppProfile flags. Shop and the block search are left out in
     * map mode. The block entry follows the house profile's is_open_block value "1" when the
     * profile and its block exist, and FunctionConf.isFindBlockEnable() otherwise.
     */
    private void initSearchTypePop() {
        ArrayList<String> list = new ArrayList<>(3);

        if (AppProfile.instance().hasNewHouse) {
            list.add(ItemNew);
        }
        if (AppProfile.instance().hasSellHouse) {
            list.add(ItemSecond);
        }
        if (AppProfile.instance().hasRentHouse) {
            list.add(ItemRent);
        }
        if (!fromMap && AppProfile.instance().hasShop) {
            list.add(ItemShop);
        }
        if (AppProfile.instance().getHouseProfile() != null
                && AppProfile.instance().getHouseProfile().getBlock() != null) {
            if (!fromMap &&
                    "1".equals(AppProfile.instance().getHouseProfile().getBlock().getIs_open_block())) {
                list.add(ItemBlock);
            }
        } else {
            if (!fromMap && FunctionConf.isFindBlockEnable()) {
                list.add(ItemBlock);
            }
        }
        // The adapter holds the labels themselves, so the click handler reads the chosen label
        // back with getItem.
        popMenuAdapter = new PopMenuAdapter<String>(getActivity(), R.id.h_name, list, true);

        View contentView1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop_menu, null);
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView1);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationZoom);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext().getApplicationContext(), R.color.transparent_common));
        popupWindow.setOutsideTouchable(false);
        popMenuListView = (ListView) contentView1.findViewById(R.id.list);
        contentView1.findViewById(R.id.m_root).setBackgroundResource(R.drawable.img_xiala_white_bg);
        popMenuListView.setAdapter(popMenuAdapter);
        // On a pick, the label and analytics are updated first. Choosing the current category then
        // stops there; otherwise searchType, the hint and the history list's type change, and
        // suggestions are refreshed when the field has text. A label outside the five items yields
        // an empty type.
        popMenuListView.setOnItemClickListener((adapterView, view, i, l) -> {
            String item = popMenuAdapter.getItem(i);
            mSearchTypeBtn.setText(item);
            popupWindow.dismiss();

            HashMap<String, String> map = new HashMap<>();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("yewufenlei", item);
            map.put("content", jsonObject.toString());
            AnalyticsAgent.onCustomClickMap(SearchEntryFragment.class.getName(), "yjzf-ywflxz", map);
            String typeSearch = "";
            String key = mEditTextSearch.getText().toString().trim();
            if (ItemNew.equals(item)) {
                typeSearch = "new_search";
            } else if (ItemSecond.equals(item)) {
                typeSearch = "sell_search";
            } else if (ItemRent.equals(item)) {
                typeSearch = "rent_search";
            } else if (ItemShop.equals(item)) {
                typeSearch = "shop_search";
            } else if (ItemBlock.equals(item)) {
                typeSearch = "xqdt_search";
            }
            if (searchType.equals(typeSearch)) {
                return;
            }
            searchType = typeSearch;
            searchHintByType();

            if (searchEntryHistoryFragment != null) {
                searchEntryHistoryFragment.setSearchType(searchType);
            }

            if (!TextUtils.isEmpty(mEditTextSearch.getText().toString()))
                showSearchRelation(mEditTextSearch.getText().toString());
        });
        // The arrow is turned to 0 degrees when the popup opens and back to 180 when it closes.
        popupWindow.setOnDismissListener(() -> mTypeChooseArrow.setRotation(180F));
    }

    /**
     * With no categories the popup is not shown; otherwise it drops down under the button at a
     * fixed width taken from the length80 dimension.
     */
    private void searchTypePopMenu(View view) {
        if (popMenuAdapter.getCount() == 0) {
            return;
        }
        final int[] ivLocs = new int[2];
        view.getLocationOnScreen(ivLocs);
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.length15);
        int paddingLeft = view.getLeft();
        int paddingTop = view.getTop();
        int height = view.getHeight();
        popupWindow.setWidth((int) getResources().getDimension(R.dimen.length80));
        popupWindow.showAsDropDown(view);
        mTypeChooseArrow.setRotation(0F);
    }

    /**
     * Handles submit, text edits and the cancel tap for the search field.
     */
    private class SearchListener implements TextView.OnEditorActionListener, View.OnClickListener, TextWatcher {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            Log.v(TAG, "onEditorAction()");

            // On the keyboard's search action the trimmed text is used, or the preset keyword in
            // new-house mode; if still empty only the keyboard is hidden. true is returned in both
            // cases so the action is consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Log.v(TAG, "onEditorAction(v, IME_ACTION_SEARCH, event)");

                String keyword = mEditTextSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword) && NEW_SEARCH.equals(searchType)) {
                    keyword = searchHintword;
                }
                if (TextUtils.isEmpty(keyword)) {
                    mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    intentSearch(keyword);
                }

                return true;
            } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                String keyword = mEditTextSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword) && NEW_SEARCH.equals(searchType)) {
                    keyword = searchHintword;
                }
                if (TextUtils.isEmpty(keyword)) {
                    mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    intentSearch(keyword);
                }
                return true;
            }

            return false;
        }

        @Override
        public void onClick(View v) {
            Log.v(TAG, "onClick()");

            getActivity().finish();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.v(TAG, "beforeTextChanged() s=" + s + ", start=" + start + ". count=" + count + ", after=" + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.v(TAG, "onTextChanged() s=" + s + ", start=" + start + ". before=" + before + ", count=" + count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.v(TAG, "afterTextChanged() s=" + s);
            if (!mEditTextSearch.isFocused()) {
                return;
            }
            if (inputManual != null) {
                inputManual.put(searchType, true);
            }
            if (s.toString().trim().length() == 0) {
                showSearchHistroy();
                mDeleteBtn.setVisibility(View.GONE);
            } else {
                mDeleteBtn.setVisibility(View.VISIBLE);
                showSearchRelation(s.toString().trim());
            }
        }

    }

    /**
     * Makes the container visible, detaches history, then reuses the suggestion fragment found by
     * tag, reattaching it if detached, or creates one that replaces the container content. The
     * transaction runs at once so the fragment exists before updateKeyWord is called on it.
     */
    public void showSearchRelation(String s) {
        if (mChildFragmentManager == null || mChildFragmentManager.isDestroyed()) {
            return;
        }
        Log.v(TAG, "showSearchRelation(keyword=" + s + ")");
        showFrame();
        hideSearchHistroy();

        searchEntryRelationFragment = (InputRelationFragment) mChildFragmentManager.findFragmentByTag("InputRelationFragment");

        if (searchEntryRelationFragment == null || searchEntryRelationFragment.isDetached()) {
            FragmentTransaction ft = mChildFragmentManager.beginTransaction();
            if (searchEntryRelationFragment == null) {
                searchEntryRelationFragment = InputRelationFragment.newInstance();
                searchEntryRelationFragment.setFromMapSearch(fromMap);
                ft.replace(R.id.fragment_search_history_container, searchEntryRelationFragment, "InputRelationFragment");
            } else {
                ft.attach(searchEntryRelationFragment);
            }
            ft.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();
        }
        // Set on one found by tag too, as one restored after the activity is recreated comes back
        // without it.
        searchEntryRelationFragment.setOnItemClickListener(mSearchRelationListener);
        // "block_search" shares the rent suggestion type; a searchType outside these six values
        // gets no update.
        if (searchType.equals(NEW_SEARCH))
            searchEntryRelationFragment.updateKeyWord(s, InputRelationFragment.TYPE.newhouse);
        else if (searchType.equals(SELL_SEARCH))
            searchEntryRelationFragment.updateKeyWord(s, InputRelationFragment.TYPE.esfhouse);
        else if (searchType.equals(RENT_SEARCH) || searchType.equals("block_search"))
            searchEntryRelationFragment.updateKeyWord(s, InputRelationFragment.TYPE.rent);
        else if (searchType.equals("shop_search")) {
            searchEntryRelationFragment.updateKeyWord(s, InputRelationFragment.TYPE.shop);
        } else if (searchType.equals("xqdt_search")) {
            searchEntryRelationFragment.updateKeyWord(s, InputRelationFragment.TYPE.block);
        }
    }

    private void hideSearchRelation() {

        hideFragmentByTag("InputRelationFragment");
    }

    /**
     * Mirrors showSearchRelation for the history list. In map mode a new instance is created with
     * the current type and the map flag 1, and the transaction runs at once so the hidden
     * suggestion list and this list do not overlap.
     */
    private void showSearchHistroy() {
        if (mChildFragmentManager == null || mChildFragmentManager.isDestroyed()) {
            return;
        }
        Log.v(TAG, "showSearchDisplayFragment()");

        showFrame();
        hideSearchRelation();

        // The listeners are set on a new instance and on one found by tag alike, as one restored
        // after the activity is recreated comes back without them.
        searchEntryHistoryFragment = (SearchEntryHistoryFragment) mChildFragmentManager.findFragmentByTag("SearchEntryHistoryFragment");
        FragmentTransaction ft = mChildFragmentManager.beginTransaction();
        if (searchEntryHistoryFragment == null) {
            if (fromMap) {
                searchEntryHistoryFragment = SearchEntryHistoryFragment.newInstance(searchType, 1);
            } else {
                searchEntryHistoryFragment = SearchEntryHistoryFragment.newInstance();

            }
            ft.replace(R.id.fragment_search_history_container, searchEntryHistoryFragment, "SearchEntryHistoryFragment");
        } else {
            ft.attach(searchEntryHistoryFragment);
        }
        // A history item goes through intentSearch(KeyItemArray) and adopts its category, while a
        // hot keyword goes through intentSearch(String) and runs under the current type.
        searchEntryHistoryFragment.setKeyListener(keyItemArray -> {
            if (keyItemArray != null && !TextUtils.isEmpty(keyItemArray.getArray())) {
                intentSearch(keyItemArray);
            }
        });
        searchEntryHistoryFragment.setHotSearchKeyListener(key -> {
            intentSearch(key);
        });
        ft.commitAllowingStateLoss();
        mChildFragmentManager.executePendingTransactions();
    }

    /**
     * The container is shown before either child is attached, so a frame hidden earlier does not
     * hide the list.
     */
    public void showFrame() {
        mView.findViewById(R.id.fragment_search_history_container).setVisibility(View.VISIBLE);
    }

    public void hideFrame() {
        mView.findViewById(R.id.fragment_search_history_container).setVisibility(View.GONE);
    }

    private void hideSearchHistroy() {
        hideFragmentByTag("SearchEntryHistoryFragment");
    }


    /**
     * Detaches instead of removing, so the fragment stays in the manager under its tag and the
     * show methods can reattach it with its state. A missing tag or destroyed manager does
     * nothing.
     */
    private void hideFragmentByTag(String tag) {
        if (mChildFragmentManager == null || mChildFragmentManager.isDestroyed()) {
            return;
        }
        Fragment fragment = mChildFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction ft = mChildFragmentManager.beginTransaction();
            ft.detach(fragment);
            ft.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(TAG, "onActivityResult()");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.v(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        Log.v(TAG, "onStart()");
        super.onStart();
    }

    /**
     * When the host passes new arguments with the open-keyboard flag, the field takes focus and
     * the keyboard opens without the delay used in onCreateView; the bundle is then copied into an
     * Intent for TestUtils.printIntent.
     */
    @Override
    public void onNewBundle(Bundle bundle) {
        Log.v(TAG, "onNewBundle()");
        super.onNewBundle(bundle);

        if (bundle != null && bundle.getBoolean(Intent_Extra_Boolean_Open_Keyboard, false)) {
            mEditTextSearch.requestFocus();
            mInputMethodManager.showSoftInput(mEditTextSearch, InputMethodManager.SHOW_IMPLICIT);
        }

        Intent data2 = new Intent();
        data2.putExtras(bundle);
        TestUtils.printIntent(data2);
    }

    /**
     * With analytics enabled, a cached page index of "0" resets the page counter to 1 and clears
     * the cache entry; the counter is then reported and incremented. For example, a cache value
     * "0" reports page 1 and leaves the counter at 2.
     */
    @Override
    public void onResume() {
        Log.v(TAG, "onResume()");
        super.onResume();
        if (CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()) {
            String pageIndex = aCache.getAsString("SessionPageIndex");
            if (!TextUtils.isEmpty(pageIndex) && "0".equals(pageIndex)) {
                BaseApplicationLike.pageNation = 1;
                aCache.remove("SessionPageIndex");
            }
            AnalyticsAgent.onFragmentResume(this, null, BaseApplicationLike.pageNation++);
        }
    }

    /**
     * Runs on first creation too, with a null bundle, which is how the history list first appears.
     * With saved state it restores the text, type and preset keyword, then labels the category
     * button from searchType.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        Log.v(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            String mEditText = savedInstanceState.getString("mEditText");
            // The field is not focused yet here, so this restore does not trigger afterTextChanged
            // or open suggestions.
            mEditTextSearch.setText(mEditText);
            if (!TextUtils.isEmpty(mEditText)) {
                mEditTextSearch.setSelection(mEditText.length());
            }

            searchType = savedInstanceState.getString("mSearchType", searchType);
            // A missing saved keyword falls back to empty in map mode and to the profile keyword
            // for "all_search_entry" otherwise.
            searchHintword = savedInstanceState.getString("mEditTextHintword", fromMap ? "" : AppProfile.getKeywordByType("all_search_entry"));
        }

        switch (searchType) {
            case NEW_SEARCH:
                mSearchTypeBtn.setText(ItemNew);
                break;
            case SELL_SEARCH:
                mSearchTypeBtn.setText(ItemSecond);
                break;
            case RENT_SEARCH:
                mSearchTypeBtn.setText(ItemRent);
                break;
            // "block_search" shows the rent label, matching how intentSearch displays "租公寓" as
            // "租房".
            case "block_search":
                mSearchTypeBtn.setText(ItemRent);
                break;
            case "shop_search":
                mSearchTypeBtn.setText(ItemShop);
                break;
            case "xqdt_search":
                mSearchTypeBtn.setText(ItemBlock);
                break;
        }
        // Restored text keeps the clear button; an empty field shows the history list instead.
        if (!"".equals(mEditTextSearch.getText().toString().trim())) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
            showSearchHistroy();
        }
    }

    /**
     * Saves the field text, searchType and preset keyword under the keys that onViewStateRestored
     * reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.v(TAG, "onSaveInstanceState()");

        outState.putString("mEditText", mEditTextSearch.getText().toString());
        outState.putString("mSearchType", searchType);
        outState.putString("mEditTextHintword", searchHintword);


    }

    @Override
    public void onDestroyView() {
        Log.v(TAG, "onDestroyView()");
        super.onDestroyView();
        if (searchEntryHistoryFragment != null) {
            searchEntryHistoryFragment.onDestroyView();
        }
        if (searchEntryRelationFragment != null) {
            searchEntryRelationFragment.onDestroyView();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }



}
