package com.quavator.rm.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Searchable forms of names (full pinyin, initials) and where a keyword matches a text, directly
 * or through the pinyin of its characters.
 */
public class SearchUtils {

    /**
     * Full pinyin of the text ("张三" gives "zhangsan").
     */
    public static String fullSearchableString(String text) {
        return CharacterParser.getInstance().getSpelling(text);
    }

    /**
     * The first letter of each character's pinyin ("张三" gives "zs").
     */
    public static String initialSearchableString(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String spelling = CharacterParser.getInstance().getCharSpelling(text.charAt(i));
            if (!spelling.isEmpty()) {
                builder.append(spelling.charAt(0));
            }
        }
        return builder.toString();
    }

    /**
     * The characters of text that keyword matches, both ends inclusive, or null. A direct,
     * case-blind match comes first; else the keyword is matched against the characters' pinyin,
     * each character taken whole, by its initial, or (the last one) by the start of its syllable.
     */
    public static Range rangeOfKeyword(String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return null;
        }
        String key = keyword.toLowerCase(Locale.ROOT);
        int index = text.toLowerCase(Locale.ROOT).indexOf(key);
        if (index >= 0) {
            return new Range(index, index + key.length() - 1);
        }
        String[] spellings = new String[text.length()];
        for (int i = 0; i < text.length(); i++) {
            spellings[i] = CharacterParser.getInstance().getCharSpelling(text.charAt(i));
        }
        for (int start = 0; start < spellings.length; start++) {
            int end = matchSpelling(spellings, start, key);
            if (end >= 0) {
                return new Range(start, end);
            }
        }
        return null;
    }

    private static int matchSpelling(String[] spellings, int start, String key) {
        int k = 0;
        for (int i = start; i < spellings.length; i++) {
            String s = spellings[i];
            if (s.isEmpty()) {
                return -1;
            }
            String rest = key.substring(k);
            if (s.startsWith(rest)) {
                return i;
            } else if (rest.startsWith(s)) {
                k += s.length();
            } else if (rest.charAt(0) == s.charAt(0)) {
                k++;
            } else {
                return -1;
            }
            if (k == key.length()) {
                return i;
            }
        }
        return -1;
    }

    public static class Range {
        private final int start;
        private final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
}
