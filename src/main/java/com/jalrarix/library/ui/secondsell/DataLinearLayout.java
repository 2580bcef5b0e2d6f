package com.jalrarix.library.ui.secondsell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row that remembers which school it shows (id and name), for its click handler.
 */
public class DataLinearLayout extends LinearLayout {

    private String schoolId;
    private String name;

    public DataLinearLayout(Context context) {
        super(context);
    }

    public DataLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
