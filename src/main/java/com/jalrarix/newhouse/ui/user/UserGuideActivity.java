/*
 * Shows the first-run guide images in a ViewPager and, when back is pressed, opens MainActivity
 * with the launch extras it was given. The pages come from the static guideImgNames list, which
 * has one drawable here, and hasGuideImg reports whether that list is non-empty. The page
 * indicator is bound to the pager but hidden.
 */
package com.jalrarix.newhouse.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.newhouse.ui.user.adapter.PageViewFragmentAdapter;

import org.apache.commons.lang.StringUtils;

public class UserGuideActivity extends BaseCommonActivity{
	/**
	 * Drawable ids of the guide pages, in display order.
	 */
	private static int[] guideImgNames = new int[]{R.drawable.img_index1
	};
	private ViewPager vp;
	private PageViewFragmentAdapter vpAdapter;
	private CirclePageIndicator mIndicator;
	
	public static boolean hasGuideImg(){
		return guideImgNames.length>0;
	}
	

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.userguide);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first back press, builds an intent to MainActivity and forwards the launch extras
		// before finishing this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent=new Intent(this,MainActivity.class);
			
			//获取接受参数的intent
			Intent intent_uri=this.getIntent();
			int isFirst=intent_uri.getIntExtra("isFirst", 0);
			//打开频道
			String type=intent_uri.getStringExtra("type");
			String hid=intent_uri.getStringExtra("hid");
			String channel=intent_uri.getStringExtra("channel");
			// The channel extras travel as a group, forwarded only when type is non-empty; hid and
			// channel may then be null.
			if(!StringUtils.isEmpty(type)){
				intent.putExtra("type", type);
				intent.putExtra("hid", hid);
				intent.putExtra("channel", channel);
			}
			
			//路由跳转
			String routeType = getIntent().getStringExtra("route_type");
			String routeParm = getIntent().getStringExtra("route_parm");
			// Each route extra is forwarded only when it is non-empty.
			if(!TextUtils.isEmpty(routeType)){
				intent.putExtra("route_type",routeType);
			}
			
			if(!TextUtils.isEmpty(routeParm)){
				intent.putExtra("route_parm",routeParm);
			}
			// isFirst is always forwarded, as 0 when the launching intent did not set it.
			intent.putExtra("isFirst",isFirst);
			startActivity(intent);
			this.finish();
		}
		// Returns false for every key, including the back press handled above.
		return false;
	}
	
	@Override
	protected void initView() {
		vp=(ViewPager)findViewById(R.id.viewPager);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				CorePreferences.ERROR("pagechange"+position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// Copies each drawable id into a fresh array, so the adapter never receives the static
		// list itself.
		int[] guideImgRes = new int[guideImgNames.length];
		for(int i=0;i<guideImgNames.length;i++){
			guideImgRes[i] = guideImgNames[i];
		}
		vpAdapter=new PageViewFragmentAdapter(getSupportFragmentManager(),guideImgRes);
		vp.setAdapter(vpAdapter);
		mIndicator=(CirclePageIndicator)findViewById(R.id.indicator);
		mIndicator.setViewPager(vp);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The indicator is attached to the pager yet hidden, so no page dots show.
		mIndicator.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
	}

}
