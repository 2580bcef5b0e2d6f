/*
 * Second step of a roommate-wanted publishing form, in two variants chosen by the hasHouse
 * argument: with a house it fills a LookRoommate, without one a LookRoommate2. getData reads the
 * arguments and host activity, and initViews then builds the selection grids from local config and
 * prefills name, phone and remarks from whichever object is active. Every grid click and name edit
 * writes into that object and calls checkPublishButtonEnable. submit validates, copies the text
 * fields, posts to the matching endpoint, and on success clears the draft and closes the screens.
 * onDestroyView writes the fields back and saves a draft unless publishing already succeeded.
 */
package com.jalrarix.publish.lookroommate.content;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.CopyUtils;
import com.jalrarix.library.tool.ObjectSaveUtil;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.util.RequestBodyUtils;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.LayoutLookRoommatePublishSecondBinding;
import com.jalrarix.publish.lookroommate.LookRoommatePublishContentActivity;
import com.jalrarix.publish.lookroommate.LookRoommatePublishSuccessActivity;
import com.jalrarix.publish.rentoffernew.ui.RentPublishHomeActivity;
import com.jalrarix.publish.rentoffernew.ui.VerifyPhoneDialog;
import com.jalrarix.publish.rentoffernew.ui.content.BaseRentPublishFragment;
import com.jalrarix.taofang.net.model.ConfigBean;
import com.jalrarix.taofang.net.model.LookRoommate;
import com.jalrarix.taofang.net.model.LookRoommate2;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.List;

public class LookRoommatePublishSecondFragment extends BaseRentPublishFragment {
    private LayoutLookRoommatePublishSecondBinding binding;


    /**
     * Host activity, cast in getData; supplies isPublish, mPublishSuccess, the two draft cache
     * keys, back and finish.
     */
    private LookRoommatePublishContentActivity mActivity;

    private CommonAdapter mRoommateSexAdapter = null;
    private CommonAdapter mRoommateExpectAdapter = null;
    private CommonAdapter mYourStatusAdapter = null;

    /**
     * Active model when hasHouse is true; every read and write below goes through this one or
     * mPublishInfoWithoutHouse, never both.
     */
    private LookRoommate mPublishInfo;

    /**
     * Active model when hasHouse is false; it has no identity field, so the status grid is hidden
     * in that mode.
     */
    private LookRoommate2 mPublishInfoWithoutHouse;

    /**
     * Per-screen lists built from CopyUtils.clone of each config entry; the adapters set selected
     * flags on these entries, and the click handlers read them.
     */
    List<ConfigBean> mRoommateExpectList, mYourStatusList, mRoommateSexList;

    /**
     * Read from the "hasHouse" argument; stays false when no arguments are set.
     */
    private boolean hasHouse;

    /**
     * Keeps the name ending in the suffix of the checked sex tab; it is also attached before
     * setName, so prefilled text runs through it.
     */
    private TextWatcher mNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The tab ids map to the two fixed suffixes; with neither tab checked sexTag stays
            // empty and the text is left as typed.
            String sexTag = "";
            if (binding.rgTab.getCheckedRadioButtonId() == R.id.rb_tab_1) {
                sexTag = "先生";
            } else if (binding.rgTab.getCheckedRadioButtonId() == R.id.rb_tab_2) {
                sexTag = "女士";
            }

            String name = s.toString();
            if (!TextUtils.isEmpty(sexTag) && !TextUtils.isEmpty(name)) {
                // The listener is detached while setText runs, since setText would fire
                // afterTextChanged again and recurse.
                binding.etName.removeTextChangedListener(mNameWatcher);
                // Text equal to the bare suffix, e.g. deleting the given name from "张先生" leaving
                // "先生", is cleared entirely.
                if (sexTag.equals(name)) {
                    binding.etName.setText("");
                } else if (name.endsWith(sexTag.substring(0, 1))) {
                    binding.etName.setText(name.substring(0, name.length() - 1) + sexTag);
                    binding.etName.setSelection(name.length() - 1);
                } else if (!name.endsWith(sexTag)) {
                    binding.etName.setText(name + sexTag);
                    binding.etName.setSelection(name.length());
                }
                binding.etName.addTextChangedListener(mNameWatcher);
            }
            // Runs on every edit, including empty text, so clearing the name disables the confirm
            // button.
            checkPublishButtonEnable();

        }
    };


    /**
     * Checks fields in a fixed order, shows a toast for the first failure and returns without
     * sending; the button may already be enabled while an unchecked sex tab or empty phone still
     * stops it here.
     */
    public void submit() {

        //房客性别
        if (hasHouse) {
            if (TextUtils.isEmpty(mPublishInfo.getRoommate_sex())) {
                ToastUtils.showShort("请选择室友性别");
                return;
            }
        } else {
            if (TextUtils.isEmpty(mPublishInfoWithoutHouse.getRoommate_sex())) {
                ToastUtils.showShort("请选择室友性别");
                return;
            }
        }

        //房客条件
        if (hasHouse) {
            if (!CollectionUtil.hasData(mPublishInfo.getRoommate_condition())) {
                ToastUtils.showShort("请选择对室友的期望");
                return;
            }
        } else {
            if (!CollectionUtil.hasData(mPublishInfoWithoutHouse.getRoommate_condition())) {
                ToastUtils.showShort("请选择对室友的期望");
                return;
            }
        }

        //当前身份
        if (TextUtils.isEmpty(mPublishInfo.getMy_identity()) && hasHouse) {
            ToastUtils.showShort("请选择您的身份");
            return;
        }

        //name

        if (TextUtils.isEmpty(binding.etName.getText().toString().trim())) {
            ToastUtils.showShort("请输入姓名");
            return;
        }


        // Same tab-to-suffix mapping as the watcher; a name with no tab checked is rejected.
        String sexTag = "";
        if (binding.rgTab.getCheckedRadioButtonId() == R.id.rb_tab_1) {
            sexTag = "先生";
        } else if (binding.rgTab.getCheckedRadioButtonId() == R.id.rb_tab_2) {
            sexTag = "女士";
        }
        if (TextUtils.isEmpty(sexTag)) {
            ToastUtils.showShort("请选择性别");
            return;
        }

        // The trimmed name is stored here, unlike onDestroyView, which stores it untrimmed.
        if (hasHouse) {
            mPublishInfo.setContact_name(binding.etName.getText().toString().trim());
        } else {
            mPublishInfoWithoutHouse.setContact_name(binding.etName.getText().toString().trim());
        }

        // The phone comes only from tvPhone, which is filled in initPhone or by the verify dialog.
        if (hasHouse) {
            if (TextUtils.isEmpty(binding.tvPhone.getText().toString())) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            mPublishInfo.setContact_phone(binding.tvPhone.getText().toString());
        } else {
            if (TextUtils.isEmpty(binding.tvPhone.getText().toString())) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            mPublishInfoWithoutHouse.setContact_phone(binding.tvPhone.getText().toString());
        }

        //其他要求
        if (hasHouse) {
            mPublishInfo.setDescription(binding.etMask.getText().toString().trim());
        } else {
            mPublishInfoWithoutHouse.setDescription(binding.etMask.getText().toString().trim());
        }

        // Each mode posts its own model type to its own endpoint; the success handlers differ only
        // in the draft cache key they clear.
        NewRentUrlService mService = RetrofitSingleton.create(NewRentUrlService.class);
        if (hasHouse) {
            // The request runs through asyncAndDialog with this fragment and a progress message;
            // the result arrives in the lambda.
            mService.publishLookRoommate(new RequestBodyUtils<LookRoommate>().create(mPublishInfo))
                    .compose(RxAndroidUtils.asyncAndDialog(this, "房源发布中..."))
                    .subscribe(root -> {
                        if (ApiUtils.isSuccess(root)) {
                            // The success flag is set before the activity finishes so
                            // onDestroyView does not save the just-published data as a draft
                            // again.
                            mActivity.mPublishSuccess = true;
                            if (mActivity.isPublish()) {
                                // The draft is cleared only in publish mode, the same condition
                                // under which onDestroyView saves it.
                                ObjectSaveUtil.clearObjectByKey(mActivity, mActivity.LOOK_ROOMMATE_INFO_CACHE_KEY);
                            }
                            AnalyticsAgent.onCustomClick(LookRoommatePublishSecondFragment.class.getName(), "zsy-fb-tjcg", null);
                            LookRoommatePublishSuccessActivity.start(getActivity(), mActivity.isPublish());
                            // If the second-to-last entry of the activity list is
                            // RentPublishHomeActivity it is finished as well, so that screen
                            // closes along with this one.
                            List<Activity> activities = ActivityUtils.getActivityList();
                            if (activities.get(activities.size() - 2) instanceof RentPublishHomeActivity) {
                                activities.get(activities.size() - 2).finish();
                            }
                            mActivity.finish();

                        } else {
                            // A failed response only shows the server message; the form stays as
                            // it is so the user can retry.
                            ToastUtils.showShort(root.getMsg());
                        }
                    });

        } else {
            // Without-house branch: same flow as above, using LookRoommate2, its endpoint and its
            // cache key.
            mService.publishLookRoommateWithoutHouse(new RequestBodyUtils<LookRoommate2>().create(mPublishInfoWithoutHouse))
                    .compose(RxAndroidUtils.asyncAndDialog(this, "房源发布中..."))
                    .subscribe(root -> {
                        if (ApiUtils.isSuccess(root)) {
                            mActivity.mPublishSuccess = true;
                            if (mActivity.isPublish()) {
                                ObjectSaveUtil.clearObjectByKey(mActivity, mActivity.LOOK_ROOMMATE_INFO_CACHE_KEY_WITHOUT_HOUSE);
                            }
                            AnalyticsAgent.onCustomClick(LookRoommatePublishSecondFragment.class.getName(), "zsy-fb-tjcg", null);
                            LookRoommatePublishSuccessActivity.start(getActivity(), mActivity.isPublish());
                            List<Activity> activities = ActivityUtils.getActivityList();
                            if (activities.get(activities.size() - 2) instanceof RentPublishHomeActivity) {
                                activities.get(activities.size() - 2).finish();
                            }
                            mActivity.finish();

                        } else {
                            ToastUtils.showShort(root.getMsg());
                        }
                    });
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_look_roommate_publish_second;
    }

    @Override
    protected void findViews() {
        binding = (LayoutLookRoommatePublishSecondBinding) getBinding();
    }

    /**
     * Reads hasHouse and the publish models, so getData must have populated them before this runs.
     */
    @Override
    protected void initViews() {
        super.initViews();
        binding.headView.getBtn_left().setOnClickListener(v -> mActivity.back());
        binding.headView.setTvTitleText(hasHouse ? "有房找室友" : "无房找室友");
        binding.tvConfirm.setOnClickListener(v -> submit());

        // Grids and fields are filled before the first button check so it sees the prefilled
        // values.
        initData();

        checkPublishButtonEnable();
    }

    @Override
    protected void getData() {
        // The cast fails unless the fragment is hosted by LookRoommatePublishContentActivity.
        mActivity = (LookRoommatePublishContentActivity) getActivity();
        Bundle arguments = getArguments();
        // Keys "publishInfo", "publishInfo2" and "hasHouse" are the ones the caller must put in
        // the bundle passed to newInstance.
        if (arguments != null) {
            mPublishInfo = (LookRoommate) arguments.getSerializable("publishInfo");
            mPublishInfoWithoutHouse = (LookRoommate2) arguments.getSerializable("publishInfo2");
            hasHouse = arguments.getBoolean("hasHouse");
        }
    }


    public static LookRoommatePublishSecondFragment newInstance(Bundle bundle) {
        LookRoommatePublishSecondFragment fragment = new LookRoommatePublishSecondFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * initName must come after the grids only in that each calls checkPublishButtonEnable, which
     * reads all the model fields.
     */
    private void initData() {
        initRoommateSex();
        initRoommateExpect();
        initMask();
        initYourStatus();
        initName();
        initPhone();
    }

    /**
     * Single-choice grid: a tap marks one entry and stores its tag id as the roommate sex; convert
     * recomputes the mark from the model.
     */
    private void initRoommateSex() {
        List<ConfigBean> checkinSexMap = RentConfigUtil.getLookRoommatePublishConfigLocal().getCheckinSexMap();
        mRoommateSexList = new ArrayList<>();
        for (int i = 0; i < checkinSexMap.size(); i++) {
            mRoommateSexList.add(CopyUtils.clone(checkinSexMap.get(i)));
        }

        // Three columns; change animations are turned off so notifyDataSetChanged redraws without
        // a cross-fade, and the cast expects the default animator.
        binding.rvRoommateSex.setLayoutManager(new GridLayoutManager(mActivity, 3, OrientationHelper.VERTICAL, false));
        ((DefaultItemAnimator) binding.rvRoommateSex.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.rvRoommateSex.setHasFixedSize(true);
        binding.rvRoommateSex.setNestedScrollingEnabled(false);

        // Selection is derived from the model's roommate sex on every bind, so the model, not the
        // list flag, decides what is highlighted.
        mRoommateSexAdapter = new CommonAdapter<ConfigBean>(mActivity, R.layout.item_look_roommate_house_feature, mRoommateSexList) {
            @Override
            protected void convert(ViewHolder holder, ConfigBean configBean, int position) {
                TextView tvFeatureName = holder.getView(R.id.tv_match_name);
                tvFeatureName.setText(configBean.getTagName());
                boolean isSelected;
                if (hasHouse) {
                    isSelected = configBean.getTagId().equals(mPublishInfo.getRoommate_sex());
                } else {
                    isSelected = configBean.getTagId().equals(mPublishInfoWithoutHouse.getRoommate_sex());
                }
                configBean.setSelected(isSelected);
                tvFeatureName.setSelected(isSelected);
            }
        };
        // Only the tapped position is marked and saved; all others are cleared, so at most one sex
        // is selected.
        mRoommateSexAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < mRoommateSexList.size(); i++) {
                    if (i == position) {
                        mRoommateSexList.get(i).setSelected(true);
                        if (hasHouse) {
                            mPublishInfo.setRoommate_sex(mRoommateSexList.get(position).getTagId());
                        } else {
                            mPublishInfoWithoutHouse.setRoommate_sex(mRoommateSexList.get(position).getTagId());
                        }
                    } else {
                        mRoommateSexList.get(i).setSelected(false);
                    }
                }
                // Full refresh re-runs convert for every item, which re-syncs the flags with the
                // model.
                mRoommateSexAdapter.notifyDataSetChanged();
                checkPublishButtonEnable();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvRoommateSex.setAdapter(mRoommateSexAdapter);
    }

    /**
     * Multi-choice grid: each tap toggles one tag id in the model's roommate_condition list, which
     * must be a non-null mutable list.
     */
    private void initRoommateExpect() {
        List<ConfigBean> checkinWishMap = RentConfigUtil.getLookRoommatePublishConfigLocal().getCheckinWishMap();
        mRoommateExpectList = new ArrayList<>();
        for (int i = 0; i < checkinWishMap.size(); i++) {
            mRoommateExpectList.add(CopyUtils.clone(checkinWishMap.get(i)));
        }

        binding.rvRoommateExpect.setLayoutManager(new GridLayoutManager(mActivity, 3, OrientationHelper.VERTICAL, false));
        ((DefaultItemAnimator) binding.rvRoommateExpect.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.rvRoommateExpect.setHasFixedSize(true);
        binding.rvRoommateExpect.setNestedScrollingEnabled(false);

        // An item is selected when its tag id appears in roommate_condition; the loop stops at the
        // first match.
        mRoommateExpectAdapter = new CommonAdapter<ConfigBean>(mActivity, R.layout.item_look_roommate_house_feature, mRoommateExpectList) {
            @Override
            protected void convert(ViewHolder holder, ConfigBean configBean, int position) {
                TextView tvFeatureName = holder.getView(R.id.tv_match_name);
                tvFeatureName.setText(configBean.getTagName());
                List<String> roommateConditionList;
                if (hasHouse) {
                    roommateConditionList = mPublishInfo.getRoommate_condition();
                } else {
                    roommateConditionList = mPublishInfoWithoutHouse.getRoommate_condition();
                }
                boolean isSelected = false;
                for (int i = 0; i < roommateConditionList.size(); i++) {
                    if (roommateConditionList.get(i).equals(configBean.getTagId())) {
                        isSelected = true;
                        break;
                    }
                }
                configBean.setSelected(isSelected);
                tvFeatureName.setSelected(isSelected);
            }
        };
        // The toggle reads the flag that convert last set, so it depends on convert having run for
        // that position.
        mRoommateExpectAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Already selected: remove its id from the list; otherwise add it. E.g. tapping
                // "a" twice adds "a" then removes it again.
                boolean isSelected = mRoommateExpectList.get(position).isSelected();
                if (isSelected) {
                    if (hasHouse) {
                        mPublishInfo.getRoommate_condition().remove(mRoommateExpectList.get(position).getTagId());
                    } else {
                        mPublishInfoWithoutHouse.getRoommate_condition().remove(mRoommateExpectList.get(position).getTagId());
                    }
                } else {
                    if (hasHouse) {
                        mPublishInfo.getRoommate_condition().add(mRoommateExpectList.get(position).getTagId());
                    } else {
                        mPublishInfoWithoutHouse.getRoommate_condition().add(mRoommateExpectList.get(position).getTagId());
                    }
                }
                // Emptying the list disables confirm again, since at least one condition is
                // required.
                mRoommateExpectAdapter.notifyDataSetChanged();
                checkPublishButtonEnable();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvRoommateExpect.setAdapter(mRoommateExpectAdapter);
    }

    /**
     * Prefills remarks from the active model and keeps the "n/300" counter in step with every
     * edit.
     */
    private void initMask() {
        setMask(hasHouse ? mPublishInfo.getDescription() : mPublishInfoWithoutHouse.getDescription());
        binding.etMask.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count is the raw length including spaces, while the saved description is
                // trimmed.
                binding.tvMaskCount.setText(editable.toString().length() + "/300");
            }
        });
    }

    /**
     * Identity grid, only built in with-house mode; in the other mode the section is hidden and
     * mYourStatusList and its adapter stay null.
     */
    private void initYourStatus() {
        if (hasHouse) {
            binding.llStatus.setVisibility(View.VISIBLE);

            List<ConfigBean> publishIdentityMap = RentConfigUtil.getLookRoommatePublishConfigLocal().getPublishIdentityMap();
            mYourStatusList = new ArrayList<>();
            for (int i = 0; i < publishIdentityMap.size(); i++) {
                mYourStatusList.add(CopyUtils.clone(publishIdentityMap.get(i)));
            }

            // Two columns, with the same animator and sizing setup as the other grids.
            binding.rvYourStatus.setLayoutManager(new GridLayoutManager(mActivity, 2, OrientationHelper.VERTICAL, false));
            ((DefaultItemAnimator) binding.rvYourStatus.getItemAnimator()).setSupportsChangeAnimations(false);
            binding.rvYourStatus.setHasFixedSize(true);
            binding.rvYourStatus.setNestedScrollingEnabled(false);

            mYourStatusAdapter = new CommonAdapter<ConfigBean>(mActivity, R.layout.item_look_roommate_house_feature, mYourStatusList) {

                @Override
                protected void convert(ViewHolder holder, ConfigBean configBean, int position) {
                    TextView tvFeatureName = holder.getView(R.id.tv_match_name);
                    tvFeatureName.setText(configBean.getTagName());
                    // Selected when the tag id equals the model's my_identity; single choice like
                    // the sex grid.
                    boolean isSelected = configBean.getTagId().equals(mPublishInfo.getMy_identity());
                    configBean.setSelected(isSelected);
                    tvFeatureName.setSelected(isSelected);
                }
            };

            // Marks the tapped entry, stores its id as my_identity and clears every other flag.
            mYourStatusAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    for (int i = 0; i < mYourStatusList.size(); i++) {
                        if (i == position) {
                            mYourStatusList.get(i).setSelected(true);
                            mPublishInfo.setMy_identity(mYourStatusList.get(position).getTagId());
                        } else {
                            mYourStatusList.get(i).setSelected(false);
                        }
                    }
                    mYourStatusAdapter.notifyDataSetChanged();
                    checkPublishButtonEnable();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            binding.rvYourStatus.setAdapter(mYourStatusAdapter);
        } else {
            binding.llStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the name text and the sex tabs from the saved contact name; the tab listener is
     * attached last, so these checks do not rewrite the text.
     */
    private void initName() {
        // Attached before setName, so the prefilled text passes through the watcher with whatever
        // tab is checked at that moment.
        binding.etName.addTextChangedListener(mNameWatcher);
        setName(hasHouse ? mPublishInfo.getContact_name() : mPublishInfoWithoutHouse.getContact_name());
        // With no saved name, or one without either suffix, the first tab is checked by default; a
        // name with a suffix keeps the tab setName chose.
        if ((hasHouse && TextUtils.isEmpty(mPublishInfo.getContact_name()))
                || (!hasHouse && TextUtils.isEmpty(mPublishInfoWithoutHouse.getContact_name()))) {
            binding.rgTab.check(R.id.rb_tab_1);
        } else {
            if (hasHouse) {
                if (mPublishInfo.getContact_name().endsWith("先生") || mPublishInfo.getContact_name().endsWith("女士")) {
                } else {
                    binding.rgTab.check(R.id.rb_tab_1);
                }
            } else {
                if (mPublishInfoWithoutHouse.getContact_name().endsWith("先生") || mPublishInfoWithoutHouse.getContact_name().endsWith("女士")) {
                } else {
                    binding.rgTab.check(R.id.rb_tab_1);
                }
            }

        }

        // Swaps the name's suffix for the tapped tab's text, e.g. "张先生" becomes "张女士", and appends
        // it if no suffix is present.
        binding.rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            View radioButton = group.findViewById(checkedId);
            // Only taps count: programmatic check calls leave the button unpressed, so they return
            // early and never edit the text.
            boolean isPressed = radioButton.isPressed();
            if (!isPressed) {
                return;
            }
            // The new suffix is the radio button's label text, not a constant, so it relies on the
            // labels matching the suffixes the watcher uses.
            String sexTag = ((RadioButton) radioButton).getText().toString();
            String name = binding.etName.getText().toString();
            if (!TextUtils.isEmpty(name)) {
                // Both suffixes are two characters long, so cutting two characters removes exactly
                // the old suffix.
                if (name.endsWith("先生")) {
                    name = name.substring(0, name.length() - 2) + sexTag;
                    binding.etName.setText(name);
                } else if (name.endsWith("女士")) {
                    name = name.substring(0, name.length() - 2) + sexTag;
                    binding.etName.setText(name);
                } else {
                    // The setText calls here also go through the watcher, which finds the name
                    // already ending in the checked tab's suffix and leaves it.
                    binding.etName.setText(name + sexTag);
                }
            }
        });
    }

    /**
     * Prefers the saved contact phone and falls back to the logged-in user's mobile; afterwards
     * the number changes only through the verify dialog.
     */
    private void initPhone() {
        if (hasHouse) {
            if (!TextUtils.isEmpty(mPublishInfo.getContact_phone())) {
                binding.tvPhone.setText(mPublishInfo.getContact_phone());
            } else {
                binding.tvPhone.setText(UserProfile.instance().getMobile());
            }
        } else {
            if (!TextUtils.isEmpty(mPublishInfoWithoutHouse.getContact_phone())) {
                binding.tvPhone.setText(mPublishInfoWithoutHouse.getContact_phone());
            } else {
                binding.tvPhone.setText(UserProfile.instance().getMobile());
            }
        }

        // Each tap opens a new VerifyPhoneDialog whose result replaces the shown number; no number
        // is shown if the dialog is dismissed without a result.
        binding.tvPhone.setOnClickListener(v -> {
            VerifyPhoneDialog dialog = new VerifyPhoneDialog(mActivity, 3);
            dialog.setResultListener(mobile -> binding.tvPhone.setText(mobile));
            dialog.show();
        });
    }

    /**
     * Null becomes empty so both the text and the counter get a valid value, e.g. null shows
     * "0/300".
     */
    private void setMask(String mask) {
        if (mask == null) {
            mask = "";
        }
        binding.etMask.setText(mask);
        binding.tvMaskCount.setText(mask.length() + "/300");
    }

    /**
     * A name ending in a suffix also checks the matching tab, "…先生" the first and "…女士" the
     * second; any other name, null included, is only set as text.
     */
    private void setName(String name) {
        if (!TextUtils.isEmpty(name) && (name.endsWith("先生") || name.endsWith("女士"))) {
            binding.etName.setText(name);
            if (name.endsWith("先生")) {
                binding.rgTab.check(R.id.rb_tab_1);
            } else if (name.endsWith("女士")) {
                binding.rgTab.check(R.id.rb_tab_2);
            }
        } else {
            binding.etName.setText(name);
        }
    }

    /**
     * Enabled only with a roommate sex, at least one condition, an identity in with-house mode and
     * a non-blank name; phone and the sex tab are left to submit.
     */
    private void checkPublishButtonEnable() {

        binding.tvConfirm.setEnabled(!TextUtils.isEmpty(hasHouse ? mPublishInfo.getRoommate_sex() : mPublishInfoWithoutHouse.getRoommate_sex())
                && CollectionUtil.hasData(hasHouse ? mPublishInfo.getRoommate_condition() : mPublishInfoWithoutHouse.getRoommate_condition())
                && (hasHouse ? !TextUtils.isEmpty(mPublishInfo.getMy_identity()) : true)
                && !TextUtils.isEmpty(binding.etName.getEditableText().toString().trim()));
    }

    /**
     * Copies the current text fields back into the active model so a later view or saved draft
     * keeps them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The name is kept untrimmed here, so any trailing spaces and the suffix survive into the
        // draft.
        if (hasHouse) {
            mPublishInfo.setDescription(binding.etMask.getText().toString().trim());
            mPublishInfo.setContact_name(binding.etName.getText().toString());
            mPublishInfo.setContact_phone(binding.tvPhone.getText().toString());
            // A draft is saved only in publish mode and only if submit has not succeeded, matching
            // the clear in the success handler.
            if (mActivity.isPublish() && !mActivity.mPublishSuccess) {
                ObjectSaveUtil.saveObjectValue(mActivity.getApplicationContext(), mActivity.LOOK_ROOMMATE_INFO_CACHE_KEY, mPublishInfo);
            }
        } else {
            mPublishInfoWithoutHouse.setDescription(binding.etMask.getText().toString().trim());
            mPublishInfoWithoutHouse.setContact_name(binding.etName.getText().toString());
            mPublishInfoWithoutHouse.setContact_phone(binding.tvPhone.getText().toString());
            if (mActivity.isPublish() && !mActivity.mPublishSuccess) {
                ObjectSaveUtil.saveObjectValue(mActivity.getApplicationContext(), mActivity.LOOK_ROOMMATE_INFO_CACHE_KEY_WITHOUT_HOUSE, mPublishInfoWithoutHouse);
            }

        }
    }


}
