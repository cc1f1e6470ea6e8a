/*
 * Removes spaces from a password field as they are typed. Whenever the changed text contains a
 * space, it shows a toast, rebuilds the text without spaces, writes it back and moves the cursor
 * to where the change began.
 */
package com.midanor.dtbase.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.midanor.dtbase.utils.Tools;

public class BasePwdTextWatcher implements TextWatcher {
    private EditText mEtPwd;


    public BasePwdTextWatcher(EditText etPwd) {
        mEtPwd = etPwd;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(" ")) {
            Tools.showToast("密码不能含空字符串");
            // Splitting on " " and joining the pieces drops every space. Consecutive spaces yield
            // empty pieces, which add nothing.
            String[] str = s.toString().split(" ");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < str.length; i++) {
                sb.append(str[i]);
            }
            if (mEtPwd != null) {
                mEtPwd.setText(sb.toString());
                // Example: typing a space after "ab" gives start 2, so the text becomes "ab" with
                // the cursor at 2.
                mEtPwd.setSelection(start);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
