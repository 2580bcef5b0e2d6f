/*
 * A horizontal slider that lets the user pick one of a fixed set of labelled font sizes declared
 * in XML attributes. init reads the labels, the optional sizes and the styling, then builds the
 * RangeFont list and the paints. onMeasure sizes the view from the label widths and text height,
 * and places the thumb at the selected index. onDraw spaces tick marks evenly along a line near
 * the bottom, records their x positions, and draws the filled segment, the thumb and a label over
 * each tick. onTouchEvent drags the thumb, then on release snaps it to the nearest recorded tick
 * and reports that tick's index to the listener.
 */
package com.jalrarix.library.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.jalrarix.library.R;

import java.util.ArrayList;
import java.util.List;

public class FontRangeBar extends View {

  private static final String TAG = FontRangeBar.class.getSimpleName();
  private static final int KEY_SHADOW_COLOR = 0x1E000000;
  private static final int FILL_SHADOW_COLOR = 0x3D000000;
  private static final float X_OFFSET = 0.0F;
  /**
   * Offsets and radius are in dp; createShadow multiplies them by the display density to get
   * pixels.
   */
  private static final float Y_OFFSET = 1.75F;
  private static final float SHADOW_RADIUS = 3.5F;
  private static final int SHADOW_ELEVATION = 4;
  /**
   * 可用的字体大小
   */
  private List<RangeFont> fontSizeArray;
  private int textTopDistance;//文字相对控件顶部的高度
  private int lineBottomDistance;//字线相对控件底部的高度
  private int lineWith;//字线高
  private int textLineDistance;//文字和字线之间的距离
  /**
   * Default label size in dp. It is used when no size array is given, and as the base size of
   * textPaint.
   */
  private int initFontSize;
  /**
   * Holds the 0-based index of the selected entry in fontSizeArray, not a pixel size.
   */
  private int fontSize;//字体大小
  private int maxFontSize;//最大字体个数
  private int barPadding;
  private int dividerColor;
  private int textColor;
  private int selectedTextColor;
  private int dividerDistance;
  private int dividerHeight;
  private int dividerWith;
  private Paint linePaint;
  private Paint pointPaint;
  /**
   * Tick x positions, rebuilt on every onDraw. Until the first draw the list is empty, so a
   * release in onTouchEvent snaps to nothing.
   */
  private List<Integer> pointXArray = new ArrayList<>();
  private int currentThumbX;
  private Paint textPaint;
  private int thumbColor;
  private Paint thumbPaint;
  private int thumbRadius;
  /**
   * Shadow radius in pixels, assigned each time createShadow runs.
   */
  int mShadowRadius;
  /* Drawn instead of the circle thumb when set */
  private Drawable thumbDrawable;
  private OnFinishListener onFinishListener;

  {
    // maxFontSize is still 0 when this runs, so this list is only a placeholder that init
    // replaces.
    fontSizeArray = new ArrayList<>(maxFontSize);
  }

  /**
   * Instantiates a new font range bar.
   *
   * @param context the context
   * @param attrs the attrs
   * @param defStyleAttr the def style attr
   */
  public FontRangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Every constructor ends up here, through either the three-argument or the four-argument form.
    init(context, attrs);
  }

  /**
   * Instantiates a new font range bar.
   *
   * @param context the context
   * @param attrs the attrs
   * @param defStyleAttr the def style attr
   * @param defStyleRes the def style res
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public FontRangeBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  /**
   * Instantiates a new font range bar.
   *
   * @param context the context
   */
  public FontRangeBar(Context context) {
    this(context, null);
  }

  /**
   * Instantiates a new font range bar.
   *
   * @param context the context
   * @param attrs the attrs
   */
  public FontRangeBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Converts the dp defaults to pixels, lets the attributes override them, and throws
   * RuntimeException when the label array is missing, when maxSize is below 2, or when an array
   * length differs from maxSize.
   */
  private void init(Context context, AttributeSet attrs) {
    Resources r = getResources();
    float density = r.getDisplayMetrics().density;
    initFontSize = 13;
    lineWith = (int) (2 * density);
    // barPadding is both the left and right inset of the line and, in onDraw, the distance of the
    // line above the view's bottom edge.
    barPadding = textTopDistance = (int) (45 * density);
    lineBottomDistance = (int) (43 * density);
    textLineDistance = (int) (30 * density);
    dividerHeight = (int) (4 * density);   //分割线高
    dividerWith = (int) (0.5 * density);  //分割线宽
    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.FontRangeBar);
    CharSequence[] textArray = a.getTextArray(R.styleable.FontRangeBar_font_range_textArray);
    if (textArray == null) {
      throw new RuntimeException("font_range_textArray must not be null!");
    }
    CharSequence[] textSizeArray =
        a.getTextArray(R.styleable.FontRangeBar_font_range_textSizeArray);
    thumbRadius = (int) (6 * density);
    maxFontSize = a.getInt(R.styleable.FontRangeBar_font_range_maxSize, 0);
    // Rejecting values below 2 keeps the maxFontSize - 1 divisor in onDraw nonzero.
    if (maxFontSize < 2) {
      throw new RuntimeException("maxSize must not >= 2!");
    }
    if (maxFontSize != textArray.length) {
      throw new RuntimeException("maxSize must equal the length of font_range_textArray!");
    }
    // The length check runs only for a non-empty size array.
    if (textSizeArray != null && textSizeArray.length > 0) {
      if (maxFontSize != textSizeArray.length) {
        throw new RuntimeException(
            "maxSize must equal the length of font_range_textSizeArray!");
      }
    }
    fontSizeArray = new ArrayList<>(maxFontSize);
    // With no size array, every label gets initFontSize dp. For example, 13 at density 2.0 gives
    // 26 px.
    if (textSizeArray == null) {
      int size = initFontSize;
      for (CharSequence text : textArray) {
        fontSizeArray.add(new RangeFont(text.toString(), size * density));
      }
    } else {
      // Each size entry is parsed as a float in dp and scaled by density, so "16" at density 3
      // gives 48 px. Any parse or index failure is rethrown as a RuntimeException.
      try {
        int i = 0;
        for (CharSequence text : textArray) {
          fontSizeArray.add(
              new RangeFont(text.toString(), Float.parseFloat(textSizeArray[i].toString()) * density));
          i++;
        }
      } catch (Exception e) {
        e.printStackTrace();
        throw new RuntimeException("font_range_textSizeArray must be define type Folat!");
      }
    }
    // These overrides are already in pixels, so they replace the density-scaled defaults computed
    // above.
    lineWith = a.getDimensionPixelSize(R.styleable.FontRangeBar_font_range_lineHeight, lineWith);
    dividerHeight = a.getDimensionPixelSize(R.styleable.FontRangeBar_font_range_divider_height,
        dividerHeight);
    dividerWith =
        a.getDimensionPixelSize(R.styleable.FontRangeBar_font_range_divider_width, dividerWith);
    thumbRadius =
        a.getDimensionPixelOffset(R.styleable.FontRangeBar_font_range_thumbRadius, thumbRadius);
    int defaultThumbColor = r.getColor(R.color.orange6_common);
    thumbColor = a.getColor(R.styleable.FontRangeBar_font_range_thumbColor, defaultThumbColor);
    thumbDrawable = a.getDrawable(R.styleable.FontRangeBar_font_range_thumbDrawable);
    linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    linePaint.setColor(r.getColor(R.color.color_979797));
    linePaint.setStrokeWidth(lineWith);
    // The divider color and the selected text color fall back to the thumb color.
    dividerColor = a.getColor(R.styleable.FontRangeBar_font_range_dividerColor, thumbColor);
    pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    pointPaint.setColor(dividerColor);
    pointPaint.setStrokeWidth(1);
    thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    thumbPaint.setColor(thumbColor);
    thumbPaint.setStrokeWidth(lineWith);
    textColor = r.getColor(R.color.color_242424);
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    selectedTextColor = a.getColor(R.styleable.FontRangeBar_font_range_selectedTextColor, thumbColor);
    textPaint.setColor(textColor);
    // This base size lasts only until getDesiredWidth or onDraw sets each label's own size on the
    // same paint.
    textPaint.setTextSize(r.getDisplayMetrics().density * initFontSize);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    int widthSize;
    int heightSize;

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    widthSize = MeasureSpec.getSize(widthMeasureSpec);
    heightSize = MeasureSpec.getSize(heightMeasureSpec);

    int width;
    int height;

    //Measure Width
    if (widthMode == MeasureSpec.EXACTLY) {
      //Must be this size
      width = widthSize;
    } else {
      width = getDesiredWidth();
      if (widthMode == MeasureSpec.AT_MOST) {
        //Can't be bigger than...
        width = Math.min(width, widthSize);
      }
    }

    //Measure Height
    if (heightMode == MeasureSpec.EXACTLY) {
      //Must be this size
      height = heightSize;
    } else {
      height = getDesiredHeight();
      if (heightMode == MeasureSpec.AT_MOST) {
        //Can't be bigger than...
        height = Math.min(height, heightSize);
      }
    }

    //MUST CALL THIS
    setMeasuredDimension(width, height);

    // Splits the inner width into maxFontSize - 1 integer gaps. For example, width 1000,
    // barPadding 135 and 5 entries give (1000 - 270) / 4 = 182, so index 2 sits at 135 + 364 =
    // 499.
    if (maxFontSize != 1) {
      dividerDistance = (width - 2 * barPadding) / (maxFontSize - 1);
    } else {
      dividerDistance = width - 2 * barPadding;
    }
    // Each measure pass moves the thumb back to the selected tick, dropping any drag position.
    currentThumbX = barPadding + fontSize * dividerDistance;
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
  }

  /**
   * 获取文本的期望宽
   *
   * @return the desired width
   */
  public int getDesiredWidth() {
    // Sums each label's width at its own size, plus the two side insets.
    int desired = 2 * barPadding;
    for (RangeFont font : fontSizeArray) {
      textPaint.setTextSize(font.size);
      float textWidth = textPaint.measureText(font.name);
      desired += textWidth;
    }
    return desired;
  }

  /**
   * 获取文本的期望高
   *
   * @return the desired height
   */
  public int getDesiredHeight() {
    int desired = 0;

    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    // Uses textPaint's current size. After getDesiredWidth has run, that is the last label's size,
    // not the base size.
    int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);

    // Adds the fixed vertical gaps to one line of text height.
    desired = textTopDistance + lineBottomDistance + textLineDistance + textHeight;

    return desired;
  }

  @Override protected void onDraw(Canvas canvas) {

    final int top = getHeight();
    int width = getWidth() - 2 * barPadding;
    // The line's y sits barPadding above the bottom, shifted down by half the stroke width.
    final int top2 = top - barPadding + lineWith / 2;
    int padding = barPadding;
    // Recomputed from the actual width with the same formula as in onMeasure.
    dividerDistance = width / (maxFontSize - 1);

    canvas.drawLine(barPadding, top2, width + padding, top2, linePaint);
    // Rebuilt on every draw so that touch snapping uses the current layout.
    pointXArray.clear();
    for (int i = 0; i < maxFontSize; i++) {
      int pointX = dividerDistance * i + padding;
      pointXArray.add(pointX);
      // Draws a vertical divider of dividerHeight centered on the line, shifted left by half its
      // width.
      canvas.drawLine(pointX - dividerWith / 2, top2 - dividerHeight / 2, pointX - dividerWith / 2,
          top2 + dividerHeight / 2, pointPaint);
    }

    // The part of the line from the start to the thumb is redrawn in the thumb color.
    canvas.drawLine(barPadding, top2, currentThumbX, top2, thumbPaint);

    // A thumb drawable is given a square of side 2 * thumbRadius centered on the thumb.
    if (thumbDrawable != null) {
      thumbDrawable.setBounds(currentThumbX - thumbRadius, top2 - thumbRadius, currentThumbX + thumbRadius,
          top2 + thumbRadius);
      thumbDrawable.draw(canvas);
    } else {
      canvas.drawCircle(currentThumbX, top2, thumbRadius, thumbPaint);
      // A new shadow drawable is built on every draw.
      createShadow(currentThumbX, top2, thumbColor, thumbRadius).draw(canvas);
    }

    int index = 0;
    for (RangeFont font : fontSizeArray) {
      // Only the label at the selected index uses selectedTextColor.
      if(index == fontSize){
        textPaint.setColor(selectedTextColor);
      } else {
        textPaint.setColor(textColor);
      }
      textPaint.setTextSize(font.size);

      float textWidth = textPaint.measureText(font.name);

      Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
      int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);

      // Centers the label over its tick, with its baseline textLineDistance above the line.
      int textX = pointXArray.get(index) - (int) textWidth / 2;
      int textY = top2 - textLineDistance;
      canvas.drawText(font.name, textX, textY, textPaint);

      index++;
    }
  }

  /**
   * dx is the thumb radius; dx2 is twice that times density and serves as the shadow's diameter.
   * On API 21+ it returns a plain oval and sets the view's elevation. Otherwise it switches the
   * view to a software layer, adds a shadow layer, and pads the view by mShadowRadius.
   */
  private ShapeDrawable createShadow(int centerX, int centerY, int color, float dx) {
    final float density = getContext().getResources().getDisplayMetrics().density;
    final int dx2 = (int) (dx * density * 2);
    final int yOffset = (int) (density * Y_OFFSET);
    final int xOffset = (int) (density * X_OFFSET);

    ShapeDrawable oval;
    mShadowRadius = (int) (SHADOW_RADIUS * density);
    if (elevationSupported()) {
      oval = new ShapeDrawable(new OvalShape());
      ViewCompat.setElevation(this, SHADOW_ELEVATION * density);
    } else {
      OvalShadow ovalShadow = new OvalShadow(centerX, centerY, mShadowRadius, dx2);
      oval = new ShapeDrawable(ovalShadow);
      ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, oval.getPaint());
      oval.getPaint().setShadowLayer(mShadowRadius, xOffset, yOffset, KEY_SHADOW_COLOR);
      final int padding = mShadowRadius;
      // set padding so the inner image sits correctly within the shadow.
      setPadding(padding, padding, padding, padding);
    }
    oval.getPaint().setColor(color);
    return oval;
  }

  private boolean elevationSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  /**
   * Oval shape that draws a radial-gradient shadow around the thumb.
   */
  private class OvalShadow extends OvalShape {
    /**
     * Gradient that fades from FILL_SHADOW_COLOR to transparent over mShadowRadius.
     */
    private RadialGradient mRadialGradient;
    private Paint mShadowPaint;
    private int mCircleDiameter;
    private int mShadowRadius;

    private int centerX;
    private int centerY;

    public OvalShadow(int x, int y, int shadowRadius, int circleDiameter) {
      super();
      this.centerX = x;
      this.centerY = y;
      mShadowPaint = new Paint();
      mShadowRadius = shadowRadius;
      mCircleDiameter = circleDiameter;
      // The gradient is centered at (d/2, d/2) in the shape's own coordinates, not at the thumb.
      mRadialGradient =
          new RadialGradient(mCircleDiameter / 2, mCircleDiameter / 2, mShadowRadius,
              new int[] { FILL_SHADOW_COLOR, Color.TRANSPARENT }, null, Shader.TileMode.CLAMP);
      mShadowPaint.setShader(mRadialGradient);
    }

    @Override public void draw(Canvas canvas, Paint paint) {
      // Reads the outer view's currentThumbX instead of the stored centerX, so the shadow follows
      // the thumb. The outer ring's radius is d/2 + mShadowRadius.
      canvas.drawCircle(currentThumbX, centerY, mCircleDiameter / 2 + mShadowRadius, mShadowPaint);
      canvas.drawCircle(currentThumbX, centerY, mCircleDiameter / 2, paint);
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A down above barPadding from the top is declined, so the rest of that gesture is not
        // delivered. Other downs fall through to MOVE and jump the thumb to the touch x.
        if (event.getY() < barPadding) {
          return false;
        }
      case MotionEvent.ACTION_MOVE:
        currentThumbX = (int) event.getX();
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // Finds the tick whose window (pointX - d/2, pointX + d/2] holds the thumb. With d = 182,
        // the tick at 317 takes thumb x values from 227 to 408. The thumb snaps to that tick, and
        // its index is stored and passed to the listener.
        int i = 0;
        for (Integer pointX : pointXArray) {
          if (currentThumbX > pointX - dividerDistance / 2
              && currentThumbX <= pointX + dividerDistance / 2) {
            currentThumbX = pointX;
            fontSize = i;
            if (onFinishListener != null) {
              onFinishListener.onFinish(fontSize);
            }
            break;
          }
          i++;
        }
        break;
    }
    // After any action, the thumb is clamped to the ends of the line.
    if (currentThumbX < barPadding) {
      currentThumbX = barPadding;
    } else if (currentThumbX > getWidth() - barPadding) {
      currentThumbX = getWidth() - barPadding;
    }
    invalidate();
    return true;
  }

  /**
   * 设置字体大小
   *
   * @param fontSize the font size
   */
  public void setFontSize(int fontSize) {
    this.fontSize = fontSize;
    // Uses the spacing from the last measure or draw. Before the first measure the spacing is 0,
    // but onMeasure later recomputes the position from fontSize. No redraw is requested here.
    currentThumbX = fontSize * dividerDistance + barPadding;
  }

  /**
   * 设置滑动事件
   *
   * @param onFinishListener the on finish listener
   */
  public void setOnFinishListener(OnFinishListener onFinishListener) {
    this.onFinishListener = onFinishListener;
  }

  /**
   * A label paired with its pixel text size.
   */
  private static final class RangeFont {
    String name;
    float  size;

    public RangeFont(String name, float size) {
      this.name = name;
      this.size = size;
    }
  }

  public interface OnFinishListener {
    /**
     * Receives the index of the tick the thumb snapped to.
     */
    void onFinish(int fontSize);
  }
}
