/*
 * A publish-form field that lets the user pick one option from a list held in mPublishConfig's
 * sell config, then reports the chosen entry's index, as a string, under a request parameter name.
 * init reads two styled attributes (the parameter name and a list-type code), inflates the layout
 * and calls initChoiceList. initChoiceList fills two parallel lists of display texts and values
 * and sets the dialog title, the hint and a default parameter name. A click opens a single-choice
 * dialog whose answer sets mValue and mText and fires a change event. getValues writes
 * mParam=mValue once something is chosen, setValues restores a choice by value or by text, and
 * checkForPublish stops publishing while a required field is still empty.
 */
package com.jalrarix.newhouse.ui.publish.form;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SimpleChooseView extends PublishItemBaseView implements View.OnClickListener{

    /**
     * List-type codes compared with the second styled attribute in initChoiceList; any other
     * value, including the default 0, takes the default branch, which loads no options.
     */
    private static final int LT_RENT_TYPE = 1;



    private static final int LT_PAY_TYPE = 2;



    private static final int LT_FITMENT = 3;



    private static final int LT_FORWARD = 4;



    private static final int LT_GARAGE_TYPE = 5;

    // 是否可分割

    private static final int LT_DIVIDABLE = 6;

    // 经营类型

    private static final int LT_BUSINESS_TYPE = 7;



    private static final int LT_PRICE_TERM = 8;


    private static final int LT_MRIGHT=9;

    private static final int LT_VILLA_TYPE = 10;  //别墅类型

    // 商铺状态
    private static final int LT_SHOP_STATUS = 11;


    /**
     * Key used by getValues and setValues; taken from the first styled attribute, or, when that is
     * empty, from the default parameter of the chosen list type.
     */
    private String mParam;

    /**
     * Parallel to mChoiceValues: entry i of the texts belongs to entry i of the values, and both
     * onClick and setValues rely on that pairing.
     */
    private List<String> mChoiceTexts;

    /**
     * Values are config-list indices as strings; for most types index 0 is skipped, so a config
     * list [x, a, b] gives texts [a, b] and values ["1", "2"].
     */
    private List<String> mChoiceValues;

    /**
     * Empty or null means nothing chosen; checkForPublish and getValues both test it that way.
     */
    private String mValue;
    private String mText;
    private TextView mEdit;

    /**
     * String resource for the choose dialog's title, set by initChoiceList.
     */
    private int mChooseTitleRes;

    public SimpleChooseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SimpleChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleChooseView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // Attributes are read by position: index 0 is the parameter name and index 1 the list
        // type, with 0 as the fallback, and the array is recycled once both are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Publish_SimpleChooseView);
        mParam = ta.getString(0);
        int type = ta.getInt(1, 0);
        ta.recycle();

        LayoutInflater.from(context).inflate(R.layout.publish_item_simple_choose, this);

    	// Disabled so the text only shows the chosen option; the value itself comes from the
    	// dialog.
    	mEdit=((TextView)findViewById(R.id.edit));
        mEdit.setEnabled(false);
        // In VIEW mode no listener is set, so the field cannot be changed.
        if (mPublishAction != PublishActions.VIEW) {
            setOnClickListener(this);
        }

        // Must run after inflation, because initChoiceList looks up R.id.label and R.id.edit.
        initChoiceList(type);
    }
    /**
     * Holds the text of the last dialog choice only; setValues changes the shown text but not
     * mText.
     */
    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    /**
     * Each case sets the title resource, the hint resource and a default parameter name, then
     * copies one config list into the choice lists. All cases except LT_DIVIDABLE skip entry 0,
     * and the default case fills nothing, so onClick later returns without a dialog.
     */
    private void initChoiceList(int type) {
        mChoiceTexts = new ArrayList<String>();
        mChoiceValues = new ArrayList<String>();

        // A hint of 0 and a null param mean none; they leave the edit hint and mParam as they are.
        int hint=0;
        String  param=null;
        switch (type) {
            case LT_RENT_TYPE:
                // 加载出租类型
                CorePreferences.DEBUG("Initialize options for: LT_RENT_TYPE");



                mChooseTitleRes = R.string.text_rent_type_title;
                hint=R.string.text_rent_type_hint;
                param="renttype";
                loadOptionsForRentType();
                break;
            case LT_PAY_TYPE:
                // 加载付款类型
                CorePreferences.DEBUG("Initialize options for: LT_PAY_TYPE");
                hint=R.string.text_rent_paytype_hint;
                param="payment";
                mChooseTitleRes = R.string.text_rent_paytype_choose;
                // There is no size check here, but a one-entry list adds nothing because the loop
                // starts at 1, which gives the same result as the size > 1 tests in the other
                // cases.
                List<String> sellPaymentList = mPublishConfig.getSell_config().get("payment");
                if (sellPaymentList != null) {
                    for (int i = 1; i < sellPaymentList.size(); i++) {
                        mChoiceTexts.add(sellPaymentList.get(i));
                        mChoiceValues.add("" + i);
                    }
                }
                break;
            case LT_FITMENT:
                // 加载装修类型
                CorePreferences.DEBUG("Initialize options for: LT_FITMENT");

                mChooseTitleRes = R.string.text_rent_fitmate_hint;
                hint=R.string.text_rent_fitment_hint;
                param="fitment";

                List<String> sellFitmentList = mPublishConfig.getSell_config().get("fitment");
                if (sellFitmentList != null && sellFitmentList.size() > 1) {
                    for (int i = 1; i < sellFitmentList.size(); i++) {
                        mChoiceTexts.add(sellFitmentList.get(i));
                        mChoiceValues.add("" + i);
                    }
                }
                break;
            case LT_FORWARD:
                // 加载朝向选择
                CorePreferences.DEBUG("Initialize options for: LT_FORWARD");
                mChooseTitleRes = R.string.text_rent_forwardname_title;
                hint=R.string.text_rent_forwardname_hint;
                param="forward";
                List<String> sellFitList = mPublishConfig.getSell_config().get("forward");
                if (sellFitList != null && sellFitList.size() > 1) {
                    for (int i = 1; i < sellFitList.size(); i++) {
                        mChoiceTexts.add(sellFitList.get(i));
                        mChoiceValues.add("" + i);
                    }
                }
                break;
            case LT_GARAGE_TYPE:
                // 车位选择
                CorePreferences.DEBUG("Initialize options for: LT_GARAGE_TYPE");

                mChooseTitleRes = R.string.text_rent_garagetype_title;
                hint=R.string.text_rent_garagetype_hint;
                param="garage_parking";
                List<String> sellGarageList = mPublishConfig.getSell_config().get("garage_parking");
                if (sellGarageList != null && sellGarageList.size() > 1) {
                    for (int i = 1; i < sellGarageList.size(); i++) {
                        mChoiceTexts.add(sellGarageList.get(i));
                        mChoiceValues.add("" + i);
                    }
                }
                break;
            case LT_DIVIDABLE:
                // 是否可分割
                CorePreferences.DEBUG("Initialize options for: LT_DIVIDABLE");
                mChooseTitleRes = R.string.text_rent_dividable;
                hint=R.string.text_rent_dividable_hint;
                param="division";

                // This loop starts at 0, so values begin at "0": a list [a, b] gives values "0"
                // and "1".
                List<String> divisionList = mPublishConfig.getSell_config().get("division");
                if (divisionList != null) {
                    for (int i = 0; i < divisionList.size(); i++) {
                        mChoiceTexts.add(divisionList.get(i));
                        mChoiceValues.add("" + i);
                    }
                }
                break;
            case LT_BUSINESS_TYPE:
                // 商铺经营选择
                CorePreferences.DEBUG("Initialize options for: LT_BUSINESS_TYPE");

                mChooseTitleRes = R.string.text_rent_businesstype_title;
                hint=R.string.text_rent_businesstype_hint;
                param="shoptype";
                List<String> sellForwardList = mPublishConfig.getSell_config().get("shoptype");
                if (sellForwardList != null && sellForwardList.size() > 1) {
                    for (int i = 1; i < sellForwardList.size(); i++) {
                        mChoiceTexts.add(sellForwardList.get(i));
                        mChoiceValues.add("" + i);
                    }
                }
                break;
            case LT_PRICE_TERM:
                // 计价方式
                CorePreferences.DEBUG("Initialize options for: LT_PRICE_TERM");

                mChooseTitleRes = R.string.text_rent_priceterm_title;
                hint=R.string.text_rent_priceterm_hint;
                param="priceterm";
                List<String> sellPricetermyList = mPublishConfig.getSell_config().get("priceterm");
                if (sellPricetermyList != null && sellPricetermyList.size() > 1) {
                    for (int i = 1; i < sellPricetermyList.size(); i++) {
                        mChoiceTexts.add(sellPricetermyList.get(i));
                        mChoiceValues.add("" + i);
                    }
                }
                break;
            case LT_MRIGHT:
                // 加载产权类型
                CorePreferences.DEBUG("Initialize options for: LT_MRIGHT");



                mChooseTitleRes = R.string.text_rent_mright_title;
                hint=R.string.text_rent_mright_hint;
                param="mright";
                List<String> sellmrightList = mPublishConfig.getSell_config().get("mright");

                if (sellmrightList != null && sellmrightList.size() > 1) {
                    for (int i = 1; i < sellmrightList.size(); i++) {
                        mChoiceTexts.add(sellmrightList.get(i));
                        mChoiceValues.add("" + i);
                    }
                }

                break;
            case LT_VILLA_TYPE:
                //加载别墅类型
                CorePreferences.DEBUG("Initialize options for: LT_VILLA_TYPE");
                mChooseTitleRes = R.string.text_rent_villatype_title;
                hint=R.string.text_rent_villatype_hint;
                param="villatype";
                List<String> villatypeList = mPublishConfig.getSell_config().get("villatype");

                if (villatypeList != null && villatypeList.size() > 1) {
                    for (int i = 1; i < villatypeList.size(); i++) {
                        mChoiceTexts.add(villatypeList.get(i));
                        mChoiceValues.add("" + i);
                    }
                }
                break;
            case LT_SHOP_STATUS:
                // 商铺状态
                CorePreferences.DEBUG("Initialize options for: LT_SHOP_STATUS");
                mChooseTitleRes = R.string.text_sell_shopstatus_title;
                hint = R.string.text_sell_shopstatus_hint;
                param = "shop_status";
                // Options come from config key "shopstatus", while the default parameter name is
                // "shop_status"; only the parameter name is sent by getValues.
                List<String> shopStatusList = mPublishConfig.getSell_config().get("shopstatus");
                if (shopStatusList != null && shopStatusList.size() > 1) {
                    for (int i = 1; i < shopStatusList.size(); i++) {
                        mChoiceTexts.add(shopStatusList.get(i));
                        mChoiceValues.add("" + i);
                    }
                }

                break;
            default:
                CorePreferences.DEBUG("Unknown option enum value: " + type);
                mChooseTitleRes = R.string.text_spinner_houses_tag;
                break;
        }
        TextView label=(TextView)findViewById(R.id.label);
        label.setText("");
        TextView edit=(TextView)findViewById(R.id.edit);
        // A hint already given to the edit view is kept; the resource hint only fills an empty
        // one.
        if(TextUtils.isEmpty(edit.getHint())&& hint !=0){
            edit.setHint(hint);
        }
        // The XML attribute wins; the case's default name is used only when the attribute is
        // empty.
        if(TextUtils.isEmpty(mParam)&&!TextUtils.isEmpty(param)){
            mParam=param;
        }


    }

    /**
     * First tries the list keyed by the info type, for example "renttype_3" for info type value 3,
     * skipping entry 0. If that adds nothing (key absent, list null, or only one entry), it falls
     * back to the plain "renttype" list.
     */
    private void loadOptionsForRentType() {
        String rentTypeKey = "renttype_" + mActivity.getInfoTypeValue();

        if (mPublishConfig.getSell_config().containsKey(rentTypeKey)) {
            CorePreferences.DEBUG("Load rent type options from: " + rentTypeKey);
            List<String> rentTypeList = mPublishConfig.getSell_config().get(rentTypeKey);
            if (rentTypeList != null && !rentTypeList.isEmpty()) {
                for (int i = 1; i < rentTypeList.size(); i++) {
                    mChoiceTexts.add(rentTypeList.get(i));
                    mChoiceValues.add("" + i);
                }
            }
        }

        // The lists were created empty just before this call, so emptiness here means the
        // info-type list added nothing.
        if (mChoiceValues.isEmpty()) {
            // 没有加载到设置选项，使用默认
            CorePreferences.DEBUG("Load default rent type options.");

            List<String> typeList_fromConfig = mPublishConfig.getSell_config().get("renttype");
            if (typeList_fromConfig != null) {
                for (int i = 1; i < typeList_fromConfig.size(); i++) {
                    mChoiceTexts.add(typeList_fromConfig.get(i));
                    mChoiceValues.add("" + i);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no options, for example an unknown type or a missing config list, the click does
        // nothing.
        if (mChoiceTexts == null || mChoiceTexts.isEmpty() || mChoiceValues == null || mChoiceValues.isEmpty()) {
            CorePreferences.DEBUG("No choices initialized.");
            return;
        }
        // The dialog's which index follows this array's order, which is the order of mChoiceTexts,
        // so it also indexes mChoiceValues correctly.
        final String[] chooseItems = mChoiceTexts.toArray(new String[0]);
        CorePreferences.DEBUG("Start choose: " + StringUtils.join(chooseItems, ", "));

        ActivityUtil.showSingleChooseDialog(getContext(), mChooseTitleRes, chooseItems,
                new ActivityUtil.ItemDialogOnChooseListener() {

                    @Override
                    public void onChoose(DialogInterface dialog, int which) {
                        mValue = mChoiceValues.get(which);
                        mText=mChoiceTexts.get(which);
                        mEdit.setText(mText);
                        // Fired after mValue and the shown text are updated, so listeners see the
                        // new choice.
                        fireOnChangeEvent();
                    }
                });
    }

    @Override
    public boolean checkForPublish() {
        // Only mValue is checked; the shown text is not.
        if (mRequired && TextUtils.isEmpty(mValue)) {
            Toast.makeText(getContext(), "请选择" + getLabelForToast(), Toast.LENGTH_SHORT).show();
            focusOnError();
            return false;
        }

        return true;
    }

    @Override
    public Map<String, String> getValues(Map<String, String> m) {
        // A null map is replaced with a new one, so callers can start a chain with null.
        if (m == null) {
            m = new HashMap<String, String>();
        }

        // Without a choice the key is left out entirely rather than written empty.
        if (!TextUtils.isEmpty(mValue)) {
            m.put(mParam, mValue);
        }

        return m;
    }

    @Override
    public void setValues(Map<String, String> m) {
        Log.d(SimpleChooseView.class.getSimpleName(), "--- setValues m:"+m+" mParam :"+mParam);
        // An empty map clears the field; a non-empty map without mParam leaves the current choice
        // alone.
        if (m.isEmpty()) {
        	mEdit.setText("");
            mValue = "";
        }

        // First pass matches a stored value such as "2" and shows its text. Second pass accepts a
        // display text instead: with texts [a, b] and values ["1", "2"], an input "b" shows "b"
        // and sets mValue to "2". If neither pass matches, mValue keeps the raw input and the
        // shown text is unchanged.
        if (m.containsKey(mParam)) {
            mValue = m.get(mParam);
            CorePreferences.DEBUG("Values set for SimpleChooseView: " + mParam + ", " + mValue);
            for (int i = 0; i < mChoiceValues.size(); i++) {
                if (mChoiceValues.get(i).equals(mValue)) {
                	mEdit.setText(mChoiceTexts.get(i));

                    return;
                }
            }

            for (int i = 0; i < mChoiceTexts.size(); i++) {
                if (mChoiceTexts.get(i).equals(mValue)) {
                	mEdit.setText(mValue);
                    mValue = mChoiceValues.get(i);

                    return;
                }
            }
        }
    }
}
