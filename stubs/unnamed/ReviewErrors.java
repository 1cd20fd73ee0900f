// Stand-in for the review error tables (code -> message, code -> documentation anchor); this
// stand-in knows no codes, so both are empty.
package unnamed;

import java.util.HashMap;

public final class ReviewErrors {
    public static final HashMap<Integer, String> MESSAGES = new HashMap<>();
    public static final HashMap<Integer, String> ANCHORS = new HashMap<>();
}
