package com.jalrarix.library.model;

/**
 * A filter option's checked state saved by its position (group and item) so it can be put back
 * after the options are rebuilt.
 */
public class CheckedRecovery {
    private final int parentIndex;
    private final int myIndex;
    private final boolean checked;

    public CheckedRecovery(int parentIndex, int myIndex, boolean checked) {
        this.parentIndex = parentIndex;
        this.myIndex = myIndex;
        this.checked = checked;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public int getMyIndex() {
        return myIndex;
    }

    public boolean isChecked() {
        return checked;
    }
}
