package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.talnenix.kxtxmember.util.InputFilterDecimal;

/**
 * 金额输入框：整数部分最多7位，最多两位小数
 */
public class EditTextWithLenLimit extends EditText {

    private static final int INT_DIGITS = 7;
    private static final int DECIMAL_DIGITS = 2;

    public EditTextWithLenLimit(Context context) {
        this(context, null);
    }

    public EditTextWithLenLimit(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithLenLimit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new InputFilterDecimal(INT_DIGITS, DECIMAL_DIGITS)});
    }
}
