/*
 * Base fragment that delays data loading until the view is ready and the fragment is visible.
 * Three flags drive it. isVisible follows onResume, onPause and setUserVisibleHint. isCreated is
 * set once the view state is restored. hasInit records that initPrepare has already loaded.
 * onViewStateRestored either loads at once, when the subclass opts in through
 * isBindDataWithInvisibleView, or tries initPrepare. setUserVisibleHint tries initPrepare again.
 * onDestroyView clears all three flags, so a recreated view loads anew.
 */
package com.jalrarix.library.ui.fangboshi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jalrarix.library.base.BaseFragment;

public abstract class BaseLazyFragment extends BaseFragment {

    protected Context mContext = null;

    /**
     * 当前是否对用户可见
     */
    private boolean isVisible = false;
    /**
     * 标志位 标志view已经创建完成
     */
    private boolean isCreated = false;
    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    private boolean hasInit = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            // The view is inflated without a parent, so the root's layout_ attributes are not
            // resolved against the container. A layout id of 0 falls back to the superclass view.
            return inflater.inflate(getContentViewLayoutID(), null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayMetrics display_metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display_metrics);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming marks the fragment visible but does not call initPrepare, so resuming by itself
        // never starts the first load.
        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing hasInit lets the next view created for this fragment load its data again.
        isCreated = false;
        isVisible = false;
        hasInit = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The view counts as created only from this point on. On the opt-in path,
        // onFirstUserVisible runs without setting hasInit, so a later setUserVisibleHint(true) can
        // call it a second time.
        isCreated = true;
        //初始化的时候去加载数据
        if (isBindDataWithInvisibleView(savedInstanceState)) {
            onFirstUserVisible(savedInstanceState);
        } else {
            initPrepare(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The hint can arrive before the view exists. In that case initPrepare does nothing, and
        // onViewStateRestored retries later. This path always passes a null Bundle.
        isVisible = visible;
        initPrepare(null);
    }

    /**
     * Loads only when all three conditions hold: not yet loaded, visible and created. hasInit is
     * set after the call, and synchronized serialises the check-then-set.
     */
    private synchronized void initPrepare(Bundle savedInstanceState) {
        if (!hasInit && isVisible && isCreated) {
            onFirstUserVisible(savedInstanceState);
            hasInit = true;
        }
    }

    /**
     * 返回fragment 布局layout
     */
    protected abstract int getContentViewLayoutID();

    /**
     * @return 是否在view不可见时就绑定数据
     */
    protected abstract boolean isBindDataWithInvisibleView(Bundle savedInstanceState);

    /**
     * fragment 初始化要做的事情
     * 比如findView  注册bound views 等等
     */
    protected abstract void initView();

    /**
     * 第一次可见的时候 懒加载加载数据 ，子类需要实现自己的请求数据方法
     */
    protected abstract void onFirstUserVisible(Bundle savedInstanceState);

}
