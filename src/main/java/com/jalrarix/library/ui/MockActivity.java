/*
 * Generic container that hosts any Fragment named by class in the intent's data URI. genIntent
 * builds such an intent: action IntentAction.Fragment, a "fragment" scheme URI whose path is the
 * class name, and the given bundle as extras. onCreate reads that path back and loads the class by
 * reflection. It then creates the fragment with its no-argument constructor, passes the extras as
 * arguments and adds it to the content view. A fragment is created only when none occupies the
 * content view yet, so a restored instance is not duplicated.
 */
package com.jalrarix.library.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.jalrarix.core.activity.base.BaseFragmentActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.fragment.TabFragment;
import com.jalrarix.library.ui.util.StatusBarUtil;

/**
 * 打开指定Framgent 的通用容器
 */
public class MockActivity extends BaseFragmentActivity implements TabFragment.TabCallback {
	private static final String TAG = MockActivity.class.getSimpleName();

	private static final boolean DEBUG = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Fragment fragment = null;
		if (null == getSupportFragmentManager().findFragmentById(
				android.R.id.content)) {
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			Class<?> target = null;
			try {
				Uri uri = intent.getData();
				// A missing data URI makes this throw, which lands in the catch below; a path like
				// "/com.x.Foo" loses its leading slash before lookup.
				String className = uri.getPath();
				if (className.startsWith("/")) {
					className = className.substring(1);
				}
				target = Class.forName(className);
			} catch (Exception e) {
				throw new RuntimeException(
						"Target class must be a subclass of android.support.v4.app.Fragment. "
								+ "Or directly use StubFragmentActivity.genIntent(Class<? extends Fragment> fragmentClass, Bundle dateForFragment)"
								+ " to to generate intent.");
			}
			if (null == target) {
				throw new NullPointerException(
						"Target Fragment class can not be NULL,"
								+ "Target type must not be empty, use intent.putExtra"
								+ " (StubFragmentActivity.TARGET_FRAGMENT_CLASS, fragmentClass) method"
								+ " to add target Fragment. Or directly use StubFragmentActivity.genIntent"
								+ "(Class<? extends Fragment> fragmentClass, Bundle dateForFragment) "
								+ "to to generate intent.");
			}

			try {
				// Needs a public no-argument constructor; a class that is not a Fragment fails the
				// cast, and the error is rethrown.
				fragment = (Fragment) target.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			fragment.setArguments(bundle);

			// commitAllowingStateLoss lets the add go through even after the activity state has
			// been saved.
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment)
					.commitAllowingStateLoss();
		}

		// The status bar takes main_color on every creation, restores included.
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, getResources().getColor(R.color.main_color));
	}

	/**
	 * Example: com.x.Foo gives a "fragment" URI with path com.x.Foo, which onCreate turns back
	 * into the class.
	 */
	public static Uri getFragemtUri(Class<? extends Fragment> fragmentClass) {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("fragment");
		builder.path(fragmentClass.getName());
		return builder.build();
	}

	public static Intent genIntent(Class<? extends Fragment> fragmentClass,
			Bundle dateForFragment) {
		Intent intent = new Intent(IntentAction.Fragment);
		intent.setData(getFragemtUri(fragmentClass));
		if (null != dateForFragment) {
			intent.putExtras(dateForFragment);
		}
		return intent;
	}

	/**
	 * TabFragment callbacks are accepted and ignored in this container.
	 */
	@Override
	public void onMessage(Message msg) {

	}

	@Override
	public void onSetCurrentTab(String msg, Bundle args) {

	}


	@Override
	public void onUpdateTabTips(String curTab, boolean curTabTipsState,
			Integer curTabTipsCount) {

	}

}
