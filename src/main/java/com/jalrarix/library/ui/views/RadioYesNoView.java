/*
 * Wraps an inflated yes/no radio group layout in a RelativeLayout and exposes the group and its
 * two buttons through getters and setters. Only the constructor that takes attributes, the one
 * used for XML inflation, builds the content. With the single-argument constructor the view stays
 * empty and the getters return null. The setters replace the stored references only and do not add
 * or remove views.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jalrarix.library.R;

public class RadioYesNoView extends RelativeLayout {
    private RadioGroup btn_yes_no_group;
    private RadioButton btn_yes;
    private RadioButton btn_no;

    public RadioYesNoView(Context context) {
        super(context);
    }

    public RadioYesNoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initContent(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

    }

    private void initContent(Context context) {
        // Inflated with no parent, so the root's layout attributes are dropped, and addView gives
        // it this layout's default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.toolbar_radiogroup_yesno, null);
        btn_yes_no_group = (RadioGroup) view.findViewById(R.id.btn_yes_no_group);
        btn_yes = (RadioButton) view.findViewById(R.id.btn_yes);
        btn_no = (RadioButton) view.findViewById(R.id.btn_no);
        addView(view);
    }

    public RadioGroup getBtn_yes_no_group() {
        return btn_yes_no_group;
    }

    public void setBtn_yes_no_group(RadioGroup btn_yes_no_group) {
        this.btn_yes_no_group = btn_yes_no_group;
    }

    public RadioButton getBtn_yes() {
        return btn_yes;
    }

    public void setBtn_yes(RadioButton btn_yes) {
        this.btn_yes = btn_yes;
    }

    public RadioButton getBtn_no() {
        return btn_no;
    }

    public void setBtn_no(RadioButton btn_no) {
        this.btn_no = btn_no;
    }
}
