/*
 * Runs a search screen that swaps three child fragments (history, keyword suggestions and results)
 * inside the one container R.id.fragment_search_history_container, driven by the edit text and the
 * search button. Typing non-blank text shows suggestions, blank text shows history, and the IME
 * search action, the button or a picked suggestion shows results. Each show method looks its child
 * up by simple class name, creates it with replace the first time or attaches it if detached, and
 * runs the transaction at once so the child exists before its keyword is set; hide methods detach.
 * The button label, "搜索" or "取消", is the state that SearchListener.onClick reads to choose between
 * searching and returning to history. A plus-menu popup opens the nearby-block and price-map
 * screens.
 */
package com.jalrarix.library.ui.chafangjia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaMapActivity;
import com.jalrarix.library.ui.chafangjia.fragment.CFJSearchRelationFragment.SearchRelationListener;
import com.jalrarix.library.ui.chafangjia.fragment.CFJSearchResultFragment.SearchStatusListener;
import com.jalrarix.library.ui.fragment.TabFragment;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.sdk.test.TestUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CFJBlockList;

public class CFJSearchFragment extends TabFragment {
    private static final String TAG = "SearchFragment";
    private static final boolean DEBUG = true;
    private EditText mEditTextSearch;
    private TextView mTextViewSearch;
    private InputMethodManager mInputMethodManager;
    private FragmentManager mChildFragmentManager;
    private View mView;
    private SearchListener mSearchListener;
    private ImageView mDeleteBtn;
    /**
     * Holds the last View visibility constant passed to setSearchTrendsVisibility;
     * onViewStateRestored reloads it from the bundle key "mSearchTrendsVisibility".
     */
    private int mSearchTrendsVisibility;
    /**
     * Extra key read in onNewBundle; when true the edit text takes focus and the soft keyboard is
     * shown.
     */
    public static final String Intent_Extra_Boolean_Open_Keyboard = "com.jalrarix.library.ui.chafangjia.fragment.Intent_Extra_Boolean_Open_Keyboard";

    /**
     * Built lazily on the first showMenu call and reused after that, along with the two menu
     * TextViews.
     */
    private PopupWindow mPlusPopupWindow;
    private TextView nearbyTextView, mapTextView;

    private OnFocusChangeListener mSearchFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (DEBUG) {
                Log.v(TAG, "onFocusChange(v,hasFocus =" + hasFocus + ")");
            }
        }
    };
    /**
     * Set on the result fragment when showSearchResult creates it, and set again in
     * onViewStateRestored because a child instance recreated by the framework has not had the
     * setter called.
     */
    private SearchStatusListener mSearchStatusListener = new SearchStatusListener() {

        @Override
        public void onSearchStart(String keyWord) {
            if (DEBUG) {
                Log.v(TAG, "onSearchStart()");
            }
            // Each started keyword is appended to the stored history under "CFJ_search", the same
            // key the history fragment reads, so the refresh below shows it at the top.
            KeyItemArray key = new KeyItemArray(keyWord);
            AppProfile.instance().addKeySearchHistroy(key, "CFJ_search");
            CFJSearchHistoryFragment sh = (CFJSearchHistoryFragment) mChildFragmentManager
                    .findFragmentByTag(CFJSearchHistoryFragment.class
                            .getSimpleName());

            // The history fragment is usually detached while results show; refreshHistoryList
            // itself skips the reload in that case.
            if (sh != null) {
                sh.refreshHistoryList();
            }
        }

        @Override
        public void onSearchFinish(BaseRoot<CFJBlockList> br) {
            if (DEBUG) {
                Log.v(TAG, "onSearchFinish()");
            }
            // After results arrive the button reads "取消", so the next tap in onClick clears the
            // text and goes back to history instead of searching again.
            mTextViewSearch.setText("取消");
        }
    };

    private SearchRelationListener searchRelationListener = new SearchRelationListener() {

        @Override
        public void onSearchSelect(String mKeyWord) {
            if (DEBUG) {
                Log.v(TAG, "onSearchSelect()");
            }
            // setText fires afterTextChanged, which shows suggestions again and sets the label to
            // "搜索"; showSearchResult below then detaches them.
            mEditTextSearch.setText(mKeyWord);
            mEditTextSearch.clearFocus();
            mInputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0); // 收起键盘
            showSearchResult(mKeyWord);
        }

    };

    /**
     * keyWord must be non-null, because length() is called on it. setText comes first because it
     * fires the text watcher, which shows suggestions (or history for blank text); the two hide
     * calls after it undo that before the result fragment is shown.
     */
    public void showSearchResult(String keyWord) {
        if (DEBUG) {
            Log.v(TAG, "showSearchResult(keyword=" + keyWord + ")");
        }
        mEditTextSearch.setText(keyWord);
        // Puts the cursor after the last character, e.g. "abc" gives position 3.
        mEditTextSearch.setSelection(keyWord.length());
        hideSearchHistroy();
        hideSearchRelation();
        CFJSearchResultFragment searchResultFragment = (CFJSearchResultFragment) mChildFragmentManager
                .findFragmentByTag(CFJSearchResultFragment.class.getSimpleName());
        // A fragment found by tag but detached by hideFragmentByTag is reattached, which keeps the
        // instance; replace is used only when no fragment has that tag yet.
        if (searchResultFragment == null
                || searchResultFragment.isDetached()) {
            FragmentTransaction ft = mChildFragmentManager
                    .beginTransaction();
            if (searchResultFragment == null) {
                searchResultFragment = CFJSearchResultFragment.newInstance();
                searchResultFragment
                        .setSearchStatusListener(mSearchStatusListener);
                ft.replace(R.id.fragment_search_history_container,
                        searchResultFragment, CFJSearchResultFragment.class
                                .getSimpleName());
            } else {
                ft.attach(searchResultFragment);
            }
            ft.commitAllowingStateLoss();
            // Runs the commit now rather than later on the main thread, so the fragment has been
            // added or attached before updateKeyWord is called. commitAllowingStateLoss lets this
            // run even after the state has been saved.
            mChildFragmentManager.executePendingTransactions();

        }
        searchResultFragment.updateKeyWord(keyWord);
    }

    /**
     * Called on every keystroke with non-blank text; after the first call the tagged fragment is
     * reused and only gets the new keyword.
     */
    public void showSearchRelation(String keyWord) {
        if (DEBUG) {
            Log.v(TAG, "showSearchRelation(keyword=" + keyWord + ")");
        }
        hideSearchHistroy();
        hideSearchResult(View.GONE);
        CFJSearchRelationFragment searchRelationFragment = (CFJSearchRelationFragment) mChildFragmentManager
                .findFragmentByTag(CFJSearchRelationFragment.class.getSimpleName());
        if (searchRelationFragment == null
                || searchRelationFragment.isDetached()) {
            FragmentTransaction ft = mChildFragmentManager.beginTransaction();
            if (searchRelationFragment == null) {
                searchRelationFragment = CFJSearchRelationFragment.newInstance();
                searchRelationFragment.setSearchStatusListener(searchRelationListener);
                ft.replace(R.id.fragment_search_history_container,
                        searchRelationFragment, CFJSearchRelationFragment.class
                                .getSimpleName());
            } else {
                ft.attach(searchRelationFragment);
            }
            ft.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();

        }
        // Set on every call, so a fragment found by tag after a restore also reports selections
        // here.
        searchRelationFragment.setSearchStatusListener(searchRelationListener);
        searchRelationFragment.updateKeyWord(keyWord);
    }

    /**
     * Detaches the result fragment and records the given visibility: showSearchRelation passes
     * GONE and showSearchHistroy passes VISIBLE.
     */
    private void hideSearchResult(int gone) {
        hideFragmentByTag(CFJSearchResultFragment.class.getSimpleName());
        setSearchTrendsVisibility(gone);
    }

    private void hideSearchRelation() {
        hideFragmentByTag(CFJSearchRelationFragment.class.getSimpleName());
        setSearchTrendsVisibility(View.VISIBLE);
    }

    /**
     * Only records the value; this method changes no view.
     */
    private void setSearchTrendsVisibility(int visibility) {
        mSearchTrendsVisibility = visibility;

    }

    /**
     * Detaches results and suggestions, resets the label to "搜索" and shows history. Unlike the
     * other show methods it calls attach whenever the fragment exists, not only when it is
     * detached.
     */
    private void showSearchHistroy() {
        if (DEBUG) {
            Log.v(TAG, "showSearchDisplayFragment()");
        }

        hideSearchResult(View.VISIBLE);
        hideSearchRelation();
        mTextViewSearch.setText("搜索");

        Fragment f = mChildFragmentManager
                .findFragmentByTag(CFJSearchHistoryFragment.class.getSimpleName());
        FragmentTransaction ft = mChildFragmentManager.beginTransaction();
        if (f == null) {
            CFJSearchHistoryFragment sh = CFJSearchHistoryFragment.newInstance();
            ft.replace(R.id.fragment_search_history_container, sh,
                   CFJSearchHistoryFragment.class.getSimpleName());
        } else {
            ft.attach(f);
        }
        ft.commitAllowingStateLoss();
        mChildFragmentManager.executePendingTransactions();
    }

    private void hideSearchHistroy() {
        hideFragmentByTag(CFJSearchHistoryFragment.class.getSimpleName());
        setSearchTrendsVisibility(View.GONE);
    }

    /**
     * Does nothing when no fragment has the tag. detach keeps the fragment in the manager, so
     * findFragmentByTag still finds it and the show methods can reattach it.
     */
    private void hideFragmentByTag(String tag) {
        Fragment f = mChildFragmentManager.findFragmentByTag(tag);
        if (f != null) {
            FragmentTransaction ft = mChildFragmentManager.beginTransaction();
            ft.detach(f);
            ft.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();
        }
    }
    @Override
    public void onAttach(Activity activity) {
        if (DEBUG) {
            Log.v(TAG, "onAttach()");
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onCreate(savedInstanceState)");
        }
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onCreateView(inflater, container, savedInstanceState)");
        }
        View view = inflater.inflate(R.layout.cfj_fragment_search, container, false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        mView = view;
        final HeadNavigateViewNew navigateView = (HeadNavigateViewNew) view.findViewById(R.id.head_view);
        // The left header button finishes the host activity.
        navigateView.getBtn_left().setOnClickListener(v -> getActivity().finish());
        view.findViewById(R.id.assess_house).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "chfjss-pg", null);
                Intent intent = new Intent(getActivity(), ChaFangJiaAssessActivity.class);
                startActivity(intent);
            }
        });

        navigateView.getBtn_right().setOnClickListener(v -> showMenu(navigateView.getBtn_right()));
        // Must be assigned before any show or hide method runs; onViewStateRestored, which calls
        // showSearchHistroy, runs after this method.
        mChildFragmentManager = getChildFragmentManager();
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        mEditTextSearch = (EditText) view.findViewById(R.id.fragment_search_editText);
        // No watcher is attached yet, so clearing the text here triggers no child fragment change.
        mEditTextSearch.setText("");
        mDeleteBtn = (ImageView) view.findViewById(R.id.fragment_search_editText_del);
        mDeleteBtn.setVisibility(View.GONE);
        mDeleteBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DEBUG) {
                    Log.v(TAG, "onClick()");
                }
                mEditTextSearch.setText("");
            }
        });
        setSearchTrendsVisibility(View.VISIBLE);

        TextView textViewSearch = (TextView) view.findViewById(R.id.fragment_search_textView);
        // When the view is recreated but this instance survives, the old button's label is copied
        // over, which keeps the searching/cancel state.
        if (mTextViewSearch != null) {
            textViewSearch.setText(mTextViewSearch.getText());
        }
        mTextViewSearch = textViewSearch;

        // One listener serves the IME action, text changes and button clicks, so all three paths
        // share onClick and afterTextChanged.
        mSearchListener = new SearchListener();
        mEditTextSearch.setOnEditorActionListener(mSearchListener);
        mEditTextSearch.addTextChangedListener(mSearchListener);
        mTextViewSearch.setOnClickListener(mSearchListener);
        // The bottom bar opens the same assess screen as the assess_house view, without the
        // analytics call.
        view.findViewById(R.id.bottom_bar_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChaFangJiaAssessActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Recreates the two touch listeners on every call and captures the popup, which is built once.
     */
    private void showMenu(View view) {

        if (mPlusPopupWindow == null) {
            View plusMenuLayout = LayoutInflater.from(getActivity()).inflate(
                    R.layout.cfj_search_plus_pop_layout, null);
            nearbyTextView = (TextView) plusMenuLayout
                    .findViewById(R.id.block_nearby);
            mapTextView = (TextView) plusMenuLayout.findViewById(R.id.price_map);
            mPlusPopupWindow = new PopupWindow(plusMenuLayout,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            mPlusPopupWindow.setFocusable(true);
            mPlusPopupWindow.setOutsideTouchable(true);
            mPlusPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        int width = view.getContext().getResources()
                .getDimensionPixelSize(R.dimen.length80);
        // The negative x offset moves the popup left by the length80 dimension; for example, if it
        // resolves to 160 px, the popup's left edge sits 160 px left of the button and 15 px
        // higher than a plain drop-down.
        mPlusPopupWindow.showAsDropDown(view, -width, -15);

        nearbyTextView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP and returns true for every event, which consumes the
                // touch, so performClick is called by hand.
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_UP:
                        AnalyticsAgent.onCustomClick(getClass().getName(), "chfjss-fjxq", null);
                        mPlusPopupWindow.dismiss();
                        v.performClick();
                        startActivity(MockActivity.genIntent(BlockNearbyFragment.class, null));
                        break;
                }
                return true;
            }
        });

        mapTextView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_UP:
                        AnalyticsAgent.onCustomClick(getClass().getName(), "chfjss-fjdt", null);
                        mPlusPopupWindow.dismiss();
                        v.performClick();
                        Intent intent = new Intent(getActivity(), ChaFangJiaMapActivity.class);
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG) {
            Log.v(TAG, "onActivityResult()");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onActivityCreated()");
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (DEBUG) {
            Log.v(TAG, "onStart()");
        }
        super.onStart();
    }

    /**
     * A null arg skips the keyboard step and adds no extras to the printed intent.
     */
    @Override
    public void onNewBundle(Bundle arg) {
        if (DEBUG) {
            Log.v(TAG, "onNewBundle()");
        }
        super.onNewBundle(arg);
        // The keyboard step relies on onCreateView having already set mEditTextSearch and
        // mInputMethodManager.
        if (arg != null
                && arg.getBoolean(Intent_Extra_Boolean_Open_Keyboard, false)) {
            mEditTextSearch.requestFocus();
            mInputMethodManager.showSoftInput(mEditTextSearch,
                    InputMethodManager.SHOW_IMPLICIT);
        }
        // The bundle's extras are wrapped in an empty Intent only so TestUtils.printIntent can
        // print them.
        Intent intent = new Intent();
        if (arg != null) {
            intent.putExtras(arg);
        }
        TestUtils.printIntent(intent);
    }

    @Override
    public void onResume() {
        if (DEBUG) {
            Log.v(TAG, "onResume()");
        }
        super.onResume();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onViewStateRestored()");
        }
        super.onViewStateRestored(savedInstanceState);
        // The watcher is attached by now, so clearing the text fires afterTextChanged with blank
        // text, which shows history and hides the delete button.
        mEditTextSearch.setText("");
        if (savedInstanceState != null) {

            // If the key is absent, getInt returns 0, the value of View.VISIBLE.
            mSearchTrendsVisibility = savedInstanceState
                    .getInt("mSearchTrendsVisibility");
            String editText = savedInstanceState.getString("mEditText");
            // A non-blank restored text fires the watcher again, which switches to suggestions for
            // that text.
            mEditTextSearch.setText(editText);

            CFJSearchResultFragment sr = (CFJSearchResultFragment) mChildFragmentManager
                    .findFragmentByTag(CFJSearchResultFragment.class
                            .getSimpleName());
            if (sr != null) {
                sr.setSearchStatusListener(mSearchStatusListener);
            }

        }

        setSearchTrendsVisibility(mSearchTrendsVisibility);
        // Text is trimmed first, so "  " counts as empty: the delete button is hidden and history
        // shown.
        if (!"".equals(mEditTextSearch.getText().toString().trim())) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
            showSearchHistroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (DEBUG) {
            Log.v(TAG, "onSaveInstanceState()");
        }
        // Saves the untrimmed text under "mEditText", the key onViewStateRestored reads back.
        outState.putString("mEditText", mEditTextSearch.getText().toString());
    }

    @Override
    public void onDestroyView() {
        if (DEBUG) {
            Log.v(TAG, "onDestroyView()");
        }
        super.onDestroyView();
    }

    /**
     * Shows the container shared by all three child fragments; the history fragment toggles the
     * same container through the activity.
     */
    public void ShowFrame() {
        mView.findViewById(R.id.fragment_search_history_container).setVisibility(View.VISIBLE);
    }

    public void HideFrame() {
        mView.findViewById(R.id.fragment_search_history_container).setVisibility(View.GONE);
    }

    /**
     * Ties the edit text and the button into one flow: text changes switch between history and
     * suggestions, and a submit either searches or cancels.
     */
    private class SearchListener implements OnEditorActionListener,
            OnClickListener, TextWatcher {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (DEBUG) {
                Log.v(TAG, "onEditorAction()");
            }
            // Only the search action is handled; it runs onClick with the edit text as the view,
            // so the button-only keyboard step is skipped, and returns true to consume the action.
            // Other actions return false and get the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (DEBUG) {
                    Log.v(TAG, "onEditorAction(v, IME_ACTION_SEARCH, event)");
                }
                onClick(mEditTextSearch);
                return true;
            }

            return false;
        }

        @Override
        public void onClick(View v) {
            if (DEBUG) {
                Log.v(TAG, "onClick()");
            }

            String keyWord = mEditTextSearch.getText().toString().trim();
            String textViewSearch = mTextViewSearch.getText().toString();

            // In cancel mode the keyword is blanked, so control always falls into the empty branch
            // below, where the toast is skipped because textViewSearch still holds the old label.
            // Clearing the text also fires the watcher, which shows history again.
            if ("取消".equals(textViewSearch)) {
                ShowFrame();
                showSearchHistroy();
                keyWord = "";
                mEditTextSearch.setText("");
                if (mEditTextSearch.hasFocus()) {
                    mEditTextSearch.clearFocus();
                }
            }
            // Example: label "搜索" and text "  " give the keyword "", so the hint toast shows, the
            // keyboard is hidden only if the button was tapped, and nothing is searched.
            if ("".equals(keyWord) || keyWord == null) {
                if (!"取消".equals(textViewSearch)) {
                    ToastUtils.showShort(getActivity().getResources().getString(R.string.text_block_hint));
                }
                // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened explicitly by the user.
                if (v.getId() == mTextViewSearch.getId()) {
                    View fView = getActivity().getCurrentFocus();
                    if (fView != null) {
                        mInputMethodManager.hideSoftInputFromWindow(fView.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            } else {
                // The container is shown first because the history fragment may have hidden it
                // when the history list was empty.
                ShowFrame();
                showSearchResult(keyWord);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            if (DEBUG) {
                Log.v(TAG, "beforeTextChanged() s=" + s + ", start=" + start
                        + ". count=" + count + ", after=" + after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (DEBUG) {
                Log.v(TAG, "onTextChanged() s=" + s + ", start=" + start
                        + ". before=" + before + ", count=" + count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (DEBUG) {
                Log.v(TAG, "afterTextChanged() s=" + s);
            }
            // Trimmed text decides the mode: e.g. typing "a" then "ab" shows suggestions for "a"
            // then "ab", while deleting back to "" returns to history.
            if (s.toString().trim().length() == 0) {
                showSearchHistroy();
                mDeleteBtn.setVisibility(View.GONE);
            } else {
                // Resetting the label means that editing the text after a search puts the button
                // back into searching mode.
                mTextViewSearch.setText("搜索");
                mDeleteBtn.setVisibility(View.VISIBLE);
                ShowFrame();
                showSearchRelation(s.toString().trim());
            }
        }
    }
}
