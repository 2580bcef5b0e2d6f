/*
 * Builds Android intents that open an instant-messaging conversation with a consultant, optionally
 * preloaded with a house card, an auto-sent text or a visitor-info line, and hands them to a
 * lazily created IMAdapter. Public entry points take either a domain object (House, SecondHouse,
 * Block, ShopItem) plus an integer type code, or an already built HouseItem. Each of them narrows
 * through overload chains that fill defaults, and every non-VR chain ends in startNimChatActivity.
 * That method validates the account, writes the shared extras, then writes the per-type extras
 * chosen by NimConversationConversationtype. The VR entry points build their own intent and skip
 * that switch.
 */
package com.jalrarix.library.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.NetWorkUtil;
import com.jalrarix.library.utils.ARouterUtils;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.model.ShopItem;
import com.tortavel.params.NimInitParams;
import com.lanberen.nimlibrary.bean.ExtraMessageItem;
import com.lanberen.nimlibrary.bean.HouseItem;
import com.lanberen.nimlibrary.bean.VRItem;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

public class IMUtils {
    /**
     * Type codes compared against houseItemType: the switches pair 1 with House and "newhouse",
     * and 2 with SecondHouse and "secondhouse", while 3, 4 and 5 are written as bare literals for
     * "renthouse", "block" and "shop".
     */
    public static final int TaoFang = 1;
    public static final int Anonymous = 2;

    public static String NotificationBroadcastAction = "com.jalrarix.im.notification";

    /**
     * Adapter cached for the process; it stays null until the first getInstance call and is never
     * reset afterwards.
     */
    private static IMAdapter instance;

    /**
     * Created lazily on the first call. If constructing NIMImplement throws, the IMStub fallback
     * is cached instead, so later calls keep the stub and don't retry the real implementation.
     */
    public static IMAdapter getInstance() {
        if (instance == null) {
            try {
                instance = new NIMImplement();
            } catch (Exception e) {
                e.printStackTrace();
                instance = new IMStub();
            }
        }
        return instance;
    }

    /**
     * Acts only for screens opened with the boolean extra "is_apn" set to true; a missing intent
     * or a false or absent flag returns immediately.
     */
    public static void exit(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        if (!intent.getBooleanExtra("is_apn", false)) {
            return;
        }

        // If the activity registered at route /main/main is already in the foreground, the app is
        // running normally and nothing more is needed.
        if (ActivityUtil.isAppOnForeground(activity, ARouterUtils.getClassByPath("/main/main").getName())) {
            return;
        }
        // Only when this activity is the root of its task does it route to /main/splash, so
        // leaving such a screen lands in the app's start flow rather than ending the task.
        if (activity.isTaskRoot()) {
            ARouter.getInstance().build("/main/splash")
                    .navigation();
        }
    }

    /**
     * Forwards with a null city key; the six-argument overload then decides the conversation type.
     */
    public static void startChatActivity(Context context, int houseItemType, House item, Consultant consultantInfo, String loginFromScene) {
        startChatActivity(context, houseItemType, item, consultantInfo, null, loginFromScene);
    }

    /**
     * Forwards with a null city key and needSendVirtualText left false by the next overload.
     */
    public static void startHouseItemVirtualChatActivity(Context context, int houseItemType, Object item, Consultant consultantInfo, String loginFromScene, HashMap<String, String> paramsMap) {
        startHouseItemVirtualChatActivity(context, houseItemType, item, consultantInfo, null, loginFromScene, paramsMap);
    }

    /**
     * Opens a SendUserInfoAfterSend conversation with tip shown and no params map. The userInfo
     * line appends the house name when present; for a House named "A" it becomes the fixed prefix
     * followed by "A", and a null item or empty name leaves only the prefix.
     */
    public static void startChatActivity(Context context, int houseItemType, House item, Consultant consultantInfo, String mCityKey, String loginFromScene) {
        if (consultantInfo == null || TextUtils.isEmpty(consultantInfo.getAccid())) {
            ToastUtils.showShort("未获取到对方信息，请重试");
            return;
        }

        String userInfo;
        if (item != null && !TextUtils.isEmpty(item.getH_name())) {
            userInfo = "来自于淘房app,正在浏览" + item.getH_name();
        } else {
            userInfo = "来自于淘房app,正在浏览";
        }
        // The consultant's accid is the conversation account; a missing consultant or empty accid
        // was already rejected above with a toast.
        startSendUserInfoAfterSendChatActivity(context, consultantInfo.getAccid(), userInfo, true, loginFromScene, null);
    }

    /**
     * Defaults needSendVirtualText to false.
     */
    public static void startHouseItemVirtualChatActivity(Context context, int houseItemType, Object item, Consultant consultantInfo, String mCityKey, String loginFromScene, HashMap<String, String> paramsMap) {
        startHouseItemVirtualChatActivity(context, houseItemType, item, consultantInfo, mCityKey, loginFromScene, false, paramsMap);
    }

    /**
     * Resolves id and name from the item according to houseItemType, then opens a
     * SendOneTimeVirtualCard conversation. A mismatch between code and class, such as code 4 with
     * a House, leaves houseId null and ends with the same toast as a missing item.
     */
    public static void startHouseItemVirtualChatActivity(Context context, int houseItemType, Object item, Consultant consultantInfo, String mCityKey, String loginFromScene, boolean needSendVirtualText, HashMap<String, String> paramsMap) {
        if (consultantInfo == null || TextUtils.isEmpty(consultantInfo.getAccid())) {
            ToastUtils.showShort("未获取到对方信息，请重试");
            return;
        }

        if (item == null) {
            ToastUtils.showShort("咨询房源不存在");
            return;
        }

        String houseId = null;
        String houseName = null;
        String houseItemTypeName = null;

        // A code outside 1 to 5 matches no case, so houseId stays null and the empty-id check
        // below returns early.
        switch (houseItemType) {
            case IMUtils.TaoFang:
                if (item instanceof House) {
                    House house = (House) item;
                    houseId = house.getH_id();
                    houseName = house.getH_name();
                }
                houseItemTypeName = "newhouse";
                break;
            case IMUtils.Anonymous:
                if (item instanceof SecondHouse) {
                    SecondHouse house = (SecondHouse) item;
                    houseId = house.getId();
                    houseName = house.getTitle();
                }
                houseItemTypeName = "secondhouse";
                break;
            case 3:
                if (item instanceof SecondHouse) {
                    SecondHouse house = (SecondHouse) item;
                    houseId = house.getId();
                    houseName = house.getTitle();
                }
                houseItemTypeName = "renthouse";
                break;
            case 4:
                if (item instanceof Block) {
                    Block block = (Block) item;
                    houseId = block.getId();
                    houseName = block.getBlockname();
                }
                houseItemTypeName = "block";
                break;
            case 5:
                if (item instanceof ShopItem) {
                    ShopItem shopItem = (ShopItem) item;
                    houseId = shopItem.getS_id();
                    houseName = shopItem.getS_name();
                }
                houseItemTypeName = "shop";
                break;
        }

        // TextUtils.isEmpty treats both null and "" as empty, so a found object with a blank id is
        // rejected too.
        if (TextUtils.isEmpty(houseId)) {
            ToastUtils.showShort("咨询房源不存在");
            return;
        }

        String userInfo;
        if (!TextUtils.isEmpty(houseName)) {
            userInfo = "来自于淘房app,正在浏览" + houseName;
        } else {
            userInfo = "来自于淘房app,正在浏览";
        }

        // The card key always uses the key_newhouse_detail_ prefix whatever the type; houseId "12"
        // and accid "abc" give "key_newhouse_detail_12_abc". needJudgeAccid is passed as false.
        startHouseItemVirtualChatActivity(context, houseId, consultantInfo.getAccid(), userInfo, true, "key_newhouse_detail_" + houseId + "_" + consultantInfo.getAccid(), NIMUtils.getHouseItem(item, houseItemTypeName), false, loginFromScene, needSendVirtualText, paramsMap);
    }

    /**
     * Same resolution as the virtual-card variant. It then opens a SendOneTimeCardAndText
     * conversation where text is the message sent before the card and textType becomes the suffix
     * of the auto-text key.
     */
    public static void startHouseItemChatAndTextActivity(Context context, int houseItemType, Object item, Consultant consultantInfo
            , String loginFromScene, String text, String textType, HashMap<String, String> paramsMap) {

        if (consultantInfo == null || TextUtils.isEmpty(consultantInfo.getAccid())) {
            ToastUtils.showShort("未获取到对方信息，请重试");
            return;
        }

        if (item == null) {
            ToastUtils.showShort("咨询房源不存在");
            return;
        }

        String houseId = null;
        String houseName = null;
        String houseItemTypeName = null;

        switch (houseItemType) {
            case IMUtils.TaoFang:
                if (item instanceof House) {
                    House house = (House) item;
                    houseId = house.getH_id();
                    houseName = house.getH_name();
                }
                houseItemTypeName = "newhouse";
                break;
            case IMUtils.Anonymous:
                if (item instanceof SecondHouse) {
                    SecondHouse house = (SecondHouse) item;
                    houseId = house.getId();
                    houseName = house.getTitle();
                }
                houseItemTypeName = "secondhouse";
                break;
            case 3:
                if (item instanceof SecondHouse) {
                    SecondHouse house = (SecondHouse) item;
                    houseId = house.getId();
                    houseName = house.getTitle();
                }
                houseItemTypeName = "renthouse";
                break;
            case 4:
                if (item instanceof Block) {
                    Block block = (Block) item;
                    houseId = block.getId();
                    houseName = block.getBlockname();
                }
                houseItemTypeName = "block";
                break;
            case 5:
                if (item instanceof ShopItem) {
                    ShopItem shopItem = (ShopItem) item;
                    houseId = shopItem.getS_id();
                    houseName = shopItem.getS_name();
                }
                houseItemTypeName = "shop";
                break;
        }

        if (TextUtils.isEmpty(houseId)) {
            ToastUtils.showShort("咨询房源不存在");
            return;
        }

        String userInfo;
        if (!TextUtils.isEmpty(houseName)) {
            userInfo = "来自于淘房app,正在浏览" + houseName;
        } else {
            userInfo = "来自于淘房app,正在浏览";
        }

        // Resolves to the thirteen-parameter overload with needSendImTips false, which in turn
        // turns CRM upload off.
        startHouseItemChatAndTextActivity(context, houseId, consultantInfo.getAccid(), userInfo, true, "key_newhouse_detail_" + houseId + "_" + consultantInfo.getAccid(), NIMUtils.getHouseItem(item, houseItemTypeName), false, text, textType, loginFromScene, false, paramsMap);
    }

    // 快捷提问录入
    public static void startHouseItemChatAndTextActivity(Context context, int houseItemType, Object item, Consultant consultantInfo
            , String loginFromScene, String text, boolean uploadCrmKey, String houseChannel, String consultantAccidKey, HashMap<String, String> paramsMap) {

        // Quick-question variant: it validates and resolves the item exactly as the method above.
        if (consultantInfo == null || TextUtils.isEmpty(consultantInfo.getAccid())) {
            ToastUtils.showShort("未获取到对方信息，请重试");
            return;
        }

        if (item == null) {
            ToastUtils.showShort("咨询房源不存在");
            return;
        }

        String houseId = null;
        String houseName = null;
        String houseItemTypeName = null;

        switch (houseItemType) {
            case IMUtils.TaoFang:
                if (item instanceof House) {
                    House house = (House) item;
                    houseId = house.getH_id();
                    houseName = house.getH_name();
                }
                houseItemTypeName = "newhouse";
                break;
            case IMUtils.Anonymous:
                if (item instanceof SecondHouse) {
                    SecondHouse house = (SecondHouse) item;
                    houseId = house.getId();
                    houseName = house.getTitle();
                }
                houseItemTypeName = "secondhouse";
                break;
            case 3:
                if (item instanceof SecondHouse) {
                    SecondHouse house = (SecondHouse) item;
                    houseId = house.getId();
                    houseName = house.getTitle();
                }
                houseItemTypeName = "renthouse";
                break;
            case 4:
                if (item instanceof Block) {
                    Block block = (Block) item;
                    houseId = block.getId();
                    houseName = block.getBlockname();
                }
                houseItemTypeName = "block";
                break;
            case 5:
                if (item instanceof ShopItem) {
                    ShopItem shopItem = (ShopItem) item;
                    houseId = shopItem.getS_id();
                    houseName = shopItem.getS_name();
                }
                houseItemTypeName = "shop";
                break;
        }

        if (TextUtils.isEmpty(houseId)) {
            ToastUtils.showShort("咨询房源不存在");
            return;
        }

        String userInfo;
        if (!TextUtils.isEmpty(houseName)) {
            userInfo = "来自于淘房app,正在浏览" + houseName;
        } else {
            userInfo = "来自于淘房app,正在浏览";
        }

        // This call resolves to the seventeen-parameter quick-ask overload. uploadCrmKey,
        // houseChannel and consultantAccidKey sit in that overload's showToFrontView, browsedHouse
        // and recommended slots, which it forwards positionally into the CRM extras of
        // startNimChatActivity. Quick ask itself is off with empty reply id and identity.
        startHouseItemChatAndTextActivity(context, houseId, consultantInfo.getAccid(), userInfo, true,
                "key_newhouse_detail_" + houseId + "_" + consultantInfo.getAccid(), NIMUtils.getHouseItem(item, houseItemTypeName),
                false, text, loginFromScene, uploadCrmKey, houseChannel, consultantAccidKey, false, "", "", paramsMap);
    }


    /*--------------------------------------------------会话交互-------------------------------------------------*/

    /**
     * 1.非房源卡片且非文本的普通会话
     * <p> 对应枚举类型 UNSPECIFIED
     */
    public static void startUnspecifiedChatActivity(Context context, @NonNull String accid) {
        // Null params map here; startNimChatActivity later replaces it with an empty HashMap.
        startUnspecifiedChatActivity(context, accid, null);
    }

    public static void startUnspecifiedChatActivity(Context context, @NonNull String accid, HashMap<String, String> paramsMap) {
        // Empty login scene, which startNimChatActivity replaces with "IMNormal".
        startUnspecifiedChatActivity(context, accid, "", paramsMap);
    }

    public static void startUnspecifiedChatActivity(Context context, @NonNull String accid, String loginFromScene, HashMap<String, String> paramsMap) {
        // Everything except the account and scene is defaulted. The UNSPECIFIED branch writes only
        // the type and scene, though the shared extras are still written.
        startNimChatActivity(context, "", accid, "", false, NimConversationConversationtype.UNSPECIFIED, false, null, null, null, false, "", false, null, loginFromScene, false, "", "", false, false, "", "", false, false, paramsMap);
    }

    /**
     * 2.只“发送用户信息”的非房源会话
     * <p> 对应枚举类型 SendUserInfoAfterSend
     */
    public static void startSendUserInfoAfterSendChatActivity(Context context, @NonNull String accid, String userInfo, boolean showTip, String loginFromScene, HashMap<String, String> paramsMap) {
        // The tip text is set only when showTip is true. A null or empty userInfo is sent as "".
        startNimChatActivity(context, "", accid, userInfo, showTip, NimConversationConversationtype.SendUserInfoAfterSend, false, null, null, null, false, "", false, null, loginFromScene, false, "", "", false, false, "", "", false, false, paramsMap);
    }

    /**
     * 3.提示类非房源会话
     * <p> 对应枚举类型 TIP
     */
    public static void startTipsChatActivity(Context context, @NonNull String accid, boolean showTip, String loginFromScene) {
        // Forwards with a null params map.
        startTipsChatActivity(context, accid, showTip, loginFromScene, null);
    }

    public static void startTipsChatActivity(Context context, @NonNull String accid, boolean showTip, String loginFromScene, HashMap<String, String> paramsMap) {
        // Same defaults as the UNSPECIFIED path, but with the TIP type and the caller's showTip.
        startNimChatActivity(context, "", accid, "", showTip, NimConversationConversationtype.TIP, false, null, null, null, false, "", false, null, loginFromScene, false, "", "", false, false, "", "", false, false, paramsMap);
    }

    /**
     * 4.房源卡片会话
     * <p> 对应枚举类型 SendOneTimeCard
     */
    public static boolean startHouseItemChatActivity(Context context, String houseId, @NonNull String accid, boolean showTip, @NonNull String cardFromKey, @NonNull HouseItem houseInfo, boolean needJudgeAccid, HashMap<String, String> paramsMap) {
        // Empty login scene, which defaults to "IMNormal".
        return startHouseItemChatActivity(context, houseId, accid, showTip, cardFromKey, houseInfo, needJudgeAccid, "", paramsMap);
    }

    public static boolean startHouseItemChatActivity(Context context, String houseId, @NonNull String accid, boolean showTip, @NonNull String cardFromKey, @NonNull HouseItem houseInfo, boolean needJudgeAccid, String loginFromScene) {
        // Null params map, which is replaced by an empty map.
        return startHouseItemChatActivity(context, houseId, accid, showTip, cardFromKey, houseInfo, needJudgeAccid, loginFromScene, null);
    }

    public static boolean startHouseItemChatActivity(Context context, String houseId, @NonNull String accid, boolean showTip, @NonNull String cardFromKey, @NonNull HouseItem houseInfo, boolean needJudgeAccid, String loginFromScene, HashMap<String, String> paramsMap) {
        // needJudgeFirstHouseItem is always true for card conversations. An empty cardFromKey is
        // rebuilt from houseId and accid, and a null houseInfo is swapped for a blank new-house
        // item.
        return startNimChatActivity(context, houseId, accid, "", showTip, NimConversationConversationtype.SendOneTimeCard, true, cardFromKey, houseInfo, null, needJudgeAccid, "", false, null, loginFromScene, false, "", "", false, false, "", "", false, false, paramsMap);
    }

    /**
     * 5.带用户信息的房源卡片会话
     * <p> 对应枚举类型 SendOneTimeVirtualCard
     */
    public static boolean startHouseItemVirtualChatActivity(Context context, String houseId, @NonNull String accid, String userInfo, boolean showTip, @NonNull String cardFromKey, @NonNull HouseItem houseInfo, boolean needJudgeAccid, String loginFromScene, boolean needSendVirtualText, HashMap<String, String> paramsMap) {
        // Defaults showToFrontView to false and browsedHouse and recommended to empty.
        return startHouseItemVirtualChatActivity(context, houseId, accid, userInfo, showTip, cardFromKey, houseInfo, needJudgeAccid, loginFromScene, false, "", "", needSendVirtualText, paramsMap);
    }

    public static boolean startHouseItemVirtualChatActivity(Context context, String houseId, @NonNull String accid, String userInfo, boolean showTip, @NonNull String cardFromKey, @NonNull HouseItem houseInfo, boolean needJudgeAccid, String loginFromScene, boolean showToFrontView, String browsedHouse, String recommended, boolean needSendVirtualText, HashMap<String, String> paramsMap) {
        // showToFrontView, browsedHouse and recommended fill the uploadCrmKey, houseChannel and
        // consultantAccidKey positions of startNimChatActivity, so they land in
        // extra_upload_crm_key, extra_house_channel_key and extra_consultant_accid_key.
        return startNimChatActivity(context, houseId, accid, userInfo, showTip, NimConversationConversationtype.SendOneTimeVirtualCard, true, cardFromKey, houseInfo, null, needJudgeAccid, "", false, null, loginFromScene, showToFrontView, browsedHouse, recommended, false, false, "", "", false, needSendVirtualText, paramsMap);
    }

    public static boolean startHouseItemVirtualChatActivity(Context context, String houseId, @NonNull String accid, String userInfo, boolean showTip, @NonNull String cardFromKey, @NonNull HouseItem houseInfo, boolean needJudgeAccid, String loginFromScene, boolean showToFrontView, String browsedHouse, String recommended, HashMap<String, String> paramsMap) {
        // Defaults needSendVirtualText to false.
        return startHouseItemVirtualChatActivity(context, houseId, accid, userInfo, showTip, cardFromKey, houseInfo, needJudgeAccid, loginFromScene, showToFrontView, browsedHouse, recommended, false, paramsMap);
    }

    /**
     * 6.房源卡片加文本会话
     * <p> 对应枚举类型 SendOneTimeCardAndText
     */
    public static boolean startHouseItemChatAndTextActivity(Context context, String houseId, @NonNull String accid, String userInfo, boolean showTip, @NonNull String cardFromKey, @NonNull HouseItem houseInfo, boolean needJudgeAccid, String textBeforeCard, String cardFromKeySuffix, String loginFromScene, boolean needSendImTips, HashMap<String, String> paramsMap) {
        // Turns CRM upload off, with an empty channel and consultant key.
        return startHouseItemChatAndTextActivity(context, houseId, accid, userInfo, showTip, cardFromKey, houseInfo, needJudgeAccid, textBeforeCard, cardFromKeySuffix, loginFromScene, false, "", "", needSendImTips, paramsMap);
    }

    public static boolean startHouseItemChatAndTextActivity(Context context, String houseId, @NonNull String accid, String userInfo, boolean showTip, @NonNull String cardFromKey, @NonNull HouseItem houseInfo, boolean needJudgeAccid, String textBeforeCard, String cardFromKeySuffix, String loginFromScene, boolean uploadCrmKey, String houseChannel, String consultantAccidKey, boolean needSendImTips, HashMap<String, String> paramsMap) {
        // Passes needJudgeFirstAutoText true, so the conversation is asked to check the auto text.
        // The auto-text key is cardFromKey plus cardFromKeySuffix.
        return startNimChatActivity(context, houseId, accid, userInfo, showTip, NimConversationConversationtype.SendOneTimeCardAndText, true, cardFromKey, houseInfo, null, needJudgeAccid, textBeforeCard, true, cardFromKeySuffix, loginFromScene, uploadCrmKey, houseChannel, consultantAccidKey, false, false, "", "", needSendImTips, false, paramsMap);
    }

    public static boolean startHouseItemChatAndTextActivity(Context context, String houseId, @NonNull String accid, boolean showTip, @NonNull String cardFromKey, @NonNull HouseItem houseInfo, boolean needJudgeAccid, String textBeforeCard, String cardFromKeySuffix, String loginFromScene) {
        // Defaults needSendImTips to false.
        return startHouseItemChatAndTextActivity(context, houseId, accid, showTip, cardFromKey, houseInfo, needJudgeAccid, textBeforeCard, cardFromKeySuffix, loginFromScene, false);
    }

    public static boolean startHouseItemChatAndTextActivity(Context context, String houseId, @NonNull String accid, boolean showTip, @NonNull String cardFromKey, @NonNull HouseItem houseInfo, boolean needJudgeAccid, String textBeforeCard, String cardFromKeySuffix, String loginFromScene, boolean needSendImTips) {
        // Empty userInfo and a null params map.
        return startHouseItemChatAndTextActivity(context, houseId, accid, "", showTip, cardFromKey, houseInfo, needJudgeAccid, textBeforeCard, cardFromKeySuffix, loginFromScene, needSendImTips, null);
    }

    public static boolean startHouseItemChatAndTextActivity(Context context, String houseId, @NonNull String accid, boolean showTip, @NonNull String cardFromKey, @NonNull HouseItem houseInfo, boolean needJudgeAccid, String textBeforeCard, String cardFromKeySuffix, String loginFromScene, boolean showToFrontView, String browsedHouse, String recommended, HashMap<String, String> paramsMap) {
        // Resolves to the sixteen-parameter overload, where showToFrontView, browsedHouse and
        // recommended occupy the uploadCrmKey, houseChannel and consultantAccidKey slots;
        // needSendImTips is false.
        return startHouseItemChatAndTextActivity(context, houseId, accid, "", showTip, cardFromKey, houseInfo, needJudgeAccid, textBeforeCard, cardFromKeySuffix, loginFromScene, showToFrontView, browsedHouse, recommended, false, paramsMap);
    }

    public static boolean startHouseItemChatAndTextActivity(Context context, String houseId, @NonNull String accid, String userInfo, boolean showTip, @NonNull String cardFromKey, @NonNull HouseItem houseInfo, boolean needJudgeAccid, String textBeforeCard, String loginFromScene, boolean showToFrontView, String browsedHouse, String recommended, boolean uploadQuickAsk, String quickAskReplyId, String quickAskIdentity, HashMap<String, String> paramsMap) {
        // Suffix is "" and needJudgeFirstAutoText is false here, so the auto-text key equals the
        // card key. As in the virtual-card path, the three display-named arguments are written to
        // the CRM extras by position.
        return startNimChatActivity(context, houseId, accid, userInfo, showTip, NimConversationConversationtype.SendOneTimeCardAndText, true, cardFromKey, houseInfo, null, needJudgeAccid, textBeforeCard, false, "", loginFromScene, showToFrontView, browsedHouse, recommended, false, uploadQuickAsk, quickAskReplyId, quickAskIdentity, false, false, paramsMap);
    }

    public static boolean startHouseItemChatAndTextActivity(Context context, String houseId, @NonNull String accid, boolean showTip, @NonNull String cardFromKey, @NonNull HouseItem houseInfo, boolean needJudgeAccid, String textBeforeCard, String loginFromScene, boolean showToFrontView, String browsedHouse, String recommended, boolean uploadQuickAsk, String quickAskReplyId, String quickAskIdentity, HashMap<String, String> paramsMap) {
        // Same as the overload above with userInfo set to "".
        return startHouseItemChatAndTextActivity(context, houseId, accid, "", showTip, cardFromKey, houseInfo, needJudgeAccid, textBeforeCard, loginFromScene, showToFrontView, browsedHouse, recommended, uploadQuickAsk, quickAskReplyId, quickAskIdentity, paramsMap);
    }

    /**
     * 7.非房源文本会话
     * <p> 对应枚举类型 SendOneTimeText
     */
    public static boolean startTextChatActivity(Context context, @NonNull String accid, boolean showTip, boolean needJudgeAccid, String textBeforeCard, boolean needJudgeFirstAutoText, String cardFromKeySuffix, String loginFromScene, boolean needJudgeIsToday) {
        // houseId is "" and cardFromKey null, so the auto-text key becomes "key_newhouse_detail__"
        // plus accid plus the suffix; accid "abc" and suffix "_x" give
        // "key_newhouse_detail__abc_x". The params map is null and becomes empty.
        return startNimChatActivity(context, "", accid, "", showTip, NimConversationConversationtype.SendOneTimeText, false, null, null, null, needJudgeAccid, textBeforeCard, needJudgeFirstAutoText, cardFromKeySuffix, loginFromScene, false, "", "", needJudgeIsToday, false, "", "", false, false, null);
    }

    public static boolean startTextChatActivity(Context context, @NonNull String accid, String textBeforeCard, String cardFromKeySuffix, String loginFromScene) {
        // Defaults: tip shown, no accid check, with both the first-auto-text and is-today checks
        // enabled.
        return startTextChatActivity(context, accid, true, false, textBeforeCard, true, cardFromKeySuffix, loginFromScene, true);
    }

    /**
     * NIM 聊天封装
     */
    public static boolean startNimChatActivity(Context context
            , String houseId, String accid
            , String userInfo, boolean showTip
            , @NonNull NimConversationConversationtype type
            , boolean needJudgeFirstHouseItem, String cardFromKey, HouseItem houseInfo, VRItem vrInfo
            , boolean needJudgeAccid, String textBeforeCard
            , boolean needJudgeFirstAutoText, String cardFromKeySuffix
            , String loginFromScene
            , boolean uploadCrmKey, String houseChannel
            , String consultantAccidKey
            , boolean needJudgeIsToday, boolean uploadQuickAsk, String quickAskReplyId, String quickAskIdentity
            , boolean needSendImTips, boolean needSendVirtualText, HashMap<String, String> paramsMap) {

        // The account is validated before any intent is built; this and the base-params failure
        // are the only false returns before dispatch.
        if (TextUtils.isEmpty(accid)) {
            ToastUtils.showShort("未获取到对方信息，请重试");
            return false;
        }

        // Action-based intent, so the target screen is resolved by whatever declares this action,
        // and the adapter receives it ready-made.
        Intent intent = new Intent("com.jalrarix.taofang.intent.action.im.conversation");

        // Account, tip and message extras come first; a failure here aborts with a toast and
        // returns false.
        if (!buildBaseIntentExtraParams(accid, showTip, intent)) {
            ToastUtils.showShort("构建聊天基础参数失败");
            return false;
        }

        /*--------------------------------------------NIM 各个消息类型参数赋值-------------------------------------------*/
        intent.putExtra("extra_need_judge_accid", needJudgeAccid);
        // These shared extras are written for every type, even those whose branch ignores them, so
        // the receiver always finds the keys present.
        intent.putExtra("extra_upload_crm_key", uploadCrmKey);
        intent.putExtra("extra_houseid_key", houseId);
        intent.putExtra("extra_house_channel_key", houseChannel);
        intent.putExtra("extra_consultant_accid_key", consultantAccidKey);

        // The tips key depends only on the account, not the type: accid "abc" gives
        // "key_rent_look_roommate_detail_abc".
        String from = "key_rent_look_roommate_detail_" + accid;
        intent.putExtra("extra_need_send_im_tips", needSendImTips);
        intent.putExtra("extra_im_tips_from_key", from);
        intent.putExtra("extra_need_send_virtual_text", needSendVirtualText);

        intent.putExtra("extra_upload_quick_ask_key", uploadQuickAsk);
        intent.putExtra("extra_quick_ask_replyid_key", quickAskReplyId);
        intent.putExtra("extra_quick_ask_identity_key", quickAskIdentity);

        // 未传类型时按普通会话处理
        if (type == null) {
            // Falls back to UNSPECIFIED rather than letting the enum switch throw on a null value.
            type = NimConversationConversationtype.UNSPECIFIED;
        }

        // Every branch writes "type" and "intent_login_from_scene", with an empty scene becoming
        // "IMNormal"; the branches differ in the card, text and userInfo extras.
        switch (type) {
            case UNSPECIFIED:
                intent.putExtra("type", type);
                intent.putExtra("intent_login_from_scene", TextUtils.isEmpty(loginFromScene) ? "IMNormal" : loginFromScene);
                break;
            case TIP:
                intent.putExtra("type", type);
                intent.putExtra("intent_login_from_scene", TextUtils.isEmpty(loginFromScene) ? "IMNormal" : loginFromScene);
                break;
            case SendOneTimeCard:
                intent.putExtra("type", type);
                intent.putExtra("extra_need_judge_first_house_item", needJudgeFirstHouseItem);
                if (TextUtils.isEmpty(cardFromKey)) {
                    // Fallback card key when the caller gave none; an empty houseId leaves a
                    // double underscore, such as "key_newhouse_detail__abc".
                    String key = "key_newhouse_detail_" + (TextUtils.isEmpty(houseId) ? "" : houseId) + "_" + accid;
                    intent.putExtra("extra_card_from_key", key);
                } else {
                    intent.putExtra("extra_card_from_key", cardFromKey);
                }
                // A null houseInfo is replaced with a HouseItem built from nine empty strings, so
                // "houseitem" is never absent for card types.
                if (houseInfo != null)
                    intent.putExtra("houseitem", houseInfo);
                else
                    intent.putExtra("houseitem", HouseItem.getNewHouse("", "", "", "", "", "", "", "", ""));
                intent.putExtra("intent_login_from_scene", TextUtils.isEmpty(loginFromScene) ? "IMNormal" : loginFromScene);
                break;
            case SendOneTimeVirtualCard:
                intent.putExtra("type", type);
                // Same as SendOneTimeCard plus the userInfo line, with null sent as "".
                intent.putExtra("userInfo", TextUtils.isEmpty(userInfo) ? "" : userInfo);
                intent.putExtra("extra_need_judge_first_house_item", needJudgeFirstHouseItem);
                if (TextUtils.isEmpty(cardFromKey)) {
                    String key = "key_newhouse_detail_" + (TextUtils.isEmpty(houseId) ? "" : houseId) + "_" + accid;
                    intent.putExtra("extra_card_from_key", key);
                } else {
                    intent.putExtra("extra_card_from_key", cardFromKey);
                }
                if (houseInfo != null)
                    intent.putExtra("houseitem", houseInfo);
                else
                    intent.putExtra("houseitem", HouseItem.getNewHouse("", "", "", "", "", "", "", "", ""));
                intent.putExtra("intent_login_from_scene", TextUtils.isEmpty(loginFromScene) ? "IMNormal" : loginFromScene);
                break;
            case SendOneTimeText:
                intent.putExtra("type", type);
                intent.putExtra("userInfo", TextUtils.isEmpty(userInfo) ? "" : userInfo);
                // The text is passed through as given, including null.
                intent.putExtra("text", textBeforeCard);
                intent.putExtra("extra_need_judge_first_auto_text", needJudgeFirstAutoText);
                intent.putExtra("extra_need_judge_is_today", needJudgeIsToday);
                // The key rebuilt here changes only this local. The suffix is joined by string
                // concatenation, so a null suffix appends the letters "null".
                cardFromKey = TextUtils.isEmpty(cardFromKey) ? "key_newhouse_detail_" + (TextUtils.isEmpty(houseId) ? "" : houseId) + "_" + accid : cardFromKey;
                intent.putExtra("extra_auto_text_from_key", cardFromKey + cardFromKeySuffix);
                intent.putExtra("intent_login_from_scene", TextUtils.isEmpty(loginFromScene) ? "IMNormal" : loginFromScene);
                break;
            case SendUserInfoAfterSend:
                intent.putExtra("type", type);
                intent.putExtra("userInfo", TextUtils.isEmpty(userInfo) ? "" : userInfo);
                intent.putExtra("intent_login_from_scene", TextUtils.isEmpty(loginFromScene) ? "IMNormal" : loginFromScene);
                break;
            case SendOneTimeCardAndText:
                intent.putExtra("type", type);
                intent.putExtra("userInfo", TextUtils.isEmpty(userInfo) ? "" : userInfo);
                intent.putExtra("extra_need_judge_first_house_item", needJudgeFirstHouseItem);
                // The card key is written without the suffix, while the auto-text key below
                // carries it: "key_newhouse_detail_12_abc" with "_q" gives
                // "key_newhouse_detail_12_abc_q".
                cardFromKey = TextUtils.isEmpty(cardFromKey) ? "key_newhouse_detail_" + (TextUtils.isEmpty(houseId) ? "" : houseId) + "_" + accid : cardFromKey;
                intent.putExtra("extra_card_from_key", cardFromKey);
                if (houseInfo != null)
                    intent.putExtra("houseitem", houseInfo);
                else
                    intent.putExtra("houseitem", HouseItem.getNewHouse("", "", "", "", "", "", "", "", ""));
                intent.putExtra("text", textBeforeCard);
                intent.putExtra("extra_need_judge_first_auto_text", needJudgeFirstAutoText);
                intent.putExtra("extra_auto_text_from_key", cardFromKey + cardFromKeySuffix);
                intent.putExtra("intent_login_from_scene", TextUtils.isEmpty(loginFromScene) ? "IMNormal" : loginFromScene);
                break;
            // Any other enum constant is sent as UNSPECIFIED with only the scene.
            default:
                intent.putExtra("type", NimConversationConversationtype.UNSPECIFIED);
                intent.putExtra("intent_login_from_scene", TextUtils.isEmpty(loginFromScene) ? "IMNormal" : loginFromScene);
                break;
        }

        // Re-reads the written type and falls back to UNSPECIFIED if the extra is absent, so the
        // receiver always gets a type.
        NimConversationConversationtype currentType = (NimConversationConversationtype) intent.getSerializableExtra("type");

        if (currentType == null) {
            intent.putExtra("type", NimConversationConversationtype.UNSPECIFIED);
        }

        // A null map becomes a new empty HashMap, so the receiver can read this extra without a
        // null check.
        intent.putExtra("extra_im_map_key", paramsMap == null ? new HashMap<>() : paramsMap);

        // Only the exact scene "rentHouseIMNormal" turns on the safety-tips flag; any other scene
        // leaves the extra unset.
        if (TextUtils.equals(loginFromScene, "rentHouseIMNormal")) {
            intent.putExtra("extra_im_need_judge_safe_tips_key", true);
        }

        // The result is whatever the current adapter reports, which may be the IMStub if NIM setup
        // failed.
        return IMUtils.getInstance().startConversationActivity(context, intent);
    }

    public static Intent getUNSPECIFIEDIntent(Context context, String accid) {
        // Returns null on any failure instead of starting anything, so callers must null-check
        // before launching.
        if (context == null || TextUtils.isEmpty(accid)) {
            ToastUtils.showShort("未获取到对方信息，请重试");
            return null;
        }

        Intent intent = new Intent("com.jalrarix.taofang.intent.action.im.conversation");

        if (!buildBaseIntentExtraParams(accid, false, intent)) {
            ToastUtils.showShort("构建聊天基础参数失败");
            return null;
        }

        // Fixed UNSPECIFIED setup: no tip, no accid check and scene "IMNormal".
        intent.putExtra("extra_need_judge_accid", false);
        intent.putExtra("type", NimConversationConversationtype.UNSPECIFIED);
        intent.putExtra("intent_login_from_scene", "IMNormal");

        Intent imIntent = null;
        // The adapter finishes the intent. An exception is reported to Bugly and swallowed, and
        // null is returned.
        try {
            imIntent = IMUtils.getInstance().prepareIntent(context, intent);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

        return imIntent;
    }

    //构建聊天基础参数
    private static boolean buildBaseIntentExtraParams(String account, boolean showTip, Intent intent) {
        // Returns false on an empty account or null intent so callers can show their own toast.
        if (TextUtils.isEmpty(account) || intent == null) {
            return false;
        }
        // 基础设置
        intent.putExtra("account", account);
        intent.putExtra("isGroup", false);
        // Tip text is set only when showTip is true, otherwise it is "".
        intent.putExtra("tip", showTip ? "正在为您服务" : "");
        // The city key is read from CityManager at call time, so the message extra reflects the
        // city selected when the chat is opened.
        intent.putExtra("messageExtra", new ExtraMessageItem("tf_android", CityManager.getInstance().getCityKey()));

        return true;
    }

    /**
     * VRDK 会话跳转
     */
    public static void startVRDKActivityWithLogin(Context context
            , @NonNull String consultantId, VRItem vrInfo
            , @NonNull VRDKActionType type
            , String loginFromScene, String bussinessKey, String customKey) {


        // The network is checked first, then context and consultant; each failure returns silently
        // or with a toast.
        if (NetWorkUtil.isUnavailable(context)) {
            ToastUtils.showShort(R.string.award_info_load_fail);
            return;
        }

        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(consultantId)) {
            ToastUtils.showShort("未获取到对方信息，请重试");
            return;
        }

        // Unlike the conversation intents, this intent carries no action; routing relies on the
        // adapter and the VRDK extras.
        Intent intent = new Intent();
        intent.putExtra("account", consultantId);
        // Records the caller's simple class name, such as "DetailActivity" for an activity of that
        // class.
        intent.putExtra("extra_im_vrdk_new_content_key", context.getClass().getSimpleName());
        intent.putExtra("extra_im_vrdk_new_key", true);
        // A null vrInfo becomes a VRItem built from eleven empty strings, so the extra is always
        // set.
        intent.putExtra("extra_im_vrdk_vritem_key", vrInfo == null ? VRItem.getNewHouse("", "", "", "", "", "", "", "", "", "", "") : vrInfo);
        // A null action type defaults to VRDK_KF.
        intent.putExtra("extra_im_vrdk_new_action_key", type == null ? VRDKActionType.VRDK_KF : type);
        // An empty scene defaults to "IMVR", not the "IMNormal" used by text conversations.
        intent.putExtra("intent_login_from_scene", TextUtils.isEmpty(loginFromScene) ? "IMVR" : loginFromScene);
        intent.putExtra("extra_im_bussinessrole_key", bussinessKey);
        intent.putExtra("extra_im_customerrole_key", customKey);

        // The boolean result of the adapter call is ignored because this method returns void.
        IMUtils.getInstance().startConversationActivity(context, intent);
    }

    public static void startVRDKActivityWithNoLogin(Context context
            , @NonNull String consultantId
            , VRItem vrInfo
            , String bussinessKey, String customKey) {

        // A logged-in user takes the login path with VRDK_KF_LOGINED and a null scene, which
        // becomes "IMVR".
        if (UserProfile.instance().isLogin()) {
            startVRDKActivityWithLogin(context, consultantId, vrInfo, VRDKActionType.VRDK_KF_LOGINED, null, bussinessKey, customKey);
            return;
        }

        // Same network, context and consultant checks as the login path, made before handing off
        // without login.
        if (NetWorkUtil.isUnavailable(context)) {
            ToastUtils.showShort(R.string.award_info_load_fail);
            return;
        }

        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(consultantId)) {
            ToastUtils.showShort("未获取到对方信息，请重试");
            return;
        }

        // Hands off to NimInitParams with the raw vrInfo; no blank VRItem is substituted on this
        // path.
        NimInitParams.goToVRDKActivityWithoutLogin(context, vrInfo, consultantId, bussinessKey, customKey);
    }

    /**
     * 发起VR聊天，已弃用，不执行任何操作
     *
     * @param context
     * @param account         ： 接收者ID
     * @param showTip         ：是否显示tip
     * @param vrItem
     * @param loginFromScene：登录来源
     */
    @Deprecated
    public static void startVRChatActivity(Context context, @NonNull String account, boolean showTip, @NonNull VRItem vrItem
            , String loginFromScene) {
    }

    @NonNull
    private static String buildHouseItemTypeByHouseType(int houseType) {
        String houseItemType;
        // Same code mapping as the inline switches, except that any other code, for example 7,
        // yields "newhouse" instead of no type.
        switch (houseType) {
            case Anonymous:
                houseItemType = "secondhouse";
                break;
            case TaoFang:
                houseItemType = "newhouse";
                break;
            case 3:
                houseItemType = "renthouse";
                break;
            case 4:
                houseItemType = "block";
                break;
            case 5:
                houseItemType = "shop";
                break;
            default:
                houseItemType = "newhouse";
                break;
        }
        return houseItemType;
    }
}
