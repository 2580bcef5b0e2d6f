/*
 * Shows a full-screen disclaimer. The text and an optional title come from the hosting activity's
 * intent extras under the RULE and TITLE keys, the text is rendered as HTML, and the header's left
 * button closes the activity. The view is inflated in onCreateView and filled in
 * onViewStateRestored.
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

public class DisclaimerFragment extends BaseFragment {

    private static final String TAG = DisclaimerFragment.class.getSimpleName();
    private static final boolean DEBUG = false;
    private String rule;
    /**
     * InvertGetCrashActivity sets these same keys, as the literals "rule" and "title", when it
     * opens this fragment.
     */
    public static final String RULE = "rule";
    public static final String TITLE = "title";

    public static DisclaimerFragment newInstance() {

        return new DisclaimerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rule_layout, container, false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // initView runs here, after onCreateView has returned the inflated root, so getView is
        // already set.
        View rootView = getView();
        initView(rootView);
    }

    private void initView(View rootView) {
        // Reads from the activity intent rather than fragment arguments, since newInstance passes
        // none.
        rule = getActivity().getIntent().getStringExtra(RULE);
        String title = getActivity().getIntent().getStringExtra(TITLE);
        HeadNavigateViewNew head = rootView.findViewById(R.id.head_view);
        head.getBtn_left().setOnClickListener(v -> getActivity().finish());
        TextView text = rootView.findViewById(R.id.text);
        text.setText(Html.fromHtml(rule));
        // An empty or missing title leaves the title from the layout in place.
        if (!TextUtils.isEmpty(title)) {
            head.setTvTitleText(title);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
