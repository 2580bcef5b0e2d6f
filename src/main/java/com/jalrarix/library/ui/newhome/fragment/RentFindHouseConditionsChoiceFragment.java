/*
 * Drives a rental "find me a home" form: the user picks a house type, location, rent type, budget
 * and one extra tag, and the picks are submitted once the user is logged in. `findViews` binds the
 * views, and `init` builds the four tag grids and the location toggle. `request` then restores any
 * saved maps and fetches the config. `setData` marks saved picks on the cloned config and fills
 * the grids and the district/street picker. Click handlers keep three shared maps in step:
 * `mQueryMap` holds search parameters, `mEnteringMap` holds the tag ids that are submitted, and
 * `mConditionMap` holds display labels. The find button checks the picks, routes through login
 * when needed, and `enteringRepo` posts the ids, opens the result screen, caches the model and
 * closes the host activity.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.databinding.FragmentRentFindHouseConditionsChoiceBinding;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnFindHouseChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnNewHouseResultFinish;
import com.jalrarix.library.event.OnSecondHouseResultFinish;
import com.jalrarix.library.model.housesizer.MainItem;
import com.jalrarix.library.model.housesizer.SelectedItem;
import com.jalrarix.library.model.housesizer.SubItem;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.adapter.NewHouseFindHouseConditoinsChoiceAdapter;
import com.jalrarix.library.tool.CopyUtils;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.RentHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.rentwant.FindHouseStreetView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewHouseFindHouseConditionModel;
import com.jalrarix.newhouse.model.RentFindHouseConfig;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 租房 帮我找房
 */
public class RentFindHouseConditionsChoiceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Keys into mEnteringMap, which enteringRepo copies into the request body; isAllChecked needs
     * the first four set, and the district key is also used as a query key in mQueryMap.
     */
    private static final String ENTERING_INFO_TYPE = "info_type";
    private static final String ENTERING_RENT_TYPE = "rent_type";
    private static final String ENTERING_RENT_PRICE = "rent_price";
    private static final String ENTERING_RENT_OTHER = "rent_other";
    private static final String ENTERING_DISTRICT = "district";
    private static final String ENTERING_STREET = "street";

    /**
     * Keys into mConditionMap, whose labels enteringRepo reads in a fixed order to build the
     * result condition list; TYPE_RENT_TYPE has the same text as ENTERING_RENT_TYPE, but the two
     * live in different maps.
     */
    private static final String TYPE_HOUSE_TYPE = "house_type";
    private static final String TYPE_LOCATION = "location";
    private static final String TYPE_RENT_TYPE = "rent_type";
    private static final String TYPE_BUDGET = "budget";
    private static final String TYPE_OTHER = "other";

    private SearchBarItem searchBarItem;

    private String title;

    /**
     * Set by setModel or from arguments; request lets a "paramInfo" argument win, and falls back
     * to the AppProfile cache only while this is still null.
     */
    private NewHouseFindHouseConditionModel model;
    FragmentRentFindHouseConditionsChoiceBinding binding;

    private CommonAdapter<RentFindHouseConfig.RentSeekConfig> mHouseTypeAdapter;
    private CommonAdapter<RentFindHouseConfig.TagBean> mRentTypeAdapter;
    private CommonAdapter<RentFindHouseConfig.TagBean> mBudgetAdapter;
    private CommonAdapter<RentFindHouseConfig.TagBean> mOtherAdapter;
    private NewHouseFindHouseConditoinsChoiceAdapter findHouseConditoinsChoiceAdapter;
    /**
     * Passed as the "flag" extra to the login route and checked again in onLogin, so a login
     * started here resumes the submission.
     */
    private final int REQUESTCODE_TYPE_NEW_HOUSEFIND_HOUSE_LOGIN = 1027;//租房登录找房

    /**
     * All three maps may be replaced in request by the maps of a saved model of type 2, and are
     * reset to empty maps if those are null.
     */
    private HashMap<String, String> mQueryMap = new HashMap<>();//请求查询的条件
    private HashMap<String, String> mEnteringMap = new HashMap<>();//存录入的ID
    private HashMap<String, String> mConditionMap = new HashMap<>();//找房成功后显示的条件
    /**
     * Holds the result of CopyUtils.clone on the fetched config; the selected flags shown by the
     * grids are written onto its items.
     */
    private RentFindHouseConfig rentConfig;
    /**
     * Index into rent_seek_config read by setChildAdapterData; it starts at 0, matching setData,
     * which selects entry 0 when nothing was saved.
     */
    private int selectedHouseTypePosition = 0;
    private List<MainItem> houseStreetList = null;
    /**
     * Comma-joined district and street ids built in the picker's onConfirm, and cleared on reset
     * and on a city change.
     */
    private String district = "";
    private String street = "";


    /**
     * Has an effect only if request finds no "paramInfo" argument, because request overwrites
     * model from the arguments first.
     */
    public void setModel(NewHouseFindHouseConditionModel model) {
        this.model = model;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_rent_find_house_conditions_choice;
    }

    /**
     * A new city makes the stored district and street ids meaningless, so they are dropped from
     * the query and id maps before the config is re-fetched; setData then re-applies the remaining
     * saved ids.
     */
    @Override
    public void onCityChange(OnCityChange event) {
        district = "";
        street = "";
        mQueryMap.remove(ENTERING_DISTRICT);
        mQueryMap.remove("streetid");
        mEnteringMap.remove(ENTERING_DISTRICT);
        mEnteringMap.remove(ENTERING_STREET);
        binding.tvLocation.setTextColor(Color.parseColor("#212121"));
        binding.tvLocation.setText("不限");
        getConfigInfo();
    }

    /**
     * Order matters: init reads binding, and request must run after init because setData fills the
     * adapters that init creates.
     */
    @Override
    protected void findViews() {
        binding = (FragmentRentFindHouseConditionsChoiceBinding) getBinding();
        init();
        request();
    }

    private void init() {
        binding.btnToFindHouse.setOnClickListener(this);
        // Three-column grid; nested scrolling is off so the grid scrolls with its parent instead
        // of on its own.
        binding.rvHouseType.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        binding.rvHouseType.setHasFixedSize(true);
        binding.rvHouseType.setNestedScrollingEnabled(false);
        // Each cell shows the tag name, and setSelected on the TextView carries the item's
        // selected flag so the layout can style the picked cell.
        mHouseTypeAdapter = new CommonAdapter<RentFindHouseConfig.RentSeekConfig>(getContext(), R.layout.newhouse_find_house_item, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, RentFindHouseConfig.RentSeekConfig info, int position) {
                TextView tvItem = holder.getView(R.id.tv_item);
                tvItem.setText(info.getTag_name());
                tvItem.setSelected(info.isSelected());
            }
        };
        // Single choice with no deselect: clicking the already selected position changes nothing,
        // while every other position is set unselected on each click.
        mHouseTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < mHouseTypeAdapter.getItemCount(); i++) {
                    RentFindHouseConfig.RentSeekConfig info = mHouseTypeAdapter.getDatas().get(i);
                    if (i == position) {
                        if (selectedHouseTypePosition!=position){
                            info.setSelected(true);
                            //清空
                            for (int k = 0; k < info.getItems().getRent_type().size(); k++) {
                                info.getItems().getRent_type().get(k).setSelected(false);
                            }
                            for (int k = 0; k < info.getItems().getRent_price().size(); k++) {
                                info.getItems().getRent_price().get(k).setSelected(false);
                            }
                            for (int k = 0; k < info.getItems().getRent_other().size(); k++) {
                                info.getItems().getRent_other().get(k).setSelected(false);
                            }

                            selectedHouseTypePosition =position;

                            //清除 除区域外子选择的 查询条件
                            String district =  mQueryMap.get(ENTERING_DISTRICT);
                            String streetid =  mQueryMap.get("streetid");
                            mQueryMap.clear();
                            if (!TextUtils.isEmpty(district)) {
                                mQueryMap.put(ENTERING_DISTRICT,district);
                                if (!TextUtils.isEmpty(streetid)){
                                    mQueryMap.put("streetid",streetid);
                                }
                            }
                            // Runs after selectedHouseTypePosition is updated, so the rent type,
                            // budget and other grids switch to the chosen type's items.
                            setChildAdapterData();

                            mQueryMap.putAll(info.getSearchMap());
                            mEnteringMap.put(ENTERING_INFO_TYPE, info.getTag_id());
                            mConditionMap.put(TYPE_HOUSE_TYPE, info.getTag_name());

                            // The child ids and labels are removed with the child flags, so
                            // isAllChecked fails until the user picks rent type, budget and other
                            // again under the new type.
                            mEnteringMap.remove(ENTERING_RENT_TYPE);
                            mConditionMap.remove(TYPE_RENT_TYPE);
                            mEnteringMap.remove(ENTERING_RENT_PRICE);
                            mConditionMap.remove(TYPE_BUDGET);
                            mEnteringMap.remove(ENTERING_RENT_OTHER);
                            mConditionMap.remove(TYPE_OTHER);
                        }
                    } else {
                        info.setSelected(false);
                    }
                }
                mHouseTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvHouseType.setAdapter(mHouseTypeAdapter);

        binding.rvRentType.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        binding.rvRentType.setHasFixedSize(true);
        binding.rvRentType.setNestedScrollingEnabled(false);
        mRentTypeAdapter = new CommonAdapter<RentFindHouseConfig.TagBean>(getContext(), R.layout.newhouse_find_house_item, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, RentFindHouseConfig.TagBean info, int position) {
                TextView tvItem = holder.getView(R.id.tv_item);
                tvItem.setText(info.getTag_name());
                tvItem.setSelected(info.isSelected());
            }
        };
        // Toggle with at most one pick. Example with tags A, B, C and A picked: clicking B unsets
        // A and sets B, and clicking B again unsets it and removes its keys, id and label.
        mRentTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < mRentTypeAdapter.getItemCount(); i++) {
                    RentFindHouseConfig.TagBean info = mRentTypeAdapter.getDatas().get(i);
                    if (i == position) {
                        // The flag is read before it is flipped below, so it decides whether this
                        // click adds or removes the tag's entries.
                        if (info.isSelected()) {
                            for (String key : info.getSearchMap().keySet()) {
                                mQueryMap.remove(key);
                            }
                            mEnteringMap.remove(ENTERING_RENT_TYPE);
                            mConditionMap.remove(TYPE_RENT_TYPE);
                        } else {
                            mQueryMap.putAll(info.getSearchMap());
                            mEnteringMap.put(ENTERING_RENT_TYPE, info.getTag_id());
                            mConditionMap.put(TYPE_RENT_TYPE, info.getTag_name());
                        }
                        info.setSelected(!info.isSelected());
                    } else {
                        info.setSelected(false);
                    }
                }
                mRentTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvRentType.setAdapter(mRentTypeAdapter);

        binding.rvBudget.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        binding.rvBudget.setHasFixedSize(true);
        binding.rvBudget.setNestedScrollingEnabled(false);
        mBudgetAdapter = new CommonAdapter<RentFindHouseConfig.TagBean>(getContext(), R.layout.newhouse_find_house_item, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, RentFindHouseConfig.TagBean info, int position) {
                TextView tvItem = holder.getView(R.id.tv_item);
                tvItem.setText(info.getTag_name());
                tvItem.setSelected(info.isSelected());
            }
        };
        // Same toggle rule as the rent type grid, applied to the budget tags under the rent_price
        // id key and the budget label.
        mBudgetAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < mBudgetAdapter.getItemCount(); i++) {
                    RentFindHouseConfig.TagBean info = mBudgetAdapter.getDatas().get(i);
                    if (i == position) {
                        if (info.isSelected()) {
                            for (String key : info.getSearchMap().keySet()) {
                                mQueryMap.remove(key);
                            }
                            mEnteringMap.remove(ENTERING_RENT_PRICE);
                            mConditionMap.remove(TYPE_BUDGET);
                        } else {
                            mQueryMap.putAll(info.getSearchMap());
                            mEnteringMap.put(ENTERING_RENT_PRICE, info.getTag_id());
                            mConditionMap.put(TYPE_BUDGET, info.getTag_name());
                        }
                        info.setSelected(!info.isSelected());
                    } else {
                        info.setSelected(false);
                    }
                }
                mBudgetAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvBudget.setAdapter(mBudgetAdapter);

        binding.rvOther.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        binding.rvOther.setHasFixedSize(true);
        binding.rvOther.setNestedScrollingEnabled(false);
        mOtherAdapter = new CommonAdapter<RentFindHouseConfig.TagBean>(getContext(), R.layout.newhouse_find_house_item, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, RentFindHouseConfig.TagBean info, int position) {
                TextView tvItem = holder.getView(R.id.tv_item);
                tvItem.setText(info.getTag_name());
                tvItem.setSelected(info.isSelected());
            }
        };
        // Same toggle rule for the extra tag; its search map is merged only when present, because
        // these tags may carry none.
        mOtherAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < mOtherAdapter.getItemCount(); i++) {
                    RentFindHouseConfig.TagBean info = mOtherAdapter.getDatas().get(i);
                    if (i == position) {
                        if (info.isSelected()) {
                            mEnteringMap.remove(ENTERING_RENT_OTHER);
                            mConditionMap.remove(TYPE_OTHER);
                        } else {
                            mEnteringMap.put(ENTERING_RENT_OTHER, info.getTag_id());
                            mConditionMap.put(TYPE_OTHER, info.getTag_name());
                            if (info.getSearchMap()!=null){
                                mQueryMap.putAll(info.getSearchMap());
                            }

                        }
                        info.setSelected(!info.isSelected());
                    } else {
                        info.setSelected(false);
                    }
                }
                mOtherAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvOther.setAdapter(mOtherAdapter);

        // The location row opens the district/street picker, or closes it if it is already
        // showing.
        binding.rlLocationLayout.setOnClickListener(v -> {
            if (binding.hsvAreaSelect.isVisible()) {
                binding.hsvAreaSelect.dismiss();
            } else {
                binding.hsvAreaSelect.open();
            }
        });
    }


    @Override
    protected void request() {
        final Bundle arguments = getArguments();
        if (arguments != null){
            model = (NewHouseFindHouseConditionModel) arguments.getSerializable("paramInfo");
        }
        if (model == null){
            model = AppProfile.instance().getFindHouseParamInfo();
        }
        if (model != null && 2 == model.getType()) {
            mQueryMap = model.getParamMap();
            mEnteringMap = model.getParamMapBuy();
            mConditionMap = model.getConditionMap();
        }

        if (mQueryMap == null) {
            mQueryMap = new HashMap<>();
        }
        if (mEnteringMap == null) {
            mEnteringMap = new HashMap<>();
        }
        if (mConditionMap == null) {
            mConditionMap = new HashMap<>();
        }
        getConfigInfo();
    }

    /**
     * Requires rentConfig to be loaded and selectedHouseTypePosition to be a valid index. When the
     * type has no items, the three child grids keep their previous data.
     */
    private void setChildAdapterData() {
        RentFindHouseConfig.Items items = rentConfig.getRent_seek_config().get(selectedHouseTypePosition).getItems();

        // The third section's title depends on the type: "入住时间" (move-in time) for the tag named
        // "住宅", otherwise "租房面积段" (rental area range).
        if ("住宅".equals(rentConfig.getRent_seek_config().get(selectedHouseTypePosition).getTag_name())){
            binding.tvOtherTitle.setText("入住时间");
        }else {
            binding.tvOtherTitle.setText("租房面积段");
        }
        if (items != null) {
            mRentTypeAdapter.setmDatas(items.getRent_type());
            mRentTypeAdapter.notifyDataSetChanged();
            mBudgetAdapter.setmDatas(items.getRent_price());
            mBudgetAdapter.notifyDataSetChanged();
            mOtherAdapter.setmDatas(items.getRent_other());
            mOtherAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Two paths. With no saved ids, it selects the first house type, seeds its search map and
     * labels, and sets the location label to "区属不限". Otherwise it re-marks the saved type and
     * child tags by id and rebuilds the location text.
     */
    private void setData() {
        if (rentConfig != null) {
            if (mEnteringMap == null || mEnteringMap.size() == 0) {
                rentConfig.getRent_seek_config().get(0).setSelected(true);
                mQueryMap.putAll(rentConfig.getRent_seek_config().get(0).getSearchMap());
                mEnteringMap.put(ENTERING_INFO_TYPE, rentConfig.getRent_seek_config().get(0).getTag_id());
                mConditionMap.put(TYPE_HOUSE_TYPE, rentConfig.getRent_seek_config().get(0).getTag_name());
                mConditionMap.put(TYPE_LOCATION, "区属不限");
            } else {
                for (int i = 0; i < rentConfig.getRent_seek_config().size(); i++) {
                    RentFindHouseConfig.RentSeekConfig config = rentConfig.getRent_seek_config().get(i);
                    // The saved id may be absent; equals then gets null and the type simply stays
                    // unselected.
                    if (config.getTag_id().equals(mEnteringMap.get(ENTERING_INFO_TYPE))) {
                        selectedHouseTypePosition = i;
                        config.setSelected(true);
                        for (RentFindHouseConfig.TagBean rentTypeBean : config.getItems().getRent_type()) {
                            if (rentTypeBean.getTag_id().equals(mEnteringMap.get(ENTERING_RENT_TYPE))) {
                                rentTypeBean.setSelected(true);
                            }
                        }
                        for (RentFindHouseConfig.TagBean rentPriseBean : config.getItems().getRent_price()) {
                            if (rentPriseBean.getTag_id().equals(mEnteringMap.get(ENTERING_RENT_PRICE))) {
                                rentPriseBean.setSelected(true);
                            }
                        }
                        for (RentFindHouseConfig.TagBean rentOtherBean : config.getItems().getRent_other()) {
                            if (rentOtherBean.getTag_id().equals(mEnteringMap.get(ENTERING_RENT_OTHER))) {
                                rentOtherBean.setSelected(true);
                            }
                        }


                    }
                }

                // With saved streets, the text joins the names of the matching streets with "、"
                // (ids "1,2" naming streets A and B give "A、B"). Otherwise it shows the district
                // name. The location label in mConditionMap is left as restored.
                if (!TextUtils.isEmpty(mEnteringMap.get(ENTERING_DISTRICT))){
                    for ( RentFindHouseConfig.District district: rentConfig.getDistrict()) {
                        if (mEnteringMap.get(ENTERING_DISTRICT).equals(district.getTag_id())){
                            String  locationText = "";
                            if (!TextUtils.isEmpty(mEnteringMap.get(ENTERING_STREET))){
                                String[] strstreetidArr = mEnteringMap.get(ENTERING_STREET).split(",");
                                for (RentFindHouseConfig.TagBean streets : district.getStreets()){
                                    for (int j = 0; j < strstreetidArr.length; j++) {
                                        if (streets.getTag_id().equals(strstreetidArr[j])){
                                            locationText += streets.getTag_name() + "、";
                                        }
                                    }

                                }
                                locationText = replaceEnd(locationText, "、");

                            }else{
                                locationText = district.getTag_name();
                            }

                            binding.tvLocation.setTextColor(Color.parseColor("#ff7300"));
                            binding.tvLocation.setText(locationText);
                            break;
                        }
                    }
                }else{
                    mConditionMap.put(TYPE_LOCATION, "区属不限");
                }

            }

            // Adapters are filled after the flags are set, so the first bind already shows the
            // restored picks.
            mHouseTypeAdapter.setmDatas(rentConfig.getRent_seek_config());
            mHouseTypeAdapter.notifyDataSetChanged();
            setChildAdapterData();


            //设置数据的区属
            houseStreetList = new ArrayList<>();
            for (RentFindHouseConfig.District config : rentConfig.getDistrict()) {
                MainItem mainItem = new MainItem(config.getTag_id(), config.getTag_name(), new ArrayList<>());
                for (RentFindHouseConfig.TagBean info : config.getStreets()) {
                    SubItem subItem = new SubItem(info.getTag_id(), info.getTag_name());
                    mainItem.getSubList().add(subItem);
                }
                houseStreetList.add(mainItem);
            }
            binding.hsvAreaSelect.setNewData("区域", houseStreetList, mEnteringMap.get(ENTERING_DISTRICT), mEnteringMap.get(ENTERING_STREET));
            binding.hsvAreaSelect.setButtonListener(new FindHouseStreetView.OnButtonClickListener() {
                @Override
                public void onReset() {
                    binding.hsvAreaSelect.reset();
                    district = "";
                    street = "";
                    binding.tvLocation.setTextColor(Color.parseColor("#212121"));
                    mQueryMap.remove(ENTERING_DISTRICT);
                    mQueryMap.remove("streetid");
                    mEnteringMap.remove(ENTERING_DISTRICT);
                    mEnteringMap.remove(ENTERING_STREET);
                    mConditionMap.put(TYPE_LOCATION, "区属不限");
                    binding.tvLocation.setText("不限");

                }

                @Override
                public void onConfirm(List<SelectedItem> list) {
                    String locationText = "";
                    district = "";
                    street = "";
                    for (SelectedItem selectedItem : list) {
                        if ( !TextUtils.isEmpty(selectedItem.getParentId())){
                            district += selectedItem.getParentId() + ",";
                        }
                    }

                    for (SelectedItem selectedItem : list) {
                        locationText += selectedItem.getBreviaryDescription() + "、";
                        if ( !TextUtils.isEmpty(selectedItem.getSubId())){
                            street += selectedItem.getSubId() + ",";
                        }
                    }
                    district = replaceEnd(district, ",");
                    street = replaceEnd(street, ",");
                    locationText = replaceEnd(locationText, "、");
                    // An empty text means nothing was picked, which is handled the same way as a
                    // reset.
                    if (TextUtils.isEmpty(locationText)) {
                        binding.tvLocation.setTextColor(Color.parseColor("#212121"));
                        mQueryMap.remove(ENTERING_DISTRICT);
                        mQueryMap.remove("streetid");
                        mEnteringMap.remove(ENTERING_DISTRICT);
                        mEnteringMap.remove(ENTERING_STREET);
                        mConditionMap.put(TYPE_LOCATION, "区属不限");
                        binding.tvLocation.setText("不限");
                    } else {
                        binding.tvLocation.setTextColor(Color.parseColor("#ff7300"));
                        mQueryMap.put(ENTERING_DISTRICT, district);
                        mQueryMap.put("streetid", street);
                        mEnteringMap.put(ENTERING_DISTRICT, district);
                        mEnteringMap.put(ENTERING_STREET, street);

                        // The location label lists each parent name once: two streets in the same
                        // district give that district's name a single time, kept in a HashSet.
                        String locationName = "";
                        HashSet<String> parentSet = new HashSet<String>();
                        for (SelectedItem selectedItem : list) {
                            if (parentSet.contains(selectedItem.getParentName())){
                                continue;
                            }
                            locationName += selectedItem.getParentName() + "、";
                            parentSet.add(selectedItem.getParentName());
                        }
                        locationName = replaceEnd(locationName, "、");
                        mConditionMap.put(TYPE_LOCATION, locationName);
                        binding.tvLocation.setText(locationText);
                    }
                    binding.hsvAreaSelect.close();
                }
            });

        }
    }


    /**
     * Drops exactly one trailing character when the string ends with s, which fits the
     * one-character separators passed here: "a,b," gives "a,b", and "" is returned as is.
     */
    private String replaceEnd(String district, String s) {
        final boolean b = district.endsWith(s);
        if (b) {
            district = district.substring(0, district.length() - 1);
        }
        return district;
    }


    /**
     * Loads the rental config through RentConfigUtil. A failure shows a toast and finishes the
     * host activity, and a result is cloned into rentConfig and rendered by setData.
     */
    public void getConfigInfo() {
        RentConfigUtil.getRentFindHouseConfig(getActivity(), false)
                .subscribe(new Subscriber<RentFindHouseConfig>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("获取房源配置信息失败");
                        getActivity().finish();
                    }

                    @Override
                    public void onNext(RentFindHouseConfig rentFindHouseConfig) {

                        if (null == rentFindHouseConfig) {
                            ToastUtils.showShort("获取房源配置信息失败");
                            getActivity().finish();
                        }
                        rentConfig = CopyUtils.clone(rentFindHouseConfig);
                        setData();
                    }
                });
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        if (event.pageId.equals("RentFindHouseConditionsChoiceFragment")) {
            if (event.flag == REQUESTCODE_TYPE_NEW_HOUSEFIND_HOUSE_LOGIN) {
                enteringRepo();
            }
        }
    }

    /**
     * The body holds the saved tag ids plus city, user id, phone, an optional real name and a
     * fixed source tag. The call runs asynchronously behind a loading dialog, and errors go to
     * onRxError.
     */
    private void enteringRepo() {
        Map<String, String> params = new HashMap<>();
        params.putAll(mEnteringMap);
        params.put("city", FunctionConf.getCityKey());
        params.put("passport_uid", UserProfile.instance().getUserId());
        params.put("phone", UserProfile.instance().getMobile());
        if (!TextUtils.isEmpty(UserProfile.instance().getUserRealName())) {
            params.put("real_name", UserProfile.instance().getUserRealName());
        }
        params.put("resource_from", "source06");
        RentFindHouseConditionsChoiceFragment fragment = this;
        RetrofitSingleton.create(NewRentUrlService.class).rentSeek(params).compose(RxAndroidUtils.asyncAndDialog(this, "正在加载。。。", 1, this::onRxError))
                .subscribe(root -> {
                    // A result of 1 means success. The model is saved with type 2, which request
                    // later treats as a restorable saved search.
                    if (root.getResult() == 1) {
                        NewHouseFindHouseConditionModel model = new NewHouseFindHouseConditionModel();
                        model.setType(2);
                        model.setParamMap(fragment.mQueryMap);
                        model.setParamMapBuy(fragment.mEnteringMap);
                        // The list is a fixed sequence: the rental marker, then the house type,
                        // location, rent type, budget and other labels; a missing label is added
                        // as null.
                        List<String> conditionList = new ArrayList<>();
                        conditionList.add("租房");
                        conditionList.add(fragment.mConditionMap.get(TYPE_HOUSE_TYPE));
                        conditionList.add(fragment.mConditionMap.get(TYPE_LOCATION));
                        conditionList.add(fragment.mConditionMap.get(TYPE_RENT_TYPE));
                        conditionList.add(fragment.mConditionMap.get(TYPE_BUDGET));
                        conditionList.add(fragment.mConditionMap.get(TYPE_OTHER));
                        model.setConditionList(conditionList);
                        model.setConditionMap(fragment.mConditionMap);
                        RentHouseFindHouseResultActivity.start(fragment.getActivity(), title, model);
                        // In the isNJ branch the model is cached under a rent-specific key, an
                        // update time in seconds is stored, and three events are posted; otherwise
                        // the model goes under a new-house key. Either way the host activity is
                        // then finished.
                        if (FunctionConf.isNJ()) {
                            SPUtils.getInstance().put("rent_house_update_time" + UserProfile.instance().getUserId(), System.currentTimeMillis() / 1000);
                            AppProfile.instance().addCacheJsonNoClear("key_find_house_rent_house" + UserProfile.instance().getUserId(), model);
                            RxBus.getDefault().post(new OnFindHouseChange());
                            RxBus.getDefault().post(new OnNewHouseResultFinish());
                            RxBus.getDefault().post(new OnSecondHouseResultFinish());
                        }else{
                            AppProfile.instance().addCacheJsonNoClear("key_new_house_find_house" + UserProfile.instance().getUserId(), model);
                        }
                        fragment.getActivity().finish();
                    } else {
                        ToastUtils.showShort(root.getMsg());
                    }
                });
    }


    /**
     * Location is optional. Only the house type, rent type, budget and other ids must be
     * non-empty.
     */
    private boolean isAllChecked(){
        if(TextUtils.isEmpty(mEnteringMap.get(ENTERING_INFO_TYPE))){
            return false;
        }
        if(TextUtils.isEmpty(mEnteringMap.get(ENTERING_RENT_TYPE))){
            return false;
        }
        if(TextUtils.isEmpty(mEnteringMap.get(ENTERING_RENT_PRICE))){
            return false;
        }
        if(TextUtils.isEmpty(mEnteringMap.get(ENTERING_RENT_OTHER))){
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_to_find_house) {
            if(!isAllChecked()){
                ToastUtils.showShort("请选择您的购房意向");
                return;
            }
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "RentFindHouseConditionsChoiceFragment")
                        .withBoolean("newstart", true)
                        .withInt("flag", REQUESTCODE_TYPE_NEW_HOUSEFIND_HOUSE_LOGIN)
                        .navigation();
            } else {
                enteringRepo();
            }
        }
    }

    @Override
    protected void getData() {

    }

    /**
     * Stores the model under "paramInfo", the key request reads; a null model leaves the bundle
     * empty, and request then falls back to the AppProfile cache.
     */
    public static RentFindHouseConditionsChoiceFragment newInstance(NewHouseFindHouseConditionModel model) {
        Bundle bundle = new Bundle();
        if (model != null) {
            bundle.putSerializable("paramInfo", model);
        }
        RentFindHouseConditionsChoiceFragment fragment = new RentFindHouseConditionsChoiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
