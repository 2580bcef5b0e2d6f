/*
 * A form row built around an EditText and configured once from XML attributes in init: title,
 * default value, divider, a right-hand image and text, gravity, a length limit, an input type
 * preset and the IME action. The default value works as a placeholder. clear restores it, and
 * getValue reports it as an empty string, so callers see only text that differs from the default.
 * For the money preset, the nested MoneyValueFilter runs after a length filter on each edit. It
 * keeps at most two decimal places and turns a leading dot into "0.".
 */
package com.jalrarix.library.ui.views.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.util.SimpleTextWatcher;

import io.reactivex.annotations.Nullable;

public class PublishFormEditItem extends LinearLayout implements BaseFormItem {

  TextView mRightText;
  ImageView mRightImg;
  EditText mValue;

  /**
   * defaultValue holds the value attribute and stays null when that attribute is missing.
   */
  String hint, defaultValue;
  /**
   * Preset code from the inputType attribute, -1 when absent; 1 leaves the EditText's own
   * settings.
   */
  int inputType;

  public PublishFormEditItem(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public PublishFormEditItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    // Inflating must come first, because every findViewById below needs the children of
    // view_form_edit_item attached to this layout.
    View.inflate(context, R.layout.view_form_edit_item, this);

    mValue = (EditText) findViewById(R.id.m_value);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PublishFormEditItem);
    if (typedArray != null) {
      String title = typedArray.getString(R.styleable.PublishFormEditItem_title);
      TextView mTitle = findViewById(R.id.m_title);
      mTitle.setText(title);

      defaultValue = typedArray.getString(R.styleable.PublishFormEditItem_value);
      if (!TextUtils.isEmpty(defaultValue)) mValue.setText(defaultValue);

      boolean isHide = typedArray.getBoolean(R.styleable.PublishFormEditItem_hideDivider, false);
      View mDivider = findViewById(R.id.m_divider);
      // INVISIBLE rather than GONE keeps the divider's space, so the row height does not change.
      mDivider.setVisibility(isHide ? INVISIBLE : VISIBLE);

      int drawableId = typedArray.getResourceId(R.styleable.PublishFormEditItem_drawableRight, 0);
      // The image view is looked up and shown only when a drawable is given; otherwise mRightImg
      // stays null.
      if (drawableId != 0) {
        mRightImg = (ImageView) findViewById(R.id.m_img_right);
        mRightImg.setVisibility(VISIBLE);
        mRightImg.setImageResource(drawableId);
      }

      // This reads the hint index from this class's own styleable.
      hint = typedArray.getString(R.styleable.PublishFormEditItem_hint);
      if (!TextUtils.isEmpty(hint)) {
        mValue.setHint(hint);

        int hintGravity = typedArray.getInteger(R.styleable.PublishFormEditItem_hintGravity, 1);
        mValue.setGravity(hintGravity == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
      }

      String textRight = typedArray.getString(R.styleable.PublishFormEditItem_textRight);
      if (!TextUtils.isEmpty(textRight)) {
        mRightText = (TextView) findViewById(R.id.m_text_right);
        mRightText.setVisibility(VISIBLE);
        mRightText.setText(textRight);
      }

      //edit gravity
      int editGravity = typedArray.getInteger(R.styleable.PublishFormEditItem_editTextGravity, 1);
      // 2 aligns the text right; any other value, including the default 1, aligns it left. Both
      // keep the text centered vertically.
      if (editGravity == 2) {
        mValue.setGravity(Gravity.RIGHT | Gravity.CENTER);
      } else {
        mValue.setGravity(Gravity.LEFT | Gravity.CENTER);
      }

      //max length
      int maxLength = typedArray.getInt(R.styleable.PublishFormEditItem_maxLength, 100);
      // The default limit is 100 characters. setFilters replaces the whole filter array, so the
      // phone, ID card and money presets below drop this limit in favour of their own.
      mValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

      //input type
      inputType = typedArray.getInt(R.styleable.PublishFormEditItem_inputType, -1);
      if (inputType == 1) {//text

      } else if (inputType == 2) {//phone
        mValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        mValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PHONE_LENGTH)});
      } else if (inputType == 3) {//ID CARD
        mValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ID_CARD_LENGTH)});
        mValue.setKeyListener(
            DigitsKeyListener.getInstance("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
      } else if (inputType == 4) {//money
        // Filters run in array order: at most 12 characters first, then MoneyValueFilter keeps
        // digits, one dot and two decimals.
        mValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12),
            new PublishFormEditItem.MoneyValueFilter().setDigits(2)});
        mValue.setInputType(
            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      } else if (inputType == 5) {
        mValue.setInputType(InputType.TYPE_CLASS_NUMBER);
      }

      //ImeOptions
      int imeOptions = typedArray.getInt(R.styleable.PublishFormEditItem_imeOptions, -1);
      // 1 maps to Next and 2 maps to Done; any other value leaves the EditText's default IME
      // action.
      if (imeOptions == 1) {
        mValue.setImeOptions(EditorInfo.IME_ACTION_NEXT);
      } else if (imeOptions == 2) {
        mValue.setImeOptions(EditorInfo.IME_ACTION_DONE);
      }

      // The TypedArray goes back to the pool here, so no attribute may be read after this line.
      typedArray.recycle();
    }
  }

  @Override
  public void clear() {
    mValue.setText(defaultValue);
  }

  @Override
  public String getValue() {
    String value = mValue.getText().toString();
    // A field still showing the default counts as empty: with default "0" and text "0", this
    // returns "". With no default, equals(null) is false and the text is returned as is.
    if (value.equals(defaultValue)) {
      return "";
    }
    return value;
  }

  @Override
  public void setValue(String value) {
    mValue.setText(value);
  }

  public void setTextWatcher(SimpleTextWatcher watcher) {
    // This adds rather than replaces, so each call registers one more watcher on the field.
    mValue.addTextChangedListener(watcher);
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Only the inner field is toggled; super is not called, so this layout's own enabled state
    // stays unchanged.
    mValue.setEnabled(enabled);
  }

  /**
   * Only valid when the textRight attribute was given, because init assigns mRightText only in
   * that case.
   */
  public void setRightTextColor(int color) {
    mRightText.setTextColor(color);
  }

  private static final int ID_CARD_LENGTH = 18;
  private static final int PHONE_LENGTH = 11;

  /**
   * Built on DigitsKeyListener with sign off and decimal on, so the parent filter first strips
   * everything except digits and a dot. This class then limits the digits after the dot.
   */
  public static class MoneyValueFilter extends DigitsKeyListener {

    private static final String TAG = "MoneyValueFilter";

    private int digits = 2;

    public MoneyValueFilter() {
      super(false, true);
    }

    public MoneyValueFilter setDigits(int d) {
      digits = d;
      return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {

      // The parent returns null when it accepts the input unchanged, otherwise the reduced text.
      CharSequence out = super.filter(source, start, end, dest, dstart, dend);

      // if changed, replace the source
      if (out != null) {
        source = out;
        start = 0;
        end = out.length();
      }

      int len = end - start;

      // if deleting, source is empty
      // and deleting can't break anything
      if (len == 0) {
        return source;
      }

      //首位为"." 变成为0.
      if (source.toString().equals(".") && dstart == 0) {
        return "0.";
      }

      //非"."首位为0，不输入
      if (!source.toString().equals(".") && dest.toString().equals("0")) {
        // Any non-dot insertion while the field holds exactly "0" is dropped, so "0" can only grow
        // into "0.".
        return "";
      }

      int dlen = dest.length();

      // Find the position of the decimal .
      for (int i = 0; i < dstart; i++) {
        if (dest.charAt(i) == '.') {
          // being here means, that a number has
          // been inserted after the dot
          // check if the amount of digits is right
          return (dlen - (i + 1) + len > digits) ?
              "" :
              new SpannableStringBuilder(source, start, end);
        }
      }

      // A dot in the inserted text is checked next: the characters after the replaced range, plus
      // those after the dot in source, must fit. Example: inserting "." into "1234" at 1 gives 3 +
      // 0 = 3 > 2, so it is rejected; at 2 it gives 2 and becomes "12.34".
      for (int i = start; i < end; ++i) {
        if (source.charAt(i) == '.') {
          // being here means, dot has been inserted
          // check if the amount of digits is right
          if ((dlen - dend) + (end - (i + 1)) > digits) {
            return "";
          } else {
            break;
          }
        }
      }

      // if the dot is after the inserted part,
      // nothing can break
      return new SpannableStringBuilder(source, start, end);
    }
  }
}
