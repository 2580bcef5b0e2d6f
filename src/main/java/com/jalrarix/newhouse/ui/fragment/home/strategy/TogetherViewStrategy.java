/*
 * Renders a grid of up to three entry tiles from a list of ModuleConfigNew.ModuleContent, each
 * with a name, a count line and an image. setData hides the block for null, non-list or empty
 * data, trims the list to three, sets the grid's column count and installs a new CommonAdapter.
 * The adapter's convert picks the label, fills the count through setCountByType and attaches a
 * click handler that logs an event and routes by HomeEstateInfoType. getValue caps displayed
 * counts, and getTime turns a seconds timestamp into a month.day string.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeTogetherBinding;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.type.HomeEstateInfoType;

import java.text.SimpleDateFormat;
import java.util.List;

public class TogetherViewStrategy implements IViewStrategy {

    HomeTogetherBinding binding;

    @Override
    public void load(ViewGroup view) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(view.getContext()), R.layout.home_together, view, true);
    }

    @Override
    public void setData(Object data) {
        // Only the list itself is checked; its elements are not, and they are read as
        // ModuleContent inside convert.
        if (data == null || !(data instanceof List) || ((List)data).size() == 0) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        List<ModuleConfigNew.ModuleContent> contents = (List<ModuleConfigNew.ModuleContent>) data;
        int size = contents.size();

        // subList returns a view of the first three items, so a list of five shows only the first
        // three tiles.
        if (size > 3) {
            contents = contents.subList(0, 3);
        }

        // Two items get two columns and fill the row; one or three items get three columns, so a
        // single item takes a third of the width.
        int span = contents.size() == 2 ? 2 : 3;
        // The cast relies on the grid layout already having a GridLayoutManager; without one, the
        // span count cannot be set.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) binding.mGrid.getLayoutManager();
        gridLayoutManager.setSpanCount(span);

        // A fresh adapter is built on every setData, so each tile's contents and handlers come
        // from the latest list.
        binding.mGrid.setAdapter(new CommonAdapter<ModuleConfigNew.ModuleContent>(binding.getRoot().getContext(), R.layout.item_estate_info, contents) {
            @Override
            protected void convert(ViewHolder holder, ModuleConfigNew.ModuleContent content, int position) {
                // getType can return null for an unknown type; such a tile still shows its name
                // and image, but its count is cleared and its clicks are ignored.
                HomeEstateInfoType type = HomeEstateInfoType.getType(content.getType());
                if (HomeEstateInfoType.CUSTOM == HomeEstateInfoType.getType(content.getType())) {
                    holder.setText(R.id.m_name, content.exitName);
                } else {
                    holder.setText(R.id.m_name, content.name);
                }

                SpannableTextView textView = (SpannableTextView) holder.getView(R.id.m_count);
                setCountByType(type, content, textView);

                ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(content.getImgUrl());
                // Each known type logs its own event and then opens its page: numeric codes go to
                // RouteUtils.routeTo as strings, two types use ARouter paths, and CUSTOM opens the
                // content's own link.
                holder.getConvertView().setOnClickListener( view -> {
                    if (type == null) {
                        return;
                    }
                    switch (type) {
                        case KANFANGTUAN: {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newly.ui.EstateDynamicListActivity", "sy-jhrk-kft", "");
                            RouteUtils.routeTo(view.getContext(), String.valueOf(1010), null);
                            break;
                        }
                        case VR_HOUSE:
                        {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newly.ui.EstateDynamicListActivity", "sy-jhrk-vrfy", "");

                            RouteUtils.routeTo(view.getContext(), String.valueOf(1069), null);
                            break;
                        }
                        case DONGTAI: {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newly.ui.EstateDynamicListActivity", "sy-jhrk-lpdt", "");
                            ARouter.getInstance().build("/newhome/stateDynamic").navigation();
                            break;
                        }
                        case ZHIMAI:
                            AnalyticsAgent.onCustomClick("com.jalrarix.newly.ui.EstateDynamicListActivity", "sy-jhrk-zmlp", "");
                            RouteUtils.routeTo(view.getContext(), String.valueOf(1063), null);
                            break;
                        case VR_NEW : {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newly.ui.EstateDynamicListActivity", "sy-jhrk-vrlp", "");

                            RouteUtils.routeTo(view.getContext(), String.valueOf(1065), null);
                            break;

                        }
                        case NEAR_OPEN: {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newly.ui.EstateDynamicListActivity", "sy-jhrk-jqkp", "");
                            ARouter.getInstance().build("/newhome/recentOpen").navigation();
                            break;
                        }
                        case CUSTOM: {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newly.ui.EstateDynamicListActivity", "sy-jhrk-zdy", "");
                            UrlGetActivity.start(view.getContext(), content.getLink());
                            break;
                        }
                    }
                });
            }
        });
    }

    /**
     * A zero count shows "查看更多" (see more); otherwise a blue size-15 number is followed by a
     * type-specific suffix. CUSTOM reads subtitleNum and subtitleName where the other types read
     * value and a fixed suffix.
     */
    private void setCountByType(HomeEstateInfoType type, ModuleConfigNew.ModuleContent content, SpannableTextView textView) {
        if (type == null) {
            textView.setText("");
            return;
        }
        switch (type) {
            case KANFANGTUAN: {
                if (content.value == 0) {
                    textView.append("查看更多");
                } else {
                    // For KANFANGTUAN the value is treated as a seconds timestamp and shown as a
                    // MM.dd date before "发团" (tour departs), instead of as a count.
                    textView.setSpannableText(new SpannableTextView.SpannableItem(getTime(content.value), Color.parseColor("#6097D2"), 15, 1));
                    textView.append("发团");
                }
                break;
            }
            case VR_HOUSE : {
                if (content.value == 0) {
                    textView.append("查看更多");
                } else {
                    // Counts go through getValue, so a value of 1500 is shown as "999+" followed
                    // by the suffix.
                    textView.appendSpannable(new SpannableTextView.SpannableItem(getValue(content.value), Color.parseColor("#6097D2"), 15, 1));
                    textView.append("个新增");
                }
                break;
            }
            case DONGTAI: {
                if (content.value == 0) {
                    textView.append("查看更多");
                } else {
                    textView.appendSpannable(new SpannableTextView.SpannableItem(getValue(content.value), Color.parseColor("#6097D2"), 15, 1));
                    textView.append("条更新");
                }
                break;
            }
            case ZHIMAI: {
                if (content.value == 0) {
                    textView.append("查看更多");
                } else {
                    textView.setSpannableText(new SpannableTextView.SpannableItem(getValue(content.value), Color.parseColor("#6097D2"), 15, 1));
                    textView.append("盘优惠");
                }
                break;
            }
            case VR_NEW: {
                if (content.value == 0) {
                    textView.append("查看更多");
                } else {
                    textView.appendSpannable(new SpannableTextView.SpannableItem(getValue(content.value), Color.parseColor("#6097D2"), 15, 1));
                    textView.append("个楼盘");
                }
                break;

            }
            case NEAR_OPEN: {
                if (content.value == 0) {
                    textView.append("查看更多");
                } else {
                    textView.setSpannableText(new SpannableTextView.SpannableItem(getValue(content.value), Color.parseColor("#6097D2"), 15, 1));
                    textView.append("盘新开");
                }
                break;
            }
            case CUSTOM:
                //自定义
                if (content.subtitleNum == 0) {
                    textView.append("查看更多");
                } else {
                    textView.appendSpannable(new SpannableTextView.SpannableItem(getValue(content.subtitleNum), Color.parseColor("#6097D2"), 15, 1));
                    textView.append(content.subtitleName);
                }
                break;
        }
    }

    /**
     * Values of 1000 or more collapse to "999+"; 999 stays "999", and negative values pass through
     * unchanged.
     */
    public String getValue(long value){
        if (value >= 1000){
            return "999+";
        }else{
            return String.valueOf(value);
        }
    }

    /**
     * value is in seconds and is multiplied by 1000 in long arithmetic to get milliseconds, then
     * formatted as month.day in the device's default time zone.
     */
    public String getTime(long value){
        return TimeUtils.millis2String(value * 1000, new SimpleDateFormat("MM.dd"));
    }

    @Override
    public void update() {

    }
}
