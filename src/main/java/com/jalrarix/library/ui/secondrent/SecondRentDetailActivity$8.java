/*
 * Subscriber that waits for a rent home config and, if it carries an IM account, opens a tips chat
 * from the held detail activity with that account's IM id and the "rentHouseIMNormal" tag;
 * completion and errors do nothing.
 */
package com.jalrarix.library.ui.secondrent;

import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.newhouse.model.RentHomeConfigBean;

import rx.Subscriber;

class SecondRentDetailActivity$8 extends Subscriber<RentHomeConfigBean> {

    final SecondRentDetailActivity activity;

    SecondRentDetailActivity$8(SecondRentDetailActivity secondRentDetailActivity) {
        super();
        this.activity = secondRentDetailActivity;
    }

    public void onCompleted() {
    }

    public void onError(Throwable e) {
    }

    public void onNext(RentHomeConfigBean rentHomeConfigBean) {
        if (rentHomeConfigBean != null && rentHomeConfigBean.getImAccount() != null) {
            IMUtils.startTipsChatActivity(this.activity.thisInstance, rentHomeConfigBean.getImAccount().getIMId(), true, "rentHouseIMNormal");
        }
    }
}
