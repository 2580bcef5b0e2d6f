/*
 * Drives the first page of a rent listing form. It reads the shared RentOfferPublishInfo from the
 * hosting RentPublishContentActivity and builds one row, or a group of rows, for each field. Which
 * rows are visible, and what they offer, depends on the house type in the fragment arguments, and
 * every dialog choice is written straight back into that shared object. Each initX method fills a
 * row's display text and its backing RentInputInfo list from the draft, then attaches a click
 * handler that creates one selection dialog on first use and reuses it; initData runs them all, at
 * startup and again after a reset. next() checks the required fields for the current house type in
 * a fixed order before caching the draft and asking the activity to load the next page, while
 * photos return through onFragmentResult and the community through onActivityResult.
 */
package com.jalrarix.publish.rentoffernew.ui.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.model.rentoffer.RentInputInfo;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.ObjectSaveUtil;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.rent.RentTopItemView;
import com.jalrarix.library.ui.rent.SelectInfoInputDialog;
import com.jalrarix.library.ui.rent.SelectInfoListDialog;
import com.jalrarix.library.ui.rent.SelectInfoWheelDialog;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.library.ui.views.video.VideoItem;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.LayoutPublishResidenceBinding;
import com.jalrarix.publish.newpublish.RentPublishPhotosFragment;
import com.jalrarix.publish.rentoffernew.ui.RentPublishContentActivity;
import com.jalrarix.publish.rentoffernew.ui.RentPublishSearchActivity;
import com.jalrarix.taofang.net.model.HousePic;
import com.jalrarix.taofang.net.model.RentCellSearchInfo;
import com.jalrarix.taofang.net.model.RentOfferPublishInfo;
import com.jalrarix.taofang.net.model.RentPublishConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * All form state lives in mPublishInfo, which the activity owns, so rebuilding the rows with
 * initData shows the current draft rather than anything held in the views.
 */
public class RentPublishFirstFragment extends BaseRentPublishFragment {


    /**
     * Backing lists that each hold the single RentInputInfo their row's dialog edits; the matching
     * initX method clears and refills them, so a reset does not leave stale items behind.
     */
    private List<RentInputInfo> sexLine = new ArrayList<>();
    private List<RentInputInfo> assignmentFeeLine = new ArrayList<>();
    private List<RentInputInfo> fitmentLine = new ArrayList<>();
    private List<RentInputInfo> registerCompanyLine = new ArrayList<>();
    private List<RentInputInfo> officeCategoryLine = new ArrayList<>();

    /**
     * Request code for the photo picker fragment; onFragmentResult acts only on results carrying
     * this code.
     */
    public static final int REQUEST_CODE_PHTOTS = 1;
    /**
     * Set from the arguments in getData, and nearly every init method and branch of next() depends
     * on it; for example, 6 hides the second row and turns the rent-type tabs into car-attribute
     * tabs.
     */
    int mHouseType;
    /**
     * The shared draft taken from the activity; every edit on this page is written into it as soon
     * as a dialog reports a choice, not when the page is confirmed.
     */
    RentOfferPublishInfo mPublishInfo;
    LayoutPublishResidenceBinding binding;
    private RentPublishContentActivity mActivity;
    /**
     * Each dialog is created on the first click and then reused; every open passes the current
     * backing list again through setData, while the listener attached at creation stays in place.
     */
    private SelectInfoWheelDialog mTopSecondLineDialog;
    private SelectInfoInputDialog mTopThirdLineDialog;
    private SelectInfoWheelDialog mSexLineDialog;
    private SelectInfoInputDialog mAcreageLineDialog;
    private SelectInfoInputDialog mPriceLineDialog;
    private SelectInfoInputDialog mFeeLineDialog;
    private SelectInfoWheelDialog mTenancyTermDialog;
    private SelectInfoInputDialog mAssignmentFeeLineDialog;
    private SelectInfoWheelDialog mFitmentLineDialog;
    private SelectInfoWheelDialog mRegisterCompanyLineDialog;
    private SelectInfoWheelDialog mOfficeCategoryLineDialog;
    private SelectInfoListDialog mRentPriceContainDialog;
    /**
     * Read once when the fragment is constructed; its shop type, office category and rent type
     * entries turn the keys stored in the draft into display text.
     */
    private RentPublishConfig.RentPublishProfile mConfig = RentConfigUtil.getRentPublishProfile();
    private boolean mPublish = true;

    /**
     * The fragment needs a public no-argument constructor so it can be recreated; create it
     * through newInstance so the house type argument is present.
     */
    public RentPublishFirstFragment() {
    }

    /**
     * Stores the type under "house_type", which getData reads back with 1 as the fallback.
     */
    public static RentPublishFirstFragment newInstance(int type) {
        RentPublishFirstFragment fragment = new RentPublishFirstFragment();
        Bundle args = new Bundle();
        args.putInt("house_type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.layout_publish_residence;
    }

    @Override
    protected void findViews() {
        // The cast must match the layout returned by setLayoutId.
        binding = (LayoutPublishResidenceBinding) getBinding();
    }

    @Override
    protected void getData() {
        // getArguments() is expected to be non-null, as newInstance always sets it; a bundle
        // without the key gives type 1.
        mHouseType = getArguments().getInt("house_type", 1);
        mActivity = (RentPublishContentActivity) getActivity();
        mPublishInfo = mActivity.getPublishInfo();
        // Writing the type into the shared draft keeps the cached and submitted data consistent
        // with the rows this page shows.
        mPublishInfo.setHouseType(String.valueOf(mHouseType));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Rows are filled from the draft before the buttons below get their listeners; reset()
        // calls initData again to redraw every row.
        initData();
        binding.llReset.setOnClickListener(view -> reset());
        binding.tvConfirm.setOnClickListener(view -> next());
        binding.headView.setTvTitleText(mActivity.getTitleDes());
        // The header back button calls the activity's back() instead of handling navigation in the
        // fragment.
        binding.headView.getBtn_left().setOnClickListener(view -> mActivity.back());
    }

    /**
     * 重置
     */
    public void reset() {

        // The draft is cleared only after the user confirms; resetP1Data is told whether the
        // activity is in publish mode, and initData then redraws every row from the cleared data.
        new ModalDialog.Builder().content("确认重置")
                .left("取消")
                .light(ModalDialog.LightType.RIGHT)
                .right("确认").rightClick(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.publish.rentoffernew.ui.content.RentPublishFirstFragment",
                    "fbfyzz-cz1", null);
            mPublishInfo.resetP1Data(mActivity.isPublish());
            initData();
        }).build(getActivity()).show();

    }

    /**
     * 下一步
     */
    public void next() {
        //小区必填
        if (TextUtils.isEmpty(mPublishInfo.getBlockName())) {
            ToastUtils.showShort("请填写小区");
            return;
        }
        // Checks run in a fixed order and stop at the first missing field, so only one toast
        // appears; for example, a type 4 draft with a community but no shop type stops here even
        // if floor and price are also empty.
        if (mHouseType == 1 ||
                mHouseType == 2) {
            if (TextUtils.isEmpty(mPublishInfo.getRoom())
                    || TextUtils.isEmpty(mPublishInfo.getHall())
                    || TextUtils.isEmpty(mPublishInfo.getToilet())) {
                ToastUtils.showShort("请选择户型");
                return;
            }
            if (TextUtils.isEmpty(mPublishInfo.getForwardName())) {
                ToastUtils.showShort("请选择朝向");
                return;
            }
        } else if (mHouseType == 4) {
            if (TextUtils.isEmpty(mPublishInfo.getShopType())) {
                ToastUtils.showShort("请选择商铺类型");
                return;
            }
        } else if (mHouseType == 5) {
            if (TextUtils.isEmpty(mPublishInfo.getForwardName())) {
                ToastUtils.showShort("请选择朝向");
                return;
            }
        } else if (mHouseType == 3) {
            if (TextUtils.isEmpty(mPublishInfo.getForwardName())) {
                ToastUtils.showShort("请选择朝向");
                return;
            }
        }
        // Every type except 6 needs a total floor count; the second-row dialog fills it for both
        // the single and the multi-floor format, so this one check covers both.
        if (mHouseType != 6) {
            if (TextUtils.isEmpty(mPublishInfo.getFloorTotal())) {
                ToastUtils.showShort("请选择楼层");
                return;
            }
        }
        // Type 6 is checked for its car attribute and the other types for rent type, matching the
        // tabs built in initBottomFirstLine; that method gives both a default when they are empty,
        // so after initData these fields are non-empty.
        if (mHouseType == 6) {
            if (TextUtils.isEmpty(mPublishInfo.getCarAttr())) {
                ToastUtils.showShort("请选择车位属性");
                return;
            }
        } else {
            if (TextUtils.isEmpty(mPublishInfo.getRentType())) {
                ToastUtils.showShort("请选择租赁方式");
                return;
            }
        }
        // Renter sex is required only for types 1 and 2 with rent type "2", the same condition
        // under which initBottomFirstLine shows the sex row.
        if ((mHouseType == 1 || mHouseType == 2)
                && "2".equals(mPublishInfo.getRentType()) && TextUtils.isEmpty(mPublishInfo.getSex())) {
            ToastUtils.showShort("请选择租客性别");
            return;

        }
        if (TextUtils.isEmpty(mPublishInfo.getBuildArea())) {
            ToastUtils.showShort("请输入面积");
            return;
        }
        if (TextUtils.isEmpty(mPublishInfo.getPrice())) {
            ToastUtils.showShort("请输入租金");
            return;
        }
        // Both tenancy values must be present; the row exists only for type 3, see
        // initTenancyTermLine.
        if (mHouseType == 3) {
            if (TextUtils.isEmpty(mPublishInfo.getLeasePeriod())
                    || TextUtils.isEmpty(mPublishInfo.getRentFreePeriod())) {
                ToastUtils.showShort("请选择起租期/免租期");
                return;
            }
        }
        // Property fee is required for exactly the types whose row initPropertyFeeLine makes
        // visible.
        if (mHouseType == 4
                || mHouseType == 3) {
            if (TextUtils.isEmpty(mPublishInfo.getFee())) {
                ToastUtils.showShort("请输入物业费");
                return;
            }
        }
        if (mHouseType == 3) {
            if (TextUtils.isEmpty(mPublishInfo.getOfficeType())) {
                ToastUtils.showShort("请选择类别");
                return;
            }
        }
        // Fitment is not checked for types 5 and 6, whose row initFitmentLine hides.
        if (mHouseType != 5
                && mHouseType != 6) {
            if (TextUtils.isEmpty(mPublishInfo.getFitmentName())) {
                ToastUtils.showShort("请选择装修类型");
                return;
            }
        }
        // The draft is cached under the activity's key only in publish mode, so editing an
        // existing listing does not write the cache here; the page switch happens either way.
        if (mActivity.isPublish()) {
            ObjectSaveUtil.saveObjectValue(mActivity.getApplicationContext(), mActivity.RENT_INFO_CACHE_KEY, mPublishInfo);
        }
        // The analytics event fires after loadPage, and only when every check above has passed.
        mActivity.loadPage(1);
        AnalyticsAgent.onCustomClick("com.jalrarix.publish.rentoffernew.ui.content.RentPublishFirstFragment",
                "fbfyzz-xyb", null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the page in publish mode also caches the draft unless the activity has flagged a
        // successful publish, so a finished submission does not rewrite the cache here.
        if (mActivity.isPublish() && !mActivity.mPublishSuccess) {
            ObjectSaveUtil.saveObjectValue(mActivity.getApplicationContext(), mActivity.RENT_INFO_CACHE_KEY, mPublishInfo);
        }
    }

    /**
     * Every row is rebuilt from mPublishInfo. The tab listener from initBottomFirstLine calls
     * resetAcreage and resetSex, which need acreageLine and sexLine to be filled; that holds
     * because a tab press can only happen after initData has finished.
     */
    private void initData() {
        initSelectPic();
        initTopFirstLine();
        initTopSecondLine();
        initTopThirdLine();
        initBottomFirstLine();
        initRentterSexLine();
        initAcreageLine();
        initRentPriceLine();
        initPropertyFeeLine();
        initFitmentLine();
        initRegisterCompanyLine();
        initAssignmentFeeLine();
        initTenancyTermLine();
        initRentPriceContainLine();
        initOfficeCategory();
    }

    /**
     * Each flag lets its hint dialog appear once per fragment instance; once it is set, a tap on
     * the picture opens the picker directly, and reset() does not clear it.
     */
    private boolean VideoCheckIngShowed;
    private boolean VideoCheckNotPassShowed;
    /**
     * Working copies handed to the photo picker and replaced by its result; the picture map in the
     * draft is the stored form.
     */
    private List<ImageItem> houseTypeImageList = new ArrayList<>();
    private List<VideoItem> houseTypeVideoList = new ArrayList<>();

    private void initSelectPic() {
        // A null map is replaced so that the loop below and later clear() calls work on a draft
        // that never had pictures.
        if (mPublishInfo.getHousePics() == null) {
            mPublishInfo.setHousePics(new LinkedHashMap<>());
        }
        houseTypeImageList.clear();
        // The map is read by the position keys "0", "1", … rather than iterated, so it relies on
        // the consecutive keys that updateHousePics writes; each item gets the stored src as both
        // its path and its network URL.
        for (int position = 0; position < mPublishInfo.getHousePics().size(); position++) {
            HousePic housePic = mPublishInfo.getHousePics().get(String.valueOf(position));
            ImageItem imageItem = new ImageItem(housePic.getSrc(), false);
            imageItem.setImageNetUrl(housePic.getSrc());
            houseTypeImageList.add(imageItem);
        }
        // The first item is the cover shown on the picture button; with no pictures the
        // placeholder is set as both background and image, and the upload hint is shown.
        if (houseTypeImageList.size() > 0) {
            if (!TextUtils.isEmpty(houseTypeImageList.get(0).getImageNetUrl())) {
                binding.ivHomePic.setImageUrl(houseTypeImageList.get(0).getImageNetUrl());
            }
            showEditPicView(true);
        } else {
            binding.ivHomePic.setBackgroundResource(R.drawable.img_publish_bg);
            binding.ivHomePic.setImageResource(R.drawable.img_publish_bg);
            showEditPicView(false);
        }
        // Video status 1 or 3 shows a hint dialog the first time, and pressing its right button
        // opens the picker; any other status goes straight to the picker.
        binding.ivHomePic.setOnClickListener(v -> {

            String content = "";
            //正在审核中  只能修改图片
            if (mActivity.getVideoStatus() == 1) {
                if (VideoCheckIngShowed) {
                    selectPic();
                    return;
                }
                content = "视频正在审核中，只能修改图片";
                VideoCheckIngShowed = true;
                //审核失败  可重新上传视频
            } else if (mActivity.getVideoStatus() == 3) {
                if (VideoCheckNotPassShowed) {
                    selectPic();
                    return;
                }
                content = "视频审核失败，您可以重新上传视频";
                VideoCheckNotPassShowed = true;
            }


            // Empty content means no hint applies to the current status.
            if (TextUtils.isEmpty(content)) {
                selectPic();
                return;
            }

            ModalDialog.Builder builder = new ModalDialog.Builder();
            builder.title("提示")
                    .content(content)
                    .light(ModalDialog.LightType.RIGHT)
                    .right("我知道了").rightClick(v1 -> {
                selectPic();
            }).build(getActivity()).show();


        });
        // At most one video item is rebuilt from the draft, with the cover URL as its path and the
        // video URL as its network URL.
        houseTypeVideoList.clear();
        if (!TextUtils.isEmpty(mPublishInfo.getVideo())) {
            VideoItem videoItem = new VideoItem();
            videoItem.setVideoPath(mPublishInfo.getCover_url());
            videoItem.setVideoNetUrl(mPublishInfo.getVideo());
            houseTypeVideoList.add(videoItem);
        }
    }

    /**
     * true shows the edit label and hides the upload hint; false does the opposite.
     */
    private void showEditPicView(boolean state) {
        if (state) {
            binding.llUploadHint.setVisibility(View.GONE);
            binding.tvEditImage.setVisibility(View.VISIBLE);
        } else {
            binding.llUploadHint.setVisibility(View.VISIBLE);
            binding.tvEditImage.setVisibility(View.GONE);
        }
    }

    private void selectPic() {
        // Both working lists go to the picker, which returns replacements through onFragmentResult
        // under REQUEST_CODE_PHTOTS.
        startForResult(RentPublishPhotosFragment.newInstance((ArrayList) houseTypeImageList, (ArrayList) houseTypeVideoList, 4, mActivity.getVideoStatus()), REQUEST_CODE_PHTOTS);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any other request code, or a result that is not RESULT_OK, leaves pictures and video
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PHTOTS) {
            // The returned lists replace the working copies instead of being merged into them.
            houseTypeImageList = data.getParcelableArrayList("urls");
            houseTypeVideoList = data.getParcelableArrayList("video_urls");
            if (CollectionUtil.hasData(houseTypeImageList)) {
                updateHousePics();
            } else {
                binding.ivHomePic.setBackgroundResource(R.drawable.img_publish_bg);
                binding.ivHomePic.setImageResource(R.drawable.img_publish_bg);
                showEditPicView(false);
                mPublishInfo.getHousePics().clear();
            }
        }
    }

    /**
     * Rebuilds the draft's picture map from houseTypeImageList. For example, items [a, (no URL),
     * b] give {"0": a flagged 1, "1": b flagged 0}; the method then refreshes the cover and the
     * stored video.
     */
    private void updateHousePics() {
        LinkedHashMap<String, HousePic> housePicMap = mPublishInfo.getHousePics();
        if (housePicMap == null) {
            housePicMap = new LinkedHashMap<>();
            mPublishInfo.setHousePics(housePicMap);
        }
        housePicMap.clear();
        for (int index = 0; index < houseTypeImageList.size(); index++) {
            String itemPath = houseTypeImageList.get(index).getImageNetUrl();
            if (TextUtils.isEmpty(itemPath)) {
                continue;
            }
            // The key is the count of pictures stored so far, and only key 0 is flagged 1, the
            // cover. Items without a network URL are skipped, so the keys stay consecutive.
            int key = housePicMap.size();
            housePicMap.put(String.valueOf(key), new HousePic(itemPath, key == 0 ? 1 : 0));
        }
        // The cover preview is taken only from key "0", the first image with a network URL.
        if (housePicMap.get("0") != null) {
            binding.ivHomePic.setImageUrl(housePicMap.get("0").getSrc());
        }
        showEditPicView(housePicMap.size() > 0);
        // Only the first returned video is stored; an empty or null list clears both the video and
        // the cover in the draft.
        if (CollectionUtil.hasData(houseTypeVideoList)) {
            mPublishInfo.setVideo(houseTypeVideoList.get(0).getVideoNetUrl(), houseTypeVideoList.get(0).getCoverUrl());
        } else {
            //无视频
            mPublishInfo.setVideo("", "");

        }


    }

    /**
     * The community row always has exactly one item; its description reads "district-street" only
     * when both parts are present, so district A and street B show "A-B".
     */
    private void initTopFirstLine() {
        binding.rovP1.setVisibility(View.VISIBLE);
        binding.rovP1.setItemCount(1);
        binding.rovP1.setItemSelected(0);
        RentInputInfo info1 = new RentInputInfo("小区名称", mPublishInfo.getBlockName(), "请输入小区名称");
        if (!TextUtils.isEmpty(mPublishInfo.getDistrict()) && !TextUtils.isEmpty(mPublishInfo.getStreet())) {
            info1.setDescription(mPublishInfo.getDistrict() + "-" + mPublishInfo.getStreet());
        } else {
            info1.setDescription("");
        }
        topFirstLine.clear();
        topFirstLine.add(info1);
        binding.rovP1.setData(topFirstLine);
        // The community can be changed only in publish mode, otherwise the click listener is
        // removed; the search screen's answer arrives in onActivityResult.
        if (mActivity.isPublish()) {
            binding.rovP1.setOnItemClickListener((itemView, info, position) -> {
                startActivityForResult(new Intent(getActivity(), RentPublishSearchActivity.class),
                        0);
            });
        } else {
            binding.rovP1.setOnItemClickListener(null);
        }
    }

    /**
     * Backing lists for the three top rows; onActivityResult updates topFirstLine's single item in
     * place.
     */
    private List<RentInputInfo> topFirstLine = new ArrayList<>();
    private List<RentInputInfo> topSecondLine = new ArrayList<>();
    private List<RentInputInfo> topThirdLine = new ArrayList<>();

    private void initTopSecondLine() {
        // Type 6 has no second row, so its list is left untouched and no floor is collected, which
        // matches next() skipping the floor check for that type.
        if (mHouseType == 6) {
            binding.rovP2.setVisibility(View.GONE);
            return;
        } else {
            binding.rovP2.setVisibility(View.VISIBLE);
        }
        topSecondLine.clear();
        String huxing;
        String direction;
        // Each type adds its own items first, and the floor item is always appended last; the
        // dialog listener relies on this when it reads list.size() - 1.
        switch (mHouseType) {
            case 1:
            case 2:
                huxing = "";
                // The layout text is built only when all three counts are numeric; for example,
                // room 2, hall 1 and toilet 1 give "2室1厅1卫", which the dialog listener splits back
                // into the three counts.
                if (StringUtils.isNumeric(mPublishInfo.getRoom())
                        && StringUtils.isNumeric(mPublishInfo.getHall())
                        && StringUtils.isNumeric(mPublishInfo.getToilet())) {
                    huxing = mPublishInfo.getRoom() + "室"
                            + mPublishInfo.getHall() + "厅"
                            + mPublishInfo.getToilet() + "卫";
                }
                RentInputInfo huxingInfo = new RentInputInfo("户型", huxing,
                        "请输入", "请选择厅室数量", false, 1);
                direction = mPublishInfo.getForwardName();
                RentInputInfo directionInfo = new RentInputInfo("朝向", direction, "请输入",
                        "请选择朝向", false, 2);
                topSecondLine.add(huxingInfo);
                topSecondLine.add(directionInfo);

                break;
            case 3:
                String divisionStr = "";
                // Division is a nullable Boolean: null shows an empty field, while true and false
                // show the yes and no labels.
                if (mPublishInfo.getDivision() != null) {
                    divisionStr = mPublishInfo.getDivision() ? "是" : "否";
                }
                RentInputInfo divisionInfo = new RentInputInfo("可否分割", divisionStr, "请选择", "请选择可否分割",
                        false, 8);
                topSecondLine.add(divisionInfo);
                direction = mPublishInfo.getForwardName();
                RentInputInfo officeDirectionInfo = new RentInputInfo("朝向", direction, "请输入",
                        "请选择朝向", false, 2);
                topSecondLine.add(officeDirectionInfo);
                break;
            case 4: {
                String typeStr = "";
                // Shop type is stored as a numeric key and shown through the config's shop type
                // map; a non-numeric value shows as empty.
                if (StringUtils.isNumeric(mPublishInfo.getShopType())) {
                    typeStr = mConfig.getShopTypeMap().get(mPublishInfo.getShopType());
                }
                RentInputInfo typeInfo = new RentInputInfo("商铺类型", typeStr, "请填写",
                        "请选择商铺类型", false, 7);
                topSecondLine.add(typeInfo);
            }
            break;
            case 5: {
                direction = mPublishInfo.getForwardName();
                RentInputInfo stationDirection = new RentInputInfo("朝向", direction, "请输入",
                        "请选择朝向", false, 2);
                topSecondLine.add(stationDirection);
            }
            break;
        }


        RentInputInfo floorInfo = new RentInputInfo("楼层", "", "请输入",
                "请选择楼层", false, 3);
        floorInfo.setSpringFloor(false);
        String content = "";
        // Two floor formats are supported: the multi-floor form "start-end/total", such as 3-5/20,
        // with wheel type 4, and the single form "floor/total", such as 3/20, with wheel type 3.
        // The text stays empty unless every part it needs is numeric.
        if (mPublishInfo.isFloorIsYc()) {
            floorInfo.setWheelType(4);
            if (StringUtils.isNumeric(mPublishInfo.getFloorStart())
                    && StringUtils.isNumeric(mPublishInfo.getFloorEnd())
                    && StringUtils.isNumeric(mPublishInfo.getFloorTotal())
            ) {
                content = mPublishInfo.getFloorStart() + "-" + mPublishInfo.getFloorEnd()
                        + "/" + mPublishInfo.getFloorTotal();
            }
        } else {
            floorInfo.setWheelType(3);
            if (StringUtils.isNumeric(mPublishInfo.getFloor())
                    && StringUtils.isNumeric(mPublishInfo.getFloorTotal())
            ) {
                content = mPublishInfo.getFloor()
                        + "/" + mPublishInfo.getFloorTotal();
            }
        }
        floorInfo.setContent(content);
        topSecondLine.add(floorInfo);
        // The item count follows the list, so it varies by type: three for types 1, 2 and 3, and
        // two for types 4 and 5.
        binding.rovP2.setItemCount(topSecondLine.size());
        binding.rovP2.setData(topSecondLine);
        binding.rovP2.setOnItemClickListener(mOnTopItemClickListener);
    }

    /**
     * Shared by the second and third rows, which are told apart by view id; the tapped item is
     * marked selected before its dialog opens.
     */
    private RentTopItemView.OnItemClickListener mOnTopItemClickListener = (itemView, info, position) -> {
        if (itemView.getId() == R.id.rov_p2) {
            topSecondLine.get(position).setSelected(true);
            if (mTopSecondLineDialog == null) {
                mTopSecondLineDialog = new SelectInfoWheelDialog(getActivity(), mHouseType);
                // Receives the edited list and parses each value back into the draft by position,
                // in the order initTopSecondLine added the items.
                mTopSecondLineDialog.setOnChangeDataListener(list -> {
                    binding.rovP2.updateData();
                    RentInputInfo huxingInfo;
                    RentInputInfo directionInfo;

                    switch (mHouseType) {
                        case 1:
                        case 2: {
                            huxingInfo = list.get(0);
                            if (!TextUtils.isEmpty(huxingInfo.getContent())) {
                                // Splitting on the three unit characters turns "2室1厅1卫" into ["2",
                                // "1", "1"], because split drops the trailing empty string; any
                                // other shape is ignored and the previous counts stay.
                                String[] huxingContent = huxingInfo.getContent().split("室|厅|卫");
                                if (huxingContent.length == 3) {
                                    mPublishInfo.setRoom(huxingContent[0]);
                                    mPublishInfo.setHall(huxingContent[1]);
                                    mPublishInfo.setToilet(huxingContent[2]);
                                }
                            }
                            directionInfo = list.get(1);
                            mPublishInfo.setForwardName(directionInfo.getContent());
                        }
                        break;
                        case 3: {
                            huxingInfo = list.get(0);
                            // Key "1" stores true and any other numeric key stores false; a
                            // non-numeric key leaves division unchanged.
                            if (StringUtils.isNumeric(huxingInfo.getKeyString())) {
                                mPublishInfo.setDivision(Integer.valueOf(huxingInfo.getKeyString()) == 1);
                            }
                            directionInfo = list.get(1);
                            mPublishInfo.setForwardName(directionInfo.getContent());
                        }
                        break;
                        case 4: {
                            RentInputInfo shopTypeInfo = list.get(0);
                            mPublishInfo.setShopType(shopTypeInfo.getKeyString());
                        }
                        break;
                        case 5: {
                            RentInputInfo stationDirection = list.get(0);
                            mPublishInfo.setForwardName(stationDirection.getContent());
                        }
                        break;

                    }
                    // Floor is the last item whatever the type, as built by initTopSecondLine.
                    RentInputInfo floorInfo = list.get(list.size() - 1);

                    // The multi-floor flag is stored even when no floor text was entered.
                    mPublishInfo.setFloorIsYc(floorInfo.isSpringFloor());
                    if (!TextUtils.isEmpty(floorInfo.getContent())) {

                        if (floorInfo.isSpringFloor()) {
                            // Splitting on - or / maps "3-5/20" to start 3, end 5 and total 20,
                            // while the single form "3/20" gives floor 3 and total 20; any other
                            // shape leaves the stored floors untouched.
                            String[] floorContent = floorInfo.getContent().split("-|/");
                            if (floorContent.length == 3) {
                                mPublishInfo.setFloorStart(floorContent[0]);
                                mPublishInfo.setFloorEnd(floorContent[1]);
                                mPublishInfo.setFloorTotal(floorContent[2]);
                            }
                        } else {
                            String[] floorContent = floorInfo.getContent().split("/");
                            if (floorContent.length == 2) {
                                mPublishInfo.setFloor(floorContent[0]);
                                mPublishInfo.setFloorTotal(floorContent[1]);
                            }
                        }
                    }
                });
            }
            mTopSecondLineDialog.setData(topSecondLine);
            mTopSecondLineDialog.show();
        } else if (itemView.getId() == R.id.rov_p3) {
            topThirdLine.get(position).setSelected(true);
            if (mTopThirdLineDialog == null) {
                mTopThirdLineDialog = new SelectInfoInputDialog(getActivity(), mHouseType);
                mTopThirdLineDialog.setOnConfirmClickListener(new SelectInfoInputDialog.OnConfirmClickListener() {
                    @Override
                    public void onMethodSelected(int position) {

                    }

                    @Override
                    public void onConfirmClick(List<RentInputInfo> list) {
                        // Positions 0, 1 and 2 match the building, unit and room items added by
                        // initTopThirdLine; all three are optional and may be stored empty.
                        mPublishInfo.setBuildingNum(list.get(0).getContent());
                        mPublishInfo.setUnitNum(list.get(1).getContent());
                        mPublishInfo.setRoomNum(list.get(2).getContent());
                        binding.rovP3.updateData();
                    }

                    @Override
                    public void onUnitSelected(int position) {

                    }
                });

            }
            // Only the item list is passed, because the third row offers no unit or method choice.
            mTopThirdLineDialog.setData(topThirdLine, null, null, null, null, "");
            mTopThirdLineDialog.show();
        }
    };

    /**
     * The three optional numbers are shown for every house type and are not among next()'s
     * required fields.
     */
    private void initTopThirdLine() {
        binding.rovP3.setVisibility(View.VISIBLE);

        topThirdLine.clear();
        RentInputInfo info1 = new RentInputInfo("楼栋号", mPublishInfo.getBuildingNum(),
                "选填", "", "", "请输入楼栋号（选填/点背景可收起键盘）", false, false, true, "", 0);
        RentInputInfo info2 = new RentInputInfo("单元号", mPublishInfo.getUnitNum(),
                "选填", "", "", "请输入单元号（选填/点背景可收起键盘）", false, false, true, "", 1);
        RentInputInfo info3 = new RentInputInfo("室号", mPublishInfo.getRoomNum(),
                "选填", "", "", "请输入室号（选填/点背景可收起键盘）", false, false, true, "", 2);

        topThirdLine.add(info1);
        topThirdLine.add(info2);
        topThirdLine.add(info3);
        binding.rovP3.setData(topThirdLine);
        binding.rovP3.setOnItemClickListener(mOnTopItemClickListener);
    }

    private void initBottomFirstLine() {
        // For type 6 the two tabs set the car attribute, "1" for the first tab and "2" for the
        // second, and the renter sex row is hidden.
        if (mHouseType == 6) {
            binding.rbTab1.setText("车位");
            binding.rbTab2.setText("车库");
            if (!TextUtils.isEmpty(mPublishInfo.getCarAttr())) {
                // An empty attribute defaults to the first tab and "1"; an unrecognised non-empty
                // value keeps index -1, so no tab is checked here and the stored value is left as
                // it is.
                int index = -1;
                switch (mPublishInfo.getCarAttr()) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                }
                switch (index) {
                    case 0:
                        binding.rgTab.check(R.id.rb_tab_1);
                        mPublishInfo.setCarAttr("1");
                        break;
                    case 1:
                        binding.rgTab.check(R.id.rb_tab_2);
                        mPublishInfo.setCarAttr("2");
                        break;
                }
            } else {
                binding.rgTab.check(R.id.rb_tab_1);
                mPublishInfo.setCarAttr("1");
            }
            // This listener is set after check(), whereas the other branch sets it before check();
            // in both cases the isPressed test decides whether the draft changes.
            binding.rgTab.setOnCheckedChangeListener((group, checkedId) -> {

                // check() also fires this listener, but the button is not pressed at that moment,
                // so only a user tap changes the draft.
                if (!group.findViewById(checkedId).isPressed()) {
                    return;
                }

                if (checkedId == R.id.rb_tab_1) {
                    mPublishInfo.setCarAttr("1");
                } else if (checkedId == R.id.rb_tab_2) {
                    mPublishInfo.setCarAttr("2");
                }
            });
            binding.rbvRenterSex.setVisibility(View.GONE);
        } else {
            binding.rbTab1.setText("整租");
            binding.rbTab2.setText("合租");
            // A user tap clears the area, the bedroom type and the renter sex before storing the
            // new rent type, because the sex row and the bedroom type picker depend on rent type
            // "2" for types 1 and 2.
            binding.rgTab.setOnCheckedChangeListener((group, checkedId) -> {
                if (!group.findViewById(checkedId).isPressed()) {
                    return;
                }
                resetAcreage();
                resetSex();
                if (checkedId == R.id.rb_tab_1) {
                    mPublishInfo.setRentType("1");
                    binding.rbvRenterSex.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_tab_2) {
                    mPublishInfo.setRentType("2");
                    if (mHouseType == 1
                            || mHouseType == 2) {
                        binding.rbvRenterSex.setVisibility(View.VISIBLE);
                    } else {
                        binding.rbvRenterSex.setVisibility(View.GONE);
                    }
                }
            });
            // Restoring the saved rent type goes through check(), and the isPressed guard above
            // keeps that from running resetAcreage and resetSex.
            if (!TextUtils.isEmpty(mPublishInfo.getRentType())) {
                int index = -1;
                switch (mPublishInfo.getRentType()) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                }
                switch (index) {
                    case 0:
                        binding.rgTab.check(R.id.rb_tab_1);
                        mPublishInfo.setRentType("1");
                        binding.rbvRenterSex.setVisibility(View.GONE);
                        break;
                    case 1:
                        binding.rgTab.check(R.id.rb_tab_2);
                        mPublishInfo.setRentType("2");
                        if (mHouseType == 1
                                || mHouseType == 2) {
                            binding.rbvRenterSex.setVisibility(View.VISIBLE);
                        } else {
                            binding.rbvRenterSex.setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                // With no saved rent type, the first tab and "1" become the default.
                binding.rgTab.check(R.id.rb_tab_1);
                mPublishInfo.setRentType("1");
                binding.rbvRenterSex.setVisibility(View.GONE);
            }

        }
    }

    private void initOfficeCategory() {
        // The category row exists only for type 3, the only type for which next() requires an
        // office type.
        if (mHouseType != 3) {
            binding.rbvCategory.setVisibility(View.GONE);
            binding.vCategory.setVisibility(View.GONE);
            return;
        }
        officeCategoryLine.clear();
        String officeTypeStr = "";
        // The stored value is a numeric key shown through the config's office category map; the
        // dialog's choice writes the key to the draft and the label to the row.
        if (StringUtils.isNumeric(mPublishInfo.getOfficeType())) {
            officeTypeStr = mConfig.getOfficeCategoryMap().get(mPublishInfo.getOfficeType());
        }
        binding.rbvCategory.setContent(officeTypeStr);
        RentInputInfo officeInfo = new RentInputInfo("类别", officeTypeStr, "请填写",
                "请选择类别", true, 12);
        officeCategoryLine.add(officeInfo);
        binding.rbvCategory.setOnClickListener(v -> {
            officeCategoryLine.get(0).setSelected(true);
            if (mOfficeCategoryLineDialog == null) {
                mOfficeCategoryLineDialog = new SelectInfoWheelDialog(getActivity(), mHouseType);
                mOfficeCategoryLineDialog.setOnChangeDataListener((List<RentInputInfo> list) -> {
                    binding.rbvCategory.setContent(list.get(0).getContent());
                    mPublishInfo.setOfficeType(list.get(0).getKeyString());

                });
            }
            mOfficeCategoryLineDialog.setData(officeCategoryLine);
            mOfficeCategoryLineDialog.show();
        });
    }

    private void initRentterSexLine() {
        // An empty stored sex leaves whatever the row already shows, and the dialog item is built
        // from the row's text rather than from the draft.
        if (!TextUtils.isEmpty(mPublishInfo.getSex())) {
            binding.rbvRenterSex.setContent(mPublishInfo.getSex());
        }
        sexLine.clear();
        RentInputInfo sexInfo = new RentInputInfo("租客性别", binding.rbvRenterSex.getContent(),
                "请填写", "请选择租客性别", true, 5);
        sexLine.add(sexInfo);
        binding.rbvRenterSex.setOnClickListener(view -> {
            sexLine.get(0).setSelected(true);
            if (mSexLineDialog == null) {
                mSexLineDialog = new SelectInfoWheelDialog(getActivity(), mHouseType);
                mSexLineDialog.setOnChangeDataListener(list -> {
                    binding.rbvRenterSex.setContent(list.get(0).getContent());
                    mPublishInfo.setSex(list.get(0).getContent());
                });
            }
            mSexLineDialog.setData(sexLine);
            mSexLineDialog.show();
        });
    }

    /**
     * Clears the row, the draft and the dialog item together so the next open starts blank;
     * sexLine must already have been filled by initRentterSexLine.
     */
    private void resetSex() {
        binding.rbvRenterSex.setContent("");
        mPublishInfo.setSex("");
        sexLine.get(0).setContent("");
    }

    /**
     * Bedroom type labels copied from the config's rent type list; onMethodSelected indexes into
     * this list.
     */
    List<String> acreageMethod = new ArrayList<>();

    private void initAcreageLine() {
        binding.rbvAcreage.setContent(mPublishInfo.getBuildArea());
        binding.rbvAcreage.setMethod(mPublishInfo.getRoomType());
        acreageLine.clear();
        RentInputInfo acreageInfo = new RentInputInfo("面积", binding.rbvAcreage.getContent(),
                "请填写", "㎡", "请输入面积", "请选择面积",
                true, true, false, "输入面积不能为0", 3);

        acreageLine.add(acreageInfo);
        acreageMethod.clear();
        // A missing config or list leaves the choice list empty.
        if (mConfig != null && mConfig.getRentTypeMap() != null) {
            acreageMethod.addAll(mConfig.getRentTypeMap());
        }
        // The selected position is the saved label's index in the config list, or -1 when the
        // label is not in the list or nothing is saved.
        if (!TextUtils.isEmpty(mPublishInfo.getRoomType())) {
            List<String> list = mConfig.getRentTypeMap();
            if (list != null) {
                mAcreageSelectedMethodPosition = list.indexOf(mPublishInfo.getRoomType());
            }
        } else {
            mAcreageSelectedMethodPosition = -1;
        }

        binding.rbvAcreage.setOnClickListener(view -> {
            acreageLine.get(0).setSelected(true);
            if (mAcreageLineDialog == null) {
                mAcreageLineDialog = new SelectInfoInputDialog(getActivity(), mHouseType);
                mAcreageLineDialog.setOnConfirmClickListener(new SelectInfoInputDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<RentInputInfo> list) {
                        binding.rbvAcreage.setContent(list.get(0).getContent());
                        mPublishInfo.setBuildArea(list.get(0).getContent());
                    }

                    @Override
                    public void onUnitSelected(int position) {

                    }

                    @Override
                    public void onMethodSelected(int position) {
                        mAcreageSelectedMethodPosition = position;
                        // acreageMethod is filled from the config in initAcreageLine, and the
                        // position indexes that list, which the dialog was given.
                        binding.rbvAcreage.setMethod(acreageMethod.get(position));
                        mPublishInfo.setRoomType(acreageMethod.get(position));
                    }
                });
            }

            // The bedroom type picker is offered only for types 1 and 2 with rent type "2"; rent
            // type is read on every click, so a tab change takes effect the next time the dialog
            // opens.
            if ((mHouseType == 1
                    || mHouseType == 2)
                    && "2".equals(mPublishInfo.getRentType())) {
                mAcreageLineDialog.setData(acreageLine, null, null, acreageMethod, mAcreageSelectedMethodPosition, "请选择卧室类型");
            } else {
                mAcreageLineDialog.setData(acreageLine, null, null, null, null, "请选择卧室类型");
            }
            mAcreageLineDialog.show();

        });
    }

    /**
     * Clears the area and the bedroom type in the row, the draft and the dialog item, and sets the
     * selected position back to -1.
     */
    private void resetAcreage() {
        binding.rbvAcreage.setContent("");
        mPublishInfo.setBuildArea("");
        mAcreageSelectedMethodPosition = -1;
        binding.rbvAcreage.setMethod("");
        mPublishInfo.setRoomType("");
        acreageLine.get(0).setContent("");
    }

    /**
     * initRentPriceLine replaces priceMethod with the config list each time it runs; priceUnit
     * holds the two unit labels.
     */
    List<String> priceMethod = new ArrayList<>();
    private List<String> priceUnit = new ArrayList<>();
    /**
     * -1 means no choice yet; the unit position defaults to 0, the first unit.
     */
    int mAcreageSelectedMethodPosition = -1;
    int mPriceSelectedUnitPosition = 0;
    int mPriceSelectedMethodPosition = -1;

    private void initRentPriceLine() {
        mPriceSelectedUnitPosition = 0;
        mPriceSelectedMethodPosition = -1;
        priceMethod = RentConfigUtil.getRentPublishProfile().getPriceTypeMap();
        // Stored units start at 1 and positions at 0, so a saved unit "2" selects position 1.
        if (StringUtils.isNumeric(mPublishInfo.getPriceUnit())) {
            mPriceSelectedUnitPosition = Integer.parseInt(mPublishInfo.getPriceUnit()) - 1;
        }
        // The payment type is stored as its label and found again with indexOf, giving -1 if the
        // label is missing.
        if (!TextUtils.isEmpty(mPublishInfo.getPriceType())) {
            mPriceSelectedMethodPosition = priceMethod.indexOf(mPublishInfo.getPriceType());
        }
        binding.rbvRentalPrice.setOnClickListener(view -> {
            priceLine.get(0).setSelected(true);
            if (mPriceLineDialog == null) {
                mPriceLineDialog = new SelectInfoInputDialog(getActivity(), mHouseType);
                mPriceLineDialog.setOnConfirmClickListener(new SelectInfoInputDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<RentInputInfo> list) {
                        binding.rbvRentalPrice.setContent(list.get(0).getContent());
                        mPublishInfo.setPrice(list.get(0).getContent());
                    }

                    @Override
                    public void onUnitSelected(int position) {
                        // Position 1 is stored as unit "2"; getPriceUnitDes then looks up the
                        // label for "2" and syncs the position.
                        mPriceSelectedUnitPosition = position;
                        mPublishInfo.setPriceUnit(String.valueOf(position + 1));
                        binding.rbvRentalPrice.setUnitDes(getPriceUnitDes());
                    }

                    @Override
                    public void onMethodSelected(int position) {
                        mPriceSelectedMethodPosition = position;
                        binding.rbvRentalPrice.setMethod(priceMethod.get(position));
                        mPublishInfo.setPriceType(priceMethod.get(position));
                    }
                });
            }
            // Only types 3 and 4 get the unit choice; every other type keeps the default unit.
            if (mHouseType == 3 || mHouseType == 4) {
                mPriceLineDialog.setData(priceLine, priceUnit, mPriceSelectedUnitPosition, priceMethod, mPriceSelectedMethodPosition, "请选择付款类型");

            } else {
                mPriceLineDialog.setData(priceLine, null, null, priceMethod, mPriceSelectedMethodPosition, "请选择付款类型");

            }
            mPriceLineDialog.show();

        });

        // The unit text defaults to the config entry for "1" unless a numeric unit has been saved.
        String priceUnitDes = RentConfigUtil.getRentPublishProfile().getPriceUnitMap().get("1");
        if (StringUtils.isNumeric(mPublishInfo.getPriceUnit())) {
            priceUnitDes = getPriceUnitDes();
        }
        // The unit labels are filled after the click listener is set, but before any click can
        // read them.
        priceUnit.clear();
        priceUnit.add("按月");
        priceUnit.add("按天");

        binding.rbvRentalPrice.setContent(mPublishInfo.getPrice());
        binding.rbvRentalPrice.setUnitDes(priceUnitDes);
        binding.rbvRentalPrice.setMethod(mPublishInfo.getPriceType());
        priceLine.clear();
        // The dialog item carries the current unit text, so it is rebuilt each time initData runs.
        RentInputInfo priceInfo = new RentInputInfo("月租金", binding.rbvRentalPrice.getContent(),
                "请填写", priceUnitDes, "请输入月租金", "请选择月租金",
                true, true, false, "输入月租金不能为0", 4);
        priceLine.add(priceInfo);
    }

    private void initRentPriceContainLine() {
        // Included fees apply only to types 1 and 2; for other types the row and its divider are
        // hidden.
        if (mHouseType != 1
                && mHouseType != 2) {
            binding.rbvRentalPriceContain.setVisibility(View.GONE);
            binding.vRentalPriceContain.setVisibility(View.GONE);
            return;
        }

        String rentPriceContainStr = generateRentPriceContainContent(mPublishInfo.getRentPriceContains());
        binding.rbvRentalPriceContain.setContent(rentPriceContainStr);

        binding.rbvRentalPriceContain.setOnClickListener(v -> {
            if (mRentPriceContainDialog == null) {
                mRentPriceContainDialog = new SelectInfoListDialog(getActivity());
                mRentPriceContainDialog.setOnConfirmClickListener(list -> {
                    mPublishInfo.setRentPriceContains(list);
                    binding.rbvRentalPriceContain.setContent(generateRentPriceContainContent(list));
                });
            }
            // A new item is built from the stored list on every open, so the dialog opens with the
            // saved choice, and confirming replaces the whole list.
            RentInputInfo rentInputInfo = new RentInputInfo("租金包含费用", mPublishInfo.getRentPriceContains(), 0);
            mRentPriceContainDialog.setData(rentInputInfo);
            mRentPriceContainDialog.show();
        });
    }

    /**
     * Joins the entries with the 、 mark, so [a, b, c] gives "a、b、c"; a null or empty list gives an
     * empty string.
     */
    private String generateRentPriceContainContent(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (CollectionUtil.hasData(list)) {
            for (int position = 0; position < list.size(); position++) {
                sb.append(list.get(position));
                if (position != (list.size() - 1)) {
                    sb.append("、");
                }
            }
        }
        return sb.toString();
    }

    private void initTenancyTermLine() {
        // The tenancy row and its divider exist only for type 3.
        if (mHouseType != 3) {
            binding.rbvTenancyTerm.setVisibility(View.GONE);
            binding.vTenancyTerm.setVisibility(View.GONE);
            return;
        }
        // Stored periods are bare numbers: lease 3 and free period 1 display as "3个月/1个月", and the
        // dialog listener strips "个月" to store the numbers again.
        String dateStr = "";
        if (!TextUtils.isEmpty(mPublishInfo.getLeasePeriod())
                && !TextUtils.isEmpty(mPublishInfo.getRentFreePeriod())) {
            dateStr = mPublishInfo.getLeasePeriod() + "个月"
                    + "/"
                    + mPublishInfo.getRentFreePeriod() + "个月";
        }
        binding.rbvTenancyTerm.setContent(dateStr);
        binding.rbvTenancyTerm.setOnClickListener(v -> {
            tenancyTermLine.get(0).setSelected(true);
            if (mTenancyTermDialog == null) {
                mTenancyTermDialog = new SelectInfoWheelDialog(getActivity(), mHouseType);
                mTenancyTermDialog.setClosableByStstem(false);
                mTenancyTermDialog.setOnChangeDataListener(list -> {
                    binding.rbvTenancyTerm.setContent(list.get(0).getContent() + "/" + list.get(1).getContent());
                    mPublishInfo.setLeasePeriod(list.get(0).getContent().replace("个月", ""));
                    mPublishInfo.setRentFreePeriod(list.get(1).getContent().replace("个月", ""));
                });
            }
            mTenancyTermDialog.setData(tenancyTermLine);
            mTenancyTermDialog.show();
        });
        // The two items are rebuilt with the unit appended, matching the text the listener strips.
        tenancyTermLine.clear();
        RentInputInfo info1 = new RentInputInfo("起租期", TextUtils.isEmpty(mPublishInfo.getLeasePeriod()) ? "" : (mPublishInfo.getLeasePeriod() + "个月"),
                "请选择", "请选择起租期", false, 10);
        RentInputInfo info2 = new RentInputInfo("免租期", TextUtils.isEmpty(mPublishInfo.getRentFreePeriod()) ? "" : (mPublishInfo.getRentFreePeriod() + "个月"),
                "请选择", "请选择免租期", false, 11);
        tenancyTermLine.add(info1);
        tenancyTermLine.add(info2);

    }

    private void initAssignmentFeeLine() {
        // The transfer fee row exists only for type 4 and is not among next()'s required fields.
        if (mHouseType != 4) {
            binding.rbvAssignmentFee.setVisibility(View.GONE);
            binding.vAssignmentFee.setVisibility(View.GONE);
            return;
        }
        binding.rbvAssignmentFee.setContent(mPublishInfo.getAssignmentFee());
        assignmentFeeLine.clear();
        RentInputInfo feeInfo = new RentInputInfo("转让费", binding.rbvAssignmentFee.getContent(),
                "请填写", "万元", "请输入转让费", "请选择转让费",
                true, false, true, "", 6);
        assignmentFeeLine.add(feeInfo);
        binding.rbvAssignmentFee.setOnClickListener(view -> {
            assignmentFeeLine.get(0).setSelected(true);
            if (mAssignmentFeeLineDialog == null) {
                mAssignmentFeeLineDialog = new SelectInfoInputDialog(getActivity(), mHouseType);
                mAssignmentFeeLineDialog.setOnConfirmClickListener(new SelectInfoInputDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<RentInputInfo> list) {
                        binding.rbvAssignmentFee.setContent(list.get(0).getContent());
                        mPublishInfo.setAssignmentFee(list.get(0).getContent());
                    }

                    @Override
                    public void onUnitSelected(int position) {

                    }

                    @Override
                    public void onMethodSelected(int position) {

                    }
                });
            }
            mAssignmentFeeLineDialog.setData(assignmentFeeLine, null, null, null, null, "");
            mAssignmentFeeLineDialog.show();
        });
    }

    private void initPropertyFeeLine() {
        // Shown for types 3 and 4, exactly the types for which next() requires a fee.
        if (mHouseType == 4
                || mHouseType == 3) {
            binding.rbvPropertyFee.setVisibility(View.VISIBLE);
        } else {
            binding.rbvPropertyFee.setVisibility(View.GONE);
            return;
        }
        binding.rbvPropertyFee.setContent(mPublishInfo.getFee());
        binding.rbvPropertyFee.setOnClickListener(view -> {
            feeLine.get(0).setSelected(true);
            if (mFeeLineDialog == null) {
                mFeeLineDialog = new SelectInfoInputDialog(getActivity(), mHouseType);
                mFeeLineDialog.setOnConfirmClickListener(new SelectInfoInputDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<RentInputInfo> list) {
                        binding.rbvPropertyFee.setContent(list.get(0).getContent());
                        mPublishInfo.setFee(list.get(0).getContent());
                    }

                    @Override
                    public void onUnitSelected(int position) {

                    }

                    @Override
                    public void onMethodSelected(int position) {

                    }
                });
            }
            mFeeLineDialog.setData(feeLine, null, null, null, null, "请选择卧室类型");
            mFeeLineDialog.show();

        });

        // The item is built from the row's text set above, so the row and the dialog show the same
        // value.
        feeLine.clear();
        RentInputInfo feeInfo = new RentInputInfo("物业费", binding.rbvPropertyFee.getContent(), "请输入",
                "元/月*平方米", "请输入物业费", "请填写物业费",
                true, true, true, "", 5);
        feeLine.add(feeInfo);

    }

    /**
     * Backing lists for the remaining rows; each holds one item except tenancyTermLine, which
     * holds two.
     */
    private List<RentInputInfo> feeLine = new ArrayList<>();
    private List<RentInputInfo> acreageLine = new ArrayList<>();
    private List<RentInputInfo> priceLine = new ArrayList<>();
    private List<RentInputInfo> tenancyTermLine = new ArrayList<>();

    private void initFitmentLine() {
        // Hidden for types 5 and 6; next() skips the fitment check for the same types.
        if (mHouseType == 5
                || mHouseType == 6) {
            binding.rbvFitment.setVisibility(View.GONE);
            return;
        } else {
            binding.rbvFitment.setVisibility(View.VISIBLE);
        }
        binding.rbvFitment.setContent(mPublishInfo.getFitmentName());
        binding.rbvFitment.setOnClickListener(view -> {
            fitmentLine.get(0).setSelected(true);
            if (mFitmentLineDialog == null) {
                mFitmentLineDialog = new SelectInfoWheelDialog(getActivity(), mHouseType);
                mFitmentLineDialog.setOnChangeDataListener(list -> {
                    binding.rbvFitment.setContent(list.get(0).getContent());
                    mPublishInfo.setFitmentName(list.get(0).getContent());
                });
            }
            mFitmentLineDialog.setData(fitmentLine);
            mFitmentLineDialog.show();
        });
        fitmentLine.clear();

        RentInputInfo feeInfo = new RentInputInfo("装修", binding.rbvFitment.getContent(), "请填写",
                "请选择装修", true, 6);
        fitmentLine.add(feeInfo);
    }

    private void initRegisterCompanyLine() {
        if (mHouseType != 3) {
            binding.rbvRegisterCompany.setVisibility(View.GONE);
            return;
        } else {
            binding.rbvRegisterCompany.setVisibility(View.VISIBLE);
        }
        String registerCompanyStr = "";
        // Nullable Boolean: null shows an empty field, and the dialog maps the yes label to true
        // and any other label to false.
        if (mPublishInfo.isRegisterCompany() != null) {
            registerCompanyStr = mPublishInfo.isRegisterCompany() ? "是" : "否";
        }

        binding.rbvRegisterCompany.setContent(registerCompanyStr);
        binding.rbvRegisterCompany.setOnClickListener(view -> {
            registerCompanyLine.get(0).setSelected(true);
            if (mRegisterCompanyLineDialog == null) {
                mRegisterCompanyLineDialog = new SelectInfoWheelDialog(getActivity(), mHouseType);
                mRegisterCompanyLineDialog.setOnChangeDataListener(list -> {
                    binding.rbvRegisterCompany.setContent(list.get(0).getContent());
                    mPublishInfo.setRegisterCompany("是".equals(list.get(0).getContent()));
                });
            }
            mRegisterCompanyLineDialog.setData(registerCompanyLine);
            mRegisterCompanyLineDialog.show();
        });

        RentInputInfo info = new RentInputInfo("可注册公司", registerCompanyStr,
                "请选择", "请选择可否注册公司", true, 9);
        registerCompanyLine.clear();
        registerCompanyLine.add(info);
    }

    /**
     * Looks up the label for the saved unit and, as a side effect, sets mPriceSelectedUnitPosition
     * to match; a unit other than "1" or "2" returns the label for "1" and leaves the position
     * unchanged.
     */
    final String getPriceUnitDes() {
        LinkedHashMap<String, String> priceUnitMap = RentConfigUtil.getRentPublishProfile()
                .getPriceUnitMap();
        String priceUnitDes = priceUnitMap.get("1");
        if ("1".equals(mPublishInfo.getPriceUnit())) {
            mPriceSelectedUnitPosition = 0;
            priceUnitDes = priceUnitMap.get("1");
        } else if ("2".equals(mPublishInfo.getPriceUnit())) {
            mPriceSelectedUnitPosition = 1;
            priceUnitDes = priceUnitMap.get("2");
        }

        return priceUnitDes;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen reports a chosen community with result code 1 rather than RESULT_OK;
        // any other code leaves the community as it was.
        if (resultCode == 1) {
            RentCellSearchInfo info = (RentCellSearchInfo) data.getSerializableExtra("extra_search_info");
            RentInputInfo inputInfo = topFirstLine.get(0);
            inputInfo.setContent(info.getName());
            inputInfo.setDescription(info.getDistrict() + "-" + info.getStreet());
            // The draft also keeps the street id, while the row shows only the name and
            // "district-street".
            mPublishInfo.setCellInfo(info.getName(), info.getDistrict(), info.getStreetId(), info.getStreet());
            binding.rovP1.updateData();
        }
    }
}
