/*
 * Tracks which of three home tabs is checked, using a mutable flag held on each enum constant, so
 * the state is shared process-wide. HOME starts checked, and name-based updates move the single
 * checked flag.
 */
package com.jalrarix.rent.type;

public enum RentHomeTab {
    HOME(true),
    TOOLKIT(false),
    USER(false);

    private boolean isCurTabChecked;

    RentHomeTab(boolean isChecked) {
        this.isCurTabChecked = isChecked;
    }

    public boolean isCurTabChecked() {
        return this.isCurTabChecked;
    }

    /**
     * Positions 0, 1 and 2 map in declaration order, and any other position falls back to HOME.
     */
    public static RentHomeTab getTabByPosition(int position) {
        switch (position) {
            case 0:
                return HOME;
            case 1:
                return TOOLKIT;
            case 2:
                return USER;
            default:
                return HOME;
        }
    }

    /**
     * Compares the name with the constant name. An unknown name, or a tab that is already checked,
     * leaves every flag unchanged. Otherwise all flags are cleared before one is set, so exactly
     * one stays checked.
     */
    public static void updateHomeTabState(String tabName) {
        for (RentHomeTab tab : RentHomeTab.values()) {
            if (tab.toString().equals(tabName) && !tab.isCurTabChecked) {
                ressetTabState();
                tab.isCurTabChecked = true;
                break;
            }
        }
    }

    private static void ressetTabState() {
        RentHomeTab[] tabs = RentHomeTab.values();
        for (RentHomeTab tab : tabs) {
            tab.isCurTabChecked = false;
        }
    }
}
