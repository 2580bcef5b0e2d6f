/*
 * Edits the ownership part of a publish form: the owner's name and ID card number, plus a contract
 * document type and number. getData copies those fields from the form in the arguments, or from
 * the stored owner record, into a separate working PublishForm. fill and addListener both read
 * that object, so getData must run before them. fill pushes the state into the views, masking
 * values that are locked. check validates after each text change and on submit, and setResult
 * copies the view values back, hands the form to the previous fragment and pops. When the view is
 * destroyed and the data is editable, the owner record is saved.
 */
package com.jalrarix.publish.newpublish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.popup.select.SingleSelectDialog;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;
import com.jalrarix.library.ui.util.FormCheckUtil;
import com.jalrarix.library.ui.util.SimpleTextWatcher;
import com.jalrarix.publish.PublishExampleImgActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.FragmentPublishMoreOwnershipBinding;
import com.jalrarix.publish.model.PublishForm;
import com.jalrarix.publish.type.OwnerContractType;

import java.util.Arrays;

public class PublishOwnershipFragment extends BaseFragment implements FormPage {
    /**
     * The same key reads the incoming form from the arguments and labels the form returned in the
     * fragment result bundle.
     */
    public final static String KEY_FORM = "form";
    FragmentPublishMoreOwnershipBinding binding;
    SingleSelectDialog selectType;
    /**
     * Working copy of the ownership fields. Edits go to this instance, not to the object passed in
     * the arguments, until setResult returns it.
     */
    PublishForm result;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_publish_more_ownership;
    }
    @Override
    protected void findViews() {
        binding = (FragmentPublishMoreOwnershipBinding) getBinding();

    }
    @Override
    protected void initViews() {
        fill();
        // The dialog offers every OwnerContractType value, in declaration order.
        selectType = new SingleSelectDialog(getActivity(), "证件类型", Arrays.asList(OwnerContractType.values()));
    }
    @Override
    protected void addListener() {
        binding.headView.getBtn_left().setOnClickListener(v -> {
            onBackPressedSupport();
        });
        binding.headView.getBtn_right().setOnClickListener(v -> {
            new ModalDialog.Builder().content("是否清除所有权属信息").left("取消")
                    .light(ModalDialog.LightType.RIGHT).right("确定").rightClick(v1 -> {
                reset();
            }).build(getActivity()).show();
        });
        // INVISIBLE rather than GONE keeps the clear button's space in the header when ownership
        // is locked.
        binding.headView.getBtn_right().setVisibility(result.isOwnerEditble?View.VISIBLE: View.INVISIBLE);
        binding.mType.setOnClickListener(v -> {
            selectType.show();
        });
        binding.mTip.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PublishExampleImgActivity.class);
            intent.putExtra("example_num", 1);
            startActivity(intent);
        });
        // Stores the type's code, shows its display text and clears the number, because a number
        // entered for the previous type no longer matches. Then re-validates without toasts.
        selectType.setOnSingleSelectListener((OnSingleSelectListener<OwnerContractType>) data -> {
            result.owner_contract_type = data.getCode();
            binding.mType.setValue(data.toString());
            binding.mNumber.setValue("");
            check(false);
        });
        binding.mNumber.setTextWatcher(simpleTextWatcher);
        binding.mIdcard.setTextWatcher(simpleTextWatcher);
        binding.mName.setTextWatcher(simpleTextWatcher);
        binding.mSubmit.setOnClickListener(v -> {
            if(!result.isOwnerEditble){
                ToastUtils.showShort("权属信息不允许修改");
                return;
            }
            // check(true) also passes for a completely empty form. Because a filled form must have
            // a type, an empty type here means nothing was entered, so the user confirms before
            // the empty data is returned.
            if (check(true)) {
                //如果什么都不填也能够保存
                if (TextUtils.isEmpty(result.owner_contract_type)) {
                    new ModalDialog.Builder().content("您的权属信息没有保存确定返回吗?").left("仍然返回")
                            .leftClick(v1->{
                               setResult();
                            }).right("继续编辑")
                            .light(ModalDialog.LightType.RIGHT).build(getActivity()).show();
                } else {
                    setResult();
                }
            }
        });
    }

    private void setResult(){
        // For passport-certified users the name and ID views hold masked text, such as "L*", so
        // the real values are taken from the profile instead.
        if(UserProfile.instance().isPassportCertStatus()){
            result.owner_name = UserProfile.instance().getPassportRealName();
            result.owner_identity_card_number = UserProfile.instance().getPassportIdcard();
        }else{
            result.owner_name = binding.mName.getValue();
            result.owner_identity_card_number = binding.mIdcard.getValue();
        }
        // Submission is blocked when not editable, so the number view holds the unmasked value
        // here.
        result.owner_contract_number = binding.mNumber.getValue();
        Bundle bundle= new Bundle();
        bundle.putSerializable(KEY_FORM, result);
        setFragmentResult(RESULT_OK, bundle);
        pop();
    }

    /**
     * Shared by the number, ID card and name fields, so any edit re-runs validation silently.
     */
    SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            check(false);
        }
    };

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }
    @Override
    protected void request() {

    }
    @Override
    public void fill() {
        // A locked record that already has a name shows masked values. For example, the name "Lee"
        // becomes "L*" and a 16-digit ID keeps only its first and last four digits.
        if(!result.isOwnerEditble&&!TextUtils.isEmpty(result.owner_name)){
            //若是保存过一次，且不可编辑，显示打星形式
            binding.mName.setValue(getShowName());
            binding.mIdcard.setValue(getShowIdCard());
            binding.mName.setEnabled(result.isOwnerEditble);
            binding.mIdcard.setEnabled(result.isOwnerEditble);
        }else {
            //若是通过了护照审核，使用认证的姓名和身份证，显示打星形式，不可编辑
            if (UserProfile.instance().isPassportCertStatus()) {
                // Certified identity overrides whatever name and ID the form carried. getShowName
                // and getShowIdCard then mask them because certification is set.
                result.owner_name = UserProfile.instance().getPassportRealName();
                result.owner_identity_card_number = UserProfile.instance().getPassportIdcard();
                binding.mName.setValue(getShowName());
                binding.mIdcard.setValue(getShowIdCard());
                binding.mName.setEnabled(false);
                binding.mIdcard.setEnabled(false);
            } else {
                // Uncertified users see raw values, editable only when the record allows it.
                binding.mName.setValue(result.owner_name);
                binding.mIdcard.setValue(result.owner_identity_card_number);
                binding.mName.setEnabled(result.isOwnerEditble);
                binding.mIdcard.setEnabled(result.isOwnerEditble);
            }
        }
        binding.mType.setValue(OwnerContractType.getNameByCode(result.owner_contract_type));
        binding.mNumber.setValue(getShowNumber());
        binding.mType.setEnabled(result.isOwnerEditble);
        binding.mNumber.setEnabled(result.isOwnerEditble);
        // Refreshes the submit button's selected state for the newly filled values.
        check(false);
    }
    @Override
    public void reset() {
        // Only the four data fields are cleared; isOwnerEditble is kept. fill then refills name
        // and ID from the profile if the user is certified.
        result.owner_contract_type= null;
        result.owner_contract_number= null;
        result.owner_identity_card_number= null;
        result.owner_name= null;
        fill();
    }
    /**
     * Returns true for a valid form or a completely empty one. The submit button is set selected
     * at the start and cleared only on the passing paths, so it stays selected exactly when a rule
     * fails. showTips decides whether FormCheckUtil shows messages.
     */
    public boolean check(boolean showTips) {
        binding.mSubmit.setSelected(true);
        String number = binding.mNumber.getValue();
        String name = binding.mName.getValue();
        String idcard = binding.mIdcard.getValue();

        // Certified users are checked only on type and number, since name and ID come from the
        // profile.
        if (UserProfile.instance().isPassportCertStatus()) {
            if (TextUtils.isEmpty(result.owner_contract_type) && TextUtils.isEmpty(number)) {
                binding.mSubmit.setSelected(false);
                return true;
            } else {
                if (!FormCheckUtil.checkEmpty(result.owner_contract_type, "请选择证件类型", showTips))
                    return false;
                // The prompt names the selected type's display name, looked up from its code.
                if (!FormCheckUtil.checkEmpty(number, "请输入" + OwnerContractType.getNameByCode(result.owner_contract_type), showTips))
                    return false;
            }
        } else {
            if (TextUtils.isEmpty(result.owner_contract_type) && TextUtils.isEmpty(number) && TextUtils.isEmpty(name) && TextUtils.isEmpty(idcard)) {
                binding.mSubmit.setSelected(false);
                return true;
            } else {
                if (!FormCheckUtil.checkEmpty(result.owner_contract_type, "请选择证件类型", showTips))
                    return false;
                if (!FormCheckUtil.checkEmpty(number, "请输入" + OwnerContractType.getNameByCode(result.owner_contract_type), showTips))
                    return false;
                if (!FormCheckUtil.checkEmpty(name, "请输入产权人姓名", showTips))
                    return false;
                // The ID card number is checked by FormCheckUtil.checkIdcard, not just for
                // emptiness.
                if (!FormCheckUtil.checkIdcard(idcard, showTips))
                    return false;
            }
        }
        binding.mSubmit.setSelected(false);
        return true;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Locked data has nothing unsaved, so it leaves at once. Otherwise the user confirms.
        // Returning true consumes the back press in both cases.
        if (!result.isOwnerEditble) {
            pop();
        } else {
            new ModalDialog.Builder().content("您的权属信息没有保存确定返回吗?").left("仍然返回")
                    .leftClick(v -> {
                        pop();
                    }).right("继续编辑")
                    .light(ModalDialog.LightType.RIGHT).build(getActivity()).show();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Persists owner data whenever the view goes away while still editable, whether or not it
        // was submitted.
        if (result != null && result.isOwnerEditble) {
            result.isOwnerEditble = true;
            result.saveOwner();
        }
    }

    private String getShowName() {
        if (result != null && !TextUtils.isEmpty(result.owner_name)) {
            // Only an editable, uncertified name is shown in full. Otherwise the first character
            // is followed by one star, for example "Lee" becomes "L*".
            return (result.isOwnerEditble && !UserProfile.instance().isPassportCertStatus()) ? result.owner_name : result.owner_name.substring(0, 1) + "*";
        } else {
            return "";
        }

    }

    private String getShowNumber() {
        // Numbers shorter than four characters show as empty. A locked "AB12345" shows as
        // "AB12****".
        if (result != null && !TextUtils.isEmpty(result.owner_contract_number) && result.owner_contract_number.length() >= 4) {
            return result.isOwnerEditble ? result.owner_contract_number : result.owner_contract_number.substring(0, 4) + "****";
        } else {
            return "";
        }
    }

    private String getShowIdCard() {
        // IDs shorter than eight characters show as empty. When masked, the first four and last
        // four characters remain around "****", for example "1234567890123456" becomes
        // "1234****3456".
        if (result != null && !TextUtils.isEmpty(result.owner_identity_card_number) && result.owner_identity_card_number.length() >= 8) {
            int length = result.owner_identity_card_number.length();
            return (!UserProfile.instance().isPassportCertStatus() && result.isOwnerEditble) ? result.owner_identity_card_number : result.owner_identity_card_number.substring(0, 4) + "****" + result.owner_identity_card_number.substring(length - 4, length);
        } else {
            return "";
        }
    }

    @Override
    protected void getData() {
        result = new PublishForm();
        // The arguments must hold a PublishForm, as newInstance provides.
        PublishForm received = (PublishForm) getArguments().getSerializable(KEY_FORM);
        // A form without a contract type falls back to the stored owner record, including its
        // editable flag.
        if (TextUtils.isEmpty(received.owner_contract_type)) {
            received = PublishForm.readOwner();
        }
        result.owner_name = received.owner_name;
        result.owner_contract_type = received.owner_contract_type;
        result.owner_identity_card_number = received.owner_identity_card_number;
        result.owner_contract_number = received.owner_contract_number;
        result.isOwnerEditble = received.isOwnerEditble;
    }
    /**
     * Packs the form into the arguments under KEY_FORM for getData to read.
     */
    public static PublishOwnershipFragment newInstance(PublishForm result) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FORM, result);
        PublishOwnershipFragment fragment = new PublishOwnershipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
