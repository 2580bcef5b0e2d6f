/*
 * Feeds a view pager with floor-plan photos, one inflated page per photo showing a thumbnail and a
 * caption. A click on a page's image opens the floor-plan detail screen with that photo passed as
 * an extra.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.newhome.FlatsDetailsActivity;

import java.io.Serializable;
import java.util.List;

public class FlatsPagerAdapter extends BaseCacheListPagerAdapter<Photo> {
	private Context mContext;
	private boolean isShowPic;

	private static final String TAG = "FlatsPagerAdapter";
	private static final boolean DEBUG = false;

	public FlatsPagerAdapter(Context ctx) {
		super(ctx);
		mContext = ctx;
		// The image setting is read once when the adapter is built; later changes to it are not
		// seen by this adapter.
		isShowPic = ((NewHouseApplication) mContext.getApplicationContext()).isEnableImg();
	}

	public void setPhonts(List<Photo> phonts) {
		// Appends to the current list without clearing it, so calling it twice shows both batches.
		this.list.addAll(phonts);
	}

	@Override
	public View getAdapterView(PagerAdapter adapter, View container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_flats_pager, null);
		HouseDraweeView imageView = (HouseDraweeView)view.findViewById(R.id.h_flats_img_one);
		TextView tv = (TextView) view.findViewById(R.id.text_flats_num_one);
		// The position is wrapped by the item count, so for a count of 4, position 6 shows item 2.
		Photo info = getItem(position % getCount());
		imageView.setImageUrl(info.getP_thumb());
		imageView.setDefaultImageResId(R.drawable.bg_default_img_detail);
		imageView.setErrorImageResId(R.drawable.bg_default_img_detail);
		imageView.setOnClickListener(new ClickListener(position));
		// A tag containing the square-metre sign is shown as is; otherwise the caption is built as
		// layout, a space, then area, and a null area prints as "null" by Java string
		// concatenation.
		if(info.getP_tag()!=null&&info.getP_tag().indexOf("㎡")>=0){
			tv.setText(info.getP_tag());
		}else{
			tv.setText(info.getP_layout() + " " + info.getP_area());
		}
		return view;
	}
	class ClickListener implements View.OnClickListener {
		private int pos;

		public ClickListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {

			Intent intent = new Intent(mContext,FlatsDetailsActivity.class);
			// The photo is put in the intent as a Serializable, so Photo must implement
			// Serializable or this cast throws ClassCastException.
			intent.putExtra("photo", (Serializable) list.get(pos));
			mContext.startActivity(intent);
		}

	}

	public void setHousePriceUnit(String housePriceUnit){

	}

}
