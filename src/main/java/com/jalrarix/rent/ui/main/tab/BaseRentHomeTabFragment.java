/*
 * Base for the rent home tab lists. Each instance reads its tab type from the "type" argument,
 * defaulting to 3, and subscribes to two bus events. A scroll event whose page type matches this
 * tab calls onLazyLoad once. After that, the call repeats only once a reset event has cleared
 * isFirstVisible. Subclasses extend resetData to clear their own paging state and call super.
 * onDestroy disposes both subscriptions.
 */
package com.jalrarix.rent.ui.main.tab;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.rent.event.OnRentHomePageResetListener;
import com.jalrarix.rent.event.OnRentHomePageScrollerListener;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.disposables.CompositeDisposable;

public  abstract class BaseRentHomeTabFragment extends BaseFragment {

    CompositeDisposable disposable = new CompositeDisposable();

    //首页tab类型1推荐 2附近 3公寓 4精选好房 5整租写字楼
    protected int type = 3;

    protected boolean isFirstVisible = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getArguments().getInt("type", 3);

        BaseRentHomeTabFragment this_ = this;

        disposable.add(RxBus.getDefault().toObservable(OnRentHomePageScrollerListener.class).subscribe(onRentHomePageScrollerListener -> {
            if (onRentHomePageScrollerListener.getPageType() == this_.type) {
                if (!this_.isFirstVisible) {
                    this_.onLazyLoad();
                    this_.isFirstVisible = true;
                }
            }
        }));

        disposable.add(RxBus.getDefault().toObservable(OnRentHomePageResetListener.class).subscribe(onRentHomePageResetListener -> {
            // Every instance handles this event whatever its type, so each tab loads again on its
            // next matching scroll event.
            this_.resetData();
        }));
    }

    /**
     * 重置
     */
    public void resetData() {
        isFirstVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    protected abstract void onLazyLoad();

}
