/*
 * Binds a list row that holds a four-column grid of tappable tags, and routes each tap by the
 * tag's type code. convert installs a nested adapter whose cells show TagBean names and send taps
 * to click. click either notifies the OnFeatureClickListener given to the constructor or starts a
 * screen, then logs an analytics event for types 0 to 2. This delegate is chosen for any list item
 * that is a FeatureGridBean.
 */
package com.jalrarix.library.ui.adapter.item.newhouse;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.FindHouseConditionsChoiceActivity;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.NewHouseRecommendListActivity;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.library.ui.newhome.RentHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.SchoolNearbyHouseActivity;
import com.jalrarix.library.ui.newhome.SecondFindHouseResultActivity;
import com.jalrarix.library.ui.views.RecycleViewGridDividerDecotation;
import com.jalrarix.newhouse.model.NewHouseFindHouseConditionModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新房列表featurelist
 */
public class FeatureGridItem implements ItemViewDelegate {


    /**
     * One grid cell: name is shown, and on tap it is passed on; type selects the branch in click,
     * and the two-argument constructor leaves it at 0. The code here stores id but never reads it.
     */
    public static class TagBean {
        //0从featureList跳转其他，1跳到推荐頁
        public int type = 0;
        public String name;
        public String id;

        public TagBean(String name, String id) {
            this.name = name;
            this.id = id;
        }

        public TagBean(String name, String id, int type) {
            this.name = name;
            this.id = id;
            this.type = type;
        }
    }

    public static class FeatureGridBean {
        List<TagBean> beans;

        public FeatureGridBean(List<TagBean> beans) {
            this.beans = beans;
        }
    }

    /**
     * May be null; then type-0 taps only log analytics.
     */
    OnFeatureClickListener onFeatureClickListener;

    public FeatureGridItem(OnFeatureClickListener onFeatureClickListener) {
        this.onFeatureClickListener = onFeatureClickListener;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_new_house_feature;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof FeatureGridBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        RecyclerView rv = holder.getView(R.id.m_grid);
        // A fresh layout manager is set on every bind, and its column count must match the 4
        // passed to the divider decoration below.
        rv.setLayoutManager(new GridLayoutManager(holder.getContext(), 4));
        final FeatureGridBean featureGridBean = (FeatureGridBean) o;
        List<TagBean> beans = featureGridBean.beans;
        // Bound rows are recycled, so the nested RecyclerView may still carry the decoration from
        // an earlier bind; adding it again would stack another 8dp of spacing each time.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new RecycleViewGridDividerDecotation(ScreenUtil.dip2px(holder.getContext(), 8), 4));
        }
        // A new adapter is built on each bind over the bean's list, so the cells always show the
        // FeatureGridBean being bound.
        rv.setAdapter(new CommonAdapter<TagBean>(holder.getContext(), R.layout.item_gridview_recommend, beans) {
            @Override
            protected void convert(ViewHolder holder, final TagBean bean, int position) {
                holder.setText(R.id.feature_tag_text, bean.name);
                holder.getConvertView().setOnClickListener(v -> click(v.getContext(), bean));
            }
        });
        // Nested scrolling is turned off so the grid moves with the outer list instead of
        // scrolling on its own.
        rv.setNestedScrollingEnabled(false);
        rv.setFocusableInTouchMode(false);
    }


    /**
     * 点击
     */
    final void click(Context context, TagBean bean) {
        // Types 1 and 2 take the same path to the recommend list. Type 3 logs its own event before
        // opening the school screen. Any value below 0 or above 4 does nothing, and is not logged
        // either.
        if (bean.type == 0) {
            if (null != onFeatureClickListener) {
                onFeatureClickListener.onFeature(bean.name);
            }
        } else if (bean.type == 1) {
            Intent intent = new Intent();
            intent.putExtra("recommend_type", bean.name);
            intent.putExtra("search_config", AppProfile.instance().getHouseProfile().getNewhouse());
            intent.setClass(context, NewHouseRecommendListActivity.class);
            context.startActivity(intent);
        } else if (bean.type == 2) {
            Intent intent = new Intent();
            intent.putExtra("recommend_type", bean.name);
            intent.putExtra("search_config", AppProfile.instance().getHouseProfile().getNewhouse());
            intent.setClass(context, NewHouseRecommendListActivity.class);
            context.startActivity(intent);
        } else if (bean.type == 3) {
            AnalyticsAgent.onCustomClick(NewNewHouseSearchResultActivity.class.getName(), "xflby-xxzblp", null);
            Intent schoolNearbyHouse = new Intent();
            schoolNearbyHouse.setClass(context, SchoolNearbyHouseActivity.class);
            context.startActivity(schoolNearbyHouse);
        } else if (bean.type == 4) {
            // No user id, or no saved model, opens the condition chooser. Model type 0 opens the
            // new-house result and type 2 the rent result. Any other type opens
            // SecondFindHouseResultActivity only when AppProfile.secondBangNi is set, and the
            // chooser otherwise. For example, a logged-in user whose saved type is 1, with the
            // flag off, lands on the chooser.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                FindHouseConditionsChoiceActivity.start(context, "帮你找房", null);
            } else {
                NewHouseFindHouseConditionModel findHouseConditionModel = AppProfile.instance().getFindHouseParamInfo();
                if (findHouseConditionModel != null) {
                    if (findHouseConditionModel.getType() == 0) {
                        NewHouseFindHouseResultActivity.start(context, "帮你找房", findHouseConditionModel);
                    } else if (2 == findHouseConditionModel.getType()) {
                        RentHouseFindHouseResultActivity.start(context, "帮你找房", findHouseConditionModel);
                    } else {
                        if (AppProfile.secondBangNi) {
                            SecondFindHouseResultActivity.start(context, "帮你找房", findHouseConditionModel);
                        } else {
                            FindHouseConditionsChoiceActivity.start(context, "帮你找房", null);
                        }
                    }
                } else {
                    FindHouseConditionsChoiceActivity.start(context, "帮你找房", null);
                }
            }
        }
        // Types 3 and 4 are left out here. The name is wrapped in a one-property JSON object and
        // sent as the event's content value.
        if (bean.type == 0 || bean.type == 1 || bean.type == 2) {
            Map<String, String> map = new HashMap<>();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("xinFangLieBiaoBiaoQian", bean.name);
            map.put("content", jsonObject.toString());
            AnalyticsAgent.onCustomClickMap(getClass().getName(), "NewHouse-Index-08", map);
        }
    }

    /**
     * Receives the tapped tag's name, for type-0 tags only.
     */
    public interface OnFeatureClickListener {
        void onFeature(String keyWord);
    }
}
