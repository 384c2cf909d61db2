/*
 * Adds to AppCompatEditText a callback that fires when the field's text becomes empty.
 */
package com.dallafen.shopping.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The search field of the search screens.
 */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCleanListener {
        void onClean();
    }

    /** The listener hears each time the field's text is cleared to nothing. */
    public void setOnCleanListener(final OnCleanListener listener) {
        // Each call adds another watcher, so setting two listeners calls both; the listener must
        // not be null.
        addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before > 0 means characters were just removed, so emptying a field that was
                // already empty, e.g. setText("") on it, does not fire.
                if (s.length() == 0 && before > 0) listener.onClean();
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
    }
}
