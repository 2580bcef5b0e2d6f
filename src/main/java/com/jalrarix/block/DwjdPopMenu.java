/*
 * A bottom popup that lists MuluItem entries in a RecyclerView. Tapping an entry logs an analytics
 * click, reports the entry's position to the registered listener and closes the popup. The
 * constructor inflates the view and builds the adapter once over the list passed in. show stores
 * the current explain, rebinds the rows and displays the window.
 */
package com.jalrarix.block;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.newhouse.model.Block;

import java.util.List;

public class DwjdPopMenu extends PopupWindow {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private ImageView vClose;
    private RecyclerView vRecycler;
    private int height;
    private CommonAdapter<MuluItem> adapter;
    private Block.Explain current;
    onMuluSelectListenr onMuluSelectListenr;

    /**
     * position is the value handed to onMuluSelect, not the row index. The two-argument
     * constructor leaves subTitle null, which the row shows as the title alone.
     */
    public static class MuluItem {
        public MuluItem(String title, String subTitle, int position) {
            this.title = title;
            this.subTitle = subTitle;
            this.position = position;
        }

        public MuluItem(String title, int position) {
            this.title = title;
            this.position = position;
        }

        public String title;
        public String subTitle;
        public int position;
    }

    private View popView;

    public DwjdPopMenu(Context context, List<MuluItem> list) {
        super();
        this.mContext = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Popup height is two thirds of the screen height in integer math: a 1920 pixel screen
        // gives 1280.
        this.height = ScreenUtil.getScreenHeight(context.getApplicationContext()) * 2 / 3;
        init(list);
    }

    private void init(List<MuluItem> list) {
        popView = layoutInflater.inflate(R.layout.layout_dwjd_mulu_pop, null);
        vClose = popView.findViewById(R.id.iv_close);
        vClose.setOnClickListener(view -> dismiss());
        vRecycler = popView.findViewById(R.id.rv_list);
        setContentView(popView);
        // Focusable plus outside touchable, together with the non-null background set below, lets
        // a tap outside the popup or the back key dismiss it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());

        adapter = new CommonAdapter<MuluItem>(mContext, R.layout.item_dwjd_mulu, list) {
            @Override
            protected void convert(ViewHolder holder, MuluItem item, int position) {
                // Joins title and subtitle with a hyphen only when the subtitle is non-empty: "A"
                // and "B" give "A-B", while "A" with a null subtitle gives "A".
                String name = item.title + (TextUtils.isEmpty(item.subTitle) ? "" : ("-" + item.subTitle));
                holder.setText(R.id.tv_name, name);
                // The click listener is set anew on every bind, replacing the one left on a
                // recycled row by its previous item.
                holder.getConvertView().setOnClickListener(view -> {
                    // The analytics label prefers the subtitle and falls back to the title when
                    // the subtitle is empty.
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", "dwjdy-ml", null, TextUtils.isEmpty(item.subTitle)?item.title:item.subTitle);
                    if(onMuluSelectListenr!=null){
                        onMuluSelectListenr.onMuluSelect(item.position);
                    }
                    // dismiss runs after the callback, so the listener is called while the popup
                    // is still showing.
                    dismiss();
                });
            }
        };
        vRecycler.setAdapter(adapter);

    }

    /**
     * Compares by substring: the subtitle is used when the explain is a child, the title
     * otherwise, and true means next contains it, so "1. Traffic" matches "Traffic".
     */
    private boolean isCurrent(String next, Block.Explain explain) {
        if (next.contains(explain.isChild() ? explain.getSubtitle() : explain.getTitle())) {
            return true;
        }
        return false;
    }

    public void setOnMuluSelectListenr(onMuluSelectListenr onMuluSelectListenr) {
        this.onMuluSelectListenr = onMuluSelectListenr;
    }

    public interface onMuluSelectListenr {
        void onMuluSelect(int position);
    }

    /**
     * Stores the explain, then notifyDataSetChanged rebinds every row before the popup opens at
     * the bottom of the window that holds anchor.
     */
    public void show(View anchor, Block.Explain explain) {
        this.current = explain;
        adapter.notifyDataSetChanged();
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
