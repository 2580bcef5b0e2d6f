/*
 * Supplies the two YouLi counts, one for IM and one for second-hand, as an Rx Observable, and
 * caches both in the shared AppProfile singleton. A stored count that is not 0 is emitted straight
 * away. A count of 0 triggers one getYouLiState request, and its response fills both counts at
 * once, so a later call for the other state normally finds its count already cached. An unusable
 * answer, or an error that reaches the pipeline, sets both counts to 5.
 */
package com.jalrarix.library.config;

import android.app.Activity;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.YouLiStateModel;
import com.jalrarix.taofang.net.http.SecondYouLiService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SecondYouLiProfileConfig {
    /**
     * Picks which stored count getHouseProfile reads: YOULI_IM reads imYouLiNum and YOULI_SECOND
     * reads secondYouLiNum.
     */
    public static enum YouLiState {YOULI_IM, YOULI_SECOND}

    /**
     * The activity is passed only to RxAndroidUtils.asyncAndError when a request is made; the
     * cached paths do not use it.
     */
    public static Observable<Integer> getHouseProfile(final Activity activity, final YouLiState state) {
        switch (state) {
            case YOULI_IM:
                if (0 != AppProfile.instance().imYouLiNum)
                    return Observable.just(new Integer(AppProfile.instance().imYouLiNum));

                return RetrofitSingleton.create(SecondYouLiService.class).getYouLiState()
                        .compose(RxAndroidUtils.<BaseRoot<YouLiStateModel>>asyncAndError(activity))
                        .doOnNext(new Action1<BaseRoot<YouLiStateModel>>() {
                            @Override
                            public void call(BaseRoot<YouLiStateModel> root) {
                                // A null root or a result other than 1 resets both counts to 5. A
                                // result of 1 with null data leaves both counts unchanged, so the
                                // map below emits whatever value was stored before.
                                if (root != null && root.getResult() == 1) {
                                    YouLiStateModel model = root.getData();
                                    if (model != null) {
                                        // Server values that are not positive become 5. For
                                        // example, im_num 0 and fy_num 3 store 5 and 3. After
                                        // these assignments neither count is 0, so later calls
                                        // take the cached branch.
                                        AppProfile.instance().imYouLiNum = (model.getIm_num() > 0) ? model.getIm_num() : 5;
                                        AppProfile.instance().secondYouLiNum = (model.getFy_num() > 0) ? model.getFy_num() : 5;
                                    }
                                } else {
                                    AppProfile.instance().imYouLiNum = 5;
                                    AppProfile.instance().secondYouLiNum = 5;
                                }
                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Only the stored counts change here. Under standard RxJava
                                // doOnError, the error still continues to the subscriber and the
                                // map step is skipped.
                                AppProfile.instance().imYouLiNum = 5;
                                AppProfile.instance().secondYouLiNum = 5;
                            }
                        })
                        .<Integer>map(new Func1<BaseRoot<YouLiStateModel>, Integer>() {
                            @Override
                            public Integer call(BaseRoot<YouLiStateModel> youLiStateModelBaseRoot) {
                                // The count is read back from AppProfile instead of the response,
                                // so each non-error branch above, including the fallback to 5,
                                // decides what is emitted.
                                return AppProfile.instance().imYouLiNum;
                            }
                        });
            case YOULI_SECOND:
                if (0 != AppProfile.instance().secondYouLiNum)
                    return Observable.create(new Action1<Emitter<Integer>>() {
                        @Override
                        public void call(Emitter<Integer> emitter) {
                            emitter.onNext(new Integer(AppProfile.instance().secondYouLiNum));
                        }
                    }, Emitter.BackpressureMode.NONE);
                else
                    return RetrofitSingleton.create(SecondYouLiService.class).getYouLiState()
                            .compose(RxAndroidUtils.<BaseRoot<YouLiStateModel>>asyncAndError(activity))
                            .doOnNext(new Action1<BaseRoot<YouLiStateModel>>() {
                                @Override
                                public void call(BaseRoot<YouLiStateModel> root) {
                                    if (root != null && root.getResult() == 1) {
                                        YouLiStateModel model = root.getData();
                                        if (model != null) {
                                            AppProfile.instance().imYouLiNum = (model.getIm_num() > 0) ? model.getIm_num() : 5;
                                            AppProfile.instance().secondYouLiNum = (model.getFy_num() > 0) ? model.getFy_num() : 5;
                                        }
                                    } else {
                                        AppProfile.instance().imYouLiNum = 5;
                                        AppProfile.instance().secondYouLiNum = 5;
                                    }
                                }
                            })
                            .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    AppProfile.instance().imYouLiNum = 5;
                                    AppProfile.instance().secondYouLiNum = 5;
                                }
                            })
                            .<Integer>map(new Func1<BaseRoot<YouLiStateModel>, Integer>() {
                                @Override
                                public Integer call(BaseRoot<YouLiStateModel> youLiStateModelBaseRoot) {
                                    // This is the same refresh as the IM branch; only the count
                                    // read back differs.
                                    return AppProfile.instance().secondYouLiNum;
                                }
                            });
        }

        // Both cases above return on every path, but Java still requires a return after a switch
        // with no default. This one emits 5 and, like the cached second-hand branch, never
        // completes.
        return Observable.create(new Action1<Emitter<Integer>>() {
            @Override
            public void call(Emitter<Integer> emitter) {
                emitter.onNext(new Integer(5));
            }
        }, Emitter.BackpressureMode.NONE);
    }
}
