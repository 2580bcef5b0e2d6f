/*
 * Serves as the shared base for second-hand and rental listing screens, adding favourite and
 * unfavourite of the current block through SecondUpUrlService. A heart tap from the adapter
 * reaches onFav and then blockFav. For a logged-out user it routes to login with pageId and flag
 * extras; otherwise it sends an add or cancel request chosen from the block's collect state. When
 * login completes, onLogin matches those same extras, sends an add, and asks the subclass to
 * redraw through refreshFavImg. Both paths rely on the protected block field, which subclasses set
 * before the heart can do anything.
 */
package com.jalrarix.library.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.secondhouse.adapter.RentHouseRecycleAdapter;
import com.jalrarix.library.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 二手房、租房列表页BaseActivity
 *
 */
public abstract class BaseSecondListActivity extends MyBaseCommonActivity implements View.OnClickListener, RentHouseRecycleAdapter.OnHeaderFav {
    /**
     * These are the request kinds for buildObservale: TYPE_CANCEL removes the favourite and
     * TYPE_ADD adds it. blockFav picks one from block.getIscollect().
     */
    public static final int TYPE_CANCEL = 0;
    public static final int TYPE_ADD = 1;
    /**
     * 当前小区
     */
    protected Block block;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 收藏小区
     *
     * @param img 红心
     */
    @Override
    public void onFav(ImageView img) {
        blockFav(img);
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // Only the login started by blockFav carries this pageId with flag 1, so logins begun
        // elsewhere do not send a favourite request here. block is still checked because it may be
        // unset.
        if(event.pageId.equals("BaseSecondListActivity") && event.flag==1){
            if(block != null){
                final BaseSecondListActivity activity = this;
                // This path always sends an add request, whatever the block's current collect
                // state. It ties the subscription to the ON_VIEW_DESTORYED lifecycle event through
                // LifecycleBinder.
                RetrofitSingleton.create(SecondUpUrlService.class)
                        .addFavBlockHouse(UserProfile.instance().getMobile(),CityManager.getInstance().getCityKey(),block.getId())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(RxAndroidUtils.asyncAndDialog(activity, "正在收藏中...", 1001, (index, flag, tag) -> {

                        })).compose(LifecycleBinder.subscribeUtilEvent(activity,LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(baseroot -> {
                    // Result codes 1 and 2 both count as success. No ImageView is at hand on this
                    // path, so the subclass redraws the heart through refreshFavImg.
                    if (baseroot != null && (baseroot.getResult() == 1 || baseroot.getResult() == 2)) {
                        setCustomClick(activity);
                        block.setIscollect(1);

                        refreshFavImg();
                        CustomDialogUtil.showFavDialog(activity, "block_house");
                    } else if (baseroot == null) {
                        Toast.makeText(activity.getApplicationContext(), R.string.text_failue_work, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity.getApplicationContext(), baseroot.getMsg(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Returns null for any type other than the two constants, and blockFav checks for that before
     * subscribing. Both requests send the user's mobile, the current city key and the given block
     * id.
     */
    private Observable buildObservale(int type,String id){
        Observable<BaseRoot<String>> observable = null;
        switch (type){
            case TYPE_CANCEL:
                observable = RetrofitSingleton.create(SecondUpUrlService.class)
                        .cancelFavBlockHouse(UserProfile.instance().getMobile(),CityManager.getInstance().getCityKey(),id);
                break;
            case TYPE_ADD:
                observable = RetrofitSingleton.create(SecondUpUrlService.class)
                        .addFavBlockHouse(UserProfile.instance().getMobile(),CityManager.getInstance().getCityKey(),id);
                break;
        }
        return observable;
    }

    /**
     * 收藏或 取消收藏小区
     * @param img 红心
     */
    private void blockFav(final ImageView img) {
        // An empty mobile number counts as logged out. The login route carries pageId and flag so
        // onLogin can resume the favourite once the user signs in.
        if(TextUtils.isEmpty(UserProfile.instance().getMobile())){
            ARouter.getInstance().build("/library/login")
                    .withString("pageId","BaseSecondListActivity")
                    .withInt("flag",1)
                    .navigation();
        }else{
            // Without a block or a block id there is nothing to send, so the tap is silently
            // ignored.
            if (block == null || TextUtils.isEmpty(block.getId()))
                return;
            // Example: getIscollect() of 1 selects TYPE_CANCEL, while 0 or any other value selects
            // TYPE_ADD. type is captured so the callback acts on the request actually sent.
            final int type = (block.getIscollect()==1)?TYPE_CANCEL:TYPE_ADD;
            final BaseSecondListActivity activity = this;
            Observable<BaseRoot<String>> observable = buildObservale(type, block.getId());
            if(observable != null){
                observable
                        .compose(RxAndroidUtils.asyncAndDialog(this, (block.getIscollect()==1)?"取消收藏中...":"正在收藏中..."))
                        .subscribe(baseroot -> {
                            // On success the local collect flag and heart icon are flipped to
                            // match the request. The analytics click and favourite dialog are only
                            // emitted for an add.
                            if (baseroot != null && (baseroot.getResult() == 1 || baseroot.getResult() == 2)) {
                                switch (type) {
                                    case TYPE_ADD:
                                        setCustomClick(activity);
                                        img.setImageResource(R.drawable.love_icon);
                                        block.setIscollect(1);
                                        CustomDialogUtil.showFavDialog(activity, "block_house");
                                        break;
                                    case TYPE_CANCEL:
                                        Toast.makeText(activity.getApplicationContext(), "取消收藏成功", Toast.LENGTH_LONG).show();
                                        img.setImageResource(R.drawable.love_no_icon);
                                        block.setIscollect(0);
                                        break;
                                }
                            } else if (baseroot == null) {
                                Toast.makeText(activity.getApplicationContext(), R.string.text_failue_work, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(activity.getApplicationContext(), baseroot.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        });
            }
        }
    }

    /**
     * Chooses the analytics event code by concrete class: the rental result screen logs one code
     * and every other subclass logs the other.
     */
    private void setCustomClick(Context activity) {
        if (this instanceof NewSecondRentResultActivity)
            AnalyticsAgent.onCustomClick(activity.getClass().getName(), "zflb-scxq", null);
        else
            AnalyticsAgent.onCustomClick(activity.getClass().getName(), "esflb-scxq", null);
    }

    /**
     * Called after a favourite added through the login path succeeds, so the subclass can update
     * its heart icon from the new block state.
     */
    protected abstract void refreshFavImg();
}
