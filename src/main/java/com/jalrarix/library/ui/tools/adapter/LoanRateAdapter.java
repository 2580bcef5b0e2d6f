/*
 * Lists rate options as rows of formatted text and marks as selected the row whose value equals
 * the rate given to setCurRate. Each row carries its item as the view tag and shares one click
 * listener, so the listener reads the tag to learn which option was tapped.
 */
package com.jalrarix.library.ui.tools.adapter;

import android.view.View;

import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ItemLoanRateBinding;
import com.jalrarix.taofang.net.model.AtomicConfig;

public class LoanRateAdapter extends ArrayAdapter<ItemLoanRateBinding, AtomicConfig.Config_1> {

    private View.OnClickListener mListener;
    private float curRate;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_loan_rate;
    }

    @Override
    protected void onBindingView(ItemLoanRateBinding binding, AtomicConfig.Config_1 item) {
        // The description and the value fill the two slots of the rate_item_choose format string,
        // in that order.
        String text = String.format(binding.getRoot().getContext().getApplicationContext()
                .getString(R.string.rate_item_choose), item.getDescription(), item.getData()+"");
        binding.text.setText(text);
        // Selection depends on exact equality between the item value and curRate, and a newly set
        // rate appears only after the rows are bound again.
        if(curRate == item.getData()){
            binding.text.setSelected(true);
        }else{
            binding.text.setSelected(false);
        }
        binding.getRoot().setTag(item);
        binding.getRoot().setOnClickListener(mListener);
    }

    public void setCurRate(float rate){
        curRate = rate;
    }

    public void setmListener(View.OnClickListener listener){
        this.mListener = listener;
    }
}
