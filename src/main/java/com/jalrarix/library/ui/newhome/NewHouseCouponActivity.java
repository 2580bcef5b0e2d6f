/*
 * Lists the coupon promotions of one house project and lets a signed-in user apply for one. The
 * project id and channel come from the launching intent. CouponBackCashTask loads the list into
 * the adapter on start, after login, after a successful application and after a non-cancelled
 * REQUEST_JUMP_COUPON result. Tapping a status "1" item opens a form whose name and phone go to
 * CouponApplyTask. Leaving through the header back button or the back key returns whether an
 * application succeeded and the first item's status.
 */
package com.jalrarix.library.ui.newhome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.adapter.NewHouseCouponRefactorAdapter;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PromotionAndReturncash;
import com.jalrarix.taofang.net.model.PromotionDetail;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NewHouseCouponActivity extends MyBaseCommonActivity {

    /**
     * onActivityResult reloads the list when a result arrives with this request code and is not
     * cancelled.
     */
    public static final int REQUEST_JUMP_COUPON = 18;
    /**
     * LPCHANNEL and LPID are read from the launching intent, while CHECKUPSTATUS and TOPSTUTUS are
     * written into the result on leaving.
     */
    public static final String LPCHANNEL = "lp_channel";
    public static final String LPID = "lp_id";
    public static final String CHECKUPSTATUS = "checkup_status";
    public static final String TOPSTUTUS = "top_status";

    private Context mContext;
    private NewHouseCouponRefactorAdapter adapter;
    private String lpId;
    private String lpChannel;
    private ListView listView;
    /**
     * loadingDataDialog is shown while the list loads, and applyDialog while an application is
     * being sent.
     */
    private CustomProgressDialog loadingDataDialog;
    private CustomProgressDialog applyDialog;
    /**
     * Becomes true after any successful application on this screen and is never reset. It is
     * returned to the caller under CHECKUPSTATUS.
     */
    public boolean isCheckUp = false;
    private String contextId;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.all_coupon_list_activity);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        // initData builds its dialogs and first task with mContext, so it depends on this
        // assignment.
        mContext = this;
        HeadNavigateViewNew headNavigateView = findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra(CHECKUPSTATUS, isCheckUp);
            if (adapter.getList() != null && adapter.getList().size() > 0) {
                // Only the first item's status is sent back. With a null or empty list the extra
                // is left out entirely.
                intent.putExtra(TOPSTUTUS, adapter.getList().get(0).getPromotion_status());
            }
            NewHouseCouponActivity.this.setResult(RESULT_OK, intent);
            finish();
        });
        listView = findViewById(R.id.listView);
        adapter = new NewHouseCouponRefactorAdapter(mContext);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        lpId = getIntent().getStringExtra(LPID);
        contextId = getIntent().getStringExtra("contextId");
        lpChannel = getIntent().getStringExtra(LPCHANNEL);
        // Both dialogs must exist before the first task is built below, because that task's
        // constructor shows loadingDataDialog.
        loadingDataDialog = new CustomProgressDialog(mContext, R.style.dialog);
        applyDialog = new CustomProgressDialog(mContext, R.style.dialog);
        loadingDataDialog.setResId(R.string.text_mypublish_detail_loading);
        applyDialog.setResId(R.string.text_applying);

        new CouponBackCashTask(mContext).execute();
        listView.setOnItemClickListener((parent, view, position, id) -> {

            AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "Coupon-list-01", null, contextId);
            // A signed-out tap opens login with no extras. onLogin reloads the list when a login
            // event is delivered.
            if(TextUtils.isEmpty(UserProfile.instance().getUserId())){
                ARouter.getInstance().build("/library/login").navigation();
            }else {
                PromotionDetail detail = adapter.getItem(position);
                // The status string chooses the action: "1" opens the application form, "2" or "3"
                // opens CouponDetailActivity with the item, and any other value does nothing.
                if ("1".equals(detail.getPromotion_status())) {
                    pickUpCounon(NewHouseCouponActivity.this, position);
                } else if ("2".equals(detail.getPromotion_status()) || "3".equals(detail.getPromotion_status())) {
                    Intent intent = new Intent(NewHouseCouponActivity.this, CouponDetailActivity.class);
                    intent.putExtra("PromotionDetailInfo", adapter.getItem(position));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onLogin(OnLogin event) {
        new CouponBackCashTask(thisInstance).execute();
    }


    /**
     * Fetches promotions for lpId and lpChannel. Its constructor shows loadingDataDialog, so each
     * new instance puts the loading dialog on screen before it executes.
     */
    class CouponBackCashTask extends CommonAsyncTask<BaseRoot<PromotionAndReturncash>> {

        public CouponBackCashTask(Context context) {
            super(context);
            loadingDataDialog.show();
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<PromotionAndReturncash> root) {
            // The dialog is dismissed before the cancel check, so it closes whether or not the
            // task was cancelled.
            if (loadingDataDialog != null) {
                loadingDataDialog.dismiss();
            }
            if (isCancelled()) {
                return;
            }
            if (root != null && root.getData() != null) {
                // The adapter is replaced only when the response holds at least one promotion. A
                // null response or an empty list keeps the items already on screen.
                if (root.getData().getPromotion() != null && root.getData().getPromotion().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    adapter.clear();
                    adapter.addAll(root.getData().getPromotion());
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public BaseRoot<PromotionAndReturncash> onDoInBackgroup() throws IOException {
            if (isCancelled()) {
                return null;
            } else {
                try {
                    // Any exception becomes a null result, which onAfterDoInBackgroup treats as
                    // nothing to show.
                    return HouseTinkerApplicationLike.getInstance().getOkHttpApi().getActivitiesByLp(lpId, lpChannel);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (loadingDataDialog != null) {
                        loadingDataDialog.dismiss();
                    }
                    return null;
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (loadingDataDialog != null) {
                loadingDataDialog.dismiss();
                // Once cancelled, the field is null, so the null checks elsewhere skip their
                // dismiss calls.
                loadingDataDialog = null;
            }
        }
    }

    private void pickUpCounon(Context context, final int position) {
        // The form callback supplies the entered name and phone together with its own dialog. The
        // promotion id is read by position when the form is submitted.
        CustomDialogUtil.showCouponDialog(context, (name, phone, alertDialog) -> {
            Map<String, String> map = new HashMap<String, String>();
            map.put("promotion_id", adapter.getList().get(position).getPromotion_id());
            map.put("user_id", UserProfile.instance().getUserId());
            map.put("promotionUser_name", name);
            map.put("promotionUser_phone", phone);
            // The new-coupon flag in AppProfile is set when the request starts, before its result
            // is known.
            AppProfile.instance().setCouponNew(true);
            new CouponApplyTask(thisInstance, map, alertDialog).execute();
        });
    }

    /**
     * Sends one application. It keeps the form dialog so that a success can close it, while a
     * server-side failure leaves it open.
     */
    class CouponApplyTask extends CommonAsyncTask<BaseRoot> {

        Map<String, String> queryMap;
        AlertDialog dialog;

        public CouponApplyTask(Context context, Map<String, String> newHouseRequest, AlertDialog dialog) {
            super(context);
            this.queryMap = newHouseRequest;
            this.dialog = dialog;
            applyDialog.show();
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot root) {
            if (applyDialog != null) {
                applyDialog.dismiss();
            }
            if (isCancelled()) {
                return;
            }
            if (root != null) {
                // A result of 1 marks isCheckUp, shows the server message, closes the form and
                // reloads the list so that item statuses are refreshed.
                if (1 == root.getResult()) {
                    isCheckUp = true;
                    Toast.makeText(thisInstance, root.getMsg(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    new CouponBackCashTask(thisInstance).execute();
                } else {
                    Toast.makeText(thisInstance, root.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null root, from cancellation or an exception, shows a fixed failure text
                // instead of a server message.
                Toast.makeText(thisInstance, "申请失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public BaseRoot<PromotionAndReturncash> onDoInBackgroup() throws IOException {
            if (isCancelled()) {
                return null;
            } else {
                try {
                    return HouseTinkerApplicationLike.getInstance().getOkHttpApi().applyPromotion(queryMap);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On an exception the form dialog is closed as well, and the null result then
                    // leads to the fixed failure text.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return null;
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for every request code. Among the others, only
        // REQUEST_JUMP_COUPON triggers a reload.
        if (resultCode == RESULT_CANCELED) {
            return;
        } else {
            switch (requestCode) {
                case REQUEST_JUMP_COUPON:
                    new CouponBackCashTask(thisInstance).execute();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as the header back button and consumes the event.
        // Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra(CHECKUPSTATUS, isCheckUp);
            if (adapter.getList() != null && adapter.getList().size() > 0) {
                intent.putExtra(TOPSTUTUS, adapter.getList().get(0).getPromotion_status());
            }
            NewHouseCouponActivity.this.setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
