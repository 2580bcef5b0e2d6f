/*
 * Builds and starts intents that open one of two fragments inside MockActivity, picked by
 * AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG. jumpToFbsQa and jumpToFbsWiki fix openType at 1 and 2.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.fragment.FangBoShiFragment;
import com.jalrarix.newhouse.ui.fragment.FbsFragment;

public class FbsUtils {

    public static void jumpToFbsQa(Context context,int tabIndex) {
        jumpToFbs(context,1,tabIndex);
    }

    public static void jumpToFbsWiki(Context context,int tabIndex) {
        jumpToFbs(context,2,tabIndex);
    }

    public static void jumpToFbs(Context context,int openType,int tabIndex) {
        Intent intent = getFbsIntent(openType,tabIndex);
        context.startActivity(intent);
    }

    public static Intent getFbsIntent(int openType, int tabIndex) {
        Intent intent;

        // With config 1, FbsFragment gets "type" only when openType is 1 or more, and tabIndex is
        // ignored. Otherwise FangBoShiFragment gets "type" and "tab_index" for values of 0 or
        // more. Each negative argument leaves its key out of the bundle.
        if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
            Bundle bundle = new Bundle();
            if (openType >= 1)
                bundle.putInt("type", openType);

            intent = MockActivity.genIntent(FbsFragment.class,bundle);
        } else {
            Bundle bundle = new Bundle();
            if (openType >= 0)
                bundle.putInt("type", openType);
            if (tabIndex >= 0)
                bundle.putInt("tab_index", tabIndex);

            intent = MockActivity.genIntent(FangBoShiFragment.class,bundle);
        }

        return intent;
    }
}
