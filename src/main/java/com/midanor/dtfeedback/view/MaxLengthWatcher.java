/*
 * Only afterTextChanged acts, and the other two callbacks are empty. Over-long text is cut back
 * with the cursor restored; otherwise the counter is refreshed.
 */
package com.midanor.dtfeedback.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.dtbase.utils.Tools;

/**
 * 限制输入字数: keeps the EditText at most maxLen characters and shows "current/max" in tvNum.
 */
public class MaxLengthWatcher implements TextWatcher {

    private final int maxLen;
    private final EditText editText;
    private final TextView tvNum;

    public MaxLengthWatcher(int maxLen, EditText editText, TextView tvNum) {
        this.maxLen = maxLen;
        this.editText = editText;
        this.tvNum = tvNum;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with maxLen 200, pasting until the text has 205 characters and the cursor is at
        // 205 keeps the first 200 characters and puts the cursor at 200.
        if (s.length() > maxLen) {
            Tools.showToast("字数已超过限制");
            // getSelectionEnd is -1 when there is no cursor, hence the Math.max below; clamping to
            // maxLen keeps the cursor inside the cut text.
            int selection = Math.min(Selection.getSelectionEnd(s), maxLen);
            // setText 会再次回调本方法，那时长度已不超限，计数在那一次更新
            editText.setText(s.subSequence(0, maxLen));
            Selection.setSelection(editText.getText(), Math.max(selection, 0));
            return;
        }
        tvNum.setText(s.length() + "/" + maxLen);
    }
}
