/*
 * Base RecyclerView adapter that holds a list, an inflater and a context for subclasses and adds a
 * per-item click callback. Subclasses create holders and fill them in onBindData, which
 * onBindViewHolder calls after wiring the click.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class NormalRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
	protected List<T> dataList;
	protected LayoutInflater inflater;
	protected Context context;
	private OnClickListener onClickListener;


	public NormalRecyclerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public List<T> getData() {
		return dataList;
	}

	public void setData(List<T> data) {
		this.dataList = data;
	}


	@Override
	public void onBindViewHolder(final VH holder,final int position) {
		// The listener field is read when the click happens, so setOnClickListener takes effect
		// even for rows bound earlier; the reported position is the one captured at bind time.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickListener != null) {
					onClickListener.onClickListener(position);
				}
			}
		});
		onBindData(holder, position);
	}

	public abstract void onBindData(VH vh, int position);

	@Override
	public int getItemCount() {
		return dataList == null ? 0 : dataList.size();
	}

	public T getItem(int position) {
		// Returns null past the end instead of throwing: with three items, position 3 fails 3 >= 4
		// and yields null.
		return dataList != null && dataList.size() >= (position + 1) ? dataList.get(position) : null;
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}


	public interface OnClickListener {
		public void onClickListener(int position);
	}
}
