/*
 * Form screen that builds and posts a rent-want request. preparedCreate injects route extras and
 * binds the layout, and initData wires the listeners and starts requestConfig. The asynchronous
 * config result reaches setConfig, which fills the area, metro and house-type lists and then calls
 * setData to install the selector callbacks. Those callbacks write comma-joined id strings into
 * shared fields, which publish validates and posts, opening the success screen when the server
 * reports success. The back key and the header's left button both go through the same
 * discard-confirmation dialog.
 */
package com.jalrarix.publish.rentwantnew;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.model.housesizer.MainItem;
import com.jalrarix.library.model.housesizer.SelectedItem;
import com.jalrarix.library.model.housesizer.SubItem;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.TaskHelper;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.rentwant.HouseSizerView;
import com.jalrarix.library.ui.tools.GirdViewItemSpaceDecoration;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityRentWantPublishContentBinding;
import com.jalrarix.publish.rentoffernew.ui.VerifyPhoneDialog;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;
import com.jalrarix.taofang.net.service.AznUrlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布求租内容页
 *
 */
@Route(path = "/publish/rentWantNew", extras = 1)
public class RentWantPublishContentActivity extends BaseCommonActivity {

    private ActivityRentWantPublishContentBinding binding;
    private RentAllConfigBean beans;

    /**
     * Filled from the "houseType" intent extra by ARouter injection in preparedCreate; publish
     * sends it as "infotype".
     */
    @Autowired
    int houseType;

    /**
     * House-type options from config. After setConfig, exactly one item is selected, and its index
     * is kept in the adapter's mLastSelectedPosition.
     */
    private List<RentAllConfigBean.RentHousetypeBean> rentTypeList = null;//租房类型
    private HouseRentTypeAdapter rentTypeAdapter = null;
    /**
     * Area and metro trees that setConfig builds and setData hands to the two selector views.
     */
    private List<MainItem> houseStreetList = null;
    private List<MainItem> houseMetroList = null;
    /**
     * Comma-joined district ids from the last area confirmation; publish refuses to send while it
     * is empty.
     */
    private String dinstrict = "";
    private String street = "";
    /**
     * Comma-joined metro line ids (sl_ids) and station ids (ss_ids) from the last metro
     * confirmation; both are optional for publish.
     */
    private String sl_ids = "";
    private String ss_ids = "";
    /**
     * "1" or "2" from the sex radio group; stays empty until the user taps an option.
     */
    private String sex = "";
    /**
     * Label of the chosen sex option; publish appends it to a non-empty name.
     */
    private String sexDes = "";
    private TaskHelper mTaskHelper = null;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Injection must run first so that houseType holds the intent extra before anything reads
        // it.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_want_publish_content);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {

        // The header's left button asks for confirmation instead of closing directly, the same as
        // the back key.
        binding.headView.getBtn_left().setOnClickListener(v -> showEditHint());
        houseStreetList = new ArrayList<>();
        houseMetroList = new ArrayList<>();
        //手机号
        binding.tvPhone.setText(UserProfile.instance().getMobile());
        binding.tvPhone.setOnClickListener(mOnClickListener);
        // Three-column grid for the house-type chips.
        binding.rvHouseType.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

        rentTypeList = new ArrayList<>();
        rentTypeAdapter = new HouseRentTypeAdapter(this, rentTypeList);
        binding.rvHouseType.setAdapter(rentTypeAdapter);
        binding.rvHouseType.addItemDecoration(new GirdViewItemSpaceDecoration(SizeUtils.dp2px(12)));
        ((DefaultItemAnimator) binding.rvHouseType.getItemAnimator()).setSupportsChangeAnimations(false);
        rentTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the already-selected chip does nothing. Otherwise the tapped item's flag
                // is flipped on, the previous item's flag is flipped off, and the new index is
                // recorded. For example, with chip 0 selected, tapping chip 2 leaves only chip 2
                // selected and sets the index to 2.
                if (position != rentTypeAdapter.getmLastSelectedPosition()) {
                    RentAllConfigBean.RentHousetypeBean bean = rentTypeList.get(position);
                    bean.setSelected(!bean.isSelected());
                    rentTypeAdapter.notifyItemChanged(position);
                    RentAllConfigBean.RentHousetypeBean lastbean = rentTypeList.get(rentTypeAdapter.getmLastSelectedPosition());
                    lastbean.setSelected(!lastbean.isSelected());
                    rentTypeAdapter.notifyItemChanged(rentTypeAdapter.getmLastSelectedPosition());
                    rentTypeAdapter.setmLastSelectedPosition(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        binding.tvArea.setOnClickListener(mOnClickListener);
        binding.tvMetro.setOnClickListener(mOnClickListener);
        binding.tvPublish.setOnClickListener(mOnClickListener);
        binding.rgSexGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // isPressed is true only during a user touch, so a check change made in code does not
            // update sex.
            if (!group.findViewById(checkedId).isPressed()) {
                return;
            }
            // Only the two known labels map to a code; any other text updates sexDes but leaves
            // sex unchanged.
            RadioButton rb = (RadioButton) findViewById(binding.rgSexGroup.getCheckedRadioButtonId());
            sexDes = rb.getText().toString();
            if ("先生".equals(sexDes)) {
                sex = "1";
            } else if ("女士".equals(sexDes)) {
                sex = "2";
            }
        });
        binding.etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 300, so 42 characters display as "42/300"; the
                // limit itself is not enforced here.
                String content = s.toString().length() + "/300";
                binding.tvRemarkLength.setText(content);

            }
        });

        // The selectors and house types stay empty until this request answers.
        requestConfig();
    }

    /**
     * Called from setConfig once the lists are filled, so the selectors receive populated trees.
     */
    private void setData() {
        //设置housesizerview数据
        binding.hsvAreaSelect.setNewData("区域", houseStreetList);
        binding.hsvAreaSelect.setButtonListener(new HouseSizerView.OnButtonClickListener() {
            @Override
            public void onReset() {
                binding.hsvAreaSelect.reset();
            }

            @Override
            public void onConfirm(List<SelectedItem> selectedItems) {
                // The joined label and the id fields are rebuilt from scratch on each
                // confirmation, so they reflect only the latest selection. For example, selecting
                // (parent 3, sub 31), (parent 3, sub "") and (parent 5, sub 52) gives dinstrict
                // "3,5" and street "31,52". An empty sub id, such as the "不限" entry, adds only its
                // parent.
                String selectedInfo = "";
                dinstrict = "";
                street = "";
                for (SelectedItem item : selectedItems) {
                    selectedInfo += item.getBreviaryDescription() + "、";
                    // Dedup matches whole comma-delimited ids in the comma-joined string, so parent
                    // "1" is still added when "11," is already present.
                    if (!("," + dinstrict).contains("," + item.getParentId() + ",")) {
                        dinstrict += item.getParentId() + ",";
                    }
                    if (!TextUtils.isEmpty(item.getSubId())) {
                        street += item.getSubId() + ",";
                    }
                }
                // Removes the trailing delimiter that the loop leaves behind.
                dinstrict = replaceEnd(dinstrict, ",");
                street = replaceEnd(street, ",");
                selectedInfo = replaceEnd(selectedInfo, "、");
                binding.tvArea.setText(selectedInfo);
                binding.hsvAreaSelect.close();
            }
        });
        binding.hsvMetroSelect.setNewData("地铁", houseMetroList);
        binding.hsvMetroSelect.setButtonListener(new HouseSizerView.OnButtonClickListener() {
            @Override
            public void onReset() {
                binding.hsvMetroSelect.reset();
            }

            @Override
            public void onConfirm(List<SelectedItem> selectedItems) {
                // Mirrors the area callback, with line ids as parents and station ids as subs.
                String selectedInfo = "";
                sl_ids = "";
                ss_ids = "";
                for (SelectedItem item : selectedItems) {
                    selectedInfo += item.getBreviaryDescription() + "、";
                    // Same whole-id dedup as the area ids, applied to line ids.
                    if (!("," + sl_ids).contains("," + item.getParentId() + ",")) {
                        sl_ids += item.getParentId() + ",";
                    }
                    if (!TextUtils.isEmpty(item.getSubId())) {
                        ss_ids += item.getSubId() + ",";
                    }
                }
                sl_ids = replaceEnd(sl_ids, ",");
                ss_ids = replaceEnd(ss_ids, ",");
                selectedInfo = replaceEnd(selectedInfo, "、");
                binding.tvMetro.setText(selectedInfo);
                binding.hsvMetroSelect.close();
            }
        });

    }

    /**
     * TaskHelper is created lazily. Any request error goes to requestOnError, which closes the
     * screen, and a result goes to setConfig.
     */
    private void requestConfig() {
        if (mTaskHelper == null) {
            mTaskHelper = new TaskHelper(thisInstance);
        }
        mTaskHelper.getRentAllConfigAsync()
                .compose(RxAndroidUtils.asyncAndError(thisInstance, -1, (httpCode, errCode, msg) -> {
                    requestOnError();
                }))
                .subscribe(beans -> setConfig(beans));
    }

    /**
     * The form cannot work without config, so the screen closes after the toast.
     */
    private void requestOnError() {
        ToastUtils.showShort("加载配置出错，请稍后再试！");
        finish();
    }

    /**
     * A null config closes the screen.
     */
    private void setConfig(RentAllConfigBean beans) {
        if (beans == null) {
            requestOnError();
            return;
        }
        this.beans = beans;
        for (RentAllConfigBean.StreetBean bean : this.beans.getStreet()) {
            // Each district and metro line starts its sub list with a "不限" entry that has an empty
            // id, which the confirm callbacks treat as "parent only".
            MainItem mainItem = new MainItem(bean.getAid(), bean.getTitle(), new ArrayList<>());
            mainItem.getSubList().add(new SubItem("", "不限"));
            for (RentAllConfigBean.StreetBean.ChildBean bean2 : bean.get_child()) {
                SubItem subItem = new SubItem(bean2.getAid(), bean2.getTitle());
                mainItem.getSubList().add(subItem);
            }
            houseStreetList.add(mainItem);
        }
        for (RentAllConfigBean.MetroBean bean : this.beans.getMetro()) {
            // Metro ids are numeric and are stringified here so they can share the
            // MainItem/SubItem model with the area ids.
            MainItem mainItem = new MainItem(String.valueOf(bean.getId()), bean.getName(), new ArrayList<>());
            mainItem.getSubList().add(new SubItem("", "不限"));
            for (RentAllConfigBean.MetroBean.StationBean bean2 : bean.getStation()) {
                SubItem subItem = new SubItem(String.valueOf(bean2.getId()), bean2.getName());
                mainItem.getSubList().add(subItem);
            }
            houseMetroList.add(mainItem);
        }

        // House types are copied unselected, and the first one is then marked selected, with the
        // adapter index set to 0. If config has no types, the list stays empty and publish
        // refuses.
        if (this.beans.getNewRentHouseType() != null && this.beans.getNewRentHouseType().size() > 0) {
            rentTypeList.clear();
            for (RentAllConfigBean.RentHousetypeBean bean : this.beans.getNewRentHouseType()) {
                rentTypeList.add(new RentAllConfigBean.RentHousetypeBean(bean.getKey(), bean.getValue(), false));
            }
            rentTypeList.get(0).setSelected(true);
            rentTypeAdapter.setmLastSelectedPosition(0);
            rentTypeAdapter.notifyDataSetChanged();
        }
        setData();

    }

    /**
     * Drops the last character when str ends with old. Callers pass single-character delimiters,
     * so "3,5," becomes "3,5". An empty or unterminated string is returned as is.
     */
    private String replaceEnd(String str, String old) {
        if (str.endsWith(old)) {
            return str.substring(0, str.length() - 1);
        }
        return str;
    }

    @Override
    protected void initView() {

    }

    /**
     * The back key opens the confirmation dialog instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        showEditHint();
    }

    private void showEditHint() {
        // Only the right ("放弃") button finishes the activity.
        new ModalDialog.Builder()
                .content("确定要放弃发布求租吗")
                .left("继续编辑")
                .light(ModalDialog.LightType.RIGHT)
                .right("放弃")
                .rightClick((v) -> finish())
                .build(thisInstance).show();
    }

    /**
     * Shared click handler for the area, metro, publish and phone views, dispatched by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_area) {
                binding.hsvAreaSelect.open();
            } else if (id == R.id.tv_metro) {
                binding.hsvMetroSelect.open();
            } else if (id == R.id.tv_publish) {
                publish();
            } else if (id == R.id.tv_phone) {
                modifyPhone();
            }
        }
    };

    private VerifyPhoneDialog mPhoneDialog = null;

    /**
     * The phone currently shown must be 11 characters before the verification dialog opens. A
     * verified number replaces the displayed one, and publish reads that displayed number.
     */
    private void modifyPhone() {
        String phone = binding.tvPhone.getText().toString();
        if (phone.length() != 11) {
            ToastUtils.showShort("手机格式不对");
            return;
        }
        mPhoneDialog = new VerifyPhoneDialog(thisInstance, 2);
        mPhoneDialog.setResultListener(phone1 -> binding.tvPhone.setText(phone1));
        mPhoneDialog.show();
    }

    @Override
    protected void onDestroy() {
        mPhoneDialog = null;
        super.onDestroy();
    }

    /**
     * Validates in order: house types present, area chosen, phone 11 characters. The metro choice
     * is optional. Analytics is recorded only after all checks pass.
     */
    private void publish() {
        if (rentTypeList.size() == 0) {
            ToastUtils.showShort("请选择要租的户型");
            return;
        }
        if (TextUtils.isEmpty(dinstrict)) {
            ToastUtils.showShort("请选择意向区域");
            return;
        }
        String phone = binding.tvPhone.getText().toString();
        if (phone.length() != 11) {
            ToastUtils.showShort("手机格式不对");
            return;
        }
        AnalyticsAgent.onCustomClick("com.jalrarix.publish.rentwantnew.RentWantPublishContentActivity", "fbqz-fb", null);

        String realname = binding.etName.getText().toString();
        // The sex label is appended only to a non-empty name, so "A" plus "先生" is sent as "A先生",
        // and an empty name stays empty.
        if (!TextUtils.isEmpty(realname)) {
            realname += sexDes;
        }
        Map<String, String> postValues = new HashMap<>();
        postValues.put("city", FunctionConf.getCityKey());//城市key
        postValues.put("dinstrict", dinstrict);//区ID 多个用逗号分隔
        postValues.put("street", street);//街道ID  多个用逗号分隔
        postValues.put("realname", realname);//真实姓名
        postValues.put("phone", binding.tvPhone.getText().toString());//手机号码
        postValues.put("passport_uid", ACache.get(this).getAsString("user_id"));//用户uid
        // Sends the key of the chip at the adapter's recorded position.
        postValues.put("rent_housetype", String.valueOf(rentTypeList.get(rentTypeAdapter.getmLastSelectedPosition()).getKey()));//户型   对应公共配置的户型
        postValues.put("sl_ids", sl_ids);//地铁线 多个用逗号分隔
        postValues.put("ss_ids", ss_ids);//地铁站 多个用逗号分隔
        postValues.put("sex", sex);//性别 1 先生，    2 女士
        postValues.put("infotype", String.valueOf(houseType));//出租出售
        postValues.put("note", binding.etRemark.getText().toString());// 备注信息

        RetrofitSingleton.create(AznUrlService.class)
                .seekHousePublish("v1.0", AppProfile.instance(thisInstance).getAccessToken(), postValues)
                .compose(RxAndroidUtils.asyncAndError(thisInstance))
                .subscribe(response -> {
                    // The server message is shown whatever the outcome, and the success screen
                    // opens only when ApiUtils.isSuccess accepts the response. This screen itself
                    // stays open.
                    ToastUtils.showShort(response.getMsg());
                    if (ApiUtils.isSuccess(response)) {
                        RentWantPublishSuccessActivity.start(thisInstance);
                    }
                });
    }


    /**
     * Renders each house-type chip with its label and selected state.
     */
    private class HouseRentTypeAdapter extends CommonAdapter<RentAllConfigBean.RentHousetypeBean> {
        public int mLastSelectedPosition = 0; //记录选中item的位置

        public HouseRentTypeAdapter(Context context, List<RentAllConfigBean.RentHousetypeBean> datas) {
            super(context, R.layout.item_house_type, datas);
        }

        @Override
        protected void convert(final ViewHolder holder, RentAllConfigBean.RentHousetypeBean item, int position) {
            TextView tvHouseSize = holder.getView(R.id.tv_rent_type);
            tvHouseSize.setText(item.getValue());
            tvHouseSize.setSelected(item.isSelected());
            if (item.isSelected()){
                mLastSelectedPosition = position;
            }
        }

        public int getmLastSelectedPosition() {
            return mLastSelectedPosition;
        }

        public void setmLastSelectedPosition(int mLastSelectedPosition) {
            this.mLastSelectedPosition = mLastSelectedPosition;
        }
    }
}
