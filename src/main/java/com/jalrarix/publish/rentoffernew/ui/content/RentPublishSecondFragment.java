/*
 * Runs the second step of publishing a rental listing: it fills a form from the
 * RentOfferPublishInfo held by the host RentPublishContentActivity, lets the user edit it, and
 * posts it. initViews reads mHouseType and mPublishInfo, which getData sets, so getData has to
 * have run first. The house type decides which sections appear: the equipment grid shows for types
 * 1 to 4, while the feature grid, the rent-requirement grid and the check-in rows show only for
 * types 1 and 2. Grid taps toggle entries in lists read from the publish info, and the check-in
 * dialog writes its keys straight into it. submit() validates the fields in order, copies them
 * into the info and sends it. onDestroyView copies the typed fields back and saves a draft unless
 * publishing already succeeded.
 */
package com.jalrarix.publish.rentoffernew.ui.content;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.model.rentoffer.RentInputInfo;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.ObjectSaveUtil;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.rent.SelectInfoWheelDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.util.RequestBodyUtils;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.LayoutPublishSecondBinding;
import com.jalrarix.publish.rentoffernew.ui.RentPublishContentActivity;
import com.jalrarix.publish.rentoffernew.ui.RentPublishHomeActivity;
import com.jalrarix.publish.rentoffernew.ui.VerifyPhoneDialog;
import com.jalrarix.taofang.net.model.PublishRentResult;
import com.jalrarix.taofang.net.model.RentOfferPublishInfo;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.List;

/**
 * Every form field reads from and writes to the single publish info object owned by the activity,
 * so edits made here stay there when this view is rebuilt.
 */
public class RentPublishSecondFragment extends BaseRentPublishFragment {

    /**
     * Set in findViews by casting the base class binding. Every view access below goes through it.
     */
    private LayoutPublishSecondBinding binding;
    /**
     * The activity's shared publish object. Title, description, contact and phone are copied into
     * it in submit() and in onDestroyView.
     */
    private RentOfferPublishInfo mPublishInfo;
    /**
     * Read from the "house_type" argument, with 1 as the default. It drives which sections
     * initViews and init() show.
     */
    private int mHouseType;
    private RentPublishContentActivity mActivity;
    /**
     * Only 0 and 1 are set in this class. Status 1 checks the format of the code but still lets it
     * be left empty; see submit().
     */
    private int mVerifyCodeStatus = 0; //核验码显示状态  0 不显示   1 显示非必填  2 显示必填
    /**
     * Keeps the name field ending in the gender suffix of the checked tab. It does nothing while
     * no tab is checked or the field is empty.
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
            String genderFix = "";
            if (binding.rgTab.getCheckedRadioButtonId() == R.id.rb_tab_1) {
                genderFix = "先生";
            } else if (binding.rgTab.getCheckedRadioButtonId() == R.id.rb_tab_2) {
                genderFix = "女士";
            }
            String name = s.toString();
            if (TextUtils.isEmpty(genderFix) || TextUtils.isEmpty(name)) {
                return;
            }
            // The watcher detaches itself before calling setText, because its own edit would
            // otherwise call afterTextChanged again without end. It is attached again at the end.
            binding.etName.removeTextChangedListener(this);
            // If only the suffix is left, for example after the user deleted the name before "先生",
            // the whole field is cleared.
            if (genderFix.equals(name)){
                binding.etName.setText("");
            }else if (name.endsWith(genderFix.substring(0, 1))) {
                binding.etName.setText(name.substring(0, name.length() - 1) + genderFix);
                binding.etName.setSelection(name.length() - 1);
            } else if (!name.endsWith(genderFix)) {
                binding.etName.setText(name + genderFix);
                binding.etName.setSelection(name.length());
            }
            binding.etName.addTextChangedListener(this);
        }
    };

    /**
     * Holds exactly two rows: index 0 is the viewing time (type 13) and index 1 is the check-in
     * time (type 14). The dialog listener reads its results by the same indices.
     */
    private List<RentInputInfo> CheckInLine = new ArrayList<>();
    /**
     * Built on the first row click and reused after that. It gets the current rows on every click.
     */
    private SelectInfoWheelDialog mCheckInLineDialog; //入住时间 看房时间弹窗

    /**
     * Each grid adapter is paired with the list of selected labels that its convert() and click
     * handler share.
     */
    private CommonAdapter mHouseMatchAdapter = null; //房屋配备
    private List<String> mSelectedMatchs = null;
    private CommonAdapter mHouseFeatureAdapter = null; //房屋特色配置
    private List<String> mSelectedHouseFeature = null;
    private CommonAdapter mRentRequireAdapter = null; //租房要求
    private List<String> mSelectedRentRequire = null;

    @Override
    protected int setLayoutId() {
        return R.layout.layout_publish_second;
    }


    @Override
    protected void findViews() {
        binding = (LayoutPublishSecondBinding) getBinding();
    }

    @Override
    protected void getData() {
        // getArguments() is only filled when the fragment is made through newInstance.
        mHouseType = getArguments().getInt("house_type", 1);
        mActivity = (RentPublishContentActivity) getActivity();
        mPublishInfo = mActivity.getPublishInfo();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // For house type 6 the label depends on getCarAttr(); for every other type it depends on
        // getRentType(). In both cases "1" picks the first label.
        String rentTypeStr = mHouseType == 6 ? ("1".equals(mPublishInfo.getCarAttr()) ? "车位" : "车库") : ("1".equals(mPublishInfo.getRentType()) ? "整租" : "合租");
        StringBuilder titleBuilder = new StringBuilder();
        // Pieces that are empty are skipped. For example, block "X", room "2", hall "1", toilet
        // "1", area "89", rent type "1" and no fitment give "X2室1厅1卫89平米整租".
        titleBuilder.append(mPublishInfo.getBlockName()).
                append(TextUtils.isEmpty(mPublishInfo.getRoom()) ? "" : mPublishInfo.getRoom() + "室").
                append(TextUtils.isEmpty(mPublishInfo.getHall()) ? "" : mPublishInfo.getHall() + "厅").
                append(TextUtils.isEmpty(mPublishInfo.getToilet()) ? "" : mPublishInfo.getToilet() + "卫").
                append(mPublishInfo.getBuildArea()).
                append("平米").
                append(rentTypeStr).
                append(TextUtils.isEmpty(mPublishInfo.getFitmentName()) ? "" : mPublishInfo.getFitmentName());
        binding.etTitle.setText(titleBuilder.toString());

        // Rebuilds the four optional sections from the publish info; reset() calls the same
        // method.
        init();

        setHouseDescription(mPublishInfo.getDetailContent());

        initName();

        // If no phone is stored yet, the logged-in account's mobile number is used.
        if (!TextUtils.isEmpty(mPublishInfo.getPhone())) {
            binding.tvPhone.setText(mPublishInfo.getPhone());
        } else {
            binding.tvPhone.setText(UserProfile.instance().getMobile());
        }
        binding.tvPhone.setOnClickListener(v -> {
            // The phone can only be changed through the verification dialog, and only when the
            // activity reports isPublish(). The dialog's result replaces the displayed phone.
            if (mActivity.isPublish()) {
                VerifyPhoneDialog phoneDialog = new VerifyPhoneDialog(mActivity, 1);
                phoneDialog.setResultListener(this.binding.tvPhone::setText);
                phoneDialog.show();
            }
        });
        // The verify code row shows only for city "hf" with house type 1. There it is optional
        // (status 1); everywhere else it is hidden and submit() skips the check.
        if ("hf".equals(mPublishInfo.getCity()) && 1 == mHouseType) {
            binding.llGroupVerifyCode.setVisibility(View.VISIBLE);
            mVerifyCodeStatus = 1;
        } else {
            binding.llGroupVerifyCode.setVisibility(View.GONE);
            mVerifyCodeStatus = 0;
        }
        binding.llReset.setOnClickListener(v -> reset());

        binding.tvConfirm.setOnClickListener(v -> submit());

        binding.headView.setTvTitleText(mActivity.getTitleDes());
        binding.headView.getBtn_left().setOnClickListener(v -> mActivity.back());

        // Keeps the "n/300" counter in step with typing; setHouseDescription sets it for text put
        // in by code.
        binding.tvHouseDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tvHouseDescriptionCount.setText(s.toString().length() + "/300");
            }
        });
    }

    /**
     * The watcher is attached before setName runs, so the text that setName sets passes through it
     * once a tab is checked.
     */
    private void initName() {
        binding.etName.addTextChangedListener(mNameWatcher);
        setName(mPublishInfo.getContact());

        // A contact that is missing or has no known suffix puts the form on the first tab.
        if (TextUtils.isEmpty(mPublishInfo.getContact())) {
            binding.rgTab.check(R.id.rb_tab_1);
        } else {
            if (!mPublishInfo.getContact().endsWith("先生") && !mPublishInfo.getContact().endsWith("女士")) {
                binding.rgTab.check(R.id.rb_tab_1);
            }
        }

        binding.rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            View rb = group.findViewById(checkedId);
            if (null == rb) {
                return;
            }
            // 用户手动点击才做监听
            if (!rb.isPressed()) {
                return;
            }
            RadioButton radioButton = (RadioButton) rb;
            String genderFix = radioButton.getText().toString();

            String name = binding.etName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            // A name that already has a suffix has its last two characters swapped, so "张先生" with
            // the second tab becomes "张女士". Because the new suffix matches the tab that is now
            // checked, the name watcher leaves the text alone.
            if (name.endsWith("先生") || name.endsWith("女士")) {
                String nameFix = name.substring(0, name.length() - 2) + genderFix;
                binding.etName.setText(nameFix);
            } else {
                binding.etName.setText(name + genderFix);
            }
        });
    }

    /**
     * Asks for confirmation first. Only the right-hand button clears the step's fields, then
     * rebuilds the sections and sends an analytics event.
     */
    public void reset() {
        new ModalDialog.Builder()
                .content("确认重置")
                .left("取消")
                .light(ModalDialog.LightType.RIGHT)
                .right("确认")
                .rightClick(view -> {
                    // This must run before init() below, because init() reads the selection lists
                    // and check-in values back from the info.
                    mPublishInfo.resetP2Data();
                    binding.etTitle.setText("");
                    binding.etVerifyCode.setText("");
                    //房屋配备 租房要求 房屋特色 入住时间
                    init();
                    setHouseDescription("");
                    // With an empty name, setName leaves the field empty and checks the first tab.
                    setName("");
                    binding.tvPhone.setText("");

                    AnalyticsAgent.onCustomClick(mActivity.getClass().getName(), "fbfyzz-cz2", null);
                })
                .build(getActivity())
                .show();
    }

    /**
     * Only this path stores "house_type"; a fragment made any other way gets the default of 1 in
     * getData.
     */
    public static RentPublishSecondFragment newInstance(int houseType) {
        //动态传参
        Bundle bundle = new Bundle();
        bundle.putInt("house_type", houseType);
        RentPublishSecondFragment fragment = new RentPublishSecondFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each section hides itself and returns early when the house type does not use it.
     */
    private void init() {
        initHouseMatch();
        initHouseFeature();
        initRentRequire();
        initCheckIn();
    }

    private void initCheckIn() {
        if (mHouseType == 1 || mHouseType == 2) {
            binding.includeCheckIn.setVisibility(View.VISIBLE);
            binding.rovCheckIn.setVisibility(View.VISIBLE);
        } else {
            binding.includeCheckIn.setVisibility(View.GONE);
            binding.rovCheckIn.setVisibility(View.GONE);
            return;
        }
        CheckInLine.clear();
        String SeeHouseTime = "";
        // Only a numeric viewing-time key is mapped to a label through the config map. Any other
        // value shows an empty label with the "请选择" hint.
        if (StringUtils.isNumeric(mPublishInfo.getLookHouseTime())) {
            SeeHouseTime = RentConfigUtil.getRentPublishProfile().getLookHouseTimeMap().get(mPublishInfo.getLookHouseTime());
        }
        CheckInLine.add(new RentInputInfo("看房时间", SeeHouseTime, "请选择", "", false, 13));
        // The raw key is kept on the row, so the dialog result can be written back as a key rather
        // than a label.
        CheckInLine.get(0).setKeyString(mPublishInfo.getLookHouseTime());
        String CheckInTime = "";
        if (!TextUtils.isEmpty(mPublishInfo.getCheckinTime())) {
            //这里需要时间格式化
            try {
                // Expects three dash-separated parts; a two-character part that starts with 0
                // loses the zero, so "07" becomes "7". A value with any other number of parts
                // leaves the label empty.
                String[] split = mPublishInfo.getCheckinTime().split("-");
                for (int i = 0; i < split.length; i++) {
                    if (2 == split[i].length() && split[i].startsWith("0")) {
                        split[i] = split[i].substring(1);
                    }
                }
                if (split.length == 3) {
                    CheckInTime = split[0] + "年" + split[1] + "月" + split[2] + "日";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CheckInLine.add(new RentInputInfo("入住时间", CheckInTime, "请选择", "", false, 14));
        CheckInLine.get(1).setKeyString(mPublishInfo.getCheckinTime());
        binding.rovCheckIn.setItemCount(CheckInLine.size());
        binding.rovCheckIn.setData(CheckInLine);

        // Marks the tapped row selected and opens the shared dialog. setClosableByStstem(false) is
        // passed when the dialog is built.
        binding.rovCheckIn.setOnItemClickListener((view, info, position) -> {
            CheckInLine.get(position).setSelected(true);
            if (null == mCheckInLineDialog) {
                mCheckInLineDialog = new SelectInfoWheelDialog(getActivity(), mHouseType);
                mCheckInLineDialog.setClosableByStstem(false);
                mCheckInLineDialog.setOnChangeDataListener(resultList -> {
                    // Redraws the rows, then copies the keys of result 0 and result 1 into the
                    // viewing and check-in times.
                    binding.rovCheckIn.updateData();
                    RentInputInfo rentInputInfo = resultList.get(0);
                    mPublishInfo.setLookHouseTime(rentInputInfo.getKeyString());
                    RentInputInfo rentInputInfo1 = resultList.get(1);
                    mPublishInfo.setCheckinTime(rentInputInfo1.getKeyString());
                });
            }
            mCheckInLineDialog.setData(CheckInLine);
            mCheckInLineDialog.show();
        });

    }

    /**
     * Types 1 to 4 show the grid. The options come from the equipment config map, keyed by the
     * house type as a string, for example "3".
     */
    private void initHouseMatch() {
        switch (mHouseType) {
            case 1:
            case 2:
            case 3:
            case 4:
                binding.tvHouseMatchTitle.setVisibility(View.VISIBLE);
                binding.rvHouseMatch.setVisibility(View.VISIBLE);
                //房屋配备
                mSelectedMatchs = mPublishInfo.getHouseMating();
                // A null list is replaced with an empty one, so a tap can add to it.
                if (mSelectedMatchs == null) {
                    mSelectedMatchs = new ArrayList<>();
                }
                List<String> houseMatchList = RentConfigUtil.getRentPublishProfile().getHouseEquipmentMap().get(String.valueOf(mHouseType));

                // Four columns. Nested scrolling is turned off so the page's outer scroll
                // container does the scrolling.
                binding.rvHouseMatch.setLayoutManager(new GridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false));
                binding.rvHouseMatch.setHasFixedSize(true);
                binding.rvHouseMatch.setNestedScrollingEnabled(false);
                mHouseMatchAdapter = new CommonAdapter<String>(mActivity, R.layout.item_house_match, houseMatchList) {
                    @Override
                    protected void convert(ViewHolder holder, String content, int position) {
                        TextView tvMatchName = holder.getView(R.id.tv_match_name);
                        tvMatchName.setText(content);

                        // An item is drawn as selected only if its label is in the selected list;
                        // this is matched by string equality.
                        if (CollectionUtil.hasData(mSelectedMatchs)) {
                            if (mSelectedMatchs.indexOf(content) != -1) {
                                tvMatchName.setSelected(true);
                            } else {
                                tvMatchName.setSelected(false);
                            }
                        } else {
                            tvMatchName.setSelected(false);
                        }
                    }
                };
                mHouseMatchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Each tap toggles the label, with no limit on how many are selected. The
                        // full refresh redraws every item's selected state.
                        String content = houseMatchList.get(position);
                        if (CollectionUtil.hasData(mSelectedMatchs)) {
                            if (mSelectedMatchs.indexOf(content) != -1) {
                                mSelectedMatchs.remove(content);
                            } else {
                                mSelectedMatchs.add(content);
                            }
                        } else {
                            mSelectedMatchs.add(content);
                        }
                        mHouseMatchAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                binding.rvHouseMatch.setAdapter(mHouseMatchAdapter);

                break;
            default:
                binding.rvHouseMatch.setVisibility(View.GONE);
                binding.tvHouseMatchTitle.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * Features are limited to three selected labels.
     */
    private void initHouseFeature() {
        if (mHouseType == 1 || mHouseType == 2) {
            binding.rvHouseFeature.setVisibility(View.VISIBLE);
            binding.tvHouseFeatureTitle.setVisibility(View.VISIBLE);
        } else {
            binding.rvHouseFeature.setVisibility(View.GONE);
            binding.tvHouseFeatureTitle.setVisibility(View.GONE);
            return;
        }
        //房屋特色配置
        mSelectedHouseFeature = mPublishInfo.getHouseFeature();
        List<String> houseFeatureConfig = RentConfigUtil.getRentPublishProfile().getHouseFeature();
        binding.rvHouseFeature.setLayoutManager(new GridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false));
        binding.rvHouseFeature.setHasFixedSize(true);
        binding.rvHouseFeature.setNestedScrollingEnabled(false);
        mHouseFeatureAdapter = new CommonAdapter<String>(mActivity, R.layout.item_house_match, houseFeatureConfig) {
            @Override
            protected void convert(ViewHolder holder, String content, int position) {
                TextView tvMatchName = holder.getView(R.id.tv_match_name);
                tvMatchName.setText(content);

                if (CollectionUtil.hasData(mSelectedHouseFeature)) {
                    if (mSelectedHouseFeature.indexOf(content) != -1) {
                        tvMatchName.setSelected(true);
                    } else {
                        tvMatchName.setSelected(false);
                    }
                } else {
                    tvMatchName.setSelected(false);
                }
            }
        };
        mHouseFeatureAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String content = houseFeatureConfig.get(position);
                if (CollectionUtil.hasData(mSelectedHouseFeature)) {
                    if (mSelectedHouseFeature.indexOf(content) != -1) {
                        mSelectedHouseFeature.remove(content);
                    } else {
                        // A fourth pick is refused with a toast and the list stays unchanged;
                        // removing a label is always allowed.
                        if (mSelectedHouseFeature.size() >= 3) {
                            ToastUtils.showShort("最多可选择三个");
                            return;
                        }
                        mSelectedHouseFeature.add(content);
                    }
                } else {
                    if (mSelectedHouseFeature.size() >= 3) {
                        ToastUtils.showShort("最多可选择三个");
                        return;
                    }
                    mSelectedHouseFeature.add(content);
                }
                mHouseFeatureAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvHouseFeature.setAdapter(mHouseFeatureAdapter);


    }


    /**
     * Some options belong to a mutually exclusive group taken from the config, and at most one of
     * that group stays selected.
     */
    private void initRentRequire() {
        if (mHouseType == 1 || mHouseType == 2) {
            binding.rvRentRequire.setVisibility(View.VISIBLE);
            binding.tvRentRequireTitle.setVisibility(View.VISIBLE);
        } else {
            binding.rvRentRequire.setVisibility(View.GONE);
            binding.tvRentRequireTitle.setVisibility(View.GONE);
            return;
        }
        //租房要求
        mSelectedRentRequire = mPublishInfo.getRentRequire();
        List<String> rentRequireConfig = RentConfigUtil.getRentPublishProfile().getRentRequire();

        binding.rvRentRequire.setLayoutManager(new GridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false));
        binding.rvRentRequire.setHasFixedSize(true);
        binding.rvRentRequire.setNestedScrollingEnabled(false);
        mRentRequireAdapter = new CommonAdapter<String>(mActivity, R.layout.item_house_match, rentRequireConfig) {
            @Override
            protected void convert(ViewHolder holder, String content, int position) {
                TextView tvMatchName = holder.getView(R.id.tv_match_name);
                tvMatchName.setText(content);

                if (CollectionUtil.hasData(mSelectedRentRequire)) {
                    if (mSelectedRentRequire.indexOf(content) != -1) {
                        tvMatchName.setSelected(true);
                    } else {
                        tvMatchName.setSelected(false);
                    }
                } else {
                    tvMatchName.setSelected(false);
                }
            }
        };
        mRentRequireAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String content = rentRequireConfig.get(position);
                // Tapping a selected label removes it.
                if (CollectionUtil.hasData(mSelectedRentRequire) && mSelectedRentRequire.indexOf(content) != -1) {
                    mSelectedRentRequire.remove(content);
                } else {
                    // If the tapped label is in the exclusive group, every group member is removed
                    // before it is added. For example, group [A, B] with [A, C] selected: tapping
                    // B removes A, giving [C], and then adds B, giving [C, B].
                    List<String> rentRequireMutext = RentConfigUtil.getRentPublishProfile().getRentRequireMutext();

                    if (CollectionUtil.hasData(rentRequireMutext) && rentRequireMutext.indexOf(rentRequireConfig.get(position)) != -1) {
                        for (int i = 0; i < rentRequireMutext.size(); i++) {
                            int index = mSelectedRentRequire.indexOf(rentRequireMutext.get(i));
                            if (index != -1) {
                                mSelectedRentRequire.remove(index);
                            }
                        }
                    }
                    mSelectedRentRequire.add(content);
                }
                mRentRequireAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.rvRentRequire.setAdapter(mRentRequireAdapter);
    }

    /**
     * A null description becomes "". The counter shows the length against 300, but nothing here
     * enforces that limit.
     */
    private void setHouseDescription(String text) {
        text = null == text ? "" : text;
        binding.tvHouseDescription.setText(text);
        binding.tvHouseDescriptionCount.setText(text.length() + "/300");
    }

    /**
     * Chooses the tab from the name's suffix. "张女士" is kept and checks the second tab, "张" becomes
     * "张先生" and checks the first, and an empty name stays empty with the first tab checked.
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
            name = TextUtils.isEmpty(name) ? name : name + "先生";
            binding.etName.setText(name);
            binding.rgTab.check(R.id.rb_tab_1);
        }
    }

    /**
     * Checks run in order, and each failure shows a toast and returns. Fields checked earlier have
     * already been written into mPublishInfo by then, so the title is stored even when the
     * description is missing.
     */
    public void submit() {
        if (TextUtils.isEmpty(binding.etTitle.getText().toString())) {
            ToastUtils.showShort("请输入房源标题");
            return;
        }
        mPublishInfo.setTitle(binding.etTitle.getText().toString());
        // Status 0 skips the verify code entirely. Status 2 also requires the code to be present.
        if (mVerifyCodeStatus != 0) {
            String verifyCode = binding.etVerifyCode.getText().toString();
            if (mVerifyCodeStatus == 2 && TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showShort("请填写核验码");
                return;
            }
            // This check runs for status 1 as well as 2. A code that is entered needs exactly
            // 16 digits to pass.
            if (!TextUtils.isEmpty(verifyCode) && (!StringUtils.isNumeric(verifyCode) || 16 != verifyCode.length())) {
                ToastUtils.showShort("请填写正确的16位数字核验码");
                return;
            }
        }
        if (TextUtils.isEmpty(binding.tvHouseDescription.getText().toString())) {
            ToastUtils.showShort("请输入房源描述");
            return;
        }
        mPublishInfo.setDetailContent(binding.tvHouseDescription.getText().toString());

        if (TextUtils.isEmpty(binding.etName.getText().toString())) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        // The name text is stored as typed; the gender is only checked to make sure a tab is
        // selected.
        String genderStr = "";
        if (binding.rgTab.getCheckedRadioButtonId() == R.id.rb_tab_1) {
            genderStr = "先生";
        } else if (binding.rgTab.getCheckedRadioButtonId() == R.id.rb_tab_2) {
            genderStr = "女士";
        }
        if (TextUtils.isEmpty(genderStr)) {
            ToastUtils.showShort("请选择性别");
            return;
        }
        mPublishInfo.setContact(binding.etName.getText().toString());

        if (TextUtils.isEmpty(binding.tvPhone.getText().toString())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        mPublishInfo.setPhone(binding.tvPhone.getText().toString());
        // The draft is saved before the request, so a failed request still leaves it cached.
        if (mActivity.isPublish()) {
            ObjectSaveUtil.saveObjectValue(mActivity.getApplicationContext(), mActivity.RENT_INFO_CACHE_KEY, mPublishInfo);
        }
        AnalyticsAgent.onCustomClick(mActivity.getClass().getName(), "fbfyzz-qrfb", null);
        // The body is built from the whole publish info. The success branch expects getData() to
        // be a PublishRentResult that carries the new rent id.
        RetrofitSingleton.create(NewRentUrlService.class)
                .publishRentOffer(new RequestBodyUtils<RentOfferPublishInfo>().create(mPublishInfo))
                .compose(RxAndroidUtils.asyncAndError(mActivity))
                .subscribe(root -> {
                    if (ApiUtils.isSuccess(root)) {
                        // Setting this flag stops onDestroyView from saving again the draft that
                        // has just been cleared.
                        mActivity.mPublishSuccess = true;
                        if (mActivity.isPublish()) {
                            ObjectSaveUtil.clearObjectByKey(mActivity, mActivity.RENT_INFO_CACHE_KEY);
                        }
                        // The success page gets the house flag (types 1 and 2), the deposit and
                        // credential flags (each equal to 1), and the new id.
                        ARouter.getInstance().build("/publish/rentPublishSuccess")
                                .withBoolean("isHouse", (1 == mHouseType || 2 == mHouseType))
                                .withBoolean("isDeposit", 1 == mPublishInfo.is_money_house)
                                .withBoolean("isCredentials", 1 == mPublishInfo.owner_real)
                                .withString("houseId", ((PublishRentResult) root.getData()).getRentId())
                                .navigation();
                        // If the activity just below this one is RentPublishHomeActivity, it is
                        // finished as well as this one.
                        List<Activity> activityList = ActivityUtils.getActivityList();
                        if (activityList.get(activityList.size() - 2) instanceof RentPublishHomeActivity) {
                            activityList.get(activityList.size() - 2).finish();
                        }
                        mActivity.finish();
                    } else {
                        ToastUtils.showShort(root.getMsg());
                    }
                });
    }

    /**
     * Copies the four text fields into the shared info, so they come back the next time this view
     * is built. The draft is written to the cache only while publishing and only before a
     * successful submit.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPublishInfo.setTitle(binding.etTitle.getText().toString());
        mPublishInfo.setDetailContent(binding.tvHouseDescription.getText().toString());
        mPublishInfo.setContact(binding.etName.getText().toString());
        mPublishInfo.setPhone(binding.tvPhone.getText().toString());
        if (mActivity.isPublish() && ! mActivity.mPublishSuccess) {
            ObjectSaveUtil.saveObjectValue(mActivity.getApplicationContext(), mActivity.RENT_INFO_CACHE_KEY, mPublishInfo);
        }
    }
}
