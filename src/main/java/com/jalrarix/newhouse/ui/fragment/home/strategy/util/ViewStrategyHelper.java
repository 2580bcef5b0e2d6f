/*
 * Builds the home page floors from a list of module configs. Each config whose status is "3" gets
 * a HomeFloor looked up by its type id, an IViewStrategy chosen for that floor, and a HomeViewItem
 * stored in items under the floor id. loadViews skips the whole rebuild when the type id order
 * matches the last one it built, while loadView replaces everything with a single floor.
 * getViewStrategyByType reads the fragment field, so each public loader stores the fragment before
 * any strategy is made. Callers read results back through getViewItemByType, which hands out an
 * empty placeholder for floors that were not built.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy.util;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.type.HomeFloor;
import com.jalrarix.newhouse.ui.fragment.home.HomeViewItem;
import com.jalrarix.newhouse.ui.fragment.home.strategy.AdIViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.BannerIViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.CategoryIViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.EmptyIViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.FbsCardIViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.FbsQaIViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.FeaturesViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.FindHouseViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.FoundHouseIViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.IViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.LadderViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.NJFindHouseViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.PriceTrendIViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.PublishViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.TogetherViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.TopNewsIViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.VideoHouseIViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.XiaoeTechIViewStrategy;

import java.util.List;

import rx.Observable;

public class ViewStrategyHelper {
    private Fragment fragment;
    /**
     * Maps each floor id to its built item; it is cleared at the start of every rebuild, so it
     * only holds the floors of the latest load.
     */
    private SparseArray<HomeViewItem> items;
    /**
     * Holds the type ids joined with no separator, e.g. ids 1, 5, 2 give "152"; it is null until
     * the first load that gets past the empty check.
     */
    private StringBuffer currentSequence; // 当前展示的楼层顺序,作为首页楼层顺序重复到刷新的判断

    public ViewStrategyHelper() {
        items = new SparseArray<>();
    }


    /**
     * Null or empty data leaves the current floors and views in place.
     */
    public void loadViews(List<ModuleConfigNew> data, Fragment fragment, ViewGroup container) {
        if (data == null || data.size() == 0) {
            return;
        }
        this.fragment = fragment;
        // The order key is built from every non-null config, including ones the status filter
        // later drops, so moving a hidden floor still forces a rebuild.
        StringBuffer sequence = new StringBuffer();
        for (ModuleConfigNew mcn: data) {
            if (mcn != null) {
                sequence.append(mcn.getmTypeId());
            }
        }
        // On the first call currentSequence is null, so the new order is stored and floors are
        // built; an all-null list gives an empty key, which keeps the next call from being
        // skipped.
        if (TextUtils.isEmpty(currentSequence)) {
            currentSequence = sequence;
        } else {
            String s = sequence.toString();
            if (s.equals(currentSequence.toString())) {// 楼层顺序没有变更,不需要重新加载
                return;
            } else {
                currentSequence = sequence;// 楼层顺序变更
            }
        }
        container.removeAllViews();
        // 关闭当前运行的banner轮播
        HomeViewItem viewItem = items.get(HomeFloor.BANNER.getId());
        // The old banner is stopped before items is cleared, because after the clear its strategy
        // can no longer be reached.
        if (viewItem != null && viewItem.getiViewStrategy() != null) {
            if (viewItem.getiViewStrategy() instanceof BannerIViewStrategy) {
                ((BannerIViewStrategy)viewItem.getiViewStrategy()).stop();
            }
        }
        items.clear();
        // HomeFloor.reset() runs before any floor is marked open, so the open flags and names set
        // below come from this data.
        HomeFloor.reset();
        // Configs are handled in list order; with RxJava's forEach an exception while building one
        // floor ends the stream and is only logged, so later floors in the list are not added.
        Observable.from(data)
                .filter(item -> item != null && "3".equals(item.getStatus()))
                .forEach(item -> {
                    HomeFloor homeFloor = HomeFloor.getHomeFloor(item.getmTypeId());
                    homeFloor.setOpen(true);
                    homeFloor.setFloorName(item.getTitle());
                    // A duplicate type id overwrites the earlier entry for the same floor id.
                    items.put(homeFloor.getId(), new HomeViewItem(fragment, container, getViewStrategyByType(homeFloor)));
                }, e -> {
                    Log.w("house365", "首页楼层加载失败:" + e.getMessage());
                });
    }


    /**
     * @param id  楼层id
     * @param fragment
     * @param container
     */
    public void loadView(int id, Fragment fragment, ViewGroup container) {
        // A negative id or a missing fragment or container returns without touching the current
        // floors.
        if (id < 0 || container == null || fragment == null) {
            return;
        }
        this.fragment = fragment;
        container.removeAllViews();
        // Unlike loadViews, this neither compares nor updates currentSequence and does not stop a
        // running banner.
        items.clear();
        items.put(id, new HomeViewItem(fragment, container, getViewStrategyByType(HomeFloor.getHomeFloor(id))));
    }

    /**
     * Only BANNER and FBS_CARD receive the stored fragment. FIND_HOUSE and PUBLISH depend on
     * FunctionConf.isNJ(); when it is true PUBLISH maps to EmptyIViewStrategy, as does any floor
     * without its own case.
     */
    private IViewStrategy getViewStrategyByType(HomeFloor type) {
        switch (type) {
            case BANNER:
                return new BannerIViewStrategy(fragment);
            case CATEGORY:
                return new CategoryIViewStrategy();
            case TOP_NEWS:
                return new TopNewsIViewStrategy();
            case FEATURES:
                return new FeaturesViewStrategy();
            case PRICE_TREND:
                return new PriceTrendIViewStrategy();
            case FBS_CARD:
                return new FbsCardIViewStrategy(fragment);
            case SINGLE_BANNER:
                return new AdIViewStrategy();
            case FOUND_HOUSE:
                return new FoundHouseIViewStrategy();
            case XIAOE:
                return new XiaoeTechIViewStrategy();
            case LADDER:
                return new LadderViewStrategy();
            case FIND_HOUSE:
                if (FunctionConf.isNJ()) {
                    return new NJFindHouseViewStrategy();
                } else {
                    return new FindHouseViewStrategy();
                }
            case FBS_QA:
                return new FbsQaIViewStrategy();
            case PUBLISH:
                if (FunctionConf.isNJ()) {
                    return new EmptyIViewStrategy();
                } else {
                    return new PublishViewStrategy();
                }
            case TOGETHER:
                return new TogetherViewStrategy();
            case VIDEOS:
                return new VideoHouseIViewStrategy();
            default:
                return new EmptyIViewStrategy();
        }
    }


    /**
     * Never returns null: a floor missing from items yields a fresh HomeViewItem with null
     * fragment and container and an EmptyIViewStrategy, which is not stored, so each such call
     * builds a new placeholder.
     */
    public HomeViewItem getViewItemByType(HomeFloor type) {
        return items.get(type.getId()) == null ? new HomeViewItem(null, null, new EmptyIViewStrategy()) : items.get(type.getId());
    }
}
