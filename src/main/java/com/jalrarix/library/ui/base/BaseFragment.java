/*
 * Base fragment that inflates the subclass's layout id, then defers finding views, initialising
 * them and adding listeners until the first lazy-init callback. It hides the soft keyboard when
 * the fragment becomes invisible. It subscribes to login, logout and city events bound to its
 * lifecycle. When analytics is on it reports resume and pause.
 */
package com.jalrarix.library.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.event.ITFEvent;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnLogout;
import com.jalrarix.library.event.TFEventSubscribe;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment implements ITFEvent {

    protected Map analyticMap;

    protected CompositeDisposable globalDisposable = new CompositeDisposable();

    /**
     * Must return a layout resource id; onCreateView inflates it without attaching it to the
     * container.
     */
    protected abstract int setLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TFEventSubscribe.subscribe(getLifecycle(), globalDisposable, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation, so getData must not touch views.
        getData();
        View contentView = inflater.inflate(setLayoutId(), container, false);
        return contentView;
    }

    protected <T extends ViewDataBinding> T getBinding() {
        // Binds to the already inflated root, so it works only after onCreateView has returned;
        // the binding type is inferred from the caller's assignment.
        return DataBindingUtil.bind(getView());
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // findViews runs before initViews and addListener, so those two can use the found views.
        findViews();
        initViews();
        addListener();
    }
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides the keyboard whenever the fragment leaves view, so it does not stay open over the
        // next page.
        hideSoftInput();
    }

    /**
     * 找到控件
     */
    protected abstract void findViews();

    /**
     * 初始化数据
     */
    protected void getData() {

    }

    /**
     * 初始化view
     */
    protected void initViews() {

    }

    /**
     * 请求数据
     */
    protected void request() {

    }

    /**
     * 添加监听器
     */
    protected void addListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is created on the first resume and reused, so the pagination key is overwritten
        // on each later resume.
        if (analyticMap == null)
            analyticMap = new HashMap();

        // Like onPause, this reports only when analytics is on, and it advances the shared page
        // counter.
        if (CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()) {
            analyticMap.put("pagination", BaseApplicationLike.pageNation++);
            AnalyticsAgent.onFragmentResume(this, analyticMap);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()) {
            AnalyticsAgent.onFragmentPause(this);
        }
    }

    @Override
    public void onLogin(OnLogin login) {

    }

    @Override
    public void onLogout(OnLogout logout) {

    }

    @Override
    public void onCityChange(OnCityChange change) {

    }

    /**
     * Default no-op for request errors; subclasses override it to react to a failure code and
     * error type.
     */
    public void onRxError(int code, boolean isHandle, RxAndroidUtils.RxErrorType rxErrorType) {

    }
}
