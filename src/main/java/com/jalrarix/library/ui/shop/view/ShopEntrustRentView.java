/*
 * Collects a name and a phone number for a rent entrustment request and sends them through the
 * BaseUrlService API, together with two ids supplied by setData. setData must run before
 * submitting: it stores the ids and, for a logged-in user, fills the phone field with the profile
 * mobile and locks it. Tapping commit checks the inputs, shows a progress overlay and sends the
 * request. The response's message is toasted and its result code goes to the FinishListener. The
 * modify-mobile control switches the phone field between the locked profile number and free entry.
 */
package com.jalrarix.library.ui.shop.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.functions.Action1;

public class ShopEntrustRentView extends FrameLayout implements View.OnClickListener {
    private EditText shopEntrustPhone;
    private EditText shopEntrustName;
    private TextView modifyMobile;
    private String id_2;
    private String s_id;
    private View layout_progressbar;
    private FinishListener finishListener;

    public ShopEntrustRentView(Context context) {
        this(context, null);
    }

    public ShopEntrustRentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopEntrustRentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout into this FrameLayout and wires up the controls. The close control hides
     * this view itself, not any dialog that contains it.
     */
    private void initView() {
        inflate(getContext(), R.layout.shop_entrust_rent_layout, this);

        HouseDraweeView headPic = ((HouseDraweeView) findViewById(R.id.head_pic));
        headPic.setImageResource(R.drawable.shop_entrust_pic);

        layout_progressbar = findViewById(R.id.layout_progressbar);
        shopEntrustPhone = (EditText) findViewById(R.id.shop_entrust_phone);
        shopEntrustName = (EditText) findViewById(R.id.shop_entrust_name);
        modifyMobile = (TextView) findViewById(R.id.modify_mobile);
        modifyMobile.setOnClickListener(this);
        findViewById(R.id.shop_entrust_commit).setOnClickListener(this);
        findViewById(R.id.shop_entrust_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    /**
     * When no user is logged in, the toggle is hidden and the phone field keeps its current
     * enabled state. It therefore stays locked if an earlier logged-in call disabled it.
     */
    public void setData(String id, String sId) {
        this.id_2 = id;
        this.s_id = sId;

        if (UserProfile.instance().isLogin()) {
            modifyMobile.setVisibility(VISIBLE);
            shopEntrustPhone.setEnabled(false);
            modifyMobile.setText("修改手机号");
            shopEntrustPhone.setText(UserProfile.instance().getMobile());
        } else {
            modifyMobile.setVisibility(GONE);
        }
    }

    private void submit() {
        // The checks run in this order: empty name, empty phone, then
        // RegexUtil.isNumberWithLen(phone, 11). The first check that fails shows its toast, and
        // nothing is sent.
        String phone = shopEntrustPhone.getText().toString();
        String name = shopEntrustName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.line_event_news_phone_empty);
            return;
        }
        if (!RegexUtil.isNumberWithLen(phone, 11)) {
            showToast(R.string.text_validate_mobile);
            return;
        }
        // The overlay stays visible until one of the two callbacks below hides it.
        layout_progressbar.setVisibility(VISIBLE);
        BaseUrlService shopApi = RetrofitSingleton.create(BaseUrlService.class);
        shopApi.getShopEntrustRent(this.id_2, this.s_id, name, phone)
                .compose(RxAndroidUtils.async())
                .subscribe(new Action1<BaseRoot>() {
                    @Override
                    public void call(BaseRoot baseRoot) {
                        layout_progressbar.setVisibility(GONE);
                        String tip;
                        if (baseRoot == null) {
                            tip = "委托失败";
                            showToast(tip);
                        } else {
                            // A non-null response always reaches the listener, even when its
                            // message is empty. A null response only shows the failure toast.
                            if (!TextUtils.isEmpty(baseRoot.getMsg())) {
                                showToast(baseRoot.getMsg());
                            }
                            if (finishListener != null) {
                                finishListener.onFinish(baseRoot.getResult());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the listener is not called, so a host that waits for result 1
                        // stays open.
                        showToast("委托失败");
                        layout_progressbar.setVisibility(GONE);
                    }
                });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.modify_mobile == id) {
            // The label's current text holds the toggle state. When the cancel label is shown, a
            // tap restores the profile mobile and locks the field. Otherwise the tap clears the
            // field, unlocks it and focuses it for a new number.
            if ("取消修改".equals(modifyMobile.getText())) {
                modifyMobile.setText("修改手机号");
                shopEntrustPhone.setText(UserProfile.instance().getMobile());
                shopEntrustPhone.setEnabled(false);
            } else {
                shopEntrustPhone.setEnabled(true);
                shopEntrustPhone.setText("");
                shopEntrustPhone.requestFocus();
                modifyMobile.setText("取消修改");
            }
        } else if (R.id.shop_entrust_commit == id) {
            submit();
        }
    }


    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    public void showToast(int resId) {
        ToastUtils.showShort(resId);
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Receives BaseRoot.getResult() from a non-null response. ShopEntrustRentDialog treats 1 as
     * finished.
     */
    public interface FinishListener {
        void onFinish(int result);
    }
}
