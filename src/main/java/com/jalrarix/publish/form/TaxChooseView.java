/*
 * Provides a publish-form item where the user picks a price term from a single-choice dialog and
 * sets two check boxes, then writes all three as string parameters. init inflates the layout and,
 * unless the action is VIEW, makes the row clickable; initChoiceList then builds parallel text and
 * value lists from the sell config. onClick shows those texts, and the chosen position sets mValue
 * and mText together and fires a change event. getValues and setValues convert between this state
 * and a parameter map, and checkForPublish blocks publishing when the item is required and no term
 * is chosen.
 */
package com.jalrarix.publish.form;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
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

public class TaxChooseView extends PublishItemBaseView implements View.OnClickListener {

    /**
     * Map keys used by getValues and setValues: the chosen term goes under PARAM_TAX_TERM, and the
     * two check boxes go under PARAM_TAX_ONLY and PARAM_FIVE_YEARS.
     */
    public static final String PARAM_TAX_TERM = "priceterm";
    public static final String PARAM_TAX_ONLY = "taxonlytype";
    public static final String PARAM_FIVE_YEARS = "pricetype";

    /**
     * Parallel lists where index i of mChoiceTexts is the shown text for the value at index i of
     * mChoiceValues; onClick and setValues depend on both lists keeping the same length and order.
     */
    private List<String> mChoiceTexts;
    private List<String> mChoiceValues;
    /**
     * mText is the shown text of the current choice and mValue is the value sent; onClick sets
     * both, while setValues sets only mValue.
     */
    private String mText;
    private String mValue;
    private int mChooseTitleRes;
    private TextView mEdit;
    private CheckBox mCheckOnly;
    private CheckBox mCheckFiveYear;

    public TaxChooseView(Context context) {
        super(context);
    }

    public TaxChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TaxChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.publish_item_tax_choose, this);

        mEdit = findViewById(R.id.edit);
        // The field only displays the chosen term; input comes through the dialog opened by the
        // row's click listener.
        mEdit.setEnabled(false);
        mCheckOnly= findViewById(R.id.cb_tax_only);
        mCheckFiveYear=findViewById(R.id.cb_five_year);
        View tax_view= findViewById(R.id.rl_tax_type);
        // In VIEW mode no click listener is attached, so the dialog cannot open, and the check
        // boxes stop responding to clicks.
        if (mPublishAction != PublishActions.VIEW) {
            tax_view.setOnClickListener(TaxChooseView.this);
            mCheckOnly.setClickable(true);
            mCheckFiveYear.setClickable(true);
        }else {
            mCheckOnly.setClickable(false);
            mCheckFiveYear.setClickable(false);
        }

        initChoiceList();
    }

    private void initChoiceList() {
        mChoiceTexts = new ArrayList<>();
        mChoiceValues = new ArrayList<>();
        int hintRes = 0;
         {
            CorePreferences.DEBUG("Initialize options for: LT_PRICE_TERM");
            mChooseTitleRes = R.string.text_rent_priceterm_title;
            hintRes = R.string.text_rent_priceterm_hint;
             // the first entry of the configured list is skipped
             List<String> priceterm = (List<String>) mPublishConfig.getSell_config().get("priceterm");
             // Values are list positions as strings, starting at 1: a config list [a, b, c] gives
             // texts [b, c] and values ["1", "2"]. A null list, or one with one entry or fewer,
             // leaves both lists empty, and onClick then returns early.
             if(null != priceterm && priceterm.size()>1){
                 for (int i = 1; i < priceterm.size(); i++) {
                     mChoiceTexts.add(priceterm.get(i));
                     mChoiceValues.add(i+"");
                 }
             }

        }
        TextView labelView = (TextView) findViewById(R.id.label);
        labelView.setText("");
        TextView edit = (TextView) findViewById(R.id.edit);
        // A hint set in the layout is kept; only an empty hint is replaced by the price-term hint
        // resource.
        if (TextUtils.isEmpty(edit.getHint())) {
            edit.setHint(hintRes > 0 ? hintRes : 0);
        }
    }

    @Override
    public void onClick(View view) {
        // With no configured terms there is nothing to show, so no dialog is opened.
        if (mChoiceTexts == null || mChoiceTexts.isEmpty() || mChoiceValues == null || mChoiceValues.isEmpty()) {
            CorePreferences.DEBUG("No choices initialized.");
            return;
        }
        String[] chooseItems = mChoiceTexts.toArray(new String[0]);
        CorePreferences.DEBUG("Start choose: " + StringUtils.join(chooseItems, ", "));
        ActivityUtil.showSingleChooseDialog(getContext(), mChooseTitleRes, chooseItems,
                new ActivityUtil.ItemDialogOnChooseListener() {
                    @Override
                    public void onChoose(DialogInterface dialog, int position) {
                        // position indexes the array built from mChoiceTexts, so the same index
                        // picks the matching value.
                        mValue = mChoiceValues.get(position);
                        mText = mChoiceTexts.get(position);
                        mEdit.setText(mText);
                        fireOnChangeEvent();
                    }
                });

    }

    @Override
    public boolean checkForPublish() {
        if (mRequired) {
            // Only mValue is tested, so a term restored by setValues counts as chosen even if it
            // matched no choice text.
            if (TextUtils.isEmpty(mValue)) {
                Toast.makeText(getContext(), "请选择" + getLabelForToast(), Toast.LENGTH_SHORT).show();
                focusOnError();

                return false;
            }
        }
        return true;
    }

    @Override
    public Map<String, String> getValues(Map<String, String> initialValues) {
        if (initialValues == null) {
            initialValues = new HashMap<>();
        }
        if (!TextUtils.isEmpty(mValue)) {
            // The term key is left out when nothing is chosen, but both check-box keys are always
            // written: "1" when checked and "2" otherwise.
            initialValues.put(PARAM_TAX_TERM, mValue);
        }
        if(mCheckFiveYear.isChecked()){
            initialValues.put(PARAM_FIVE_YEARS, "1");
        }else {
            initialValues.put(PARAM_FIVE_YEARS, "2");
        }
        if(mCheckOnly.isChecked()){
            initialValues.put(PARAM_TAX_ONLY, "1");
        }else {
            initialValues.put(PARAM_TAX_ONLY, "2");
        }
        return initialValues;
    }

    @Override
    public void setValues(Map<String, String> values) {
        // An empty map clears the field and the value; the checks below still run and leave both
        // boxes unchecked because no key is present.
        if (values.isEmpty()) {
            mCheckOnly.setChecked(false);
            mCheckFiveYear.setChecked(false);
            mEdit.setText("");
            mValue = "";
        }
        if (values.containsKey(PARAM_TAX_ONLY) && "1".equals(values.get(PARAM_TAX_ONLY))) {
            mCheckOnly.setChecked(true);
        }else {
            mCheckOnly.setChecked(false);
        }
        if (values.containsKey(PARAM_FIVE_YEARS) && "1".equals(values.get(PARAM_FIVE_YEARS))) {
            mCheckFiveYear.setChecked(true);
        }else {
            mCheckFiveYear.setChecked(false);
        }
        // The stored term is first matched as a value, and its text is shown; failing that, it is
        // matched as a text, which is shown while mValue is replaced by the matching value. With
        // values ["1","2"] and texts [x, y], both "2" and "y" show y and leave mValue as "2". If
        // neither matches, mValue keeps the raw string and the field is unchanged.
        if (values.containsKey(PARAM_TAX_TERM)) {
            mValue = values.get(PARAM_TAX_TERM);
            CorePreferences.DEBUG("Values set for SimpleChooseView: " + PARAM_TAX_TERM + ", " + mValue);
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
