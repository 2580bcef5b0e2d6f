/*
 * Shows the publishing notice page from fragment_publish_agreement, whose left button closes the
 * host activity.
 */
package com.jalrarix.newhouse.ui.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;

/**
 * 发布须知页面。
 */
public class PublishAgreementFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_publish_agreement, container, false);

        rootView.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return rootView;
    }
}
