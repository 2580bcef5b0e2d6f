/*
 * Builds a scrolling topic page from the TopicSubjectInfo stored in the fragment arguments.
 * onCreateView inflates the layout and finds the container. initData then walks the topic list in
 * order and, by each bean's type string, inflates one block and appends it to the container: text,
 * single image, auto-paging image series, or a house list or detail. It ends with a blank spacer.
 * Both house list blocks share showOrHide, which caps their visible rows behind a toggle. Clicks
 * in every block go through IntentRedirect.layerLink with an id and a numeric link type read from
 * the bean or its row map, and the isShowPic flag decides whether images and the pager indicator
 * are shown.
 */
package com.jalrarix.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.news.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.newhouse.model.AppTopicBaseBean;
import com.jalrarix.newhouse.model.TopicSubjectInfo;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.news.adapter.TopicHouseDetailAdapter;
import com.jalrarix.news.adapter.TopicNewHouseListAdapter;
import com.jalrarix.news.adapter.TopicResoldHouseListAdapter;
import com.jalrarix.news.adapter.TopicSeriesAdapter;
import com.jalrarix.library.ui.views.ExpandableTextView;
import com.jalrarix.library.ui.views.TopicListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class QuickTopicFragment extends BaseFragment {
	/**
	 * Argument key for the TopicSubjectInfo. initData reads it with getSerializable, so a caller
	 * must store a Serializable under it before the fragment creates its view.
	 */
	public static final String TOPIC_INFO = "topic_subject_info";
	private View mView;
	private HouseTinkerApplicationLike mApplication;
	private TopicSubjectInfo mInfo;
	/**
	 * Overwritten in initData by the info's own list, which may be null, so the empty list set
	 * here is not what the page reads.
	 */
	private List<AppTopicBaseBean> topicList = new ArrayList<AppTopicBaseBean>();
	private LinearLayout mContainerLayout;
	/**
	 * Each block setter assigns a fresh adapter to its field, so with two blocks of one type the
	 * field keeps only the last one. Earlier adapters stay reachable through their list views and
	 * listeners.
	 */
	private TopicNewHouseListAdapter mNewHouseListAdapter;
	private TopicResoldHouseListAdapter mResoldHouseListAdapter;
	private TopicHouseDetailAdapter newHouseDetailAdapter;
	private TopicHouseDetailAdapter resoldHouseDetailAdapter;
	private TopicSeriesAdapter topicSeriesAdapter;
	/**
	 * Rows shown by a collapsed house list. A series pager is instead capped at SERIES_MAX_NUM,
	 * and its extra rows are dropped rather than folded.
	 */
	private final int MAX_NUM=5;
	private final int SERIES_MAX_NUM=8;
	/**
	 * Read once in initData before any block is built, so every adapter and image block sees the
	 * same value.
	 */
	private boolean isShowPic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the framework attaches the returned view itself.
		mView = inflater.inflate(R.layout.fragment_topic_view,container, false);
		initView(mView);
		initData();
		
		return mView;
	}

	private void initView(View view) {

		// Uses mView rather than the parameter; they are the same object only because onCreateView
		// assigns mView before calling initView.
		mContainerLayout = (LinearLayout)mView.findViewById(R.id.quick_topic_container);
		
	}

	private void initData() {
		mApplication = HouseTinkerApplicationLike.getInstance();
		isShowPic = mApplication.isEnableImg();
		// getArguments() must be non-null and hold a TopicSubjectInfo under TOPIC_INFO, otherwise
		// the next line fails on a null mInfo.
		mInfo = (TopicSubjectInfo) getArguments().getSerializable(TOPIC_INFO);
		topicList = mInfo.getTopicList();
		if (topicList != null && topicList.size() > 0) {
			// Clears earlier blocks so building again does not duplicate them. This runs only when
			// the list has items; an empty or null list leaves the container as inflated.
			mContainerLayout.removeAllViews();
			if (topicList != null && topicList.size() > 0) {
				for (int i = 0; i < topicList.size(); i++) {

					final AppTopicBaseBean topicBean = topicList.get(i);
					// The literal is the receiver of equals, so a null type simply matches
					// nothing, and any unknown type adds no block.
					String type = topicBean.getType();

					if ("AppTopicTxt".equals(type)) {
						
						setTextInfoContent(topicBean);
						
					} else if ("AppTopicSingle"
							.equals(type)) {// 单张大图
						
						setSingleImageContent(topicBean);
						
					} else if ("AppTopicSeries"
							.equals(type)) {// 滑动大图切换
						
						setSeriesContent(topicBean);
						
					} else if ("AppTopicResoldHouseDetail"
							.equals(type)) {// 二手房详情
						// House blocks are built only when their row list is non-empty, while
						// text, image and series blocks are built even without rows.
						if(topicBean.getList()!=null && topicBean.getList().size()>0)
							setResoldHouseDetailContent(topicBean);
						
						
					} else if ("AppTopicResoldHouseList"
							.equals(type)) {// 二手房列表
						if(topicBean.getList()!=null && topicBean.getList().size()>0)
							setResoldHouseListContent(topicBean);
						
					} else if ("AppTopicNewHouseDetail"
							.equals(type)) {// 新盘详情
						
						if(topicBean.getList()!=null && topicBean.getList().size()>0)
							setNewHouseDetailContent(topicBean);

					} else if ("AppTopicNewHouseList"
							.equals(type)) {// 新盘列表
						if(topicBean.getList()!=null && topicBean.getList().size()>0)
							setNewHouseListDetail(topicBean);
					}
					
				}
				// Leaves 54 dp of blank space below the last block; dip2px scales it by screen
				// density, e.g. about 108 px at density 2.
				ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtil.dip2px(getActivity(), 54));
				TextView view=new TextView(getActivity());
				view.setLayoutParams(params);
				mContainerLayout.addView(view);

			}
		}
		
	}

	// 新盘列表
	private void setNewHouseListDetail(final AppTopicBaseBean topicBean) {
		// All four house blocks reuse this layout; only the two list blocks wire up its
		// open_close_icon toggle.
		LinearLayout layout = (LinearLayout) View.inflate(getActivity(),R.layout.topic_house_list, null);
		final TextView topicTitle = (TextView) layout.findViewById(R.id.topic_title);
		final CheckedTextView showMoreInfo=(CheckedTextView) layout.findViewById(R.id.open_close_icon);
		if(!TextUtils.isEmpty(topicBean.getTitle())){
			topicTitle.setText(topicBean.getTitle());
		}else{
			layout.findViewById(R.id.topic_title_layout).setVisibility(View.GONE);
		}
		TopicListView listView = (TopicListView)layout.findViewById(R.id.topic_house_list);
		mNewHouseListAdapter=new TopicNewHouseListAdapter(getActivity(), isShowPic);
		listView.setAdapter(mNewHouseListAdapter);
		
		// Must run after the adapter is created, since it fills that adapter, and before the
		// notifyDataSetChanged below.
		showOrHide(topicBean, showMoreInfo, mNewHouseListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes the bean's full list directly. That holds because the
				// adapter always holds a prefix of that list in the same order. Rows are cast
				// unchecked to string maps, and "chanel" is the key as spelled in the data.
				LinkedHashMap<String, String> map = (LinkedHashMap<String, String>) topicBean.getList()
						.get(position);
				IntentRedirect.layerLink(map.get("listid"), 1, map.get("chanel"),
						getActivity());
			}
		});
		mNewHouseListAdapter.notifyDataSetChanged();
		mContainerLayout.addView(layout);
	}

	/**
	 * Loads at most MAX_NUM rows and shows the toggle only when more exist. Its click handler
	 * reads the checked state before flipping it: unchecked loads every row, checked loads the
	 * first MAX_NUM. With 8 rows: 5 shown at first; a tap while unchecked shows all 8 and checks
	 * it, and the next tap goes back to 5. The toggle is GONE for MAX_NUM rows or fewer, so the
	 * handler's fixed loop only runs when at least MAX_NUM rows exist.
	 */
	private void showOrHide(final AppTopicBaseBean topicBean,
			final CheckedTextView showMoreInfo,
			final BaseListAdapter<LinkedHashMap<String, String>> adapter) {
		if(topicBean.getList() != null && topicBean.getList().size() >0){
			// Strictly greater: exactly 5 rows are all shown with the toggle hidden.
			if (topicBean.getList().size() > MAX_NUM) {
				for (int i = 0; i < MAX_NUM; i++) {
					adapter.add(topicBean.getList().get(i));
				}
				showMoreInfo.setVisibility(View.VISIBLE);
			}else{
				adapter.addAll(topicBean.getList());
				showMoreInfo.setVisibility(View.GONE);
			}
		}
		
		showMoreInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cleared first so the reload replaces the rows instead of appending to them.
				adapter.clear();
				if(showMoreInfo.isChecked()){
					for (int i = 0; i < MAX_NUM; i++) {
						adapter.add(topicBean.getList().get(i));
					}
				}else{
					adapter.addAll(topicBean.getList());
				}
				adapter.notifyDataSetChanged();
				// CheckedTextView does not toggle itself on click, so the state is flipped here,
				// after reloading, and the next tap takes the other branch.
				showMoreInfo.setChecked(!showMoreInfo.isChecked());
			}
		});
	}
	
	
	//新盘详情
	private void setNewHouseDetailContent(final AppTopicBaseBean topicBean) {
		LinearLayout layout = (LinearLayout) View.inflate(getActivity(),R.layout.topic_house_list, null);
		TextView topicTitle = (TextView) layout.findViewById(R.id.topic_title);
		if(!TextUtils.isEmpty(topicBean.getTitle())){
			topicTitle.setText(topicBean.getTitle());
		}else{
			layout.findViewById(R.id.topic_title_layout).setVisibility(View.GONE);
		}
		TopicListView listView = (TopicListView)layout.findViewById(R.id.topic_house_list);
		newHouseDetailAdapter=new TopicHouseDetailAdapter(getActivity(), 1);
		listView.setAdapter(newHouseDetailAdapter);
		// Detail blocks show every row, with no MAX_NUM cap or toggle.
		if(topicBean.getList()!=null && topicBean.getList().size()>0){
			newHouseDetailAdapter.addAll(topicBean.getList());
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LinkedHashMap<String, String> map = (LinkedHashMap<String, String>) topicBean.getList()
						.get(position);
				// New-house detail rows link by "houseId" with link type 1 and no channel.
				IntentRedirect.layerLink(map.get("houseId"), 1, null,getActivity());
			}
		});
		newHouseDetailAdapter.notifyDataSetChanged();
		mContainerLayout.addView(layout);
	}
	//二手房列表
	private void setResoldHouseListContent(final AppTopicBaseBean topicBean) {
		LinearLayout layout = (LinearLayout) View.inflate(getActivity(),R.layout.topic_house_list, null);
		
		TextView topicTitle = (TextView) layout.findViewById(R.id.topic_title);
		CheckedTextView showMoreInfo=(CheckedTextView) layout.findViewById(R.id.open_close_icon);
		if(!TextUtils.isEmpty(topicBean.getTitle())){
			topicTitle.setText(topicBean.getTitle());
		}else{
			layout.findViewById(R.id.topic_title_layout).setVisibility(View.GONE);
		}
		TopicListView listView = (TopicListView)layout.findViewById(R.id.topic_house_list);
		mResoldHouseListAdapter=new TopicResoldHouseListAdapter(getActivity(), isShowPic);
		listView.setAdapter(mResoldHouseListAdapter);
		
		
		showOrHide(topicBean, showMoreInfo, mResoldHouseListAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LinkedHashMap<String, String> map = (LinkedHashMap<String, String>) topicBean.getList()
						.get(position);
				// Resold list rows link by "id" with type 4, unlike resold detail rows, which use
				// "houseId".
				IntentRedirect.layerLink(map.get("id"), 4, null,getActivity());
			}
		});
		mResoldHouseListAdapter.notifyDataSetChanged();
		mContainerLayout.addView(layout);
	}

	//二手房详情
	private void setResoldHouseDetailContent(final AppTopicBaseBean topicBean) {
		LinearLayout layout = (LinearLayout) View.inflate(getActivity(),R.layout.topic_house_list, null);
		TextView topicTitle = (TextView) layout
				.findViewById(R.id.topic_title);
		if(!TextUtils.isEmpty(topicBean.getTitle())){
			topicTitle.setText(topicBean.getTitle());
		}else{
			layout.findViewById(R.id.topic_title_layout).setVisibility(View.GONE);
		}
		TopicListView listView = (TopicListView)layout.findViewById(R.id.topic_house_list);
		resoldHouseDetailAdapter=new TopicHouseDetailAdapter(getActivity(), 2);
		listView.setAdapter(resoldHouseDetailAdapter);
		if(topicBean.getList()!=null && topicBean.getList().size()>0){
			resoldHouseDetailAdapter.addAll(topicBean.getList());
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				LinkedHashMap<String, String> map = (LinkedHashMap<String, String>) topicBean.getList()
						.get(position);
				IntentRedirect.layerLink(map.get("houseId"), 4, null,
						getActivity());
			}
		});
		resoldHouseDetailAdapter.notifyDataSetChanged();
		mContainerLayout.addView(layout);
		
	}
	//滑动大图切换
	private void setSeriesContent(final AppTopicBaseBean topicBean) {
		LinearLayout layout = (LinearLayout) View.inflate(getActivity(),R.layout.item_topic_series_view, null);
		TextView topicTitle = (TextView) layout.findViewById(R.id.topic_title);
		// Only the title row is hidden; setText below still runs with the empty value.
		if(TextUtils.isEmpty(topicBean.getTitle())){
			layout.findViewById(R.id.title_layout).setVisibility(View.GONE);
		}
		topicTitle.setText(topicBean.getTitle());
		final ViewPagerCustomDuration mPager=(ViewPagerCustomDuration) layout.findViewById(R.id.pager);
		// Page changes animate over 1200 ms and the pager auto-advances every 3000 ms. The timer
		// starts here, before the adapter is set further down.
		mPager.setConsumeTouchEvent(true);
		mPager.setScrollDuration(1200);
		mPager.setTimeSpan(3 * 1000);
		mPager.startAutoFlowTimer();
		
		topicSeriesAdapter = new TopicSeriesAdapter(getActivity(),new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row comes from the pager's current item rather than the clicked view. It
				// matches the bean's list because the adapter holds that list's first rows in
				// order.
				int position = mPager.getCurrentItem();
				LinkedHashMap<String, String> map=(LinkedHashMap<String, String>) topicBean.getList().get(position);
				if(TextUtils.isEmpty(map.get("linkType")))
					return;
				
				// linkType must be numeric text for parseInt; only an empty or missing value is
				// skipped.
				IntentRedirect.layerLink(map.get("linkCont"),Integer.parseInt(map.get("linkType")), null,getActivity());
			}
		});
		final CirclePageIndicator mIndicator=(CirclePageIndicator) layout.findViewById(R.id.indicator);
		// Without pictures only the dots indicator is hidden; the pager still runs.
		if(!isShowPic)
			mIndicator.setVisibility(View.GONE);
		// 数据添加
		if (topicBean.getList() != null && topicBean.getList().size() > 0) {
			// Rows past SERIES_MAX_NUM are dropped, e.g. 11 rows give 8 pages.
			if (topicBean.getList().size() > SERIES_MAX_NUM) {
				for (int i = 0; i < SERIES_MAX_NUM; i++) {
					topicSeriesAdapter.addItem(topicBean.getList().get(i));
				}
			}else{
				topicSeriesAdapter.addAll(topicBean.getList());
			}
		}
		topicSeriesAdapter.notifyDataSetChanged();
		mPager.setAdapter(topicSeriesAdapter);
		// The indicator is bound after the pager has its adapter, so it can read the page count.
		mIndicator.setViewPager(mPager);
		mContainerLayout.addView(layout);
	}
	//文字内容段落
	private void setTextInfoContent(final AppTopicBaseBean topicBean) {
		LinearLayout layout=(LinearLayout) View.inflate(getActivity(), R.layout.item_topic_txt_content, null);
		TextView title = (TextView) layout.findViewById(R.id.topic_text_title);
		if(TextUtils.isEmpty(topicBean.getTitle())){
			layout.findViewById(R.id.title_layout).setVisibility(View.GONE);
		}
		title.setText(topicBean.getTitle());
		final ExpandableTextView content = (ExpandableTextView) layout.findViewById(R.id.topic_text_content);
		// The block has its own title row, so the ExpandableTextView's built-in title is hidden
		// when present.
		if(content.getTitleLayout()!=null)
			content.getTitleLayout().setVisibility(View.GONE);
		// Empty or missing content falls back to the no_topic_txt_info string.
		if(!TextUtils.isEmpty(topicBean.getContent()))
			content.setContent(topicBean.getContent());
		else
			content.setContent(getString(R.string.no_topic_txt_info));
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(topicBean.getLinkType()))
					return;
				
				// Same rule as the series block: a non-empty linkType must parse as an integer.
				IntentRedirect.layerLink(topicBean.getLinkCont(),Integer.parseInt(topicBean.getLinkType()), null,getActivity());
			}
		});
		mContainerLayout.addView(layout);
	}
	//单张大图
	private void setSingleImageContent(final AppTopicBaseBean topicBean) {
		LinearLayout layout = (LinearLayout) View.inflate(getActivity(),R.layout.item_topic_single_img, null);
		TextView title = (TextView) layout.findViewById(R.id.topic_title);
		if(TextUtils.isEmpty(topicBean.getTitle())){
			layout.findViewById(R.id.title_layout).setVisibility(View.GONE);
		}
		title.setText(topicBean.getTitle());
		HouseDraweeView imageView = (HouseDraweeView)layout.findViewById(R.id.topic_img);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		// With pictures off no URL is given, so the view only gets the default resource set below.
		if(isShowPic){
			imageView.setImageUrl(topicBean.getImageUrl());
		}
		imageView.setDefaultImageResId(R.drawable.bg_default_ad);
		imageView.setStretch(true);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(topicBean.getLinkType()))
					return;
				
				IntentRedirect.layerLink(topicBean.getLinkCont(),Integer.parseInt(topicBean.getLinkType()), null,getActivity());
			}
		});
		mContainerLayout.addView(layout);
	}

	@Override
    public void onResume() {
       	super.onResume();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
	
}
