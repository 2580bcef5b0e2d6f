/*
 * Routes a house listing to the screen that shows, edits or newly publishes it. Most methods turn
 * the listing's numeric infotype into a type label with getInfoTypeText, which reads the
 * "infotype" list from the base info's sell config. They then compare that label with seven fixed
 * labels to pick a rent or sell activity. The explicit Intents share the extras publish_info_type,
 * publish_action_type (VIEW, MODIFY or PUBLISH) and type (a PublishType), and the id-based paths
 * also send publish_id. Sell-offer paths first ask isSimpleSellForm, which sends cities listed
 * under "publish_sell_city" to one simple form. Some branches use ARouter routes instead, chosen
 * by FunctionConf flags, and no method keeps state between calls.
 */
package com.jalrarix.publish.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.newsecond.PurchaseRequirementActivity;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.publish.R;
import com.jalrarix.publish.form.PublishItemBaseView;
import com.jalrarix.publish.model.PublishSellWantForm;
import com.jalrarix.publish.rentoffer.PublishRentFactoryActivity;
import com.jalrarix.publish.rentoffer.PublishRentGarageActivity;
import com.jalrarix.publish.rentoffer.PublishRentOfficeActivity;
import com.jalrarix.publish.rentoffer.PublishRentResidenceActivity;
import com.jalrarix.publish.rentoffer.PublishRentShopActivity;
import com.jalrarix.publish.rentoffer.PublishRentVillaActivity;
import com.jalrarix.publish.rentwant.PublishRentWantActivity;
import com.jalrarix.publish.selloffer.PublishSellFactoryActivity;
import com.jalrarix.publish.selloffer.PublishSellGarageActivity;
import com.jalrarix.publish.selloffer.PublishSellOfficeActivity;
import com.jalrarix.publish.selloffer.PublishSellResidenceActivity;
import com.jalrarix.publish.selloffer.PublishSellShopActivity;
import com.jalrarix.publish.selloffer.PublishSellSimpleFormActivity;
import com.jalrarix.publish.selloffer.PublishSellVillaActivity;
import com.jalrarix.publish.sellwant.PublishSellWantActivity;
import com.jalrarix.publish.type.PublishActions;

import java.util.HashSet;
import java.util.List;

public class PublishUtils {


    /**
     * 租房需求详情
     *
     * @param context  上下文
     * @param house    发布信息bean
     * @param baseInfo 基本信息bean
     */
    public static void openDetailsForRentWant(Context context, PublishHouse house, HouseBaseInfo baseInfo) {
        // The label is resolved even though every rent-want listing opens the same activity, so
        // the receiver gets the same type text that the other paths send. The text is empty when
        // the config has no entry for the listing's index. baseInfo is dereferenced inside
        // getInfoTypeText, so it must be non-null.
        String infotype = getInfoTypeText(house, baseInfo);
        Intent publish = new Intent(context, PublishRentWantActivity.class);
        publish.putExtra("publish_id", house.getId());
        publish.putExtra("publish_info_type", infotype);
        // Paired with RENT_WANT under "type", the VIEW action is what separates this launch from
        // the MODIFY launches further down, which use the same extra keys.
        publish.putExtra("publish_action_type", PublishActions.VIEW);
        publish.putExtra("type", PublishType.RENT_WANT);
        context.startActivity(publish);
    }

    /**
     * 购房需求详情
     *
     * @param context 上下文
     * @param house   房源需求
     */
    public static void openDetailsForSellWant(Context context, PublishHouse house) {
        // A null listing returns quietly without opening any screen or logging anything.
        if (null == house) {
            return;
        }
        else {
            // When the NJ flag is on, the purchase-requirement screen gets only the id and
            // isEditable false, and the form-building branch below is skipped.
            if (FunctionConf.isNJ()) {
                Intent intent = new Intent(context, PurchaseRequirementActivity.class);
                intent.putExtra("isEditable", false);
                intent.putExtra("id", house.getId());
                context.startActivity(intent);
                return;
            }

            // 1、区域
            // 2、面积
            // 3、户型
            // 4、总价
            // 5、联系人
            PublishSellWantForm bean = new PublishSellWantForm();
            // The listing's fields are copied into a Serializable form bean, and the sell-want
            // screen receives the whole bean. No id is copied, so the target sees only these nine
            // values.
            bean.area1 = house.getBuildarea1();
            bean.area2 = house.getBuildarea2();
            bean.district = house.getTitle();  // 区域/片区
            bean.room = house.getRoom();
            bean.hall = house.getHall();
            bean.toilet = house.getToilet();
            bean.price1 = house.getPrice1();
            bean.price2 = house.getPrice2();
            bean.contactor = house.getContactor();
            // The route is navigated by path without the passed Context, so context goes unused on
            // this branch. The scene string travels with the form under intent_login_from_scene.
            ARouter.getInstance().build("/publish/publish_sellwant")
                    .withString("intent_login_from_scene", "sellHouseUserWantBuy")
                    .withSerializable("form", bean)
                    .navigation();
        }


    }

    /**
     * 出租房源详情
     *
     * @param context  上下文
     * @param house    发布信息bean
     * @param baseInfo 基本信息bean
     */
    public static void openDetailsForRentOffer(Context context, PublishHouse house, HouseBaseInfo baseInfo) {
        // The label is resolved once and compared with seven fixed labels in order, and the first
        // exact equals match picks the activity. An empty label, from a missing config list or an
        // out-of-range index, matches none of them and falls through to the final else.
        String infotype = getInfoTypeText(house, baseInfo);
        if (infotype.equals("\u4f4f\u5b85")) {
            Intent publish = new Intent(context,
                    PublishRentResidenceActivity.class);
            publish.putExtra("publish_id",
                    house.getId());
            publish.putExtra("publish_info_type",
                    infotype);
            publish.putExtra("publish_action_type",
                    PublishActions.VIEW);
            publish.putExtra("type",
                    PublishType.RENT_OFFER);
            context.startActivity(publish);
        }
        else if (infotype.equals("\u522b\u5885")) {
            Intent publish = new Intent(context,
                    PublishRentVillaActivity.class);
            publish.putExtra("publish_id",
                    house.getId());
            publish.putExtra("publish_info_type",
                    infotype);
            publish.putExtra("publish_action_type",
                    PublishActions.VIEW);
            publish.putExtra("type",
                    PublishType.RENT_OFFER);
            context.startActivity(publish);
        }
        else if (infotype.equals("\u5199\u5b57\u697c")) {
            Intent publish = new Intent(context,
                    PublishRentOfficeActivity.class);
            publish.putExtra("publish_id",
                    house.getId());
            publish.putExtra("publish_info_type",
                    infotype);
            publish.putExtra("publish_action_type",
                    PublishActions.VIEW);
            publish.putExtra("type",
                    PublishType.RENT_OFFER);
            context.startActivity(publish);
        }
        else if (infotype.equals("\u5546\u94fa")) {
            Intent publish = new Intent(context,
                    PublishRentShopActivity.class);
            publish.putExtra("publish_id",
                    house.getId());
            publish.putExtra("publish_info_type",
                    infotype);
            publish.putExtra("publish_action_type",
                    PublishActions.VIEW);
            publish.putExtra("type",
                    PublishType.RENT_OFFER);
            context.startActivity(publish);
        }
        else if (infotype.equals("\u5382\u623f\u4ed3\u5e93")) {
            Intent publish = new Intent(context,
                    PublishRentFactoryActivity.class);
            publish.putExtra("publish_id", house.getId());
            publish.putExtra("publish_info_type", infotype);

            publish.putExtra("publish_action_type", PublishActions.VIEW);
            publish.putExtra("type", PublishType.RENT_OFFER);
            context.startActivity(publish);
        }
        else if (infotype.equals("\u8f66\u5e93\u8f66\u4f4d")) {
            Intent publish = new Intent(context,
                    PublishRentGarageActivity.class);
            publish.putExtra("publish_id",
                    house.getId());
            publish.putExtra("publish_info_type",
                    infotype);
            publish.putExtra("publish_action_type",
                    PublishActions.VIEW);
            publish.putExtra("type",
                    PublishType.RENT_OFFER);
            context.startActivity(publish);
        }
        else if (infotype.equals("\u5382\u623f\u4ed3\u5e93\u8f66\u5e93")) {
            Intent publish = new Intent(context,
                    PublishRentFactoryActivity.class);
            publish.putExtra("publish_id", house.getId());
            publish.putExtra("publish_info_type", infotype);
            publish.putExtra("publish_action_type",
                    PublishActions.VIEW);
            publish.putExtra("type",
                    PublishType.RENT_OFFER);
            context.startActivity(publish);
        }
        else {
            // An unmatched label starts no activity, and the only trace is this error log through
            // CorePreferences.ERROR.
            CorePreferences.ERROR("Unsupported info type: " + infotype);
        }
    }

    /**
     * 出售房源详情
     *
     * @param context  上下文
     * @param house    发布信息bean
     * @param baseInfo 基本信息bean
     */
    public static void openDetailsForSellOffer(Context context, PublishHouse house, HouseBaseInfo baseInfo) {
        String infotype = getInfoTypeText(house, baseInfo);
        // The simple-form check runs before any label matching. In a city found in the config
        // list, every sell-offer listing opens the simple form whatever its label, and the label
        // is only passed on as an extra.
        if (isSimpleSellForm(context, baseInfo)) {
            Intent publish = new Intent(context,
                    PublishSellSimpleFormActivity.class);
            publish.putExtra("publish_id",
                    house.getId());
            publish.putExtra("publish_info_type",
                    infotype);
            publish.putExtra("publish_action_type",
                    PublishActions.VIEW);
            publish.putExtra("type",
                    PublishType.SELL_OFFER);
            context.startActivity(publish);

        }
        else {
            // Outside those cities the seven-label dispatch mirrors the rent-offer one, using the
            // sell activities and SELL_OFFER.
            if (infotype.equals("\u4f4f\u5b85")) {
                Intent publish = new Intent(context,
                        PublishSellResidenceActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.VIEW);
                publish.putExtra("type",
                        PublishType.SELL_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u522b\u5885")) {
                Intent publish = new Intent(context,
                        PublishSellVillaActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.VIEW);
                publish.putExtra("type",
                        PublishType.SELL_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u5199\u5b57\u697c")) {
                Intent publish = new Intent(context,
                        PublishSellOfficeActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.VIEW);
                publish.putExtra("type",
                        PublishType.SELL_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u5546\u94fa")) {
                Intent publish = new Intent(context,
                        PublishSellShopActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.VIEW);
                publish.putExtra("type",
                        PublishType.SELL_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u5382\u623f\u4ed3\u5e93")) {
                Intent publish = new Intent(context,
                        PublishSellFactoryActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.VIEW);
                publish.putExtra("type",
                        PublishType.SELL_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u8f66\u5e93\u8f66\u4f4d")) {
                Intent publish = new Intent(context,
                        PublishSellGarageActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.VIEW);
                publish.putExtra("type",
                        PublishType.SELL_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u5382\u623f\u4ed3\u5e93\u8f66\u5e93")) {
                Intent publish = new Intent(context,
                        PublishSellFactoryActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.VIEW);
                publish.putExtra("type",
                        PublishType.SELL_OFFER);
                context.startActivity(publish);
            }
            else {
                // As in the rent dispatch, an unknown label opens nothing and only logs an error.
                CorePreferences.ERROR("Unsupported info type: " + infotype);
            }
        }


    }

    public static void openModifyForRentOffer(Context context, PublishHouse house, HouseBaseInfo baseInfo) {
        // With the new rent flow on, the label lookup is skipped and baseInfo is never read. The
        // raw numeric infotype goes out as houseType, so the receiving route interprets the index
        // itself.
        if (FunctionConf.showNewRent()) {
            try {
                // A non-numeric infotype throws NumberFormatException here, and the catch below
                // turns it into a toast with no navigation. For example, "2" sends houseType 2,
                // while "" or "abc" only shows the toast.
                int type = Integer.parseInt(house.getInfotype());
                // -1 means no video, and the real status is sent only when the video string is
                // non-empty. For example, an empty video with video_status 1 still sends -1, while
                // a non-empty video sends that status as it is.
                int videoStatus = -1;
                if (!TextUtils.isEmpty(house.getVideo())) {
                    videoStatus = house.getVideo_status();
                }
                ARouter.getInstance().build("/publish/rentNew")
                        .withInt("houseType", type)
                        .withInt("videoStatus", videoStatus)
                        .withString("houseId", house.getId())
                        .navigation();
            } catch (Exception e) {
                // The catch is for Exception, so failures from the getters or from building the
                // route land here too and show the same data-type toast.
                e.printStackTrace();
                ToastUtils.showShort("数据类型异常");
            }
        }
        else {
            // The older rent flow uses the same label dispatch as openDetailsForRentOffer, with
            // MODIFY in place of VIEW so the target activity edits the existing listing named by
            // publish_id.
            String infotype = getInfoTypeText(house, baseInfo);
            if (infotype.equals("\u4f4f\u5b85")) {
                Intent publish = new Intent(context,
                        PublishRentResidenceActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.MODIFY);
                publish.putExtra("type",
                        PublishType.RENT_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u522b\u5885")) {
                Intent publish = new Intent(context,
                        PublishRentVillaActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.MODIFY);
                publish.putExtra("type",
                        PublishType.RENT_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u5199\u5b57\u697c")) {
                Intent publish = new Intent(context,
                        PublishRentOfficeActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.MODIFY);
                publish.putExtra("type",
                        PublishType.RENT_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u5546\u94fa")) {
                Intent publish = new Intent(context,
                        PublishRentShopActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.MODIFY);
                publish.putExtra("type",
                        PublishType.RENT_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u5382\u623f\u4ed3\u5e93")) {
                Intent publish = new Intent(context,
                        PublishRentFactoryActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);

                publish.putExtra("publish_action_type",
                        PublishActions.MODIFY);
                publish.putExtra("type",
                        PublishType.RENT_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u8f66\u5e93\u8f66\u4f4d")) {
                Intent publish = new Intent(context,
                        PublishRentGarageActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.MODIFY);
                publish.putExtra("type",
                        PublishType.RENT_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u5382\u623f\u4ed3\u5e93\u8f66\u5e93")) {
                Intent publish = new Intent(context,
                        PublishRentFactoryActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.MODIFY);
                publish.putExtra("type",
                        PublishType.RENT_OFFER);
                context.startActivity(publish);
            }
            else {
                // An unknown label during modify opens no editor and only logs an error.
                CorePreferences.ERROR("Unsupported info type: " + infotype);
            }
        }
    }

    public static void openModifyForSellOffer(Context context, PublishHouse house, HouseBaseInfo baseInfo) {
        String infotype = getInfoTypeText(house, baseInfo);
        // The branch structure matches openDetailsForSellOffer: configured cities get the simple
        // form, and the rest dispatch by label. The only difference is the MODIFY action.
        if (isSimpleSellForm(context, baseInfo)) {
            Intent publish = new Intent(context,
                    PublishSellSimpleFormActivity.class);
            publish.putExtra("publish_id",
                    house.getId());
            publish.putExtra("publish_info_type",
                    infotype);
            publish.putExtra("publish_action_type",
                    PublishActions.MODIFY);
            publish.putExtra("type",
                    PublishType.SELL_OFFER);
            context.startActivity(publish);


        }
        else {
            if (infotype.equals("\u4f4f\u5b85")) {
                Intent publish = new Intent(context,
                        PublishSellResidenceActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.MODIFY);
                publish.putExtra("type",
                        PublishType.SELL_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u522b\u5885")) {
                Intent publish = new Intent(context,
                        PublishSellVillaActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.MODIFY);
                publish.putExtra("type",
                        PublishType.SELL_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u5199\u5b57\u697c")) {
                Intent publish = new Intent(context,
                        PublishSellOfficeActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.MODIFY);
                publish.putExtra("type",
                        PublishType.SELL_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u5546\u94fa")) {
                Intent publish = new Intent(context,
                        PublishSellShopActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.MODIFY);
                publish.putExtra("type",
                        PublishType.SELL_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u5382\u623f\u4ed3\u5e93")) {
                Intent publish = new Intent(context,
                        PublishSellFactoryActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.MODIFY);
                publish.putExtra("type",
                        PublishType.SELL_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u8f66\u5e93\u8f66\u4f4d")) {
                Intent publish = new Intent(context,
                        PublishSellGarageActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.MODIFY);
                publish.putExtra("type",
                        PublishType.SELL_OFFER);
                context.startActivity(publish);
            }
            else if (infotype.equals("\u5382\u623f\u4ed3\u5e93\u8f66\u5e93")) {
                Intent publish = new Intent(context,
                        PublishSellFactoryActivity.class);
                publish.putExtra("publish_id",
                        house.getId());
                publish.putExtra("publish_info_type",
                        infotype);
                publish.putExtra("publish_action_type",
                        PublishActions.MODIFY);
                publish.putExtra("type",
                        PublishType.SELL_OFFER);
                context.startActivity(publish);
            }
            else {
                // An unknown label opens no sell editor and only logs an error.
                CorePreferences.ERROR("Unsupported info type: " + infotype);
            }
        }


    }

    /**
     * The listing's infotype string is used as a zero-based index into the sell config's
     * "infotype" list. The result is "" when the list is missing or empty, when the string is not
     * an integer, or when the index is out of range. For example, with seven entries, "2" gives
     * the third label, while "7", "-1" or "abc" give "". The rent paths use this same sell config
     * list too.
     */
    private static String getInfoTypeText(PublishHouse house, HouseBaseInfo baseInfo) {
        String infotype = "";
        // The config value is cast to List<String> without a check, and getSell_config() is
        // dereferenced directly, so baseInfo and its sell config must be non-null.
        List<String> infotype_list = (List<String>) baseInfo.getSell_config().get("infotype");
        if (infotype_list == null || infotype_list.isEmpty()) {
            return "";
        }
        int select_infotype;
        try {
            select_infotype = Integer.parseInt(house.getInfotype());
        } catch (Throwable t) {
            select_infotype = -1;
        }
        // Both bounds are checked, so negative or too-large indexes leave infotype as the empty
        // string set at the start.
        if (select_infotype >= 0 && select_infotype < infotype_list.size()) {
            infotype = infotype_list.get(select_infotype);
        }
        return infotype;
    }

    /**
     * Returns true only when the current city key equals an entry in the sell config's
     * "publish_sell_city" list. For example, key "sz" with list ["sz","wx"] gives true, and a
     * missing or empty list gives false. The context argument is not read.
     */
    public static boolean isSimpleSellForm(Context context, HouseBaseInfo baseInfo) {
        String cityKey = CityManager.getInstance().getCityKey();
        List<String> sellCityList = (List<String>) baseInfo.getSell_config().get("publish_sell_city");
        if (sellCityList != null && !sellCityList.isEmpty()) {
            for (String city : sellCityList) {
                // cityKey is the receiver of equals, so a null city key from CityManager would
                // throw here, while a null entry in the list simply fails to match.
                if (cityKey.equals(city)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static HashSet<String> cityKeySet = new HashSet<String>();

    public static void setupBlockDistrictDisplay(final Activity activity) {
        // These locals are final because the anonymous listener below captures them. All three ids
        // must exist in the activity's layout, or the calls that follow will dereference null.
        final PublishItemBaseView districtView = (PublishItemBaseView) activity.findViewById(R.id.district_view);
        PublishItemBaseView blockView = (PublishItemBaseView) activity.findViewById(R.id.block_view);
        final View districtDivider = activity.findViewById(R.id.district_divider);

        // The district row and its divider start hidden, and the district view is also disabled.
        // The listener below restores only visibility, so the view stays disabled.
        districtView.setVisibility(View.GONE);
        districtView.setEnabled(false);
        districtDivider.setVisibility(View.GONE);

        // Any change on the block row shows the district row and its divider again. Nothing in
        // this method hides them afterwards, so after the first change they stay visible.
        blockView.addOnChangeListener(new PublishItemBaseView.OnChangeListener() {
            @Override
            public void onChange(PublishItemBaseView node) {
                districtView.setVisibility(View.VISIBLE);
                districtDivider.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds but does not start an Intent to publish a new residential sell listing, optionally
     * seeded from a CFJHouseInfo, and the caller must start it. The simple form is chosen by three
     * fixed city keys, not by the config list that isSimpleSellForm reads.
     */
    public static Intent getSellOfferFromCFJ(Context context, CFJHouseInfo info) {
        Intent publish;
        String cityKey = CityManager.getInstance().getCityKey();
        if ("sz".equals(cityKey) || "wx".equals(cityKey) || "cz".equals(cityKey)) {
            publish = new Intent(context,
                    PublishSellSimpleFormActivity.class);
            publish.putExtra("publish_info_type",
                    "\u4f4f\u5b85");
            publish.putExtra("publish_action_type",
                    PublishActions.PUBLISH);
            publish.putExtra("type",
                    PublishType.SELL_OFFER);
            // A null info leaves out the seed extra, and the form opens empty. No publish_id is
            // sent, since PUBLISH creates a new listing.
            if (info != null) {
                publish.putExtra("publish_info_house", info);
            }
        }
        else {
            publish = new Intent(context,
                    PublishSellResidenceActivity.class);
            publish.putExtra("publish_info_type",
                    "\u4f4f\u5b85");
            publish.putExtra("publish_action_type",
                    PublishActions.PUBLISH);
            publish.putExtra("type",
                    PublishType.SELL_OFFER);
            if (info != null) {
                publish.putExtra("publish_info_house", info);
            }
        }
        return publish;
    }

    /**
     * Builds the same PUBLISH extras with the residential label and SELL_WANT, and starts the
     * sell-want activity right away instead of returning the Intent.
     */
    public static void openSellWantFromCFJ(Context context, CFJHouseInfo info) {
        Intent publish = new Intent(context,
                PublishSellWantActivity.class);
        publish.putExtra("publish_info_type",
                "\u4f4f\u5b85");
        publish.putExtra("publish_action_type",
                PublishActions.PUBLISH);
        publish.putExtra("type",
                PublishType.SELL_WANT);
        // The seed extra is added only when info is non-null, so a null info opens a blank
        // sell-want form.
        if (info != null) {
            publish.putExtra("publish_info_house", info);
        }
        context.startActivity(publish);
    }

    /**
     * Like openSellWantFromCFJ, but it opens the residential rent-offer activity with RENT_OFFER
     * and starts it immediately.
     */
    public static void openRentOfferFromCFJ(Context context, CFJHouseInfo info) {
        Intent publish = new Intent(context,
                PublishRentResidenceActivity.class);
        publish.putExtra("publish_info_type",
                "\u4f4f\u5b85");
        publish.putExtra("publish_action_type",
                PublishActions.PUBLISH);
        publish.putExtra("type",
                PublishType.RENT_OFFER);
        // A null info leaves the rent form unseeded, and the activity still starts with only the
        // type and action extras.
        if (info != null) {
            publish.putExtra("publish_info_house", info);
        }
        context.startActivity(publish);
    }
}
