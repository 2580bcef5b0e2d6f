/*
 * Turns a list of SectionListItem rows into a sectioned list. Each addAll rescans the items,
 * groups consecutive items that share a section string into runs, and builds a MySectionIndexer
 * from the run names and sizes. getView asks the indexer which run a position falls in and tells
 * the subclass's initView whether that position opens its run, so a header can be shown there.
 * Header clicks report the run's range from the indexer, while row clicks go through
 * getLinkedPosition; both reach one SectionListItemClickListener, which is read at click time.
 */
package com.jalrarix.core.view.pinned;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SectionIndexer;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带section的listview的adapter，Item有 section成员变量。
 * Note:header的实体是通过initView方法产生的，不由本类产生。本类只负责header的点击处理<br>
 * 
 * @ClassName: BaseSectionListAdapter
 * 
 */
public abstract class BaseSectionListAdapter extends
		BaseListAdapter<SectionListItem> implements AdapterView.OnItemClickListener,
		SectionIndexer, AbsListView.OnScrollListener {

	/**
	 * 
	 * @ClassName: SectionView
	 * @Description: initView返回的header与item视图
	 * 
	 */
	public class SectionView {

		/**
		 * 
		 * header视图，可为空<br>
		 */
		public View header;

		/**
		 * 
		 * getView返回的根视图。<br>
		 */
		public View view;
	}

	/**
	 * 透明的section视图<br>
	 */
	private View transparentSectionView;

	/**
	 * section（分组）总数，不是item数<br>
	 */
	private int mSectionCounts = 0;
	/**
	 * 分组索引
	 */
	private MySectionIndexer mIndexer;
	/**
	 * Name of each run in list order, parallel to mCounts; both arrays are rebuilt on every
	 * addAll.
	 */
	private String[] mSections;
	private int[] mCounts;
	/**
	 * Header views keyed by section name; only replaceSectionViewsInMaps writes to this map.
	 */
	private final Map<String, View> currentViewSections = new HashMap<String, View>();

	/**
	 * section点击接口<br>
	 */
	public static interface SectionListItemClickListener {
		/**
		 * 
		 * 子项点击<br>
		 * 
		 * @param parent
		 * @param view
		 * @param position
		 * @param id
		 */
		public void onSubItemClick(AdapterView<?> parent, View view,
				int position, long id);

		/**
		 * 
		 * 头部点击，传入该组的起止位置；没有分组范围时传入位置与-1<br>
		 */
		public void onHeaderItemClick(View view, int position, int groupId);
	}

	protected final LayoutInflater inflater;

	/**
	 * Supplies the row and optional header for a position; the flag is true when the position is
	 * the first of its run, or when the list holds exactly one item.
	 */
	abstract public SectionView initView(int position, View convertView,
			ViewGroup parent, boolean nosection);

	public BaseSectionListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean addAll(List<? extends SectionListItem> newItems) {
		super.addAll(newItems);
		// The count must be reset first because updateTotalCount only increments it; without this,
		// a second addAll would size the arrays from the sum of both scans.
		mSectionCounts = 0;
		updateTotalCount();
		mIndexer = new MySectionIndexer(mSections, mCounts);
		return true;
	}

	/**
	 * Null-aware equality, so two items with null sections count as the same section.
	 */
	private boolean isTheSame(String section,String section2) {
		if (section == null) {
			return section2 == null;
		}
		return section.equals(section2);
	}

	/**
	 * 
	 * @Description: 初始化mSections与mCounts（每一组的item数量）
	 */
	private void fillSections() {
		mSections = new String[mSectionCounts];
		mCounts = new int[mSectionCounts];
		int count = getCount();
		int index = -1;
		int grouplen = 1;
		String section = null;
		// Trace for sections A, A, B: i=0 opens run 0 with count 1, i=1 raises grouplen to 2 and
		// stores it, i=2 opens run 1; the result is names [A, B] and counts [2, 1].
		for (int i = 0; i < count; i++) {
			grouplen++;
			SectionListItem linkedSectionListItem = getItem(i);
			String section2 = linkedSectionListItem.section;
			if (!isTheSame(section,section2)) {
				index++;
				section = section2;
				mSections[index] = section;
				mCounts[index] = 1;
				grouplen = 1;
			} else {
				mCounts[index] = grouplen;
			}

		}
	}

	/**
	 * 
	 * @Description: 统计section数量，并填充分组
	 */
	private synchronized void updateTotalCount() {
		int count = getCount();
		String section = null;
		// Only changes between neighbours are counted, so A, B, A gives three sections; this count
		// must match the runs fillSections writes, since it sizes those arrays.
		for (int i = 0; i < count; i++) {
			SectionListItem linkedSectionListItem = getItem(i);
			String section2 = linkedSectionListItem.section;
			if (!isTheSame(section,section2)) {
				this.mSectionCounts++;
				section = section2;
			}
		}
		fillSections();
	}

	public synchronized String getSectionName(int position) {
		return null;
	}

	protected Integer getLinkedPosition(int position) {
		return position;
	}

	/**
	 * 
	 * @Description: 替换map中的sectionView
	 * @param section
	 * @param header
	 */
	protected synchronized void replaceSectionViewsInMaps(String section,
			View header) {
		if (currentViewSections.containsKey(header)) {
			currentViewSections.remove(header);
		}
		// put overwrites any earlier header stored under the same section name.
		currentViewSections.put(section, header);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int section = getSectionForPosition(position);
		boolean nosection = true;

		if (getCount() != 1) {
			nosection = getPositionForSection(section) == position;
		}
		SectionView sectionView = initView(position, convertView, parent,
				nosection);
		if (nosection) {
			final MySectionIndexer.IndexerRanger indexerRanger = mIndexer
					.getIndexerRanger(section);
			if (sectionView.header != null) {
				// Set on each call so a reused header gets this run's range; the new listener
				// replaces any earlier one.
				sectionView.header.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// linkedListener is read when the header is clicked, not when it is bound,
						// so a listener set after rendering still receives the event.
						if (linkedListener == null) {
							return;
						}
						// 优先分发范围点击事件
						if (indexerRanger != null) {
							linkedListener.onHeaderItemClick(v,
									indexerRanger.start, indexerRanger.end);
						} else {
							linkedListener
									.onHeaderItemClick(v, position,
											-1);
						}
					}
				});
			}
		}
		return sectionView.view;
	}

	public synchronized View getTransparentSectionView() {
		View tempView = transparentSectionView;
		return transparentSectionView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (linkedListener != null) {
			// getLinkedPosition returns the position unchanged here; subclasses may override it to
			// translate the list position before it is reported.
			linkedListener.onSubItemClick(parent, view,
					getLinkedPosition(position), id);
		}
	}

	public void setOnItemClickListener(SectionListItemClickListener listener) {
		this.linkedListener = listener;
	}

	/**
	 * 头部与子项的点击监听
	 */
	private SectionListItemClickListener linkedListener;

	protected void sectionClicked(String section) {

	}

	@Override
	public Object[] getSections() {
		if (mIndexer == null) {
			// Before the first addAll there is no indexer, so a single empty section name is
			// returned.
			return new String[] { "" };

		} else {
			return mIndexer.getSections();
		}
	}

	@Override
	public int getPositionForSection(int section) {
		if (mIndexer == null) {
			return -1;

		}

		return mIndexer.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (mIndexer == null) {
			CorePreferences.ERROR("mIndexer is null");
			return -1;

		}
		return mIndexer.getSectionForPosition(position);
	}

	public int getRealPosition(int position) {
		// Shifts the position down by one: position 5 gives 4.
		return position - 1;
	}
}
