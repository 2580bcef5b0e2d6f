/*
 * Collects three text parts of an address in mEdit1 to mEdit3: building, unit and room, going by
 * the prompts. They map to the keys given in the semicolon-separated param attribute, and
 * getValues and setValues read and write those keys in order. checkForPublish requires all three
 * fields when the item is required.
 */
package com.jalrarix.publish.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.util.HashMap;
import java.util.Map;

public class LouDongInputView extends PublishItemBaseView {
  private EditText mEdit1;
  private EditText mEdit2;
  private EditText mEdit3;
  /**
   * Key list from the param attribute. mParams is split from it only when it contains ";", and
   * otherwise stays null.
   */
  private String mParam;
  private String[] mParams;

  public LouDongInputView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public LouDongInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LouDongInputView(Context context) {
    super(context);
  }

  @Override
  protected void init(Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Publish_TextInputView);
    mParam = array.getString(R.styleable.Publish_TextInputView_param);
    if (!TextUtils.isEmpty(mParam) && mParam.indexOf(";") != -1) {
      mParams = mParam.split(";");
    }
    // Recycled once the attribute has been read, as TypedArray requires.
    array.recycle();

    LayoutInflater.from(context).inflate(R.layout.publish_item_loudong_input, this);

    mEdit1 = (EditText) findViewById(R.id.edit1);
    mEdit2 = (EditText) findViewById(R.id.edit2);
    mEdit3 = (EditText) findViewById(R.id.edit3);

    if (mPublishAction == PublishActions.VIEW) {
      mEdit1.setEnabled(false);
      mEdit2.setEnabled(false);
      mEdit3.setEnabled(false);
    }
  }

  @Override
  public boolean checkForPublish() {
    // The fields are checked in order, and only the first empty one is reported and focused.
    if (mRequired) {
      if (TextUtils.isEmpty(mEdit1.getText().toString())) {
        Toast.makeText(getContext(), "请输入栋/号楼", Toast.LENGTH_SHORT).show();
        focusOnError();
        mEdit1.requestFocus();
        return false;
      } else if (TextUtils.isEmpty(mEdit2.getText().toString())) {
        Toast.makeText(getContext(), "请输入单元", Toast.LENGTH_SHORT).show();
        focusOnError();
        mEdit2.requestFocus();
        return false;
      } else if (TextUtils.isEmpty(mEdit3.getText().toString())) {
        Toast.makeText(getContext(), "请输入室", Toast.LENGTH_SHORT).show();
        focusOnError();
        mEdit3.requestFocus();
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

    // Writes to the first three keys, each only when its field is not empty. With param "a;b;c"
    // and fields "3", "" and "101", the map gets a=3 and c=101.
    if (mParams != null && mParams.length > 0) {
      if (!TextUtils.isEmpty(mEdit1.getText().toString())) {
        map.put(mParams[0], mEdit1.getText().toString());
      }
      if (!TextUtils.isEmpty(mEdit2.getText().toString())) {
        map.put(mParams[1], mEdit2.getText().toString());
      }
      if (!TextUtils.isEmpty(mEdit3.getText().toString())) {
        map.put(mParams[2], mEdit3.getText().toString());
      }
    }

    return map;
  }

  @Override
  public void setValues(Map<String, String> map) {
    // An empty map clears all three fields; otherwise only fields whose key is present change.
    // This reads mParams[0] to mParams[2] directly, so the param attribute must list three keys.
    if (map.isEmpty()) {
      mEdit1.setText("");
      mEdit2.setText("");
      mEdit3.setText("");
    }

    if (map.containsKey(mParams[0])) {
      mEdit1.setText(map.get(mParams[0]));
    }
    if (map.containsKey(mParams[1])) {
      mEdit2.setText(map.get(mParams[1]));
    }
    if (map.containsKey(mParams[2])) {
      mEdit3.setText(map.get(mParams[2]));
    }
  }

  public void setText(String text) {
    // Sets each field for which a part is present. For example, "3;2;101" fills mEdit1 with "3",
    // mEdit2 with "2" and mEdit3 with "101", and text without a ";" is ignored.
    if (!TextUtils.isEmpty(text) && text.indexOf(";") != -1) {
      // split drops trailing empty parts, so "3;2;" yields two parts and leaves mEdit3 unchanged.
      String[] texts = text.split(";");
      if (texts.length > 2) {
        mEdit3.setText(texts[2]);
      }
      if (texts.length > 1) {
        mEdit2.setText(texts[1]);
      }
      if (texts.length > 0) {
        mEdit1.setText(texts[0]);
      }
    }
  }

}
