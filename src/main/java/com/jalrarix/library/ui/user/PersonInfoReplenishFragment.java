/*
 * Collects a new personal-info application: a city from a popup, an avatar from a picture picker,
 * and a typed name, phone and note. Pressing next validates these and fills the shared request
 * map. It then uploads the avatar first; only a successful upload adds the photo value and calls
 * apply(), which submits the map. On success a modal dialog offers to leave for
 * PersonInfoFragment. The city choices come from the cityConfig keys of the PersonInfoData passed
 * to newInstance.
 */
package com.jalrarix.library.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.FragmentPersonInfoReplenishBinding;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.popup.popupwindow.SelectDataPopupWindow;
import com.jalrarix.library.ui.views.cropper.PicturePickerUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PersonInfoData;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class PersonInfoReplenishFragment extends BaseFragment {
    public static final String INFO = "info";
    FragmentPersonInfoReplenishBinding mBinding;
    /**
     * Display names built from the passed cityConfig keys, in the same order, and given to the
     * popup.
     */
    private ArrayList<String> strings = new ArrayList<>();
    private SelectDataPopupWindow sdpop;
    /**
     * Value the popup reports with the chosen city, passed back to showAtBottom when the popup
     * reopens.
     */
    private int mCity;
    /**
     * Display name of the chosen city, turned back into a key with getCityKeyByName when
     * submitting.
     */
    private String mCityName;
    private Dialog build;
    /**
     * Photo value returned by a successful upload, stored in the map as user_head_photo.
     */
    private String mHead;
    /**
     * Request body, created on the first valid next press and cleared on later ones; uploadPic
     * adds the photo, then apply() sends it.
     */
    private HashMap<String, String> map;
    /**
     * Local path of the picked avatar; next refuses to continue until it is set.
     */
    private String mHeadLocal;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_person_info_replenish;
    }

    @Override
    protected void findViews() {
        mBinding = (FragmentPersonInfoReplenishBinding) getBinding();

    }

    @Override
    protected void initViews() {
        mBinding.headView.getBtn_left().setOnClickListener(view -> getActivity().finish());
        sdpop = new SelectDataPopupWindow(getActivity());
        sdpop.setOnDataSelectListener((integer, s) -> {
            mCity = integer;
            mCityName = (String) s;
            mBinding.ptCity.setValue(mCityName);
        });
        build = new ModalDialog.Builder()
                .content(getString(R.string.text_p_apply))
                .right(getString(R.string.text_login_dialog_confirm))
                .rightClick(v -> {
                    // Finishes the host activity and opens PersonInfoFragment in a new container,
                    // so this form is not left behind it.
                    getActivity().finish();
                    ContainerActivity.start(getActivity(), PersonInfoFragment.newInstance());
                })
                .light(ModalDialog.LightType.RIGHT)
                .build(getActivity());
        mBinding.ptCity.setOnClickListener(view -> sdpop.showAtBottom(PersonInfoReplenishFragment.this, mCity));
        //头像
        mBinding.llHead.setOnClickListener(view -> {
            PicturePickerUtils.showPickerDialog(PersonInfoReplenishFragment.this);
        });
        //下一步
        mBinding.mNext.setOnClickListener(view -> {
            String name = mBinding.peName.getValue().trim();
            String phone = mBinding.pePhone.getValue().trim();
            String personal = mBinding.pePerson.getValue().trim();
            // All five values must be non-empty. Name, phone and note are trimmed first, so input
            // of only spaces counts as empty.
            if (!TextUtils.isEmpty(mCityName) && !TextUtils.isEmpty(mHeadLocal) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(personal)) {
                // Only a minimum length is checked: a 10-character phone is rejected, while 11 or
                // more characters pass.
                if (phone.length() < 11) {
                    ToastUtils.showShort(getString(R.string.text_p_phone));
                    return;
                }
                if (null == map)
                    map = new HashMap<>();
                else map.clear();
                map.put("user_id", UserProfile.instance().getUserId());
                map.put("user_phone", UserProfile.instance().getMobile());
                // The server receives the city key, not the name shown.
                map.put("city", CityManager.getInstance().getCityKeyByName(mCityName));
                map.put("user_name", name);
                map.put("phone", phone);
                map.put("personal_note", personal);
                //上传头像
                uploadPic(mHeadLocal);
            } else {
                ToastUtils.showShort(getString(R.string.text_p_explan));
            }


        });
        // Without info the popup receives no city list.
        PersonInfoData info = (PersonInfoData) getArguments().getSerializable(INFO);
        if (null != info) {
            List<String> cityConfig = info.getCityConfig();
            for (String s : cityConfig) {
                strings.add(CityManager.getInstance().getCityByKey(s).getCity_name());
            }
            sdpop.setData(strings);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PicturePickerUtils checks the request code; the callback gets the local path of the
        // chosen picture.
        PicturePickerUtils.processOnActivityResult(this, requestCode, resultCode, data, localPath -> {
            mHeadLocal = localPath;
            mBinding.head.setVisibility(View.VISIBLE);
            // On API 24 and above the preview loads through a FileProvider content Uri with
            // authority packageName + ".fileProvider"; older versions use a plain file Uri.
            if (Build.VERSION.SDK_INT >= 24) {
                mBinding.head.setImageURI(FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".fileProvider", new File(localPath)));
            } else {
                mBinding.head.setImageURI(Uri.fromFile(new File(localPath)));
            }
        });
    }

    /**
     * info is stored as a Serializable under INFO and read back in initViews.
     */
    public static PersonInfoReplenishFragment newInstance(PersonInfoData info) {
        Bundle args = new Bundle();
        args.putSerializable(INFO, info);
        PersonInfoReplenishFragment fragment = new PersonInfoReplenishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uploads the file with a progress dialog. Result 1 carries the uploaded photo value and moves
     * on to apply(). Result 2 is a progress update and submits nothing. An error shows a failure
     * toast, and no submit happens.
     */
    private void uploadPic(String localPath) {
        if (TextUtils.isEmpty(localPath)) return;
        Observable
                .unsafeCreate(new ProgressUploadOnSubscribe(1, new File(localPath)))
                .compose(RxAndroidUtils.<BaseRoot<String>>asyncAndError(this))
                .compose(RxAndroidUtils.<BaseRoot<String>>asyncAndDialog(this, R.string.uploading_pic))
                .subscribe(baseRoot -> {
                    if (baseRoot.getResult() == 1) {
                        mHead = baseRoot.getData();
                        // map is always filled by the next click before this upload starts, so it
                        // is non-null here.
                        map.put("user_head_photo", mHead);
                        apply();
                    } else if (baseRoot.getResult() == 2) {
                        int progress = baseRoot.getTotal();
                    }
                }, throwable -> {
                    ToastUtils.showShort(R.string.upload_pic_failure);
                });
    }

    /**
     * Submits the map behind a dialog. Result 1 shows the confirmation dialog, any other result
     * shows the server message, and a null response does nothing.
     */
    private void apply() {
        RetrofitSingleton.create(BaseUrlService.class).addPersonInfo(map).compose(RxAndroidUtils.<BaseRoot>asyncAndError(this)).compose(RxAndroidUtils.<BaseRoot>asyncAndDialog(this)).subscribe(root -> {
            if (null != root) {
                if (1 == root.getResult()) {
                    build.show();
                } else {
                    ToastUtils.showShort(root.getMsg());
                }
            }
        });
    }

}
