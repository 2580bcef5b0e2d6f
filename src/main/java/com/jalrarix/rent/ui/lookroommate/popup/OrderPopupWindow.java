/*
 * Shows one row per configured order, with the tag id stored on the row. A tap goes through
 * select, which stores the id, recolours the rows so only matching ids are selected, and reports a
 * FindRoommateParam that carries only the order. There is no "不限" row and no confirm step; each
 * tap reports.
 */
package com.jalrarix.rent.ui.lookroommate.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.ui.filterbar.FilterPopupWindow;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.PopupFindRoommateOrderBinding;
import com.jalrarix.rent.ui.lookroommate.FindRoommateParam;
import com.jalrarix.taofang.net.model.LookRoommatePublishConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Sort order of the roommate list: one row per configured order; a tap reports it (as the order of
 * a FindRoommateParam).
 */
public class OrderPopupWindow extends FilterPopupWindow<FindRoommateParam> {
    private final PopupFindRoommateOrderBinding binding;
    private final List<TextView> options = new ArrayList<>();
    /**
     * Starts empty, so at construction only a row whose id is null or empty shows as selected.
     */
    private String selectedOrder = "";

    public OrderPopupWindow(Context context, List<LookRoommatePublishConfig.TagBean> orderBy) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_find_roommate_order, null, false);
        setContentView(binding.getRoot());
        if (orderBy != null) {
            for (LookRoommatePublishConfig.TagBean tagBean : orderBy) {
                // A null id becomes "", so neither the tag comparison nor the reported order ever
                // carries null.
                String id = tagBean.getTag_id() == null ? "" : tagBean.getTag_id();
                TextView option = OptionViews.addOption(binding.llOptions, tagBean.getTag_name(), TextUtils.equals(id, selectedOrder));
                option.setTag(id);
                option.setOnClickListener(v -> select(id));
                options.add(option);
            }
        }
    }

    private void select(String id) {
        selectedOrder = id;
        for (TextView option : options) {
            // Rows that share an id are all highlighted together.
            OptionViews.setSelected(option, TextUtils.equals((String) option.getTag(), id));
        }
        if (onSelectedListener != null) {
            FindRoommateParam param = new FindRoommateParam();
            param.setOrder(id);
            onSelectedListener.onSelect(param);
        }
    }
}
