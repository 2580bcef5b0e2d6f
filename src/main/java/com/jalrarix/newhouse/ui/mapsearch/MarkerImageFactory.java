/*
 * Builds map marker images for a property-search map, either as inflated Android views or as
 * Bitmaps drawn on a Canvas over a stretched nine-patch background. The bitmap builders measure
 * their text with a Paint and size the bitmap to the text plus padding, never narrower than the
 * background's intrinsic width. They then draw the background and the centred text. Background
 * drawables are loaded lazily into arrays indexed by a marker state's ordinal, and small icons are
 * decoded once into a cache keyed by resource id; all of these caches live as long as the factory
 * instance. Several bitmap builders catch any exception, log it and return null or the bitmap made
 * so far.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.District;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.RegionMap;
import com.jalrarix.taofang.net.model.DistrictPriceList;
import com.jalrarix.taofang.net.model.EducationIndex;
import com.jalrarix.taofang.net.model.SearchResultData;
import com.jalrarix.taofang.net.model.XQBlock;
import com.jalrarix.taofang.net.model.XQSchool;

import java.util.Random;

/**
 * Holds a Context for resources and inflation. Its lazy caches are never cleared, so what they
 * hold is fixed for the factory's lifetime.
 */
public class MarkerImageFactory {
	/**
	 * makeRegionDrawable picks with nextInt(3), so it only ever draws indices 0 to 2 of these four
	 * backgrounds.
	 */
	private static final int[] REGION_ICONS = new int[] {
			R.drawable.bg_region_blue, R.drawable.bg_region_green,
			R.drawable.bg_region_red, R.drawable.bg_region_yellow };
	/**
	 * Three-entry arrays like this one are indexed by MarkerState.ordinal(), so the ordinal passed
	 * in must be 0, 1 or 2.
	 */
	private static final int[] BLOCK_ICONS_TREND = new int[] {// 小区走势图总价
	R.drawable.bg_house_block_normal, R.drawable.bg_house_block_read,
			R.drawable.bg_house_block_selected };
	private static final int[] BLOCK_ICONS = new int[] {// 小区地图
	R.drawable.bg_house_block_sell_normal, R.drawable.bg_newhouse_block_read,
			R.drawable.bg_house_block_sell_selected };
	private static final int[] BLOCK_ICONS_RENT = new int[] { // 租房走势图
	R.drawable.bg_house_block_rent_normal, R.drawable.bg_newhouse_block_read,
			R.drawable.bg_house_block_rent_selected };
	private static final int[] HOUSE_ICONS = new int[] {
			R.drawable.bg_newhouse_block_normal,
			R.drawable.bg_newhouse_block_read,
			R.drawable.bg_newhouse_block_selected };
	/**
	 * Used for maptype 14 and by the _kft builder; its second and third entries are the same
	 * resource, so those two states look alike.
	 */
	private static final int[] KFT_HOUSE_ICONS = new int[] {
			R.drawable.kft_map_orange_bg_normal,
			R.drawable.kft_map_orange_bg_selected,
			R.drawable.kft_map_orange_bg_selected };
	private static final int[] XQDT_BLOCK_ICONS = new int[] {
			R.drawable.img_xqdt_map_red, R.drawable.img_xqdt_map_red,
			R.drawable.img_xqdt_map_red };

	/**
	 * In this set only the third state uses a different resource.
	 */
	private static final int[] XQDT_SCHOOL_ICONS = new int[] {
			R.drawable.img_xqdt_map_black, R.drawable.img_xqdt_map_black,
			R.drawable.img_xqdt_map_green };

	private Context mContext;
	private Random mRandom = new Random();
	/**
	 * Each drawable array stays null until first use and is then filled once, and later calls
	 * return the same instances. That is why every builder resets a drawable's bounds before
	 * drawing it.
	 */
	private NinePatchDrawable regionDrawables[] = null;
	private NinePatchDrawable blockDrawables[] = null;
	private NinePatchDrawable schoolDrawables[] = null;
	private NinePatchDrawable houseDrawables[] = null;
	/**
	 * Decoded icon bitmaps keyed by drawable resource id; 5 is only the initial capacity.
	 */
	private SparseArray<Bitmap> mCachedIcons = new SparseArray<Bitmap>(5);

	/**
	 * Passed to ViewUtil.dip2pix to turn dp values into pixels for padding, font sizes and text
	 * baselines.
	 */
	private DisplayMetrics mDisplayMetrics;

	public MarkerImageFactory(Context context) {
		mContext = context;
		mDisplayMetrics = context.getResources().getDisplayMetrics();
	}

	/**
	 * Loads all four region backgrounds on the first call; index must lie within 0 to 3.
	 */
	protected NinePatchDrawable getRegionDrawable(int index) {
		if (regionDrawables == null) {
			regionDrawables = new NinePatchDrawable[REGION_ICONS.length];
			for (int i = 0; i < regionDrawables.length; i++) {
				regionDrawables[i] = (NinePatchDrawable) mContext
						.getResources().getDrawable(REGION_ICONS[i]);
			}
		}
		return regionDrawables[index];
	}

	/**
	 * maptype is read only on the first call, while blockDrawables is still null. After that every
	 * maptype gets the set loaded then, so a factory that mixes block map types draws whichever
	 * set came first.
	 */
	protected NinePatchDrawable getBlockDrawable(int index, int maptype) {
		if (blockDrawables == null) {
			// maptype 12 selects BLOCK_ICONS, 17 and 18 the two XQDT sets, 15 and 16 the trend
			// set, and any other value the rent set.
			if (12 == maptype) {
				// 小区地图
				blockDrawables = new NinePatchDrawable[BLOCK_ICONS.length];
				for (int i = 0; i < blockDrawables.length; i++) {
					blockDrawables[i] = (NinePatchDrawable) mContext
							.getResources()
							.getDrawable(BLOCK_ICONS[i]);
				}
			} else if (17 == maptype) {
				// 小区地图 的学校
				blockDrawables = new NinePatchDrawable[XQDT_SCHOOL_ICONS.length];
				for (int i = 0; i < blockDrawables.length; i++) {
					blockDrawables[i] = (NinePatchDrawable) mContext
							.getResources()
							.getDrawable(XQDT_SCHOOL_ICONS[i]);
				}

			} else if (18 == maptype) {
				// 小区地图 的小区
				blockDrawables = new NinePatchDrawable[XQDT_BLOCK_ICONS.length];
				for (int i = 0; i < blockDrawables.length; i++) {
					blockDrawables[i] = (NinePatchDrawable) mContext
							.getResources()
							.getDrawable(XQDT_BLOCK_ICONS[i]);
				}
			} else if (15 == maptype) {
				// 小区走势图列表 小区
				blockDrawables = new NinePatchDrawable[BLOCK_ICONS_TREND.length];
				for (int i = 0; i < blockDrawables.length; i++) {
					blockDrawables[i] = (NinePatchDrawable) mContext
							.getResources().getDrawable(BLOCK_ICONS_TREND[i]);
				}
			} else if (16 == maptype) {
				// 小区走势图列表 小区
				blockDrawables = new NinePatchDrawable[BLOCK_ICONS_TREND.length];
				for (int i = 0; i < blockDrawables.length; i++) {
					blockDrawables[i] = (NinePatchDrawable) mContext
							.getResources().getDrawable(BLOCK_ICONS_TREND[i]);
				}
			} else {
				// 小区走势图列表 租房
				blockDrawables = new NinePatchDrawable[BLOCK_ICONS_RENT.length];
				for (int i = 0; i < blockDrawables.length; i++) {
					blockDrawables[i] = (NinePatchDrawable) mContext
							.getResources().getDrawable(BLOCK_ICONS_RENT[i]);
				}
			}

		}
		return blockDrawables[index];
	}

	/**
	 * houseDrawables is shared with getHouseDrawable_kft, so whichever of the two runs first
	 * decides whether the KFT or the normal set is loaded. Once the array exists, mapType is
	 * ignored.
	 */
	protected NinePatchDrawable getHouseDrawable(int mapType, int index) {
		if (houseDrawables == null) {
			houseDrawables = new NinePatchDrawable[HOUSE_ICONS.length];
			for (int i = 0; i < houseDrawables.length; i++) {
				if (mapType == 14) {
					houseDrawables[i] = (NinePatchDrawable) mContext
							.getResources().getDrawable(KFT_HOUSE_ICONS[i]);
				} else {
					houseDrawables[i] = (NinePatchDrawable) mContext
							.getResources().getDrawable(HOUSE_ICONS[i]);
				}
			}
		}
		return houseDrawables[index];
	}

	/**
	 * Fills the same lazy array as getHouseDrawable, with the KFT set, only if nothing has loaded
	 * it yet.
	 */
	protected NinePatchDrawable getHouseDrawable_kft(int index) {
		if (houseDrawables == null) {
			houseDrawables = new NinePatchDrawable[KFT_HOUSE_ICONS.length];
			for (int i = 0; i < houseDrawables.length; i++) {
				houseDrawables[i] = (NinePatchDrawable) mContext
						.getResources().getDrawable(KFT_HOUSE_ICONS[i]);
			}
		}
		return houseDrawables[index];
	}

	/**
	 * Decodes the resource on a cache miss and stores the result under its id, so each icon is
	 * normally decoded once per factory.
	 */
	protected Bitmap getCachedIcon(int resid) {
		Bitmap bitmap = mCachedIcons.get(resid);

		if (bitmap == null) {
			bitmap = BitmapFactory
					.decodeResource(mContext.getResources(), resid);
			mCachedIcons.put(resid, bitmap);
		}

		return bitmap;
	}
	
	
	public View makeNewDistrictView(District district){
		// Inflated with a null root, so the layout's root layout parameters are not applied.
		View makerView = LayoutInflater.from(mContext).inflate(
				R.layout.map_district_marker, null);
		TextView textNum =(TextView)makerView.findViewById(R.id.tv_house_num);
		TextView textName =(TextView)makerView.findViewById(R.id.tv_district_name);
		textNum.setText(district.getPrj_num());
		textName.setText(district.getDist());
		return makerView;
	}
	
	public View makeSecondDistrictView(RegionMap regionMap){
		View makerView = LayoutInflater.from(mContext).inflate(
				R.layout.map_second_district_marker, null);
		
		TextView textName =(TextView)makerView.findViewById(R.id.tv_district_name);
		textName.setText(regionMap.getA_name());
		
		TextView textNum =(TextView)makerView.findViewById(R.id.tv_house_num);
		textNum.setText(String.valueOf(regionMap.getA_house_count()));
		
		// Makes the count label square, with its side taken from getWidth, so a longer count gives
		// a larger badge.
		ViewGroup.LayoutParams lp = textNum.getLayoutParams();
		lp.height=getWidth(String.valueOf(regionMap.getA_house_count()));
		lp.width=lp.height;
		return makerView;
	}
	
	public View makeEducationIndexView(EducationIndex eduIndex){
		View makerView = LayoutInflater.from(mContext).inflate(
				R.layout.map_education_district_marker, null);
		
		TextView textName =(TextView)makerView.findViewById(R.id.tv_district_name);
		RatingBar ratingBar = (RatingBar)makerView.findViewById(R.id.rating_bar);
		textName.setText(eduIndex.getName());
		
		// Grade stays 1 when getGrade() is null or not a number, because parseDouble throws and
		// the catch keeps the default. Values above 5 are capped, so "7.5" shows 5 stars and "abc"
		// shows 1.
		double grade=1;
		try{
			grade = Double.parseDouble(eduIndex.getGrade());
		}catch(Exception e){
			// keep the default grade
		}
		
		ratingBar.setRating(grade > 5.0 ? 5.0f : (float) grade);
		
		return makerView;
	}
	
	public View makeXQDTSchoolView(int mapType, MarkerState state, XQSchool school){
		View makerView = LayoutInflater.from(mContext).inflate(
				R.layout.map_xqdt_school_marker, null);
		//根据类型设置样式
		NinePatchDrawable drawable = getBlockDrawable(state.ordinal(), mapType);
		makerView.setBackgroundDrawable(drawable);
		
		TextView textName =(TextView)makerView.findViewById(R.id.school_name);
		View famous = makerView.findViewById(R.id.school_famous);
		textName.setText(school.getSchoolname());
		// Only the exact string "1" shows the fame badge. Any other value, null included, hides it
		// with GONE so it takes no space.
		if ("1".equals(school.getFame_school()))
		{
			famous.setVisibility(View.VISIBLE);
		} else
		{
			famous.setVisibility(View.GONE);
		}
		return makerView;
	}
	
	
	
	public View makeXQDTBlockView(int mapType, MarkerState state, XQBlock school){
		View makerView = LayoutInflater.from(mContext).inflate(
				R.layout.map_xqdt_block_marker, null);
		//根据类型设置样式
		NinePatchDrawable drawable = getBlockDrawable(state.ordinal(), mapType);
		makerView.setBackgroundDrawable(drawable);
		
		TextView textName =(TextView)makerView.findViewById(R.id.block_name);
		TextView houseCount =(TextView)makerView.findViewById(R.id.house_count);
		TextView unitPrice =(TextView)makerView.findViewById(R.id.unit_price);
		textName.setText(school.getBlockname());
		houseCount.setText(school.getSellcount()+"套");
		unitPrice.setText(school.getAverprice()+"元/㎡");
		

		return makerView;
	}
	
	/**
	 * Returns 0 for null or empty input. Otherwise it measures each character at 12sp and returns
	 * the first character's width plus the total, doubling the total for a single character: for
	 * "8" with a 10px glyph, 10 + 20 = 30; for "123" with 10px glyphs, 10 + 30 = 40.
	 */
	private int getWidth(String numStr){
		int width =0;
		if(!TextUtils.isEmpty(numStr)){
			float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
			float fontSize = 12 * fontScale + 0.5f;
			
			Paint paint = new Paint();
			paint.setTextSize(fontSize);
			int num = numStr.length();
			float[] widths = new float[num];
			float toatlWidth=0;
			paint.getTextWidths(numStr, widths);

			for(int i =0;i<num;i++){
				toatlWidth += widths[i];
			}
			if(num<2)toatlWidth=toatlWidth+toatlWidth;

			width = (int)(widths[0]+toatlWidth);
		}

		return width;
	}

	/**
	 * Draws a square district marker with the name above the count, both white and centred. The
	 * side is the larger of the widest text plus two paddings and the two text heights plus three
	 * paddings. Example with 4px padding, name 40x12 and count 20x12: width 48, height 36, side
	 * 48, offset (48-36)/2 = 6, name baseline 6+4+12 = 22, count baseline 6+8+24 = 38.
	 */
	public Bitmap makeNewDistrictDrawable(District district){
		int padding = ViewUtil.dip2pix(mDisplayMetrics, 4);
		try
		{
			// Returns null without drawing when there is no district name. A null project count
			// throws inside the try and is logged, which also gives null.
			if (district == null || TextUtils.isEmpty(district.getDist()))
			{
				return null;
			}
			LayoutInflater.from(mContext).inflate(
					R.layout.map_district_marker, null);
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.map_region_shape);
			String textName = district.getDist();
			String textNum = district.getPrj_num();

			Paint fontPaint = new Paint();
			int fontSize = ViewUtil.dip2pix(mDisplayMetrics, 12);
			fontPaint.setTextSize(fontSize);
			fontPaint.setAntiAlias(true);
			fontPaint.setColor(Color.WHITE);

			Rect rectName = new Rect();
			Rect rectNum = new Rect();
			fontPaint.getTextBounds(textName, 0, textName.length(), rectName);
			fontPaint.getTextBounds(textNum, 0, textNum.length(), rectNum);
			
			Bitmap bitmap;
			int width = (rectName.width()>rectNum.width()?rectName.width():rectNum.width())+padding*2;

			int height = rectName.height()+rectNum.height()+padding*3 ;
			width = (width > height ? width : height);
			bitmap = Bitmap.createBitmap(width, width,
					Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, width, width);
			drawable.draw(canvas);
	
			canvas.drawText(textName,
					(width - rectName.width()) / 2, (width-height)/2+padding+rectName.height(),
					fontPaint);
			canvas.drawText(textNum,
					(width - rectNum.width()) / 2, (width-height)/2+padding+padding+rectName.height()+rectNum.height(),
					fontPaint);
	
			return bitmap;
		} catch (Exception e)
		{
			CorePreferences.ERROR("Failed to generate bitmap marker.", e);
		}
		return null;
	} 
	
	
	
	/**
	 * 制作行政区图标
	 */
	public Bitmap makeRegionDrawable(int maptype,RegionMap regionItem) {
		// Draws a region marker at the background's intrinsic height: a white count with its unit
		// in the upper band, and the first two characters of the region name in black below. Width
		// is the count text plus two 10dp paddings, never less than the background's intrinsic
		// width.
		int padding = ViewUtil.dip2pix(mDisplayMetrics, 10);
		try {
			if (regionItem == null
					|| TextUtils.isEmpty(regionItem.getA_name())) {
				return null;
			}
			// The colour is random per call, so the same region may change colour each time it is
			// redrawn.
			NinePatchDrawable drawable = getRegionDrawable(mRandom.nextInt(3));
			String textTitle = regionItem.getA_house_count() + "";
			String unit = "";
			// maptype 11 appends "个楼盘", 12, 13 and 15 append "个小区", and any other maptype leaves
			// the bare number.
			if(maptype==11)unit="个楼盘";
			else if(maptype==12||maptype==13||maptype==15)
				unit="个小区";
			
			textTitle += unit;
			String r_name = regionItem.getA_name();

			Bitmap bitmap;
			int dwidth = drawable.getIntrinsicWidth();
			int dHeight = drawable.getIntrinsicHeight();
			Paint fontPaint = new Paint();

			int fontSize = ViewUtil.dip2pix(mDisplayMetrics, 10);
			fontPaint.setTextSize(fontSize);
			fontPaint.setAntiAlias(true);
			fontPaint.setColor(Color.WHITE);

			Rect rect = new Rect();
			fontPaint.getTextBounds(textTitle, 0, textTitle.length(), rect);

			int fwidth = rect.width();

			int bwidth = fwidth + padding * 2;
			bwidth = (bwidth < dwidth ? dwidth : bwidth);

			bitmap = Bitmap.createBitmap(bwidth, dHeight,
					Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, bwidth, dHeight);
			drawable.draw(canvas);

			// A baseline of (26/107 of the height + text height) / 2 centres the count vertically
			// in the top 26/107 of the background; for a 107px background and 10px text it lands
			// at 18.
			canvas.drawText(textTitle,
					(bwidth - rect.width()) / 2, (dHeight * 26 / 107f + rect
							.height()) / 2f, fontPaint);
			// The colour changes only after the first drawText, so the count stays white and only
			// the name is black.
			fontPaint.setColor(Color.BLACK);
			if (!TextUtils.isEmpty(r_name)) {
				if (r_name.length() > 2) {
					r_name = r_name.substring(0, 2);
				}
				fontPaint.getTextBounds(r_name, 0, r_name.length(), rect);
				fwidth = rect.width();
				// The rect now holds the name's bounds. The name is centred in the band from
				// 40/107 to 76/107 of the height: with 107px and 10px text the baseline is 40 +
				// (36 + 10) / 2 = 63.
				canvas.drawText(r_name,
						(bwidth - fwidth) / 2,
						dHeight * 40 / 107f
								+ (dHeight * 36 / 107f + rect.height()) / 2f,
						fontPaint);
			}

			return bitmap;
		} catch (Exception e) {
			CorePreferences.ERROR("Failed to generate bitmap marker.", e);
		}
		return null;

	}
	
	
	/**
	 * Renders a price overlay by inflating a layout, filling it and drawing it off-screen into the
	 * view's drawing cache. Level "block" switches to the block background and shows the item's
	 * name; any other level, null included, shows its district.
	 */
	public Bitmap makeCFJRegionDrawable(String level,SearchResultData regionItem) {
		
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.cfj_map_overlayout_layout, null);
		TextView name =(TextView)view.findViewById(R.id.name);
		TextView priceInfo =(TextView)view.findViewById(R.id.price_info);
		LinearLayout layout =(LinearLayout)view.findViewById(R.id.layout_main);
		if("block".equals(level)){
			layout.setBackgroundResource(R.drawable.bg_cfj_map_block);
			name.setText(regionItem.getName());
		}else{
			name.setText(regionItem.getDistrict());
		}

		String text = regionItem.getPrice()+"元/㎡   ";
		String price =text;
		SpannableStringBuilder style;
		// A positive hb appends an up arrow and the percentage, a negative one a down arrow and
		// the absolute value, and zero adds nothing. The colour span covers only the arrow at
		// index text.length(): price 30000 with hb 2.5 gives "30000元/㎡   ↑ 2.5%" with a red arrow.
		if(regionItem.getHb()>0d){
			price+="↑ "+String.valueOf(regionItem.getHb())+"%";
			
			style=new SpannableStringBuilder(price);   
			style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_red_color)),text.length(),text.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   

		}else if(regionItem.getHb()<0d){
			price+="↓ "+String.valueOf(Math.abs(regionItem.getHb()))+"%";
			style=new SpannableStringBuilder(price);   
			style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_blue_color)),text.length(),text.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   

		}else{
			style=new SpannableStringBuilder(price);   
		}
		priceInfo.setText(style);

		view.setDrawingCacheEnabled(false);
		// Measuring with UNSPECIFIED in both directions lets the view take its natural size. The
		// layout call gives it those bounds, without which buildDrawingCache would have no size to
		// draw. The returned bitmap is the view's own cache.
		view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();

	}
	
	/**
	 * Renders off-screen the same way as makeCFJRegionDrawable. Every "区" is removed from the
	 * district name before the current price and unit are appended, so "X区" with 30000 gives
	 * "X30000元/㎡".
	 */
	public Bitmap makeCFJHomeRegionDrawable(DistrictPriceList regionItem) {
		
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.cfj_map_home_overlayout, null);
		TextView content =(TextView)view.findViewById(R.id.content);
		String price =regionItem.getDistrict().replace("区", "")+regionItem.getCurrent_price()+"元/㎡";
		content.setText(price);

		view.setDrawingCacheEnabled(false);
		view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();

	}
	
	/**
	 * 制作楼盘的图标,文字居中显示
	 */
	public Bitmap makeHouseDrawable(int maptype, MarkerState state, House house) {
		// Returns null for a missing house or empty id. Otherwise it delegates, so maptype only
		// affects which background set getHouseDrawable loads.
		if (house == null || TextUtils.isEmpty(house.getH_id())) {
			return null;
		}
		return makeHouseDrawableNormal(maptype,state,house);
	}

	/**
	 * 制作楼盘的图标,文字居中显示
	 */
	public Bitmap makeHouseDrawable_kft(MarkerState state, House house) {
		// Single-line marker with the KFT background set and the name centred in white at a 15dp
		// baseline. House and name are not checked for null; a failure is logged, and the method
		// returns null, or the bitmap if it was already created.
		Bitmap bitmap = null;
		try {
			int padding = ViewUtil.dip2pix(mDisplayMetrics, 10);

			String h_name = house.getH_name();

			NinePatchDrawable drawable = getHouseDrawable_kft(state.ordinal());

			int dwidth = drawable.getIntrinsicWidth();
			int dHeight = drawable.getIntrinsicHeight();

			Paint fontPaint = new Paint();
			fontPaint.setTextSize(ViewUtil.dip2pix(mDisplayMetrics, 12));
			fontPaint.setAntiAlias(true);
			fontPaint.setColor(Color.WHITE);

			Rect rect = new Rect();
			fontPaint.getTextBounds(h_name, 0, h_name.length(), rect);

			int fwidth = rect.width();

			int bwidth = fwidth + padding * 2;
			bwidth = Math.max(bwidth, dwidth);

			bitmap = Bitmap.createBitmap(bwidth, dHeight,
					Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, bwidth, dHeight);
			drawable.draw(canvas);

			int x = (bwidth - fwidth) / 2;
			canvas.drawText(h_name, x, ViewUtil.dip2pix(mDisplayMetrics, 15),
					fontPaint);
		} catch (Exception e) {
			CorePreferences.ERROR("", e);
		}
		return bitmap;
	}

	/**
	 * Same layout as the _kft builder, but metro and school icons may come before the name. The
	 * content width adds the icon width plus 6px spacing for each icon shown, and the icons and
	 * text are centred together as one run.
	 */
	public Bitmap makeHouseDrawableNormal(int maptype, MarkerState state,
			House house) {
		Bitmap bitmap = null;
		try {
			int padding = ViewUtil.dip2pix(mDisplayMetrics, 10);
			int iconSpacing = 6;

			String h_name = house.getH_name();

			// A flag shows its icon only when it equals the string "1".
			boolean showMetro = "1".equals(house.getH_metro());
			boolean showSchool = "1".equals(house.getH_school());
			NinePatchDrawable drawable = getHouseDrawable(maptype, state.ordinal());

			Bitmap metroIcon = getCachedIcon(R.drawable.icon_metro_house);
			Bitmap schoolIcon = getCachedIcon(R.drawable.ico_school_house);
			int dwidth = drawable.getIntrinsicWidth();
			int dHeight = drawable.getIntrinsicHeight();

			Paint fontPaint = new Paint();
			fontPaint.setTextSize(ViewUtil.dip2pix(mDisplayMetrics, 12));
			fontPaint.setAntiAlias(true);
			fontPaint.setColor(Color.WHITE);

			Rect rect = new Rect();
			fontPaint.getTextBounds(h_name, 0, h_name.length(), rect);

			int fwidth = rect.width();

			if (showMetro) {
				fwidth += iconSpacing;
				fwidth += metroIcon.getWidth();
			}

			if (showSchool) {
				fwidth += iconSpacing;
				fwidth += schoolIcon.getWidth();
			}

			int bwidth = fwidth + padding * 2;
			bwidth = Math.max(bwidth, dwidth);

			bitmap = Bitmap.createBitmap(bwidth, dHeight,
					Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, bwidth, dHeight);
			drawable.draw(canvas);

			// Example with text 60px, both icons 20px, padding 20px and intrinsic width 100:
			// fwidth = 60 + 26 + 26 = 112 and bwidth = 152, so the icons start at 20 and 46 and
			// the name at 72.
			float x = (bwidth - fwidth) / 2;
			if (showMetro) {
				// Icons sit a fixed 8px from the top, in pixels rather than dp, unlike the dp text
				// baseline.
				canvas.drawBitmap(metroIcon, x, 8f, null);
				x += metroIcon.getWidth() + iconSpacing;
			}

			if (showSchool) {
				canvas.drawBitmap(schoolIcon, x, 8f, null);
				x += schoolIcon.getWidth() + iconSpacing;
			}

			canvas.drawText(h_name, x, ViewUtil.dip2pix(mDisplayMetrics, 15),
					fontPaint);
		} catch (Exception e) {
			CorePreferences.ERROR("", e);
		}
		return bitmap;
	}

	/**
	 * 制作小区的图标
	 */
	public Bitmap makeBlockDrawable(int maptype, MarkerState state, Block block) {
		// maptype 15 goes to the two-line trend marker; every other value, 16 included, goes to
		// the single-line marker.
		if(maptype==15){
			return makeBlockDrawableTrend(maptype, state, block);
		}
		else {
			return makeBlockDrawableNormal(maptype, state, block);
		}
	}
	
	/**
	 * Two-line block marker, with the name at a 15dp baseline and the average sell price 10dp
	 * above the bottom, both centred. It has no try block, so exceptions reach the caller; it
	 * returns null only for a missing block or an empty id.
	 */
	public Bitmap makeBlockDrawableTrend(int maptype, MarkerState state, Block block) {
		int padding = ViewUtil.dip2pix(mDisplayMetrics, 10);
		if (block == null || TextUtils.isEmpty(block.getId())) {
			return null;
		}

		Bitmap bitmap;

		NinePatchDrawable drawable = getBlockDrawable(state.ordinal(), maptype);

		String b_name = block.getBlockname();

		int dwidth = drawable.getIntrinsicWidth();
		int dHeight = drawable.getIntrinsicHeight();
		Paint fontPaint = new Paint();

		fontPaint.setTextSize(ViewUtil.dip2pix(mDisplayMetrics, 10));
		fontPaint.setAntiAlias(true);
		fontPaint.setColor(Color.WHITE);

		Rect fontRect = new Rect();

		fontPaint.getTextBounds(b_name, 0, b_name.length(), fontRect);
		int nameStrWidth = fontRect.width() + padding * 2;
		nameStrWidth = (nameStrWidth < dwidth ? dwidth : nameStrWidth);

		bitmap = Bitmap.createBitmap(nameStrWidth, dHeight,
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, nameStrWidth, dHeight);
		drawable.draw(canvas);

		canvas.drawText(b_name,
				(nameStrWidth - fontRect.width()) / 2,
				ViewUtil.dip2pix(mDisplayMetrics, 15), fontPaint);

		// Only the price line changes colour by state: READ is grey, PRESSED red and NORMAL the
		// menu_3 colour, while any other state keeps white.
		switch (state) {
		case READ:
			fontPaint.setColor(Color.GRAY);
			break;
		case PRESSED:
			fontPaint.setColor(Color.RED);
			break;
		case NORMAL:
			fontPaint.setColor(mContext.getResources().getColor(R.color.menu_3));
			break;
		default:
			break;
		}

		String text = block.getSellaverprice() + "元/平";
		// Centres with measureText, the advance width of the price string, rather than the bounds
		// used for the name.
		canvas.drawText(text,
				(nameStrWidth - fontPaint.measureText(text)) / 2f, dHeight
				- ViewUtil.dip2pix(mDisplayMetrics, 10), fontPaint);

		return bitmap;
	}
	
	public Bitmap makeBlockDrawableNormal(int maptype, MarkerState state, Block block) {
		
		Bitmap bitmap = null;
		try {
			int padding = ViewUtil.dip2pix(mDisplayMetrics, 10);

			String h_name;

			// maptype 12 and 15 show sell count and average price as a whole number; all other
			// maptypes show the name and the rent count.
			if (maptype != 12 && maptype != 15) {
				h_name  = String.format("%s | %s套", block.getBlockname(), block.getRentcount());
			} else {
				String averagePrice = block.getSellaverprice();
				// The price is cut at the first '.', dropping the decimals without rounding, so
				// "12345.67" becomes "12345". A null price passes through, and String.format
				// prints it as "null".
				if (averagePrice != null && averagePrice.indexOf('.') != -1) {
					averagePrice = averagePrice.substring(0,
														  averagePrice.indexOf('.'));
				}
				h_name = String.format("%s套 | %s元", block.getSellcount(),
						averagePrice);
			}

			NinePatchDrawable drawable = getBlockDrawable(state.ordinal(), maptype);

			int dwidth = drawable.getIntrinsicWidth();
			int dHeight = drawable.getIntrinsicHeight();

			Paint fontPaint = new Paint();
			fontPaint.setTextSize(ViewUtil.dip2pix(mDisplayMetrics, 12));
			fontPaint.setAntiAlias(true);
			fontPaint.setColor(Color.WHITE);

			Rect rect = new Rect();
			fontPaint.getTextBounds(h_name, 0, h_name.length(), rect);

			int fwidth = rect.width();

			// Width is the text plus 10dp padding on each side, never below the intrinsic width.
			// Height is always the intrinsic height, so the nine-patch stretches only
			// horizontally.
			int bwidth = fwidth + padding * 2;
			bwidth = Math.max(bwidth, dwidth);

			bitmap = Bitmap.createBitmap(bwidth, dHeight,
					Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, bwidth, dHeight);
			drawable.draw(canvas);

			int x = (bwidth - fwidth) / 2;
			canvas.drawText(h_name, x, ViewUtil.dip2pix(mDisplayMetrics, 15),
					fontPaint);
		} catch (Exception e) {
			CorePreferences.ERROR("", e);
		}
		return bitmap;
	}

}
