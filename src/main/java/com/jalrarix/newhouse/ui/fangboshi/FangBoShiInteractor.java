/*
 * Declares one method that returns a list of support-library fragments.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.support.v4.app.Fragment;

import java.util.List;

public interface FangBoShiInteractor {
    List<Fragment> getPagerFragments();
}
