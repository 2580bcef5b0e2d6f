/*
 * Builds the recommended-house section: a row of radio-button tabs, one per non-empty tag, above a
 * list of the selected tag's items. load must run first, because it inflates the binding and
 * creates the shared button params that setData uses. setData then either stores an OtherContent
 * entry or, given a MainConfig, builds the tabs, the adapter and the listeners. Tab changes refill
 * the adapter through getList, while lifecycle-driven onStart and onStop start and stop an RxJava
 * interval that advances the checked tab every NEXT_TIME seconds. Scrolling the list cancels that
 * rotation and restarts it STOP_TIME seconds later.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.type.BuildingType;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeRecommendHouseBinding;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.HomeRecommendHouse;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.newhouse.model.ModuleConfigNew;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecommendHouseViewStrategy implements IViewStrategy{

    public static final int NEXT_TIME = 2;
    public static final int STOP_TIME = 15;
    /**
     * Holds the tags that passed the filter in setData, in order. Index i matches the i-th button
     * in mGroup, which both the checked-change listener and the rotation rely on.
     */
    List<HomeRecommendHouse> infos;
    /**
     * Read each time getList runs, so it affects only lists built after it was stored.
     */
    ModuleConfigNew.OtherContent otherContent;


    /**
     * Holds either the rotation interval or the pending restart timer; whichever was stored last
     * is what onStop and the scroll listener dispose.
     */
    Disposable disposable;


    HomeRecommendHouseBinding binding;
    MultiItemTypeAdapter adapter;
    /**
     * One params object, 77 by 36 dp with an 11.5 dp start margin, is shared by every tab button.
     */
    RadioGroup.LayoutParams params;


    @Override
    public void load(ViewGroup parent) {
        // attachToRoot is true, so the section joins parent at once.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_recommend_house, parent, true);

        params = new RadioGroup.LayoutParams(ConvertUtils.dp2px(77), ConvertUtils.dp2px(36));
        params.setMarginStart(ConvertUtils.dp2px(11.5f));
    }

    @Override
    public void setData(Object data) {

        // This branch returns before touching the binding. If the entry arrives after the
        // MainConfig, the visible list shows it only once a tab change rebuilds the list.
        if (data instanceof ModuleConfigNew.OtherContent){
            otherContent = (ModuleConfigNew.OtherContent) data;
            return;
        }
        if (data == null || !(data instanceof MainConfig)) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }

        MainConfig mainConfig = (MainConfig)data;
        if(mainConfig.tag_list == null || mainConfig.tag_list.size()==0)
        {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        infos = new ArrayList<>();

        // Keeps only tags with a non-empty name and at least one house or block. fromIterable
        // without a scheduler runs synchronously, so infos is complete before the size check
        // below.
        Observable.fromIterable(mainConfig.tag_list).filter(houseRecommendTag -> !TextUtils.isEmpty(houseRecommendTag.name) && houseRecommendTag.getLength() > 0).subscribe(houseRecommendTag -> {

            infos.add(houseRecommendTag);
        });

        if (infos.size() == 0) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }

        binding.getRoot().setVisibility(View.VISIBLE);
        // Old buttons are removed so that a repeated setData does not stack a second set of tabs.
        binding.mGroup.removeAllViews();
        Observable.fromIterable(infos).map(new Function<HomeRecommendHouse, String>() {
            @Override
            public String apply(HomeRecommendHouse homeRecommendHouse) throws Exception {
                return homeRecommendHouse.name;
            }
        }).subscribe(s -> {
            // The button is inflated with a null parent and therefore has no layout params, hence
            // the shared params set next.
            RadioButton radioButton = (RadioButton)View.inflate(binding.getRoot().getContext(), R.layout.item_recommend_house_radio,null);

            radioButton.setLayoutParams(params);

            radioButton.setText(s);
            binding.mGroup.addView(radioButton);
            radioButton.setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-tsdg-bq", null);
            });
        });
        // The list starts with the first tag's items, matching the first button that is checked
        // further down.
        adapter = new MultiItemTypeAdapter(binding.getRoot().getContext(),getList(infos.get(0)));
        adapter.addItemViewDelegate(new NewHouseItem());
        adapter.addItemViewDelegate(new BlockItem());
        adapter.addItemViewDelegate(new LiveItem());
        adapter.addItemViewDelegate(new MoreItem());
        binding.mList.setAdapter(adapter);

        binding.mGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int checkedPosition = getCheckedPosition();
            // One button is created per tag, so this normally holds; it keeps a stray index from
            // reading past infos.
            if (infos.size() > checkedPosition){
                adapter.setmDatas(getList(infos.get(checkedPosition)));
                adapter.notifyDataSetChanged();
            }
        });
        binding.mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pause the tab rotation while the list is scrolled and resume it after STOP_TIME seconds
                if (disposable != null){
                    disposable.dispose();
                }
                // Each scroll event restarts the countdown, so rotation resumes STOP_TIME (15)
                // seconds after the last scroll. The timer fires on RxJava's computation
                // scheduler, and onStart then subscribes the interval on the main thread.
                disposable = Observable.timer(STOP_TIME, TimeUnit.SECONDS).subscribe(aLong -> {
                    onStart();
                });
            }
        });

        ((RadioButton)binding.mGroup.getChildAt(0)).setChecked(true);

        // Checking the first button above fires the checked-change listener, which reloads the
        // first tag's list. Rotation is started here only when no disposable has been stored yet.
        if (disposable == null){
            onStart();
        }
    }

    @Override
    public void update() {

    }

    /**
     * Builds one tab's items: houses for NEW, blocks for BLOCK and nothing for other types, then
     * the BuildingType itself as the trailing more-item. For example, a NEW tag with houses h1 and
     * h2 gives [h1, h2, NEW], and an OtherContent with isShow 1 makes it [other, h1, h2, NEW]. A
     * SECOND tag gives just [SECOND].
     */
    private List getList(HomeRecommendHouse info){
        List list = new ArrayList();
        switch (BuildingType.getType(info.type)){
            case NEW:
                list.addAll(info.prj_list);
                break;
            case BLOCK:
                list.addAll(info.block_list);
                break;
        }
        list.add(BuildingType.getType(info.type));
        if (otherContent != null && !list.get(0).equals(otherContent) && otherContent.isShow == 1){
            list.add(0,otherContent);
        }
        return list;
    }

    private int getCheckedPosition(){

        // Returns the index of the first checked button, or 0 when none is checked.
        for(int index=0;index<binding.mGroup.getChildCount();index++){
            boolean checked = ((RadioButton)binding.mGroup.getChildAt(index)).isChecked();
            if (checked){
                return index;
            }
        }
        return 0;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
        // With zero or one tag there is nothing to rotate to.
        if (infos == null || infos.size()<=1)
            return;
        // Checks the next tab every NEXT_TIME seconds and keeps it scrolled into view
        disposable = Observable.interval(NEXT_TIME, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
            // The increment wraps through the modulo. With 5 tabs and tab 4 checked, ++4 gives 5
            // and 5 % 5 is 0, so tab 0 is checked, which fires the listener that swaps the list.
            int checkedPosition = getCheckedPosition();
            ((RadioButton)binding.mGroup.getChildAt(++checkedPosition % binding.mGroup.getChildCount())).setChecked(true);

            // Tabs past the middle scroll the row to its far right, while earlier ones scroll back
            // to the start. With 5 tags, index 3 > 5/2 = 2, so the row scrolls right.
            if (checkedPosition % binding.mGroup.getChildCount() > infos.size()/2)
            {
                binding.mScrollView.smoothScrollTo(1000, 0);
            }
            else {
                binding.mScrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(){
        // Stops whichever of the interval or the restart timer is current; a later ON_START begins
        // a fresh interval.
        if (disposable != null){
            disposable.dispose();
        }
    }


    /**
     * Renders a House with its picture, name, price and unit, and district and channel text. The
     * tag label is chosen by showZhimai first, then showShangye, and the VR marker shows only when
     * is_vr is 1. A tap logs a click and opens NewHouseRefectorActivity with the house id and
     * channel.
     */
    class NewHouseItem implements ItemViewDelegate{

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_recommend_house;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof House;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            House info = (House)item;

            HouseDraweeView draweeView = (HouseDraweeView)holder.getView(R.id.m_img);

            draweeView.setImageUrl(info.getH_pic());

            holder.setText(R.id.m_title,info.getH_name());
            holder.setText(R.id.m_price,info.getShowPrice());
            holder.setText(R.id.m_price_unit,info.getPriceUnit());
            // Each part is left out when empty, and the space follows the district only when the
            // district is present, so no stray separator appears.
            holder.setText(R.id.m_tsw,(TextUtils.isEmpty(info.getH_dist())?"":info.getH_dist() + " " ) + (TextUtils.isEmpty(info.getH_channel_str())?"":info.getH_channel_str()));

            if (info.showZhimai()){
                holder.setVisible(R.id.m_tag,true);
                holder.setText(R.id.m_tag,"直卖");
            }else if (info.showShangye()){
                holder.setVisible(R.id.m_tag,true);
                holder.setText(R.id.m_tag,"商业");
            }else {
                holder.setVisible(R.id.m_tag,false);
            }
            holder.setVisible(R.id.m_vr,info.getIs_vr()==1);

            holder.getConvertView().setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-tsdg-lbx", null);
                Intent intent = new Intent(v.getContext(), NewHouseRefectorActivity.class);
                intent.putExtra("h_id", info.getH_id());
                intent.putExtra("channel", info.getH_channel());
                v.getContext().startActivity(intent);
            });
        }
    }

    /**
     * Renders a Block's image, name, street and average price; a tap routes through ARouter to
     * /block/detail, passing the id as a string and type 1.
     */
    class BlockItem implements ItemViewDelegate{

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_recommend_block;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof Block;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            Block info = (Block)item;

            HouseDraweeView draweeView = (HouseDraweeView)holder.getView(R.id.m_img);

            draweeView.setImageUrl(info.getB_img());

            holder.setText(R.id.m_name,info.getBlockname());
            holder.setText(R.id.m_street,info.getStreet_name());
            holder.setText(R.id.m_price,info.getAverprice());

            holder.getConvertView().setOnClickListener(v -> {
                ARouter.getInstance().build("/block/detail")
                        .withString("blockId", "" + info.getBlock_id())
                        .withInt("type", 1).navigation();
            });
        }
    }

    /**
     * Renders the OtherContent entry's titles and its button text followed by " >"; a tap logs a
     * click and opens targetAddress through UrlGetActivity.
     */
    class LiveItem implements ItemViewDelegate{

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_recommend_house_live;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof ModuleConfigNew.OtherContent;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            ModuleConfigNew.OtherContent info = (ModuleConfigNew.OtherContent)item;
            holder.setText(R.id.m_title,info.mainTitle);
            holder.setText(R.id.m_subtitle,info.subTitle);
            holder.setText(R.id.m_btn,info.buttonCopy + " >");
            holder.getConvertView().setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-tsdg-zbtgw", null);
                UrlGetActivity.start(v.getContext(),info.targetAddress);
            });
        }
    }

    /**
     * Renders the trailing BuildingType entry, whose m_more button jumps to the listing for that
     * type. The SECOND and RENT cases are reached by tags that getList leaves with no items of
     * their own.
     */
    class MoreItem implements ItemViewDelegate{

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_recommend_house_more;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof BuildingType;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            BuildingType info = (BuildingType)item;

            holder.setOnClickListener(R.id.m_more,(v) -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-tsdg-ckgd", null);
                switch (info){
                    case NEW:
                        MenuUtil.jumpNewHouse(holder.getContext());
                        break;
                    case SECOND:
                        MenuUtil.jumpSecondHouse();
                        break;
                    case BLOCK:
                        ARouter.getInstance().build("/block/rank").navigation();
                        break;
                    case RENT:
                        MenuUtil.jumpRentHouse(holder.getContext());
                        break;
                }
            });
        }
    }
}
