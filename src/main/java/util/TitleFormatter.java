/*
 * Capitalises the first letter of each word; text must not be null.
 */
package util;

/**
 * Turns a track name into a title: "dragon song" becomes "Dragon Song".
 */
public class TitleFormatter {

    public static String format(String text) {
        // An empty input skips the loop and returns "".
        StringBuilder title = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char ch : text.toCharArray()) {
            // Only each word's first character changes; the others are kept as given, so "hELLO"
            // becomes "HELLO".
            title.append(wordStart ? Character.toUpperCase(ch) : ch);
            // A character counts as a word start only if the one before it is whitespace. With two
            // spaces, as in "a  b", the second space is uppercased (no change) and b still becomes
            // B.
            wordStart = Character.isWhitespace(ch);
        }
        return title.toString();
    }
}
