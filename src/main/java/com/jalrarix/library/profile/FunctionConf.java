/*
 * Answers per-feature yes/no questions for the app by comparing the current city key against the
 * short string constants below; three flags read AppProfile configuration booleans instead, and
 * one returns a fixed true. Every check fetches the key afresh through getCityKey, so results
 * follow a city change without any cached state. When no CityManager instance exists the key is
 * null. Each positive comparison then yields false, and each negated one (isPostiEncodeEnable,
 * isShareCityEnable, isHouseSupportEnable) yields true. Callers need no setup order beyond
 * CityManager existing when they want city-specific answers.
 */
package com.jalrarix.library.profile;

import android.text.TextUtils;

public class FunctionConf {

	/**
	 * City keys compared against CityManager's current key; the checks use exact, case-sensitive
	 * string equality, so a key such as "NJ" would match none of them.
	 */
	public static final String NJ = "nj";
	public static final String WH = "wh";
	public static final String TJ = "tj";
	public static final String FZ = "fz";
	public static final String XA = "xa";
	public static final String HZ = "hz";
	public static final String HF = "hf";
	public static final String WX = "wx";
	public static final String BB = "bb";
	public static final String CHUZHOU= "chuzhou";
	public static final String XZ = "xz";

	/**
	 * Returns null rather than throwing when the CityManager singleton is absent; the checks below
	 * put the constant first in equals, so that null simply compares unequal.
	 */
	public static String getCityKey() {
		if(CityManager.getInstance() ==null){
			return null;
		}
		return CityManager.getInstance().getCityKey();
	}

	/**
	 * Maps a display name to its key through CityManager, returning null for a null or empty name
	 * or a missing manager instead of asking the manager.
	 */
	private static String getCityKeyByName(String cityName) {
		if (TextUtils.isEmpty(cityName)) {
			return null;
		}
		if(CityManager.getInstance() ==null){
			return null;
		}
		return CityManager.getInstance().getCityKeyByName(cityName);
	}



	/**
	 * 是否启用实名认证
	 *
	 * @return
	 */
	public static boolean isRealNameAuthEnable() {
		// Both conditions must hold: at least one of the two verification configs is on, and the
		// city is NJ; with both configs off it is false in every city.
		return (isZhimaAuthEnable() || isUnionAuthEnable()) && NJ.equals(getCityKey());
	}

	/**
	 * 是否启用芝麻信用认证
	 *
	 * @return
	 */
	public static boolean isZhimaAuthEnable() {
		// Read from AppProfile's static configuration, not from the city key, so the value does
		// not change with the selected city.
		return AppProfile.VERIFY_ZHIMA_CONFIG;
	}

	public static boolean isUnionAuthEnable() {
		return AppProfile.VERIFY_UNION_CONFIG;
	}

	/**
	 * 是否启用租赁挂售通知我
	 *
	 * @return
	 */
	public static boolean isRentNoticeEnable() {
		return NJ.equals(getCityKey());
	}

	/**
	 * 是否启用学校地图
	 *
	 * @return
	 */
	public static boolean isSchoolMapEnable() {
		return NJ.equals(getCityKey());
	}

	public static boolean isTrendMapEnable() {
		// Each operand calls getCityKey again; any one of NJ, WH or HF makes it true.
		return NJ.equals(getCityKey()) || WH.equals(getCityKey()) || HF.equals(getCityKey());
	}

	public static boolean isDiffCommunity() {
		return HF.equals(getCityKey());
	}

	public static boolean isXiaoeTechEnable() {
	    return NJ.equals(getCityKey());
    }

    public static boolean isPublishPromoteEnable() {
        return NJ.equals(getCityKey()) || WH.equals(getCityKey());
    }

	public  static boolean isSurveyEnable(){
    	return NJ.equals(getCityKey());
	}

	public  static boolean isDiffPostShareImgEnable(){
		return NJ.equals(getCityKey());
	}

    public static boolean isPublishNoticeEnable() {
        return NJ.equals(getCityKey());
    }

	public static boolean isFindBlockEnable() {
		return NJ.equals(getCityKey()) || WH.equals(getCityKey()) || HF.equals(getCityKey());
	}

	public static boolean isLoanEnable() {
		return NJ.equals(getCityKey());
	}

	public static boolean isPublicRentNoticeEnable(){
		return NJ.equals(getCityKey());
	}

	public static boolean isPostiEncodeEnable(){
		// Negated check: true for every city other than HF, including when no key is available.
		return !HF.equals(getCityKey());
	}

	public static boolean isDiffShareEnable(){
		return HF.equals(getCityKey());
	}

	public static boolean isShareCityEnable() {
		// True everywhere except NJ, so it is also true when getCityKey returns null.
		return !NJ.equals(getCityKey());
	}

	public static boolean isUploadContractEnable(){
		return NJ.equals(getCityKey()) || HF.equals(getCityKey());
	}

	public static boolean isOwnshipEnable(){
		return NJ.equals(getCityKey());
	}

	public static boolean isHideSellCountEnable(){
		return NJ.equals(getCityKey()) || WH.equals(getCityKey()) || HF.equals(getCityKey());
	}

	public static boolean isVrAfterFromEnable(){
		return NJ.equals(getCityKey()) || WH.equals(getCityKey());
	}

    public static boolean isVrAfterOrientationEnable() {
        return HF.equals(getCityKey());
    }

	public static boolean isSearchTaxonlyEnable(){
		return NJ.equals(getCityKey());
	}

    public static boolean isSearchVrEnable(){
        return HF.equals(getCityKey());
    }

	public static boolean isSearchMrightEnable(){
		return NJ.equals(getCityKey()) || HF.equals(getCityKey());
	}

	public static boolean isSearchFeatureEnable(){
		return NJ.equals(getCityKey()) || WH.equals(getCityKey());
	}

    public static boolean isSchoolDetailEnable() {
        // The widest city list here: NJ, WH, HF and WX.
        return NJ.equals(getCityKey()) || WH.equals(getCityKey()) || HF.equals(getCityKey()) || WX.equals(getCityKey());
    }

	public static boolean isBlockDetailAdEnable() {
		return NJ.equals(getCityKey());
	}

  public static boolean isChafjPersonageSellEnable() {
    return NJ.equals(getCityKey()) || WH.equals(getCityKey()) || HF.equals(getCityKey());
  }

	//是否显示400
	public static boolean is400Enable() {
		return NJ.equals(getCityKey());
	}

	public static boolean isDiffPublish() {
		return NJ.equals(getCityKey());
	}

	public static boolean isZhizuButtomBarEnable() {
		return NJ.equals(getCityKey()) || HF.equals(getCityKey());
	}


	public static boolean isHouseSupportEnable() {
		// Inverse of a single city: false only for WH.
		return !WH.equals(getCityKey());
	}

	public static boolean isSellOrRentImEnable() {
	    return NJ.equals(getCityKey()) || WH.equals(getCityKey()) || HF.equals(getCityKey());
    }

	public static boolean isPublishMessageEnable() {
		 return NJ.equals(getCityKey()) || WH.equals(getCityKey()) || HF.equals(getCityKey());
    }

	public static boolean isSellHouseNewForm() {
		return NJ.equals(getCityKey()) || WH.equals(getCityKey());
	}

	public static boolean showPublishTip() {
		return NJ.equals(getCityKey());
	}

	public static boolean isShowHelpFindHouse() {
		return NJ.equals(getCityKey());
	}

	public static boolean showDecorate(){
		return NJ.equals(getCityKey());
	}

	public static boolean showHuimaiPopupWindow(){
		return WH.equals(getCityKey());
	}

	public static boolean showSurveyInItem(){
		return WH.equals(getCityKey());
	}

	public static boolean showHuimaiInItem(){
		return NJ.equals(getCityKey());
	}

	public static boolean showSurveyInMore(){
		return NJ.equals(getCityKey());
	}

	public static boolean canBuyRefresh(){
		return NJ.equals(getCityKey());
	}

	public static boolean showPushAgreement() {

		return WH.equals(getCityKey());
	}

	public static boolean showBtnInMyPublishItemOnWait() {
		return NJ.equals(getCityKey());
	}

	public static boolean showListHead() {
		// The only check that includes FZ besides isFZ.
		return NJ.equals(getCityKey()) || WH.equals(getCityKey()) || FZ.equals(getCityKey());
	}
    public static boolean showWHVr() {
        return WH.equals(getCityKey());
    }

	public static boolean showNewRent() {
		return NJ.equals(getCityKey());
	}

	public static boolean showNewSecondSell() {
		// Like the verification flags, driven by AppProfile configuration rather than the city.
		return AppProfile.SECOND_LIST_NEW_CONFIG;
	}

	public static boolean setNewFbs() {
		return NJ.equals(getCityKey());
	}

    public static boolean isNeedValidCode(){
        return HF.equals(getCityKey());
    }
    public static boolean isNewsSelectionPagerEnable(){
		return NJ.equals(getCityKey());
	}

	public static boolean showPublishDraw() {
		return NJ.equals(getCityKey());
	}

	public static boolean showRealHouseIcon() {
		return WH.equals(getCityKey());
	}

	public static boolean isJumpWeApp(){
		return NJ.equals(getCityKey());
	}

	/**
	 * 广告是否可跳转：与其他列表的横幅一样，各城市都跳转
	 */
	public static boolean isAdJump() {
		// Fixed true regardless of city; getCityKey is not consulted.
		return true;
	}

	public static boolean isNJBlockDetail(){
		return NJ.equals(getCityKey());
	}

	public static boolean isWHBlockDetail(){
		return WH.equals(getCityKey());
	}

    public static boolean showIntermediary() {
        return NJ.equals(getCityKey());
    }

	public static boolean showSoldOut(){
		return NJ.equals(getCityKey());
	}

	public static boolean showPublishHouseOwnship() {
		return NJ.equals(getCityKey());
	}

	/**
	 * Direct city tests for callers that need the raw city rather than a named feature; each is
	 * false when the key is null.
	 */
	public static boolean isNJ() {
		return NJ.equals(getCityKey());
	}

	public static boolean isWH() {
		return WH.equals(getCityKey());
	}

	public static boolean isFZ() {
		return FZ.equals(getCityKey());
	}

}
