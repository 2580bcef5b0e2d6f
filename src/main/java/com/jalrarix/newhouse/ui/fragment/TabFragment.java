/*
 * Base for tab pages whose host activity must implement TabCallback. Subclasses update their own
 * tab's tip or switch to another tab by tag through it. Bundles sent to the page reach onNewBundle
 * only while it is resumed; otherwise the latest one is held and delivered on the next resume.
 */
package com.jalrarix.newhouse.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

public class TabFragment extends BaseFragment{
	private static final String TAG = "TabFragment";
	private static final boolean DEBUG = false;

	private TabCallback mTabTipsCallback;

	public static final String Intent_Extra_Bundle_PerformNewBundle = "com.jalrarix.newhouse.ui.fragment.TabFragment.Intent_Extra_Bundle_PerformNewBundle";
	private Bundle mNewBundle;

	/**
	 * Passes a null count, i.e. the tip without a number.
	 */
	protected final void setMyTabTips(boolean is) {
		if (mTabTipsCallback != null) {
			mTabTipsCallback.onUpdateTabTips(getTag(), is, null);
		}
	}

	protected final void setMyTabTips(boolean is, int tips) {
		if (mTabTipsCallback != null) {
			mTabTipsCallback.onUpdateTabTips(getTag(), is, tips);
		}
	}

	protected final void setCurrentTab(String to) {
		// Switching to this page's own tag is ignored; getTag() must be non-null.
		if (mTabTipsCallback != null && !getTag().equals(to)) {
			mTabTipsCallback.onSetCurrentTab(to, null);
		}
	}

	protected final void setCurrentTab(String to, Bundle bundle) {
		if (mTabTipsCallback != null && !getTag().equals(to)) {
			mTabTipsCallback.onSetCurrentTab(to, bundle);
		}
	}

	public interface TabCallback {
		public void onUpdateTabTips(String tag, boolean is, Integer tipsCount);

		public void onSetCurrentTab(String to, Bundle bundle);
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fails at creation rather than later when a tip or tab change is sent.
		if (!(getActivity() instanceof TabCallback)) {
			throw new IllegalStateException(
					"FragmentActivity must implement the TabCallback.");
		}
		mTabTipsCallback = (TabCallback) getActivity();

		if(getArguments() != null){
			// A bundle passed in the arguments is delivered by the first onResume.
			mNewBundle = getArguments().getBundle(Intent_Extra_Bundle_PerformNewBundle);
		}
	}

	/**
	 * 收到新的Bundle时调用（在resume状态下）
	 */
	public void onNewBundle(Bundle bundle) {
	}

	/**
	 * Only the latest pending bundle is kept; a second call before resume replaces the first.
	 */
	public final void performNewBundle(Bundle bundle) {
		mNewBundle = bundle;
		if(isResumed()){
			onNewBundle(mNewBundle);
			mNewBundle = null;
		}
	}

	@Override
	public void onResume() {
		// Delivered before super.onResume, and cleared so it is handled once.
		if(mNewBundle!=null){
			onNewBundle(mNewBundle);
			mNewBundle = null;
		}
		super.onResume();
	}




}
