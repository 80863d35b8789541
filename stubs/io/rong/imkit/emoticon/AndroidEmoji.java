// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit): emoji detection.
package io.rong.imkit.emoticon;

public class AndroidEmoji {

    /** Whether the text holds an emoji: a code point of the emoji and pictograph blocks. */
    public static boolean isEmoji(String input) {
        for (int i = 0; i < input.length(); ) {
            int codePoint = input.codePointAt(i);
            if ((codePoint >= 0x1F000 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
