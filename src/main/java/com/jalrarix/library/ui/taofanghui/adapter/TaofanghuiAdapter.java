/*
 * Binds a list of TaoFangHui items to rows in one of two layouts: a list row with a thumbnail, or
 * a big-picture row whose image is sized from the screen width. The isList flag picks the layout
 * when the adapter is built or when setList is called. getView reuses a recycled row only if its
 * layout matches the current mode. Each row shows the title, district, subtitle, savings, sign-up
 * count and a countdown. Its two buttons carry the item in their tag, so one shared click listener
 * can open the matching screen.
 */
package com.jalrarix.library.ui.taofanghui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.taofanghui.TaofanghuiActivity;
import com.jalrarix.library.ui.taofanghui.TaofanghuiSignUpActivity;
import com.jalrarix.library.ui.views.CountingTimerView;
import com.jalrarix.newhouse.model.TaoFangHui;

public class TaofanghuiAdapter extends BaseListAdapter<TaoFangHui> {

    private LayoutInflater inflater;
    private int itemLayoutResourceId;
    /**
     * Defaults to list mode, and only the two-argument constructor or setList changes it. It must
     * be set before init runs, because init picks the layout from it.
     */
    private boolean isList = true;
    /**
     * Read once in init from the default display; big-picture rows use it for the image width and
     * a 16:9 height.
     */
    private int screenWidth;

    public TaofanghuiAdapter(Context context, boolean isList) {
        super(context);
        // Assigned before init so that init picks the layout for this mode.
        this.isList = isList;
        init();
    }

    public TaofanghuiAdapter(Context context) {
        super(context);
        init();
    }

    private void init() {
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        inflater = LayoutInflater.from(this.context);
        if (isList) {
            itemLayoutResourceId = R.layout.item_taofanghui_list_mode;
        } else {
            itemLayoutResourceId = R.layout.item_taofanghui_big_pic_mode;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;

        // A recycled row is reused only if it came from the current layout. List rows contain the
        // title layout view and big-picture rows do not. After setList switches mode, rows of the
        // other kind are inflated fresh instead of being bound through a holder from the wrong
        // layout.
        if (convertView != null && (isList && convertView.findViewById(R.id.item_taofanghui_list_title_layout) != null
                || !isList && convertView.findViewById(R.id.item_taofanghui_list_title_layout) == null)) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = inflater.inflate(itemLayoutResourceId, parent, false);
            holder.imageView = (HouseDraweeView) view.findViewById(R.id.item_taofanghui_list_pic);

            if (!isList) {
                ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                layoutParams.width = screenWidth;
                // Keeps a 16:9 frame with integer math, e.g. a 1080-pixel-wide screen gives 1080 *
                // 9 / 16 = 607 pixels high.
                layoutParams.height = screenWidth * 9 / 16;
                holder.imageView.setLayoutParams(layoutParams);
            }

            holder.titleText = (TextView) view.findViewById(R.id.item_taofanghui_list_title);
            holder.districtText = (TextView) view.findViewById(R.id.item_taofanghui_list_district);
            holder.discountText = (TextView) view.findViewById(R.id.item_taofanghui_list_discount);
            holder.infoText = (TextView) view.findViewById(R.id.item_taofanghui_list_info);
            holder.signUpNumber = (TextView) view.findViewById(R.id.item_taofanghui_list_signup_number);
            holder.time = (CountingTimerView) view.findViewById(R.id.item_taofanghui_list_time);
            holder.signUpBtn = (Button) view.findViewById(R.id.item_taofanghui_list_sign_up);
            holder.orderBtn = (Button) view.findViewById(R.id.item_taofanghui_list_order);

            // Placeholders are set only when a row is inflated; a reused row keeps them and only
            // gets a new URL below.
            holder.imageView.setDefaultImageResId(R.drawable.bg_default_ad);
            holder.imageView.setErrorImageResId(R.drawable.bg_default_ad);
            // The holder travels with the view, so a recycled row skips the findViewById lookups.
            view.setTag(holder);
        }

        TaoFangHui taoFangHui = getItem(position);

        if (isList) {
            holder.imageView.setImageUrl(taoFangHui.getThumb());
            setText(holder.districtText, taoFangHui.getDistrict(), "");
        } else {
            holder.imageView.setImageUrl(taoFangHui.getAppbigpath());

            // Big-picture rows wrap a non-empty district in brackets, so "A" becomes "[A]". An
            // empty district stays empty and the field is cleared.
            String district = taoFangHui.getDistrict();
            if (!TextUtils.isEmpty(district)) {
                district = "[" + district + "]";
            }
            setText(holder.districtText, district, "");
        }

        // Both modes cut the title to its first 10 characters.
        if (isList) {
            setText(holder.titleText, taoFangHui.getHousesName(), "", 10);
        } else {
            setText(holder.titleText, taoFangHui.getHousesName(), "", 10);
        }

        setText(holder.infoText, taoFangHui.getSubTitle(), "");

        String saveAmount = taoFangHui.getSaveAmount();
        if (TextUtils.isEmpty(saveAmount)) {
            holder.discountText.setVisibility(View.GONE);
        } else {
            holder.discountText.setVisibility(View.VISIBLE);
            try {
                // The first division is integer division, so the last two digits are dropped
                // before scaling. "35099" gives 35099 / 100 = 350, then 350 / 100.0 = 3.5, shown
                // as 省3.5万. Any value under 100 becomes 0 and hides the label, and non-integer
                // text falls to the catch and hides it as well.
                double dSave = Integer.parseInt(saveAmount) / 100 / 100.0;
                if (dSave == 0) {
                    holder.discountText.setVisibility(View.GONE);
                } else {
                    // Trailing zeros are trimmed, so 3.0 is shown as 3.
                    String TextSave = deleteDoubleBottomZero(dSave);
                    holder.discountText.setText("省" + TextSave + "万");
                }
            } catch (NumberFormatException e) {
                holder.discountText.setVisibility(View.GONE);
            }
        }

        String signUpNumber = taoFangHui.getApplyNum();
        // Blank or whitespace-only counts show as 0, and so does non-numeric text. Anything above
        // 9999, e.g. 12345, is capped as the text 9999+.
        if (TextUtils.isEmpty(signUpNumber) || signUpNumber.trim().equals("")) {
            signUpNumber = "0";
        } else {
            signUpNumber = signUpNumber.trim();
            try {
                if (Integer.parseInt(signUpNumber) > 9999) {
                    signUpNumber = "9999+";
                }
            } catch (NumberFormatException e) {
                signUpNumber = "0";
            }
        }
        String signUpText = signUpNumber + "人报名";
        SpannableString signUpSpannableStr = new SpannableString(signUpText);
        // The number and its suffix are styled separately. The number, from 0 to its own length,
        // gets one gray; the rest of the text gets another gray at 70% size. Both spans rely on
        // signUpNumber holding exactly the displayed prefix.
        signUpSpannableStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray4_common)), 0, signUpNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        signUpSpannableStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray3_common)), signUpNumber.length(), signUpText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        signUpSpannableStr.setSpan(new RelativeSizeSpan(0.7f), signUpNumber.length(), signUpText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.signUpNumber.setText(signUpSpannableStr);

        try {
            String serveTime = taoFangHui.getStartTime();
            // The total duration is the end time minus the start time parsed from text. If parsing
            // or any timer call throws, the catch sets a zero total and "0" left, so the row does
            // not keep the countdown values set for an earlier item.
            long totalTime = taoFangHui.getEndTime() - Long.parseLong(serveTime);
            holder.time.setTotalTime(totalTime);
            holder.time.setRefreshTime(taoFangHui.getRefreshTime());
            holder.time.setLeftTime(taoFangHui.getTime_diff());
        } catch (Exception e) {
            e.printStackTrace();
            holder.time.setTotalTime(0);
            holder.time.setRefreshTime(taoFangHui.getRefreshTime());
            holder.time.setLeftTime("0");
        }

        // An isApply value of "1", after trimming, marks the item as already signed up and
        // disables the button. Otherwise the button is enabled only while the timer does not
        // report an end, and that state is read after this item's times were set above.
        if (!TextUtils.isEmpty(taoFangHui.getIsApply()) && taoFangHui.getIsApply().trim().equals("1")) {
            holder.signUpBtn.setEnabled(false);
            holder.signUpBtn.setText("报名成功");
        } else {
            holder.signUpBtn.setText("申请报名");
            if (holder.time.isEnd()) {
                holder.signUpBtn.setEnabled(false);
            } else {
                holder.signUpBtn.setEnabled(true);
                // Listener and tag are set together, because the listener reads the item back from
                // the clicked view's tag.
                holder.signUpBtn.setOnClickListener(listener);
                holder.signUpBtn.setTag(taoFangHui);
            }
        }

        // The order button is reset on every bind, since a recycled row may have been bound to any
        // item before.
        holder.orderBtn.setEnabled(true);
        holder.orderBtn.setText("预约看房");
        holder.orderBtn.setOnClickListener(listener);
        holder.orderBtn.setTag(taoFangHui);

        return view;
    }

    /**
     * Formats a number without trailing zeros or a bare dot. 3.0 becomes "3.0", then "3.", then
     * "3". For 3.5 the helper finds no trailing zero and returns null, so the plain string "3.5"
     * is used.
     */
    private String deleteDoubleBottomZero(double dnumber) {

        String Snumber = Double.toString(dnumber);
        String outKey = deleteDoubleBottomZero(new StringBuffer(Snumber));

        if (outKey == null) {
            return Snumber;
        }

        return outKey;
    }

    /**
     * Removes one trailing 0 per recursive call from the buffer. Once a dot is last, it returns
     * the text before the dot, so 10.0 gives "10". It returns null when the last character is
     * neither 0 nor a dot.
     */
    private String deleteDoubleBottomZero(StringBuffer SNumber) {

        if (SNumber.substring(SNumber.length() - 1).equals("0")) {
            return deleteDoubleBottomZero(SNumber.delete(SNumber.length() - 1, SNumber.length()));
        } else if (SNumber.substring(SNumber.length() - 1).equals(".")) {
            return SNumber.substring(0, SNumber.length() - 1);
        } else {
            return null;
        }
    }

    /**
     * Works like the three-argument version but cuts content to its first count characters, e.g.
     * count 10 keeps characters 0 to 9. Every caller here passes an empty default, so empty
     * content clears the text instead of hiding the view.
     */
    private void setText(TextView textView, String content, String defaultText, int count) {
        if (TextUtils.isEmpty(content)) {
            if (defaultText == null) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(defaultText);
            }
        } else {
            if (content.length() > count) {
                textView.setText(content.subSequence(0, count));
            } else {
                textView.setText(content);
            }
        }
    }

    /**
     * Empty content shows defaultText, and the view is hidden only when defaultText is null.
     * Neither branch makes the view visible again.
     */
    private void setText(TextView textView, String content, String defaultText) {
        if (TextUtils.isEmpty(content)) {
            if (defaultText == null) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(defaultText);
            }
        } else {
            textView.setText(content);
        }
    }

    /**
     * Caches a row's child views after the first lookup; it is stored as the row view's tag.
     */
    public static class ViewHolder {
        HouseDraweeView imageView;
        TextView titleText;
        TextView districtText;
        TextView infoText;
        TextView discountText;
        TextView signUpNumber;
        CountingTimerView time;
        Button signUpBtn, orderBtn;
    }

    /**
     * Shared by both buttons of every row. It reads the item from the clicked button's tag and
     * ignores the click if reading the tag throws or the house id is empty.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TaoFangHui taoFangHui = null;
            String house_id = "";
            String channel = "";

            try {
                taoFangHui = (TaoFangHui) v.getTag();
                house_id = taoFangHui.getNewHouseId();
                channel = taoFangHui.getChannel();
            } catch (Exception e) {
                return;
            } finally {
                if (TextUtils.isEmpty(house_id)) {
                    return;
                }
            }

            int id = v.getId();
            // The sign-up screen gets the whole item serialized under "TFHDetail". The order
            // button instead opens the house screen with only "h_id" and "channel". Both branches
            // cast the context to TaofanghuiActivity to flag it for refresh, so the adapter must
            // be built with that activity as its context.
            if (id == R.id.item_taofanghui_list_sign_up) {
                Intent intent1 = new Intent(context, TaofanghuiSignUpActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("TFHDetail", taoFangHui);
                intent1.putExtras(bundle1);
                context.startActivity(intent1);
                ((TaofanghuiActivity) context).setIsNeedRefresh(true);
            } else if (id == R.id.item_taofanghui_list_order) {
                Intent intent2 = NewHouseRefectorActivity.getActivityIntent(context, null);
                intent2.putExtra("h_id", house_id);
                intent2.putExtra("channel", channel);
                context.startActivity(intent2);
                ((TaofanghuiActivity) context).setIsNeedRefresh(true);
            }
        }
    };

    public boolean isList() {
        return isList;
    }

    /**
     * Changes only the layout used for rows inflated from now on. getView's layout check then
     * makes recycled rows from the other mode be inflated again.
     */
    public void setList(boolean list) {
        isList = list;
        if (isList) {
            itemLayoutResourceId = R.layout.item_taofanghui_list_mode;
        } else {
            itemLayoutResourceId = R.layout.item_taofanghui_big_pic_mode;
        }
    }
}
