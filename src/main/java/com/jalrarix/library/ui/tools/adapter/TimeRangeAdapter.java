/*
 * Lists named time ranges and highlights the one whose 1-based index equals selIndex. Binding a
 * row writes its index into its item, tags the row with that item and sets the shared click
 * listener. notifyItem changes the selection and binds every row again.
 */
package com.jalrarix.library.ui.tools.adapter;

import android.view.View;

import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ItemTimeRangeBinding;
import com.jalrarix.taofang.net.model.AtomicConfig;

public class TimeRangeAdapter extends ArrayAdapter<ItemTimeRangeBinding, AtomicConfig.Config_2> {

    private int selIndex;
    private View.OnClickListener mOnItemClickListener;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_time_range;
    }

    @Override
    protected void onBindingView(ItemTimeRangeBinding binding, AtomicConfig.Config_2 item) {
        binding.text.setText(item.getName());
        // The index is the list position plus one, so the third row gets 3. getPosition returns
        // the first equal item, so equal items share that first index.
        item.setIndex(getPosition(item)+1);
        binding.getRoot().setTag(item);
        binding.getRoot().setOnClickListener(mOnItemClickListener);
        if(selIndex == item.getIndex()){
            binding.text.setSelected(true);
        }else{
            binding.text.setSelected(false);
        }
    }

    public void setmOnItemClickListener(View.OnClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * Only stores the index, so rows change on their next bind; notifyItem also rebinds them.
     */
    public void setSelIndex(int index){
        this.selIndex = index;
    }

    public void notifyItem(int index){
        selIndex = index;
        notifyDataSetChanged();
    }
}
