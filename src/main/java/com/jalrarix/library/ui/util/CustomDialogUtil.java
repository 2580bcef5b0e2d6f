/*
 * Builds the app's dialogs on AlertDialog and CustomerDialog. Most entry points end in the
 * seven-argument showCustomerDialog, which turns each text argument through text() and leaves out
 * parts that come out empty; the choice, menu, form and copy dialogs build their own AlertDialog.
 * The methods that show a dialog check usable() first and return null for a missing context or a
 * finishing activity, so callers must allow a null result. Listeners hear button or item taps, and
 * a null listener is skipped in the AlertDialog builders.
 */
package com.jalrarix.library.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.interfaces.OnCityChangeReturnListener;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.views.CustomerDialog;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.List;

/**
 * The app's standard dialogs. Texts may be given as strings or as string resource ids (0 leaves
 * the part out); a button with no text is not shown.
 */
public class CustomDialogUtil {

    /**
     * An Integer is a string resource id, with 0 meaning none; a CharSequence passes through with
     * any styling; anything else, null included, gives null. For example text(ctx, 0) and
     * text(ctx, 5L) both give null.
     */
    private static CharSequence text(Context context, Object value) {
        if (value instanceof Integer) {
            int resId = (Integer) value;
            return resId == 0 ? null : context.getText(resId);
        }
        return value instanceof CharSequence ? (CharSequence) value : null;
    }

    /**
     * False for a null context or a finishing activity; a non-activity context passes.
     */
    private static boolean usable(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    /**
     * Two-button dialog; the listener hears which button closed it.
     */
    public static AlertDialog showCustomerDialog(Context context, Object title, Object message, Object positive,
                                                 Object negative, boolean cancelable, final ConfirmDialogListener listener) {
        if (!usable(context)) return null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        CharSequence titleText = text(context, title);
        // An empty title is left unset, so showFavDialog's "" gives a dialog without a title.
        if (!TextUtils.isEmpty(titleText)) builder.setTitle(titleText);
        builder.setMessage(text(context, message));
        CharSequence positiveText = text(context, positive);
        // A button is added only for non-empty text, so null or 0 as negative makes a one-button
        // dialog, as showNoticeDialog does.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (listener != null) listener.onPositive(dialog);
            });
        }
        CharSequence negativeText = text(context, negative);
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (listener != null) listener.onNegative(dialog);
            });
        }
        builder.setCancelable(cancelable);
        // The buttons exist only after show(), so getButton must follow it.
        AlertDialog dialog = builder.show();
        // the callers restyle the buttons under the ids of the app's dialog (positiveButton, negativeButton)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setId(R.id.positiveButton);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setId(R.id.negativeButton);
        return dialog;
    }

    public static AlertDialog showCustomerDialog(Context context, Object title, Object message, Object positive,
                                                 Object negative, ConfirmDialogListener listener) {
        // Cancelable by default; closing with back or an outside tap calls neither onPositive nor
        // onNegative.
        return showCustomerDialog(context, title, message, positive, negative, true, listener);
    }

    public static AlertDialog showCustomerDialog(Context context, Object message, Object positive, Object negative,
                                                 ConfirmDialogListener listener) {
        // Message-only form, without a title.
        return showCustomerDialog(context, null, message, positive, negative, true, listener);
    }

    /**
     * Two-button dialog from string resources (a title of 0 shows none); the listener hears yes or
     * no before it closes.
     */
    public static CustomerDialog showCustomerDialog(Context context, int title, int message, int yes, int no,
                                                    CustomerDialog.OnClickYesOrNoListener listener) {
        // Each id of 0 reaches CustomerDialog as null.
        if (!usable(context)) return null;
        CustomerDialog dialog = new CustomerDialog(context, text(context, title), text(context, message),
                text(context, yes), text(context, no), listener);
        dialog.show();
        return dialog;
    }

    /**
     * One-button notice; the button reports onPositive.
     */
    public static AlertDialog showNoticeDialog(Context context, Object message, Object button, ConfirmDialogListener listener) {
        // Passes no negative text, so only the positive button is shown.
        return showCustomerDialog(context, null, message, button, null, true, listener);
    }

    public static AlertDialog showKnowDialog(Context context, Object title, Object message, ConfirmDialogListener listener) {
        return showCustomerDialog(context, title, message, "知道了", null, true, listener);
    }

    /**
     * The taofang-coin dialog: its message is styled text (the missing amount stands out).
     */
    public static AlertDialog showCustomerTaoFangCoinDialog(Context context, Object title, CharSequence message,
                                                            Object positive, Object negative, ConfirmDialogListener listener) {
        // The styled message passes through text() unchanged, so its spans reach the dialog.
        return showCustomerDialog(context, title, message, positive, negative, true, listener);
    }

    public static AlertDialog showCustomFbsQaPublishSucDialog(Context context, Object title, Object message,
                                                              Object positive, Object negative, ConfirmDialogListener listener) {
        // Not cancelable: the dialog closes only through its buttons.
        return showCustomerDialog(context, title, message, positive, negative, false, listener);
    }

    /**
     * The paid-refresh dialog: the message, the refreshes left and the last refresh time.
     */
    public static AlertDialog showCustomerRefreshDialog(Context context, Object title, String message, String count,
                                                        String lastTime, Object positive, Object negative,
                                                        boolean cancelable, ConfirmDialogListener listener) {
        // For example message "M", count "3" and lastTime "T" give the three lines "M", "剩余刷新次数：3"
        // and "T".
        String body = message + "\n剩余刷新次数：" + count + "\n" + lastTime;
        return showCustomerDialog(context, title, body, positive, negative, cancelable, listener);
    }

    /**
     * A single-choice list; checked is the preselected row (-1 for none). A tap reports the row
     * and closes the dialog.
     */
    public static AlertDialog showChooseDialog(Context context, Object title, List<String> items,
                                               final AdapterView.OnItemClickListener listener, int checked) {
        if (!usable(context)) return null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        CharSequence titleText = text(context, title);
        if (!TextUtils.isEmpty(titleText)) builder.setTitle(titleText);
        // A checked value outside the list, such as -1, leaves no row ticked.
        builder.setSingleChoiceItems(items.toArray(new String[0]), checked, (dialog, which) -> {
            dialog.dismiss();
            // Reported as an AdapterView click with null parent and view and the row index as both
            // position and id: the third row gives position 2, id 2.
            if (listener != null) listener.onItemClick(null, null, which, which);
        });
        return builder.show();
    }

    /**
     * After a favourite is saved: offers the favourites page, on the tab of the kind saved.
     */
    public static AlertDialog showFavDialog(final Context context, final String showType) {
        // The empty title is dropped, so only the message shows; 继续看 just closes the dialog.
        return showCustomerDialog(context, "", "收藏成功", "查看我的收藏", "继续看", new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                Intent intent = new Intent(context, MyFavoriteActivity.class);
                intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, showType);
                // If a favourites page is already in the task, CLEAR_TOP closes the pages above it
                // instead of stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }

            @Override
            public void onNegative(DialogInterface dialog) {
            }
        });
    }

    /**
     * True when the located city is a known city other than the one chosen.
     */
    public static boolean isShowCityDialog(String locationCity) {
        CityManager cityManager = CityManager.getInstance();
        // Located "杭州" with "上海" chosen and 杭州 known gives true; the same city, an empty name or a
        // name CityManager does not know gives false.
        return !TextUtils.isEmpty(locationCity) && cityManager.isCityNameValid(locationCity)
                && !locationCity.equals(cityManager.getCityName());
    }

    /**
     * Offers to switch to the located city; on yes the city changes and OnCityChange is posted.
     */
    public static AlertDialog showChangeCityDialog(Context context, final String locationCity, final OnCityChangeReturnListener listener) {
        // Not cancelable, so once shown the user closes it with 切换 or 取消 and the listener hears
        // one of them.
        return showCustomerDialog(context, "提示", "定位到您在" + locationCity + "，是否切换到" + locationCity + "？",
                "切换", "取消", false, new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // The city is set before OnCityChange is posted, so subscribers reading
                        // CityManager see the new city; the listener hears last.
                        CityManager.getInstance().setCityByName(locationCity);
                        RxBus.getDefault().post(new OnCityChange());
                        if (listener != null) listener.onChange();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        if (listener != null) listener.onCancle();
                    }
                });
    }

    /**
     * Tells the user which city the app is showing.
     */
    public static AlertDialog showCityDialog(Context context, String cityName) {
        // With a null listener, 知道了 only closes the notice.
        return showNoticeDialog(context, "当前城市为" + cityName + "，可在首页左上角切换城市", "知道了", null);
    }

    /**
     * The long-press menu of a comment: the user's own comment can be deleted, others reported.
     */
    public static AlertDialog showCommentCenterDialog(Context context, int isSelf, final OnCommentCenterDialogListener listener) {
        if (!usable(context)) return null;
        // Only isSelf of exactly 1 gives 删除 as the fourth item; any other value, 0 included, gives
        // 举报.
        final String[] items = isSelf == 1
                ? new String[]{"回复", "分享", "复制", "删除"}
                : new String[]{"回复", "分享", "复制", "举报"};
        // Items map by index: 0 reply (clickHf), 1 share, 2 copy, 3 delete or report as chosen
        // above.
        AlertDialog menu = new AlertDialog.Builder(context).setItems(items, (dialog, which) -> {
            dialog.dismiss();
            if (listener == null) return;
            switch (which) {
                case 0:
                    listener.clickHf();
                    break;
                case 1:
                    listener.clickShare();
                    break;
                case 2:
                    listener.clickCopy();
                    break;
                default:
                    if (isSelf == 1) listener.clickDelete();
                    else listener.clickReport();
            }
        }).create();
        // Fires on every close, an item tap or back alike, so onDialogDismiss pairs with
        // onDialogShown.
        menu.setOnDismissListener(dialog -> {
            if (listener != null) listener.onDialogDismiss();
        });
        menu.show();
        // Called after show(), with the menu already on screen.
        if (listener != null) listener.onDialogShown();
        return menu;
    }

    /**
     * Asks for name and phone to claim a coupon; the listener gets them and closes the dialog
     * itself when the claim is done.
     */
    public static AlertDialog showCouponDialog(Context context, final OnCouponConfirmListener listener) {
        if (!usable(context)) return null;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(context);
        name.setHint("请输入您的姓名");
        final EditText phone = new EditText(context);
        phone.setHint("请输入您的手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        // The phone field starts with the logged-in user's number.
        phone.setText(UserProfile.instance().getMobile());
        layout.addView(name);
        layout.addView(phone);
        // The buttons get null handlers here; the positive one gets its own click listener after
        // show().
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("领取优惠").setView(layout)
                .setPositiveButton("立即领取", null).setNegativeButton("取消", null).show();
        // Setting the button's own click listener replaces the dialog's auto-close, so it stays
        // open on empty fields and the listener gets the dialog to close when the claim is done.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String nameText = name.getText().toString().trim();
            String phoneText = phone.getText().toString().trim();
            if (TextUtils.isEmpty(nameText) || TextUtils.isEmpty(phoneText)) {
                Toast.makeText(context, "请填写姓名和手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) listener.onConfirm(nameText, phoneText, dialog);
        });
        return dialog;
    }

    /**
     * Asks for a price range (lowest, highest); either may be left empty, but not both.
     */
    public static AlertDialog showSelfPriceDialog(Context context, String lowest, String highest, final OnSelfPriceListener listener) {
        if (!usable(context)) return null;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final EditText low = new EditText(context);
        low.setHint("最低价");
        low.setInputType(InputType.TYPE_CLASS_NUMBER);
        low.setText(lowest);
        final EditText high = new EditText(context);
        high.setHint("最高价");
        high.setInputType(InputType.TYPE_CLASS_NUMBER);
        high.setText(highest);
        layout.addView(low, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(high, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("自定义价格（万）").setView(layout)
                .setPositiveButton("确定", null).setNegativeButton("取消", null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String lowText = low.getText().toString().trim();
            String highText = high.getText().toString().trim();
            if (TextUtils.isEmpty(lowText) && TextUtils.isEmpty(highText)) {
                Toast.makeText(context, "请输入价格", Toast.LENGTH_SHORT).show();
                return;
            }
            // Two bounds in the wrong order are swapped, so 500 and 300 reach the listener as 300
            // and 500; a single bound passes as typed and the other as an empty string.
            if (!TextUtils.isEmpty(lowText) && !TextUtils.isEmpty(highText)
                    && Long.parseLong(lowText) > Long.parseLong(highText)) {
                String swap = lowText;
                lowText = highText;
                highText = swap;
            }
            if (listener != null) listener.onConfirm(lowText, highText, dialog);
            // Unlike the coupon dialog, this one closes itself right after the listener runs.
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Shows the expert's WeChat name with a copy button that hands the name to the listener.
     */
    public static AlertDialog showCustomJoinFbsStarWxDialog(Context context, final String wxName, final OnCopyListener listener) {
        if (!usable(context)) return null;
        // A null wxName shows an empty number and reaches the listener as null on copy.
        return new AlertDialog.Builder(context).setTitle("添加专家微信")
                .setMessage("微信号：" + (wxName == null ? "" : wxName))
                .setPositiveButton("复制微信号", (dialog, which) -> {
                    // The button closes the dialog after this; copying is left to the listener.
                    if (listener != null) listener.onCopy(wxName);
                })
                .setNegativeButton("取消", null).show();
    }

    public interface OnCommentCenterDialogListener {
        void clickShare();

        void clickCopy();

        void clickReport();

        void clickDelete();

        void clickHf();

        /** The menu has opened. */
        default void onDialogShown() {
        }

        /** The menu has closed, by a choice or otherwise. */
        default void onDialogDismiss() {
        }
    }

    public interface OnCouponConfirmListener {
        void onConfirm(String name, String phone, AlertDialog dialog);
    }

    /**
     * onConfirm runs before the dialog closes itself; one bound may be empty, never both.
     */
    public interface OnSelfPriceListener {
        void onConfirm(String lowest, String highest, AlertDialog dialog);
    }

    public interface OnCopyListener {
        void onCopy(String text);
    }
}
