/*
 * Toolbar menu handler for the sale detail page, covering share, favourite and messages. Share and
 * favourite both need house_detail to be loaded, and favourite also needs a stored mobile number;
 * without one, the login page opens. The favourite toggle sends the add or remove request on an IO
 * thread with a progress dialog. On success it updates house_detail's collect flag and the icon,
 * so the next tap goes the other way.
 */
package com.jalrarix.secondhouse.ui;

import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.secondhouse.R;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.SecondNewRentUrlService;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

class SecondSellDetailActivity$7 implements Toolbar.OnMenuItemClickListener {
    final SecondSellDetailActivity this$0;

    SecondSellDetailActivity$7(SecondSellDetailActivity secondselldetailactivity) {
        this.this$0 = secondselldetailactivity;
    }

    public boolean onMenuItemClick(MenuItem menuitem) {
        int itemId = menuitem.getItemId();
        if (itemId == R.id.action_share) {
            if (this$0.house_detail != null) {
                // A share tap is ignored until the house details have loaded.
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity", "Sell-Detail-08", this$0.id_2, this$0.contextId);
                ShareOperation.shareSellHouse(this$0, this$0.findViewById(android.R.id.content), this$0.house_detail, true, this$0);
            }
        }
        else
        if (itemId == R.id.action_fav) {
            // The click is logged before the login check, so taps from logged-out users are
            // counted too.
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity", "Sell-Detail-07", this$0.id_2, this$0.contextId);
            // Login is judged by the stored mobile number, not by the user id.
            if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                ARouter.getInstance().build("/library/login").withString("pageId", "SecondSellDetailActivity").withString("intent_login_from_scene", "sellHouseCollection").withInt("flag", 101).navigation();
            } else if (this$0.house_detail != null) {
            int state;
            // state is the target state: a collected house (1) gets removed (0), and any other
            // value gets added (1).
            if(this$0.house_detail.getIscollect() == 1)
                state = 0;
            else
                state = 1;
            // The target is copied into a final local so the subscriber uses the direction chosen
            // at tap time.
            final int tempstate = state;

            // The dialog text follows the current direction, and LifecycleBinder ends the
            // subscription at ON_VIEW_DESTORYED so that a late result does not touch a torn-down
            // screen.
            Observable.fromCallable(new Callable<BaseRoot<String>>() {
                    @Override
                    public BaseRoot<String> call() throws Exception {
                    // This runs on the IO thread and calls execute synchronously, reading the
                    // collect flag again at that point. An IOException from execute becomes an
                    // error of the stream, and a non-success HTTP status gives a null body.
                    if(this$0.house_detail.getIscollect() == 1){
                        Call<BaseRoot<String>> call = RetrofitSingleton.create(SecondNewRentUrlService.class).batchRemoveFavSecondHouse(this$0.house_detail.getId(),"sell","");
                        Response<BaseRoot<String>> response = call.execute();
                    return response.body();
                    }
                    else{
                        Call<BaseRoot<String>> call = RetrofitSingleton.create(SecondNewRentUrlService.class).favSecondHouse(this$0.house_detail.getId(),"sell");
                        Response<BaseRoot<String>> response = call.execute();
                        return response.body();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxAndroidUtils.asyncAndDialog(this$0, this$0.house_detail.getIscollect() == 1 ? "取消收藏中..." : "正在收藏中...", 10001, (reqId, b, asyncState) -> {
            }))
                    .compose(LifecycleBinder.<BaseRoot<String>>subscribeUtilEvent(this$0, LifecycleEvent.ON_VIEW_DESTORYED)).subscribe(new Action1<BaseRoot<String>>() {
                        @Override
                        public void call(BaseRoot<String> collectPackage) {
                            // Result codes 1 and 2 both count as success. Any other code shows the
                            // server's msg, and a null body shows the generic failure text.
                            if (collectPackage != null && (collectPackage.getResult() == 1 || collectPackage.getResult() == 2)) {
                                // Adding a favourite switches to the collected icon, sets the flag
                                // and plays colletAnimation, with no toast.
                                if (tempstate == 1) {
                                    this$0.favMenu.setIcon(R.drawable.man);
                                    this$0.house_detail.setIscollect(1);
                                    this$0.colletAnimation();
                                } else if (tempstate == 0) {
                                    Toast.makeText(this$0.getApplicationContext(), "取消收藏成功", Toast.LENGTH_LONG).show();
                                    // Removing a favourite picks one of two un-collected icons
                                    // according to foldState.
                                    if (this$0.foldState)
                                        this$0.favMenu.setIcon(R.drawable.shoucnag);
                                    else
                                        this$0.favMenu.setIcon(R.drawable.choucnag);
                                    this$0.house_detail.setIscollect(0);
                                }
                            } else if (collectPackage == null)
                                Toast.makeText(this$0.getApplicationContext(),
                                        R.string.text_failue_work, Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(this$0.getApplicationContext(),
                                        collectPackage.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    });
            }
        } else
        if (itemId == R.id.action_msg) {
            NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(this$0, "sellHouseMessageNotificate");
        }

        // The method always returns true, so every item click counts as handled, including ids not
        // matched above.
        return true;
    }

}
