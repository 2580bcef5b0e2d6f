package com.jalrarix.library.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.event.ITFEvent;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnLogout;
import com.jalrarix.library.event.TFEventSubscribe;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import rx.Observable;

/**
 * Base fragment that reports page-view analytics on resume and pause when both the subclass and
 * the core config allow it, and hears login, logout and city changes while it lives.
 */
public class BaseFragment extends Fragment implements ITFEvent {
    private ACache acache;
    protected Map analyticMap;
    private boolean addedToActivity = false;
    protected CompositeDisposable globalDisposable = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.acache = ACache.get(this.getActivity().getApplicationContext());
        analyticMap = new HashMap();
        TFEventSubscribe.subscribe(getLifecycle(), globalDisposable, this);
    }

    @Override
    public void onLogin(OnLogin onLogin) {
    }

    @Override
    public void onLogout(OnLogout onLogout) {
    }

    @Override
    public void onCityChange(OnCityChange onCityChange) {
    }

    /**
     * Runs the request off the main thread, toasts a failure and hands it to the listener, and
     * ends with the fragment's view.
     */
    protected <T> Observable.Transformer<T, T> asyncWithError(int arrowCode, RxReqErrorListener listener) {
        return asyncWithError(arrowCode, true, listener);
    }

    protected <T> Observable.Transformer<T, T> asyncWithError(int arrowCode, boolean showToast, RxReqErrorListener listener) {
        return asyncWithError(arrowCode, showToast, true, listener);
    }

    /**
     * allowError comes back unchanged in RxReqErrorListener.onRxError.
     */
    protected <T> Observable.Transformer<T, T> asyncWithError(int arrowCode, boolean showToast, boolean allowError, RxReqErrorListener listener) {
        return observable -> observable
                .compose(RxAndroidUtils.async())
                .compose(RxAndroidUtils.error(getActivity(), arrowCode, showToast, allowError, listener))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED));
    }

    /**
     * As asyncWithError, with a wait dialog showing msg while the request runs.
     */
    protected <T> Observable.Transformer<T, T> asyncWithDialog(String msg, int arrowCode, RxReqErrorListener listener) {
        return RxAndroidUtils.asyncAndDialog(this, msg, arrowCode, listener);
    }

    /**
     * The view that setLayoutMargin moves up; none by default.
     */
    public View getFragmentViewLayout() {
        return null;
    }

    /**
     * Gives getFragmentViewLayout() a bottom margin, so that a bar over the bottom of the screen
     * does not cover the fragment's content.
     */
    public void setLayoutMargin(int margin) {
        View layout = getFragmentViewLayout();
        if (layout != null && layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).bottomMargin = margin;
            layout.requestLayout();
        }
    }

    /**
     * Subclasses return false to skip the analytics in onResume and onPause.
     */
    protected boolean isAnalyse() {
        return true;
    }

    /**
     * 向数据统计设置数据 页面深度 和 其它信息等
     */
    protected void analyticMap() {
        analyticMap.put("pagination", BaseApplicationLike.pageNation++);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAnalyse() && CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()) {
            String pageIndex = acache.getAsString("SessionPageIndex");
            // A stored "0" marks a new session: depth restarts at 1 and the marker is removed.
            if (!TextUtils.isEmpty(pageIndex) && "0".equals(pageIndex)) {
                BaseApplicationLike.pageNation = 1;
                acache.remove("SessionPageIndex");
            }
            analyticMap();
            AnalyticsAgent.onFragmentResume(this, analyticMap);
        }
    }

    public boolean isAddedToActivity() {
        return addedToActivity;
    }

    public void setAddedToActivity(boolean addedToActivity) {
        this.addedToActivity = addedToActivity;
    }

    /** Sets the top margin of this page's pull-to-refresh layout (id refresh_layout), where it has one. */
    public void setSwipyRefreshLayoutMargin(int marginTop) {
        View layout = getView() == null ? null : getView().findViewById(com.jalrarix.library.R.id.refresh_layout);
        if (layout != null && layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).topMargin = marginTop;
            layout.requestLayout();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isAnalyse() && CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()) {
            AnalyticsAgent.onFragmentPause(this);
        }
    }
}
