/*
 * Log levels ordered from NONE to VERBOSE; comparisons use this declaration order, so moving
 * constants around changes filtering.
 */
package unnamed;

import java.util.Locale;

public enum LogLevel {
    NONE,
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    VERBOSE;

    public static final LogLevelParser Companion = new LogLevelParser(null);

    public static final class LogLevelParser {
        private LogLevelParser() {
            super();
        }

        public static LogLevel parse(String string) {
            if (string != null) {
                try {
                    Locale locale = Locale.ROOT;
                    // Uppercasing with Locale.ROOT makes parsing case-insensitive whatever the
                    // default locale, so "warn" gives WARN; null or an unknown name gives null.
                    String upperCase = string.toUpperCase(locale);
                    return LogLevel.valueOf(upperCase);
                } catch (IllegalArgumentException e) {
                    return null;
                }
            } else {
                return null;
            }
        }

        public LogLevelParser(ConstructorMarker marker) {
            this();
        }
    }
}
