/*
 * Shows a bottom-anchored dialog with several titled groups of tags, each group laid out as a
 * four-column grid where tags can be toggled. setData marks tags selected by matching
 * caller-supplied tag ids group by group, then gives the groups to the outer adapter. Selection is
 * stored on the ConfigBean objects themselves, so the caller's configuration list changes as the
 * user taps. Confirm gathers the selected tag ids into one list per group, index-aligned with the
 * groups, and passes them to the listener. setData must be called before confirm is tapped.
 */
package com.jalrarix.library.ui.rent;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.databinding.DialogSelectInfoMultiTermBinding;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.taofang.net.model.ConfigBean;
import com.jalrarix.taofang.net.model.MultiTermConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：多组标签多选弹窗
 */
public class SelectInfoMultiTermDialog extends Dialog {

    private Context mContext;
    private DialogSelectInfoMultiTermBinding binding;
    private CommonAdapter<MultiTermConfigBean> mAdapter;
    private OnConfirmClickListener mOnConfirmClickListener;
    private List<MultiTermConfigBean> mConfigList;

    public SelectInfoMultiTermDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog_animation);
        build(context);
    }

    private void build(@NonNull Context context) {
        mContext = context;

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_info_multi_term, null, false);

        setContentView(binding.getRoot());
        // A tap outside the window closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        setGravity();
        init();

    }

    private void setGravity() {
        WindowManager.LayoutParams windowParam = getWindow().getAttributes();
        if (windowParam != null) {
            windowParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setAttributes(windowParam);
        }
    }

    private void init() {

        binding.tvConfirm.setOnClickListener(v -> {
            if (null != mOnConfirmClickListener) {
                // Result has one inner list per group, possibly empty: two groups with only tag
                // "3" of the second group selected give [[], ["3"]].
                List<List<String>> data = new ArrayList<>();

                for (int i = 0; i < mConfigList.size(); i++) {
                    data.add(new ArrayList<>());
                    for (int j = 0; j < mConfigList.get(i).getData().size(); j++) {
                        if (mConfigList.get(i).getData().get(j).isSelected()) {
                            data.get(i).add(mConfigList.get(i).getData().get(j).getTagId());
                        }
                    }
                }
                mOnConfirmClickListener.onConfirmClick(data);
                // Dismiss sits inside the listener check, so without a listener a confirm tap
                // leaves the dialog open.
                dismiss();
            }
        });


        binding.rvSelect.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Starts with an empty list; nothing shows until setData supplies the groups.
        mAdapter = new CommonAdapter<MultiTermConfigBean>(mContext, R.layout.item_multi_term, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, MultiTermConfigBean item, int position) {
                holder.setText(R.id.tv_title, item.getTitlte());
                RecyclerView rvItem = holder.getView(R.id.rv_item);
                // Each bind gives the nested grid a new layout manager and adapter, so a recycled
                // row always shows the group it is now bound to.
                rvItem.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
                ((DefaultItemAnimator) rvItem.getItemAnimator()).setSupportsChangeAnimations(false);
                rvItem.setHasFixedSize(true);
                // The nested grid does not scroll by itself; scrolling is left to the outer
                // vertical list.
                rvItem.setNestedScrollingEnabled(false);
                CommonAdapter finalAdapter;
                // Wraps the group's own ConfigBean list, so toggles write straight onto the beans
                // that confirm later reads.
                finalAdapter = new CommonAdapter<ConfigBean>(mContext, R.layout.item_children_multi_term, item.getData()) {
                    @Override
                    protected void convert(ViewHolder holder, ConfigBean configBean, int position) {
                        TextView textView = holder.getView(R.id.tv_item);
                        textView.setText(configBean.getTagName());
                        textView.setSelected(configBean.isSelected());

                    }
                };
                finalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Looks up the bean in the group captured by this bind, then rebinds only
                        // the tapped cell.
                        ConfigBean configBean = item.getData().get(position);
                        configBean.setSelected(!configBean.isSelected());
                        finalAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                rvItem.setAdapter(finalAdapter);
            }
        };
        binding.rvSelect.setAdapter(mAdapter);


    }

    public void setData(List<List<String>> selectStrs, List<MultiTermConfigBean> listConfig) {
        mConfigList = listConfig;
        if (mConfigList == null) {
            return;
        }
        // Walks only as many groups as both lists have. Groups with no matching entry in
        // selectStrs, or every group when selectStrs is null, keep their current selected flags.
        for (int i = 0; selectStrs != null && i < selectStrs.size() && i < mConfigList.size(); i++) {
            List<ConfigBean> configlist = mConfigList.get(i).getData();
            // Each bean is first cleared and then selected if its tag id appears in the group's id
            // list: ids ["2"] select only the bean whose tag id equals "2". Each inner id list
            // must be non-null.
            for (int j = 0; j < configlist.size(); j++) {
                configlist.get(j).setSelected(false);
                List<String> tempSelectStr = selectStrs.get(i);
                for (int k = 0; k < tempSelectStr.size(); k++) {
                    String str = tempSelectStr.get(k);
                    if (str.equals(configlist.get(j).getTagId())) {
                        configlist.get(j).setSelected(true);
                        break;
                    }
                }
            }
        }
        // Replaces the whole outer data set and redraws every group row.
        mAdapter.setmDatas(mConfigList);
        mAdapter.notifyDataSetChanged();
    }


    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }


    public interface OnConfirmClickListener {
        /**
         * Lists are index-aligned with the groups given to setData and hold tag ids, not tag
         * names.
         */
        void onConfirmClick(List<List<String>> items);
    }
}
