/*
 * Helpers for window chrome and popups. hideTitleBar makes the status bar translucent and pads a
 * title bar down by the status bar height. The other two build focusable popup windows over
 * data-bound layouts: a list that uses the caller's adapter, and a fixed-size help panel. Sizes
 * given in dp are converted to pixels with DisplayUtil. Both popups get a transparent background
 * and accept outside touches, and callers must still show them.
 */
package com.jalrarix.library.ui.views.gallerypick.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrarix.library.R;
import com.jalrarix.library.databinding.DialogCalHelpBinding;
import com.jalrarix.library.databinding.DialogListSelectBinding;
import com.jalrarix.library.tool.DisplayUtil;
import com.jalrarix.library.ui.tools.DividerItemDecoration;
import com.jalrarix.library.ui.tools.adapter.ArrayAdapter;

import java.lang.reflect.Field;

public class UIUtils {
    /**
     * Reads the private status_bar_height resource id through reflection, falling back to a lookup
     * by name; returns 0 if both fail. The result is a resource id, not a pixel height.
     */
    private static int getStatusBarHeight() {
        int result = 0;
        try {
            // Any failure here, such as a missing class, an inaccessible field or an instantiation
            // error, falls through to the lookup by name below.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = x;
        } catch (Exception e1) {
            e1.printStackTrace();
            // getIdentifier returns 0 when no such resource exists, and hideTitleBar then applies
            // no padding.
            result = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        }
        return result;
    }

    public static void hideTitleBar(Activity activity, int titlebarId) {
        // Runs only above API 18, that is from API 19 on. On older releases the window and title
        // bar are left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            final ViewGroup titlebar = (ViewGroup) activity.findViewById(titlebarId);
            // Top padding pushes the title bar content below the status bar that now overlaps it.
            // If the id lookup returned 0, no top padding is applied. The title bar view must
            // be a ViewGroup present in the activity's layout, or this fails.
            int statusBarHeightId = getStatusBarHeight();
            titlebar.setPadding(0, statusBarHeightId != 0 ? activity.getResources().getDimensionPixelSize(statusBarHeightId) : 0, 0, 0);
        }
    }

    public static PopupWindow listSelectPop(Context context,int width,int height,String title,ArrayAdapter adapter) {
        // Inflated with the application context and no parent. The list's layout manager and
        // divider still use the caller's context.
        DialogListSelectBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context.getApplicationContext())
                , R.layout.dialog_list_select, null, false);
        binding.rvLoanRange.setLayoutManager(new LinearLayoutManager(context));
        binding.rvLoanRange.addItemDecoration(new DividerItemDecoration(context, 1));
        // A null or empty title keeps the layout's own title text.
        if(!TextUtils.isEmpty(title)){
            binding.tvTitle.setText(title);
        }

        binding.rvLoanRange.setAdapter(adapter);
        // Created at 1×1 px and focusable, then resized. Width and height are in dp; for example,
        // 300 dp at density 2 becomes 600 px.
        PopupWindow loanRangePop = new PopupWindow(binding.getRoot(), 1
                , 1, true);
        loanRangePop.setHeight(DisplayUtil.dip2px(context.getApplicationContext(), height));
        loanRangePop.setWidth(DisplayUtil.dip2px(context.getApplicationContext(), width));
        // The transparent background, together with outside touch, lets a touch outside the popup
        // dismiss it.
        loanRangePop.setBackgroundDrawable(ContextCompat.getDrawable(context.getApplicationContext()
                , android.R.color.transparent));
        loanRangePop.setOutsideTouchable(true);
        return loanRangePop;
    }

    public static PopupWindow helpPop(Context context, View.OnClickListener helpClick) {
        DialogCalHelpBinding calPop = DataBindingUtil.inflate(LayoutInflater.from(context.getApplicationContext())
                , R.layout.dialog_cal_help, null, false);

        // Only the caller's listener runs on this click, and nothing here dismisses the popup.
        calPop.llBottomClose.setOnClickListener(helpClick);


        // A fixed 293 × 363 dp panel. The setHeight and setWidth calls below repeat the same
        // sizes.
        PopupWindow helpPop = new PopupWindow(calPop.getRoot(), DisplayUtil.dip2px(context.getApplicationContext(),293), DisplayUtil.dip2px(context.getApplicationContext(),363), true);
        helpPop.setHeight(DisplayUtil.dip2px(context.getApplicationContext(), 363));
        helpPop.setWidth(DisplayUtil.dip2px(context.getApplicationContext(), 293));

        helpPop.setBackgroundDrawable(ContextCompat.getDrawable(context.getApplicationContext()
                , android.R.color.transparent));
        helpPop.setOutsideTouchable(true);
        return helpPop;
    }
}
