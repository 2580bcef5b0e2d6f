/*
 * Callback contract of ten methods through which an implementer receives tab, bottom-layout
 * visibility, scroll-direction, view-display and return-to-top signals, share and action data, a
 * request to start a chat activity, and an action code with string parameters plus a
 * login-required flag.
 */
package com.jalrarix.library.ui.newhome.fragment.lifecycle;

import com.jalrarix.newhouse.model.ActionDetailList;

import java.util.Map;

public interface FragmentInteractLisener {
    void dispathTab(int index);

    void dispathBottomLay(int visibility);

    void dispatchScrollDirection(int direction);

    void dispathViewDisplay(int index, int displayViewId);

    void dispathToTop(int mainTabIndex);

    void setShareThumb(String mShareurl);

    void setActionData(ActionDetailList mActionData);

    void startHouseItemChatAndTextActivity(String title, String imgUrl, String result);

    void intentTo(int action,Map<String,String> map,boolean requiredLogin);

    void onFbsConsultant();
}
