/*
 * Renders a house comment as a shareable poster. setInfo fills an inflated layout with the
 * commenter's avatar and name, emotion-converted comment text, the house picture and name, a QR
 * code image, an optional first comment picture and a five-score radar chart. Each network image
 * load that setInfo starts raises count1. Each load that ends, by success or error, raises count2
 * and reports count2 to the ImageLoadFinishedListener; if no load starts, the listener is called
 * once at the end of setInfo. After binding, one of the three create methods draws the view, or
 * its rl_view child, into an ARGB_8888 Bitmap.
 */
package com.jalrarix.library.ui.comment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.imagepipeline.image.ImageInfo;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.RichTextSpannableUtils;
import com.jalrarix.library.ui.comment.CommentEmotionProvider;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.comment.tools.ConvertUtils;
import com.jalrarix.library.ui.util.PatternUtils;
import com.jalrarix.newhouse.model.HouseCommentItem;

import java.util.ArrayList;
import java.util.List;

public class HouseCommentShareView extends FrameLayout {
  private Context context;
  private LinearLayout ll_layout;
  private RelativeLayout rl_layout;
  private HouseDraweeView comment_avatar;
  private TextView user_name;
  private TextView comment_content;
  private RadarView radarView;
  private HouseDraweeView house_pic;
  private TextView house_content;
  private HouseDraweeView Qr_code_pic;
  private HouseDraweeView pic;
  /**
   * Built in init before any setInfo call, so comment text can be turned into an Editable through
   * it.
   */
  private CommentEmotionProvider mEmotionProvider;
  /**
   * Number of image loads started by setImageUrl; empty URLs are skipped and not counted.
   */
  private int count1 = 0;
  /**
   * Number of started loads that have ended, whether they succeeded or failed; it is raised only
   * when a listener was passed.
   */
  private int count2 = 0;
  /**
   * Fixed poster size in pixels, used only by createImage.
   */
  private final int IMAGE_WIDTH = 720;
  private final int IMAGE_HEIGHT = 1280;

  public HouseCommentShareView(@NonNull Context context) {
    super(context);
    init(context);
  }

  public HouseCommentShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public HouseCommentShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public HouseCommentShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);

  }


  /**
   * Every constructor calls this, so all view fields and the emotion provider are set before
   * setInfo or any create method runs.
   */
  private void init(Context context) {
    inflate(getContext(), R.layout.share_house_comment_view_layout, this);
    this.context = context;
    ll_layout = findViewById(R.id.ll_layout);
    rl_layout = findViewById(R.id.rl_view);
    // Gives ll_layout the poster background at construction time.
    ll_layout.setBackground(context.getResources().getDrawable(R.drawable.house_comment_haibao_bg));
    comment_avatar = findViewById(R.id.avatar);
    user_name = findViewById(R.id.name);
    comment_content = findViewById(R.id.tv_content);
    radarView = findViewById(R.id.rdv);
    house_pic = findViewById(R.id.avatar_house);
    house_content = findViewById(R.id.tv_house_name);
    Qr_code_pic = findViewById(R.id.avatar_Qr_code);
    initEmotion(context);
    pic = findViewById(R.id.pic);
  }

  /**
   * A null item returns before any view changes or listener call. Repeated calls overwrite the
   * views, while count1 and count2 continue from their current values.
   */
  public void setInfo(HouseCommentItem horItem, CommentShareDispatchActivity.ImageLoadFinishedListener imageLoadFinishedListener) {
    if (null == horItem) {
      return;
    }

    // Only the house picture passes true, so it alone is hidden when its URL is empty; the avatar
    // and QR code stay visible with an empty image.
    setImageUrl(comment_avatar, horItem.getUserPhoto(), false, imageLoadFinishedListener);
    setImageUrl(house_pic, horItem.getHousePic(), true, imageLoadFinishedListener);
    setImageUrl(Qr_code_pic, horItem.getQrcode(), false, imageLoadFinishedListener);
    // The display name falls back from critic name to critic phone to a fixed default label, and
    // TextUtils.isEmpty treats null and "" alike at each step.
    String userName = TextUtils.isEmpty(horItem.getCriticName()) ? TextUtils.isEmpty(horItem.getCriticPhone()) ? "365网友" : horItem.getCriticPhone() : horItem.getCriticName();
    user_name.setText(userName);
    Editable s = RichTextSpannableUtils.convertExpressionStringToEditable(context, horItem.getCriticContent(), mEmotionProvider);
    comment_content.setText(s, TextView.BufferType.EDITABLE);
    house_content.setText(horItem.getHouseName());
    bindRadarData(horItem);
    // Hidden by default so that a comment without pictures leaves no empty slot; only the first
    // URL of the comma-separated list is shown.
    pic.setVisibility(GONE);
    String picUrlStrings = horItem.getCriticPictures();
    if (!TextUtils.isEmpty(picUrlStrings)) {
      String[] picUrlStrings1 = TextUtils.split(picUrlStrings, ",");
      if (null != picUrlStrings1 && picUrlStrings1.length > 0) {
        pic.setVisibility(VISIBLE);
        int imageWidth = 0, imageHeight = 0;
        // The size text taken from the URL must split on "x" into exactly two digit-only parts;
        // anything else leaves both sizes at 0 and selects the square fallback below.
        String imageWH = PatternUtils.getSiseStringFromUrl(picUrlStrings1[0]);
        if (!TextUtils.isEmpty(imageWH)) {
          String[] wh = TextUtils.split(imageWH, "x");
          if (null != wh && wh.length == 2) {
            imageWidth = !TextUtils.isEmpty(wh[0]) && TextUtils.isDigitsOnly(wh[0]) ? Integer.parseInt(wh[0]) : 0;
            imageHeight = !TextUtils.isEmpty(wh[1]) && TextUtils.isDigitsOnly(wh[1]) ? Integer.parseInt(wh[1]) : 0;
          }
        }
        if (imageWidth > 0 && imageHeight > 0) {
          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();
          // Keeps the image's aspect ratio against the screen width minus 30dp on each side, and
          // leaves the width parameter unchanged. Example: a 1080px screen at density 3 (30dp =
          // 90px) with an 800x600 image gives 600 / 800 * (1080 - 180) = 675px high.
          layoutParams.height = (int) (imageHeight / (imageWidth * 1.0f)
                  * (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 30) * 2));
          pic.setLayoutParams(layoutParams);
        } else {
          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();
          // Without a usable size, the picture gets a fixed 89dp square.
          layoutParams.height = ScreenUtil.dip2px(context, 89);
          layoutParams.width = ScreenUtil.dip2px(context, 89);
          pic.setLayoutParams(layoutParams);
        }
        setImageUrl(pic, picUrlStrings1[0], false, imageLoadFinishedListener);
      }
    }

    // count1 is raised synchronously inside setImageUrl, so 0 here means no load was started and
    // no callback will come. The listener is then called once with the current count2, so the
    // caller still gets one notification.
    if (count1 == 0 && null != imageLoadFinishedListener) {
      imageLoadFinishedListener.onImageFinished(count2);
    }


  }

  /**
   * A null view returns without counting. An empty URL clears the view with "" and, when
   * isHouseDraweeView is true, hides it, also without counting, so that image never adds to
   * count1.
   */
  private void setImageUrl(final HouseDraweeView houseDraweeView, String url, boolean isHouseDraweeView,
                           final CommentShareDispatchActivity.ImageLoadFinishedListener imageLoadFinishedListener) {
    if (null == houseDraweeView) {
      return;
    }
    if (TextUtils.isEmpty(url)) {
      houseDraweeView.setImageUrl("");
      if (isHouseDraweeView) {
        houseDraweeView.setVisibility(GONE);
      }
      return;
    }
    // Counted before the load starts, so the check at the end of setInfo sees every load that was
    // begun.
    count1++;
    if (isHouseDraweeView) {
      houseDraweeView.setVisibility(VISIBLE);
    }
    houseDraweeView.setImageUrl(url, new HouseDraweeView.NetImgErrCallBack() {

      // A failed load raises count2 exactly like a successful one, so count2 tracks ended loads,
      // not successful ones.
      @Override
      public void onError() {
        if (null != imageLoadFinishedListener) {
          count2++;
          imageLoadFinishedListener.onImageFinished(count2);
        }
      }

      @Override
      public void onSuccess(ImageInfo imageInfo) {
        super.onSuccess(imageInfo);
        if (null != imageLoadFinishedListener) {
          count2++;
          imageLoadFinishedListener.onImageFinished(count2);
        }
      }
    });
  }

  public int getCount1() {
    return count1;
  }

  public int getCount2() {
    return count2;
  }

  /**
   * Fills the radar with five fixed titles and five scores in the same order. Each score string is
   * parsed as a double, and empty or unparseable text becomes 0.
   */
  private void bindRadarData(HouseCommentItem horItem) {
    if (null == horItem) {
      radarView.setVisibility(GONE);
      return;
    }
    List<String> list = new ArrayList<>();
    list.add("价格");
    list.add("地段");
    list.add("交通");
    list.add("配套");
    list.add("环境");
    List<Double> data = new ArrayList<>(list.size());
    double price = 0;
    try {
      price = !TextUtils.isEmpty(horItem.getPriceScore()) ? Double.parseDouble(horItem.getPriceScore()) : 0;
    } catch (NumberFormatException e) {
      // A malformed score is logged and left at 0, which later hides the whole chart.
      e.printStackTrace();
    }
    data.add(price);
    double position = 0;
    try {
      position = !TextUtils.isEmpty(horItem.getPlaceScore()) ? Double.parseDouble(horItem.getPlaceScore()) : 0;
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    data.add(position);
    double transport = 0;
    try {
      transport = !TextUtils.isEmpty(horItem.getTrafficScore()) ? Double.parseDouble(horItem.getTrafficScore()) : 0;
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    data.add(transport);
    double ancillary = 0;
    try {
      ancillary = !TextUtils.isEmpty(horItem.getInfrastructureScore()) ? Double.parseDouble(horItem.getInfrastructureScore()) : 0;
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    data.add(ancillary);
    double env = 0;
    try {
      env = !TextUtils.isEmpty(horItem.getEnvironmentScore()) ? Double.parseDouble(horItem.getEnvironmentScore()) : 0;
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    data.add(env);
    // Any score at or below 0 hides the chart. Example: scores "4.5", "3", "", "4", "5" parse to
    // 4.5, 3, 0, 4, 5; the third is 0, so the radar is GONE.
    boolean isZero = false;
    for (Double aDouble : data) {
      if (aDouble <= 0.0) {
        isZero = true;
        break;
      }
    }
    if (isZero) {
      radarView.setVisibility(GONE);
    } else {
      radarView.setVisibility(VISIBLE);
      radarView.setInnerPolygonEqualsOthers(false);
      radarView.setTitles(list);
      // Scores are plotted against a top value of 5.
      radarView.setMaxValue(5f);
      radarView.setYStart(true);
      radarView.setData(data);
    }
  }

  private void initEmotion(Context context) {
    mEmotionProvider = new CommentEmotionProvider();
    mEmotionProvider.init(context);
  }

  /**
   * Lays the view out at exactly 720x1280 regardless of its on-screen size and draws it into a new
   * bitmap. At 4 bytes per ARGB_8888 pixel, that is 3,686,400 bytes.
   */
  public Bitmap createImage() {
    //把布局搞成固定大小
    int w = View.MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, View.MeasureSpec.EXACTLY);
    int h = View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, View.MeasureSpec.EXACTLY);
    measure(w, h);
    layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
    Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    draw(canvas);
    return bitmap;
  }

  /**
   * Sizes the view through ViewUtil.measureView and draws it at that measured size; if either
   * dimension is 0, it returns null instead of a bitmap.
   */
  public Bitmap createPosterBitmap() {
    ViewUtil.measureView(this);
    int w = getMeasuredWidth();
    int h = getMeasuredHeight();
    if (w > 0 && h > 0) {
      layout(0, 0, w, h);
      Bitmap createBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(createBitmap);
      draw(canvas);
      return createBitmap;
    } else {
      return null;
    }
  }

  /**
   * Reads rl_view's current width and height, which stay 0 until it has been laid out, so the
   * result depends on an earlier layout pass. It returns null only when rl_view was not found.
   */
  public Bitmap createPosterBitmapNew() {

    if (rl_layout == null) {
      return null;
    }
    int w = rl_layout.getWidth();
    int h = rl_layout.getHeight();
    // Puts the poster background on rl_view itself before capture, since init set that drawable
    // only on ll_layout; ConvertUtils.view2Bitmap1 then renders rl_view at w by h.
    rl_layout.setBackground(context.getResources().getDrawable(R.drawable.house_comment_haibao_bg));
    return ConvertUtils.view2Bitmap1(rl_layout, w, h);
  }
}
