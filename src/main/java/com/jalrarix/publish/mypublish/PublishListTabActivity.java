/*
 * Hosts the "my publish" screen as four tabs tagged "0" to "3": sell offers, rent offers, buy
 * wants and rent wants, with a TabStrip of titles alongside the tab host. On creation and on each
 * new intent, ARouter injects the type extra, which picks the starting tab; selections from either
 * the strip or the tab host go through changeTab. The sell-offer list reports call requests back
 * here, which stores the number in callPhone and either dials or requests CALL_PHONE, completing
 * the call in onRequestPermissionsResult. A first-entry hint dialog is shown when the IM feature
 * flag allows it.
 */
package com.jalrarix.publish.mypublish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseTabActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.TabStrip;
import com.jalrarix.publish.PublishChooseActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.list.MyPublishAdapter;
import com.jalrarix.publish.list.MyPublishListFragment;

import java.util.ArrayList;

/**
 * 我的发布activity
 */
@Route(path = "/publish/mypublish", extras = 1)
public class PublishListTabActivity extends BaseTabActivity {
    /**
     * Request code matched in onRequestPermissionsResult to resume the pending call.
     */
    private static final int CALL_PERMISSION_CODE = 100012;
    public static final String EXTRA_PUBLISH_TYPE="publish_type";
    /**
     * Index of the selected tab, 0 to 3, equal to the tab tag parsed as an int.
     */
    private int mCurrentTab;
    @Autowired(name= "type")
    PublishType type;
    private TabStrip tabStrip;
    /**
     * Number kept between the call request and the permission callback, so it can still be dialled
     * after the grant arrives.
     */
    private String callPhone;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Injection must run before the type switch below reads the field.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.publish_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        HeadNavigateViewNew hnvn = findViewById(R.id.head_view);
        hnvn.setTvTitleText(R.string.text_mypublish);
        hnvn.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        hnvn.getBtn_right().setText("发布");
        hnvn.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PublishListTabActivity.this, PublishChooseActivity.class);
                PublishListTabActivity.this.startActivity(intent);
            }
        });
        // Must run before the selection below, because tabStrip is only assigned inside initTabs.
        initTabs();

        // Without an extra the screen opens on the sell-offer tab; otherwise, for example,
        // RENT_WANT maps to tab 3 and SELL_WANT to tab 2.
        if (type == null) type = PublishType.SELL_OFFER;
        switch (type) {
            case SELL_WANT:
                mCurrentTab = 2;
                break;
            case RENT_WANT:
                mCurrentTab = 3;
                break;
            case SELL_OFFER:
                mCurrentTab = 0;
                break;
            case RENT_OFFER:
                mCurrentTab = 1;
                break;
        }

        // Both the strip highlight and the tab host are set, so the two show the same tab.
        tabStrip.setCurrentPosition(mCurrentTab);
        changeTab(mCurrentTab);
        getTabHost().setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Tags are the strings "0" to "3", so parsing gives the index directly; a
                // non-numeric tag would throw NumberFormatException.
                mCurrentTab = Integer.parseInt(s);
                changeTab(mCurrentTab);
            }
        });
        // The hint appears only while the first-entry flag is set; confirming logs a click and
        // clears the flag, and the back key in onKeyDown clears it too.
        if (FunctionConf.isSellOrRentImEnable()) {
            if (AppProfile.instance().isFirstEnterMyPublish()) {
                CustomDialogUtil.showKnowDialog(this, getResources().getString(R.string.publish_message_hint),
                        getResources().getString(R.string.publish_real_prospecting_text), new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.mypublish.PublishListTabActivity",
                                        "wdfb-zxgtgnts", null);
                                AppProfile.instance().setFirstEnterMyPublish(false);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
            }
        }

    }

    private void initTabs() {

        // Clearing first keeps tabs from being duplicated if this runs again.
        getTabHost().clearAllTabs();
        MyPublishListFragment fragment = MyPublishListFragment.newInstance("sell");
        // Only the sell-offer fragment gets the call listener; the rent-offer fragment is created
        // without one.
        fragment.setmListener(new MyPublishAdapter.OnCallPermissionListener() {
            @Override
            public void onCallPermission(String phone) {
                // Stored in the field because the call may only happen later, in
                // onRequestPermissionsResult.
                callPhone = CallUtils.getCallPhone(phone);
                if (1 == ContextCompat.checkSelfPermission(PublishListTabActivity.this, Manifest.permission.CALL_PHONE)) {
                    CallUtils.call(PublishListTabActivity.this, callPhone);
                } else {
                    ActivityCompat.requestPermissions(PublishListTabActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_CODE);
                }
            }
        });
        // Tab tags must match the indexes used by the type switch and the order of the strip
        // titles.
        addTab("0", createView(R.string.text_publish_sell_offer), ContainerActivity.getStartIntent(this, fragment));
        addTab("1", createView(R.string.text_publish_rent_offer), ContainerActivity.getStartIntent(this, MyPublishListFragment.newInstance("rent")));
        Intent sellWatnIntent = new Intent(this, PublishListActivity.class);
        sellWatnIntent.putExtra(EXTRA_PUBLISH_TYPE, PublishType.SELL_WANT);
        addTab("2", createView(R.string.text_publish_sell), sellWatnIntent);
        Intent intentRentWant;
        // With the new-rent flag on, the rent-want tab uses its own activity; otherwise it reuses
        // PublishListActivity with RENT_WANT in the extra.
        if (FunctionConf.showNewRent()) {
            intentRentWant = new Intent(this, PublishListRentWantNewActivity.class);
        } else {
            intentRentWant = new Intent(this, PublishListActivity.class);
            intentRentWant.putExtra(EXTRA_PUBLISH_TYPE, PublishType.RENT_WANT);
        }
        addTab("3", createView(R.string.text_publish_rent), intentRentWant);

        tabStrip = findViewById(R.id.tab_strip);
        // Titles are added in tab order, so strip position i corresponds to tab tag i.
        ArrayList<String>titleList=new ArrayList<String>();
        titleList.add("出售");
        titleList.add("出租");
        titleList.add("求购");
        titleList.add("求租");
        tabStrip.setTitleList(titleList);
        tabStrip.notifyDataSetChanged();
        // Positions 0 to 3 are forwarded to changeTab, and any other position is ignored.
        tabStrip.setOnTabClickListner((pos, v) -> {
              if (pos == 0){
                 changeTab(0);
              }else if (pos == 1){
                  changeTab(1);
              }else if (pos == 2){
                  changeTab(2);
              }else if (pos == 3){
                  changeTab(3);
              }
        });
    }

    @Override
    public void changeTab(int position) {
        super.changeTab(position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets the injection below read the new type extra rather than the
        // one from the first launch.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        // Uses the same type-to-tab mapping as preparedCreate, so relaunching with a type switches
        // the visible tab.
        if (type == null) type = PublishType.SELL_OFFER;
        switch (type) {
            case SELL_WANT:
                mCurrentTab = 2;
                break;
            case RENT_WANT:
                mCurrentTab = 3;
                break;
            case SELL_OFFER:
                mCurrentTab = 0;
                break;
            case RENT_OFFER:
                mCurrentTab = 1;
                break;
        }
        tabStrip.setCurrentPosition(mCurrentTab);
        changeTab(mCurrentTab);
    }

    @SuppressLint("InflateParams")
    private View createView(int id) {
        // Inflated without a parent view, which is why the lint warning is suppressed.
        View view_tab_item = LayoutInflater.from(this).inflate(R.layout.text_item_tab, null);
        TextView tv = (TextView) view_tab_item.findViewById(R.id.item_title);
        ImageView viewIco = (ImageView) view_tab_item.findViewById(R.id.item_title_ico);
        // Only the rent-want tab has its icon background set to white.
        if (id == R.string.text_publish_rent) {
            viewIco.setBackgroundColor(getResources().getColor(R.color.White));
        }
        tv.setText(id);
        return view_tab_item;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the first-entry flag and finishes, returning false instead of passing the
        // key to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            AppProfile.instance().setFirstEnterMyPublish(false);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CALL_PERMISSION_CODE:
                // An empty results array counts as a denial; the dialog's right button opens this
                // app's system settings page so the permission can be granted there.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallUtils.call(PublishListTabActivity.this,callPhone);
                } else {
                    new ModalDialog.Builder()
                            .title("获取拨号权限失败")
                            .content("无法启动拨号界面,请先授权")
                            .left("取消")
                            .right("设置")
                            .rightClick((view)->{
                                AppUtils.launchAppDetailsSettings();
                            })
                            .light(ModalDialog.LightType.RIGHT)
                            .build(this)
                            .show();
                }
                break;
        }
    }
}
