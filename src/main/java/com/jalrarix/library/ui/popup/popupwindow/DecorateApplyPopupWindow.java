/*
 * Collects a decoration appointment in a full-screen popup and submits it. showAtButtom starts a
 * fresh DecorateApplyRequest holding the case id and site name. The apply tap then fills that same
 * request from the four text fields, checks it, and posts it as a map through the Retrofit
 * BaseUrlService. A reply or an error ends in a toast and a dismiss, while a failed check keeps
 * the popup open so the user can correct the input.
 */
package com.jalrarix.library.ui.popup.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.decorate.request.DecorateApplyRequest;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.MyConvertUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;

/**
 * Description:装修预约
 */
public class DecorateApplyPopupWindow extends PopupWindow {


    EditText mName;
    EditText mArea;
    EditText mMobile;
    EditText mDesc;

    View rootView;


    public DecorateApplyPopupWindow(Context context) {
        super(context);
        initView(context);
        // Being focusable lets the text fields take keyboard input, and outside-touchable lets
        // touches beyond the content reach the window.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(70000000));
        setFocusable(true);
        getContentView().setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
    }

    /**
     * Shared by showAtButtom, which replaces it, and the apply handler, which fills it.
     * showAtBottom does not reset it, so ids from an earlier showAtButtom stay on later submits.
     */
    DecorateApplyRequest request;

    private void initView(Context context) {

        rootView = View.inflate(context, R.layout.popupwindow_descrate_apply, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mName = (EditText) rootView.findViewById(R.id.m_name);
        mMobile = (EditText) rootView.findViewById(R.id.m_mobile);
        mArea = (EditText) rootView.findViewById(R.id.m_area);
        mDesc = (EditText) rootView.findViewById(R.id.m_desc);

        // Tapping m_root closes the popup without sending anything.
        rootView.findViewById(R.id.m_root).setOnClickListener(v -> dismiss());
        rootView.findViewById(R.id.m_apply).setOnClickListener(v -> {

            // request is normally created in showAtButtom; opening through showAtBottom starts an
            // empty one here.
            if (request == null) {
                request = new DecorateApplyRequest();
            }
            request.username = mName.getText().toString().trim();
            request.tel = mMobile.getText().toString().trim();
            request.area = mArea.getText().toString().trim();
            request.remark = mDesc.getText().toString().trim();
            // The checks run in order and stop at the first failure, which shows a toast and
            // leaves the popup open.
            if (TextUtils.isEmpty(request.username)) {
                ToastUtils.showShort("姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(request.tel)) {
                ToastUtils.showShort("手机号不能为空");
                return;
            }
            // Only the length and the first character are checked: "13800000000" passes, while a
            // 10-character or "2"-prefixed number fails.
            if (request.tel.length() != 11 || !request.tel.startsWith("1")) {
                ToastUtils.showShort("请输入正确的手机号码");
                return;
            }

            // asyncAndDialog needs an Activity, so with any other context nothing is sent after
            // validation passes.
            if (context instanceof Activity) {
                RetrofitSingleton.create(BaseUrlService.class)
                        .applyDecorate(MyConvertUtil.obj2Map(request))
                        .compose(RxAndroidUtils.asyncAndDialog((Activity) context, "", 1,
                                (errorCode, flag, error) -> onRxError(errorCode, flag, error)))
                        .subscribe(root -> {
                    // A result of 200 counts as success; otherwise the server's message is shown.
                    // The popup closes either way.
                    if (root != null&&root.getResult()==200) {
                        ToastUtils.showShort("预约成功");
                    } else {
                        ToastUtils.showShort(root.getMsg());
                    }
                    dismiss();
                });
            }


        });

    }

    /**
     * Error callback from asyncAndDialog. It ignores its arguments, shows one generic failure
     * toast and closes the popup.
     */
    public void onRxError(int errorCode, boolean flag, RxAndroidUtils.RxErrorType error) {
        ToastUtils.showShort("预约失败，请稍后重试");
        dismiss();
    }

    /**
     * Anchors to the activity's content view and, unlike showAtButtom, keeps the existing request.
     */
    public void showAtBottom(Activity activity) {
        showAtLocation((View) activity.getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT), Gravity.BOTTOM, 0, 0);
    }

    public void showAtButtom(Fragment fragment, String case_id, String site_name) {
        request = new DecorateApplyRequest();
        request.case_id = case_id;
        request.site_name = site_name;
        showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
    }
}
