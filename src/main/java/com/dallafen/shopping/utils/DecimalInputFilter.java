package com.dallafen.shopping.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount box take at most the given number of digits after the decimal point.
 */
public class DecimalInputFilter implements InputFilter {

    private final int decimals;

    public DecimalInputFilter(int decimals) {
        this.decimals = decimals;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        if (point >= 0 && (result.length() - point - 1 > decimals || result.indexOf('.', point + 1) >= 0)) {
            return "";
        }
        return null;
    }
}
