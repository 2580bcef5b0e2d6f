/*
 * Switches one container between fragments by tag. The current fragment is hidden and the target
 * is shown. Each target is created through createBaseFragment only the first time it is needed and
 * then kept in mapFragment, while currentTag tracks the visible one.
 */
package com.jalrarix.library.ui.auction.detail;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 在一个容器中按 tag 切换多个 Fragment 的页面：每个 tag 的 Fragment 只创建一次，切换时隐藏当前的、显示目标的。
 */
public abstract class FragmentManageActivity extends BaseCommonActivity {
    protected Map<String, BaseFragment> mapFragment = new HashMap<>();
    protected String currentTag;

    /**
     * 放 Fragment 的容器 id
     */
    protected abstract int getContendId();

    /**
     * 第一次切换到 tag 时创建它的 Fragment
     */
    protected abstract BaseFragment createBaseFragment(String tag);

    protected void nextFragment(String tag) {
        // && binds tighter than ||, so a null tag, or the current tag when it is already cached,
        // makes this call do nothing.
        if (tag == null || tag.equals(currentTag) && mapFragment.containsKey(tag)) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        BaseFragment current = currentTag == null ? null : mapFragment.get(currentTag);
        if (current != null) {
            transaction.hide(current);
        }
        BaseFragment target = mapFragment.get(tag);
        if (target == null) {
            // A fragment restored by the system after recreation is reused under its tag.
            target = (BaseFragment) fm.findFragmentByTag(tag);
        }
        if (target == null) {
            target = createBaseFragment(tag);
            if (target == null) {
                // The transaction is dropped without being committed, so the current fragment
                // stays visible and currentTag is unchanged.
                return;
            }
            transaction.add(getContendId(), target, tag);
        } else {
            transaction.show(target);
        }
        mapFragment.put(tag, target);
        currentTag = tag;
        // This allows committing after state was saved, at the risk that the switch is lost if the
        // page is restored.
        transaction.commitAllowingStateLoss();
    }
}
