/*
 * Free-text remark field. It fires change events on every edit, stores its text under the key
 * "remark", turns stored HTML back into plain text when filled, and blocks publishing when
 * required and empty.
 */
package com.jalrarix.publish.form;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.util.HashMap;
import java.util.Map;

public class RemarkInputView extends PublishItemBaseView {

	private EditText mEdit;

	public RemarkInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RemarkInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RemarkInputView(Context context) {
		super(context);
	}
	
	
	protected void init(Context context, AttributeSet attrs) {
		
		LayoutInflater.from(context).inflate(R.layout.publish_item_remark_input, this);
		mEdit = (EditText)findViewById(R.id.edit);
		mEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				fireOnChangeEvent();
			}
		});
		
		// In view mode the box is locked and its hint cleared, so an empty remark shows nothing.
		if(mPublishAction == PublishActions.VIEW) {
			mEdit.setEnabled(false);
			mEdit.setHint("");
		}
	}

	@Override
	public boolean checkForPublish() {
		if(mRequired) {
			String value = mEdit.getText().toString(); 
			if(TextUtils.isEmpty(value)) {
				String msg = "请输入" + mLabel;
				// Labels starting with "描" get a fixed message; any other label is used raw,
				// unlike the colon-stripped getLabelForToast.
				if(mLabel.startsWith("描")) {
					msg = "请输入描述";
				}
				Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
				// focusOnError moves focus to the field container first, then the edit box takes
				// it.
				focusOnError();
				mEdit.requestFocus();
				return false;
			}
		}
		return true;
	}

	@Override
	public Map<String, String> getValues(Map<String, String> map) {
		if(map == null) map = new HashMap<String, String>();
		String value = mEdit.getText().toString(); 
		// Empty text leaves the key out of the map rather than storing an empty string.
		if(!TextUtils.isEmpty(value)) {
			map.put("remark", value);
		} 
		return map;
	}

	@Override
	public void setValues(Map<String, String> map) {
		if(map.isEmpty()) {
			mEdit.setText("");
		}
		if(map.containsKey("remark")) {
			String value = map.get("remark");
			if(value != null){
				// The stored value is parsed as HTML, so "a&amp;b" shows as "a&b" and tags are
				// dropped.
				mEdit.setText(Html.fromHtml(value).toString());
			}
		}
	}
	
	public EditText getEditText(){
		return mEdit;
	}

}
