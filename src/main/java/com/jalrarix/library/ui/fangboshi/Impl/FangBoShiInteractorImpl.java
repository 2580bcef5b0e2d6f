/*
 * Implements FangBoShiInteractor with a getPagerFragments that returns null instead of a fragment
 * list.
 */
package com.jalrarix.library.ui.fangboshi.Impl;

import androidx.fragment.app.Fragment;

import com.jalrarix.library.ui.fangboshi.FangBoShiInteractor;

import java.util.List;

public class FangBoShiInteractorImpl implements FangBoShiInteractor {
    @Override
    public List<Fragment> getPagerFragments() {
        return null;
    }
}
