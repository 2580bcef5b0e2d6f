/*
 * Bottom toolbar fragment with a prompt label and a phone button; it forwards taps on either one
 * to a host-supplied OnToolClickListener. The prompt text and background can be set before or
 * after the view exists. The setters store the values in fields, onCreateView applies whatever is
 * stored when it inflates, and later setter calls also update the live view.
 */
package com.jalrarix.library.ui.auction.detail.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;

public class AuctionApplyToolBarFragment extends BaseFragment implements View.OnClickListener {

    private static final boolean DEBUG = true;
    private static final String TAG = "AuctionBidPrePromptFra";

    /**
     * Both views register this fragment as their click listener, so onClick tells them apart by
     * view id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_auction_pre_bottom_toolbar, container,false);
        mPromptTextView = (TextView) view.findViewById(R.id.tlt_bid_prompt);
        mPhoneImageView = (TextView) view.findViewById(R.id.img_phone);

        mPromptTextView.setText(mPromptString);
        mPromptTextView.setBackgroundResource(mPromptBgRes);

        mPromptTextView.setOnClickListener(this);
        mPhoneImageView.setOnClickListener(this);

        return view;
    }

    private TextView mPromptTextView;
    private TextView mPhoneImageView;
    private View view;
    /**
     * These defaults apply if setPrompt or setPromptBgRes is never called: an empty prompt and
     * this drawable.
     */
    private String mPromptString = "";

    private int mPromptBgRes = R.drawable.shape_bg_ff5500_corner_5px;

    private OnToolClickListener mOnToolClickListener;


    /**
     * Before onCreateView the text view is still null, so only the field is stored and
     * onCreateView applies it later.
     */
    public void setPrompt(String prompt) {
        mPromptString = prompt;
        if (mPromptTextView != null) {
            mPromptTextView.setText(mPromptString);
        }
    }

    public void setPromptBgRes(int promptBgRes) {
        mPromptBgRes = promptBgRes;
        if (mPromptTextView != null) {
            mPromptTextView.setBackgroundResource(mPromptBgRes);
        }
    }

    public void setOnToolClickListener(OnToolClickListener onToolClickListener) {
        mOnToolClickListener = onToolClickListener;
    }

    /**
     * A tap is dropped when no listener has been set, and ids other than the two below are
     * ignored.
     */
    @Override
    public void onClick(View v) {

            if (DEBUG) {
                Log.v(TAG, "onClick()");
            }

            int id = v.getId();
            if (id == R.id.img_phone) {
                if (mOnToolClickListener != null) {
                    mOnToolClickListener.onPhoneClick(v);
                }
            } else if (id == R.id.tlt_bid_prompt) {
                if (mOnToolClickListener != null) {
                    mOnToolClickListener.onPromptClick(v);
                }
            }

    }

    /**
     * 底部工具回调接口
     */
    public interface OnToolClickListener {
        /**
         * on phone click
         *
         * @param v
         */
        void onPhoneClick(View v);

        /**
         * on prompt click
         *
         * @param v
         */
        void onPromptClick(View v);
    }

}
