/*
 * While `AppProfile.FUDAI_FRAGMENT_TICK` is set, counts a page view on each resume and ends the
 * event keyed by this fragment's `hashCode()` when its view is destroyed.
 */
package com.jalrarix.library.ui.fragment;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.FudaiUtils;

public class MainTabFragment extends TabFragment {
    @Override
    public void onResume() {
        super.onResume();
        if (AppProfile.FUDAI_FRAGMENT_TICK) {
            FudaiUtils.increasePageView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (AppProfile.FUDAI_FRAGMENT_TICK) {
            FudaiUtils.onEventEnd(hashCode());
        }
    }
}
