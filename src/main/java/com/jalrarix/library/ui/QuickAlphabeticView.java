/*
 * A vertical index bar that jumps a ListView to the section under the finger. createTextView
 * builds one TextView per non-empty entry and records it in letterList. dispatchTouchEvent splits
 * the measured height evenly among those entries and maps the finger's y to one of them. It then
 * looks up the lower-cased entry in alphaIndexer, scrolls the list there and shows the entry in
 * the fast_position popup while the finger is down. setListView, setAlphaIndexer and
 * init(rootView) must run before the first touch, since the handler uses mList, alphaIndexer and
 * mDialogText without null checks.
 */
package com.jalrarix.library.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuickAlphabeticView extends LinearLayout {

    private Context context;

    private ListView mList;

    private TextView mDialogText;


    private Handler mHandler;


    /**
     * Bar height used to size touch slots. onMeasure overwrites it on every measure, so setHight
     * holds only until the next one.
     */
    private float mHight;


    private List<String> letterList = new ArrayList<String>();

    private String[] mLetter;


    private String[] defineStr;


    private HashMap<String, Integer> alphaIndexer;

    /**
     * A value of 0 fills the parent's height and gives each entry weight 1, so the entries split
     * the bar evenly. Any other value wraps content.
     */
    private int heightType = 0;

    private int viewType = 0;//0时“#”对应其他城市

    private int txtColor;

    public QuickAlphabeticView(Context context) {
        super(context);
        this.context = context;

    }

    public QuickAlphabeticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuickAlphabeticView);
        // Text colour comes from the styleable's attribute at index 2, black by default. The
        // one-argument constructor leaves txtColor at 0, which is transparent.
        txtColor = typedArray.getColor(2, Color.parseColor("#000000"));
    }

    /**
     * 设置高度类型
     *
     * @param heightType 0为填满高度，其他为自适应
     */
    public void setHeightType(int heightType) {
        this.heightType = heightType;
    }

    /**
     * 设置显示类型
     *
     * @param viewType [0，1]
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private void createTextView(String[] arrayData) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (heightType == 0) {
            // Changes this view's own layout params, so the view must already have them before
            // init.
            getLayoutParams().height = LayoutParams.MATCH_PARENT;
            lp.weight = 1;
        } else {
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        if (arrayData != null && arrayData.length > 0) {
            // A non-empty array replaces the entries built before. init calls this for defineStr
            // and then mLetter, so defineStr stays shown only when mLetter is null or empty.
            this.removeAllViews();
            letterList.removeAll(letterList);
            for (int i = 0; i < arrayData.length; i++) {
                String itemArray = arrayData[i];
                // Empty entries get no view and no slot, which keeps letterList indexes in step
                // with the child views.
                if (!TextUtils.isEmpty(itemArray)) {
                    int count = letterList.size();
                    letterList.add(count, itemArray);
                    final TextView textView = new TextView(context);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(arrayData[i]);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView.setTextColor(txtColor);
                    textView.setLayoutParams(lp);
                    textView.setPadding(DensityUtil.dip2px(getContext(), 6), 0, DensityUtil.dip2px(getContext(), 8), 0);
                    this.addView(textView);
                }
            }
        }
    }

    /**
     * 设置字母列表，除“#”外转为大写
     */
    public void setmLetter(String[] xetter) {
        if (xetter != null && xetter.length > 0) {
            String[] letter = new String[xetter.length];
            for (int i = 0; i < xetter.length; i++) {
                // Entries must be non-null, since a null one throws on toUpperCase.
                if ("#".equals(xetter[i])) {
                    letter[i] = xetter[i];
                } else {
                    letter[i] = xetter[i].toUpperCase();
                }
            }
            this.mLetter = letter;
        }
    }

    /**
     * 初始化提示文字并创建字母列表
     */
    public void init(View rootView) {
        mDialogText = (TextView) rootView.findViewById(R.id.fast_position);
        mDialogText.setVisibility(View.INVISIBLE);
        mHandler = new Handler();
        createTextView(defineStr);
        createTextView(mLetter);
    }

    public void setDefineStr(String[] defineStr) {
        this.defineStr = defineStr;
    }

    public void setListView(ListView _list) {
        mList = _list;
    }

    public void setAlphaIndexer(HashMap<String, Integer> indexer) {
        alphaIndexer = indexer;
    }

    public void setHight(float hight) {
        mHight = hight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHight = getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        mList.setEnabled(true);
        int act = event.getAction();
        float y = event.getY();
        int count = letterList.size();
        // The slot height is an integer. A 520 px bar with 26 entries gives 20, and y = 45 falls
        // in slot 2. No entries, or a bar shorter than the count, gives 0 and selects nothing.
        int slot = count > 0 ? (int) mHight / count : 0;
        int selectIndex = slot > 0 ? (int) (y / slot) : -1;
        // A y below the last slot gives an index past the end and is ignored. A y less than one
        // slot above the top still truncates to 0.
        if (selectIndex > -1 && selectIndex < count) {
            String key = letterList.get(selectIndex);
            // With viewType 0, "#" is looked up under the other-city text. The later check turns
            // it back so the popup still shows "#".
            if (viewType == 0 && key.equals("#")) {
                key = getResources().getString(R.string.text_other_city);
            }
            String litterKey = key.toLowerCase();
            if (alphaIndexer.containsKey(litterKey)) {
                int pos = alphaIndexer.get(litterKey);
                // alphaIndexer positions skip the header rows, so the header count is added.
                if (mList.getHeaderViewsCount() > 0) {
                    mList.setSelectionFromTop(mList.getHeaderViewsCount() + pos, 0);// 滑动到该字母对应的位置
                } else {
                    mList.setSelectionFromTop(pos, 0);// 滑动到该字母对应的位置
                }
            }
            if (viewType == 0 && key.equals(getResources().getString(R.string.text_other_city))) {
                key = "#";
            }
            String keyTrim = key.toUpperCase().trim();
            if (!TextUtils.isEmpty(keyTrim)) {
                // An empty key leaves the popup's previous text.
                mDialogText.setText(keyTrim);// 显示移动到的字母
            }
        }
        if (act == MotionEvent.ACTION_DOWN) {
            // The popup is shown on a press only when it has text, and hidden on release or
            // cancel. Both changes are posted to the handler made in init.
            if (mHandler != null && !TextUtils.isEmpty(mDialogText.getText())) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialogText != null && mDialogText.getVisibility() == View.INVISIBLE)
                            mDialogText.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialogText != null && mDialogText.getVisibility() == View.VISIBLE)
                            mDialogText.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
        // Consumes every event, so the letter TextViews never get touches and moves keep arriving
        // here.
        return true;
    }
}
