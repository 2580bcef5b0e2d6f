/*
 * Second page of a sell-house publishing form. It edits the remaining fields of the PublishForm
 * passed in the arguments: layout, floor, description, features, title, listing photos,
 * certificate photos and ownership data. It then uploads any local photos and submits the form.
 * getData must run before the view callbacks, since they all read form, and initViews must run
 * before addListener, because addListener registers listeners on the popups that initViews
 * creates. Child pages opened with startForResult send values back through onFragmentResult, which
 * writes them into the form or a photo list and calls fill to refresh the rows. Submitting goes
 * through uploadPhotosAndPublish: it keeps already-remote URLs, uploads local files, joins the
 * URLs into comma-separated form fields and then calls request.
 */
package com.jalrarix.publish.newpublish;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.type.PublishMethod;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.popup.popupwindow.SelectFloorPopupWindow;
import com.jalrarix.library.ui.popup.popupwindow.SelectRoomPopupWindow;
import com.jalrarix.library.ui.popup.select.MultipleSelectDialog;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.publish.PublishAgreementFragment;
import com.jalrarix.publish.PublishQaActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.FragmentPublishMoreBinding;
import com.jalrarix.publish.model.PublishForm;
import com.jalrarix.publish.utils.PublishConfigUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PublishQuestionModel;
import com.jalrarix.taofang.net.model.SecondProfile;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The form and the four photo lists are mutable state shared by the click handlers, the result
 * callback and the upload chain, and fill mirrors them onto the views.
 */
public class PublishMoreFragment extends BaseFragment implements FormPage {
    /**
     * Argument key read by getData and written by newInstance; the ownership page also returns its
     * form under this key.
     */
    private static final String KEY_FORM = "form";
    /**
     * Each request code routes one child page's result to its own case in onFragmentResult.
     */
    public static final int REQUEST_CODE_PHTOTS = 0x01;
    public static final int REQUEST_CODE_DESC = 0x02;
    public static final int REQUEST_CODE_OWNERSHIP = 0x03;
    public static final int REQUEST_CODE_TITLE = 0x04;
    public static final int REQUEST_CODE_IDENTIFI = 0x05;

    FragmentPublishMoreBinding binding;


    /**
     * Set in getData to true when the form has a non-empty id; it picks the update method over
     * save, hides the agreement and certificate rows, and skips the local photo cache.
     */
    boolean isEdit;
    PublishForm form;
    SelectRoomPopupWindow selectRoom;
    SelectFloorPopupWindow selectFloor;
    MultipleSelectDialog selectFeature;
    /**
     * Listing photos; an item whose zip path starts with "http" is already remote, and any other
     * item is a local file that still needs uploading.
     */
    ArrayList<ImageItem> photos;
    /**
     * Certificate lists for other certificates, house certificates and owner identity cards; for a
     * new listing they are cached locally under the suffix keys used in initViews and in the back
     * handler.
     */
    ArrayList<ImageItem> idendifiPhotos;
    ArrayList<ImageItem> housePhotos;
    ArrayList<ImageItem> owenerPhotos;
    /**
     * isActivityTip records that a promotion prompt has been shown, so the prompt in
     * uploadPhotosAndPublish is skipped; isActivityOpen comes from the profile's
     * publish_activity_config being 1.
     */
    boolean isActivityTip,isActivityOpen;
    /**
     * Sell configuration from the house profile; it stays null until getProfile's subscriber runs,
     * and fill passes it to getFeatureString even while null.
     */
    SecondProfile mProfile;
    /**
     * Question data from getQuestions, handed to PublishQaActivity; it stays null until that
     * request returns result 1.
     */
    private PublishQuestionModel data;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_publish_more;
    }

    @Override
    protected void findViews() {
        this.binding = (FragmentPublishMoreBinding) getBinding();

    }

    @Override
    protected void initViews() {
        // A generated title keeps the title row filled when the user has not typed one.
        if (TextUtils.isEmpty(form.title))
            form.createTitle();

        // In edit mode the agreement box is hidden but checked, so the agreement gate in
        // uploadPhotosAndPublish passes; the submit label depends on isRepublish being "1".
        if (isEdit) {
            photos = form.getPicsList();
            binding.mCheckBoxLayout.setVisibility(View.GONE);
            binding.mCheckBox.setChecked(true);
            if ("1".equals(form.isRepublish)) {
                binding.mSubmit.setText("确认发布");
            } else {
                binding.mSubmit.setText("确认修改");
            }
            binding.mIdentifiLayout.setVisibility(View.GONE);

        } else {
            // A new listing restores its photos from the local cache; these suffixes must match
            // the ones the back handler saves under, or the lists come back empty.
            photos = form.readLocalPhoto();
            idendifiPhotos = form.readLocalIdendifiPhoto("-idendifi-photos");
            housePhotos = form.readLocalIdendifiPhoto("-house-photos");
            owenerPhotos = form.readLocalIdendifiPhoto("-owener-photos");
            binding.mCheckBoxLayout.setVisibility(View.VISIBLE);
        }

        // The survey toggle shows only for a new listing with survey enabled, infotype "1" and
        // is_shikan 1; request reads its checked state into form.shikan.
        binding.mSurvey.setVisibility(!isEdit && FunctionConf.isSurveyEnable() && "1".equals(form.infotype)
                && form.is_shikan == 1 ?
                View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the row's space in the layout.
        binding.mService.setVisibility(FunctionConf.showPublishTip() ? View.VISIBLE : View.INVISIBLE);
        fill();

        // These popups must exist before addListener runs, because it registers their select
        // listeners.
        selectRoom = new SelectRoomPopupWindow(getActivity());
        selectFloor = new SelectFloorPopupWindow(getActivity());
        showViewsByCity();
    }

    @Override
    protected void addListener() {
        binding.mService.setOnClickListener(v -> CallUtils.call(getActivity(), "02500000000,1"));

        binding.mHelp.setOnClickListener(v -> {

            PublishQaActivity.start(getActivity(), data);
        });

        binding.mRoom.setOnClickListener((View v) -> {
            // Opens with the current counts preselected; the choice comes back through
            // setOnRoomSelectListener.
            selectRoom.showAtBottom(this, form.room, form.hall, form.toilet);
        });

        binding.mBack.setOnClickListener(v -> {
            // Saving the form and all four lists under the same suffix keys that initViews reads
            // lets a later new-listing session restore them.
            form.save();
            form.savePhotos(photos);
            form.saveIdendifiPhotos(idendifiPhotos, "-idendifi-photos");
            form.saveIdendifiPhotos(housePhotos, "-house-photos");
            form.saveIdendifiPhotos(owenerPhotos, "-owener-photos");
            pop();
        });

        binding.mReset.setOnClickListener(v1 -> {
                    AnalyticsAgent.onCustomClick(v1.getContext().getClass().getName(), "wymf2-cz", null);

                    new ModalDialog.Builder()
                            .content("是否清除所有发布信息")
                            .left("取消")
                            .light(ModalDialog.LightType.RIGHT)
                            .right("确定")
                            .rightClick(v -> reset())
                            .build(getActivity())
                            .show();
                }

        );


        binding.mImgs.setOnClickListener((View v) -> {

            // The photo page receives the current list and returns the edited list under "urls".
            startForResult(PublishPhotosFragment.newInstance(photos), REQUEST_CODE_PHTOTS);

        });


        binding.mDesc.setOnClickListener((View v) -> {
            startForResult(PublishTextAreaFragment.newInstance("房源描述", form.remark), REQUEST_CODE_DESC);
        });
        binding.mOwnership.setOnClickListener((View v) -> {

            // The whole form is passed, but only the four owner fields are copied back in
            // onFragmentResult.
            startForResult(PublishOwnershipFragment.newInstance(form), REQUEST_CODE_OWNERSHIP);
        });

        binding.mIdentifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The NJ configuration opens the three-list page; otherwise only idendifiPhotos is
                // passed. Both return under REQUEST_CODE_IDENTIFI, and the result handler reads
                // all three keys, so a key missing from the bundle sets that list to null.
                if (FunctionConf.isNJ())
                    startForResult(PublishIDPhotoFragment.newInstance(housePhotos, owenerPhotos, idendifiPhotos), REQUEST_CODE_IDENTIFI);
                else startForResult(PublishIdentifiFragment.newInstance(idendifiPhotos), REQUEST_CODE_IDENTIFI);
            }
        });

        binding.mFormTitle.setOnClickListener((View v) -> {
            startForResult(PublishTextAreaFragment.newInstance("标题", form.title), REQUEST_CODE_TITLE);
        });

        binding.mFeature.setOnClickListener((View v) -> {
            // selectFeature is only built in getProfile when features exist; otherwise the feature
            // row is hidden.
            selectFeature.show(PublishConfigUtils.getSelectFeature(mProfile, form));
        });

        binding.mSubmit.setOnClickListener((View v) -> {
            // For a new listing with the activity open and no certificate photo in any list, a
            // prompt offers to continue or go back and upload. "Continue" submits, and the right
            // button reopens the certificate page.
            if ((idendifiPhotos == null || idendifiPhotos.size() == 0) &&
                    (housePhotos == null || housePhotos.size() == 0)
                    && (owenerPhotos == null || owenerPhotos.size() == 0)
                    && isActivityOpen && !isEdit) {

                new ModalDialog.Builder().title("温馨提示").content("上传产权证，审核通过后赠送免费房源刷新1次。")
                        .left("继续发布").light(ModalDialog.LightType.RIGHT)
                        .leftClick(
                                v1 -> {
                                    uploadPhotosAndPublish();
                                }
                        )
                        .right("返回上传")
                        .rightClick(
                                v1 -> {
                                    binding.mIdentifi.callOnClick();
                                }
                        )
                        .cancelable(false)
                        .build(getActivity())
                        .show();

                // Set as soon as the prompt is shown, so a later submit with certificates added
                // skips the second prompt in uploadPhotosAndPublish.
                isActivityTip = true;

                return;
            } else {
                uploadPhotosAndPublish();
            }
        });
        binding.mAgreement.setOnClickListener((View v) ->
                startActivity(MockActivity.genIntent(PublishAgreementFragment.class, null)));
        // Opens the agreement page with the current city key appended as the city query parameter.
        binding.mAgreement.setOnClickListener((View v) ->
                UrlGetActivity.startWithTitle(getActivity(), "《房屋委托发布协议》", "https://m.publisher.example/H5/houseAgreement/agreement.php?city=" + CityManager.getInstance().getCityKey()));
        // The form stores the counts as strings, so each int is concatenated with "" before fill
        // refreshes the row.
        selectRoom.setOnRoomSelectListener((room, hall,toilet) -> {
            form.setRoom(room + "");
            form.setHall(hall + "");
            form.setToilet(toilet+"");
            fill();
        });

        // A single floor is shown with "0" as the second value; when subfloor is set, the pair
        // subfloor, floor is preselected instead.
        binding.mFloor.setOnClickListener(v -> {
            if (TextUtils.isEmpty(form.subfloor))
                selectFloor.showAtBottom(this, form.floor, "0", form.totalfloor);
            else {
                selectFloor.showAtBottom(this, form.subfloor, form.floor, form.totalfloor);

            }
        });

        // A second value of 0 means one floor: selecting 3, 0, 18 gives lctype "1", floor "3",
        // subfloor null and totalfloor "18". Selecting 3, 4, 18 gives lctype "2", subfloor "3" and
        // floor "4".
        selectFloor.setOnSelectFloorListener((top1, top2, total) -> {
            if (top2 == 0) {
                form.lctype = "1";
                form.floor = top1 + "";
                form.subfloor = null;
                form.totalfloor = total + "";
            } else {
                form.lctype = "2";
                form.subfloor = top1 + "";
                form.floor = top2 + "";
                form.totalfloor = total + "";
            }
            fill();
        });

        binding.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The submit button is marked selected while the agreement is unchecked; the real gate
            // is the isChecked test in uploadPhotosAndPublish and check.
            binding.mSubmit.setSelected(!isChecked);
        });
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The profile and question requests start lazily, when the page is first shown.
        getProfile();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only when editing an existing listing that is not a republish, with a logged-in user
        // under the NJ configuration, the bind status is fetched on every resume. It updates the
        // global AppProfile.isBindWx and shows the bind row when the user is not bound.
        if (!"1".equals(form.isRepublish) && isEdit) {
            if (!TextUtils.isEmpty(UserProfile.instance().getUserId()) && FunctionConf.isNJ()) {

                RetrofitSingleton.create(NewRentUrlService.class).getWXbindInfo().compose(RxAndroidUtils.asyncAndError(this)).subscribe(s -> {

                    if (s == null || s.getData() == null)
                        return;

                    if ("1".equals(s.getData().getHasBind())) {
                        AppProfile.isBindWx = 1;
                        binding.clWxbind.setVisibility(View.GONE);
                    } else {
                        AppProfile.isBindWx = 0;
                        binding.clWxbind.setVisibility(View.VISIBLE);


                        // Registered on every resume that finds the user unbound, replacing the
                        // previous listener.
                        binding.clWxbind.setOnClickListener(v -> {
                            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "grcsxg-gzwx",null);
                            UrlGetActivity.start(getActivity(), UrlGetActivity.wxbindUrl);
                        });
                    }

                });
            }
        }
    }

    private void getProfile() {
        HouseProfileConfig.getHouseProfile(getActivity(), false)
                .subscribe(s -> {
                    // Without the sell profile the features and activity flag cannot be set up, so
                    // the page shows an error toast and closes.
                    if (s == null || s.getSecondsell() == null) {
                        Toast.makeText(HouseTinkerApplicationLike.getInstance().getApplication(), R.string
                                .text_config_error, Toast.LENGTH_SHORT).show();
                        pop();
                        return;
                    }

                    mProfile = s.getSecondsell();
                    isActivityOpen = mProfile.publish_activity_config == 1;
                    binding.mPublishActivity.setVisibility(isActivityOpen ? View.VISIBLE : View.GONE);

                    // When the form's info type has no features, the row is hidden and
                    // selectFeature stays null, which the feature click handler never reaches.
                    if (PublishConfigUtils.getHouseFeaturesByInfoType(mProfile, form).size() == 0)
                        binding.mFeature.setVisibility(View.GONE);
                    else {
                        selectFeature = new MultipleSelectDialog(getActivity(), "房源特色", PublishConfigUtils.getHouseFeaturesByInfoType(mProfile, form), 3);

                        selectFeature.setOnMultiSelectListener((data) -> {
                            // Selected items are stored as feature ids on the form, and the row
                            // text is rebuilt from the profile.
                            form.feature = PublishConfigUtils.getFeatureIds(data);
                            binding.mFeature.setValue(PublishConfigUtils.getFeatureString(mProfile, form));
                        });
                    }

                });

        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getQuestions()
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(s -> {
                    // The help entry is shown only when the question request returns result 1.
                    if (s != null && 1 == s.getResult()) {
                        binding.mHelp.setVisibility(View.VISIBLE);
                        data = s.getData();
                    } else {
                        binding.mHelp.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void request() {
        // Only a new listing carries the survey choice, as "1" or "0".
        if (!isEdit)
            form.shikan = binding.mSurvey.isChecked() ? "1" : "0";

        // The method value decides whether the server updates the existing listing or saves a new
        // one.
        form.method = isEdit ? PublishMethod.UPDATE_SELL_HOUSE.getValue() : PublishMethod.SAVE_SELL_HOUSE.getValue();

        if (TextUtils.isEmpty(form.title))
            form.createTitle();

        // Posts the form with a progress dialog. A result other than 1 shows the server message in
        // a dialog; success opens a success page, logs the click and clears the form.
        RetrofitSingleton.create(NewRentTFUrlService.class).sellPublish(form.getParams())
                .compose(RxAndroidUtils.asyncAndDialog(this, getString(R.string.text_publishing)))
                .subscribe(data -> {
                    if (data.getResult() != 1 && getActivity() != null) {
                        new ModalDialog.Builder().content(data.getMsg()).left("我知道了")
                                .build(getActivity()).show();
                    } else {
                        // The survey success page is used when showHuimaiInItem is on and infotype
                        // is "1", with !isEdit marking a new listing.
                        if (FunctionConf.showHuimaiInItem() && "1".equals(form.infotype))
                            start(PublishSuccessSurveyFragment.newInstance(data.getData(), !isEdit));
                        else start(PublishSuccessFragment.newInstance(isEdit));
                        AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), isEdit ? "wymf-zfb" : "wymf-fb", null);

                        form.clear();
                    }
                });
    }

    private void uploadPhotosAndPublish() {
        // Every submit path passes through here, so the agreement box gates both the direct submit
        // and the prompt callbacks.
        if (!binding.mCheckBox.isChecked()) {
            ToastUtils.showShort("请先勾选协议");
            return;
        }

        // Under the NJ configuration at least one listing photo is required.
        if (FunctionConf.isNJ()) {
            if (!CollectionUtil.hasData(photos)) {
                ToastUtils.showShort("请上传图片");
                return;
            }
        }


        // Shown at most once, for a new listing with at least one certificate photo while the
        // activity is open. Its button re-enters this method with isActivityTip already true, so
        // the second pass goes on to upload.
        if (!isEdit && !isActivityTip && ((idendifiPhotos != null && idendifiPhotos.size() > 0) ||
                (housePhotos != null && housePhotos.size() > 0) ||
                (owenerPhotos != null && owenerPhotos.size() > 0)) && isActivityOpen) {

            isActivityTip = true;

            new ModalDialog.Builder().title("温馨提示").content("产权证审核通过后赠送免费房源刷新1次")
                    .cancelable(false)
                    .left("确定")
                    .leftClick(
                            v1 -> {
                                uploadPhotosAndPublish();
                            }
                    )
                    .build(getActivity())
                    .show();
            return;
        }

        // With no photos in any list, pics is emptied and the form is sent without any upload.
        if ((photos == null || photos.size() <= 0) &&
                (idendifiPhotos == null || idendifiPhotos.size() <= 0) &&
                (housePhotos == null || housePhotos.size() <= 0) && (owenerPhotos == null || owenerPhotos.size() <= 0)) {
            form.pics = "";
            request();
            return;
        }


        // files and tags are parallel lists: tags.get(i) names the category of files.get(i) for
        // the upload.
        final ArrayList<File> files = new ArrayList<>();
        final ArrayList<String> tags = new ArrayList<>();

        // Each buffer gathers URLs with a trailing comma, so remote entries u1 and u2 give
        // "u1,u2,".
        final StringBuffer photoBuffer = new StringBuffer();
        final StringBuffer idendifiBuffer = new StringBuffer();
        final StringBuffer houseBuffer = new StringBuffer();
        final StringBuffer ownerBuffer = new StringBuffer();

        // 选择的图片
        if (photos != null && photos.size() > 0) {
            for (ImageItem item : photos) {
                // A path starting with "http" is already on the server, so only its URL is kept;
                // any other path is queued as a local file.
                if (!item.getImageZipPath().startsWith("http")) {
                    files.add(new File(item.getImageZipPath()));
                    tags.add("photo");
                } else {
                    photoBuffer.append(item.getImageZipPath()).append(",");
                }
            }
        }

        // 视证产权
        final Map<String, File> idendifiMap = new HashMap<>();
        if (idendifiPhotos != null && idendifiPhotos.size() > 0) {
            for (ImageItem item : idendifiPhotos) {
                if (!item.getImageZipPath().startsWith("http")) {
                    File file = new File(item.getImageZipPath());
                    files.add(file);
                    tags.add("else");
                    idendifiMap.put(item.getImageZipPath(), file);
                } else {
                    idendifiBuffer.append(item.getImageZipPath()).append(",");
                }
            }
        }

        // 房产证
        final Map<String, File> houseMap = new HashMap<>();
        if (housePhotos != null && housePhotos.size() > 0) {
            for (ImageItem item : housePhotos) {
                if (!item.getImageZipPath().startsWith("http")) {
                    File file = new File(item.getImageZipPath());
                    files.add(file);
                    tags.add("house");
                    houseMap.put(item.getImageZipPath(), file);
                } else {
                    houseBuffer.append(item.getImageZipPath()).append(",");
                }
            }
        }

        // 身份证
        final Map<String, File> ownerMap = new HashMap<>();
        if (owenerPhotos != null && owenerPhotos.size() > 0) {
            for (ImageItem item : owenerPhotos) {
                if (!item.getImageZipPath().startsWith("http")) {
                    File file = new File(item.getImageZipPath());
                    files.add(file);
                    tags.add("id_card");
                    ownerMap.put(item.getImageZipPath(), file);
                } else {
                    ownerBuffer.append(item.getImageZipPath()).append(",");
                }
            }
        }
        if (files.size() > 0) {
            // Each emitted BaseRoot with result 1 carries one uploaded file; the completion
            // callback runs only after every emission.
            Observable.unsafeCreate(new ProgressUploadOnSubscribe(getActivity(), files, tags))
                    .compose(RxAndroidUtils.async())
                    .compose(RxAndroidUtils.dialog(getActivity(), getString(R.string.uploading_pic)))
                    .subscribe(new Action1<BaseRoot>() {
                        @Override
                        public void call(BaseRoot baseRoot) {
                            if (baseRoot.getResult() == 1) {
                                // msg holds the local path, data the remote URL and status the
                                // tag. Both the map lookup and the status must match for a
                                // certificate category; anything else counts as a listing photo.
                                String key = baseRoot.getMsg();
                                String value = (String) baseRoot.getData();
                                if (idendifiMap.containsKey(key) && "else".equals(baseRoot.getStatus())) {
                                    idendifiBuffer.append(value).append(",");
                                } else if (houseMap.containsKey(key) && "house".equals(baseRoot.getStatus())) {
                                    houseBuffer.append(value).append(",");
                                } else if (ownerMap.containsKey(key) && "id_card".equals(baseRoot.getStatus())) {
                                    ownerBuffer.append(value).append(",");
                                } else {
                                    photoBuffer.append(value).append(",");
                                }
                            } else if (baseRoot.getResult() == 2) {
                                baseRoot.getTotal();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // In RxJava an error ends the stream without onCompleted, so a failed
                            // upload shows a toast and never submits.
                            ToastUtils.showShort("图片上传失败,请稍后再试");
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            // All four fields are written from the buffers only after every upload
                            // has reported back.
                            form.pics = photoBuffer.toString();
                            form.credit_image = idendifiBuffer.toString();
                            form.house_credit_image = houseBuffer.toString();
                            form.id_card_credit_image = ownerBuffer.toString();
                            request();
                        }
                    });
        } else {
            // Reached when every photo is already remote; only the listing URLs are written before
            // submitting.
            form.pics = photoBuffer.toString();
            request();
        }
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Cancelled child pages leave the form and lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PHTOTS:
                    photos = data.getParcelableArrayList("urls");
                    fill();
                    break;
                case REQUEST_CODE_DESC:
                    form.remark = data.getString("text");
                    fill();
                    break;

                case REQUEST_CODE_OWNERSHIP:
                    // Only the four owner fields are taken from the returned form; the rest of
                    // this page's form is kept.
                    PublishForm newForm = (PublishForm) data.getSerializable(KEY_FORM);
                    form.owner_name = newForm.owner_name;
                    form.owner_contract_type = newForm.owner_contract_type;
                    form.owner_identity_card_number = newForm.owner_identity_card_number;
                    form.owner_contract_number = newForm.owner_contract_number;
                    fill();
                    break;

                case REQUEST_CODE_TITLE:
                    form.title = data.getString("text");
                    fill();
                    break;

                case REQUEST_CODE_IDENTIFI:
                    // Each key replaces its list, including with null when the child page did not
                    // put that key.
                    idendifiPhotos = data.getParcelableArrayList("else_certificate");
                    housePhotos = data.getParcelableArrayList("house_certificate");
                    owenerPhotos = data.getParcelableArrayList("owner_certificate");
                    fill();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void fill() {
        // getData closes the page when the form is missing, so fill does nothing in that case.
        if (form == null)
            return;

        binding.mRoom.setValue(form.getTingshiwei());

        binding.mFloor.setValue(form.getFloor());

        binding.mDesc.setValue(form.remark);

        // Called with mProfile still null until the profile request has returned.
        binding.mFeature.setValue(PublishConfigUtils.getFeatureString(mProfile, form));

        // The hint marks photos as required under NJ and optional otherwise, matching the check in
        // uploadPhotosAndPublish.
        binding.mImgs.setHint(FunctionConf.isNJ() ? "必填" : "选填");
        if (photos == null || photos.size() == 0) {
            binding.mImgs.clear();
        } else {
            binding.mImgs.setValue("已上传" + photos.size() + "张");
        }

        // The certificate row shows the sum of all three lists; 2, 1 and 1 photos give a total of
        // 4.
        if ((idendifiPhotos == null || idendifiPhotos.size() == 0) &&
                (housePhotos == null || housePhotos.size() == 0) && (owenerPhotos == null || owenerPhotos.size() == 0)) {
            binding.mIdentifi.clear();
        } else {
            int identifiLength = 0;
            int houseIdLength = 0;
            int ownerIdLength = 0;
            if (idendifiPhotos != null) {
                identifiLength = idendifiPhotos.size();
            }

            if (housePhotos != null) {
                houseIdLength = housePhotos.size();
            }

            if (owenerPhotos != null) {
                ownerIdLength = owenerPhotos.size();
            }
            binding.mIdentifi.setValue("已上传" + (identifiLength + houseIdLength + ownerIdLength) + "张");
        }

        // Ownership counts as filled only when both the contract type and the contract number are
        // non-empty.
        if (TextUtils.isEmpty(form.owner_contract_type) || TextUtils.isEmpty(form.owner_contract_number)) {
            binding.mOwnership.clear();
        } else {
            binding.mOwnership.setValue("资料已填");
        }

        binding.mFormTitle.setValue(form.title);
    }

    @Override
    public void reset() {
        // Clears the layout, floor, description and features, empties the photo lists in place,
        // drops the local cache through clearPhotos and regenerates the title.
        form.setHall(null);
        form.setRoom(null);
        form.setToilet(null);

        form.floor = null;
        form.subfloor = null;
        form.totalfloor = null;

        form.remark = null;
        form.feature = null;
        // Clearing in place keeps the same list objects that child pages were given.
        if (photos != null)
            photos.clear();

        if (idendifiPhotos != null)
            idendifiPhotos.clear();

        if (housePhotos != null)
            housePhotos.clear();

        if (owenerPhotos != null)
            owenerPhotos.clear();

        form.pics = null;

        form.clearPhotos();
        form.createTitle();
        fill();

    }

    @Override
    public boolean check(boolean showdialog) {
        // Blocks only when showdialog is true; with false it returns true whether or not the box
        // is checked.
        if (!binding.mCheckBox.isChecked() && showdialog) {
            ToastUtils.showShort("请勾选协议");
            return false;
        }
        return true;
    }


    private void showViewsByCity() {
        // The certificate row is shown only for a new listing with contract upload enabled; the
        // ownership row follows its own config flag.
        binding.mIdentifiLayout.setVisibility(!isEdit && FunctionConf.isUploadContractEnable() ? View.VISIBLE : View.GONE);
        binding.mOwnership.setVisibility(FunctionConf.isOwnshipEnable() ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void getData() {
        // isEdit depends on the form's id, so it must be read here before the view callbacks run.
        form = (PublishForm) getArguments().getSerializable(KEY_FORM);

        isEdit = form != null && !TextUtils.isEmpty(form.id);

        // A missing form shows a toast and closes the page.
        if (form == null) {
            ToastUtils.showShort("获取发布信息失败，请稍后重试");
            pop();
        }
    }

    /**
     * The form travels as a Serializable argument under KEY_FORM, which getData reads back.
     */
    public static PublishMoreFragment newInstance(PublishForm form) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_FORM, form);
        PublishMoreFragment fragment = new PublishMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
