/*
 * Sends the user from a published listing, or from a CFJHouseInfo record, to the activity that
 * shows, edits or creates that kind of listing. The open methods for existing listings resolve a
 * type text through getInfoTypeText, which indexes the "infotype" list in the config's sell
 * settings. They then pick an activity class by comparing that text with fixed strings, and the
 * sell-offer paths first ask isSimpleSellForm whether the current city is in the
 * "publish_sell_city" list. Each launched Intent carries the type text, a PublishActions value and
 * a PublishTypes value, plus the listing id when an existing listing is opened. Methods that read
 * the city cast the context's application context to NewHouseApplication, so they need a context
 * from this application.
 */
package com.jalrarix.newhouse.ui.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.newhouse.ui.publish.form.PublishItemBaseView;
import com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentFactoryActivity;
import com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentGarageActivity;
import com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentOfficeActivity;
import com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentResidenceActivity;
import com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentShopActivity;
import com.jalrarix.newhouse.ui.publish.rentoffer.PublishRentVillaActivity;
import com.jalrarix.newhouse.ui.publish.rentwant.PublishRentWantActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.PublishSellFactoryActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.PublishSellGarageActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.PublishSellOfficeActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.PublishSellResidenceActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.PublishSellShopActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.PublishSellSimpleFormActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.PublishSellVillaActivity;
import com.jalrarix.newhouse.ui.publish.sellwant.PublishSellWantActivity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Only static helpers; each call builds a fresh Intent and starts it right away on the given
 * context, so there is no result to collect and nothing to clean up.
 */
public class PublishUtils {
    private static HashSet<String> cityKeySet = new HashSet<String>();
    /**
     * Wanted-to-rent listings use one activity for every type, so the type text is passed through
     * unchecked. An empty text from getInfoTypeText still launches the activity rather than
     * logging an error.
     */
    public static void openDetailsForRentWant(Context context, PublishHouse publishHouse, HouseBaseInfo config){
        String typeText = getInfoTypeText(publishHouse, config);
        Intent intent = new Intent(context, PublishRentWantActivity.class);
        intent.putExtra("publish_id", publishHouse.getId());
        intent.putExtra("publish_info_type", typeText);
        intent.putExtra("publish_action_type", PublishActions.VIEW);
        intent.putExtra("type", PublishTypes.RENT_WANT);
        context.startActivity(intent);
    }

    /**
     * Same shape as openDetailsForRentWant, but for wanted-to-buy listings. An empty or unknown
     * type text is forwarded as is, because no branch depends on it.
     */
    public static void openDetailsForSellWant(Context context, PublishHouse publishHouse, HouseBaseInfo config) {
        String typeText = getInfoTypeText(publishHouse, config);
        Intent intent = new Intent(context, PublishSellWantActivity.class);
        intent.putExtra("publish_id", publishHouse.getId());
        intent.putExtra("publish_info_type", typeText);
        intent.putExtra("publish_action_type", PublishActions.VIEW);
        intent.putExtra("type", PublishTypes.SELL_WANT);
        context.startActivity(intent);
    }

    /**
     * Opens an existing rent offer read-only by mapping the resolved type text to one of the
     * rent-offer activities. Comparison is exact String.equals, so extra spaces or a different
     * spelling fall through to the error branch.
     */
    public static void openDetailsForRentOffer(Context context, PublishHouse publishHouse, HouseBaseInfo config) {
        String typeText = getInfoTypeText(publishHouse, config);
        // The string literals here must match the entries of the config's "infotype" list exactly,
        // since getInfoTypeText returns those entries unchanged.
        if(typeText.equals("住宅")){
            Intent intent = new Intent(context, PublishRentResidenceActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.RENT_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("别墅")){
            Intent intent = new Intent(context, PublishRentVillaActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.RENT_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("写字楼")){
            Intent intent = new Intent(context, PublishRentOfficeActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.RENT_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("商铺")){
            Intent intent = new Intent(context, PublishRentShopActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.RENT_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("厂房仓库")){
            Intent intent = new Intent(context, PublishRentFactoryActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.RENT_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("车库车位")){
            Intent intent = new Intent(context, PublishRentGarageActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.RENT_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("厂房仓库车库")){
            Intent intent = new Intent(context, PublishRentFactoryActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.RENT_OFFER);
            context.startActivity(intent);
        }else{
            CorePreferences.ERROR("Unsupported info type: "+typeText);
        }
    }

    /**
     * Opens an existing sell offer read-only, using the same type-to-activity table as the rent
     * path, but the city check runs before any type comparison.
     */
    public static void openDetailsForSellOffer(Context context, PublishHouse publishHouse, HouseBaseInfo config) {
        String typeText = getInfoTypeText(publishHouse, config);
        // Because this test comes first, in a city listed under "publish_sell_city" every listing
        // goes to the simple form, even one whose type text is empty or unknown and would
        // otherwise hit the error branch.
        if(isSimpleSellForm(context, config)){
            Intent intent = new Intent(context, PublishSellSimpleFormActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("住宅")){
            Intent intent = new Intent(context, PublishSellResidenceActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("别墅")){
            Intent intent = new Intent(context, PublishSellVillaActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("写字楼")){
            Intent intent = new Intent(context, PublishSellOfficeActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("商铺")){
            Intent intent = new Intent(context, PublishSellShopActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("厂房仓库")){
            Intent intent = new Intent(context, PublishSellFactoryActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("车库车位")){
            Intent intent = new Intent(context, PublishSellGarageActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("厂房仓库车库")){
            Intent intent = new Intent(context, PublishSellFactoryActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.VIEW);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else{
            CorePreferences.ERROR("Unsupported info type: "+typeText);
        }
    }

    /**
     * Mirror of openDetailsForRentOffer with PublishActions.MODIFY as the action extra, so the
     * same activities open in edit mode. A type added to one method has to be added to the other
     * for view and edit to stay consistent.
     */
    public static void openModifyForRentOffer(Context context, PublishHouse publishHouse, HouseBaseInfo config){
        String typeText = getInfoTypeText(publishHouse, config);
        if(typeText.equals("住宅")){
            Intent intent = new Intent(context, PublishRentResidenceActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.RENT_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("别墅")){
            Intent intent = new Intent(context, PublishRentVillaActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.RENT_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("写字楼")){
            Intent intent = new Intent(context, PublishRentOfficeActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.RENT_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("商铺")){
            Intent intent = new Intent(context, PublishRentShopActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.RENT_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("厂房仓库")){
            Intent intent = new Intent(context, PublishRentFactoryActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.RENT_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("车库车位")){
            Intent intent = new Intent(context, PublishRentGarageActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.RENT_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("厂房仓库车库")){
            Intent intent = new Intent(context, PublishRentFactoryActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.RENT_OFFER);
            context.startActivity(intent);
        }else{
            CorePreferences.ERROR("Unsupported info type: "+typeText);
        }
    }

    /**
     * Mirror of openDetailsForSellOffer with PublishActions.MODIFY, including the simple-form
     * check before the type comparisons.
     */
    public static void openModifyForSellOffer(Context context, PublishHouse publishHouse, HouseBaseInfo config) {
        String typeText = getInfoTypeText(publishHouse, config);
        // City-based routing outranks the type, so in a simple-form city a listing of any type is
        // edited in PublishSellSimpleFormActivity.
        if(isSimpleSellForm(context, config)){
            Intent intent = new Intent(context, PublishSellSimpleFormActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("住宅")){
            Intent intent = new Intent(context, PublishSellResidenceActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("别墅")){
            Intent intent = new Intent(context, PublishSellVillaActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("写字楼")){
            Intent intent = new Intent(context, PublishSellOfficeActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("商铺")){
            Intent intent = new Intent(context, PublishSellShopActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("厂房仓库")){
            Intent intent = new Intent(context, PublishSellFactoryActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("车库车位")){
            Intent intent = new Intent(context, PublishSellGarageActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else if(typeText.equals("厂房仓库车库")){
            Intent intent = new Intent(context, PublishSellFactoryActivity.class);
            intent.putExtra("publish_id", publishHouse.getId());
            intent.putExtra("publish_info_type", typeText);
            intent.putExtra("publish_action_type", PublishActions.MODIFY);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            context.startActivity(intent);
        }else{
            CorePreferences.ERROR("Unsupported info type: "+typeText);
        }
    }

    /**
     * Turns the listing's numeric info type into display text by using it as an index into the
     * configured list. For example, with the list ["住宅", "别墅"], an infotype of "1" yields "别墅",
     * while "2", "-1" or "abc" all yield the empty string.
     */
    private static String getInfoTypeText(PublishHouse publishHouse, HouseBaseInfo config) {
        // The list is always taken from the sell config, even when a rent listing is resolved, so
        // both kinds share one index-to-text table. The raw cast means a value that is not a list
        // of strings fails here or when an element is read.
        List<String> infoTypeList = (List) config.getSell_config().get("infotype");
        String infoType = "";
        // A missing or empty list skips parsing entirely and leaves the result as the empty
        // string.
        if(null != infoTypeList && !infoTypeList.isEmpty()){
            // Starts out of range so that a parse failure drops through to the empty-string result
            // on the bounds check below.
            int index = -1;
            try{
                // Integer.parseInt throws for null, blank or non-numeric text, and for numbers
                // outside the int range. The catch then keeps index at -1.
                index = Integer.parseInt(publishHouse.getInfotype());
            }catch (Throwable e){
                // a non-numeric info type falls back to empty text
            }
            // The bounds check covers both negative numbers and indexes past the end. For a list
            // of 7 entries, only 0 through 6 give text.
            infoType = index >=0 && index < infoTypeList.size() ? infoTypeList.get(index) : "";
        }
        return infoType;
    }

    /**
     * Depends only on the city name from cityManager.getCity(); the config argument is not read.
     * The comparison is exact and case-sensitive.
     */
    public static boolean is400Enabled(Context context, HouseBaseInfo config) {
        NewHouseApplication newHouseApplication = (NewHouseApplication) context.getApplicationContext();
        String cityKey = newHouseApplication.cityManager.getCity();
        // Written as "nanjing".equals(...) so that a null city gives false instead of a
        // NullPointerException.
        if("nanjing".equals(cityKey)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * True when the current city key appears in the config's "publish_sell_city" list. A missing
     * or empty list means no city uses the simple form.
     */
    public static boolean isSimpleSellForm(Context context, HouseBaseInfo config) {
        NewHouseApplication newHouseApplication = (NewHouseApplication) context.getApplicationContext();
        // Uses getCityKey(), unlike is400Enabled, which uses getCity(), so the list entries are
        // compared against the key form of the city.
        String cityKey = newHouseApplication.cityManager.getCityKey();
        // Raw cast from the config map, as in getInfoTypeText. A value that is not a list of
        // strings fails at the cast or inside the loop.
        List<String> simpleCityKeyList = (List) config.getSell_config().get("publish_sell_city");
        if(null != simpleCityKeyList &&!simpleCityKeyList.isEmpty()){
            for (String city : simpleCityKeyList) {
                // The first match returns at once. Duplicate entries in the list change nothing,
                // and the match is exact and case-sensitive.
                if(cityKey.equals(city)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prepares a form in which the district field stays hidden until a block has been chosen. The
     * activity's layout must contain district_view and block_view as PublishItemBaseView and also
     * district_divider; otherwise the cast fails, or findViewById returns null and the first
     * setVisibility throws.
     */
    public static void setupBlockDistrictDisplay(final Activity context) {
        final PublishItemBaseView districtView = (PublishItemBaseView) context.findViewById(R.id.district_view);
        PublishItemBaseView blockView = (PublishItemBaseView) context.findViewById(R.id.block_view);
        final View districtDivider = context.findViewById(R.id.district_divider);
        // Hides the district row together with its divider so that no empty separator line is left
        // in the form.
        districtView.setVisibility(View.GONE);
        // The district view is disabled here, and the listener below only changes visibility, so
        // it stays disabled after it is shown.
        districtView.setEnabled(false);
        districtDivider.setVisibility(View.GONE);
        // Each call registers a new listener on the block view, so calling this twice for one
        // activity attaches two listeners.
        blockView.addOnChangeListener(new PublishItemBaseView.OnChangeListener() {
            @Override
            public void onChange(PublishItemBaseView view) {
                // Shows the row on any block change, including one that clears the block. Nothing
                // in this method hides the row again.
                districtView.setVisibility(View.VISIBLE);
                districtDivider.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Starts a new sell-offer publication prefilled from a CFJHouseInfo record. No "publish_id"
     * extra is sent, because PublishActions.PUBLISH creates a listing rather than opening one.
     */
    public static void openSellOfferFromCFJ(Context context, CFJHouseInfo cfjHouseInfo) {
        NewHouseApplication newHouseApplication = (NewHouseApplication) context.getApplicationContext();
        String cityKey = newHouseApplication.cityManager.getCityKey();
        // The simple form is chosen by this fixed set of three city keys rather than by the
        // configured "publish_sell_city" list used in isSimpleSellForm. Changing one does not
        // change the other.
        if("sz".equals(cityKey) || "wx".equals(cityKey) || "cz".equals(cityKey)){
            Intent intent = new Intent(context, PublishSellSimpleFormActivity.class);
            intent.putExtra("publish_info_type", "住宅");
            intent.putExtra("publish_action_type", PublishActions.PUBLISH);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            // The record is optional; when it is null the extra is simply left out and the form
            // opens without prefilled house data. Putting it in an Intent requires CFJHouseInfo to
            // be Serializable or Parcelable.
            if(null != cfjHouseInfo){
                intent.putExtra("publish_info_house", cfjHouseInfo);
            }
            context.startActivity(intent);
        }else{
            Intent intent = new Intent(context, PublishSellResidenceActivity.class);
            intent.putExtra("publish_info_type", "住宅");
            intent.putExtra("publish_action_type", PublishActions.PUBLISH);
            intent.putExtra("type", PublishTypes.SELL_OFFER);
            if(null != cfjHouseInfo){
                intent.putExtra("publish_info_house", cfjHouseInfo);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Starts a new wanted-to-buy publication with the type fixed to "住宅" and optional CFJHouseInfo
     * prefill. Unlike the sell-offer path, the city is not consulted.
     */
    public static void openSellWantFromCFJ(Context context, CFJHouseInfo cfjHouseInfo) {
        Intent intent = new Intent(context, PublishSellWantActivity.class);
        intent.putExtra("publish_info_type", "住宅");
        intent.putExtra("publish_action_type", PublishActions.PUBLISH);
        intent.putExtra("type", PublishTypes.SELL_WANT);
        if(null != cfjHouseInfo){
            intent.putExtra("publish_info_house", cfjHouseInfo);
        }
        context.startActivity(intent);
    }

    /**
     * Starts a new rent-offer publication, always in the residence activity with the type text
     * "住宅". The CFJHouseInfo record is attached only when it is not null.
     */
    public static void openRentOfferFromCFJ(Context context, CFJHouseInfo cfjHouseInfo) {
        Intent intent = new Intent(context, PublishRentResidenceActivity.class);
        intent.putExtra("publish_info_type", "住宅");
        intent.putExtra("publish_action_type", PublishActions.PUBLISH);
        intent.putExtra("type", PublishTypes.RENT_OFFER);
        if(null != cfjHouseInfo){
            intent.putExtra("publish_info_house", cfjHouseInfo);
        }
        context.startActivity(intent);
    }
}
