/*
 * Builds an expanded bottom bar for a line event from an inflated layout, and exposes its buttons,
 * input fields and layout through getters. It also creates a SearchConditionPopView configured to
 * show from the bottom with this view as its parent. Construction needs an Activity context whose
 * current layout already contains black_alpha_view; without it the constructor throws.
 */
package com.jalrarix.news.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.ui.search.SearchConditionPopView;
import com.jalrarix.newhouse.model.LineEvent;

public class LineEventBottomView extends RelativeLayout {

    private Context mContext;

    private SearchConditionPopView mSearchPop;

    private LinearLayout mLayout;

    private LineEvent.Line line;

    private Button mDetailBtn;
    private ImageButton mCollapseBtn;

    private EditText mEditLine;
    private EditText mEditPhone;
    private EditText mEditName;
    private EditText mEditNums;
    private Button mSignUpBtn;

    /**
     * Leaves line null; only the public constructor sets it.
     */
    private LineEventBottomView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LineEventBottomView(Context context, LineEvent.Line line) {
        super(context);
        this.line = line;
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so layout_ attributes on the root are not resolved; the
        // result is kept in mLayout and reached through getmLayout.
        mLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.line_event_bottom_bar_expanded, null);
        mDetailBtn = (Button) mLayout.findViewById(R.id.btn_detail);
        mCollapseBtn = (ImageButton) mLayout.findViewById(R.id.btn_collapse);
        mEditLine = (EditText) mLayout.findViewById(R.id.edit_line);
        mEditPhone = (EditText) mLayout.findViewById(R.id.edit_phone);
        mEditName = (EditText) mLayout.findViewById(R.id.edit_name);
        mEditNums = (EditText) mLayout.findViewById(R.id.edit_num_person);
        mSignUpBtn = (Button) mLayout.findViewById(R.id.btn_signup);
        initSearchPopMenu();
    }


    private void initSearchPopMenu() {
        // The cast throws ClassCastException for a non-Activity context. The lookup searches the
        // activity's current content, so the activity's setContentView must have run first.
        Activity activity = (Activity) mContext;
        View blackView = activity.findViewById(R.id.black_alpha_view);
        if (blackView != null) {
            // The pop spans the full screen width and a quarter of the screen height, using
            // integer division; for example, a 1920 px tall screen gives 480.
            mSearchPop = new SearchConditionPopView(mContext, blackView
                    , HouseTinkerApplicationLike.getInstance().getScreenWidth()
                    , (HouseTinkerApplicationLike.getInstance().getScreenHeight() / 4));

            mSearchPop.setShowBottom(true);
            mSearchPop.setShowGroup(false);
            mSearchPop.setParentView(LineEventBottomView.this);
        } else {
            // Failing hard here means a screen without the dimming view cannot create this bar at
            // all.
            throw new RuntimeException("black_alpha_view not found.");
        }

    }

    public LinearLayout getmLayout() {
        return mLayout;
    }

    public SearchConditionPopView getmSearchPop() {
        return mSearchPop;
    }

    public Button getmDetailBtn() {
        return mDetailBtn;
    }

    public ImageButton getmCollapseBtn() {
        return mCollapseBtn;
    }

    public EditText getmEditLine() {
        return mEditLine;
    }

    public EditText getmEditPhone() {
        return mEditPhone;
    }

    public EditText getmEditName() {
        return mEditName;
    }

    public EditText getmEditNums() {
        return mEditNums;
    }

    public Button getmSignUpBtn() {
        return mSignUpBtn;
    }
}
