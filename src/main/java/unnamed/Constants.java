package unnamed;

public abstract class Constants {
    /**
     * VALUE is always 0.
     */
    public static final int VALUE;

    static {
        VALUE = 0;
        // BaseConstants.VALUE is read during this class's static setup.
        int base = BaseConstants.VALUE;
    }
}
