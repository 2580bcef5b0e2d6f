/*
 * Lets the user edit their profile: it fills the form from the PersonInfoData passed in the
 * arguments, lets them pick a new head picture, checks the fields on apply, then sends the form
 * map to the server. When a new local picture has been picked, uploadPic runs first, and apply is
 * called only after the upload returns the server-side path; otherwise apply sends the existing
 * head path. The map, mHead and mHeadLocal are state shared by the click handler, the picker
 * callback and the two network steps. A successful save shows a dialog whose confirm sets the
 * fragment result to -1 and pops back.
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
import com.jalrarix.library.databinding.FragmentUpdatePersonInfoBinding;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.views.cropper.PicturePickerUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PersonInfoData;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;

import java.io.File;
import java.util.HashMap;

import rx.Observable;

public class UpdatePersonInfoFragment extends BaseFragment {

    /**
     * Success dialog; its confirm button reports result -1 with an empty Bundle and pops this
     * fragment.
     */
    private Dialog build;
    /**
     * Shown when apply is tapped with nothing changed; it has no click action of its own beyond
     * the confirm label.
     */
    private Dialog buildChange;
    /**
     * Form fields sent by apply; reused and cleared on each tap so keys from an earlier attempt
     * don't carry over.
     */
    private HashMap<String, String> map;
    /**
     * Server-side head picture path: starts as the original from data and is replaced by the
     * uploaded path after a successful upload.
     */
    private String mHead;
    /**
     * Local file path of a newly picked picture; a non-empty value means the picture must be
     * uploaded before saving.
     */
    private String mHeadLocal;
    private static final String PERSON_INFO = "person_info";
    private PersonInfoData data;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_update_person_info;
    }

    FragmentUpdatePersonInfoBinding binding;

    @Override
    protected void findViews() {
        binding = (FragmentUpdatePersonInfoBinding) getBinding();
        binding.headView.getBtn_left().setOnClickListener(view -> pop());
    }

    @Override
    protected void getData() {
        // Relies on arguments being set, as newInstance does; data itself is null if null was
        // passed to newInstance.
        data = (PersonInfoData) getArguments().getSerializable(PERSON_INFO);
    }

    @Override
    protected void initViews() {
        // With null data the form starts empty and mHead stays null, so a picture must be picked
        // before apply passes the checks.
        if (data!=null){
            mHead = data.getUser_head_photo();
            binding.head.setImageUrl(data.getUser_head_photo());
            binding.peName.setValue(data.getUser_name());
            binding.pePhone.setValue(data.getPhone());
            binding.pePerson.setValue(data.getPersonal_note());
        }
        build = new ModalDialog.Builder().content(getString(R.string.text_p_apply))
                .right(getString(R.string.text_login_dialog_confirm))
                .rightClick(view -> {
                    setFragmentResult(-1, new Bundle());
                    pop();
                }).light(ModalDialog.LightType.RIGHT).build(getActivity());

        buildChange = new ModalDialog.Builder().content(getString(R.string.text_p_change))
                .right(getString(R.string.text_login_dialog_confirm))
                .light(ModalDialog.LightType.RIGHT).build(getActivity());
    }

    @Override
    protected void addListener() {
        binding.llHead.setOnClickListener(view -> PicturePickerUtils.showPickerDialog(UpdatePersonInfoFragment.this));

        binding.tvApply.setOnClickListener(view -> {
            String name = binding.peName.getValue().trim();
            String phone = binding.pePhone.getValue().trim();
            String personalNote = binding.pePerson.getValue().trim();
            // A head picture, either local or remote, and all three trimmed text fields must be
            // non-empty.
            if ((TextUtils.isEmpty(mHeadLocal) && TextUtils.isEmpty(mHead)) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(personalNote)) {
                ToastUtils.showShort(getString(R.string.text_p_explan));
                return;
            }

            // Only a minimum length is checked: an 11-character value passes, a 10-character one
            // is rejected, and longer or non-digit values are not rejected here.
            if (phone.length()<11){
                ToastUtils.showShort(getString(R.string.text_p_phone));
                return;
            }


            // Compares the trimmed fields with the original data; if none differ and no new
            // picture was picked, nothing is sent. An original value with trailing spaces
            // therefore counts as changed.
            if (data!=null && (name.equals(data.getUser_name()) && phone.equals(data.getPhone()) && personalNote.equals(data.getPersonal_note())) && TextUtils.isEmpty(mHeadLocal)){
                buildChange.show();
                return;
            }
            if (map == null) {
                map = new HashMap<>();
            } else {
                map.clear();
            }
            // user_phone is the logged-in account's mobile from UserProfile, kept apart from the
            // editable phone field.
            map.put("user_phone", UserProfile.instance().getMobile());
            map.put("user_name", name);
            map.put("phone", phone);
            map.put("personal_note", personalNote);
            // Without a new picture the existing head path is saved directly; otherwise the upload
            // callback adds user_head_photo and then calls apply.
            if (TextUtils.isEmpty(mHeadLocal)) {
                map.put("user_head_photo", mHead);
                apply();
            } else {
                uploadPic(mHeadLocal);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker delivers a local file path, which is kept for the upload and previewed at
        // once.
        PicturePickerUtils.processOnActivityResult(this, requestCode, resultCode, data, path -> {
            mHeadLocal = path;
            binding.head.setVisibility(View.VISIBLE);
            // On API 24 and above the preview uses a content Uri from FileProvider with the
            // authority package name plus ".fileProvider"; below that a plain file Uri is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.head.setImageURI(FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".fileProvider", new File(path)));
            } else {
                binding.head.setImageURI(Uri.fromFile(new File(path)));
            }
        });

    }


    /**
     * 上传图片
     */
    private void uploadPic(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Runs the upload with an upload dialog; a result of 1 means the upload finished and its
        // data is the server path of the file.
        Observable.<BaseRoot<String>>unsafeCreate(new ProgressUploadOnSubscribe(1, new File(path)))
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(RxAndroidUtils.asyncAndDialog(this, R.string.uploading_pic))
                .subscribe(root -> {
                    if (root.getResult() == 1) {
                        // mHeadLocal is not cleared here, so tapping apply again uploads the same
                        // file again.
                        mHead = root.getData();
                        map.put("user_head_photo", mHead);
                        apply();
                    } else if (root.getResult() == 2) {
                        int total = root.getTotal();
                    }

                }, e -> {
                    // On upload failure only a toast is shown; apply is not called, so nothing is
                    // saved.
                    ToastUtils.showShort(R.string.upload_pic_failure);
                });

    }

    /**
     * Sends the current map, which by now holds user_head_photo. Result 1 shows the success
     * dialog, any other result toasts the server message, and a null response does nothing.
     */
    private void apply() {
        RetrofitSingleton.create(BaseUrlService.class).updatPersonInfo(map)
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(object -> {
                    if (object != null) {
                        if (1 == object.getResult()) {
                            build.show();
                        } else {
                            ToastUtils.showShort(object.getMsg());
                        }
                    }
                });
    }

    /**
     * Stores data under PERSON_INFO so that getData can read it back when the fragment is built.
     */
    public static UpdatePersonInfoFragment newInstance(PersonInfoData data) {
        Bundle args = new Bundle();
        args.putSerializable(PERSON_INFO, data);
        UpdatePersonInfoFragment fragment = new UpdatePersonInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
