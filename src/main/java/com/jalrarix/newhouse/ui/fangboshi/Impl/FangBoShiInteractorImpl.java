/*
 * Implements FangBoShiInteractor, and getPagerFragments here returns null rather than any fragment
 * list.
 */
package com.jalrarix.newhouse.ui.fangboshi.Impl;

import android.support.v4.app.Fragment;

import com.jalrarix.newhouse.ui.fangboshi.FangBoShiInteractor;

import java.util.List;

public class FangBoShiInteractorImpl implements FangBoShiInteractor{
    @Override
    public List<Fragment> getPagerFragments() {
        return null;
    }
}
