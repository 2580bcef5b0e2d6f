/*
 * Backs a list of editable text rows, each bound to one map in the shared list: the "hintvalue"
 * entry gives the row's hint and the "inputvalue" entry both seeds the row and receives what is
 * typed. getView reuses row views through a ViewHolder and re-tags each EditText with its current
 * position on every bind, and a TextWatcher reads that tag to write edits back into the matching
 * map. A touch listener stores the last touched row in index so that rebinding restores focus
 * there. Delete taps are forwarded by position to the registered listener, and callers read the
 * entered text through getmData.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrarix.library.R;

import java.util.List;
import java.util.Map;

/**
 * 
 * 方法描述：投票的ListView适配器
 */
public class VoteListAdapter extends BaseAdapter
{

	private LayoutInflater mInflater;
	/**
	 * The caller's list is stored as given, so text written by the watcher shows up in the
	 * caller's own maps.
	 */
	private List<Map<String, String>> mData;

	//是否可以删除
	private boolean isDelete = false;

	//记录输入框聚焦位置
	private Integer index = -1;

	private onClickDeleteListener listener;

	public VoteListAdapter(Context context, List<Map<String, String>> data)
	{
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	public void setIsAbleDelete(boolean isDelete)
	{
		this.isDelete = isDelete;
	}

	public List<Map<String, String>> getmData()
	{
		return mData;
	}

	private void init()
	{
		isDelete = false;
	}

	public int getCount()
	{
		return mData.size();
	}

	/**
	 * Returns null for every position; row data is reached through getmData instead.
	 */
	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * 
	 * 方法描述：监听输入内容
	 */
	class MyTextWatcher implements TextWatcher
	{
		private ViewHolder mHolder;

		public MyTextWatcher(ViewHolder holder)
		{
			mHolder = holder;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		/**
		 * The position comes from the EditText's tag at the time of the edit, and getView re-tags
		 * recycled rows before calling setText, so binding a row also writes the shown text back
		 * into that row's map.
		 */
		public void afterTextChanged(Editable s)
		{
			//当前输入框位置
			int position = (Integer) mHolder.value.getTag();
			//输入数据
			mData.get(position).put("inputvalue", s.toString());
		}
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_item, null);
			holder.value = (EditText) convertView
					.findViewById(R.id.list_item_inputvalue);
			holder.delete_img = (ImageView) convertView
					.findViewById(R.id.delete_img);

			// Set only when the row is first inflated; recycled rows are re-tagged in the else
			// branch.
			holder.value.setTag(position);

			holder.value.setOnTouchListener(new View.OnTouchListener()
			{

				public boolean onTouch(View v, MotionEvent event)
				{
					//保存当前输入焦点位置
					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						// Recorded on finger up. Returning false lets the EditText still handle
						// the touch itself, for focus and cursor placement.
						index = (Integer) v.getTag();
					}
					return false;
				}
			});
			holder.value.addTextChangedListener(new MyTextWatcher(holder));


			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
			holder.value.setTag(position);
		}

		//输入框提示
		String hint = mData.get(position).get("hintvalue");
		holder.value.setHint(hint);
		//数据显示
		String value = mData.get(position).get("inputvalue");
		// A null or empty value clears the field, so a recycled row does not keep the previous
		// row's text.
		if (!TextUtils.isEmpty(value))
		{
			holder.value.setText(value);
			// Puts the cursor after the restored text.
			holder.value.setSelection(value.length());
		}
		else
		{
			holder.value.setText("");
		}

		//取消焦点
		holder.value.clearFocus();

		//设置焦点于指定位置
		if (index != -1 && index == position)
		{
			// Only the row the user last touched regains focus after rebinding; index is unboxed
			// for the comparison with position.
			holder.value.requestFocus();
		}

		//删除按钮事件处理
		holder.delete_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is the final value captured in this bind, and each bind installs a new
				// listener, so a recycled row always reports its current position.
				if (null != listener)
					listener.onClickDelete(position);
			}
		});

		return convertView;
	}

	public final class ViewHolder
	{
		public EditText value;
		public ImageView delete_img;
	}

	public interface onClickDeleteListener
	{
		void onClickDelete(int position);
	}

	public void setOnClickDeleteListener(onClickDeleteListener listener)
	{
		this.listener = listener;
	}
}
