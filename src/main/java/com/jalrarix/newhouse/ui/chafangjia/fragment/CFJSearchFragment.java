/*
 * Runs a search screen in which one container swaps among three child fragments: a history list,
 * keyword suggestions and search results. The text watcher drives the swap: blank or
 * whitespace-only text shows history, and any other text shows suggestions. The IME search action,
 * the side button or picking a suggestion shows results. Each switch detaches the other panels by
 * tag and runs its transaction at once with executePendingTransactions, so the target fragment is
 * attached before it receives the keyword. The result panel reports back through a listener that
 * saves the keyword to history on start and turns the side button into "取消" on finish; pressing
 * the button then returns to history.
 */
package com.jalrarix.newhouse.ui.chafangjia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MotionEventCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaMapActivity;
import com.jalrarix.newhouse.ui.fragment.TabFragment;
import com.jalrarix.sdk.test.TestUtils;
import com.jalrarix.taofang.net.model.SearchResultRoot;

/**
 * Child fragments are looked up by tag instead of being held in fields, so the same lookup finds
 * the instances the child fragment manager restores.
 */
public class CFJSearchFragment extends TabFragment {
	
	/**
	 * Puts the keyword in the box with the cursor at its end, then attaches the result fragment.
	 * On first use the fragment is created with the status listener; otherwise the detached one is
	 * attached again. The transaction is executed synchronously before updateKeyWord, so the
	 * fragment is in place when it gets the keyword. The keyword must be non-null, since its
	 * length is read.
	 */
	public void showSearchResult(String keyword) {
		Log.v(TAG, "showSearchResult(keyword=" + keyword + ")");

		mEditTextSearch.setText(keyword);
		mEditTextSearch.setSelection(keyword.length());

		// Hidden after setText, whose afterTextChanged shows the relation panel.
		hideSearchHistroy();
		hideSearchRelation();

		// A found fragment that is still attached is reused as it is, with no transaction.
		CFJSearchResultFragment fragment = (CFJSearchResultFragment) mChildFragmentManager.findFragmentByTag("CFJSearchResultFragment");
		if (fragment == null || fragment.isDetached()) {
			FragmentTransaction ft = mChildFragmentManager.beginTransaction();
			if (fragment == null) {
				fragment = CFJSearchResultFragment.newInstance();
				fragment.setSearchStatusListener(mSearchStatusListener);
				ft.replace(R.id.fragment_search_history_container, fragment, "CFJSearchResultFragment");
			} else {
				ft.attach(fragment);
			}

			ft.commitAllowingStateLoss();
			mChildFragmentManager.executePendingTransactions();
		}

		fragment.updateKeyWord(keyword);
	}
	
	/**
	 * Follows the same pattern as showSearchResult for the suggestion panel; the result panel is
	 * detached and GONE is recorded as the trends visibility.
	 */
	public void showSearchRelation(String keyword) {
		Log.v(TAG, "showSearchRelation(keyword=" + keyword + ")");

		hideSearchHistroy();
		hideSearchResult(View.GONE);

		CFJSearchRelationFragment fragment = (CFJSearchRelationFragment) mChildFragmentManager.findFragmentByTag("CFJSearchRelationFragment");
		if (fragment == null || fragment.isDetached()) {
			FragmentTransaction ft = mChildFragmentManager.beginTransaction();
			if (fragment == null) {
				fragment = CFJSearchRelationFragment.newInstance();
				fragment.setSearchStatusListener(searchRelationListener);
				ft.replace(R.id.fragment_search_history_container, fragment, "CFJSearchRelationFragment");
			} else {
				ft.attach(fragment);
			}

			ft.commitAllowingStateLoss();
			mChildFragmentManager.executePendingTransactions();
		}

		// The listener is set on every call, not only at creation, so a re-attached or restored
		// instance also reports its selections here.
		fragment.setSearchStatusListener(searchRelationListener);
		fragment.updateKeyWord(keyword);
	}
	
	/**
	 * The visibility is only recorded through setSearchTrendsVisibility; the result fragment
	 * itself is just detached.
	 */
	private void hideSearchResult(int visibility) {
		hideFragmentByTag("CFJSearchResultFragment");
		setSearchTrendsVisibility(visibility);
	}
	
	private void hideSearchRelation() {
		hideFragmentByTag("CFJSearchRelationFragment");
		setSearchTrendsVisibility(View.VISIBLE);
	}

	/**
	 * A boolean extra read by onNewBundle; when true, the search box gets focus and the keyboard
	 * is opened.
	 */
	public static final String Intent_Extra_Boolean_Open_Keyboard = "com.jalrarix.newhouse.ui.chafangjia.fragment.Intent_Extra_Boolean_Open_Keyboard";

	private static final String TAG = "SearchFragment";
	private static final boolean DEBUG = true;

	private EditText mEditTextSearch;
	private TextView mTextViewSearch;
	private ImageView mDeleteBtn;

	private FragmentManager mChildFragmentManager;
	private InputMethodManager mInputMethodManager;

	/**
	 * @see #setSearchTrendsVisibility(int)
	 */
	private int mSearchTrendsVisibility;

	private SearchListener mSearchListener;

	/**
	 * Only stores the value; no view changes here. onViewStateRestored passes the stored value
	 * back through this setter.
	 */
	private void setSearchTrendsVisibility(int visibility) {
		mSearchTrendsVisibility = visibility;

	}

	/**
	 * Detaches results and suggestions, resets the side button to its search label, then attaches
	 * the history fragment, creating it on first use. Unlike the other panels, a transaction is
	 * committed even when the fragment is already attached.
	 */
	private void showSearchHistroy() {
		Log.v(TAG, "showSearchDisplayFragment()");

		hideSearchResult(View.VISIBLE);
		hideSearchRelation();

		mTextViewSearch.setText("\u641c\u7d22");

		Fragment fragment = mChildFragmentManager.findFragmentByTag("CFJSearchHistoryFragment");
		FragmentTransaction ft = mChildFragmentManager.beginTransaction();
		if (fragment == null) {
			fragment = CFJSearchHistoryFragment.newInstance();
			ft.replace(R.id.fragment_search_history_container, fragment, "CFJSearchHistoryFragment");
		} else {
			ft.attach(fragment);

		}

		if (ft != null) {
			ft.commitAllowingStateLoss();
			mChildFragmentManager.executePendingTransactions();
		}
	}
	
	private void hideSearchHistroy() {
		hideFragmentByTag("CFJSearchHistoryFragment");
		setSearchTrendsVisibility(View.GONE);
	}
	
	/**
	 * Unknown tags are ignored. Otherwise the fragment is detached, which keeps its instance so a
	 * later findFragmentByTag and attach bring it back.
	 */
	private void hideFragmentByTag(String fragmentTag) {
		Fragment fragment = mChildFragmentManager.findFragmentByTag(fragmentTag);
		if (fragment != null) {
			FragmentTransaction ft = mChildFragmentManager.beginTransaction();
			ft.detach(fragment);
			ft.commitAllowingStateLoss();
			mChildFragmentManager.executePendingTransactions();
		}
	}

	/**
	 * One object handles the IME action, the side button click and edits of the search box;
	 * onCreateView wires it to both views.
	 */
	private class SearchListener implements TextView.OnEditorActionListener, View.OnClickListener, TextWatcher {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			Log.v(TAG, "onEditorAction()");
			boolean handled = false;
			// Only the search action is consumed; other actions return false so the editor keeps
			// its default handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				Log.v(TAG, "onEditorAction(v, IME_ACTION_SEARCH, event)");
				// The edit box is passed as the view, so the keyboard-hiding branch in onClick,
				// which checks for the button's id, does not run for an empty IME search.
				onClick(mEditTextSearch);
				handled = true;
			}
			return handled;
		}

		@Override
		public void onClick(View v) {
			Log.v(TAG, "onClick()");
			// Example: the text "  abc " with the button showing its search label gives the
			// keyword "abc" and opens results. With the button showing "取消", history is shown and
			// the keyword is cleared, so the result branch is skipped even though the box still
			// holds text. The else branch then hides the keyboard, because the click came from the
			// button.
			String keyword = mEditTextSearch.getText().toString().trim();
			String tabText = mTextViewSearch.getText().toString();
			if ("取消".equals(tabText)) {
				ShowFrame();
				showSearchHistroy();
				keyword = "";
			}
			if (keyword != null && !"".equals(keyword)) {
				ShowFrame();
				showSearchResult(keyword);
			} else {
				if (v.getId() == mTextViewSearch.getId()) {
					// The search box's window token is used, so this works even when no view
					// has focus.
					mInputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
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
			// Whitespace-only text counts as empty: "   " shows history and hides the delete
			// button. Other text is trimmed before it is passed as the suggestion keyword. Because
			// setText also fires this watcher, showSearchResult and onViewStateRestored pass
			// through here.
			if (s.toString().trim().length() == 0) {
				showSearchHistroy();
				mDeleteBtn.setVisibility(View.GONE);
			} else {
				mTextViewSearch.setText("\u641c\u7d22");
				mDeleteBtn.setVisibility(View.VISIBLE);
				ShowFrame();
				showSearchRelation(s.toString().trim());
			}
		}

	}

	/**
	 * Only logs focus changes.
	 */
	private View.OnFocusChangeListener mSearchFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (DEBUG)
				Log.v(TAG, "onFocusChange(v,hasFocus =" + hasFocus + ")");
		}
	};

	private CFJSearchResultFragment.SearchStatusListener mSearchStatusListener = new CFJSearchResultFragment.SearchStatusListener() {

		// Stores the keyword in the application profile's history under the "CFJ_search" key, then
		// refreshes the history fragment if one exists. getActivity() is dereferenced, so this
		// must run while the fragment is attached.
		@Override
		public void onSearchStart(String keyword) {
			if (DEBUG)
				Log.v(TAG, "onSearchStart()");

			// Save keyword to search history
			KeyItemArray histroy = new KeyItemArray(keyword);
			((NewHouseApplication) getActivity().getApplicationContext()).appProfile.addKeySearchHistroy(histroy, "CFJ_search");

			// 不管搜索历史是否已显示，都需要更新
			CFJSearchHistoryFragment fragment = (CFJSearchHistoryFragment) mChildFragmentManager.findFragmentByTag("CFJSearchHistoryFragment");
			if (fragment != null) {
				fragment.refreshHistoryList();
			}

		}

		@Override
		public void onSearchFinish(SearchResultRoot search) {
			if (DEBUG)
				Log.v(TAG, "onSearchFinish()");
			// With the button reading "取消", the next button click returns to history instead of
			// searching.
			mTextViewSearch.setText("取消");
		}
	};

	private CFJSearchRelationFragment.SearchRelationListener searchRelationListener = new CFJSearchRelationFragment.SearchRelationListener() {

		@Override
		public void onSearchSelect(String keyword) {
			if (DEBUG)
				Log.v(TAG, "onSearchSelect()");

			// setText fires the watcher, which first opens the suggestion panel. Focus is cleared
			// and the keyboard hidden (flags 0) before the switch to results, which sets the same
			// text again.
			mEditTextSearch.setText(keyword);
			mEditTextSearch.clearFocus();
			mInputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
			showSearchResult(keyword);
		}
	};

	/**
	 * The fragment framework re-creates fragments through this public no-argument constructor.
	 */
	public CFJSearchFragment() {
	}

	protected BaseApplication mApplication;

	private View mView;
	private ImageView plusView;
	private TextView titleView;

	@Override
	public void onAttach(Activity activity) {
		Log.v(TAG, "onAttach()");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate(savedInstanceState)");
		super.onCreate(savedInstanceState);
		mApplication = (BaseApplication) getActivity().getApplication();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView(inflater, container, savedInstanceState)");
		
		View rootView = inflater.inflate(R.layout.cfj_fragment_search, container, false);
		
		mView = rootView;
		
		plusView = (ImageView) rootView.findViewById(R.id.imageview_plus);
		
		titleView = (TextView) rootView.findViewById(R.id.title_text);
		
		rootView.findViewById(R.id.imageview_back)
			.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		
		// Records the "chfjss-pg" click event before opening ChaFangJiaAssessActivity; the bottom
		// bar below opens the same activity without an event.
		rootView.findViewById(R.id.assess_house).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AnalyticsAgent.onCustomClick(getClass().getName(), "chfjss-pg", null);
				Intent intent = new Intent(getActivity(),	ChaFangJiaAssessActivity.class);
				startActivity(intent);
			}
		});
		
		plusView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showMenu(plusView);
			}
		});
		
		// Every panel switch and keyboard call in this class uses these two managers.
		mChildFragmentManager = getChildFragmentManager();
		mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		mEditTextSearch = (EditText) rootView.findViewById(R.id.fragment_search_editText);
		// This runs before the text watcher is registered below, so clearing the box here switches
		// no panel.
		mEditTextSearch.setText("");

		mDeleteBtn = (ImageView) rootView.findViewById(R.id.fragment_search_editText_del);
		// 默认不显示
		mDeleteBtn.setVisibility(View.GONE);
		mDeleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DEBUG)
					Log.v(TAG, "onClick()");
				mEditTextSearch.setText("");
			}
		});

		// Each new view starts with the trends visibility reset to VISIBLE.
		mSearchTrendsVisibility = View.VISIBLE;

		// Carry over the button text from a previous view
		TextView textViewSearch = (TextView) rootView.findViewById(R.id.fragment_search_textView);
		// When the view is rebuilt, mTextViewSearch still points at the previous view's button, so
		// its label, such as "取消" after a search, moves to the new button. On first creation it is
		// null.
		if (mTextViewSearch != null) {
			textViewSearch.setText(mTextViewSearch.getText());
		}
		mTextViewSearch = textViewSearch;
		
		

		mSearchListener = new SearchListener();
		mEditTextSearch.setOnEditorActionListener(mSearchListener);
		mEditTextSearch.addTextChangedListener(mSearchListener);
		mTextViewSearch.setOnClickListener(mSearchListener);

		rootView.findViewById(R.id.bottom_bar_layout).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),	ChaFangJiaAssessActivity.class);
						startActivity(intent);
					}
				}
		);

		return rootView;
	}
	
	private PopupWindow mPlusPopupWindow;
	
	private TextView nearbyTextView, mapTextView;
	
	/**
	 * The popup is built once and reused. It is focusable and outside-touchable with a background,
	 * so taps outside close it. It drops below the anchor, shifted left by the cfj_plus_padding
	 * dimension and up 15 px. The touch listeners are set again on every call, replacing the
	 * earlier ones.
	 */
	private void showMenu(View parentView) {
		
		if(mPlusPopupWindow == null)	{
			View popView = LayoutInflater.from(getActivity()).inflate(R.layout.cfj_search_plus_pop_layout, null);
			
			nearbyTextView = (TextView) popView.findViewById(R.id.block_nearby);
			mapTextView = (TextView) popView.findViewById(R.id.price_map);
			
			mPlusPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mPlusPopupWindow.setFocusable(true);
			mPlusPopupWindow.setOutsideTouchable(true);
			mPlusPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			
		}
		
		int xPosition = parentView.getContext().getResources().getDimensionPixelSize(R.dimen.cfj_plus_padding);
		mPlusPopupWindow.showAsDropDown(parentView, -xPosition, -15);
		
		
		nearbyTextView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every event is consumed, and only ACTION_UP acts. It logs "chfjss-fjxq",
				// dismisses the popup, calls performClick, then opens BlockNearbyFragment through
				// MockActivity.genIntent.
				int action = MotionEventCompat.getActionMasked(event);
				switch (action) {
				case MotionEvent.ACTION_UP:
					// 统计
					AnalyticsAgent.onCustomClick(getClass().getName(),	"chfjss-fjxq",	null);
					mPlusPopupWindow.dismiss();
					v.performClick();
					startActivity(MockActivity.genIntent(BlockNearbyFragment.class, null));
					break;

				default:
					break;
				}
				return true;
			}
		});
		
		mapTextView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Works like the nearby item, with the event "chfjss-fjdt" and
				// ChaFangJiaMapActivity as the target.
				int action = MotionEventCompat.getActionMasked(event);
				switch (action) {
				case MotionEvent.ACTION_UP:
					// 统计
					AnalyticsAgent.onCustomClick(getClass().getName(),	"chfjss-fjdt",	null);
					mPlusPopupWindow.dismiss();
					v.performClick();
					Intent intent = new Intent(getActivity(), ChaFangJiaMapActivity.class);
					startActivity(intent);
					break;

				default:
					break;
				}
				return true;
			}
		});
		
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

	/**
	 * Needs the view to be built, since the search box and input manager are set in onCreateView.
	 * A true Intent_Extra_Boolean_Open_Keyboard focuses the box and asks for the keyboard with
	 * SHOW_IMPLICIT. Any non-null bundle is then wrapped in an Intent for TestUtils.printIntent.
	 */
	@Override
	public void onNewBundle(Bundle newBundle) {
		if (DEBUG)
			Log.v(TAG, "onNewBundle()");
		super.onNewBundle(newBundle);
		if (newBundle != null) {
			boolean openKeyboard = newBundle.getBoolean(Intent_Extra_Boolean_Open_Keyboard, false);
			if (openKeyboard) {
				mEditTextSearch.requestFocus();
				mInputMethodManager.showSoftInput(mEditTextSearch, InputMethodManager.SHOW_IMPLICIT);
			}

			Intent intent = new Intent();
			intent.putExtras(newBundle);
			TestUtils.printIntent(intent);
		}
	}

	@Override
	public void onResume() {
		if (DEBUG)
			Log.v(TAG, "onResume()");
		super.onResume();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		if (DEBUG)
			Log.v(TAG, "onViewStateRestored()");
		super.onViewStateRestored(savedInstanceState);

		// Clearing the box first fires the watcher, so a box that held text falls back to history
		// before any saved text is applied.
		mEditTextSearch.setText("");

		if (savedInstanceState != null) {

			mSearchTrendsVisibility = savedInstanceState.getInt("mSearchTrendsVisibility");

			// Setting the saved text fires the watcher: "abc" opens suggestions for "abc", while
			// "" keeps history.
			String editInput = savedInstanceState.getString("mEditText");
			mEditTextSearch.setText(editInput);

			// A restored result fragment is given the status listener again here, because listener
			// objects set in code are not part of the saved Bundle.
			CFJSearchResultFragment fragment = (CFJSearchResultFragment) mChildFragmentManager
					.findFragmentByTag("CFJSearchResultFragment");
			if (fragment != null) {
				fragment.setSearchStatusListener(mSearchStatusListener);
			}
		}

		setSearchTrendsVisibility(mSearchTrendsVisibility);
		String text = mEditTextSearch.getText().toString();
		// Example: restored "abc" shows the delete button. Blank text hides the button and shows
		// history, which is also the first-launch state when no state was saved.
		if (text != null && !"".equals(text.trim())) {
			mDeleteBtn.setVisibility(View.VISIBLE);
		} else {
			mDeleteBtn.setVisibility(View.GONE);
			showSearchHistroy();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (DEBUG)
			Log.v(TAG, "onSaveInstanceState()");
		// Only the box text is written; on restore, the watcher rebuilds the panel from it.
		outState.putString("mEditText", mEditTextSearch.getText().toString());
	}

	@Override
	public void onDestroyView() {
		if (DEBUG)
			Log.v(TAG, "onDestroyView()");
		super.onDestroyView();
	}


	/**
	 * Makes the shared child container visible; onClick and the watcher call this before switching
	 * panels.
	 */
	public void ShowFrame() {
		mView.findViewById(R.id.fragment_search_history_container).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the same shared container.
	 */
	public void HideFrame() {
		mView.findViewById(R.id.fragment_search_history_container).setVisibility(View.GONE);
	}
	
	

}
