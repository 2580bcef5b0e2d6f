/*
 * Tracks the selected home tab through a mutable flag on each constant, shared across the process,
 * with HOME selected at start. updateHomeTabState switches the selection by tab name, and
 * getTabByPosition maps a pager position to a tab.
 */
package com.jalrarix.library.type;

/**
 * home页面的tab
 */

public enum HomeTab {
    /**
     * 首页
     */
    HOME(true),
    /**
     * 发现
     */
    FOUND(false),
    /**
     * 消息
     */
    MESSAGE(false),
    /**
     * 分分赚
     */
    FBS(false),
    /**
     * 个人中心
     */
    USER(false);
    /**
     * Once updateHomeTabState matches a name, exactly one constant holds true, because it clears
     * every flag before setting one.
     */
    private boolean isCurTabChecked;

    HomeTab(boolean curTabChecked) {
        isCurTabChecked = curTabChecked;
    }

    public boolean isCurTabChecked() {
        return isCurTabChecked;
    }

    /**
     * 二级页面跳转，会改变tab状态。onResume
     */
    public static void updateHomeTabState(String tab) {
        for (HomeTab item : HomeTab.values()) {
            // Matching uses toString(), i.e. the constant name such as "FOUND"; an unknown name,
            // or the tab that is already selected, leaves every flag unchanged.
            if (item.toString().equals(tab) && !item.isCurTabChecked) {
                // 当tab 处在不是是isCurTabChecked 的时候再改变
                ressetTabState();
                item.isCurTabChecked = true;
                break;
            }
        }
    }

    private static void ressetTabState() {
        for (HomeTab item : HomeTab.values()) {
            item.isCurTabChecked = false;
        }
    }

    /**
     * Position order differs from declaration order (1 is MESSAGE, 3 is FOUND), and any position
     * outside 0–4, such as -1, yields HOME.
     */
    public static HomeTab getTabByPosition(int position) {
        switch (position) {
            case 0:
                return HOME;
            case 1:
                return MESSAGE;
            case 2:
                return FBS;
            case 3:
                return FOUND;
            case 4:
                return USER;
            default:
                return HOME;
        }
    }
}
