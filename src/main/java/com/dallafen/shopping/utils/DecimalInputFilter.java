package com.dallafen.shopping.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An input filter for money amounts: it refuses an edit that would leave more than the given number
 * of digits after the decimal point.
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
        int dot = result.indexOf('.');
        return dot >= 0 && result.length() - dot - 1 > decimals ? "" : null;
    }
}
