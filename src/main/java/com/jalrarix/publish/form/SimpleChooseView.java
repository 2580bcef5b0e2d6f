/*
 * Shows a tap-to-choose form field whose options come from one list in the inherited publish
 * configuration, picked by the `publishListSource` XML attribute. `init` reads the attributes,
 * inflates the layout and calls `initChoiceList`, which fills two parallel lists of display texts
 * and value strings and sets the dialog title, hint and parameter key. A click opens a
 * single-choice dialog. The chosen value and text are stored, shown and announced through
 * `fireOnChangeEvent`. `getValues` and `setValues` move the value in and out of a shared parameter
 * map under the key `mParam`, and `checkForPublish` blocks publishing when a required choice is
 * missing.
 */
package com.jalrarix.publish.form;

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
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SimpleChooseView extends PublishItemBaseView implements View.OnClickListener {
	/**
	 * Values of the `publishListSource` attribute that pick the source list; any other value,
	 * including the attribute's default of 0, reaches the default branch and leaves the view
	 * without options.
	 */
	private static final int LT_RENT_TYPE = 1;
	private static final int LT_PAY_TYPE = 2;
	private static final int LT_FITMENT = 3;
	private static final int LT_FORWARD = 4;
	private static final int LT_GARAGE_TYPE = 5;
	private static final int LT_DIVIDABLE = 6;
	private static final int LT_BUSINESS_TYPE = 7;
	private static final int LT_PRICE_TERM = 8;
	private static final int LT_MRIGHT = 9;
	private static final int LT_VILLA_TYPE = 10;
	private static final int LT_SHOP_STATUS = 11;
	/**
	 * String resource used as the title of the choose dialog.
	 */
	private int mChooseTitleRes;
	/**
	 * Parallel lists in which index i of one matches index i of the other; each value is the
	 * option's index in the configured list, stored as a string.
	 */
	private List<String> mChoiceValues,mChoiceTexts;
	private TextView mEdit;
	/**
	 * `mParam` is the map key for this field; `mValue` is the selected value string, empty or null
	 * while nothing is chosen; `mText` is its display text.
	 */
	private String mParam,mValue,mText;
	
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
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Publish_SimpleChooseView);
		mParam = a.getString(R.styleable.Publish_SimpleChooseView_param);
		// 0 is not one of the LT_ constants, so a missing attribute selects the default branch.
		int srcValue = a.getInt(R.styleable.Publish_SimpleChooseView_publishListSource, 0);
		a.recycle();
		
		LayoutInflater.from(context).inflate(R.layout.publish_item_simple_choose, this);
		mEdit = (TextView)findViewById(R.id.edit);
		// The text is display-only; choosing happens through the dialog opened by clicking the
		// whole view.
		mEdit.setEnabled(false);
		// In VIEW mode no listener is attached, so the field cannot be changed.
		if (mPublishAction != PublishActions.VIEW) {
			setOnClickListener(this);
		}
		// Runs after inflation because `initChoiceList` looks up the label and edit views; it also
		// relies on the inherited `mPublishConfig` being available at this point.
		initChoiceList(srcValue);
    }
	
	public String getmText() {
		return mText;
	}

	public void setmText(String mText) {
		this.mText = mText;
	}

	/**
	 * Clears and refills both choice lists for the given source, then applies the hint and default
	 * parameter key of the chosen branch. `resHint` stays 0 and `param` stays null in the default
	 * branch, so neither is applied there.
	 */
	private void initChoiceList(int srcValue) {
		mChoiceTexts = new ArrayList<String>();
		mChoiceValues = new ArrayList<String>();
		int resHint = 0; //Hint text value.
		String param = null;
		// The first entry of each configured list is skipped, except for the division list.
		switch (srcValue) {
			case LT_RENT_TYPE:
				CorePreferences.DEBUG("Initialize options for: LT_RENT_TYPE");
				mChooseTitleRes = R.string.text_rent_type_title;
				resHint = R.string.text_rent_type_hint;
				param = "renttype";
				loadOptionsForRentType();
				break;
			case LT_PAY_TYPE:
				CorePreferences.DEBUG("Initialize options for: LT_PAY_TYPE");
				mChooseTitleRes = R.string.text_rent_paytype_choose;
				resHint = R.string.text_rent_paytype_hint;
				param = "payment";
				// No size check here, but a one-entry list still yields no options because the
				// loop starts at index 1.
				List<String> paytypes = mPublishConfig.getSell_config().get("payment");
				if (paytypes != null) {
					for (int i = 1; i < paytypes.size(); i++) {
						mChoiceTexts.add(paytypes.get(i));
						mChoiceValues.add("" + i);
					}
				}
				break;
			case LT_FITMENT:
				CorePreferences.DEBUG("Initialize options for: LT_FITMENT");
				mChooseTitleRes = R.string.text_rent_fitmate_hint;
				resHint = R.string.text_rent_fitment_hint;
				param = "fitment";
				List<String> fits = mPublishConfig.getSell_config().get("fitment");
				if (fits != null && fits.size() > 1) {
					for (int i = 1; i < fits.size(); i++) {
						mChoiceTexts.add(fits.get(i));
						mChoiceValues.add("" + i);
					}
				}
				break;
			case LT_FORWARD:
				CorePreferences.DEBUG("Initialize options for: LT_FORWARD");
				mChooseTitleRes = R.string.text_rent_forwardname_title;
				resHint = R.string.text_rent_forwardname_hint;
				param = "forward";
				List<String> dirs = mPublishConfig.getSell_config().get("forward");
				if (dirs != null && dirs.size() > 1) {
					for (int i = 1; i < dirs.size(); i++) {
						mChoiceTexts.add(dirs.get(i));
						mChoiceValues.add("" + i);
					}
				}
				break;
			case LT_GARAGE_TYPE:
				CorePreferences.DEBUG("Initialize options for: LT_GARAGE_TYPE");
				mChooseTitleRes = R.string.text_rent_garagetype_title;
				resHint = R.string.text_rent_garagetype_hint;
				param = "garage_parking";
				List<String> ggs = mPublishConfig.getSell_config().get("garage_parking");
				if (ggs != null && ggs.size() > 1) {
					for (int i = 1; i < ggs.size(); i++) {
						mChoiceTexts.add(ggs.get(i));
						mChoiceValues.add("" + i);
					}
				}
				break;
			case LT_DIVIDABLE:
				CorePreferences.DEBUG("Initialize options for: LT_DIVIDABLE");
				mChooseTitleRes = R.string.text_rent_dividable;
				resHint = R.string.text_rent_dividable_hint;
				param = "division";
				List<String> dividables = mPublishConfig.getSell_config().get("division");
				if (dividables != null) {
					// Starts at index 0, so "0" is a valid selectable value for this list.
					for (int i = 0; i < dividables.size(); i++) {
						mChoiceTexts.add(dividables.get(i));
						mChoiceValues.add("" + i);
					}
				}
				break;
			case LT_BUSINESS_TYPE:
				CorePreferences.DEBUG("Initialize options for: LT_BUSINESS_TYPE");
				mChooseTitleRes = R.string.text_rent_businesstype_title;
				resHint = R.string.text_rent_businesstype_hint;
				param = "shoptype";
				List<String> bts = mPublishConfig.getSell_config().get("shoptype");
				if (bts != null && bts.size() > 1) {
					for (int i = 1; i < bts.size(); i++) {
						mChoiceTexts.add(bts.get(i));
						mChoiceValues.add("" + i);
					}
				}
				break;
			case LT_PRICE_TERM:
				CorePreferences.DEBUG("Initialize options for: LT_PRICE_TERM");
				mChooseTitleRes = R.string.text_rent_priceterm_title;
				resHint = R.string.text_rent_priceterm_hint;
				param = "priceterm";
				List<String> pts = mPublishConfig.getSell_config().get("priceterm");
				if (pts != null && pts.size() > 1) {
					for (int i = 1; i < pts.size(); i++) {
						mChoiceTexts.add(pts.get(i));
						mChoiceValues.add("" + i);
					}
				}
				break;
			case LT_MRIGHT:
				CorePreferences.DEBUG("Initialize options for: LT_MRIGHT");
				mChooseTitleRes = R.string.text_rent_mright_title;
				resHint = R.string.text_rent_mright_hint;
				param = "mright";
				List<String> mrs = mPublishConfig.getSell_config().get("mright");
				if (mrs != null && mrs.size() > 1) {
					for (int i = 1; i < mrs.size(); i++) {
						mChoiceTexts.add(mrs.get(i));
						mChoiceValues.add("" + i);
					}
				}
				break;
			case LT_VILLA_TYPE:
				CorePreferences.DEBUG("Initialize options for: LT_VILLA_TYPE");
				mChooseTitleRes = R.string.text_rent_villatype_title;
				resHint = R.string.text_rent_villatype_hint;
				param = "villatype";
				List<String> villas = mPublishConfig.getSell_config().get("villatype");
				if (villas != null && villas.size() > 1) {
					for (int i = 1; i < villas.size(); i++) {
						mChoiceTexts.add(villas.get(i));
						mChoiceValues.add("" + i);
					}
				}
				break;
			case LT_SHOP_STATUS:
				CorePreferences.DEBUG("Initialize options for: LT_SHOP_STATUS");
				mChooseTitleRes = R.string.text_sell_shopstatus_title;
				resHint = R.string.text_sell_shopstatus_hint;
				param = "shop_status";
				List<String> shopstatus = mPublishConfig.getSell_config().get("shopstatus");
				if (shopstatus != null && shopstatus.size() > 1) {
					for (int i = 1; i < shopstatus.size(); i++) {
						mChoiceTexts.add(shopstatus.get(i));
						mChoiceValues.add("" + i);
					}
				}
				break;
			// Unknown sources get a fallback title and no options, so `onClick` later returns
			// without showing a dialog.
			default:
				CorePreferences.DEBUG("Unknown option enum value: " + srcValue);
				mChooseTitleRes = R.string.text_spinner_houses_tag;
				break;
		}
		
		((TextView)findViewById(R.id.label)).setText("");
		TextView edit = ((TextView)findViewById(R.id.edit));
		// A hint given in the layout wins; the branch hint is used only when the layout leaves it
		// empty.
		if (TextUtils.isEmpty(edit.getHint()) && resHint != 0) {
			edit.setHint(resHint);
		}
		// A `param` set in XML takes precedence over the key chosen by the branch.
		if (TextUtils.isEmpty(mParam) && !TextUtils.isEmpty(param)) {
			mParam = param;
		}
	}
	
	/**
	 * Prefers a list keyed by the activity's info type and falls back to the generic "renttype"
	 * list. For example, an info type value of 3 looks up "renttype_3".
	 */
	private void loadOptionsForRentType() {
		final String typeKey = "renttype_" + mActivity.getInfoTypeValue();
		if (mPublishConfig.getSell_config().containsKey(typeKey)) {
			CorePreferences.DEBUG("Load rent type options from: " + typeKey);
			List<String> list = mPublishConfig.getSell_config().get(typeKey);
			if (list != null && !list.isEmpty()) {
				for (int i = 1; i < list.size(); i++) {
					mChoiceTexts.add(list.get(i));
					mChoiceValues.add("" + i);
				}
			}
		}
		
		// The fallback also runs when the type-specific list exists but has only its skipped first
		// entry, since that adds no options.
		if (mChoiceValues.isEmpty()) {
			CorePreferences.DEBUG("Load default rent type options.");
			List<String> list = mPublishConfig.getSell_config().get("renttype");
			if (list != null) {
				for (int i = 1; i < list.size(); i++) {
					mChoiceTexts.add(list.get(i));
					mChoiceValues.add("" + i);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Nothing to offer, for example after the default branch, so no dialog is shown.
		if (mChoiceTexts == null || mChoiceTexts.isEmpty() || mChoiceValues == null || mChoiceValues.isEmpty()) {
			CorePreferences.DEBUG("No choices initialized.");
			return;
		}
		final String[] chooseItems = mChoiceTexts.toArray(new String[0]);
		CorePreferences.DEBUG("Start choose: " + StringUtils.join(chooseItems, ", "));
		// `which` is the clicked position and indexes both parallel lists.
		ActivityUtil.showSingleChooseDialog(getContext(), mChooseTitleRes, chooseItems, new ActivityUtil.ItemDialogOnChooseListener() {
			@Override
			public void onChoose(DialogInterface dialog, int which) {
				// For example, a config list [A, B, C] gives texts [B, C] and values ["1", "2"],
				// so picking B stores "1".
				mValue = mChoiceValues.get(which);
				mText = mChoiceTexts.get(which);
				mEdit.setText(mText);
				fireOnChangeEvent();
			}			
		});
	}
	
	@Override
    public boolean checkForPublish() {
	    if (mRequired) {
	    	// Only `mValue` is checked; an empty string counts as nothing chosen.
	    	if (TextUtils.isEmpty(mValue)) {
	    		Toast.makeText(getContext(), "请选择" + getLabelForToast(), Toast.LENGTH_SHORT).show();
	    		focusOnError();
	    		return false;
	    	}
	    }
	    return true;
    }

	@Override
    public Map<String, String> getValues(Map<String, String> map) {
	    if (map == null) {
	    	map = new HashMap<String, String>();
	    }
	    // Nothing is written until a choice exists, so any earlier entry under `mParam` in the map
	    // is left untouched.
	    if (!TextUtils.isEmpty(mValue)) {
			map.put(mParam, mValue);
	    }
	    return map;
    }

	@Override
    public void setValues(Map<String, String> m) {
		Log.d(SimpleChooseView.class.getSimpleName(), "--- setValues m:"+m +" mParam :"+mParam);
		// An empty map resets the field, clearing both the shown text and the value.
		if (m.isEmpty()) {
			mEdit.setText("");
			mValue = "";
		}
		if (m.containsKey(mParam)) {
			// `mValue` is set before matching. If neither the value nor the text matches an
			// option, the raw value is kept and the shown text is not changed.
			mValue = m.get(mParam);
			CorePreferences.DEBUG("Values set for SimpleChooseView: " + mParam + ", " + mValue);
			int i = 0;
			// Looks first for a match against the stored value strings.
			for (; i < mChoiceValues.size(); i++) {
				String item = mChoiceValues.get(i);
				if (item.equals(mValue)) {
					mEdit.setText(mChoiceTexts.get(i));
					return;
				}
			}
			
			//找不到匹配项，按文本匹配
			for (i = 0; i < mChoiceTexts.size(); i++) {
				String item = mChoiceTexts.get(i);
				if (item.equals(mValue)) {
					// A text match shows that text and converts `mValue` to its index value; for
					// example, "B" with texts [B, C] and values ["1", "2"] becomes "1".
					mEdit.setText(mValue);
					mValue = mChoiceValues.get(i);
					return;
				}
			}
		}
    }

}
