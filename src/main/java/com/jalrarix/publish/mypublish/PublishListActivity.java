/*
 * Lists the signed-in user's own published house listings for the one PublishType passed in the
 * intent, in a pull-to-refresh list backed by PublishListAdapter. onResume drives loading: with no
 * config held it calls loadConfig, whose success stores the config, hands it to the adapter and
 * calls refreshData; later resumes reuse the stored config and reload. refreshData and the footer
 * pull both start a GetMyPublistListTask that reads the shared listRefresh paging state and fills
 * the shared adapter. Row buttons in the adapter call the OperationListener fields below, which
 * check the item's status and then refresh, pay-refresh, republish, modify, delete, share or
 * promote it through Retrofit/Rx calls, updating the visible row or reloading the list.
 */
package com.jalrarix.publish.mypublish;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.MD5Util;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.bbs.bucket.StringUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.library.ui.user.RealNameVerifyActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.views.BottomDialog;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.publish.PublishMenuBottomMoreAdapter;
import com.jalrarix.publish.R;
import com.jalrarix.publish.model.PublishForm;
import com.jalrarix.publish.newpublish.PublishFragment;
import com.jalrarix.publish.type.MyPublishStatus;
import com.jalrarix.publish.type.PackageType;
import com.jalrarix.publish.utils.PublishUtils;
import com.jalrarix.sdk.net.util.DigestUtils;
import com.jalrarix.taofang.net.http.SecondSellUrlService;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.http.SecondUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.jalrarix.taofang.net.service.SecondNewRentUrlService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 页面逻辑：
 * 进入页面后，去获取配置，
 * config数据添加到adapter里面
 */
public class PublishListActivity extends BaseListActivity {


    //获取数据
    private RefreshInfo listRefresh = new RefreshInfo();

    /**
     * The single adapter shared by the list view, the background task and every operation
     * listener; the positions handed to the listeners index into it.
     */
    private PublishListAdapter requireAdapter;
    /**
     * Read once from the intent in preparedCreate; the sell/rent and want/offer branches all
     * switch on it, and many calls dereference it without a null check, so the starting intent
     * needs EXTRA_PUBLISH_TYPE.
     */
    private PublishType mPublishType;
    private PullToRefreshListView listView;
    /**
     * Stays null until loadConfig succeeds; onResume uses that null to decide between fetching the
     * config and reloading the list.
     */
    private HouseBaseInfo mConfig;
    /**
     * Header banner for offer lists, shown by onAfterRefresh when notifications are off and hidden
     * whenever isHideRentNotice is set.
     */
    private ConstraintLayout vRentNotice;
    private ImageView noticeClose;

    private TextView open_publist_tip;
    /**
     * True only when the current city key equals "nj"; it gates item clicks on want lists and the
     * notice request, and is passed to the adapter.
     */
    private boolean isShouldShowMatchinfo;
    
    public static final String EXTRA_PUBLISH_TYPE = "publish_type";
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";

    private TextView tv_nodata;
    
    private View nodata_layout;
    /**
     * Wraps mHandlerCallback, so any message it receives only requests focus for the list.
     */
    private Handler mHandler;
    /**
     * The item last tapped in mOnRefreshListener; payRefreshHouse and publishRefreshHouse read it
     * later from dialog callbacks, so it must be set before they run.
     */
    private PublishHouse houseData;
    /**
     * Static, so once the user closes the notice it stays hidden for the rest of the process,
     * across new instances of this activity.
     */
    public static boolean isHideRentNotice=false;
    //发布房源状态：0审核中、1正常、2失效
    public static final int PUBLISH_STATUS_AUDITING = 0;
    public static final int PUBLISH_STATUS_INVAILD = 2;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The cast yields null when the extra is missing; the city test calls equals on the
        // literal, so a null city key gives false rather than throwing.
        setContentView(R.layout.activity_mypublish);
        mPublishType = (PublishType) getIntent().getSerializableExtra(EXTRA_PUBLISH_TYPE);
        isShouldShowMatchinfo =  "nj".equals(CityManager.getInstance().getCityKey());
    }

    @Override
    protected void initView() {
    	tv_nodata=(TextView) findViewById(R.id.tv_nodata);
        open_publist_tip = findViewById(R.id.open_publist_tip);
        nodata_layout = findViewById(R.id.nodata_layout);
        noticeClose = findViewById(R.id.img_close);
        // The close icon is forced visible whatever the layout declares.
        noticeClose.setVisibility(View.VISIBLE);

        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setOnItemClickListener(mOnItemClickListener);
        // A header pull goes through refreshData, which sets the refresh flag; a footer pull
        // clears it before running the same task, so the shared RefreshInfo tells the task which
        // kind of load this is.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                listRefresh.refresh = false;
                doTask();
            }
        });

        


        // The listener fields are assigned by field initializers when the activity object is
        // constructed, so they are non-null by the time they are handed to the adapter here.
        requireAdapter = new PublishListAdapter(this, mPublishType, isShouldShowMatchinfo);
        requireAdapter.setOnRefreshClickListener(mOnRefreshListener);
        requireAdapter.setOnDetailClickListener(mOnDetailListener);

        requireAdapter.setOnModifyClickListener(mOnModifyListener);
        requireAdapter.setOnDeleteClickListener(mOnDeleteListener);
        requireAdapter.setOnMatchListener(mOnMatchListener);
        requireAdapter.setOnShareListener(mOnShareListener);
        requireAdapter.setOnMoreListener(mOnMoreListener);
        requireAdapter.setOnPromoteListener(mOnPromoteListener);
        listView.setAdapter(requireAdapter);

        // Built with a callback and no explicit looper, so the handler is bound to the thread
        // running initView.
        mHandler = new Handler(mHandlerCallback);

        vRentNotice = findViewById(R.id.header_rent_notice);
        // The outer test admits "nj" offer lists; the inner one narrows the notice request to rent
        // offers only.
        if (isShouldShowMatchinfo
                && (mPublishType == PublishType.SELL_OFFER
                || mPublishType == PublishType.RENT_OFFER)) {

            if(mPublishType.isRentOffer()) {
                noticeCheckIn();
            }


        }

        // Logs an analytics click, hides the banner and sets the static flag so that doTask and
        // onAfterRefresh keep it hidden afterwards.
        noticeClose.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.mypublish.PublishListActivity","wdfb-sckqtsts",null);
            if(vRentNotice!=null)vRentNotice.setVisibility(View.GONE);
            isHideRentNotice=true;
        });

        // Opens this app's system details screen, where the user can switch notifications on.
        open_publist_tip.setOnClickListener(v -> {
           goSystemSettings();
        });
    }

    /**
     * Runs the request on an IO thread and delivers the response on the main thread; the
     * subscriber looks at the response only when it is non-null with result 1.
     */
    private void noticeCheckIn() {
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getRentNotify("20181009")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(root -> {
                    if(root!=null && 1==root.getResult()){
                        TextUtils.isEmpty(root.getData());
                    }
                });
    }

    private void openMatchhouseListActivity(String wantId, PublishType rentWant) {
        // RENT_WANT maps to "rentwant", SELL_WANT to "buy", and any other type puts a null
        // want_type extra; a null rentWant would throw on equals.
        String type = rentWant.equals(PublishType.RENT_WANT) ? "rentwant"
                : rentWant.equals(PublishType.SELL_WANT) ? "buy" : null;

        Intent intent = new Intent(HouseTinkerApplicationLike.getInstance().getApplication(), PublishMatchListActivity.class);
        intent.putExtra("want_id", wantId);
        intent.putExtra("want_type", type);
        startActivity(intent);
    }

    /**
     * Spends a bought refresh on houseData. The sign is "house_refresh__" + type + "_" + id (note
     * the double underscore) hashed with MD5 and lowercased; for a sell listing with id 123 the
     * hashed text is "house_refresh__sell_123". The order price and order id come from houseData
     * as well.
     */
    private void payRefreshHouse(final int position) {
        String type = "rent";
        if (mPublishType.isSell()) {
            type = "sell";
        }
        String sign = "house_refresh__" + type + "_" + houseData.getId();
        String md5Sign = DigestUtils.md5Hex(sign).toLowerCase();
        RetrofitSingleton.create(SecondUrlService.class)
                .payRefreshHouse(houseData.getId(), type,houseData.getOrder_price(),houseData.getOrder_id(),md5Sign)
                .compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.text_mypublish_refreshing)))
                .subscribe(root -> {
                    try {
                        CorePreferences.DEBUG("Refresh result: " + root.getResult() + ", " + root.getData());
                        // Result 0 shows an error, 1 updates the tapped row, 3 shows the
                        // count-limit message; any other result does nothing.
                        switch (root.getResult()) {
                            case 0:
                                Toast.makeText(PublishListActivity.this, R.string.text_mypublish_refresh_err, Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                Toast.makeText(PublishListActivity.this, R.string.text_mypublish_refresh_success, Toast.LENGTH_SHORT).show();
                                ListView lv = listView.getActureListView();

                                // Child index is adapter position minus the first visible
                                // position, e.g. position 7 with first visible 5 gives child 2; a
                                // row scrolled off screen yields null, and then neither the row
                                // nor the adapter item is updated.
                                View view = lv.getChildAt(position - lv.getFirstVisiblePosition());
                                if (view != null) {
                                    JSONObject obj = new JSONObject(root.getData());
                                    final TextView txt_refresh_count = (TextView) view.findViewById(R.id.txt_refresh_count);
                                    final TextView auto_refresh = (TextView) view.findViewById(R.id.logo_auto_refresh);
                                    final TextView auto_refresh_1 = (TextView) view.findViewById(R.id.logo_auto_refresh_1);
                                    final TextView refresh_detail = (TextView) view.findViewById(R.id.refresh_detail);

                                    // An empty "num" ends the callback early, leaving the row's
                                    // time and count as they were.
                                    if (TextUtils.isEmpty(obj.getString("num"))) {
                                        return;
                                    }
                                    int refrashNum = Integer.parseInt(obj.getString("num"));
                                    // Stores the remaining paid count on the adapter item so later
                                    // taps on this row see it.
                                    requireAdapter.getItem(position).setPayrefrashnum(Integer.parseInt(obj.getString("num")));
                                    String refreshCount = "可刷新" + refrashNum + "次";
                                    // A positive count shows text like "可刷新2次" and the detail
                                    // label; zero hides the count, both auto-refresh badges and
                                    // the detail label.
                                    if (txt_refresh_count != null && refrashNum > 0) {
                                        txt_refresh_count.setVisibility(View.VISIBLE);
                                        txt_refresh_count.setText(refreshCount);
                                        refresh_detail.setVisibility(View.VISIBLE);
                                    } else {
                                        txt_refresh_count.setVisibility(View.GONE);
                                        auto_refresh.setVisibility(View.GONE);
                                        auto_refresh_1.setVisibility(View.GONE);
                                        refresh_detail.setVisibility(View.GONE);

                                    }


                                    TextView txt_time = (TextView) view.findViewById(R.id.txt_time);

                                    // Formats now to minute precision, then parses it back, so the
                                    // stored time has zeroed seconds; keeping the first ten digits
                                    // of a 13-digit millisecond value gives seconds, the unit
                                    // mOnRefreshListener multiplies by 1000 when it shows the last
                                    // update time.
                                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
                                    Long ts = null;
                                    try {
                                        ts = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime();
                                        requireAdapter.getItem(position).setUpdatetime(Integer.parseInt(String.valueOf(ts).substring(0, 10)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The row text is the minute-precision time followed by the
                                    // update-time suffix resource.
                                    txt_time.setText(date + getResources().getString(R.string.text_mypublish_update_time));
                                }
                                break;
                            case 3:
                                Toast.makeText(PublishListActivity.this, R.string.text_mypublish_refresh_err_num, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } catch (Resources.NotFoundException e) {
                        CorePreferences.ERROR("Failed to refresh published house.", e);
                        Toast.makeText(PublishListActivity.this, R.string.text_mypublish_refresh_err, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        CorePreferences.ERROR("Failed to refresh published house.", e);
                        Toast.makeText(PublishListActivity.this, R.string.text_mypublish_refresh_err, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Spends a free refresh on the tapped item; the endpoint is chosen by sell or rent, and the
     * null check covers buildObservale's unknown-code case, which these two codes never hit.
     */
    private void publishRefreshHouse(String houseId, final int position) {
        Observable<BaseRoot<String>> observable = null;
        if (mPublishType.isSell()) {
            observable = buildObservale(SELL_REFRESH, houseId);
        } else {
            observable = buildObservale(RENT_REFRESH, houseId);
        }

        if (observable == null) {
            return;
        }

        observable
                .compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.text_mypublish_refreshing)))
                .subscribe(root -> {
                    try {
                        CorePreferences.DEBUG("Refresh result: " + root.getResult() + ", " + root.getData());
                        switch (root.getResult()) {
                            case 0:
                                Toast.makeText(PublishListActivity.this, R.string.text_mypublish_refresh_err, Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                Toast.makeText(PublishListActivity.this, R.string.text_mypublish_refresh_success, Toast.LENGTH_SHORT).show();
                                ListView lv = listView.getActureListView();

                                View view = lv.getChildAt(position - lv.getFirstVisiblePosition());
                                if (view != null) {
                                    JSONObject obj = new JSONObject(root.getData());
                                    final TextView txt_refresh_count = (TextView) view.findViewById(R.id.txt_refresh_count);

                                    if (TextUtils.isEmpty(obj.getString("num"))) {
                                        return;
                                    }
                                    // The shown count adds the server's free count to the paid
                                    // count held on houseData, e.g. num "1" with 2 paid shows
                                    // "可刷新3次"; only the free part is stored back via
                                    // setRefrashnum.
                                    int refrashNum = Integer.parseInt(obj.getString("num"))
                                            + houseData.getPayrefrashnum();
                                    requireAdapter.getItem(position).setRefrashnum(Integer.parseInt(obj.getString("num")));
                                    String refreshCount = "可刷新" + refrashNum + "次";
                                    // Only the count text is touched here; a zero total hides it,
                                    // while the auto-refresh badges that payRefreshHouse manages
                                    // are left alone.
                                    if (txt_refresh_count != null && refrashNum > 0) {
                                        txt_refresh_count.setVisibility(View.VISIBLE);
                                        txt_refresh_count.setText(refreshCount);
                                    } else {
                                        txt_refresh_count.setVisibility(View.GONE);
                                    }


                                    TextView txt_time = (TextView) view.findViewById(R.id.txt_time);

                                    // Same minute-precision time handling as in payRefreshHouse,
                                    // so both paths store seconds on the item.
                                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
                                    Long ts = null;
                                    try {
                                        ts = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime();
                                        requireAdapter.getItem(position).setUpdatetime(Integer.parseInt(String.valueOf(ts).substring(0, 10)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    txt_time.setText(date + getResources().getString(R.string.text_mypublish_update_time));
                                }
                                break;
                            case 3:
                                Toast.makeText(PublishListActivity.this, R.string.text_mypublish_refresh_err_num, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } catch (Resources.NotFoundException e) {
                        CorePreferences.ERROR("Failed to refresh published house.", e);
                        Toast.makeText(PublishListActivity.this, R.string.text_mypublish_refresh_err, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        CorePreferences.ERROR("Failed to refresh published house.", e);
                        Toast.makeText(PublishListActivity.this, R.string.text_mypublish_refresh_err, Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Request codes understood only by buildObservale; they just need to differ from each other.
     */
    private final static int SELL_REFRESH = 4;
    private final static int RENT_REFRESH = 5;


    /**
     * Both cases call SecondUrlService with the user's mobile and the current time in milliseconds
     * as a string; any other code returns null, which callers must check.
     */
    private Observable<BaseRoot<String>> buildObservale(int refreshType, String id) {
        Observable<BaseRoot<String>> observable = null;
        switch (refreshType) {
            case SELL_REFRESH:
                observable = RetrofitSingleton.create(SecondUrlService.class)
                        .publishRefreshSellHouse(id, UserProfile.instance().getMobile(), "" + System.currentTimeMillis());
                break;
            case RENT_REFRESH:
                observable = RetrofitSingleton.create(SecondUrlService.class)
                        .publishRefreshRentHouse(id, UserProfile.instance().getMobile(), "" + System.currentTimeMillis());
                break;
        }
        return observable;
    }

    /**
     * Republishes an expired listing; the sign is the MD5 of the id joined to a fixed suffix.
     * Result 1 reloads the whole list so the changed status shows, 0 shows an error, and other
     * results are ignored.
     */
    private void republishMyHouse(PublishHouse house) {
        SecondUpUrlService service = RetrofitSingleton.create(SecondUpUrlService.class);
        String type = mPublishType.isSell() ? "sell" : "rent";
        service.republishMyHouse(house.getId(), type, UserProfile.instance().getMobile(), "" + System.currentTimeMillis(),
                MD5Util.GetMD5Code(house.getId() + "house365"))
                .compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.text_mypublish_republishing)))
                .subscribe(root -> {
                    switch (root.getResult()) {
                        case 0:
                            Toast.makeText(PublishListActivity.this, R.string.text_mypublish_republih_err, Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            Toast.makeText(PublishListActivity.this, R.string.text_mypublish_republish_success, Toast.LENGTH_SHORT).show();
                            refreshData();
                            break;
                        default:
                            break;
                    }
                });
    }


    /**
     * Starts a new task on each call, all sharing listRefresh and requireAdapter; the notice is
     * hidden first when the user has dismissed it.
     */
    private void doTask() {
        if(isHideRentNotice)vRentNotice.setVisibility(View.GONE);
        new GetMyPublistListTask(this, listView, listRefresh, requireAdapter).execute();

    }

    /**
     * Marks the shared RefreshInfo as a reload before starting the task; the footer path clears
     * the same flag instead.
     */
    private void refreshData() {
        listRefresh.refresh = true;
        doTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume fetches the config; later resumes, such as coming back from a screen
        // this one started, clear the adapter and reload so edits, deletes and purchases show.
        if (mConfig == null) {
            loadConfig();
        } else {
            requireAdapter.setConfig(mConfig);
            requireAdapter.clear();
            requireAdapter.notifyDataSetChanged();
            refreshData();
        }
    }


    /**
     * Opens the detail screen matching the list type; the offer and rent-want screens also get
     * mConfig, and a type outside the four cases does nothing.
     */
    private PublishListAdapter.OperationListener mOnDetailListener = new PublishListAdapter.OperationListener() {

        @Override
        public void onOperation(int position) {
            CorePreferences.DEBUG("Show detail: " + position);
            PublishHouse house = (PublishHouse) requireAdapter.getItem(position);
            switch (mPublishType) {
                case SELL_WANT:
                    PublishUtils.openDetailsForSellWant(PublishListActivity.this, house);
                    break;
                case RENT_WANT:
                    PublishUtils.openDetailsForRentWant(PublishListActivity.this, house, mConfig);
                    break;
                case SELL_OFFER:
                    PublishUtils.openDetailsForSellOffer(PublishListActivity.this, house, mConfig);
                    break;
                case RENT_OFFER:
                    PublishUtils.openDetailsForRentOffer(PublishListActivity.this, house, mConfig);
                    break;
            }
        }
    };
    /**
     * While true, list item clicks are ignored.
     */
    boolean isAnimating = false;
    /**
     * Want lists open details only when isShouldShowMatchinfo is set; offer lists open the live
     * listing page only for a VALID status, and otherwise show one toast for GEREN_XIAJIA or
     * DAOQI_XIAJIA and another for every other status.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (isAnimating) {
                return;
            }

            final PublishHouse item = (PublishHouse) requireAdapter.getItem(position);
            switch (mPublishType) {
                case RENT_WANT:
                    if (isShouldShowMatchinfo) {
                        mOnDetailListener.onOperation(position);
                    }
                    break;
                case SELL_WANT:
                    if (isShouldShowMatchinfo) {
                        mOnDetailListener.onOperation(position);
                    }
                    break;
                case SELL_OFFER:
                	if (MyPublishStatus.getStatus(item.new_status) == MyPublishStatus.VALID) {
                		ARouter.getInstance().build("/secondhouse/seconddetail").withString("id",(item).getId()).navigation();
                	} else if (MyPublishStatus.getStatus(item.new_status) == MyPublishStatus.GEREN_XIAJIA
                			|| MyPublishStatus.getStatus(item.new_status) == MyPublishStatus.DAOQI_XIAJIA) {
						ToastUtils.showShort("房源已失效无法查看房源页面");
					} else {
                		ToastUtils.showShort("审核通过才能查看房源页面");
                	}
                    break;
                case RENT_OFFER:
                	if (MyPublishStatus.getStatus(item.new_status) == MyPublishStatus.VALID) {
                		// A rent offer whose infotype is "3" opens the office detail route when
                		// the new-rent feature is on; the break leaves the switch so the ordinary
                		// rent detail screen is not also started.
                		if(String.valueOf(3).equals(item.getInfotype())&&FunctionConf.showNewRent()) {
                			ARouter.getInstance().build("/rent/officeDetail").withString("houseId",item.getId()).navigation();
                			break;
                			}
                		Intent intent=new Intent(PublishListActivity.this, SecondRentDetailActivity.class);
                		intent.putExtra("id", item.getId());
                		startActivity(intent);
                		} else if (MyPublishStatus.getStatus(item.new_status) == MyPublishStatus.GEREN_XIAJIA
                				|| MyPublishStatus.getStatus(item.new_status) == MyPublishStatus.DAOQI_XIAJIA) {
                			ToastUtils.showShort("房源已失效无法查看房源页面");
                		} else {
                			ToastUtils.showShort("审核通过才能查看房源页面");
                		}
                break;
            }
        }
    };

    /**
     * Checks run in a fixed order: analytics, auditing blocks, expired with republish "1" goes to
     * republishing, any other expired item is blocked, then the free and paid counts pick between
     * the buy screen, a paid refresh and a free refresh.
     */
    private PublishListAdapter.OperationListener mOnRefreshListener = new PublishListAdapter.OperationListener() {

        @Override
        public void onOperation(final int position) {
            houseData = (PublishHouse) requireAdapter.getItem(position);
            // The republish event is logged for an expired item marked republishable, and the
            // plain refresh event in every other case.
            if(houseData.getStatus() == PUBLISH_STATUS_INVAILD && houseData.getRepublish().equals("1")){
                renderAnalyticsAgentByType("esf-zfb", "zf-zfb");
            } else {
                renderAnalyticsAgentByType("esf-sx", "zf-sx");
            }
            if (houseData.getStatus() == PUBLISH_STATUS_AUDITING) {
                Toast.makeText(PublishListActivity.this, R.string.text_mypublish_refresh_auditing, Toast.LENGTH_SHORT).show();
                return;
            }

            if (houseData.getStatus() == PUBLISH_STATUS_INVAILD && houseData.getRepublish().equals("1")) {
                // The real-name gate applies only when the feature is on and the user is not
                // certified; otherwise a plain confirm leads to republishMyHouse.
                if (!UserProfile.instance().isPassportCertStatus()&&FunctionConf.isRealNameAuthEnable()) {
                    // 未实名验证
                    CustomDialogUtil.showCustomerDialog(PublishListActivity.this, "实名认证后房源可再发布", "取消", getResources().getString(R.string.go_verify),
                            new ConfirmDialogListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {

                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {
                                    RealNameVerifyActivity.start(PublishListActivity.this);
                                }
                            });
                } else {
                    // 已经实名验证，或者未开启实名验证
                    CustomDialogUtil.showCustomerDialog(PublishListActivity.this, R.string.app_title, R.string.text_mypublish_Rerelease_text,
                            R.string.text_login_dialog_confirm, R.string.dialog_button_cancel, new ConfirmDialogListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    republishMyHouse(houseData);
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                }
                return;
            }

            if (houseData.getStatus() == PUBLISH_STATUS_INVAILD) {
                Toast.makeText(PublishListActivity.this, "房源已失效，无法刷新", Toast.LENGTH_SHORT).show();
                return;
            }

            // Free plus paid equal to zero, e.g. 0 and 0, leads to the buy screen when buying is
            // enabled, else to a limit toast.
            if ((houseData.getRefrashnum() + houseData.getPayrefrashnum()) == 0) {
                if (FunctionConf.canBuyRefresh()) {
                    PublishBuyRefreshActivity.start(PublishListActivity.this,
                            mPublishType.isSell() ? "sell" : "rent",
                            houseData.getId(), PackageType.REFRESH);
                } else {
                    Toast.makeText(PublishListActivity.this, "已经达到刷新上限，无法刷新", Toast.LENGTH_LONG).show();
                }
            } else {
                // Free refreshes are used up but paid ones remain; the dialog shows the paid count
                // and the last update time, converted from stored seconds to milliseconds before
                // formatting.
                if (houseData.getRefrashnum() == 0) {

                    Long times = houseData.getUpdatetime() * 1000L;
                    String timew = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(times);

                    CustomDialogUtil.showCustomerRefreshDialog(PublishListActivity.this, R.string.immed_refresh,
                            "今日免费刷新机会已用完，" + "继续刷新将消耗购买的自动刷新",
                            houseData.getPayrefrashnum() + "",
                            "最近一次更新时间  " + timew,
                            R.string.text_apply_submit,
                            R.string.kuaidi_call_taxi_prompt_cancel,
                            true,
                            new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            payRefreshHouse(position);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                        }
                    });


                } else {
                    // Free refreshes remain; the confirm text formats the free count into the
                    // resource string, and confirming calls publishRefreshHouse for the same
                    // position.
                    CustomDialogUtil.showCustomerDialog(PublishListActivity.this, "",
                        getResources().getString(R.string.free_refresh_content, houseData.getRefrashnum() + ""), "确定", "取消",
                        new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {

                                publishRefreshHouse(houseData.getId(), position);

                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                }
            }
        }
    };
    /**
     * Validates the position against the adapter, blocks auditing and expired items, then opens
     * the editor: a sell offer uses the new form when that feature is on, and only offer types can
     * be modified.
     */
    private PublishListAdapter.OperationListener mOnModifyListener = new PublishListAdapter.OperationListener() {
        @Override
        public void onOperation(int position) {
            renderAnalyticsAgentByType("esf-xg", "zf-xg");
            CorePreferences.DEBUG("Modify: " + position);
            if (requireAdapter.getCount() <= 0)
                return;
            if (position < 0 || position >= requireAdapter.getCount()) {

                return;
            }


            PublishHouse obj = (PublishHouse) requireAdapter.getItem(position);
            if (obj.getStatus() == PUBLISH_STATUS_AUDITING) {
                Toast.makeText(PublishListActivity.this, R.string.text_mypublish_modify_auditing, Toast.LENGTH_SHORT).show();
                return;
            }
            if (obj.getStatus() == PUBLISH_STATUS_AUDITING) {
                Toast.makeText(PublishListActivity.this, R.string.text_mypublish_modify_auditing, Toast.LENGTH_SHORT).show();
                return;
            }
            if (obj.getStatus() == PUBLISH_STATUS_INVAILD) {
                Toast.makeText(PublishListActivity.this, "房源已失效，无法修改", Toast.LENGTH_SHORT).show();
                return;
            }

            switch (mPublishType) {
                case SELL_OFFER:
                    if(FunctionConf.isSellHouseNewForm()){
                    	// The new form is given only the listing id inside a PublishForm, which is
                    	// hosted in a ContainerActivity.
                    	PublishForm publishForm = new PublishForm();
                    	publishForm.id = obj.getId();
                    	ContainerActivity.start(PublishListActivity.this,PublishFragment.newInstance(publishForm));
                    }else {
                    	PublishUtils.openModifyForSellOffer(PublishListActivity.this, obj, mConfig);
                    }
                    break;
                case RENT_OFFER:
                    PublishUtils.openModifyForRentOffer(PublishListActivity.this, obj, mConfig);
                    break;
                default:
                    CorePreferences.ERROR("Unsupported publish type for modify: " + mPublishType);
                    break;
            }
        }
    };

    /**
     * Opens the matching-house list for the tapped want, passing the list type so the helper can
     * pick the want_type value.
     */
    private PublishListAdapter.OperationListener mOnMatchListener = new PublishListAdapter.OperationListener() {
        @Override
        public void onOperation(int position) {
            final PublishHouse obj = (PublishHouse) requireAdapter.getItem(position);
            openMatchhouseListActivity(obj.getId(), mPublishType);
        }
    };

    /**
     * Auditing items cannot be deleted, with the sell lists using a string resource and the rent
     * lists an inline message; other items ask for confirmation and then call delete with the same
     * position.
     */
    private PublishListAdapter.OperationListener mOnDeleteListener = new PublishListAdapter.OperationListener() {
        @Override
        public void onOperation(final int position) {
            CorePreferences.DEBUG("Delete: " + position);
            renderAnalyticsAgentByType("esf-sc", "zf-sc");
            PublishHouse item = (PublishHouse) requireAdapter.getItem(position);
            if (item.getStatus() == PUBLISH_STATUS_AUDITING) {
                if (mPublishType.isSell()) {
                    Toast.makeText(PublishListActivity.this, R.string.text_mypublish_delete_auditing, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PublishListActivity.this, "审核中，无法删除", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            CustomDialogUtil.showCustomerDialog(PublishListActivity.this, R.string.app_title,
                    R.string.text_mypublish_confirm_delete, R.string.text_login_dialog_confirm, R.string.dialog_button_cancel,
                    new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            delete(position);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });

        }
    };

    /**
     * Expired and auditing items cannot be shared; the rest are copied into a SecondHouse, with
     * room and hall defaulting to 0 when they do not parse, and the price and rent type turned
     * into display strings.
     */
    private PublishListAdapter.OperationListener mOnShareListener = new PublishListAdapter.OperationListener() {

        @Override
        public void onOperation(int position) {
            renderAnalyticsAgentByType("esf-fx", "zf-fx");
            PublishHouse object = (PublishHouse) requireAdapter.getItem(position);
            if (object.getStatus() == PUBLISH_STATUS_AUDITING) {
                Toast.makeText(PublishListActivity.this, "房源审核中，无法分享", Toast.LENGTH_SHORT).show();
                return;
            }
            if (object.getStatus() == PUBLISH_STATUS_INVAILD) {
                Toast.makeText(PublishListActivity.this, "房源已失效，无法分享", Toast.LENGTH_SHORT).show();
                return;
            }
            SecondHouse secondHouse = new SecondHouse();
            secondHouse.setId((object).getId());
            secondHouse.setRoom(parseInt((object).getRoom(), 0));
            secondHouse.setHall(parseInt((object).getHall(), 0));
            secondHouse.setBuildarea((object).getBuildarea());
            secondHouse.setPrice(buildPriceStr(object));
            secondHouse.setRenttype(buildRentTypeStr(object));
            secondHouse.setPic((object).getPic());
            Block blockinfo = new Block();
            blockinfo.setBlockname((object).getBlockname());
            secondHouse.setBlockinfo(blockinfo);
            // Only the two offer types share; want lists build the object and then do nothing with
            // it.
            if (mPublishType == PublishType.SELL_OFFER) {
                ShareOperation.shareSellHouse(PublishListActivity.this, PublishListActivity.this.findViewById(android.R.id.content), secondHouse, false, null);
            }
            if (mPublishType == PublishType.RENT_OFFER) {
                ShareOperation.shareRentHouse(PublishListActivity.this, PublishListActivity.this.findViewById(android.R.id.content), secondHouse);
            }
        }
    };

    /**
     * Always offers the modify entry because fetchLocalData is called with true, so want lists
     * also reach mOnModifyListener, which logs them as unsupported.
     */
    private PublishListAdapter.OperationListener mOnMoreListener = new PublishListAdapter.OperationListener() {

        @Override
        public void onOperation(final int position) {
            PublishHouse h = (PublishHouse) requireAdapter.getItem(position);
            List<String> data = fetchLocalData(true);
            showBottomMoreDialog(data, position);
        }
    };

    /**
     * Only sets the empty-state text; callers decide when the list has become empty.
     */
    public void setNoDataUI(){
    	tv_nodata.setText(R.string.text_publish_nodata);
    }

    /**
     * Inner class so the background load can read mPublishType and listRefresh and update the
     * empty-state views directly.
     */
    private class GetMyPublistListTask extends BaseListAsyncTask<PublishHouse> {

        public GetMyPublistListTask(Context context, PullToRefreshListView mListview, RefreshInfo refresh, BaseListAdapter<PublishHouse> mAdapter) {
            super(context, mListview, refresh, mAdapter);
        }

        @Override
        protected void onAfterRefresh(List<PublishHouse> result) {
            if (result != null && result.size() > 0) {
            	nodata_layout.setVisibility(View.GONE);
                if (mPublishType.isOffer()) {
                    if (UserProfile.instance().hasNIMAccidAndToken()
                    		&&!isHideRentNotice
                            && FunctionConf.isPublishMessageEnable()
                            && !isNotificationEnable()) {
                        vRentNotice.setVisibility(View.VISIBLE);
                    } else {
                        vRentNotice.setVisibility(View.GONE);
                    }
                }
            } else {
            	
            	requireAdapter.clear();
                requireAdapter.notifyDataSetChanged();
                vRentNotice.setVisibility(View.GONE);
            	nodata_layout.setVisibility(View.VISIBLE);
                ImageView ivNoData = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
                ivNoData.setImageResource(R.drawable.ico_nodata);

                TextView tvNoData = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
                tvNoData.setText(R.string.text_publish_nodata);
            }
        }

        @Override
        public List<PublishHouse> onDoInBackgroup() throws IOException {
            List<PublishHouse> dataList = null;
            try {
                String publishType_s = "getRentHouseList";
                switch (mPublishType) {

                    case SELL_WANT:
                        publishType_s = "getBuyHouseList";
                        break;

                    case RENT_WANT:
                            publishType_s = "getRentWantedHouseList";
                        break;
                    case SELL_OFFER:
                        publishType_s = "getSellHouseList";
                        break;
                    case RENT_OFFER:
                        publishType_s = "getRentHouseList";
                        break;
                }

                BaseRoot<List<PublishHouse>> root = null;

                try {
	                if("getBuyHouseList".equals(publishType_s)) {
						root = (BaseRoot<List<PublishHouse>>) RetrofitSingleton.create(SecondNewRentUrlService.class)
						.publishGetMyPublishList(UserProfile.instance().getMobile(), listRefresh.page)
						.execute()
						.body();
	                } else if ("getSellHouseList".equals(publishType_s)){
						root = (BaseRoot<List<PublishHouse>>) RetrofitSingleton.create(SecondNewRentUrlService.class)
						.publishGetMySellList(UserProfile.instance().getMobile(), listRefresh.page)
						.execute()
						.body();
					} else {
						root = (BaseRoot<List<PublishHouse>>) RetrofitSingleton.create(SecondUpUrlService.class)
							.publishGetMyPublishList(publishType_s, UserProfile.instance().getMobile(), listRefresh.page)
							.execute()
							.body();
					}
                } catch (IOException e){
                	// A network failure leaves root null, so the method returns null and the
                	// caller treats it like an empty result.
                	e.printStackTrace();
                }

                // Only result 1 yields data; any other result also returns null.
                if (root != null && root.getResult() == 1) {
                    dataList = root.getData();
                }
            } catch (JsonParseException e) {
                // Gson parse errors and IllegalStateException are logged and turn into a null
                // result instead of escaping the task.
                CorePreferences.ERROR("", e);
            } catch (IllegalStateException ex) {
                CorePreferences.ERROR("", ex);
            }

            return dataList;
        }

        @Override
        protected void onNetworkUnavailable() {

            if (nodata_layout != null) {
            	requireAdapter.clear();
                requireAdapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ImageView ivNoData = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
                ivNoData.setImageResource(R.drawable.ico_no_net);

                TextView tvNoData = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
                tvNoData.setText(R.string.text_no_network_pull_down_refresh);
            }
        }

    }

    /**
     * Nothing to do here, since loading starts from onResume.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void clean() {
        if (requireAdapter != null) {
            requireAdapter.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }


    /**
     * Config type 1 is sent for sell lists and 2 for rent lists. Success needs a non-null config
     * with a non-null sell config even for rent lists, otherwise the activity finishes; on success
     * it performs the same adapter reset and reload as a later onResume.
     */
    private void loadConfig() {
        CorePreferences.DEBUG("Loading publish config.");
        GetConfigTask task = new GetConfigTask(this, R.string.text_publish_config_loading);
        task.setType(mPublishType.isSell() ? 1 : 2);
        task.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {

            @Override
            public void OnSuccess(HouseBaseInfo config) {
                //加载配置成功
                if (config == null || config.getSell_config() == null) {
                    Toast.makeText(PublishListActivity.this, R.string.text_config_error, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    mConfig = config;
                    CorePreferences.DEBUG("Publish config loaded.");
                    requireAdapter.setConfig(mConfig);
                    requireAdapter.clear();
                    requireAdapter.notifyDataSetChanged();
                    refreshData();
                }
            }

            @Override
            public void OnError(HouseBaseInfo config) {
                Toast.makeText(PublishListActivity.this, R.string.text_config_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        task.execute();
    }

    /**
     * Null items, unparseable values and negative values all give 1, e.g. "3" gives 3 and "-2"
     * gives 1; zero is kept as 0.
     */
    private int getInfoTypeValue(PublishHouse item) {
        if (item == null)
            return 1;
        int infotype = 1;
        try {
            infotype = Integer.parseInt(item.getInfotype());
        } catch (Throwable e) {
        }
        if (infotype < 0)
            infotype = 1;
        return infotype;
    }

    /**
     * Returns dft when StringUtils.isNull reports the string or parsing throws, e.g.
     * parseInt("abc", 0) gives 0.
     */
    protected int parseInt(String str, int dft) {
        if (StringUtils.isNull(str))
            return dft;

        try {
            return Integer.parseInt(str);
        } catch (Exception ex) {
        }
        return dft;
    }

    /**
     * Uses the item's rent type as an index into the config's "renttype" list, e.g. "1" with three
     * entries picks the second; a missing config, missing list or out-of-range index gives "".
     */
    private String buildRentTypeStr(PublishHouse item) {
        if (mConfig == null
                || mConfig.getSell_config() == null)
            return "";

        List<String> list = mConfig.getSell_config().get("renttype");
        int value = parseInt(item.getRenttype(), 0);
        return value >= 0 && list != null && value < list.size() ? list.get(value) : "";
    }

    /**
     * An empty price gives ""; with no unit a sell offer appends "万元" and a rent offer "元/月".
     * Otherwise the unit map for the item's infotype is searched for the entry whose value equals
     * the unit code, and its key is appended; e.g. price "3000" with code "2" and entry
     * {"元/月":"2"} gives "3000元/月". The last match wins, and no match leaves the bare price.
     */
    private String buildPriceStr(PublishHouse item) {
        if (TextUtils.isEmpty(item.getPrice()))
            return "";

        if (TextUtils.isEmpty(item.getPriceunit()) && mPublishType == PublishType.SELL_OFFER) {
            return item.getPrice() + "万元";
        } else if (TextUtils.isEmpty(item.getPriceunit()) && mPublishType == PublishType.RENT_OFFER) {
            return item.getPrice() + "元/月";
        }

        String priceUnitStr = "";
        if (mConfig.getPersonPriceUnit() != null && mConfig.getPersonPriceUnit().get(item.getInfotype()) != null) {

            for (Map.Entry<String, String> entry : mConfig.getPersonPriceUnit().get(item.getInfotype()).entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value.equals(item.getPriceunit())) {
                    priceUnitStr = key;
                }
            }
        }
        return item.getPrice() + priceUnitStr;
    }

    /**
     * SELL_WANT and SELL_OFFER use their own delete endpoints and return early; RENT_WANT and
     * RENT_OFFER only choose a method name and fall through to a shared call that always sends
     * "rent"; other types return without a request.
     */
    private void delete(final int position) {
        if (position < 0 || position >= requireAdapter.getCount()) {
            return;
        }

        final PublishHouse house = (PublishHouse) requireAdapter.getItem(position);
        // Stays null for the sell branches, which return before it is used.
        String method = null;
        switch (mPublishType) {
            case SELL_WANT:
                RetrofitSingleton.create(SecondNewRentUrlService.class)
                        .publishDeleteWantHouse(house.getId(), UserProfile.instance().getMobile())
                        .compose(RxAndroidUtils.asyncAndDialog(this, getString(R.string.text_submit_delete_ing)))
                        .subscribe(root -> {
                            if (root != null) {
                                if (root.getResult() == 1) {
                                    // The position is checked again because the list may have
                                    // changed while the request was pending.
                                    if (position >= 0 && position < requireAdapter.getCount()) {
                                        requireAdapter.remove(position);
                                    }

                                    // Emptying the list by deletion swaps the empty-state text but
                                    // does not show the empty view itself.
                                    if (requireAdapter.getCount() <= 0) {
                                        setNoDataUI();
                                    }
                                    requireAdapter.notifyDataSetChanged();
                                    ActivityUtil.showToast(PublishListActivity.this, root.getMsg());
                                } else {
                                    ActivityUtil.showToast(PublishListActivity.this, root.getMsg());
                                }
                            } else {
                                ActivityUtil.showToast(PublishListActivity.this, R.string.delete_error);
                            }
                        }, throwable -> {
                            ActivityUtil.showToast(PublishListActivity.this, R.string.delete_error);
                        });
                return;
            case RENT_WANT:
                // Items with a VALID status use the first method name and all other statuses use
                // the "New" one; the same rule applies to rent offers below.
                method = MyPublishStatus.getStatus(house.new_status) == MyPublishStatus.VALID ? "delRentWantedHouse" : "delRentWantedHouseNew";
                break;
            case SELL_OFFER:
            	RetrofitSingleton.create(SecondNewRentUrlService.class)
            	.publishDeleteSellHouse(house.getId(), UserProfile.instance().getMobile())
            	.compose(RxAndroidUtils.asyncAndDialog(this, getString(R.string.text_submit_delete_ing)))
            	.subscribe(root -> {
            		if (root != null) {
            			if (root.getResult() == 1) {
            				if (position >= 0 && position < requireAdapter.getCount()) {
            					requireAdapter.remove(position);
            				}
            				
            				if (requireAdapter.getCount() <= 0) {
            					setNoDataUI();
            				}
            				requireAdapter.notifyDataSetChanged();
            				ActivityUtil.showToast(PublishListActivity.this, root.getMsg());
            			} else {
            				ActivityUtil.showToast(PublishListActivity.this, root.getMsg());
            			}
            		} else {
            			ActivityUtil.showToast(PublishListActivity.this, R.string.delete_error);
            		}
            	}, throwable -> {
					ActivityUtil.showToast(PublishListActivity.this, R.string.delete_error);
				});
            	return;
            case RENT_OFFER:
                method = MyPublishStatus.getStatus(house.new_status) == MyPublishStatus.VALID ? "delRentHousePerson" : "delRentHousePersonNew";
                break;
            default:
                return;
        }
        RetrofitSingleton.create(SecondSellUrlService.class)
        	.publishDeleteHouse(house.getId(), method, "rent", UserProfile.instance().getMobile())
        	.compose(RxAndroidUtils.asyncAndDialog(this, getString(R.string.text_submit_delete_ing)))
			.subscribe(root -> {
				if (root != null) {
					if (root.getResult() == 1) {
						if (position >= 0 && position < requireAdapter.getCount()) {
							requireAdapter.remove(position);
						}
						
						if (requireAdapter.getCount() <= 0) {
							setNoDataUI();
						}
						requireAdapter.notifyDataSetChanged();
						ActivityUtil.showToast(PublishListActivity.this, root.getMsg());
					} else {
						ActivityUtil.showToast(PublishListActivity.this, root.getMsg());
					}
				} else {
					ActivityUtil.showToast(PublishListActivity.this, R.string.delete_error);
				}
			}, throwable -> {
				ActivityUtil.showToast(PublishListActivity.this, R.string.delete_error);
			});
    }
    
    /**
     * Menu clicks are matched by the label text, so the labels must stay identical to those in
     * fetchLocalData; position is the list row, while position1 is the menu entry. Every click
     * closes the dialog, and "取消" does nothing else.
     */
    private void showBottomMoreDialog(List<String> btnNames, final int position) {
        if (btnNames == null || btnNames.isEmpty())
            return;

        final BottomDialog dialog = new BottomDialog(this);
        dialog.setContentView(R.layout.layout_my_publish_list_menu_more);

        RecyclerView rv = dialog.findViewById(R.id.publish_menu_more_rv);
        rv.setLayoutManager(new CatchLinearLayoutManager(this));
        PublishMenuBottomMoreAdapter adapter = new PublishMenuBottomMoreAdapter(this);
        adapter.setOnClickListener(position1 -> {
            final String itemText = adapter.getItem(position1);
            if ("删除房源".equals(itemText)) {
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.onOperation(position);
                }
            } else if ("修改房源信息".equals(itemText)) {
                if (mOnModifyListener != null) {
                    mOnModifyListener.onOperation(position);
                }
            } else if ("取消".equals(itemText)) {
            }
            closeDialog(dialog);
        });
        rv.setAdapter(adapter);
        adapter.setData(btnNames);
        adapter.notifyDataSetChanged();
        dialog.show();
    }


    /**
     * Does nothing while finishing, and dismisses only when the dialog is showing and
     * PackageUtil.isTopActivy accepts the parent activity.
     */
    private void closeDialog(BottomDialog dialog) {
        if (isFinishing()) return;

        if (!isFinishing() && PackageUtil.isTopActivy(getParent())) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Entries come in the order modify (only when asked), delete, cancel; showBottomMoreDialog
     * compares against these exact strings.
     */
    private List<String> fetchLocalData(boolean isContainModify) {
        List<String> list = new ArrayList<>();
        if (isContainModify) {
            list.add("修改房源信息");
        }
        list.add("删除房源");
        list.add("取消");
        return list;
    }

    /**
     * event1 is logged for sell offers and event2 for rent offers; want lists log nothing.
     */
    private void renderAnalyticsAgentByType(String event1,String event2) {
        switch (mPublishType) {
            case SELL_OFFER:
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.mypublish.PublishListActivity", event1, null);
                break;
            case RENT_OFFER:
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.mypublish.PublishListActivity", event2, null);
                break;
            default:
                break;
        }
    }

    /**
     * Asks NotificationManagerCompat whether this app's notifications are enabled; onAfterRefresh
     * shows the notice banner when they are not.
     */
    private boolean isNotificationEnable(){
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    private void goSystemSettings(){
        // Both branches build the same intent: the app details settings action with a "package:"
        // URI for this app's package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent();
            intent.setAction(SETTINGS_ACTION);
            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }

        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction(SETTINGS_ACTION);
            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * Every message only moves focus to the list, and returning true marks it as handled.
     */
    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            listView.requestFocus();
            return true;
        }
    };

    /**
     * Auditing items show a toast; otherwise the promotion can be bought only after the current
     * one has ended.
     */
    private PublishListAdapter.OperationListener mOnPromoteListener = new PublishListAdapter.OperationListener() {
        @Override
        public void onOperation(int position) {
            if (requireAdapter.getItem(position).getStatus() == PUBLISH_STATUS_AUDITING) {
                Toast.makeText(PublishListActivity.this, R.string.text_mypublish_refresh_promote, Toast.LENGTH_SHORT).show();
            } else {
                // seconds left until the promotion order ends
                long remaining = (requireAdapter.getItem(position).getOrder_end_time()-System.currentTimeMillis()/1000);
                // order_end_time is compared in seconds, e.g. an end 600 seconds ahead leaves 600
                // and the tap does nothing; zero or less logs the sell or rent event and opens the
                // buy screen with the PUSH package.
                if (remaining <= 0) {
                    if (mPublishType.isSell()) {
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.mypublish.PublishListActivity", "esf-tg", null);
                    } else {
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.mypublish.PublishListActivity", "zf-tg", null);
                    }
                    PublishBuyRefreshActivity.start(PublishListActivity.this,
                            mPublishType.isSell() ? "sell" : "rent",
                            requireAdapter.getItem(position).getId(), PackageType.PUSH);
                }
            }
        }
    };
}
