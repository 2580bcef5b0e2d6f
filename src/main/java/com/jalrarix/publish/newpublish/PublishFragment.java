/*
 * Drives the first page of a resale-listing form, moving values between a PublishForm and the
 * bound views. getData picks an edit form from the arguments or a locally saved draft. request
 * loads the second-hand profile and then re-runs initViews, and also fetches the 400-line switch,
 * the listing detail in edit mode, banner ads and help questions. Text watchers and pickers call
 * check(false) so the Next button's selected state follows the form. Next runs check(true), copies
 * the views into the form with fillToFrom and opens PublishMoreFragment. Leaving through back
 * saves the form as a draft.
 */
package com.jalrarix.publish.newpublish;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.user.SmsCodeTask;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.type.SmsCodeTaskType;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.popup.dialog.TipDialog;
import com.jalrarix.library.ui.popup.select.SingleSelectDialog;
import com.jalrarix.library.ui.popup.select.SingleSelectPopupwindow;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;
import com.jalrarix.library.ui.user.RealNameVerifyActivity;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.FormCheckUtil;
import com.jalrarix.library.ui.util.SimpleTextWatcher;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.publish.PublishQaActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.FragmentPublishBinding;
import com.jalrarix.publish.model.PublishForm;
import com.jalrarix.publish.utils.PublishConfigUtils;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.SecondSellUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.PublishQuestionModel;
import com.jalrarix.taofang.net.model.SecondProfile;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class PublishFragment extends BaseFragment implements FormPage {

    /**
     * Used only in onFragmentResult to match the block picker's result. REQUEST_FLAG_400 has the
     * same value but is matched only in onRxError, so the two never meet.
     */
    private static final int REQUEST_CODE_CHOOSE_BLOCK = 1;
    private static final String KEY_DAY_EGG = "key_day_egg";

    private static final String KEY_FORM = "form";

    FragmentPublishBinding binding;
    SecondProfile mProfile;
    SingleSelectDialog typeSelectDialog;
    PublishForm form;
    /**
     * In edit mode this is the same object as form, otherwise a fresh blank form; getData attaches
     * it to form.old.
     */
    PublishForm old;
    /**
     * True only when a form came in through the arguments. In that case block and type are locked
     * and reset keeps them.
     */
    boolean isEdit;
    /**
     * Help answers from getQuestions, handed to PublishQaActivity when the help view is tapped.
     */
    private PublishQuestionModel data;

    private static final int REQUEST_FLAG_400 = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    protected void findViews() {

        binding = (FragmentPublishBinding) getBinding();
    }

    @Override
    protected void initViews() {
        // Grey is the empty-price colour; the price watcher switches it to dark once text is
        // entered.
        binding.mPrice.setRightTextColor(Color.parseColor("#9AA0A6"));
        binding.mMobile.setEnabled(false);
        binding.mQuanshu.setVisibility(FunctionConf.showPublishHouseOwnship() ? View.VISIBLE : View.GONE);
        binding.mService.setVisibility(FunctionConf.showPublishTip() ? View.VISIBLE : View.INVISIBLE);
        // fill runs even before the profile loads, so the views show saved values at once; the
        // type name fills in later when request calls initViews again.
        fill();
        // The rest needs the profile's info types, so it waits for the second call from request.
        if (mProfile == null) return;

        typeSelectDialog = new SingleSelectDialog(getActivity(),
                "物业类型",
                PublishConfigUtils.getInfoTypes(mProfile));
        typeSelectDialog.setOnSingleSelectListener((OnSingleSelectListener<String>) o -> {
            binding.mType.setValue(o);
            // Stores the chosen type's position as a string; check, fill and the type picker all
            // read it back from form.infotype.
            form.infotype = PublishConfigUtils.getInfoTypePositionByName(mProfile, o) + "";
            // The address hint is cleared when building details are required for this type and
            // marked optional otherwise, matching the condition in check.
            binding.mAddress.setHint(form.isLouDongRequired(mProfile) ? "" : "选填");
        });
        if (isEdit) {
            binding.mBlock.setEnabled(false);
            binding.mType.setEnabled(false);
        } else {
            // A new listing with no saved type opens the type picker straight away, since type is
            // the first field check requires.
            if (TextUtils.isEmpty(form.infotype)) typeSelectDialog.show();
        }
        addTextWatcher();
    }

    @Override
    protected void addListener() {
        binding.mBack.setOnClickListener(view -> onBackPressedSupport());
        binding.mReset.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(view.getContext().getClass().getName(), "wymf1-cz", null);
            ModalDialog.Builder builder = new ModalDialog.Builder();
            ModalDialog dialog = builder.content("是否清除所有发布信息")
                    .left("取消")
                    .light(ModalDialog.LightType.RIGHT)
                    .right("确定")
                    .rightClick(view1 -> {
                        reset();
                    }).build(getActivity());
            dialog.show();
        });
        binding.mService.setOnClickListener(view -> CallUtils.call(getActivity(), "02500000000,1"));
        binding.mHelp.setOnClickListener(view -> PublishQaActivity.start(getActivity(), data));
        binding.mNext.setOnClickListener(view -> {
            // Passing true makes this a submit check, unlike the live checks from watchers; the
            // form is copied and the next page opened only when every rule passes.
            if (check(true)) {
                fillToFrom();
                start(PublishMoreFragment.newInstance(form));
            }
        });
        binding.mType.setOnClickListener(view -> {
            if (typeSelectDialog == null) return;
            if (form == null || TextUtils.isEmpty(form.infotype)) {
                typeSelectDialog.show();
            } else {
                // Reopens the picker on the current choice, read from infotype minus one as the
                // picker's index.
                typeSelectDialog.show(form.getInfotypeInt() - 1);
            }
        });
        binding.mBlock.setOnClickListener(view ->
                startForResult(SelectBolckFragment.newInstance(), REQUEST_CODE_CHOOSE_BLOCK)
        );

        binding.mQuanshu.setOnClickListener(view -> {
            if (mProfile == null) return;
            KeyboardUtils.hideSoftInput(getActivity());
            // Works on a copy so removing the catch-all option leaves the profile's list
            // untouched.
            List<String> mrights = new ArrayList<>();
            mrights.addAll(mProfile.getMright());
            mrights.remove("不限");
            SingleSelectPopupwindow popupwindow = new SingleSelectPopupwindow(getActivity(),
                    mrights);
            popupwindow.setOnSingleSelectListener(o -> {
                // Stores a one-based position in the trimmed list. For a trimmed list of two
                // options, picking the second stores "2".
                form.mright = "" + (mrights.indexOf(o) + 1);
                binding.mQuanshu.setValue((String) o);
                check(false);
            });
            popupwindow.showAtButtom(PublishFragment.this);
        });
        binding.mModifyMobile.setOnClickListener(view -> {
            // A hidden code layout means the account number is in use, so the tap starts a change.
            // telno is cleared and the field unlocks for a new number.
            if (binding.mSendCodeLayout.getVisibility() == View.GONE) {
                binding.mSendCodeLayout.setVisibility(View.VISIBLE);
                form.telno = "";
                binding.mModifyMobile.setSelected(true);
                binding.mModifyMobile.setText("取消修改");
                binding.mMobile.setEnabled(true);
            } else {
                binding.mSendCodeLayout.setVisibility(View.GONE);
                // Cancelling restores the account mobile, locks the field and clears any typed
                // code.
                form.telno = UserProfile.instance().getMobile();
                binding.mModifyMobile.setSelected(false);
                binding.mModifyMobile.setText("修改手机号");
                binding.mMobile.setEnabled(false);
                binding.mCode.clear();
            }
            binding.mMobile.setValue(form.telno);
        });
        binding.mSendCode.setOnClickListener(view -> {
            form.telno_new = binding.mMobile.getValue();
            if (FormCheckUtil.checkMobile(form.telno_new, true)) {
                // Entering the account's own number again, outside republish mode, needs no code,
                // so the change is dropped and the view returns to the locked state without
                // sending an SMS.
                if (UserProfile.instance().getMobile().equals(form.telno_new) && !"1".equals(form.isRepublish)) {
                    binding.mSendCodeLayout.setVisibility(View.GONE);
                    form.telno_new = null;
                    form.telno = UserProfile.instance().getMobile();
                    binding.mMobile.setValue(form.telno);
                    binding.mModifyMobile.setSelected(false);
                    binding.mModifyMobile.setText("修改手机号");
                    binding.mMobile.setEnabled(false);
                    return;
                }
                CustomProgressDialog dialog = new CustomProgressDialog(getActivity(), R.style.dialog);
                dialog.setResId(R.string.text_getting_loading);
                SmsCodeTask smsCodeTask = new SmsCodeTask(getActivity(),
                        form.telno_new,
                        dialog,
                        binding.mSendCode,
                        SmsCodeTaskType.PUBLISH);
                // SmsCodeTask gets the progress dialog and the send button as well as the new
                // number.
                smsCodeTask.execute();
            }
        });

        binding.m400Tip.setOnClickListener(view -> new TipDialog(getActivity(), getString(R.string.tip_400)).show());
    }

    /**
     * One shared watcher, so editing any attached field re-runs the live check.
     */
    private SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            check(false);
        }
    };

    private void addTextWatcher() {
        binding.mAddress.setTextWatcher(simpleTextWatcher);
        binding.mPrice.setTextWatcher(simpleTextWatcher);
        binding.mArea.setTextWatcher(simpleTextWatcher);
        binding.mContacts.setTextWatcher(simpleTextWatcher);
        binding.mMobile.setTextWatcher(simpleTextWatcher);
        binding.mCode.setTextWatcher(simpleTextWatcher);
        // A second watcher is set on the price field to recolour its right-hand text. Empty text,
        // as in initViews, gives grey; any text gives dark.
        binding.mPrice.setTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                binding.mPrice.setRightTextColor(
                        Color.parseColor(editable.length() > 0 ? "#333333" : "#9AA0A6")
                );
            }
        });
        // Toggling the 400 option also re-runs the live check.
        binding.m400.setOnCheckedChangeListener((compoundButton, b) -> {
            check(false);
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The data requests start on lazy init, not when the view is first built.
        request();
    }

    @Override
    protected void request() {
        // A missing profile or second-sell section ends the activity, because the type list and
        // ownership options need it.
        HouseProfileConfig.getHouseProfile(getActivity(), false)
                .subscribe(houseProfile -> {
                    if (houseProfile != null && houseProfile.getSecondsell() != null) {
                        mProfile = houseProfile.getSecondsell();
                        // This second call to initViews builds the type picker and adds the
                        // watchers now that mProfile is set.
                        initViews();
                    } else {
                        ToastUtils.showShort(R.string.text_config_error);
                        getActivity().finish();
                    }
                });
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .is400Open()
                .compose(RxAndroidUtils.asyncAndError(this, REQUEST_FLAG_400, this::onRxError))
                .subscribe(root -> {
                    if (root.getData() != null) {
                        binding.m400Layout.setVisibility(root.getData().virtual_phone_switch ? View.VISIBLE : View.GONE);
                        // tel400 is cleared whether the switch is on or off, so the user has to
                        // choose again.
                        form.tel400 = null;
                    }
                });
        // Edit mode loads the server copy of the listing by id and the account mobile. Any failure
        // ends the activity, since there is nothing to edit.
        if (isEdit) {
            Map<String, String> params = new HashMap<>();
            params.put("method", "getSellInfo");
            params.put("telno", UserProfile.instance().getMobile());
            params.put("id", form.id);
            RetrofitSingleton.create(SecondSellUrlService.class)
                    .getPublishDetail(params)
                    .compose(RxAndroidUtils.asyncAndDialog(this, getString(R.string.text_get_publish_detail)))
                    .subscribe(secondDetailRoot -> {
                        if (secondDetailRoot.getResult() == 1 && secondDetailRoot.getData() != null) {
                            form.copyFrom(secondDetailRoot.getData());
                            // Owner details stay editable only while no owner contract number is
                            // recorded.
                            form.isOwnerEditble = TextUtils.isEmpty(form.owner_contract_number);
                            fill();
                            // Watchers are attached again after the fetched values are written
                            // into the views.
                            addTextWatcher();
                        } else {
                            ToastUtils.showShort(R.string.text_get_publish_detail_fail);
                            getActivity().finish();
                        }
                    }, e -> {
                        ToastUtils.showShort(R.string.text_get_publish_detail_fail);
                        getActivity().finish();
                    });
        }
        if (!UserProfile.instance().isPassportCertStatus()) {
            RealNameVerifyActivity.netUserVerifyState(getActivity(), null);
        }
        RetrofitSingleton.create(BaseUrlService.class)
                .getAdListNew("app_usercenter_publish_banner", 5)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(list -> {
                    if (list == null || list.size() == 0) {
                        binding.mBanner.setVisibility(View.GONE);
                    } else {
                        // list0 holds image URLs and shownAds the matching ads in the same order.
                        // Ads with an empty image source are left out of both, so a banner
                        // position always points at the ad that was shown.
                        final ArrayList<String> list0 = new ArrayList<>();
                        final List<Ad> shownAds = new ArrayList<>();

                        Observable.from(list).forEach(ad -> {
                            if (!TextUtils.isEmpty(ad.getA_src())) {
                                list0.add(ad.getA_src());
                                shownAds.add(ad);
                            }
                        });

                        if (list0.size() == 0) {
                            binding.mBanner.setVisibility(View.GONE);
                        } else {
                            binding.mBanner.setImages(list0)
                                    .setImageType(Banner.BannerImageType.RADIUS)
                                    .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                                    .setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            // An ad with a route type in its extras goes through
                                            // the route handler with its route params; other ads
                                            // go through the generic ad-link handler.
                                            if (shownAds.get(position).getExtras() != null && !TextUtils.isEmpty(shownAds.get(position).getExtras().getTFRouteType())) {
                                                RouteUtils.routeToFromEncode(getActivity(), shownAds.get(position).getExtras().getTFRouteType(), shownAds.get(position).getExtras().getTFRouteParm());
                                            } else {
                                                IntentRedirect.adLink(5, shownAds.get(position), getActivity());
                                            }
                                        }

                                        @Override
                                        public void OnBannerScroll(int position) {

                                        }
                                    })
                                    .start();
                        }
                    }
                });
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getQuestions()
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(publishQuestionModelRoot -> {
                    // Help is shown only when the questions come back with result 1; data then
                    // feeds the help page.
                    if (publishQuestionModelRoot != null && 1 == publishQuestionModelRoot.getResult()) {
                        binding.mHelp.setVisibility(View.VISIBLE);
                        data = publishQuestionModelRoot.getData();
                    } else {
                        binding.mHelp.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onRxError(int requestCode, boolean isEmpty, RxAndroidUtils.RxErrorType errorType) {
        // Only the 400-switch request is handled here; other requests do not use this callback.
        if (requestCode == REQUEST_FLAG_400) {
            binding.m400Layout.setVisibility(View.GONE);
            form.tel400 = null;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A cancelled block picker leaves the form unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_BLOCK && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen Block under "select_block". Its name, id, is_shikan
            // flag and average price are copied into the form before the views are refreshed.
            Block block = (Block) data.getSerializable("select_block");
            form.setBlockname(block.getBlockname());
            form.blockId = block.getId();
            form.is_shikan = block.is_shikan;
            form.sellaverprice = block.getSellaverprice();
            fill();
        }
    }

    /**
     * Copies view values into the form before it moves on or is saved. telno is always the account
     * mobile.
     */
    private void fillToFrom() {
        form.buildingnum = binding.mAddress.getDong();
        form.unitnum = binding.mAddress.getDanyuan();
        form.roomnum = binding.mAddress.getShi();
        form.setPrice(binding.mPrice.getValue());
        form.setBuildarea(binding.mArea.getValue());
        form.contactor = binding.mContacts.getValue();
        form.telno = UserProfile.instance().getMobile();
        // A new number and code are sent only while the code layout is visible; otherwise they are
        // nulled so stale values from an abandoned change are not sent.
        if (binding.mSendCodeLayout.getVisibility() == View.VISIBLE) {
            form.telno_new = binding.mMobile.getValue();
            form.code = binding.mCode.getValue();
        } else {
            form.telno_new = null;
            form.code = null;
        }
    }

    @Override
    public void fill() {

        // form comes from getData, so an early call before that does nothing.
        if (form == null) return;

        if (!TextUtils.isEmpty(form.infotype)) {
            if (mProfile != null)
                binding.mType.setValue(PublishConfigUtils.getInfoTypeName(mProfile, form));
        } else {
            binding.mType.setValue("");
        }
        if (mProfile != null && !TextUtils.isEmpty(form.infotype))
            binding.mType.setValue(PublishConfigUtils.getInfoTypeName(mProfile, form));
        binding.mBlock.setValue(form.blockname);
        // The average price line stays empty when the block gave no average.
        binding.mAveragePrice.setText(TextUtils.isEmpty(form.sellaverprice) ? "" :
                "近期均价:" + form.sellaverprice + "元/㎡");
        binding.mAddress.setDong(form.buildingnum);
        binding.mAddress.setDanyuan(form.unitnum);
        binding.mAddress.setShi(form.roomnum);
        binding.mPrice.setValue(form.price);
        binding.mArea.setValue(form.buildarea);
        binding.mContacts.setValue(form.contactor);
        // Each fill resets telno to the account mobile.
        form.telno = UserProfile.instance().getMobile();
        // Republish mode always asks for a number and code, so the field is unlocked, the code
        // layout shown and the modify toggle hidden.
        if ("1".equals(form.isRepublish)) {
            binding.mMobile.setEnabled(true);
            binding.mSendCodeLayout.setVisibility(View.VISIBLE);
            binding.mModifyMobile.setVisibility(View.GONE);
        } else {
            binding.mMobile.setEnabled(false);
            binding.mMobile.setValue(form.telno);
            binding.mSendCodeLayout.setVisibility(View.GONE);
            binding.mModifyMobile.setSelected(false);
            binding.mModifyMobile.setText("修改手机号");
        }
        if (!TextUtils.isEmpty(form.mright)) {
            try {
                // A non-numeric or out-of-range value is dropped by the catch, which leaves the
                // ownership view as it was.
                int mright = Integer.parseInt(form.mright);
                if (mProfile != null && mProfile.getMright() != null && mProfile.getMright().size() > 0) {
                    binding.mQuanshu.setValue(mProfile.getMright().get(mright));
                }
            } catch (Exception e) {

            }
        }
        // Ends with a live check so the Next button's state matches the filled values.
        check(false);
    }

    @Override
    public void reset() {
        if (form == null) return;

        // In edit mode block and type are locked, so they survive a reset; a new listing loses
        // them as well.
        if (!isEdit) {
            form.blockId = null;
            form.setBlockname(null);
            form.sellaverprice = null;
            form.infotype = null;
        }
        form.setBuildarea(null);
        form.buildingnum = null;
        form.unitnum = null;
        form.roomnum = null;
        form.setPrice(null);
        // The contact name is cleared only when passport certification is not done.
        if (!UserProfile.instance().isPassportCertStatus()) {
            form.contactor = null;
        }
        form.tel400 = null;
        fill();
    }

    @Override
    public boolean check(boolean blockSubmit) {
        // Next is marked selected up front and cleared only after every rule passes, so a selected
        // button means the form is incomplete. Checks run in on-screen order and stop at the first
        // failure, and the flag is passed to each FormCheckUtil call.
        binding.mNext.setSelected(true);
        if (!FormCheckUtil.checkEmpty(form.infotype, "请选择物业类型", blockSubmit)) {
            return false;
        }
        if (!FormCheckUtil.checkEmpty(form.blockname, "请选择小区", blockSubmit)) {
            return false;
        }
        String dong = binding.mAddress.getDong();
        String danyuan = binding.mAddress.getDanyuan();
        String shi = binding.mAddress.getShi();
        // The three parts are joined, so one non-empty part is enough. For example, dong "3" with
        // an empty unit and room gives "3", which passes.
        if (form.isLouDongRequired(mProfile)
                && !FormCheckUtil.checkEmpty(dong + danyuan + shi, "请输入楼栋号", blockSubmit)) {
            return false;
        }
        if (!FormCheckUtil.checkEmpty(binding.mPrice.getValue(), "请输入价格", blockSubmit)) {
            return false;
        }
        if (!FormCheckUtil.checkEmpty(binding.mArea.getValue(), "请输入房屋面积", blockSubmit)) {
            return false;
        }
        // Ownership is required only when the ownership field is enabled, the same switch that
        // shows it in initViews.
        if (FunctionConf.showPublishHouseOwnship() && !FormCheckUtil.checkEmpty(form.mright, "请选择房屋权属", blockSubmit)) {
            return false;
        }
        if (!FormCheckUtil.checkEmpty(binding.mContacts.getValue(), "请输入您的称呼", blockSubmit)) {
            return false;
        }
        if (!FormCheckUtil.checkMobile(binding.mMobile.getValue(), blockSubmit)) {
            return false;
        }
        // A code is needed only while the code layout is shown, that is, during a number change or
        // a republish.
        if (binding.mSendCodeLayout.getVisibility() == View.VISIBLE
                && !FormCheckUtil.checkEmpty(binding.mCode.getValue(), "请输入验证码", blockSubmit)) {
            return false;
        }
        binding.mNext.setSelected(false);
        return true;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns true every time, so back never closes the page directly. Leaving copies the
        // views into the form, saves it as a draft and finishes the activity; continue-editing has
        // no handler and only closes the dialog.
        new ModalDialog.Builder()
                .content("您的房源还没有发布,确定离开吗？")
                .left("离开")
                .leftClick(view -> {
                    AnalyticsAgent.onCustomClick(view.getContext().getClass().getName(), "wymf-lk", null);
                    fillToFrom();
                    form.save();
                    getActivity().finish();
                })
                .right("继续编辑")
                .light(ModalDialog.LightType.RIGHT)
                .build(getActivity()).show();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void getData() {
        // A null form means a new listing, which then starts from the locally saved draft.
        form = (PublishForm) getArguments().getSerializable(KEY_FORM);
        isEdit = form != null;
        old = isEdit ? form : new PublishForm();
        if (form == null) {
            form = PublishForm.readLocal();
        }
        form.old = old;

        // "1" marks an entry from the easter-egg activity
        String dayEgg = getArguments().getString(KEY_DAY_EGG);
        if (!TextUtils.isEmpty(dayEgg) && "1".equals(dayEgg)) {
            form.active_form = "546";
            form.activename = "彩蛋活动";
        }
    }

    /**
     * Passing null opens create mode with the saved draft; a non-null form opens edit mode.
     */
    public static PublishFragment newInstance(PublishForm form) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_FORM, form);
        PublishFragment fragment = new PublishFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Same as the single-argument version, plus the day-egg flag that getData checks.
     */
    public static PublishFragment newInstance(PublishForm form, String dayegg) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_FORM, form);
        arguments.putString(KEY_DAY_EGG, dayegg);
        PublishFragment fragment = new PublishFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
