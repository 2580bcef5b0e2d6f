/*
 * Runs a search screen whose input box drives two child fragments that share one container. The
 * history list is added or re-attached each time the view state is restored. The result-count
 * panel is added or re-attached whenever the trimmed input is non-empty, and detached when the
 * input becomes empty. Clicking a history entry copies its keyword into the box, and the text
 * watcher then starts a new lookup. When the result panel reports a Q&A or wiki click, the keyword
 * is saved under "fbs_search", the history child reloads, and a list screen chosen by
 * AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG opens. Asking a question goes through login first when no
 * user id is stored.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.taofang.net.model.PreSearch;

public class FbsSearchFragment extends BaseFragment implements FbsSearchHistoryFragment.OnHistoryItemClickListner {

    private static final String         TAG        = "FbsSearchFragment";
    private static final boolean        DEBUG      = false;

    /**
     * Request code passed to startActivityForResult in startAsk and matched in onActivityResult,
     * so a successful login continues to the same publish screen that startAsk would have opened.
     */
    public static final int REQUEST_LOGIN = 111;

    protected BaseApplication mApplication;

    private ImageView                  mDeleteBtn;
    private EditText                   mEditTextSearch;
    private InputMethodManager         mInputMethodManager;
    private FragmentManager            mChildFragmentManager;

    /**
     * Callbacks from the result-count child. Only the two click events act; the start and finish
     * events are ignored. onViewStateRestored sets this listener again on a child that is found
     * after restore, so that child also reports here.
     */
    private FbsSearchNumFragment.SearchStatusListener mSearchStatusListener = new FbsSearchNumFragment.SearchStatusListener() {

        @Override
        public void onSearchStart(String keyword) {
        }

        @Override
        public void onSearchFinish(PreSearch preSearch) {
        }

        @Override
        public void onQaClick(String keyword) {
            addToHistory(keyword);
            // A config value of 1 opens the dedicated Q&A list screen; any other value opens the
            // shared content list with type "qa".
            if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1)
                enterQaSearchList(keyword);
            else
                enterList("qa", keyword);
        }

        @Override
        public void onWikiClick(String keyword) {
            addToHistory(keyword);
            if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1)
                enterWikiList(keyword);
            else
                enterList("wiki", keyword);
        }
    };

    /**
     * The three launch helpers follow the same steps: hide the keyboard and drop focus, then start
     * MockActivity hosting the given fragment class with a Bundle. Only this helper also passes
     * "type", so the one content fragment can tell the Q&A case from the wiki case.
     */
    private void enterList(String tag, String keyword) {
        InputUtils.hideSoftKeyboard(getActivity(), mEditTextSearch);
        mEditTextSearch.clearFocus();

        Bundle bundle = new Bundle();
        bundle.putString("type", tag);
        bundle.putString("keyword", keyword);
        startActivity(MockActivity.genIntent(FbsSearchContentFragment.class,
                bundle));
    }

    private void enterQaSearchList(String keyword) {
        InputUtils.hideSoftKeyboard(getActivity(), mEditTextSearch);
        mEditTextSearch.clearFocus();

        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        startActivity(MockActivity.genIntent(QaSearchListFragment.class,
                bundle));
    }

    private void enterWikiList(String keyword) {
        InputUtils.hideSoftKeyboard(getActivity(), mEditTextSearch);
        mEditTextSearch.clearFocus();

        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        startActivity(MockActivity.genIntent(WikiSearchListFragment.class,
                bundle));
    }

    /**
     * Saves the keyword under the "fbs_search" key in the app profile, then asks the history
     * child, if it is present, to reload so the new entry appears without recreating the fragment.
     */
    private void addToHistory(String keyword) {
        KeyItemArray histroy = new KeyItemArray(keyword);

        ((NewHouseApplication) getActivity().getApplicationContext())
                .appProfile.addKeySearchHistroy(histroy, "fbs_search");

        FbsSearchHistoryFragment fragment = (FbsSearchHistoryFragment) mChildFragmentManager
                .findFragmentByTag("FbsSearchHistoryFragment");
        if (fragment != null)
            fragment.refreshHistoryList();
    }

    /**
     * When no result child exists, one is created, given the listener and added to the shared
     * container. When it exists but was detached by hideFragmentByTag, it is re-attached.
     * executePendingTransactions applies the change at once, so updateKeyWord below reaches an
     * attached fragment. An already attached child only receives the new keyword.
     */
    public void showSearchResult(String keyword) {
        FbsSearchNumFragment fragment = (FbsSearchNumFragment) mChildFragmentManager
                .findFragmentByTag("FbsSearchNumFragment");
        if (fragment == null || fragment.isDetached()) {
            FragmentTransaction ft = mChildFragmentManager.beginTransaction();
            if (fragment == null) {
                fragment = FbsSearchNumFragment.newInstance();
                fragment.setSearchStatusListener(mSearchStatusListener);
                ft.add(R.id.fragment_container, fragment, "FbsSearchNumFragment");
            } else {
                ft.attach(fragment);
            }
            // commitAllowingStateLoss lets the change go through even after the host has saved its
            // state, at the cost of that change being absent if the state is later restored.
            ft.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();
        }
        fragment.updateKeyWord(keyword);
    }

    /**
     * Detaches instead of removing, so showSearchResult can re-attach the same instance later; an
     * unknown tag does nothing.
     */
    private void hideFragmentByTag(String fragmentTag) {
        Fragment fragment = mChildFragmentManager
                .findFragmentByTag(fragmentTag);
        if (fragment != null) {
            FragmentTransaction ft = mChildFragmentManager.beginTransaction();
            ft.detach(fragment);
            ft.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (BaseApplication) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fbs_fragment_search, container,
                false);
        // Cached here and used by every transaction helper, so none of them may run before
        // onCreateView.
        mChildFragmentManager = getChildFragmentManager();

        mInputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        mEditTextSearch = (EditText) v
                .findViewById(R.id.fragment_search_editText);
        mEditTextSearch.setText("");

        mDeleteBtn = (ImageView) v
                .findViewById(R.id.fragment_search_editText_del);
        // The clear button starts hidden; afterTextChanged and onViewStateRestored toggle it from
        // the trimmed text.
        mDeleteBtn.setVisibility(View.GONE);
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and detaches
                // the result panel.
                mEditTextSearch.setText("");
            }
        });

        TextView textViewSearch = (TextView) v
                .findViewById(R.id.fragment_search_textView);

        // One SearchListener handles the keyboard's search action, every text change, and taps on
        // the text view, which close the screen.
        SearchListener mSearchListener = new SearchListener();
        mEditTextSearch.setOnEditorActionListener(mSearchListener);
        mEditTextSearch.addTextChangedListener(mSearchListener);

        textViewSearch.setOnClickListener(mSearchListener);
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful login continues to publishing; a cancelled login does nothing. Config
        // 1 starts the screen from the activity, and any other value starts it from this fragment.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
                Intent intent = new Intent(getActivity(),
                        StarQaPublishActivity.class);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(),
                        QuestionPublishActivity.class);
                startActivity(intent);
            }

        }
    }

    /**
     * An empty or null user id counts as logged out, so login opens for a result first. Otherwise
     * the publish screen opens directly, chosen by the same config switch that onQaClick uses.
     */
    public void startAsk() {
        if (TextUtils.isEmpty(((NewHouseApplication) getActivity()
                .getApplication()).userProfile.getUserId())){
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
        }else{
            if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
                Intent intent = new Intent(getActivity(),
                        StarQaPublishActivity.class);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(),
                        QuestionPublishActivity.class);
                startActivity(intent);
            }
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The keyboard is shown after a 300 ms delay. The runnable can run after the screen is
        // gone, so it returns early if the activity is null or finishing.
        mEditTextSearch.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditTextSearch,
                        InputMethodManager.SHOW_FORCED);
            }
        }, 300);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The box is cleared first. onSaveInstanceState below writes nothing, so "mEditText" is
        // normally absent from a restored bundle.
        mEditTextSearch.setText("");
        if (savedInstanceState != null) {
            String editInput = savedInstanceState.getString("mEditText");
            mEditTextSearch.setText(editInput);
            FbsSearchNumFragment fragment = (FbsSearchNumFragment) mChildFragmentManager
                    .findFragmentByTag("FbsSearchNumFragment");
            if (fragment != null)
                fragment.setSearchStatusListener(mSearchStatusListener);
        }

        // The text is trimmed before the check, so whitespace-only input keeps the button hidden,
        // the same as in afterTextChanged.
        if (!"".equals(mEditTextSearch.getText().toString().trim())) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }

        showSearchHistroy();
    }

    /**
     * Writes nothing into outState and does not call super.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard on pause, as the counterpart of the forced show scheduled in
        // onResume.
        imm.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
    }

    /**
     * Always begins and commits a transaction. An existing child is attached, which changes
     * nothing if it is already attached. The click listener is set in both branches, so a child
     * found again after restore points at this instance.
     */
    private void showSearchHistroy() {
        FbsSearchHistoryFragment fragment = (FbsSearchHistoryFragment) mChildFragmentManager
                .findFragmentByTag("FbsSearchHistoryFragment");
        FragmentTransaction ft = mChildFragmentManager.beginTransaction();
        if (fragment == null) {

            fragment = FbsSearchHistoryFragment.newInstance("fbs_search");
            fragment.setOnHistoryItemClickListner(this);
            ft.add(R.id.fragment_container, fragment,
                    "FbsSearchHistoryFragment");
        } else {
            fragment.setOnHistoryItemClickListner(this);
            ft.attach(fragment);
        }
        ft.commitAllowingStateLoss();
        mChildFragmentManager.executePendingTransactions();
    }

    /**
     * setText fires afterTextChanged, which runs a lookup for the keyword. The cursor moves to the
     * end only when the box has focus; for example, "loan" puts it at index 4.
     */
    @Override
    public void onItemClick(String keyword) {
        mEditTextSearch.setText(keyword);
        if (mEditTextSearch.isFocused()) {
            mEditTextSearch.setSelection(keyword.length());
        }
    }

    private class SearchListener implements TextView.OnEditorActionListener,
            View.OnClickListener, TextWatcher {

        /**
         * Returns true for every action, so the editor event is consumed even when the action is
         * not search.
         */
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showSearchResult(mEditTextSearch.getText().toString().trim());
            }
            return true;
        }

        /**
         * The text view acts as a cancel button: it hides the keyboard, then finishes the host
         * activity.
         */
        public void onClick(View v) {
            mInputMethodManager.hideSoftInputFromWindow(
                    mEditTextSearch.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            getActivity().finish();
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        /**
         * Runs on every keystroke. For example, "  loan " trims to "loan", so the clear button
         * shows and showSearchResult("loan") runs; "   " trims to "", so the button hides and the
         * result panel is detached, leaving the history visible.
         */
        public void afterTextChanged(Editable s) {
            String keyword = mEditTextSearch.getText().toString().trim();
            if (keyword.length() == 0) {
                mDeleteBtn.setVisibility(View.GONE);
                hideFragmentByTag("FbsSearchNumFragment");
            } else {
                if (mDeleteBtn.getVisibility() == View.GONE) {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                }
                showSearchResult(keyword);
            }
        }
    }
}
