/*
 * Builds the second-hand purchase requirement form, fills it from an existing house card when one
 * exists, and submits the choices as a new house card. request loads the profile option lists. For
 * a logged-in user it also loads a card: the user's current card when the form is editable, or the
 * purchase detail for houseBuyId when it is read-only. The profile is subscribed only inside the
 * card callback, so parseHouseCardInfo fills the selection fields before showRequirements draws
 * each section and marks preselected labels. Click listeners then change those shared fields, and
 * submit turns them into the request parameters.
 */
package com.jalrarix.library.ui.newsecond;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.databinding.FragmentSecondHandPurchaseRequirementsBinding;
import com.jalrarix.library.event.OnFindHouseChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnNewHouseResultFinish;
import com.jalrarix.library.event.OnRentHouseResultFinish;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.HProfileTag;
import com.jalrarix.taofang.net.model.HouseCardInfo;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.model.SecondProfile;
import com.jalrarix.taofang.net.service.NewRentHouseCardService;
import com.jalrarix.taofang.net.service.SecondNewRentUrlService;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.Observable;

public class PurchaseRequirementFragment extends BaseFragment {
    /**
     * Passed as the login route's flag. onLogin compares it, together with the pageId, to tell
     * that a login started from this page has finished.
     */
    private final int REQUESTCODE_TYPE_NEW_HOUSEFIND_HOUSE_LOGIN = 1027;
    FragmentSecondHandPurchaseRequirementsBinding binding;
    LocationDialog locationDialog;

    /**
     * Set once the profile loads. Handed to AdditionalRequirementActivity so that screen can build
     * its own options.
     */
    private SecondProfile secondProfile;
    /**
     * Empty means nothing has been picked. In that case submit sends "住宅".
     */
    private String selectedHouseType = "";
    /**
     * Budget bounds in the units the budget label shows. They stay 200 and 400 until a parsed card
     * or a slider drag replaces them.
     */
    private int minPrice = 200, maxPrice = 400;
    /**
     * A room tap leaves only the tapped name, or only "不限", in this list. A parsed card can add
     * several names.
     */
    private final List<String> selectedRoomList = new ArrayList<>();
    private final List<String> selectedPurposeList = new ArrayList<>();
    /**
     * Single area choice. It is matched against each area label's view tag, which holds the
     * tag_id.
     */
    private String selectedAreaId = "";
    /**
     * Kept as ArrayList because it is passed through putStringArrayListExtra to the
     * additional-requirement screen.
     */
    private final ArrayList<String> selectedFloorList = new ArrayList<>();
    private final ArrayList<String> selectedPrefList = new ArrayList<>();
    private final ArrayList<String> selectedHouseAgeList = new ArrayList<>();
    private String otherRequirement = "";
    // 房卡数据
    private HouseCardInfo houseCardInfo;
    // 按钮文案：如果是从“我想买房”入口进来，“一键找房（原文案）”-》“立即找房”
    private String bottomButtonText = "一键找房";
    /**
     * Area intent type sent on submit. "0" is the unrestricted value, and the location clear
     * button restores it.
     */
    private String intentType = "0";
    /**
     * Comma-joined area or line ids, taken from the card or from the location dialog.
     */
    private String distLine = "";
    /**
     * Comma-joined sub-menu ids, with "0" for an entry that has no sub items.
     */
    private String secondMenu = "";
    private String routeFrom;
    /**
     * Stays true only when no arguments are set. With a bundle, a missing "isEditable" key reads
     * as false.
     */
    private boolean isEditable = true;
    private String activeFrom = "";
    private String activeName = "";
    /**
     * Fragment factory. The bundle may carry isEditable, houseBuyId, routeFrom, active_from and
     * activename.
     */
    public static PurchaseRequirementFragment newInstance(Bundle bundle){
        PurchaseRequirementFragment fragment = new PurchaseRequirementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_second_hand_purchase_requirements;
    }

    /**
     * Display names of the chosen locations. The location dialog's confirm callback replaces it
     * with a list split from the shown text.
     */
    List<String> showTextList = new ArrayList<>();
    /**
     * Location options for the dialog. It is replaced only when the helper returns data, and the
     * same instance is handed to the dialog.
     */
    private List<IntentLocation> intentLocationList = new ArrayList<>();
    /**
     * Id of the purchase record that the read-only branch loads through houseBuyDetail.
     */
    private String houseBuyId;


    @Override
    protected void findViews() {
        // The arguments must be read before request, because request branches on isEditable and
        // uses houseBuyId.
        binding = (FragmentSecondHandPurchaseRequirementsBinding) getBinding();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean returns false for a missing key, so any bundle without this key makes the
            // form read-only.
            isEditable = getArguments().getBoolean("isEditable");
            houseBuyId = bundle.getString("houseBuyId");
            activeFrom = bundle.getString("active_from", "");
            activeName = bundle.getString("activename", "");
        }
        request();
    }

    @Override
    protected void request() {
        // Created here but subscribed inside each branch. Rendering therefore waits for the card
        // response when the user is logged in, and a logged-out user gets the defaults.
        Observable<HouseProfile> observable1 = HouseProfileConfig.getHouseProfile(getActivity(), false);
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            // Returns the card data when result is 1. Any other result maps to null, so no card is
            // parsed.
            Observable<HouseCardInfo> houseCardInfoObservable = RetrofitSingleton.create(NewRentHouseCardService.class)
                    .getHouseCard()
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .map(houseCardInfoBaseRoot -> {
                        if (houseCardInfoBaseRoot.getResult() == 1) {
                            return houseCardInfoBaseRoot.getData();
                        }
                        return null;
                    });
            // Built in both modes but subscribed only in the read-only branch, where it supplies
            // the saved purchase record.
            Observable<HouseCardInfo> houseBuyLeaseInfo = RetrofitSingleton.create(SecondNewRentUrlService.class)
                    .houseBuyDetail(houseBuyId)
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .map(houseCardInfoBaseRoot -> {
                        if (houseCardInfoBaseRoot.getResult() == 1) {
                            return houseCardInfoBaseRoot.getData();
                        }
                        return null;
                    });
            if (isEditable) {
                houseCardInfoObservable.subscribe(houseCardInfo -> {
                    if (houseCardInfo != null) {
                        this.houseCardInfo = houseCardInfo;
                        parseHouseCardInfo();
                    }
                    // Nested so that showRequirements sees the lists and prices that
                    // parseHouseCardInfo has just filled. This runs whether or not a card came
                    // back.
                    observable1.subscribe(houseProfile -> {
                        if (houseProfile != null) {
                            secondProfile = houseProfile.getSecondsell();
                            showRequirements(secondProfile);
                        }
                    });
                });

            } else {
                houseBuyLeaseInfo.subscribe(houseCardInfo -> {
                    if (houseCardInfo != null) {
                        this.houseCardInfo = houseCardInfo;
                        parseHouseCardInfo();
                    }
                    observable1.subscribe(houseProfile -> {
                        if (houseProfile != null) {
                            secondProfile = houseProfile.getSecondsell();
                            showRequirements(secondProfile);
                        }
                    });
                });
            }
        } else {
            // Logged out: no card is fetched, so every section starts from the field defaults.
            observable1.subscribe(houseProfile -> {
                if (houseProfile != null) {
                    secondProfile = houseProfile.getSecondsell();
                    showRequirements(secondProfile);
                }
            });
        }
    }

    /**
     * Does nothing until a profile with secondsell data arrives. routeFrom is read here, before
     * showBottomButton uses it and before submit builds buySource.
     */
    private void showRequirements(SecondProfile secondProfile) {
        if (secondProfile != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                routeFrom = getArguments().getString("routeFrom");
            }
            // showLocation must run after the card is parsed, because it rebuilds intentType,
            // distLine and secondMenu from houseCardInfo.
            showHouseType(secondProfile.getInfotype());
            showBudget();
            showLocation(secondProfile);
            showRoom(secondProfile.getRooms());
            showPurpose(secondProfile.getUserTag());
            showArea(secondProfile.getBuy_area());
            showAdditional();
            showBottomButton();
        }
    }

    //是否可以提交
    private void showBottomButton() {
        // Read-only mode hides the whole bottom bar. In editable mode the login check happens at
        // tap time, not when the button is drawn.
        if (isEditable) {
            // Entries routed from "i_want_buy_house" get the alternate label and are sent with
            // buySource "1".
            if (TextUtils.equals(routeFrom, "i_want_buy_house")) {
                bottomButtonText = "立即找房";
            }
            binding.tvFindHouse.setText(bottomButtonText);
            binding.tvFindHouse.setOnClickListener(view -> {
                // 是否登录
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    // Routes to login through ARouter, passing this page's pageId and flag.
                    // onLogin matches both values and then calls submit.
                    ARouter.getInstance()
                            .build("/library/login")
                            .withString("pageId", "SecondHandPurchaseRequirementsFragment")
                            .withBoolean("newstart", true)
                            .withInt("flag", REQUESTCODE_TYPE_NEW_HOUSEFIND_HOUSE_LOGIN)
                            .navigation();
                } else {
                    submit();
                }
            });
        } else {
            binding.llBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Flattens the current selections into form parameters and posts setHouseCard. Lists are
     * comma-joined by listToString, so for example ["A","B"] is sent as "A,B".
     */
    private void submit() {
        Map<String, String> params = new HashMap<>();
        //入住房屋类型
        params.put("infoType", TextUtils.isEmpty(selectedHouseType) ? "住宅" : selectedHouseType);
        //最低价格
        params.put("minPrice", String.valueOf(minPrice));
        //最高价格
        params.put("maxPrice", String.valueOf(maxPrice));
        //房屋户型
        params.put("room", !TextUtils.isEmpty(listToString(selectedRoomList)) ? listToString(selectedRoomList) : "不限");
        // 意向区域类型 1 区域 2 地铁 0 不限
        params.put("intentType", intentType);
        // 意向区域id
        params.put("distLine", distLine);
        // 意向地铁线路
        params.put("secondMenu", secondMenu);
        //户主情况
        params.put("tag", listToString(selectedPurposeList));
        //户籍情况
        params.put("area", selectedAreaId);
        //期望楼层
        params.put("floor", listToString(selectedFloorList));
        //期望房源偏好
        params.put("preferences", listToString(selectedPrefList));
        //房屋年代
        params.put("buildYear", listToString(selectedHouseAgeList));
        //备注
        params.put("remark", otherRequirement);
        //来源 1买房入口 2找房入口
        params.put("buySource", TextUtils.equals(routeFrom, "i_want_buy_house") ? "1" : "2");
        // 活动id
        params.put("active_from", activeFrom);
        // 活动标识
        params.put("activename", activeName);
        // asyncAndDialog shows the given loading text while the request runs.
        RetrofitSingleton.create(NewRentHouseCardService.class)
                .setHouseCard(params)
                .compose(RxAndroidUtils.asyncAndDialog(this, "房卡生成中..."))
                .subscribe(houseCardInfoBaseRoot -> {
                    if (houseCardInfoBaseRoot != null) {
                        if (houseCardInfoBaseRoot.getResult() == 1) {
                            // Saves the update time in seconds under a key that ends with the user
                            // id. For user id "42" the key is "second_house_update_time42".
                            SPUtils.getInstance().put("second_house_update_time" + UserProfile.instance().getUserId(), System.currentTimeMillis() / 1000);
                            // 发送rxbus刷新找房首页和房卡
                            RxBus.getDefault().post(new OnFindHouseChange());
                            RxBus.getDefault().post(new OnNewHouseResultFinish());
                            RxBus.getDefault().post(new OnRentHouseResultFinish());
                            //房卡生成成功，设置AppProfile中houseCard
                            AppProfile.instance().getCheckHouseCardInfo().setIsHouseCard(1);

                            // Opens the card screen with the same routeFrom, then finishes the
                            // host activity. requireNonNull throws if the fragment is no longer
                            // attached.
                            Intent intent = new Intent(getActivity(), HouseCardActivity.class);
                            intent.putExtra("routeFrom", routeFrom);
                            startActivity(intent);
                            Objects.requireNonNull(getActivity()).finish();
                        } else {
                            // Any result other than 1 shows the server's message, and the form
                            // stays open.
                            ToastUtils.showShort(houseCardInfoBaseRoot.getMsg());
                        }
                    }
                });
    }

    /**
     * Chooses between the "add" entry and the filled summary panel. In read-only mode with no
     * data, the panel is still shown with every row set to "暂无".
     */
    private void showAdditional() {
        if (CollectionUtil.hasData(selectedFloorList) ||
                CollectionUtil.hasData(selectedPrefList) ||
                CollectionUtil.hasData(selectedHouseAgeList) ||
                !TextUtils.isEmpty(otherRequirement)) {
            binding.tvAdditionalAdd.setVisibility(View.GONE);
            binding.rlAdditional.setVisibility(View.VISIBLE);
            binding.tvAdditionalEdit.setVisibility(View.VISIBLE);
            binding.tvFloor.setText(formatList(selectedFloorList));
            binding.tvPref.setText(formatList(selectedPrefList));
            binding.tvHouseAge.setText(formatList(selectedHouseAgeList));
            // An empty remark shows "暂无" rather than a blank row.
            binding.tvOther.setText(TextUtils.isEmpty(otherRequirement) ? "暂无" : otherRequirement);
        } else {
            binding.tvAdditionalAdd.setVisibility(View.VISIBLE);
            if (isEditable) {
                binding.rlAdditional.setVisibility(View.GONE);
            } else {
                binding.rlAdditional.setVisibility(View.VISIBLE);
                binding.tvFloor.setText("暂无");
                binding.tvPref.setText("暂无");
                binding.tvHouseAge.setText("暂无");
                binding.tvOther.setText("暂无");
            }
            binding.tvAdditionalEdit.setVisibility(View.GONE);
        }
        // Listeners are set only when editable. The read-only branch also hides both entries,
        // overriding the visibility chosen above.
        if (isEditable) {
            binding.tvAdditionalAdd.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), AdditionalRequirementActivity.class);
                intent.putExtra("secondProfile", secondProfile);
                // Request code 100 is sent, but onActivityResult checks only for result code 101.
                startActivityForResult(intent, 100);
            });

            binding.tvAdditionalEdit.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), AdditionalRequirementActivity.class);
                intent.putExtra("secondProfile", secondProfile);
                intent.putStringArrayListExtra("selectedFloor", selectedFloorList);
                intent.putStringArrayListExtra("selectedPref", selectedPrefList);
                intent.putStringArrayListExtra("selectedHouseAge", selectedHouseAgeList);
                intent.putExtra("other", otherRequirement);
                startActivityForResult(intent, 100);
            });
        } else {
            binding.tvAdditionalAdd.setVisibility(View.GONE);
            binding.tvAdditionalEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Single-choice area labels, each carrying its tag_id as the view tag. Tapping the selected
     * label clears the choice to "".
     */
    private void showArea(List<HProfileTag> areas) {
        if (CollectionUtil.hasData(areas)) {
            for (HProfileTag hProfileTag : areas) {
                TextView textView = generateLabel(hProfileTag.getTag_name(), hProfileTag.getTag_id());
                if (isEditable) {
                    textView.setOnClickListener(v -> {
                        if (textView.isSelected()) {
                            textView.setSelected(false);
                            selectedAreaId = "";
                        } else {
                            selectedAreaId = hProfileTag.getTag_id();
                            // 清空其他选项
                            int childCount = binding.fblArea.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                TextView child = (TextView) binding.fblArea.getChildAt(i);
                                child.setSelected(child == v);
                            }
                        }
                    });
                } else {
                    textView.setOnClickListener(null);
                }
                binding.fblArea.addView(textView);
            }
            // Initial sync: only the label whose tag equals selectedAreaId is shown selected. When
            // no area is set, selectedAreaId is "" and that matches no label.
            int childCount = binding.fblArea.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView child = (TextView) binding.fblArea.getChildAt(i);
                if (TextUtils.equals(child.getTag().toString(), selectedAreaId)) {
                    child.setSelected(true);
                } else {
                    child.setSelected(false);
                }
            }
        }
    }

    /*
    用户标签
     */
    private void showPurpose(List<String> list) {
        // Multi-choice labels keyed by their text. A tap toggles the label and adds or removes the
        // name in selectedPurposeList.
        if (CollectionUtil.hasData(list)) {
            for (String s : list) {
                TextView textView = generateLabel(s, null);
                if (isEditable) {
                    textView.setOnClickListener(v -> {
                        if (textView.isSelected()) {
                            textView.setSelected(false);
                            selectedPurposeList.remove(s);
                        } else {
                            textView.setSelected(true);
                            selectedPurposeList.add(s);
                        }
                    });
                } else {
                    textView.setOnClickListener(null);
                }
                binding.fblPurpose.addView(textView);
            }
            // Marks labels whose text appears in the parsed card's tag list.
            int childCount = binding.fblPurpose.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView child = (TextView) binding.fblPurpose.getChildAt(i);
                child.setSelected(selectedPurposeList.contains(child.getText().toString()));
            }
        }
    }

    private void showRoom(List<HProfileTag> roomList) {
        // The first child is treated as the "不限" option. Tapping it clears every other label, and
        // the last room removed re-selects it. Example: with ["2室"] selected, tapping "2室" empties
        // the list, so child 0 is selected again.
        if (CollectionUtil.hasData(roomList)) {
            for (HProfileTag hProfileTag : roomList) {
                TextView textView = generateLabel(hProfileTag.getTag_name(), null);
                if (isEditable) {
                    textView.setOnClickListener(v -> {
                        // "不限" itself is stored in the list, so submit sends "不限" for it.
                        if (TextUtils.equals(textView.getText(), "不限")) {
                            selectedRoomList.clear();
                            selectedRoomList.add(hProfileTag.getTag_name());
                            textView.setSelected(true);
                            for (int i = 1; i < binding.fblRoom.getChildCount(); i++) {
                                binding.fblRoom.getChildAt(i).setSelected(false);
                            }
                        } else {
                            if (textView.isSelected()) {
                                textView.setSelected(false);
                                selectedRoomList.remove(hProfileTag.getTag_name());
                            } else {
                                // A concrete room replaces any earlier choice, so clicks keep this
                                // single-choice.
                                selectedRoomList.clear();
                                selectedRoomList.add(hProfileTag.getTag_name());
                                // 清空其他选项
                                int childCount = binding.fblRoom.getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    TextView child = (TextView) binding.fblRoom.getChildAt(i);
                                    child.setSelected(child == v);
                                }
                            }
                            // Re-selects child 0 only when the tap left the list empty.
                            binding.fblRoom.getChildAt(0).setSelected(!CollectionUtil.hasData(selectedRoomList));
                        }
                    });
                } else {
                    textView.setOnClickListener(null);
                }
                binding.fblRoom.addView(textView);
            }
            // 如果有已选户型，就需要逐个比较，否则就全都是不限
            if (CollectionUtil.hasData(selectedRoomList)) {
                int childCount = binding.fblRoom.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    TextView child = (TextView) binding.fblRoom.getChildAt(i);
                    child.setSelected(selectedRoomList.contains(child.getText().toString()));
                }
            } else {
                binding.fblRoom.getChildAt(0).setSelected(true);
            }
        }
    }

    /**
     * Rebuilds the location text and the three submit fields from the card, then wires up the
     * dialog and the clear button.
     */
    private void showLocation(SecondProfile secondProfile) {
        List<IntentLocation> intentLocationList = IntentLocationHelper.getIntentLocationList(secondProfile);
        if (CollectionUtil.hasData(intentLocationList)) {
            this.intentLocationList.clear();
            this.intentLocationList.addAll(intentLocationList);
        }
        if (isEditable) {
            if (houseCardInfo != null) {
                List<HouseCardInfo.Select> selectList = houseCardInfo.getSelectList();
                List<String> distLineList = new ArrayList<>();
                List<String> secondMenuList = new ArrayList<>();
                showTextList.clear();
                // Example: selects [{distLine "5", no subs}, {distLine "7", subs
                // (X,"71"),(Y,"72")}] give distLine "5,7", secondMenu "0,71,72" and shown text
                // "5,X,Y".
                for (int i = 0; i < selectList.size(); i++) {
                    HouseCardInfo.Select select = selectList.get(i);
                    String distLine = select.getDistLine();
                    distLineList.add(distLine);
                    List<HouseCardInfo.Select.Sub> subList = select.getSubList();
                    if (!CollectionUtil.hasData(subList)) {
                        showTextList.add(distLine);
                        secondMenuList.add("0");
                    } else {
                        for (HouseCardInfo.Select.Sub sub : subList) {
                            showTextList.add(sub.getName());
                            secondMenuList.add(sub.getId());
                        }
                    }
                }
                intentType = String.valueOf(houseCardInfo.getIntentType());
                distLine = listToString(distLineList);
                secondMenu = listToString(secondMenuList);
            }
            // The clear button is shown only for a real choice. Empty text and plain "不限" both
            // show "不限" with no clear button.
            if (!TextUtils.isEmpty(listToString(showTextList)) && !TextUtils.equals(listToString(showTextList), "不限")) {
                binding.tvLocation.setText(listToString(showTextList));
                binding.ivLocClear.setVisibility(View.VISIBLE);
            } else {
                binding.tvLocation.setText("不限");
                binding.ivLocClear.setVisibility(View.GONE);
            }

            binding.llLoc.setOnClickListener(v -> {
                // The dialog is created once and then reused, so its selection state carries over
                // between openings.
                if (locationDialog == null) {
                    locationDialog = new LocationDialog(Objects.requireNonNull(getActivity()), this.intentLocationList);
                    locationDialog.setHouseCardInfo(houseCardInfo);
                    locationDialog.setOnConfirmClickListener((text, type, line, menu) -> {
                        binding.ivLocClear.setVisibility(TextUtils.equals(text, "不限") ? View.GONE : View.VISIBLE);
                        binding.tvLocation.setText(text);
                        // The confirmed text is split on commas. Type, line and menu replace the
                        // values that submit will send.
                        showTextList = Arrays.asList(text.split(","));
                        intentType = type;
                        distLine = line;
                        secondMenu = menu;
                    });
                    locationDialog.setOnDismissListener(dialog -> {
                        // Resets the arrow to point down when the dialog closes. It is set to
                        // point up when the dialog is shown.
                        binding.ivLocIndicator.setImageResource(R.drawable.ic_arrow_down);
                    });
                }
                locationDialog.show();
                binding.ivLocIndicator.setImageResource(R.drawable.ic_arrow_up_orange);
            });

            binding.ivLocClear.setOnClickListener(v -> {
                // Clearing drops the loaded card and resets the dialog when one exists. The submit
                // values return to the unrestricted "0", "" and "".
                houseCardInfo = null;
                if (locationDialog != null) {
                    locationDialog.reset();
                }
                binding.ivLocClear.setVisibility(View.GONE);
                binding.tvLocation.setText("不限");
                intentType = "0";
                distLine = "";
                secondMenu = "";
            });
        } else {
            // Read-only mode shows the loaded record's area. houseCardInfo stays null if the detail
            // request failed or returned a non-1 result, and the text then shows "不限".
            binding.tvLocation.setText(houseCardInfo == null || TextUtils.isEmpty(listToString(houseCardInfo.getIntentArea())) ? "不限" : listToString(houseCardInfo.getIntentArea()));
            binding.ivLocIndicator.setVisibility(View.GONE);
            binding.ivLocClear.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the current bounds and moves the slider to them. In read-only mode the slider is
     * disabled, so the parsed values stay fixed.
     */
    private void showBudget() {
        binding.tvBudget.setText(String.format("%s万 - %s万", minPrice, maxPrice));
        binding.rsbBudget.setProgress(minPrice, maxPrice);
        if (isEditable) {
            binding.rsbBudget.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    // The slider reports floats that the int cast truncates, for example 250.7
                    // becomes 250. The label is redrawn on each change.
                    minPrice = (int) leftValue;
                    maxPrice = (int) rightValue;
                    binding.tvBudget.setText(String.format("%s万 - %s万", minPrice, maxPrice));
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                }
            });
        } else {
            binding.rsbBudget.setEnabled(false);
        }
    }

    /**
     * A leading "不限" is dropped, so only concrete types become labels. Taps make a single choice.
     */
    private void showHouseType(List<String> infotype) {
        if (CollectionUtil.hasData(infotype)) {
            ArrayList<String> list = new ArrayList<>(infotype);
            if (TextUtils.equals(list.get(0), "不限")) {
                list.remove(0);
            }
            for (String s : list) {
                TextView textView = generateLabel(s, null);
                if (isEditable) {
                    textView.setOnClickListener(v -> {
                        selectedHouseType = textView.getText().toString();
                        // 清空其他选项
                        int childCount = binding.fblHouseType.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            TextView child = (TextView) binding.fblHouseType.getChildAt(i);
                            child.setSelected(child == v);
                        }
                    });
                } else {
                    textView.setOnClickListener(null);
                }
                binding.fblHouseType.addView(textView);
            }
            // When nothing is chosen, the editable form highlights the first type.
            // selectedHouseType stays empty, so submit sends "住宅".
            if (TextUtils.isEmpty(selectedHouseType)) {
                if (isEditable) {
                    binding.fblHouseType.getChildAt(0).setSelected(true);
                }
            } else {
                int childCount = binding.fblHouseType.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    TextView child = (TextView) binding.fblHouseType.getChildAt(i);
                    child.setSelected(TextUtils.equals(child.getText(), selectedHouseType));
                }
            }
        }
    }

    /**
     * Makes one selectable label whose tag is areaId, which is null for non-area labels. Four
     * labels fit per row.
     */
    private TextView generateLabel(String labelName, @Nullable String areaId) {
        TextView textView = new TextView(getContext());
        textView.setText(labelName);
        textView.setBackgroundResource(R.drawable.selector_second_hand_req_label);
        textView.setTextColor(getResources().getColorStateList(R.color.color_second_hand_req_label));
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        // 单个Label的宽度为屏宽减去margin值后除以4的商
        int marginTotal = ScreenUtil.dip2px(Objects.requireNonNull(getContext()), 76);
        // Example: on a 1080px-wide screen where 76dp converts to 228px, width = (1080 - 228) / 4
        // = 213px.
        int width = (ScreenUtil.getScreenWidth(getContext()) - marginTotal) / 4;
        // 高度约束为40dp
        int height = ScreenUtil.dip2px(getContext(), 40);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.bottomMargin = ScreenUtil.dip2px(getContext(), 12);
        layoutParams.leftMargin = ScreenUtil.dip2px(getContext(), 12);
        textView.setLayoutParams(layoutParams);
        textView.setTag(areaId);
        return textView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Accepts any request code when the result is 101. The returned lists replace the old ones
        // instead of being added to them.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101 && data != null) {
            // 返回时重置所有数据
            selectedFloorList.clear();
            selectedPrefList.clear();
            selectedHouseAgeList.clear();
            selectedFloorList.addAll(data.getStringArrayListExtra("selectedFloor"));
            selectedPrefList.addAll(data.getStringArrayListExtra("selectedPref"));
            selectedHouseAgeList.addAll(data.getStringArrayListExtra("selectedHouseAge"));
            otherRequirement = data.getStringExtra("other");
            // Repeats showAdditional's editable visibility logic for the returned values. The
            // listeners set earlier stay in place.
            if (CollectionUtil.hasData(selectedFloorList) ||
                    CollectionUtil.hasData(selectedPrefList) ||
                    CollectionUtil.hasData(selectedHouseAgeList) ||
                    !TextUtils.isEmpty(otherRequirement)) {
                binding.tvAdditionalAdd.setVisibility(View.GONE);
                binding.rlAdditional.setVisibility(View.VISIBLE);
                binding.tvAdditionalEdit.setVisibility(View.VISIBLE);
                binding.tvFloor.setText(formatList(selectedFloorList));
                binding.tvPref.setText(formatList(selectedPrefList));
                binding.tvHouseAge.setText(formatList(selectedHouseAgeList));
                binding.tvOther.setText(TextUtils.isEmpty(otherRequirement) ? "暂无" : otherRequirement);
            } else {
                binding.tvAdditionalAdd.setVisibility(View.VISIBLE);
                binding.rlAdditional.setVisibility(View.GONE);
                binding.tvAdditionalEdit.setVisibility(View.GONE);
            }
            // Posted so the scroll runs after the new content has been laid out.
            binding.scrollView.post(() -> binding.scrollView.scrollTo(0, binding.scrollView.getBottom()));
        }
    }

    /**
     * Joins with " / " and then drops the last slash. Example: ["A","B"] builds "A / B / ", trim
     * gives "A / B /", and removing the final "/" leaves "A / B ". A list with no data gives "暂无".
     */
    private String formatList(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (CollectionUtil.hasData(list)) {
            for (String string : list) {
                sb.append(string).append(" / ");
            }
        } else {
            sb.append("暂无");
        }
        String joined = sb.toString().trim();
        if (joined.endsWith("/")) {
            joined = joined.substring(0, joined.length() - 1);
        }
        return joined;
    }

    /**
     * Comma-joins without a trailing comma, for example ["A","B"] gives "A,B". A list with no data
     * gives "".
     */
    private String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (CollectionUtil.hasData(list)) {
            for (String string : list) {
                sb.append(string).append(",");
            }
        } else {
            sb.append("");
        }
        String joined = sb.toString();
        if (joined.endsWith(",")) {
            joined = joined.substring(0, joined.length() - 1);
        }
        return joined;
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        // Runs the base login handling first. It resubmits only for the pageId and flag that
        // showBottomButton sent to the login route.
        super.onLogin(onLogin);
        if (onLogin.pageId.equals("SecondHandPurchaseRequirementsFragment") &&
                onLogin.flag == REQUESTCODE_TYPE_NEW_HOUSEFIND_HOUSE_LOGIN) {
            submit();
        }
    }

    /*
    解析已生成房卡信息
     */
    private void parseHouseCardInfo() {
        // Copies the card into the selection fields that each show* method reads. Lists are
        // appended to, not cleared. Only the first area's tag_id is kept. Prices go through
        // Integer.parseInt, so a non-integer price string throws NumberFormatException.
        selectedRoomList.addAll(houseCardInfo.getRoom());
        selectedHouseType = houseCardInfo.getInfoType();
        selectedFloorList.addAll(houseCardInfo.getFloor());
        selectedHouseAgeList.addAll(houseCardInfo.getBuildYear());
        selectedPrefList.addAll(houseCardInfo.getPreferences());
        selectedAreaId = CollectionUtil.hasData(houseCardInfo.getArea()) ? houseCardInfo.getArea().get(0).getTag_id() : "";
        selectedPurposeList.addAll(houseCardInfo.getTag());
        minPrice = Integer.parseInt(houseCardInfo.getMinPrice());
        maxPrice = Integer.parseInt(houseCardInfo.getMaxPrice());
        otherRequirement = houseCardInfo.getRemark();
    }
}
