/*
 * A popup menu that lists MenuEntry items, each with an icon and a name, in a RecyclerView and
 * reports taps through OnItemOnClickListener. The constructor inflates the popup layout, gives the
 * inner adapter a click callback that checks the position before passing on the entry, and loads
 * the first list. Each show method replaces the list, rebinds the adapter and converts dp offsets
 * to pixels before calling the matching PopupWindow method. A tap made while no listener is set is
 * dropped.
 */
package com.jalrarix.library.ui.im;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.model.MenuEntry;

import java.util.List;

public class PopWindowMenu extends PopupWindow {

    private List<MenuEntry> mDataList;
    private Context mContext;
    private RecyclerView mRecyclerView;
    //适配器
    private ImMenuAdapter mAdatper;
    //事件监听接口
    private OnItemOnClickListener mItemOnClickListener;

    public PopWindowMenu(Context context, List<MenuEntry> dataList) {
        // The popup sizes itself to the inflated list.
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, dataList);
    }

    public PopWindowMenu(Context context, int width, int height, List<MenuEntry> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        //设置触屏
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        //设置宽高
        this.setWidth(width);
        this.setHeight(height);
        // A non-null background lets an outside touch dismiss the popup on platform versions that
        // need one.
        this.setBackgroundDrawable(new BitmapDrawable());

        // The layout is inflated with no parent, so the popup's size comes from setWidth and
        // setHeight.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_menu, null);
        this.setContentView(view);

        mRecyclerView = (RecyclerView) getContentView().findViewById(R.id.rv_pop_menu);
        mAdatper = new ImMenuAdapter(context);
        mAdatper.setOnClickListener((position) -> {
            // A negative position, such as -1 from a detached row, is ignored.
            if (position < 0) {
                return;
            }
            // A stale position is dropped: with three items, position 3 fails the check.
            if (mAdatper.getItemCount() > 0 && position < mAdatper.getItemCount()) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mAdatper.getItem(position));
                }
            }
        });
        mAdatper.setData(mDataList);
        mRecyclerView.setAdapter(mAdatper);
    }


    /**
     * 设置背景颜色
     *
     * @param color
     */
    public void setBackgroundColor(int color) {
        // The view is set in the constructor, so this check only guards calls made while the
        // constructor is still running.
        if (mRecyclerView != null) {
            mRecyclerView.setBackgroundColor(color);
        }
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showAsDropDown(View parent, List<MenuEntry> dataList, int xoffDp, int yoffDp) {
        // The new list replaces the constructor's list and is loaded before showing, so the popup
        // measures the new rows.
        mDataList = dataList;
        populateActions();
        // This calls the three-argument PopupWindow overload, not this method, with offsets
        // converted from dp through ScreenUtil.
        this.showAsDropDown(parent,
                ScreenUtil.dip2px(mContext.getApplicationContext(), xoffDp),
                ScreenUtil.dip2px(mContext.getApplicationContext(), yoffDp));
    }

    /**
     * 指定位置显示
     *
     * @param parent
     * @param dataList
     * @param gravity
     * @param xoffDp
     * @param yoffDp
     */
    public void showAtLocation(View parent, List<MenuEntry> dataList, int gravity, int xoffDp, int yoffDp) {
        mDataList = dataList;
        populateActions();
        this.showAtLocation(parent, gravity,
                ScreenUtil.dip2px(mContext.getApplicationContext(), xoffDp),
                ScreenUtil.dip2px(mContext.getApplicationContext(), yoffDp));
    }

    /**
     * Every row is rebound, so the divider is placed again for the new last item.
     */
    private void populateActions() {
        if (mAdatper != null) {
            mAdatper.setData(mDataList);
            mAdatper.notifyDataSetChanged();
        }
    }

    /**
     * 设置点击监听接口
     *
     * @param onItemOnClickListener
     */
    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }


    private class ImMenuAdapter extends NormalRecyclerAdapter<MenuEntry, ImMenuAdapter.ImMenuViewHolder> {

        public ImMenuAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public void onBindData(ImMenuViewHolder holder, int position) {
            MenuEntry entry = getItem(position);
            holder.iv_entry.setImageResource(entry.getImgResId());
            holder.tv_entry_name.setText(entry.getName());

            // With four entries only position 3 hides its divider. The else branch is needed
            // because recycled holders may still have the divider hidden.
            if (position == getItemCount() - 1) {
                holder.divider_line.setVisibility(View.GONE);
            } else {
                holder.divider_line.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @NonNull
        public ImMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is not attached here because RecyclerView attaches it itself.
            View itemView = inflater.inflate(R.layout.item_conversation_menu, parent, false);
            return new ImMenuViewHolder(itemView);
        }

        class ImMenuViewHolder extends CommonRecyclerAdapter.CommonViewHolder {

            private ImageView iv_entry;
            private TextView tv_entry_name;
            private View divider_line;

            ImMenuViewHolder(View itemView) {
                super(itemView);
                iv_entry = (ImageView) itemView.findViewById(R.id.iv_entry);
                tv_entry_name = (TextView) itemView.findViewById(R.id.tv_entry_name);
                divider_line = (View) itemView.findViewById(R.id.divider_line);
            }
        }
    }

    /**
     * The callback receives the tapped entry, not its position.
     */
    public interface OnItemOnClickListener {
        void onItemClick(MenuEntry entry);
    }

}
