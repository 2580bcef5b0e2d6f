/*
 * Builds three option groups from the config. The two single-choice groups come from addSingle,
 * each headed by a "不限" row. The multi-choice group of special tags toggles entries in a set. The
 * choice lives in roommateSex, publishSex and specialTags, and taps only change that state and its
 * colours. Reset clears all three without reporting. Confirm builds one FindRoommateParam from the
 * current state and passes it to onSelectedListener.
 */
package com.jalrarix.rent.ui.lookroommate.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.ui.filterbar.FilterPopupWindow;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.PopupFindRoommateConditionBinding;
import com.jalrarix.rent.ui.lookroommate.FindRoommateParam;
import com.jalrarix.taofang.net.model.ConfigBean;
import com.jalrarix.taofang.net.model.LookRoommatePublishConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * More conditions of the roommate list: the roommate's sex and the poster's sex (one each) and the
 * features (several, sent comma separated). "重置" clears them, "确定" reports them.
 */
public class ConditionPopupWindow extends FilterPopupWindow<FindRoommateParam> {
    private final PopupFindRoommateConditionBinding binding;
    private final List<TextView> roommateSexOptions = new ArrayList<>();
    private final List<TextView> publishSexOptions = new ArrayList<>();
    private final List<TextView> specialOptions = new ArrayList<>();
    /**
     * An empty string means no limit and matches the "不限" row's id, so that row starts selected.
     */
    private String roommateSex = "";
    private String publishSex = "";
    /**
     * Drops duplicates and keeps the order in which tags were chosen. A removed and re-chosen tag
     * moves to the end of the sent order.
     */
    private final Set<String> specialTags = new LinkedHashSet<>();

    public ConditionPopupWindow(Context context, LookRoommatePublishConfig config) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_find_roommate_condition, null, false);
        setContentView(binding.getRoot());
        addSingle(binding.llRoommateSex, roommateSexOptions, config.getCheckinSexMap(), true);
        addSingle(binding.llPublishSex, publishSexOptions, config.getPublish_sex_map(), false);
        List<ConfigBean> specials = config.getSpecial_tag_map();
        if (specials != null) {
            for (ConfigBean bean : specials) {
                // Special tags start unselected; the tag id is stored on the row and read back on
                // click.
                TextView option = OptionViews.addOption(binding.llSpecial, bean.getTagName(), false);
                option.setTag(bean.getTagId());
                option.setOnClickListener(v -> {
                    String id = (String) v.getTag();
                    // remove returns false when the id is absent, so this one call toggles: the
                    // first tap adds the id, the second removes it.
                    if (!specialTags.remove(id)) {
                        specialTags.add(id);
                    }
                    OptionViews.setSelected(option, specialTags.contains(id));
                });
                specialOptions.add(option);
            }
        }
        binding.tvReset.setOnClickListener(v -> {
            roommateSex = "";
            publishSex = "";
            specialTags.clear();
            refresh(roommateSexOptions, roommateSex);
            refresh(publishSexOptions, publishSex);
            for (TextView option : specialOptions) {
                OptionViews.setSelected(option, false);
            }
        });
        binding.tvConfirm.setOnClickListener(v -> {
            if (onSelectedListener != null) {
                FindRoommateParam param = new FindRoommateParam();
                param.setRoommate_sex(roommateSex);
                param.setPublish_sex(publishSex);
                // The set is copied into a list in selection order before it is joined for the
                // request.
                param.setSpecial_tag(listToString(new ArrayList<>(specialTags)));
                onSelectedListener.onSelect(param);
            }
        });
    }

    private void addSingle(LinearLayout parent, List<TextView> options, List<ConfigBean> beans, boolean roommate) {
        // A fresh ConfigBean placed first stands for "不限"; it is recognised later by identity, not
        // by its fields.
        List<ConfigBean> all = new ArrayList<>();
        ConfigBean none = new ConfigBean();
        all.add(none);
        if (beans != null) {
            all.addAll(beans);
        }
        for (ConfigBean bean : all) {
            // A null tag id becomes "". Rows with an empty id start selected, matching the initial
            // empty choice, and their tap stores "".
            String id = bean.getTagId() == null ? "" : bean.getTagId();
            TextView option = OptionViews.addOption(parent, bean == none ? "不限" : bean.getTagName(), id.isEmpty());
            option.setTag(id);
            option.setOnClickListener(v -> {
                // The flag picks which field this group writes. Each group has its own options
                // list, so refresh recolours only the tapped group.
                if (roommate) {
                    roommateSex = id;
                } else {
                    publishSex = id;
                }
                refresh(options, id);
            });
            options.add(option);
        }
    }

    /**
     * Selects the rows whose stored id equals id and deselects the rest; TextUtils.equals treats
     * two nulls as equal.
     */
    private static void refresh(List<TextView> options, String id) {
        for (TextView option : options) {
            OptionViews.setSelected(option, TextUtils.equals((String) option.getTag(), id));
        }
    }
}
