/*
 * Builds a full-screen popup whose RecyclerView shows an optional anchor profile card followed by
 * related houses, with one item delegate for each kind of row. The constructor stores the live
 * detail, the houses and the discount listener, then initView fills the shared data list before
 * the adapter is attached. The showAtBottom variants check the same null conditions as initView,
 * hide the soft keyboard and show the window. Tapping a house in the current city opens its detail
 * screen directly. A house in another city first raises a confirmation dialog, then goes through
 * changeCity, which switches the city, returns to the main screen and opens the detail screen a
 * second later.
 */
package com.jalrarix.live.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.library.utils.ARouterUtils;
import com.jalrarix.live.R;
import com.jalrarix.live.player.BasePlayerFragment;
import com.jalrarix.live.type.AccountType;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.VirtualCity;
import com.jalrarix.taofang.net.model.live.LiveDetail;
import com.jalrarix.taofang.net.model.live.LiveInfo;
import com.jalrarix.taofang.net.model.live.LiveUser;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class AnchorDetailPopupWindow extends PopupWindow {
    List<House> houses;
    LiveDetail detail;
    View rootView;
    RecyclerView mList;
    View mEmptyLayout;
    /**
     * Mixed list holding at most one LiveUser, always first, followed by House objects; the
     * delegates choose their layout by instanceof on each element.
     */
    List data;
    /**
     * May be null; the discount button checks it before calling.
     */
    OnGetDiscountListener onGetDiscountListener;

    public AnchorDetailPopupWindow(Context context, LiveDetail detail, List<House> houses, OnGetDiscountListener onGetDiscountListener) {
        super(context);

        this.houses = houses;
        this.detail = detail;
        this.onGetDiscountListener = onGetDiscountListener;

        initView(context);

        // Outside touches and a background drawable are set so the window can be dismissed by
        // touching outside it.
        setOutsideTouchable(true);

        ColorDrawable dw = new ColorDrawable(70000000);
        setBackgroundDrawable(dw);

        // Focus lets the popup receive key events such as back, which dismisses a focusable
        // PopupWindow.
        setFocusable(true);
        getContentView().setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
    }

    private void initView(Context context) {
        // When the detail, its live info or its user is missing, no content is built; showAtBottom
        // checks the same three fields and returns before showing.
        if (detail == null || detail.liveInfo == null || detail.liveUser == null) {
            return;
        }
        rootView = View.inflate(context, R.layout.popwindow_anchor_detail, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        mList = rootView.findViewById(R.id.m_list);
        mEmptyLayout = rootView.findViewById(R.id.m_empty_layout);

        // A tap on the root area outside any row dismisses the popup; rows set their own click
        // listeners.
        rootView.setOnClickListener((v) -> {
            dismiss();
        });

        // The adapter holds this same list, so elements added below appear without a separate
        // notify once the adapter is attached.
        data = new ArrayList();
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(context, data);
        adapter.addItemViewDelegate(new UserInfoItem());
        adapter.addItemViewDelegate(new HouseItem());

        // The profile card is added only when the user has a QR code image or an account type of
        // ZHIYEGUWEN; for example, an empty wxewm with type 2 adds no card, and the list starts
        // with houses.
        if (!TextUtils.isEmpty(detail.liveUser.wxewm) ||
                (AccountType.getType(detail.liveUser.accountType) == AccountType.ZHIYEGUWEN)) {
            data.add(detail.liveUser);
        }

        if (houses != null) {
            data.addAll(houses);
        }

        // The empty layout appears only when there is neither a card nor any house.
        mEmptyLayout.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);

        mList.setAdapter(adapter);
    }

    /**
     * Returns without switching when the city is null or CityManager cannot be initialised.
     * Otherwise it stores the new city, posts OnCityChange so subscribers can refresh, and
     * finishes the activities above the main route while keeping the main one. After one second it
     * opens the house from the application context, with isLive false so no live info is attached.
     */
    public static void changeCity(Context context, VirtualCity virtualCity, House house, LiveInfo liveInfo) {
        if (virtualCity == null) {
            return;
        }
        try {
            CityManager.initializeInstance(context);
        } catch (Exception e) {
            return;
        }

        CityManager.getInstance().setCity(virtualCity.getCity_py());
        RxBus.getDefault().post(new OnCityChange());
        ActivityUtils.finishToActivity((Class) ARouterUtils.getClassByPath("/main/main"), false);
        Observable.timer(1, TimeUnit.SECONDS).subscribe((time) -> {
            AnchorDetailPopupWindow.toDetail(HouseTinkerApplicationLike.getInstance().getApplication(), false, house, liveInfo);
        });
    }

    /**
     * Logs the click event and builds the detail intent from the house's is_zxdf flag, its id and
     * its channel; liveInfo is attached only when isLive is true. FLAG_ACTIVITY_NEW_TASK is
     * required because changeCity passes the application context rather than an Activity.
     */
    public static void toDetail(Context context, boolean isLive, House house, LiveInfo liveInfo) {
        AnalyticsAgent.onCustomClick("com.jalrarix.live.player.LivePlayerActivty", "zby-gllp", null);
        Intent intent = NewHouseRefectorActivity.getActivityIntent(context, house.getIs_zxdf());
        intent.putExtra("h_id", house.getH_id());
        intent.putExtra("channel", house.getH_channel_new());
        if (isLive) {
            intent.putExtra("liveInfo", liveInfo);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hides the soft keyboard from the focused view before showing. The window is anchored to the
     * activity's content view with bottom gravity; because width and height are MATCH_PARENT, it
     * covers the whole content area.
     */
    public void showAtBottom(Activity activity) {
        if (detail == null || detail.liveInfo == null || detail.liveUser == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Uses the fragment's root view both as the source of the window token for hiding the keyboard
     * and as the anchor for showing the popup.
     */
    public void showAtBottom(Fragment fragment) {
        if (detail == null || detail.liveInfo == null || detail.liveUser == null) {
            return;
        }
        View view = fragment.getView();
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Binds the profile card; it is chosen for the single LiveUser element in the data list.
     */
    class UserInfoItem implements ItemViewDelegate {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_info;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof LiveUser;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {

            LiveUser anythingModel = (LiveUser) item;
            // The name comes from detail.liveUser while the image and visibility come from the
            // item; these are the same object, because initView adds only detail.liveUser.
            holder.setText(R.id.m_qrcode_name, detail.liveUser.nickname + "的二维码");
            holder.setText(R.id.m_name, detail.liveUser.nickname);
            ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(anythingModel.headImg);
            // The info block shows only for the ZHIYEGUWEN account type, and the QR block shows
            // only when a QR image URL exists.
            holder.setVisible(R.id.m_info_layout, AccountType.getType(anythingModel.accountType) == AccountType.ZHIYEGUWEN);
            holder.setVisible(R.id.m_qr_layout, !TextUtils.isEmpty(anythingModel.wxewm));
            holder.setOnClickListener(R.id.m_qr_layout, (v) -> {
                AnalyticsAgent.onCustomClick(BasePlayerFragment.class.getName(), "zby-ewm", null);

                // Opens the full-screen image viewer on the QR code image URL.
                AlbumFullScreenActivity.start(holder.getContext(), "保存二维码", 0, getOuter().detail.liveUser.wxewm);
            });
            holder.setOnClickListener(R.id.m_call, (v) -> {
                AnalyticsAgent.onCustomClick(BasePlayerFragment.class.getName(), "zby-zbrdhbd", null);

                // Dials tel400 when it is non-empty and falls back to the mobile number otherwise.
                CallUtils.call(holder.getContext(),
                        TextUtils.isEmpty(getOuter().detail.liveUser.tel400) ? getOuter().detail.liveUser.mobile :
                                getOuter().detail.liveUser.tel400);
            });
        }

        /**
         * Gives the lambdas access to the enclosing popup's detail and lets them dismiss it.
         */
        private AnchorDetailPopupWindow getOuter() {
            return AnchorDetailPopupWindow.this;
        }
    }

    /**
     * Binds one House row: picture, name, district with channel, and price; it also holds the
     * discount button and the row-click navigation.
     */
    class HouseItem implements ItemViewDelegate {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_anchor_house;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof House;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {

            House anythingModel = (House) item;
            ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(anythingModel.getH_pic());
            holder.setText(R.id.m_name, anythingModel.getH_name());
            // District and channel text are joined by a single space.
            holder.setText(R.id.m_district, anythingModel.getH_dist() + " " + anythingModel.getH_channel_str());
            SpannableTextView mPrice = (SpannableTextView) holder.getView(R.id.m_price);
            mPrice.setSpannableText(new SpannableTextView.SpannableItem(anythingModel.getShowPrice()));
            // The price unit is appended after the price, in the live main colour at size 10.
            mPrice.appendSpannable(new SpannableTextView.SpannableItem(anythingModel.getPriceUnit(), holder.getContext().getResources().getColor(R.color.live_main_color), 10));

            // The discount button hands the row's house to the caller's listener and leaves the
            // popup open.
            holder.setOnClickListener(R.id.m_get_discount, (v) -> {
                if (getOuter().onGetDiscountListener != null) {
                    getOuter().onGetDiscountListener.onGet(anythingModel);
                }
            });

            holder.getConvertView().setOnClickListener((v) -> {
                if (anythingModel == null) {
                    return;
                }
                AnalyticsAgent.onCustomClick(BasePlayerFragment.class.getName(), "zby-djhf", null);

                // The current city key is compared with the house's project city. On a match, the
                // detail screen opens with live info and the popup closes. Otherwise, a house
                // whose city key is unknown to CityManager is ignored.
                if (CityManager.getInstance().getCityKey().equals(anythingModel.prj_city)) {
                    AnchorDetailPopupWindow.toDetail(holder.getContext(), true, anythingModel, getOuter().detail.liveInfo);
                    getOuter().dismiss();
                } else {
                    VirtualCity city = CityManager.getInstance().getCityByKey(anythingModel.prj_city);
                    if (city == null) {
                        return;
                    }
                    // The left button confirms the switch and is highlighted. The right button has
                    // no handler here and only closes the dialog. The popup is dismissed before
                    // changeCity starts finishing activities.
                    new ModalDialog.Builder().content(String.format("内容所在城市：%s，是否切换？", city.getCity_name())).
                            left("确定").
                            right("取消").light(ModalDialog.LightType.LEFT).
                            leftClick(view -> {
                                getOuter().dismiss();
                                AnchorDetailPopupWindow.changeCity(holder.getContext(), city, anythingModel, getOuter().detail.liveInfo);
                            }).build(holder.getContext()).show();
                }
            });
        }

        private AnchorDetailPopupWindow getOuter() {
            return AnchorDetailPopupWindow.this;
        }
    }

    //领取优惠
    public interface OnGetDiscountListener {
        /**
         * Receives the house whose discount button was tapped.
         */
        void onGet(House house);
    }
}
