/*
 * Displays rule text, passed as HTML in the host activity's intent under RULE, with an optional
 * header title under TITLE. onCreateView inflates the layout and tints the status bar. The views
 * are wired in onViewStateRestored, after the view exists, and the back button finishes the whole
 * host activity.
 */
package com.jalrarix.library.ui.invite;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;

public class RuleFragment extends BaseFragment {

    private static final boolean DEBUG = false;
    private static final String TAG = "RuleFragment";
    private String rule;
    /**
     * Both keys are read from the host activity's intent, not from fragment arguments.
     */
    public static final String RULE = "rule";
    public static final String TITLE = "title";

    public static RuleFragment newInstance() {
        return new RuleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rule_layout, container, false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        View view = getView();
        // Runs in onViewStateRestored, which follows view creation, so getView() returns the
        // inflated layout.
        initView(view);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private void initView(View view) {
        rule = getActivity().getIntent().getStringExtra(RULE);
        String title = getActivity().getIntent().getStringExtra(TITLE);
        HeadNavigateViewNew head_view = (HeadNavigateViewNew) view.findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> {
            RuleFragment.this.getActivity().finish();
        });

        TextView text = (TextView) view.findViewById(R.id.text);
        // The rule string is rendered as HTML, so tags in the extra become styled text.
        text.setText(Html.fromHtml(rule));
        // With an empty title, the layout's default header text stays.
        if (!TextUtils.isEmpty(title)) {

            head_view.setTvTitleText(title);
        }
    }

}
