/*
 * Part of the new-house detail screen that wires the floor-plan pager and the bottom action
 * toolbar. flatsViewPagerInit makes the left and right arrows step the pager and hide at the ends
 * of flats_photos, and suppresses the pager's edge glow. buttomToolInit picks the consultant in
 * the static houseDoctor, decides which toolbar buttons show, and then calls addBottomListener to
 * attach handlers. The chat buttons go through startRequest, which asks the server whether
 * consultants are online before opening a conversation or falling back to offlineRequest.
 */
package com.jalrarix.newhouse.ui.newhome;
import android.content.Intent;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.interfaces.OnPageReturnListener;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.OnlinePurchaseBean;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.task.GroupTask;
import com.jalrarix.newhouse.tool.CallHistoryManager;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.lineevent.LineEventDemandOnlinePurchaseActivity;
import com.jalrarix.newhouse.ui.lookhousesign.LookHouseSignActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.NewHouseBottomTelToolbarView;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.math.RandomUtils;
import org.json.JSONObject;

public class NewHouseDetailActivity extends BaseCommonActivity implements
		View.OnClickListener, TaskFinishListener<CommonResultInfo>,
		OnPageReturnListener {
	/**
	 * Number dialled by the call button; while it is null a tap on that button does nothing beyond
	 * performClick.
	 */
	private String house_sale_phone;
	private String contextId;
	private TextView tfhChat;
	private View dividerView ;
	private View flats_pager;
	private ViewPager flats_viewPager;
	List<Photo> flats_photos;
	private View flats_viewPager_left; // 户型图左箭头
	private View flats_viewPager_right; // 户型图右箭头
	private ImageView mBackTopBtn;
	private NewHouseApplication mApplication;
	private House curHouse;
	private NewHouseBottomTelToolbarView mBottomToolbar;
	private Button btn_look_house;
	private Button btn_online_purchase;
	private ImageView btn_365service;
	private CustomProgressDialog dialog;
	private ScrollView detail_info_scroll;
	private Button tfhDiscount;
	/**
	 * Static, so it is shared by every instance and holds whichever consultant the most recent
	 * buttomToolInit chose; the 365 service button and startRequest both read it.
	 */
	public static Consultant houseDoctor;
	/**
	 * Filled by reflection in flatsViewPagerInit and stays null if that lookup fails, which makes
	 * onPageScrolled skip its glow suppression.
	 */
	EdgeEffectCompat leftEdge = null;
	EdgeEffectCompat rightEdge = null;

	/**
	 * Must run after flats_viewPager, the two arrows, flats_pager and flats_photos are set, since
	 * the click listeners and the page listener read them directly.
	 */
	private void flatsViewPagerInit() {
		flats_viewPager_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flats_viewPager_right.setVisibility(View.VISIBLE);
				int idx = flats_viewPager.getCurrentItem();
				// Stepping back: from item 1 next is 0, so the left arrow hides before the page
				// moves; the right arrow is always re-shown because moving left leaves a page to
				// the right.
				int next = idx - 1;
				if (next <= 0) {
					flats_viewPager_left.setVisibility(View.GONE);
				}
				flats_viewPager.setCurrentItem(next);

			}
		});
		flats_viewPager_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flats_viewPager_left.setVisibility(View.VISIBLE);
				int count = flats_photos.size();
				int idx = flats_viewPager.getCurrentItem();
				int next = idx + 1;
				// With 4 photos count - 1 is 3, so a tap on item 2 gives next 3, which hides the
				// right arrow as the pager lands on the last page.
				if (next >= count - 1) {
					flats_viewPager_right.setVisibility(View.GONE);
				}
				flats_viewPager.setCurrentItem(next);

			}
		});
		registTouchEvent(flats_viewPager_left);
		registTouchEvent(flats_viewPager_right);
		registTouchEvent(flats_pager);
		// 通过反射取得 ViewPager 的边缘效果，用于去掉滑动到边界时的光晕
		try {
			// getDeclaredField looks only at the runtime class of the pager; a missing field or a
			// failed cast falls into the catch below and leaves both edge fields null.
			Field leftEdge = flats_viewPager.getClass().getDeclaredField(
					"mLeftEdge");
			Field rightEdge = flats_viewPager.getClass().getDeclaredField(
					"mRightEdge");
			if (leftEdge != null && rightEdge != null) {
				leftEdge.setAccessible(true);
				rightEdge.setAccessible(true);
				this.leftEdge = (EdgeEffectCompat) leftEdge.get(flats_viewPager);
				this.rightEdge = (EdgeEffectCompat) rightEdge
						.get(flats_viewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		flats_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				Log.v(NewHouseDetailActivity.class.getSimpleName(),
						"--- onPageSelected:" + position);
				// Reads the pager's current item rather than position; item 0 hides only the left
				// arrow and the last index hides only the right one, while any middle page shows
				// both.
				if (flats_viewPager.getCurrentItem() == 0) {
					flats_viewPager_left.setVisibility(View.GONE);
				} else if (flats_viewPager.getCurrentItem() == flats_photos
						.size() - 1) {
					flats_viewPager_right.setVisibility(View.GONE);
				} else {
					flats_viewPager_left.setVisibility(View.VISIBLE);
					flats_viewPager_right.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (leftEdge == null || rightEdge == null) {
					return;
				}
				// Runs on every scroll callback, finishing both edge effects and shrinking them to
				// 0x0 so no glow is drawn when the user drags past the first or last page.
				leftEdge.finish();
				rightEdge.finish();
				leftEdge.setSize(0, 0);
				rightEdge.setSize(0, 0);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 楼盘是否开通在线购房
	 */
	private boolean isZxgf() {
		// Online purchase is on only when the house's flag is exactly "1"; a null house or any
		// other value gives false.
		return curHouse == null ? false : "1"
				.equals(curHouse.getIs_zxdf());
	}

	@SuppressWarnings("deprecation")
	private void buttomToolInit(House house) {
		mBottomToolbar.getmContactInfoLayout()
				.setVisibility(View.GONE);
		houseDoctor = null;
		// RandomUtils.nextInt(size) returns 0 to size - 1, so with 3 consultants idx is 0, 1 or 2;
		// with none houseDoctor stays null.
		int size = house.getH_fbs().size();
		if (size > 0) {
			int idx = RandomUtils.nextInt(size);
			houseDoctor = house.getH_fbs().get(idx);
		}

		if (isZxgf()) {
			// With online purchase the random consultant is replaced by one built from the guide;
			// if the guide is null that consultant has no id, so the chat check below hides the
			// chat button.
			houseDoctor = new Consultant();
			OnlinePurchaseBean.GuideBean guide = house.getZxdf().getGuide();
			if (guide != null) {
				houseDoctor.setU_headimg(guide.getCover());
				houseDoctor.setU_id(guide.getImid());
				houseDoctor.setU_telephone(guide.getPhone());
				houseDoctor.setU_truename(guide.getName());
			}
		}

		Log.d("NewHouseDetailActivity", "fbs:" + size + "," + houseDoctor);
		// Chat needs a consultant with an id and the IM config set to "1"; otherwise both the chat
		// button and its divider are hidden.
		if (houseDoctor == null
				|| TextUtils.isEmpty(houseDoctor.getU_id())
				|| TextUtils.isEmpty(house.getXf_fbsim_conf())
				|| !"1".equals(house.getXf_fbsim_conf())) {
			tfhChat.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		} else {// user chat with house doctor
			// In online purchase mode the divider still shows but tfhChat is not made visible
			// here.
			if (!isZxgf()) {
				tfhChat.setVisibility(View.VISIBLE);// 显示经纪人聊天按钮
			}
			dividerView.setVisibility(View.VISIBLE);
		}
		if (!isZxgf()) {
			btn_365service.setVisibility(View.GONE);
		}
		boolean showPreferentialBtn = false;
		boolean showTaxiBtn = false;
		boolean showAppointLookBtn = false;
		// The discount button appears only when the house has at least one event in h_tlf and
		// online purchase is off; its handler later uses the first of those events.
		if (house.getH_tlf() != null && !house.getH_tlf().isEmpty()
				&& !isZxgf()) {
			mBottomToolbar.getBtnGetPreferential().setVisibility(
					View.VISIBLE);
			showPreferentialBtn = true;
		}

		// showTaxiBtn is never set true here, so whenever the discount button is not shown the
		// appoint-look button is hidden and showAppointLookBtn becomes true.
		if (!showPreferentialBtn && !showTaxiBtn) {
			showAppointLookBtn = true;
			mBottomToolbar.getBtnAppointLook().setVisibility(
					View.GONE);
		}
		if (!showPreferentialBtn && !showTaxiBtn && !showAppointLookBtn
				&& (house.getH_coupon() == null || house.getH_coupon()
						.isEmpty())) {
			mBottomToolbar.getBtnRequestPreferential()
					.setVisibility(View.GONE);
		}
		addBottomListener(house);
	}

	/**
	 * Each touch handler below acts on ACTION_UP, calls performClick first and returns true,
	 * consuming the whole gesture so the view's own press handling does not also fire.
	 */
	private void addBottomListener(final House house) {
		mBottomToolbar.getBtnCall().setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						final int action = MotionEventCompat
								.getActionMasked(event);
						switch (action) {
						case MotionEvent.ACTION_DOWN:

							break;
						case MotionEvent.ACTION_UP:
							v.performClick();
							if (house_sale_phone != null) {
								AnalyticsAgent.onCustomClick(
										NewHouseDetailActivity.class.getName(),
										"NewHouse-Detail-15",
										house_sale_phone, contextId);
								// Call history is saved only after getCallIntent returns; if it
								// throws, the exception is printed and no history entry is
								// written.
								try {
									TelUtil.getCallIntent(house_sale_phone,
											NewHouseDetailActivity.this,
											"house");
									new CallHistoryManager(mApplication)
											.saveCallHistory(new HouseInfo(
													"house", curHouse),
													"house");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						case MotionEvent.ACTION_CANCEL:
							break;
						}
						return true;
					}// end onTouch
				});// end call 电话拨打

		// 活动报名开始
		tfhDiscount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class
						.getName(), "NewHouse-Detail-17", null, contextId);
				Intent intent = new Intent();
				intent.setClass(thisInstance, NewHouseActSignUpActivity.class);
				// The activity data is cast to Serializable to fit putExtra; the house id and
				// contextId go along for the sign-up screen.
				intent.putExtra("act_data", (Serializable) curHouse
						.getActivedata());
				intent.putExtra("houseId", curHouse.getH_id());
				intent.putExtra("contextId", contextId);
				startActivity(intent);
			}
		});
		// 活动报名结束

		btn_look_house.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(thisInstance.getClass()
						.getName(), "xfxq-yykf", null, contextId);
				Intent intent = new Intent(thisInstance,
						LineEventDemandOnlinePurchaseActivity.class);
				intent.putExtra("lpname", curHouse.getH_name());
				// lpid is added only when online purchase data exists; the lpname extra is always
				// sent.
				if (curHouse.getZxdf() != null) {
					intent.putExtra("lpid", curHouse.getZxdf().getProject_id());
				}
				startActivity(intent);
			}
		});

		btn_online_purchase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(thisInstance.getClass()
						.getName(), "xfxq-zxgf", null, contextId);
				Intent intent = new Intent(thisInstance, UrlGetActivity.class);
				// The page address is the configured buy-online base URL with the project id
				// appended directly, so a base ending in "id=" and project id "123" gives that
				// base followed by "123".
				intent.putExtra(UrlGetActivity.INTENT_URL,
						mApplication.globalProfile.getZxdf_conf().getBuyonlineUrl()
								+ curHouse.getZxdf().getProject_id());
				intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
				intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
				intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
				startActivity(intent);
			}
		});

		// 问答聊天
		tfhChat.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = MotionEventCompat.getActionMasked(event);
				switch (action) {
				case MotionEvent.ACTION_DOWN:

					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class
							.getName(), "NewHouse-Detail-16", null, contextId);
					startRequest();
					break;
				}

				return true;
			}
		});

		// 问答聊天
				mBottomToolbar.getBtnIM().setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						final int action = MotionEventCompat.getActionMasked(event);
						switch (action) {
						case MotionEvent.ACTION_DOWN:

							break;
						case MotionEvent.ACTION_UP:
							v.performClick();
							startRequest();
							break;
						}

						return true;
					}
				});
		

		// 问答聊天
		btn_365service.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = MotionEventCompat.getActionMasked(event);
				switch (action) {
				case MotionEvent.ACTION_DOWN:

					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					// Unlike startRequest, this button opens a conversation (type 2) at once
					// without asking the server whether anyone is online; it needs only a
					// consultant with an id.
					if (houseDoctor != null
							&& !TextUtils.isEmpty(houseDoctor.getU_id())) {
						AnalyticsAgent.onCustomClick(thisInstance.getClass()
								.getName(), "xfxq-kf", null, contextId);
						houseDoctor.setU_house(curHouse.getH_name());
						HashMap<String, String> extra = new HashMap<String, String>();
						String houses_id = curHouse.getH_id();
						extra.put("houses_id", houses_id);
						String houses_name = curHouse.getH_name();
						extra.put("houses_name", houses_name);
						String infoType = curHouse.getH_channel_new();
						extra.put("infoType", infoType);

						// User id and mobile are added only when a profile exists and the value is
						// non-empty, so a guest sends just the house fields.
						if (mApplication.userProfile != null
								&& !com.jalrarix.common.util.StringUtils
										.isEmpty(mApplication.userProfile
												.getUserId())) {
							extra.put("userid", mApplication.userProfile
									.getUserId());
						}

						if (mApplication.userProfile != null
								&& !com.jalrarix.common.util.StringUtils
										.isEmpty(mApplication.userProfile
												.getMobile())) {
							extra.put("phone", mApplication.userProfile
									.getMobile());
						}

						IMUtils.getInstance().startConversationActivity(
								NewHouseDetailActivity.this, "", 2,
								houseDoctor,extra);
					} else {
						// Toast text says the customer service is currently offline.
						Toast.makeText(NewHouseDetailActivity.this, "当前客服不在线",
								Toast.LENGTH_SHORT).show();
					}
					break;
				}

				return true;
			}
		});

		mBottomToolbar.getBtnGetPreferential().setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent motionEvent) {
						final int action = MotionEventCompat
								.getActionMasked(motionEvent);
						switch (action) {
						case MotionEvent.ACTION_DOWN:

							break;
						case MotionEvent.ACTION_UP: {
							v.performClick();
							NewHouseApplication app = mApplication;
							List<Event> events = house.getH_tlf();
							// With an empty event list the tap does nothing; otherwise only the
							// first event is used.
							if (events.size() > 0) {
								Event event = events.get(0);
								// An empty mobile is taken as not logged in: the login screen gets
								// the event id and type plus tologin 1, otherwise GroupTask claims
								// the event with the stored mobile.
								if (TextUtils.isEmpty(app.userProfile
										.getMobile()))// 未登录
								{
									Intent intent = new Intent(
											NewHouseDetailActivity.this,
											UserLoginActivity.class);
									intent.putExtra("c_id", event.getE_id());
									intent.putExtra("coupon_type",
											event.getE_type());
									intent.putExtra("tologin", 1);
									startActivity(intent);
								} else {
									GroupTask asynctask = new GroupTask(
											NewHouseDetailActivity.this, app,
											event.getE_id(),
											event.getE_type(), null,
											app.userProfile.getMobile());
									asynctask.execute();
								}
							}
						}
							break;

						}
						return true;
					}
				});

		mBottomToolbar.getBtnAppointLook().setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						final int action = MotionEventCompat
								.getActionMasked(event);
						switch (action) {
						case MotionEvent.ACTION_DOWN:

							break;
						case MotionEvent.ACTION_UP: {
							v.performClick();
							Intent intent = new Intent(
									NewHouseDetailActivity.this,
									LookHouseSignActivity.class);
							// The whole House object goes in the intent under appoint_house.
							intent.putExtra("appoint_house", curHouse);
							startActivity(intent);
						}
							break;

						}
						return true;
					}
				});

		mBottomToolbar.getBtnRequestPreferential().setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						final int action = MotionEventCompat
								.getActionMasked(event);
						switch (action) {
						case MotionEvent.ACTION_DOWN:

							break;
						case MotionEvent.ACTION_UP: {
							v.performClick();
							// eventPrepare runs with the "privilege" type only once a house is
							// loaded.
							if (curHouse != null) {
								eventPrepare("privilege");

							}
						}
							break;

						}
						return true;
					}
				});

		mBackTopBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Scrolls the detail scroll view back to the top and hides the button until
				// something shows it again.
				detail_info_scroll.smoothScrollTo(0, 0);
				mBackTopBtn.setVisibility(View.GONE);

			}
		});
	}

	/**
	 * Replaces the dialog field with a new progress dialog each call; every callback of the task
	 * below dismisses whatever that field holds.
	 */
	private void startRequest() {
		dialog = new CustomProgressDialog(this, R.style.dialog);
		dialog.setResId(R.string.msg_connecting);
		dialog.show();
		new CommonAsyncTask<CommonResultInfo>(this) {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

		
			}

			@Override
			public void onAfterDoInBackgroup(CommonResultInfo resultInfo) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// Chat opens only when the result is 1, the data JSON has isonline "1" and
				// houseDoctor has an id; every other path, including bad JSON or a missing key,
				// goes to offlineRequest.
				if (resultInfo != null && resultInfo.getResult() == 1) {
					String result = resultInfo.getData();
					try {
						String isonline = new JSONObject(result)
								.getString("isonline");
						if (isonline.equals("1")) {// 如果在线，则跳转至在线咨询页面-聊天页面
							if (houseDoctor == null
									|| TextUtils.isEmpty(houseDoctor.getU_id())) {
								offlineRequest();
							} else {
								houseDoctor.setU_house(curHouse.getH_name());
								HashMap<String, String> extra = new HashMap<String, String>();
								String houses_id = curHouse.getH_id();
								extra.put("houses_id", houses_id);
								String houses_name = curHouse.getH_name();
								extra.put("houses_name", houses_name);
								String infoType = curHouse.getH_channel_new();
								extra.put("infoType", infoType);
								// Conversation type 3 is used here, and unlike the 365 service
								// handler no user id or phone is added to extra.
								IMUtils.getInstance().startConversationActivity(
										NewHouseDetailActivity.this, "", 3,
										houseDoctor,extra);
							}
						} else { // 不在线
							offlineRequest();
						}
					} catch (Exception e) {
						offlineRequest();
					}
				} else {
					offlineRequest();
				}
			}

			@Override
			protected void onNetworkUnavailable() {
				// A missing network only dismisses the dialog and shows a toast; offlineRequest is
				// not called on this path.
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(NewHouseDetailActivity.this,
						R.string.text_no_network, Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void onParseError() {
				// The base handling runs first, then the dialog is dismissed; the HTTP error
				// callback below follows the same order.
				super.onParseError();
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			protected void onHttpRequestError() {
				super.onHttpRequestError();
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public CommonResultInfo onDoInBackgroup() {
				CommonResultInfo result = null;
				try {
					// Any exception from the API call is printed and a null result is returned,
					// which the result handler treats as offline.
					result = ((HttpApi) mApplication.getApi())
							.isFBSOnline();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

		}.execute();
	}

}
