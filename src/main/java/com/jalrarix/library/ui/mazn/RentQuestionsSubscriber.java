/*
 * Fills the house-detail screen's quick-ask bubble when a questions result arrives. The activity's
 * l_id picks the question list: centralized when it is positive, decentralized otherwise. Each
 * question becomes one bean, and a tap on it opens the activity's chat with that question's text.
 * Completion and errors do nothing.
 */
package com.jalrarix.library.ui.mazn;

import android.view.View;

import com.jalrarix.library.ui.newhome.view.QuickAskFloatingPopView;
import com.jalrarix.newhouse.model.QuickAskBean;
import com.jalrarix.newhouse.model.RentQuestions;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

// 快捷问答气泡
class RentQuestionsSubscriber extends Subscriber<RentQuestions> {
    /**
     * Reads the activity's floating view and l_id directly, and calls back into it when a question
     * is tapped.
     */
    final AznHouseDetailActivity activity;

    RentQuestionsSubscriber(AznHouseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(RentQuestions rentQuestions) {
        if (rentQuestions != null) {
            QuickAskFloatingPopView floating = activity.floating;
            floating.setVisibility(View.VISIBLE);
            List<QuickAskBean> listAll = new ArrayList<>();
            List<String> customDataList ;
            if (activity.l_id>0){
                customDataList = rentQuestions.getCentralized_house();
            }else {
                customDataList = rentQuestions.getDecentralized_house();
            }
            for (int i = 0; i < customDataList.size(); i++) {
                QuickAskBean bean = new QuickAskBean();
                bean.setReply(customDataList.get(i));
                // The id is the question's position in the list, e.g. "0" for the first.
                bean.setId(String.valueOf(i));
                listAll.add(bean);
            }
            // Each tap sends the question text together with a tag made of "tiwen_" and the
            // current time in seconds.
            activity.floating.initQuickAskList(listAll, bean -> activity.startHouseItemChatActivity(bean.getReply(), "tiwen_" + System.currentTimeMillis() / 1000), true);
        }
    }
}
