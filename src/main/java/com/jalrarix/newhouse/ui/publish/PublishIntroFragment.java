/*
 * Fragment that shows the publishing introduction layout. Its back button finishes the whole host
 * activity, not just the fragment.
 */
package com.jalrarix.newhouse.ui.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;

public class PublishIntroFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_intro, container, false);
        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // It finishes the host activity, such as the MockActivity that
                // PublishChooseActivity starts, instead of popping the fragment.
                getActivity().finish();
            }
        });
        return view;
    }
}
