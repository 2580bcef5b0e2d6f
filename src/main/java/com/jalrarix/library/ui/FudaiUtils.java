/*
 * Runs two in-app prize campaigns whose state is held in static fields: a bag campaign driven by
 * fudaiProfile and started by page views or search keywords, and a command-word campaign driven by
 * koulingProfile. fetchFudaiProfile and fetchKoulingProfile must load those profiles first,
 * because each trigger checks them through hasFudaiActByType and returns early while they are
 * null. A bag prize from the server is drawn by showFuDai, and a stored command-word prize by
 * showKouling. Each is an animated overlay added to the activity's android.R.id.content view,
 * whose buttons claim the prize over the network and then remove the overlay. Shared state
 * includes the counted page set, the saved reset time in AppProfile, AppProfile's kouling flag
 * that suppresses bag popups, and two hash codes that pair an overlay's analytics start and end
 * events.
 */
package com.jalrarix.library.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.PreferenceUtil;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.views.CustomToastCmdRedPacket;
import com.jalrarix.library.ui.views.ExplosionView.ExplosionField;
import com.jalrarix.library.ui.views.SnowView;
import com.jalrarix.library.ui.views.pulltorefresh.ViewUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.FudaiPrizeInfo;
import com.jalrarix.taofang.net.model.FudaiProfile;
import com.jalrarix.taofang.net.model.KoulingPrizeInfo;
import com.jalrarix.taofang.net.model.KoulingProfile;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;

public class FudaiUtils {

    /**
     * Request codes passed to the RxAndroidUtils transformers, so that each of the four network
     * calls is tagged with its own code.
     */
    private static final int GET_KOULING_PRIZE_INFO = 7772;
    private static final int GET_FUDAI_PRIZE_INFO = 7770;
    private static final int RECEIVE_FUDAI_PRIZE = 7771;
    private static final int RECEIVE_KOULING_PRIZE = 7773;

    public static String lastInputKoulingText;

    /**
     * When the profile's page value equals this or is empty, analyticFudaiPage requests a bag on
     * any page instead of consulting fudaiPages.
     */
    private static final String FUDAI_PAGE_ALL = "all";
    /**
     * Key under which AppProfile keeps the time of the last bag reset: maxLimitRange reads it,
     * resetFudaiAct1 writes it, and clearFudaiTimeCache removes it through PreferenceUtil.
     */
    public static final String FudaiTimeKey = "fudai_time";
    public static final String FudaiNewKey = "fudai_new";
    public static final String KoulingNewKey = "kouling_new";

    /**
     * Assigned from fetchFudaiProfile's response and cleared by reset. It stays null unless the
     * server answered with result 1 and an effective profile.
     */
    private static FudaiProfile fudaiProfile;
    /**
     * Built from the profile's comma-separated page value by initFudaiShowPages; reset sets it
     * back to null.
     */
    private static List<String> fudaiPages;
    public static KoulingProfile koulingProfile;
    /**
     * The prize returned by the last successful getKoulingPrize call. It is cleared when each new
     * request starts and by resetKouling, and showKouling refuses to draw anything without it.
     */
    private static KoulingPrizeInfo koulingPrizeInfo;
    public static int minute = 0;//控制时间范围
    public static int hour = 24;//控制时间范围
    /**
     * Computed once when the class initializes, so later changes to minute or hour do not change
     * it; with the defaults it is (0 * 60 + 24 * 3600) * 1000 = 86,400,000 ms. The arithmetic is
     * int, so it stays exact only up to about 596 hours.
     */
    public static long duration = (minute * 60 + hour * 3600) * 1000;

    /**
     * Types 1 and 2 are compared with fudaiProfile.getType(); type 3 selects koulingProfile
     * instead.
     */
    public static final int FudaiActType1Key = 1; //搜索福袋
    public static final int FudaiActType2Key = 2; //浏览福袋
    public static final int FudaiActType3Key = 3; //扣令红包
    public static final String SearchFudaiCheck = "search_fudai_check";
    public static final String ActivityFudaiCheck = "activity_fudai_check";


    /**
     * Type 3 needs a kouling profile with a non-empty command word. Type 1 needs a bag profile of
     * type 1 with a non-empty command word. Type 2 needs a bag profile of type 2 with times above
     * zero. Any other value returns false. Example: a profile of type 2 with times 3 gives true
     * for 2 and false for 1.
     */
    public static boolean hasFudaiActByType(int type) {
        if (FudaiActType3Key == type) {
            if (koulingProfile == null) {
                return false;
            } else {
                return !(koulingProfile == null || TextUtils.isEmpty(koulingProfile.getCmdWord()));
            }
        } else {
            if (fudaiProfile == null) {
                return false;
            } else if (type == FudaiActType1Key) {
                return !(fudaiProfile == null || fudaiProfile.getType() != type || TextUtils.isEmpty(fudaiProfile.getCmdWord()));
            } else if (type == FudaiActType2Key) {
                return !(fudaiProfile == null || fudaiProfile.getType() != type || fudaiProfile.getTimes() <= 0);
            }
        }
        return false;
    }

    /**
     * Returns true, meaning no page counting, in two cases. One is when the saved reset time lies
     * in the future. The other is when less than duration has passed since it and both instants
     * fall on the same calendar day in the default time zone. Example: saved at 23:00 and now
     * 01:00 the next day gives a diff of 2 h, under 24 h, but different days, so false and
     * counting resumes.
     */
    private static boolean maxLimitRange() {
        boolean maxLimit = false;
        long saveTime = AppProfile.instance().getFudaiTimeMS(FudaiTimeKey);
        long nowTime = System.currentTimeMillis();
        if (saveTime > nowTime) {
            maxLimit = true;
        } else {
            long diff = nowTime - saveTime;
            // diff > 0 excludes a saved time equal to now, which also falls through to false.
            if (diff < duration && diff > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(saveTime);
                int sYear = calendar.get(Calendar.YEAR);
                int sMonth = calendar.get(Calendar.MONTH);
                int sDays = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.setTimeInMillis(nowTime);
                int nYear = calendar.get(Calendar.YEAR);
                int nMonth = calendar.get(Calendar.MONTH);
                int nDays = calendar.get(Calendar.DAY_OF_MONTH);
                if (sYear == nYear && sMonth == nMonth && sDays == nDays) {
                    maxLimit = true;
                }
            }
        }
        return maxLimit;
    }


    /**
     * Accepts Activity or Fragment as Object; any other type is ignored. A page is only counted
     * for a logged-in user with an active type 2 profile, when AppProfile's filterFudaiPage does
     * not report true, and when maxLimitRange allows it.
     */
    public static void increasePageView(Object context) {
        if (context != null && (context instanceof Activity || context instanceof Fragment)) {
            if (!UserProfile.instance().isLogin() || !hasFudaiActByType(FudaiActType2Key)) {
                return;
            }

            if (AppProfile.instance().filterFudaiPage(context)) return;

            if (!maxLimitRange()) {
                analyticFudaiPage(context);
            }
        }
    }

    /**
     * Search-keyword trigger: with no login, no type 1 profile or an empty keyword it returns
     * silently.
     */
    public static void matchKeyword(Object context, String keyword) {
        if (context != null && (context instanceof Activity || context instanceof Fragment)) {
            if (!UserProfile.instance().isLogin() || !hasFudaiActByType(FudaiActType1Key) || TextUtils.isEmpty(keyword)) {
                return;
            }
            checkMatch(context, keyword, FudaiActType1Key);
        }
    }

    /**
     * Command-word trigger. Unlike matchKeyword, a missing login, an inactive kouling profile or
     * an empty keyword shows the home_cmd_red_packet_text_over toast instead of returning
     * silently.
     */
    public static void matchKeywordNew(Object context, String keyword) {
        if (context != null && (context instanceof Activity || context instanceof Fragment)) {
            if (!UserProfile.instance().isLogin() || !hasFudaiActByType(FudaiActType3Key) || TextUtils.isEmpty(keyword)) {
                Activity mAct = getContextActivity(context);
                if (mAct != null) {
                    CustomToastCmdRedPacket.showCToast(mAct, mAct.getResources().getString(R.string.home_cmd_red_packet_text_over), 3);
                }

                return;
            }
            checkMatch(context, keyword, FudaiActType3Key);
        }
    }

    /**
     * Expects the matching profile to be non-null, which both callers confirm through
     * hasFudaiActByType; a null profile here would throw NullPointerException. A mismatch shows
     * the error toast only for type 3, while type 1 ignores it.
     */
    protected static void checkMatch(Object context, String keyword, int type) {
        String strCmd;
        if (FudaiActType3Key == type) {
            strCmd = koulingProfile.getCmdWord();
        } else {
            strCmd = fudaiProfile.getCmdWord();
        }
        if (!TextUtils.isEmpty(strCmd)) {
            // Matching is exact and case-sensitive with no trimming: "a, b" splits into "a" and "
            // b", so the keyword "b" does not match.
            List<String> cmdWords = Arrays.asList(strCmd.split(","));
            if (cmdWords.contains(keyword)) {
                if (FudaiActType3Key == type) {
                    getKoulingPrize(context, keyword);
                } else {
                    getFuDai(context, keyword);
                }
            } else if (FudaiActType3Key == type) {
                Activity mAct = getContextActivity(context);
                if (mAct != null) {
                    CustomToastCmdRedPacket.showCToast(mAct, mAct.getResources().getString(R.string.home_cmd_red_packet_text_error), 2);
                }
            }
        }
    }

    /**
     * Hash codes of the distinct Activity or Fragment objects counted since the last reset, used
     * to count each page object once. It is emptied by reset and resetFudaiAct1.
     */
    private static Set<Integer> activitySet = new LinkedHashSet<>();


    /**
     * A context whose hash code is already in the set adds nothing. Example with times = 3: visits
     * to pages A, B, A and C give sizes 1, 2, 2 and 3, so the request fires at C. Each further new
     * page also requests a bag until resetFudaiAct1 clears the set.
     */
    private static void analyticFudaiPage(Object context) {
        if (activitySet == null) {
            activitySet = new LinkedHashSet<>(fudaiProfile.getTimes());
        } else {
            if (!activitySet.contains(context.hashCode())) {
                activitySet.add(context.hashCode());
                if (activitySet.size() >= fudaiProfile.getTimes()) {
                    //有口令活动，直接弹口令活动
                    if (AppProfile.instance().hasKoulingAct) {
                        return;
                    }
                    if (FUDAI_PAGE_ALL.equals(fudaiProfile.getPage()) || TextUtils.isEmpty(fudaiProfile.getPage())) {
                        getFuDai(context, null);
                    } else {
                        if (aShowFudaiPage(context)) {
                            getFuDai(context, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * keyword is null for the page-view trigger and the matched command word for the search
     * trigger; the profile's scope is sent with it.
     */
    private static void getFuDai(Object context, String keyword) {
        final Activity mAct = getContextActivity(context);

        if (mAct == null || fudaiProfile == null) {
            return;
        }

        String deviceID = AppProfile.instance().getDeviceID();
        String mobile = UserProfile.instance().getMobile();
        // Errors are handled inside the asyncAndError transformer with an empty callback, so a
        // failed call leaves the counted pages and the saved time unchanged.
        RetrofitSingleton.create(BaseUrlService.class)
                .getFudaiPrizeInfo("user.fudaiApi", deviceID, mobile, fudaiProfile.getScope(), keyword)
                .compose(RxAndroidUtils.<BaseRoot<FudaiPrizeInfo>>asyncAndError(mAct, GET_FUDAI_PRIZE_INFO, (view, code, errorInfo) -> {
                }))
                .subscribe(fudaiPrizeInfo -> {
                    // Any non-null response, successful or not, restarts counting through
                    // resetFudaiAct1; the overlay appears only for result 1 with non-null data.
                    if (fudaiPrizeInfo != null) {
                        if (1 == fudaiPrizeInfo.getResult()) {
                            resetFudaiAct1();
                            if (fudaiPrizeInfo.getData() != null) {
                                showFuDai(context, fudaiPrizeInfo.getData());
                            }
                        } else {
                            resetFudaiAct1();
                        }
                    }
                });
    }

    /**
     * Sends the matched command word with the profile's hdid. On success it navigates with
     * jumpToActivityByType and then keeps the prize for showKouling. On failure it shows the
     * server message, or a fixed fallback text when that message is empty.
     */
    private static void getKoulingPrize(Object context, String keyword) {
        // Cleared before anything else, so an early return or a failed request cannot leave an
        // earlier prize for showKouling to draw.
        koulingPrizeInfo = null;
        final Activity mAct = getContextActivity(context);

        if (mAct == null || koulingProfile == null) {
            return;
        }

        String deviceID = AppProfile.instance().getDeviceID();
        String mobile = UserProfile.instance().getMobile();
        RetrofitSingleton.create(BaseUrlService.class)
                .getKoulingPrizeInfo("user.koulingApi", deviceID, mobile, koulingProfile.getHdid(), keyword)
                .compose(RxAndroidUtils.<BaseRoot<KoulingPrizeInfo>>asyncAndError(mAct, GET_KOULING_PRIZE_INFO, (view, code, errorInfo) -> {
                }))
                .subscribe(koulingPrizeInfo -> {
                    if (koulingPrizeInfo != null) {
                        if (1 == koulingPrizeInfo.getResult()) {
                            if (koulingPrizeInfo.getData() != null) {

                                jumpToActivityByType(mAct, koulingPrizeInfo.getData());
                                // The lambda parameter shadows the static field of the same name,
                                // hence the class-qualified assignment.
                                FudaiUtils.koulingPrizeInfo = koulingPrizeInfo.getData();
                            }
                        } else {
                            if (!TextUtils.isEmpty(koulingPrizeInfo.getMsg())) {
                                CustomToastCmdRedPacket.showCToast(mAct, koulingPrizeInfo.getMsg(), 3);
                            } else {
                                CustomToastCmdRedPacket.showCToast(mAct, "太慢了，奖品已被领走", 3);
                            }
                        }
                    } else {
                        CustomToastCmdRedPacket.showCToast(mAct, "太慢了，奖品已被领走", 3);
                    }
                });
    }

    /**
     * 跳转到对应的直客助力活动
     */
    private static void jumpToActivityByType(Context context, KoulingPrizeInfo data) {
        // Nothing happens, and the kouling flag is left as it was, when data, its jump target or
        // context is null, or when the jump type is neither "1" nor "2".
        if (data == null || data.getJumpto() == null || context == null)
            return;
        KoulingPrizeInfo.JumptoBean jumptoBean = data.getJumpto();
        String type = jumptoBean.getType();
        // Type "1" opens href through UrlGetActivity.start and records whether that start
        // succeeded as the kouling flag.
        if ("1".equals(type)) {
            //URL
            boolean hasjumpSuccess = UrlGetActivity.start(context, jumptoBean.getHref());
            setKoulingActFlag(hasjumpSuccess);
        } else if ("2".equals(type)) {
            //手助力详情
            String listid = jumptoBean.getListid();
            String channel = jumptoBean.getChannel();
            String city = jumptoBean.getCity();

            if (TextUtils.isEmpty(city)) {
                ToastUtils.showShort("未获取到楼盘城市信息");
                setKoulingActFlag(false);
                return;
            }

            // The parameter string is built by plain concatenation, for example listid 12, channel
            // x and city y give houseId=12&houseChannel=x&city=y.
            int code = RouteUtils.routeTo(context, String.valueOf(1015),
                    "houseId=" + listid + "&houseChannel=" + channel + "&city=" + city
            );
            if (code == -1 || code == 0) {
                setKoulingActFlag(false);
            }
            setKoulingActFlag(true);
        }
    }

    /**
     * Acts only for page-view (type 2) profiles: it empties the counted pages and saves the
     * current time, which makes maxLimitRange block counting for the rest of that calendar day.
     */
    private static void resetFudaiAct1() {
        if (fudaiProfile != null && fudaiProfile.getType() == FudaiActType2Key) {
            activitySet.clear();
            AppProfile.instance().setFudaiTimeMS(FudaiTimeKey);
        }
    }

    @Nullable
    private static Activity getContextActivity(Object context) {
        if (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof Fragment) {
                return ((Fragment) context).getActivity();
            }
        }
        return null;
    }

    /**
     * Hash code of the context that showed the current overlay. pageHashCode holds its content
     * container's hash code and serves as the analytics page id. onEventEnd sets both back to 0.
     */
    private static int containerHashCode;

    private static int pageHashCode;
    /**
     * Page name reported to AnalyticsAgent for the overlay's timed event.
     */
    private static final String pageName = "com.jalrarix.library.ui.Fudai";

    /**
     * Synchronized on the class. The bag image drops in with a bounce after one second. Tapping it
     * reveals either the no-prize view (p_type "1") or the coupon layout with its close button.
     * The claim button sends getFudaiPrize, and every close path ends the analytics event started
     * at the bottom.
     */
    public synchronized static void showFuDai(final Object context, FudaiPrizeInfo prizeInfo) {
        final Activity mAct = getContextActivity(context);

        if (mAct == null) {
            return;
        }
        View decor = mAct.getWindow().getDecorView();
        if (decor == null) {
            return;
        }
        ViewGroup container = null;
        // Any exception from the lookup or the cast is swallowed and leaves container null, which
        // makes the method return.
        try {
            container = (ViewGroup) decor.findViewById(android.R.id.content);
        } catch (Exception e) {

        }

        if (container == null) {
            return;
        }
        // Inflated with attachToRoot false so the container still supplies layout params, then
        // added explicitly as the top child of the content view.
        LayoutInflater inflater = LayoutInflater.from(mAct.getApplicationContext());
        final View rootView = inflater.inflate(R.layout.fu_dai_layout, container, false);
        //消费掉触摸事件
        rootView.setOnTouchListener((v, event) -> true);
        container.addView(rootView);

        final View layoutQuan = rootView.findViewById(R.id.layout_quan);
        final HouseDraweeView quanMaskImage = rootView.findViewById(R.id.image_quan);
        final HouseDraweeView image_fu_dai = rootView.findViewById(R.id.image_fu_dai);
        View close_btn = rootView.findViewById(R.id.close_btn);
        View btnLingQu = rootView.findViewById(R.id.btn_fudai_lingqu);
        final View weiZhongJiang = rootView.findViewById(R.id.fudai_wei_zhong_jiang);
        final TextView introContent = rootView.findViewById(R.id.intro_content);
        final SnowView snowView = rootView.findViewById(R.id.snow_view);
        // The local drawable is shown while p_fudaipic loads and again if loading fails.
        image_fu_dai.setErrorImageResId(R.drawable.fudai_1);
        image_fu_dai.setDefaultImageResId(R.drawable.fudai_1);
        image_fu_dai.setImageUrl(prizeInfo.getP_fudaipic());
        quanMaskImage.setImageUrl(prizeInfo.getP_pic1());
        introContent.setText(prizeInfo.getP_zhinan());

        if ("1".equals(prizeInfo.getP_type())) {
            //未中奖
            btnLingQu.setVisibility(View.GONE);
        } else {
            btnLingQu.setVisibility(View.VISIBLE);
        }

        // Logs "fd-gb" and hides the button at once, so it cannot be tapped again while closeFudai
        // shrinks the coupon layout and removes the overlay.
        close_btn.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "fd-gb", null);
            close_btn.setVisibility(View.GONE);
            closeFudai(rootView, layoutQuan);
        });
        // showQuan hides the bag when its animation starts and scales the target in after 500 ms.
        // For a prize, the coupon and the close button animate together.
        image_fu_dai.setOnClickListener(v -> {

            if ("1".equals(prizeInfo.getP_type())) {
                showQuan(weiZhongJiang, null, image_fu_dai, 500);
            } else {
                try {
                    // An explosion failure is only printed, so the reveal below still runs.
                    ExplosionField.attach2Window(mAct)
                            .explode(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showQuan(layoutQuan, null, image_fu_dai, 500);
                showQuan(close_btn, null, null, 500);
            }
            if (snowView != null) {
                snowView.pause();
                snowView.setVisibility(View.GONE);
            }
        });


        // Closes the overlay before the request. The explosion on the coupon runs only when there
        // is no p_link. fudaiScope becomes -1 if the profile has been reset by the time of the
        // tap.
        btnLingQu.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "fd-ljlq", null);
            closeFudai(rootView, layoutQuan);

            if (prizeInfo != null && TextUtils.isEmpty(prizeInfo.getP_link())) {
                try {
                    ExplosionField.attach2Window(mAct)
                            .explode(layoutQuan);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String winnerid = prizeInfo == null ? "" : prizeInfo.getP_winnerid();
            String fdid = prizeInfo == null ? "" : prizeInfo.getP_fdid();
            String prizeID = prizeInfo == null ? "" : prizeInfo.getP_id();
            int fudaiScope = fudaiProfile == null ? -1 : fudaiProfile.getScope();
            RetrofitSingleton.create(BaseUrlService.class)
                    .getFudaiPrize("user.fudaiApi"
                            , AppProfile.instance().getDeviceID(), UserProfile.instance().getMobile(), winnerid, fdid, prizeID, fudaiScope)
                    .compose(RxAndroidUtils.asyncAndDialog(mAct, mAct.getApplicationContext().getString(R.string.fudai_fetching), RECEIVE_FUDAI_PRIZE, (view, code, errorInfo) -> {
                    }))
                    .subscribe(prizeResult -> {
                        // On success the fudaiNew flag is set and a title is picked. With p_url
                        // the user is asked to complete details; without it the fixed H5 page is
                        // used with a view button. A non-empty server message replaces either
                        // title.
                        if (prizeResult != null) {
                            if (1 == prizeResult.getResult()) {
                                AppProfile.instance().setFudaiNew(true);
                                String title = "领取成功，可以在我的福利中查看。";
                                String url = prizeInfo.getP_url();
                                String buttonTitle = "立即补充";
                                if (!TextUtils.isEmpty(url)) {
                                    title = "领取成功，请在个人中心我的福袋中补充信息。";
                                } else {
                                    url = "https://m.portal.example/H5/fudai/index.php?addtionalType=1";
                                    buttonTitle = "立即查看";
                                }
                                if (!TextUtils.isEmpty(prizeResult.getMsg())) {
                                    title = prizeResult.getMsg();
                                }
                                // Without p_link a dialog offers to open the chosen URL; with
                                // p_link the title is toasted and p_link opens directly.
                                if (TextUtils.isEmpty(prizeInfo.getP_link())) {
                                    // A copy is needed because url is reassigned above, and the
                                    // anonymous listener may only capture effectively final
                                    // locals.
                                    String finalUrl = url;
                                    CustomDialogUtil.showCustomerDialog(mAct, "", title, buttonTitle, "暂不", new ConfirmDialogListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            intentUrl(mAct, finalUrl);
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {
                                        }
                                    });
                                } else {
                                    Toast.makeText(mAct.getApplicationContext(), title, Toast.LENGTH_SHORT).show();
                                    intentUrl(mAct, prizeInfo.getP_link());
                                }
                            } else {
                                if (!TextUtils.isEmpty(prizeResult.getMsg())) {
                                    Toast.makeText(mAct.getApplicationContext(), prizeResult.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mAct.getApplicationContext(), "太慢了，奖品已被领走", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(mAct.getApplicationContext(), "太慢了，奖品已被领走", Toast.LENGTH_SHORT).show();
                        }
                    });

        });

        // Logs the same "fd-gb" event as the close button and shrinks the no-prize view before
        // removing the overlay.
        weiZhongJiang.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "fd-gb", null);
            closeFudai(rootView, weiZhongJiang);
        });

        ViewUtils.measureView(image_fu_dai);
        // The drop starts at -((screenWidth - height) >> 1) * 2 and ends at -(screenWidth / 8).
        // Example: width 1080 and height 400 give 680 >> 1 = 340, times 2 is -680, ending at -135.
        // An odd difference such as 681 also gives -680.
        int imageViewHeight = image_fu_dai.getHeight();
        int screenWidth = HouseTinkerApplicationLike.getInstance().getScreenWidth();

        //开始动画
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                image_fu_dai,
                PropertyValuesHolder.ofFloat("translationY", -((screenWidth - imageViewHeight) >> 1) * 2, -(screenWidth / 8)),
                PropertyValuesHolder.ofFloat("alpha", 0, 1)
        );
        // The view appears only when the delayed animation starts, because onAnimationStart sets
        // it visible and also pauses and hides the snow view.
        animator.setStartDelay(1000);
        animator.setDuration(2000);
        animator.setInterpolator(new BounceInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (image_fu_dai != null) {
                    image_fu_dai.setVisibility(View.VISIBLE);
                }
                if (snowView != null) {
                    snowView.pause();
                    snowView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
        // Records this overlay as the owner of the analytics event, so onEventStart matches at
        // once. closeFudai passes the current static value, so whichever overlay closes first ends
        // the event.
        containerHashCode = context.hashCode();
        pageHashCode = container.hashCode();
        onEventStart(containerHashCode);
    }

    /**
     * Draws the command-word prize stored by getKoulingPrize. Every early exit clears the kouling
     * flag. Unlike showFuDai, tapping the envelope itself claims the prize, and the claim button
     * afterwards only shows information and opens links.
     */
    public synchronized static void showKouling(final Object context) {
        final Activity mAct = getContextActivity(context);

        if (mAct == null || koulingProfile == null || koulingPrizeInfo == null || koulingPrizeInfo.getPrize() == null) {
            setKoulingActFlag(false);
            return;
        }
        FudaiPrizeInfo prizeInfo = koulingPrizeInfo.getPrize();
        View decor = mAct.getWindow().getDecorView();
        if (decor == null) {
            setKoulingActFlag(false);
            return;
        }
        ViewGroup container = null;
        try {
            container = (ViewGroup) decor.findViewById(android.R.id.content);
        } catch (Exception e) {
            // The flag is cleared here without returning; the null check below then returns.
            setKoulingActFlag(false);
        }

        if (container == null) {
            setKoulingActFlag(false);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mAct.getApplicationContext());
        final View rootView = inflater.inflate(R.layout.fu_dai_kouling_layout, container, false);
        // 消费掉触摸事件
        rootView.setOnTouchListener((v, event) -> true);
        container.addView(rootView);
        /*未中奖提示*/
        final View layoutKoulingWeizhongjiang = rootView.findViewById(R.id.layout_kouling_weizhongjiang);
        final View btnWeizhijiangClose = rootView.findViewById(R.id.btn_weizhijiang_close);
        /*福袋*/
        final View layoutFudai = rootView.findViewById(R.id.layout_fudai);
        final HouseDraweeView imageFuDai = rootView.findViewById(R.id.image_fu_dai);
        final View closeBtn1 = rootView.findViewById(R.id.close_btn1);
        /*中奖框*/
        final View layoutQuan = rootView.findViewById(R.id.layout_quan);
        final HouseDraweeView quanMaskImage = rootView.findViewById(R.id.image_quan);
        final View btnLingQu = rootView.findViewById(R.id.btn_fudai_lingqu);
        View btnZhongjiangClose = rootView.findViewById(R.id.btn_zhongjiang_close);
        final TextView title = rootView.findViewById(R.id.title);
        final TextView introContent = rootView.findViewById(R.id.intro_content);
        final SnowView snowView = rootView.findViewById(R.id.snow_view);
        imageFuDai.setErrorImageResId(R.drawable.bg_kouling);
        imageFuDai.setDefaultImageResId(R.drawable.bg_kouling);
        imageFuDai.setImageUrl(koulingProfile.getPic3());
        quanMaskImage.setImageUrl(prizeInfo.getP_pic1());
        title.setText(prizeInfo.getP_name());
        introContent.setText(prizeInfo.getP_zhinan());
        if ("1".equals(prizeInfo.getP_type())) {
            //未中奖
            btnLingQu.setVisibility(View.GONE);
        } else {
            btnLingQu.setVisibility(View.VISIBLE);
        }
        // p_type "4" gives the claim button the view icon; every other type uses the submit
        // background.
        if ("4".equals(prizeInfo.getP_type())) {
            btnLingQu.setBackgroundResource(R.drawable.icon_kl_chakan);
        } else {
            btnLingQu.setBackgroundResource(R.drawable.fudai_submit);
        }

        // Each close path logs its own event, clears the kouling flag (which also clears the shown
        // activity and view flag) and shrinks only its own layer before the overlay is removed.
        btnZhongjiangClose.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "klhb-jpym-gb", null);
            setKoulingActFlag(false);
            closeFudai(rootView, layoutQuan);
        });
        closeBtn1.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "klhb-cjym-gb", null);
            v.setVisibility(View.GONE);
            setKoulingActFlag(false);
            closeFudai(rootView, layoutFudai);
        });
        // For a no-prize p_type "1" it only reveals the no-prize view. Otherwise it logs
        // "klhb-jplq" and sends the claim with winner id, hdid, prize id and user id.
        layoutFudai.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "klhb-hbcan", null);
            if ("1".equals(prizeInfo.getP_type())) {
                //未中奖
                showQuan(layoutKoulingWeizhongjiang, null, layoutFudai, 500);
            } else {
                //中奖状态
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "klhb-jplq", null);
                String win = prizeInfo == null ? "" : prizeInfo.getP_winnerid();
                String prizeID = prizeInfo == null ? "" : prizeInfo.getP_id();
                String hdID = prizeInfo == null ? "" : prizeInfo.getP_hdid();
                RetrofitSingleton.create(BaseUrlService.class)
                        .getKoulingPrize("user.koulingApi"
                                , AppProfile.instance().getDeviceID(), UserProfile.instance().getMobile(), win, hdID, prizeID, UserProfile.instance().getUserId())
                        .compose(RxAndroidUtils.asyncAndDialog(mAct, mAct.getApplicationContext().getString(R.string.fudai_fetching), RECEIVE_KOULING_PRIZE, (view, code, errorInfo) -> {
                        }))
                        .subscribe(prizeResult -> {
                            if (prizeResult != null) {
                                if (1 == prizeResult.getResult()) {
                                    // A successful response can still report no prize through its
                                    // data's p_type "1", which shows the no-prize view instead of
                                    // the coupon.
                                    if (prizeResult.getData() != null && "1".equals(prizeResult.getData().getP_type())) {
                                        // 红包框 未中奖
                                        showQuan(layoutKoulingWeizhongjiang, null, layoutFudai, 500);
                                    } else {
                                        // The server message is kept as succTip so the claim
                                        // button later uses it as its title.
                                        AppProfile.instance().setKoulingNew(true);
                                        if (koulingPrizeInfo != null && !TextUtils.isEmpty(prizeResult.getMsg())) {
                                            koulingPrizeInfo.setSuccTip(prizeResult.getMsg());
                                        }
                                        try {
                                            ExplosionField.attach2Window(mAct)
                                                    .explode(v);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        showQuan(layoutQuan, null, layoutFudai, 500);
                                    }

                                    if (snowView != null) {
                                        snowView.pause();
                                        snowView.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(prizeResult.getMsg())) {
                                        CustomToastCmdRedPacket.showCToast(mAct, prizeResult.getMsg(), 3);
                                    } else {
                                        CustomToastCmdRedPacket.showCToast(mAct, "太慢了，奖品已被领走", 3);
                                    }
                                }
                            } else {
                                CustomToastCmdRedPacket.showCToast(mAct, "太慢了，奖品已被领走", 3);
                            }
                        });
            }
            // Runs as soon as the request is sent, before its response arrives, so the snow view
            // is hidden on every tap.
            if (snowView != null) {
                snowView.pause();
                snowView.setVisibility(View.GONE);
            }
        });

        // Clears the flag and closes first. The title defaults depend on p_url as in showFuDai,
        // and a stored succTip replaces them.
        btnLingQu.setOnClickListener(v -> {
            setKoulingActFlag(false);
            closeFudai(rootView, layoutQuan);


            String title1 = "可以在我的福利中查看。";
            String url1 = prizeInfo.getP_url();
            String buttonTitle1 = "立即补充";
            if (!TextUtils.isEmpty(url1)) {
                title1 = "请在个人中心我的福利中补充信息";
            } else {
                url1 = "https://m.portal.example/H5/fudai/index.php?addtionalType=1";
                buttonTitle1 = "立即查看";
            }


            if (koulingPrizeInfo != null && !TextUtils.isEmpty(koulingPrizeInfo.getSuccTip())) {
                title1 = koulingPrizeInfo.getSuccTip();
            }
            if (TextUtils.isEmpty(prizeInfo.getP_link())) {
                String finalUrl = url1;
                CustomDialogUtil.showCustomerDialog(mAct, "", title1, buttonTitle1, "暂不", new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        intentUrl(mAct, finalUrl);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            } else {
                // For p_type "4" the toast is skipped and only the link opens.
                if (!"4".equals(prizeInfo.getP_type())) {
                    CustomToastCmdRedPacket.showCToast(mAct, title1, 3);
                }
                intentUrl(mAct, prizeInfo.getP_link());
            }
        });

        layoutKoulingWeizhongjiang.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "klhb-jplq", null);
            setKoulingActFlag(false);
            closeFudai(rootView, layoutKoulingWeizhongjiang);
        });
        btnWeizhijiangClose.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "klhb-jpym-gb", null);
            setKoulingActFlag(false);
            closeFudai(rootView, layoutKoulingWeizhongjiang);
        });

        ViewUtils.measureView(layoutFudai);
        int imageViewHeight = layoutFudai.getHeight();
        int screenWidth = HouseTinkerApplicationLike.getInstance().getScreenWidth();

        //开始动画
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                layoutFudai,
                PropertyValuesHolder.ofFloat("translationY", -((screenWidth - imageViewHeight) >> 1) * 2, -(screenWidth / 8)),
                PropertyValuesHolder.ofFloat("alpha", 0, 1)
        );
        animator.setStartDelay(1000);
        animator.setDuration(2000);
        animator.setInterpolator(new BounceInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (layoutFudai != null) {
                    layoutFudai.setVisibility(View.VISIBLE);
                }
                if (snowView != null) {
                    snowView.pause();
                    snowView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
        containerHashCode = context.hashCode();
        pageHashCode = container.hashCode();
        onEventStart(containerHashCode);
    }

    /**
     * Opens UrlGetActivity without its toolbar; it is started from the activity, so no new-task
     * flag is added.
     */
    private static void intentUrl(Activity mAct, String url) {
        Intent intent = new Intent(mAct, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, url);
        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
        mAct.startActivity(intent);
    }

    /**
     * Ends the analytics event first, then shrinks and fades the given layer with ObjectAnimator's
     * default duration. When that finishes it hides the layer and detaches the whole overlay.
     */
    private static void closeFudai(final View rootView, final View fudai) {
        onEventEnd(containerHashCode);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                fudai,
                PropertyValuesHolder.ofFloat("scaleX", 1, 0),
                PropertyValuesHolder.ofFloat("scaleY", 1, 0),
                PropertyValuesHolder.ofFloat("alpha", 1, 0)
        );
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (fudai != null) {
                    fudai.setVisibility(View.GONE);
                }
                // The parent check makes a second close of the same overlay harmless once it has
                // been removed.
                if (rootView != null && rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }

    /**
     * Scales the view from 0 to 1, fades it in and lifts it by screenWidth / 10, for example -108
     * px at width 1080. hide is hidden when the animation starts and show appears when it ends;
     * either may be null.
     */
    private static void showQuan(final View layoutQuan, final View show, final View hide, long startDelay) {
        int screenWidth = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                layoutQuan,
                PropertyValuesHolder.ofFloat("scaleX", 0, 1),
                PropertyValuesHolder.ofFloat("scaleY", 0, 1),
                PropertyValuesHolder.ofFloat("alpha", 0, 1),
                PropertyValuesHolder.ofFloat("translationY", 0, -screenWidth / 10)
        );
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (layoutQuan != null) {
                    layoutQuan.setVisibility(View.VISIBLE);
                }
                if (hide != null) {
                    hide.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (show != null) {
                    show.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The delay lets the hidden bag or envelope disappear before the new layer grows in; both
        // callers pass 500 ms.
        animator.setStartDelay(startDelay);
        animator.start();
    }


    /**
     * Clears the bag profile, page list, counted pages and fudaiNew flag; the saved reset time
     * stays, so the daily limit survives a reset.
     */
    public static void reset() {
        fudaiProfile = null;
        fudaiPages = null;
        if (activitySet != null) {
            activitySet.clear();
        }
        AppProfile.instance().setFudaiNew(false);
    }

    /**
     * Clears the command-word profile, the stored prize and the koulingNew flag.
     */
    public static void resetKouling() {
        koulingProfile = null;
        koulingPrizeInfo = null;
        AppProfile.instance().setKoulingNew(false);
    }

    /**
     * While true, analyticFudaiPage requests no bag. Setting false also clears the shown activity
     * and view flag in AppProfile.
     */
    public static void setKoulingActFlag(boolean flag) {
        AppProfile.instance().hasKoulingAct = flag;
        if (!flag) {
            setKlhbShowActivityAndViewVisibility(null, false);
        }
    }

    /**
     * Records in AppProfile which activity shows the command-word view and whether that view is
     * visible; null and false clear both.
     */
    public static void setKlhbShowActivityAndViewVisibility(Activity activity, boolean aKlhbViewShow) {
        AppProfile.instance().mKlhbShowActivity = activity;
        AppProfile.instance().aKlhbViewShow = aKlhbViewShow;
    }

    /**
     * Logs only when the hash matches the current overlay owner. The post-increment passes the old
     * pageNation value and advances the shared counter.
     */
    public static void onEventStart(int containerHash) {
        if (containerHash == containerHashCode) {
            AnalyticsAgent.onEventStart(new PageEvent(pageHashCode, pageName, null, BaseApplicationLike.pageNation++));
        }
    }

    /**
     * Because both fields return to 0 afterwards, repeated calls end the event only once.
     */
    public static void onEventEnd(int containerHash) {
        if (containerHash == containerHashCode && pageHashCode != 0) {
            AnalyticsAgent.onEventEnd(pageHashCode);

            containerHashCode = 0;
            pageHashCode = 0;
        }
    }

    /**
     * Needs a logged-in user. reset() runs before the request, so no bag campaign is active until
     * a response arrives; errors are ignored and leave the profile null.
     */
    public static void fetchFudaiProfile() {
        if (!UserProfile.instance().isLogin()) {
            return;
        }
        reset();
        RetrofitSingleton.create(BaseUrlService.class)
                .getFudaiProfile("user.fudaiApi", AppProfile.instance().getDeviceID(), UserProfile.instance().getMobile())
                .compose(RxAndroidUtils.async())
                .subscribe(new Subscriber<BaseRoot<FudaiProfile>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseRoot<FudaiProfile> profileBaseRoot) {
                        if (profileBaseRoot != null && profileBaseRoot.getData() != null) {
                            // A response with result other than 1, or an ineffective profile,
                            // leaves fudaiProfile null; the page list is rebuilt only from a kept
                            // profile.
                            fudaiProfile = 1 == profileBaseRoot.getResult() && profileBaseRoot.getData().isEffective() ? profileBaseRoot.getData() : null;
                            initFudaiShowPages();
                        }
                    }
                });
    }

    /**
     * Needs no login. It clears the command-word state first and broadcasts the KOULING_PROFILE
     * action after both a response and an error, so listeners can read koulingProfile again.
     */
    public static void fetchKoulingProfile(final Context context) {
        resetKouling();
        RetrofitSingleton.create(BaseUrlService.class)
                .getKoulingProfile("user.koulingApi", AppProfile.instance().getDeviceID())
                .compose(RxAndroidUtils.async())
                .subscribe(new Subscriber<BaseRoot<KoulingProfile>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (context != null) {
                            Intent intent = new Intent("com.jalrarix.newhouse.intent.action.KOULING_PROFILE");
                            context.sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onNext(BaseRoot<KoulingProfile> koulingProfileBaseRoot) {
                        if (koulingProfileBaseRoot != null && koulingProfileBaseRoot.getData() != null) {
                            // A result other than 1, or an ineffective profile, leaves
                            // koulingProfile null, as resetKouling set it.
                            koulingProfile = 1 == koulingProfileBaseRoot.getResult() && koulingProfileBaseRoot.getData().isEffective() ? koulingProfileBaseRoot.getData() : null;
                        }

                        if (context != null) {
                            Intent intent = new Intent("com.jalrarix.newhouse.intent.action.KOULING_PROFILE");
                            context.sendBroadcast(intent);
                        }
                    }
                });
    }

    /**
     * Only type 1 removes the saved reset time; types 2 and 3 change nothing.
     */
    public static void clearFudaiTimeCache(Context context, int type) {
        if (type == FudaiActType1Key) {
            PreferenceUtil.getInstanse(context.getApplicationContext()).clean(FudaiTimeKey);
        }
    }

    /**
     * With a null or empty page value the list is left as it was. "A,B" becomes ["A", "B"], and
     * entries are compared untrimmed.
     */
    private static void initFudaiShowPages() {
        if (fudaiProfile != null && !TextUtils.isEmpty(fudaiProfile.getPage())) {
            String[] pages = TextUtils.split(fudaiProfile.getPage(), ",");
            fudaiPages = Arrays.asList(pages);
        }
    }

    /**
     * Compares the simple class name of the Activity or Fragment with the list; with no list, an
     * empty list or a null context it returns false.
     */
    public static boolean aShowFudaiPage(Object context) {
        if (fudaiPages != null && !fudaiPages.isEmpty() && context != null) {
            return fudaiPages.contains(context.getClass().getSimpleName());
        }
        return false;
    }
}
