/*
 * Subscriber that turns RentQuestions into quick-ask entries on the detail activity's floating IM
 * view. onNext shows floatIm, picks one question list based on the broker type and the house info
 * type, and wraps each question as a QuickAskBean. It then installs the entries with a click
 * handler that starts a chat about the held house. Completion and errors do nothing, and a null
 * result leaves the view unchanged.
 */
package com.jalrarix.library.ui.secondrent;

import android.view.View;

import com.jalrarix.newhouse.model.QuickAskBean;
import com.jalrarix.newhouse.model.RentQuestions;
import com.jalrarix.newhouse.model.SecondHouse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

class SecondRentDetailActivity$9 extends Subscriber<RentQuestions> {

    final SecondRentDetailActivity activity;
    final SecondHouse house;

    SecondRentDetailActivity$9(SecondRentDetailActivity secondRentDetailActivity, SecondHouse secondHouse) {
        super();
        this.activity = secondRentDetailActivity;
        this.house = secondHouse;
    }

    public void onCompleted() {
    }

    public void onError(Throwable e) {
    }

    public void onNext(RentQuestions questions) {
        if (questions != null) {
            this.activity.floatIm.setVisibility(View.VISIBLE);
            List<QuickAskBean> list = new ArrayList();
            List<String> rentQuestions = new ArrayList();
            // Broker type "person" selects the personal lists and any other type selects the
            // intermediary lists; info types 1 and 2 use the house list, 4 uses the shop and
            // buildings list, and any other type keeps the empty list, so no entries are added.
            if ("person".equals(this.activity.house_detail.getBrokerinfo().getType())) {
                if (this.activity.house_detail.getInfoTypeInt() == 1 || this.activity.house_detail.getInfoTypeInt() == 2) {
                    rentQuestions = questions.getPersonal_house();
                } else if (this.activity.house_detail.getInfoTypeInt() == 4) {
                    rentQuestions = questions.getPersonal_shop_buildings();
                }
            } else if (this.activity.house_detail.getInfoTypeInt() == 1 || this.activity.house_detail.getInfoTypeInt() == 2) {
                rentQuestions = questions.getIntermediary_house();
            } else if (this.activity.house_detail.getInfoTypeInt() == 4) {
                rentQuestions = questions.getIntermediary_shop_buildings();
            }
            for (int i = 0; i < rentQuestions.size(); i++) {
                QuickAskBean quickAskBean = new QuickAskBean();
                quickAskBean.setReply(rentQuestions.get(i));
                // The id is the question's index as a string, so the third question gets "2".
                quickAskBean.setId(String.valueOf(i));
                list.add(quickAskBean);
            }
            this.activity.floatIm.initQuickAskList(list, item -> {
                // A tap sends the chosen question for this house with a tag of "question" plus the
                // current time in seconds; at 1234567 ms the tag is "question1234".
                this.activity.startHouseItemChatActivity(this.house, item.getReply(), "question" + (System.currentTimeMillis() / 1000), true);

            }, true);
        }
    }
}
