/*
 * Lets the user pick extra second-hand housing requirements (floors, preference tags, house ages)
 * plus free text, then returns them to the caller. onCreate reads a SecondProfile and any earlier
 * selections from the launching Intent. inflateFlex builds one toggle label per option in each
 * FlexboxLayout and ties it to one of three selection lists, which the labels' click handlers edit
 * in place. showOther wires the text counter, keyboard scrolling, reset and confirm. Confirm packs
 * the three lists and the trimmed text under the same extra keys that were read in, and ends with
 * result code 101.
 */
package com.jalrarix.library.ui.newsecond;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.google.android.flexbox.FlexboxLayout;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivitySecondHandReqAdditionalBinding;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.taofang.net.model.SecondProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AdditionalRequirementActivity extends BaseFragmentActivity {

    private ActivitySecondHandReqAdditionalBinding binding;
    private SecondProfile secondProfile;
    private String otherRequirement;

    /**
     * Each list holds the texts of the selected labels in its group; it is seeded from the Intent,
     * edited by label clicks and reset, and sent back whole on confirm.
     */
    private ArrayList<String> selectedFloorList = new ArrayList<>();
    private ArrayList<String> selectedPrefList = new ArrayList<>();
    private ArrayList<String> selectedHouseAgeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_second_hand_req_additional);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // Back finishes without setResult, so the caller gets RESULT_CANCELED with no data and any
        // changes here are dropped.
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.headView.setDividerShow(false);

        Intent intent = getIntent();
        secondProfile = (SecondProfile) intent.getSerializableExtra("secondProfile");

        // Everything below, including the reset and confirm buttons, depends on the profile extra;
        // when it is missing the screen stays empty and its buttons do nothing.
        if (secondProfile != null) {

            ArrayList<String> selectedFloor = intent.getStringArrayListExtra("selectedFloor");
            ArrayList<String> selectedPref = intent.getStringArrayListExtra("selectedPref");
            ArrayList<String> selectedHouseAge = intent.getStringArrayListExtra("selectedHouseAge");
            // Selections are copied in before the labels are built, because inflateFlex marks a
            // label as selected only if its text is already in the matching list.
            if (CollectionUtil.hasData(selectedFloor)) {
                selectedFloorList.addAll(selectedFloor);
            }
            if (CollectionUtil.hasData(selectedPref)) {
                selectedPrefList.addAll(selectedPref);
            }
            if (CollectionUtil.hasData(selectedHouseAge)) {
                selectedHouseAgeList.addAll(selectedHouseAge);
            }

            otherRequirement = intent.getStringExtra("other");

            showFloor(secondProfile.getFloors());
            showPref(secondProfile.getHouseNeedTag());
            List<String> years = secondProfile.getYears();
            if (CollectionUtil.hasData(years)) {
                // A leading "不限" entry is dropped and the rest reversed, so [不限, A, B, C] is shown
                // as C, B, A; the list object returned by getYears is itself changed.
                if (TextUtils.equals(years.get(0), "不限")) {
                    years.remove(0);
                }
                Collections.reverse(years);
                showHouseAge(years);
            }
            showOther();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showOther() {
        AdditionalRequirementActivity that = this;
        // Touching the scroll area hides the keyboard, then passes the event to the activity's
        // onTouchEvent and returns that result as the consumed flag.
        binding.scrollView.setOnTouchListener((v, event) -> {

            InputUtils.hideSoftKeyboard(that, binding.scrollView);
            return that.onTouchEvent(event);
        });

        setupKeyboardListener(binding.scrollView);
        binding.etAdditional.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the current length against 300, e.g. 42 characters gives "42/300"; the
                // watcher also fires for the setText calls below and on reset.
                binding.tvCountIndicator.setText(String.format(Locale.getDefault(), "%d/300", s
                        .length()));
            }
        });

        // Restoring the text after the watcher is attached makes the counter reflect the restored
        // length at once.
        if (!TextUtils.isEmpty(otherRequirement)) {

            binding.etAdditional.setText(otherRequirement);
        }

        binding.tvReset.setOnClickListener(v -> {
            clearSelection(selectedFloorList, binding.fblFloor);
            clearSelection(selectedPrefList, binding.fblPref);
            clearSelection(selectedHouseAgeList, binding.fblHouseAge);
            // Clearing the text also resets the counter to "0/300" through the watcher.
            binding.etAdditional.setText("");
        });

        binding.tvConfirm.setOnClickListener(v -> {

            Intent data = new Intent();
            data.putStringArrayListExtra("selectedFloor", selectedFloorList);
            data.putStringArrayListExtra("selectedPref", selectedPrefList);
            data.putStringArrayListExtra("selectedHouseAge", selectedHouseAgeList);
            // The text is trimmed, so "  near metro " comes back as "near metro"; the extra keys
            // match those read in onCreate, so the caller can pass the result straight back on the
            // next launch.
            data.putExtra("other", binding.etAdditional.getEditableText().toString().trim());
            // Result code 101 is the only code set in this file; callers check for it.
            setResult(101, data);
            finish();
        });
    }

    /**
     * Empties the selection list and deselects every child of the layout, keeping list contents
     * and label states in step.
     */
    private void clearSelection(List<String> dataList, FlexboxLayout layout) {

        dataList.clear();
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {

            View childAt = layout.getChildAt(i);
            childAt.setSelected(false);
        }
    }

    private void setupKeyboardListener(NestedScrollView scrollView) {

        // Runs on every layout pass of the window, so it also fires when the keyboard opens or
        // closes.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            // 获取当前View的可见区域
            Rect r = new Rect();
            scrollView.getWindowVisibleDisplayFrame(r);

            // 屏幕高度
            int screenHeight = scrollView.getRootView().getHeight();

            // 键盘高度 = 屏幕高度 - 可见区域高度
            int keypadHeight = screenHeight - (r.bottom - r.top);

            // The keyboard counts as shown when more than 100 px of root height lies outside the
            // visible frame; e.g. a 2000 px root with a 1200 px visible frame gives 800 and
            // triggers the scroll. The scroll amount is the last child's bottom plus bottom
            // padding minus the current viewport bottom, which is the distance left to the end of
            // the content.
            if (Math.abs(keypadHeight) > 100) {

                // 键盘可见时滚动到底部
                scrollView.smoothScrollBy(0, (scrollView.getChildAt(scrollView.getChildCount() -
                        1).getBottom() + scrollView.getPaddingBottom()) - (scrollView.getScrollY
                        () + scrollView.getHeight()));
            }
        });
    }

    private void showHouseAge(List<String> houseAges) {

        inflateFlex(houseAges, selectedHouseAgeList, binding.fblHouseAge);
    }

    private void showPref(List<String> prefs) {

        inflateFlex(prefs, selectedPrefList, binding.fblPref);
    }

    private void showFloor(List<String> floors) {

        inflateFlex(floors, selectedFloorList, binding.fblFloor);
    }

    /**
     * Builds one toggle label per option, then syncs every child's selected state from dataList;
     * nothing is added when data is empty. Every child is cast to TextView, so the layout may hold
     * only TextView children.
     */
    private void inflateFlex(List<String> data, List<String> dataList, FlexboxLayout layout) {

        if (CollectionUtil.hasData(data)) {

            for (String str : data) {

                TextView label = generateLabel(str, null);
                label.setOnClickListener(v -> {

                    // The click handler keeps the label's selected flag and the list in step;
                    // remove drops only the first matching text.
                    if (label.isSelected()) {

                        label.setSelected(false);
                        dataList.remove(str);

                    } else {

                        label.setSelected(true);
                        dataList.add(str);
                    }
                });
                layout.addView(label);
            }

            // This pass runs after all labels exist, so options chosen on an earlier visit appear
            // selected.
            int count = layout.getChildCount();
            for (int k = 0; k < count; k++) {

                TextView childAt = (TextView) layout.getChildAt(k);
                String s = childAt.getText().toString();
                if (dataList.contains(s)) {

                    childAt.setSelected(true);
                } else {

                    childAt.setSelected(false);
                }
            }
        }
    }

    private TextView generateLabel(String str, @Nullable String param) {

        TextView tv = new TextView(this);
        tv.setText(str);
        tv.setBackgroundResource(R.drawable.selector_second_hand_req_label);
        tv.setTextColor(AppCompatResources.getColorStateList(this, R.color
                .color_second_hand_req_label));

        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        int horizontalPadding = ScreenUtil.dip2px(this, 76);
        // Four labels share the screen width less 76dp; e.g. a 1080 px screen with 228 px of
        // padding gives (1080 - 228) / 4 = 213 px per label.
        int elementSize = (ScreenUtil.getScreenWidth(this) - horizontalPadding) / 4;
        int height = ScreenUtil.dip2px(this, 40);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(elementSize, height);
        params.bottomMargin = ScreenUtil.dip2px(this, 12);
        params.leftMargin = ScreenUtil.dip2px(this, 12);
        tv.setLayoutParams(params);
        // The tag is null for every label built in this file.
        tv.setTag(param);

        return tv;
    }
}
