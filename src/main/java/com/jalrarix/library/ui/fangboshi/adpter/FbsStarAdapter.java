/*
 * Fills each row of a consultant list (avatar, name, per-consult coin price, consult count and
 * good rate, up to three tags) and handles the row's consult button. The click handler decides the
 * path: with no user id it routes to the login page, carrying the expert's details as extras. With
 * a user id it parses the coin balance and compares it with the expert's price, then either opens
 * the question-publishing screen or shows the low-coin dialog. Rows are recycled through a tagged
 * ViewHolder, so every bind resets each view it touches.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.fangboshi.StarQaPublishActivity;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.model.FbsStarDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FbsStarAdapter extends FbsBaseAdapter<Serializable> {
    private Context mContext;

    private LayoutInflater inflater;

    public FbsStarAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view is inflated with no parent, so the root's layout params from the XML are not
        // applied; the holder is stored as the tag so a recycled row skips the findViewById
        // lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fbs_star_item, null);
            holder = new ViewHolder();

            holder.headView = (HouseDraweeView) convertView.findViewById(R.id.head);
            holder.headView.setDefaultImageResId(R.drawable.bg_default_img_photo);
            holder.headView.setErrorImageResId(R.drawable.bg_default_img_photo);

            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.doinb = (TextView) convertView.findViewById(R.id.doinb);
            holder.professional = (TextView) convertView.findViewById(R.id.professional_title);
            holder.imButton = (TextView) convertView.findViewById(R.id.im);
            holder.fbs_chara = (FlowLayout) convertView.findViewById(R.id.fbs_chara);
            holder.tv_consultcount_goodrate = (TextView) convertView.findViewById(R.id.tv_consultcount_goodrate);
            holder.noMoreData = convertView.findViewById(R.id.no_more_data_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items are typed as Serializable in the base adapter, so each item is cast here and must
        // be an FbsStarDetail or the cast throws.
        FbsStarDetail item = (FbsStarDetail) getItem(position);
        fillConsulant(holder, item);
        
        // A new listener is made on every bind so that a recycled row's button always refers to
        // the position it now shows, not the one it was created for.
        ClickListener listener = new ClickListener(position);
        holder.imButton.setOnClickListener(listener);

        // The end-of-list footer shows only when the item carries the no-more flag and the
        // adapter's needShowNoMore flag is set; otherwise it is hidden, which also clears it on
        // recycled rows.
        if (item.isHasNoMore() && needShowNoMore) {
            holder.noMoreData.setVisibility(View.VISIBLE);
        } else {
            holder.noMoreData.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Negative balances are shown as 0. The coin count is tinted by finding the first place its
     * digits occur in the formatted text. For example, with 5 coins and a text containing "5", the
     * span covers that one character. The positive button's callback does nothing here. The
     * negative button opens UrlGetActivity on the credit user-centre URL.
     */
    public void showTaofangCoinLowDialog(final Context context,int coinNum) {
        if(coinNum<0) {
            coinNum=0;
        }
        String content=String.format(context.getResources().getString(R.string.taofang_coin_count),coinNum);
        int start=content.indexOf(String.valueOf(coinNum));
        SpannableStringBuilder builder=new SpannableStringBuilder(content);
        ForegroundColorSpan blueSpan=new ForegroundColorSpan(Color.parseColor("#ff7300"));
        builder.setSpan(blueSpan,start,start+String.valueOf(coinNum).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AlertDialog dialog= CustomDialogUtil.showCustomerTaoFangCoinDialog(context, R.string.taofang_coin_low,
                builder, R.string.xqdt_know,R.string.how_to_get_taofang_coin, new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        Intent intent=new Intent();
                        intent.putExtra(UrlGetActivity.INTENT_URL, MenuUtil.CREDIT_USER_CENTER_URL);
                        intent.setClass(context,UrlGetActivity.class);
                        context.startActivity(intent);
                    }
                });
        // The dialog is null when the context can no longer show one (a finishing activity);
        // there are then no buttons to colour.
        if (dialog == null) {
            return;
        }
        // The buttons are looked up in the shown dialog by the custom layout's ids, so they can
        // only be recoloured after the dialog exists.
        Button positiveButton=(Button) dialog.findViewById(R.id.positiveButton);
        Button negativeButton=(Button)dialog.findViewById(R.id.negativeButton);
        positiveButton.setTextColor(context.getResources().getColor(R.color.text_black_color));
        negativeButton.setTextColor(context.getResources().getColor(R.color.main_color));
    }

    /**
     * Writes one expert's data into the holder's views; called on every bind, so every view it
     * sets is overwritten for recycled rows.
     */
    private void fillConsulant(ViewHolder holder, FbsStarDetail item) {


        holder.headView.setImageUrl( item.getAvatar());
        holder.nameView.setText(item.getName());

        // A price of zero or below hides the price label (its free text is set but not visible); a
        // positive price shows, for example, 8 as "8个淘房币/次".
        if (item.getCoin() <= 0) {
            holder.doinb.setText(R.string.fbs_free);
            holder.doinb.setVisibility(View.GONE);
        } else {
            holder.doinb.setVisibility(View.VISIBLE);
            holder.doinb.setText(item.getCoin() + "个淘房币/次");
        }
        // The resource string is formatted with the consult count first and the good rate second,
        // so the placeholders must be in that order.
        holder.tv_consultcount_goodrate.setText(context.getResources().getString(R.string.fbs_consult_goodrate_title, item.getConsultcount(),
                item.getGoodrate()));
        holder.professional.setText(item.getIntro());
        ArrayList<String> tag_list = new ArrayList<String>();
        List<FbsStarDetail.Tag> dataTags = item.getTagList();
        if (dataTags != null) {
            List<FbsStarDetail.Tag> newTags;
            // subList is a view of the first three tags; for example 5 tags give 3 chips, 2 tags
            // give 2, and a null list gives none.
            if (dataTags.size() > 3) {
                newTags = dataTags.subList(0, 3);
            } else {
                newTags = dataTags;
            }
            for (FbsStarDetail.Tag tagItem : newTags) {
                String tagName = tagItem.getTagName();
                tag_list.add(tagName);
            }
        }

        // Old chips must be removed first, or a recycled row would keep the previous expert's tags
        // and add new ones after them.
        holder.fbs_chara.removeAllViews();
        for (String string : tag_list) {


            // A fresh chip view is inflated for every tag on every bind; nothing is reused between
            // rows.
            View tag_view = LayoutInflater.from(context).inflate(R.layout.view_tag_fbs_star, null);
            TextView textView = (TextView) tag_view.findViewById(R.id.feature_tag_text);
            textView.setText(string);
            holder.fbs_chara.addView(tag_view);
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest integer; for example 10dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Caches the row's child views so getView looks them up only once per inflated row.
     */
    private class ViewHolder {
        HouseDraweeView headView;
        TextView nameView;
        TextView professional;
        TextView imButton;
        TextView tv_consultcount_goodrate;
        TextView doinb;
        View hor_line;
        FlowLayout fbs_chara;
        View noMoreData;
    }

    /**
     * Holds the row position captured at bind time and reads the item again when clicked.
     */
    private class ClickListener implements View.OnClickListener {
        private int pos;

        public ClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            FbsStarDetail item = (FbsStarDetail) getItem(pos);
            // Logs a custom click event under this listener's class name with the expert's name as
            // the value.
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-xtzx", null, item.getName());
            // An empty user id is treated as not logged in; the login route carries the expert id,
            // price, avatar and name so the login flow can continue to the consultation.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "FbsStarAdapter")
                        .withInt("tologin", 115)
                        .withString("intent_login_from_scene", "newHouseDrListConsultMe")
                        .withString("expertid", item.getFbsId())
                        .withInt("coins", item.getCoin())
                        .withString("fbs_type", "1")
                        .withString("fbs_avatar", item.getAvatar())
                        .withString("fbs_name", item.getName())
                        .navigation();
            } else {
                // Stays 0 when the stored balance is empty.
                int userCoin = 0;
                String coinAmount = UserProfile.instance().getUserInfo().getData().getPassport_goldNum();
                // An empty balance counts as 0 coins. E.g. "12.00" becomes "12." then "12"; a
                // value such as "12.50" becomes "12.5" and counts as 12.
                if (!TextUtils.isEmpty(coinAmount)) {
                    // drop trailing zeros and a trailing dot of a decimal amount before parsing
                    userCoin = (int) Double.parseDouble(coinAmount.indexOf(".") > 0 ? coinAmount.replaceAll("0+?$", "").replaceAll("[.]$", "") : coinAmount);
                }
                // Equal balance and price is enough: a balance of 10 and a price of 10 opens the
                // publish screen, while 9 against 10 shows the low-coin dialog with 9.
                if (userCoin >= item.getCoin()) {
                    StarQaPublishActivity.start(mContext, item.getFbsId(), "", "", "1", item.getAvatar(), item.getName());
                } else {
                    showTaofangCoinLowDialog(context, userCoin);
                }
            }
        }
    }
}
