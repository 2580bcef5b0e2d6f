/*
 * Binds each AtomicConfig.Config_4 entry to a five-column row, showing its month text and its
 * total pay, capital, interest and surplus values.
 */
package com.jalrarix.library.ui.tools.adapter;

import android.text.TextUtils;

import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ItemLoanDetailBinding;
import com.jalrarix.taofang.net.model.AtomicConfig;

public class LoanDetailAdapter  extends ArrayAdapter<ItemLoanDetailBinding, AtomicConfig.Config_4> {
    @Override
    public int getItemLayoutId() {
        return R.layout.item_loan_detail;
    }

    @Override
    protected void onBindingView(ItemLoanDetailBinding binding, AtomicConfig.Config_4 item) {
        if(item != null){
            // The month column is written only when the month text is non-empty, and a null item
            // leaves the row unchanged.
            if(!TextUtils.isEmpty(item.getMonth())){
                binding.tvColumn1.setText(item.getMonth());
            }
            // Concatenating with an empty string turns each value into text before setText,
            // whatever type the getter returns.
            binding.tvColumn2.setText(""+item.getTotalpay());
            binding.tvColumn3.setText(""+item.getCapital());
            binding.tvColumn4.setText(""+item.getInterest());
            binding.tvColumn5.setText(""+item.getSurplus());
        }
    }
}
