package com.quavator.rm.util;

import android.graphics.Color;
import android.icu.text.Transliterator;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Chinese to pinyin through the platform's ICU transliterator (Han-Latin), one syllable per
 * character without tones; letters and other characters pass through, lower-cased. Below API 29,
 * which has no transliterator, Chinese characters pass through too.
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    private final Transliterator transliterator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ? Transliterator.getInstance("Han-Latin; Latin-ASCII") : null;

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * The pinyin of each character of text, joined without spaces ("张三" gives "zhangsan").
     */
    public String getSpelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(getCharSpelling(text.charAt(i)));
        }
        return builder.toString();
    }

    /**
     * The pinyin syllable of one character, or the character itself, lower-cased.
     */
    String getCharSpelling(char c) {
        String s = String.valueOf(c);
        if (transliterator != null && Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
            synchronized (transliterator) {
                s = transliterator.transliterate(s).trim();
            }
        }
        return s.toLowerCase(Locale.ROOT);
    }

    /**
     * text with the characters start (inclusive) to end (exclusive) highlighted.
     */
    public static SpannableString getSpannable(String text, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2F80ED")), start, Math.min(end, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
