/*
 * Static helper that caps an EditText's length with a LengthFilter.
 */
package com.garsalix.common.view.edittext;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 输入框工具
 */
public class EditTextWithUtil {

    /**
     * 限制输入长度
     */
    public static void setMaxLangth(EditText editText, int maxLength) {
        if (editText == null) {
            return;
        }
        // Replaces any filters already set on the field rather than adding to them.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
