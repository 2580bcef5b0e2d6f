/*
 * Shows a pre-bid bottom toolbar whose one prompt view shows stored text on a fixed background
 * color. setPrompt stores the text and applies it at once if the view exists, and onCreateView
 * applies the stored text, so setPrompt may be called before or after the view is created.
 */
package com.jalrarix.library.ui.auction.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;

public class AuctionGetPrivilegeToolBarFragment extends BaseFragment {
    private TextView mPromptTextView;
    private View view;

    private String mPromptString = "获取优惠";
    /**
     * ARGB color with full alpha, used as the prompt background.
     */
    private int mPromptBgColor = 0xfff1553e;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_auction_pre_bottom_toolbar, container, false);
        mPromptTextView = (TextView) view.findViewById(R.id.tlt_bid_prompt);
        mPromptTextView.setText(mPromptString);
        mPromptTextView.setBackgroundColor(mPromptBgColor);
        return view;
    }

    /**
     * Before onCreateView, mPromptTextView is null, so the text is only stored and applied when
     * the view is created.
     */
    public void setPrompt(String prompt) {
        this.mPromptString = prompt;
        if (mPromptTextView != null) {
            mPromptTextView.setText(prompt);
        }
    }
}
