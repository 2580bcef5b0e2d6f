/*
 * A bottom toolbar that inflates its layout once and hands its contact row, mind and evaluate
 * rows, their orange variants and an ask button to callers through getters. Every constructor runs
 * initialize, so the getters return views from the inflated layout right after construction. The
 * view itself sets no listeners or state and leaves that to callers.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

public class FbsBottomToolBarView extends FrameLayout {
    private View mContentView;
    private LinearLayout layout_contact_info;
    private LinearLayout fbs_to_mymind_lin;
    private LinearLayout fbs_to_evaluate_lin;
    private TextView btn_ask;
    private LinearLayout fbs_to_evaluate_lin_orange;
    private LinearLayout fbs_to_mymind_orange_lin;

    public FbsBottomToolBarView(Context context) {
        super(context);
        initialize(context);
    }

    public FbsBottomToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public FbsBottomToolBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Inflating with this as parent but attachToRoot false gives the root layout params for this
     * FrameLayout; the lookups that follow search the inflated tree.
     */
    private void initialize(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.fbs_bottom_toolbar_view, this, false);
        addView(mContentView);
        layout_contact_info = (LinearLayout) mContentView.findViewById(R.id.layout_contact_info);
        fbs_to_mymind_lin = (LinearLayout) mContentView.findViewById(R.id.fbs_to_mymind_lin);
        fbs_to_evaluate_lin = (LinearLayout) mContentView.findViewById(R.id.fbs_to_evaluate_lin);
        btn_ask = (TextView) mContentView.findViewById(R.id.btn_ask);
        fbs_to_evaluate_lin_orange = (LinearLayout) mContentView.findViewById(R.id.fbs_to_evaluate_lin_orange);
        fbs_to_mymind_orange_lin = (LinearLayout) mContentView.findViewById(R.id.fbs_to_mymind_orange_lin);
    }

    /**
     * Each getter returns the same view instance every time, so changes a caller makes stay on the
     * toolbar.
     */
    public LinearLayout getBottomLayout() {
        return layout_contact_info;
    }

    public LinearLayout getFbsMyMindLayout() {
        return fbs_to_mymind_lin;
    }

    public LinearLayout getEvaluateLayout() {
        return fbs_to_evaluate_lin;
    }

    public LinearLayout getFbsEvaluateOrangeLayout() {
        return fbs_to_evaluate_lin_orange;
    }

    public LinearLayout getFbsMyMindOrangeLayout() {
        return fbs_to_mymind_orange_lin;
    }

    public TextView getFbsAskBtn() {
        return btn_ask;
    }
}
