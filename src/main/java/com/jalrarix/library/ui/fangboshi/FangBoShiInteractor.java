/*
 * Contract for a host that supplies the fragments shown as pager pages.
 */
package com.jalrarix.library.ui.fangboshi;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface FangBoShiInteractor {
    List<Fragment> getPagerFragments();
}
