/*
 * A flipping banner that reads its interval, animation duration, text size, colour, gravity and
 * single-line setting from layout attributes once, in the constructor. startWithList() stores the
 * caller's list and rebuilds only when its elements differ from the last copy kept in newsTemp. It
 * then calls start(), which sorts titles into two groups by guide name and inflates one two-title
 * page per pair. A click on a page logs an analytics event and opens NewsHomeActivity with a type
 * of "1" or "2" for its group. startWithText() waits for the first layout pass so the width is
 * known before cutting the text. The notices list is shared: start() clears and refills it, while
 * the width-based path only appends to it.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.newhouse.tool.DisplayUtil;
import com.jalrarix.newhouse.ui.news.NewsHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical flipper that shows news titles two per page. start() builds its pages from the list
 * passed to startWithList(), while startWithText() splits one string into width-sized pieces
 * and flips those, one per line.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Raw values of the attribute at index 5; init() maps them to Gravity flags.
     */
    private static final int TEXT_GRAVITY_LEFT = 0x00;
    private static final int TEXT_GRAVITY_CENTER = 0x01;
    private static final int TEXT_GRAVITY_RIGHT = 0x02;
    /**
     * True only when the layout sets attribute 1; otherwise both animations keep the durations
     * from their XML resources.
     */
    private boolean isSetAnimDuration = false;
    /**
     * Flip interval in milliseconds, handed to setFlipInterval(); stays at 3000 unless attribute 0
     * overrides it.
     */
    private int interval = 3000;
    private int animDuration = 500;  //set anim duration
    /**
     * Held in sp: createTextView() passes it to setTextSize(), and startWithFixedWidth() also
     * treats it as the dp width of one character.
     */
    private int textSize = 14;
    private int textColor = Color.WHITE;
    private boolean singleLine = false;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private OnItemClickListener onItemClickListener;
    /**
     * Shared by start(), which uses it for the first title group, and startWithFixedWidth(), which
     * fills it with text pieces.
     */
    private List<String> notices;
    private List<MainConfig.NewsInfo> news;
    private Context mContext;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must be assigned before init(), which uses mContext for unit conversion and for loading
        // the animations.
        mContext = context;

        init(context, attrs, 0);
    }

    /**
     * The constructor always passes 0 for defStyleAttr, so only the attributes set on the view
     * itself and the theme apply.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // No field initializer sets notices, so at construction this branch always creates the
        // list.
        if (notices == null) {
            notices = new ArrayList<String>();
        }

        // Attributes are read by position in R.styleable.MarqueeViewStyle, so the order of that
        // styleable decides what indexes 0 to 5 mean.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        interval = arr.getInteger(0, interval);
        // Checked separately because getInteger() cannot tell an unset value from one explicitly
        // set to the 500 default.
        isSetAnimDuration = arr.hasValue(1);
        singleLine = arr.getBoolean(4, false);
        animDuration = arr.getInteger(1, animDuration);

        if (arr.hasValue(2)) {
            // getDimension() returns pixels, so the value is converted back with DisplayUtil.px2sp
            // to match the sp unit that setTextSize() expects.
            textSize = (int) arr.getDimension(2, textSize);
            textSize = DisplayUtil.px2sp(mContext, textSize);
        }

        textColor = arr.getColor(3, textColor);
        int gravityType = arr.getInt(5, TEXT_GRAVITY_LEFT);

        // A value outside 0 to 2 matches no case and keeps the left, vertically centred default.
        switch (gravityType) {
            case TEXT_GRAVITY_LEFT:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case TEXT_GRAVITY_RIGHT:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case TEXT_GRAVITY_CENTER:
                gravity = Gravity.CENTER;
                break;
        }

        // Every attribute has been read by this point; the TypedArray must not be touched after
        // recycle().
        arr.recycle();

        setFlipInterval(interval);

        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        // The override applies only when the attribute was given, so an XML duration in the
        // animation resource otherwise stands.
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);

        // Created here so startWithList() can call isEmpty() on it without a null check.
        newsTemp = new ArrayList<MainConfig.NewsInfo>();
    }

    /**
     * Copy of the list last passed to startWithList(), used only to skip rebuilding when the same
     * items arrive again.
     */
    private List<MainConfig.NewsInfo> newsTemp;

    /**
     * A null or empty string does nothing and registers no listener.
     */
    public void startWithText(String notice) {
        if (!TextUtils.isEmpty(notice)) {
            //让他先绘制完成, 再来执行里面的代码操作
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the text is cut only once; left in place,
                    // every later layout pass would append the pieces again.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // getWidth() is only meaningful after layout, which is why this runs inside
                    // the global layout callback.
                    startWithFixedWidth(notice, getWidth());
                }
            });
        }
    }

    /**
     * The list is kept by reference in news and must not be null, because addAll() and
     * containsAll() dereference it.
     */
    public void startWithList(List<MainConfig.NewsInfo> news) {
        this.news = news;

         if (newsTemp.isEmpty()) {
                newsTemp.addAll(news);
            } else {
                    // The containment check runs in both directions, so it compares sets: [A,B]
                    // against [B,A] or [A,A,B] returns early and leaves the current pages
                    // flipping, while [A] against [A,B] rebuilds. Matching relies on
                    // NewsInfo.equals().
                    if (newsTemp.containsAll(news) && news.containsAll(newsTemp))
                return;
            else {
                newsTemp.clear();
                newsTemp.addAll(news);
            }
        }

        setNotices(notices);

        // The boolean result of start() is dropped here.
        start();
    }

    /**
     * width is in pixels; it is converted to dp before the number of characters per line is worked
     * out.
     */
    private void startWithFixedWidth(String notice, int width) {
        int textLength = notice.length();

        int tvWidth = DisplayUtil.px2dip(mContext, width);
        // Approximates the number of characters that fit on one line. For example, a 360 dp width
        // with 14 sp text gives 360 / 14 = 25.
        int limit = tvWidth / textSize;

        // A zero width would make limit 0 and cause a division by zero in the loop below, so the
        // method throws instead.
        if (tvWidth == 0) {  //获取不到论播MarqueeView的 [dp宽度]
            throw new RuntimeException("Please set MarqueeView width !");
        }

        if (textLength <= limit) {
            notices.add(notice);
        } else {
            //循环把, 放到list里面
            for (int i = 0, size = textLength / limit + (textLength % limit != 0 ? 1 : 0); i < size; i++) {
                String noticeTemp;

                int startIndex = i * limit;
                // Clamps the end of the last piece to the text length so substring() stays in
                // range.
                int lastIndex = (i + 1) * limit >= textLength ? textLength : (i + 1) * limit;

                noticeTemp = notice.substring(startIndex, lastIndex);

                notices.add(noticeTemp);
            }
        }
        // The pieces are shown one per line and flipped; start() builds its pages from the news
        // list alone.
        removeAllViews();
        // One TextView is built for each entry in notices, tagged with its index, which
        // getPosition() reads back. Entries already in the list before this call are included,
        // since nothing above clears it.
        for (int i = 0; i < notices.size(); i++) {
            addView(createTextView(notices.get(i), i));
        }
        // A single piece is shown without flipping.
        if (notices.size() > 1) {
            startFlipping();
        }

    }

    // 成功show, 返回true
    public boolean start() {
        // Returns false and leaves the current children untouched when news is null or empty.
        boolean showSuccess = false;
        if (news != null && news.size() != 0) {
            removeAllViews();
            LinearLayout view = null;
            List<String> guideNotices = new ArrayList<String>();
            // Clearing here also drops any pieces left by startWithFixedWidth().
            notices.clear();
            for (int position = 0; position < news.size(); position++) {
                // Each item needs a non-null guide name, since equals() is called on it. Titles
                // with this guide form the first group, whose pages open the news screen with type
                // "1"; all others form the second group, with type "2".
                if (news.get(position).getGuide_name().equals("xfzx-rmzxdt")) {
                    notices.add(news.get(position).getTITLE());
                } else {
                    guideNotices.add(news.get(position).getTITLE());
                }
            }

            // Two titles per page. A new page is made for every two titles.
            for (int position = 0; position < notices.size(); position += 2) {

                // position starts at 0 and steps by 2, so it is always even and every pass
                // inflates a fresh page.
                if (position % 2 == 0) {
                    view = (LinearLayout) View.inflate(mContext, R.layout.flip_item, null);
                    addView(view);
                }
                TextView textView1 = (TextView) view.findViewById(R.id.tv_txt1);
                TextView textView2 = (TextView) view.findViewById(R.id.tv_txt2);

                textView1.setText(notices.get(position));
                // With an odd count the last page has one title. For example, 3 titles give [0,1]
                // on the first page and [2] alone on the second.
                if (position + 1 < notices.size()) {
                    textView2.setText(notices.get(position + 1));
                } else {
                    textView2.setVisibility(INVISIBLE);
                    // The second loudspeaker icon is hidden together with the empty second slot.
                    view.findViewById(R.id.iv_loudspeaker6).setVisibility(INVISIBLE);
                }

                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // getClass() is called on the anonymous listener here, so the name logged
                        // is that inner class's name.
                        AnalyticsAgent.onCustomClick(getClass().getName(), "Main-34", null);
                        Intent intent = new Intent(mContext,
                                NewsHomeActivity.class);
                        intent.putExtra("type", "1");
                        mContext.startActivity(intent);
                    }
                });
            }

            // view still holds the last page from the first group. If that group was empty and
            // guide titles start at index 0, this is fine; the guide group gets a new page for
            // every two titles.
            for (int position = 0; position < guideNotices.size(); position += 2) {

                if (position % 2 == 0) {
                    view = (LinearLayout) View.inflate(mContext, R.layout.flip_item, null);
                    addView(view);
                }
                TextView textView1 = (TextView) view.findViewById(R.id.tv_txt1);
                TextView textView2 = (TextView) view.findViewById(R.id.tv_txt2);
                textView1.setText(guideNotices.get(position));
                if (position + 1 < guideNotices.size()) {
                    textView2.setText(guideNotices.get(position + 1));
                } else {
                    textView2.setVisibility(INVISIBLE);
                    view.findViewById(R.id.iv_loudspeaker6).setVisibility(INVISIBLE);
                }

                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "Main-34", null);
                        Intent intent = new Intent(mContext,
                                NewsHomeActivity.class);
                        intent.putExtra("type", "2");
                        mContext.startActivity(intent);
                    }
                });
            }
            // Flips only when there is more than one page, i.e. more than two titles in either
            // group or titles in both groups.
            if (notices.size() > 2 || guideNotices.size() > 2 || (notices.size() > 0 && guideNotices.size() > 0)) {
                startFlipping();
            }
            // news is non-empty at this point, so at least one group has a title and at least one
            // page was added.
            showSuccess = true;
        }
        return showSuccess;
    }

    // 创建TextView
    private TextView createTextView(String notice, int position) {
        // Used only by startWithFixedWidth(); the position tag is what getPosition() unboxes.
        TextView tv = new TextView(mContext);
        tv.setGravity(gravity);
        tv.setText(notice);  //显示文字
        tv.setTextColor(textColor);
        tv.setTextSize(textSize);  //字体大小
        tv.setSingleLine(singleLine);
        tv.setTag(position);  //设置当前View的Tag
        return tv;
    }

    /**
     * Get notice view position
     */
    public int getPosition() {
        // Only valid while the children come from startWithFixedWidth(). Pages built by start()
        // carry no tag, and unboxing a null tag throws.
        return (int) getCurrentView().getTag();
    }

    public List<String> getNotices() {
        // Returns the live list rather than a copy, so changes made by the caller affect the next
        // rebuild.
        return notices;
    }

    /**
     * Set notices
     */
    public void setNotices(List<String> notices) {
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Item click listener
     */
    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
