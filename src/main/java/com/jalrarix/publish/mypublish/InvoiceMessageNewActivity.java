/*
 * Collects invoice details for an order or a renewal transaction and submits them to the server.
 * After routing injection fills orderId, transactionId and invoiceType, preparedCreate seeds an
 * InvoiceForm with whichever id applies. Three single-select dialogs then write the title kind,
 * the invoice kind and the pickup method into that form, and they switch which input sections are
 * visible. The send button copies the validated fields into the form, and invoiceMessage checks
 * the pickup fields. The form is then either submitted at once or sent after uploadPic has
 * gathered photo URLs into the shared buffer sb. A successful submit finishes the screen with
 * RESULT_OK.
 */
package com.jalrarix.publish.mypublish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.model.InvoiceForm;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.ClassName;
import com.jalrarix.library.type.InvoiceType;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.pay.PayDialog;
import com.jalrarix.library.ui.popup.select.SingleSelectDialog;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;
import com.jalrarix.library.ui.util.SimpleTextWatcher;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityInvoiceMessageNewBinding;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * @desc 发票添加信息
 */
@Route(path = "/publish/invoice", extras = 1)
public class InvoiceMessageNewActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Request code for the photo screen opened from onClick; onActivityResult reads photos only
     * from results that carry this code.
     */
    private final static int INVOICE_BUSINESS_PHOTO = 0x0D;

    private ActivityInvoiceMessageNewBinding binding;
    /**
     * The one form that the dialogs, the ID-card watcher and the send path all write into;
     * sendRequest posts its getParams() map.
     */
    private InvoiceForm mInvoiceForm;

    /**
     * The generated injector fills this from the intent extra of the same name; it is used as the
     * order id unless invoiceType is the renewal type.
     */
    @Autowired
    String orderId;
    @Autowired
    String transactionId;
    /**
     * This default holds when the launching intent has no invoiceType extra, because the injector
     * passes the current value as the fallback.
     */
    @Autowired
    int invoiceType = PayDialog.INVOICE_TYPE_NORMAL;

    /**
     * riseDialog and typeDialog change each other's selection so that the title kind and the
     * invoice kind stay compatible.
     */
    private SingleSelectDialog riseDialog;
    private SingleSelectDialog typeDialog;
    private SingleSelectDialog getDialog;

    /**
     * Photos returned by the photo screen; null until the first result arrives. The list is passed
     * back to that screen when it reopens, so earlier picks are kept.
     */
    private ArrayList<ImageItem> mImages;
    /**
     * Comma-separated picture URLs built by uploadPic; it is rebuilt on each call and read in the
     * upload's completion callback.
     */
    private StringBuffer sb;

    @Override
    protected void initData() {

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Injection must run before the form is seeded, because the branch below reads
        // invoiceType, orderId and transactionId.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invoice_message_new);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        mInvoiceForm = new InvoiceForm();
        // Only one id is sent. The renewal path fills user, city and transaction id and blanks the
        // order id; every other type blanks the transaction id.
        if (invoiceType == PayDialog.INVOICE_TYPE_NEW_RENT_REFRESH) {//续费：使用transactionId，orderId置空
            mInvoiceForm.setUser_id(UserProfile.instance().getUserId());
            mInvoiceForm.setCity(FunctionConf.getCityKey());
            mInvoiceForm.setTransaction_id(transactionId);
            mInvoiceForm.setOrder_id("");
        } else {
            mInvoiceForm.setTransaction_id("");
            mInvoiceForm.setOrder_id(orderId);
        }
    }

    @Override
    protected void initView() {
        // The dialogs are built before the click listeners are attached, so riseDialog, typeDialog
        // and getDialog exist by the time a click can show them.
        initDialog();
        binding.headView.getBtn_left().setOnClickListener(this);
        binding.headView.getBtn_right().setOnClickListener(this);
        binding.mRise.setOnClickListener(this);
        binding.mType.setOnClickListener(this);
        binding.mInvoiceGetType.setOnClickListener(this);
        binding.mBusiness.setOnClickListener(this);
        binding.sendMsgBtn.setOnClickListener(this);
        binding.mIdcard.setTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only letters and digits are accepted. Any other character restores the field to
                // the last value stored in the form, or to empty, so the form holds either an
                // alphanumeric value or "". Example: "12a" is stored; typing "-" gives "12a-",
                // which fails the pattern and is reset to "12a".
                if (s != null && s.length() > 0) {
                    try {
                        if (!s.toString().matches("^[0-9a-zA-Z]+$")) {
                            if (null != mInvoiceForm.getIdentity_card()) {
                                binding.mIdcard.setValue(mInvoiceForm.getIdentity_card());
                            } else {
                                binding.mIdcard.setValue("");
                            }
                            return;
                        }
                        mInvoiceForm.setIdentity_card(binding.mIdcard.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                        binding.mIdcard.setValue("");
                        mInvoiceForm.setIdentity_card("");
                    }
                } else {
                    // Clearing the field also clears the stored ID card.
                    mInvoiceForm.setIdentity_card("");
                }
            }
        });
    }

    private void initDialog() {
        //---发票抬头---start
        riseDialog = new SingleSelectDialog(this, "发票抬头", InvoiceType.getMenus(1));
        // Preselects index 0 of the menu from InvoiceType.getMenus(1); the other two dialogs do
        // the same with their own menus.
        riseDialog.setSelect(0);
        riseDialog.setOnSingleSelectListener(new OnSingleSelectListener<InvoiceType>() {
            @Override
            public void onSingleSelect(InvoiceType select) {
                binding.mRise.setValue(select.toString());
                mInvoiceForm.setUser_type(select.getCode());
                // GEREN shows the person section. If ZHENGZHIZHUANYONG was the chosen type, the
                // label, the dialog and the form are all moved back to ZHENGZHIPUTONG, so GEREN is
                // never left paired with that type.
                if (InvoiceType.GEREN.getCode().equals(select.getCode())) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.mypublish.InvoiceMessageNewActivity", "fp-gr", null);
                    binding.llPerson.setVisibility(View.VISIBLE);
                    binding.llCompany.setVisibility(View.GONE);
                    if (InvoiceType.ZHENGZHIZHUANYONG.getCode().equals(mInvoiceForm.getType())) {
                        binding.mType.setValue(InvoiceType.ZHENGZHIPUTONG.getName());
                        typeDialog.setSelect(InvoiceType.ZHENGZHIPUTONG);
                        mInvoiceForm.setType(InvoiceType.ZHENGZHIPUTONG.getCode());
                    }
                } else {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.mypublish.InvoiceMessageNewActivity", "fp-dw", null);
                    // For any other title the company section shows, and its registration block
                    // appears unless the type is ZHENGZHIPUTONG. Example: while no type has been
                    // chosen, getType() does not equal ZHENGZHIPUTONG, so the registration block
                    // is shown.
                    if (InvoiceType.ZHENGZHIPUTONG.getCode().equals(mInvoiceForm.getType())) {
                        binding.llPerson.setVisibility(View.GONE);
                        binding.llCompany.setVisibility(View.VISIBLE);
                        binding.llCompanyReg.setVisibility(View.GONE);
                    } else {
                        binding.llPerson.setVisibility(View.GONE);
                        binding.llCompany.setVisibility(View.VISIBLE);
                        binding.llCompanyReg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //---发票抬头---end

        //---发票类型---start
        typeDialog = new SingleSelectDialog(this, "发票类型", InvoiceType.getMenus(2));
        typeDialog.setSelect(0);
        typeDialog.setOnSingleSelectListener(new OnSingleSelectListener<InvoiceType>() {
            @Override
            public void onSingleSelect(InvoiceType select) {
                binding.mType.setValue(select.toString());
                mInvoiceForm.setType(select.getCode());
                // With ZHENGZHIPUTONG, the user_type picks the person or company section, and the
                // registration block stays hidden either way.
                if (InvoiceType.ZHENGZHIPUTONG.getCode().equals(select.getCode())) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.mypublish.InvoiceMessageNewActivity", "fp-ptfp", null);
                    if (InvoiceType.GEREN.getCode().equals(mInvoiceForm.getUser_type())) {
                        binding.llPerson.setVisibility(View.VISIBLE);
                        binding.llCompany.setVisibility(View.GONE);
                        binding.llCompanyReg.setVisibility(View.GONE);
                    } else {
                        binding.llPerson.setVisibility(View.GONE);
                        binding.llCompany.setVisibility(View.VISIBLE);
                        binding.llCompanyReg.setVisibility(View.GONE);
                    }
                } else {
                    // Any other type shows the full company block and switches a GEREN title to
                    // DANWEI, which mirrors the rule in riseDialog.
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.mypublish.InvoiceMessageNewActivity", "fp-zyfp", null);
                    binding.llPerson.setVisibility(View.GONE);
                    binding.llCompany.setVisibility(View.VISIBLE);
                    binding.llCompanyReg.setVisibility(View.VISIBLE);
                    if (InvoiceType.GEREN.getCode().equals(mInvoiceForm.getUser_type())) {
                        binding.mRise.setValue(InvoiceType.DANWEI.getName());
                        riseDialog.setSelect(InvoiceType.DANWEI);
                        mInvoiceForm.setUser_type(InvoiceType.DANWEI.getCode());
                    }
                }
            }
        });
        //---发票类型---end

        //---发票领取---start
        getDialog = new SingleSelectDialog(this, "发票领取", InvoiceType.getMenus(3));
        getDialog.setSelect(0);
        getDialog.setOnSingleSelectListener(new OnSingleSelectListener<InvoiceType>() {
            @Override
            public void onSingleSelect(InvoiceType select) {
                binding.mInvoiceGetType.setValue(select.toString());
                mInvoiceForm.setSend_type(select.getCode());
                // YOUJI shows the receiving-address inputs; any other choice hides them and shows
                // a fixed address text instead.
                if (InvoiceType.YOUJI.getCode().equals(select.getCode())) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.mypublish.InvoiceMessageNewActivity", "fp-yj", null);
                    binding.llReceiving.setVisibility(View.VISIBLE);
                    binding.tvAddress.setVisibility(View.GONE);
                } else {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.mypublish.InvoiceMessageNewActivity", "fp-zt", null);
                    binding.llReceiving.setVisibility(View.GONE);
                    binding.tvAddress.setVisibility(View.VISIBLE);

                    String cityKey = CityManager.getInstance().getCityKey();
                    // Only the keys "nj" and "wh" have an address string; for any other city the
                    // view keeps the text it already had.
                    if ("nj".equals(cityKey)) {
                        binding.tvAddress.setText(R.string.text_address_nj);
                    } else if ("wh".equals(cityKey)) {
                        binding.tvAddress.setText(R.string.text_address_wh);
                    }
                }
            }
        });
        //---发票领取---end
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful returns of the photo request are read. An empty list is stored, but the
        // label keeps its earlier text.
        if (resultCode == RESULT_OK && INVOICE_BUSINESS_PHOTO == requestCode) {
            mImages = data.getParcelableArrayListExtra("businessPhotos");
            if (null != mImages && mImages.size() > 0) {
                binding.mBusiness.setValue("已上传" + mImages.size() + "张");
            }
        }
    }

    private void sendRequest(Map<String, String> params) {
        Observable<BaseRoot<String>> baseRootObservable;
        // Renewal invoices go to NewRentTFUrlService and all others to SecondUpUrlService; both
        // get the user's mobile number and the same parameter map.
        if (invoiceType == PayDialog.INVOICE_TYPE_NEW_RENT_REFRESH) {
            baseRootObservable = RetrofitSingleton.create(NewRentTFUrlService.class).sendInvoiceMessageForNewRentMeal(UserProfile.instance().getMobile(), params);
        } else {
            baseRootObservable = RetrofitSingleton.create(SecondUpUrlService.class).sendInvoiceMessage(UserProfile.instance().getMobile(), params);
        }
        // RxAndroidUtils.asyncAndDialog wraps the call, and the loading message string is passed
        // to it.
        baseRootObservable.compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.news_request_parameters_loading)))
                .subscribe(baseRoot -> {
                    if (baseRoot != null) {
                        // A result of 1 counts as success. A failure shows the server's message
                        // when it is non-empty, otherwise a generic failure string.
                        if (baseRoot.getResult() == 1) {
                            ToastUtils.showShort(R.string.invoice_commit_success);
                            List<Activity> activityList = ActivityUtils.getActivityList();
                            // Finds the first activity whose class name equals
                            // ClassName.PUBLISH_RENT_BUY_SET_ACTIVITY and finishes the ones after
                            // it, leaving out the last list entry. Example: with five entries and
                            // the match at index 1, entries 2 and 3 are finished and entry 4 is
                            // left. This screen then closes itself below.
                            for (int i = 0; i < activityList.size() - 1; i++) {
                                if (activityList.get(i).getClass().getName().equals(ClassName.PUBLISH_RENT_BUY_SET_ACTIVITY)) {
                                    for (int j = i + 1; j < activityList.size() - 1; j++)
                                        activityList.get(j).finish();
                                    break;
                                }
                            }
                            // Lets a caller that started this screen for a result see the success.
                            setResult(RESULT_OK);
                            finish();
                        } else if (!TextUtils.isEmpty(baseRoot.getMsg())) {
                            ToastUtils.showShort(baseRoot.getMsg());
                        } else {
                            ToastUtils.showShort(R.string.invoice_commit_failed);
                        }
                    } else {
                        ToastUtils.showShort(R.string.invoice_commit_failed);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: header back, header info dialog, the three selectors, the photo
        // screen and the send button.
        int i = v.getId();
        if (i == R.id.btn_left) {
            finish();
        } else if (i == R.id.btn_right) {
            showCustomDialog();
        } else if (i == R.id.m_rise) {
            riseDialog.show();
        } else if (i == R.id.m_type) {
            typeDialog.show();
        } else if (i == R.id.m_invoice_get_type) {
            getDialog.show();
        } else if (i == R.id.m_business) {
            // The current photos are passed in so the photo screen opens with them; its answer
            // returns through onActivityResult under INVOICE_BUSINESS_PHOTO.
            Intent intent = ContainerActivity.getStartIntent(this, BusinessPhotoFragment.newInstance(mImages));
            startActivityForResult(intent, INVOICE_BUSINESS_PHOTO);

        } else if (i == R.id.send_msg_btn) {
            // Before validating, the form is replaced by the value clear returns for it; the
            // checks below read type and user_type from that object.
            mInvoiceForm = mInvoiceForm.clear(mInvoiceForm);

            // There are three cases, and each reports the first empty field in order.
            // ZHENGZHIPUTONG with GEREN needs mName and mIdcard (case 0x01). ZHENGZHIPUTONG with
            // any other title needs mCompany, mCompanyNumber and photos (0x02). Any other type,
            // including none chosen yet, also needs mAddress, mPhone, mBank and mBankNumber
            // (0x03).
            if (InvoiceType.ZHENGZHIPUTONG.getCode().equals(mInvoiceForm.getType())) {

                if (InvoiceType.GEREN.getCode().equals(mInvoiceForm.getUser_type())) {
                    if (TextUtils.isEmpty(binding.mName.getValue())) {
                        ToastUtils.showShort("请输入姓名");
                    } else if (TextUtils.isEmpty(binding.mIdcard.getValue())) {
                        ToastUtils.showShort("请输入身份证号");
                    } else {
                        mInvoiceForm.setUsername(binding.mName.getValue());
                        mInvoiceForm.setIdentity_card(binding.mIdcard.getValue());
                        invoiceMessage(0x01);
                    }
                } else {
                    if (TextUtils.isEmpty(binding.mCompany.getValue())) {
                        ToastUtils.showShort("请输入公司名称");
                    } else if (TextUtils.isEmpty(binding.mCompanyNumber.getValue())) {
                        ToastUtils.showShort("请输入税号");
                    } else if (null == mImages || mImages.size() < 0) {
                        ToastUtils.showShort("请添加营业执照");
                    } else {
                        mInvoiceForm.setInvoice_title(binding.mCompany.getValue());
                        mInvoiceForm.setInvoice_number(binding.mCompanyNumber.getValue());
                        invoiceMessage(0x02);
                    }
                }
            } else {
                if (TextUtils.isEmpty(binding.mCompany.getValue())) {
                    ToastUtils.showShort("请输入公司名称");
                } else if (TextUtils.isEmpty(binding.mCompanyNumber.getValue())) {
                    ToastUtils.showShort("请输入税号");
                } else if (TextUtils.isEmpty(binding.mAddress.getValue())) {
                    ToastUtils.showShort("请输入注册地址");
                } else if (TextUtils.isEmpty(binding.mPhone.getValue())) {
                    ToastUtils.showShort("请输入注册电话");
                } else if (TextUtils.isEmpty(binding.mBank.getValue())) {
                    ToastUtils.showShort("请输入开户银行");
                } else if (TextUtils.isEmpty(binding.mBankNumber.getValue())) {
                    ToastUtils.showShort("请输入开户账号");
                } else if (null == mImages || mImages.size() < 0) {
                    ToastUtils.showShort("请添加营业执照");
                } else {
                    mInvoiceForm.setInvoice_title(binding.mCompany.getValue());
                    mInvoiceForm.setInvoice_number(binding.mCompanyNumber.getValue());
                    mInvoiceForm.setAddress(binding.mAddress.getValue());
                    mInvoiceForm.setPhone(binding.mPhone.getValue());
                    mInvoiceForm.setBank(binding.mBank.getValue());
                    mInvoiceForm.setBank_account(binding.mBankNumber.getValue());
                    invoiceMessage(0x03);
                }
            }
        }
    }

    private void invoiceMessage(int type) {
        // A pickup method must be chosen first. For YOUJI, the recipient name, phone and address
        // are each required and copied into the form; other methods skip them.
        if (TextUtils.isEmpty(mInvoiceForm.getSend_type())) {
            showToast("请选择发票领取方式");
        } else {
            if (InvoiceType.YOUJI.getCode().equals(mInvoiceForm.getSend_type())) {
                if (TextUtils.isEmpty(binding.mRecipients.getValue())) {
                    showToast("请输入收件人姓名");
                    return;
                }
                if (TextUtils.isEmpty(binding.mPhoneget.getValue())) {
                    showToast("请输入收件人电话");
                    return;
                }
                if (TextUtils.isEmpty(binding.mAddressget.getValue())) {
                    showToast("请输入收件人地址");
                    return;
                }

                mInvoiceForm.setMailing_username(binding.mRecipients.getValue());
                mInvoiceForm.setMailing_phone(binding.mPhoneget.getValue());
                mInvoiceForm.setMailing_address(binding.mAddressget.getValue());
            }
            // Case 0x01 has no pictures and submits at once. Cases 0x02 and 0x03 go through
            // uploadPic, which submits after the picture URLs are collected.
            if (type == 0x01) {
                sendRequest(mInvoiceForm.getParams());
            } else {
                uploadPic(type);
            }
        }
    }

    private void uploadPic(int type) {
        ArrayList<File> files = new ArrayList<>();
        // A fresh buffer on each call, so a repeated send does not reuse URLs from an earlier
        // attempt.
        sb = new StringBuffer();
        if (null != mImages && mImages.size() > 0) {
            for (ImageItem item : mImages) {
                // A path that starts with "http" is already remote and goes straight into sb; any
                // other path is queued as a local file to upload. Example: one remote and one
                // local image give sb "<remote>," and one file to upload.
                if (!item.getImageZipPath().startsWith("http")) {
                    files.add(new File(item.getImageZipPath()));
                } else {
                    sb.append(item.getImageZipPath()).append(",");
                }
            }
        }
        if (files.size() > 0) {
            // Each upload result is matched by comparing its msg to these keys. Only a matching
            // result with code 0x01 appends its data URL to sb.
            final Map<String, File> hash = new HashMap<>();// 待上传文件，按本地路径索引
            for (File file : files) {
                hash.put(file.getPath(), file);
            }
            Observable.unsafeCreate(new ProgressUploadOnSubscribe(this, files)).
                    compose(RxAndroidUtils.async()).
                    compose(RxAndroidUtils.dialog(this, getString(R.string.uploading_pic))).
                    subscribe(uploadResult -> {
                        if (uploadResult.getResult() == 0x01) {
                            String uoloadKey = uploadResult.getMsg();
                            String urlPath = uploadResult.getData();
                            if (hash.containsKey(uoloadKey)) {
                                sb.append(urlPath).append(",");
                            }
                        } else if (uploadResult.getResult() == 0x02) {
                            uploadResult.getTotal();
                        }
                    }, throwable -> {
                        // An error shows a toast and ends the stream, so the completion callback
                        // below does not run and nothing is submitted.
                        Toast.makeText(InvoiceMessageNewActivity.this, R.string.pic_commit_failed, Toast.LENGTH_SHORT).show();
                    }, () -> {
                        // On completion, sb (including its trailing comma) becomes the form's pic
                        // and the request is sent. If no upload matched and there were no remote
                        // URLs, sb is empty and only a toast shows.
                        if (!TextUtils.isEmpty(sb)) {
                            mInvoiceForm.setPic(sb.toString());
                            sendRequest(mInvoiceForm.getParams());
                        } else {
                            showToast(R.string.pic_address_null);
                        }
                    });
        } else {
            // With nothing local to upload, any remote URLs already in sb are submitted at once.
            // With no images at all, sb is empty and only the toast shows.
            if (!TextUtils.isEmpty(sb)) {
                mInvoiceForm.setPic(sb.toString());
                sendRequest(mInvoiceForm.getParams());
            } else {
                showToast(R.string.pic_address_null);
            }
        }

    }

    private void showCustomDialog() {
        WindowManager wm = (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The width of the default display, used below to size the dialog window.
        int width = wm.getDefaultDisplay().getWidth();
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_custom_invoice, null);
        TextView tv_end = inflate.findViewById(R.id.tv_end);
        // The dialog's only exit besides the system back and outside-touch handling is tv_end,
        // which dismisses it.
        tv_end.setOnClickListener(v -> dialog.dismiss());
        dialog.show();

        // The window is set up after show(), so the custom layout set here takes the place of the
        // content the dialog puts in when it is shown.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            // Integer division rounds the quarter down. Example: 1080 gives 1080 - 270 = 810, and
            // 1081 gives 1081 - 270 = 811.
            p.width = width - width / 4;  //宽度为屏幕的3/4
            window.setBackgroundDrawableResource(android.R.color.transparent);  //注意背后色的设置
            window.setAttributes(p);
            window.setContentView(inflate);
            window.setGravity(Gravity.CENTER);
        }


    }
}
