/*
 * Handles taps on a house detail screen's favourite button, reading and updating that screen's
 * current house, favourite flag and button. A user with no id is sent to the login route.
 * Otherwise a FavTask adds or removes the favourite, and a server result of 1 flips the screen's
 * hasFav flag. Each tap on a loaded house also records a click event.
 */
package com.jalrarix.library.ui.newhome;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.FavTask;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Observable;

class FavorClickListener implements View.OnClickListener {

    final NewHouseDetailActivity activity;

    FavorClickListener(NewHouseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no house loaded there is no id to send, so the tap is ignored before the button is
        // touched.
        if (activity.curHouse == null) {
            return;
        }
        activity.houseFavorBtn.setEnabled(false);
        // An empty user id means nobody is signed in. The scene strings and the flag 101 go to the
        // login page as route extras.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", "NewHouseDetailActivity")
                    .withString("intent_login_from_scene", "newHouseHouseDetailCollect")
                    .withInt("flag", 101)
                    .navigation();
        } else {
            FavTask.FavAction action;
            // The current flag picks the direction: true removes the favourite and false adds it.
            // Only adding sends the extra "2439" click event.
            if (activity.hasFav) {
                action = FavTask.FavAction.AWAY;
            } else {
                action = FavTask.FavAction.ADD;
                AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "2439", activity.curHouse.getH_id(), activity.contextId);
            }
            // The callback flips hasFav only when the result is 1, so a failed request leaves the
            // flag at its old value.
            FavTask task = new FavTask(activity, action, activity.curHouse.getH_id(), activity.curHouse.getH_channel_new(), activity.houseFavorBtn
                    , root -> {
                if (root.getResult() == 1) {
                    activity.hasFav = !activity.hasFav;
                }
            });
            // The same task object is both the stream's source and its subscriber, with
            // RxAndroidUtils.async() applied in between.
            Observable.unsafeCreate(task)
                    .compose(RxAndroidUtils.async())
                    .subscribe(task);
        }
        AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-20",
                activity.curHouse.getH_id(), activity.contextId);
        // The button is enabled again as onClick returns, not when the request completes.
        activity.houseFavorBtn.setEnabled(true);
    }
}
