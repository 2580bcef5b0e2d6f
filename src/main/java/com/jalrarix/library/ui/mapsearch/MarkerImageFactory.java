/*
 * Builds marker images for a map search screen from district, region, street, station, school,
 * block and house data. Some methods inflate a layout and return the filled-in View. Others draw a
 * nine-patch background and white text straight onto an ARGB_4444 bitmap sized to fit the text, or
 * render an inflated layout into its drawing cache. Backgrounds come from NinePatchDrawable arrays
 * indexed by MarkerState ordinal and filled on first use, and small icons come from a per-resource
 * bitmap cache; all of these live as long as the factory. An int type code passed as w or loadType
 * chooses which counts, prices and backgrounds appear.
 */
package com.jalrarix.library.ui.mapsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.District;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.RegionMap;
import com.jalrarix.newhouse.model.SecondMapStreet;
import com.jalrarix.taofang.net.model.DistrictPriceList;
import com.jalrarix.taofang.net.model.EducationIndex;
import com.jalrarix.taofang.net.model.SearchResultData;
import com.jalrarix.taofang.net.model.Station;
import com.jalrarix.taofang.net.model.XQBlock;
import com.jalrarix.taofang.net.model.XQSchool;

import java.util.Random;

public class MarkerImageFactory {
    private Context mContext;
    /**
     * Kept from the constructor so every dip-to-pixel conversion below uses this context's screen
     * density.
     */
    private DisplayMetrics mDisplayMetrics;
    /**
     * Only used to pick a region background, so the same region may get a different colour each
     * time it is drawn.
     */
    private Random mRandom = new Random();
    /**
     * Four region backgrounds, but makeRegionDrawable picks its index with nextInt(3), so it only
     * ever draws the first three.
     */
    private static final int[] REGION_ICONS = {
            R.drawable.bg_region_blue, R.drawable.bg_region_green,
            R.drawable.bg_region_red, R.drawable.bg_region_yellow,
    };
    /**
     * Each block and house array below has three entries, indexed by MarkerState ordinal, so a
     * state whose ordinal is 3 or more would go past the end.
     */
    private static final int[] BLOCK_ICONS_TREND = {
            R.drawable.bg_house_block_normal, R.drawable.bg_house_block_read, R.drawable.bg_house_block_selected
    };
    private static final int[] BLOCK_ICONS = {
            R.drawable.bg_house_block_sell_normal, R.drawable.bg_newhouse_block_read, R.drawable.bg_house_block_sell_selected
    };
    private static final int[] BLOCK_ICONS_RENT = {
            R.drawable.bg_house_block_rent_normal, R.drawable.bg_house_block_rent_read, R.drawable.bg_house_block_rent_selected
    };
    private static final int[] HOUSE_ICONS = {
            R.drawable.bg_newhouse_block_normal, R.drawable.bg_house_block_new_read, R.drawable.bg_newhouse_block_selected
    };
    private static final int[] KFT_HOUSE_ICONS = {
            R.drawable.kft_map_orange_bg_normal, R.drawable.kft_map_orange_bg_selected, R.drawable.kft_map_orange_bg_selected
    };
    /**
     * All three states share one image, so block markers from this set look the same whatever
     * their state.
     */
    private static final int[] XQDT_BLOCK_ICONS = {
            R.drawable.img_xqdt_map_red, R.drawable.img_xqdt_map_red, R.drawable.img_xqdt_map_red
    };
    /**
     * The first two states share the black image and only the third one differs.
     */
    private static final int[] XQDT_SCHOOL_ICONS = {
            R.drawable.img_xqdt_map_black, R.drawable.img_xqdt_map_black, R.drawable.img_xqdt_map_green
    };
    
    /**
     * These arrays start null and are filled by the getters on first use; they stay filled for the
     * factory's lifetime.
     */
    private NinePatchDrawable[] mRegionDrawables = null;
    /**
     * Filled by getBlockDrawable from the icon set that its first caller's w selects; later calls
     * reuse that set whatever w they pass.
     */
    private NinePatchDrawable[] mBlockDrawables = null;
    private NinePatchDrawable[] mSchoolDrawables = null;
    /**
     * Shared by getHouseDrawable and getHouseDrawable_kft, so whichever of the two runs first
     * decides the images both of them return.
     */
    private NinePatchDrawable[] mHouseDrawables = null;
    /**
     * Keyed by drawable resource id, with an initial capacity of 5; entries are never evicted.
     */
    private SparseArray<Bitmap> mCachedIcons = new SparseArray<Bitmap>(5);
    
    /**
     * Holds the context for layout inflation and resource lookups, so the factory should be used
     * on the thread that owns those views.
     */
    public MarkerImageFactory(Context context) {
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
    }
    
    /**
     * Decodes all four region backgrounds on the first call, then returns the cached one at index
     * state; state must be between 0 and 3.
     */
    protected NinePatchDrawable getRegionDrawable(int state) {
        if (mRegionDrawables == null) {
            mRegionDrawables = new NinePatchDrawable[REGION_ICONS.length];
            for (int i = 0; i < mRegionDrawables.length; ++i) {
                mRegionDrawables[i] = (NinePatchDrawable)mContext.getResources().getDrawable(REGION_ICONS[i]);
            }
        }
        return mRegionDrawables[state];
    }
    
    /**
     * Chooses the icon set from w only while mBlockDrawables is still null: 12 gives the sell set,
     * 17 the school set, 18 the XQDT block set, 15 or 16 the trend set, and any other value the
     * rent set. After that, state alone indexes the cached array.
     */
    protected NinePatchDrawable getBlockDrawable(int state, int w) {
        if (mBlockDrawables == null) {
        	if(w==12){
        		mBlockDrawables = new NinePatchDrawable[BLOCK_ICONS.length];
                for (int i = 0; i < mBlockDrawables.length; ++i) {
                	mBlockDrawables[i] = (NinePatchDrawable)mContext.getResources().getDrawable(BLOCK_ICONS[i]);
                }
        	}else if(w==17){
        		mBlockDrawables = new NinePatchDrawable[XQDT_SCHOOL_ICONS.length];
                for (int i = 0; i < mBlockDrawables.length; ++i) {
                	mBlockDrawables[i] = (NinePatchDrawable)mContext.getResources().getDrawable(XQDT_SCHOOL_ICONS[i]);
                }
        	}else if(w==18){
        		mBlockDrawables = new NinePatchDrawable[XQDT_BLOCK_ICONS.length];
                for (int i = 0; i < mBlockDrawables.length; ++i) {
                	mBlockDrawables[i] = (NinePatchDrawable)mContext.getResources().getDrawable(XQDT_BLOCK_ICONS[i]);
                }
        	}else if(w==15){
        		mBlockDrawables = new NinePatchDrawable[BLOCK_ICONS_TREND.length];
                for (int i = 0; i < mBlockDrawables.length; ++i) {
                	mBlockDrawables[i] = (NinePatchDrawable)mContext.getResources().getDrawable(BLOCK_ICONS_TREND[i]);
                }
        	}else if(w==16){
        		mBlockDrawables = new NinePatchDrawable[BLOCK_ICONS_TREND.length];
                for (int i = 0; i < mBlockDrawables.length; ++i) {
                	mBlockDrawables[i] = (NinePatchDrawable)mContext.getResources().getDrawable(BLOCK_ICONS_TREND[i]);
                }
        	}else{
        		mBlockDrawables = new NinePatchDrawable[BLOCK_ICONS_RENT.length];
                for (int i = 0; i < mBlockDrawables.length; ++i) {
                	mBlockDrawables[i] = (NinePatchDrawable)mContext.getResources().getDrawable(BLOCK_ICONS_RENT[i]);
                }
        	}
        }
        
        return mBlockDrawables[state];
    }
    
    /**
     * Builds the house array once, using the KFT images when w is 14 and the plain house images
     * otherwise; the w of later calls has no effect once the array exists.
     */
    protected NinePatchDrawable getHouseDrawable(int w,int state) {
        if (mHouseDrawables == null) {
            mHouseDrawables = new NinePatchDrawable[HOUSE_ICONS.length];
            for (int i = 0; i < mHouseDrawables.length; ++i) {
            	if(w==14){
            		mHouseDrawables[i] = (NinePatchDrawable)mContext.getResources().getDrawable(KFT_HOUSE_ICONS[i]);
            	}else{
            		mHouseDrawables[i] = (NinePatchDrawable)mContext.getResources().getDrawable(HOUSE_ICONS[i]);
            	}
            }
        }
        
        return mHouseDrawables[state];
    }
    
    /**
     * Fills the shared mHouseDrawables with the KFT images only if nothing has filled it yet, so
     * after a getHouseDrawable call it returns whatever set that call loaded.
     */
    protected NinePatchDrawable getHouseDrawable_kft(int state) {
        if (mHouseDrawables == null) {
            mHouseDrawables = new NinePatchDrawable[KFT_HOUSE_ICONS.length];
            for (int i = 0; i < mHouseDrawables.length; ++i) {
           	mHouseDrawables[i] = (NinePatchDrawable)mContext.getResources().getDrawable(KFT_HOUSE_ICONS[i]);
            }
        }
        
        return mHouseDrawables[state];
    }
    
    /**
     * Decodes each resource at most once while the decode succeeds; a null result is not stored in
     * a usable way, so the next call decodes it again.
     */
    protected Bitmap getCachedIcon(int resId) {
        Bitmap bitmap = mCachedIcons.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
            mCachedIcons.put(resId, bitmap);
        }
        
        return bitmap;
    }
    
    /**
     * 创建新房楼盘标记
     * 
     * @param district
     * @return
     */
    public View makeNewDistrictView( District district) {
        // Inflates the district marker layout and writes the project count with the 盘 suffix above
        // the district name.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View markerView = inflater.inflate(R.layout.map_district_marker, null);
        
        TextView tvHouseNum = (TextView)markerView.findViewById(R.id.tv_house_num);
        TextView tvDistrictName = (TextView)markerView.findViewById(R.id.tv_district_name);
        
        tvHouseNum.setText(district.getPrj_num() + "盘");
        tvDistrictName.setText(district.getDist());
        
        return markerView;
    }
    
    /**
     * With w 12 the label shows the price if one is usable and the house count otherwise, with w
     * 13 it always shows the count, and any other w leaves it empty.
     */
    public View makeSecondDistrictView(int w, RegionMap regionMap, boolean hasPrice) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View markerView = inflater.inflate(R.layout.map_second_district_marker, null);
        
        TextView tvDistrictName = (TextView)markerView.findViewById(R.id.tv_district_name);
        tvDistrictName.setText(regionMap.getA_name());
        TextView tvHouseNum = (TextView)markerView.findViewById(R.id.tv_house_num);
        
        if (w == 12) {
            if (hasPrice == true) {
                // A price is usable only if it is longer than one character and the part before
                // its last character parses as a number above zero. For example, "3.2万" is tested
                // as "3.2" and shown, while "0万", "万" or text that cannot be parsed falls back to
                // the count.
                if (TextUtils.isEmpty(regionMap.getPrice())) {
                    hasPrice = false;
                } else if (regionMap.getPrice().length() <= 1) {
                    hasPrice = false;
                } else {
                    String price = regionMap.getPrice().substring(0, regionMap.getPrice().length() - 1);
                    try {
                        // The negated greater-than test also rejects negative values and NaN,
                        // which the string comparisons alone would let through.
                        if (price.equals("0.0") || price.equals("0") || !(Double.parseDouble(price) > 0)) {
                            hasPrice = false;
                        }
                    } catch (Throwable e) {
                        hasPrice = false;
                    }
                }
            }
            
            if (hasPrice == true) {
                tvHouseNum.setText(regionMap.getPrice());
            } else {
                tvHouseNum.setText(regionMap.getA_house_count() + "套");
            }
        } else if (w == 13) {
            tvHouseNum.setText(regionMap.getA_house_count() + "套");
        } else {
            tvHouseNum.setText("");
        }
        
        return markerView;
    }
    
    /**
     * Uses the same layout as the district marker; w 12 shows the street's sell count, w 13 its
     * rent count, and any other value leaves the count empty.
     */
    public View makeSecondStreetView(int w, SecondMapStreet street) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View markerView = inflater.inflate(R.layout.map_second_district_marker, null);
        
        TextView tvDistrictName = (TextView)markerView.findViewById(R.id.tv_district_name);
        tvDistrictName.setText(street.getStreetName());
        TextView tvHouseNum = (TextView)markerView.findViewById(R.id.tv_house_num);
        
        if (w == 12) {
            tvHouseNum.setText("(" + street.getSellCount() + "套)");
        } else if (w == 13) {
            tvHouseNum.setText("(" + street.getRentCount() + "套)");
        } else {
            tvHouseNum.setText("");
        }
        
        return markerView;
    }
    
    /**
     * 创建学区楼盘标记
     * 
     * @param dtindex
     * @return
     */
    public View makeEducationIndexView(EducationIndex dtindex) {
        // Writes the school name and a star rating taken from the grade text.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View markerView = inflater.inflate(R.layout.map_education_district_marker, null);
        
        TextView tvDistrictName = (TextView)markerView.findViewById(R.id.tv_district_name);
        RatingBar ratingBar = (RatingBar)markerView.findViewById(R.id.rating_bar);

        tvDistrictName.setText(dtindex.getName());
        
        // A grade that is missing or cannot be parsed leaves the rating at 1.
        double rating = 1;
        try {
            rating = Double.parseDouble(dtindex.getGrade());
        } catch (Exception ignore) {}
        
        // Ratings above 5 are capped at 5, so "7.5" shows 5 stars; values below 5, including
        // negative ones, are passed on unchanged.
        ratingBar.setRating(rating > 5.0 ? 5.0f : (float)rating);
        
        return markerView;
    }
    
    /**
     * 创建XQDT学校标记
     * 
     * @param w
     * @param state
     * @param school
     * @return
     */
    public View makeXQDTSchoolView(int w, MarkerState state,XQSchool school) {
        // The background comes from getBlockDrawable, so the w given here only matters if no
        // earlier call has filled the block cache.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View markerView = inflater.inflate(R.layout.map_xqdt_school_marker, null);
        markerView.setBackgroundDrawable(getBlockDrawable(state.ordinal(), w));
        
        TextView tvSchoolname = (TextView) markerView.findViewById(R.id.school_name);
        View tvFameSchool = markerView.findViewById(R.id.school_famous);
		tvSchoolname.setText(school.getSchoolname());
		// The famous-school view is shown only when the flag is exactly "1"; null or any other
		// value hides it with GONE, so it takes no space.
		if ("1".equals(school.getFame_school())) {
			tvFameSchool.setVisibility(View.VISIBLE);
		} else {
			tvFameSchool.setVisibility(View.GONE);
		}
        return markerView;
    }
    
    /**
     * 创建XQDT版块标记
     * 
     * @param w
     * @param state
     * @param block
     * @return
     */
    public View makeXQDTBlockView(int w,MarkerState state,XQBlock block) {
        // Same background lookup as the school marker; the block's name, sell count and average
        // price fill the three text views.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View markerView = inflater.inflate(R.layout.map_xqdt_block_marker, null);
        markerView.setBackgroundDrawable(getBlockDrawable(state.ordinal(), w));
        TextView tvBlockname = (TextView) markerView.findViewById(R.id.block_name);
        TextView tvSellcount = (TextView) markerView.findViewById(R.id.house_count);
        TextView tvSellaverprice = (TextView) markerView.findViewById(R.id.unit_price);
		tvBlockname.setText(block.getBlockname());
		tvSellcount.setText(block.getSellcount() + "套");
		// A price that is missing or cannot be parsed stays 0, so the label falls back to 0.0.
		double price = 0;
		try {
			price = Double.parseDouble(block.getAverprice());
		} catch (Throwable e) {
		}

		if (price == 0) {
			tvSellaverprice.setText(String.format("%.1f%s", price, "万/㎡"));
		} else {
			// Converts the parsed price into units of ten thousand with one decimal place: "25000"
			// becomes "2.5万/㎡" and "12345" becomes "1.2万/㎡".
			tvSellaverprice.setText(String.format("%.1f%s", price / 10000, "万/㎡"));
		}
        return markerView;
    }
    
    /**
     * Measures text at 12 scaled pixels by summing each character's advance width, then adds extra
     * space. Empty or null text gives 0.
     */
    private int getWidth(String text) {
    	if(TextUtils.isEmpty(text)){
    		return 0;
    	}
    	Context context = mContext;
        // Adding 0.5 before the float is used as a size rounds the pixel size up by half a pixel;
        // at scaledDensity 2 this gives 24.5.
        float fontSize = context.getResources().getDisplayMetrics().scaledDensity * 12f + 0.5f;
        
    	Paint textPainter = new Paint();
        textPainter.setTextSize(fontSize);
    	int length = text.length();
        float lineWidth = 0f;
        float[] fontWith = new float[length];
        textPainter.getTextWidths(text, fontWith);
        for (int i = 0; i < length; i++) {
        	lineWidth += fontWith[i];
        }
        // Single-character text gets its width doubled. Together with the first character's width
        // added on return, one character 7 pixels wide yields 7 + 7 + 7 = 21.
        if(length<2){
        	lineWidth += lineWidth;
        }
        return (int) (lineWidth+fontWith[0]);
    }
    
    /**
     * 创建新房楼盘标记
     * 
     * @param district
     * @return
     */
    public Bitmap makeNewDistrictDrawable(District district) {
        // The padding is 4 dp converted to pixels, so it is 4 px at density 1 and 8 px at density
        // 2.
        int padding = ViewUtil.dip2pix(mDisplayMetrics, 4);
        
        // Returns null without drawing when there is no district or it has no name; the project
        // count is not checked here.
        if (district == null)
            return null;
        
        if (TextUtils.isEmpty(district.getDist()))
            return null;
        
        try {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            inflater.inflate(R.layout.map_district_marker, null);
            
            Drawable bgDrawable = mContext.getResources().getDrawable(R.drawable.map_region_shape);
            String nameText = district.getDist();
            String countText = district.getPrj_num();
            Paint textPaint = new Paint();
            
            textPaint.setTextSize(ViewUtil.dip2pix(mDisplayMetrics, 12));
            textPaint.setAntiAlias(true);
            textPaint.setColor(0xffffffff);
            
            // getTextBounds below replaces both rectangles with the measured bounds, so the zero
            // starting values do not matter.
            Rect nameRect = new Rect(0, 0, 0, 0);    // 名称.
            Rect countRect = new Rect(0, 0, 0, 0);    // 房源数量.
            
            textPaint.getTextBounds(nameText, 0, nameText.length(), nameRect);
            textPaint.getTextBounds(countText, 0, countText.length(), countRect);
            
            // 计算最终图片大小（正方形）.
            int w = (nameRect.width() > countRect.width()) ? nameRect.width() : countRect.width();
            // The height stacks both text heights with padding above, between and below, and the
            // width adds padding on both sides of the wider text. The bitmap is a square whose
            // side is the larger of the two.
            int h = nameRect.height() + countRect.height();
            w += padding * 2;
            h += padding * 3;
            if (w <= h)
                w = h;
            
            Bitmap drawable = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(drawable);
            // Centres the stacked text vertically in the square. Example at density 1 with a name
            // 40×12 and a count 20×12: w = 48, h = 36, so the side is 48 and vOffset = 6. The name
            // baseline is then at 22 and the count baseline at 38.
            int vOffset = (w - h) / 2;
            
            bgDrawable.setBounds(0, 0, w, w);
            bgDrawable.draw(canvas);
            // Each line is centred horizontally on its own measured width; the y value passed is
            // the text baseline, which is why each line's height is added.
            canvas.drawText(nameText, (w - nameRect.width()) / 2,
                    vOffset + padding + nameRect.height(), textPaint);
            canvas.drawText(countText, (w - countRect.width()) / 2,
                    vOffset + padding + padding + nameRect.height() + countRect.height(), textPaint);
            
            return drawable;
        } catch (Exception e) {
            // Any failure while loading resources or drawing is logged and turns into a null
            // marker instead of an exception.
            CorePreferences.ERROR("Failed to generate bitmap marker.", e);
            return null;
        }
    }
    
    /**
     * 区域地图上的图标.
     * 
     * @param loadType
     * @param regionItem
     * @return
     */
    public Bitmap makeRegionDrawable(int loadType, RegionMap regionItem) {
        // Returns null for a missing region or one without a name; the padding is 10 dp on each
        // side of the count text.
        int padding = ViewUtil.dip2pix(mDisplayMetrics, 10);
        
        if (regionItem == null)
            return null;
        
        if (TextUtils.isEmpty(regionItem.getA_name()))
            return null;
        
        try {
            // nextInt(3) returns 0, 1 or 2, so one of the first three region backgrounds is chosen
            // at random on every call.
            NinePatchDrawable bgDrawable = getRegionDrawable(mRandom.nextInt(3));
            String countText = regionItem.getA_house_count() + "";
            String countUnit = "";
            // loadType 11 appends 个楼盘 and 12, 13 or 15 append 个小区; any other type shows the bare
            // number.
            if (loadType == 11)
                countUnit = "个楼盘";
            else if (loadType == 12 || loadType == 13 || loadType == 15)
                countUnit = "个小区";
            
            countText += countUnit;
            
            String nameText = regionItem.getA_name();
            
            int bgWidth = bgDrawable.getIntrinsicWidth();
            int bgHeight = bgDrawable.getIntrinsicHeight();
            
            Paint textPaint = new Paint();
            
            textPaint.setTextSize(ViewUtil.dip2pix(mDisplayMetrics, 10));
            textPaint.setAntiAlias(true);
            textPaint.setColor(0xffffffff);
            
            Rect countRect = new Rect(0, 0, 0, 0);    // 数量.
            
            textPaint.getTextBounds(countText, 0, countText.length(), countRect);
            
            // 计算最终图片大小.
            int w = countRect.width();
            // The height always matches the background's intrinsic height, while the width grows
            // to fit the count text but never drops below the background's intrinsic width.
            int h = bgHeight;
            w += padding * 2;
            
            if (w < bgWidth)
                w = bgWidth;
            
            Bitmap drawable = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(drawable);
            
            bgDrawable.setBounds(0, 0, w, h);
            bgDrawable.draw(canvas);
            
            // The count baseline is the average of 26/107 of the background height and the text
            // height. For a 107-pixel background and 10-pixel-tall text, that is (26 + 10) / 2 =
            // 18.
            canvas.drawText(countText, (w - countRect.width()) / 2, ((float)bgHeight * 26 / 107 + countRect.height()) / 2, textPaint);
            
            // The same Paint is reused for the name, now drawn in opaque black.
            textPaint.setColor(0xff000000);
            
            if (!TextUtils.isEmpty(nameText)) {
                // Only the first two characters of the name are drawn, so "ABCD" is drawn as "AB".
                if (nameText.length() > 2)
                    nameText = nameText.substring(0, 2);
                
                // countRect is reused here to hold the bounds of the shortened name, which
                // replaces the count's bounds.
                textPaint.getTextBounds(nameText, 0, nameText.length(), countRect);
                
                // The name baseline starts at 40/107 of the background height and adds half of
                // 36/107 of that height plus the name height. For a 107-pixel background and
                // 10-pixel text, that gives 40 + (36 + 10) / 2 = 63.
                canvas.drawText(nameText, (w - countRect.width()) / 2, (float)bgHeight * 40 / 107 + ((float)bgHeight * 36 / 107 + countRect.height()) / 2, textPaint);
            }
            
            return drawable;
        } catch (Exception e) {
            CorePreferences.ERROR("Failed to generate bitmap marker.", e);
            return null;
        }
    }
    /**  画区域图上的 */
    public Bitmap makeCFJRegionDrawable(String type,SearchResultData data) {
        // Type "block" swaps in the block background and shows the item's name; any other type,
        // including null, keeps the layout's own background and shows the district.
        LayoutInflater myInflater = LayoutInflater.from(mContext);
        View view = myInflater.inflate(R.layout.cfj_map_overlayout_layout, null);
        TextView tv_name = (TextView) view.findViewById(R.id.name);
        TextView tv_price_info = (TextView) view.findViewById(R.id.price_info);
        LinearLayout layout_main=(LinearLayout)view.findViewById(R.id.layout_main);
        if("block".equals(type)) {
        	layout_main.setBackgroundResource(R.drawable.bg_cfj_map_block);
        	tv_name.setText(data.getName());
        }else {
        	tv_name.setText(data.getDistrict());
        }
        
        SpannableStringBuilder ssb=null;
        // The three trailing spaces put a gap between the price and the change arrow.
        String strv=data.getPrice()+"元/㎡   ";
        // A positive change adds a red up arrow and a negative one a blue down arrow with the
        // absolute value; only the arrow character itself is coloured. For example, price 20000
        // with change 3.5 gives "20000元/㎡   ↑ 3.5%".
        if(data.getHb()>0){
            ssb  = new SpannableStringBuilder(strv+"↑ "+String.valueOf(data.getHb())+"%"); 
            ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_red_color)), 
            		strv.length(), strv.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        }else if(data.getHb()<0){
            ssb  = new SpannableStringBuilder(strv+"↓ "+String.valueOf(Math.abs(data.getHb()))+"%"); 
            ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_blue_color)), 
            		strv.length(), strv.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        }else{
        	ssb = new SpannableStringBuilder(strv); 
        }
        tv_price_info.setText(ssb);
        
        view.setDrawingCacheEnabled(false);
        // UNSPECIFIED specs let the view take its natural content size, because an inflated view
        // with no parent has no size until it is measured and laid out.
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasure,heightMeasure);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The bitmap returned is the view's own drawing cache, which belongs to the view rather
        // than to a new copy.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


	/**  画区域均价标记 */
    public Bitmap makeCFJHomeRegionDrawable(DistrictPriceList regionItem) {
        // Shows the district name, with every 区 character removed, directly followed by the
        // current price and 元/㎡, then renders the view the same way as makeCFJRegionDrawable.
        LayoutInflater myInflater = LayoutInflater.from(mContext);
        View view = myInflater.inflate(R.layout.cfj_map_home_overlayout, null);
        TextView tv_content = (TextView) view.findViewById(R.id.content);
        String price=regionItem.getCurrent_price();
        String district=regionItem.getDistrict();
        district=district.replace("区", "");
        tv_content.setText(district+price+"元/㎡");
        
        view.setDrawingCacheEnabled(false);
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasure,heightMeasure);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 房源标记.
     * 
     * @param loadType
     * @param state
     * @param house
     * @return
     */
    public Bitmap makeHouseDrawable(int loadType, MarkerState state, House house) {
        // Returns null for a missing house or one with an empty id; every other house goes to
        // makeHouseDrawableNormal with the same arguments.
        if (house == null)
            return null;
        
        if (TextUtils.isEmpty(house.getH_id()))
            return null;
        
        return makeHouseDrawableNormal(loadType, state, house);
    }
    
    /**
     * 创建地铁站标记
     * 
     * @param w
     * @param station
     * @return
     */
    public View makeMetroStationView(int w, Station station) {
        // w 12 shows the sell count and w 13 the rent count, both with 套; any other value shows
        // the station's overall count with 盘.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View markerView = inflater.inflate(R.layout.map_metro_station_marker, null);
        
        TextView tvStationName = (TextView)markerView.findViewById(R.id.tv_metro_station);
        tvStationName.setText(station.getName());
        TextView tvHouseNum = (TextView)markerView.findViewById(R.id.tv_house_num);
        
        if (w == 12) {
            tvHouseNum.setText("(" + station.getSellCount() + "套)");
        } else if (w == 13) {
            tvHouseNum.setText("(" + station.getRentCount() + "套)");
        } else {
            tvHouseNum.setText("(" + station.getCount() + "盘)");
        }
        
        return markerView;
    }
    
    /**
     * Draws the house name centred on a KFT background that is at least as wide as the image
     * itself. Any exception is logged and the method returns null, as does a missing house or
     * name.
     */
    public Bitmap makeHouseDrawable_kft(MarkerState state, House house) {
        Bitmap drawable = null;
        
        try {
            final int padding = ViewUtil.dip2pix(mDisplayMetrics, 10);
            String houseName = house.getH_name();
            
            // Goes through the shared house cache, so it may return the plain house images if
            // getHouseDrawable filled that cache first.
            NinePatchDrawable bgDrawable = getHouseDrawable_kft(state.ordinal());
            int bgWidth = bgDrawable.getIntrinsicWidth();
            int bgHeight = bgDrawable.getIntrinsicHeight();
            
            Paint textPaint = new Paint();
            
            textPaint.setTextSize(ViewUtil.dip2pix(mDisplayMetrics, 12));
            textPaint.setAntiAlias(true);
            textPaint.setColor(0xffffffff);
            
            Rect textBounds = new Rect(0, 0, 0, 0);
            
            textPaint.getTextBounds(houseName, 0, houseName.length(), textBounds);
            
            // 计算最终图片大小.
            int w = textBounds.width() + (padding * 2);
            int h = bgHeight;
            
            if (w < bgWidth) {
                w = bgWidth;
            }
            
            drawable = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(drawable);
            
            bgDrawable.setBounds(0, 0, w, h);
            bgDrawable.draw(canvas);
            // The baseline is a fixed 15 dp from the top rather than derived from the background
            // height.
            canvas.drawText(houseName, (w - textBounds.width()) / 2,
                    ViewUtil.dip2pix(mDisplayMetrics, 15), textPaint);
        } catch (Exception e) {
            CorePreferences.ERROR("", e);
        }
        
        return drawable;
    }
    
    /**
     * Draws optional metro and school icons followed by the house name on a house background. Any
     * exception, including a missing house or name, is logged and yields null.
     */
    public Bitmap makeHouseDrawableNormal(int loadType, MarkerState state, House house) {
        Bitmap drawable = null;
        
        try {
            final int padding = ViewUtil.dip2pix(mDisplayMetrics, 10);
            // The gap between icons and text is 6 raw pixels, not converted from dp, unlike the
            // padding.
            final int margin = 6;
            
            String houseName = house.getH_name();
            // The metro and school icons are drawn only when the matching flag is exactly "1".
            boolean hasMetro = "1".equals(house.getH_metro());
            boolean hasSchool = "1".equals(house.getH_school());
            
            // The arguments are passed as (loadType, ordinal), matching getHouseDrawable's (w,
            // state) order; a loadType of 14 loads the KFT images if the cache is still empty.
            NinePatchDrawable bgDrawable = getHouseDrawable(loadType, state.ordinal());
            Bitmap metroIcon = getCachedIcon(R.drawable.icon_metro_house);
            Bitmap schoolIcon = getCachedIcon(R.drawable.ico_school_house);
            
            int bgWidth = bgDrawable.getIntrinsicWidth();
            int bgHeight = bgDrawable.getIntrinsicHeight();
            
            Paint textPaint = new Paint();
            
            textPaint.setTextSize(ViewUtil.dip2pix(mDisplayMetrics, 12));
            textPaint.setAntiAlias(true);
            textPaint.setColor(0xffffffff);
            
            Rect textBounds = new Rect(0, 0, 0, 0);
            
            textPaint.getTextBounds(houseName, 0, houseName.length(), textBounds);
            
            // 计算最终图片大小.
            int textWidth = textBounds.width();
            
            // textWidth grows to cover the whole content row. Example: text 60, metro icon 20 and
            // school icon 20 give 60 + 6 + 20 + 6 + 20 = 112, and with 10-pixel padding w becomes
            // 132.
            if (hasMetro) {
                textWidth += margin;
                textWidth += metroIcon.getWidth();
            }
            
            if (hasSchool) {
                textWidth += margin;
                textWidth += schoolIcon.getWidth();
            }
            
            int w = textWidth + (padding * 2);
            int h = bgHeight;
            
            if (w < bgWidth) {
                w = bgWidth;
            }
            
            drawable = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(drawable);
            
            bgDrawable.setBounds(0, 0, w, h);
            bgDrawable.draw(canvas);
            
            // Starts the row so that it is centred. In the example above dx = (132 − 112) / 2 =
            // 10, so the metro icon is drawn at 10, the school icon at 36 and the text at 62.
            int dx = (w - textWidth) / 2;
            
            if (hasMetro) {
                // Icons are drawn 8 raw pixels from the top whatever the density, while the text
                // baseline is in dp.
                canvas.drawBitmap(metroIcon, dx, 8f, null);
                dx += metroIcon.getWidth() + margin;
            }
            
            if (hasSchool) {
                canvas.drawBitmap(schoolIcon, dx, 8f, null);
                dx += schoolIcon.getWidth() + margin;
            }
            
            canvas.drawText(houseName, dx, ViewUtil.dip2pix(mDisplayMetrics, 15), textPaint);
        } catch (Exception e) {
            CorePreferences.ERROR("", e);
        }
        
        return drawable;
    }
    
    /**
     * 版块地图上的图标.
     * 
     * @param w
     * @param state
     * @param block
     * @return
     */
    public Bitmap makeBlockDrawable(int w, MarkerState state, Block block) {
        // Type 15 gets the trend marker, 12 the layout-based sell marker and 13 the normal marker;
        // any other type returns null.
        if (w == 15) {
            return makeBlockDrawableTrend(w, state, block);
        } else if (w == 12) {
            return getSecondSellBlockView(state, block);
        } else if (w == 13) {
            return makeBlockDrawableNormal(w, state, block);
        }
        
        return null;
    }
    
    /**
     * 版块地图上的图标(趋势版)
     * 
     * @param w
     * @param state
     * @param block
     * @return
     */
    public Bitmap makeBlockDrawableTrend(int w, MarkerState state, Block block) {
        // Unlike the other drawing methods there is no try/catch here, so resource or drawing
        // errors reach the caller; a missing block or empty id returns null.
        int padding = ViewUtil.dip2pix(mDisplayMetrics, 10);
        Bitmap blockDrawable = null;
        
        if (block == null)
            return null;
        
        if (TextUtils.isEmpty(block.getId()))
            return null;
        
        NinePatchDrawable bgDrawable = getBlockDrawable(state.ordinal(), w);
        
        String nameText = block.getBlockname();
        
        int bgWidth = bgDrawable.getIntrinsicWidth();
        int bgHeight = bgDrawable.getIntrinsicHeight();
        
        Paint textPaint = new Paint();
        
        textPaint.setTextSize(ViewUtil.dip2pix(mDisplayMetrics, 10));
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xffffffff);
        
        Rect textBounds = new Rect(0, 0, 0, 0);
        
        textPaint.getTextBounds(nameText, 0, nameText.length(), textBounds);
        
        // 计算最终图片大小.
        int w2 = textBounds.width() + (padding * 2);
        // Sized the same way as the other bitmap markers: the name width plus 10 dp padding on
        // each side, but no narrower than the background, and always at the background height.
        int h = bgHeight;
        
        if (w2 < bgWidth) {
            w2 = bgWidth;
        }
        
        blockDrawable = Bitmap.createBitmap(w2, h, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(blockDrawable);
        
        bgDrawable.setBounds(0, 0, w2, h);
        bgDrawable.draw(canvas);
        canvas.drawText(nameText, (w2 - textBounds.width()) / 2,
                ViewUtil.dip2pix(mDisplayMetrics, 15), textPaint);
        
        // The price line's colour depends on the state: grey for READ, red for PRESSED, the menu_3
        // colour for NORMAL, and white left from the name for any other state.
        switch (state) {
            case READ:
                textPaint.setColor(0xff888888);
                break;
            case PRESSED:
                textPaint.setColor(0xffff0000);
                break;
            case NORMAL:
                textPaint.setColor(mContext.getResources().getColor(R.color.menu_3));
                break;
            default:
                break;
        }
        
        nameText = block.getSellaverprice() + "元/平";
        
        // Centred using measureText, the advance width, and placed with its baseline 10 dp above
        // the bottom edge.
        canvas.drawText(nameText, (w2 - textPaint.measureText(nameText)) / 2, h - ViewUtil.dip2pix(mDisplayMetrics, 10), textPaint);
        
        return blockDrawable;
    }
    
    // 普通地图.
    public Bitmap makeBlockDrawableNormal(int loadType, MarkerState state, Block block) {
        // Errors are logged and leave the result null; the layout is built the same way as in
        // makeHouseDrawable_kft.
        Bitmap nsBlockDrawable = null;
        
        try {
            int padding = ViewUtil.dip2pix(mDisplayMetrics, 10);
            
            String nameText;
            
            // Types 12 and 15 show the sell count and the average price cut at the decimal point,
            // so "12345.67" becomes "12345"; other types show the block name and rent count.
            if (loadType == 12 || loadType == 15) {
                String avgPrice = block.getSellaverprice();
                
                if (avgPrice != null && avgPrice.indexOf('.') != -1)
                    avgPrice = avgPrice.substring(0, avgPrice.indexOf('.'));
                
                nameText = String.format("%s套 | %s元", block.getSellcount(), avgPrice);
            } else
                nameText = String.format("%s | %s套", block.getBlockname(), block.getRentcount());
            
            // The loadType also picks the block icon set, if this is the first call that fills the
            // block cache.
            NinePatchDrawable bgDrawable = getBlockDrawable(state.ordinal(), loadType);
            
            int bgWidth = bgDrawable.getIntrinsicWidth();
            int bgHeight = bgDrawable.getIntrinsicHeight();
            
            Paint textPaint = new Paint();
            
            textPaint.setTextSize(ViewUtil.dip2pix(mDisplayMetrics, 12));
            textPaint.setAntiAlias(true);
            textPaint.setColor(0xffffffff);
            
            Rect textBounds = new Rect(0, 0, 0, 0);
            
            textPaint.getTextBounds(nameText, 0, nameText.length(), textBounds);
            
            // 计算最终图片大小.
            int w = textBounds.width() + (padding * 2);
            int h = bgHeight;
            
            if (w < bgWidth) {
                w = bgWidth;
            }
            
            nsBlockDrawable = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(nsBlockDrawable);
            
            bgDrawable.setBounds(0, 0, w, h);
            bgDrawable.draw(canvas);
            canvas.drawText(nameText, (w - textBounds.width()) / 2,
                    ViewUtil.dip2pix(mDisplayMetrics, 15), textPaint);
        } catch (Exception e) {
            CorePreferences.ERROR("", e);
        }
        
        return nsBlockDrawable;
    }
    
   /**
    * Inflates the second-hand block layout, fills it, and returns the view's drawing cache bitmap
    * rather than a View.
    */
   public Bitmap getSecondSellBlockView(MarkerState state,Block block) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View markerView = inflater.inflate(R.layout.map_second_block_marker, null);
        
        
        TextView tvBlockName = (TextView)markerView.findViewById(R.id.block_name);
        TextView tvHouseNum = (TextView)markerView.findViewById(R.id.house_num);
        TextView tvHousePrice = (TextView)markerView.findViewById(R.id.house_price);
        tvBlockName.setText(block.getBlockname());
        tvHouseNum.setText(block.getSellcount() + "套");
        // A price that is missing or cannot be parsed stays 0 and shows "0.0万/㎡".
        double price = 0;
        try{
		    price = Double.parseDouble(block.getSellaverprice());
        }
        catch(Throwable e){}
        
        // Dividing by 10000 turns "32000" into 3.2, shown with one decimal place as "3.2万/㎡".
        price = price / 10000.0;
        tvHousePrice.setText(String.format("%.1f%s", price, "万/㎡"));
        // Requests the w 12 icon set, which only takes effect if the block cache is still empty.
        markerView.setBackgroundDrawable(getBlockDrawable(state.ordinal(), 12));
        // Measures at natural size and lays out before building the cache; without these steps the
        // view would have zero size and produce no bitmap.
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        markerView.measure(widthMeasure,heightMeasure);
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        markerView.buildDrawingCache();
		return markerView.getDrawingCache();
    }
	
}
