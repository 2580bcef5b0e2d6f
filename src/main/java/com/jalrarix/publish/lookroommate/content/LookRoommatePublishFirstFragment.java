/*
 * Runs the first page of a form for posting a roommate listing, in one of two flows chosen by the
 * hasHouse argument: a flow with a house, filled into a LookRoommate, or a flow without one,
 * filled into a LookRoommate2. getData reads both models and the flag from the arguments.
 * initViews shows the matching layout and wires each row to a dialog that is created on first tap
 * and then reused. Each dialog's confirm callback writes into the model, refreshes the row text
 * and calls checkEnableNext, which enables the confirm button only when every required field is
 * set. House photos go through a picker fragment; local files are uploaded and their returned
 * paths are written into house_pics. next() and onDestroyView save the model as a draft while
 * publishing.
 */
package com.jalrarix.publish.lookroommate.content;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.model.rentoffer.RentInputInfo;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.CopyUtils;
import com.jalrarix.library.tool.ObjectSaveUtil;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newsecond.IntentLocation;
import com.jalrarix.library.ui.newsecond.IntentLocationHelper;
import com.jalrarix.library.ui.rent.SelectInfoInputDialog;
import com.jalrarix.library.ui.rent.SelectInfoMultiTermDialog;
import com.jalrarix.library.ui.rent.SelectInfoWheelDialog;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.LayoutLookRoommatePublishFirstBinding;
import com.jalrarix.publish.lookroommate.LookRoommatePublishContentActivity;
import com.jalrarix.publish.lookroommate.dialog.BudgetDialog;
import com.jalrarix.publish.lookroommate.dialog.DatePickerDialog;
import com.jalrarix.publish.lookroommate.dialog.ExpectedLocationDialog;
import com.jalrarix.publish.lookroommate.dialog.PersonNumberDialog;
import com.jalrarix.publish.newpublish.PublishPhotosFragment;
import com.jalrarix.publish.rentoffernew.ui.RentPublishSearchActivity;
import com.jalrarix.publish.rentoffernew.ui.content.BaseRentPublishFragment;
import com.jalrarix.taofang.net.model.ConfigBean;
import com.jalrarix.taofang.net.model.HousePic;
import com.jalrarix.taofang.net.model.LookRoommate;
import com.jalrarix.taofang.net.model.LookRoommate2;
import com.jalrarix.taofang.net.model.LookRoommatePublishConfig;
import com.jalrarix.taofang.net.model.MultiTermConfigBean;
import com.jalrarix.taofang.net.model.RentCellSearchInfo;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;
import com.van.banner.listener.OnBannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import rx.Observable;

/**
 * initViews reads mActivity, hasHouse and both models, so it depends on getData having run first;
 * the with-house init methods and the without-house setup methods each touch only their own model,
 * apart from next(), which reads house_pics in both flows.
 */
public class LookRoommatePublishFirstFragment extends BaseRentPublishFragment {

    LayoutLookRoommatePublishFirstBinding binding;
    private LookRoommatePublishContentActivity mActivity;
    /**
     * Model for the with-house flow, filled from the "publishInfo" argument; every row, photo and
     * feature callback writes straight into it.
     */
    LookRoommate mPublishInfo;
    // 表示是否有房源,false表示没有房源
    private boolean hasHouse;
    /**
     * Model for the without-house flow, filled from the "publishInfo2" argument and written by the
     * without-house row dialogs and the title watcher.
     */
    private LookRoommate2 mPublishInfoWithoutHouse;
    /**
     * Passed to startForResult in selectPic and matched again in onFragmentResult, so both places
     * must use this same value.
     */
    public static final int REQUEST_CODE_PHTOTS = 1;
    /**
     * Passed unchanged to the price and wheel dialogs when they are built.
     */
    private int houseType = 1;

    /**
     * Each list backs one row view: rovP1, rovP2, rovP3 and rovHouseMatch. Dialogs and callbacks
     * change these same RentInputInfo objects, so the rows refresh with updateData instead of
     * receiving new lists.
     */
    private List<RentInputInfo> mFirstLine = new ArrayList<>();
    private List<RentInputInfo> mSecondLine = new ArrayList<>();
    private List<RentInputInfo> mThirdLine = new ArrayList<>();
    private List<RentInputInfo> mHouseEquipmentLine = new ArrayList<>();
    private SelectInfoInputDialog mPriceLineDialog;
    /**
     * Stays -1 until initFirstLine resolves it. After that it is an index into both paymentMap and
     * paymentDesMap, and it is handed to the price dialog as the preselected payment method.
     */
    int mPriceSelectedMethodPosition = -1;

    /**
     * Display names built from paymentMap in the same order, so an index picked in the dialog maps
     * back to the matching ConfigBean in onMethodSelected.
     */
    private List<String> paymentDesMap = new ArrayList<>();
    List<ConfigBean> paymentMap;
    private SelectInfoWheelDialog mSecondLineDialog;
    private SelectInfoWheelDialog mThirdLineDialog;
    List<ConfigBean> mHouseFeatureList;
    /**
     * Set in initHouseFeature; its bind step reads the model's house_special list on every
     * refresh.
     */
    private CommonAdapter mHouseFeatureAdapter = null;
    private SelectInfoMultiTermDialog mHouseEquipmentDialog;
    /**
     * Holds three id lists in the order furniture, electric, other, matching
     * mHouseEquipmentConfigList index by index; getHouseEquipmentStr returns an empty string when
     * the two lists differ in size.
     */
    private List<List<String>> mHouseEquipmentSelectedList = null;
    private List<MultiTermConfigBean> mHouseEquipmentConfigList = new ArrayList<>();
    private int mHouseType;
    /**
     * These four dialogs are built on the first tap of their row and reused afterwards; each open
     * first pushes the current model value into the dialog.
     */
    private ExpectedLocationDialog expectedLocationDialog;
    private PersonNumberDialog personNumberDialog;
    private DatePickerDialog datePickerDialog;
    private BudgetDialog budgetDialog;

    /**
     * getData reads the keys "publishInfo" (LookRoommate), "publishInfo2" (LookRoommate2) and
     * "hasHouse" (boolean) from this bundle.
     */
    public static LookRoommatePublishFirstFragment newInstance(Bundle bundle) {
        LookRoommatePublishFirstFragment fragment = new LookRoommatePublishFirstFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_look_roommate_publish_first;
    }

    @Override
    protected void findViews() {
        binding = (LayoutLookRoommatePublishFirstBinding) getBinding();
    }

    @Override
    protected void getData() {
        // The host must be a LookRoommatePublishContentActivity, because the cast here fails for
        // any other activity. Later code relies on its isPublish, back, loadPage and config
        // methods.
        mActivity = (LookRoommatePublishContentActivity) getActivity();
        final Bundle arguments = getArguments();
        if (arguments != null) {
            mPublishInfo = (LookRoommate) arguments.getSerializable("publishInfo");
            mPublishInfoWithoutHouse = (LookRoommate2) arguments.getSerializable("publishInfo2");
            // getBoolean returns false when the key is absent, which selects the without-house
            // flow.
            hasHouse = arguments.getBoolean("hasHouse");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Back and confirm both go through the host activity: back() leaves, while next()
        // validates and then asks it to load page 1.
        binding.headView.getBtn_left().setOnClickListener(view -> mActivity.back());
        binding.headView.setTvTitleText(hasHouse ? "有房找室友" : "无房找室友");
        binding.tvConfirm.setOnClickListener(v -> next());

        // Only one of the two layouts is visible, and only the matching model is bound; the other
        // model is never read while the page is set up.
        if (hasHouse) {
            binding.llHasHouse.setVisibility(View.VISIBLE);
            binding.llWithoutHouse.setVisibility(View.GONE);
            initData();
        } else {
            binding.llHasHouse.setVisibility(View.GONE);
            binding.llWithoutHouse.setVisibility(View.VISIBLE);
            setupWithoutHouse();
        }

        // Runs once after the prefill so a restored draft that is already complete starts with an
        // enabled button; after that each callback calls it again.
        checkEnableNext();
    }

    /**
     * Each step first shows any value already in mPublishInfoWithoutHouse, for example from a
     * saved draft, and then wires the tap that opens its dialog.
     */
    private void setupWithoutHouse() {
        setupTitle();
        setupExpectedLocation();
        setupBudget();
        setupCheckInDate();
        setupPersonNumber();
        setupExpectations();
    }

    private void setupBudget() {
        // Both bounds must be present. For example price "1000" with price_max "3000" shows
        // "1000-3000元", while price_max "10000" shows "1000-不限". The text color switches from the
        // placeholder style to #333333 only when a value is shown.
        if (!TextUtils.isEmpty(mPublishInfoWithoutHouse.getPrice()) && !TextUtils.isEmpty(mPublishInfoWithoutHouse.getPrice_max())) {
            binding.withoutHouse.tvBudget.setText(String.format("%s-%s",
                    mPublishInfoWithoutHouse.getPrice(),
                    TextUtils.equals(mPublishInfoWithoutHouse.getPrice_max(), "10000") ? "不限" : mPublishInfoWithoutHouse.getPrice_max() + "元"));
            binding.withoutHouse.tvBudget.setTextColor(Color.parseColor("#333333"));
        }

        binding.withoutHouse.llBudget.setOnClickListener(v -> {
            if (budgetDialog == null) {
                budgetDialog = new BudgetDialog(mActivity);
                // Stores the bounds as strings in the model; the display rule matches the prefill
                // above, with the integer 10000 shown as "不限".
                budgetDialog.setOnConfirmClickListener((min, max) -> {
                    mPublishInfoWithoutHouse.setPrice(String.valueOf(min));
                    mPublishInfoWithoutHouse.setPrice_max(String.valueOf(max));

                    binding.withoutHouse.tvBudget.setText(
                            String.format("%s-%s", min, max == 10000 ? "不限" : max + "元"));
                    binding.withoutHouse.tvBudget.setTextColor(Color.parseColor("#333333"));

                    checkEnableNext();
                });
            }

            // The stored strings are parsed with Integer.parseInt, so they must be plain integers
            // at this point. When either is empty the dialog keeps whatever state it already has.
            String min = mPublishInfoWithoutHouse.getPrice(), max = mPublishInfoWithoutHouse.getPrice_max();
            if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                budgetDialog.setPrice(Integer.parseInt(min), Integer.parseInt(max));
            }

            budgetDialog.show();
        });
    }

    private void setupCheckInDate() {
        // The stored check-in string is shown exactly as saved; the picker's dateString is written
        // back in the same form, so no conversion takes place in this flow.
        if (!TextUtils.isEmpty(mPublishInfoWithoutHouse.getCheckin_time())) {
            binding.withoutHouse.tvCheckInDate.setText(mPublishInfoWithoutHouse.getCheckin_time());
            binding.withoutHouse.tvCheckInDate.setTextColor(Color.parseColor("#333333"));
        }

        binding.withoutHouse.llCheckInDate.setOnClickListener(v -> {
            if (datePickerDialog == null) {
                datePickerDialog = new DatePickerDialog(mActivity);
                datePickerDialog.setOnConfirmClickListener(dateString -> {
                    mPublishInfoWithoutHouse.setCheckin_time(dateString);
                    binding.withoutHouse.tvCheckInDate.setText(dateString);
                    binding.withoutHouse.tvCheckInDate.setTextColor(Color.parseColor("#333333"));

                    checkEnableNext();
                });
            }

            // The dialog is reseeded on every open so it reflects the model, not the last value
            // picked in an earlier session.
            if (!TextUtils.isEmpty(mPublishInfoWithoutHouse.getCheckin_time()))
                datePickerDialog.setDateString(mPublishInfoWithoutHouse.getCheckin_time());

            datePickerDialog.show();
        });
    }

    private void setupPersonNumber() {
        // The prefill formats the stored string with "%s人", and the callback formats the int with
        // "%d人" under Locale.CHINA; both give the same text, for example 3 becomes "3人".
        if (!TextUtils.isEmpty(mPublishInfoWithoutHouse.getInto_male())) {
            binding.withoutHouse.tvTotalPerson.setText(String.format("%s人", mPublishInfoWithoutHouse.getInto_male()));
            binding.withoutHouse.tvTotalPerson.setTextColor(Color.parseColor("#333333"));
        }

        binding.withoutHouse.llTotalPerson.setOnClickListener(v -> {
            if (personNumberDialog == null) {
                personNumberDialog = new PersonNumberDialog(mActivity);
                personNumberDialog.setOnConfirmClickListener(number -> {
                    mPublishInfoWithoutHouse.setInto_male(String.valueOf(number));
                    binding.withoutHouse.tvTotalPerson.setText(String.format(Locale.CHINA, "%d人", number));
                    binding.withoutHouse.tvTotalPerson.setTextColor(Color.parseColor("#333333"));

                    checkEnableNext();
                });
            }

            // Into_male must hold a plain integer here, because it is parsed before the dialog
            // opens.
            if (!TextUtils.isEmpty(mPublishInfoWithoutHouse.getInto_male())) {
                personNumberDialog.setNumber(Integer.parseInt(mPublishInfoWithoutHouse.getInto_male()));
            }

            personNumberDialog.show();
        });
    }

    private void setupExpectedLocation() {
        // District and subway selections exclude each other: whichever list has data is shown, and
        // the other list is cleared in the model so only one kind is kept.
        List<LookRoommate2.District> districts = mPublishInfoWithoutHouse.getDistrict_info();
        List<LookRoommate2.Subway> subways = mPublishInfoWithoutHouse.getSubway_info();
        if (CollectionUtil.hasData(districts)) {
            subways.clear();
            String districtName = districts.get(0).getDistrict_name();
            // fromIterable runs synchronously, so blockingGet returns at once with one street name
            // per district entry, in list order.
            List<String> streetNames = io.reactivex.Observable.fromIterable(districts)
                    .map(LookRoommate2.District::getStreet_name)
                    .toList()
                    .blockingGet();
            String streetString = listToString(streetNames);
            // When the joined street names equal "不限", the district name is shown instead. For
            // example, streets ["X", "Y"] show "X/Y", and a single "不限" street under district "D"
            // shows "D".
            binding.withoutHouse.tvLocation.setText(TextUtils.equals(streetString, "不限") ? districtName : streetString);
            binding.withoutHouse.tvLocation.setTextColor(Color.parseColor("#333333"));
        } else if (CollectionUtil.hasData(subways)) {
            districts.clear();
            String lineName = subways.get(0).getSubway_name();
            List<String> stationNames = io.reactivex.Observable.fromIterable(subways)
                    .map(LookRoommate2.Subway::getStation_name)
                    .toList()
                    .blockingGet();
            String stationString = listToString(stationNames);
            binding.withoutHouse.tvLocation.setText(TextUtils.equals(stationString, "不限") ? lineName : stationString);
            binding.withoutHouse.tvLocation.setTextColor(Color.parseColor("#333333"));
        } else if (!mActivity.isPublish()) {
            binding.withoutHouse.tvLocation.setText("不限");
            binding.withoutHouse.tvLocation.setTextColor(Color.parseColor("#333333"));
        }

        binding.withoutHouse.llLocation.setOnClickListener(v -> {
            if (expectedLocationDialog == null) {
                // The selectable locations are built once from the activity's publish config, when
                // the dialog is first created.
                List<IntentLocation> locationList = IntentLocationHelper.getFindRoommateIntentLocationList(mActivity.getLookRoommatePublishConfig());
                expectedLocationDialog = new ExpectedLocationDialog(mActivity, locationList);
                expectedLocationDialog.setOnConfirmClickListener((districtId, selectRegionIds, selectStreetIds, selectStationIds,
                                                                  locationString, districtInfos, subwayInfos) -> {
                    // An empty result shows "不限"; otherwise commas become slashes, so "A,B" shows
                    // "A/B". All ids and info lists from the dialog are then copied into the
                    // model.
                    binding.withoutHouse.tvLocation.setText(TextUtils.isEmpty(locationString) ? "不限" : locationString.replace(",", "/"));
                    binding.withoutHouse.tvLocation.setTextColor(Color.parseColor("#333333"));
                    mPublishInfoWithoutHouse.setDistrict(districtId);
                    mPublishInfoWithoutHouse.setStreetid(selectStreetIds);
                    mPublishInfoWithoutHouse.setSubway_ids(selectRegionIds);
                    mPublishInfoWithoutHouse.setStation_ids(selectStationIds);
                    mPublishInfoWithoutHouse.setDistrict_info(districtInfos);
                    mPublishInfoWithoutHouse.setSubway_info(subwayInfos);
                    // The text just displayed is stored in the model as well, so it is saved with
                    // the draft alongside the ids.
                    mPublishInfoWithoutHouse.setShowLocationText(binding.withoutHouse.tvLocation.getText().toString());
                    checkEnableNext();
                });
            }

            // The current model is handed to the dialog before every show so it can reflect the
            // saved selection.
            expectedLocationDialog.setLookRoommateWithoutHouse(mPublishInfoWithoutHouse);
            expectedLocationDialog.show();
        });
    }


    /**
     * Joins with "/" and drops the single trailing slash. For example ["A", "B"] builds "A/B/" and
     * returns "A/B", while an empty or absent list returns "".
     */
    private String listToString(List<String> streetNames) {
        StringBuilder streetBuilder = new StringBuilder();
        if (CollectionUtil.hasData(streetNames)) {
            for (int i = 0; i < streetNames.size(); i++) {
                streetBuilder.append(streetNames.get(i));
                streetBuilder.append("/");
            }
        } else {
            streetBuilder.append("");
        }
        String streetString = streetBuilder.toString();
        if (streetString.endsWith("/")) {
            streetString = streetString.substring(0, streetString.length() - 1);
        }
        return streetString;
    }

    private void setupTitle() {
        binding.withoutHouse.etTitle.setText(mPublishInfoWithoutHouse.getTitle());
        // The watcher is bound to the without-house model and calls checkEnableNext after each
        // edit, so typing a title can enable the button.
        PublishTitleWatcher watcher = new PublishTitleWatcher.Builder()
                .with(mActivity)
                .watch(binding.withoutHouse.etTitle, false)
                .bindWithoutHouseData(mPublishInfoWithoutHouse)
                .doAfterTextChanged(this::checkEnableNext)
                .build();
        binding.withoutHouse.etTitle.addTextChangedListener(watcher);
    }

    /**
     * Sizes each label to a quarter of the screen width minus 107dp, at a fixed height of 30dp.
     * For example, on a 1080px screen where dip2px(107) returns 321, each label is (1080 - 321) /
     * 4 = 189.75, cast to 189px, with 15dp left and bottom margins.
     */
    private TextView generateLabel(String label) {
        TextView labelTextView = new TextView(getContext());
        int width = (int) ((ScreenUtil.getScreenWidth(Objects.requireNonNull(getActivity())) -
                ScreenUtil.dip2px(getActivity(), 107)) / 4.0f);
        int height = ScreenUtil.dip2px(getActivity(), 30);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width, height);
        layoutParams.leftMargin = ScreenUtil.dip2px(getActivity(), 15);
        layoutParams.bottomMargin = ScreenUtil.dip2px(getActivity(), 15);
        labelTextView.setLayoutParams(layoutParams);
        labelTextView.setText(label);
        labelTextView.setTextSize(13f);
        labelTextView.setGravity(Gravity.CENTER);
        labelTextView.setBackgroundResource(R.drawable.selector_look_roommate_house_feature);
        labelTextView.setTextColor(this.getActivity().getResources().getColorStateList(R.color.color_look_roommate_house_feature));
        return labelTextView;
    }

    private void setupExpectations() {
        // Labels come from the config's house_wish_map. Each label's tag holds its tag id, and
        // that id is what gets saved, not the name.
        List<ConfigBean> configBeans = mActivity.getLookRoommatePublishConfig().getHouse_wish_map();
        List<String> selectedExpectations = mPublishInfoWithoutHouse.getHouse_wish();
        if (CollectionUtil.hasData(configBeans)) {
            // Old labels are removed only when the config has entries; with an empty config,
            // whatever children exist are kept and wired below.
            binding.withoutHouse.fblExpectation.removeAllViews();
            for (ConfigBean configBean : configBeans) {
                TextView labelTextView = generateLabel(configBean.getTagName());
                labelTextView.setTag(configBean.getTagId());
                binding.withoutHouse.fblExpectation.addView(labelTextView);
            }
        }

        // One list shared by every label's click listener. Saved ids that match a label are seeded
        // into it, and each click adds or removes the label's id and then stores this same list in
        // the model.
        List<String> selectResult = new ArrayList<>();
        int childCount = binding.withoutHouse.fblExpectation.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView labelTextView = (TextView) binding.withoutHouse.fblExpectation.getChildAt(i);
            // Only saved ids that have a matching label enter selectResult, so after the first
            // click the model's house_wish holds only ids that have labels.
            if (CollectionUtil.hasData(selectedExpectations) && selectedExpectations.contains((String) labelTextView.getTag())) {
                selectResult.add((String) labelTextView.getTag());
                labelTextView.setSelected(true);
            }

            // Selection is a toggle: the view's selected state decides whether the id is removed
            // or added, so the id cannot be added twice for one label.
            labelTextView.setOnClickListener(view -> {
                if (labelTextView.isSelected()) {
                    labelTextView.setSelected(false);
                    selectResult.remove((String) labelTextView.getTag());
                } else {
                    labelTextView.setSelected(true);
                    selectResult.add((String) labelTextView.getTag());
                }

                mPublishInfoWithoutHouse.setHouse_wish(selectResult);
            });
        }
    }

    /**
     * While publishing, the active model is cached under the key for its flow before moving on, so
     * the draft survives leaving the page.
     */
    public void next() {
        if (mActivity.isPublish()) {
            ObjectSaveUtil.saveObjectValue(mActivity.getApplicationContext(),
                    hasHouse ? mActivity.LOOK_ROOMMATE_INFO_CACHE_KEY : mActivity.LOOK_ROOMMATE_INFO_CACHE_KEY_WITHOUT_HOUSE,
                    hasHouse ? mPublishInfo : mPublishInfoWithoutHouse);
        }
        // The with-house flow needs at least 3 photos here, while checkEnableNext only needs at
        // least one. So the button can be enabled with 1 or 2 photos, and tapping it then shows
        // the toast instead of loading page 1.
        if ((mPublishInfo.getHouse_pics() != null && mPublishInfo.getHouse_pics().size() >= 3) || !hasHouse) {
            mActivity.loadPage(1);
        } else {
            ToastUtils.showShort("请至少上传3张房源照片");
        }
    }

    /**
     * Saves the draft only in publish mode and only before a successful publish. The title is read
     * from the edit text again so the latest typed value is stored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mActivity.isPublish() && !mActivity.mPublishSuccess) {
            if (hasHouse) {
                // The with-house title is trimmed before saving, while the without-house title is
                // saved untrimmed.
                mPublishInfo.setTitle(binding.etTitleContent.getText().toString().trim());
            } else {
                mPublishInfoWithoutHouse.setTitle(binding.withoutHouse.etTitle.getText().toString());
            }
            ObjectSaveUtil.saveObjectValue(mActivity.getApplicationContext(),
                    hasHouse ? mActivity.LOOK_ROOMMATE_INFO_CACHE_KEY : mActivity.LOOK_ROOMMATE_INFO_CACHE_KEY_WITHOUT_HOUSE,
                    hasHouse ? mPublishInfo : mPublishInfoWithoutHouse);
        }
    }

    /**
     * Every check can only turn enable off, so the button is enabled only when all checks for the
     * active flow pass. The with-house flow also needs at least one photo and some equipment; how
     * hasEquipment decides is left to the model.
     */
    final void checkEnableNext() {
        boolean enable = true;
        if (hasHouse) {
            if (!CollectionUtil.hasData(mPublishInfo.getHouse_pics())) {
                enable = false;
            }
            if (TextUtils.isEmpty(mPublishInfo.getTitle())) {
                enable = false;
            }
            if (TextUtils.isEmpty(mPublishInfo.getBlockid())) {
                enable = false;
            }
            if (TextUtils.isEmpty(mPublishInfo.getPayment())) {
                enable = false;
            }
            if (TextUtils.isEmpty(mPublishInfo.getRoom())) {
                enable = false;
            }
            if (TextUtils.isEmpty(mPublishInfo.getRent_type())) {
                enable = false;
            }
            if (TextUtils.isEmpty(mPublishInfo.getCheckin_time())) {
                enable = false;
            }
            if (TextUtils.isEmpty(mPublishInfo.getInto_male())) {
                enable = false;
            }
            if (!mPublishInfo.hasEquipment()) {
                enable = false;
            }
        } else {
            if (TextUtils.isEmpty(mPublishInfoWithoutHouse.getTitle())) {
                enable = false;
            }
            // The location row is unfilled while it still shows the layout's "请选择" text; "不限"
            // counts as filled.
            if (TextUtils.equals(binding.withoutHouse.tvLocation.getText(), "请选择")) {
                enable = false;
            }
            if (TextUtils.isEmpty(mPublishInfoWithoutHouse.getPrice())) {
                enable = false;
            }
            if (TextUtils.isEmpty(mPublishInfoWithoutHouse.getPrice_max())) {
                enable = false;
            }
            if (TextUtils.isEmpty(mPublishInfoWithoutHouse.getCheckin_time())) {
                enable = false;
            }
            if (TextUtils.isEmpty(mPublishInfoWithoutHouse.getInto_male())) {
                enable = false;
            }
        }
        binding.tvConfirm.setEnabled(enable);
    }

    /**
     * Pictures are set up first so house_pics is non-null before any later step or check reads it.
     */
    private void initData() {
        initPic();
        initTitle();
        initFirstLine();
        initSecondLine();
        initThirdLine();
        initHouseFeature();
        initHouseEquipment();
    }

    private void initPic() {
        // The banner does not autoplay. A tap opens the full-screen album at that index, and a
        // scroll updates the "n/total" indicator.
        binding.adBanner.setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        openAlbumFullScreenActivity(position);
                    }

                    @Override
                    public void OnBannerScroll(int position) {
                        setPicIndicator(position);
                    }
                })
                .setBannerStyle(0)
                .isAutoPlay(false)
                .start();

        binding.tvEditPic.setOnClickListener(v -> selectPic());
        binding.llUploadHint.setOnClickListener(v -> selectPic());

        // Guarantees a list so setPicIndicator, updateHousePics and next() can call size() on it.
        if (mPublishInfo.getHouse_pics() == null) {
            mPublishInfo.setHouse_pics(new ArrayList<>());
        }

        // Rebuilds the picker's list from the saved photos, so the picker opens with them. Their
        // zip path is set to their src, so a saved http path is not uploaded again.
        houseTypeImageList.clear();
        for (int i = 0; i < mPublishInfo.getHouse_pics().size(); i++) {
            HousePic housePic = mPublishInfo.getHouse_pics().get(i);
            ImageItem imageItem = new ImageItem(housePic.getSrc(), false);
            imageItem.setImageZipPath(housePic.getSrc());
            houseTypeImageList.add(imageItem);
        }

        setPics();
    }

    private void initTitle() {
        binding.etTitleContent.setText(mPublishInfo.getTitle());
        PublishTitleWatcher titleWatcher = new PublishTitleWatcher.Builder()
                .with(mActivity)
                .watch(binding.etTitleContent, true)
                .bindHouseData(mPublishInfo)
                .doAfterTextChanged(this::checkEnableNext)
                .build();
        binding.etTitleContent.addTextChangedListener(titleWatcher);
    }

    private void initFirstLine() {
        // Payment options come from the locally cached publish config, and paymentDesMap is
        // rebuilt in the same order.
        paymentMap = RentConfigUtil.getLookRoommatePublishConfigLocal().getPaymentMap();
        paymentDesMap.clear();
        for (int i = 0, SIZET = paymentMap.size(); i < SIZET; i++) {
            paymentDesMap.add(paymentMap.get(i).getTagName());
        }
        // The saved payment id is looked up in that config; when it is not found (-1), index 2 of
        // the options is preselected.
        mPriceSelectedMethodPosition = RentConfigUtil.getLookRoommatePublishConfigLocal().getMapPosition(mPublishInfo.getPayment(),
                5);
        if (mPriceSelectedMethodPosition == -1) {
            mPriceSelectedMethodPosition = 2;
        }

        mFirstLine.clear();
        mFirstLine.add(new RentInputInfo("小区名称", mPublishInfo.getBlock_name(), "请填写"));
        // The rent row shows "元" as its unit; its other arguments are passed to RentInputInfo as
        // they stand.
        mFirstLine.add(new RentInputInfo("月租金", mPublishInfo.getPrice(), "请填写", "元", "请输入月租金", "请选择月租金", true, true, false, "输入月租金不能为0", 7));
        // Two flags, one for each of the two rows added above, with the unit shown only on the
        // rent row.
        binding.rovP1.showUnitDes(Arrays.asList(new Boolean[]{false, true}));
        binding.rovP1.setData(mFirstLine);
        binding.rovP1.setOnItemClickListener((view, info, position) -> {
            if (position == 0) {
                // The community row opens the search screen only in publish mode; onActivityResult
                // writes the chosen community back into row 0 and the model.
                if (mActivity.isPublish()) {
                    startActivityForResult(new Intent(getActivity(), RentPublishSearchActivity.class), 0);
                }
            } else if (position == 1) {
                // Confirm refreshes the row and copies the price from the first entry of the
                // confirmed list. Choosing a payment method stores both its index and its tag id
                // right away, before confirm.
                if (mPriceLineDialog == null) {
                    mPriceLineDialog = new SelectInfoInputDialog(getActivity(), houseType);
                    mPriceLineDialog.setOnConfirmClickListener(new SelectInfoInputDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(List<RentInputInfo> selectedInfoList) {
                            binding.rovP1.updateData();
                            mPublishInfo.setPrice(selectedInfoList.get(0).getContent());
                            checkEnableNext();
                        }

                        @Override
                        public void onUnitSelected(int position) {

                        }

                        @Override
                        public void onMethodSelected(int position) {
                            mPriceSelectedMethodPosition = position;
                            mPublishInfo.setPayment(paymentMap.get(position).getTagId());
                        }
                    });
                }
                // The rent row is marked selected and passed to the dialog on its own, together
                // with the payment names and the current payment index.
                mFirstLine.get(1).setSelected(true);
                List<RentInputInfo> selectedInfoList = new ArrayList<>();
                selectedInfoList.add(mFirstLine.get(1));
                mPriceLineDialog.setData(selectedInfoList, null, null, paymentDesMap, mPriceSelectedMethodPosition, "请选择月租金类型");
                mPriceLineDialog.show();
            }
        });
    }

    private void initSecondLine() {
        mSecondLine.clear();
        String house_info = "";
        // Room, hall and toilet must all be numeric for the layout text to appear, for example
        // "2室1厅1卫"; otherwise the row shows its placeholder.
        if (StringUtils.isNumeric(mPublishInfo.getRoom()) && StringUtils.isNumeric(mPublishInfo.getHall()) && StringUtils.isNumeric(mPublishInfo.getToilet()))
            house_info = mPublishInfo.getRoom() + "室" + mPublishInfo.getHall() + "厅" + mPublishInfo.getToilet() + "卫";

        String rent_type_str = "";
        if (StringUtils.isNumeric(mPublishInfo.getRent_type()))
            rent_type_str = RentConfigUtil.getLookRoommatePublishConfigLocal().getMapName(mPublishInfo.getRent_type(), 2);

        mSecondLine.add(new RentInputInfo("户型", house_info, "请选择", "请选择厅室数量", false, 17));
        mSecondLine.add(new RentInputInfo("出租类型", rent_type_str, "请选择", "请选择出租方式", false, 15));
        // The rent type id is kept as the row's key string, so the dialog can return it through
        // getKeyString on confirm.
        mSecondLine.get(1).setKeyString(mPublishInfo.getRent_type());
        binding.rovP2.setData(mSecondLine);
        binding.rovP2.setOnItemClickListener((view, info, position) -> {
            mSecondLine.get(position).setSelected(true);
            if (mSecondLineDialog == null) {
                mSecondLineDialog = new SelectInfoWheelDialog(getActivity(), houseType);
                mSecondLineDialog.setOnChangeDataListener(newSelectedInfoList -> {
                    binding.rovP2.updateData();
                    RentInputInfo rentInputInfo = newSelectedInfoList.get(0);
                    if (!TextUtils.isEmpty(rentInputInfo.getContent())) {
                        // Splitting "2室1厅1卫" on 室, 厅 or 卫 gives ["2", "1", "1"], because Java
                        // drops the trailing empty piece. Any other count leaves room, hall and
                        // toilet unchanged.
                        String[] houseInfo = rentInputInfo.getContent().split("室|厅|卫");
                        if (houseInfo.length == 3) {
                            mPublishInfo.setRoom(houseInfo[0]);
                            mPublishInfo.setHall(houseInfo[1]);
                            mPublishInfo.setToilet(houseInfo[2]);
                        }
                    }
                    // The rent type comes from the second row's key string, not from its display
                    // text.
                    mPublishInfo.setRent_type(newSelectedInfoList.get(1).getKeyString());

                    checkEnableNext();
                });
            }
            mSecondLineDialog.setData(mSecondLine);
            mSecondLineDialog.show();
        });
    }

    private void initThirdLine() {
        mThirdLine.clear();
        //入住时间设置两份数据,一个Content显示(2017年2月2日),一个KeyString提交(2017-02-02),因为后台传过来的格式是(2017/02/02)和提交时的格式不一样,要做转换
        String showCheckTime = "";
        String submitCheckTime = "";
        if (!TextUtils.isEmpty(mPublishInfo.getCheckin_time())) {
            try {
                // For example "2017/02/02" splits to ["2017", "02", "02"]. Two-character parts
                // lose a leading zero, which shows "2017年2月2日", and the key string becomes
                // "2017-02-02". A date without exactly three parts keeps an empty display but
                // still gets a key string.
                String times[] = mPublishInfo.getCheckin_time().split("/");
                for (int i = 0; i < times.length; i++) {
                    if (times[i].length() == 2 && times[i].startsWith("0")) {
                        times[i] = times[i].substring(1);
                    }
                }

                if (times.length == 3) {
                    showCheckTime = times[0] + "年" + times[1] + "月" + times[2] + "日";
                }

                submitCheckTime = mPublishInfo.getCheckin_time().replaceAll("/", "-");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mThirdLine.add(new RentInputInfo("入住时间", showCheckTime, "请选择", "", false, 14));
        mThirdLine.get(0).setKeyString(submitCheckTime);

        String show_again_sex = "";
        String submit_again_sex = "";
        // Both counts must be numeric. For example 1 male and 2 female show "1男/2女" with key
        // string "1-2".
        if (StringUtils.isNumeric(mPublishInfo.getInto_male()) && StringUtils.isNumeric(mPublishInfo.getInto_female())) {
            show_again_sex = mPublishInfo.getInto_male() + "男" + "/" + mPublishInfo.getInto_female() + "女";
            submit_again_sex = mPublishInfo.getInto_male() + "-" + mPublishInfo.getInto_female();
        }
        mThirdLine.add(new RentInputInfo("已入住情况", show_again_sex, "请选择", "请选择已入住情况", false, 16));
        mThirdLine.get(1).setKeyString(submit_again_sex);

        binding.rovP3.setData(mThirdLine);
        binding.rovP3.setOnItemClickListener((view, info, position) -> {
            mThirdLine.get(position).setSelected(true);
            if (mThirdLineDialog == null) {
                mThirdLineDialog = new SelectInfoWheelDialog(getActivity(), houseType);
                mThirdLineDialog.setClosableByStstem(false);
                mThirdLineDialog.setOnChangeDataListener(newSelectedInfoList -> {
                    binding.rovP3.updateData();
                    RentInputInfo rentInputInfo = newSelectedInfoList.get(0);
                    // The picked key string uses "-", and it is turned back into the "/" form that
                    // the model stores.
                    mPublishInfo.setCheckin_time(rentInputInfo.getKeyString().replaceAll("-", "/"));

                    // A key string like "1-2" sets into_male 1 and into_female 2; any other shape
                    // leaves both counts unchanged.
                    String[] sexInfo = newSelectedInfoList.get(1).getKeyString().split("-");
                    if (sexInfo.length == 2) {
                        mPublishInfo.setInto_male(sexInfo[0]);
                        mPublishInfo.setInto_female(sexInfo[1]);
                    }

                    checkEnableNext();
                });
            }
            mThirdLineDialog.setData(mThirdLine);
            mThirdLineDialog.show();
        });
    }

    private void initHouseFeature() {
        // The adapter works on mHouseFeatureList, which is built from the config entries one by
        // one through CopyUtils.clone.
        List<ConfigBean> houseFeaturelList = RentConfigUtil.getLookRoommatePublishConfigLocal().getHouseSpecialMap();
        mHouseFeatureList = new ArrayList<>();
        for (int i = 0; i < houseFeaturelList.size(); i++) {
            mHouseFeatureList.add((ConfigBean) CopyUtils.clone(houseFeaturelList.get(i)));
        }
        // A three-column grid with nested scrolling off, and no change animation, so refreshing
        // every item after a toggle does not flash.
        binding.rvHouseFeature.setLayoutManager(new GridLayoutManager(mActivity, 3, LinearLayoutManager.VERTICAL, false));
        ((DefaultItemAnimator) binding.rvHouseFeature.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.rvHouseFeature.setHasFixedSize(true);
        binding.rvHouseFeature.setNestedScrollingEnabled(false);

        mHouseFeatureAdapter = new CommonAdapter<ConfigBean>(mActivity, R.layout.item_look_roommate_house_feature, mHouseFeatureList) {

            @Override
            protected void convert(ViewHolder holder, ConfigBean item, int position) {
                // On each bind, selection is recomputed from the model's house_special ids and
                // stored both on the item and on the view; the click handler then reads the item
                // flag.
                TextView tvName = holder.getView(R.id.tv_match_name);
                tvName.setText(item.getTagName());
                List<String> matchList = mPublishInfo.getHouse_special();
                boolean available = false;
                for (int i = 0; i < matchList.size(); i++) {
                    if (matchList.get(i).equals(item.getTagId())) {
                        available = true;
                        break;
                    }
                }
                item.setSelected(available);
                tvName.setSelected(available);
            }
        };
        // 点击切换房屋特色的选中状态
        mHouseFeatureAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Add and remove are decided from the flag set on the last bind; the full refresh
                // then rebinds every item from the updated house_special.
                if (mHouseFeatureList.get(position).isSelected()) {
                    mPublishInfo.getHouse_special().remove(mHouseFeatureList.get(position).getTagId());
                } else {
                    mPublishInfo.getHouse_special().add(mHouseFeatureList.get(position).getTagId());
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

    private void initHouseEquipment() {
        mHouseEquipmentLine.clear();
        mHouseEquipmentSelectedList = new ArrayList<>();
        // The first three entries are the model's own furniture, electric and other lists, in that
        // order, matching the three config groups built below.
        mHouseEquipmentSelectedList.add(mPublishInfo.getEquipment().getFurniture());
        mHouseEquipmentSelectedList.add(mPublishInfo.getEquipment().getElectric());
        mHouseEquipmentSelectedList.add(mPublishInfo.getEquipment().getOther());

        LookRoommatePublishConfig.EquipmentMap equipmentMap = RentConfigUtil.getLookRoommatePublishConfigLocal().getEquipmentMap();
        mHouseEquipmentConfigList.clear();
        // With no equipment config the config list stays empty, so getHouseEquipmentStr returns ""
        // and the row shows its placeholder.
        if (equipmentMap != null) {
            mHouseEquipmentConfigList.add(new MultiTermConfigBean("家具", CopyUtils.cloneList(equipmentMap.getFurniture())));
            mHouseEquipmentConfigList.add(new MultiTermConfigBean("家电", CopyUtils.cloneList(equipmentMap.getElectric())));
            mHouseEquipmentConfigList.add(new MultiTermConfigBean("其他", CopyUtils.cloneList(equipmentMap.getOther())));
        }

        mHouseEquipmentLine.add(new RentInputInfo("房屋配置", getHouseEquipmentStr(mHouseEquipmentSelectedList, mHouseEquipmentConfigList), "请选择"));
        binding.rovHouseMatch.setData(mHouseEquipmentLine);
        binding.rovHouseMatch.setOnItemClickListener((view, info, position) -> {
            if (mHouseEquipmentDialog == null) {
                mHouseEquipmentDialog = new SelectInfoMultiTermDialog(getActivity());
                mHouseEquipmentDialog.setOnConfirmClickListener(selectedTermEquipmentList -> {
                    // The confirmed lists replace the selection used for the row text. The model's
                    // three lists are then cleared and refilled from entries 0, 1 and 2, so the
                    // dialog must return them in that order.
                    mHouseEquipmentSelectedList.clear();
                    mHouseEquipmentSelectedList.addAll(selectedTermEquipmentList);
                    mHouseEquipmentLine.get(0).setContent(getHouseEquipmentStr(mHouseEquipmentSelectedList, mHouseEquipmentConfigList));
                    binding.rovHouseMatch.updateData();
                    LookRoommate.HouseEquipment houseEquipment = mPublishInfo.getEquipment();
                    houseEquipment.getFurniture().clear();
                    houseEquipment.getFurniture().addAll(selectedTermEquipmentList.get(0));
                    houseEquipment.getElectric().clear();
                    houseEquipment.getElectric().addAll(selectedTermEquipmentList.get(1));
                    houseEquipment.getOther().clear();
                    houseEquipment.getOther().addAll(selectedTermEquipmentList.get(2));
                    checkEnableNext();
                });
            }
            mHouseEquipmentDialog.setData(mHouseEquipmentSelectedList, mHouseEquipmentConfigList);
            mHouseEquipmentDialog.show();
        });
    }

    private void selectPic() {
        // Opens the photo picker with the current image list and the counts 6, 3 and 9 as passed;
        // the result comes back in onFragmentResult under REQUEST_CODE_PHTOTS.
        startForResult(PublishPhotosFragment.newInstance((ArrayList) houseTypeImageList, 6, 3, 9, false), REQUEST_CODE_PHTOTS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 carries the chosen community in "extra_search_info". Its name fills
        // row 0 and its id and name are stored in the model.
        if (resultCode == 1) {
            RentCellSearchInfo searchInfo = (RentCellSearchInfo) data.getSerializableExtra("extra_search_info");
            mFirstLine.get(0).setContent(searchInfo.getName());
            mPublishInfo.setCellInfo(searchInfo.getId(), searchInfo.getName());

            binding.rovP1.updateData();
            checkEnableNext();
        }
    }

    private void setPicIndicator(int position) {
        // Shows a 1-based position over the total, for example position 0 of 5 photos gives "1/5".
        binding.tvIndicator.setText(position + 1 + "/" + mPublishInfo.getHouse_pics().size());
    }

    private void setPics() {
        // Toggles between the photo banner and the empty upload hint, then re-checks the button,
        // because photos are one of the required fields.
        if (CollectionUtil.hasData(mPublishInfo.getHouse_pics())) {
            binding.clGroupHasPic.setVisibility(View.VISIBLE);
            binding.clGroupNoPic.setVisibility(View.GONE);
            binding.adBanner.update(mPublishInfo.getHouse_pics());
            setPicIndicator(0);
        } else {
            binding.clGroupHasPic.setVisibility(View.GONE);
            binding.clGroupNoPic.setVisibility(View.VISIBLE);
        }
        checkEnableNext();
    }

    private void openAlbumFullScreenActivity(int position) {
        Intent intent = new Intent(getActivity(), AlbumFullScreenActivity.class);
        // A negative banner position is clamped to 0. The album gets the src of every saved photo,
        // in order.
        intent.putExtra("pos", position < 0 ? 0 : position);
        ArrayList<String> picUrls = new ArrayList<>();
        for (int i = 0; i < mPublishInfo.getHouse_pics().size(); i++) {
            picUrls.add(mPublishInfo.getHouse_pics().get(i).getSrc());
        }
        intent.putStringArrayListExtra("piclist", picUrls);
        startActivity(intent);
    }

    /**
     * Current picker selection. Each item's zip path is either a local file path or, once uploaded
     * or saved, an http path; updateHousePics keeps only the http ones.
     */
    private List<ImageItem> houseTypeImageList = new ArrayList<>();
    /**
     * Local files waiting for upload, rebuilt on each upLoadimageTask call.
     */
    List<File> houseimage;

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The request code ties this result to the picker opened in selectPic().
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PHTOTS) {
            // The returned list replaces the current selection. An empty or absent list clears the
            // saved photos right away instead of uploading.
            houseTypeImageList = data.getParcelableArrayList("urls");
            if (CollectionUtil.hasData(houseTypeImageList)) {
                upLoadimageTask();
            } else {
                mPublishInfo.getHouse_pics().clear();
                setPics();
            }
        }
    }

    private void updateHousePics() {
        // Rebuilds house_pics from scratch, so photos removed in the picker disappear and the
        // picker's order is kept.
        List<HousePic> house_pics = mPublishInfo.getHouse_pics();
        if (house_pics == null) {
            house_pics = new ArrayList<>();
            mPublishInfo.setHouse_pics(house_pics);
        }
        house_pics.clear();
        for (int i = 0; i < houseTypeImageList.size(); i++) {
            String photoStr = houseTypeImageList.get(i).getImageZipPath();
            // Only items with an http path are saved, so local files still uploading are left out
            // until their path is replaced.
            if (!TextUtils.isEmpty(photoStr) && photoStr.startsWith("http")) {
                // Flag 1 goes only to the item at index 0, and only if that item already has an
                // http path; every other photo gets 0.
                int original = 0;
                if (i == 0) {
                    original = 1;
                }
                mPublishInfo.getHouse_pics().add(new HousePic(photoStr, original));
            }
        }
        setPics();
    }

    /**
     * Collects every non-http path as a local file to upload. It then calls updateHousePics at
     * once so remote photos show while the upload runs.
     */
    private void upLoadimageTask() {
        houseimage = new ArrayList<>();
        for (ImageItem imageItem : houseTypeImageList) {
            String photoStr = imageItem.getImageZipPath();
            if (photoStr != null && !photoStr.startsWith("http")) {
                File f = new File(photoStr);
                houseimage.add(f);
            }
        }

        updateHousePics();
        if (houseimage.size() != 0) {
            ArrayList<File> temphouseimage = new ArrayList<>();
            temphouseimage.addAll(houseimage);
            // The upload runs off the main thread with a progress dialog. Each successful emission
            // maps a local path (msg) to its remote path (data) in houseTypeImageList.
            Observable.unsafeCreate(new ProgressUploadOnSubscribe(mActivity, temphouseimage))
                    .compose(RxAndroidUtils.async())
                    .compose(RxAndroidUtils.dialog(mActivity, mActivity.getString(R.string.uploading_pic)))
                    .subscribe(baseRoot -> {
                        // Only result 1 rewrites a path; other results leave the local path, so
                        // that photo stays out of house_pics.
                        if (baseRoot.getResult() == 1) {
                            String filepath = baseRoot.getMsg();
                            String retpath = baseRoot.getData();
                            for (int i = 0, SIZE = houseTypeImageList.size(); i < SIZE; i++) {
                                if (filepath.equals(houseTypeImageList.get(i).getImageZipPath())) {
                                    houseTypeImageList.get(i).setImageZipPath(retpath);
                                }
                            }
                        }
                    }, e -> Toast.makeText(mActivity, "图片上传失败,请稍后再试", Toast.LENGTH_SHORT).show(), () -> updateHousePics());
        }
    }

    private String getHouseEquipmentStr(List<List<String>> equipmentSelectedIdList, List<MultiTermConfigBean> equipmentConfigList) {
        // Returns "" when either list is empty or their sizes differ, since each selected-id group
        // is matched to the config group at the same index.
        if (!CollectionUtil.hasData(equipmentSelectedIdList) || !CollectionUtil.hasData(equipmentConfigList) || equipmentSelectedIdList.size() != equipmentConfigList.size())
            return "";

        StringBuilder builder = new StringBuilder();
        // Names are emitted in config order, not selection order. For example, config groups [A,
        // B], [], [C] with selected ids [[B], [], [C]] build "B/C/", which is returned as "B/C".
        for (int i = 0; i < equipmentSelectedIdList.size(); i++) {
            List<ConfigBean> configBeanList = equipmentConfigList.get(i).getData();
            for (int j = 0; j < configBeanList.size(); j++) {
                List<String> selectedIdList = equipmentSelectedIdList.get(i);
                for (int k = 0; k < selectedIdList.size(); k++) {
                    if (selectedIdList.get(k).equals(configBeanList.get(j).getTagId())) {
                        builder.append(configBeanList.get(j).getTagName()).append("/");
                        break;
                    }
                }
            }
        }

        String equipStr = builder.toString();
        // Drops the single trailing slash; when nothing matched, "" is returned.
        if (equipStr.length() > 0) {
            equipStr = equipStr.substring(0, equipStr.length() - 1);
        } else {
            return "";
        }
        return equipStr;
    }
}
