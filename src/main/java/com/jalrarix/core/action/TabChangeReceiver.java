/*
 * Forwards tab-change broadcasts to a TabChanger, passing along the tab_index extra.
 */
package com.jalrarix.core.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * 切换首页Tab的广播接受者
 */
public class TabChangeReceiver extends BroadcastReceiver {

    private final TabChanger tabChanger;

    public TabChangeReceiver(TabChanger tabChanger) {
        this.tabChanger = tabChanger;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Compared against the field's current value, so actions renamed by initTags still match;
        // a missing tab_index extra selects tab 0.
        if (ActionTag.INTENT_ACTION_CHANGE_TAB.equals(action)) {
            int tabIndex = intent.getIntExtra("tab_index", 0);
            tabChanger.changeTab(tabIndex);
        }
    }

}
