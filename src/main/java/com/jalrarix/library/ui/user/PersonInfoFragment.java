/*
 * Shows the signed-in user's personal-info record, looked up by mobile number. It lets the user
 * toggle a feature switch and open an edit screen, and puts a red-dot icon on the header's right
 * button when the newest operation record differs from the one last seen. request() starts two
 * independent calls. One fills the fields and the switch, and sets the shared AppProfile name and
 * share flag. The other compares the newest operate_time with the value stored in preferences.
 * Opening the record list saves the pending time, so the next request() shows the plain icon.
 */
package com.jalrarix.library.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.FragmentPersonInfoBinding;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.PreferenceUtil;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PersonInfoData;
import com.jalrarix.taofang.net.model.PersonInfoListData;

import java.util.HashMap;
import java.util.regex.Pattern;

public class PersonInfoFragment extends BaseFragment {

    /**
     * Request code for the edit screen; onFragmentResult reloads only when a result arrives under
     * this code with RESULT_OK.
     */
    private static final int TO_UPDATE = 1;
    private static final String USER_PHONE = "user_phone";
    private static final String FUNCTIONAL_SWITCH = "functional_switch";
    FragmentPersonInfoBinding binding;
    /**
     * Last profile returned by queryPersonType; until one arrives the edit button does nothing.
     */
    PersonInfoData data;
    /**
     * operate_time of the newest record, set only when it differed from the stored one; written to
     * preferences when the record list is opened.
     */
    private String mOperateTime;
    /**
     * True only while setSwith reverts the switch, so the listener skips that programmatic change.
     */
    private boolean mRollingBack;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_person_info;
    }

    @Override
    protected void findViews() {
        binding = (FragmentPersonInfoBinding) getBinding();
        binding.headView.getBtn_left().setOnClickListener(view -> getActivity().finish());
        binding.headView.getBtn_right().setOnClickListener(view -> {
            // Stays empty when the newest time already matched the stored one or the list has not
            // loaded, so the stored value is left alone.
            if (!TextUtils.isEmpty(mOperateTime)) {
                PreferenceUtil.getInstanse(getActivity()).putString("KEY_PERSON_INFO_OPERATION_TIME", mOperateTime);
            }
            // Clears the red dot at once instead of waiting for the next request().
            binding.headView.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_user_center_msg_black, 0);
            start(OperatingRecordFragment.newInstance());
        });
        binding.tvUpdate.setOnClickListener(view -> {
            if (null != data)
                startForResult(UpdatePersonInfoFragment.newInstance(data), TO_UPDATE);
        });
        // Pull-to-refresh reruns both calls; only a non-null profile response stops the spinner.
        binding.swipeRefreshLayout.setOnRefreshListener(this::request);
        binding.swipeRefreshLayout.setNestedScrollingEnabled(true);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Set before the listener is attached, so this initial state sends nothing.
        binding.switchPic.setChecked(true);
        // This listener also fires when code calls setChecked, so loading the profile sends
        // another switch request; rolling back a failed change does not.
        binding.switchPic.setOnCheckedChangeListener((switchView, isChecked) -> {
            if (mRollingBack) {
                return;
            }
            // Body carries user_phone plus functional_switch "1" for on and "0" for off.
            HashMap<String, String> map = new HashMap<>();
            map.put(USER_PHONE, UserProfile.instance().getMobile());
            if (isChecked) {
                map.put(FUNCTIONAL_SWITCH, "1");
            } else {
                map.put(FUNCTIONAL_SWITCH, "0");
            }
            setSwith(map);
        });
        request();
    }

    /**
     * Posts the switch change behind a dialog. A result other than 1 shows the server message and
     * flips the switch back. A null response leaves the switch as the user set it.
     */
    private void setSwith(HashMap<String, String> map) {
        RetrofitSingleton.create(BaseUrlService.class).openSwith(map).compose(RxAndroidUtils.<BaseRoot>asyncAndDialog(this)).subscribe(root -> {
            if (null != root) {
                if (1 != root.getResult()) {
                    ToastUtils.showShort(root.getMsg());
                    mRollingBack = true;
                    binding.switchPic.setChecked(!binding.switchPic.isChecked());
                    mRollingBack = false;
                }
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == TO_UPDATE) {
            request();
        }
    }

    @Override
    protected void request() {
        // The profile call stops the refresh spinner on any non-null response, even one whose
        // result is not 1.
        RetrofitSingleton.create(BaseUrlService.class).queryPersonType(UserProfile.instance().getMobile()).compose(RxAndroidUtils.<BaseRoot<PersonInfoData>>asyncAndError(this)).subscribe(
                root -> {
                    if (root != null) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        if (1 == root.getResult()) {
                            data = root.getData();
                            if (null == data) {
                                return;
                            }
                            // Status "4" clears the share flag without touching personName. For
                            // any other status the name is recorded, and the flag is set only when
                            // status and functional_switch are both "1".
                            if (!"4".equals(data.getStatus())) {
                                AppProfile.instance().personName = data.getUser_name();
                                if ("1".equals(data.getStatus()) && "1".equals(data.getFunctional_switch())) {
                                    AppProfile.instance().isOkPersonShare = true;
                                } else {
                                    AppProfile.instance().isOkPersonShare = false;
                                }
                            } else {
                                AppProfile.instance().isOkPersonShare = false;
                            }

                            // The server returns a city key, which CityManager turns into a
                            // display name.
                            binding.ptCity.setValue(CityManager.getInstance().getCityByKey(data.getCity()).getCity_name());
                            binding.head.setImageUrl(data.getUser_head_photo());
                            binding.peName.setValue(data.getUser_name());
                            binding.pePhone.setValue(data.getPhone());
                            binding.pePerson.setValue(data.getPersonal_note());
                            binding.peOpen.setValue(data.getStatusName());
                            if (!TextUtils.isEmpty(data.getExplanatoryText())) {
                                // split takes the phone number as literal text, and the
                                // text must break into exactly two pieces around it, for example
                                // "call 123 now" with "123" giving "call " and " now". Any other
                                // count shows the plain text instead.
                                String[] split = TextUtils.isEmpty(data.getExplanatoryTel()) ? new String[]{data.getExplanatoryText()} : data.getExplanatoryText().split(Pattern.quote(data.getExplanatoryTel()));
                                // Java's split drops trailing empty pieces, so text ending with
                                // the number, such as "call 123" split on "123", gives just "call
                                // " and falls back to plain text. "123 now" gives "" and " now",
                                // and the number is still shown as a span.
                                if (split != null && split.length == 2) {
                                    binding.tvSup.setSpannableText(new SpannableTextView.SpannableItem(split[0]));
                                    // The number becomes a coloured span whose click dials it
                                    // through CallUtils.
                                    binding.tvSup.appendSpannable(new SpannableTextView.SpannableItem(data.getExplanatoryTel(), getResources().getColor(R.color.main_color), 11, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            CallUtils.call(view.getContext(), data.getExplanatoryTel());
                                        }
                                    }));
                                    binding.tvSup.appendSpannable(new SpannableTextView.SpannableItem(split[1]));
                                } else {
                                    binding.tvSup.setText(data.getExplanatoryText());
                                }
                            }
                            // The switch group shows only for status "1", with its state mirroring
                            // functional_switch.
                            if ("1".equals(data.getStatus())) {
                                binding.groupKaiguan.setVisibility(View.VISIBLE);
                                if ("1".equals(data.getFunctional_switch())) {
                                    binding.switchPic.setChecked(true);
                                } else {
                                    binding.switchPic.setChecked(false);
                                }
                            } else {
                                binding.groupKaiguan.setVisibility(View.GONE);
                            }
                            // The edit button hides for operate_status "0" or "3" and shows for
                            // any other value, including null.
                            if ("0".equals(data.getOperate_status()) || "3".equals(data.getOperate_status())) {
                                binding.tvUpdate.setVisibility(View.GONE);
                            } else {
                                binding.tvUpdate.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
        );

        // Fetches only the first page of 20 records; the first list item is the one compared.
        HashMap<String, String> map = new HashMap<>();
        map.put(USER_PHONE, UserProfile.instance().getMobile());
        map.put("page", "1");
        map.put("pageSize", "20");
        RetrofitSingleton.create(BaseUrlService.class).personInfoList(map).compose(RxAndroidUtils.<BaseRoot<PersonInfoListData>>asyncAndError(this)).subscribe(root -> {
            // This is the time saved when the record list was last opened.
            String key = PreferenceUtil.getInstanse(getActivity()).getString("KEY_PERSON_INFO_OPERATION_TIME", "");
            if (root != null && root.getData() != null) {
                if (root.getData().getList() != null && root.getData().getList().size() > 0) {
                    String operate_time = root.getData().getList().get(0).getOperate_time();
                    // A matching time means nothing new and shows the plain icon. Otherwise the
                    // time is kept for the next open and the red icon shows. A null or empty list
                    // changes neither.
                    if (key.equals(operate_time)) {
                        binding.headView.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_user_center_msg_black, 0);
                    } else {
                        mOperateTime = operate_time;
                        binding.headView.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_user_center_msg_black_red, 0);
                    }
                }
            }
        });
    }

    /**
     * The Bundle stays empty; nothing shown here reads the arguments.
     */
    public static PersonInfoFragment newInstance() {
        Bundle args = new Bundle();
        PersonInfoFragment fragment = new PersonInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
