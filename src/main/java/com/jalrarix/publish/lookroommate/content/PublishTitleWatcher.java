/*
 * Limits a title EditText to 30 characters and copies the trimmed text into one of two model
 * objects. A Builder collects the context, the EditText, a hasHouse flag that picks between the
 * LookRoommate and LookRoommate2 model, and an optional callback, then build() hands them to the
 * private constructor. beforeTextChanged saves the trimmed old text, and afterTextChanged uses it
 * to decide between cutting and restoring once the length reaches 31. After every change the
 * chosen model's title is set and the callback, if any, runs. Callers must bind the model that
 * matches hasHouse, because setTitle is called on it without a null check.
 */
package com.jalrarix.publish.lookroommate.content;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.taofang.net.model.LookRoommate;
import com.jalrarix.taofang.net.model.LookRoommate2;

/**
 * 标题输入监听
 */
public class PublishTitleWatcher implements TextWatcher {

    /**
     * The check fires at 31 or more, and kept text is cut to MAX_TITLE_LEN - 1 = 30 characters.
     */
    private static final int MAX_TITLE_LEN = 31; //标题最多输入字长度（30个字长度）
    private final Context context;
    private final EditText editText;
    private final boolean hasHouse;
    private final LookRoommate lookRoommate;
    private final LookRoommate2 lookRoommateWithoutHouse;
    private String beforeChangedText; //改变前的值
    private final AfterTextChange afterTextChange;

    private PublishTitleWatcher(Builder builder) {
        context = builder.context;
        editText = builder.editText;
        hasHouse = builder.hasHouse;
        lookRoommate = builder.lookRoommate;
        lookRoommateWithoutHouse = builder.lookRoommateWithoutHouse;
        afterTextChange = builder.afterTextChange;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Stored trimmed, so the length compare in afterTextChanged ignores leading and trailing
        // spaces.
        beforeChangedText = s.toString().trim();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String realValue;
        if (s.length() >= MAX_TITLE_LEN) {
            int screenHeight = ScreenUtil.getScreenHeight(context);
            // Example: screen height 1920, field bottom 400, field height 100 gives 960 - 400 -
            // 200 = 360, and the y offset of -360 lifts the centered toast 360 px; with a house
            // the toast stays centered.
            int popupToScreenBottom = screenHeight / 2 - editText.getBottom() - 2 * editText.getHeight();
            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER,0, hasHouse ? 0 : -popupToScreenBottom);
            ToastUtils.showShort("标题最多输入30字");
            // If the text before the edit was under 30 characters, the new text is cut to 30
            // characters. Otherwise the old value is restored, which also undoes a paste that
            // made the text much longer.
            if (beforeChangedText.length() < MAX_TITLE_LEN -1) {
                // Example: old text of 29 characters plus a paste reaching 35 keeps the first 30;
                // old text of 30 plus one typed character gives 31 and the old 30 come back.
                String trimmed = s.toString().trim();
                realValue = trimmed.substring(0, Math.min(trimmed.length(), MAX_TITLE_LEN - 1));
            } else {
                realValue = beforeChangedText;
            }
            // setText runs this watcher again with text of at most 30 characters, so the nested
            // call takes the else branch and sets the title before this call sets it again.
            int cursor = editText.getSelectionEnd();
            editText.setText(realValue);
            // One less than the old cursor, because the extra character is gone; Math.min keeps it
            // inside the new text, e.g. a cursor of 31 over 30 restored characters becomes 30.
            editText.setSelection(Math.min(cursor - 1, realValue.length()));
        } else {
            realValue = s.toString().trim();
        }
        // Only the model picked by hasHouse is written; the other one is never touched.
        if (hasHouse) {
            lookRoommate.setTitle(realValue);
        } else {
            lookRoommateWithoutHouse.setTitle(realValue);
        }

        if (afterTextChange != null) {
            afterTextChange.doAfterTextChange();
        }
    }

    /**
     * Each setter returns this for chaining; build() checks nothing, so unset fields stay null or
     * false.
     */
    public static class Builder {
        private Context context;
        private EditText editText;
        private boolean hasHouse;
        private LookRoommate lookRoommate;
        private LookRoommate2 lookRoommateWithoutHouse;
        private AfterTextChange afterTextChange;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        /**
         * hasHouse also decides the toast offset in afterTextChanged, not only which model gets
         * the title.
         */
        public Builder watch(EditText editText, boolean hasHouse) {
            this.editText = editText;
            this.hasHouse = hasHouse;
            return this;
        }

        public Builder bindHouseData(LookRoommate houseData) {
            this.lookRoommate = houseData;
            return this;
        }

        public Builder bindWithoutHouseData(LookRoommate2 withoutHouseData) {
            this.lookRoommateWithoutHouse = withoutHouseData;
            return this;
        }

        public Builder doAfterTextChanged(AfterTextChange afterTextChange) {
            this.afterTextChange = afterTextChange;
            return this;
        }

        public PublishTitleWatcher build() {
            return new PublishTitleWatcher(this);
        }
    }

    /**
     * 文字改变后执行
     */
    public interface AfterTextChange {
        void doAfterTextChange();
    }
}
