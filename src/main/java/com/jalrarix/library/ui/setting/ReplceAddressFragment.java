/*
 * Lets a user view and edit the static host-replacement map held in UrlInterceptor.
 * onActivityCreated creates the map if it is absent and shows its contents. It then binds buttons
 * that add either a typed old/new pair or one of three preset pairs, redisplaying the whole map
 * after each change. Entries live in the static map, so they outlive this fragment's views.
 */
package com.jalrarix.library.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.jalrarix.library.R;
import com.jalrarix.library.databinding.FragmentReplceAddressBinding;
import com.jalrarix.sdk.net.okhttp.interceptor.UrlInterceptor;

import java.util.HashMap;

public class ReplceAddressFragment extends Fragment {

    FragmentReplceAddressBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_replce_address, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creating the map here lets each click handler call put without a null check; an existing
        // map keeps its entries.
        if (UrlInterceptor.urlReplce == null) {
            UrlInterceptor.urlReplce = new HashMap();
        }
        binding.mResult.setText(UrlInterceptor.urlReplce.toString());
        binding.mReplce.setOnClickListener(v -> {
            String mOldAddStr = binding.mOldAdd.getText().toString();
            String mNewAddStr = binding.mNewAdd.getText().toString();
            // Both fields must be non-empty, or the click does nothing. Entering an old address
            // again replaces its earlier new address, since HashMap keys are unique.
            if (TextUtils.isEmpty(mOldAddStr) || TextUtils.isEmpty(mNewAddStr)) {
                return;
            }
            UrlInterceptor.urlReplce.put(mOldAddStr, mNewAddStr);
            binding.mResult.setText(UrlInterceptor.urlReplce.toString());
        });

        binding.mHost1.setOnClickListener(v -> {
            // Presets 1 and 3 share the key "newrent.example", so whichever is tapped last wins.
            // For example, tapping host1 then host3 leaves it mapped to "newrentaznpre.example".
            UrlInterceptor.urlReplce.put("newrent.example", "newrenttest.example");
            binding.mResult.setText(UrlInterceptor.urlReplce.toString());
        });
        binding.mHost2.setOnClickListener(v -> {
            UrlInterceptor.urlReplce.put("zxzb.example", "zxzbtest.example");
            binding.mResult.setText(UrlInterceptor.urlReplce.toString());
        });
        binding.mHost3.setOnClickListener(v -> {
            UrlInterceptor.urlReplce.put("newrent.example", "newrentaznpre.example");
            binding.mResult.setText(UrlInterceptor.urlReplce.toString());
        });

    }
}
