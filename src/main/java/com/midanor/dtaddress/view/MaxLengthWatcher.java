/*
 * Caps an EditText at maxLen characters and mirrors the count into a label as "n/max". On each
 * change it reads the field's current text. If the text is too long, it shows a toast, keeps the
 * first maxLen characters and puts the cursor back, clamped to the new end. Otherwise it updates
 * the counter. When this watcher is attached to the same field, the setText call re-enters
 * onTextChanged, and that nested call, now within the limit, refreshes the counter.
 */
package com.midanor.dtaddress.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.dtbase.utils.Tools;

public class MaxLengthWatcher implements TextWatcher {

    private int maxLen = 0;
    private EditText editText = null;

    private TextView tvNum = null;

    public MaxLengthWatcher(int maxLen, EditText editText,TextView tvNum) {
        this.maxLen = maxLen;
        this.editText = editText;
        this.tvNum = tvNum;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        int len = editable.length();

        // Example with maxLen 10: a paste leaving 13 characters and the cursor at 13 is cut to the
        // first 10 characters, and the cursor moves to 10.
        if (len > maxLen) {
            Tools.showToast("字数已超过限制");
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            //截取新字符串
            String newStr = str.substring(0,maxLen);
            editText.setText(newStr);
            editable = editText.getText();

            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if(selEndIndex > newLen)
            {
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);

        }else {
            // The count comes from s, so with maxLen 50 and seven characters typed the label reads
            // "7/50".
            tvNum.setText(s.toString().length()+"/"+maxLen);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
