/*
 * Runs a search screen whose text box drives two child fragments that share one container: a
 * history list added when the view state is restored, and a result-count fragment attached on top
 * while the box holds text. Every non-empty edit goes through showSearchResult, and clearing the
 * box detaches the count fragment so the history list shows again. Tapping a history entry only
 * writes it into the box, so the text watcher starts the search. Q&A or wiki taps reported by the
 * count fragment are saved to history and then open a list screen chosen by
 * AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG.
 */
package com.jalrarix.library.ui.fangboshi;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.taofang.net.model.PreSearch;

public class FbsSearchFragment extends BaseFragment implements FbsSearchHistoryFragment.OnHistoryItemClickListner {
    /**
     * Sent as the login flag in startAsk and checked again in onLogin, so only logins started from
     * this screen go on to the publish screen.
     */
    public static final int REQUEST_LOGIN = 111;

    private static final String TAG = "FbsSearchFragment";
    private static final boolean DEBUG = false;

    private EditText mEditTextSearch;
    private ImageView mDeleteBtn;

    private FragmentManager mChildFragmentManager;

    private InputMethodManager mInputMethodManager;

    public FbsSearchFragment() {
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fbs_fragment_search, container, false);

        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);

        // Cached here because onViewStateRestored, which runs after this method, and all the show
        // and hide helpers use it.
        mChildFragmentManager = getChildFragmentManager();

        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        mEditTextSearch = (EditText) viewRoot.findViewById(R.id.fragment_search_editText);
        // Cleared before the listeners are attached, so this setText starts no search.
        mEditTextSearch.setText("");
        mDeleteBtn = (ImageView) viewRoot.findViewById(R.id.fragment_search_editText_del);
        // Starts hidden; afterTextChanged and onViewStateRestored later set it to match the text.
        mDeleteBtn.setVisibility(View.GONE);

        // Clearing fires afterTextChanged, which hides this button and detaches the count
        // fragment.
        mDeleteBtn.setOnClickListener(v -> mEditTextSearch.setText(""));

        TextView textSearch = (TextView) viewRoot.findViewById(R.id.fragment_search_textView);

        SearchListener listener = new SearchListener();
        mEditTextSearch.setOnEditorActionListener(listener);
        // One listener object handles both the keyboard search action and every text change.
        mEditTextSearch.addTextChangedListener(listener);

        // Uses the same trimmed-text path as the keyboard search key, so an empty box passes "" to
        // showSearchResult.
        textSearch.setOnClickListener(v -> showSearchResult(mEditTextSearch.getText().toString().trim()));

        HeadNavigateViewNew backHead = (HeadNavigateViewNew) viewRoot.findViewById(R.id.head_view);
        backHead.getBtn_left().setOnClickListener(v -> {
            mInputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            getActivity().finish();
        });
        return viewRoot;
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Matches the pageId sent in startAsk, so login events meant for other pages are ignored.
        if (onLogin.pageId.equals("FbsSearchFragment")) {
            if (onLogin.flag == REQUEST_LOGIN) {
                if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
                    StarQaPublishActivity.start(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), QuestionPublishActivity.class));
                }
            }
        }
    }

    /**
     * If there is no user id, it routes to login with this page id and REQUEST_LOGIN, and onLogin
     * finishes the job. Otherwise it opens the same publish screen directly, using the same config
     * check as onLogin.
     */
    public void startAsk() {
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login").withString("pageId", "FbsSearchFragment").withString("intent_login_from_scene", "DocQuiz").withInt("flag", REQUEST_LOGIN).navigation();
        } else {
            if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
                StarQaPublishActivity.start(getActivity());
            } else {
                startActivity(new Intent(getActivity(), QuestionPublishActivity.class));
            }
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
        // The keyboard is shown 300 ms after resume; the check inside skips this if the fragment
        // has left its activity or the activity is finishing.
        mEditTextSearch.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditTextSearch, InputMethodManager.SHOW_FORCED);
            }
        }, 300);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // This setText fires afterTextChanged, which detaches any count fragment before the saved
        // text is applied.
        mEditTextSearch.setText("");
        if (savedInstanceState != null) {
            String str = savedInstanceState.getString("mEditText");
            mEditTextSearch.setText(str);

            // A count fragment rebuilt by the child manager has lost its listener, so it is set
            // again here.
            FbsSearchNumFragment numFragment = (FbsSearchNumFragment) mChildFragmentManager.findFragmentByTag("FbsSearchNumFragment");
            if (numFragment != null) {
                numFragment.setSearchStatusListener(mSearchStatusListener);
            }
        }

        // The delete button is synced to the restored text, because the text watcher alone would
        // leave it hidden after the reset above.
        if (!"".equals(mEditTextSearch.getText().toString().trim())) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }

        // Called on every view-state restore, so the history fragment is added the first time and
        // re-attached after that.
        showSearchHistroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onPause() {
        super.onPause();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
    }

    /**
     * Adds the history fragment with type "fbs_search" when none exists, or re-attaches the
     * existing one. The listener is set in both branches because a recreated fragment has none.
     * executePendingTransactions runs the commit at once, so later tag lookups find the fragment.
     */
    private void showSearchHistroy() {
        FbsSearchHistoryFragment fragment = (FbsSearchHistoryFragment) mChildFragmentManager.findFragmentByTag("FbsSearchHistoryFragment");

        FragmentTransaction transaction = mChildFragmentManager.beginTransaction();

        if (fragment == null) {
            fragment = FbsSearchHistoryFragment.newInstance("fbs_search");
            fragment.setOnHistoryItemClickListner(this);
            transaction.add(R.id.fragment_container, fragment, "FbsSearchHistoryFragment");
        } else {
            fragment.setOnHistoryItemClickListner(this);
            transaction.attach(fragment);
        }

        transaction.commitAllowingStateLoss();
        mChildFragmentManager.executePendingTransactions();
    }

    private class SearchListener implements TextView.OnEditorActionListener, TextWatcher {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showSearchResult(mEditTextSearch.getText().toString().trim());
            }
            // Returns true for every editor action, not only search, so all actions are consumed.
            return true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = mEditTextSearch.getText().toString().trim();
            if (str.length() == 0) {
                mDeleteBtn.setVisibility(View.GONE);
                // Detaching rather than removing keeps the count fragment for reuse and leaves the
                // history list visible.
                hideFragmentByTag("FbsSearchNumFragment");
            } else {
                if (mDeleteBtn.getVisibility() == View.GONE) {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                }
                // Runs on each keystroke; typing "ab" calls showSearchResult("a") and then
                // showSearchResult("ab").
                showSearchResult(str);
            }
        }
    }

    @Override
    public void onItemClick(String searchKey) {
        // setText fires afterTextChanged, so a non-empty key starts the search through the
        // watcher.
        mEditTextSearch.setText(searchKey);

        if (mEditTextSearch.isFocused()) {
            // The cursor is moved to the end only when the box has focus.
            mEditTextSearch.setSelection(searchKey.length());
        }
    }

    /**
     * Adds the count fragment if it is missing, or re-attaches it if hideFragmentByTag detached
     * it. It then executes the transaction at once so updateKeyWord runs on an attached fragment.
     * In every branch fragment is non-null by the time the keyword is passed.
     */
    public void showSearchResult(String searchKey) {
        FbsSearchNumFragment fragment = (FbsSearchNumFragment) mChildFragmentManager.findFragmentByTag("FbsSearchNumFragment");

        if (fragment == null || fragment.isDetached()) {
            FragmentTransaction transaction = mChildFragmentManager.beginTransaction();

            if (fragment == null) {
                fragment = FbsSearchNumFragment.newInstance();
                fragment.setSearchStatusListener(mSearchStatusListener);
                transaction.add(R.id.fragment_container, fragment, "FbsSearchNumFragment");
            } else {
                transaction.attach(fragment);
            }

            transaction.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();
        }

        fragment.updateKeyWord(searchKey);
    }

    /**
     * Detaches rather than removes, so showSearchResult can later find the same instance by tag
     * and attach it again.
     */
    private void hideFragmentByTag(final String tag) {
        Fragment fragment = mChildFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
            transaction.detach(fragment);
            transaction.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();
        }
    }

    /**
     * Only the Q&A and wiki callbacks act; the start and finish callbacks are left empty.
     */
    private FbsSearchNumFragment.SearchStatusListener mSearchStatusListener = new FbsSearchNumFragment.SearchStatusListener() {

        @Override
        public void onSearchFinish(PreSearch preSearch) {
        }

        @Override
        public void onSearchStart(String searchKey) {
        }

        @Override
        public void onQaClick(String searchKey) {
            // The key is stored before navigation so the history list already shows it when the
            // user comes back.
            addToHistory(searchKey);
            if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
                enterQaSearchList(searchKey);
            } else {
                enterList("qa", searchKey);
            }
        }

        @Override
        public void onWikiClick(String searchKey) {
            addToHistory(searchKey);
            if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
                enterWikiList(searchKey);
            } else {
                enterList("wiki", searchKey);
            }
        }

    };

    /**
     * Hides the keyboard and clears focus before opening the generic content screen through
     * MockActivity, passing both the type ("qa" or "wiki") and the keyword.
     */
    private void enterList(String type, String searchKey) {
        InputUtils.hideSoftKeyboard(getActivity(), mEditTextSearch);
        mEditTextSearch.clearFocus();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("keyword", searchKey);
        startActivity(MockActivity.genIntent(FbsSearchContentFragment.class, bundle));
    }

    /**
     * Same steps as enterList, but opens the Q&A list and passes only the keyword.
     */
    private void enterQaSearchList(String searchKey) {
        InputUtils.hideSoftKeyboard(getActivity(), mEditTextSearch);
        mEditTextSearch.clearFocus();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", searchKey);
        startActivity(MockActivity.genIntent(QaSearchListFragment.class, bundle));
    }

    /**
     * Same steps as enterList, but opens the wiki list and passes only the keyword.
     */
    private void enterWikiList(String searchKey) {
        InputUtils.hideSoftKeyboard(getActivity(), mEditTextSearch);
        mEditTextSearch.clearFocus();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", searchKey);
        startActivity(MockActivity.genIntent(WikiSearchListFragment.class, bundle));
    }

    /**
     * Saves under "fbs_search", the same type given to the history fragment in showSearchHistroy,
     * so the refreshed list includes the new key.
     */
    private void addToHistory(String searchKey) {
        KeyItemArray array = new KeyItemArray(searchKey);
        AppProfile.instance().addKeySearchHistroy(array, "fbs_search");
        FbsSearchHistoryFragment historyFragment = (FbsSearchHistoryFragment) mChildFragmentManager.findFragmentByTag("FbsSearchHistoryFragment");
        if (historyFragment != null) {
            historyFragment.refreshHistoryList();
        }
    }
}
