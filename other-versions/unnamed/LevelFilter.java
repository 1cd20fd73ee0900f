/*
 * Accepts a log level when the filter level is not NONE and the level ranks at or before it: with
 * WARN, ERROR passes and INFO does not.
 */
package unnamed;

public final class LevelFilter extends LazyBase implements UnaryFunction {
    public final LogLevel level;

    public LevelFilter(LogLevel logLevel) {
        super(1);
        this.level = logLevel;
    }

    @Override
    public final Object invoke(Object obj) {
        LogLevel logLevel = (LogLevel) obj;
        LogLevel logLevel2 = this.level;
        if (logLevel2 != LogLevel.NONE && logLevel.compareTo(logLevel2) <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
