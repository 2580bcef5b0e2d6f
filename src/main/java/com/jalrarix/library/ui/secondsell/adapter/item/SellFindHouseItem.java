/*
 * Supplies a list row for FindHouse marker items that sends the user onward when tapped. Both the
 * layout and the click handling branch on FunctionConf.isNJ(). When it is true, a tap on
 * ll_sell_find_house opens BridgeActivity, or the login route if the user is logged out. Otherwise
 * the row loads a banner into m_img, and its whole view becomes clickable. The caller sets
 * fromType through setType before binding, and that value decides whether the divider shows.
 */
package com.jalrarix.library.ui.secondsell.adapter.item;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.newsecond.BridgeActivity;

public class SellFindHouseItem implements ItemViewDelegate {

    /**
     * Empty marker type that carries no data; an instance in the adapter's list is what makes
     * isForViewType pick this delegate.
     */
    public static class FindHouse {

    }

    /**
     * Set only through setType and 0 until then; in convert, the value 2 hides the divider and any
     * other value shows it.
     */
    private int fromType;

    @Override
    public int getItemViewLayoutId() {
        // The layout chosen here must match the branch in convert, which binds ll_sell_find_house
        // in one case and m_img in the other.
        if(FunctionConf.isNJ()){
            return R.layout.item_sell_find_house_new;
        }else{
            return R.layout.item_sell_find_house;
        }
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof FindHouse;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // Both branches set the divider's visibility, so a recycled holder never keeps the
        // previous row's divider state.
        if (2 == fromType) {
            //不显示分割线
            holder.setVisible(R.id.divider, false);
        } else {
            holder.setVisible(R.id.divider, true);
        }
        if(FunctionConf.isNJ()){
            // Only ll_sell_find_house gets this listener, not the whole row as in the other
            // branch.
            holder.setOnClickListener(R.id.ll_sell_find_house, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "fylb-qg-ggw",null);
                    Intent intent = new Intent(holder.getContext(), BridgeActivity.class);
                    intent.putExtra("routeFrom", "i_want_buy_house");
                    intent.putExtra("type", 1);
                    // A logged-in user goes straight to BridgeActivity; otherwise the same intent
                    // is wrapped in a PendingIntent and passed to the login route as
                    // pending_intent.
                    if(UserProfile.instance().isLogin()){
                        holder.getContext().startActivity(intent);
                    }else{
                        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent matching request
                        // code 0 and this intent before making a new one, so the extras from this
                        // tap are the ones carried.
                        PendingIntent pendingIntent = PendingIntent.getActivity(holder.getContext(),0,intent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                        ARouter.getInstance().build("/library/login").withParcelable("pending_intent", pendingIntent).withInt("tologin", 12).navigation();
                    }
                }
            });
        }else{
            // An empty URL skips setImageUrl and leaves whatever m_img already shows from the
            // layout or an earlier bind.
            String bannerUrl = Utils.getImageUrl("30");
            if (!TextUtils.isEmpty(bannerUrl)) {
                ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(bannerUrl);
            }
            // The click target here is the whole convert view, and the event is logged with the
            // hosting activity's class name.
            holder.getConvertView().setOnClickListener(view -> {
                AnalyticsAgent.onCustomClick(view.getContext().getClass().getName(), "Sell-Index-09", null);
                if(FunctionConf.isNJ()){
                    Intent intent = new Intent(holder.getContext(), BridgeActivity.class);
                    intent.putExtra("routeFrom", "i_want_buy_house");
                    intent.putExtra("type", 1);
                    if(UserProfile.instance().isLogin()){
                        holder.getContext().startActivity(intent);
                    }else{
                        PendingIntent pendingIntent = PendingIntent.getActivity(holder.getContext(),0,intent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                        ARouter.getInstance().build("/library/login").withParcelable("pending_intent", pendingIntent).withInt("tologin", 12).navigation();
                    }
                }else {
                    ARouter.getInstance().build("/publish/publish_sellwant")
                            .withString("intent_login_from_scene", "sellHouseUserWantBuy").navigation();
                }
            });
        }

    }

    /**
     * Returns this so the call can be chained onto construction, as in new
     * SellFindHouseItem().setType(2).
     */
    public SellFindHouseItem setType(int type) {
        fromType = type;
        return this;
    }
}
