/*
 * Shows a confirm dialog before placing a phone call, builds call and SMS intents, and formats a
 * raw number one way for display and another way for dialing. Each call method passes handleTel's
 * text to CustomDialogUtil.showCustomerDialog as the message. On confirm, it sends the raw number
 * through filterTel into a tel: URI fired with ACTION_CALL. Analytics go through AnalyticsAgent:
 * onCallPhone on confirm, plus confirm or cancel click events when the type selects them. The
 * overloads differ in dialog title, whether a context id is logged, and whether a caller's
 * listener is told the outcome.
 */
package com.jalrarix.newhouse.ui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.newhouse.R;

import java.util.HashMap;
import java.util.Map;

public class TelUtil {

	/**
	 * Uses the default title resource and logs no context id.
	 */
	public static void getCallIntent(final String mobile, final Context context, final String type) {
		getCallIntent(mobile,context,type,null);
	}

	/**
	 * The whole confirm path sits in one try, so an exception from analytics also skips the call.
	 */
	public static void getCallIntent(final String mobile, final Context context, final String type,
									 final String contextId) {
		CustomDialogUtil.showCustomerDialog(context, context.getString(R.string.text_call_dialog_title), handleTel(mobile),
				context.getString(R.string.text_make_call_confirm), context.getString(R.string.text_apply_cancel),
				new ConfirmDialogListener() {
					@Override
					public void onPositive(DialogInterface dialog) {
						try {
							AnalyticsAgent.onCallPhone(context.getClass().getName(), mobile,contextId);
							// Only types "event" and "event_detail" add a click event, with ids
							// xfkftlb-dhzxan and xfkftxlxq-dhzxan; any other type, null included,
							// logs only onCallPhone.
							if("event".equals(type)){
								Map<String, String> aMap = new HashMap<String, String>();
								aMap.put("pagination", "确定");
								AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "xfkftlb-dhzxan", aMap);
							}else if("event_detail".equals(type)){
								Map<String, String> aMap = new HashMap<String, String>();
								aMap.put("pagination", "确定");
								AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "xfkftxlxq-dhzxan", aMap);
							}
							// A null number leaves a bare tel: URI. Otherwise filterTel rebuilds
							// the number, so 010-1234转56 becomes tel:0101234,,56.
							String callUri = "tel:";
							if(mobile!=null){
								callUri = callUri + filterTel(mobile);
							}
							Uri callToUri = Uri.parse(callUri);
							// ACTION_CALL dials with no further system prompt. A missing call
							// permission or no matching activity throws, and the catch only prints
							// it.
							Intent mIntent = new Intent(Intent.ACTION_CALL, callToUri);
							mIntent.addCategory(Intent.CATEGORY_DEFAULT);
							context.startActivity(mIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNegative(DialogInterface dialog) {
						// Cancel only records the click event for the selected type; nothing else
						// happens.
						if("event".equals(type)){
							Map<String, String> aMap = new HashMap<String, String>();
							aMap.put("pagination", "取消");
							AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "xfkftlb-dhzxan", aMap);
						}else if("event_detail".equals(type)){
							Map<String, String> aMap = new HashMap<String, String>();
							aMap.put("pagination", "取消");
							AnalyticsAgent.onCustomClickMap(context.getClass().getName(), "xfkftxlxq-dhzxan", aMap);
						}
					}
				});

	}

	/**
	 * 短信页面
	 *
	 * @param telNumber
	 * @param context
	 */
	public static void getMessageIntent(String telNumber, Context context, String type) {
		// Opens the SMS composer addressed to the filtered number, with an empty body. A null
		// number gives an unaddressed smsto: URI, and a failed start is only printed.
		try {
			String callUri = "smsto:";
			if (telNumber != null) {
				callUri = callUri + filterTel(telNumber);
			}
			Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse(callUri));
			it.putExtra("sms_body", "");
			context.startActivity(it);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * As in getCallIntent, a failing startActivity is caught and logged here; type is never
	 * read.
	 */
	public static void getCallIntentNewHouse(final String mobile, String title, final Context context, String type,
											 final String contextId) {
		CustomDialogUtil.showCustomerDialog(context, title, handleTel(mobile), context.getString(R.string.text_make_call_confirm),
				context.getString(R.string.text_apply_cancel), new ConfirmDialogListener() {
					@Override
					public void onPositive(DialogInterface dialog) {
						// Only startActivity is guarded on this path; the analytics call and URI
						// building run outside the try.
						AnalyticsAgent.onCallPhone(context.getClass().getName(), mobile,contextId);
						String callUri = "tel:";
						if(mobile!=null){
							callUri = callUri + filterTel(mobile);
						}
						Uri callToUri = Uri.parse(callUri);

						Intent mIntent = new Intent(Intent.ACTION_CALL, callToUri);
						mIntent.addCategory(Intent.CATEGORY_DEFAULT);
						try {
							context.startActivity(mIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNegative(DialogInterface dialog) {

					}
				});

	}

	public static void getCallIntent(final String mobile, final int title, final Context context, String type) {
		// The null binds to the listener overload below, the only five-argument getCallIntent
		// taking a String title. The resource id is resolved to text first.
		getCallIntent(mobile,context.getString(title),context, type,null);
	}

	/**
	 * The caller's listener, if any, is called after starting the call intent is tried, and cancel
	 * is simply passed on to it.
	 */
	public static void getCallIntent(final String mobile, String title, final Context context, String type,
									 final ConfirmDialogListener listener) {
		CustomDialogUtil.showCustomerDialog(context, title, handleTel(mobile), context.getString(R.string.text_make_call_confirm),
				context.getString(R.string.text_apply_cancel), new ConfirmDialogListener() {
					@Override
					public void onPositive(DialogInterface dialog) {
						// No context id is logged on this path.
						AnalyticsAgent.onCallPhone(context.getClass().getName(), mobile, null);
						String callUri = "tel:";
						if (mobile != null) {
							callUri = callUri + filterTel(mobile);
						}
						Uri callToUri = Uri.parse(callUri);
						Intent mIntent = new Intent(Intent.ACTION_CALL, callToUri);
						mIntent.addCategory(Intent.CATEGORY_DEFAULT);
						try {
							context.startActivity(mIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Runs after the start attempt whether or not it threw, because the catch
						// swallows the error.
						if (listener != null) {
							listener.onPositive(dialog);
						}
					}

					@Override
					public void onNegative(DialogInterface dialog) {
						if (listener != null) {
							listener.onNegative(dialog);
						}
					}
				});
	}

	/**
	 * 格式化电话
	 *
	 * @param tel
	 * @return
	 */
	public static String handleTel(String tel) {
		String telStr ;
		if(TextUtils.isEmpty(tel) || "暂无".equals(tel) || "待定".equals(tel)){
			telStr = "4008";
		}else{
			// Double comma is tested before single comma so that ,, turns into one 转 rather than
			// two.
			if (tel.contains(",,")) {
				telStr = tel.replace(",,", "转");
			}else if (tel.contains(",")) {
				telStr = tel.replace(",", "转");
			}else if (tel.contains("  ")) {
				telStr = tel.replace("  ", "转");
			}else if (tel.contains(" ")) {
				telStr = tel.replace(" ", "转");
			}else{
				telStr = tel;
			}
		}
		return telStr;
	}

	/**
	 * Builds the dialable part of the URI. Unlike handleTel it does not treat null as empty, so
	 * callers check for null first. 转 becomes ,, then dashes and spaces are dropped, and only the
	 * text before the first slash is kept: 010-1234转56/010-7890 gives 0101234,,56.
	 */
	public static String filterTel(String tel){
		String telStr ;
		if ("".equals(tel) || "暂无".equals(tel) || "待定".equals(tel)){
			telStr = "4008";
		}else{
			telStr = tel.replace("转", ",,");
			telStr = telStr.replace("-", "");
			telStr = telStr.replace(" ", "");
			if(telStr.contains("/")){
				String[] strs = telStr.split("/");
				telStr = strs[0];
			}
		}
		return telStr;
	}
}
