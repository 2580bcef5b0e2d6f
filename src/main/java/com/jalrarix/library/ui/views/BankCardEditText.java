/*
 * EditText that regroups a bank card number into blocks of four digits separated by spaces after
 * each edit, and checks the number with the Luhn checksum. The watcher calls format, and format
 * calls setText. That nested change comes back into format, where the shouldStopChange flag makes
 * it return at once. getBankCardText strips the spaces again before validation.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 自动设置空格的带银行卡text，间隔4个字符增加空格
 */

public class BankCardEditText extends EditText {

    /**
     * True between format's own setText and the nested callback that setText triggers.
     */
    private boolean shouldStopChange = false;
    private final String space = " ";
    private BankCardListener listener;

    public BankCardEditText(Context context) {
        this(context, null);
    }

    public BankCardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BankCardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Formats any initial text from XML. The watcher is not attached yet, so the flag set
        // inside format is cleared on the next line; otherwise the first user edit would be
        // skipped.
        format(getText());
        shouldStopChange = false;
        setFocusable(true);
        setEnabled(true);
        setFocusableInTouchMode(true);
        this.addTextChangedListener(new BandCardWatcher());
    }

    private void format(Editable editable) {
        if (shouldStopChange) {
            // This is the callback caused by format's own setText; clearing the flag lets the next
            // user edit through.
            shouldStopChange = false;
            return;
        }
        shouldStopChange = true;

        String string = editable.toString().trim();
        // The pattern is a single space, so every space is removed before regrouping.
        string = string.replaceAll(space, "");
        int length = string.length();

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            stringBuilder.append(string.charAt(i));
            // A space goes after the 4th, 8th, 12th and 16th character unless that character is
            // the last one. "1234567890" becomes "1234 5678 90", and exactly four digits get no
            // trailing space.
            if ((i == 3 || i == 7 || i == 11 || i == 15) && i != length - 1) {
                stringBuilder.append(space);
            }
        }

        int end = stringBuilder.length();

        setText(stringBuilder.toString());
        // The cursor moves to the end after every reformat, even when the edit was in the middle.
        setSelection(end);

        if (listener != null) {
            // The listener runs only for edits that reach formatting, never for the nested
            // callback.
            listener.afterTextChange(editable);
        }
    }

    public String getBankCardText() {
        String editable = getText().toString().trim();
        editable = editable.replaceAll(space, "");
        return editable;
    }

    public boolean isBankCard() {
        return checkBankCard(getBankCardText());
    }

    public boolean checkBankCard(String cardNumbers) {
        // 1.检查是否为空
        if (TextUtils.isEmpty(cardNumbers)) {
            return false;
        }
        // 2.检查是否是合法字符组成
        char bit = getBankCardCheckCode(cardNumbers.substring(0,
                cardNumbers.length() - 1));
        if (bit == 'N') {
            return false;
        }
        return cardNumbers.charAt(cardNumbers.length() - 1) == bit;
    }

    public char getBankCardCheckCode(String cardNumbers) {
        // The body must be 15 to 18 digits, so a valid card has 16 to 19 digits.
        if (TextUtils.isEmpty(cardNumbers) || TextUtils.isEmpty(cardNumbers.trim())
                || !cardNumbers.matches("\\d+")
                || cardNumbers.length() < 15 // 验证长度
                || cardNumbers.length() > 18) {
            return 'N';
        }
        char[] chs = cardNumbers.trim().toCharArray();
        int luhmSum = 0;
        // j counts from the rightmost body digit. Digits where j is even are doubled, because they
        // become every second digit from the right once the check digit is appended.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {// 从右往左偶数位乘以2
            int k = chs[i] - '0';
            if (j % 2 == 0) {// 偶数位
                k *= 2;
                // Folds a doubled value to its digit sum: 7 doubles to 14, which becomes 1 + 4 =
                // 5.
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // Picks the digit that brings the total to a multiple of 10: a sum of 67 gives '3', and a
        // sum of 70 gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char) (10 - luhmSum % 10 + '0');
    }


    class BandCardWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            format(s);
        }
    }


    public void setBankCardListener(BankCardListener bankCardListener) {
        listener = bankCardListener;
    }

    public interface BankCardListener {
        void afterTextChange(Editable s);
    }

}
