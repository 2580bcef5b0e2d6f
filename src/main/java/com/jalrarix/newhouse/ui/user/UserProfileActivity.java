/*
 * Shows the current user's profile (avatar, nickname, gender, birthday, masked phone) from the
 * application-wide cached UserInfo and lets the user edit it. initView fills the views once from
 * that cache, and onClick opens a picker or another screen for the tapped row. Gender and birthday
 * choices and uploaded avatars go through modifyUserInfo, which runs ModifyUserProfileTask and, on
 * success, updates both the view and the cached UserBean. Avatar crops and the nickname and
 * password screens report back through onActivityResult, where a confirmed password change logs
 * the user out and opens the login screen.
 */
package com.jalrarix.newhouse.ui.user;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.model.UserInfo;
import com.jalrarix.newhouse.task.ModifyUserProfileTask;
import com.jalrarix.newhouse.task.UploadPicTask;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.views.MyDatePickerDialog;
import com.jalrarix.newhouse.ui.views.NetworkRoundImageView;
import com.jalrarix.newhouse.ui.views.cropper.PicturePickerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 我的资料
 */
public class UserProfileActivity extends BaseCommonActivity implements View.OnClickListener {
    /**
     * Request code for the nickname screen; onActivityResult refreshes the nickname label when it
     * returns RESULT_OK.
     */
    private final int INTENT_MODIFY_USER_NAME = 101; //修改用户昵称
    /**
     * Request code for the password screen; a RESULT_OK return logs the user out and opens the
     * login screen.
     */
    private final int INTENT_MODIFY_PW = 102; //修改用户密码
    private HeadNavigateView head_view;
    private NetworkRoundImageView avatar;
    private TextView userName, userGender, userBirthday;
    private TextView bindPhone;
    /**
     * Birthday as loaded in initView, parsed with the pattern yyyy-MM-dd to seed the date picker;
     * empty when no birthday is stored.
     */
    private String birthdayStr = "";
    /**
     * Field keys sent to ModifyUserProfileTask and compared again in its success callback to pick
     * which label and UserBean field to update.
     */
    private static final String KEY_BIND_PHONE = "passport_phone";
    public static final String KEY_AVATAR = "passport_avatar";
    private static final String KEY_GENDER = "passport_sex";
    private static final String KEY_BIRTHDAY = "passport_birthday";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_profile);
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.setTvTitleText("我的资料");
        View.OnClickListener finish = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        head_view.getBtn_left().setOnClickListener(finish);

        avatar = (NetworkRoundImageView) findViewById(R.id.img_avatar);
        userName = (TextView) findViewById(R.id.user_name);
        userGender = (TextView) findViewById(R.id.user_gender);
        userBirthday = (TextView) findViewById(R.id.user_birthday);
        bindPhone = (TextView) findViewById(R.id.bind_phone);

        // Each row forwards its tap to onClick, which branches on the view id.
        findViewById(R.id.layout_user_avatar).setOnClickListener(this);
        findViewById(R.id.layout_user_name).setOnClickListener(this);
        findViewById(R.id.layout_user_gender).setOnClickListener(this);
        findViewById(R.id.layout_user_birthday).setOnClickListener(this);
        findViewById(R.id.layout_bind_phone).setOnClickListener(this);
        findViewById(R.id.layout_modify_password).setOnClickListener(this);

        //初始化资料
        UserInfo userInfo = NewHouseApplication.getInstance().userProfile.getUserInfo();

        // The tag holds the gender code read by the gender dialog: 1 male, 2 female, 0 unknown; -1
        // stays only when there is no cached profile.
        userGender.setTag(-1);

        if (userInfo != null && userInfo.getData() != null) {
            UserBean data = userInfo.getData();

            // The arrow is shown only when the nickname is empty, matching onClick, which opens
            // the nickname screen only in that case.
            if (TextUtils.isEmpty(data.getPassport_username())) {
                userName.setText("未填写");
                findViewById(R.id.user_name_arrow).setVisibility(View.VISIBLE);
            } else {
                userName.setText(data.getPassport_username());
                findViewById(R.id.user_name_arrow).setVisibility(View.INVISIBLE);
            }

            // Comparing from the literal side sends a null or unexpected sex value to the else
            // branch.
            if ("1".equals(data.getPassport_sex())) {
                userGender.setText("男");
                userGender.setTag(1);
            } else if ("2".equals(data.getPassport_sex())) {
                userGender.setText("女");
                userGender.setTag(2);
            } else {
                userGender.setText("未填写");
                userGender.setTag(0);
            }

            if (TextUtils.isEmpty(data.getPassport_birthday())) {
                userBirthday.setText("未填写");
                birthdayStr = "";
            } else {
                birthdayStr = data.getPassport_birthday();
                userBirthday.setText(birthdayStr);
            }

            StringBuffer textName = new StringBuffer("");
            if (!TextUtils.isEmpty(userInfo.getData().getPassport_phone())) {
                // Numbers longer than eight characters keep the first three characters and
                // everything from index 7, with four asterisks between, e.g. 12345678901 becomes
                // 123****8901; shorter numbers are shown in full and an empty one leaves the label
                // blank.
                if (userInfo.getData().getPassport_phone().length() > 8) {
                    textName.append(userInfo.getData().getPassport_phone()
                            .substring(0, 3))
                            .append("****")
                            .append(userInfo.getData().getPassport_phone().substring(7));
                } else {
                    textName.append(userInfo.getData().getPassport_phone());
                }
            }
            bindPhone.setText(textName);


            String tempUrl = userInfo.getData().getPassport_avatar();
            avatar.setDefaultImageResId(R.drawable.img_mmbig);
            avatar.setErrorImageResId(R.drawable.img_mmbig);
            // A URL that is empty or only whitespace shows the bundled default image instead of
            // loading anything.
            if (!TextUtils.isEmpty(tempUrl) && !TextUtils.isEmpty(tempUrl.trim())) {
                avatar.setImageUrl(tempUrl);
            } else {
                avatar.setImageDrawable(getResources().getDrawable(R.drawable.img_mmbig));
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.layout_user_avatar) {
            //更换头像
            PicturePickerUtils.showPickerDialog(UserProfileActivity.this);

        } else if (i == R.id.layout_user_name) {
            //设置昵称
            UserInfo userInfo = NewHouseApplication.getInstance().userProfile.getUserInfo();
            // The nickname screen opens only while no nickname is set; once one exists, tapping
            // the row does nothing.
            if (userInfo != null && userInfo.getData() != null && TextUtils.isEmpty(userInfo.getData().getPassport_username()))
                startActivityForResult(new Intent(UserProfileActivity.this, UserNameActivity.class), INTENT_MODIFY_USER_NAME);

        } else if (i == R.id.layout_user_gender) {
            //设置性别
            ArrayList<String> list = new ArrayList<String>();
            list.add("男");
            list.add("女");

            // List positions 0 and 1 map to codes "1" and "2". The last argument turns the stored
            // tag into the preselected position: tag 1 gives 0, tag 2 gives 1, and an unknown
            // gender (tag 0) gives -1.
            CustomDialogUtil.showChooseDialog(UserProfileActivity.this, 0, list, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                    switch (position) {
                        case 0:
                            modifyUserInfo(KEY_GENDER, "1");
                            break;
                        case 1:
                            modifyUserInfo(KEY_GENDER, "2");
                            break;
                    }
                }
            }, ((Integer) userGender.getTag()) - 1);

        } else if (i == R.id.layout_user_birthday) {
            // When parsing yields null, including for an empty birthdayStr, the picker opens on
            // the fixed default date below.
            Date date = TimeUtil.parseDate(birthdayStr, "yyyy-MM-dd");

            // Months are zero-based, as Calendar.MONTH returns them, so the defaults and parsed
            // dates reach the picker in the same form.
            int selectYear = 1990, selectMonth = 9, selectDay = 10;
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                selectYear = calendar.get(Calendar.YEAR);
                selectMonth = calendar.get(Calendar.MONTH);
                selectDay = calendar.get(Calendar.DATE);
            }

            MyDatePickerDialog.showPickerDialog(UserProfileActivity.this)
                    .setDate(selectYear, selectMonth, selectDay)
                    .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                            // The picker's month is zero-based, hence the +1; parts are not
                            // zero-padded, so year 1990, month 0, day 5 gives 1990-1-5.
                            String dateStr = year + "-" + (month + 1) + "-" + dayOfMonth;
                            modifyUserInfo(KEY_BIRTHDAY, dateStr);
                        }
                    });
        } else if (i == R.id.layout_modify_password) {
            // Reuses RegisterActivity in its changepwd mode, passing the cached mobile number as
            // the phone extra.
            Intent intent = new Intent(UserProfileActivity.this, RegisterActivity.class);
            intent.putExtra("phone", NewHouseApplication.getInstance().userProfile.getMobile());
            intent.putExtra(RegisterActivity.INTENT_FROMTYPE, "changepwd");
            startActivityForResult(intent, INTENT_MODIFY_PW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to PicturePickerUtils first, and when it reports a finished crop the
        // cropped file is uploaded; the request-code switch below still runs for all results.
        PicturePickerUtils.processOnActivityResult(this, requestCode, resultCode, data,
                new PicturePickerUtils.OnCropFinishedListener() {
                    @Override
                    public void onCropFinished(String cropPath) {
                        uploadPic(cropPath);
                    }
                });

        switch (requestCode) {
            case INTENT_MODIFY_USER_NAME:
                switch (resultCode) {
                    case RESULT_OK:
                        //昵称已经修改
                        UserInfo userInfo = NewHouseApplication.getInstance().userProfile.getUserInfo();

                        // Rereads the cached profile rather than the result intent to show the
                        // current nickname.
                        if (userInfo != null && userInfo.getData() != null) {
                            if (TextUtils.isEmpty(userInfo.getData().getPassport_username()))
                                userName.setText("未填写");
                            else
                                userName.setText(userInfo.getData().getPassport_username());
                        }

                        break;
                }
                break;
            case INTENT_MODIFY_PW:
                //重设密码页面回来
                switch (resultCode) {
                    case RESULT_OK:
                        //退出登录
                        logout();

                        //返回登录
                        Intent intent = new Intent(UserProfileActivity.this, UserLoginActivity.class);
                        intent.putExtra("tologin", 2);
                        startActivity(intent);
                        finish();
                        break;
                }
                break;
        }
    }

    private void logout() {
        // Clears the cached profile, signs out of IM, then broadcasts the logout action so
        // receivers registered for it can react.
        NewHouseApplication.getInstance().userProfile.setUserInfo(null);
        IMUtils.getInstance().logout();
        Intent intent = new Intent("com.jalrarix.newhouse.intent.action.LOGOUT");
        sendBroadcast(intent);
    }

    /**
     * 设置用户信息
     */
    private void modifyUserInfo(final String key, final String value) {
        // Sends one field change to the server with the loading message shown. Only the success
        // callback touches the label and cached UserBean and then stores the profile back, so a
        // failed request leaves the screen and cache unchanged.
        new ModifyUserProfileTask(UserProfileActivity.this, R.string.loading, key, value, new ModifyUserProfileTask.ModifyCallback() {
            @Override
            public void onSuccess() {
                UserInfo userInfo = NewHouseApplication.getInstance().userProfile.getUserInfo();

                if (KEY_AVATAR.equals(key)) {
                    avatar.setImageUrl(value);
                    if (userInfo != null && userInfo.getData() != null)
                        userInfo.getData().setPassport_avatar(value);
                } else if (KEY_GENDER.equals(key)) {
                    // A value other than "1" or "2" leaves the label and tag unchanged but is
                    // still written to the cached profile.
                    if ("1".equals(value)) {
                        userGender.setText("男");
                        userGender.setTag(1);
                    } else if ("2".equals(value)) {
                        userGender.setText("女");
                        userGender.setTag(2);
                    }
                    if (userInfo != null && userInfo.getData() != null)
                        userInfo.getData().setPassport_sex(value);
                } else if (KEY_BIND_PHONE.equals(key)) {

                } else if (KEY_BIRTHDAY.equals(key)) {
                    userBirthday.setText(value);
                    if (userInfo != null && userInfo.getData() != null)
                        userInfo.getData().setPassport_birthday(value);
                }

                // Stores the updated profile object back into the application profile.
                NewHouseApplication.getInstance().userProfile.setUserInfo(userInfo);
            }
        }).execute();
    }

    /**
     * 上传图片
     *
     * @param filePath 图片路径
     */
    private void uploadPic(String filePath) {
        // An empty path skips the upload. The returned URL is then saved through modifyUserInfo,
        // so the avatar changes only after both the upload and the profile update succeed; an
        // upload error shows a toast.
        if (!TextUtils.isEmpty(filePath)) {
            new UploadPicTask(UserProfileActivity.this, R.string.uploading_pic, new File(filePath), new UploadPicTask.UploadPicListener() {
                @Override
                public void onSuccess(String url) {
                    modifyUserInfo(KEY_AVATAR, url);
                }

                @Override
                public void onError() {
                    ActivityUtil.showToast(UserProfileActivity.this, R.string.upload_pic_failure);
                }
            }).execute();
        }
    }
}
