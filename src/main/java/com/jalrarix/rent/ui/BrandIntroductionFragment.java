/*
 * Shows a brand's introduction remark and three count figures, with a toggle that collapses or
 * expands the remark. An empty remark hides its section. Otherwise, after layout, the toggle icon
 * appears only when the remark's last line is ellipsized. setData writes into the binding, so it
 * needs onCreateView to have run first.
 */
package com.jalrarix.rent.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.newhouse.model.CompanyBean;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.FragmentBrandIntroductionBinding;

/**
 * 品牌介绍
 */

public class BrandIntroductionFragment extends BaseFragment {
    FragmentBrandIntroductionBinding binding;

    /**
     * Starts false. The first click sets it true and collapses the remark to 3 lines with the down
     * icon, and the next click expands it to 50 lines with the up icon.
     */
    private boolean toDown;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_brand_introduction, container, false);

        initView();

        return binding.getRoot();
    }

    private void initView() {
        binding.ivUp.setOnClickListener(v -> {
            toDown = !toDown;
            if (!toDown) {
                binding.tvRemark.setMaxLines(50);
                binding.tvRemark.invalidate();
                binding.ivUp.setImageResource(R.drawable.to_up);
            } else {
                binding.tvRemark.setMaxLines(3);
                binding.tvRemark.invalidate();
                binding.ivUp.setImageResource(R.drawable.to_down);
            }
        });
    }

    public void setData(CompanyBean data) {
        if (TextUtils.isEmpty(data.getRemark())) {
            binding.csRemark.setVisibility(View.GONE);
        } else {
            binding.csRemark.setVisibility(View.VISIBLE);
            binding.tvRemark.setText(data.getRemark());
            // Posting waits until the text is laid out, so getLayout can report line data. A
            // non-zero ellipsis count on the last line means the text is truncated, so the toggle
            // is shown.
            binding.tvRemark.post(() -> {
                int endCount = binding.tvRemark.getLayout().getEllipsisCount(binding.tvRemark.getLineCount() - 1);
                if (endCount == 0) {
                    binding.ivUp.setVisibility(View.GONE);
                } else {
                    binding.ivUp.setVisibility(View.VISIBLE);
                }
            });
        }

        // The three count values go straight into the text views with no formatting.
        binding.zaizu.setText(data.getRoom_count());
        binding.jingying.setText(data.getRoom_total());
        binding.mendian.setText(data.getStore_count());
    }

    /**
     * No arguments are stored; the data arrives later through setData.
     */
    public static BrandIntroductionFragment newInstance(){
        Bundle args = new Bundle();

        BrandIntroductionFragment fragment = new BrandIntroductionFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
