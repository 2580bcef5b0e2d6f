/*
 * Shows a price-term picker backed by a single-choice dialog, together with two checkboxes whose
 * states are sent as "1"/"2" flags. init inflates the layout and wires clicks only when the
 * publish action is not VIEW, then initChoiceList builds two parallel lists from the "priceterm"
 * entry of the sell config. A pick in the dialog stores the index-string value and its text, shows
 * the text and fires a change event. getValues and setValues turn this state into map entries and
 * back, and checkForPublish blocks publishing while a required term is unset.
 */
package com.jalrarix.newhouse.ui.publish.form;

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
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 相应的价格类型选择，又分为单选项和多选框
 * @see #initChoiceList()
 *
 */
public class TaxChooseView extends PublishItemBaseView implements View.OnClickListener {
    /**
     * Map keys for the chosen term and for the two checkbox flags, used by both getValues and
     * setValues.
     */
    public static final String PARAM_TAX_TERM   = "priceterm";
    public static final String PARAM_FIVE_YEARS = "pricetype";
    public static final String PARAM_TAX_ONLY   = "taxonlytype";

    private TextView           mEdit;

    /**
     * mValue holds the chosen option's index string, for example "2"; mText holds the text shown
     * for it.
     */
    private String             mValue, mText;

    /**
     * Parallel lists: the entry at position i in mChoiceValues belongs to the text at position i
     * in mChoiceTexts.
     */
    private List<String>       mChoiceValues;
    private List<String>       mChoiceTexts;

    private CheckBox           mCheckOnly;
    private CheckBox           mCheckFiveYear;

    /**
     * String resource used as the dialog title when the row is tapped.
     */
    private int                mChooseTitleRes;

    public TaxChooseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TaxChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaxChooseView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.publish_item_tax_choose, this);
        // init edit and checkboxes
        mEdit = (TextView) findViewById(R.id.edit);
        // The field is never typed into; its text comes only from a dialog pick or from setValues.
        mEdit.setEnabled(false);
        mCheckOnly = (CheckBox) findViewById(R.id.cb_tax_only);
        mCheckFiveYear = (CheckBox) findViewById(R.id.cb_five_year);
        View taxTypeView = findViewById(R.id.rl_tax_type);
        // config publish action
        if (mPublishAction != PublishActions.VIEW) {
            taxTypeView.setOnClickListener(this);
            mCheckOnly.setClickable(true);
            mCheckFiveYear.setClickable(true);

        } else {
            mCheckOnly.setClickable(false);
            mCheckFiveYear.setClickable(false);
        }
        initChoiceList();
    }

    /**
     * 初始化选项列表与选择标题、提示等。
     * <ul>
     * <li>设置ChoiceValues，ChoiceTexts；</li>
     * <li>设置mLabel的Text</li>
     * <li>设置mEdit的Hint</li>
     * <li>设置选择时弹出框的Title</li>
     * </ul>
     */
    private void initChoiceList() {
        mChoiceTexts = new ArrayList<String>();
        mChoiceValues = new ArrayList<String>();

        int hint = 0;
        // set ChoiceValues and ChoiceTexts
        List<String> prices;
        CorePreferences.DEBUG("Initialize options for: LT_PRICE_TERM");
        mChooseTitleRes = R.string.text_rent_priceterm_title;
        hint = R.string.text_rent_priceterm_hint;
        prices = (List<String>) mPublishConfig.getSell_config().get(PARAM_TAX_TERM);
        // the first entry is skipped; option values are the list indexes
        if (prices != null && prices.size() > 1) {
            // Index 0 of the config list is left out, so each value equals the option's index in
            // the config list; for example ["a","b","c"] gives texts ["b","c"] and values
            // ["1","2"]. A list with one entry or fewer yields no options.
            for (int i = 1; i < prices.size(); i++) {
                mChoiceTexts.add(prices.get(i));
                mChoiceValues.add("" + i);
            }
        }

        // set label text
        ((TextView) findViewById(R.id.label)).setText("");
        // set hint
        TextView edit = (TextView) findViewById(R.id.edit);
        // A hint already set in the layout is kept; otherwise the price-term hint is used, which
        // is always nonzero here.
        if (TextUtils.isEmpty(edit.getHint()) && hint != 0)
            edit.setHint(hint);
    }

    @Override
    public void onClick(View v) {
        // With no options loaded, tapping only logs and returns, so no empty dialog is shown.
        if (mChoiceTexts == null || mChoiceTexts.isEmpty() || mChoiceValues == null
                || mChoiceValues.isEmpty()) {
            CorePreferences.DEBUG("No choices initialized.");
            return;
        }
        final String[] choices = mChoiceTexts.toArray(new String[] {});
        CorePreferences.DEBUG("Start choose: " + StringUtils.join(choices, ", "));
        ActivityUtil.showSingleChooseDialog(getContext(), mChooseTitleRes, choices,
                new ActivityUtil.ItemDialogOnChooseListener() {
                    @Override
                    public void onChoose(DialogInterface dialog, int which) {
                        // which indexes both lists, which stay aligned because initChoiceList
                        // fills them together.
                        mValue = mChoiceValues.get(which);
                        mText = mChoiceTexts.get(which);
                        mEdit.setText(mText);
                        fireOnChangeEvent();
                    }
                });

    }

    @Override
    public boolean checkForPublish() {
        // Only the term is checked, because getValues always writes both checkbox flags.
        if (mRequired && TextUtils.isEmpty(mValue)) {
            Toast.makeText(getContext(), "请选择" + getLabelForToast(), Toast.LENGTH_SHORT).show();
            focusOnError();
            return false;
        }
        return true;
    }

    @Override
    public Map<String, String> getValues(Map<String, String> values) {
        if (values == null) {
            values = new HashMap<String, String>();
        }
        // Without a pick, the term key is left out; the flags below are always written, "1" when
        // checked and "2" when not.
        if (!TextUtils.isEmpty(mValue)) {
            values.put(PARAM_TAX_TERM, mValue);
        }
        // add two types of tax
        if (mCheckFiveYear.isChecked()) {
            values.put(PARAM_FIVE_YEARS, "1");
        } else {
            values.put(PARAM_FIVE_YEARS, "2");

        }
        if (mCheckOnly.isChecked()) {
            values.put(PARAM_TAX_ONLY, "1");
        } else {
            values.put(PARAM_TAX_ONLY, "2");
        }
        return values;
    }

    @Override
    public void setValues(Map<String, String> values) {
        // values must not be null. An empty map clears the text and mValue, and the checks below
        // then uncheck both boxes.
        if (values.isEmpty()) {
            // reset all
            mCheckOnly.setChecked(false);
            mCheckFiveYear.setChecked(false);
            mEdit.setText("");
            this.mValue = "";
        }
        // A missing key or any value other than "1" leaves the box unchecked.
        if (values.containsKey(PARAM_TAX_ONLY)
                 && "1".equals(values.get(PARAM_TAX_ONLY))) {
            mCheckOnly.setChecked(true);
        }else{
            mCheckOnly.setChecked(false);

        }
        if (values.containsKey(PARAM_FIVE_YEARS)
                && "1".equals(values.get(PARAM_FIVE_YEARS))) {
           mCheckFiveYear.setChecked(true);
       }else{
           mCheckFiveYear.setChecked(false);

       }
        // When the key is absent, mValue and the shown text are left as they were.
        if (values.containsKey(PARAM_TAX_TERM)) {
            mValue = values.get(PARAM_TAX_TERM);
            CorePreferences.DEBUG("Values set for SimpleChooseView: " + PARAM_TAX_TERM + ", "
                     + mValue);
             // The incoming term is first matched as an index string; for example "2" shows the
             // second option's text.
             for (int i = 0; i < mChoiceValues.size(); i++) {
                 if (mChoiceValues.get(i).equals(mValue)) {
                     mEdit.setText(mChoiceTexts.get(i));
                     return;
                 }
             }

             // Otherwise the term is taken as display text: a match shows that text and turns
             // mValue back into its index string. If neither search matches, mValue keeps the raw
             // string and the field text stays unchanged.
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
