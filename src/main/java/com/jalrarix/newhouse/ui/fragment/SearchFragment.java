/*
 * Runs a house-search screen where a type selector (新房, 二手房, 租房) decides which result screen a
 * keyword opens, which stored history list is read and which search config is fetched. While the
 * input box has focus, a shared child container shows either the saved keyword history, when the
 * trimmed text is empty, or keyword suggestions, otherwise; the two child fragments swap by being
 * detached and re-attached under fixed tags. The search config for the current city and type is
 * loaded by GetSearchConfigTask and bound into hot-word chips and, only for new_search, a brand
 * grid; both lists are cached in fields and reused on view restore unless the city key changed. A
 * city-change broadcast, registered in onCreateView and unregistered in onDestroyView, drops the
 * cache and reloads. Every keyword jump can record history in the app profile, fills the box with
 * clearFocus called before setText, and starts the chosen activity.
 */
package com.jalrarix.newhouse.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.fragment.AznHouseListFragment;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.tool.IntentRedirect;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.adapter.MainSearchGridAdapter;
import com.jalrarix.newhouse.ui.adapter.PopMenuAdapter;
import com.jalrarix.newhouse.ui.fragment.search.SearchEntryHistoryFragment;
import com.jalrarix.newhouse.ui.newhome.NewHouseRecommendListActivity;
import com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.newhouse.ui.newhome.SchoolNearbyHouseActivity;
import com.jalrarix.newhouse.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity;
import com.jalrarix.newhouse.ui.views.AutoLayoutViewGroup;
import com.jalrarix.newhouse.ui.views.progressbutton.CircularProgressButton;
import com.jalrarix.sdk.test.TestUtils;
import com.jalrarix.taofang.net.model.AppBrandList;
import com.jalrarix.taofang.net.model.SearchConfig;
import com.jalrarix.taofang.net.model.SearchFilterConditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * searchType starts as new_search and is reassigned only by the popup menu, to new_search,
 * sell_search or rent_search; block_search reaches the routing code only as an explicit sType
 * argument, never as the selected type.
 */
public class SearchFragment extends TabFragment {
    private static final String TAG = "SearchFragment";
    private static final boolean DEBUG = false;
    protected NewHouseApplication application;
    /**
     * Cached after each bind, even when null or empty; a null value at view restore makes
     * onViewStateRestored fetch the config again instead of rebinding.
     */
    private List<SearchFilterConditions> appSearchList;//热搜列表
    /**
     * Assigned only inside bindHouseCompanyData when searchType is new_search, so under other
     * types it keeps whatever it held before; while it is null a view restore triggers a fresh
     * fetch.
     */
    private List<AppBrandList> appBrandList;//房企列表
    private ImageView mDeleteBtn;
    private EditText mEditTextSearch;
    private TextView mTextViewSearch;
    private AutoLayoutViewGroup hotwordContainer;
    private AutoLayoutViewGroup historyContainer;
    private CircularProgressButton circularProgressButton;
    /**
     * Newest-first copy of the stored history for the current searchType, rebuilt by
     * initHistoryList and set to null by the clean button.
     */
    private ArrayList<KeyItemArray> historyList;
    /**
     * Non-null while a fetch is running; the task sets it back to null when it finishes, and the
     * retry button starts a new fetch only while it is null.
     */
    private GetSearchConfigTask searchConfigTask;
    private PopMenuAdapter<String> popMenuAdapter;
    private View hotwordLayout, historyLayout, comanyLayout;
    private FragmentManager mChildFragmentManager;
    private InputMethodManager mInputMethodManager;
    private TextView textViewSearch;
    private View mView;
    /**
     * These labels are both the popup entries and the keys the popup click handler compares with
     * equals to pick a search type string, so the entries and these constants must stay identical.
     */
    private final String ItemNew = "新房";
    private final String ItemSecond = "二手房";
    private final String ItemRent = "租房";
    private PopupWindow popupWindow;
    private ListView popMenuListView;
    private SearchListener mSearchListener;
    private Button mSearchTypeBtn;
    private ImageView mTypeChooseArrow;

    private GridView gridViewCompany;
    private MainSearchGridAdapter companyAdapter;
    /**
     * Bundle key read by onNewBundle; a true value focuses the search box and asks the input
     * method to show the keyboard.
     */
    public static final String Intent_Extra_Boolean_Open_Keyboard = "com.jalrarix.newhouse.ui.fragment.SearchFragment.Intent_Extra_Boolean_Open_Keyboard";

    private View.OnFocusChangeListener mSearchFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    /**
     * One of new_search, sell_search or rent_search; it selects the history bucket, the suggestion
     * type, the config request type and the result activity.
     */
    private String searchType = "new_search";

    /**
     * City key captured in onCreate and at each city change; onViewStateRestored compares it with
     * the current key to decide whether the cached lists are stale.
     */
    private String cityKey = "";

    /**
     * Calls hideFrame first so any attached suggestion fragment is detached, then showFrame
     * re-shows the container before the history fragment goes in. The first call creates the
     * fragment with its listener under a fixed tag; later calls find the detached instance and
     * attach it, so it keeps the listener set here. Returns early before onCreateView has set the
     * child manager or once that manager is destroyed.
     */
    private void showSearchHistroy () {
        if (mChildFragmentManager == null || mChildFragmentManager.isDestroyed()) {
            return;
        }
        hideFrame();
        showFrame();
        SearchEntryHistoryFragment fragment = (SearchEntryHistoryFragment) mChildFragmentManager.findFragmentByTag("SearchEntryHistoryFragment");
        FragmentTransaction ft = mChildFragmentManager.beginTransaction();

        if (fragment == null) {
            fragment = SearchEntryHistoryFragment.newInstance();
            fragment.setKeyListener(new SearchEntryHistoryFragment.HistoryKeyListener() {
                @Override
                public void onHistoryKeyword(KeyItemArray kItemArray) {
                    // The history entry's own type decides routing and is mapped to a category
                    // (new 1, sell 2, rent 3, block 4); an unknown type leaves the category unset.
                    // record is false, so reopening a history entry does not store it again.
                    // Example: a block_search entry gets category 4 and opens the apartment list
                    // with its xqId even while the selector shows 新房.
                    if (kItemArray != null && !TextUtils.isEmpty(kItemArray.getType())) {
                        AssociateKeyword akey = new AssociateKeyword();
                        akey.setName(kItemArray.getArray());
                        akey.setXqId(kItemArray.getXqId());
                        if ("new_search".equals(kItemArray.getType())) {
                            akey.setCategory(1);
                        } else if ("sell_search".equals(kItemArray.getType())) {
                            akey.setCategory(2);
                        } else if ("rent_search".equals(kItemArray.getType())) {
                            akey.setCategory(3);
                        } else if ("block_search".equals(kItemArray.getType())) {
                            akey.setCategory(4);
                        }

                        jumpByType(akey, false, kItemArray.getType());
                    }
                }
            });
            // replace clears the shared container and registers the fragment under the tag that
            // findFragmentByTag and hideFragmentByTag look up.
            ft.replace(R.id.fragment_search_history_container, fragment, "SearchEntryHistoryFragment");
        } else {
            ft.attach(fragment);
        }

        if (ft != null) {
            ft.commit();
            // Runs the commit at once, so the fragment is attached before the method returns
            // instead of on a later main-thread pass.
            mChildFragmentManager.executePendingTransactions();
        }
    }

    /**
     * Shares the container with the history fragment: a transaction is built only when the
     * fragment is missing or detached, which after the hideFrame call just above is the usual
     * case, so normally the existing instance is attached again. commitAllowingStateLoss lets this
     * run from text callbacks even after state has been saved, where plain commit would throw. The
     * keyword is then pushed with a type matching searchType.
     */
    public void showSearchRelation(String keyword) {
        if (mChildFragmentManager == null || mChildFragmentManager.isDestroyed()) {
            return;
        }
        hideFrame();
        showFrame();

        InputRelationFragment fragment = (InputRelationFragment) mChildFragmentManager.findFragmentByTag("InputRelationFragment");

        if (fragment == null || fragment.isDetached()) {
            FragmentTransaction ft = mChildFragmentManager.beginTransaction();
            if (fragment == null) {
                fragment = InputRelationFragment.newInstance();
                fragment.setOnItemClickListener(mSearchRelationListener);
                ft.replace(R.id.fragment_search_history_container, fragment, "InputRelationFragment");
            } else {
                ft.attach(fragment);
            }
            ft.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();
        }

        // rent_search and block_search both ask for rent suggestions; any other searchType value
        // leaves the fragment's keyword unchanged.
        if (searchType.equals("new_search"))
            fragment.updateKeyWord(keyword, InputRelationFragment.TYPE.newhouse);
        else if(searchType.equals("sell_search"))
            fragment.updateKeyWord(keyword, InputRelationFragment.TYPE.esfhouse);
        else if(searchType.equals("rent_search") || (searchType.equals("block_search")))
            fragment.updateKeyWord(keyword, InputRelationFragment.TYPE.rent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to be attached to its activity; cityKey taken here makes the first
        // onViewStateRestored treat the cache as current.
        application = (NewHouseApplication) getActivity().getApplication();
        cityKey = CityManager.getInstance().getCityKey();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered once per view lifetime and paired with the unregister in onDestroyView, so a
        // recreated view does not register twice.
        getActivity().registerReceiver(changeCityReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
        View v = inflater.inflate(R.layout.fragment_search, container, false);
        mView = v;
        mChildFragmentManager = getChildFragmentManager();
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        mEditTextSearch = (EditText) v.findViewById(R.id.fragment_search_editText);
        mDeleteBtn = (ImageView) v.findViewById(R.id.fragment_search_editText_del);
        mDeleteBtn.setVisibility(View.GONE);
        // Clearing the text fires afterTextChanged, which, while the box is focused, hides this
        // button again and swaps the panel to history.
        mDeleteBtn.setOnClickListener(view -> {
            mEditTextSearch.setText("");
            textViewSearch.setVisibility(View.VISIBLE);
        });

        hotwordLayout = v.findViewById(R.id.fragment_search_trends);
        hotwordContainer = (AutoLayoutViewGroup) v.findViewById(R.id.fragment_search_trends_title_container);
        textViewSearch = (TextView) v.findViewById(R.id.fragment_search_textView);
        // Acts as a cancel action: hides the keyboard and the panel, then clearFocus fires the
        // focus listener's lost-focus branch, which makes this text invisible again.
        textViewSearch.setOnClickListener(view -> {
            InputUtils.hideSoftKeyboard(getActivity(), mEditTextSearch);
            hideFrame();
            mEditTextSearch.clearFocus();
        });

        mSearchListener = new SearchListener();
        mEditTextSearch.setOnEditorActionListener(mSearchListener);
        mEditTextSearch.addTextChangedListener(mSearchListener);

        // On focus the cancel text appears and the panel opens with suggestions or history
        // depending on the trimmed text; on losing focus the cancel text becomes INVISIBLE,
        // keeping its space, and the panel closes. In both branches the delete button shows only
        // for non-blank text, e.g. "  " counts as empty and opens history.
        mEditTextSearch.setOnFocusChangeListener((view, isFocus) -> {
            EditText et = (EditText) view;
            if (isFocus) {
                textViewSearch.setVisibility(View.VISIBLE);

                String text = et.getText().toString();
                if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                    showSearchRelation(text);
                } else {
                    mDeleteBtn.setVisibility(View.GONE);
                    showSearchHistroy();
                }
            } else {
                textViewSearch.setVisibility(View.INVISIBLE);
                String text = et.getText().toString();
                if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                } else {
                    mDeleteBtn.setVisibility(View.GONE);
                }
                hideFrame();
            }
        });

        // Button and arrow both open the same popup, anchored under the button so its position
        // does not depend on which one was tapped.
        mSearchTypeBtn = (Button) v.findViewById(R.id.search_type);
        mSearchTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenu(mSearchTypeBtn);
            }
        });

        mTypeChooseArrow = (ImageView) v.findViewById(R.id.type_choose_arrow);
        mTypeChooseArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenu(mSearchTypeBtn);
            }
        });

        // Created before the grid below is given it, and reused across config reloads through
        // clear and addAll.
        companyAdapter = new MainSearchGridAdapter(getActivity());
        // initView
        historyLayout = v.findViewById(R.id.layout_history);
        historyContainer = (AutoLayoutViewGroup) v.findViewById(R.id.layout_search_history_container);
        // Clears stored history only for the current searchType and drops the cached list; other
        // types' histories are left as they are.
        v.findViewById(R.id.fragment_search_history_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.appProfile.cleanKeySearchHistroy(searchType);
                historyList = null;
            }
        });
        comanyLayout = v.findViewById(R.id.layout_house_company);
        gridViewCompany = (GridView) v.findViewById(R.id.gridview_company);
        gridViewCompany.setAdapter(companyAdapter);
        // Sends the tapped brand name as a JSON string under content to analytics, then opens the
        // recommend list filtered by that brand's name and id.
        gridViewCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppBrandList item = (AppBrandList) companyAdapter.getItem(position);
                Map<String, String> pMap = new HashMap<>();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("pinpaifangqibiaoqian",item.getName());
                pMap.put("content",jsonObject.toString());
                AnalyticsAgent.onCustomClickMap(SearchFragment.class.getName(), "yjzf-ppfqbq", pMap);
                Intent intent = NewHouseRecommendListActivity.getCompanyIntent(getActivity(), item.getName(), item.getBrandId());
                startActivity(intent);
            }
        });
        circularProgressButton = (CircularProgressButton) v
                .findViewById(R.id.refresh_button);

        // Kept hidden at progress 0 until a fetch starts; GetSearchConfigTask shows it in progress
        // and leaves it visible in an error state after a failure, turning it into a retry button.
        circularProgressButton.setVisibility(View.GONE);
        circularProgressButton.setProgress(0);
        circularProgressButton
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (searchConfigTask == null)
                            getSearchConfig();
                    }
                });
        // Needs application from onCreate and the button and arrow found above, since the popup's
        // listeners write to both.
        initPopMenu();

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is cleared before the overlay is added, so the help view appears only on the
        // first search screen ever shown.
        if (NewHouseApplication.getInstance().appProfile.isFirstSearch()){
            NewHouseApplication.getInstance().appProfile.setIsFirsSearch(false);
            addHelpView(getActivity());
        }
    }

    /**
     * Inflates the overlay with the content root as layout parent only to get layout params, adds
     * it over the whole activity content rather than this fragment, and removes it on the first
     * tap. Does nothing if the decor view or the content root cannot be found.
     */
    private static void addHelpView(Activity activity){
        View view = activity.getWindow().getDecorView();
        if (view != null) {
            ViewGroup contentLayout = null;
            try {
                contentLayout = (ViewGroup) view.findViewById(android.R.id.content);
            } catch (Exception e) {
                // ignore
            }
            if (contentLayout != null) {
                View searchTip = LayoutInflater.from(activity).inflate(R.layout.layout_search_help, contentLayout,false);
                contentLayout.addView(searchTip);
                searchTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewGroup)v.getParent()).removeView(v);
                    }
                });
            }
        }
    }

    /**
     * Builds entries only for business lines enabled in appProfile, always in the order new,
     * second, rent, with icons in a parallel list at the same index. Example: with hasNewHouse and
     * hasRentHouse set, the menu holds 新房 and 租房 with the xf and zf icons. A focusable popup takes
     * the touches and key events while shown.
     */
    private void initPopMenu() {
        ArrayList<Integer> iconList = new ArrayList<>(3);
        ArrayList<String> typeList = new ArrayList<>(3);
        if (application.appProfile.hasNewHouse) {
            iconList.add(R.drawable.icon_top_xf);
            typeList.add(ItemNew);
        }
        if (application.appProfile.hasSellHouse) {
            iconList.add(R.drawable.icon_top_esf);
            typeList.add(ItemSecond);
        }
        if (application.appProfile.hasRentHouse) {
            iconList.add(R.drawable.icon_top_zf);
            typeList.add(ItemRent);
        }

        popMenuAdapter = new PopMenuAdapter<>(getActivity(), R.id.h_name, typeList);
        popMenuAdapter.setLeftIconList(iconList);

        //init
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_pop_menu, null);
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationZoom);
        popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(
                R.color.transparent_common));
        popupWindow.setOutsideTouchable(false);

        popMenuListView = (ListView) contentView.findViewById(R.id.list);
        popMenuListView.setAdapter(popMenuAdapter);
        popMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the button text and icon, logs the choice, then maps the label back to a
                // type string. Only a real change reloads: history for the new type, a fresh
                // config fetch, and, when the box has text, suggestions of the new type. Example:
                // picking 二手房 on new_search sets sell_search and reruns suggestions for the
                // current text as esfhouse.
                String item = popMenuAdapter.getItem(position);
                mSearchTypeBtn.setText(item);
                popupWindow.dismiss();
                Map<String, String> pMap = new HashMap<>();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("yewufenlei",item);
                pMap.put("content",jsonObject.toString());
                AnalyticsAgent.onCustomClickMap(SearchFragment.class.getName(), "yjzf-ywflxz", pMap);
                String tempSearchType = "";
                if (ItemNew.equals(item)) {
                    mSearchTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_top_xf, 0, 0, 0);
                    tempSearchType = "new_search";
                } else if (ItemSecond.equals(item)) {
                    mSearchTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_top_esf, 0, 0, 0);
                    tempSearchType = "sell_search";
                } else if (ItemRent.equals(item)) {
                    mSearchTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_top_zf, 0, 0, 0);
                    tempSearchType = "rent_search";
                }
                if (!searchType.equals(tempSearchType)) {
                    searchType = tempSearchType;
                    initHistoryList();
                    getSearchConfig();
                    if (!TextUtils.isEmpty(mEditTextSearch.getText().toString()))
                        showSearchRelation(mEditTextSearch.getText().toString());
                }
            }
        });

        // Together with the rotation to 0 in showPopMenu, this keeps the arrow's orientation tied
        // to whether the popup is open, including when it is dismissed by a tap outside or the
        // back key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTypeChooseArrow.setRotation(180);
            }
        });
    }

    /**
     * Shows nothing when no business line is enabled and the adapter is empty; otherwise the width
     * is reset to the length80 dimension before each display under the anchor.
     */
    private void showPopMenu(View v) {
        int count = popMenuAdapter.getCount();
        if (count != 0) {
            int[] locOnScreen = new int[2];
            v.getLocationOnScreen(locOnScreen);
            int offset = getContext().getResources().getDimensionPixelSize(R.dimen.length15);
            int left = v.getLeft() - offset;
            int bottom = v.getTop() + v.getHeight();
            popupWindow.setWidth((int) getResources().getDimension(R.dimen.length80));
            popupWindow.showAsDropDown(v);
            mTypeChooseArrow.setRotation(0);
        }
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

    /**
     * Uses mEditTextSearch and mInputMethodManager, so it assumes onCreateView has already run.
     * SHOW_IMPLICIT asks for the keyboard without forcing it. The bundle is then copied into a
     * bare Intent only so TestUtils.printIntent can print it.
     */
    @Override
    public void onNewBundle(Bundle newBundle) {
        super.onNewBundle(newBundle);
        if (newBundle != null) {
            boolean openKeyboard = newBundle.getBoolean(Intent_Extra_Boolean_Open_Keyboard, false);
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
        super.onResume();

        // isShown is true only when the container and all its ancestors are visible, so the cancel
        // text is restored only when the history or suggestion panel is actually open.
        if (mView.findViewById(R.id.fragment_search_history_container).isShown())
            textViewSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: the saved text is restored first, and because the box is not focused then,
     * afterTextChanged does nothing. Next the city check can drop the cache, the cache is rebound
     * or refetched, and the delete button is set from the restored text. Example: if the city key
     * moved from one city to another since the last load, both lists become null and
     * getSearchConfig runs.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        String editInput;
        if (savedInstanceState != null) {
            editInput = savedInstanceState.getString("mEditText");
            mEditTextSearch.setText(editInput);
        }

        if (!cityKey.equals(CityManager.getInstance().getCityKey())) {
            cityKey = CityManager.getInstance().getCityKey();
            appSearchList = null;
            appBrandList = null;
        }
        if (appSearchList != null && appBrandList != null) {
            bindHotSearchData(appSearchList);
            bindHouseCompanyData(appBrandList);
        } else {
            getSearchConfig();
        }
        String text = mEditTextSearch.getText().toString();
        if (text == null || "".equals(text.trim())) {
            mDeleteBtn.setVisibility(View.GONE);
        } else {
            mDeleteBtn.setVisibility(View.VISIBLE);
        }

        // No case for block_search, because searchType never takes that value; the button keeps
        // its current text for anything unmatched.
        switch (searchType) {
            case "new_search":
                mSearchTypeBtn.setText(ItemNew);
                break;
            case "sell_search":
                mSearchTypeBtn.setText(ItemSecond);
                break;
            case "rent_search":
                mSearchTypeBtn.setText(ItemRent);
                break;
        }
        initHistoryList();
    }

    /**
     * Hides both sections until new data arrives, cancels a still-running task, then starts a
     * fetch that reads searchType and the city key at run time.
     */
    private void getSearchConfig() {
        comanyLayout.setVisibility(View.GONE);
        hotwordLayout.setVisibility(View.GONE);
        if (searchConfigTask != null)
            searchConfigTask.cancel(true);
        searchConfigTask = new GetSearchConfigTask(getActivity());
        searchConfigTask.execute();
    }

    /**
     * Stores the box text under the key that onViewStateRestored reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mEditTextSearch != null)
            outState.putString("mEditText", mEditTextSearch.getText().toString());
    }

    /**
     * Unregisters the receiver registered in onCreateView and cancels any fetch still running for
     * this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(changeCityReceiver);
        if (searchConfigTask != null)
            searchConfigTask.cancel(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only makes the container visible; the callers attach the fragment that fills it.
     */
    public void showFrame() {
        mView.findViewById(R.id.fragment_search_history_container).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the container and detaches both child fragments, so at most one is attached when a
     * caller next shows the panel.
     */
    public void hideFrame() {
        mView.findViewById(R.id.fragment_search_history_container).setVisibility(View.GONE);
        hideFragmentByTag("SearchEntryHistoryFragment");
        hideFragmentByTag("InputRelationFragment");
    }

    /**
     * detach keeps the fragment in the manager, so findFragmentByTag still finds it and a later
     * attach reuses it with its listener. Does nothing if the fragment is missing, not added or
     * the manager is gone.
     */
    private void hideFragmentByTag(String fragmentTag) {
        if (mChildFragmentManager == null || mChildFragmentManager.isDestroyed()) {
            return;
        }

        Fragment fragment = mChildFragmentManager.findFragmentByTag(fragmentTag);
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction ft = mChildFragmentManager.beginTransaction();
            ft.detach(fragment);
            ft.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();
        }
    }

    /**
     * The IME search action and a hardware Enter key both search with the trimmed text, e.g. "
     * abc " searches "abc"; blank text only hides the keyboard. Returning true consumes the event
     * so the box does not also act on it.
     */
    private class SearchListener implements TextView.OnEditorActionListener,
            View.OnClickListener, TextWatcher {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = mEditTextSearch.getText().toString().trim();
                if (keyword != null && !"".equals(keyword)) {
                    jumpByType(keyword);
                } else {
                    // Uses the token of the window holding the current focus.
                    mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                handled = true;
            } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                String keyword = mEditTextSearch.getText().toString().trim();
                if (keyword != null && !"".equals(keyword)) {
                    jumpByType(keyword);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                handled = true;
            }
            return handled;
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Acts only while the box is focused, so programmatic setText calls made after clearFocus,
         * as in jumpByType and on restore, do not reopen the panel. Blank text shows history; any
         * other text shows suggestions for its trimmed form.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (mEditTextSearch.isFocused()) {
                if (s.toString().trim().length() == 0) {
                    mDeleteBtn.setVisibility(View.GONE);
                    showSearchHistroy();
                } else {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                    showSearchRelation(s.toString().trim());
                }
            }
        }
    }

    /**
     * Reverses the stored list so the last stored entry comes first. Example: stored [a, b, c],
     * size 3: i=1 takes c, i=2 takes b, i=3 takes a, giving [c, b, a]. If reading throws one of
     * the caught exceptions, historyList is not reassigned and keeps its previous value.
     */
    private void initHistoryList() {
        try {
            ArrayList<KeyItemArray> keySearchHistory = (ArrayList<KeyItemArray>) application.appProfile.getKeySearchHistory(searchType);
            historyList = new ArrayList<>();
            if (keySearchHistory != null) {
                int size = keySearchHistory.size();
                for (int i = 1; i <= size; i++)
                    historyList.add(keySearchHistory.get(size - i));
            }
        } catch (ReflectException | JsonParseException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The history layout stays hidden in both branches; a non-empty list still has its chips built
     * into historyContainer.
     */
    private void initHistoryView() {
        if (historyList != null && historyList.size() > 0) {
            historyLayout.setVisibility(View.GONE);//隐藏
            initHistory(historyList);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the chips from scratch; each chip's tag holds its full keyword, while labels longer
     * than six characters show only the first six plus an ellipsis, e.g. "abcdefgh" shows
     * "abcdef…". Tapping a chip searches the full keyword and records it under the current
     * searchType.
     */
    private void initHistory(List<KeyItemArray> historyList) {
        historyContainer.removeAllViews();
        if (historyList != null) {
            for (KeyItemArray ab : historyList) {
                LinearLayout itemLayout = (LinearLayout) View.inflate(getActivity(),
                        R.layout.view_search_trend_item, null);
                itemLayout.setTag(ab.getArray());
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsAgent.onCustomClick(SearchFragment.class.getName(), "yjzf-sslsbq", null);
                        String keyword = (String) view.getTag();
                        jumpByType(keyword);
                    }
                });
                TextView textView = (TextView) itemLayout
                        .findViewById(R.id.view_locate_city_item_city_name);
                if (ab.getArray().length() > 6) {
                    textView.setText(ab.getArray().substring(0, 6) + "…");
                } else {
                    textView.setText(ab.getArray());
                }
                historyContainer.addView(itemLayout);
            }
        }
    }

    /**
     * Records the keyword under the current searchType and routes by searchType.
     */
    private void jumpByType(String keyword) {
        jumpByType(keyword, true, "");
    }

    /**
     * With record and no sType, stores a plain entry under searchType; with any non-empty sType
     * the entry is always stored as block_search labelled 租公寓, with its xqId. Routing uses sType
     * when given, else searchType. rent_search with category 4 and block_search both open
     * AznHouseListFragment through MockActivity with the xqId; every opened screen also gets the
     * name. Example: a category 4 suggestion arrives with block_search, is stored under
     * block_search and opens the apartment list.
     */
    private void jumpByType(AssociateKeyword keyword, boolean record, String sType) {
        Intent intent = null;
        if (keyword != null && !TextUtils.isEmpty(keyword.getName())) {
            //跳转逻辑
            if (record) {
                if (TextUtils.isEmpty(sType))
                    application.appProfile.addKeySearchHistroy(new KeyItemArray(keyword.getName()), searchType);
                else {
                    KeyItemArray kia = new KeyItemArray(keyword.getName());
                    kia.setXqId(keyword.getXqId());
                    kia.setType("block_search");
                    kia.setTypeName("租公寓");
                    application.appProfile.addKeySearchHistroy(kia, kia.getType());
                }
            }
            // 设置 关键词
            mEditTextSearch.clearFocus();
            mEditTextSearch.setText(keyword.getName());
            mEditTextSearch.setSelection(keyword.getName().length());
            mDeleteBtn.setVisibility(View.VISIBLE);
            // 收键盘
            mInputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }

        // sType overrides the selected type only for routing here; the field itself is not
        // changed, so the selector stays as it was.
        String skType = searchType;
        if (!TextUtils.isEmpty(sType)) {//单独处理类型
            skType = sType;
        }
        switch (skType) {
            case "new_search":
                intent = new Intent(getActivity(), NewNewHouseSearchResultActivity.class);
                intent.putExtra("from_search", true);
                break;
            case "sell_search":
                intent = new Intent(getActivity(), NewSecondSellResultActivity.class);
                break;
            case "rent_search":
                if (keyword.getCategory() == 4) {//租房，,聚合页，公寓
                    intent = MockActivity.genIntent(AznHouseListFragment.class, null);
                    intent.putExtra(NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword_1, keyword.getXqId());
                } else
                    intent = new Intent(getActivity(), NewSecondRentResultActivity.class);
                break;
            case "block_search":
                intent = MockActivity.genIntent(AznHouseListFragment.class, null);
                intent.putExtra(NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword_1, keyword.getXqId());
                break;
        }
        if (intent != null) {
            intent.putExtra(NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword, keyword.getName());
            startActivity(intent);
        }
    }

    /**
     * The stored entry's type is sType when non-empty, else searchType, and its label comes from
     * the fixed names; a null sType counts as empty through TextUtils.isEmpty. Routing always
     * follows searchType and has no block_search case. A blank keyword is not recorded, is
     * replaced by "" and still opens the result screen with an empty keyword.
     */
    private void jumpByType(String keyword, boolean record, String sType) {
        Intent intent = null;
        if (!TextUtils.isEmpty(keyword)) {
            //跳转逻辑
            if (record) {
                KeyItemArray kia = new KeyItemArray(keyword);
                if (TextUtils.isEmpty(sType)) {
                    kia.setType(searchType);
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
                } else {
                    kia.setType(sType);
                    switch (sType) {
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
                application.appProfile.addKeySearchHistroy(kia, kia.getType());
            }
            // 设置 关键词
            mEditTextSearch.clearFocus();
            mEditTextSearch.setText(keyword);
            mEditTextSearch.setSelection(keyword.length());
            mDeleteBtn.setVisibility(View.VISIBLE);
            // 收键盘
            mInputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
        } else {
            keyword = "";
            mDeleteBtn.setVisibility(View.GONE);
        }
        switch (searchType) {
            case "new_search":
                intent = new Intent(getActivity(), NewNewHouseSearchResultActivity.class);
                intent.putExtra("from_search", true);
                break;
            case "sell_search":
                intent = new Intent(getActivity(), NewSecondSellResultActivity.class);
                break;
            case "rent_search":
                intent = new Intent(getActivity(), NewSecondRentResultActivity.class);
                break;
        }
        if (intent != null) {
            intent.putExtra(NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword, keyword);
            startActivity(intent);
        }
    }

    /**
     * Hides the keyboard first. Under new_search a brand suggestion opens the brand list and a
     * school suggestion opens the nearby-school list, both returning without recording history.
     * Other suggestions go through jumpByType: category 4 as a block_search entry, the rest by
     * name with a null sType, which counts as empty, so the entry is stored under searchType.
     */
    private InputRelationFragment.OnSearchItemClickListener mSearchRelationListener = new InputRelationFragment.OnSearchItemClickListener() {
        @Override
        public void onSearchItemClick(AssociateKeyword keyword) {
            mInputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
            if (searchType.equals("new_search") && keyword.getInfo() != null) {
                if (keyword.getInfo() instanceof Search.BrandInfo) {
                    AnalyticsAgent.onCustomClick(SearchFragment.class.getName(), "ss-kfsgjclx", null);
                    Search.BrandInfo brandInfo = (Search.BrandInfo) keyword.getInfo();
                    Intent intent = NewHouseRecommendListActivity.getCompanyIntent(
                            getActivity(), brandInfo.getName(), brandInfo.getH_id());
                    startActivity(intent);
                    return;
                } else if (keyword.getInfo() instanceof Search.SchoolInfo) {
                    AnalyticsAgent.onCustomClick(SearchFragment.class.getName(), "ss-xxgjclx", null);
                    Search.SchoolInfo schoolInfo = (Search.SchoolInfo) keyword.getInfo();
                    Intent intent = SchoolNearbyHouseActivity.getSchoolNeabyIntent(
                            getActivity(), schoolInfo.getDistId(), schoolInfo.getTypeId(), schoolInfo.getH_id());
                    startActivity(intent);
                    return;
                }
            }

            if (keyword.getCategory() == 4) {//租公寓列表
                jumpByType(keyword, true, "block_search");//租公寓类型
            } else
                jumpByType(keyword.getName(), true, null);
        }
    };

    /**
     * Runs on the main thread, as registerReceiver without a handler delivers there; it refreshes
     * cityKey so a later view restore does not treat the new data as stale, drops both caches and
     * refetches for the new city.
     */
    private BroadcastReceiver changeCityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cityKey = CityManager.getInstance().getCityKey();
            appSearchList = null;
            appBrandList = null;
            getSearchConfig();
        }
    };

    /**
     * 获取房企配置
     *
     */
    public class GetSearchConfigTask extends CommonAsyncTask<SearchConfig> {
        private static final String TAG = "SearchTrendTask";
        private static final boolean DEBUG = false;
        /**
         * Failure from the background fetch; reset in onPreExecute so a retry starts clean, and
         * read afterwards to choose between hiding the progress button and showing its error
         * state.
         */
        private Exception exception;

        public GetSearchConfigTask(Context context) {
            super(context);
        }

        /**
         * Sets indeterminate mode and progress 50 to show a running state, makes the button
         * visible and fades it in over 500 ms.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            exception = null;
            circularProgressButton.setProgress(0);
            circularProgressButton.setIndeterminateProgressMode(true);
            circularProgressButton.setProgress(50);
            circularProgressButton.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(circularProgressButton, "alpha", 0f, 1f).setDuration(
                    500).start();
        }

        /**
         * Clears searchConfigTask first, so the retry button can start another fetch. Data is
         * bound only when the result, its data and its entity are all non-null. A failure leaves
         * the button visible at progress -1; otherwise it hides, so a null result without an
         * exception hides the button while both sections stay hidden from getSearchConfig.
         */
        @Override
        public void onAfterDoInBackgroup(SearchConfig result) {
            searchConfigTask = null;
            if (result != null &&
                    result.getData() != null &&
                    result.getData().getEntity() != null) {
                bindHotSearchData(result.getData().getEntity().getAppSearchList());
                bindHouseCompanyData(result.getData().getEntity().getAppBrandList());
            }
            if (exception == null) {
                circularProgressButton.setProgress(0);
                circularProgressButton.setVisibility(View.GONE);
            } else {
                circularProgressButton.setProgress(-1);
                circularProgressButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Maps searchType to the request type "1", "2" or "3", and any other value to "". The city
         * key is read at fetch time, not from the cached field. Any exception is kept in exception
         * and the method returns null.
         */
        @Override
        public SearchConfig onDoInBackgroup() {
            String type = "";
            switch (searchType) {
                case "new_search":
                    type = "1";
                    break;
                case "sell_search":
                    type = "2";
                    break;
                case "rent_search":
                    type = "3";
                    break;
            }

            SearchConfig searchConfig = null;
            try {
                searchConfig = application.getOkHttpApi().getSearchConfig(CityManager.getInstance().getCityKey(), type);
            } catch (Exception e) {
                this.exception = e;
                e.printStackTrace();
            }
            return searchConfig;
        }
    }

    /**
     * Caches the list even when it is null or empty, removes all old chips and shows the section
     * only when at least one item exists. Each chip's tag holds its conditions object. A tap logs
     * the name, then a resolved type of 50 runs a plain keyword search on the link content for the
     * current searchType without recording it; any other type goes to IntentRedirect.layerLink
     * with filter conditions built from the item. Items whose getHotPush is 1 get a fixed
     * highlight color.
     */
    private void bindHotSearchData(final List<SearchFilterConditions> list) {
        appSearchList = list;
        hotwordContainer.removeAllViews();
        if (list != null && list.size() != 0) {
            hotwordLayout.setVisibility(View.VISIBLE);
            for (SearchFilterConditions search : list) {
                LinearLayout itemLayout = (LinearLayout) View.inflate(getActivity(),
                        R.layout.view_search_hot_item, null);
                itemLayout.setTag(search);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchFilterConditions conditions = (SearchFilterConditions) view.getTag();
                        Map<String, String> pMap = new HashMap<>();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("tuijiansousuobiaoqian",conditions.getName());
                        pMap.put("content",jsonObject.toString());
                        AnalyticsAgent.onCustomClickMap(SearchFragment.class.getName(), "yjzf-tjssbq", pMap);
                        int type = IntentRedirect.getType(conditions.getBizType(), conditions.getLinkType());
	                    if(type == 50){
		                    jumpByType(conditions.getLinkContent(), false, "");
	                    }else{
                            IntentRedirect.layerLink(
                                    conditions.getLinkContent(),
                                    type,
                                    conditions.getHouseChannel(),
                                    getActivity(), FilterConditions.fromSearchFilterConditions(conditions));
                        }
                    }
                });
                TextView textView = (TextView) itemLayout
                        .findViewById(R.id.view_locate_city_item_city_name);
                if (search.getHotPush() == 1) {// 高亮
                    textView.setTextColor(Color.parseColor("#b60000"));
                } else {
                    textView.setTextColor(getResources().getColor(
                            R.color.BlackPrimary));
                }
                textView.setText(search.getName());
                hotwordContainer.addView(itemLayout);
            }
        } else {
            hotwordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For any type other than new_search, hides the section and returns without touching the cache
     * or the adapter. For new_search the adapter is cleared before the new items are added and the
     * section is shown only for a non-empty list.
     */
    private void bindHouseCompanyData(List<AppBrandList> data) {
        if (!searchType.equals("new_search")) {
            if (comanyLayout.getVisibility() == View.VISIBLE)
                comanyLayout.setVisibility(View.GONE);
            return;
        }
        appBrandList = data;
        companyAdapter.clear();
        if (data != null && data.size() > 0) {
            comanyLayout.setVisibility(View.VISIBLE);
            companyAdapter.addAll(data);
            companyAdapter.notifyDataSetChanged();
        } else {
            comanyLayout.setVisibility(View.GONE);
        }
    }
}
