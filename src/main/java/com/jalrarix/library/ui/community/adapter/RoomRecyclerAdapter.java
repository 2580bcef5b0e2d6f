/*
 * Shows HxNav entries as selectable chips labelled name(count), selected when isChecked is true. A
 * tap passes the item to the OnClickListener and then rebinds every row. onCreateViewHolder sets
 * each chip's right margin from the screen width and the item count so the chips spread across one
 * row. The margin for the fifth chip depends on posi, which onBindData writes and
 * onCreateViewHolder reads.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.taofang.net.model.HxNav;

public class RoomRecyclerAdapter extends NormalRecyclerAdapter<HxNav, RoomRecyclerAdapter.ForumSearchViewHolder> {

	private OnClickListener onClickListener;
	/**
	 * Position last passed to onBindData; read by onCreateViewHolder to choose the margin.
	 */
	private int posi;

	public RoomRecyclerAdapter(Context context) {
		super(context);
	}

	@Override
	public void onBindData(final ForumSearchViewHolder holder, final int position) {

		final HxNav item = getItem(position);
		posi = position;
		holder.module_title.setSelected(item.isChecked());
		// Renders as name(count), e.g. "Two rooms(12)". The name is passed as an argument, so
		// a '%' inside it is shown as is.
		holder.module_title.setText(String.format("%s(%s)", item.getName(), item.getNum()));
		holder.module_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickListener != null) {
					onClickListener.onClickListener(item);
				}
				// Runs after the listener, so every row rebinds and shows isChecked as the
				// listener left it.
				notifyDataSetChanged();
			}
		});
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public ForumSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.room_recyleview_item, parent, false);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Spacing is based on the full screen width, not on the parent's width.
		int parentWidth = context.getResources().getDisplayMetrics().widthPixels;
		int oneDivideWidth = 0;
		// Five or more items use five 55dp chips over four gaps; at density 3 on a 1080 px screen:
		// (1080 - 825 - 93) / 4 = 40 after integer division.
		if (getItemCount() >= 5) {
			oneDivideWidth = (parentWidth - ViewUtil.dip2pix(dm, 55) * 5 - ViewUtil.dip2pix(dm, 31)) / 4;
			Log.e("RoomRecyclerAdapter", "getItemCount ");
		} else if (getItemCount() > 1) {
			// Two to four items split the leftover space over n - 1 gaps; three items at density 3
			// on 1080 px give (1080 - 495 - 42) / 2 = 271.
			oneDivideWidth = (parentWidth - ViewUtil.dip2pix(dm, 55) * getItemCount() - ViewUtil.dip2pix(dm, 14)) / (getItemCount() - 1);
		} else {
			// With zero or one item, a fixed 14dp is used.
			oneDivideWidth = ViewUtil.dip2pix(dm, 14);
		}

		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

		// posi is the last bound position, not the position of the holder being created; when it
		// is 4 the new holder gets no right margin.
		if (posi == 4) {
			layoutParams.rightMargin = 0;
			Log.e("RoomRecyclerAdapter", "oneDivideWidth 0");
		} else {
			layoutParams.rightMargin = oneDivideWidth;
			Log.e("RoomRecyclerAdapter", "oneDivideWidth " + oneDivideWidth);
		}
		return new RoomRecyclerAdapter.ForumSearchViewHolder(view);

	}

	public class ForumSearchViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
		TextView module_title;
		TextView post_num;

		ForumSearchViewHolder(View view) {
			super(view);
			module_title = (TextView) view.findViewById(R.id.module_title);
		}
	}

	/**
	 * Receives the tapped HxNav before the list is redrawn.
	 */
	public interface OnClickListener {
		void onClickListener(final HxNav item);
	}
}
