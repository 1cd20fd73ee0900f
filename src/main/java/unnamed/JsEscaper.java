/*
 * Two static helpers: getBalance reads the coin count from the private "coins" preferences, and
 * escape rewrites text so it can sit between single quotes in a script string.
 */
package unnamed;

import android.content.Context;

/**
 * The download balance (coins earned on the coins screen) and the escaping of text for a
 * single-quoted JavaScript string.
 */
public final class JsEscaper {
    public static final String PREFS = "coins";
    public static final String BALANCE = "balance";

    public static int getBalance(Context context) {
        // Returns 0 when no balance has been saved.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(BALANCE, 0);
    }

    public static String escape(String text) {
        // A null text becomes an empty string, not the word "null".
        if (text == null) return "";
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                // Writing '<' as \x3c keeps a "</script>" inside the text from ending an enclosing
                // script block.
                case '<': out.append("\\x3c"); break;
                // U+2028 and U+2029 end lines inside older JavaScript string literals, so both are
                // written as escapes.
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
