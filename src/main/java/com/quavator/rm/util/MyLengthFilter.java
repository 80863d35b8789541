package com.quavator.rm.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Caps the text at max characters and, when input is cut, tells the user "prefix + max + suffix".
 */
public class MyLengthFilter extends InputFilter.LengthFilter {
    private final Context context;
    private final String message;

    public MyLengthFilter(Context context, int max, String prefix, String suffix) {
        super(max);
        this.context = context;
        this.message = prefix + max + suffix;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return result;
    }
}
