/*
 * Bottom sheet dialog with its own numeric keypad for filling in a list of RentInputInfo values,
 * optionally with a two-way unit choice and up to five method options. setData keeps the caller's
 * list as mOriginData, works on a second list mData that the sitBar view displays, and prepares
 * the unit and method controls. Each key press edits the content of the selected item and calls
 * updateData, which re-derives the selected index from the items' selected flags. Confirm
 * validates, reports unit and method choices, copies contents back into mOriginData, notifies the
 * listener, then moves to the next empty item or closes.
 */
package com.jalrarix.library.ui.rent;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.databinding.DialogSelectInfoInputBinding;
import com.jalrarix.library.model.rentoffer.RentInputInfo;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.CopyUtils;
import com.jalrarix.newhouse.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class SelectInfoInputDialog extends Dialog {
    public static final int TYPE_FLOOR = 0;
    public static final int TYPE_UNIT = 1;
    public static final int TYPE_ROOM = 2;
    public static final int TYPE_ACREAGE = 3;
    public static final int TYPE_RENT_PRICE = 4;
    public static final int TYPE_FITMENT = 5;
    public static final int TYPE_ASSIGNMENT_FEE = 6;
    public static final int TYPE_LOOK_ROOMMATE_RENT_PRICE = 7;

    private Context mContext;
    private DialogSelectInfoInputBinding binding;
    private List<RentInputInfo> mOriginData = new ArrayList<>();
    private List<RentInputInfo> mData = new ArrayList<>();
    private List<String> mUnitData = new ArrayList<>();
    private List<String> mMethodData = new ArrayList<>();
    private int mHouseType = TYPE_FLOOR;
    /**
     * Maps each keypad view to the key string the click listener dispatches on.
     */
    private HashMap<View, String> mKeyboardMap = new HashMap<>();
    private OnConfirmClickListener mOnConfirmClickListener;
    private List<TextView> mMethodViewList = new ArrayList<>();
    /**
     * -1 in these three positions means nothing chosen; confirm stops with a toast while the unit
     * or method position is -1 and its option list has entries.
     */
    private int mCurrentUnitItemPosition = -1;
    private int mCurrentSelectedItemPosition = -1;
    private int mLastSelectedMethodPosition = -1;
    private String mMethodHint;

    private View.OnClickListener mKeyboardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String value = mKeyboardMap.get(v);
            if (StringUtils.isNumeric(value) || ".".equals(value) || "back".equals(value)) {
                // Edits need a selected item; without one the key is ignored.
                if (mCurrentSelectedItemPosition == -1) {
                    return;
                }
                RentInputInfo rentInputInfo = mData.get(mCurrentSelectedItemPosition);
                String content = rentInputInfo.getContent();
                // A null content is treated as empty so keys can still append to it.
                if (content == null) {
                    content = "";
                }
                if (StringUtils.isNumeric(value)) {
                    if ("0".equals(content)) {
                        //单独的"0"后不再追加数字
                    } else {
                        // Caps the text at eight characters and allows at most two digits after a
                        // decimal point: "12.3" has its dot at index 2 with length 4, so a digit
                        // is appended, but for "12.34" index 2 is below 3 and further digits are
                        // dropped.
                        if (content.length() < 8 && (!content.contains(".") || content.indexOf(".") >= content.length() - 2)) {
                            content += value;
                        }
                    }
                } else if (".".equals(value)) {
                    // Input types 0, 1, 2 and 7 take whole numbers only; other types accept one
                    // dot, and only after at least one digit.
                    switch (rentInputInfo.getInputType()) {
                        case 0:
                        case 1:
                        case 2:
                        case 7:
                            //不允许输入小数点
                            break;
                        default:
                            if (!TextUtils.isEmpty(content)) {
                                if (!content.contains(".")) {
                                    if (content.length() < 8) {
                                        content += value;
                                    }
                                }
                            }
                            break;
                    }
                } else if ("back".equals(value)) {
                    if (!TextUtils.isEmpty(content)) {
                        // Backspace on empty content leaves it empty.
                        content = content.substring(0, content.length() - 1);
                    }
                }
                // The edited string is written back to the item and updateData redraws, which also
                // re-derives the selected index.
                rentInputInfo.setContent(content);
                updateData();
            } else if ("close".equals(value)) {
                dismiss();
            } else if ("confirm".equals(value)) {
                if (mCurrentSelectedItemPosition == -1) {
                    return;
                }
                int position = mCurrentSelectedItemPosition;
                // Steps once round every item starting at the selected one, deselecting it and
                // selecting the next with wrap-around. If a required item is found empty, its
                // empty hint is toasted and the selection is left on that item; otherwise after
                // mData.size() steps the selection is back where it started. For three items
                // starting at 1 the visits run 1, 2, 0.
                for (int i = 0; i < mData.size(); i++) {
                    if (i != mData.size()) {
                        RentInputInfo rentInputInfo = mData.get(position);
                        if (TextUtils.isEmpty(rentInputInfo.getContent()) && rentInputInfo.isRequired()) {
                            ToastUtils.showShort(rentInputInfo.getEmptyHint());
                            updateData();
                            return;
                        }
                        rentInputInfo.setSelected(false);
                        int nextPosition = position + 1;
                        if (nextPosition >= mData.size()) {
                            nextPosition = nextPosition - mData.size();
                        }
                        mCurrentSelectedItemPosition = nextPosition;
                        mData.get(nextPosition).setSelected(true);
                        updateData();
                        position = position == mData.size() - 1 ? 0 : position + 1;
                    }
                }
                RentInputInfo rentInputInfo = mData.get(mCurrentSelectedItemPosition);
                // A lone "0" is rejected for items that don't allow zero.
                if (!TextUtils.isEmpty(rentInputInfo.getContent()) && !rentInputInfo.isEnableZero() && "0".equals(rentInputInfo.getContent())) {
                    ToastUtils.showShort(rentInputInfo.getZeroHint());
                    return;
                }
                if (TextUtils.isEmpty(rentInputInfo.getContent()) && rentInputInfo.isRequired() && mData.size() == 1) {
                    //只有一条数据并且必填 输入框内没数据
                    ToastUtils.showShort(rentInputInfo.getEmptyHint());
                    return;
                }
                // Only the selected item loses a trailing dot, so "12." is stored as "12".
                if (!TextUtils.isEmpty(rentInputInfo.getContent()) && rentInputInfo.getContent().endsWith(".")) {
                    rentInputInfo.setContent(rentInputInfo.getContent().substring(0, rentInputInfo.getContent().length() - 1));
                }
                // When unit options exist a unit must be chosen, and the listener hears of it
                // before the contents are confirmed.
                if (CollectionUtil.hasData(mUnitData)) {
                    if (mCurrentUnitItemPosition == -1) {
                        ToastUtils.showShort("请选择单位");
                        return;
                    }
                    if (mOnConfirmClickListener != null) {
                        mOnConfirmClickListener.onUnitSelected(mCurrentUnitItemPosition);
                    }
                }
                if (CollectionUtil.hasData(mMethodData)) {
                    if (mLastSelectedMethodPosition == -1) {
                        ToastUtils.showShort(mMethodHint);
                        return;
                    }
                    if (mOnConfirmClickListener != null) {
                        mOnConfirmClickListener.onMethodSelected(mLastSelectedMethodPosition);
                    }
                }
                // Contents reach the caller's items only here, by index, which relies on mData
                // having one entry per item of mOriginData as setData builds it.
                for (int i = 0; i < mData.size(); i++) {
                    mOriginData.get(i).setContent(mData.get(i).getContent());
                }
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirmClick(mOriginData);
                }
                boolean isInputFullWithData = true; //判断填充的数是否有数
                for (int i = 0; i < mData.size(); i++) {
                    if (TextUtils.isEmpty(mData.get(i).getContent())) {
                        isInputFullWithData = false;
                        break;
                    }
                }
                // With any item still empty the dialog stays open and moves the selection to the
                // next item; only when all are filled does it dismiss.
                if (!isInputFullWithData) {
                    rentInputInfo.setSelected(false);
                    int nextPosition = mCurrentSelectedItemPosition + 1;
                    if (nextPosition >= mData.size()) {
                        nextPosition = nextPosition - mData.size();
                    }
                    mCurrentSelectedItemPosition = nextPosition;
                    mData.get(nextPosition).setSelected(true);
                    updateData();
                } else {
                    dismiss();
                }
            }
        }
    };

    public SelectInfoInputDialog(@NonNull Context context, int houseType) {
        super(context, R.style.dialog);
        mHouseType = houseType;
        build(context);
    }

    /**
     * A tap on a sitBar cell marks that item selected, clears the flag on every other one and
     * redraws.
     */
    private void build(Context context) {
        mContext = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_select_info_input, null, false);
        setContentView(binding.getRoot());
        setGravity();
        initMethod();
        binding.sitBar.setOnItemClickListener((view, rentInputInfo, position) -> {
            mCurrentSelectedItemPosition = position;
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelected(i == position);
            }
            updateData();
        });
        initKeyboard();
    }

    private void initMethod() {
        mMethodViewList.add(binding.tvMethod1);
        mMethodViewList.add(binding.tvMethod2);
        mMethodViewList.add(binding.tvMethod3);
        mMethodViewList.add(binding.tvMethod4);
        mMethodViewList.add(binding.tvMethod5);
        // Each of the five views carries its index as a tag, which the click handler reads back as
        // the chosen method position.
        for (int i = 0; i < mMethodViewList.size(); i++) {
            mMethodViewList.get(i).setTag(i);
            mMethodViewList.get(i).setOnClickListener(view -> {
                mLastSelectedMethodPosition = (int) view.getTag();
                updateMethod();
            });
        }
    }

    private void initKeyboard() {
        mKeyboardMap.put(binding.tvNum0, "0");
        mKeyboardMap.put(binding.tvNum1, "1");
        mKeyboardMap.put(binding.tvNum2, "2");
        mKeyboardMap.put(binding.tvNum3, "3");
        mKeyboardMap.put(binding.tvNum4, "4");
        mKeyboardMap.put(binding.tvNum5, "5");
        mKeyboardMap.put(binding.tvNum6, "6");
        mKeyboardMap.put(binding.tvNum7, "7");
        mKeyboardMap.put(binding.tvNum8, "8");
        mKeyboardMap.put(binding.tvNum9, "9");
        mKeyboardMap.put(binding.tvNumDot, ".");
        mKeyboardMap.put(binding.rlClose, "close");
        mKeyboardMap.put(binding.rlBack, "back");
        mKeyboardMap.put(binding.rlConfirm, "confirm");
        // All keys share one listener, which tells them apart by their entry in mKeyboardMap.
        for (View view : mKeyboardMap.keySet()) {
            view.setOnClickListener(mKeyboardClickListener);
        }
    }

    /**
     * 更新单位
     */
    private void updateUnit() {
        // Indexes mData with the current selection, so an item must be selected before this runs.
        // Position 0 checks the first radio button and sets unit key "1", position 1 the second
        // and key "2"; any other position leaves the unit untouched and only redraws.
        RentInputInfo rentInputInfo = mData.get(mCurrentSelectedItemPosition);
        LinkedHashMap<String, String> priceUnitMap = RentConfigUtil.getRentPublishProfile().getPriceUnitMap();
        if (mCurrentUnitItemPosition == 0) {
            binding.rgCheck.check(R.id.rb_check1);
            if (null != priceUnitMap) {
                rentInputInfo.setUnitDes(priceUnitMap.get("1"));
            }
        } else if (mCurrentUnitItemPosition == 1) {
            binding.rgCheck.check(R.id.rb_check2);
            if (null != priceUnitMap) {
                rentInputInfo.setUnitDes(priceUnitMap.get("2"));
            }
        }
        updateData();
    }

    /**
     * 更新方式选项
     */
    private void updateMethod() {
        for (int i = 0; i < mMethodViewList.size(); i++) {
            TextView textView = mMethodViewList.get(i);
            // Views past the end of mMethodData are hidden, so at most five methods are shown.
            textView.setSelected(mLastSelectedMethodPosition == i);
            if (CollectionUtil.hasData(mMethodData) && i < mMethodData.size()) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(mMethodData.get(i));
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the selected flags on the caller's items so none stays marked selected after the
        // dialog closes.
        for (int i = 0; i < mOriginData.size(); i++) {
            mOriginData.get(i).setSelected(false);
        }
    }

    private void setGravity() {
        // Anchors the window to the bottom edge at full width, with its height sized to the
        // content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Does nothing when the item list is null. Null unit and method positions become -1, meaning
     * no choice yet. updateData runs before the unit controls are set up because updateUnit reads
     * the selected index it derives.
     */
    public void setData(List<RentInputInfo> rentInputInfoList, @Nullable List<String> unitDataList, Integer selectedUnitPosition, @Nullable List<String> methodDataList, Integer selectedMethodPosition, String methodHint) {
        if (rentInputInfoList != null) {
            mOriginData = rentInputInfoList;
            mData = CopyUtils.cloneList(mOriginData);
            binding.sitBar.setData(mData);
            if (selectedUnitPosition == null) {
                mCurrentUnitItemPosition = -1;
            } else {
                mCurrentUnitItemPosition = selectedUnitPosition;
            }
            if (selectedMethodPosition == null) {
                mLastSelectedMethodPosition = -1;
            } else {
                mLastSelectedMethodPosition = selectedMethodPosition;
            }
            mMethodData = methodDataList;
            mMethodHint = methodHint;
            if (CollectionUtil.hasData(mMethodData)) {
                binding.clGroupMethod.setVisibility(View.VISIBLE);
                updateMethod();
            } else {
                binding.clGroupMethod.setVisibility(View.GONE);
            }
            updateData();
            mUnitData = unitDataList;
            if (CollectionUtil.hasData(mUnitData)) {
                binding.rgCheck.setVisibility(View.VISIBLE);
                binding.rgCheck.setOnCheckedChangeListener((group, checkedId) -> {
                    // Programmatic check calls from updateUnit leave the button unpressed, so this
                    // guard keeps them from re-entering the listener and acts only on taps.
                    if (!group.findViewById(checkedId).isPressed()) {
                        return;
                    }
                    if (checkedId == R.id.rb_check1) {
                        mCurrentUnitItemPosition = 0;
                    } else if (checkedId == R.id.rb_check2) {
                        mCurrentUnitItemPosition = 1;
                    }
                    updateUnit();
                });
                // Unit options need at least two entries, one per radio button; entries past the
                // second are not shown.
                binding.rbCheck1.setText(unitDataList.get(0));
                binding.rbCheck2.setText(unitDataList.get(1));
                updateUnit();
            } else {
                binding.rgCheck.setVisibility(View.GONE);
                binding.rgCheck.setOnCheckedChangeListener(null);
            }
        }
    }

    private void updateData() {
        // The selected index is recomputed from the flags every time; with several items flagged
        // the last one wins, and with none it stays -1 and the hint line is blank.
        mCurrentSelectedItemPosition = -1;
        binding.tvDes.setText("");
        for (int i = 0; i < mData.size(); i++) {
            RentInputInfo rentInputInfo = mData.get(i);
            if (rentInputInfo.isSelected()) {
                mCurrentSelectedItemPosition = i;
                binding.tvDes.setText(rentInputInfo.getInputHint());
            }
        }
        binding.sitBar.updateData();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mOnConfirmClickListener = listener;
    }

    /**
     * 确认点击事件
     */
    public interface OnConfirmClickListener {
        /**
         * Receives mOriginData after the keypad contents have been copied into it.
         */
        void onConfirmClick(List<RentInputInfo> selectedInfoList);

        void onUnitSelected(int unitPosition);

        void onMethodSelected(int methodPosition);
    }
}
