// Stand-in for Fragmentation (me.yokeyword:fragmentationx, which no registry serves): a fragment of a
// fragment stack. It can start another fragment over itself (start, startForResult, startWithPop),
// pop itself, hand a result back (setFragmentResult, onFragmentResult) and hold a stack of child
// fragments (loadRootFragment). It is told when it becomes visible to the user (onSupportVisible),
// hidden (onSupportInvisible) and, once, when it is first visible (onLazyInitView), following
// resume/pause, hidden state and the user-visible hint that view pagers set.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment {
    public static final int RESULT_CANCELED = Activity.RESULT_CANCELED;
    public static final int RESULT_OK = Activity.RESULT_OK;

    protected FragmentActivity _mActivity;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;
    private int mContainerId;
    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            _mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @SuppressWarnings("deprecation")
    private void updateVisibility() {
        boolean parentVisible = !(getParentFragment() instanceof SupportFragment)
                || ((SupportFragment) getParentFragment()).isSupportVisible();
        dispatchVisible(isResumed() && !isHidden() && getUserVisibleHint() && parentVisible);
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && !child.isHidden()) {
                    ((SupportFragment) child).updateVisibility();
                }
            }
        }
    }

    /** Called once, when the fragment is first visible to the user. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return mSupportVisible;
    }

    /** Whether the fragment handled the back press; the stack pops it otherwise. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Offers the back press to the shown child stack first, then to this fragment. */
    boolean dispatchBackPressed() {
        if (isAdded()) {
            SupportFragment childTop = FragmentStack.top(getChildFragmentManager());
            if (childTop != null && childTop.dispatchBackPressed()) {
                return true;
            }
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                FragmentStack.pop(getChildFragmentManager());
                return true;
            }
        }
        return onBackPressedSupport();
    }

    void setContainerId(int containerId) {
        mContainerId = containerId;
    }

    int getContainerId() {
        return mContainerId != 0 ? mContainerId : getId();
    }

    /** Shows {@code toFragment} over this one, in the same container. */
    public void start(SupportFragment toFragment) {
        FragmentStack.start(getParentFragmentManager(), this, toFragment);
    }

    /** Like start; when {@code toFragment} is popped, its result goes to onFragmentResult here. */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        Bundle args = toFragment.getArguments();
        if (args == null) {
            args = new Bundle();
            toFragment.setArguments(args);
        }
        args.putInt(FragmentStack.ARG_RESULT_REQUEST, requestCode);
        args.putString(FragmentStack.ARG_RESULT_FROM, FragmentStack.tagOf(this));
        start(toFragment);
    }

    /** Shows {@code toFragment} in place of this one. */
    public void startWithPop(SupportFragment toFragment) {
        androidx.fragment.app.FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0 && FragmentStack.top(fm) == this) {
            FragmentStack.pop(fm);
            FragmentStack.start(fm, FragmentStack.top(fm), toFragment);
        } else {
            toFragment.setContainerId(getContainerId());
            fm.beginTransaction().remove(this)
                    .add(getContainerId(), toFragment, FragmentStack.tagOf(toFragment))
                    .commitAllowingStateLoss();
        }
    }

    /** Removes the top fragment of this fragment's stack (this one, when it is on top). */
    public void pop() {
        FragmentStack.pop(getParentFragmentManager());
    }

    /** The result handed to the fragment that started this one for a result, when this is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    int getResultCode() {
        return mResultCode;
    }

    Bundle getResultData() {
        return mResultData;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Shows {@code toFragment} in a container of this fragment's view, as the bottom of its child stack. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        FragmentStack.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    public SupportFragment getTopFragment() {
        return FragmentStack.top(getParentFragmentManager());
    }

    /** The fragment of that class in this fragment's stack, or else among its children. */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        T found = FragmentStack.find(getParentFragmentManager(), fragmentClass);
        return found != null || !isAdded() ? found : FragmentStack.find(getChildFragmentManager(), fragmentClass);
    }

    public void hideSoftInput() {
        View view = getView();
        if (_mActivity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
