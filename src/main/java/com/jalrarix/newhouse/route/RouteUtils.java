/*
 * Turns route descriptions into Android screen launches. A full URL goes through
 * routeTo(Context,String,boolean), which pulls the TFRouteType and TFRouteParm query values,
 * Base64-decodes the parameter and hands both to routeTo(Context,String,String). That method
 * parses the code as an int, parses the parameter as a query string, builds an Intent for the
 * matching RouteType code and starts it. routeToFromEncode is the entry point for an already
 * separated pair whose parameter is still encoded. A house in another city goes through
 * showChangeCityDialog, which on confirm switches the city and sends a broadcast instead of
 * starting a screen.
 */
package com.jalrarix.newhouse.route;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.apn.TFPushActivity;
import com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaMapActivity;
import com.jalrarix.newhouse.ui.community.CommunityActivity;
import com.jalrarix.newhouse.ui.community.CommunityUtils;
import com.jalrarix.newhouse.ui.fangboshi.FbsUtils;
import com.jalrarix.newhouse.ui.invite.InviteFriendsActivity;
import com.jalrarix.newhouse.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.newhouse.ui.mapsearch.MapListSearchHomeActivity;
import com.jalrarix.newhouse.ui.mapsearch.XueQuMapSearchActivity;
import com.jalrarix.newhouse.ui.mazn.AznHouseDetailActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.newhouse.ui.news.NewsDispatchActivity;
import com.jalrarix.newhouse.ui.publish.PublishHomeActivity;
import com.jalrarix.newhouse.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;
import com.jalrarix.newhouse.ui.taofanghui.TaofanghuiActivity;
import com.jalrarix.newhouse.ui.tools.LoanCalActivity;
import com.jalrarix.newhouse.ui.tools.tax.TaxCalActivity;
import com.jalrarix.newhouse.ui.user.CreditMallActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.user.UserProfileActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.model.CommunityThread;

import java.util.Map;

/**
 * 跳转意图转换路由工具类
 */
public class RouteUtils {
	private static final String TAG = "RouteUtils";
	/**
	 * These are the query keys that routeTo(Context,String,boolean) looks for inside an incoming
	 * URL.
	 */
	public static final String TFRouteType = "TFRouteType";
	// 跳转参数
	public static final String TFRouteParm = "TFRouteParm";
	/**
	 * 根据URL跳转处理，自动识别是外部URL链接跳转还是App自有协议跳转
	 * 当找不到App可跳转界面时，可选择用网页界面打开该地址
	 * 
	 * @param context 当前上下文对象
	 * @param mUrl 待路由的外部URL地址
	 * @param isDoOtherOpen 当找不到App可跳转界面时，是否需要打开外部链接
	 * @return 路由是success,没有顺利路由打开，返回false;
	 */
	public static boolean routeTo(Context context,String mUrl,boolean isDoOtherOpen)
	{
		// The result stays false when the URL is empty, carries no route type, or routing returns
		// -1 or 0.
		boolean isSuccess = false;
		if(!TextUtils.isEmpty(mUrl))
		{
			String routeType = "", routeParam = "";
			// i > 0 requires at least one character before '?', and the length check requires
			// something after it; for "x?TFRouteType=1005" the query becomes "TFRouteType=1005",
			// while "?a=1" or "x?" skip parsing.
			int i = mUrl.indexOf('?');
			if(i > 0 && mUrl.length()>(i+1))
			{
				String query = mUrl.substring(i+1);
				Map<String, String> map = UrlParamUtils.getQueryMap(query);
				// map.get gives null for an absent key; the TextUtils.isEmpty checks below accept
				// null, so both values may stay null.
				routeType = map.get(TFRouteType);
				routeParam = map.get(TFRouteParm);
			}
			// 对内容需要解码处理
			if(!TextUtils.isEmpty(routeParam))
				routeParam = new String(Base64.decode(routeParam,Base64.DEFAULT));
			
			if(!TextUtils.isEmpty(routeType))
			{// 属于协议跳转
				int rtn = RouteUtils.routeTo(context, routeType, routeParam);
				// Results 1, 2 and 3 all count as success; only -1 (not handled) and 0 (unknown
				// code) fall back to the web screen.
				if(rtn == -1 || rtn == 0)
				{// 处理不了，或者找不到界面
					if (isDoOtherOpen) {
						// 用网页界面打开
						Intent intent = new Intent(context, UrlGetActivity.class);
						// The web screen receives the whole original URL, not the decoded
						// parameter.
						intent.putExtra(UrlGetActivity.INTENT_URL,mUrl);
						context.startActivity(intent);
					}
				}else
				{
					isSuccess = true;
				}
			}
		}
		return isSuccess;
	}

	/**
	 * 对路由接口的描述字符串,做Base64解码后，进行跳转
	 * 
	 * @param context
	 * @param routeType
	 *            路由类型
	 * @param routeParam
	 *            路由参数
	 * @return
	 */
	public static int routeToFromEncode(Context context, String routeType,
			String routeParam) {
		// An empty parameter is normalised to "" here, whereas the URL entry point leaves a
		// missing parameter as null.
		routeParam = TextUtils.isEmpty(routeParam) ? "" : new String(Base64
				.decode(routeParam, Base64.DEFAULT));
		// The decode above runs outside the try, so only failures raised inside routeTo, such as a
		// non-numeric id in the AZN branch, are turned into -2.
		try {
			return routeTo(context, routeType, routeParam);
		} catch (Exception e) {
			e.printStackTrace();
			// 路由处理出现异常
			return -2;
		}
	}

	/**
	 * 跳转路由到指定的内部界面
	 * 
	 * @param context
	 *            当前上下文
	 * @param routeType
	 *            协议类型
	 * @param routeParam
	 *            协议参数
	 * @return 返回的结果<br>
	 * <ul>
	 * <li>1：进行界面跳转了</li>
	 * <li>0：界面路只是没注册，对应的功能没完成</li>
	 * <li>-1：没处理</li>
	 * </ul>
	 */
	public static int routeTo(Context context, String routeType,
			String routeParam) {
		// Besides the documented values, the city check in NEW_HOUSE_DETAIL can leave 2 (prompt
		// withheld) or 3 (dialog shown) here.
		int rtn = -1;
		int type = -1;
		try {
			// A null or non-numeric code returns -1 before the parameter is parsed.
			type = Integer.parseInt(routeType);
		} catch (Exception e) {
			return rtn;
		}
		Intent intent = null;
		// getQueryMap always returns a map, empty for an empty parameter, so the later get calls
		// receive a map even when no parameter was given.
		Map<String, String> queryMap = UrlParamUtils.getQueryMap(routeParam);
		switch (type) {
		case RouteType.COMMON_URL://内部URL界面路由
			intent = new Intent(context, UrlGetActivity.class);
			intent.putExtra(UrlGetActivity.INTENT_URL, routeParam);
			break;
		case RouteType.LIMITED_URL://内部界面路由：当不是登录用户的时候，在Intent里面跳转登录操作
			NewHouseApplication app = (NewHouseApplication) context.getApplicationContext(); 
			// Login state is judged only by an empty user id; a logged-out user goes to login with
			// the target URL and tologin 19 attached, instead of the web screen.
			if(TextUtils.isEmpty(app.userProfile.getUserId()))
			{
				intent = new Intent(context, UserLoginActivity.class);
				intent.putExtra(UrlGetActivity.INTENT_URL, routeParam);
				intent.putExtra("tologin", 19);
			}else
			{
				intent = new Intent(context, UrlGetActivity.class);
				intent.putExtra(UrlGetActivity.INTENT_URL, routeParam);
			}
			break;
		case RouteType.LOGIN://内部登录界面路由
			intent = new Intent(context, UserLoginActivity.class);
			break;
		case RouteType.FBS_JX://内部房博士建议界面路由
			// FbsUtils builds this Intent itself, without the context.
			intent = FbsUtils.getFbsIntent(-1, -1);
			break;
		case RouteType.NEW_HOUSE_LIST://内部新房列表界面路由
			intent = new Intent(context, NewNewHouseSearchResultActivity.class);
			// Filter extras are only added when the parameter held at least one pair, and the
			// whole map is converted.
			if(queryMap != null && !queryMap.isEmpty())
				intent.putExtra("linkContIdNew", FilterConditions.fromMap(queryMap));
			break;
		case RouteType.SECOND_HOUSE_LIST://SECOND_HOUSE_LIST
			intent = new Intent(context, NewSecondSellResultActivity.class);
			if(queryMap != null && !queryMap.isEmpty())
				intent.putExtra("linkContIdNew", FilterConditions.fromMap(queryMap));
			break;
		case RouteType.RENT_HOUSE_LIST://RENT_HOUSE_LIST
			intent = new Intent(context, NewSecondRentResultActivity.class);
			if(queryMap != null && !queryMap.isEmpty())
				intent.putExtra("linkContIdNew", FilterConditions.fromMap(queryMap));
			break;
		case RouteType.CREDIT_MALL://CREDIT_MALL
			intent = new Intent(context, CreditMallActivity.class);
			intent.putExtra(
					"intent_credit_url",
					"http://m.shop.example/H5/Shopingmall/index.php?s=/Home/Index/index.html");
			break;
		case RouteType.CFJ_HOME://CFJ_HOME
			intent = new Intent(context, ChaFangJiaMapActivity.class);
			break;
		case RouteType.KFT_HOME://KFT_HOME
			intent = new Intent(context, LineEventHomeActivity.class);
			break;
		case RouteType.LOAN_CALC://LOAN_CALC
			intent = new Intent(context, LoanCalActivity.class);
			break;
		case RouteType.TAX_CALC://TAX_CALC
			intent = new Intent(context, TaxCalActivity.class);
			break;
		case RouteType.SCHOOL_DIST_MAP://SCHOOL_DIST_MAP
			intent = new Intent(context, XueQuMapSearchActivity.class);
			break;
		case RouteType.TFH_LIST:
			intent = new Intent(context, TaofanghuiActivity.class);
			break;
		case RouteType.NEW_HOUSE_DETAIL:
			// The detail opens directly when the parameter names no city or names the current city
			// key; for "houseId=12&houseChannel=a&city=xx" with a different current city, the else
			// branch runs.
			if(TextUtils.isEmpty(queryMap.get("city")) || CityManager.getInstance().getCityKey().equals(queryMap.get("city")))
			{
				intent = new Intent(context, NewHouseDetailActivity.class);
				String houseId = queryMap.get("houseId"), channel = queryMap.get("houseChannel");
				intent.putExtra("h_id", houseId);
				intent.putExtra("channel", channel);
			}else //提示
			{
				// No dialog is shown when the context is not an Activity, or when it is not
				// MainActivity and MainActivity is not in the foreground; then 2 is returned and
				// nothing starts.
				if(!(context instanceof Activity) || (!context.getClass().getName().equals(MainActivity.class.getName()) && !ActivityUtil.isAppOnForeground(context, MainActivity.class.getName())))
				{
					// 不是首页并且不在前台，不给预期跳转其他城市
					rtn = 2;
				}else
				{
					showChangeCityDialog(context, queryMap);
					// The dialog takes over from here, so intent stays null and the method returns
					// 3 rather than 1.
					rtn = 3;
				}
			}
				
			break;
		case RouteType.NEWS_DETAIL:
			if(!TextUtils.isEmpty((routeParam))){
				// An empty parameter leaves intent null, so this code returns -1, not 0.
				intent=new Intent(context,NewsDispatchActivity.class)	;
				intent.putExtra("id", routeParam);
			}
			break;
		case RouteType.SEARCH_HOME:// 跳转到首页进行搜索页面
			intent = new Intent(context,MainActivity.class);
			intent.putExtra("tab_tag_ready_set", MainActivity.TabTag.SEARCH.toString());
			// CLEAR_TOP together with the tab extra sends the user back to the main screen with
			// the search tab selected.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case RouteType.RENT_PUBLISH://RENT_PUBLISH
			NewHouseApplication application = (NewHouseApplication) context.getApplicationContext(); 
			// Both publish codes send a logged-out user to login, tagged with tologin 2 and a
			// from_publish value; otherwise PublishHomeActivity opens with type 2 for rent and 1
			// for sell.
			if(TextUtils.isEmpty(application.userProfile.getUserId()))
			{
				intent = new Intent(context, UserLoginActivity.class);
				intent.putExtra("tologin", 2);
				intent.putExtra("from_publish", "rent_search");
			}else
			{
				intent = new Intent(context,PublishHomeActivity.class);
				intent.putExtra("type", 2);
			}
			break;
		case RouteType.SELL_PUBLISH://SELL_PUBLISH
			NewHouseApplication application2 = (NewHouseApplication) context.getApplicationContext(); 
			if(TextUtils.isEmpty(application2.userProfile.getUserId()))
			{
				intent = new Intent(context, UserLoginActivity.class);
				intent.putExtra("tologin", 2);
				intent.putExtra("from_publish", "sell_search");
			}else
			{
				intent = new Intent(context,PublishHomeActivity.class);
				intent.putExtra("type", 1);
			}
			break;
		case RouteType.NEARBY_HOUSE_PRICE://NEARBY_HOUSE_PRICE
			String cityName = NewHouseApplication.getInstance().cityManager.getCityKey();
			// The current city key picks one of two map screens; a null key fails these equals
			// checks and selects the list-search map.
			if("nj".equals(cityName) || "wh".equals(cityName)  || "hf".equals(cityName) ){
				intent = new Intent(context, ChaFangJiaMapActivity.class);
			}else{
				intent = new Intent(context, MapListSearchHomeActivity.class);
			}
			break;
		case RouteType.COMMUNITY_DETAIL://COMMUNITY_DETAIL
			if(!TextUtils.isEmpty(routeParam)){
				CommunityThread postDetail = new CommunityThread();
				postDetail.setThreadid(routeParam);
				// CommunityUtils starts the post screen itself, so intent stays null and rtn = 1
				// is what the method returns; an empty parameter gives -1.
				CommunityUtils.jumpToPostActivity(context, postDetail);
				rtn = 1;
			}
			break;
		case RouteType.SELL_DETAIL://SELL_DETAIL
			if(!TextUtils.isEmpty(routeParam)){
				intent=new Intent(context,SecondSellDetailActivity.class)	;
				intent.putExtra("id", routeParam);
			}
			break;
		case RouteType.INVITE_FRIEND://INVITE_FRIEND
			intent = new Intent(context, InviteFriendsActivity.class);
			break;
		case RouteType.COMMUNITY_HOME:
			intent = new Intent(context, CommunityActivity.class);
			break;
		case RouteType.USER_PROFILE:
			intent = new Intent(context, UserProfileActivity.class);
			break;
		case RouteType.AZN_DETAIL:
			if (!TextUtils.isEmpty(routeParam)) {
				String houseId = queryMap.get("house_id");
				String roomId = queryMap.get("room_id");
				String houseComeFrom = queryMap.get("house_comefrom");
				intent = new Intent(context,AznHouseDetailActivity.class);
				Bundle mBundle = new Bundle();
				// The three ids must be present in the parameter and be numeric, because they are
				// parsed to ints before any screen starts.
				mBundle.putInt("house_id", Integer.parseInt(houseId));
				mBundle.putInt("room_id",Integer.parseInt(roomId));
				mBundle.putInt("house_comefrom", Integer.parseInt(houseComeFrom));
				intent.putExtras(mBundle);
			}
			break;
		default:
			// Unknown codes, including 1022 to 1024, report 0, so the URL entry point may open the
			// web screen instead.
			rtn = 0;
			break;
		}

		// No Intent means the branch either launched something itself or declined, so its own code
		// (-1, 0, 1, 2 or 3) is passed back.
		if (intent == null) {
			return rtn;
		}
		if (context instanceof TFPushActivity)// 由apn推送唤起的Activity
		{
			// Screens reached from the push-launched activity get is_apn so they can tell they
			// were opened from a notification.
			intent.putExtra("is_apn", true);
		}
		context.startActivity(intent);
		// Every branch that built an Intent reports 1 once it is started.
		return 1;
	}

	/**
	 * 显示切换城市的界面
	 * @param context
	 * @param notification
	 */
	private static void showChangeCityDialog(Context context,
			NotificationDataRec notification) {
		// The notification's route parameter is treated as Base64-encoded, because the String
		// overload decodes it before parsing.
		showChangeCityDialog(context, notification.getRouteParam());
	}
	
	/**
	 * 显示切换城市的界面
	 * @param context
	 * @param routeParam
	 */
	private static void showChangeCityDialog(Context context, String routeParam) {
		// This is the same decode-then-parse order as routeToFromEncode, ending in the map-based
		// overload.
		routeParam = new String(Base64.decode(routeParam,Base64.DEFAULT));
		Map<String, String> queryMap =UrlParamUtils.getQueryMap(routeParam);
		showChangeCityDialog(context, queryMap);
	}
	/**
	 * 显示切换城市的界面
	 * @param context
	 * @param queryMap
	 */
	private static void showChangeCityDialog(final Context context,
			Map<String, String> queryMap) {
		// The house id and channel are captured here so the confirm handler can place them in its
		// broadcast.
		final String cityKey = queryMap.get("city"), houseId = queryMap.get("houseId"), channel = queryMap
				.get("houseChannel");
		CustomDialogUtil
				.showCustomerDialog(
						context,
						"楼盘所在城市："
								+ CityManager.getInstance()
										.getCityByKey(cityKey).getCity_name()
								+ "，是否切换？",
						context.getResources().getString(R.string.dialog_button_ok),
						context.getResources().getString(R.string.dialog_button_cancel),
						new ConfirmDialogListener() {

							@Override
							public void onPositive(DialogInterface dialog) {
								// The city is switched, by the target city's pinyin, before the
								// broadcast is sent, so whatever handles the broadcast already
								// finds the new city set.
								CityManager
										.getInstance()
										.setCity(
												CityManager.getInstance()
														.getCityByKey(cityKey)
														.getCity_py());
								Intent intent = new Intent(
										"com.jalrarix.newhouse.intent.action.CHANGE_CITY");
								intent.putExtra("houseId",
										houseId);
								intent.putExtra("houseChannel",
										channel);
								// The sender's simple class name goes along with the house so the
								// receiver can tell where the request came from.
								intent.putExtra("context",
										context.getClass().getSimpleName());
								context.sendBroadcast(intent);
							}

							// Cancelling only closes the screen when it is the push activity; any
							// other screen stays as it was.
							@Override
							public void onNegative(DialogInterface dialog) {
								// 关闭当前界面
								if (context instanceof TFPushActivity) {
									((TFPushActivity) context).finish();
								}
							}
						});
	}
}
