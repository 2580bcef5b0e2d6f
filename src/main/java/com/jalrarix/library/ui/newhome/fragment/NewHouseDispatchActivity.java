/*
 * Loads a house's details by id, forwards to one of two detail screens, then finishes, showing
 * only a blank view and a loading dialog meanwhile. initData reads h_id, channel and an optional
 * serialized house from the launching intent and calls getHouseDetail. Success and failure both
 * end in refreshDetail, which dismisses the dialog and lets intentHouseDetail choose the target
 * and reuse the same intent.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.http.BaseUrlService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 重构页骨架页，做请求+跳转+finish
 */
public class NewHouseDispatchActivity extends BaseCommonActivity {

    private CustomProgressDialog loadingDialog;
    private House houseData;
    private Intent intent;

    /**
     * Builds the launch intent with the two extras that initData reads; the no-argument
     * getIntent() calls inside the activity are Activity's own method, not this one.
     */
    public static Intent getIntent(Context context, String h_id, String channel) {
        Intent intent = new Intent(context, NewHouseDispatchActivity.class);
        intent.putExtra("h_id", h_id);
        intent.putExtra("channel", channel);
        return intent;
    }


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // An empty view is enough because this screen only waits for the request and then
        // finishes.
        setContentView(new View(this));
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        loadingDialog = new CustomProgressDialog(this, R.style.dialog);
        loadingDialog.setResId(R.string.text_loading);
    }

    @Override
    protected void initData() {
        if (getIntent() == null) {
            finish();
            return;
        }

        intent = getIntent();
        String hId = intent.getStringExtra("h_id");
        String channel = intent.getStringExtra("channel");
        House house = (House) intent.getSerializableExtra("house");
        // Without an id there is nothing to request, so the screen closes at once.
        if (TextUtils.isEmpty(hId)) {
            Toast.makeText(getApplicationContext(), "该房源不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (null != loadingDialog) {
            loadingDialog.show();
        }
        RetrofitSingleton.create(BaseUrlService.class).getHouseDetail(hId, channel, AppProfile.instance().getNewhouseKFParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleBinder.subscribeUtilEvent(this,LifecycleEvent.ON_DESTROYED))
                .subscribe(new Subscriber<House>() {
            @Override
            public void onCompleted() {
                refreshDetail();
            }

            @Override
            public void onError(Throwable e) {
                // The house from the intent is used only as a fallback on error; on success
                // houseData comes from onNext alone.
                if(null != house){
                    houseData = house;
                }
                refreshDetail();
            }

            @Override
            public void onNext(House newDetail) {
                if(null != newDetail){
                    houseData = newDetail;
                }
            }
        });
    }

    private void refreshDetail() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        intentHouseDetail();
    }

    private void intentHouseDetail() {
        // Without house data, or when its id is empty, the activity finishes without opening
        // anything.
        if (null != houseData && null != intent) {
            if (!TextUtils.isEmpty(houseData.getH_id())) {
                // The outgoing intent is the incoming one, so its h_id and channel extras carry
                // over; channel is filled from the house only when the caller gave none.
                if (TextUtils.isEmpty(intent.getStringExtra("channel"))) {
                    intent.putExtra("channel", houseData.getH_channel_new());
                }
                intent.putExtra("house", houseData);
                // Is_zxdf equal to "1" selects NewHouseDetailActivity; any other value, null
                // included, selects NewHouseRefectorActivity.
                if (!"1".equals(houseData.getIs_zxdf())) {
                    intent.setClass(this, NewHouseRefectorActivity.class);
                } else {
                    intent.setClass(this, NewHouseDetailActivity.class);
                }
                startActivity(intent);
            }
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != loadingDialog) {
            // Covers the case where the activity is destroyed before refreshDetail has run;
            // setting the field to null lets the null checks skip later calls.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
