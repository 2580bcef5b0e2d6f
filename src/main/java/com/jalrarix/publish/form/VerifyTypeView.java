/*
 * A form row for picking one of three owner contract types. Tapping opens a single-choice dialog,
 * and the pick updates the label, calls fireOnChangeEvent and, when the form collects values, is
 * written as "0", "1" or "2" under "owner_contract_type". setValues restores the label from a
 * saved code.
 */
package com.jalrarix.publish.form;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.util.HashMap;
import java.util.Map;

public class VerifyTypeView extends PublishItemBaseView implements View.OnClickListener {
    /**
     * Codes are matched to mChoiceTexts by index, so dialog index 1 stores "1" and shows the
     * second label.
     */
    private final String[] mChoiceValue = new String[]{"0", "1", "2"};
    private final String[] mChoiceTexts = new String[]{"房屋所有权证", "不动产权证书",
            "商品房预（现）售合同"};

    private TextView house_verify_type;

    /**
     * Stays null until the user picks or setValues runs; getValues then writes null.
     */
    private String mValue;
    private String mText;

    public VerifyTypeView(Context context) {
        super(context);
    }

    public VerifyTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View view) {
        ActivityUtil.showSingleChooseDialog(getContext(), "请选择证权号类型", mChoiceTexts, new ActivityUtil.ItemDialogOnChooseListener() {
            @Override
            public void onChoose(DialogInterface dialogInterface, int i) {
                mValue = mChoiceValue[i];
                mText = mChoiceTexts[i];
                house_verify_type.setText(mText);
                fireOnChangeEvent();
            }
        });
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's children here, which is why
        // findViewById below can find the label.
        LayoutInflater.from(context).inflate(R.layout.publish_item_choose_and_edit, this);
        house_verify_type = (TextView) findViewById(R.id.house_verify_type);
        house_verify_type.setOnClickListener(this);
        // In VIEW mode only the label opens the dialog; in other modes a tap anywhere on the row
        // does too.
        if (PublishActions.VIEW != mPublishAction)
            setOnClickListener(this);
    }

    @Override
    public Map<String, String> getValues(Map<String, String> houseValues) {
        if (houseValues == null) houseValues = new HashMap<String, String>();
        houseValues.put("owner_contract_type", mValue);
        return houseValues;
    }

    @Override
    public void setValues(Map<String, String> houseValues) {
        // An empty map means there is no saved data, so the first choice becomes the default.
        if (houseValues.isEmpty()) {
            mValue = mChoiceValue[0];
            mText = mChoiceTexts[0];
            house_verify_type.setText(mText);
        }

        // The saved code is kept even if it matches none of the three; in that case the label text
        // stays as it was.
        if (houseValues.containsKey("owner_contract_type")) {
            mValue = houseValues.get("owner_contract_type");
            for (int i = 0; i < mChoiceValue.length; i++) {
                if (mChoiceValue[i].equals(mValue)) {
                    house_verify_type.setText(mChoiceTexts[i]);
                    break;
                }
            }

        }
    }

    @Override
    public boolean checkForPublish() {
        // Publishing never needs a choice here.
        return true;
    }
}
