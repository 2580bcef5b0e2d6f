/*
 * Hosts a bar of four FilterViews (location, share type, condition, order), each tied to a popup
 * built from LookRoommatePublishConfig. A choice in any popup writes into the one shared
 * FindRoommateParam, updates that filter's label or tag, folds the filter and hands the same param
 * object to OnParamChangeListener. Expanding a filter folds the other three and shows the mask
 * view, and tapping the mask folds them all. setupMaskView has to be called before any filter
 * expands or folds, because those listeners use maskView without a null check. Popups exist only
 * after setLookRoommatePublishConfig.
 */
package com.jalrarix.rent.ui.lookroommate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.filterbar.FilterView;
import com.jalrarix.library.ui.newsecond.IntentLocation;
import com.jalrarix.library.ui.newsecond.IntentLocationHelper;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.LayoutFindRoommateFilterBarBinding;
import com.jalrarix.rent.ui.lookroommate.popup.ConditionPopupWindow;
import com.jalrarix.rent.ui.lookroommate.popup.LocationPopupWindow;
import com.jalrarix.rent.ui.lookroommate.popup.OrderPopupWindow;
import com.jalrarix.rent.ui.lookroommate.popup.ShareTypePopupWindow;
import com.jalrarix.taofang.net.model.ConfigBean;
import com.jalrarix.taofang.net.model.LookRoommatePublishConfig;

import java.util.ArrayList;
import java.util.List;

public class FindRoommateFilterBar extends LinearLayout {

    /**
     * Supplied by setupMaskView; made visible while a filter is expanded and hidden on fold.
     */
    private View                       maskView;
    private OrderPopupWindow           orderPopupWindow;
    private ConditionPopupWindow       conditionPopupWindow;
    private ShareTypePopupWindow       shareTypePopupWindow;
    private LocationPopupWindow        locationPopupWindow;
    private LayoutFindRoommateFilterBarBinding binding;
    private LookRoommatePublishConfig lookRoommatePublishConfig;
    /**
     * Filled once in init, in the order location, type, condition, order.
     */
    private final List<FilterView> filterViewList = new ArrayList<>();
    /**
     * Mutated in place by every popup. Listeners get this same reference each time, so a stored
     * reference reflects later selections.
     */
    private final FindRoommateParam findRoommateParam = new FindRoommateParam();

    public FindRoommateFilterBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private OnParamChangeListener onParamChangeListener;

    public void setOnParamChangeListener(OnParamChangeListener onParamChangeListener) {
        this.onParamChangeListener = onParamChangeListener;
    }

    public void setupMaskView(View maskView) {
        this.maskView = maskView;
        this.maskView.setOnClickListener(v -> {
            // Passing null folds every filter, because no filter is identical to null.
            if (CollectionUtil.hasData(filterViewList)) {
                foldFiltersExcept(null);
            }
        });
    }

    public void setLookRoommatePublishConfig(LookRoommatePublishConfig lookRoommatePublishConfig) {
        this.lookRoommatePublishConfig = lookRoommatePublishConfig;
        // Popups are built only on the first call. Later calls rebind the existing popups and do
        // not rebuild them from the new config.
        if (binding != null) {
            setupFilterLocation();
            setupFilterType();
            setupFilterCondition();
            setupFilterOrder();
        }
    }

    /**
     * A null shareType is ignored. "1" and "2" set a fixed label and the selected state. Any other
     * value is stored in the param but leaves the label unchanged.
     */
    public void setShareType(String shareType) {
        if (shareType != null) {
            findRoommateParam.setShareType(shareType);
            if (TextUtils.equals(shareType, "1")) {
                binding.filterType.setText("有房找室友");
                binding.filterType.setSelected(true);
            } else if (TextUtils.equals(shareType, "2")) {
                binding.filterType.setText("无房找室友");
                binding.filterType.setSelected(true);
            }
            // Before the config arrives there is no popup, so only the param and the label are
            // updated.
            if (shareTypePopupWindow != null) {
                shareTypePopupWindow.setSelectedShareType(findRoommateParam.getShareType());
            }
        }
    }

    private void init() {
        // Inflated with no parent and attachToRoot false, so the layout params are set by hand
        // before addView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_find_roommate_filter_bar, null, false);
        View root = binding.getRoot();
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(root);
        filterViewList.add(binding.filterLocation);
        filterViewList.add(binding.filterType);
        filterViewList.add(binding.filterCondition);
        filterViewList.add(binding.filterOrder);
        for (FilterView filterView : filterViewList) {
            // One listener per filter; it captures that filter so it can be skipped in the fold
            // loop.
            filterView.setOnExpandListener(() -> {
                foldFiltersExcept(filterView);
                maskView.setVisibility(VISIBLE);
            });
            // Any fold hides the mask. Folding others on expand triggers this too, so the mask is
            // shown afterwards.
            filterView.setOnFoldListener(() -> maskView.setVisibility(GONE));
        }
    }


    private void setupFilterOrder() {
        if (orderPopupWindow == null) {
            List<LookRoommatePublishConfig.TagBean> order_by = lookRoommatePublishConfig.getOrder_by();
            orderPopupWindow = new OrderPopupWindow(getContext(), order_by);
            // The chosen order is stored both in the param and as the filter view's tag.
            orderPopupWindow.setOnSelectedListener(dataBean -> {
                findRoommateParam.setOrder(dataBean.getOrder());
                binding.filterOrder.setTag(dataBean.getOrder());
                binding.filterOrder.fold();
                notifyParamChange(findRoommateParam);
            });
        }
        binding.filterOrder.bindPopupWindow(orderPopupWindow);
    }

    private void setupFilterCondition() {
        if (conditionPopupWindow == null) {
            conditionPopupWindow = new ConditionPopupWindow(getContext(), lookRoommatePublishConfig);
            conditionPopupWindow.setOnSelectedListener(dataBean -> {
                findRoommateParam.setRoommate_sex(dataBean.getRoommate_sex());
                findRoommateParam.setPublish_sex(dataBean.getPublish_sex());
                findRoommateParam.setSpecial_tag(dataBean.getSpecial_tag());
                // The tag is the three values joined as strings. For example, "1", "2" and "a"
                // give "12a", and a null field becomes the text "null".
                binding.filterCondition.setTag(findRoommateParam.getRoommate_sex() + findRoommateParam.getPublish_sex() + findRoommateParam.getSpecial_tag());
                binding.filterCondition.fold();
                notifyParamChange(findRoommateParam);
            });
        }
        binding.filterCondition.bindPopupWindow(conditionPopupWindow);
    }

    private void setupFilterType() {
        if (shareTypePopupWindow == null) {
            List<ConfigBean> share_type_map = lookRoommatePublishConfig.getShare_type_map();
            shareTypePopupWindow = new ShareTypePopupWindow(getContext(), share_type_map);
            shareTypePopupWindow.setOnSelectedListener(dataBean -> {
                findRoommateParam.setShareType(dataBean.getShareType());
                binding.filterType.setText(dataBean.getShowTypeText());
                binding.filterType.fold();
                notifyParamChange(findRoommateParam);
            });
        }
        binding.filterType.bindPopupWindow(shareTypePopupWindow);
    }

    private void setupFilterLocation() {
        if (locationPopupWindow == null) {
            // Location choices are derived from the config by IntentLocationHelper rather than
            // read from it directly.
            List<IntentLocation> findRoommateIntentLocationList = IntentLocationHelper.getFindRoommateIntentLocationList(lookRoommatePublishConfig);
            locationPopupWindow = new LocationPopupWindow(getContext(), findRoommateIntentLocationList);
            locationPopupWindow.setOnSelectedListener(changeLocation -> {
                // All four location fields are overwritten together, so fields the new choice does
                // not set are replaced by whatever it returns.
                findRoommateParam.setDistrict(changeLocation.getDistrict());
                findRoommateParam.setStreetid(changeLocation.getStreetid());
                findRoommateParam.setRailway(changeLocation.getRailway());
                findRoommateParam.setRailPosition(changeLocation.getRailPosition());
                binding.filterLocation.setText(changeLocation.getShowLocationText());
                binding.filterLocation.fold();
                notifyParamChange(findRoommateParam);
            });
        }
        binding.filterLocation.bindPopupWindow(locationPopupWindow);
    }

    /**
     * Does nothing without a listener; the param is passed without copying.
     */
    private void notifyParamChange(FindRoommateParam findRoommateParam) {
        if (onParamChangeListener != null) {
            onParamChangeListener.onParamChange(findRoommateParam);
        }
    }

    /**
     * Compares by reference, so only that exact view stays expanded.
     */
    private void foldFiltersExcept(FilterView exceptFilterView) {
        for (FilterView filterView : filterViewList) {
            if (filterView != exceptFilterView) {
                filterView.fold();
            }
        }
    }

    public interface OnParamChangeListener {
        void onParamChange(FindRoommateParam findRoommateParam);
    }


}
