/*
 * Shows a full-screen popup with a grid of share channels built from the given ShareInfo list.
 * Each cell shows its channel's label and icon. Tapping a cell dismisses the popup and then passes
 * that ShareInfo to the listener. Tapping the cancel button or the root layout only dismisses.
 */
package com.jalrarix.library.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;

import java.util.List;

class SharePopupWindow extends PopupWindow {
    List<ShareInfo> infos;
    View rootView;
    OnShareListener onShareListener;

    public SharePopupWindow(Context context, List<ShareInfo> infos, SharePopupWindow.OnShareListener onShareListener) {
        super(context);
        this.infos = infos;
        this.onShareListener = onShareListener;
        initView(context);
        setOutsideTouchable(true);
        setFocusable(true);
        getContentView().setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
        // The background is fully transparent, so the window adds no visible frame around the
        // layout.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.AnimationPopMenu2);
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.popup_share, null);
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        rootView.setOnClickListener((view) -> dismiss());
        setContentView(rootView);
        // Matching the parent both ways makes the root cover the screen, so its click listener
        // closes the popup on a tap outside the grid.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.findViewById(R.id.m_cancel).setOnClickListener((view) -> dismiss());
        RecyclerView recyclerView = rootView.findViewById(R.id.m_grid);
        CommonAdapter commonAdapter = new CommonAdapter<ShareInfo>(context, R.layout.item_popup_share, infos) {
            @Override
            protected void convert(ViewHolder holder, ShareInfo item, int position) {
                holder.setText(R.id.m_name, item.getChannel().name);
                holder.setImageResource(R.id.m_img, item.getChannel().imgRes);
                // The popup closes before the listener runs, and the boolean the listener returns
                // is not used here.
                holder.getConvertView().setOnClickListener(view -> {
                    dismiss();
                    if (onShareListener != null) {
                        onShareListener.onShare(item);
                    }
                });
            }
        };
        recyclerView.setAdapter(commonAdapter);
    }

    /**
     * In ShareUtil, a true result from an item's own listener means the item was handled and
     * channel dispatch is skipped.
     */
    public interface OnShareListener {
        boolean onShare(ShareInfo info);
    }
}
