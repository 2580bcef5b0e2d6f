/*
 * A read-only form row made of a title, a value text and a separate hint view, with an optional
 * right-hand image, right text and divider, all configured from XML attributes in init. setValue
 * and clear keep the hint visible only while the value is empty. getValue returns the displayed
 * text directly.
 */
package com.jalrarix.library.ui.views.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.library.R;

import io.reactivex.annotations.Nullable;

public class PublishFormTextItem extends LinearLayout implements BaseFormItem {

  /**
   * mHint is its own view beside the value, and its visibility tracks whether the value is empty.
   */
  TextView mValue, mHint, mRightText;
  ImageView mRightImg;
  String hint;

  public PublishFormTextItem(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public PublishFormTextItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    View.inflate(context, R.layout.view_form_text_item, this);

    mValue = (TextView) findViewById(R.id.m_value);
    mHint = (TextView) findViewById(R.id.m_hint);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PublishFormTextItem);
    if (typedArray != null) {
      String title = typedArray.getString(R.styleable.PublishFormTextItem_title);
      TextView mTitle = findViewById(R.id.m_title);
      mTitle.setText(title);

      hint = typedArray.getString(R.styleable.PublishFormTextItem_hint);
      if (!TextUtils.isEmpty(hint)) {
        mHint.setText(hint);

        int hintGravity = typedArray.getInteger(R.styleable.PublishFormTextItem_hintGravity, 1);
        mHint.setGravity(hintGravity == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);

        float size = typedArray.getDimension(R.styleable.PublishFormTextItem_hintSize, 0);
        // A positive hintSize is read in pixels and converted to dp before setTextSize, which
        // takes scaled-pixel units; 0 keeps the layout's size.
        if (size > 0) mHint.setTextSize(ConvertUtils.px2dp(size));
      }

      String value = typedArray.getString(R.styleable.PublishFormTextItem_value);
      if (!TextUtils.isEmpty(value)) {
        // A non-empty initial value hides the hint, matching what setValue does later.
        mHint.setVisibility(INVISIBLE);
        mValue.setText(value);
      }

      boolean isHide = typedArray.getBoolean(R.styleable.PublishFormTextItem_hideDivider, false);
      View mDivider = findViewById(R.id.m_divider);
      mDivider.setVisibility(isHide ? INVISIBLE : VISIBLE);

      int textRightGravity =
          typedArray.getInteger(R.styleable.PublishFormTextItem_textRightGravity, 1);
      if (textRightGravity == 2) {
        mValue.setGravity(Gravity.RIGHT | Gravity.CENTER);
      } else {
        mValue.setGravity(Gravity.LEFT | Gravity.CENTER);
      }

      int drawableId = typedArray.getResourceId(R.styleable.PublishFormTextItem_drawableRight, 0);
      if (drawableId != 0) {
        mRightImg = (ImageView) findViewById(R.id.m_img_right);
        mRightImg.setVisibility(VISIBLE);
        mRightImg.setImageResource(drawableId);
        // With a right image, the value gets 25dp left and 27dp right padding, converted to
        // pixels.
        mValue.setPadding(ConvertUtils.dp2px(25), 0, ConvertUtils.dp2px(27), 0);
      }

      String textRight = typedArray.getString(R.styleable.PublishFormTextItem_textRight);
      // This view is looked up even without the attribute, so setRightText can show it later.
      mRightText = (TextView) findViewById(R.id.m_text_right);
      if (!TextUtils.isEmpty(textRight)) {
        mRightText.setVisibility(VISIBLE);
        mRightText.setText(textRight);
      }

      typedArray.recycle();
    }
  }

  @Override
  public void clear() {
    // Going through setValue makes the hint visible again.
    setValue("");
  }

  @Override
  public String getValue() {
    return mValue.getText().toString();
  }

  @Override
  public void setValue(String value) {
    mValue.setText(value);
    // An empty or null value shows the hint; any other value hides it.
    mHint.setVisibility(TextUtils.isEmpty(value) ? VISIBLE : INVISIBLE);
  }

  public void setRightText(String rightText) {
    mRightText.setText(rightText);
    mRightText.setVisibility(VISIBLE);
  }

  public void setHint(String hint) {
    this.hint = hint;
    // Only the hint text changes; its visibility still follows the value.
    mHint.setText(this.hint);
  }
}
