/*
 * Runs a community search screen in two modes, searching posts or forum/community names, chosen by
 * the launch arguments or by a pop-up type menu. In forum mode, each edit of the search box feeds
 * a child suggestion fragment. Submitting by the right button or the keyboard search action saves
 * the keyword to history and opens a result list activity. When hideSearch is set, the screen acts
 * as a picker: a tapped forum suggestion is returned to the calling activity, and history is
 * neither shown nor written. searchType is shared state read by every handler; onCreate must read
 * the arguments before onCreateView, and initSearchType must normalise the type before
 * onViewStateRestored and the history fragment use it.
 */
package com.jalrarix.newhouse.ui.community;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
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
import com.jalrarix.taofang.net.model.CommunityForum;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the history fragment's callbacks, so taps in the history list come back through
 * onHistoryItemClick.
 */
public class CommunitySearchFragment extends BaseFragment implements
		FbsSearchHistoryFragment.OnItemClickListener, FbsSearchHistoryFragment.OnHistoryLoadFinish{
	
	private static final String TAG = CommunitySearchFragment.class
			.getSimpleName();
	private static final boolean DEBUG = false;
	
	private EditText mEditTextSearch;
	private ImageView mDeleteBtn;
	
	private FragmentManager mChildFragmentManager;
	
	/**
	 * One object serves as both the keyboard action listener and the text watcher of the search
	 * box.
	 */
	private SearchListener mSearchListener = null;
	
	/**
	 * Holds "community_search_block" or "community_search_post" once initSearchType has run; the
	 * pop-up menu can change it later.
	 */
	private String searchType;
	/**
	 * When true, the right button is hidden, startSearch does nothing and history is neither shown
	 * nor added to.
	 */
	private boolean hideSearch;
	
	private InputMethodManager mInputMethodManager;
	
	private View mView;

    private View layout_history;
	
	private TextView mSearchTypeTv;
	
	private PopupWindow popupWindow;
	
	private ListView popMenuListView;
	private PopMenuAdapter<String> popMenuAdapter;
	/**
	 * Menu labels; the pop-up click handler maps them back to search types by string equality, and
	 * onViewStateRestored shows them for the current type.
	 */
	private final String ItemPost = "帖子";
	private final String ItemBlock = "版块/小区名";
	
	private ArrayList<KeyItemArray> historyList;
	
	private ImageView img_type_arrow;
	protected NewHouseApplication application;
	
	private View.OnFocusChangeListener mSearchFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}
	};
	
	/**
	 * Refreshed from CityManager in onCreate and on every city-change broadcast.
	 */
	private String cityKey = "";
	
	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so it only listens while the
	 * view exists.
	 */
	private BroadcastReceiver changeCityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			cityKey = CityManager.getInstance().getCityKey();
		}
	};
	
	/**
	 * Stores the arguments under the keys onCreate reads back; the fragment must be created here,
	 * because onCreate dereferences getArguments().
	 */
	public static CommunitySearchFragment newInstance(String searchType, boolean hideSearch){
		Bundle bundle = new Bundle();
		bundle.putString("search_type", searchType);
		bundle.putBoolean("hide_search", hideSearch);
		CommunitySearchFragment fragment = new CommunitySearchFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * Handles taps on suggestions; only the forum type is handled, and a tap in post mode only
	 * clears focus.
	 */
	private SearchRelationFragment.OnSearchItemClickListener mSearchRelationListener = new SearchRelationFragment.OnSearchItemClickListener() {
		
		@Override
		public void onSearchItemClick(AssociateKeyword keyword) {
			mEditTextSearch.clearFocus();
			if (searchType.equals("community_search_block")) {
				//关联版块点击
				CommunityForum forum = (CommunityForum) keyword.getInfo();
				// Picker mode hands the chosen forum back with RESULT_OK and closes the activity
				// instead of opening the forum.
				if(hideSearch){
					Intent intent = new Intent();
					intent.putExtra("forum", forum);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}else{
					// Hides the keyboard and records the forum in history, stored as JSON, before
					// opening its page.
					mInputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
					addToHistory(forum);
					Intent intent = new Intent(getActivity(), CommunityForumActivity.class);
	                intent.putExtra("forum", forum);
	                getActivity().startActivity(intent);
				}
			} 
		}
	};
	
	/**
	 * Looks up the suggestion fragment by tag. It creates it if absent or re-attaches it if
	 * detached. executePendingTransactions runs the transaction at once, so updateKeyWord reaches
	 * a fragment that is already added.
	 */
	public void showSearchRelation(String keyword){
        SearchRelationFragment relationFragment = (SearchRelationFragment) mChildFragmentManager.findFragmentByTag(SearchRelationFragment.class.getSimpleName());
        if (relationFragment == null || relationFragment.isDetached()) {
            FragmentTransaction ft = mChildFragmentManager.beginTransaction();
            if (relationFragment == null) {
                relationFragment = SearchRelationFragment.newInstance();
                ft.replace(R.id.fragment_search_automated_container, relationFragment, SearchRelationFragment.class.getSimpleName());
            } else {
                ft.attach(relationFragment);
            }
            ft.commitAllowingStateLoss();
            mChildFragmentManager.executePendingTransactions();
        }
        // Set each time, as a fragment restored after recreation has no listener.
        relationFragment.setOnItemClickListener(mSearchRelationListener);
        relationFragment.updateKeyWord(keyword, SearchRelationFragment.TYPE.community_block);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for appProfile, which holds the first-search guide flag.
		application = (NewHouseApplication) getActivity().getApplication();
		cityKey = CityManager.getInstance().getCityKey();
		// A missing type is left null here and turned into the post type by initSearchType.
		searchType = getArguments().getString("search_type");
        hideSearch = getArguments().getBoolean("hide_search");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Paired with the unregister call in onDestroyView; each new view registers again.
		getActivity().registerReceiver(changeCityReceiver, new IntentFilter(
				"com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
		
		View v = inflater.inflate(R.layout.fragment_community_search,
				container, false);

		mView = v;

        // INVISIBLE hides the button in picker mode but keeps its space in the layout.
        if(hideSearch){
            v.findViewById(R.id.textview_right).setVisibility(View.INVISIBLE);
        }else{
            v.findViewById(R.id.textview_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSearch();
                }
            });
        }
		
		v.findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mChildFragmentManager = getChildFragmentManager();
		
		mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		mEditTextSearch = (EditText) v.findViewById(R.id.search_text);
		mEditTextSearch.setText("");

		// Focus is requested for both fixed types; initSearchType clears it again when the user
		// may choose the type.
		mEditTextSearch.requestFocus();
		
		mDeleteBtn = (ImageView) v.findViewById(R.id.editText_del);
		// Starts hidden; afterTextChanged (forum mode only) and onViewStateRestored update its
		// visibility.
		mDeleteBtn.setVisibility(View.GONE);
		mDeleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditTextSearch.setText("");
			}
		});
		
		layout_history = v.findViewById(R.id.layout_history);

		mSearchListener = new SearchListener();
		mEditTextSearch
				.setOnEditorActionListener((TextView.OnEditorActionListener) mSearchListener);
		mEditTextSearch.addTextChangedListener((TextWatcher) mSearchListener);

		img_type_arrow = (ImageView)v.findViewById(R.id.img_type_arrow);
		
		mSearchTypeTv = (TextView) v.findViewById(R.id.search_type);
		mSearchTypeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(CommunitySearchFragment.class.getName(), "yzsq-ssy-qhan", null);
				showPopMenu(mSearchTypeTv);
			}
		});
		
		initPopMenu();
		// Passes the root view so the first-search guide can be added on top of it.
		initSearchType( v);
		
		return v;
	}
	
	/**
	 * A fixed type disables the type selector, hides its arrow and sets a matching hint. Any other
	 * value, including null, becomes "community_search_post" with the selector enabled. For
	 * example, null leads to the post hint and an enabled selector.
	 */
	private void initSearchType(final View rootView){
		if ("community_search_block".equals(searchType)) {//仅搜索版块
			img_type_arrow.setVisibility(View.GONE);
			mSearchTypeTv.setEnabled(false);
			mEditTextSearch.setHint("请输入版块/小区名称");
		} else if ("community_search_post".equals(searchType)) {//仅搜索帖子
			img_type_arrow.setVisibility(View.GONE);
			mSearchTypeTv.setEnabled(false);
			mEditTextSearch.setHint("请输入帖子名称");
		} else {
			mEditTextSearch.setHint("请输入帖子名称");
			searchType = "community_search_post";
			mSearchTypeTv.setEnabled(true);
			mEditTextSearch.clearFocus();

			// The first-search guide is scheduled 300 ms after the view is built, not shown at
			// once.
			if(application.appProfile.isFirstCommunitySearch()) {//第一次进入搜索时，弹出搜索引导图
				mEditTextSearch.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The flag is checked again after the 300 ms delay, because the fragment
						// may have left its activity, the activity may be finishing or the guide
						// may already have been shown by then. Clearing the flag only after adding
						// the help view means it is shown at most once.
						if (getActivity() != null && !getActivity().isFinishing() && application.appProfile.isFirstCommunitySearch()) {
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
							CommunityUtils.addHelpView((ViewGroup) rootView, R.layout.help_layout_community_search);
							application.appProfile.setFirstCommunitySearch(false);
						}
					}
				}, 300);
			}
		}
	}
	 
	/**
	 * Only acts outside picker mode. A blank or whitespace-only keyword, e.g. "  ", trims to ""
	 * and only shows a toast. Otherwise the keyword is saved to history first, then the list
	 * activity for the current type is opened.
	 */
	private void startSearch(){
        if(!hideSearch){
            String keyword = mEditTextSearch.getText().toString();
            if (TextUtils.isEmpty(keyword) || keyword.trim().equals("")) {
                Toast.makeText(getActivity(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
            } else {
                addToHistory(keyword);
                if (searchType.equals("community_search_block"))
                {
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
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}
	
	/**
	 * Builds the two-entry type menu once per view. Entries appear in the order post, then forum,
	 * and both left icons are 0.
	 */
	private void initPopMenu(){
		ArrayList<Integer> iconList = new ArrayList<Integer>(2);
		ArrayList<String> typeList = new ArrayList<String>(2);

		iconList.add(0);
		iconList.add(0);

		typeList.add(ItemPost);
		typeList.add(ItemBlock);
		
		popMenuAdapter = new PopMenuAdapter<String>(getActivity(), R.id.h_name, typeList);
		popMenuAdapter.setLeftIconList(iconList);
		
		
		View contentView=LayoutInflater.from(getActivity()).inflate(R.layout.layout_community_pop_menu, null);    
	    popupWindow=new PopupWindow(getActivity());    
	    
	    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);    
	    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);    
	    popupWindow.setContentView(contentView);
	               
	    popupWindow.setFocusable(true);
	    popupWindow.setTouchable(true);
	    popupWindow.setAnimationStyle(R.style.AnimationZoom);
	    
	    popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.transparent_common));
	    popupWindow.setOutsideTouchable(false);
		
	    popMenuListView = (ListView) contentView.findViewById(R.id.list);
	    popMenuListView.setAdapter(popMenuAdapter);
	    
	    popMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {

				// Shows the picked label and closes the menu, then maps the label to a search
				// type.
				String item = popMenuAdapter.getItem(position);
				mSearchTypeTv.setText(item);
				popupWindow.dismiss();
				
				String tempSearchType = "";
				if(ItemPost.equals(item)){
					tempSearchType = "community_search_post";
					mEditTextSearch.setHint("请输入帖子名称");
				}else if(ItemBlock.equals(item)){
					tempSearchType = "community_search_block";
					mEditTextSearch.setHint("请输入版块/小区名称");
				}
				
				// Reselecting the current type only closes the menu; history and text stay as they
				// are.
				if(!searchType.equals(tempSearchType)){
					searchType = tempSearchType;
					
					// Switches the history fragment to the new type before the text is cleared.
					refreshHistory(searchType);
					// setText runs the text watcher at once; in forum mode this hides the
					// suggestion frame and resets suggestions with an empty keyword.
					mEditTextSearch.setText("");
					if(searchType.equals("community_search_block")){
						if(!TextUtils.isEmpty(mEditTextSearch.getText().toString())){
							showSearchRelation(mEditTextSearch.getText().toString());
						}
					}else{
						// The watcher ignores post mode, so the suggestion container is hidden
						// here directly.
						hideFrame();
					}
				}
			}
		});
	    
	    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// The arrow is at 180 while the menu is closed and at 0 while it is open (see
				// showPopMenu).
				img_type_arrow.setRotation(180);
			}
		});
	}
	
	/**
	 * Does nothing when the menu has no entries; otherwise it resets the width from a dimension on
	 * each show and drops the menu below the type label.
	 */
	private void showPopMenu(View v){
		if(popMenuAdapter.getCount() == 0){
			return;
		}
		
		int[] locOnScreen = new int[2];
		v.getLocationOnScreen(locOnScreen);
	    
	    popupWindow.setWidth((int)getResources().getDimension(R.dimen.length80));
	    popupWindow.showAsDropDown(v);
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
	 * Runs after onCreateView. It clears the box, then restores the text saved under "mEditText",
	 * which also runs the text watcher. The delete button shows only for text that is non-empty
	 * after trimming.
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		mEditTextSearch.setText("");
		if(savedInstanceState != null ){
			String editInput = savedInstanceState.getString("mEditText");
			mEditTextSearch.setText(editInput);
		}
		if (!"".equals(mEditTextSearch.getText().toString().trim())) {
			mDeleteBtn.setVisibility(View.VISIBLE);
		} else {
			mDeleteBtn.setVisibility(View.GONE);
		}

		// initSearchType has already replaced any other value with the post type, so exactly one
		// case matches.
		switch (searchType) {
		case "community_search_block":
			mSearchTypeTv.setText(ItemBlock);
			break;
		case "community_search_post":
			mSearchTypeTv.setText(ItemPost);
			break;
		}
		
		// Attaches the history list only after the type label and restored text are in place.
		showSearchHistroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The text is saved only after onCreateView has created the box; the key matches the one
		// read in onViewStateRestored.
		if(mEditTextSearch != null){
			outState.putString("mEditText", mEditTextSearch.getText().toString());
		}
	}	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getContext().unregisterReceiver(changeCityReceiver);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	

	/**
	 * The keyboard search action triggers startSearch and returns true to consume the event. Other
	 * actions return false.
	 */
	private class SearchListener implements TextView.OnEditorActionListener, TextWatcher {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				startSearch();
				return true;
			}
			return false;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		/**
		 * Only forum mode reacts. Blank text hides the delete button and the frame and resets
		 * suggestions. Other text shows both and queries with the trimmed text, e.g. "  abc "
		 * becomes "abc".
		 */
		public void afterTextChanged(Editable s) {
			if (searchType.equals("community_search_block")) {
				if(s.toString().trim().length() == 0){
					mDeleteBtn.setVisibility(View.GONE);
					hideFrame();
					showSearchRelation("");
				}else{
					mDeleteBtn.setVisibility(View.VISIBLE);
					showFrame();
					showSearchRelation(s.toString().trim());
				}
			} 
		}
	}
	
	/**
	 * The container holds the suggestion fragment added by showSearchRelation.
	 */
	public void showFrame() {
		mView.findViewById(R.id.fragment_search_automated_container).setVisibility(View.VISIBLE);
	}

	public void hideFrame() {
		mView.findViewById(R.id.fragment_search_automated_container).setVisibility(View.GONE);
	}
	
	/**
	 * Skipped in picker mode. It reuses the history fragment found by tag or creates one for the
	 * current type. The listeners are set again each time, then the fragment is put into its
	 * container and the transaction runs at once.
	 */
	private void showSearchHistroy() {
		if (!hideSearch) {
			String fragmentTAG = "FbsSearchHistoryFragment";
			Fragment tempFragment = mChildFragmentManager.findFragmentByTag(fragmentTAG);
			FbsSearchHistoryFragment fragment= null;
			if (null == tempFragment) {
				fragment = FbsSearchHistoryFragment.newInstance(searchType);
			} else {
				fragment = (FbsSearchHistoryFragment)tempFragment;
			}
			FragmentTransaction ft = mChildFragmentManager.beginTransaction();
			fragment.setOnItemClickListener(this);
			fragment.setOnHistoryLoadFinish(this);
			ft.replace(R.id.search_history_container, fragment, fragmentTAG);
			ft.commitAllowingStateLoss();
			mChildFragmentManager.executePendingTransactions();
		}
	}
	
	@Override
	public void loadFinish(List<KeyItemArray> list) {

	}
	
	/**
	 * Stores the keyword under the current search type, then refreshes the visible list.
	 */
	private void addToHistory(String keyword) {
		if(!hideSearch){
			KeyItemArray history = new KeyItemArray(keyword);
			((NewHouseApplication) getActivity().getApplicationContext()).appProfile.addKeySearchHistroy(history,
					searchType);
			refreshHistory();
		}
	}

	/**
	 * The label gets a prefix, and the forum's JSON is stored as the item id; onHistoryItemClick
	 * parses it back to reopen the forum directly.
	 */
	private void addToHistory(CommunityForum forum) {
		if(!hideSearch){
			KeyItemArray history = new KeyItemArray("版块-"+forum.getForumname(), SoapService.getGson().toJson(forum));
			((NewHouseApplication) getActivity().getApplicationContext()).appProfile.addKeySearchHistroy(history,
					searchType);
			refreshHistory();
		}
	}
	
	/**
	 * Does not refresh the list; the caller calls refreshHistory afterwards.
	 */
	private void deleteHistory(KeyItemArray keyItemArray){
		((NewHouseApplication) getActivity().getApplicationContext()).appProfile.delKeyHistory(keyItemArray,
				searchType);
	}
	
	/**
	 * Passes null so the history fragment keeps its current type.
	 */
	private void refreshHistory(){
		if(!hideSearch){
			refreshHistory(null);
		}
	}
	/**
	 * Does nothing if no history fragment has been added yet; an empty type leaves the fragment's
	 * type unchanged before reloading.
	 */
	private void refreshHistory(String type){
		if(!hideSearch){
			Fragment tempFragment = mChildFragmentManager.findFragmentByTag("FbsSearchHistoryFragment");
			FbsSearchHistoryFragment fragment= null;
			if(tempFragment != null){
				fragment = (FbsSearchHistoryFragment)tempFragment;
				if(!TextUtils.isEmpty(type)){
					fragment.setType(type);
				}
				fragment.refreshHistoryList();
			}
		}
	}

	/**
	 * In forum mode, an item with an id is parsed as a forum and opened, then re-added, and the
	 * method returns early. An item without an id searches forums by its text. In post mode the
	 * item's text searches threads.
	 */
	@Override
	public void onHistoryItemClick(KeyItemArray item) {
		if (item != null) {
			if (searchType.equals("community_search_block")) {
				if(!TextUtils.isEmpty(item.getId())){
					try{
						CommunityForum forum = SoapService.getGson().fromJson(item.getId(), CommunityForum.class);
						Intent intent = new Intent(getActivity(), CommunityForumActivity.class);
		                intent.putExtra("forum", forum);
		                startActivity(intent);
		                addToHistory(forum);
		                return;
	}catch(Exception e){
		deleteHistory(item);
		refreshHistory();
		return;
	}
				}else{
					Intent intent = new Intent(getActivity(), ForumSearchListActivity.class);
					intent.putExtra("keyword", item.getArray());
					startActivity(intent);
				}
			} else if (searchType.equals("community_search_post")){
				Intent intent = new Intent(getActivity(), ThreadSearchListActivity.class);
				intent.putExtra("keyword", item.getArray());
				startActivity(intent);
			}
			// Keyword entries are added to history again under the current search type.
			addToHistory(item.getArray());
		}
	}
}
