/*
 * Starts with a "不限" row with an empty id, followed by the configured types. A tap updates the
 * highlight through setSelectedShareType and then reports the share type and the header text.
 * setSelectedShareType is public, so callers can sync the highlight without a report being sent.
 */
package com.jalrarix.rent.ui.lookroommate.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.ui.filterbar.FilterPopupWindow;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.PopupFindRoommateTypeBinding;
import com.jalrarix.rent.ui.lookroommate.FindRoommateParam;
import com.jalrarix.taofang.net.model.ConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Share type of the roommate list ("不限" and the configured types, e.g. with or without a room);
 * a tap reports the type and its text.
 */
public class ShareTypePopupWindow extends FilterPopupWindow<FindRoommateParam> {
    private static final String ALL = "不限";
    private final PopupFindRoommateTypeBinding binding;
    private final List<TextView> options = new ArrayList<>();
    /**
     * "" stands for no limit and matches the "不限" row.
     */
    private String selectedShareType = "";

    public ShareTypePopupWindow(Context context, List<ConfigBean> shareTypes) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_find_roommate_type, null, false);
        setContentView(binding.getRoot());
        addOption(ALL, "");
        if (shareTypes != null) {
            for (ConfigBean bean : shareTypes) {
                addOption(bean.getTagName(), bean.getTagId() == null ? "" : bean.getTagId());
            }
        }
    }

    private void addOption(String name, String id) {
        // During construction selectedShareType is still "", so "不限", and any type whose id is
        // empty, start selected.
        TextView option = OptionViews.addOption(binding.llOptions, name, TextUtils.equals(id, selectedShareType));
        option.setTag(id);
        option.setOnClickListener(v -> {
            setSelectedShareType(id);
            if (onSelectedListener != null) {
                FindRoommateParam param = new FindRoommateParam();
                param.setShareType(id);
                // An empty id reports the generic header text "类型" rather than the row's name;
                // this also applies to a configured type whose id is empty.
                param.setShowTypeText(TextUtils.isEmpty(id) ? "类型" : name);
                onSelectedListener.onSelect(param);
            }
        });
        options.add(option);
    }

    public void setSelectedShareType(String shareType) {
        // A null argument is treated as "", which selects the "不限" row.
        selectedShareType = shareType == null ? "" : shareType;
        for (TextView option : options) {
            OptionViews.setSelected(option, TextUtils.equals((String) option.getTag(), selectedShareType));
        }
    }
}
