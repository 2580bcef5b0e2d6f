/*
 * Steps through an array of image resources in a full-screen popup, one image per tap. Each
 * overridden show method calls showFirst first, which goes back to the first image, or blocks the
 * show when the array is null or empty. Taps then advance currentPosition, and once it passes the
 * last image the popup dismisses.
 */
package com.jalrarix.library.ui.popup.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalrarix.library.R;

/**
 * Full-screen popup that shows a sequence of images, advancing on each tap.
 */
public class MaskPopupWindow extends PopupWindow {

    private Context context;
    private View maskView;
    private WindowManager windowManager;
    ImageView maskImg;
    int[] imgRes;
    int currentPosition;


    public MaskPopupWindow(Context context, int[] imgRes) {
        this.context = context;
        this.imgRes = imgRes;
        View view = View.inflate(context, R.layout.dialog_mask, null);
        this.setContentView(view);
        maskImg = view.findViewById(R.id.m_mask_img);



        // With three images, the taps move from 0 to 1 to 2. The third tap makes currentPosition
        // 3, equal to the length, so the popup dismisses instead of reading past the end.
        maskImg.setOnClickListener(v -> {
            currentPosition++;
            if(currentPosition==imgRes.length){
                dismiss();
            }else{
                maskImg.setImageResource(imgRes[currentPosition]);
            }
        });
        // Together with the full-screen size, this leaves the tap handler's dismiss as the path to
        // close that the code shown here uses.
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void showAsDropDown(View anchor) {
        if (!showFirst()) {
            return;
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!showFirst()) {
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (!showFirst()) {
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!showFirst()) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Runs on every show, so a reopened popup starts again at the first image; returning false
     * makes the caller skip the super call.
     */
    private boolean showFirst(){
        if(imgRes==null||imgRes.length==0){
            return false;
        }
        currentPosition=0;
        maskImg.setImageResource(imgRes[currentPosition]);
        return true;

    }


}
