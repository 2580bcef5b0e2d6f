/*
 * Shows HxNav.SalestatBean entries as selectable chips with their name, selected when isChecked is
 * true. A tap calls the OnClickListener and then rebinds all rows. onCreateViewHolder gives every
 * chip the same right margin, spreading 92dp chips across the screen width with 14dp held back on
 * each side.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.taofang.net.model.HxNav;

public class RoomStatusRecyclerAdapter extends NormalRecyclerAdapter<HxNav.SalestatBean, RoomStatusRecyclerAdapter.ForumSearchViewHolder> {

	private OnClickListener onClickListener;


	public RoomStatusRecyclerAdapter(Context context) {
		super(context);
	}

	@Override
	public void onBindData(final ForumSearchViewHolder holder, final int position) {

		final HxNav.SalestatBean item = getItem(position);
		holder.module_title.setSelected(item.isChecked());
		holder.module_title.setText(item.getName());
		holder.module_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickListener != null) {
					onClickListener.onClickListener(item);
				}
				// Rebinds all rows after the listener, so selection state follows isChecked on
				// every chip.
				notifyDataSetChanged();
			}
		});
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public ForumSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.room_status_recyleview_item, parent, false);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int parentWidth = context.getResources().getDisplayMetrics().widthPixels;
		int oneDivideWidth = 0;

		// Leftover width after all chips and two 14dp edges; at density 3 on a 1080 px screen,
		// three items give 1080 - 828 - 84 = 168, then 168 / 2 = 84 px per gap. The value is
		// negative when the chips are wider than the screen.
		oneDivideWidth = (parentWidth - ViewUtil.dip2pix(dm, 92) * getItemCount() - ViewUtil.dip2pix(dm, 14) * 2);
		if (getItemCount() > 1) {
			oneDivideWidth = oneDivideWidth / (getItemCount() - 1);
		} else {
			// A single chip, or none, gets a fixed 14dp margin.
			oneDivideWidth = ViewUtil.dip2pix(dm, 14);
		}
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
		// Every chip gets this margin, the last one included.
		layoutParams.rightMargin = oneDivideWidth;
		return new RoomStatusRecyclerAdapter.ForumSearchViewHolder(view);

	}

	public class ForumSearchViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
		TextView module_title;
		TextView post_num;

		ForumSearchViewHolder(View view) {
			super(view);
			module_title = (TextView) view.findViewById(R.id.module_title);
		}
	}

	public interface OnClickListener {
		void onClickListener(HxNav.SalestatBean item);
	}
}
