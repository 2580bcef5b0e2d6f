/*
 * Lets the user pick one string from a wheel in a full-screen popup anchored at the bottom.
 * setData fills the wheel, and one of the showAtBottom overloads optionally presets the selection
 * and shows the popup. The OK button passes the current index and item to an OnDataSelectListener
 * and then dismisses; cancel dismisses without a callback.
 */
package com.jalrarix.library.ui.popup.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.jalrarix.library.R;

import java.util.List;

public class SelectDataPopupWindow extends PopupWindow {

    WheelPicker wpData;
    View rootView;
    OnDataSelectListener onDataSelectListener;


    public SelectDataPopupWindow(Context context) {
        super(context);
        initView(context);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(70000000));
        setFocusable(true);
        getContentView().setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
    }

    private void initView(Context context) {

        rootView = View.inflate(context, R.layout.popwindow_selete_data, null);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.findViewById(R.id.m_cancle).setOnClickListener(v -> dismiss());
        wpData = (WheelPicker) rootView.findViewById(R.id.wp_data);
        rootView.findViewById(R.id.m_ok).setOnClickListener(v -> {
            if (onDataSelectListener != null) {
                // Both the index and the item come from the wheel's current position at the moment
                // of the tap.
                onDataSelectListener.onDataSelect(wpData.getCurrentItemPosition(), wpData.getData().get(wpData.getCurrentItemPosition()));
            }
            dismiss();
        });


    }
    public void setData(List<String> list){

        // Null or empty input is ignored and the wheel keeps its previous list. Non-empty input
        // resets the selection to the first item.
        if(list!=null&&list.size()>0){
            wpData.setData(list);
            wpData.setSelectedItemPosition(0);
        }




    }
    /**
     * Returns the wheel's own list, raw-typed, as set by setData.
     */
    public List getData(){

        return wpData.getData();
    }


    public void showAtBottom(Activity activity){

        // Hides the keyboard of whichever view holds focus before showing, so the keyboard does
        // not overlap the picker.
        View view=activity.getCurrentFocus();
        if(view!=null){
            InputMethodManager imm= (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
        showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Uses the fragment view's window token to hide the keyboard, and the same view as the anchor.
     */
    public void showAtBottom(Fragment fragment){
        View view=fragment.getView();
        if(view!=null){
            InputMethodManager imm= (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
        showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the wheel position before showing and passes selectPos to the wheel unchanged.
     */
    public void showAtBottom(Fragment fragment,int selectPos){
        wpData.setSelectedItemPosition(selectPos);
        View view=fragment.getView();
        if(view!=null){
            InputMethodManager imm= (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
        showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Takes a 1-based number as text, so "3" selects position 2. A string that does not parse
     * leaves the previous selection, and this overload does not hide the keyboard.
     */
    public void showAtBottom(Activity activity,String selectData){
        try {
            int select=Integer.parseInt(selectData);
            wpData.setSelectedItemPosition(select-1);
        }catch (Exception e){

        }
        showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }



    public void setOnDataSelectListener(OnDataSelectListener onDataSelectListener) {
        this.onDataSelectListener = onDataSelectListener;
    }

    /**
     * index is the wheel position and data is the list item at that position.
     */
    public interface OnDataSelectListener {
        void onDataSelect(int index, Object data);
    }
}
