/*
 * Inflates the publish notice layout and wires its back button to close the activity that hosts
 * it.
 */
package com.jalrarix.publish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 发布须知页面: the publish notice, shown through MockActivity; the back button closes its host.
 */
public class PublishAgreementFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_publish_agreement, container, false);
        // finish ends the whole host activity, not only this fragment, and getActivity is read
        // when the button is tapped.
        rootView.findViewById(R.id.btn_left).setOnClickListener(v -> getActivity().finish());
        return rootView;
    }
}
