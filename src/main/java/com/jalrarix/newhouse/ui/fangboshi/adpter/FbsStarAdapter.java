/*
 * Binds a list of consultant records into rows showing an avatar, a name, a coin price, an intro
 * and up to three tag chips, and handles each row's action button. getView reuses rows through a
 * ViewHolder kept in the view tag, fillConsulant writes the item into it, and every bind attaches
 * a new ClickListener that carries the row position. On click, a signed-out user is sent to login
 * for a result. Otherwise the user's coin balance is compared with the consultant's price, which
 * either opens the question-publishing screen or shows the low-balance dialog built by
 * showTaofangCoinLowDialog.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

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

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.FbsMxInfo;
import com.jalrarix.newhouse.model.UserInfo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.fangboshi.FbsStarListAcitvity;
import com.jalrarix.newhouse.ui.fangboshi.StarQaPublishActivity;
import com.jalrarix.newhouse.ui.user.CreditMallActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Items are stored as Serializable and cast to FbsMxInfo when read, so every item added must be an
 * FbsMxInfo or the casts in getView and onClick throw.
 */
public class FbsStarAdapter extends BaseListAdapter<Serializable> {
    private LayoutInflater inflater;
    private Context mContext;

    public FbsStarAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int pos, View view, ViewGroup group) {
        ViewHolder vh;
        // A null view means there is no recycled row; the holder is built once here and stored
        // with setTag so later binds skip the findViewById calls.
        if (view == null) {
            view = inflater.inflate(R.layout.fbs_star_item, null);
            vh = new ViewHolder();
            vh.headView = (HouseDraweeView) view.findViewById(R.id.head);
            vh.headView.setDefaultImageResId(R.drawable.bg_default_img_photo);
            vh.headView.setErrorImageResId(R.drawable.bg_default_img_photo);
            vh.nameView = (TextView) view.findViewById(R.id.name);
            vh.doinb = (TextView) view.findViewById(R.id.doinb);
            vh.professional = (TextView) view.findViewById(R.id.professional_title);
            vh.imButton = (TextView) view.findViewById(R.id.im);
            vh.fbs_chara = (FlowLayout) view.findViewById(R.id.fbs_chara);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        FbsMxInfo consultant = (FbsMxInfo) getItem(pos);
        fillConsulant(vh, consultant);
        // A fresh listener is made on each bind and replaces the old one, so a recycled row's
        // button always refers to the position it now shows.
        ClickListener listener = new ClickListener(pos);

        vh.imButton.setOnClickListener(listener);
        return view;
    }

    private class ViewHolder {
        FlowLayout fbs_chara;
        HouseDraweeView headView;
        TextView nameView;
        TextView doinb;
        TextView professional;
        TextView imButton;
        View hor_line;
    }

    /**
     * Every visible field is set on each call, so nothing from the row's previous item survives.
     */
    private void fillConsulant(ViewHolder vh, FbsMxInfo consultant) {
        vh.headView.setImageUrl(consultant.getAvatar());
        vh.nameView.setText(consultant.getName());
        vh.doinb.setText(consultant.getCoin() + "淘房币");
        vh.professional.setText(consultant.getIntro());
        ArrayList<String> chaList = new ArrayList<String>();
        List<FbsMxInfo.Tag> list = consultant.getTagList();
        if (null != list) {
            // Only the first three tags are kept; subList is a view over the model's list and is
            // only read here.
            if (list.size() > 3)
                list = list.subList(0, 3);
            for (FbsMxInfo.Tag tag : list) {
                chaList.add(tag.getTagName());
            }
        }

        // Old chips must be removed first because a recycled row still holds the previous item's
        // tags; without this they would pile up.
        vh.fbs_chara.removeAllViews();
        for (String tagName : chaList) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_tag_fbs_star,null);

            TextView textView = (TextView) view.findViewById(R.id.feature_tag_text);

            textView.setText(tagName);

            vh.fbs_chara.addView(view);

        }
    }

    private class ClickListener implements View.OnClickListener {

        private int pos;

        public ClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            NewHouseApplication app = (NewHouseApplication) context.getApplicationContext();
            // The item is looked up at click time, using the position captured at bind time.
            FbsMxInfo consultant = (FbsMxInfo) getItem(pos);
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-xtzx", null, consultant.getName());
            // An empty user id counts as signed out. The login screen gets request extra 115, the
            // consultant id and the price, and it is started for a result from the host, which
            // must be a FbsStarListAcitvity or the cast throws.
            if (TextUtils.isEmpty(app.userProfile.getUserId())) {
                Intent intent = new Intent(context, UserLoginActivity.class);
                intent.putExtra("tologin", 115);
                intent.putExtra("expertid", consultant.getFbsId());
                intent.putExtra("coins", consultant.getCoin());
                ((FbsStarListAcitvity) context).startActivityForResult(intent,
                        0);
            } else {
                UserInfo userInfo = app.userProfile.getUserInfo();
                int coins = 0;
                // The balance may arrive as a decimal string, so any fractional part is dropped.
                String coinsStr = userInfo.getData().getPassport_goldNum();
                if (!TextUtils.isEmpty(coinsStr)) {
                    // Trimming runs only when a dot appears after the first character: "120.50"
                    // becomes "120.5" and "120.00" becomes "120", and both parse to 120. An empty
                    // or null balance leaves coins at 0.
                    if (coinsStr.indexOf(".") > 0) {
                        //正则表达
                        coinsStr = coinsStr.replaceAll("0+?$", "");//去掉后面无用的零
                        coinsStr = coinsStr.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
                    }
                    coins = (int) Double.parseDouble(coinsStr);
                }

                // The price must parse as an integer or parseInt throws; a balance equal to the
                // price is enough to proceed.
                if (coins >= Integer.parseInt(consultant.getCoin())) {
                    Intent intent = new Intent(mContext,
                            StarQaPublishActivity.class);
                    intent.putExtra("expertid", consultant.getFbsId());
                    mContext.startActivity(intent);
                } else {
                    showTaofangCoinLowDialog(context, coins);
                }
            }
        }
    }

    /**
     * 淘币不足弹出框
     */
    public void showTaofangCoinLowDialog(Context context, int coins) {
        coins = coins < 0 ? 0 : coins;
        String tax = String.format(context.getResources().getString(R.string.taofang_coin_count), coins);
        // Finds the first place the number's digits occur in the formatted text, so if the
        // template text before the placeholder holds the same digits, that earlier spot is
        // colored. A result of -1 skips the span.
        int[] index = new int[]{tax.indexOf(String.valueOf(coins))};

        SpannableStringBuilder spannable = new SpannableStringBuilder(tax);
        //Set number foreground color
        if (index[0] >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7500")), index[0], index[0] + String.valueOf(coins).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // The positive handler is empty; the negative one opens the credit mall screen with a
        // fixed page address as an extra.
        AlertDialog dialog = CustomDialogUtil.showCustomerTaoFangCoinDialog(context, R.string.taofang_coin_low, spannable, R.string.xqdt_know, R.string.how_to_get_taofang_coin, new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {

            }


            @Override
            public void onNegative(DialogInterface dialog) {
                Intent intent = new Intent();
                intent.putExtra("intent_credit_url",
                        "http://m.fangmall.example/H5/Shopingmall/newPage/usercenter_getcredits.php");
                intent.setClass(context, CreditMallActivity.class);
                context.startActivity(intent);
            }

        });
        // Relies on the dialog layout having positiveButton and negativeButton ids; a missing id
        // gives null here.
        Button positiveButton = (Button) dialog.findViewById(R.id.positiveButton);
        positiveButton.setTextColor(context.getResources().getColor(R.color.text_black_color));
        Button negativeButton = (Button) dialog.findViewById(R.id.negativeButton);
        negativeButton.setTextColor(context.getResources().getColor(R.color.color_ff7500));
    }

    /**
     * Adding 0.5 before the cast rounds positive values to the nearest pixel: 3dp at density 1.5
     * gives 4.5 + 0.5 = 5.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
