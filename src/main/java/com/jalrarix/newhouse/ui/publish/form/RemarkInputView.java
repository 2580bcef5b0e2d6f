/*
 * Provides a free-text remark field for the publish form, stored under the fixed key "remark".
 * Every edit fires the change event, and in view mode the box is disabled and its hint cleared.
 * Values loaded into it are treated as HTML and shown as plain text, and an empty remark is left
 * out when values are collected.
 */
package com.jalrarix.newhouse.ui.publish.form;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;

import java.util.HashMap;
import java.util.Map;

public class RemarkInputView extends PublishItemBaseView
{
	/**
	 * the edit for the remark text
	 */
	private EditText mEdit;

	public RemarkInputView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public RemarkInputView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RemarkInputView(Context context)
	{
		super(context);
	}

	@Override
	protected void init(Context context, AttributeSet attrs)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.publish_item_remark_input, this);
		mEdit = (EditText) this.findViewById(R.id.edit);

		mEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3)
			{
			}

			@Override
			public void afterTextChanged(Editable arg0)
			{
				fireOnChangeEvent();
			}
		});

		if (mPublishAction == PublishActions.VIEW)
		{
			mEdit.setEnabled(false);
			mEdit.setHint("");
		}
	}

	@Override
	public boolean checkForPublish()
	{
		boolean isPassed = false;
		if (mRequired)
		{
			String text = mEdit.getText().toString();
			if (TextUtils.isEmpty(text))
			{
				// default error message
				String msg = "请输入" + mLabel;
				// Labels whose first character is "描" get a fixed message instead of one built
				// from the label.
				if (mLabel.startsWith("描"))
				{
					msg = "请输入描述";
				}
				Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
				// The whole field takes focus first, and then focus moves to the edit box itself.
				focusOnError();
				mEdit.requestFocus();
				return isPassed;
			}
		}

		isPassed = true;
		return isPassed;
	}

	@Override
	public Map<String, String> getValues(Map<String, String> m)
	{
		if (m == null)
		{
			m = new HashMap<String, String>();
		}

		String text = mEdit.getText().toString();

		// An empty remark adds no key at all, so any "remark" value already in the passed map
		// stays as it was.
		if (!TextUtils.isEmpty(text))
		{
			m.put("remark", text);
		}

		return m;
	}

	@Override
	public void setValues(Map<String, String> m)
	{
		if (m.isEmpty())
		{
			mEdit.setText("");
		}

		if (m.containsKey("remark"))
		{
			String html = m.get("remark");
			if (html != null)
			{
				// The stored remark is parsed as HTML and only its plain text is put in the box,
				// so markup is not kept.
				mEdit.setText(Html.fromHtml(html).toString());
			}
		}
	}

	public EditText getEditText()
	{
		return mEdit;
	}

}
