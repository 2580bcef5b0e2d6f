/*
 * Builds one home-screen block from a ModuleConfig whose content is a JSON array of Layer entries.
 * initViews parses that content, inflates one of four layouts chosen by the template id, and hands
 * the layout to initChildView. initChildView fills the title, the optional icon and a number of
 * grid cells set by the template and the entry count. Each filled cell, when clicked, logs an
 * analytics event and redirects through IntentRedirect. All cells share the flag field to debounce
 * clicks: a handled click clears it and a TimeThread sets it back later. The constructors assign
 * context and moduleConfig before initViews, which reads both.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.Layer;
import com.jalrarix.newhouse.model.ModuleConfig;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.tool.IntentRedirect;
import com.jalrarix.newhouse.ui.util.JsonUtil;

public class LayerModelView extends LinearLayout implements
		View.OnClickListener {
	private ModuleConfig moduleConfig;
	private Context context;
	private boolean flag=true;
	public LayerModelView(Context context) {
		super(context);
		initViews();
	}
	public LayerModelView(Context context,ModuleConfig moduleConfig) {
		super(context);
		this.moduleConfig=moduleConfig;
		this.context=context;
		initViews();
	}
	private void initViews() {
		// praseLayer returns null for an empty array or unparsable JSON, so in those cases this
		// view gets no child.
		final Layer[] lay = praseLayer(moduleConfig.getModulecontent());
		if (lay != null) {
			// A template id outside 1 to 4 matches no case, so no layout is inflated and the view
			// stays empty.
			switch (moduleConfig.getTemplId()) {
			case 1:
				View view1 = View.inflate(context,
						R.layout.view_home_layer_a, null);
				initChildView(1, view1,lay);
				addView(view1);
				break;
			case 2:
				View view2 = View.inflate(context,
						R.layout.view_home_layer_b, null);
				initChildView(2, view2,lay);
				addView(view2);
				break;
			case 3:
				View view3 = View.inflate(context,
						R.layout.view_home_layer_model3, null);
				initChildView(3, view3,lay);
				addView(view3);
				break;
			case 4:
				View view4 = View.inflate(context,
						R.layout.view_home_layer_model4, null);
				initChildView(4, view4,lay);
				addView(view4);
				break;
			default:
				break;
			}
		}


	}
	/**
	 * Cells are filled by nested checks, so a cell is reached only if every earlier cell was
	 * filled. With six entries, template 1 fills cells 1 to 4 (the template 1 check stops cell 5),
	 * template 2 fills 1 to 3, template 3 fills only cell 1, and template 4 fills 1 and 2. Fewer
	 * entries stop the chain earlier, so three entries under template 1 fill cells 1 to 3.
	 */
	private void initChildView(int templateId,View view,final Layer[] lay) {
		TextView  tv =(TextView) view.findViewById(R.id.layer_title);
		tv.setText(moduleConfig.getTitle());
		HouseDraweeView appImg_icon=(HouseDraweeView) view.findViewById(R.id.appImg_icon);
		// With no icon URL the icon is hidden and the title gets fresh wrap-content params with
		// zero margins. The title then drops any spacing the layout gave it beside the icon.
		if(StringUtils.isEmpty(moduleConfig.getPicUrl())){
			appImg_icon.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 0);
			tv.setLayoutParams(lp);
		}else {
			appImg_icon.setImageUrl(moduleConfig.getPicUrl());
		}
		// lay is non-null and non-empty here, because initViews only calls this method after
		// praseLayer returned an array.
		if (lay.length >= 1) {
			TextView appTitle1=	(TextView) view.findViewById(R.id.appTitle1);
			appTitle1.setText(lay[0].getAppTitle());
			TextView appSubTitle1=(TextView) view.findViewById(R.id.appSubTitle1);
			appSubTitle1.setText(lay[0].getAppSubTitle());
			HouseDraweeView iv =(HouseDraweeView) view.findViewById(R.id.appImg1);
			iv.setImageUrl(lay[0].getAppImgUrl());
			view.findViewById(R.id.layer_grid1).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each cell checks the shared flag, so one click blocks clicks on every cell
					// of this view until TimeThread restores it.
					if(flag){
						setFlag();
						// The last argument joins type id, module id and block number with dashes.
						// For example, type 3, module 12 and block 1 give "3-12-1".
						AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-28",lay[0].getAppTitle(), moduleConfig.getmTypeId() + "-" + moduleConfig.getModuleId() + "-" + lay[0].getBlockNum());
						// Appending "" turns the link content id into the String that layerLink
						// takes.
						IntentRedirect.layerLink(lay[0].getLinkContId() + "",
								lay[0].getLinkTypeId(),
								lay[0].getHouseChannel(), context,lay[0].getLinkContIdNew());
						// Each handled click starts its own thread, which sets flag back to true
						// after its sleep.
						new TimeThread().start();
					}
				}
			});
			if (templateId != 3 && lay.length >= 2) {
				TextView appTitle2=	(TextView) view.findViewById(R.id.appTitle2);
				appTitle2.setText(lay[1].getAppTitle());
				TextView appSubTitle2=(TextView) view.findViewById(R.id.appSubTitle2);
				appSubTitle2.setText(lay[1].getAppSubTitle());
				HouseDraweeView iv2 =(HouseDraweeView) view.findViewById(R.id.appImg2);
				iv2.setImageUrl(lay[1].getAppImgUrl());
				view.findViewById(R.id.layer_grid2).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(flag){
							setFlag();
							AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-28",lay[1].getAppTitle(), moduleConfig.getmTypeId() + "-" + moduleConfig.getModuleId() + "-" + lay[1].getBlockNum());
							IntentRedirect.layerLink(lay[1].getLinkContId() + "",
									lay[1].getLinkTypeId(),
									lay[1].getHouseChannel(), context,lay[1].getLinkContIdNew());
							new TimeThread().start();
						}
					}
				});
				if (templateId != 4 && lay.length >= 3) {
					TextView appTitle3=	(TextView) view.findViewById(R.id.appTitle3);
					appTitle3.setText(lay[2].getAppTitle());
					TextView appSubTitle3=(TextView) view.findViewById(R.id.appSubTitle3);
					appSubTitle3.setText(lay[2].getAppSubTitle());
					HouseDraweeView iv3=(HouseDraweeView) view.findViewById(R.id.appImg3);
					iv3.setImageUrl(lay[2].getAppImgUrl());
					view.findViewById(R.id.layer_grid3).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(flag){
								setFlag();
								AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-28",lay[2].getAppTitle(), moduleConfig.getmTypeId() + "-" + moduleConfig.getModuleId() + "-" + lay[2].getBlockNum());
								IntentRedirect.layerLink(lay[2].getLinkContId() + "",
										lay[2].getLinkTypeId(),
										lay[2].getHouseChannel(), context,lay[2].getLinkContIdNew());
								new TimeThread().start();
								}
						}
					});
					if (templateId != 2 && lay.length >= 4) {
						TextView appTitle4=	(TextView) view.findViewById(R.id.appTitle4);
						appTitle4.setText(lay[3].getAppTitle());
						TextView appSubTitle4=(TextView) view.findViewById(R.id.appSubTitle4);
						appSubTitle4.setText(lay[3].getAppSubTitle());
						HouseDraweeView iv4 =(HouseDraweeView) view.findViewById(R.id.appImg4);
						iv4.setImageUrl(lay[3].getAppImgUrl());
						view.findViewById(R.id.layer_grid4).setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(flag){
									setFlag();
									AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-28",lay[3].getAppTitle(), moduleConfig.getmTypeId() + "-" + moduleConfig.getModuleId() + "-" + lay[3].getBlockNum());
									IntentRedirect.layerLink(lay[3].getLinkContId() + "",
											lay[3].getLinkTypeId(),
											lay[3].getHouseChannel(), context,lay[3].getLinkContIdNew());
									new TimeThread().start();
								}
							}
						});

						if (templateId != 1 && lay.length >= 5) {
							TextView appTitle5=	(TextView) view.findViewById(R.id.appTitle5);
							appTitle5.setText(lay[4].getAppTitle());
							TextView appSubTitle5=(TextView) view.findViewById(R.id.appSubTitle5);
							appSubTitle5.setText(lay[4].getAppSubTitle());
							HouseDraweeView iv5 =(HouseDraweeView) view.findViewById(R.id.appImg5);
							iv5.setImageUrl(lay[4].getAppImgUrl());
							view.findViewById(R.id.layer_grid5).setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(flag){
										setFlag();
										AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-28",lay[4].getAppTitle(), moduleConfig.getmTypeId() + "-" + moduleConfig.getModuleId() + "-" + lay[4].getBlockNum());
										IntentRedirect.layerLink(lay[4].getLinkContId() + "",
												lay[4].getLinkTypeId(),
												lay[4].getHouseChannel(), context,lay[4].getLinkContIdNew());
										new TimeThread().start();
									}
								}
							});
							if (lay.length >= 6) {
								TextView appTitle6=	(TextView) view.findViewById(R.id.appTitle6);
								appTitle6.setText(lay[5].getAppTitle());
								TextView appSubTitle6=(TextView) view.findViewById(R.id.appSubTitle6);
								appSubTitle6.setText(lay[5].getAppSubTitle());
								HouseDraweeView iv6 =(HouseDraweeView) view.findViewById(R.id.appImg6);
								iv6.setImageUrl(lay[5].getAppImgUrl());
								view.findViewById(R.id.layer_grid6).setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										if(flag){
											setFlag();
											AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-28",lay[5].getAppTitle(), moduleConfig.getmTypeId() + "-" + moduleConfig.getModuleId() + "-" + lay[5].getBlockNum());
											IntentRedirect.layerLink(lay[5].getLinkContId() + "",
													lay[5].getLinkTypeId(),
													lay[5].getHouseChannel(), context,lay[5].getLinkContIdNew());
											new TimeThread().start();
										}
									}
								});
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Each array element is deserialized separately with the shared Gson from SoapService. The
	 * result is null, not an empty array, when there are no elements or when Gson throws
	 * JsonParseException. A bad element therefore discards every entry.
	 */
	private Layer[] praseLayer(String json) {
		Layer[] layerArray = null;
		try {
			JsonArray resultArray = JsonUtil.getJsonArray(json);
			if (resultArray.size() == 0) {
				layerArray = null;
			} else {
				layerArray = new Layer[resultArray.size()];
				for (int i = 0; i < resultArray.size(); i++) {
					layerArray[i] = SoapService.getGson().fromJson(
							resultArray.get(i), Layer.class);
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
			layerArray = null;
		}
		return layerArray;
	}
	
	/**
	 * Created on first use by getImageLoader and then reused for every setImage call on this view.
	 */
	private AsyncImageLoader imageLoader;

	/**
	 * Loads the URL through CacheImageUtil, with bg_default_img_photo as the placeholder and this
	 * view's lazily created loader.
	 */
	public void setImage(ImageView imageView, String imageUrl) {
		CacheImageUtil.setCacheImage(imageView, imageUrl,
				R.drawable.bg_default_img_photo, 1, getImageLoader());
	}

	public AsyncImageLoader getImageLoader() {
		if (imageLoader == null)
			imageLoader = new AsyncImageLoader(getContext());
		return imageLoader;
	}
	/**
	 * Left empty. The grid cells use their own anonymous listeners, not this one.
	 */
	@Override
	public void onClick(View v) {
	}
	// Re-enables clicks two seconds after one was handled
	private class TimeThread extends Thread {
		@Override
		public void run() {
			try {
				// If the sleep is interrupted, the catch runs instead and flag stays false.
				Thread.sleep(2000);
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Only the UI click handlers call this. Clearing the flag is what makes later clicks on any
	 * cell fall through until a TimeThread resets it.
	 */
	private synchronized void setFlag() {
		flag = false;
	}
}
