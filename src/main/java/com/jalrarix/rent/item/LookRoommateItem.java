/*
 * Recycler item delegate for roommate-search listings. convert fills the title, publish time with
 * view count, price and description, one optional tag chip, the location and up to three pictures.
 * It also wires collect, chat and whole-row clicks. Collecting needs a logged-in user: when logged
 * out, the item and position are remembered and the login route opens, and onLoginSuccess replays
 * the collect 500 ms later. collect calls the rent collect API, stores the returned status on the
 * item and notifies the parent adapter at that position.
 */
package com.jalrarix.rent.item;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.event.OnRefreshLookRoommateList;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.rent.R;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HouseCollectInfo;
import com.jalrarix.taofang.net.model.LookRoommateHouseInfo;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.List;

import rx.Observable;

/**
 * 找室友
 */
public class LookRoommateItem implements ItemViewDelegate {

    /**
     * Share type codes compared with getShare_type(). A listing of type "2" hides its pictures and
     * location and shows a price string; any other value takes the has-house path.
     */
    private static final String HAS_HOUSE = "1";
    private static final String WITHOUT_HOUSE = "2";

    /**
     * Sent as the login route's flag so the login page can identify this collect request.
     */
    private static final int REQUEST_CODE_COLLECT = 202;

    /**
     * Used when replaying a collect after login. It must be an Activity, because collect casts its
     * context to Activity.
     */
    private Context mContext;
    private RecyclerView.Adapter mParentAdapter;

    /**
     * The pending collect saved while the user logs in. A position of -1 means nothing is pending,
     * and collect returns early in that case.
     */
    private LookRoommateHouseInfo mSelectedInfo = null;
    private int mSelectedPosition = -1;

    public LookRoommateItem(Context context, RecyclerView.Adapter adapter) {
        this.mContext = context;
        this.mParentAdapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_look_roommate;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof LookRoommateHouseInfo;
    }

    /**
     * new Handler() uses the calling thread's Looper, so this method must be called on a thread
     * with a Looper. The replay shows a loading dialog and posts a list refresh.
     */
    public void onLoginSuccess() {
        new Handler().postDelayed(
                () -> collect(mContext, mSelectedInfo, mSelectedPosition, true, true), 500);
    }

    private void collect(Context context, LookRoommateHouseInfo info, int position, boolean showLoading, boolean refreshList) {
        if (context == null || info == null || position == -1) {
            return;
        }
        // Sends the current user id and the listing's house id to the collect endpoint.
        Observable<BaseRoot<HouseCollectInfo>> observable = RetrofitSingleton.create(NewRentUrlService.class)
                .addRentCollect(UserProfile.instance().getUserId(), info.getHouse_id());
        // With showLoading, a progress dialog is shown during the request; otherwise only errors
        // are surfaced. Either way the context is cast to Activity.
        Observable.Transformer<BaseRoot<HouseCollectInfo>, BaseRoot<HouseCollectInfo>> transformer = showLoading ?
                RxAndroidUtils.asyncAndDialog((Activity) context, "收藏中...") :
                RxAndroidUtils.asyncAndError((Activity) context);
        observable.compose(transformer)
                .subscribe(baseRoot -> {
                    if (ApiUtils.isSuccess(baseRoot)) {
                        // The returned status is stored as a string, and notifyItemChanged rebinds
                        // that row so the icon and label follow the new isCollected value.
                        info.setIsCollect(String.valueOf(baseRoot.getData().getStatus()));
                        mParentAdapter.notifyItemChanged(position);
                        if (refreshList) {
                            // Only the after-login replay posts this event, which asks list
                            // screens to reload.
                            RxBus.getDefault().post(new OnRefreshLookRoommateList());
                        }
                    } else {
                        ToastUtils.showShort(baseRoot.getMsg());
                    }
                });
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        LookRoommateHouseInfo info = (LookRoommateHouseInfo) item;
        // Publish line example: publish time "today" and view count 12 produce "today · 12"
        // followed by the viewer suffix.
        holder
                .setText(R.id.tv_title, info.getTitle())
                .setText(R.id.tv_publish_time, info.getPublishTime()
                        + " · "
                        + info.getViewNum() + "人浏览");

        setupPriceAndDescription(holder, info);

        // Description layout params are rebuilt on every bind: start after the tag chip, below the
        // title, with an 11dp top margin.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.startToEnd = R.id.tv_short_rent;
        params.topToBottom = R.id.tv_title;
        params.topMargin = ScreenUtil.dip2px(holder.getContext(), 11);
        // Only the first tag is shown; for example, ["short", "new"] shows "short". With no tags
        // the chip is hidden and the left margin drops from 6.5dp to 0.
        List<String> tag = info.getSpecial_icons();
        if (CollectionUtils.isEmpty(tag)) {
            holder.setVisible(R.id.tv_short_rent, false);
            params.leftMargin = 0;
        } else {
            holder.setText(R.id.tv_short_rent, tag.get(0));
            holder.setVisible(R.id.tv_short_rent, true);
            params.leftMargin = ScreenUtil.dip2px(holder.getContext(), 6.5f);
        }
        TextView description = holder.getView(R.id.tv_description);
        description.setLayoutParams(params);

        setupLocation(holder, info);
        setupPics(holder, info);
        ((ImageView) holder.getView(R.id.iv_collect)).setSelected(info.isCollected());
        TextView collectText = holder.getView(R.id.tv_collect_text);
        if (info.isCollected()) {
            collectText.setText("已收藏");
        } else {
            collectText.setText("收藏");
        }
        // A logged-in user collects straight away, with no loading dialog and no list refresh.
        // Otherwise this item and position are saved for onLoginSuccess and the login page opens.
        holder.setOnClickListener(R.id.iv_collect, v -> {
            if (UserProfile.instance().isLogin()) {
                collect(holder.getContext(), info, position, false, false);
            } else {
                mSelectedInfo = info;
                mSelectedPosition = position;
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "LookRoommateItem")
                        .withInt("flag", REQUEST_CODE_COLLECT)
                        .navigation();
            }

        });

        holder.setOnClickListener(R.id.tv_chat, v -> {
            // Chat session key built from the house id and the poster's accid; for example, house
            // "42" with accid "u7" gives "key_rent_look_roommate_detail_42_u7". getCardInfo() must
            // be non-null.
            String key = "key_rent_look_roommate_detail_" + info.getHouse_id() + "_" + info.getCardInfo().getAccid();
            // Has-house listings open a chat that carries a house card; all others open a plain
            // text chat. Both pass the same auto-sent text resource.
            if (TextUtils.equals(info.getShare_type(), HAS_HOUSE)) {
                IMUtils.startHouseItemChatAndTextActivity(holder.getContext(), info.getHouse_id(), info.getCardInfo().getAccid(), false, key
                        , NIMUtils.getHouseItem(info, "share_rent"), true,
                        holder.getContext().getResources().getString(R.string.lookRoommate_detail_im_auto_text),
                        "extra_look_roommate_key", "rentHouseIMNormal", true);
            } else {
                IMUtils.startTextChatActivity(holder.getContext(), info.getCardInfo().getAccid(), false, true
                        , holder.getContext().getResources().getString(R.string.lookRoommate_detail_im_auto_text),
                        true, "extra_look_roommate_key", "rentHouseIMNormal", true);
            }

            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.lookroommate.LookRoommateListActivity", "zsy-lb-zxl", null);
        });
        // Tapping anywhere else on the row opens the detail page for this house id.
        holder.getConvertView().setOnClickListener(v -> {
            ARouter.getInstance().build("/rent/lookRoommateDetail")
                    .withString("houseId", info.getHouse_id()).navigation();
        });
    }

    /**
     * Has-house listings, or any share type other than "2", show the numeric price through
     * subZeroAndDot and add the room count to the description. Without-house listings show the
     * price string and omit the room count.
     */
    private void setupPriceAndDescription(ViewHolder holder, LookRoommateHouseInfo info) {
        if (TextUtils.equals(info.getShare_type(), WITHOUT_HOUSE)) {
            // A price string containing 不限 is shown as is with the unit hidden. Otherwise 元 is
            // stripped and the unit view is shown, so "1500元" becomes "1500".
            if (info.getPrice_str().contains("不限")) {
                holder.setVisible(R.id.tv_price_unit, false);
                holder.setText(R.id.tv_price, info.getPrice_str());
            } else {
                holder.setVisible(R.id.tv_price_unit, true);
                holder.setText(R.id.tv_price, info.getPrice_str().replace("元", ""));
            }
            holder.setText(R.id.tv_description, info.getBlockName()
                    + " · "
                    + info.getSexCondition());
        } else {
            holder.setVisible(R.id.tv_price_unit, true);
            holder.setText(R.id.tv_price, StringUtils.subZeroAndDot(info.getPrice()))
                    .setText(R.id.tv_description, info.getBlockName()
                            + " · "
                            + info.getRoom() + "室"
                            + " · "
                            + info.getSexCondition());
        }
    }

    /**
     * Subway distance is shown only when it is non-empty and the listing is not type "2";
     * otherwise the view is GONE.
     */
    private void setupLocation(ViewHolder holder, LookRoommateHouseInfo info) {
        TextView locationView = holder.getView(R.id.tv_location);
        if (!TextUtils.isEmpty(info.getSubwayDistance()) && !TextUtils.equals(info.getShare_type(), WITHOUT_HOUSE)) {
            locationView.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_location, info.getSubwayDistance());
        } else {
            locationView.setVisibility(View.GONE);
        }
    }

    /**
     * Without-house listings hide the whole picture block. Otherwise getHousePics() must be
     * non-null.
     */
    private void setupPics(ViewHolder holder, LookRoommateHouseInfo info) {
        if (TextUtils.equals(info.getShare_type(), WITHOUT_HOUSE)) {
            holder.setVisible(R.id.cl_house_pics, false);
        } else {
            holder.setVisible(R.id.cl_house_pics, true);
            // All three slots are hidden first so a recycled holder does not keep pictures from an
            // earlier row. The loop then re-shows one slot per URL.
            holder.setVisible(R.id.iv_pic_1, false)
                    .setVisible(R.id.iv_pic_2, false)
                    .setVisible(R.id.iv_pic_3, false);
            for (int i = 0; i < info.getHousePics().size(); i++) {
                int id = 0;
                switch (i) {
                    case 0:
                        id = R.id.iv_pic_1;
                        break;
                    case 1:
                        id = R.id.iv_pic_2;
                        break;
                    case 2:
                        id = R.id.iv_pic_3;
                        break;
                }
                // Indexes past 2 leave id at 0 and are skipped, so 5 URLs show only the first 3.
                if (id != 0) {
                    HouseDraweeView imageView = holder.getView(id);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageUrl(info.getHousePics().get(i));
                }
            }
        }

    }
}
