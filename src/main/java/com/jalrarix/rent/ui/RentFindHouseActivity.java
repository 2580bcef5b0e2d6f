/*
 * Lets the user pick a house type, a rent type, a budget and one further criterion, plus optional
 * districts and streets, and then submits a rent-seek request. initData wires four three-column
 * grids to adapters that start empty and then calls request, which loads the config and hands it
 * to setData. setData selects the first house type, fills the three child grids through
 * setChildAdapterData and builds the area picker tree. Every click writes or removes a tag id in
 * mEnteringMap, and isAllChecked reads that map to highlight and gate the submit button.
 * enteringRepo adds user fields to the same map and posts it as the request.
 */
package com.jalrarix.rent.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.model.housesizer.MainItem;
import com.jalrarix.library.model.housesizer.SelectedItem;
import com.jalrarix.library.model.housesizer.SubItem;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CopyUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.rentwant.FindHouseStreetView;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.RentFindHouseConfig;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityRentFindHouseBinding;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * 找房源界面
 */
@Route(path = "/rent/rentFindHouse", extras = 1)
public class RentFindHouseActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Keys into mEnteringMap; the whole map is passed to rentSeek, so these strings are also the
     * parameter names sent with the request.
     */
    private static final String ENTERING_INFO_TYPE = "info_type";
    private static final String ENTERING_RENT_TYPE = "rent_type";
    private static final String ENTERING_RENT_PRICE = "rent_price";
    private static final String ENTERING_RENT_OTHER = "rent_other";
    private static final String ENTERING_DISTRICT = "district";
    private static final String ENTERING_STREET = "street";

    private ActivityRentFindHouseBinding binding;
    /**
     * Current selection as tag ids under the ENTERING_ keys, plus the user fields added in
     * enteringRepo; an absent or empty value means not chosen, which isAllChecked relies on.
     */
    private HashMap<String, String> mEnteringMap = new HashMap<>();
    /**
     * Config from getConfigInfo; null until onNext runs. The selected flags toggled by the click
     * handlers live on this object's entries, and the child adapters show its lists.
     */
    private RentFindHouseConfig rentConfig;

    private CommonAdapter<RentFindHouseConfig.RentSeekConfig> mHouseTypeAdapter;
    private CommonAdapter<RentFindHouseConfig.TagBean> mRentTypeAdapter;
    private CommonAdapter<RentFindHouseConfig.TagBean> mBudgetAdapter;
    private CommonAdapter<RentFindHouseConfig.TagBean> mOtherAdapter;
    /**
     * Index into rent_seek_config of the chosen house type. It starts at 0 to match setData's
     * default, and the house type click handler compares against it to detect a real change.
     */
    private int selectedHouseTypePosition = 0;

    /**
     * District-to-street tree for the area picker, built in setData; null until the config
     * arrives.
     */
    private List<MainItem> houseStreetList = null;
    /**
     * Comma-joined district ids from the last area confirm, mirrored into mEnteringMap; street
     * below holds street ids the same way.
     */
    private String district = "";
    private String street = "";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // binding must exist before initData, which reads every view through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_find_house);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.btnToFindHouse.setOnClickListener(this);
        // Three-column grid; nested scrolling is off so the list does not scroll separately from
        // its parent.
        binding.rvHouseType.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        binding.rvHouseType.setHasFixedSize(true);
        binding.rvHouseType.setNestedScrollingEnabled(false);
        // Starts with an empty list because the config is not loaded yet; setData replaces it.
        // Each entry's selected flag drives the TextView's selected state, which the layout can
        // style.
        mHouseTypeAdapter = new CommonAdapter<RentFindHouseConfig.RentSeekConfig>(this, com.jalrarix.library.R.layout.newhouse_find_house_item, new ArrayList()) {
            @Override
            protected void convert(ViewHolder viewHolder, RentFindHouseConfig.RentSeekConfig rentSeekConfig, int position) {
                TextView tv_item = (TextView) viewHolder.getView(com.jalrarix.library.R.id.tv_item);
                tv_item.setText(rentSeekConfig.getTag_name());
                tv_item.setSelected(rentSeekConfig.isSelected());
            }
        };
        mHouseTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Single selection without toggle: the tapped type is always marked selected and
                // every other one cleared, so tapping the current type keeps it selected.
                for (int i = 0; i < mHouseTypeAdapter.getItemCount(); i++) {
                    RentFindHouseConfig.RentSeekConfig rentSeekConfig = (RentFindHouseConfig.RentSeekConfig) mHouseTypeAdapter.getDatas().get(i);
                    if (i == position) {
                        rentSeekConfig.setSelected(true);

                        // Only on a switch to a different type: the new type's child flags are
                        // cleared and the three child keys dropped, so no rent type, price or
                        // other id picked under the previous type is submitted. Example: type 0
                        // with a rent type chosen, tap type 1, rent_type leaves the map and the
                        // button loses its highlight.
                        if (selectedHouseTypePosition != position) {
                            //选中 一级 清空 子选项
                            for (int j = 0; j < rentSeekConfig.getItems().getRent_type().size(); j++) {
                                rentSeekConfig.getItems().getRent_type().get(j).setSelected(false);
                            }
                            for (int j = 0; j < rentSeekConfig.getItems().getRent_price().size(); j++) {
                                rentSeekConfig.getItems().getRent_price().get(j).setSelected(false);
                            }
                            for (int j = 0; j < rentSeekConfig.getItems().getRent_other().size(); j++) {
                                rentSeekConfig.getItems().getRent_other().get(j).setSelected(false);
                            }
                            mEnteringMap.remove(ENTERING_RENT_TYPE);
                            mEnteringMap.remove(ENTERING_RENT_PRICE);
                            mEnteringMap.remove(ENTERING_RENT_OTHER);
                        }
                        // Must be set before setChildAdapterData, which reads it to choose which
                        // lists to show.
                        selectedHouseTypePosition = position;
                        setChildAdapterData();
                        // Runs on every tap, including a tap on the already-selected type, so the
                        // map always holds the current type's id.
                        mEnteringMap.put(ENTERING_INFO_TYPE, rentSeekConfig.getTag_id());
                    } else {
                        rentSeekConfig.setSelected(false);
                    }
                }
                mHouseTypeAdapter.notifyDataSetChanged();
                binding.btnToFindHouse.setSelected(isAllChecked());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvHouseType.setAdapter(mHouseTypeAdapter);

        binding.rvRentType.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        binding.rvRentType.setHasFixedSize(true);
        binding.rvRentType.setNestedScrollingEnabled(false);
        mRentTypeAdapter = new CommonAdapter<RentFindHouseConfig.TagBean>(this, com.jalrarix.library.R.layout.newhouse_find_house_item, new ArrayList()) {
            @Override
            protected void convert(ViewHolder viewHolder, RentFindHouseConfig.TagBean childBean, int position) {
                TextView tv_item = (TextView) viewHolder.getView(com.jalrarix.library.R.id.tv_item);
                tv_item.setText(childBean.getTag_name());
                tv_item.setSelected(childBean.isSelected());
            }
        };
        mRentTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggle within single selection: tapping the selected item deselects it and
                // removes the key; tapping another selects it, overwrites the key and clears the
                // rest. Example: item 2 selected, tap 2, no key; then tap 0, key becomes item 0's
                // id.
                for (int i = 0; i < mRentTypeAdapter.getItemCount(); i++) {
                    RentFindHouseConfig.TagBean childBean = (RentFindHouseConfig.TagBean) mRentTypeAdapter.getDatas().get(i);
                    if (i == position) {
                        if (childBean.isSelected()) {
                            mEnteringMap.remove(ENTERING_RENT_TYPE);
                        } else {
                            mEnteringMap.put(ENTERING_RENT_TYPE, childBean.getTag_id());
                        }
                        // Flipped after the map update on purpose, since that update reads the old
                        // state.
                        childBean.setSelected(!childBean.isSelected());
                    } else {
                        childBean.setSelected(false);
                    }
                }
                mRentTypeAdapter.notifyDataSetChanged();
                // The submit highlight follows the map, so deselecting a rent type turns it off.
                binding.btnToFindHouse.setSelected(isAllChecked());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvRentType.setAdapter(mRentTypeAdapter);

        binding.rvBudget.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        binding.rvBudget.setHasFixedSize(true);
        binding.rvBudget.setNestedScrollingEnabled(false);
        mBudgetAdapter = new CommonAdapter<RentFindHouseConfig.TagBean>(this, com.jalrarix.library.R.layout.newhouse_find_house_item, new ArrayList()) {
            @Override
            protected void convert(ViewHolder viewHolder, RentFindHouseConfig.TagBean childBean, int position) {
                TextView tv_item = (TextView) viewHolder.getView(com.jalrarix.library.R.id.tv_item);
                tv_item.setText(childBean.getTag_name());
                tv_item.setSelected(childBean.isSelected());
            }
        };
        mBudgetAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Same toggle rule as the rent type grid, stored under the price key.
                for (int i = 0; i < mBudgetAdapter.getItemCount(); i++) {
                    RentFindHouseConfig.TagBean childBean = (RentFindHouseConfig.TagBean) mBudgetAdapter.getDatas().get(i);
                    if (i == position) {
                        if (childBean.isSelected()) {
                            mEnteringMap.remove(ENTERING_RENT_PRICE);
                        } else {
                            mEnteringMap.put(ENTERING_RENT_PRICE, childBean.getTag_id());
                        }
                        childBean.setSelected(!childBean.isSelected());
                    } else {
                        childBean.setSelected(false);
                    }
                }
                mBudgetAdapter.notifyDataSetChanged();
                binding.btnToFindHouse.setSelected(isAllChecked());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvBudget.setAdapter(mBudgetAdapter);

        binding.rvOther.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        binding.rvOther.setHasFixedSize(true);
        binding.rvOther.setNestedScrollingEnabled(false);
        mOtherAdapter = new CommonAdapter<RentFindHouseConfig.TagBean>(this, com.jalrarix.library.R.layout.newhouse_find_house_item, new ArrayList()) {
            @Override
            protected void convert(ViewHolder viewHolder, RentFindHouseConfig.TagBean childBean, int position) {
                TextView tv_item = (TextView) viewHolder.getView(com.jalrarix.library.R.id.tv_item);
                tv_item.setText(childBean.getTag_name());
                tv_item.setSelected(childBean.isSelected());
            }
        };
        mOtherAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Same toggle rule again, stored under the other key; the section title comes from
                // setChildAdapterData.
                for (int i = 0; i < mOtherAdapter.getItemCount(); i++) {
                    RentFindHouseConfig.TagBean childBean = (RentFindHouseConfig.TagBean) mOtherAdapter.getDatas().get(i);
                    if (i == position) {
                        if (childBean.isSelected()) {
                            mEnteringMap.remove(ENTERING_RENT_OTHER);
                        } else {
                            mEnteringMap.put(ENTERING_RENT_OTHER, childBean.getTag_id());
                        }
                        childBean.setSelected(!childBean.isSelected());
                    } else {
                        childBean.setSelected(false);
                    }
                }
                mOtherAdapter.notifyDataSetChanged();
                binding.btnToFindHouse.setSelected(isAllChecked());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvOther.setAdapter(mOtherAdapter);

        // Tapping the location row toggles the area picker between open and closed.
        binding.rlLocationLayout.setOnClickListener(v -> {
            if (binding.hsvAreaSelect.isVisible()) {
                binding.hsvAreaSelect.dismiss();
            } else {
                binding.hsvAreaSelect.open();
            }
        });

        // Called last, after all four adapters exist, because setData writes into them.
        request();
    }

    /**
     * Subclasses can override this to change how loading starts; here it only fetches the config.
     */
    protected void request() {
        getConfigInfo();
    }

    /**
     * Shows the child lists of the house type at selectedHouseTypePosition. The title of the last
     * section depends on the type's tag name: the residential label shows move-in time, and any
     * other type shows area range. If items is null, the three child grids keep whatever lists
     * they showed before.
     */
    private void setChildAdapterData() {

        RentFindHouseConfig.RentSeekConfig rentSeekConfig = rentConfig.getRent_seek_config().get(selectedHouseTypePosition);
        if ("住宅".equals(rentSeekConfig.getTag_name())) {
            binding.tvOtherTitle.setText("入住时间");
        } else {
            binding.tvOtherTitle.setText("租房面积段");
        }
        RentFindHouseConfig.Items items = rentConfig.getRent_seek_config().get(selectedHouseTypePosition).getItems();
        if (items != null) {
            mRentTypeAdapter.setmDatas(items.getRent_type());
            mRentTypeAdapter.notifyDataSetChanged();
            mBudgetAdapter.setmDatas(items.getRent_price());
            mBudgetAdapter.notifyDataSetChanged();
            mOtherAdapter.setmDatas(items.getRent_other());
            mOtherAdapter.notifyDataSetChanged();
        }
    }

    private void setData() {
        if (rentConfig != null) {

            // Requires at least one house type; the first is selected by default and its id
            // recorded, which matches selectedHouseTypePosition's initial 0.
            rentConfig.getRent_seek_config().get(0).setSelected(true);
            mEnteringMap.put(ENTERING_INFO_TYPE, rentConfig.getRent_seek_config().get(0).getTag_id());
            mHouseTypeAdapter.setmDatas(rentConfig.getRent_seek_config());
            mHouseTypeAdapter.notifyDataSetChanged();
            setChildAdapterData();

            // Turns each district and its streets into a MainItem with SubItems for the picker.
            // The initial selection comes from the map's district and street keys, which on first
            // load hold nothing.
            houseStreetList = new ArrayList<>();
            for (RentFindHouseConfig.District district : rentConfig.getDistrict()) {
                MainItem mainItem = new MainItem(district.getTag_id(), district.getTag_name(), new ArrayList());
                for (RentFindHouseConfig.TagBean street : district.getStreets()) {
                    SubItem subItem = new SubItem(street.getTag_id(), street.getTag_name());
                    mainItem.getSubList().add(subItem);
                }
                houseStreetList.add(mainItem);
            }
            // The button listener is registered here rather than in initData, after the picker has
            // data.
            binding.hsvAreaSelect.setNewData("区域", houseStreetList, mEnteringMap.get(ENTERING_DISTRICT), mEnteringMap.get(ENTERING_STREET));
            binding.hsvAreaSelect.setButtonListener(new FindHouseStreetView.OnButtonClickListener() {
                @Override
                public void onReset() {
                    // Reset returns the picker and the location label to the unrestricted state
                    // and drops both area keys from the map.
                    binding.hsvAreaSelect.reset();
                    district = "";
                    street = "";
                    binding.tvLocation.setTextColor(Color.parseColor("#212121"));
                    mEnteringMap.remove(ENTERING_DISTRICT);
                    mEnteringMap.remove(ENTERING_STREET);
                    binding.tvLocation.setText("不限");
                }

                @Override
                public void onConfirm(List<SelectedItem> str) {
                    // Builds three strings from the picked items: district ids from parent ids,
                    // street ids from sub ids, and a label of short descriptions joined by the
                    // separator. Example: items (parent 3, sub 31) and (parent 3, sub empty) give
                    // district "3,3", street "31" and a two-name label. Parent ids are not
                    // deduplicated.
                    StringBuffer district_name_str = new StringBuffer();
                    district = "";
                    street = "";

                    for (SelectedItem map : str) {
                        if (!TextUtils.isEmpty(map.getParentId())) {
                            district += map.getParentId() + ",";
                        }
                    }

                    for (SelectedItem map : str) {
                        district_name_str.append(map.getBreviaryDescription()).append("、");
                        if (!TextUtils.isEmpty(map.getSubId())) {
                            street += map.getSubId() + ",";
                        }
                    }
                    // Each string is built with a trailing separator, so one trailing separator is
                    // cut here.
                    district = replaceEnd(district, ",");
                    street = replaceEnd(street, ",");
                    String region_str = replaceEnd(district_name_str.toString(), "、");
                    // An empty label means nothing was picked, so it is treated like reset: both
                    // area keys removed and the unrestricted text shown.
                    if (TextUtils.isEmpty(region_str)) {
                        binding.tvLocation.setTextColor(Color.parseColor("#212121"));
                        mEnteringMap.remove(ENTERING_DISTRICT);
                        mEnteringMap.remove(ENTERING_STREET);
                        binding.tvLocation.setText("不限");
                    } else {
                        // Orange marks an active area filter; the reset branch goes back to dark
                        // text.
                        binding.tvLocation.setTextColor(Color.parseColor("#ff7300"));
                        mEnteringMap.put(ENTERING_DISTRICT, district);
                        mEnteringMap.put(ENTERING_STREET, street);
                        binding.tvLocation.setText(region_str);
                    }
                    binding.hsvAreaSelect.close();
                    // Location is not one of the checks in isAllChecked; the call only refreshes
                    // the highlight.
                    binding.btnToFindHouse.setSelected(isAllChecked());
                }
            });
        }
    }

    /**
     * Drops the last character when content ends with flag, so flag must be one character, as both
     * callers pass. Example: "3,5," with "," gives "3,5"; "3,5" is returned unchanged.
     */
    private String replaceEnd(String content, String flag) {
        if (content.endsWith(flag)) {
            return content.substring(0, content.length() - 1);
        } else {
            return content;
        }
    }

    public void getConfigInfo() {
        RentConfigUtil.getRentFindHouseConfig(thisInstance, false).subscribe(new Subscriber<RentFindHouseConfig>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Without a config the screen cannot show choices, so a load failure toasts and
                // closes it.
                ToastUtils.showShort("获取房源配置信息失败");
                finish();
            }

            @Override
            public void onNext(RentFindHouseConfig rentFindHouseConfig) {
                // finish does not stop this method; the lines below still run.
                if (rentFindHouseConfig == null) {
                    ToastUtils.showShort("获取房源配置信息失败");
                    finish();
                }
                // The copy is what the click handlers later mark with selection flags.
                rentConfig = CopyUtils.clone(rentFindHouseConfig);
                setData();
            }
        });
    }

    /**
     * Adds city, user id, phone, the real name when non-empty, and a fixed source value to the
     * selection map, then posts the whole map. These keys are written just before sending, so
     * earlier clicks never see them.
     */
    private void enteringRepo() {
        mEnteringMap.put("city", FunctionConf.getCityKey());
        mEnteringMap.put("passport_uid", UserProfile.instance().getUserId());
        mEnteringMap.put("phone", UserProfile.instance().getMobile());
        if (!TextUtils.isEmpty(UserProfile.instance().getUserRealName())) {
            mEnteringMap.put("real_name", UserProfile.instance().getUserRealName());
        }
        mEnteringMap.put("resource_from", "source06");
        // The composed helper runs the call off the main thread and shows a loading dialog; the
        // error listener here does nothing.
        RetrofitSingleton.create(NewRentUrlService.class).rentSeek(mEnteringMap).compose(RxAndroidUtils.asyncAndDialog(this, "正在加载。。。", 1, new RxReqErrorListener() {
            @Override
            public void onRxError(int code, boolean isRetryNow, RxAndroidUtils.RxErrorType rxErrorType) {

            }
        })).subscribe(baseRoot -> {
            if (ApiUtils.isSuccess(baseRoot)) {
                ToastUtils.showShort("提交成功");
                // On success the screen closes after one second, leaving time for the success
                // toast to show.
                binding.btnToFindHouse.postDelayed(() -> finish(), 1000);
            } else {
                ToastUtils.showShort(baseRoot.getMsg());
            }
        });
    }

    /**
     * Requires all four selection keys to be non-empty; districts and streets are optional.
     * TextUtils.isEmpty also returns true for null, which covers keys never put or removed.
     */
    private boolean isAllChecked() {
        if (TextUtils.isEmpty(mEnteringMap.get(ENTERING_INFO_TYPE))) {
            return false;
        }
        if (TextUtils.isEmpty(mEnteringMap.get(ENTERING_RENT_TYPE))) {
            return false;
        }
        if (TextUtils.isEmpty(mEnteringMap.get(ENTERING_RENT_PRICE))) {
            return false;
        }
        if (TextUtils.isEmpty(mEnteringMap.get(ENTERING_RENT_OTHER))) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener in initData.
        if (v.getId() == com.jalrarix.library.R.id.btn_to_find_house) {
            // The button stays tappable while not highlighted, so the check is repeated here
            // before sending.
            if (!isAllChecked()) {
                ToastUtils.showShort("请选择您的购房意向");
                return;
            }
            enteringRepo();
        }
    }

}
