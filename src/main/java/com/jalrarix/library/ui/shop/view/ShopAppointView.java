/*
 * Shows an overlay form for booking a shop visit with a phone number, an SMS code when needed, and
 * a date, and sends it through BaseUrlService. setData must run first: it stores the shop, whose
 * id both requests read, resets the form, and picks the logged-in layout (stored mobile, locked
 * field, code row hidden) or the guest layout (code row shown). A successful code request starts a
 * 60-second TimeCount that disables the code button. Hiding the view or detaching it cancels the
 * countdown and restores the button. Submitting validates the fields, sends them, and hides the
 * form when the result is 1.
 */
package com.jalrarix.library.ui.shop.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.views.MyDatePickerDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ShopDetail;

import java.util.Calendar;
import java.util.Date;

/**
 * 套方详情预约View
 */
public class ShopAppointView extends FrameLayout implements View.OnClickListener {

    /**
     * UI
     */
    private View layoutCode;
    private View layoutCodeDivider;
    private TextView modifyMobile;
    private EditText shopAppointPhone;
    private EditText shopAppointCode;
    private TextView getCodeView;
    private TextView shopAppointDate;
    /**
     * Countdown started by the last successful code request; set back to null in onFinish.
     */
    private TimeCount time;

    private ShopDetail shopDetail;

    /**
     * Chosen date as yyyy-MM-dd; empty until the user picks one, and submitAppointment checks this
     * field rather than the label text.
     */
    private String appointDate;

    public ShopAppointView(Context context) {
        this(context, null);
    }

    public ShopAppointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopAppointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The view casts its context to Activity for the date picker and the request dialogs, so
        // it has to live inside an Activity.
        inflate(getContext(), R.layout.shop_appoint_layout, this);

        // Clicks that reach this view itself, rather than a clickable child, hide it; the
        // setVisibility override then stops the countdown and hides the keyboard.
        setOnClickListener(v -> setVisibility(GONE));
        setBackgroundColor(getResources().getColor(R.color.alpha_black0));

        HouseDraweeView headPic = findViewById(R.id.head_pic);
        headPic.setImageResource(R.drawable.shop_appoint_pic);

        shopAppointPhone = findViewById(R.id.shop_appoint_phone);
        shopAppointCode = findViewById(R.id.shop_appoint_code);
        layoutCodeDivider = findViewById(R.id.layout_code_divider);
        layoutCode = findViewById(R.id.layout_code);
        modifyMobile = findViewById(R.id.modify_mobile);
        shopAppointDate = findViewById(R.id.shop_appoint_date);

        modifyMobile.setOnClickListener(this);

        getCodeView = findViewById(R.id.get_code);
        getCodeView.setOnClickListener(this);

        // The picker opens on the previously chosen date or on today; a new pick is stored as
        // yyyy-MM-dd and shown in the date label.
        shopAppointDate.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            if (!TextUtils.isEmpty(appointDate)) {
                calendar.setTime(TimeUtil.parseDate(appointDate, "yyyy-MM-dd"));
            } else {
                calendar.setTime(new Date());
            }
            int year = calendar.get(Calendar.YEAR);
            int monthOfYear = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            MyDatePickerDialog.showPickerDialog((Activity) getContext()).setDate(year, monthOfYear, dayOfMonth)
                    .setOnDateSelectedListener((picker, date) -> {
                        calendar.setTime(date);
                        appointDate = TimeUtil.toDateStrWithFormat(date, "yyyy-MM-dd");
                        shopAppointDate.setText(appointDate);
                    });
        });

        findViewById(R.id.shop_appoint_commit).setOnClickListener(this);
        findViewById(R.id.shop_appoint_close).setOnClickListener(v -> setVisibility(GONE));
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(ShopDetail data) {
        // The shop id used by the code and submit requests comes from this object.
        this.shopDetail = data;

        // Clears the inputs, the date and the code button text for each new shop; a countdown that
        // is still running is not stopped here.
        shopAppointPhone.setText("");
        shopAppointCode.setText("");
        shopAppointDate.setText("选择时间");
        getCodeView.setText(getResources().getString(R.string.btn_get_verify_code_text));
        appointDate = "";

        // A logged-in user gets the stored mobile in a locked field and no code row;
        // submitAppointment then does not require a code.
        if (UserProfile.instance().isLogin()) {
            shopAppointPhone.setText(UserProfile.instance().getMobile());
            modifyMobile.setVisibility(VISIBLE);
            modifyMobile.setText("修改手机号");
            layoutCode.setVisibility(GONE);
            layoutCodeDivider.setVisibility(GONE);

            shopAppointPhone.setEnabled(false);
        } else {
            modifyMobile.setVisibility(GONE);
            layoutCode.setVisibility(View.VISIBLE);
            layoutCodeDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in this order: phone present, phone an 11-digit number, code present for guests,
     * date chosen. The first check that fails shows a toast and returns without sending.
     */
    private void submitAppointment() {
        String phone = shopAppointPhone.getText().toString();
        String code = shopAppointCode.getText().toString();
        // This local copy is the label text, which equals the field once a date has been picked.
        String appointDate = shopAppointDate.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.line_event_news_phone_empty);
            return;
        }
        if (!RegexUtil.isNumberWithLen(phone, 11)) {
            showToast(R.string.text_validate_mobile);
            return;
        }

        if (!UserProfile.instance().isLogin() && TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(this.appointDate)) {
            Toast.makeText(getContext(), "请输入预约时间", Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends the shop id, phone, code (empty for logged-in users) and date while a "正在提交"
        // dialog is shown. Any non-empty server message is shown, but only result 1 hides the
        // form.
        RetrofitSingleton.create(BaseUrlService.class).getShopAppoint(shopDetail.getS_id(), phone, code, appointDate)
                .compose(RxAndroidUtils.asyncAndDialog((Activity) getContext(), "正在提交"))
                .subscribe(baseRoot -> {
                    if (baseRoot == null) {
                        Toast.makeText(getContext(), "预约失败", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!TextUtils.isEmpty(baseRoot.getMsg())) {
                            Toast.makeText(getContext(), baseRoot.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        if (baseRoot.getResult() == 1) {
                            //提交成功 隐藏
                            setVisibility(GONE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.modify_mobile == id) {
            // The link text switches modes. When it reads 取消修改, the stored mobile is restored and
            // locked and the code row hidden. Otherwise the field is unlocked and cleared and the
            // code row is shown, so a new number has to be verified.
            if ("取消修改".equals(modifyMobile.getText())) {
                modifyMobile.setText("修改手机号");
                shopAppointPhone.setText(UserProfile.instance().getMobile());
                layoutCode.setVisibility(GONE);
                layoutCodeDivider.setVisibility(GONE);

                shopAppointPhone.setEnabled(false);
            } else {
                shopAppointPhone.setEnabled(true);
                shopAppointPhone.setText("");
                layoutCode.setVisibility(VISIBLE);
                layoutCodeDivider.setVisibility(VISIBLE);

                modifyMobile.setText("取消修改");
            }
        } else if (R.id.get_code == id) {
            // The trimmed mobile is checked with isMobileNumber before any request is made.
            String mobile = shopAppointPhone.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                showToast(R.string.text_housekeeper_input_telephone);
                return;
            }
            if (!RegexUtil.isMobileNumber(mobile)) {
                showToast(R.string.text_validate_mobile);
                return;
            }
            shopAppointCode.setEnabled(true);

            String smstype = "shop";
            // The error callback passed to asyncAndDialog routes failed requests to
            // processCodeResult(null), so failures and replies share one handler.
            RetrofitSingleton.create(BaseUrlService.class).getCode(smstype, shopDetail.getS_id(), mobile)
                    .compose(RxAndroidUtils.asyncAndDialog((Activity) getContext(),
                            getResources().getString(R.string.text_getting_loading), -1,
                            (errorMessage, orignialThrowable, errorLevel) -> processCodeResult(null)))
                    .subscribe(this::processCodeResult);
        } else if (R.id.shop_appoint_commit == id) {
            submitAppointment();
        }
    }

    /**
     * Null means the request failed and shows a generic toast. Result 1 starts the countdown and
     * shows the success toast. Any other result shows the server message if there is one.
     */
    private void processCodeResult(BaseRoot result) {
        if (result == null) {
            showToast(R.string.text_failue_work);
        } else {
            if (result.getResult() == 1) {
                time = new TimeCount();
                time.start();
                showToast(R.string.text_code_success);
            } else {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    showToast(result.getMsg());
                }
            }
        }
    }

    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        public TimeCount() {
            // The constructor greys out the button as soon as the countdown is created, before the
            // first tick.
            super(1000 * 60, 1000);// 参数依次为总时长,和计时的时间间隔
            getCodeView.setBackgroundResource(R.drawable.bg_stroke_gray_solid_white);
            getCodeView.setTextColor(getResources().getColor(R.color.text_gray_color));
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            getCodeView.setBackgroundResource(R.drawable.shape_round5_orange_bounds);
            getCodeView.setTextColor(0xffff8a23);
            getCodeView.setText(getResources().getString(R.string.bbs_register_getcode_retry));
            getCodeView.setClickable(true);
            time = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            getCodeView.setClickable(false);
            // Whole seconds left by integer division; 45500 ms remaining shows "45秒". The button
            // is set unclickable on every tick.
            getCodeView.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel does not invoke onFinish, so it is called directly to restore the code button and
        // clear time.
        if (time != null) {
            time.cancel();
            time.onFinish();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        //关闭 取消 定时器
        if (visibility == GONE) {
            if (time != null) {
                time.cancel();
                time.onFinish();
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(shopAppointCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int res_id) {
        Toast.makeText(getContext(), res_id, Toast.LENGTH_SHORT).show();
    }
}
